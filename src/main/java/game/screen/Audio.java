package game.screen;

/**
 * Handles the audio in the game.
 */
public class Audio {

    /**
     * Shared by all instances. SoundPlayer.play does nothing while this is false.
     */
    public static boolean enabled = true;
    
    protected int volume = 100;
    
    public Audio() {
    }
    
}
