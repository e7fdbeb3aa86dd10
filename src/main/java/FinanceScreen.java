/*
 * Turns a pick in the finance selector into a command code: indices 0 to 4 map to commands 12, 13,
 * 14, 15 and 2. The index is kept in choice, so the selector that deactivate rebuilds reopens on
 * the last pick.
 */
import game.screen.Listener;
import game.screen.Selector;

public class FinanceScreen extends BaseScreen implements Listener
{
	Selector choiceList;
	int choice;
	
	public void deactivate()
	{
		super.deactivate();
	
		super.game.titleLabel.layoutText("Finance");
	
		choiceList = super.game.createSelector(ComponentFactory.FINANCE_MENU);
		
		choiceList.listener = this;
	
		choiceList.setPosition(super.game.centerX, super.game.scaleY(295));
		// Restores the last pick, because choice outlives each selector built here.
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
					sendCommand ((byte) 12);
					break;
				case 1:
					sendCommand ((byte) 13);
					break;
				case 2:
					sendCommand ((byte) 14);
					break;
				case 3:
					sendCommand ((byte) 15);
					break;
				case 4:
					sendCommand ((byte) 2);
					// Reset so the selector reopens on its first entry after leaving through
					// command 2.
					choice = 0;
					break;
			}
			
			// Popped after every pick, including an index outside 0..4, which sends no command.
			menuStack.pop(choiceList);
		}
	}
	
	public void release()
	{
		choiceList = null;
		
		super.release();
	}
}
