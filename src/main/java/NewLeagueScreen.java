/*
 * Runs new-league setup in two steps on one screen: an on-screen keyboard builds the manager name,
 * then a team chooser picks the user's team. Choosing a team writes userTeamIndex, previousBalance
 * and managerName into League. It then posts a start-of-league news item whose goal line depends
 * on targetPosition, finds the user's round-0 fixture and sends a command. overlayLayer is cleared
 * between and after the steps, so no label stays behind.
 */
import game.screen.GridSelector;
import game.screen.Listener;
import game.screen.OptionMenu;
import game.screen.TextFormat;
import graphics.WrappedText;

public class NewLeagueScreen extends BaseScreen implements Listener {
  OptionMenu nameInput;
  OptionMenu chooseTeamDialog;
  GridSelector keyboard,teamList;
  WrappedText nameLabel,teamLabel;
  String managerName;

  /**
   * Acts as setup: it resets the name and opens the keyboard with an empty label below it.
   */
  public void deactivate() {
    super.deactivate();
    game.titleLabel.layoutText("New League");

    managerName = "";
    game.teamBadge.setEnabled(false);
    nameInput = game.createPanel(ComponentFactory.PLAIN_PANEL,game.scaleY(30),true);
    nameInput.setViewport(111,60);
    nameInput.setPadding(1, 0);
    nameInput.setTitle("Insert your name");

    keyboard = (GridSelector)ComponentFactory.createComponent(ComponentFactory.ALPHABET_KEYBOARD);
    keyboard.listener = this;
    menuStack.addEntity(keyboard);
    nameInput.setCurrent(keyboard);
    menuStack.push(keyboard);

    nameLabel = new WrappedText(LeagueGame.bigFont,managerName);
    game.overlayLayer.addChild(nameLabel);
    nameLabel.setPosition(game.centerX,game.screenHeight-4);
    nameLabel.alignType = 33;
  }


  public void onEvent(Object source, int id) {
    if(source==keyboard) {
      // Only id 1 changes the name; other ids from the keyboard are ignored.
      if(id==1) {
        switch(keyboard.index) {
        case 26: // backspace
          if(managerName.length()>0)
            managerName = managerName.substring(0,managerName.length()-1);
          break;
        case 27: // choose team button
          // Pressing the choose-team key keeps the name as typed, even when it is empty.
          menuStack.pop(keyboard);
          game.overlayLayer.clearChildren();

          chooseTeamDialog = game.createPanel(ComponentFactory.PLAIN_PANEL,game.scaleY(30),true);
          chooseTeamDialog.setViewport(96,48);
          chooseTeamDialog.setPadding(3, 3);
          chooseTeamDialog.setTitle("Choose your team");

          teamList = (GridSelector)ComponentFactory.createComponent(ComponentFactory.TEAM_CHOOSER);
          teamList.listener = this;
          menuStack.addEntity(teamList);
          chooseTeamDialog.setCurrent(teamList);
          menuStack.push(teamList);

          // The label starts on team 0's name; case 0 below changes it whenever the chooser
          // reports id 0.
          teamLabel = new WrappedText(LeagueGame.bigFont,League.teams[0].name);
          game.overlayLayer.addChild(teamLabel);
          teamLabel.setPosition(game.centerX,game.screenHeight-4);
          teamLabel.alignType = 33;
          // Returns so nameLabel is not laid out again after the overlay was cleared.
          return;
        // Keys 0 to 25 add a letter: index 2 adds 'C' as the first character and 'c' after that,
        // and input stops at 10 characters.
        default:
          // first letter upper case, the rest lower case
          if(managerName.length()<10)
            managerName += (char) ((managerName.length()==0?'A':'a')+keyboard.index);
        }
        nameLabel.layoutText(managerName);
      } // end if
    } else if(source==teamList) {
      switch(id) {
      case 0:
        teamLabel.layoutText(League.teams[teamList.index].name);
        break;
      case 1:
        League.userTeamIndex = (byte) teamList.index;
        // Keeps the chosen team's starting balance.
        League.previousBalance = League.teams[League.userTeamIndex].balance;
        League.managerName = managerName;

        menuStack.pop(teamList);
        game.overlayLayer.clearChildren();
        Team team = League.teams[League.userTeamIndex];
        String goalText = "TO WIN THE LEAGUE";

        // the goal depends on the team's target position
        if(team.targetPosition>1) {
          // targetPosition 1 or lower keeps the win text, 2 to 8 gives this text and above 8 the
          // permanence text; for example 5 keeps this line.
          goalText = "TO REACH AT LEAST THE\nPOSITION 6 OF THE TABLE";
          if(team.targetPosition>8)
            goalText = "TO KEEP PERMANENCE";
        }

        // The news item is type 0 and tagged with the current round, and its text names the chosen
        // team and goal.
        LeagueGame.news.addNews(new NewsItem((byte) 0,League.currentRound, "LEAGUE STARTS !!!",
        TextFormat.format("YEAR 2010. FIFA HAS ORGANI-\nZED THE WORLD SOCCER LEAGUE,\nA LEAGUE BETWEEN THE TOP 16\nTEAMS WORLDWIDE. YOU HAVE\nBEEN CHOSEN AS THE a\nTEAM MANAGER. YOUR GOAL IS\nb.\n\nGOOD LUCK!!!",
        new Object[]{team.name, goalText})), true);

        // Must follow setting userTeamIndex, since it searches round 0 for that team's fixture.
        League.setCurrentRound(0);
        sendCommand((byte) 2);
        break;
      default:
        break;
      }
    }
  }


  /**
   * Drops every reference; the chosen team and name already live in League.
   */
  public void release() {
    nameInput = chooseTeamDialog = null;
    keyboard = teamList = null;
    nameLabel = teamLabel = null;
    managerName = null;
    super.release();
  }
}
