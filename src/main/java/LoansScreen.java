/*
 * Runs the loan screen: deactivate shows the current loan above a loan editor, and OK on the
 * editor swaps it for a yes or no dialog. Yes adds the amount to the team's balance and loan and
 * to the round's loan income. Either answer closes the dialog and returns to the screen that
 * opened this one.
 */
import game.screen.Actionable;
import game.screen.Listener;
import game.screen.OptionMenu;
import game.screen.ProgressBar;
import game.screen.TextFormat;
import graphics.WrappedText;

/**
 * Shows the remaining loan and asks for a new one. A confirmed loan goes to the balance and to
 * the remaining loan, which the league then charges back a tenth a round.
 */
public class LoansScreen extends BaseScreen implements Listener {
   ProgressBar loanMenu;
   OptionMenu confirmDialog;
   WrappedText loanLabel;
   int amount;

   public void deactivate() {
      super.deactivate();
      game.titleLabel.layoutText(Positions.LOANS);
      loanLabel =
         new WrappedText(LeagueGame.smallFont, Positions.CURRENT_LOAN + TextFormat.formatThousands(League.teams[League.userTeamIndex].loan) + "$");
      loanLabel.alignType = 17;
      loanLabel.setPosition(game.centerX, game.scaleY(220));
      game.overlayLayer.addChild(loanLabel);
      loanMenu =
         (ProgressBar) game.createSelector(ComponentFactory.LOAN_EDITOR);
      loanMenu.listener = this;
      loanMenu.setPosition(game.centerX, game.scaleY(330));
      menuStack.push(loanMenu);
   }

   public void onEvent(Object source, int action) {
      if (source == loanMenu) {
         // Item 1 is the confirm entry.
         if (action == 0 && loanMenu.index == 1) {
            // The editor's first control holds the amount in dollars; it is saved now because the
            // editor leaves the stack before the dialog asks.
            amount = ((Actionable) loanMenu.getItem(0)).getIndex();
            menuStack.pop(loanMenu);
            confirmDialog = game.createPanel(ComponentFactory.CONFIRM_DIALOG, 0, false);
            confirmDialog.listener = this;
            confirmDialog.addComponent(new WrappedText(LeagueGame.smallFont, TextFormat.format(Positions.CONFIRM_LOAN, new Object[] {TextFormat.formatThousands(amount)})));
            menuStack.addEntity(confirmDialog);
            menuStack.push(confirmDialog);
         }
      } else if (source == confirmDialog) {
         // Option 0 is yes.
         if (action == 0) {
            Team team = League.teams[League.userTeamIndex];

            team.balance += amount;
            team.loan += amount;
            League.loanIncome += amount;
            // The repayment is recomputed from the whole loan, with integer division dropping the
            // rest: 12000 gives 1200, and FinanceTest sees the next round repay 1200 and leave
            // 10800.
            team.loanRepayment = team.loan / 10;
         }
         menuStack.pop(confirmDialog);
         // Returns to the previous screen whether the loan was taken or not.
         sendCommand(game.previous.code);
      }
   }

   /**
    * Drops the references before BaseScreen.release clears the overlay, which also removes the
    * loan label.
    */
   public void release() {
      loanMenu = null;
      confirmDialog = null;
      loanLabel = null;
      super.release();
   }
}
