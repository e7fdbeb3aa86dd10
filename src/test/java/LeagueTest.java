/*
 * Plays New League, Save League and Load League with key presses in one emulator run, each test
 * starting where the previous one stopped, and checks the fixture table. The last test cuts the
 * saved record short and checks that loading it leaves the main menu working.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * New League, Save League and Load League, in one run of the MIDlet, and a cut-short
 * save.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LeagueTest {
    @Test
    @Order(1)
    void newLeagueTakesTheNameAndTheChosenTeam() throws Exception {
        LeagueGame game = GameDriver.toMainMenu();
        GameDriver.press(GameDriver.FIRE);
        GameDriver.waitFor(1);
        NewLeagueScreen screen = (NewLeagueScreen) game.current;

        // Eleven presses of A: upper case first, then lower case, ten letters at most.
        GameDriver.press(GameDriver.FIRE, 11);
        assertEquals("Aaaaaaaaaa", screen.managerName);
        // The backspace key, then the choose-team key.
        GameDriver.press(GameDriver.DOWN, 3);
        GameDriver.press(GameDriver.RIGHT, 5);
        GameDriver.press(GameDriver.FIRE);
        // The backspace removed one letter.
        assertEquals("Aaaaaaaaa", screen.managerName);
        // Right to the choose-team key, fire opens the team choice, right moves to the second
        // team, whose name the label shows.
        GameDriver.press(GameDriver.RIGHT);
        GameDriver.press(GameDriver.FIRE);
        GameDriver.press(GameDriver.RIGHT);
        assertEquals(League.teams[1].name, screen.teamLabel.lines.elementAt(0));
        GameDriver.press(GameDriver.FIRE);
        GameDriver.waitFor(2);

        // The second team has index 1; the league starts at round 0 with a start news item.
        assertEquals(1, League.userTeamIndex);
        assertEquals("Aaaaaaaaa", League.managerName);
        assertEquals(0, League.currentRound);
        assertEquals("LEAGUE STARTS !!!", ((NewsItem) LeagueGame.news.lastElement()).title);
    }

    @Test
    @Order(2)
    void everyTeamPlaysOncePerRoundAndEveryPairingHomeAndAway() {
        // Sixteen teams play each other twice: 2 * 15 = 30 rounds.
        assertEquals(16, League.teamCount);
        assertEquals(30, League.matchCount);
        boolean[][] met = new boolean[16][16];
        for (int round = 0; round < League.matchCount; round++) {
            boolean[] playing = new boolean[16];
            for (int i = 0; i < League.matchesPerRound; i++) {
                int home = League.getHomeTeam(round, i).index, away = League.getAwayTeam(round, i).index;
                // No team plays twice in one round.
                assertFalse(playing[home] || playing[away]);
                playing[home] = playing[away] = true;
                // No ordered pairing, home against away, repeats.
                assertFalse(met[home][away]);
                met[home][away] = true;
            }
        }
        for (int a = 0; a < 16; a++) {
            for (int b = 0; b < 16; b++) {
                // Every ordered pair of different teams met exactly once, and no team met itself,
                // so each pairing is played home and away.
                assertEquals(a != b, met[a][b]);
            }
        }
    }

    @Test
    @Order(3)
    void saveThenLoadGivesTheSameLeagueBack() throws Exception {
        LeagueGame game = GameDriver.game;
        // Closes the news left open by the first test.
        GameDriver.press(GameDriver.FIRE);
        // Non-default values, set before saving and reset before loading, so the asserts show the
        // load restored them.
        League.setCurrentRound(4);
        League.teams[3].points = 9;
        League.teams[1].draws = 2;
        // Save League, and yes.
        GameDriver.press(GameDriver.DOWN, 7);
        GameDriver.press(GameDriver.FIRE);
        GameDriver.press(GameDriver.FIRE);
        // Saving ends on the main menu, code 0.
        GameDriver.waitFor(0);

        League.setCurrentRound(0);
        League.teams[3].points = 0;
        League.teams[1].draws = 0;
        League.managerName = "";
        // Load League is the entry below New League.
        GameDriver.press(GameDriver.DOWN);
        GameDriver.press(GameDriver.FIRE);
        GameDriver.waitFor(2);

        assertEquals(4, League.currentRound);
        assertEquals(1, League.userTeamIndex);
        assertEquals("Aaaaaaaaa", League.managerName);
        assertEquals(9, League.teams[3].points);
        assertEquals(2, League.teams[1].draws);
        NewsItem news = (NewsItem) LeagueGame.news.lastElement();
        assertEquals("GAME LOADED !", news.title);
        // Round 4 is shown one-based, as round 5.
        assertTrue(news.text.contains("AT ROUND 5 AS\nTEAM MANAGER\n" + League.teams[1].name.toUpperCase() + "."));
        assertTrue(game.titleLabel.lines.contains("Round 5"));
    }

    @Test
    @Order(4)
    void aCutShortSaveLeavesTheTitleMenuInPlay() throws Exception {
        LeagueGame game = GameDriver.game;
        // Close the news, then Save League and yes.
        GameDriver.press(GameDriver.FIRE);
        GameDriver.press(GameDriver.DOWN, 7);
        GameDriver.press(GameDriver.FIRE);
        GameDriver.press(GameDriver.FIRE);
        GameDriver.waitFor(0);

        // The save lives in the record store WSM; its first record loses its last four bytes.
        RecordStore store = RecordStore.openRecordStore("WSM", false);
        RecordEnumeration records = store.enumerateRecords(null, null, false);
        int id = records.nextRecordId();
        byte[] record = store.getRecord(id);
        store.setRecord(id, record, 0, record.length - 4);
        store.closeRecordStore();

        GameDriver.press(GameDriver.DOWN);
        GameDriver.press(GameDriver.FIRE);
        // Waits up to 3 seconds for the main menu's selector to be set again after the load
        // attempt.
        for (int i = 0; i < 30 && GameDriver.mainMenu().mainMenu == null; i++) {
            Thread.sleep(100);
        }
        // The load did not leave the main menu, and one DOWN moves its selector to index 1, so the
        // menu still takes keys.
        assertEquals(0, game.current.code);
        GameDriver.press(GameDriver.DOWN);
        assertEquals(1, GameDriver.mainMenu().mainMenu.index);
    }
}
