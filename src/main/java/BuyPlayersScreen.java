/*
 * Runs the buy flow as a chain of panels driven by onEvent, which tells steps apart by which panel
 * field sent the event. buildPlayerList refreshes League.freePlayers and opens either the player
 * table or a no-players message. Picking a row checks the user's balance and squad size. A
 * confirmed purchase moves money and the player between teams, then a signed message reopens the
 * list.
 */
import game.screen.Listener;
import game.screen.OptionMenu;
import game.screen.Tabs;
import game.screen.TextFormat;
import graphics.WrappedText;

/**
 * Lists the players the other teams have listed for sale. The price is always value*50000, the
 * same formula as the free-players table, so a value of 12 costs 600000.
 */
public class BuyPlayersScreen extends BaseScreen implements Listener {
  /**
   * Outer panel holding the player table. It and availablePlayersList are nulled once a purchase
   * reaches the confirm step, and buildPlayerList creates them again.
   */
  OptionMenu playerList;
  OptionMenu errorDialog;
  OptionMenu confirmDialog;
  OptionMenu noPlayersDialog;
  OptionMenu signedDialog;
  Tabs availablePlayersList;
  /**
   * selectedId is the global player index taken from League.freePlayers, kept boxed because it is
   * added to squadIds as it is. selectedPlayer is players[selectedId], and both survive the
   * confirm dialog so case 0 can finish the transfer.
   */
  Integer selectedId;
  Player selectedPlayer;

  /**
   * Acts as this screen's setup: it sets the title and opens the first panel.
   */
  public void deactivate() {
    super.deactivate();
    game.titleLabel.layoutText("Buy Players");
    buildPlayerList();
  }


  private void buildPlayerList() {
    // Rebuilds League.freePlayers from the other teams' listed players, capped at
    // League.maxFreePlayers, so the count reflects current listings each time the list reopens.
    int freeCount = League.refreshFreePlayers();
    if(freeCount>0) {
      playerList = game.createPanel(ComponentFactory.CLOSE_PANEL,LeagueGame.panelTop,true);
      playerList.listener = this;
      playerList.setPadding(1, 1);
      playerList.setTitle("Available Players");

      availablePlayersList = (Tabs)ComponentFactory.createComponent(ComponentFactory.FREE_PLAYERS_TABLE);
      availablePlayersList.listener = this;
      // The table is added as an entity but only the outer panel is pushed; row picks still reach
      // onEvent because the table's listener is this screen.
      menuStack.addEntity(availablePlayersList);
      playerList.setCurrent(availablePlayersList);

      menuStack.addEntity(playerList);
      menuStack.push(playerList);
    } else  {
      noPlayersDialog = game.createPanel(ComponentFactory.MESSAGE_DIALOG,0,false);
      noPlayersDialog.listener = this;
      noPlayersDialog.addComponent(new WrappedText(LeagueGame.smallFont,"THERE ARE NO AVAILABLE\nPLAYERS FOR SALE\nAT THIS MOMENT."));

      menuStack.addEntity(noPlayersDialog);
      menuStack.push(noPlayersDialog);
    }
  }



