import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * Stand-in for the community SDK's core, with a plain local stand-in for its sign-in and its
 * community server. The sign-in page signs in a local user; the role records that upload sends
 * are kept in an RMS record store on the phone, and the session, the category lists, the pages
 * and the record bytes are all read back from that store.
 */
public class AppContext {
    static final int PAGE_CHALLENGE = 10;
    static final int PAGE_SIGN_IN = 17;
    /** The user that the sign-in page signs in. */
    static final String LOCAL_USER = "local";
    static final String STORE = "community";
    /** The money at which categories 2, 3 and 4 begin; a record's money sets its category. */
    static final int[] CATEGORY_MONEY = {1000, 10000, 50000};
    /** A category list holds at most this many records, the latest first. */
    static final int LIST_SIZE = 10;

    public static boolean initialized;
    public static int menuBackgroundColor, menuBorderColor, menuTextColor, menuHighlightColor,
            frameColor, tabBackgroundColor, tabBorderColor, tabHighlightColor, tabTextColor,
            selectionColor, buttonBackgroundColor, buttonHighlightColor, buttonTextColor, linkColor,
            inputBorderColor, alertColor, inputBackgroundColor, inputHighlightColor, separatorColor,
            labelColor;
    public static Font fontSmall, fontLarge, fontMedium, fontBold, fontLabel, fontCaption;
    public static int screenWidth, screenHeight;
    public static int channelId, platformId;
    public static String baseUrl;
    public static Hashtable globals = new Hashtable();
    public static Display display;
    public static boolean running;
    public static GameScreen currentScreen;
    public static int leftSoftKey = -6, rightSoftKey = -7;

    /** The game's displayable, shown again when a page closes. */
    static Displayable game;
    static GameView view;
    static Image background;
    static int backgroundX, backgroundY;
    /** The page shown, 0 when none. */
    static int page;
    static ValueListener pageListener;
    static boolean error;
    static int status;
    static ItemData2 session;
    static ItemData[] items = new ItemData[0];
    /** The records listed on the challenge page, and the one picked there. */
    static Vector listed = new Vector();
    static SaveRecord picked;
    /** Role bytes fetched, by record id. */
    static Hashtable fetched = new Hashtable();

    public AppContext(MIDlet midlet, Display display, Displayable displayable, int x, int y,
            int width, int height) {
        AppContext.display = display;
        game = displayable;
        screenWidth = DeviceInfo.screenWidth = width;
        screenHeight = DeviceInfo.screenHeight = height;
        int line = Font.getDefaultFont().getHeight();
        DeviceInfo.softKeyHeight = line + 4;
        Toolkit.probeImage = Image.createImage(1, line);
    }

    /** Opens the community page. */
    public static void openScreen(int mode, ValueListener listener) {
        openScreenAt(12, mode, 0, listener);
    }

    /**
     * Shows page 17 (sign-in), 10 (challenge: the stored records) or any other (community: the
     * user and the records in each category) through GameView. The listener hears -1 when the
     * page closes, or -2 when reading the store failed.
     */
    public static void openScreenAt(int type, int flags, int x, ValueListener listener) {
        GameScreen screen = new DefaultScreen();
        picked = null;
        error = false;
        listed = new Vector();
        pageListener = listener;
        try {
            if (type == PAGE_SIGN_IN) {
                screen.heading = "Sign in";
                screen.lines.addElement("Sign in as " + LOCAL_USER);
            } else if (type == PAGE_CHALLENGE) {
                screen.heading = "Challenge";
                listed = records(0, Integer.MAX_VALUE);
                for (int i = 0; i < listed.size(); i++) {
                    SaveRecord r = (SaveRecord) listed.elementAt(i);
                    screen.lines.addElement(r.nickname + "  " + r.score);
                }
            } else {
                screen.heading = "Community";
                screen.lines.addElement(uid().length() > 0 ? "Signed in: " + uid() : "Not signed in");
                String[] names = getCategories();
                for (int c = 1; c <= names.length; c++) {
                    screen.lines.addElement(names[c - 1] + ": " + records(c, Integer.MAX_VALUE).size());
                }
            }
        } catch (Exception e) {
            error = true;
            screen.lines.addElement("Error: " + e);
        }
        currentScreen = screen;
        page = type;
        if (view == null) {
            view = new GameView();
        } else {
            display.setCurrent(view);
        }
    }

    /** Confirming signs in on page 17 and picks the record under the cursor on page 10. */
    static void closePage(boolean confirmed) {
        int cursor = currentScreen.cursor;
        if (confirmed && page == PAGE_SIGN_IN) {
            globals.put("_uid", LOCAL_USER);
        } else if (confirmed && page == PAGE_CHALLENGE && cursor < listed.size()) {
            picked = (SaveRecord) listed.elementAt(cursor);
        }
        display.setCurrent(game);
        page = 0;
        if (pageListener != null) {
            pageListener.onChanged(error ? -2 : -1);
        }
    }

    public static boolean isBusy() {
        return page != 0;
    }

