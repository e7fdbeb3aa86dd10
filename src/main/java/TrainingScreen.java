/*
 * Lets the user adjust the four training values of their team on a slider editor and save them.
 * deactivate() loads the team's current values into the first four items. onEvent() trims the
 * other sliders whenever a change pushes the total above 100, and choosing the fifth item writes
 * the values back and returns to the screen named by the previous command.
 */
import game.screen.Actionable;
import game.screen.Listener;
import game.screen.ProgressBar;

public class TrainingScreen extends BaseScreen implements Listener {
   ProgressBar trainingMenu;

   public void deactivate() {
      super.deactivate();
      game.titleLabel.layoutText("Training");
      trainingMenu =
         (ProgressBar) game.createSelector(ComponentFactory.TRAINING_EDITOR);
      trainingMenu.listener = this;
      trainingMenu.setPosition(game.centerX, game.scaleY(288));
      menuStack.push(trainingMenu);

      for (int i = 0; i < 4; i++) {
         ((Actionable) trainingMenu.getItem(i)).setIndex(League.teams[League.userTeamIndex].training[i]);
      }
   }

   public void onEvent(Object source, int action) {
      if (source == trainingMenu) {
         // Action 0 is a selection. Any other action is treated as a slider change.
         if (action == 0) {
            switch (trainingMenu.index) {
            // Item 4 is the confirm entry. It writes the sliders back and returns to the screen
            // named by the previous command.
            case 4:

               for (int i = 0; i < 4; i++) {
                  League.teams[League.userTeamIndex].training[i] =
                     (byte) ((Actionable) trainingMenu.getItem(i)).getIndex();
               }

               menuStack.pop(trainingMenu);
               sendCommand(game.previous.code);
            }
         } else {
            // keep the total at 100 by taking the excess from the other skills
            int totalSkills = -100;
            // The count starts at -1 so that, with the changed slider above zero, it ends as the
            // number of other sliders above zero.
            int usedSkills = -1;

            for (int i = 0; i < 4; i++) {
               int skills = ((Actionable) trainingMenu.getItem(i)).getIndex();

               if (skills > 0) {
                  usedSkills++;
               }

               totalSkills += skills;
            }

            if (totalSkills > 0) {
               // This is ceiling division. For example, with values 40, 30, 30, 0 and slider 0
               // raised to 50, the excess is 10 over 2 sliders, giving 5 each and ending at 50,
               // 25, 25, 0.
               int toRemove = (totalSkills + usedSkills - 1) / usedSkills;
               int delta = 0;

               for (int i = 0; i < 4; i++) {
                  if (i != trainingMenu.index) {
                     Actionable otherSkill =
                        (Actionable) trainingMenu.getItem(i);

                     if (otherSkill.getIndex() > 0) {
                        int newIndex = otherSkill.getIndex() - toRemove
                                       - delta;

                        // A slider that would go negative is set to 0, and its shortfall is
                        // carried to the next one. For example, with values 80, 2, 18, 0 and
                        // slider 0 raised to 90, slider 1 drops to 0 and carries 3, so slider 2
                        // becomes 18 - 5 - 3 = 10.
                        if (newIndex >= 0) {
                           otherSkill.setIndex(newIndex);
                           delta = 0;
                        } else {
                           otherSkill.setIndex(0);
                           delta = -newIndex;
                        }
                     }
                  }
               }

               // Any shortfall left after the last slider is taken back from the slider the user
               // changed.
               if (delta > 0) {
                  Actionable modSkill =
                     (Actionable) trainingMenu.getItem(trainingMenu.index);

                  modSkill.setIndex(modSkill.getIndex() - delta);
               }
            }
         }
      }
   }

   public void release() {
      trainingMenu = null;
      super.release();
   }
}
