/*
 * Holds the widget references for a row of cells, together with the owning Table. release clears
 * them all before the parent release runs.
 */
package graphics;

import base.Widget;
import game.screen.Table;

public abstract class HandleGroup extends ItemList {

	public Widget[] rowCells;
	public Widget first;
	public Widget[] others;
	Table owner;

	public HandleGroup (Table table) {
		owner = table;
	}

	public void release () {
		first = null;
		rowCells = null;
		others = null;
		owner = null;
		super.release();
	}
}
