/*
 * Shows the user's formation as a tactics selector beside a pitch image with 11 markers, each
 * labelled with a slot number. The markers are placed from per-style offsets loaded as resource
 * data. Picking a style writes it to the user's Team.style and moves the markers at once, while
 * selector index 9 leaves the screen. release frees the loaded data and an image resource.
 */
import base.ResourceManager;
import game.screen.Listener;
import game.screen.Selector;
import graphics.FrameSprite;
import graphics.ImageSprite;
import graphics.WrappedText;

public class TacticsScreen extends BaseScreen implements Listener {
  Selector tacticsSelector;
  ImageSprite pitchImage;
  FrameSprite[] playerMarkers;
  WrappedText[] numberLabels;
  byte[] offsets;

  public void deactivate() {
    super.deactivate();
    game.titleLabel.layoutText("Tactics");

    offsets = ResourceManager.loadData(2);
    tacticsSelector = game.createSelector(ComponentFactory.TACTICS_MENU);
    tacticsSelector.listener = this;
    tacticsSelector.setPosition(game.scaleX(750),game.scaleY(202));
    // Starts on the team's saved style so the first layout matches it.
    tacticsSelector.index = League.teams[League.userTeamIndex].style;

    menuStack.push(tacticsSelector);

    pitchImage = (ImageSprite)ComponentFactory.createComponent(ComponentFactory.PITCH);
    game.overlayLayer.addChild(pitchImage);
    pitchImage.setPosition(game.scaleX(300),game.scaleY(540));
    pitchImage.alignType = 3;

    playerMarkers = new FrameSprite[11];
    numberLabels = new WrappedText[11];

    for(int i = 0; i<11; i++) {
      playerMarkers[i] = (FrameSprite)ComponentFactory.createComponent(ComponentFactory.PLAYER_MARKER);
      // Needs at least 11 players in squadIds; each label shows the player's slot number.
      numberLabels[i] = new WrappedText(LeagueGame.smallFont,String.valueOf(League.getPlayer(League.teams[League.userTeamIndex],i).slot));
      game.overlayLayer.addChild(playerMarkers[i]);
      game.overlayLayer.addChild(numberLabels[i]);
      numberLabels[i].alignType = 3;
      playerMarkers[i].alignType = 3;
    }

    // The markers and labels exist before this call, so layoutPlayers only moves them.
    layoutPlayers();
  }


  private void layoutPlayers() {
    // each style holds 11 (x, y) offsets relative to the pitch
    int styleStart = League.teams[League.userTeamIndex].style*22;
    // Example: style 3 starts at byte 66, so player 4 reads x from byte 74 and y from byte 75,
    // each added to the pitch position.
    for(int i = 0; i<11; i++) {
      int offset = i+i;
      playerMarkers[i].setPosition(pitchImage.x+offsets[styleStart+offset],pitchImage.y+offsets[styleStart+offset+1]);
      // Each label sits 7 pixels above its marker.
      numberLabels[i].setPosition(playerMarkers[i].x,playerMarkers[i].y-7);
    }
  }


  public void onEvent(Object source, int id) {
    if(source==tacticsSelector) {
      // Index 9 leaves without changing the style; any other index becomes the new style.
      if(tacticsSelector.index==9) {
        menuStack.pop(tacticsSelector);
        sendCommand(game.previous.code);
      } else {
        League.teams[League.userTeamIndex].style = (byte)tacticsSelector.index;
        layoutPlayers();
      }
    }
  }


  public void release() {
    tacticsSelector = null;
    pitchImage = null;
    playerMarkers = null;
    numberLabels = null;
    offsets = null;
    ResourceManager.releaseData(2);
    ResourceManager.releaseImage(15);
    super.release();
  }
}
