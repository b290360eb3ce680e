/*
 * Checks that the resources the MIDlet's code opens load in the booted phone and hold the data
 * their readers expect. names() scans the main sources for quoted resource paths and adds the
 * numbered names the code builds. The tests then open each image and sound, play every animation,
 * parse the quiz and deal text files, and check that the game texts split into the expected counts
 * and that the font has a glyph for every character. The hand checks rely on wins() and sets(),
 * which work on 35-slot count arrays. All tests share the one phone, booted before the first test
 * and exited after the last.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Every resource the code opens loads in the booted MIDlet, in the form its reader needs. */
public class ResourcesTest {

    /**
     * Set by boot before any test runs and exited after the last one.
     */
    static Phone phone;

    @BeforeClass
    public static void boot() throws Exception {
        phone = Phone.boot();
    }

    @AfterClass
    public static void exit() throws Exception {
        phone.exit();
    }

    /** The file names the code opens: its literal paths, then the numbered names it builds. */
    static TreeSet<String> names() throws Exception {
        TreeSet<String> names = new TreeSet<String>();
        // Group 1 is a quoted absolute path made of word characters, slashes, dots and hyphens;
        // group 2 is its extension, one of the four listed.
        Pattern literal = Pattern.compile("\"(/[\\w/.-]+\\.(png|ani|mid|wav))\"");
        // The glob only lists the .java files directly in src/main/java, not those in
        // subdirectories.
        for (Path p : Files.newDirectoryStream(Paths.get("src/main/java"), "*.java")) {
            Matcher m = literal.matcher(new String(Files.readAllBytes(p), "UTF-8"));
            while (m.find()) {
                // "/chi.wav" and the like follow "/" + soundDir.
                names.add(m.group(1).lastIndexOf('/') == 0 && m.group(2).equals("wav") ? "/sound" + m.group(1) : m.group(1));
            }
        }
        // The end is exclusive, so this adds ace_answer_0.png through ace_answer_5.png; the
        // TreeSet drops any name a literal already added.
        range(names, "/ace/ace_answer_", 0, 6, ".png");
        range(names, "/ace/level_", 0, 14, ".png");
        range(names, "/ace/ace_SumGame_", 0, 5, ".png");
        range(names, "/images/check_", 0, 4, ".png");
        range(names, "/images/moreGame", 1, 4, ".png");
        range(names, "/goods/props_b_", 0, 8, ".png");
        range(names, "/goods/money_b_", 0, 3, ".png");
        range(names, "/goods/3q_b_", 0, 22, ".png");
        // Each kind gets big images 0 to 21 and small images 1 to 21.
        for (String kind : new String[] {"armet", "armour", "accessories"}) {
            range(names, "/goods/" + kind + "_b_", 0, 22, ".png");
            range(names, "/goods/" + kind + "_s_", 1, 22, ".png");
        }
        range(names, "/points/", 1, 78, ".png");
        range(names, "/sound/", 1, 35, ".wav");
        return names;
    }

    /**
     * Adds nothing when from is not below to.
     */
    static void range(TreeSet<String> names, String prefix, int from, int to, String suffix) {
        for (int i = from; i < to; i++) {
            names.add(prefix + i + suffix);
        }
    }

    static InputStream open(String name) throws Exception {
        // Looks the name up through the MJ class of the phone's loader; Class.getResourceAsStream
        // gives null when nothing is found.
        return phone.type("MJ").getResourceAsStream(name);
    }

