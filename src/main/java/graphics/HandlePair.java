/*
 * Keeps up to three widgets, adding each as a child when it is set, and clears the references on
 * release.
 */
package graphics;

import base.Widget;

public abstract class HandlePair extends ItemList {

	public Widget primary, secondary, selected;

	public void setPrimaryVisible (boolean b) {
		primary.setVisible(b);
	}

	public void setPrimary (Widget primary) {
		addChild(primary);
		this.primary = primary;
	}

	public void setSecondary (Widget secondary) {
		addChild(secondary);
		this.secondary = secondary;
	}

	public void setSelected (Widget selected) {
		// Replacing selected removes the old child first, so only one selected widget stays
		// attached.
		if (this.selected != null) removeChild(this.selected);
		this.selected = selected;
		addChild(selected);
	}

	public void release () {
		primary = null;
		secondary = null;
		selected = null;
		super.release();
	}
}
