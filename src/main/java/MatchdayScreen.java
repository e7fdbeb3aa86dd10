import java.util.Vector;

import base.ResourceManager;
import core.Command;
import core.Entity;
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

/**
 * Match day in phases. Phase 0 plays the first 45, phase 2 plays the second 45 and the rest of the
 * round, and phase 4 shows the result.
 */
public class MatchdayScreen extends BaseScreen implements Listener {
   byte phase = 0;

   ImageSprite headerLabel;

   WrappedText teamBadge;

   WrappedText homeNameLabel;

   WrappedText awayNameLabel;

   WrappedText scoreLabel;

   FrameSprite homeSelector;

   FrameSprite awaySelector;

   Selector actionMenu;

   Selector substitutionMenu;

   OptionMenu optionsPanel;

   OptionMenu warningPanel;

   OptionMenu resultsPanel;

   Team homeTeam;

   Team awayTeam;

   /**
    * Set while leaving for the options, formation or substitution screens, so coming back keeps
    * the phase, teams, score and side.
    */
   boolean restoring;

   Vector[] matchResults;

   int substitutionsUsed = 0;

   int sideSign;

   public void deactivate() {
      super.deactivate();
      game.headerSprite.setEnabled(false);
      game.titleLabel.setEnabled(false);
      game.ticker.setEnabled(false);

      // Only a fresh match resets phase, goals, substitutions and teams; a return from a
      // sub-screen keeps them.
      if (!restoring) {
         phase = 0;
         matchResults = new Vector[] {
                           new Vector(), new Vector()
                        };
         substitutionsUsed = 0;
         homeTeam = League.getUserMatchHome();
         awayTeam = League.getUserMatchAway();
      }

      headerLabel =
         (ImageSprite) ComponentFactory.createComponent((byte) 4);
      headerLabel.setVisible(true);
      headerLabel.alignType = 3;
      headerLabel.setPosition(game.centerX, game.centerY - 8);
      teamBadge = new WrappedText(LeagueGame.fontNormal);
      teamBadge.alignType = 17;
      teamBadge.setPosition(game.centerX, game.scaleY(10));
      scoreLabel = new WrappedText(LeagueGame.fontNormal);
      scoreLabel.alignType = 3;
      scoreLabel.setPosition(game.centerX, game.centerY - 8);
      homeSelector =
         (FrameSprite) ComponentFactory.createComponent((byte) 3);
      homeSelector.play(homeTeam.index);
      homeSelector.alignType = 6;
      awaySelector =
         (FrameSprite) ComponentFactory.createComponent((byte) 3);
      awaySelector.play(awayTeam.index);
      awaySelector.alignType = 10;
      homeNameLabel = new WrappedText(LeagueGame.fontNormal, homeTeam.name);
      homeNameLabel.alignType = 6;
      awayNameLabel = new WrappedText(LeagueGame.fontNormal, awayTeam.name);
      awayNameLabel.alignType = 10;
      game.overlayLayer.addChild(headerLabel);
      game.overlayLayer.addChild(teamBadge);
      game.overlayLayer.addChild(scoreLabel);
      game.overlayLayer.addChild(homeSelector);
      game.overlayLayer.addChild(awaySelector);
      game.overlayLayer.addChild(homeNameLabel);
      game.overlayLayer.addChild(awayNameLabel);

      if (!restoring) {
         // randomly -1 or 1: which side the home team is drawn on
         sideSign = (LeagueGame.random.nextInt() & 2) - 1;
      } else {
         // Cleared on entry, so the next entry starts a new match unless openOptions sets it
         // again.
         setRestoring(false);
      }

      // Returning from command code 6 (the code used to reach substitutions) adds the
      // substitutions just made to this match's count.
      if (((Command) game.previous).code == 6) {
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
               LeagueManager.runRound();
               // First half: 45 passed for the user's match, against 90 for other fixtures in
               // simulateRound.
               LeagueManager.generateTransfers(homeTeam, awayTeam, matchResults, 45);
               phase = 2;
               showPhase();
               break;
            case 1:
               sendCommand((byte) 2);
               break;
            }
            break;
         case 2:
            switch (selector.index) {
            case 0:
               menuStack.pop(selector);
               // Sides swap at half time; showPhase repositions both teams from sideSign.
               sideSign = -sideSign;
               LeagueManager.generateTransfers(homeTeam, awayTeam, matchResults, 45);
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
               resultsPanel =
                  (OptionMenu) game
                     .createPanel((byte) 26, 0, false);
               resultsPanel.listener = this;
               resultsPanel.setPadding(1, 1);
               resultsPanel.setTitle("Results");

               Item matchLabel =
                  (Item) ComponentFactory.createComponent((byte) 40);

               ((Checkable) ((PagedGrid) matchLabel.widget).getItem(League.userFixtureIndex)).setFocused(false);
               resultsPanel.setCurrent(matchLabel);
               menuStack.addEntity((Entity) resultsPanel);
               menuStack.push(resultsPanel);
               break;
            case 1:
               League.sortStandings();

               // Advances the round unless this was the last one. At season end it queues a final
               // news item and pauses the game instead.
               if (League.currentRound < League.matchCount - 1) {
                  League.setCurrentRound(League.currentRound + 1);
               } else {
                  Team userTeam = League.teams[League.userTeamIndex];
                  String theText = "  CONTRATULATIONS !!!";

                  // finalPosition is zero-based and targetPosition one-based. A target of 3 is met
                  // by finalPosition 0 to 2, and the message shows finalPosition + 1.
                  if (userTeam.finalPosition > userTeam.targetPosition - 1) {
                     theText = "  TRY AGAIN.";
                  }

                  LeagueGame.loader.addElement(new NewsItem((byte) 0, League.currentRound, "LEAGUE IS OVER !!!", TextFormat.format("  SEASON IS OVER.\n" + "\n" + "  YOUR GOAL WAS TO GET THE\n" + "a POSTION, AND YOU PLACE THE\n" + "POSITION NUMBER b.\n" + "\n" + "c\n" + "\n" + "  WE LOOK FORWARD TO SEE \n" + "YOU AGAIN IN NEXT SEASON!", new Object[] {
                                                   new Integer(userTeam.targetPosition),
                                                   new Integer(userTeam.finalPosition + 1),
                                                   theText
                                                })));
                  LeagueGame.paused = true;
               }

               menuStack.pop(selector);
               sendCommand((byte) 2);
            }
         }
      } else if (source == substitutionMenu) {
         switch (substitutionMenu.index) {
         case 0:
            menuStack.pop(actionMenu);
            sendCommand((byte) 10);
            break;
         case 1:
            // League.minSquadSize is used as the substitution cap. The remaining number goes to
            // FormationScreen, e.g. a cap of 3 with 1 used allows 2.
            if (substitutionsUsed < League.minSquadSize) {
               FormationScreen.maxSubstitutions = (byte) (League.minSquadSize - substitutionsUsed);
               menuStack.pop(actionMenu);
               sendCommand((byte) 6);
            } else {
               warningPanel =
                  (OptionMenu) game
                     .createPanel((byte) 25, 0, false);
               warningPanel.listener = this;
               warningPanel.addComponent(new WrappedText(LeagueGame.fontTitle, "YOU HAVE ALREADY MADE\n" + "THE MAXIMUM NUMBER\n" + "OF SUBTITUTIONS ALLOWED."));
               menuStack.addEntity((Entity) warningPanel);
               menuStack.push(warningPanel);
            }
            break;
         case 2:
            // Leaving the options without a choice clears the restoring flag set by openOptions.
            setRestoring(false);
            break;
         }

         // After any choice the options panel and its selector are removed from the menu stack and
         // overlay.
         menuStack.pop(substitutionMenu);
         menuStack.pop(optionsPanel);
         game.overlayLayer.removeChild(optionsPanel.widget);
         optionsPanel = null;
         substitutionMenu = null;
      } else if (source == warningPanel) {
         menuStack.pop(warningPanel);
         game.overlayLayer.removeChild(warningPanel.widget);
         warningPanel = null;
         setRestoring(false);
      } else if (source == resultsPanel) {
         menuStack.pop(resultsPanel);
         game.overlayLayer.removeChild(resultsPanel.widget);
         resultsPanel = null;
      }
   }

   public void release() {
      actionMenu = null;
      substitutionMenu = null;
      optionsPanel = null;
      warningPanel = null;
      resultsPanel = null;
      headerLabel = null;
      teamBadge = null;
      homeNameLabel = null;
      awayNameLabel = null;
      scoreLabel = null;
      homeSelector = null;
      awaySelector = null;

      // Teams and goals survive a release while restoring, so the match resumes after the
      // sub-screen.
      if (!restoring) {
         homeTeam = null;
         awayTeam = null;
         matchResults = null;
      }

      game.headerSprite.setEnabled(true);
      game.titleLabel.setEnabled(true);
      game.ticker.setEnabled(true);
      ResourceManager.releaseImage(15);
      super.release();
   }

   private void showPhase() {
      switch (phase) {
      case 0:
         teamBadge.layoutText(Positions.PHASE_NAMES[0]);
         scoreLabel.setEnabled(false);
         actionMenu =
            (Selector) game
               .createSelector((byte) 18);
         actionMenu.setPosition(game.centerX, game.screenHeight
                              - game.scaleY(185));
         LeagueGame.soundPlayer.stop();
         LeagueGame.soundPlayer.play(2, 1);
         break;
      case 2:
         teamBadge.layoutText(Positions.PHASE_NAMES[1]);
         setScoreVisible(true);
         actionMenu =
            (Selector) game
               .createSelector((byte) 20);
         actionMenu.setPosition(game.centerX, game.screenHeight
                              - game.scaleY(185));
         LeagueGame.soundPlayer.stop();
         LeagueGame.soundPlayer.play(3, 1);
         break;
      case 4:
         teamBadge.layoutText(Positions.PHASE_NAMES[2]);
         setScoreVisible(true);
         actionMenu =
            (Selector) game
               .createSelector((byte) 21);
         actionMenu.setPosition(game.centerX, game.screenHeight
                              - game.scaleY(185));
         LeagueGame.soundPlayer.stop();
         LeagueGame.soundPlayer.play(3, 1);
      }

      // sideSign +1 draws the home team below centre and the away team above; -1 mirrors this.
      homeSelector.setPosition(4, game.centerY + game.scaleY(192) * sideSign
                                  - 8);
      homeNameLabel.setPosition(4 + homeSelector.right, homeSelector.y);
      awaySelector.setPosition(game.screenWidth - 4,
                               game.centerY - game.scaleY(192) * sideSign
                               - 8);
      awayNameLabel.setPosition(game.screenWidth - awaySelector.right - 4,
                                awaySelector.y);
      actionMenu.listener = this;
      menuStack.push(actionMenu);
      updateScore();
   }

   private void setScoreVisible(boolean state) {
      teamBadge.setEnabled(state);
      homeNameLabel.setEnabled(state);
      awayNameLabel.setEnabled(state);
      scoreLabel.setEnabled(state);
   }

   private void updateScore() {
      // The score is the number of entries in each side's result vector.
      scoreLabel.layoutText(new StringBuffer(String.valueOf(matchResults[0].size())).append(" - ").append(matchResults[1].size()).toString());
   }

   private void openOptions() {
      substitutionMenu =
         (Selector) ComponentFactory.createComponent((byte) 22);
      substitutionMenu.listener = this;
      substitutionMenu.setPosition(game.scaleX(300), 2);
      optionsPanel =
         (OptionMenu) game
            .createPanel((byte) 24, 0, false);
      optionsPanel.setPosition(game.scaleX(600), ((GridMenu) substitutionMenu.widget).spanY
                                                    * substitutionMenu.count + 4);
      optionsPanel.setPadding(0, 0);
      optionsPanel.setTitle("Options");
      menuStack.addEntity((Entity) substitutionMenu);
      optionsPanel.setCurrent(substitutionMenu);
      menuStack.push(substitutionMenu);
      // Marks the match as restoring so leaving for formation or substitutions keeps its state.
      setRestoring(true);
   }

   /**
    * Plays the rest of the round and settles finances. The bonus is 2 if the user's team leads, 1
    * on a draw and 0 otherwise, and it is taken before the result is recorded.
    */
   private void simulateRound() {
      int tacticBonus = 0;

      if (matchResults[0].size() > matchResults[1].size()) {
         if (homeTeam.index == League.userTeamIndex) tacticBonus = 2;
      } else if (matchResults[0].size() == matchResults[1].size()) {
         tacticBonus = 1;
      } else if (awayTeam.index == League.userTeamIndex) tacticBonus = 2;

      recordResults(homeTeam, awayTeam, matchResults);

      Vector[] outcomes =
         {
            new Vector(), new Vector()
         };

      // The other fixtures run the full 90 in one go; the outcome vectors are cleared and reused
      // for each.
      for (int i = 0; i < League.matchesPerRound; i++) {
         if (i != League.userFixtureIndex) {
            outcomes[0].removeAllElements();
            outcomes[1].removeAllElements();

            Team home = League.getCurrentHome(i);
            Team away = League.getCurrentAway(i);

            LeagueManager.generateTransfers(home, away, outcomes, 90);
            recordResults(home, away, outcomes);
         }
      }

      LeagueManager.processFinances(tacticBonus);
   }

   /**
    * Scores a win 3 points and a draw 1 each. Goals are stored per round as bytes in roundResults.
    */
   private void recordResults(Team home, Team away, Vector[] outcomes) {
      int homeGoals = outcomes[0].size();
      int awayGoals = outcomes[1].size();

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
