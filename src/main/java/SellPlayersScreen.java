import java.util.Vector;
import core.Command;
import core.Entity;
import core.WidgetActor;
import game.screen.Actionable;
import game.screen.Item;
import game.screen.Listener;
import game.screen.OptionMenu;
import game.screen.ProgressBar;
import game.screen.Tabs;
import game.screen.TextFormat;
import graphics.PagedGrid;
import graphics.HandleGroup;
import graphics.WrappedText;

public class SellPlayersScreen extends BaseScreen implements Listener {
   OptionMenu sellPanel;
    OptionMenu messagePanel;
     OptionMenu playerInfoDialog;
     Tabs sellList;
     ProgressBar priceDialog;
     Vector sellablePlayers;
    Vector selectedPlayers;
    int selectedPlayerIndex;
   int selectedRow;

    public void deactivate() {
        super.deactivate();
        super.game.titleLabel.layoutText("Sell Players");
        sellPanel = super.game.createPanel((byte) 26, LeagueGame.defaultPrice, true);
        ((Item) sellPanel).listener = this;
       sellPanel.setPadding(1, 1);
       sellPanel.setTitle(League.teams[League.userTeamIndex].name);
       sellList = (Tabs) ComponentFactory.createComponent((byte) 43);
        ((Item) sellList).listener = this;
        menuStack.addEntity((Entity) sellList);
        sellList.index = -1;
          // Both vectors are the team's own lists, not copies. Adding or removing elements here
          // changes the team directly.
          sellablePlayers = League.teams[League.userTeamIndex].startingIds;
       selectedPlayers = League.teams[League.userTeamIndex].benchIds;
        // Players already listed in benchIds start with their rows marked.
        for (int i = 0; i < selectedPlayers.size(); i++) {
            sellList.deactivateAt(sellablePlayers.indexOf((Integer) selectedPlayers.elementAt(i)));
        }
        sellPanel.setCurrent(sellList);
       menuStack.addEntity((Entity) sellPanel);
       menuStack.push(sellPanel);
    }

    public void onEvent(Object source, int actionId) {
        if (source == sellPanel) {
            menuStack.pop(sellList);
            menuStack.pop(sellPanel);
            sendCommand(((Command) game.previous).code);
        } else if (source == sellList) {
               // Tapping a marked player unmarks it. Otherwise the player is added while fewer
               // than League.transferWindow are marked, and once the limit is reached a message is
               // shown.
               int listIndex = selectedPlayers.indexOf(sellablePlayers.elementAt(actionId));
           if (listIndex >= 0) {
                sellList.activateAt(actionId);
             selectedPlayers.removeElementAt(listIndex);
            } else if (selectedPlayers.size() < League.transferWindow) {
                 sellList.deactivateAt(actionId);
                selectedPlayerIndex = (Integer) sellablePlayers.elementAt(actionId);
               selectedRow = actionId;
                selectedPlayers.addElement(new Integer(selectedPlayerIndex));
                playerInfoDialog = super.game.createPanel((byte) 24, 0, false);
                 playerInfoDialog.setViewport(super.game.scaleX(568), super.game.scaleY(210));
                  playerInfoDialog.setTitle(League.players[selectedPlayerIndex].name);
                priceDialog = (ProgressBar) ComponentFactory.createComponent((byte) 11);
                ((Item) priceDialog).listener = this;
                priceDialog.setPosition(super.game.scaleX(284), 2);
                menuStack.addEntity((Entity) priceDialog);
                ((Actionable) priceDialog.getItem(0)).setIndex(League.players[selectedPlayerIndex].value * 50000);
                // The price shown starts at value * 50000. For example, value 3 shows
                // 150000.
                playerInfoDialog.setCurrent(priceDialog);
               menuStack.push(priceDialog);
            } else {
                messagePanel = super.game.createPanel((byte) 25, 0, false);
              ((Item) messagePanel).listener = this;
                messagePanel.addComponent(new WrappedText(LeagueGame.fontTitle, "YOU HAVE ALREADY MADE\nTHE MAXIMUM NUMBER OF\nSUBSTITUTIONS ALLOWED."));
                menuStack.addEntity((Entity) messagePanel);
                menuStack.push(messagePanel);
            }
        } else if (source == messagePanel) {
            menuStack.pop(messagePanel);
            super.game.overlayLayer.removeChild(((WidgetActor) messagePanel).widget);
             messagePanel = null;
        } else if (source == priceDialog && actionId == 0) {
          int price = ((Actionable) priceDialog.getItem(0)).getIndex();
                 // Integer division stores whole steps only. For example, a price of 175000
                 // becomes value 3, which reads back as 150000.
                 League.players[selectedPlayerIndex].value = (short) (price / 50000);
            ((WrappedText) ((HandleGroup) ((PagedGrid) ((WidgetActor) sellList).widget)).others[1]).setLine(TextFormat.formatCost(price).toUpperCase(), selectedRow);
            // The cast chain above depends on the widget types built for code 43. Column 1 of the
            // chosen row gets the new price text.
            menuStack.pop(priceDialog);
          super.game.overlayLayer.removeChild(((WidgetActor) playerInfoDialog).widget);
             priceDialog = null;
            playerInfoDialog = null;
        }
    }

    public void release() {
      sellPanel = null;
        messagePanel = null;
         playerInfoDialog = null;
        sellList = null;
          priceDialog = null;
       super.release();
    }
}
