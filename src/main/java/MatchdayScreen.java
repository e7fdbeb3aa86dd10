/*
 * Plays the user's fixture as a three-step flow kept in phase: kickoff (0), half-time (2) and full
 * time (4). Choosing to play at kickoff runs the round setup and simulates 45 minutes into goals.
 * Continuing at half-time swaps the drawn sides, adds 45 more minutes, and then plays every other
 * fixture and settles finances through simulateRound(). At full time the user can see the round's
 * results or move the league on. The restoring flag, set by openOptions(), keeps the teams, goals,
 * phase and substitution count while the user leaves for another screen and comes back.
 */
import java.util.Vector;

import base.ResourceManager;
import graphics.FrameSprite;
import graphics.GridMenu;
import graphics.ImageSprite;
import graphics.PagedGrid;
import graphics.WrappedText;
import game.screen.Checkable;
import game.screen.Item;
import game.screen.Listener;
import game.screen.OptionMenu;
import game.screen.Selector;
import game.screen.TextFormat;

public class MatchdayScreen extends BaseScreen implements Listener {
   /**
    * Only 0, 2 and 4 are used. Each value picks the label, menu and sound in showPhase() and the
    * branch taken in onEvent().
    */
   byte phase = 0;

   ImageSprite pitchImage;

   WrappedText phaseLabel;

   WrappedText homeNameLabel;

   WrappedText awayNameLabel;

   WrappedText scoreLabel;

   FrameSprite homeBadge;

   FrameSprite awayBadge;

   Selector actionMenu;

   Selector optionsMenu;

   OptionMenu optionsPanel;

   OptionMenu warningPanel;

   OptionMenu resultsPanel;

   Team homeTeam;

   Team awayTeam;

   /**
    * While true, deactivate() keeps phase, goals, substitutionsUsed and both teams, and release()
    * does not null the teams or goals.
    */
   boolean restoring;

   /**
    * Two vectors, with home at index 0 and away at index 1. A side's score is the size of its
    * vector, and both halves add to the same pair.
    */
   Vector[] goals;

   /**
    * A running count across visits to the screen opened by command 6. It is checked against
    * League.maxSubstitutions before that screen can be opened again.
    */
   int substitutionsUsed = 0;

   /**
    * Either -1 or 1, flipped at half-time. It sets whether the home badge sits below or above the
    * centre of the pitch.
    */
   int sideSign;

   public void deactivate() {
      super.deactivate();
      game.headerSprite.setEnabled(false);
      game.titleLabel.setEnabled(false);
      game.teamBadge.setEnabled(false);

      // A fresh entry resets the match. A return after openOptions() skips this block so the match
      // in progress carries on.
      if (!restoring) {
         phase = 0;
         goals = new Vector[] {
                           new Vector(), new Vector()
                        };
         substitutionsUsed = 0;
         homeTeam = League.getUserMatchHome();
         awayTeam = League.getUserMatchAway();
      }

      pitchImage =
         (ImageSprite) ComponentFactory.createComponent(ComponentFactory.PITCH);
      pitchImage.setVisible(true);
      pitchImage.alignType = 3;
      pitchImage.setPosition(game.centerX, game.centerY - 8);
      phaseLabel = new WrappedText(LeagueGame.bigFont);
      phaseLabel.alignType = 17;
      phaseLabel.setPosition(game.centerX, game.scaleY(10));
      scoreLabel = new WrappedText(LeagueGame.bigFont);
      scoreLabel.alignType = 3;
      scoreLabel.setPosition(game.centerX, game.centerY - 8);
      homeBadge =
         (FrameSprite) ComponentFactory.createComponent(ComponentFactory.TEAM_BADGE);
      homeBadge.play(homeTeam.index);
      homeBadge.alignType = 6;
      awayBadge =
         (FrameSprite) ComponentFactory.createComponent(ComponentFactory.TEAM_BADGE);
      awayBadge.play(awayTeam.index);
      awayBadge.alignType = 10;
      homeNameLabel = new WrappedText(LeagueGame.bigFont, homeTeam.name);
      homeNameLabel.alignType = 6;
      awayNameLabel = new WrappedText(LeagueGame.bigFont, awayTeam.name);
      awayNameLabel.alignType = 10;
      game.overlayLayer.addChild(pitchImage);
      game.overlayLayer.addChild(phaseLabel);
      game.overlayLayer.addChild(scoreLabel);
      game.overlayLayer.addChild(homeBadge);
      game.overlayLayer.addChild(awayBadge);
      game.overlayLayer.addChild(homeNameLabel);
      game.overlayLayer.addChild(awayNameLabel);

      if (!restoring) {
         // randomly -1 or 1: which side the home team is drawn on
         sideSign = (LeagueGame.random.nextInt() & 2) - 1;
      } else {
         // The saved state has now been reused once, so the flag is cleared. A later release()
         // then drops the match unless the options are opened again.
         setRestoring(false);
      }

      // On return from the screen with code 6, the substitutions it reports are added to the
      // running count.
      if (game.previous.code == 6) {
         substitutionsUsed += FormationScreen.substitutionsMade;
      }

      showPhase();
   }

