import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The game's sound player (MMAPI). Music (.mid) loops and plays only while the game's musicOn is
 * set, effects only while sfxOn is set. A sound that cannot be played stays silent.
 */
public class SoundPlayer {

    /** The tile voices, one path for each tile code less one; the loading steps fill it. */
    public String[] tileSounds = new String[34];

    private GameContext game;
    private Player effect;
    private Player music;

    public SoundPlayer(GameContext game) {
        this.game = game;
    }

    /** Plays a resource: a .mid as the music, anything else as an effect. */
    public void play(String path) {
        // A null path takes the effect branch. The effect playing is closed, and start turns any
        // failure into null, so nothing else sounds.
        if (path != null && path.endsWith(".mid")) {
            playMusic(path);
        } else {
            playSound(path);
        }
    }

    /** Starts a tune in place of the one playing, looping, when music is on. */
    public void playMusic(String path) {
        // The old tune is closed even when music is off, so two tunes never overlap and switching
        // music off silences the next call.
        close(this.music);
        // A loop count of -1 repeats without end. A failed start leaves music null, which close
        // skips.
        this.music = this.game.musicOn ? start(path, "audio/midi", -1) : null;
    }

    /** Plays a wav resource once, in place of the effect still playing, when effects are on. */
    public void playSound(String path) {
        close(this.effect);
        this.effect = this.game.sfxOn ? start(path, "audio/x-wav", 1) : null;
    }

    /** Plays the voice of a tile, given as its code less one. */
    public void playTile(int tile) {
        // Tile codes 1 to 34 map to indexes 0 to 33: code 28 plays tileSounds[27]. Code 0 or above
        // 34 throws.
        playSound(this.tileSounds[tile]);
    }

    /** Keeps the tile voices' paths, one for each tile code less one. */
    public void loadSounds(String[] paths) {
        // The caller's array itself is kept, so its later changes show here.
        this.tileSounds = paths;
    }

    /** Plays a tone through the device's tone generator, when effects are on. */
    public void play(int note, int duration, int volume) {
        // Any failure of playTone, such as a note outside 0 to 127, is swallowed.
        try {
            if (this.game.sfxOn) {
                Manager.playTone(note, duration, volume);
            }
        } catch (Exception e) {
        }
    }

    /** Stops the music and the effect. */
    public void stop() {
        close(this.music);
        close(this.effect);
        this.music = null;
        this.effect = null;
    }

    private Player start(String path, String type, int loops) {
        try {
            InputStream in = getClass().getResourceAsStream(path);
            Player p = Manager.createPlayer(in, type);
            // MMAPI refuses setLoopCount on a started player, so it must come before start.
            p.setLoopCount(loops);
            p.start();
            return p;
        } catch (Exception e) {
            return null;
        }
    }

    private void close(Player p) {
        if (p != null) {
            p.close();
        }
    }
}
