/**
 * Holds one news entry; the text is stored upper-cased when it is constructed.
 */
public class NewsItem {
  public byte type, round;
  public String title,text;

  public NewsItem(byte type, byte round, String title, String text) {
    this.type = type;
    this.round = round;
    this.title = title;
    this.text = text.toUpperCase();
  }
}
