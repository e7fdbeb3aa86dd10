import java.util.Vector;

import graphics.WrappedText;
import game.screen.Listener;
import game.screen.OptionMenu;

/**
 * Queues news items in the Vector itself. showLatest() shows the newest one, and closing it removes
 * it and shows the next newest, so items appear last-in first-out.
 */
public class NewsScreen extends Vector implements Listener {
   LeagueGame owner;

   OptionMenu newsPanel;

   NewsItem currentNews;

   public NewsScreen(LeagueGame owner) {
      this.owner = owner;
   }

   public void clearNews() {
      removeAllElements();
   }

   /**
    * The active flag is not used here; items are only queued until showLatest().
    */
   public void addNews(NewsItem news, boolean active) {
      addElement(news);
   }

   public void showLatest() {
      if (size() > 0) showNews((NewsItem) lastElement());
   }

   public void showNews(NewsItem news) {
      currentNews = news;
      newsPanel =
         owner
            .createPanel(ComponentFactory.MESSAGE_DIALOG, 0, false);
      newsPanel.setPadding(3, 3);
      newsPanel.listener = this;
      newsPanel.setTitle("News");

      String text = news.text;

      if (news.title != "") {
         text = new StringBuffer(String.valueOf(news.title)).append("\n\n").append(text).toString();
      }

      newsPanel.addComponent(new WrappedText(LeagueGame.smallFont, text));
      LeagueGame.menuStack.addEntity(newsPanel);
      LeagueGame.menuStack.push(newsPanel);
   }

   public void onEvent(Object source, int action) {
      LeagueGame.menuStack.pop(newsPanel);
      owner.overlayLayer.removeChild(newsPanel.widget);

      // The item just closed is removed wherever it stands, so an item added meanwhile is shown
      // next and not dropped unseen.
      if (removeElement(currentNews)) {
         currentNews = null;
         showLatest();
      }
   }
}
