import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: boots MJ in MicroEmulator's Headless host, in-process, and reads and drives the
 * game through the MIDlet class loader that loaded it.
 */
public class Phone {

    public final Object midlet;
    public final Object canvas;
    /**
     * Game classes come from the MIDlet's loader, so type() looks them up there rather than in the
     * test's loader.
     */
    public final ClassLoader loader;

    private Phone(Object midlet, Object canvas) {
        this.midlet = midlet;
        this.canvas = canvas;
        this.loader = midlet.getClass().getClassLoader();
    }

    /**
     * Starts the MIDlet as a phone does and waits until its canvas is shown. Extra Headless
     * arguments come before the MIDlet, e.g. "--rms", "file" to keep the record stores in files
     * (under ~/.microemulator) so that a second boot reads them.
     */
    public static Phone boot(String... extra) throws Exception {
        String[] base = {"--appclasspath", "target/classes", "--propertiesjad", "MJ.jad",
                "--resizableDevice", "240", "320"};
        // Order: base, then extra, then the MIDlet class last. For example, extra {"--rms",
        // "file"} gives 10 entries with "MJ" at index 9.
        String[] args = java.util.Arrays.copyOf(base, base.length + extra.length + 1);
        System.arraycopy(extra, 0, args, base.length, extra.length);
        args[args.length - 1] = "MJ";
        Headless.main(args);
        Object midlet = MIDletBridge.getCurrentMIDlet();
        Object canvas = null;
        // Polls up to 100 × 50 ms = 5 s for a current displayable. The display may still be null
        // early on, and canvas stays null if nothing is shown.
        for (int i = 0; i < 100 && canvas == null; i++) {
            Thread.sleep(50);
            Object display = midlet.getClass().getField("display").get(midlet);
            canvas = display == null ? null : display.getClass().getMethod("getCurrent").invoke(display);
        }
        return new Phone(midlet, canvas);
    }

    /** Ends the MIDlet, which stops its frame loop. */
    public void exit() throws Exception {
        call("MJ", "exit");
    }

    public Class type(String name) throws Exception {
        return Class.forName(name, true, loader);
    }

    /** Reads a field of the canvas, or a static field as "Class.field"; dots walk into objects. */
    public Object get(String path) throws Exception {
        String[] parts = path.split("\\.");
        Object target = canvas;
        int i = 0;
        // A capitalised first part names a class: "GameContext.state" reads a static, while
        // "aceTable.timeUp" walks from the canvas.
        if (Character.isUpperCase(parts[0].charAt(0))) {
            target = field(type(parts[0]), parts[1]).get(null);
            i = 2;
        }
        for (; i < parts.length; i++) {
            target = field(target.getClass(), parts[i]).get(target);
        }
        return target;
    }

    public int getInt(String path) throws Exception {
        // Any numeric field reads as int. A null or non-numeric field throws.
        return ((Number) get(path)).intValue();
    }

    /** Writes a field named as in get. */
    public void set(String path, Object value) throws Exception {
        int dot = path.lastIndexOf('.');
        // Owner null means a static: exactly one dot after a capitalised class, as in
        // "MJ.instance". No dot means a canvas field. "assets.propImages" resolves its owner
        // through get.
        Object owner = dot < 0 ? canvas : (dot == path.indexOf('.') && Character.isUpperCase(path.charAt(0)) ? null : get(path.substring(0, dot)));
        Class c = owner == null ? (dot < 0 ? canvas.getClass() : type(path.substring(0, dot))) : owner.getClass();
        field(c, path.substring(dot + 1)).set(owner, value);
    }

    /** Calls a static method by name on a game class. */
    public Object call(String className, String method, Object... args) throws Exception {
        return invoke(type(className), null, method, args);
    }

    /** Calls a method by name on a game object. */
    public Object invoke(Object target, String method, Object... args) throws Exception {
        return invoke(target.getClass(), target, method, args);
    }

