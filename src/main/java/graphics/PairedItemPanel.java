package graphics;

import base.Widget;
import game.screen.InputHandler;
import game.screen.Listener;
import game.screen.SequenceAnimator;

/**
 * Shows two of its items side by side around the centre of selected. layoutPair reads items[0] and
 * items[1], so at least two items are needed.
 */
public class PairedItemPanel extends GridMenu {

	private SequenceAnimator subViews[];
	public Object[] items;
	private int marginX, marginY;

	public PairedItemPanel (int left, int top, byte queueId, InputHandler selectedItem, Widget[] menuItems, Widget[] frameItems, int areaW, int areaH, int areaH0, byte align, Object[] items, int marginX, int marginY) {
		super(left, top, queueId, selectedItem, menuItems, frameItems, areaW, areaH, areaH0, align);
		this.items = items;
		this.marginX = marginX;
		this.marginY = marginY;

		subViews = new SequenceAnimator[items.length];

		// Each item is cast both to Widget and to InputHandler, so every item must be both. Items
		// start disabled, and each gets its own animator.
		for (int i = 0; i < items.length; i++) {
			((Widget)items[i]).alignType = selected.alignType;
			((Widget)items[i]).setEnabled(false);
			addChild((Widget)items[i]);
			subViews[i] = new SequenceAnimator((byte) 1, (InputHandler)items[i], null, 0, SequenceAnimator.PATTERN_A, 1 << 2);
			eventQueue.addEntity(subViews[i]);
		}
	}

	public void scheduleScroll (Listener parent, int childTag, byte command) {
		// Both items are placed and disabled before the base class handles the event.
		layoutPair(false, false);
		super.scheduleScroll(parent, childTag, command);
	}

	public void layoutPair (boolean leftEnabled, boolean rightEnabled) {
		// For example, with selected.right 200, items[0].right 40 and marginX 10, the offset is 100
		// - 40 + 10 = 70. The left item goes at x - 70 and the right item at x + 70.
		int horizontalOffset = (selected.right >> 1) - ((Widget)items[0]).right + marginX;

		((Widget)items[0]).setPosition(selected.x - horizontalOffset, selected.y + marginY);
		((Widget)items[0]).setEnabled(leftEnabled);
		((Widget)items[1]).setPosition(selected.x + horizontalOffset, selected.y + marginY);
		((Widget)items[1]).setEnabled(rightEnabled);
	}

	public void release () {
		items = null;
		// The animators are cancelled before super.release, while subViews is still set.
		for (int i = 0; i < subViews.length; i++)
			subViews[i].deactivate();
		subViews = null;
		super.release();
	}
}
