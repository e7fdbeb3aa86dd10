package game.screen;

import core.Entity;

/**
 * Represents a task for the system; a one-shot task is deactivated
 * when done.
 */
public abstract class Task extends Entity {
    
    /** Number of ticks to wait before proceeding */
    public int delay;
    
    /** Indicates if the task is completed */
    public boolean done;
    
    /**
     * kind 0 marks a one-shot task that deactivates when it fires. Any other kind stays active and
     * can fire again.
     */
    public byte kind;
    
    public Object target;
    
    public int param;
    
    Listener listener;
    
    public Task(byte kind, Object target, Listener listener, int param) {
        delay = 0;
        this.kind = kind;
        this.target = target;
        this.listener = listener;
        this.param = param;
    }
    
    /**
     * Fire action after task is done.
     */
    public void fire() {
        // The task is done. Deactivate this task if it is supposed
        // to be a one-shot task.
        if (kind == 0) {
            // deactivate runs before the callback, so the listener is called after the task is
            // deactivated.
            deactivate();
        }
        
        // Call the callback
        if (listener != null) {
            listener.onEvent(this, param);
        }
    }
    
    public void detach() {
        target = null;
        listener = null;
        super.detach();
    }
    
}
