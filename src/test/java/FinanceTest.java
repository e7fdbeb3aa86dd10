/*
 * Plays one game through the Finance menu with key presses, in the fixed order that @Order sets:
 * each test begins on the screen where the previous one stopped, and all share the static user
 * team. The first plays a home round and checks the Situation lines. The next three edit prices,
 * premiums and a loan. The last plays another home round with a constant random source to check
 * how the stored figures shape its income, premium and loan repayment.
 */
import static org.junit.jupiter.api.Assertions.*;

import game.screen.TextFormat;
import graphics.ScrollPanel;
import graphics.WrappedText;
import java.util.Random;
import java.util.Vector;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The Finance menu, Situation, Prices, Premiums and Loans, in one run of the
 * MIDlet, and the next round's finances that use what they store.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class FinanceTest {
    static final int UP = GameDriver.UP, DOWN = GameDriver.DOWN, LEFT = GameDriver.LEFT, RIGHT = GameDriver.RIGHT, FIRE = GameDriver.FIRE;
    static LeagueGame game;
    static Team user, opponent;

    static void press(int key, int times) throws Exception {
        GameDriver.press(key, times);
    }

    static String money(int amount) {
        return TextFormat.formatThousands(amount) + "$";
    }

    /**
     * From the hub's Play Match: moves to the next round the user plays at home and plays it.
     * Returns that round; opponent is the visitor.
     */
    static int playHomeRound() throws Exception {
        // Moves forward from the current round to the first one where the user is at home, so
        // ticket and advertising income are earned.
        int round = League.currentRound;
        League.setCurrentRound(round);
        while (League.getUserMatchHome() != user) {
            League.setCurrentRound(++round);
        }
        opponent = League.getUserMatchAway();
        press(FIRE, 1);
        // Code 5 is the matchday screen; waitFor(2) below confirms the round ended back at the
        // hub.
        GameDriver.waitFor(5);
        press(FIRE, 2);
        press(DOWN, 1);
        press(FIRE, 1);
        GameDriver.waitFor(2);
        // One press per news entry closes the round's news.
        press(FIRE, LeagueGame.news.size());
        return round;
    }

    @Test
    @Order(1)
    void situationShowsThePlayedRoundsFinances() throws Exception {
        game = GameDriver.toRoundHub();
        user = League.teams[League.userTeamIndex];
        // From Table, the hub's first entry, down to Play Match.
        press(DOWN, 2);
        playHomeRound();
        // From Play Match down to Finance, then Situation.
        press(DOWN, 3);
        press(FIRE, 1);
        // Codes 11 and 12 are Finance and its Situation panel, the first Finance entry.
        GameDriver.waitFor(11);
        press(FIRE, 1);
        GameDriver.waitFor(12);
        BalanceScreen situation = (BalanceScreen) game.current;
        // The third child of the scroll panel's content is the values column; each index below is
        // a fixed line of it.
        WrappedText values = (WrappedText) ((base.Node) ((ScrollPanel) situation.balancePanel.widget).content).children.elementAt(2);
        Vector lines = values.lines;
        assertTrue(League.ticketIncome > 0);
        assertEquals(money(League.ticketIncome), lines.elementAt(2));
        assertEquals(money(League.advertisingIncome), lines.elementAt(3));
        assertEquals(money(League.salaries), lines.elementAt(11));
        assertEquals(money(League.previousBalance), lines.elementAt(21));
        // The weekly balance line is the change the round made to the balance.
        assertEquals(money(user.balance - League.previousBalance), lines.elementAt(22));
        assertEquals(money(user.balance), lines.elementAt(24));
        press(FIRE, 1);
        GameDriver.waitFor(11);
    }

    @Test
    @Order(2)
    void pricesOkStoresTicketAndAdvertisingPrices() throws Exception {
        int ticket = user.ticketPrice, advert = user.advertPrice;
        // Finance keeps its place after each screen, so one DOWN here reaches Prices and each
        // later test reaches the next entry, codes 13, 14 and 15 in turn.
        press(DOWN, 1);
        press(FIRE, 1);
        GameDriver.waitFor(13);
        // Two right presses at step 1 on the ticket price, one left press at step 100 on
        // advertising, then OK.
        press(RIGHT, 2);
        press(DOWN, 1);
        press(LEFT, 1);
        press(DOWN, 1);
        press(FIRE, 1);
        GameDriver.waitFor(11);
        assertEquals(ticket + 2, user.ticketPrice);
        assertEquals(advert - 100, user.advertPrice);
    }

    @Test
    @Order(3)
    void premiumsOkStoresTheWinAndDrawPremiums() throws Exception {
        press(DOWN, 1);
        press(FIRE, 1);
        GameDriver.waitFor(14);
        // The asserts are absolute, so both premiums start at zero: three and two presses at step
        // 1000.
        press(RIGHT, 3);
        press(DOWN, 1);
        press(RIGHT, 2);
        press(DOWN, 1);
        press(FIRE, 1);
        GameDriver.waitFor(11);
        assertEquals(3000, user.winPremium);
        assertEquals(2000, user.drawPremium);
    }

    @Test
    @Order(4)
    void aConfirmedLoanGoesToTheBalanceAndTheRemainingLoan() throws Exception {
        int balance = user.balance;
        press(DOWN, 1);
        press(FIRE, 1);
        GameDriver.waitFor(15);
        // One right press on the amount, then OK opens the confirm dialog, whose first option is
        // yes.
        press(RIGHT, 1);
        press(DOWN, 1);
        press(FIRE, 1);
        assertNotNull(((LoansScreen) game.current).confirmDialog);
        press(FIRE, 1);
        GameDriver.waitFor(11);
        assertEquals(balance + 12000, user.balance);
        assertEquals(12000, user.loan);
        assertEquals(12000, League.loanIncome);
    }

    @Test
    @Order(5)
    void theNextRoundUsesThePricesChargesThePremiumAndRepaysATenthOfTheLoan() throws Exception {
        // Back, the last Finance entry, returns to the hub.
        press(DOWN, 1);
        press(FIRE, 1);
        GameDriver.waitFor(2);
        // From Finance in the hub up to Play Match. A constant random number makes the round repeatable.
        press(UP, 3);
        LeagueGame.random = new Random() {
            public int nextInt() {
                return 99;
            }
        };
        int balance = user.balance;
        int round = playHomeRound();
        LeagueGame.random = new Random();

        assertEquals(0, League.ticketIncome % user.ticketPrice);
        // Ticket income is whole tickets times the price, between one ticket and user.capacity
        // tickets.
        assertTrue(League.ticketIncome / user.ticketPrice >= 1 && League.ticketIncome / user.ticketPrice <= user.capacity);
        assertEquals(0, League.advertisingIncome % user.advertPrice);
        int goals = user.roundResults[round], against = opponent.roundResults[round];
        // With every draw at 99 the user does not lose at home, so the premium charged is the win
        // or the draw figure set earlier, after which both are cleared.
        assertTrue(goals >= against);
        assertEquals(goals > against ? 3000 : 2000, League.premiumsPaid);
        assertEquals(0, user.winPremium + user.drawPremium);
        // A tenth of the 12000 loan, leaving 10800.
        assertEquals(1200, League.loanRepaid);
        assertEquals(10800, user.loan);
        // The balance changes by income less salaries, premium and repayment.
        assertEquals(balance + League.ticketIncome + League.advertisingIncome + League.transferIncome - League.salaries - League.premiumsPaid - League.loanRepaid, user.balance);
    }
}
