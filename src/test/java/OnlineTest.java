import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Online play through the community SDK's stand-in, from the main menu with keys, in one boot:
 * sign-in, the community page, the challenge, then online opponents. Each test leaves the game
 * as the next one needs it (signed in, a role record uploaded).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OnlineTest {
    /**
     * Key codes as the game's keyPressed receives them; the names give the soft keys and
     * directions used in these tests.
     */
    static final int UP = -1, FIRE = -5, LSK = -6, RSK = -7;
    /**
     * Upper bound in ms for every waitState, so a step that never arrives fails instead of
     * hanging.
     */
    static final long WAIT = 30000;

    static Phone phone;

    @BeforeClass
    public static void boot() throws Exception {
        // One boot serves every test, so the name order a_ to d_ is required: each test starts
        // where the previous one left the game.
        phone = Phone.bootToMenu();
    }

    @AfterClass
    public static void exit() throws Exception {
        phone.exit();
    }

    static int page() throws Exception {
        return phone.getInt("AppContext.page");
    }

    static boolean signedIn() throws Exception {
        return (Boolean) phone.invoke(phone.get("navigator"), "isLoggedIn");
    }

    @Test
    public void a_notSignedInEntry2ShowsTheSignInPage() throws Exception {
        phone.choose(2);
        // choose returns after the canvas frames; opening another displayable needs this extra
        // pause before shown() is read.
        Thread.sleep(300);
        assertEquals(17, page());
        assertEquals("GameView", phone.shown().getClass().getName());
        assertEquals(4, phone.getInt("GameContext.state"));
        // Backing out of the sign-in page returns to the canvas and leaves the player signed out.
        phone.pressShown(RSK);
        assertSame(phone.canvas, phone.shown());
        assertFalse(signedIn());

        // FIRE opens the sign-in page again; LSK there signs in, which b_ to d_ depend on.
        phone.press(FIRE);
        Thread.sleep(300);
        phone.pressShown(LSK);
        assertSame(phone.canvas, phone.shown());
        assertTrue(signedIn());
        assertEquals(4, phone.getInt("GameContext.state"));
    }

    @Test
    public void b_communityPageShowsAndReturns() throws Exception {
        phone.choose(7);
        Thread.sleep(300);
        assertEquals(12, page());
        assertEquals(47, phone.getInt("GameContext.state"));
        phone.pressShown(RSK);
        assertTrue(phone.waitState(4, WAIT));
        assertSame(phone.canvas, phone.shown());
    }

    @Test
    public void c_challengeFromPage10EndsWithItsUpload() throws Exception {
        // Entry 2 uploads the player's money and outfit (37, 38, 41, 42), the record the
        // challenge page lists.
        int[] scores = (int[]) phone.get("scores"), outfit = {2, 3, 4};
        // scores is the game's own array, so this write changes the player's money in place.
        scores[0] = 300;
        phone.set("outfit", outfit);
        phone.choose(2);
        assertTrue(phone.waitState(36, WAIT));
        // Read after the upload, since this is the money the rival record carries.
        int money = scores[0];
        phone.press(RSK);
        assertTrue(phone.waitState(4, WAIT));

        // Declining the invitation goes back to the menu.
        phone.choose(6);
        Thread.sleep(300);
        assertEquals(10, page());
        phone.pressShown(LSK);
        assertTrue(phone.waitState(53, WAIT));
        phone.press(RSK);
        assertTrue(phone.waitState(4, WAIT));
        assertFalse((Boolean) phone.get("challengeMode"));

        // Shortened: the fifth challenge round and a nearly empty wall, ending with money + 1:
        // above the first record's money it wins (50, its upload, 51); equal to the money that
        // upload sent, the second pass fails (43, then 52).
        for (int pass = 0; pass < 2; pass++) {
            phone.choose(6);
            Thread.sleep(300);
            phone.pressShown(LSK);
            assertTrue(phone.waitState(53, WAIT));
            assertTrue((Boolean) phone.get("challengeMode"));
            if (pass == 0) {
                // The rival wears the record's outfit, its money is the target, seats hold 1000.
                assertArrayEquals(outfit, (int[]) phone.get("rivalGoods2"));
                assertEquals(money, phone.getInt("targetScore"));
                assertArrayEquals(new int[] {money, 1000, 1000, 1000}, scores);
            }
            phone.press(LSK);
            assertTrue(phone.waitState(28, WAIT));
            phone.press(RSK);
            // The round count and seat money are forced after RSK, before play reaches state 7.
            phone.set("challengeCount", 5);
            scores[0] = 1000;
            assertTrue(phone.waitState(7, WAIT));
            // With 134 tiles drawn the wall runs out within a few turns.
            phone.set("MahjongGame.tilesDrawn", 134);
            // At most 200 presses until state 9 or 19. RSK passes offers in 28 to 31, so no claim
            // changes the hand.
            for (int i = 0, state = 7; i < 200 && state != 9 && state != 19; i++) {
                phone.press(state >= 28 && state <= 31 ? RSK : FIRE);
                state = phone.getInt("GameContext.state");
            }
            // Set just before the result, so pass 0 ends at money + 1 and its upload records that.
            // Pass 1 then only equals it.
            scores[0] = money + 1;
            phone.press(LSK);
            if (pass == 0) {
                assertEquals(50, phone.getInt("GameContext.state"));
                phone.press(LSK);
            }
            // 51 after the win, 52 after the loss.
            assertTrue(phone.waitState(51 + pass, WAIT));
            phone.press(RSK);
            assertTrue(phone.waitState(4, WAIT));
        }
    }

    @Test
    public void d_onlineOpponentsFromTheCategoryLists() throws Exception {
        phone.choose(2);
        assertTrue(phone.waitState(36, WAIT));
        // Category 0 is fetched on entry.
        assertTrue(((boolean[]) phone.get("categoryFetched"))[0]);
        // The player's money (below 1000) puts the uploaded records in category 1.
        phone.press(UP);
        assertTrue(phone.waitState(36, WAIT));
        // A non-empty list means the records uploaded in c_ came back.
        Object[] items = (Object[]) phone.get("itemsA");
        assertTrue(items.length > 0);
        // Rival slot 0 stays the local player.
        assertEquals("local", ((String[]) phone.get("rivalNames"))[0]);
        // Three confirmations go from the list into the match.
        phone.press(FIRE);
        phone.press(FIRE);
        phone.press(FIRE);
        assertTrue(phone.waitState(28, WAIT));
        // The chosen record's money is the money of seat 3.
        assertEquals(phone.getInt("listedMoney"), ((int[]) phone.get("scores"))[3]);
    }
}
