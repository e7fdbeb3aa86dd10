/*
 * Target that SequenceAnimator drives, passing it each pattern byte through play.
 */
package game.screen;

public interface InputHandler {
    public byte[][] STEPS_A = {
        {0, 1}
    };
    
    public byte[][] STEPS_B = {
        {0, 1, 2}
    };

    public void play(byte value);
}
