/*
 * Shows two logo splashes one after the other, then sends command 0. update counts introCountdown
 * down once per call while the first logo shows, and a fire press ends it early. It then swaps in
 * the second logo, restarts the sound and counts exitCountdown the same way. Both counters are
 * static, so their values are shared by every instance. release attaches the background image to
 * the main layer.
 */
import base.EventDispatcher;
import base.ResourceManager;
import game.screen.Listener;
import graphics.ImageSprite;

public class IntroScreen extends BaseScreen implements Listener {
    static int introCountdown = 150;
    static int exitCountdown = 400;
     ImageSprite logo;

    public void deactivate() { 
      logo = (ImageSprite) ComponentFactory.createComponent(ComponentFactory.FIRST_LOGO);
        super.game.overlayLayer.addChild(logo);
    }

    public void update() {
        // The value -1 marks a phase as done. Starting at 150, the switch happens on the 151st
        // call if fire is never pressed.
        if (introCountdown >= 0) {
            introCountdown--;
            if (introCountdown < 0 || EventDispatcher.firePressed) {
                super.game.resetKeys();
                 // Forced to -1 so that a fire-press exit, where the count is still positive, also
                 // ends this phase.
                 introCountdown =-1;
                super.game.overlayLayer.removeChild(logo);
                // Image 21 backs FIRST_LOGO, which was shown until now. It is released only after
                // its sprite has left the layer.
                ResourceManager.releaseImage(21);
                logo = (ImageSprite) ComponentFactory.createComponent(ComponentFactory.SECOND_LOGO);
                 super.game.overlayLayer.addChild(logo);
                 LeagueGame.soundPlayer.stop();
                LeagueGame.soundPlayer.play(0, 1);
            }
        } else if (exitCountdown >= 0) {
            exitCountdown--;
            // This second phase runs only after introCountdown has reached -1, and starts at 400,
            // so it lasts 401 calls without a press.
            if (exitCountdown < 0 || EventDispatcher.firePressed) {
                super.game.resetKeys();
                  exitCountdown = -1;
                super.game.overlayLayer.removeChild(logo);
                // Image 20 backs SECOND_LOGO. It is released only after that sprite is removed.
                ResourceManager.releaseImage(20);
                logo = null;
                sendCommand((byte) 0);
            }
        }
     }

    public void onEvent(Object source, int actionId) {}

     public void release() {
        // The background is built and attached when the intro releases, not while the logos show.
        ImageSprite background = (ImageSprite) ComponentFactory.createComponent(ComponentFactory.BACKGROUND);
        super.game.mainLayer.attach(background);
        super.release();
    }
}