   public void onEvent(Object source, int action) {
      if (source == actionMenu) {
         Selector selector = (Selector) source;

         switch (phase) {
         case 0:
            menuStack.pop(selector);

            switch (selector.index) {
            case 0:
               // runRound() is called once, before the first half, and then the first 45 minutes
               // are simulated into goals.
               LeagueManager.runRound();
               LeagueManager.simulateGoals(homeTeam, awayTeam, goals, 45);
               phase = 2;
               showPhase();
               break;
            case 1:
               sendCommand((byte) 2);
               break;
            }
            break;
         case 2:
            // At half-time the action menu stays pushed while the options are open. Only choosing
            // to continue pops it here.
            switch (selector.index) {
            case 0:
               menuStack.pop(selector);
               sideSign = -sideSign;
               // The second 45 minutes are added to the same vectors, so the score that
               // simulateRound() records is the total of both halves.
               LeagueManager.simulateGoals(homeTeam, awayTeam, goals, 45);
               simulateRound();
               phase = 4;
               showPhase();
               break;
            case 1:
               openOptions();
            }
            break;
         case 4:
            switch (selector.index) {
            case 0:
               // The user's own fixture row, found at League.userFixtureIndex, is set unfocused in
               // the results table shown in this panel.
               resultsPanel =
                  game
                     .createPanel(ComponentFactory.CLOSE_PANEL, 0, false);
               resultsPanel.listener = this;
               resultsPanel.setPadding(1, 1);
               resultsPanel.setTitle("Results");

               Item resultsTable =
                  (Item) ComponentFactory.createComponent(ComponentFactory.ROUND_RESULTS_TABLE);

               ((Checkable) ((PagedGrid) resultsTable.widget).getItem(League.userFixtureIndex)).setFocused(false);
               resultsPanel.setCurrent(resultsTable);
               menuStack.addEntity(resultsPanel);
               menuStack.push(resultsPanel);
               break;
            case 1:
               // Standings are sorted every time full time is closed, before the code either moves
               // to the next round or ends the season.
               League.sortStandings();

               // Rounds are zero-based. With a matchCount of 30, rounds 0 to 28 advance to the
               // next round, and closing round 29 ends the season.
               if (League.currentRound < League.matchCount - 1) {
                  League.setCurrentRound(League.currentRound + 1);
               } else {
                  Team userTeam = League.teams[League.userTeamIndex];
                  String verdict = "  CONTRATULATIONS !!!";

                  // finalPosition is zero-based and targetPosition is one-based. With a target of
                  // 3, a finalPosition of 2 (third place) keeps the congratulation, and 3 (fourth
                  // place) gives TRY AGAIN.
                  if (userTeam.finalPosition > userTeam.targetPosition - 1) {
                     verdict = "  TRY AGAIN.";
                  }

                  LeagueGame.news.addElement(new NewsItem((byte) 0, League.currentRound, "LEAGUE IS OVER !!!", TextFormat.format("  SEASON IS OVER.\n" + "\n" + "  YOUR GOAL WAS TO GET THE\n" + "a POSTION, AND YOU PLACE THE\n" + "POSITION NUMBER b.\n" + "\n" + "c\n" + "\n" + "  WE LOOK FORWARD TO SEE \n" + "YOU AGAIN IN NEXT SEASON!", new Object[] {
                                                   new Integer(userTeam.targetPosition),
                                                   new Integer(userTeam.finalPosition + 1),
                                                   verdict
                                                })));
                  // gameOver is set together with the season-end news item. The screen then sends
                  // command 2 in the same way as after any other round.
                  LeagueGame.gameOver = true;
               }

               menuStack.pop(selector);
               sendCommand((byte) 2);
            }
         }
      } else if (source == optionsMenu) {
         switch (optionsMenu.index) {
         case 0:
            menuStack.pop(actionMenu);
            sendCommand((byte) 10);
            break;
         case 1:
            // League.maxSubstitutions is the substitution cap. The remaining number goes to
            // FormationScreen, e.g. a cap of 3 with 1 used allows 2.
            if (substitutionsUsed < League.maxSubstitutions) {
               // Before either screen change below, the action menu is popped. The restoring flag
               // stays true so the match is kept for the return.
               FormationScreen.maxSubstitutions = (byte) (League.maxSubstitutions - substitutionsUsed);
               menuStack.pop(actionMenu);
               sendCommand((byte) 6);
            } else {
               // Once the cap is reached, a message dialog is shown and the user stays on this
               // screen.
               warningPanel =
                  game
                     .createPanel(ComponentFactory.MESSAGE_DIALOG, 0, false);
               warningPanel.listener = this;
               warningPanel.addComponent(new WrappedText(LeagueGame.smallFont, "YOU HAVE ALREADY MADE\n" + "THE MAXIMUM NUMBER\n" + "OF SUBTITUTIONS ALLOWED."));
               menuStack.addEntity(warningPanel);
               menuStack.push(warningPanel);
            }
            break;
         case 2:
            // Going back stays on this screen, so the restoring flag set by openOptions() is
            // cleared.
            setRestoring(false);
            break;
         }

         // Whatever the choice, the options panel and its menu are popped, taken off the overlay
         // and dropped.
         menuStack.pop(optionsMenu);
         menuStack.pop(optionsPanel);
         game.overlayLayer.removeChild(optionsPanel.widget);
         optionsPanel = null;
         optionsMenu = null;
      } else if (source == warningPanel) {
         menuStack.pop(warningPanel);
         game.overlayLayer.removeChild(warningPanel.widget);
         warningPanel = null;
         // The warning path never leaves this screen, so restoring is cleared here as well.
         setRestoring(false);
      } else if (source == resultsPanel) {
         menuStack.pop(resultsPanel);
         game.overlayLayer.removeChild(resultsPanel.widget);
         resultsPanel = null;
      }
   }

