/*
 * Maps picks in the team selector to commands: 0 to 6, 1 to 9, 2 to 10 and 3 to 2. The pick is
 * kept in choice, so the selector that deactivate rebuilds reopens on it.
 */
import game.screen.Listener;
import game.screen.Selector;

public class TeamScreen extends BaseScreen implements Listener
{
	Selector choiceList;
	int choice;
	
	public void deactivate()
	{
		super.deactivate();
	
		super.game.titleLabel.layoutText("Team");
	
		choiceList = super.game.createSelector(ComponentFactory.TEAM_MENU);
		
		choiceList.listener = this;
	
		choiceList.setPosition(super.game.centerX, super.game.scaleY(340));
		// Restores the previous pick, because choice outlives the selector.
		choiceList.index = choice;
		
		menuStack.push(choiceList);
	}
	
	public void onEvent(Object source, int option)
	{
		if (source == choiceList)
		{
			choice = choiceList.index;
			
			switch (choice)
			{
				case 0:
					// Cleared so that command 6 opened from this menu always starts with no
					// substitution limit.
					FormationScreen.maxSubstitutions = 0;
					sendCommand ((byte) 6);
					break;
				case 1:
					sendCommand ((byte) 9);
					break;
				case 2:
					sendCommand ((byte) 10);
					break;
				case 3:
					sendCommand ((byte) 2);
					// Reset so the menu reopens on its first entry after leaving through command
					// 2.
					choice = 0;
					break;
			}
			
			// Popped after every pick; an index outside 0..3 sends nothing.
			menuStack.pop(choiceList);
		}
	}
	
	public void release()
	{
		choiceList = null;
		
		super.release();
	}
}