    /** What StageController.readFile gives: at most 1024 bytes, trimmed, split on '#'. */
    static String[] readParts(String name) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = open(name);
        // Copies the whole stream so the size check below sees every byte.
        for (int b; (b = in.read()) >= 0; ) {
            out.write(b);
        }
        assertTrue(name, out.size() <= 1024);
        // The bytes are decoded with the platform default charset before GraphicsUtil.split runs
        // inside the phone.
        return (String[]) phone.call("GraphicsUtil", "split", new String(out.toByteArray()).trim(), '#');
    }

    static int[] ints(String part) {
        // The -1 limit keeps the trailing empty part, so "3,7,12," gives four parts and three
        // values; without the final comma the last number lands in the check below and fails it.
        String[] s = part.split(",", -1);
        int[] v = new int[s.length - 1];
        for (int i = 0; i < v.length; i++) {
            v[i] = Integer.parseInt(s[i].trim());
        }
        assertEquals("comma-terminated", "", s[s.length - 1]);
        return v;
    }

    @Test
    public void everyImageAndSoundOpens() throws Exception {
        int images = 0;
        for (String name : names()) {
            if (name.endsWith(".png")) {
                Image image = Image.createImage(name);
                assertTrue(name, image.getWidth() >= 20 && image.getHeight() >= 20);
                images++;
            } else if (!name.endsWith(".ani")) {
                assertNotNull(name, open(name));
            }
        }
        assertTrue(images > 390);
        // The tile sheets are cut into at least 35 tiles, values 0 to 34.
        String[] sheets = {"", "_b", "_put_down", "_put_down_mirror", "_put_down_rot_90", "_put_down_rot_270"};
        // Each pair gives the two size arguments splitImage gets for the sheet at the same index.
        int[][] cells = {{15, 26}, {23, 38}, {15, 26}, {15, 26}, {19, 18}, {19, 18}};
        for (int i = 0; i < sheets.length; i++) {
            Image sheet = Image.createImage("/images/mjPicture" + sheets[i] + ".png");
            Object[] tiles = (Object[]) phone.call("GraphicsUtil", "splitImage", sheet, cells[i][0], cells[i][1]);
            assertTrue(sheets[i], tiles.length >= 35);
        }
    }

    @Test
    public void everyAnimationPlaysEachIndexTheCodeUses() throws Exception {
        Graphics g = Image.createImage(240, 320).getGraphics();
        int files = 0;
        for (String name : names()) {
            if (!name.endsWith(".ani")) {
                continue;
            }
            // The loader gets ten empty image slots, and its result must have a non-null
            // elementData field.
            Object data = phone.call("AnimationLoader", "load", name, new Image[10]);
            assertNotNull(name, field(data, "elementData"));
            // The first public constructor takes the loaded data and two zeros.
            Object player = phone.type("AnimationPlayer").getConstructors()[0].newInstance(data, 0, 0);
            // propsAnimation plays up to index 10; loop targets past the end are pulled back.
            for (int i = 0; i <= 10; i++) {
                phone.invoke(player, "play", i);
                phone.invoke(player, "setLoopFrame", 36);
                // The gather prop's animation (propsAnimation 2) runs 30 frames, the others 2.
                for (int u = 0; u < 30; u++) {
                    phone.invoke(player, "update");
                }
                phone.invoke(player, "draw", g);
                // After 30 updates, every index from 0 to 10 must report finished.
                assertEquals(Boolean.TRUE, phone.invoke(player, "isFinished"));
            }
            files++;
        }
        // The scan must find exactly 16 animation files.
        assertEquals(16, files);
    }

    @Test
    public void quizRowsAndGoodDealsAreWhatTheirReadersParse() throws Exception {
        // Thirty question and answer files, ten rows each: a 14-tile hand, and three choices
        // followed by the right one.
        for (int i = 0; i < 30; i++) {
            String[] questions = readParts("/aceData/ace_0_" + i + ".txt");
            String[] answers = readParts("/aceData/ace_1_" + i + ".txt");
            for (int row = 0; row < 10; row++) {
                int[] hand = ints(questions[row]);
                int[] choice = ints(answers[row]);
                assertEquals(14, hand.length);
                assertEquals(4, choice.length);
                // One of the three choices is judged right, and it completes the hand.
                int right = 0;
                for (int c = 0; c < 3; c++) {
                    // With choices 5, 9, 12 and the answer 9, only the second matches, so right is
                    // 1.
                    right += choice[c] == choice[3] ? 1 : 0;
                }
                assertEquals(1, right);
                assertEquals(choice[3], hand[13]);
                // The 14th tile of the hand is the answer, so the full hand must win.
                assertTrue(i + ":" + row, wins(counts(hand, 0, 14)));
            }
        }
        for (int i = 0; i < 10; i++) {
            String[] parts = readParts("/cszsData/cszs_" + i + ".txt");
            int[] dealt = ints(parts[0]);
            int[] rest = ints(parts[1]);
            // 52 + 84 = 136 tiles, four of each of the 34 kinds.
            assertEquals(52, dealt.length);
            assertEquals(84, rest.length);
            // Slot 0 is unused; a value above 34 throws, and a 0 is counted in slot 0 and left
            // unchecked.
            int[] all = new int[35];
            for (int t : dealt) all[t]++;
            for (int t : rest) all[t]++;
            for (int k = 1; k <= 34; k++) {
                assertEquals(4, all[k]);
            }
            // East's 13 tiles wait on at least one tile.
            boolean ready = false;
            // Tries each kind as East's 14th tile and skips it when that would be a fifth copy.
            for (int k = 1; k <= 34 && !ready; k++) {
                // The counts are rebuilt for each k because c[k]++ changes the array.
                int[] c = counts(dealt, 0, 13);
                c[k]++;
                ready = c[k] <= 4 && wins(c);
            }
            assertTrue("cszs_" + i, ready);
        }
    }

    @Test
    public void fontCoversTheTextsWhichSplitToTheCountsTheCodeIndexes() throws Exception {
        Object font = phone.type("TextRenderer").getConstructors()[0]
                .newInstance(phone.get("TextRenderer.FONT_FILE"), false);
        assertEquals(16, phone.invoke(font, "getCharWidth"));
        // Glyphs are keyed by the character's code as a Short.
        Hashtable glyphs = (Hashtable) field(font, "glyphs");
        List<String> lines = new ArrayList<String>();
        // Each story text has the lines its offset table pages through; the help has its 12 pages.
        String[][] story = {{"prologueTexts", "prologuePages"},
                {"stage1IntroTexts", "stage1IntroPages"}, {"stage1OutroTexts", "stage1OutroPages"},
                {"stage2IntroTexts", "stage2IntroPages"}, {"stage2OutroTexts", "stage2OutroPages"},
                {"stage3IntroTexts", "stage3IntroPages"}, {"stage3OutroTexts", "stage3OutroPages"},
                {"stage4IntroTexts", "stage4IntroPages"}, {"stage4OutroTexts", "stage4OutroPages"},
                {"stage5IntroTexts", "stage5IntroPages"}, {"stage5OutroTexts", "stage5OutroPages"}};
        for (String[] s : story) {
            int[] offsets = (int[]) phone.get("GameConstants." + s[1]);
            // The last offset must equal the number of '#'-separated parts.
            assertEquals(s[0], offsets[offsets.length - 1], split(s[0], lines));
        }
        // The twelve terms add up to 78 help parts.
        assertEquals(7 + 6 + 2 + 3 + 9 + 6 + 5 + 9 + 7 + 3 + 8 + 13, split("helpTexts", lines));
        assertTrue(split("aceRulesTexts", lines) > 0 && split("aboutTexts", lines) > 0);
        int texts = 0;
        // getFields lists only public fields, and the count includes any inherited static ones.
        for (Field f : phone.type("MahjongTexts").getFields()) {
            texts += Modifier.isStatic(f.getModifiers()) ? 1 : 0;
        }
        assertEquals(14, texts);
        // Each of the 22 goods rows gives five strings, all of which go through the glyph check.
        String[][] goods = (String[][]) phone.get("GoodsText.entries");
        assertEquals(22, goods.length);
        for (String[] row : goods) {
            assertEquals(5, row.length);
            for (String s : row) lines.add(s);
        }
        for (String line : lines) {
            assertTrue(line, line.length() > 0);
            for (char c : line.toCharArray()) {
                // An empty line fails before this check, and each character must have a glyph.
                assertNotNull(line + ": " + c, glyphs.get(Short.valueOf((short) c)));
            }
        }
    }

    /** Splits a MahjongTexts member as StageController does; every part must be there. */
    static int split(String member, List<String> lines) throws Exception {
        String[] parts = (String[]) phone.call("GraphicsUtil", "split", phone.get("MahjongTexts." + member), '#');
        for (String p : parts) {
            assertNotNull(member, p);
            lines.add(p);
        }
        return parts.length;
    }

    /**
     * getDeclaredField searches only the object's own class, not its superclasses.
     */
    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Counts tiles in [from, to) by kind, in slots 0 to 34.
     */
    static int[] counts(int[] tiles, int from, int to) {
        int[] c = new int[35];
        for (int i = from; i < to; i++) c[tiles[i]]++;
        return c;
    }

    /** Four sets and a pair, or seven pairs: the hands the quiz and the good deals aim at. */
    static boolean wins(int[] c) {
        // Only counts of exactly 2 make a pair, so four of a kind is not taken as two pairs here.
        int pairs = 0;
        for (int k = 1; k <= 34; k++) pairs += c[k] == 2 ? 1 : 0;
        if (pairs == 7) return true;
        // Each possible pair is removed, the rest is tested, and then the pair is put back, so c
        // is unchanged when the method returns.
        for (int k = 1; k <= 34; k++) {
            if (c[k] >= 2) {
                c[k] -= 2;
                boolean ok = sets(c);
                c[k] += 2;
                if (ok) return true;
            }
        }
        return false;
    }

    static boolean sets(int[] c) {
        // The lowest kind left must form a triplet or start a run, because no lower tile is left
        // to share a set with it.
        int k = 1;
        while (k <= 34 && c[k] == 0) k++;
        // Every tile has been used in a set.
        if (k > 34) return true;
        boolean ok = false;
        if (c[k] >= 3) {
            c[k] -= 3;
            ok = sets(c);
            c[k] += 3;
        }
        // Kinds 1 to 27 are three suits of nine, and (k-1)%9 <= 6 keeps the run inside one suit:
        // k=8 gives 7, so 8-9-10 is refused, while kinds 28 to 34 never start a run.
        if (!ok && k <= 27 && (k - 1) % 9 <= 6 && c[k + 1] > 0 && c[k + 2] > 0) {
            c[k]--; c[k + 1]--; c[k + 2]--;
            ok = sets(c);
            c[k]++; c[k + 1]++; c[k + 2]++;
        }
        return ok;
    }
}