   public void release() {
      actionMenu = null;
      optionsMenu = null;
      optionsPanel = null;
      warningPanel = null;
      resultsPanel = null;
      pitchImage = null;
      phaseLabel = null;
      homeNameLabel = null;
      awayNameLabel = null;
      scoreLabel = null;
      homeBadge = null;
      awayBadge = null;

      // Teams and goals survive only while a trip to another screen is in progress.
      if (!restoring) {
         homeTeam = null;
         awayTeam = null;
         goals = null;
      }

      // Restores the header, title and badge that deactivate() disabled.
      game.headerSprite.setEnabled(true);
      game.titleLabel.setEnabled(true);
      game.teamBadge.setEnabled(true);
      ResourceManager.releaseImage(15);
      super.release();
   }

   private void showPhase() {
      switch (phase) {
      case 0:
         phaseLabel.layoutText(Positions.PHASE_NAMES[0]);
         // At kickoff no goals exist yet, so the score is hidden. The later phases turn on the
         // score and both team name labels.
         scoreLabel.setEnabled(false);
         actionMenu =
            game
               .createSelector(ComponentFactory.KICKOFF_MENU);
         actionMenu.setPosition(game.centerX, game.screenHeight
                              - game.scaleY(185));
         LeagueGame.soundPlayer.stop();
         LeagueGame.soundPlayer.play(2, 1);
         break;
      case 2:
         phaseLabel.layoutText(Positions.PHASE_NAMES[1]);
         setScoreVisible(true);
         actionMenu =
            game
               .createSelector(ComponentFactory.HALF_TIME_MENU);
         actionMenu.setPosition(game.centerX, game.screenHeight
                              - game.scaleY(185));
         LeagueGame.soundPlayer.stop();
         LeagueGame.soundPlayer.play(3, 1);
         break;
      case 4:
         phaseLabel.layoutText(Positions.PHASE_NAMES[2]);
         setScoreVisible(true);
         actionMenu =
            game
               .createSelector(ComponentFactory.FULL_TIME_MENU);
         actionMenu.setPosition(game.centerX, game.screenHeight
                              - game.scaleY(185));
         LeagueGame.soundPlayer.stop();
         LeagueGame.soundPlayer.play(3, 1);
      }

      // The badges are mirrored about the centre of the pitch. With sideSign 1, home sits at
      // centerY + scaleY(192) - 8 and away at centerY - scaleY(192) - 8. After the flip at
      // half-time the two swap.
      homeBadge.setPosition(4, game.centerY + game.scaleY(192) * sideSign
                                  - 8);
      // Each name label is placed next to its badge, using the badge's right value.
      homeNameLabel.setPosition(4 + homeBadge.right, homeBadge.y);
      awayBadge.setPosition(game.screenWidth - 4,
                               game.centerY - game.scaleY(192) * sideSign
                               - 8);
      awayNameLabel.setPosition(game.screenWidth - awayBadge.right - 4,
                                awayBadge.y);
      // Every phase ends the same way: a new action menu is pushed and listened to, and the score
      // is redrawn from goals.
      actionMenu.listener = this;
      menuStack.push(actionMenu);
      updateScore();
   }

