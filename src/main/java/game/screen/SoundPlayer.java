package game.screen;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * Handles the playing of audio clips in the game.
 */
public class SoundPlayer extends Audio {
    
    MIDlet midlet;
    Player[] clips;
    Player current;
    
    public SoundPlayer(MIDlet midlet) {
        this.midlet = midlet;
    }
    
    public void toggleSound() {
        enabled = !enabled;
        if (!enabled) {
            stop();
        }
    }
    
    /**
     * Load sounds from the specified directory. 
     * 
     * @param path The path to sound files
     * @param files The sound files to load
     */
    public void loadSounds(String path, String[] files) {
        // There is one slot per file. A slot stays null when loading throws, because IO, media and
        // missing-file errors are swallowed, or when the extension is unknown.
        clips = new Player[files.length];
        for (int i=0; i<files.length; ++i) {
            try {
                // The extension is the text after the last dot, in lower case. For example,
                // "Intro.MID" gives "mid". With no dot, the whole name is used.
                final String ext = files[i].toLowerCase().substring(
                        files[i].lastIndexOf('.') + 1);
                // The file is loaded as a resource relative to the MIDlet class, so path is a
                // resource path.
                final InputStream inp = midlet.getClass().getResourceAsStream(
                        path + files[i]);
                if (ext.compareTo("wav")==0) {
                    clips[i] = Manager.createPlayer(inp, "audio/x-wav");
                     
                }
                else if (ext.compareTo("mid")==0 || ext.compareTo("midi")==0) {
                    clips[i] = Manager.createPlayer(inp, "audio/midi");
                     
                }
                else if (ext.compareTo("mp3")==0) {
                    clips[i] = Manager.createPlayer(inp, "audio/mpeg");
                     
                }
                else if (ext.compareTo("amr")==0) {
                    clips[i] = Manager.createPlayer(inp, "audio/amr");
                     
                }
                // Realizing at load time keeps the cost of preparing the player out of play.
                if (clips[i] != null) clips[i].realize();
            } catch (IOException e) { } catch (MediaException e) { } catch (IllegalArgumentException e) { }
        }
    }
    
    /**
     * Play a sound.
     * 
     * @param index The sound file index to play
     * @param repeat Number of times to play the clip (0 = loop play)
     */
    public void play(int index, int repeat) {
        // Disabled sound and out-of-range indexes are ignored, and a clip that did not load only
        // stops the current one. loadSounds must have run first.
        if (enabled && index >= 0 && index < clips.length) {
            stop();
            current = clips[index];
            // 0 means loop forever, which setLoopCount takes as -1. For example, repeat 3 plays
            // the clip three times.
            if (repeat == 0) {
                repeat = -1;
            }
            if (current != null) current.setLoopCount(repeat);
            resume();
        }
    }
    
    /**
     * Stops and forgets the current clip, so a later resume does nothing.
     */
    public void stop() {
        stopCurrent();
        current = null;
    }
    
    public void stopCurrent() {
        try {
            // Only a started player is stopped. Media errors are ignored.
            if (current != null && current.getState() == Player.STARTED) {
                current.stop();
            }
        } catch (MediaException e) {
        }
    }
    
    public void resume() {
        try {
            if (current != null) {
                current.start();
            }
        } catch (MediaException e) {
        }
    }
    
}
