/*
 * Builds the premiums editor when the screen starts; choosing its third entry copies the two
 * control values into the user team and returns to the previous screen. FinanceTest sees the next
 * round charge the premium earned and leave both at zero.
 */
import game.screen.Actionable;
import game.screen.Listener;
import game.screen.ProgressBar;

/**
 * Edits the user team's premiums for a win and for a draw in the next match; OK stores them in the team.
 */
public class PremiumsScreen extends BaseScreen implements Listener {
   ProgressBar premiumsMenu;

   public void deactivate() {
      super.deactivate();
      game.titleLabel.layoutText(Positions.PREMIUMS);
      premiumsMenu =
         (ProgressBar) game.createSelector(ComponentFactory.PREMIUMS_EDITOR);
      premiumsMenu.listener = this;
      premiumsMenu.setPosition(game.centerX, game.scaleY(330));
      menuStack.push(premiumsMenu);
   }

   public void onEvent(Object source, int action) {
      // Item 2 is the confirm entry.
      if (source == premiumsMenu && action == 0 && premiumsMenu.index == 2) {
         Team team = League.teams[League.userTeamIndex];

         // getIndex gives the dollar value: three right presses at a step of 1000 store 3000.
         team.winPremium = ((Actionable) premiumsMenu.getItem(0)).getIndex();
         team.drawPremium = ((Actionable) premiumsMenu.getItem(1)).getIndex();
         menuStack.pop(premiumsMenu);
         sendCommand(game.previous.code);
      }
   }

   public void release() {
      premiumsMenu = null;
      super.release();
   }
}
