/*
 * Widget contract for stepping a value forward or back, with queries for whether either step is
 * possible.
 */
package game.screen;

public interface Actionable {
    public void setIndex(int index);
    public int getIndex();
    public void moveNext();
    public void movePrev();
    public boolean hasNext();
    public boolean hasPrev();
}
