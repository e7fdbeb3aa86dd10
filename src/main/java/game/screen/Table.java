package game.screen;

import base.Widget;

/**
 * Represents a tabular data to be presented on the screen.
 */
public abstract class Table {

    /** Column headers */
    public Object source;
    /** Row sources */
    public Object[] rows;
    /** Cell values */
    public Object[][] cells;
    
    /**
     * Get column count.
     * @return Column count
     */
    public int getColumnCount() {
        // Columns are the first index of cells, so a cell is cells[column][row].
        return cells.length;
    }
    
    /**
     * Get row count.
     * @return Row count
     */
    public int getRowCount() {
        // rows must be set. Its length also bounds the second index of cells.
        return rows.length;
    }
    
    /**
     * Build cell handles.
     * @return Cell handles
     */
    public Widget[] buildCellHandles() {
        final int rowCount = getRowCount();
        final Widget[] handles = new Widget[rowCount];
        for (int i=0; i<rowCount; ++i) {
            handles[i] = createCell(i);
        }
        return handles;
    }
    
    /**
     * Build row handles.
     * @return Row handles
     */
    public Widget[] buildRowHandles() {
        final int rowCount = getRowCount();
        final Widget[] handles = new Widget[rowCount];
        for (int i=0; i<rowCount; ++i) {
            handles[i] = createColumn(i);
        }
        return handles;
    }
    
    /**
     * Create a widget to represent the column header.
     * @return Column header
     */
    public abstract Widget createHeader();
    
    /**
     * Create a widget to represent the row with specified index.
     * @param index Row index
     * @return Row
     */
    public abstract Widget createCell(int index);
    
    /**
     * Create a widget to represent the columns with specified index.
     * @param index Column index
     * @return Column
     */
    public abstract Widget createColumn(int index);
    
}
