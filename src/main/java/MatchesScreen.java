/*
 * Browses fixtures round by round in a panel. deactivate starts at the league's current round.
 * Options 1 and 2 step the selected round forward or back, wrapping through 0..matchCount - 1, and
 * rebuild the table each time. Option 0 pops both the table and the panel and sends the previous
 * command code.
 */
import game.screen.Checkable;
import game.screen.Item;
import game.screen.OptionMenu;
import game.screen.Listener;
import graphics.PagedGrid;

public class MatchesScreen extends BaseScreen implements Listener
{
	OptionMenu fixturesPanel;
	Item fixturesTable;
	int selectedRound;
	
	public void deactivate()
	{
		super.deactivate();
		
		super.game.titleLabel.layoutText("Matches");
		
		// Browsing always restarts at the live round, not the round viewed last.
		selectedRound = League.currentRound;
		
		fixturesPanel = super.game.createPanel(ComponentFactory.BROWSE_PANEL, LeagueGame.panelTop, true);
		
		fixturesPanel.listener = this;
		fixturesPanel.setPadding(1, 1);
		fixturesPanel.setTitle("Premier division");
		
		showRoundFixtures(selectedRound);
		
		menuStack.addEntity (fixturesPanel);
		menuStack.push (fixturesPanel);
	}
	
	public void onEvent(Object source, int option)
	{
		if (source == fixturesPanel)
		{
			switch (option)
			{
				case 0:
					menuStack.pop (fixturesTable);
					menuStack.pop (fixturesPanel);
					sendCommand(game.previous.code);
					break;
				case 1:
					// Wraps forward: with matchCount 38, stepping from 37 goes to 0.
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
						// Wraps backward: from 0 the selection goes to matchCount - 1.
						selectedRound = League.matchCount - 1;
					}
					
					showRoundFixtures(selectedRound);
					break;
			}
		}
	}
	
	private void showRoundFixtures(int roundIndex)
	{
		// Saved so the live round can be put back once the table is built.
		byte current = League.currentRound;
		
		// temporarily switch rounds so the fixtures view is built for the selected one
		League.setCurrentRound(roundIndex);
		
		if (fixturesTable != null)
		{
			// The previous table is popped before a new one replaces it as the panel's current
			// component.
			menuStack.pop (fixturesTable);
		}
		
		fixturesTable = (Item) ComponentFactory.createComponent(ComponentFactory.ROUND_RESULTS_TABLE);
		
		menuStack.addEntity(fixturesTable);
		fixturesPanel.setCurrent(fixturesTable);
		
		((Checkable) ((PagedGrid) fixturesTable.widget).getItem(League.userFixtureIndex)).setFocused(false);
		
		// Puts the live round back, so the switch lasts only while the table is built.
		League.setCurrentRound (current);
	}
	
	public void release()
	{
		fixturesPanel = null;
		fixturesTable = null;
		
		super.release();
	}
}
