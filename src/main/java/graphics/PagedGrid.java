package graphics;

import javax.microedition.lcdui.Image;

import base.Node;
import game.screen.Controller;
import game.screen.Listener;
import game.screen.Pressable;
import game.screen.TextTable;

/**
 * Grid that scrolls a label row and a detail view together
 */
public class PagedGrid extends TileGrid implements Controller {

	Node labelView, detailView;
	int scrollX, scrollY;
	public int cellCount, cellSize, columns, pageIndex;

	public PagedGrid (TextTable textArea, Image layout, int rowCount, int startIndex, int fadeOffset, int fadeLength, byte alignment, int mainIndex, int detailIndex) {
		super(textArea, layout, rowCount, startIndex, fadeOffset, fadeLength, alignment);
		// mainIndex is used as the visible width and detailIndex as the visible detail height.
		this.cellCount = mainIndex;
		this.cellSize = detailIndex;
		// A startIndex of zero throws ArithmeticException. pageIndex starts at the last column.
		columns = detailIndex / startIndex;
		pageIndex = columns - 1;
	}

	/**
	 * Sets up the grid
	 */
	public void layout () {
		// Ceiling division: 100 cells with cellWidth 30 gives 99 / 30 + 1 = 4 tiles.
		buildFrame((cellCount - 1) / cellWidth + 1);
		labelView = buildTileRow(sumUnits);
		// The label row sits one cellHeight down, and the detail area sits two cellHeights down. The
		// total height is 2 * cellHeight + cellSize.
		labelView.setPosition(0, cellHeight);
		addChild(labelView);

		Node detailContainer = new Node();
		detailContainer.setPosition(0, cellHeight + cellHeight);
		detailContainer.setSize(cellCount, cellSize);
		detailView = buildGrid(this.sumUnits);
		detailContainer.addChild(detailView);
		addChild(detailContainer);
		setSize(cellCount, cellHeight + cellHeight + cellSize);
	}

	/**
	 * Moves the labels and detail views across the x and y axes
	 * @param newOffsetX horizontal scroll offset
	 * @param newOffsetY vertical scroll offset
	 */
	public void setOffset (int newOffsetX, int newOffsetY) {
		scrollX = newOffsetX;
		scrollY = newOffsetY;
		// Labels follow only horizontal scrolling, while the detail view follows both axes inside
		// its container.
		labelView.setPosition(-scrollX, cellHeight);
		detailView.setPosition(-scrollX, -scrollY);
	}

	public boolean moveFocus (Listener listener, int eventCode, byte direction, int previousIndex, int nextIndex) {
		((Pressable)getItem(previousIndex)).onRelease();
		((Pressable)getItem(nextIndex)).onPress();
		listener.onEvent(this, eventCode);

		switch (direction) {
		// Direction 2 lowers pageIndex and 3 raises it, kept within 0 to columns - 1.
		case 2:
			if (pageIndex > 0) {
				pageIndex--;
				return true;
			}
			break;
		case 3:
			if (pageIndex < columns - 1) {
				pageIndex++;
				return true;
			}
			break;
		}
		return false;
	}

	/**
	 * Scrolls the grid
	 * @param command indicates the direction of the scrolling
	 * @param listener who receives the scrolling event
	 * @param eventCode code passed to the listener
	 * @return true if scrolling occurred, false otherwise
	 */
	public boolean handleKey (byte command, Listener listener, int eventCode) {
		// Commands 0 to 3 scroll left, right, up and down by one column or row. The listener is
		// told only when scrolling happens.
		switch (command) {
		case 0:
			if (scrollX > 0) {
				setOffset(scrollX - cellWidth, scrollY);
				listener.onEvent(this, eventCode);
				return true;
			}
			break;
		case 1:
			// With totalWidth 300, cellCount 100 and cellWidth 50, scrollX stops at 200,
			// because 200 + 100 reaches 300.
			if (scrollX + cellCount < totalWidth) {
				setOffset(scrollX + cellWidth, scrollY);
				listener.onEvent(this, eventCode);
				return true;
			}
			break;
		case 2:
			if (scrollY > 0) {
				setOffset(scrollX, scrollY - cellHeight);
				listener.onEvent(this, eventCode);
				return true;
			}
			break;
		case 3:
			if (scrollY + cellSize < totalHeight) {
				setOffset(scrollX, scrollY + cellHeight);
				listener.onEvent(this, eventCode);
				return true;
			}
			break;
		}
		return false;
	}

	// Bit mask of the directions that can still be scrolled
	public byte update () {
		byte mask = 0;
		// The bits use the same tests as handleKey: 1 left, 2 right, 4 up, 8 down.
		if (scrollX > 0) mask |= 1;
		if (scrollX + cellCount < totalWidth) mask |= 2;
		if (scrollY > 0) mask |= 4;
		if (scrollY + cellSize < totalHeight) mask |= 8;
		return mask;
	}

	public int getCurrentPage () {
		// For example, scrollY 60, cellHeight 20 and pageIndex 1 give page 4.
		return scrollY / cellHeight + pageIndex;
	}

	public void release () {
		labelView = null;
		detailView = null;
		super.release();
	}
}
