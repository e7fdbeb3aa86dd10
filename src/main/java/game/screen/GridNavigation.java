/*
 * Treats index as a position in a row-major grid of columns by rows. move applies a direction code
 * and stays in bounds: it returns false at an edge or when the grid is empty, and true otherwise.
 * Subclasses call move after readAction and only start their widget work when it succeeds.
 */
package game.screen;

import graphics.ItemList;

public abstract class GridNavigation extends Cursor {
    
    int columns;
    int rows;
    
    public GridNavigation(ItemList handle, int columns, int rows) {
        super(handle);
        this.columns = columns;
        this.rows = rows;
        // Overrides the list size that Cursor set, so count is the grid size.
        count = columns * rows;
    }
    
    public boolean move(byte action) {
        if (count > 0) {
            // With 3 columns and index 5, h is 2 and v is 1. Action 1 fails because h is the last
            // column, and action 3 gives index 8 if there is a third row.
            final int h = index % columns;
            final int v = index / columns;
            // A code outside 0..3 leaves index unchanged, and move still returns true.
            switch (action) {
            case 0:
                if (h == 0) {
                    return false;
                }
                else {
                    index = v * columns + (h - 1);
                }
                break;
                    
            case 1:
                if (h == columns - 1) {
                    return false;
                }
                else {
                    index = v * columns + (h + 1);
                }
                break;
                    
            case 2:
                if (v == 0) {
                    return false;
                }
                else {
                    index = (v - 1) * columns + h;
                }
                break;
                    
            case 3:
                if (v == rows - 1) {
                    return false;
                }
                else {
                    index = (v + 1) * columns + h;
                }
                break;
            }
        }
        else {
            return false;
        }
        
        return true;
    }

}
