import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Touches. One game runs through the tests in order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LifecycleTest {

    static Phone phone;

    @BeforeClass
    public static void boot() throws Exception {
        phone = Phone.boot();
    }

    @AfterClass
    public static void exit() throws Exception {
        phone.exit();
    }

    @Test
    public void aTouchOnASoftKeyCornerActsAsTheSoftKey() throws Exception {
        assertTrue(phone.waitState(2, 15000));
        touch(20, 300);
        assertTrue(phone.waitState(4, 15000));
        assertEquals(true, phone.get("musicOn"));
        // The menu's rows answer touches only on the menu: the upper row moves up (0 wraps to 12).
        touch(120, 200);
        assertEquals(12, phone.getInt("mainMenuIndex"));
    }

    private static void touch(int x, int y) throws Exception {
        phone.invoke(phone.canvas, "pointerPressed", x, y);
        Thread.sleep(150);
        phone.invoke(phone.canvas, "pointerReleased", x, y);
        Thread.sleep(150);
    }
}
