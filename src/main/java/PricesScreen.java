/*
 * Builds the prices editor when the screen starts; choosing its third entry copies the ticket and
 * advertising values into the user team and returns to the previous screen.
 */
import game.screen.Actionable;
import game.screen.Listener;
import game.screen.ProgressBar;

/**
 * Edits the user team's ticket and advertising prices; OK stores them in the team.
 */
public class PricesScreen extends BaseScreen implements Listener {
   ProgressBar pricesMenu;

   public void deactivate() {
      super.deactivate();
      game.titleLabel.layoutText(Positions.PRICES);
      pricesMenu =
         (ProgressBar) game.createSelector(ComponentFactory.PRICES_EDITOR);
      pricesMenu.listener = this;
      pricesMenu.setPosition(game.centerX, game.scaleY(330));
      menuStack.push(pricesMenu);
   }

   public void onEvent(Object source, int action) {
      // Item 2 is the confirm entry.
      if (source == pricesMenu && action == 0 && pricesMenu.index == 2) {
         Team team = League.teams[League.userTeamIndex];

         // In FinanceTest's next home round, ticket income is a whole multiple of this price and
         // advertising income a whole multiple of advertPrice.
         team.ticketPrice = ((Actionable) pricesMenu.getItem(0)).getIndex();
         team.advertPrice = ((Actionable) pricesMenu.getItem(1)).getIndex();
         menuStack.pop(pricesMenu);
         sendCommand(game.previous.code);
      }
   }

   public void release() {
      pricesMenu = null;
      super.release();
   }
}
