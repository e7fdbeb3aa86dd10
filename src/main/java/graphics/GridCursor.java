/*
 * Moves the selected widget between the cells of a destination widget that is divided into columns
 * and rows. handleKey queues a ScrollTask on the list fetched from base.EventDispatcher.updatables
 * by queueId, and it changes column or row straight away. focusItem places selected directly from
 * an item index. release drops the list and the anchor.
 */
package graphics;

import base.Widget;
import core.EntityList;
import game.screen.InputHandler;
import game.screen.Listener;
import game.screen.ScrollTask;
import game.screen.SequenceAnimator;

/**
 * Moves selected over a grid whose cells split the destination evenly into columns and rows.
 */
public class GridCursor extends SelectableList {

	public int columns, rows;
	public int cellWidth, cellHeight;

	public int column, row;
	public int step = 3;

	private EntityList eventQueue;
	private int originX, originY;

	Widget anchor;

	public GridCursor (int destX, int destY, byte queueId, InputHandler source, Widget destination, int columns, int rows) {
		originX = destX;
		originY = destY;
		eventQueue = (EntityList)base.EventDispatcher.updatables.elementAt(queueId);

		this.columns = columns;
		this.rows = rows;
		// This is integer division, so a destination 100 wide with 3 columns gives cells 33 wide
		// and leaves 1 pixel unused.
		cellWidth = destination.right / columns;
		cellHeight = destination.bottom / rows;
		anchor = destination;

		setSelected((Widget)source);
		addChild(destination);
		setSize(destination.right, destination.bottom);
	}

	public void focusItem (int index) {
		// For example, index 5 with 3 columns lands on column 2, row 1, so x is 2 * cellWidth +
		// originX. Neither column nor row is updated here.
		super.selected.setPosition(index % columns * cellWidth + originX, index / columns * cellHeight + originY);
	}

	public void slideIn (Listener listener, int eventCode) {
		eventQueue.addEntity(new SequenceAnimator((byte) 0, (InputHandler)super.selected, listener, eventCode, SequenceAnimator.PATTERN_B, 1 << 0));
	}

	public boolean handleKey (Listener listener, int eventCode, byte key) {
		switch (key) {
		// Keys 0 to 3 move one cell left, right, up or down. At an edge nothing is queued and the
		// method returns false.
		case 0:
			if (column > 0) {
				eventQueue.addEntity(new ScrollTask((byte) 0, super.selected, listener, eventCode, -step, 0, cellWidth / step));
				column = column - 1;
				return true;
			}
			break;
		case 1:
			if (column < columns - 1) {
				eventQueue.addEntity(new ScrollTask((byte) 0, super.selected, listener, eventCode, step, 0, cellWidth / step));
				column = column + 1;
				return true;
			}
			break;
		case 2:
			if (row > 0) {
				eventQueue.addEntity(new ScrollTask((byte) 0, super.selected, listener, eventCode, 0, -step, cellHeight / step));
				row = row - 1;
				return true;
			}
			break;
		case 3:
			if (row < rows - 1) {
				eventQueue.addEntity(new ScrollTask((byte) 0, super.selected, listener, eventCode, 0, step, cellHeight / step));
				row = row + 1;
				return true;
			}
			break;
		}
		return false;
	}

	public void release () {
		eventQueue = null;
		anchor = null;
		super.release();
	}
}