    private Object invoke(Class c, Object target, String method, Object[] args) throws Exception {
        // Searches superclasses too. The first declared method with that name and argument count
        // wins, so overloads of equal arity are not told apart. Boxed arguments such as 0L are
        // unboxed by Method.invoke.
        for (Class k = c; k != null; k = k.getSuperclass()) {
            for (Method m : k.getDeclaredMethods()) {
                if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                    m.setAccessible(true);
                    return m.invoke(target, args);
                }
            }
        }
        throw new NoSuchMethodException(method);
    }

    private static Field field(Class c, String name) throws Exception {
        for (Class k = c; k != null; k = k.getSuperclass()) {
            try {
                // Declared fields include private ones, and setAccessible opens them.
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Presses and releases a key as the phone does; a whole frame loop sees each before the next. */
    public void press(int keyCode) throws Exception {
        invoke(canvas, "keyPressed", keyCode);
        // A frame after each event, so the game sees press and release in different frames.
        frame();
        invoke(canvas, "keyReleased", keyCode);
        frame();
    }

    /** Waits 150 ms and until a frame that started after the key has run (frames counts them), while the game runs. */
    private void frame() throws Exception {
        // +2 because the frame running when the key came may already be under way, so two more
        // counts ensure a full frame after it. The wait ends after 10 s, or at once when
        // MJ.instance is null and the loop is stopped.
        long seen = ((Number) get("frames")).longValue() + 2, end = System.currentTimeMillis() + 10000;
        Thread.sleep(150);
        while (((Number) get("frames")).longValue() < seen && get("MJ.instance") != null && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
    }

    /** Waits until the state is reached; false when it is not within the time. */
    public boolean waitState(int state, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Polls every 20 ms, so a state passed through between polls is missed.
            if (getInt("GameContext.state") == state) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Builds a game object with the constructor that takes that many arguments. */
    public Object make(String className, Object... args) throws Exception {
        // Public constructors only. The first with a matching count is used.
        for (java.lang.reflect.Constructor k : type(className).getConstructors()) {
            if (k.getParameterTypes().length == args.length) {
                return k.newInstance(args);
            }
        }
        throw new NoSuchMethodException(className);
    }

    /** Reads a field path from any game object. */
    public Object get(Object target, String path) throws Exception {
        for (String name : path.split("\\.")) {
            target = field(target.getClass(), name).get(target);
        }
        return target;
    }

    /** Writes a field path on any game object. */
    public void set(Object target, String path, Object value) throws Exception {
        int dot = path.lastIndexOf('.');
        Object owner = dot < 0 ? target : get(target, path.substring(0, dot));
        field(owner.getClass(), path.substring(dot + 1)).set(owner, value);
    }

    /** The displayable the phone shows now: the game's canvas, or another screen such as a page. */
    public Object shown() throws Exception {
        Object display = midlet.getClass().getField("display").get(midlet);
        // Can be a screen other than the canvas.
        return display.getClass().getMethod("getCurrent").invoke(display);
    }

    /** Presses and releases a key on whatever the phone shows now, as press does on the canvas. */
    public void pressShown(int keyCode) throws Exception {
        Object target = shown();
        invoke(target, "keyPressed", keyCode);
        // Fixed pauses: another screen need not advance the canvas's frames counter.
        Thread.sleep(150);
        invoke(target, "keyReleased", keyCode);
        Thread.sleep(150);
    }

    /** Boots, answers the sound prompt with sound off and waits for the main menu. */
    public static Phone bootToMenu() throws Exception {
        Phone phone = boot();
        // The logos and loading must reach the sound prompt within 20 s.
        if (!phone.waitState(2, 20000)) {
            throw new AssertionError("no sound prompt");
        }
        // The soft key the tests name RSK, which answers the prompt with sound off.
        phone.press(-7);
        if (!phone.waitState(4, 30000)) {
            throw new AssertionError("no main menu");
        }
        return phone;
    }

    /** In the hall (23), confirms the first table, then the next ones: a full table only toggles its flag. */
    public void takeATable() throws Exception {
        // At most four tries, stopping once the state leaves 23: -4 moves to the next table and -5
        // confirms it.
        for (int i = 0; i < 4 && getInt("GameContext.state") == 23; i++) {
            if (i > 0) {
                press(-4);
            }
            press(-5);
        }
    }

    /** Moves the main menu's cursor down to the entry and selects it. */
    public void choose(int entry) throws Exception {
        // At most 13 moves down. If the entry is never reached, the entry under the cursor is
        // selected anyway.
        for (int i = 0; i < 13 && getInt("mainMenuIndex") != entry; i++) {
            press(-2);
        }
        press(-5);
    }
}
