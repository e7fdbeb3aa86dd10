import java.util.Vector;
import core.Command;
import core.Entity;
import game.screen.Item;
import game.screen.Listener;
import game.screen.OptionMenu;
import game.screen.Tabs;
import graphics.WrappedText;

public class FormationScreen extends BaseScreen implements Listener {
   public static byte substitutionsMade;
   public static byte maxSubstitutions;
    OptionMenu listPanel;
    OptionMenu messageDialog;
    Tabs formationList;
    int selectedSlot;

    /**
     * Rebuilds the screen on every entry. This clears any half-made swap and resets the static
     * substitution count.
     */
    public void deactivate() {
        super.deactivate();
        super.game.titleLabel.layoutText("Formation");
        selectedSlot = -1;
        substitutionsMade = 0;
        listPanel = super.game.createPanel((byte) 26, LeagueGame.defaultPrice, true);
      ((Item) listPanel).listener = this;
        listPanel.setTitle(League.teams[League.userTeamIndex].name);
        listPanel.setPadding(1, 1);
        formationList = (Tabs) ComponentFactory.createComponent((byte) 42);
      ((Item) formationList).listener = this;
      menuStack.addEntity((Entity) formationList);
        listPanel.setCurrent(formationList);
      menuStack.addEntity((Entity) listPanel);
      menuStack.push(listPanel);
    }

    public void onEvent(Object source, int index) {
        if (source == listPanel) {
         menuStack.pop(formationList);
         menuStack.pop(listPanel);
            sendCommand(((Command) game.previous).code);
        } else if (source == formationList) {
            // A maxSubstitutions of 0 or less disables the limit. Otherwise, picks are refused
            // once the count reaches it.
            if (maxSubstitutions > 0 && substitutionsMade == maxSubstitutions) {
                messageDialog = super.game.createPanel((byte) 25, 0, false);
            ((Item) messageDialog).listener = this;
             messageDialog.addComponent(new WrappedText(LeagueGame.fontTitle, "YOU HAVE ALREADY MADE\nTHE MAXIMUM NUMBER\nOF SUBTITUTIONS ALLOWED."));
               menuStack.addEntity((Entity) messageDialog);
             menuStack.push(messageDialog);
            } else {
                // selectedSlot is -1 when nothing is picked. Picking the same row again cancels
                // the pick, a first pick marks its row, and a second pick on another row swaps the
                // two.
                if (index == selectedSlot) {
                  formationList.activateAt(index);
                     selectedSlot = -1;
                } else if (selectedSlot == -1) {
                 formationList.deactivateAt(index);
                  selectedSlot = index;
                } else {
                  // Swap the two selected players in the line-up
                  Vector startingIds = League.teams[League.userTeamIndex].startingIds;
                  // The first id is held aside before its slot is overwritten. This vector is the
                  // team's own line-up, so the change is immediate.
                  Integer selectedId = (Integer) startingIds.elementAt(selectedSlot);
                  startingIds.setElementAt((Integer) startingIds.elementAt(index), selectedSlot);
                  startingIds.setElementAt(selectedId, index);
                  formationList.swapItems(selectedSlot, index);
                  formationList.activateAt(selectedSlot);
                  selectedSlot = -1;
                  // Only a completed swap counts toward the limit. Picks and cancels do not.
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
        formationList = null;
        super.release();
    }
}