    public static boolean hasError() {
        return error;
    }

    public static void dispatchKey(int keyCode) {
        if (page != 0) {
            currentScreen.onKey(keyCode);
        }
    }

    static String uid() {
        Object uid = globals.get("_uid");
        return uid == null ? "" : uid.toString();
    }

    /**
     * 10 answers the session, 12 the records of category arg (getItems), 11 clears a page's
     * error. getStatus is -1 after success and -2 after failure; 10 and 12 need a user.
     */
    public static void request(int type, int arg) {
        status = -2;
        try {
            if (type == 11) {
                error = false;
            } else if (uid().length() == 0) {
                return;
            } else if (type == 10) {
                session = new ItemData2();
                session.title = uid();
            } else if (type == 12) {
                Vector found = records(arg, LIST_SIZE);
                items = new ItemData[found.size()];
                for (int i = 0; i < items.length; i++) {
                    SaveRecord r = (SaveRecord) found.elementAt(i);
                    items[i] = new ItemData();
                    items[i].name = items[i].description = r.nickname;
                    items[i].price = items[i].count = r.score;
                    items[i].value = r.seed;
                }
            } else {
                return;
            }
            status = -1;
        } catch (Exception e) {
        }
    }

    public static int getStatus() {
        return status;
    }

    public static ItemData2 getSession() {
        return session;
    }

    public static ItemData[] getItems() {
        return items;
    }

    /** The record picked on the challenge page, null when none was. */
    public static SaveRecord getUserInfo() {
        return picked;
    }

    /** The records of a category (0: all), the latest first, at most max of them. */
    static Vector records(int category, int max) throws Exception {
        Vector found = new Vector();
        RecordStore store = RecordStore.openRecordStore(STORE, true);
        try {
            for (int id = store.getNextRecordID() - 1; id > 0 && found.size() < max; id--) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(id)));
                SaveRecord r = new SaveRecord();
                r.nickname = in.readUTF();
                r.score = in.readInt();
                r.seed = id;
                if (category == 0 || category == categoryOf(r.score)) {
                    found.addElement(r);
                }
            }
        } finally {
            store.closeRecordStore();
        }
        return found;
    }

    static int categoryOf(int money) {
        int c = 1;
        while (c <= CATEGORY_MONEY.length && money >= CATEGORY_MONEY[c - 1]) {
            c++;
        }
        return c;
    }

    /** The money range of each category. */
    public static String[] getCategories() {
        String[] names = new String[CATEGORY_MONEY.length + 1];
        for (int c = 0; c < names.length; c++) {
            names[c] = (c == 0 ? 0 : CATEGORY_MONEY[c - 1])
                    + (c < CATEGORY_MONEY.length ? "-" + (CATEGORY_MONEY[c] - 1) : "+");
        }
        return names;
    }

    /** Stores a role record: the user, the money, then the role bytes. */
    public static void upload(int money, String key, byte[] data, String note, ValueListener listener) {
        status = -2;
        if (uid().length() > 0) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(bytes);
                out.writeUTF(uid());
                out.writeInt(money);
                out.write(data);
                byte[] record = bytes.toByteArray();
                RecordStore store = RecordStore.openRecordStore(STORE, true);
                try {
                    store.addRecord(record, 0, record.length);
                } finally {
                    store.closeRecordStore();
                }
                status = -1;
            } catch (Exception e) {
            }
        }
        if (listener != null) {
            listener.onChanged(status);
        }
    }

    /** Reads the role bytes of record id, for getData or readRecordBytes. */
    static void load(int id) {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            try {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(id)));
                in.readUTF();
                in.readInt();
                byte[] data = new byte[in.available()];
                in.readFully(data);
                fetched.put(new Integer(id), data);
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
        }
    }

    public static void fetch(ItemData item) {
        load(item.value);
    }

    public static byte[] getData(ItemData item) {
        return (byte[]) fetched.get(new Integer(item.value));
    }

    public static void prepareRecord(SaveRecord record) {
        load(record.seed);
    }

    public static byte[] readRecordBytes(SaveRecord record) {
        return (byte[]) fetched.get(new Integer(record.seed));
    }

    /** Stores a value in globals for a signed-in user; the listener hears -1, or -2 if none. */
    public static void sendRequest(String name, String value, int mode, ValueListener listener) {
        boolean ok = uid().length() > 0;
        if (ok) {
            globals.put(name, value);
        }
        if (listener != null) {
            listener.onChanged(ok ? -1 : -2);
        }
    }

    /** A plain stand-in for a post to the server: accepted for a signed-in user, not kept. */
    public static boolean submitRequest(int type, String target, int amount, int provinceMask,
            String content, String extra, String note, ValueListener listener) {
        boolean ok = uid().length() > 0;
        if (listener != null) {
            listener.onChanged(ok ? -1 : -2);
        }
        return ok;
    }

    /** Keeps the image as the background of the pages. */
    public static void drawImage(Image image, int x, int y, int width, int height, int mode) {
        background = image;
        backgroundX = x;
        backgroundY = y;
    }
}
