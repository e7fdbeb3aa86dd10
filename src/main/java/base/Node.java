/*
 * Keeps an ordered list of child widgets with a separate count, queues removals and applies them
 * in processRemovals, and walks the children for layout, invalidation, bound collection and
 * painting. Once setSize sets batched, updateBounds intersects the children's changed area with
 * the node's own bounds before adding it to the caller's clip, and paint narrows the clip to the
 * node's rectangle. During painting, each visible, invalidated child is also registered as an
 * overlay with the Renderable that is its alignment's parent.
 */
package base;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A {@see Widget} that holds child widgets and passes layout, invalidation
 * and painting on to them.  Once sized, it clips its children's update area
 * and painting to its own bounds.
 */
public class Node extends Widget {

	/**
	 * Queued children stay in children and are still counted until processRemovals.
	 */
	int childCount = 0;
	public  Vector children = new Vector(), removals = new Vector();
	boolean batched;

	core.Bounds batchBounds = new core.Bounds();
	
	public boolean setEnabled(boolean toggle){
		if(super.setEnabled(toggle)) {
			invalidateAll();
			return true;
		}
		return false;
	}

	public void addChild(Widget w) {
		w.attached = true;
		w.parent = this;
		// The child takes this node's alignment, then both the child and this node ask for layout.
		w.setAlignment(alignment);
		children.addElement(w);
		childCount++;
		w.requestLayout();
		requestLayout();
	}
		
	public void removeChild(Widget w) {
		// removalQueued marks a queued child, so a second call before processRemovals does nothing
		// and no child is queued twice.
		if(!w.removalQueued){
			if(w instanceof Node)
				((Node)w).refreshIfEnabled();
			else
				w.requestLayout();
			removals.addElement(w);
			w.removalQueued = true;
			
			requestLayout();
		}
	}
	
	protected void detachFromParent(){
		// Children detach first, then this node.
		for(int i = 0; i < childCount; i++)
			((Widget)children.elementAt(i)).detachFromParent();
		super.detachFromParent();
	}
	
	public void clearChildren() {
		// Runs from the last child to the first. Nothing leaves children until processRemovals.
		for(int i = childCount - 1; i >= 0; i--)
			removeChild((Widget)children.elementAt(i));
	}
	
	public void setPosition(int newX, int newY){
		x = newX; y = newY;
		refreshIfEnabled();
	}
	
	public void setSize(int newWidth, int newHeight) {
		super.setSize(newWidth, newHeight);
		batched = true;
	}
	
	public void invalidateNode() {
		invalidate();
	}
	
	public void refreshIfEnabled() {
		if(enabled)
			invalidateAll();
	}
	
	protected void invalidateAll() {
		invalidate();
		
		Widget child;
		for (int i = 0; i < childCount; i++) {
			child = (Widget)children.elementAt(i);
			if (child instanceof Node)
				((Node)child).invalidateAll();
			else
				child.invalidate();
		}
	}

	/**
	  * Sets the alignment of this node and all its children.
	  */ 
         public void setAlignment(Alignment alignment){
		if(this.alignment != alignment){
			super.setAlignment(alignment);
			for(int i = 0; i < childCount; i++)
					((Widget)children.elementAt(i)).setAlignment(alignment);
		}
	}
        public void moveBy(int shiftX, int shiftY){
		// Does nothing unless invalidated. After the shift, children are moved by this node's
		// offsetX and offsetY.
		if(invalidated) {
			shift(shiftX, shiftY);
			for(int i = 0; i < childCount; i++)
				((Widget)children.elementAt(i)).moveBy(offsetX, offsetY);
		}
	}
	
	public void updateBounds(core.Bounds clip){
		if(invalidated){
			// For example, if the children changed a region reaching 20 pixels past the node's
			// right edge, the intersect drops those 20 pixels before the union into clip.
			if(batched){
				batchBounds.reset();
				for(int i = 0; i < childCount; i++)
					((Widget)children.elementAt(i)).updateBounds(batchBounds);
				computeBounds(bounds);
				batchBounds.intersect(bounds);
				clip.union(batchBounds);
			}else
				for(int i = 0; i < childCount; i++)
					((Widget)children.elementAt(i)).updateBounds(clip);
		}
	}
	
	public void paint(Graphics g, core.Bounds clip){
		if(batched){
                        batchBounds.setBounds(offsetX, offsetY, offsetX + right, offsetY + bottom);
			batchBounds.intersect(clip);
			paintChildren(g, batchBounds);
		}else
			paintChildren(g, clip);
	}
	
	protected void paintChildren(Graphics g, core.Bounds clip){
		Widget child;
		for(int i = 0; i < childCount; i++){
			child = (Widget)children.elementAt(i);
			if (!child.removalQueued && child.enabled) {
			
				if (child.visible && child.invalidated) {
					((Renderable)child.alignment.parent).addOverlay(child);
				}
				
				// Unbatched nodes are always entered because they do not clip themselves. Other
				// children are painted only if their rectangle overlaps clip.
				if(  child instanceof Node && !((Node)child).batched
					|| child.offsetX < clip.right
						&& child.offsetY < clip.bottom
						&& child.offsetX + child.right > clip.x
						&& child.offsetY + child.bottom > clip.y
					){
					if(!child.visible || child.invalidated)	{
						child.paint(g, clip);
                                        }
					
				}
			}
			// Cleared for every child, including disabled and queued ones, so each invalidation is
			// painted at most once.
			child.invalidated = false;
		}
	}
	
	public void processRemovals(){
		// Nested nodes apply their own queues first.
		for (int i = 0; i < childCount; i++) {
			Widget c = (Widget) children.elementAt(i);
			if (c instanceof Node) {
				((Node) c).processRemovals();
			}
		}
		
		int count = removals.size();
		Widget child;
		for(int i = 0; i < count; i++){
			child = (Widget)removals.elementAt(i);
			if(child.attached)
				child.release();
			children.removeElement(child);
		}
		// Subtracts one for each queued child, so each entry in removals is expected to be in
		// children.
		childCount -= count;
		removals.removeAllElements();
	}
	
	public void release(){
		Widget child;
		// Only attached children are released.
		for(int i = 0; i < childCount; i++){
			child = (Widget)children.elementAt(i);
			if(child.attached)
				child.release();
		}
		super.release();
	}
}
