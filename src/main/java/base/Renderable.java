package base;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import graphics.ImageSprite;

/**
 * A {@see Node} drawn at its own screen origin through an offscreen buffer.
 */
public class Renderable extends Node{
	
	int originX, originY;
	
	boolean dirty;
	public ImageSprite buffer;
	Vector overlays = new Vector();
	
	core.Bounds repaintArea = new core.Bounds();
	core.Bounds viewport = new core.Bounds();
		
	/**
	 * When set, the viewport area is kept between paints instead of being
	 * reset after each one.
	 */
	public boolean viewLocked;
	
	/**
	 * The {@see EventDispatcher} whose graphics are flushed after painting.
	 */
         public EventDispatcher canvas;

	public Renderable(int x, int y, int width, int height, boolean immutable){
		setSize(width, height);
		originX = x;
		originY = y;
		buffer = new ImageSprite(Image.createImage(width, height));
		viewport.reset();
	}
	
	public void addChild(Alignment child) {
		super.addChild(child);
		// Must follow super.addChild, which sets the child's alignment to this node's. Afterwards
		// the Alignment is its own, so widgets added under it take it.
		child.alignment = child;
		child.setEnabled(true);
	}

	/**
	 * Registers a widget to be painted into the buffer on the next repaint.
	 */
	public void addOverlay(Widget drawable) {
		if(!overlays.contains(drawable)){
			overlays.addElement(drawable);
		}
		dirty = true;
	}

	/**
	 * Removes an overlay first registered using {@link
	 * #addOverlay(Widget)}.
	 */
	public void removeOverlay(Widget drawable) {
		if(overlays.removeElement(drawable))
			dirty = true;
	}
		
	public void paint(Graphics g, boolean force){
		if(invalidated || force){
			if(invalidated){
				// A zero move leaves each invalidated Alignment in place but passes its offsets on
				// to its children.
				for(int i = 0; i < childCount; i++) {
					((Alignment)children.elementAt(i)).moveBy(0, 0);
				}
			}
			
			// Without force, only the accumulated viewport plus the children's changed areas is
			// redrawn. Force redraws the full width and height.
			if(!force){
                                repaintArea.setBounds(viewport.x, viewport.y, viewport.right, viewport.bottom);
				if(!viewLocked)
					viewport.reset();
				updateBounds(repaintArea);
			}else
                                repaintArea.setBounds(0, 0, right, bottom);

			processRemovals();
			
			// Overlays stay registered after painting, so each dirty pass repaints all of them
			// into the buffer, clipped to its full size.
			if(dirty) {
                                core.Bounds bufferBounds = new core.Bounds();
                                bufferBounds.setBounds(0, 0, right, bottom);
				Graphics bg = buffer.image.getGraphics();
				for(int i = 0; i < overlays.size(); i++)
					((Widget)overlays.elementAt(i)).paint(bg, bufferBounds);
				dirty = false;
			}
			
                        // Sets an absolute translation to the origin, whatever translation g
                        // already had.
                        g.translate(originX - g.getTranslateX(), originY - g.getTranslateY());
			
			buffer.paint(g, repaintArea);
			paint(g, repaintArea);
			// canvas must be a GameCanvas here unless manualFlush is set. Example: repaintArea
			// (10,20)-(50,60) at origin (100,0) flushes a 40x40 region at (110,20).
			if(!EventDispatcher.manualFlush)
				canvas.flushGraphics(originX + repaintArea.x, originY + repaintArea.y, repaintArea.right - repaintArea.x, repaintArea.bottom - repaintArea.y);
		}
	}
}