   private void setScoreVisible(boolean state) {
      phaseLabel.setEnabled(state);
      homeNameLabel.setEnabled(state);
      awayNameLabel.setEnabled(state);
      scoreLabel.setEnabled(state);
   }

   /**
    * For example, goals vectors holding 2 and 1 entries give "2 - 1".
    */
   private void updateScore() {
      // The score is the number of entries in each side's goals vector.
      scoreLabel.layoutText(new StringBuffer(String.valueOf(goals[0].size())).append(" - ").append(goals[1].size()).toString());
   }

   private void openOptions() {
      optionsMenu =
         (Selector) ComponentFactory.createComponent(ComponentFactory.MATCH_OPTIONS_MENU);
      optionsMenu.listener = this;
      optionsMenu.setPosition(game.scaleX(300), 2);
      optionsPanel =
         game
            .createPanel(ComponentFactory.PLAIN_PANEL, 0, false);
      // The panel is as tall as the menu's rows plus 4. For example, a spanY of 40 with 3 items
      // gives 124.
      optionsPanel.setViewport(game.scaleX(600), ((GridMenu) optionsMenu.widget).spanY
                                                    * optionsMenu.count + 4);
      optionsPanel.setPadding(0, 0);
      optionsPanel.setTitle("Options");
      menuStack.addEntity(optionsMenu);
      optionsPanel.setCurrent(optionsMenu);
      menuStack.push(optionsMenu);
      // The options can lead to another screen, so the match state is marked to survive release().
      setRestoring(true);
   }

   /**
    * Plays the rest of the round and settles finances. The user's result is 2 if its team leads, 1
    * on a draw and 0 otherwise, and it is taken before the result is recorded.
    */
   private void simulateRound() {
      // For example, if the user is away and the score is 1-2, the first two tests fail and the
      // last branch sets 2. If the user is home and the score is 1-2, the result stays 0.
      int userResult = 0;

      if (goals[0].size() > goals[1].size()) {
         if (homeTeam.index == League.userTeamIndex) userResult = 2;
      } else if (goals[0].size() == goals[1].size()) {
         userResult = 1;
      } else if (awayTeam.index == League.userTeamIndex) userResult = 2;

      // The user's fixture is recorded first, using the goals built up over both halves.
      recordResults(homeTeam, awayTeam, goals);

      Vector[] fixtureGoals =
         {
            new Vector(), new Vector()
         };

      // The other fixtures run the full 90 in one go; the goal vectors are cleared and reused
      // for each.
      for (int i = 0; i < League.matchesPerRound; i++) {
         if (i != League.userFixtureIndex) {
            // Emptying the shared vectors keeps goals from the previous fixture out of this one.
            fixtureGoals[0].removeAllElements();
            fixtureGoals[1].removeAllElements();

            Team home = League.getCurrentHome(i);
            Team away = League.getCurrentAway(i);

            LeagueManager.simulateGoals(home, away, fixtureGoals, 90);
            recordResults(home, away, fixtureGoals);
         }
      }

      // Finances are settled only after every fixture of the round has been recorded.
      LeagueManager.processFinances(userResult);
   }

   /**
    * Stores each side's goals for the current round and updates the table: 3 points for a win, 1
    * point each for a draw. For example, a 2-2 draw gives each team 1 point, 1 draw, 2 goals for
    * and 2 goals against.
    */
   private void recordResults(Team home, Team away, Vector[] fixtureGoals) {
      int homeGoals = fixtureGoals[0].size();
      int awayGoals = fixtureGoals[1].size();

      // The slot for the current round is overwritten, so recording the same round twice keeps the
      // last score and adds its points again.
      home.roundResults[League.currentRound] = (byte) homeGoals;
      away.roundResults[League.currentRound] = (byte) awayGoals;

      if (homeGoals > awayGoals) {
         home.points += 3;
         home.wins++;
         away.losses++;
      } else if (homeGoals == awayGoals) {
         home.points++;
         away.points++;
         away.draws++;
         home.draws++;
      } else {
         away.points += 3;
         away.wins++;
         home.losses++;
      }

      home.goalsFor += homeGoals;
      home.goalsAgainst += awayGoals;
      away.goalsFor += awayGoals;
      away.goalsAgainst += homeGoals;
   }

   private void setRestoring(boolean state) {
      restoring = state;
   }
}
