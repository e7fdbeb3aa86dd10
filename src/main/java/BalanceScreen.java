/*
 * Builds a weekly finance statement from League's income and expense counters and the user team's
 * loan and balance, and shows it in a closable panel on the menu stack. deactivate draws three
 * text columns on one offscreen sheet: section headings, item labels and right-placed amounts. The
 * columns line up only because each string puts its entries on matching line numbers. When the
 * panel reports any event, onEvent pops it and sends the previous screen's code, and release drops
 * the panel reference.
 */
import base.OffscreenSprite;
import base.Widget;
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
        GlyphSheet font = LeagueGame.smallFont;
          int panelWidth = super.game.scaleX(840);
        balancePanel = super.game.createPanel(ComponentFactory.CLOSE_PANEL, LeagueGame.panelTop, true);
       balancePanel.listener = this;
        balancePanel.setViewport(panelWidth, super.game.scaleY(538));
       balancePanel.setPadding(1, 1);
        balancePanel.setTitle("WEEKLY BALANCE");
        Team team = League.teams[League.userTeamIndex];
          // Sum of the four income counters. For example, 100 + 50 + 0 + 0 gives 150.
          int incomeTotal = League.ticketIncome + League.advertisingIncome + League.transferIncome + League.loanIncome;
          // Sum of the five expense counters, kept separate so the weekly balance row can subtract
          // it from incomeTotal.
          int expensesTotal = League.salaries + League.premiumsPaid + League.transferSpending + League.loanRepaid + League.miscExpenses;
          // The run of blank lines sets the vertical gap between headings, and this column's
          // height later sets the sheet height.
          WrappedText labelCol1 = new WrappedText(font, "INCOME:\n\n\n\n\n\n\n\n\nEXPENSES:\n\n\n\n\n\n\n\n\n\nREMAINING LOAN\n\nAVAILABLE\nWEEKLY BALANCE\n\nCURRENTLY AV.");
        // The two leading newlines skip the INCOME: heading row and the blank row under it, so
        // TICKETS sits on the same line as its amount.
        Widget labelCol2 = new WrappedText(font, "\n\n".concat("Tickets".toUpperCase()).concat("\nADVERTISING\nTRANSFERS\n").concat("Loans".toUpperCase()).concat("\n\nTOTAL\n\n\n\nSALARIES\n").concat("Premiums".toUpperCase()).concat("\nTRANSFERS\n").concat("Loans".toUpperCase()).concat("\nMISC\n\nTOTAL"));
         // Each "$\n" ends one amount row. The weekly balance row is incomeTotal - expensesTotal,
         // so 150 - 120 shows 30, while the last row prints team.balance as stored and does not
         // compute it.
         WrappedText valueCol = new WrappedText(font, "\n\n".concat(TextFormat.formatThousands(League.ticketIncome)).concat("$\n").concat(TextFormat.formatThousands(League.advertisingIncome)).concat("$\n").concat(TextFormat.formatThousands(League.transferIncome)).concat("$\n").concat(TextFormat.formatThousands(League.loanIncome)).concat("$\n----------\n").concat(TextFormat.formatThousands(incomeTotal)).concat("$\n\n\n\n").concat(TextFormat.formatThousands(League.salaries)).concat("$\n").concat(TextFormat.formatThousands(League.premiumsPaid)).concat("$\n").concat(TextFormat.formatThousands(League.transferSpending)).concat("$\n").concat(TextFormat.formatThousands(League.loanRepaid)).concat("$\n").concat(TextFormat.formatThousands(League.miscExpenses)).concat("$\n----------\n").concat(TextFormat.formatThousands(expensesTotal)).concat("$\n\n").concat(TextFormat.formatThousands(team.loan)).concat("$\n\n").concat(TextFormat.formatThousands(League.previousBalance)).concat("$\n").concat(TextFormat.formatThousands(incomeTotal - expensesTotal)).concat("$\n----------\n").concat(TextFormat.formatThousands(team.balance)).concat("$"));
         // The sheet's height is taken from the heading column's bottom, so that column decides
         // how tall the whole statement is.
         OffscreenSprite sheet = new OffscreenSprite(panelWidth, labelCol1.bottom);
         sheet.fill(1579032);
        labelCol2.setPosition(16, 0);
         // Anchored at x = panelWidth, the right edge of the sheet, with the alignment settings on
         // the next two lines.
         valueCol.setPosition(panelWidth, 0);
           valueCol.alignType = 24;
        valueCol.textAlign = 8;
          sheet.addChild(labelCol1);
           sheet.addChild(labelCol2);
           sheet.addChild(valueCol);
         balancePanel.addComponent(sheet);
        // The panel is registered and then pushed. onEvent pops it again when it closes.
        menuStack.addEntity(balancePanel);
        menuStack.push(balancePanel);
    }

    public void onEvent(Object source, int actionId) {
        // Any action id from this panel closes the screen.
        if (source == balancePanel) {
            menuStack.pop(balancePanel);
            sendCommand(game.previous.code);
        }
    }

    public void release() {
        balancePanel = null;
        super.release();
    }
}
