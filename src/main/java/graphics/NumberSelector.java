/*
 * Shows a number between a prefix and a suffix, formatted with thousands separators, and steps it
 * by step between min and max.
 */
package graphics;

import game.screen.Actionable;
import game.screen.TextFormat;

public class NumberSelector extends WrappedText implements Actionable {

	String prefix, suffix;
	int value, min, max, step;

	public NumberSelector (GlyphSheet font, String prefix, String suffix, int min, int max, int value, int step) {
		super(font);
		this.prefix = prefix;
		this.suffix = suffix;
		this.min = min;
		this.max = max;
		this.step = step;
		// This call comes last because setIndex reads prefix and suffix to lay out the text.
		setIndex(value);
	}

	public void setIndex (int index) {
		value = index;
		layoutText(prefix + TextFormat.formatThousands(value) + suffix);
	}

	public int getIndex () {
		return value;
	}

	public void moveNext () {
		// hasNext tests the current value, not the stepped one, so with max 10 and step 4 the
		// value 8 steps to 12.
		if (hasNext()) setIndex(value + step);
	}

	public void movePrev () {
		if (hasPrev()) setIndex(value - step);
	}

	public boolean hasNext () {
		return value < max;
	}

	public boolean hasPrev () {
		return value > min;
	}

	public void release () {
		prefix = null;
		suffix = null;
		super.release();
	}
}
