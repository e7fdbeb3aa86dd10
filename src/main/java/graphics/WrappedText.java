/*
 * Lays out and draws text from a bitmap font sheet. layoutText splits the text at newlines,
 * measures the pixel width of each line and sizes the widget. setLine replaces one line. paint
 * draws only the lines and glyphs inside the clip, and places each line according to textAlign.
 */
package graphics;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import base.Widget;
import core.Bounds;

public class WrappedText extends Widget {

	public Vector lines = new Vector();
	public int lineSpacing = 1;
	Image fontImage;
	char firstChar;
	int charCount;
	byte[] charWidths;
	int lineHeight;
	int[] charImageX;
	int[] charImageY;
	byte charSpacing;
	byte lineGap;
	/**
	 * If bit 4 is set, lines are left aligned. Otherwise bit 1 centres them, and with bit 1 clear
	 * they are right aligned.
	 */
	public int textAlign = 4;

	public Vector lineWidths = new Vector();

	public WrappedText (GlyphSheet fontItem) {
		setFont(fontItem);
	}

	public WrappedText (GlyphSheet fontItem, String content) {
		setFont(fontItem);
		layoutText(content);
	}

	public void setFont (GlyphSheet font) {
		fontImage = font.image;
		firstChar = font.character;
		charCount = font.glyphCount;
		charWidths = font.widths;
		lineHeight = font.lineHeight;
		charImageX = font.xOffsets;
		charImageY = font.yOffsets;
		charSpacing = font.charSpacing;
		lineGap = font.lineGap;
	}

	public void layoutText (String content) {
		lines.removeAllElements();
		lineWidths.removeAllElements();

		char token;
		int totalWidth = 0;
		int lineWidth = 0;
		int totalHeight = 0;
		int buffer = 0;
		// Each line moves down by this step, but the last one adds only lineHeight. For example, 3
		// lines with lineHeight 10, spacing 1 and gap 2 give a height of 2 * 13 + 10 = 36.
		int lineStep = lineHeight + lineSpacing + lineGap;
		for (int i = 0; i < content.length(); i++) {
			switch (token = content.charAt(i)) {
			case '\n':
				if (totalWidth < lineWidth) totalWidth = lineWidth;
				lineWidths.addElement(new Integer(lineWidth));
				lineWidth = 0;

				totalHeight = totalHeight + lineStep;
				lines.addElement(content.substring(buffer, i));
				buffer = i + 1;
				break;
			default:
				int charIndex = token - firstChar;
				// charWidths needs charCount + 1 entries. The extra entry is the advance for
				// spaces and for characters outside the font, and no charSpacing is added to it.
				if (charIndex < 0 || charIndex >= charCount || token == ' ')
					lineWidth = lineWidth + charWidths[charCount];
				else
					lineWidth = lineWidth + charWidths[charIndex] + charSpacing;
			}
		}
		// The text after the last newline is always stored, so an empty string or a trailing
		// newline still adds one line.
		if (totalWidth < lineWidth) totalWidth = lineWidth;
		lineWidths.addElement(new Integer(lineWidth));
		lines.addElement(content.substring(buffer, content.length()));
		setSize(totalWidth, totalHeight + lineHeight);
	}

	public void setLine (String content, int index) {
		char token;
		int lineWidth = 0;
		for (int i = 0; i < content.length(); i++) {
			token = content.charAt(i);
			int charIndex = token - firstChar;
			if (charIndex < 0 || charIndex >= charCount || token == ' ')
				lineWidth = lineWidth + charWidths[charCount];
			else
				lineWidth = lineWidth + charWidths[charIndex] + charSpacing;
		}
		// The width only grows and the height stays the same. index must name an existing line,
		// since setElementAt rejects any other index.
		if (right < lineWidth)
			setSize(lineWidth, bottom);

		lineWidths.setElementAt(new Integer(lineWidth), index);
		lines.setElementAt(content, index);
		requestLayout();
	}

	public void paint (Graphics canvas, Bounds clip) {
		int startX = clip.x;
		int startY = clip.y;
		int endX = clip.right;
		int endY = clip.bottom;
		int width = endX - startX;
		int height = endY - startY;
		char token;

		int lineStep = lineHeight + lineSpacing + lineGap;
		int startLine = Math.max((startY - offsetY) / lineStep, 0);
		int endLine = (endY + lineStep - 1 - offsetY) / lineStep;
		if (lines.size() < endLine)
			endLine = lines.size();

		for (int i = startLine, lineY = offsetY + startLine * lineStep; i < endLine; i++, lineY = lineY + lineStep) {
			String currentLine = (String)lines.elementAt(i);
			int lineX = offsetX;
			if ((textAlign & 4) == 0) {
				int gap = right - ((Integer)lineWidths.elementAt(i)).intValue();
				if ((textAlign & 1) != 0) gap = gap >> 1;
				lineX = lineX + gap;
			}

			// Drawing stops at the right edge of the clip. Glyphs that end at or before startX are
			// skipped, but they still advance lineX.
			for (int j = 0, length = currentLine.length(); j < length && lineX < endX; j++) {
				token = currentLine.charAt(j);
				int charIndex = token - firstChar;
				if (charIndex < 0 || charIndex >= charCount || token == ' ') {
					lineX = lineX + charWidths[charCount];
				} else {
					if ((lineX + charWidths[charIndex]) > startX) {
						// The clip is reset for each glyph because clipRect can only narrow it.
						canvas.setClip(startX, startY, width, height);
						canvas.clipRect(lineX, lineY, charWidths[charIndex], lineHeight);
						canvas.drawImage(fontImage, lineX - charImageX[charIndex], lineY - charImageY[charIndex], Graphics.TOP | Graphics.LEFT);
					}

					lineX = lineX + charWidths[charIndex] + charSpacing;
				}
			}
		}
	}

	public void release () {
		lines = null;
		lineWidths = null;
		fontImage = null;
		charWidths = null;
		charImageY = null;
		charImageX = null;
		super.release();
	}
}
