/*
 * Covers buying and selling in one MIDlet run. The tests run in @Order and share the static game,
 * the user team and listed. Orders 1 to 3 drive Buy Players and Sell Players through key presses,
 * forcing each refusal by setting a balance or a limit and restoring it afterwards. Order 3
 * records the player it listed. Order 4 relists that player, makes every computer team want and
 * afford them, and runs one round directly through LeagueManager.
 */
import static org.junit.jupiter.api.Assertions.*;

import game.screen.OptionMenu;
import graphics.HandlePair;
import graphics.WrappedText;
import java.util.Random;
import java.util.Vector;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Buy Players and Sell Players, in one run of the MIDlet, and a computer team buying a
 * player the user listed.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TransferTest {
    static final int UP = GameDriver.UP, DOWN = GameDriver.DOWN, RIGHT = GameDriver.RIGHT, FIRE = GameDriver.FIRE;
    static LeagueGame game;
    static Team user;
    /**
     * Id of the player picked in order 3, relisted in order 4.
     */
    static Integer listed;

    static void press(int key, int times) throws Exception {
        GameDriver.press(key, times);
    }

    /**
     * First wrapped line of the dialog's selected text, where the message starts.
     */
    static Object firstLine(OptionMenu dialog) {
        return ((WrappedText) ((HandlePair) dialog.widget).selected).lines.elementAt(0);
    }

    @Test
    @Order(1)
    void buyingMovesThePlayerAndTheMoney() throws Exception {
        game = GameDriver.toRoundHub();
        user = League.teams[League.userTeamIndex];
        // Three DOWNs from the hub reach Buy Players.
        press(DOWN, 3);
        press(FIRE, 1);
        GameDriver.waitFor(7);
        BuyPlayersScreen buy = (BuyPlayersScreen) game.current;
        // Up enters the list at its last visible row.
        press(UP, 1);
        // The list rows follow freePlayers, so the highlighted index gives the player's id.
        Integer id = (Integer) League.freePlayers.elementAt(buy.availablePlayersList.index);
        press(FIRE, 1);
        assertNotNull(buy.confirmDialog);
        Player player = League.players[id.intValue()];
        Team seller = League.teams[player.teamIndex];
        // Price is value times 50000, so a value of 20 costs 1,000,000. It leaves the user's
        // balance and goes to the seller's.
        int price = player.value * 50000, balance = user.balance, sellerBalance = seller.balance;
        press(FIRE, 1);
        assertNotNull(buy.signedDialog);
        assertEquals(League.userTeamIndex, player.teamIndex);
        assertTrue(user.squadIds.contains(id));
        assertFalse(seller.squadIds.contains(id) || seller.listedIds.contains(id));
        assertEquals(balance - price, user.balance);
        assertEquals(sellerBalance + price, seller.balance);
        // This is the run's first purchase, so the total spent equals this price.
        assertEquals(price, League.transferSpending);
        press(FIRE, 1);
        assertNotNull(buy.playerList);
        // After the signed dialog closes, the list returns without the bought player.
        assertFalse(League.freePlayers.contains(id));
    }

    @Test
    @Order(2)
    void notEnoughMoneyAFullSquadAndNoListedPlayersAreRefused() throws Exception {
        BuyPlayersScreen buy = (BuyPlayersScreen) game.current;
        int balance = user.balance, squadSize = user.squadIds.size();
        // With nothing in the bank, the pick is refused for money.
        user.balance = 0;
        press(UP, 1);
        press(FIRE, 1);
        assertEquals("YOU DO NOT HAVE", firstLine(buy.errorDialog));
        press(FIRE, 1);
        int maxPlayers = League.maxPlayersPerTeam;
        // A limit equal to the current squad size makes the squad full. A balance of 2,000,000,000
        // rules out money as the reason.
        League.maxPlayersPerTeam = squadSize;
        user.balance = 2000000000;
        press(FIRE, 1);
        assertEquals("YOU HAVE ALREADY REACHED", firstLine(buy.errorDialog));
        press(FIRE, 1);
        League.maxPlayersPerTeam = maxPlayers;
        assertEquals(squadSize, user.squadIds.size());
        user.balance = balance;

        // Down past the last row reaches the close button, back to the hub.
        press(DOWN, 1);
        press(FIRE, 1);
        GameDriver.waitFor(2);
        // Keeps every team's listed vector and puts empty ones in their place, so Buy Players
        // finds no one. The originals go back after the dialog closes.
        Vector[] listed = new Vector[League.teamCount];
        for (int i = 0; i < League.teamCount; i++) {
            listed[i] = League.teams[i].listedIds;
            League.teams[i].listedIds = new Vector();
        }
        press(FIRE, 1);
        GameDriver.waitFor(7);
        assertEquals("THERE ARE NO AVAILABLE", firstLine(buy.noPlayersDialog));
        press(FIRE, 1);
        GameDriver.waitFor(2);
        for (int i = 0; i < League.teamCount; i++) {
            League.teams[i].listedIds = listed[i];
        }
    }

    @Test
    @Order(3)
    void sellingMarksAPlayerWithAPriceAndASecondPickUnmarks() throws Exception {
        // Starts with nothing listed, so the counts below start at 0.
        user.listedIds.removeAllElements();
        // Three DOWNs from Buy Players reach Sell Players.
        press(DOWN, 3);
        press(FIRE, 1);
        GameDriver.waitFor(16);
        SellPlayersScreen sell = (SellPlayersScreen) game.current;
        press(UP, 1);
        // Sell rows follow squadIds, so the index gives the picked player's id.
        listed = (Integer) user.squadIds.elementAt(sell.sellList.index);
        Player player = League.players[listed.intValue()];
        int value = player.value;
        press(FIRE, 1);
        assertNotNull(sell.priceEditor);
        // Two steps of 50000 up, then OK.
        press(RIGHT, 2);
        press(FIRE, 1);
        assertNull(sell.priceEditor);
        // Two RIGHTs add 2 to value, which is 100000 at 50000 a step.
        assertEquals(value + 2, player.value);
        assertEquals(1, user.listedIds.size());
        assertEquals(listed, user.listedIds.elementAt(0));
        // Picking the listed player again unlists them.
        press(FIRE, 1);
        assertEquals(0, user.listedIds.size());

        // With the window full, a pick shows the limit message and marks nothing.
        int window = League.maxListedPlayers;
        // A window of 0 makes the list full, so any pick meets the limit.
        League.maxListedPlayers = 0;
        press(FIRE, 1);
        assertNotNull(sell.messagePanel);
        assertEquals(0, user.listedIds.size());
        press(FIRE, 1);
        League.maxListedPlayers = window;
    }

    @Test
    @Order(4)
    void aComputerTeamBuysTheListedPlayerDuringARound() {
        Player player = League.players[listed.intValue()];
        user.listedIds.addElement(listed);
        // Worth more per point than anyone, better than any starter, and buyers rich enough.
        player.overall = 127;
        player.value = 10000;
        int price = player.value * 50000, balance = user.balance;
        for (int i = 0; i < League.teamCount; i++) {
            if (i != League.userTeamIndex) {
                League.teams[i].balance = 1000000000;
            }
        }
        // Every computer team tries to buy this round.
        LeagueGame.random = new Random() {
            public int nextInt() {
                return 0;
            }
        };
        LeagueManager.runRound();
        LeagueGame.random = new Random();

        Team buyer = League.teams[player.teamIndex];
        assertNotSame(user, buyer);
        assertTrue(buyer.squadIds.contains(listed));
        assertFalse(user.squadIds.contains(listed) || user.listedIds.contains(listed));
        // The user is paid the full price, and it is the run's only sale income.
        assertEquals(balance + price, user.balance);
        assertEquals(price, League.transferIncome);
        // Searches every queued item, since the round can add several, for the departure title.
        boolean told = false;
        for (int i = 0; i < LeagueGame.news.size(); i++) {
            told |= (player.name.toUpperCase() + " LEAVES THE TEAM!").equals(((NewsItem) LeagueGame.news.elementAt(i)).title);
        }
        assertTrue(told);
    }
}
