/*
 * Builds a closable panel titled with the division and places the standings table in it, then
 * pushes the panel onto the menu stack; a close event pops both and returns to the previous
 * screen.
 */
import game.screen.Item;
import game.screen.Listener;
import game.screen.OptionMenu;

/**
 * Shows the league standings; closing returns to the screen that opened it.
 */
public class TableScreen extends BaseScreen implements Listener
{
	OptionMenu tablePanel;
	Item standings;
	
	public void deactivate()
	{
		super.deactivate();
		
		super.game.titleLabel.layoutText(Positions.TABLE);
		
		tablePanel = super.game.createPanel(ComponentFactory.CLOSE_PANEL, LeagueGame.panelTop, true);
		
		tablePanel.listener = this;
		tablePanel.setPadding(1, 1);
		tablePanel.setTitle(Positions.PREMIER_DIVISION);
		
		standings = (Item) ComponentFactory.createComponent(ComponentFactory.STANDINGS_TABLE);
		
		// The table is registered before the panel and taken off before it, so both leave the
		// stack when the panel closes.
		menuStack.addEntity(standings);
		tablePanel.setCurrent(standings);
		menuStack.addEntity(tablePanel);
		menuStack.push(tablePanel);
	}
	
	public void onEvent(Object source, int option)
	{
		if (source == tablePanel)
		{
			menuStack.pop(standings);
			menuStack.pop(tablePanel);
			sendCommand(game.previous.code);
		}
	}
	
	public void release()
	{
		tablePanel = null;
		standings = null;
		
		super.release();
	}
}
