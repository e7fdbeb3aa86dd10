/*
 * Shows the user team's squad in a closable panel and lets the player swap two entries by picking
 * one row and then another. selectedSlot holds the first pick, and -1 means none. A second,
 * different pick swaps the ids in the team's squadIds vector and the rows in the list, and counts
 * one substitution. The static counters limit swaps only when maxSubstitutions is above 0, and
 * substitutionsMade is reset to 0 each time the screen is built.
 */
import java.util.Vector;
import game.screen.Listener;
import game.screen.OptionMenu;
import game.screen.Tabs;
import graphics.WrappedText;

public class FormationScreen extends BaseScreen implements Listener {
   public static byte substitutionsMade;
   public static byte maxSubstitutions;
    OptionMenu listPanel;
    OptionMenu messageDialog;
    Tabs squadList;
    int selectedSlot;

    public void deactivate() {
        super.deactivate();
        super.game.titleLabel.layoutText("Formation");
        selectedSlot = -1;
        substitutionsMade = 0;
        listPanel = super.game.createPanel(ComponentFactory.CLOSE_PANEL, LeagueGame.panelTop, true);
      listPanel.listener = this;
        listPanel.setTitle(League.teams[League.userTeamIndex].name);
        listPanel.setPadding(1, 1);
        squadList = (Tabs) ComponentFactory.createComponent(ComponentFactory.SQUAD_TABLE);
      squadList.listener = this;
      menuStack.addEntity(squadList);
        listPanel.setCurrent(squadList);
      menuStack.addEntity(listPanel);
      menuStack.push(listPanel);
    }

    public void onEvent(Object source, int index) {
        if (source == listPanel) {
         menuStack.pop(squadList);
         menuStack.pop(listPanel);
            sendCommand(game.previous.code);
        } else if (source == squadList) {
            // A maxSubstitutions of 0 means no limit. With a limit of 3, every pick after the
            // third swap opens the message instead.
            if (maxSubstitutions > 0 && substitutionsMade == maxSubstitutions) {
                messageDialog = super.game.createPanel(ComponentFactory.MESSAGE_DIALOG, 0, false);
            messageDialog.listener = this;
             messageDialog.addComponent(new WrappedText(LeagueGame.smallFont, "YOU HAVE ALREADY MADE\nTHE MAXIMUM NUMBER\nOF SUBTITUTIONS ALLOWED."));
               menuStack.addEntity(messageDialog);
             menuStack.push(messageDialog);
            } else {
                // Picking the already selected row again clears the selection without swapping.
                if (index == selectedSlot) {
                  squadList.activateAt(index);
                     selectedSlot = -1;
                } else if (selectedSlot == -1) {
                 // The first pick marks its row and remembers it.
                 squadList.deactivateAt(index);
                  selectedSlot = index;
                } else {
                  // Swap the two selected players in the line-up
                  Vector squadIds = League.teams[League.userTeamIndex].squadIds;
                  Integer selectedId = (Integer) squadIds.elementAt(selectedSlot);
                  squadIds.setElementAt(squadIds.elementAt(index), selectedSlot);
                  squadIds.setElementAt(selectedId, index);
                  squadList.swapItems(selectedSlot, index);
                  // Only the first row needs reactivating, since the second pick was never marked.
                  squadList.activateAt(selectedSlot);
                  selectedSlot = -1;
                  substitutionsMade++;
                }
            }
        } else if (source == messageDialog) {
         menuStack.pop(messageDialog);
        }
    }

    public void release() {
        listPanel = null;
        messageDialog = null;
        squadList = null;
        super.release();
    }
}
