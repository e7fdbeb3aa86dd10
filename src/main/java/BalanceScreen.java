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
        GlyphSheet fontRef = LeagueGame.fontTitle;
          // This scaled width is used both as the backing sprite width and as the x position of
          // the value column.
          int italic16Font = super.game.scaleX(840);
        balancePanel = super.game.createPanel((byte) 26, LeagueGame.defaultPrice, true);
       ((Item) balancePanel).listener = this;
        balancePanel.setViewport(italic16Font, super.game.scaleY(538));
       balancePanel.setPadding(1, 1);
        balancePanel.setTitle("WEEKLY BALANCE");
        Team team = League.teams[League.userTeamIndex];
          // The income total is the sum of these four fields, shown in the same order in the value
          // column.
          int bold14Font = League.transferFee + League.wageBudget + League.salaryCap + League.points;
          // The expenses total is the sum of these five fields, shown in the same order in the
          // value column.
          int debugMode = League.injuryRate + League.scoutLevel + League.totalRevenue + League.seasonYear + League.credit;
          // The three columns line up only through their newline counts. Adding or removing a row
          // in one string means adjusting the other two the same way. The sprite height is taken
          // from this column, so it must span every row.
          WrappedText labelCol1 = new WrappedText(fontRef, "INCOME:\n\n\n\n\n\n\n\n\nEXPENSES:\n\n\n\n\n\n\n\n\n\nREMAINING LOAN\n\nAVAILABLE\nWEEKLY BALANCE\n\nCURRENTLY AV.");
        Widget labelCol2 = new WrappedText(fontRef, "" + (Object) ("\n\n".concat(String.valueOf(String.valueOf(("Tickets".toUpperCase())))).concat("\nADVERTISING\nTRANSFERS\n").concat(String.valueOf(String.valueOf(("Loans".toUpperCase())))).concat("\n\nTOTAL\n\n\n\nSALARIES\n").concat(String.valueOf(String.valueOf(("Premiums".toUpperCase())))).concat("\nTRANSFERS\n").concat(String.valueOf(String.valueOf(("Loans".toUpperCase())))).concat("\nMISC\n\nTOTAL")));
         // The weekly balance is income minus expenses. For example, 1200 - 900 shows 300. Every
         // amount goes through formatThousands with a "$" appended.
         WrappedText valueCol = new WrappedText(fontRef, "" + (Object) ("\n\n".concat(String.valueOf(String.valueOf((TextFormat.formatThousands(League.transferFee))))).concat("$\n").concat(String.valueOf(String.valueOf((TextFormat.formatThousands(League.wageBudget))))).concat("$\n").concat(String.valueOf(String.valueOf((TextFormat.formatThousands(League.salaryCap))))).concat("$\n").concat(String.valueOf(String.valueOf((TextFormat.formatThousands(League.points))))).concat("$\n----------\n").concat(String.valueOf(String.valueOf((TextFormat.formatThousands(bold14Font))))).concat("$\n\n\n\n").concat(String.valueOf(String.valueOf((TextFormat.formatThousands(League.injuryRate))))).concat("$\n").concat(String.valueOf(String.valueOf((TextFormat.formatThousands(League.scoutLevel))))).concat("$\n").concat(String.valueOf(String.valueOf((TextFormat.formatThousands(League.totalRevenue))))).concat("$\n").concat(String.valueOf(String.valueOf((TextFormat.formatThousands(League.seasonYear))))).concat("$\n").concat(String.valueOf(String.valueOf((TextFormat.formatThousands(League.credit))))).concat("$\n----------\n").concat(String.valueOf(String.valueOf((TextFormat.formatThousands(debugMode))))).concat("$\n\n").concat(String.valueOf(String.valueOf((TextFormat.formatThousands(team.reputation))))).concat("$\n\n").concat(String.valueOf(String.valueOf((TextFormat.formatThousands(League.savedCredit))))).concat("$\n").concat(String.valueOf(String.valueOf((TextFormat.formatThousands(bold14Font - debugMode))))).concat("$\n----------\n").concat(String.valueOf(String.valueOf((TextFormat.formatThousands(team.experience))))).concat("$")));
         OffscreenSprite panelHeader = new OffscreenSprite(italic16Font, labelCol1.bottom);
         panelHeader.fill(1579032);
        labelCol2.setPosition(16, 0);
         valueCol.setPosition(italic16Font, 0);
           valueCol.alignType = 24;
        valueCol.textAlign = 8;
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
