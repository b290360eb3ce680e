import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

    @Test
    public void midletShowsItsCanvasAndRunsFrames() throws Exception {
        // Boots its own phone rather than sharing one with another test class.
        Phone phone = Phone.boot();
        try {
            assertEquals("GameContext", phone.canvas.getClass().getName());
            // The game classes must come from the phone's loader, not the test classpath.
            assertEquals(phone.loader, phone.canvas.getClass().getClassLoader());
            // A game with no save starts with the 250 that a broke player is refilled to.
            assertEquals(250, ((int[]) phone.get("scores"))[0]);
            long first = ((Number) phone.get("frames")).longValue();
            Thread.sleep(500);
            // The frame count rises within half a second only if the game loop is running.
            assertTrue(((Number) phone.get("frames")).longValue() > first);
        } finally {
            phone.exit();
        }
    }
}
