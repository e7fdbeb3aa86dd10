import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class midlet extends MIDlet
{
	Display display;
	LeagueGame game;
	
	/**
	 * Forwards the system pause to the game.
	 */
	protected void pauseApp()
	{
		if (game != null)
		{
			game.pause();
		}
	}
	
	protected void startApp() throws MIDletStateChangeException
	{
		display = Display.getDisplay(this);
		Displayable displayable = display.getCurrent();
		
		// The display is empty only on the first start, which creates the game. Later starts with
		// the game showing resume it.
		if (displayable == null)
		{
			game = new LeagueGame(this);

			display.setCurrent(game);
			game.start();
		}
		else if (displayable == game)
		{
			game.resume();
		}
	}
	
	protected void destroyApp(boolean unconditional)
	{
		if (game != null)
		{
			game.stop();
		}
	}
	
	public void exitGame()
	{
		// Notifies the platform after the game has been asked to finish.
		destroyApp(false);
		notifyDestroyed();
	}
}
