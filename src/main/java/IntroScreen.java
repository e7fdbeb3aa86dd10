import base.EventDispatcher;
import base.ResourceManager;
import game.screen.Listener;
import graphics.ImageSprite;

public class IntroScreen extends BaseScreen implements Listener {
    /**
     * These counters are static, and nothing in this class resets them. The first phase lasts 151
     * updates (150 down to 0) unless skipped, and the second lasts 401.
     */
    static int introCountdown = 150;
    static int exitCountdown = 400;
     ImageSprite logoIcon;

    public void deactivate() { 
      logoIcon = (ImageSprite) ComponentFactory.createComponent(ComponentFactory.FIRST_LOGO);
        super.game.overlayLayer.addChild(logoIcon);
    }

    public void update() {
        if (introCountdown >= 0) {
            introCountdown--;
            if (introCountdown < 0 || EventDispatcher.firePressed) {
                ((EventDispatcher) super.game).resetKeys();
                 // Setting -1 ends this phase, so the branch below takes over on the next update.
                 introCountdown =-1;
                super.game.overlayLayer.removeChild(logoIcon);
                // Image 21 backs type 48, which was shown until now. It is released only after its
                // sprite has left the layer.
                ResourceManager.releaseImage(21);
                logoIcon = (ImageSprite) ComponentFactory.createComponent(ComponentFactory.SECOND_LOGO);
                 super.game.overlayLayer.addChild(logoIcon);
                 LeagueGame.soundPlayer.stop();
                LeagueGame.soundPlayer.play(0, 1);
            }
        } else if (exitCountdown >= 0) {
            exitCountdown--;
            if (exitCountdown < 0 || EventDispatcher.firePressed) {
                ((EventDispatcher) super.game).resetKeys();
                  exitCountdown = -1;
                super.game.overlayLayer.removeChild(logoIcon);
                // Image 20 backs type 47. It is released only after that sprite is removed.
                ResourceManager.releaseImage(20);
                logoIcon = null;
                sendCommand((byte) 0);
            }
        }
     }

    public void onEvent(Object source, int actionId) {}

     public void release() {
        ImageSprite saveButton = (ImageSprite) ComponentFactory.createComponent(ComponentFactory.BACKGROUND);
        super.game.mainLayer.attach(saveButton);
        super.release();
    }
}
