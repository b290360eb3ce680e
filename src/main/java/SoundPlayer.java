import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The game's sound player (MMAPI). A sound that cannot be played stays silent.
 */
public class SoundPlayer {

    /** The tile voices, one path for each tile code less one; the loading steps fill it. */
    public String[] tileSounds = new String[34];

    private Player player;

    /** Plays a wav resource once, in place of the sound still playing. */
    public void play(String path) {
        try {
            if (this.player != null) {
                this.player.close();
            }
            InputStream in = getClass().getResourceAsStream(path);
            this.player = Manager.createPlayer(in, "audio/x-wav");
            this.player.start();
        } catch (Exception e) {
            this.player = null;
        }
    }

    /** Plays the voice of a tile, given as its code less one. */
    public void playTile(int tile) {
        play(this.tileSounds[tile]);
    }
}
