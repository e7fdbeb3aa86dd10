/*
 * Draws one frame of a sprite sheet whose cells run left to right and wrap onto the next row of
 * the image. frames maps a row and a column to a frame number. setRow, play and setFrame change
 * that pair, recompute the source offset and request layout. paint clips to the widget and shifts
 * the whole image by that offset.
 */
package graphics;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import base.Widget;
import core.Bounds;
import game.screen.InputHandler;

public class FrameSprite extends Widget implements InputHandler {

	public byte row, col;
	public byte[][] frames;

	private int offsetX3, offsetY3;
	Image image;
	private int imageWidth;

	public FrameSprite (Image sprites, int width, int height, int fps, byte[][] animations) {
		frames = animations;
		image = sprites;
		setSize(width, height);
		imageWidth = sprites.getWidth();
		updateOffset();
	}

	public void setRow (byte row) {
		if (this.row != row) {
			this.row = row;
			updateOffset();
			requestLayout();
		}
	}

	public void play (byte col) {
		if (this.col != col) {
			this.col = col;
			updateOffset();
			requestLayout();
		}
	}

	public void setFrame (byte row, byte col) {
		// A new row takes its column first, so the old row is never read at the new column.
		if (this.row != row) this.col = col;
		play(col);
		setRow(row);
	}

	private void updateOffset () {
		// For example, frame 5 with right 16 and an image 64 wide gives 80, so x is 80 % 64 = 16
		// and y is 80 / 64 = 1 times bottom.
		int frameCount = (int) frames[row][col] * right;
		int offsetX2 = frameCount % imageWidth;
		int offsetY2 = frameCount / imageWidth * bottom;
		offsetX3 = offsetX2;
		offsetY3 = offsetY2;
	}

	public void paint (Graphics canvas, Bounds clip) {
		canvas.setClip(clip.x, clip.y, clip.right - clip.x, clip.bottom - clip.y);
		canvas.clipRect(offsetX, offsetY, right, bottom);
		canvas.drawImage(image, offsetX - offsetX3, offsetY - offsetY3, Graphics.TOP | Graphics.LEFT);
	}

	public void release () {
		image = null;
		frames = null;
		super.release();
	}
}