  public void onEvent(Object source, int id) {
    if(source==playerList) {
      menuStack.pop(availablePlayersList);
      menuStack.pop(playerList);
      // Leaving goes back to the previous command, so which screen follows
      // depends on how this one was reached.
      sendCommand(game.previous.code);
    } else if(source==availablePlayersList) {
      // id is used as a position in League.freePlayers, so it must index a list in the same order
      // as freePlayers; for example id 2 picks the third entry's global player index.
      selectedId = (Integer)League.freePlayers.elementAt(id);
      selectedPlayer = League.players[selectedId.intValue()];
      // Money is checked before squad size, so a user who is both short and full sees only the
      // money message. Example: value 12 needs 600000, so a balance of 599999 fails here.
      if(selectedPlayer.value*50000 > League.teams[League.userTeamIndex].balance) {
        errorDialog = game.createPanel(ComponentFactory.MESSAGE_DIALOG,0,false);
        errorDialog.listener = this;
        errorDialog.addComponent(new WrappedText(LeagueGame.smallFont,"YOU DO NOT HAVE\nENOUGH MONEY TO\n COMPLETE THIS OPERATION."));

        menuStack.addEntity(errorDialog);
        menuStack.push(errorDialog);
      } else if(League.teams[League.userTeamIndex].squadIds.size()>=League.maxPlayersPerTeam) {
        errorDialog = game.createPanel(ComponentFactory.MESSAGE_DIALOG,0,false);
        errorDialog.listener = this;
        errorDialog.addComponent(new WrappedText(LeagueGame.smallFont,"YOU HAVE ALREADY REACHED\nTHE MAXIMUM NUMBER\nOF PLAYERS PER TEAM."));

        menuStack.addEntity(errorDialog);
        menuStack.push(errorDialog);
      } else {
        // With the money and squad room both there, the list is removed completely, including its
        // widget, before the confirm dialog opens, so cancelling has to rebuild it.
        menuStack.pop(availablePlayersList);
        menuStack.pop(playerList);
        game.overlayLayer.removeChild(playerList.widget);
        availablePlayersList = null;
        playerList = null;

        confirmDialog = game.createPanel(ComponentFactory.CONFIRM_DIALOG,0,false);
        confirmDialog.listener = this;
        confirmDialog.addComponent(new WrappedText(LeagueGame.smallFont,TextFormat.format("BUY a FOR\nb$.\nARE YOU SURE?",
        new Object[]{selectedPlayer.name.toUpperCase(), new Integer(selectedPlayer.value*50000)})));

        menuStack.addEntity(confirmDialog);
        menuStack.push(confirmDialog);
      }
    } else if(source==errorDialog) {
      // Dismissing an error closes only the dialog; the list panel underneath stays pushed, so the
      // user returns to the same table.
      menuStack.pop(errorDialog);
      game.overlayLayer.removeChild(errorDialog.widget);
      errorDialog = null;
    } else if(source==confirmDialog) {
      menuStack.pop(confirmDialog);
      game.overlayLayer.removeChild(confirmDialog.widget);
      confirmDialog = null;
      // id 0 confirms and id 1 cancels; other ids only close the dialog.
      switch(id) {
      case 0:
        // Seller's balance is credited through selectedPlayer.teamIndex, so these lines must run
        // before teamIndex is reassigned below.
        League.teams[League.userTeamIndex].balance -= selectedPlayer.value*50000;
        League.transferSpending += selectedPlayer.value*50000;
        League.teams[selectedPlayer.teamIndex].balance += selectedPlayer.value*50000;
        LeagueManager.removeFromSquad(selectedId);
        selectedPlayer.teamIndex = League.userTeamIndex;
        // The boxed selectedId joins the user's squadIds after teamIndex already points at the
        // user's team.
        League.teams[League.userTeamIndex].squadIds.addElement(selectedId);
        LeagueManager.reseatPlayer(selectedPlayer);

        signedDialog = game.createPanel(ComponentFactory.MESSAGE_DIALOG,0,false);
        signedDialog.listener = this;
        // The number shown is selectedPlayer.slot as read after reseatPlayer has run.
        signedDialog.addComponent(new WrappedText(LeagueGame.smallFont,TextFormat.format("a SIGNS UP FOR\nYOUR TEAM WITH\nNUMBER b.",
        new Object[]{selectedPlayer.name.toUpperCase(), new Integer(selectedPlayer.slot)})));

        menuStack.addEntity(signedDialog);
        menuStack.push(signedDialog);
        break;
      case 1:
        buildPlayerList();
        break;
      default:
        break;
      } // end switch
    } else if(source==noPlayersDialog) {
      menuStack.pop(noPlayersDialog);
      sendCommand(game.previous.code);
    } else if(source==signedDialog) {
      menuStack.pop(signedDialog);
      game.overlayLayer.removeChild(signedDialog.widget);
      signedDialog = null;
      // After the signing message the list is rebuilt from a fresh refresh, so the user can keep
      // buying.
      buildPlayerList();
    }
  }


  /**
   * Drops the references to every panel; selectedId and selectedPlayer keep their values.
   */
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
