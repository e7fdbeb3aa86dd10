/*
 * Runs the round hub: a selector whose entries 0 to 6 send commands 3, 4, 5, 7, 8, 11 and 16, and
 * whose entries 1 to 6 do nothing once gameOver is set. Entry 7 opens a save confirmation, or
 * after game over sends command 0 and clears the flag. Confirming serializes League into a byte
 * array, deletes the "WSM" record store and writes the bytes as its one new record. Any exception
 * during saving adds a news item and sends command 2.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import game.screen.Listener;
import game.screen.OptionMenu;
import game.screen.Selector;
import graphics.WrappedText;

public class RoundScreen extends BaseScreen implements Listener
{
	Selector roundMenu;
	OptionMenu saveDialog;
	int lastOption;
	
	public void deactivate()
	{
		super.deactivate();
		
		// currentRound is zero-based, so round index 0 is shown as Round 1.
		super.game.titleLabel.layoutText("Round " + (League.currentRound + 1));
		super.game.teamBadge.play(League.userTeamIndex);
		super.game.teamBadge.setEnabled (true);
		
		roundMenu = super.game.createSelector(ComponentFactory.ROUND_MENU);
		
		roundMenu.listener = this;
		roundMenu.setPosition(super.game.centerX, super.game.scaleY(230));
		// lastOption survives rebuilding, so the hub reopens on the entry picked last.
		roundMenu.index = lastOption;

		menuStack.push(roundMenu);

		LeagueGame.news.showLatest();

		// The music restarts only when the previous command code is 0 or 1.
		if (super.game.previous.code == 1 || super.game.previous.code == 0)
		{
			LeagueGame.soundPlayer.stop();
			LeagueGame.soundPlayer.play(1, 1);
		}
	}
	
	public void onEvent(Object source, int option)
	{
		if (source == roundMenu)
		{
			lastOption = roundMenu.index;
			
			switch (lastOption)
			{
				case 0: 
					menuStack.pop(roundMenu);
					sendCommand ((byte) 3);
					break;
				case 1:
					// With gameOver set, this entry leaves the menu pushed and sends nothing, so
					// only entries 0 and 7 still act.
					if (!LeagueGame.gameOver)
					{
						menuStack.pop(roundMenu);
						sendCommand ((byte) 4);
					}
					break;
				case 2:
					if (!LeagueGame.gameOver)
					{
						menuStack.pop(roundMenu);
						sendCommand ((byte) 5);
					}
					break;
				case 3:
					if (!LeagueGame.gameOver)
					{
						menuStack.pop(roundMenu);
						sendCommand ((byte) 7);
					}
					break;
				case 4:
					if (!LeagueGame.gameOver)
					{
						menuStack.pop(roundMenu);
						sendCommand ((byte) 8);
					}
					break;
				case 5:
					if (!LeagueGame.gameOver)
					{
						menuStack.pop(roundMenu);
						sendCommand ((byte) 11);
					}
					break;
				case 6:
					if (!LeagueGame.gameOver)
					{
						menuStack.pop(roundMenu);
						sendCommand ((byte) 16);
					}
					break;
				case 7:
					menuStack.pop(roundMenu);
					// Dropped because deactivate always creates a fresh selector.
					roundMenu = null;
					if (!LeagueGame.gameOver)
					{
						saveDialog = super.game.createPanel(ComponentFactory.CONFIRM_DIALOG, 0, false);
						saveDialog.listener = this;
						saveDialog.addComponent(new WrappedText (LeagueGame.smallFont, "PREVIOUS SAVED\nGAME WILL BE ERASED.\nSAVE GAME?"));
						menuStack.addEntity(saveDialog);
						menuStack.push(saveDialog);
					}
					else
					{
						// After game over, entry 7 sends command 0, returns the menu position to 0
						// and clears gameOver.
						sendCommand ((byte) 0);
						lastOption = 0;
						LeagueGame.gameOver = false;
					}
					break;
			}
		}
		else if (source == saveDialog)
		{
			// Only option 0 saves. Any other option closes the dialog, sends command 0 and returns
			// the menu position to 0.
			if (option == 0)
			{
				try
				{
					// The record is built before the old save is erased, so a failure here keeps it.
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					DataOutputStream dataStream = new DataOutputStream (stream);
					
					League.save(dataStream);
	
					byte[] buffer = stream.toByteArray();
					
					try
					{
						// The exception is swallowed so a missing store does not stop the save.
						// The delete leaves the new record as the store's only one.
						RecordStore.deleteRecordStore("WSM");
					}
					catch (Exception e)
					{
					}
					
					RecordStore store = RecordStore.openRecordStore("WSM", true);
					// The whole buffer becomes one record.
					store.addRecord(buffer, 0, buffer.length);
					stream.reset();
					stream.close();
					dataStream.close();
					store.closeRecordStore();
				}
				catch (Exception e)
				{
					// A failed save keeps the league in play: the round hub comes back and its news
					// tell of the failure.
					e.printStackTrace();
					LeagueGame.news.addNews(new NewsItem((byte) 0, League.currentRound, "SAVE FAILED", "THE GAME COULD NOT BE SAVED."), true);
					// The dialog is popped before command 2 is sent, and return skips the command
					// 0 path below.
					menuStack.pop(saveDialog);
					sendCommand ((byte) 2);
					return;
				}
			}
			
			menuStack.pop(saveDialog);
			sendCommand ((byte) 0);

			lastOption = 0;
		}
	}
	
	public void release()
	{
		roundMenu = null;
		saveDialog = null;
		
		super.release();
	}
}
