/*
 * Covers the Team menu in one MIDlet run. The tests run in @Order and share the static game and
 * the user team's squad, training and style data. Order 1 enters Formation from the round hub and
 * returns to the Team menu. Order 2 continues from there into Training. Order 3 leaves for the
 * hub, plays to half time and reaches Formation and Tactics through the match options, so each
 * test depends on where the last one left the highlight.
 */
import static org.junit.jupiter.api.Assertions.*;

import graphics.PagedGrid;
import graphics.WrappedText;
import java.util.Vector;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The Team menu, Formation, Training and Tactics, from the Team menu and from the
 * match's options, in one run of the MIDlet.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TeamTest {
    static final int UP = GameDriver.UP, DOWN = GameDriver.DOWN, RIGHT = GameDriver.RIGHT, FIRE = GameDriver.FIRE;
    static LeagueGame game;

    /**
     * Repeats one key press the given number of times.
     */
    static void press(int key, int times) throws Exception {
        GameDriver.press(key, times);
    }

    @Test
    @Order(1)
    void formationSwapsTwoPlayersAndThePickOfTheSameRowCancels() throws Exception {
        game = GameDriver.toRoundHub();
        // Four DOWNs from the hub reach Team. The first FIRE opens the Team menu and the second
        // opens Formation.
        press(DOWN, 4);
        press(FIRE, 1);
        GameDriver.waitFor(8);
        press(FIRE, 1);
        GameDriver.waitFor(6);
        FormationScreen formation = (FormationScreen) game.current;
        Vector ids = League.teams[League.userTeamIndex].squadIds;
        // A copy, so swaps can be checked against the order before them. ids is the team's live
        // vector.
        Vector before = (Vector) ids.clone();
        // The squad list's second text column, holding the player names shown.
        Vector names = ((WrappedText) ((PagedGrid) formation.squadList.widget).others[1]).lines;
        // Up enters the table at its last visible row.
        press(UP, 1);
        int row = formation.squadList.index;
        // Picking the same row twice cancels the pick. Outside a match, substitutionsMade stays 0.
        press(FIRE, 2);
        assertEquals(-1, formation.selectedSlot);
        assertEquals(0, FormationScreen.substitutionsMade);
        // Picks the row, moves up one and picks again, swapping the ids at row and row - 1.
        press(FIRE, 1);
        press(UP, 1);
        press(FIRE, 1);
        assertEquals(before.elementAt(row), ids.elementAt(row - 1));
        assertEquals(before.elementAt(row - 1), ids.elementAt(row));
        // The shown name at row follows the swap, in upper case.
        assertEquals(League.getPlayer(League.teams[League.userTeamIndex], row).name.toUpperCase(), names.elementAt(row));
        // Down past the last row reaches the close button, which returns to the Team menu.
        press(DOWN, 2);
        press(FIRE, 1);
        GameDriver.waitFor(8);
    }

    @Test
    @Order(2)
    void trainingKeepsTheTotalAtMost100AndOkStoresIt() throws Exception {
        // One DOWN from Formation reaches Training.
        press(DOWN, 1);
        press(FIRE, 1);
        GameDriver.waitFor(9);
        TrainingScreen training = (TrainingScreen) game.current;
        byte[] stored = League.teams[League.userTeamIndex].training;
        byte[] start = stored.clone();
        // The sliders open at the team's stored training values.
        assertArrayEquals(start, sliders(training));
        // Each RIGHT raises the first slider by one, and the total may not pass 100.
        press(RIGHT, 4);
        byte[] moved = sliders(training);
        assertEquals(start[0] + 4, moved[0]);
        assertTrue(moved[0] + moved[1] + moved[2] + moved[3] <= 100);
        // The last slider would go below zero: it stops at 0, the zero slider is skipped, and what
        // could not be taken comes back off the moved one.
        int[] set = {59, 44, 0, 1};
        for (int i = 0; i < 4; i++) {
            ((game.screen.Actionable) training.trainingMenu.getItem(i)).setIndex(set[i]);
        }
        press(RIGHT, 1);
        // After one RIGHT the total is 99.
        assertArrayEquals(new byte[] {58, 41, 0, 0}, sliders(training));
        // Four DOWNs pass the sliders to OK. stored is the team's own array, so the check below
        // reads the saved values.
        press(DOWN, 4);
        press(FIRE, 1);
        GameDriver.waitFor(8);
        assertArrayEquals(new byte[] {58, 41, 0, 0}, stored);
    }

    @Test
    @Order(3)
    void fromTheMatchOptionsFormationKeepsTheLimitAndTacticsStoresTheStyle() throws Exception {
        // Back from the Team menu, then Play Match, kick off, half time, Options, Substitutions.
        press(DOWN, 2);
        press(FIRE, 1);
        GameDriver.waitFor(2);
        press(UP, 2);
        press(FIRE, 1);
        GameDriver.waitFor(5);
        MatchdayScreen match = (MatchdayScreen) game.current;
        press(FIRE, 1);
        // Leaves exactly one substitution for Formation.
        match.substitutionsUsed = League.maxSubstitutions - 1;
        press(DOWN, 1);
        press(FIRE, 1);
        // The Options panel holds its three labels whole.
        base.Widget panel = match.optionsPanel.widget;
        for (base.Widget label : ((graphics.GridMenu) match.optionsMenu.widget).gridItems) {
            // Each label's left and right edges lie within the panel's edges.
            assertTrue(label.offsetX >= panel.offsetX && label.offsetX + label.right <= panel.offsetX + panel.right);
        }
        press(DOWN, 1);
        press(FIRE, 1);
        GameDriver.waitFor(6);
        FormationScreen formation = (FormationScreen) game.current;
        // The match's remaining allowance reached Formation as 1.
        assertEquals(1, FormationScreen.maxSubstitutions);
        Vector ids = League.teams[League.userTeamIndex].squadIds;
        press(UP, 1);
        press(FIRE, 1);
        press(UP, 1);
        press(FIRE, 1);
        // The squad after the one allowed swap.
        Vector after = (Vector) ids.clone();
        // One swap is allowed; the next pick shows the message and changes nothing.
        press(FIRE, 1);
        assertTrue(formation.messageDialog.active);
        assertEquals(-1, formation.selectedSlot);
        assertEquals(after, ids);
        press(FIRE, 1);
        press(DOWN, 2);
        press(FIRE, 1);
        GameDriver.waitFor(5);
        // Leaving Formation counted the swap on the match, reaching the limit.
        assertEquals(League.maxSubstitutions, match.substitutionsUsed);

        // Options, Tactics: the style three down is stored and the markers take its places.
        press(DOWN, 1);
        press(FIRE, 1);
        press(FIRE, 1);
        // Options is opened again. Its first item is Tactics.
        GameDriver.waitFor(10);
        TacticsScreen tactics = (TacticsScreen) game.current;
        // The target is three styles down from the current one. Marker 9's y is kept to show the
        // markers moved.
        int style = League.teams[League.userTeamIndex].style + 3, y9 = tactics.playerMarkers[9].y;
        press(DOWN, 3);
        press(FIRE, 1);
        assertEquals(style, League.teams[League.userTeamIndex].style);
        for (int i = 0; i < 11; i++) {
            // offsets holds 22 values per style, an x,y pair for each of the 11 players relative
            // to the pitch image. For style 1, player 9's pair is offsets[40] and offsets[41].
            assertEquals(tactics.pitchImage.x + tactics.offsets[style * 22 + 2 * i], tactics.playerMarkers[i].x);
            assertEquals(tactics.pitchImage.y + tactics.offsets[style * 22 + 2 * i + 1], tactics.playerMarkers[i].y);
        }
        assertNotEquals(y9, tactics.playerMarkers[9].y);
        // The remaining DOWNs reach the control that leaves Tactics.
        press(DOWN, 9 - style);
        press(FIRE, 1);
        GameDriver.waitFor(5);
    }

    /**
     * Reads the four sliders' indices as bytes, to compare with the team's training array.
     */
    static byte[] sliders(TrainingScreen training) {
        byte[] values = new byte[4];
        for (int i = 0; i < 4; i++) {
            values[i] = (byte) ((game.screen.Actionable) training.trainingMenu.getItem(i)).getIndex();
        }
        return values;
    }
}
