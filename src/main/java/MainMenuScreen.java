/*
 * Builds the title screen with a horizontal main menu and handles its five entries: start a new
 * league from the bundled team data, resume from the first record found in the WSM record store,
 * show instructions, open a credits panel, or exit. deactivate() lays out the title picture and
 * the menu, and calls game.showLoading(false) once they are built. onEvent() handles menu choices
 * and the closing of the credits panel, and release() drops the references. Any exception raised
 * while a choice is handled prints its trace and sends command 0.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import base.ResourceManager;
import graphics.GridMenu;
import graphics.ButtonMenu;
import graphics.ImageSprite;
import graphics.WrappedText;
import game.screen.Listener;
import game.screen.OptionMenu;
import game.screen.Selector;
import game.screen.TextFormat;

public class MainMenuScreen extends BaseScreen implements Listener {
   ImageSprite titlePicture;

   Selector mainMenu;

   OptionMenu creditsMenu;

   public void deactivate() {
      // The scene layer is emptied and given only a centred loading text while the title parts are
      // built.
      game.sceneLayer.clearChildren();
      game.loadingText =
         new WrappedText(LeagueGame.bigFont, "Loading...");
      game.loadingText.setPosition(game.centerX, game.centerY);
      game.loadingText.alignType = 3;
      game.sceneLayer.addChild(game.loadingText);
      super.deactivate();
      titlePicture =
         (ImageSprite) ComponentFactory.createComponent(ComponentFactory.TITLE_PICTURE);
      game.overlayLayer.addChild(titlePicture);
      titlePicture.setPosition(game.centerX, game.scaleY(30));
      titlePicture.alignType = 17;
      mainMenu =
         game
            .createSelector(ComponentFactory.MAIN_MENU);
      mainMenu.listener = this;
      // The menu's x is moved left by half the width of the row, so the row is centred. For
      // example, with spanX 100 and 5 items the offset is (100 * 4) >> 1 = 200, which puts the
      // first item at centerX - 200 and the last at centerX + 200.
      mainMenu.setPosition(game.centerX - (((GridMenu) mainMenu.widget).spanX
                         * (mainMenu.count - 1) >> 1), game.scaleY(435));
      // Case 0 and case 1 of onEvent pop this menu again before they start loading.
      menuStack.push(mainMenu);
      game.showLoading(false);
   }

   public void onEvent(Object source, int action) {
      try {
         if (source == mainMenu) {
            switch (mainMenu.index) {
               case 0:
                  // This starts a new league. The menu is popped and the overlay cleared before
                  // the slow load, so only the loading state is visible while the league is read.
                  menuStack.pop(mainMenu);
                  game.overlayLayer.clearChildren();
                  game.showLoading(true);
                  InputStream is =
                     getClass().getResourceAsStream("/resources/equipos.bin");
                  // If reading the bundled data throws, the stream is not closed here, and the
                  // catch below sends command 0 instead of building the scene.
                  League.load(new DataInputStream(is));
                  is.close();
                  game.buildScene();
                  sendCommand((byte) 1);
                  break;
               case 1:
                  RecordStore recordStore =
                     RecordStore.openRecordStore("WSM", true);

                  if (recordStore.getNumRecords() > 0) {
                     RecordEnumeration re =
                        recordStore.enumerateRecords(null, null, false);

                     if (re.hasNextElement()) {
                        // Only the first record the enumeration yields is read. The menu is popped
                        // and nulled only once a record exists.
                        int recordId = re.nextRecordId();

                        menuStack.pop(mainMenu);
                        mainMenu = null;
                        game.overlayLayer.clearChildren();
                        game.showLoading(true);
                        byte[] data = recordStore.getRecord(recordId);
                        ByteArrayInputStream bais =
                           new ByteArrayInputStream(data);
                        DataInputStream dis = new DataInputStream(bais);

                        // The saved bytes go through the same League.load that reads the bundled
                        // file for a new game.
                        League.load(dis);
                        dis.close();
                        dis = null;
                        bais.reset();
                        bais.close();
                        bais = null;
                        data = null;

                        game.buildScene();

                        Team userTeam =
                           League.teams[League.userTeamIndex];

                        // The news item shows the round one-based (currentRound + 1) and the user
                        // team's name. It is queued before command 2 changes screen.
                        LeagueGame.news.addNews(new NewsItem((byte) 0, League.currentRound, "GAME LOADED !", TextFormat.format("SEASON KEEPS GOING\n" + "AT ROUND a AS\n" + "TEAM MANAGER\n" + "b.\n" + "\n" + "GOOD LUCK!!!", new Object[] {
                                                new Integer(League.currentRound + 1),
                                                userTeam.name
                                             })), true);
                        sendCommand((byte) 2);
                     }
                  }

                  recordStore.closeRecordStore();
                  break;
               case 2:
                  game.showInstructions();
                  break;
               case 3:
                  // The credits panel is pushed on top of the main menu, which stays underneath.
                  // Closing the panel pops only the panel, so the main menu is active again.
                  creditsMenu =
                     game
                        .createPanel(ComponentFactory.CLOSE_PANEL, 0, false);
                  creditsMenu.listener = this;
                  creditsMenu.setViewport(game.scaleX(820), game.scaleY(500));
                  creditsMenu.setTitle("Credits");

                  WrappedText creditsText =
                     new WrappedText(LeagueGame.smallFont, "DESIGN AND PRODUCED BY:\n" + "\n"
                                        + "ACME SOFTWORKS\n" + "\n" + "\n"
                                        + "PROJECT DIRECTOR:\n" + "\n"
                                        + "JOHN DOE\n"
                                        + "RICHARD ROE\n" + "\n"
                                        + "\n" + "PROGRAMING:\n" + "\n"
                                        + "JANE SMITH\n"
                                        + "RICHARD ROE\n" + "\n"
                                        + "\n" + "GFXS:\n" + "\n"
                                        + "PAT MORGAN\n" + "\n"
                                        + "\n" + "SOUNDS AND MUSICS:\n" + "\n"
                                        + "ALEX TURNER\n" + "\n" + "\n"
                                        + "TESTERS:\n" + "\n"
                                        + "SAM TAYLOR\n"
                                        + "CHRIS BAKER\n"
                                        + "JAMIE WOOD\n" + "\n" + "\n"
                                        + "(C) COPYRIGHT 2005\n" + "\n"
                                        + "\n" + "WWW.ACME-SOFTWORKS.EXAMPLE");

                  // The panel's button view is a square of scaleY(450) on each side, placed inside
                  // the scaled 820 by 500 viewport.
                  creditsText.textAlign = 1;
                  ((ButtonMenu) creditsMenu.widget).viewWidth =
                     game.scaleY(450);
                  ((ButtonMenu) creditsMenu.widget).viewHeight =
                     game.scaleY(450);
                  creditsMenu.addComponent(creditsText);
                  menuStack.addEntity(creditsMenu);
                  menuStack.push(creditsMenu);
                  break;
               case 4:
                  game.midlet.exitGame();
            }
         } else if (source == creditsMenu) {
            menuStack.pop(creditsMenu);
         }
      } catch (Exception ex) {
         // A failure while loading or building is printed, and the title screen comes back with
         // its menu.
         ex.printStackTrace();
         sendCommand((byte) 0);
      }
   }

   public void release() {
      titlePicture = null;
      mainMenu = null;
      creditsMenu = null;
      // The image held by ResourceManager under 13 is released before the base release.
      ResourceManager.releaseImage(13);
      super.release();
   }
}
