/*
 * Plays season-level flows in one MIDlet run. The tests run in @Order and share the static game
 * and the static League and LeagueGame state, so each one starts on the screen and with the data
 * the previous one left. Orders 1 to 4 drive the UI through key presses and waits. Orders 5 to 7
 * call League, LeagueManager and Sigmoid directly. State changed only to force a case, such as
 * gameOver, is reset where later tests would see it.
 */
import static org.junit.jupiter.api.Assertions.*;

import core.WidgetActor;
import game.screen.Sigmoid;
import graphics.PagedGrid;
import graphics.PressableSprite;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The round hub, Table, Matches and Play Match, in one run of the MIDlet, and the rules
 * they rest on.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class RoundTest {
    /**
     * Set by order 1 and read by every later test and by playMatch.
     */
    static LeagueGame game;

    @Test
    @Order(1)
    void newsPopUpNewestFirstOneAtATime() throws Exception {
        game = GameDriver.toRoundHub();
        assertEquals(0, LeagueGame.news.size());

        // Queued oldest first. The assertions below expect the hub to show the newest item first
        // and to remove one item per FIRE.
        LeagueGame.news.addNews(new NewsItem((byte) 0, (byte) 0, "OLD", "first"), true);
        LeagueGame.news.addNews(new NewsItem((byte) 0, (byte) 0, "NEW", "second"), true);
        // Table and back: the hub shows the queued news again.
        GameDriver.press(GameDriver.FIRE);
        GameDriver.waitFor(3);
        GameDriver.press(GameDriver.FIRE);
        GameDriver.waitFor(2);
        // Trace: NEW shows first, a FIRE moves on to OLD, and a second FIRE empties the queue.
        assertEquals("NEW", LeagueGame.news.currentNews.title);
        GameDriver.press(GameDriver.FIRE);
        assertEquals("OLD", LeagueGame.news.currentNews.title);
        GameDriver.press(GameDriver.FIRE);
        assertEquals(0, LeagueGame.news.size());
    }

    @Test
    @Order(2)
    void aPlayedRoundRecordsEveryFixtureAndTheTableFollows() throws Exception {
        // Plays round 0 through the UI, so currentRound goes from 0 to 1.
        playMatch();
        assertEquals(1, League.currentRound);
        for (int i = 0; i < League.teamCount; i++) {
            Team team = League.teams[i];
            // Each team has played exactly once. Its points must be three per win plus one per
            // draw, so one win gives 3 and one draw gives 1.
            assertEquals(1, team.wins + team.draws + team.losses);
            assertEquals(team.wins * 3 + team.draws, team.points);
        }
        // Each fixture's two sides mirror each other's goals. With one match played, a team's
        // totals are that match's score.
        for (int i = 0; i < League.matchesPerRound; i++) {
            Team home = League.getHomeTeam(0, i), away = League.getAwayTeam(0, i);
            assertEquals(home.goalsFor, away.goalsAgainst);
            assertEquals(home.goalsAgainst, away.goalsFor);
        }
        // The Table lists the teams in standings order.
        GameDriver.press(GameDriver.FIRE);
        GameDriver.waitFor(3);
        assertTrue(((TableScreen) game.current).standings.active);
        // standings holds team indices. Each entry must have at least the points of the entry
        // after it.
        for (int i = 1; i < League.teamCount; i++) {
            assertTrue(League.teams[League.standings[i - 1]].points >= League.teams[League.standings[i]].points);
        }
        // Leaves the Table, back to the hub for the next test.
        GameDriver.press(GameDriver.FIRE);
        GameDriver.waitFor(2);
    }

    @Test
    @Order(3)
    void matchesBrowseWrapsAroundWithoutChangingTheRound() throws Exception {
        // One DOWN from Table reaches Matches.
        GameDriver.press(GameDriver.DOWN);
        GameDriver.press(GameDriver.FIRE);
        GameDriver.waitFor(4);
        MatchesScreen matches = (MatchesScreen) game.current;
        // The user's fixture shows the highlight frame.
        assertEquals(2, ((PressableSprite) ((PagedGrid) ((WidgetActor) matches.fixturesTable).widget).getItem(League.userFixtureIndex)).frame);
        // Previous from round 2 twice wraps round to the last round.
        GameDriver.press(GameDriver.RIGHT, 2);
        GameDriver.press(GameDriver.FIRE, 2);
        // Trace: selectedRound starts at 1, the first Previous gives 0, and the second wraps to
        // matchCount - 1.
        assertEquals(League.matchCount - 1, matches.selectedRound);
        GameDriver.press(GameDriver.LEFT);
        GameDriver.press(GameDriver.FIRE);
        // Next wraps from the last round to 0.
        assertEquals(0, matches.selectedRound);
        // Browsing changes only selectedRound. The round being played stays 1.
        assertEquals(1, League.currentRound);
        // The remaining control leaves Matches. The hub then sits one DOWN above Play Match, which
        // the next test relies on.
        GameDriver.press(GameDriver.LEFT);
        GameDriver.press(GameDriver.FIRE);
        GameDriver.waitFor(2);
    }

    @Test
    @Order(4)
    void theLastRoundEndsTheSeasonAndTheSubstitutionLimitHolds() throws Exception {
        // Makes the match about to be played the season's last.
        League.setCurrentRound(League.matchCount - 1);
        GameDriver.press(GameDriver.DOWN);
        GameDriver.press(GameDriver.FIRE);
        GameDriver.waitFor(5);
        MatchdayScreen match = (MatchdayScreen) game.current;
        // This FIRE runs the match to half time.
        GameDriver.press(GameDriver.FIRE);
        // Half time, Options, Substitutions with none left: the message, not Formation.
        match.substitutionsUsed = League.maxSubstitutions;
        GameDriver.press(GameDriver.DOWN);
        GameDriver.press(GameDriver.FIRE);
        GameDriver.press(GameDriver.DOWN);
        GameDriver.press(GameDriver.FIRE);
        assertNotNull(match.warningPanel);
        assertEquals(5, game.current.code);
        // Dismisses the warning, closes Options and plays out the second half, back to the hub.
        GameDriver.press(GameDriver.FIRE);
        GameDriver.press(GameDriver.UP);
        GameDriver.press(GameDriver.FIRE);
        GameDriver.press(GameDriver.DOWN);
        GameDriver.press(GameDriver.FIRE);
        GameDriver.waitFor(2);

        // Finishing the final round sets gameOver and queues the end-of-season news as the current
        // item.
        assertTrue(LeagueGame.gameOver);
        assertEquals("LEAGUE IS OVER !!!", LeagueGame.news.currentNews.title);
        GameDriver.press(GameDriver.FIRE);
        // Only options 0 and 7 respond after the season.
        GameDriver.press(GameDriver.FIRE);
        assertEquals(2, game.current.code);
        GameDriver.press(GameDriver.UP, 2);
        GameDriver.press(GameDriver.FIRE);
        GameDriver.waitFor(3);
        // Reset so the later tests run as if mid-season.
        LeagueGame.gameOver = false;
    }

    @Test
    @Order(5)
    void standingsOrderByPointsThenWinsLessLossesThenGoalDifference() {
        // Zeroes the counters the ordering uses, so only the values set below decide it.
        for (int i = 0; i < League.teamCount; i++) {
            Team team = League.teams[i];
            team.points = team.wins = team.losses = team.goalsFor = team.goalsAgainst = 0;
        }
        League.teams[5].points = 3;
        League.teams[7].points = 3;
        League.teams[7].wins = 1;
        League.teams[2].goalsFor = 2;
        League.teams[9].goalsAgainst = 1;
        // Trace: teams 5 and 7 tie on 3 points, and 7 leads on wins less losses, 1 to 0. Team 2 is
        // next on goal difference +2, and team 9 is last at -1. The leader's finalPosition is 0.
        League.sortStandings();
        assertEquals(7, League.standings[0]);
        assertEquals(5, League.standings[1]);
        assertEquals(2, League.standings[2]);
        assertEquals(9, League.standings[League.teamCount - 1]);
        assertEquals(0, League.teams[7].finalPosition);
    }

    @Test
    @Order(6)
    void aBalanceLongBelowZeroWarnsThenFires() {
        // Each round with a balance ten budgets below zero adds one to bankruptRounds. Rounds 1 to
        // 3 queue the risk warning, and round 4 queues the firing news and sets gameOver.
        Team user = League.teams[League.userTeamIndex];
        user.bankruptRounds = 0;
        for (int round = 1; round <= 4; round++) {
            // Set again before every round, because runRound can change the balance.
            user.balance = -10 * user.budget;
            int queued = LeagueGame.news.size();
            LeagueManager.runRound();
            assertEquals(round, user.bankruptRounds);
            // queued is the queue size before the round, so this reads the first item that round
            // added.
            assertEquals(round < 4 ? "BANKRUPTCY RISK!!!" : "YOU HAS BEEN FIRED!!!", ((NewsItem) LeagueGame.news.elementAt(queued)).title);
        }
        assertTrue(LeagueGame.gameOver);
        user.balance = user.budget;
        // One round with a positive balance clears the counter.
        LeagueManager.runRound();
        assertEquals(0, user.bankruptRounds);
    }

    @Test
    @Order(7)
    void sigmoidIsAnOrderedCurveOntoItsRange() {
        // Walks x from -1,000,000 to 40,000,000 in steps of 100,000. Each output must be
        // non-decreasing, at least 0 and at most 20000. The ends check a low value at 0 (under
        // 2000) and a high value at Integer.MAX_VALUE / 2 (over 18000).
        int last = Sigmoid.apply(Integer.MIN_VALUE / 2);
        assertTrue(last >= 0);
        for (int x = -1000000; x <= 40000000; x += 100000) {
            int y = Sigmoid.apply(x);
            assertTrue(y >= last && y <= 20000);
            last = y;
        }
        assertTrue(Sigmoid.apply(0) < 2000 && Sigmoid.apply(Integer.MAX_VALUE / 2) > 18000);
    }

    /**
     * Starts from the hub with Table highlighted. Two DOWNs reach Play Match, and the closing two
     * UPs return the highlight to Table for the caller.
     */
    static void playMatch() throws Exception {
        GameDriver.press(GameDriver.DOWN, 2);
        GameDriver.press(GameDriver.FIRE);
        GameDriver.waitFor(5);
        // The pitch shows at kickoff and stays at half time.
        base.Widget pitch = ((MatchdayScreen) game.current).pitchImage;
        // A pixel four pixels in and a quarter of the way down the pitch, read at kickoff and
        // compared after the next FIRE.
        int x = pitch.offsetX + 4, y = pitch.offsetY + pitch.bottom / 4, grass = GameDriver.pixel(x, y);
        GameDriver.press(GameDriver.FIRE);
        assertEquals(grass, GameDriver.pixel(x, y));
        GameDriver.press(GameDriver.FIRE);
        GameDriver.press(GameDriver.DOWN);
        GameDriver.press(GameDriver.FIRE);
        GameDriver.waitFor(2);
        // One FIRE per queued news item dismisses them all.
        GameDriver.press(GameDriver.FIRE, LeagueGame.news.size());
        GameDriver.press(GameDriver.UP, 2);
    }
}
