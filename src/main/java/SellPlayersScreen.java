/*
 * Lets the user mark squad players for sale and set an asking price. Table rows follow squadIds
 * order, and listedIds holds the ids of marked players. activateAt and deactivateAt keep the row
 * marks in step with that vector. Marking a player adds its id at once and opens a price editor
 * seeded from the player's stored value. Confirming writes the price back in whole 50000 steps and
 * updates that row's price column. selectedPlayerIndex and selectedRow carry the pick from the
 * list event to the later editor event.
 */
import java.util.Vector;
import game.screen.Actionable;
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
     OptionMenu pricePanel;
     Tabs sellList;
     ProgressBar priceEditor;
     Vector squadIds;
    Vector listedIds;
    int selectedPlayerIndex;
   int selectedRow;

    public void deactivate() {
        super.deactivate();
        super.game.titleLabel.layoutText("Sell Players");
        sellPanel = super.game.createPanel(ComponentFactory.CLOSE_PANEL, LeagueGame.panelTop, true);
        sellPanel.listener = this;
       sellPanel.setPadding(1, 1);
       sellPanel.setTitle(League.teams[League.userTeamIndex].name);
       sellList = (Tabs) ComponentFactory.createComponent(ComponentFactory.TRANSFER_TABLE);
        sellList.listener = this;
        menuStack.addEntity(sellList);
        sellList.index = -1;
          squadIds = League.teams[League.userTeamIndex].squadIds;
       listedIds = League.teams[League.userTeamIndex].listedIds;
        // Players already in listedIds start with their rows marked.
        for (int i = 0; i < listedIds.size(); i++) {
            // squadIds.indexOf turns each listed player id into its row number in the table.
            sellList.deactivateAt(squadIds.indexOf((Integer) listedIds.elementAt(i)));
        }
        sellPanel.setCurrent(sellList);
       menuStack.addEntity(sellPanel);
       menuStack.push(sellPanel);
    }

    public void onEvent(Object source, int actionId) {
        // Closing the panel pops both the list and the panel before returning to the previous
        // screen.
        if (source == sellPanel) {
            menuStack.pop(sellList);
            menuStack.pop(sellPanel);
            sendCommand(game.previous.code);
        } else if (source == sellList) {
               // Tapping a marked player unmarks it. Otherwise the player is added while fewer
               // than League.maxListedPlayers are marked, and once the limit is reached a message
               // is shown.
               int listIndex = listedIds.indexOf(squadIds.elementAt(actionId));
           if (listIndex >= 0) {
                sellList.activateAt(actionId);
             listedIds.removeElementAt(listIndex);
            } else if (listedIds.size() < League.maxListedPlayers) {
                 sellList.deactivateAt(actionId);
                // The value is a player id used to index League.players, not a table row.
                // selectedRow keeps the row.
                selectedPlayerIndex = (Integer) squadIds.elementAt(actionId);
               selectedRow = actionId;
                // The id is listed as soon as it is picked, before any price is confirmed.
                listedIds.addElement(new Integer(selectedPlayerIndex));
                pricePanel = super.game.createPanel(ComponentFactory.PLAIN_PANEL, 0, false);
                 // The x position of scaleX(284) below is half of this 568 viewport width.
                 pricePanel.setViewport(super.game.scaleX(568), super.game.scaleY(210));
                  pricePanel.setTitle(League.players[selectedPlayerIndex].name);
                priceEditor = (ProgressBar) ComponentFactory.createComponent(ComponentFactory.SELL_PRICE_EDITOR);
                priceEditor.listener = this;
                priceEditor.setPosition(super.game.scaleX(284), 2);
                menuStack.addEntity(priceEditor);
                ((Actionable) priceEditor.getItem(0)).setIndex(League.players[selectedPlayerIndex].value * 50000);
                // The price shown starts at value * 50000. For example, value 3 shows
                // 150000.
                pricePanel.setCurrent(priceEditor);
               menuStack.push(priceEditor);
            } else {
                messagePanel = super.game.createPanel(ComponentFactory.MESSAGE_DIALOG, 0, false);
              messagePanel.listener = this;
                messagePanel.addComponent(new WrappedText(LeagueGame.smallFont, "YOU HAVE ALREADY MADE\nTHE MAXIMUM NUMBER OF\nSUBSTITUTIONS ALLOWED."));
                menuStack.addEntity(messagePanel);
                menuStack.push(messagePanel);
            }
        } else if (source == messagePanel) {
            menuStack.pop(messagePanel);
            // The message panel's widget is also taken off the overlay layer, and the reference is
            // cleared.
            super.game.overlayLayer.removeChild(messagePanel.widget);
             messagePanel = null;
        } else if (source == priceEditor && actionId == 0) {
          int price = ((Actionable) priceEditor.getItem(0)).getIndex();
                 // Integer division stores whole steps only. For example, a price of 175000
                 // becomes value 3, which reads back as 150000.
                 League.players[selectedPlayerIndex].value = (short) (price / 50000);
            ((WrappedText) ((HandleGroup) ((PagedGrid) sellList.widget)).others[1]).setLine(TextFormat.formatCost(price).toUpperCase(), selectedRow);
            menuStack.pop(priceEditor);
          // The price panel's widget is removed from the overlay together with popping its editor.
          super.game.overlayLayer.removeChild(pricePanel.widget);
             priceEditor = null;
            pricePanel = null;
        }
    }

    public void release() {
      sellPanel = null;
        messagePanel = null;
         pricePanel = null;
        sellList = null;
          priceEditor = null;
       super.release();
    }
}
