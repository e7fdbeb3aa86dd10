/*
 * Task that passes the bytes of its pattern to an InputHandler target, one every interval updates
 * after the delay has run out. After the last byte it wraps to the start and fires.
 */
package game.screen;

/**
 * Holds a sequence of byte values that trigger the play() method of
 * the target. 
 */
public class SequenceAnimator extends Task {
    
    public static final byte[] PATTERN_A = {1, 0};
    public static final byte[] PATTERN_B = {0, 1, 0, 1, 0, 1};

    byte[] pattern;
    int patternIndex;
    int interval;
    int tick;
    
    public SequenceAnimator(byte type, InputHandler target,
            Listener callback, int param, byte[] pattern, int interval) {
        super(type, target, callback, param);
        this.pattern = pattern;
        this.patternIndex = 0;
        this.interval = interval;
        this.tick = 0;
    }
    
    public void update() {
        if (!done) {
            if (delay > 0) {
                delay--;
            }
            else {
                // tick starts at 0, so the first byte plays on the first update after the delay.
                // With interval 2 and PATTERN_A, bytes play on updates 1 and 3, and the task fires
                // on update 3. An interval of 0 or less plays a byte on every update.
                if (--tick <= 0) {
                    tick = interval;
                    ((InputHandler)target).play(pattern[patternIndex]);
                    ++patternIndex;
                    if (patternIndex >= pattern.length) {
                        // The reset comes before fire, so a task that is not deactivated starts
                        // the pattern again.
                        patternIndex = 0;
                        fire();
                    }
                }
            }
        }
    }
    
    public void detach() {
        pattern = null;
        super.detach();
    }
    
}
