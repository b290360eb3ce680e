/*
 * Boots the game through MenuTest's helpers and drives the menu's exit prompt with keys. It moves
 * the cursor up to entry 12 and confirms it, which reaches state 10. RSK goes back to the menu,
 * and FIRE then LSK lead to state 48. There the test picks the third pay entry and confirms. After
 * that the MIDlet instance is gone and the frame counter no longer moves.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The menu's exit prompt; leaving ends the MIDlet, so it boots on its own. */
public class ExitTest {

    @Test
    public void exitPromptGoesBackOrLeavesThroughMoreGames() throws Exception {
        MenuTest.boot();
        Phone phone = MenuTest.phone;
        MenuTest.key(MenuTest.UP, "mainMenuIndex", 12);
        phone.press(MenuTest.FIRE);
        assertEquals(10, phone.getInt("GameContext.state"));
        MenuTest.backToMenu(MenuTest.RSK);
        phone.press(MenuTest.FIRE);
        phone.press(MenuTest.LSK);
        assertEquals(48, phone.getInt("GameContext.state"));
        MenuTest.loaded("assets.moreGameImages.2");
        MenuTest.key(MenuTest.RIGHT, "payIndex", 2);
        phone.press(MenuTest.LSK);
        assertNull(phone.get("MJ.instance"));
        // Two frame counts read 300 ms apart must match, so the game loop has stopped as well as
        // the instance.
        long frames = ((Number) phone.get("frames")).longValue();
        Thread.sleep(300);
        assertEquals(frames, ((Number) phone.get("frames")).longValue());
    }
}
