import core.Command;
import core.Entity;
import base.OffscreenSprite;
import base.Widget;
import game.screen.Item;
import game.screen.Listener;
import game.screen.OptionMenu;
import game.screen.TextFormat;
import graphics.GlyphSheet;
import graphics.WrappedText;

public class BalanceScreen extends BaseScreen implements Listener {
     OptionMenu balancePanel;

    public void deactivate() {
        super.deactivate();
       super.game.titleLabel.layoutText("Situation");
        GlyphSheet fontRef = LeagueGame.smallFont;
          // This scaled width is used both as the backing sprite width and as the x position of
          // the value column.
          int italic16Font = super.game.scaleX(840);
        balancePanel = super.game.createPanel(ComponentFactory.CLOSE_PANEL, LeagueGame.panelTop, true);
       ((Item) balancePanel).listener = this;
        balancePanel.drawItem(italic16Font, super.game.scaleY(538));
       balancePanel.setRange(1, 1);
        balancePanel.setTitle("WEEKLY BALANCE");
        Team team = League.teams[League.userTeamIndex];
          // The income total is the sum of these four fields, shown in the same order in the value
          // column.
          int bold14Font = League.ticketIncome + League.advertisingIncome + League.transferIncome + League.loanIncome;
          // The expenses total is the sum of these five fields, shown in the same order in the
          // value column.
          int debugMode = League.salaries + League.premiumsPaid + League.transferSpending + League.loanRepaid + League.miscExpenses;
          // The three columns line up only through their newline counts. Adding or removing a row
          // in one string means adjusting the other two the same way. The sprite height is taken
          // from this column, so it must span every row.
          WrappedText labelCol1 = new WrappedText(fontRef, "INCOME:\n\n\n\n\n\n\n\n\nEXPENSES:\n\n\n\n\n\n\n\n\n\nREMAINING LOAN\n\nAVAILABLE\nWEEKLY BALANCE\n\nCURRENTLY AV.");
        Widget labelCol2 = new WrappedText(fontRef, "" + (Object) ("\n\n".concat(String.valueOf(String.valueOf(("Tickets".toUpperCase())))).concat("\nADVERTISING\nTRANSFERS\n").concat(String.valueOf(String.valueOf(("Loans".toUpperCase())))).concat("\n\nTOTAL\n\n\n\nSALARIES\n").concat(String.valueOf(String.valueOf(("Premiums".toUpperCase())))).concat("\nTRANSFERS\n").concat(String.valueOf(String.valueOf(("Loans".toUpperCase())))).concat("\nMISC\n\nTOTAL")));
         // The weekly balance is income minus expenses. For example, 1200 - 900 shows 300. Every
         // amount goes through formatThousands with a "$" appended.
         WrappedText valueCol = new WrappedText(fontRef, "" + (Object) ("\n\n".concat(String.valueOf(String.valueOf((TextFormat.formatThousands(League.ticketIncome))))).concat("$\n").concat(String.valueOf(String.valueOf((TextFormat.formatThousands(League.advertisingIncome))))).concat("$\n").concat(String.valueOf(String.valueOf((TextFormat.formatThousands(League.transferIncome))))).concat("$\n").concat(String.valueOf(String.valueOf((TextFormat.formatThousands(League.loanIncome))))).concat("$\n----------\n").concat(String.valueOf(String.valueOf((TextFormat.formatThousands(bold14Font))))).concat("$\n\n\n\n").concat(String.valueOf(String.valueOf((TextFormat.formatThousands(League.salaries))))).concat("$\n").concat(String.valueOf(String.valueOf((TextFormat.formatThousands(League.premiumsPaid))))).concat("$\n").concat(String.valueOf(String.valueOf((TextFormat.formatThousands(League.transferSpending))))).concat("$\n").concat(String.valueOf(String.valueOf((TextFormat.formatThousands(League.loanRepaid))))).concat("$\n").concat(String.valueOf(String.valueOf((TextFormat.formatThousands(League.miscExpenses))))).concat("$\n----------\n").concat(String.valueOf(String.valueOf((TextFormat.formatThousands(debugMode))))).concat("$\n\n").concat(String.valueOf(String.valueOf((TextFormat.formatThousands(team.loan))))).concat("$\n\n").concat(String.valueOf(String.valueOf((TextFormat.formatThousands(League.previousBalance))))).concat("$\n").concat(String.valueOf(String.valueOf((TextFormat.formatThousands(bold14Font - debugMode))))).concat("$\n----------\n").concat(String.valueOf(String.valueOf((TextFormat.formatThousands(team.balance))))).concat("$")));
         OffscreenSprite panelHeader = new OffscreenSprite(italic16Font, labelCol1.bottom);
         panelHeader.fill(1579032);
        labelCol2.setPosition(16, 0);
         valueCol.setPosition(italic16Font, 0);
           valueCol.alignType = 24;
        valueCol.alignment2 = 8;
          panelHeader.addChild(labelCol1);
           panelHeader.addChild(labelCol2);
           panelHeader.addChild(valueCol);
         balancePanel.addComponent(panelHeader);
        menuStack.addEntity((Entity) balancePanel);
        menuStack.push(balancePanel);
    }

    public void onEvent(Object source, int actionId) {
        if (source == balancePanel) {
            menuStack.pop(balancePanel);
            sendCommand(((Command) game.previous).code);
        }
    }

    public void release() {
        balancePanel = null;
        super.release();
    }
}
