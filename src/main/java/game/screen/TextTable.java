/*
 * Table that draws everything in one GlyphSheet font. The header and the row labels become
 * WrappedText from their toString values. createColumn stacks the value at the given index from
 * every entry of cells into one upper-cased text, one value per line.
 */
package game.screen;

import base.Widget;
import graphics.GlyphSheet;
import graphics.WrappedText;

/**
 * Represents a simple table that uses a single font for drawing.
 */
public class TextTable extends Table {

    /** Font */
    public GlyphSheet font;
    
    public byte[] flags;
    
    public byte[] heights;
    
    /**
     * Line spacing given to each text built by createColumn.
     */
    public int spacing = 1;
    
    public Widget createHeader() {
        return new WrappedText(font, source.toString());
    }

    public Widget createCell(int index) {
        return new WrappedText(font, rows[index].toString());
    }
    
    public Widget createColumn(int index) {
        WrappedText cell;
        StringBuffer buffer = new StringBuffer();
        
        // Each cell value is cleared once it is copied, so the text holds the only copy
        // afterwards.
        for (int i=0; i<getColumnCount(); ++i) {
            buffer.append(cells[i][index].toString());
            buffer.append('\n');
            cells[i][index] = null;
        }
        String columnText = buffer.toString().toUpperCase();
        cell = new WrappedText(font, columnText);
        cell.lineSpacing = spacing;
        // heights must have an entry for every index passed here.
        cell.textAlign = heights[index];
        
        return cell;
    }
    
}
