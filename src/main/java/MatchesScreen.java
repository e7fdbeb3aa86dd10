import game.screen.Checkable;
import game.screen.Item;
import game.screen.OptionMenu;
import game.screen.Listener;
import graphics.PagedGrid;
import core.Command;
import core.Entity;
import core.WidgetActor;

/**
 * Shows the fixtures of any round without changing the current one.
 */
public class MatchesScreen extends BaseScreen implements Listener
{
	OptionMenu leagueList;
	Item teamView;
	int selectedRound;
	
	public void deactivate()
	{
		super.deactivate();
		
		super.game.titleLabel.layoutText("Matches");
		
		// Browsing starts at the current round.
		selectedRound = League.currentRound;
		
		leagueList = super.game.createPanel((byte) 28, LeagueGame.defaultPrice, true);
		
		leagueList.listener = this;
		leagueList.setPadding(1, 1);
		leagueList.setTitle("Premier division");
		
		showRoundFixtures(selectedRound);
		
		menuStack.addEntity ((Entity) leagueList);
		menuStack.push (leagueList);
	}
	
	public void onEvent(Object source, int option)
	{
		if (source == leagueList)
		{
			switch (option)
			{
				case 0:
					menuStack.pop (teamView);
					menuStack.pop (leagueList);
					// Closing sends the command of the item that opened this screen.
					sendCommand(((Command) game.previous).code);
					break;
				case 1:
					// Next wraps from the last round to round 0; previous wraps the other way.
					if (selectedRound < League.matchCount - 1)
					{
						selectedRound++;
					}
					else
					{
						selectedRound = 0;
					}
				
					showRoundFixtures(selectedRound);
					break;
				case 2:
					if (selectedRound > 0)
					{
						selectedRound--;
					}
					else
					{
						selectedRound = League.matchCount - 1;
					}
					
					showRoundFixtures(selectedRound);
					break;
			}
		}
	}
	
	private void showRoundFixtures(int roundIndex)
	{
		byte current = League.currentRound;
		
		// temporarily switch rounds so the fixtures view is built for the selected one
		League.setCurrentRound(roundIndex);
		
		// The old view is removed before the new one is added.
		if (teamView != null)
		{
			menuStack.pop (teamView);
		}
		
		teamView = (Item) ComponentFactory.createComponent((byte) 40);
		
		menuStack.addEntity((Entity) teamView);
		leagueList.setCurrent(teamView);
		
		((Checkable) ((PagedGrid) ((WidgetActor) teamView).widget).getItem(League.userFixtureIndex)).setFocused(false);
		
		// Anything thrown above would leave the selected round active.
		League.setCurrentRound (current);
	}
	
	public void release()
	{
		leagueList = null;
		teamView = null;
		
		super.release();
	}
}
