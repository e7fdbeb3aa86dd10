import core.Command;
import core.Entity;
import core.WidgetActor;
import game.screen.Listener;
import game.screen.OptionMenu;
import game.screen.Tabs;
import game.screen.TextFormat;
import graphics.WrappedText;

/**
 * Lists bench players of the other teams for purchase. The price is always value*50000, the same
 * formula as the free-players table, so a value of 12 costs 600000.
 */
public class BuyPlayersScreen extends BaseScreen implements Listener {
  OptionMenu playerList;
  OptionMenu errorDialog;
  OptionMenu confirmDialog;
  OptionMenu noPlayersDialog;
  OptionMenu signedDialog;
  Tabs availablePlayersList;
  Integer selectedIndex;
  Player2 selectedPlayer;

  public void deactivate() {
    super.deactivate();
    game.titleLabel.layoutText("Buy Players");
    buildPlayerList();
  }


  /**
   * Rebuilds the list from scratch on every entry, because each step that leaves the list tears it
   * down. With no free players, a one-button dialog is shown instead.
   */
  private void buildPlayerList() {
    int freeCount = League.refreshFreePlayers();
    if(freeCount>0) {
      playerList = game.createPanel((byte) 26,LeagueGame.defaultPrice,true);
      playerList.listener = this;
      playerList.setPadding(1, 1);
      playerList.setTitle("Available Players");

      availablePlayersList = (Tabs)ComponentFactory.createComponent((byte) 41);
      availablePlayersList.listener = this;
      menuStack.addEntity((Entity) availablePlayersList);
      playerList.setCurrent(availablePlayersList);

      menuStack.addEntity((Entity) playerList);
      menuStack.push(playerList);
    } else  {
      noPlayersDialog = game.createPanel((byte) 25,0,false);
      noPlayersDialog.listener = this;
      noPlayersDialog.addComponent(new WrappedText(LeagueGame.fontTitle,"THERE ARE NO AVAILABLE\nPLAYERS FOR SALE\nAT THIS MOMENT."));

      menuStack.addEntity((Entity) noPlayersDialog);
      menuStack.push(noPlayersDialog);
    }
  }



  public void onEvent(Object source, int id) {
    if(source==playerList) {
      menuStack.pop(availablePlayersList);
      menuStack.pop(playerList);
      // Leaving goes back to the previous command, so which screen follows
      // depends on how this one was reached.
      sendCommand(((Command) game.previous).code);
    } else if(source==availablePlayersList) {
      // The id is a row in freePlayers, mapped here to an index into League.players; the Integer
      // is kept for adding to the squad later.
      selectedIndex = (Integer)League.freePlayers.elementAt(id);
      selectedPlayer = League.players[selectedIndex.intValue()];
      // Money is checked before squad size, so a team that fails both only sees the money message.
      if(selectedPlayer.value*50000 > League.teams[League.userTeamIndex].experience) {
        errorDialog = game.createPanel((byte) 25,0,false);
        errorDialog.listener = this;
        errorDialog.addComponent(new WrappedText(LeagueGame.fontTitle,"YOU DO NOT HAVE\nENOUGH MONEY TO\n COMPLETE THIS OPERATION."));

        menuStack.addEntity((Entity) errorDialog);
        menuStack.push(errorDialog);
      } else if(League.teams[League.userTeamIndex].startingIds.size()>=League.maxPlayersPerTeam) {
        errorDialog = game.createPanel((byte) 25,0,false);
        errorDialog.listener = this;
        errorDialog.addComponent(new WrappedText(LeagueGame.fontTitle,"YOU HAVE ALREADY REACHED\nTHE MAXIMUM NUMBER\nOF PLAYERS PER TEAM."));

        menuStack.addEntity((Entity) errorDialog);
        menuStack.push(errorDialog);
      } else {
        // The list is torn down before the confirm dialog opens, so both answers must rebuild it
        // afterwards.
        menuStack.pop(availablePlayersList);
        menuStack.pop(playerList);
        game.overlayLayer.removeChild(((WidgetActor)playerList).widget);
        availablePlayersList = null;
        playerList = null;

        confirmDialog = game.createPanel((byte) 27,0,false);
        confirmDialog.listener = this;
        confirmDialog.addComponent(new WrappedText(LeagueGame.fontTitle,TextFormat.format("BUY a FOR\nb$.\nARE YOU SURE?",
        new Object[]{selectedPlayer.name.toUpperCase(), new Integer(selectedPlayer.value*50000)})));

        menuStack.addEntity((Entity) confirmDialog);
        menuStack.push(confirmDialog);
      }
    } else if(source==errorDialog) {
      menuStack.pop(errorDialog);
      game.overlayLayer.removeChild(((WidgetActor)errorDialog).widget);
      errorDialog = null;
    } else if(source==confirmDialog) {
      menuStack.pop(confirmDialog);
      game.overlayLayer.removeChild(((WidgetActor)confirmDialog).widget);
      confirmDialog = null;
      switch(id) {
      case 0:
        // Seller's balance is credited through selectedPlayer.teamIndex, so these lines must run
        // before teamIndex is reassigned below.
        League.teams[League.userTeamIndex].experience -= selectedPlayer.value*50000;
        League.totalRevenue += selectedPlayer.value*50000;
        League.teams[selectedPlayer.teamIndex].experience += selectedPlayer.value*50000;
        // Runs while teamIndex still names the selling team.
        LeagueManager.removeFromSquad(selectedIndex);
        selectedPlayer.teamIndex = League.userTeamIndex;
        League.teams[League.userTeamIndex].startingIds.addElement(selectedIndex);
        // The slot shown in the signed dialog is read after this call.
        LeagueManager.reseatPlayer(selectedPlayer);

        signedDialog = game.createPanel((byte) 25,0,false);
        signedDialog.listener = this;
        signedDialog.addComponent(new WrappedText(LeagueGame.fontTitle,TextFormat.format("a SIGNS UP FOR\nYOUR TEAM WITH\nNUMBER b.",
        new Object[]{selectedPlayer.name.toUpperCase(), new Integer(selectedPlayer.slot)})));

        menuStack.addEntity((Entity) signedDialog);
        menuStack.push(signedDialog);
        break;
      case 1:
        // Rebuilds the list, because it was removed before confirmation.
        buildPlayerList();
        break;
      default:
        break;
      } // end switch
    } else if(source==noPlayersDialog) {
      menuStack.pop(noPlayersDialog);
      sendCommand(((Command) game.previous).code);
    } else if(source==signedDialog) {
      menuStack.pop(signedDialog);
      game.overlayLayer.removeChild(((WidgetActor)signedDialog).widget);
      signedDialog = null;
      // Rebuilt from a fresh collect, since the list was discarded before confirmation.
      buildPlayerList();
    }
  }


  public void release() {
    playerList = null;
    errorDialog = null;
    confirmDialog = null;
    noPlayersDialog = null;
    signedDialog = null;
    availablePlayersList = null;
    super.release();
  }
}
