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
	public int viewWidth, viewHeight, visibleRows, pageIndex;

	public PagedGrid (TextTable tableModel, Image tileImage, int tileW, int tileH, int left, int top, byte queueId, int viewW, int viewH) {
		super(tableModel, tileImage, tileW, tileH, left, top, queueId);
		// viewW is the visible width and viewH the visible detail height.
		this.viewWidth = viewW;
		this.viewHeight = viewH;
		// A tileH of zero throws ArithmeticException. pageIndex starts at the last visible row.
		visibleRows = viewH / tileH;
		pageIndex = visibleRows - 1;
	}

	/**
	 * Sets up the grid
	 */
	public void layout () {
		// Ceiling division: a view 100 wide with cellWidth 30 gives 99 / 30 + 1 = 4 tiles.
		buildFrame((viewWidth - 1) / cellWidth + 1);
		labelView = buildTileRow(sumUnits);
		// The label row sits one cellHeight down, and the detail area sits two cellHeights down. The
		// total height is 2 * cellHeight + viewHeight.
		labelView.setPosition(0, cellHeight);
		addChild(labelView);

		Node detailContainer = new Node();
		detailContainer.setPosition(0, cellHeight + cellHeight);
		detailContainer.setSize(viewWidth, viewHeight);
		detailView = buildGrid(this.sumUnits);
		detailContainer.addChild(detailView);
		addChild(detailContainer);
		setSize(viewWidth, cellHeight + cellHeight + viewHeight);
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
		// Direction 2 lowers pageIndex and 3 raises it, kept within 0 to visibleRows - 1.
		case 2:
			if (pageIndex > 0) {
				pageIndex--;
				return true;
			}
			break;
		case 3:
			if (pageIndex < visibleRows - 1) {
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
			// With totalWidth 300, viewWidth 100 and cellWidth 50, scrollX stops at 200,
			// because 200 + 100 reaches 300.
			if (scrollX + viewWidth < totalWidth) {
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
			if (scrollY + viewHeight < totalHeight) {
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
		if (scrollX + viewWidth < totalWidth) mask |= 2;
		if (scrollY > 0) mask |= 4;
		if (scrollY + viewHeight < totalHeight) mask |= 8;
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
