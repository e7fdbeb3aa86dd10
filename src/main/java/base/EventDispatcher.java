/*
 * Runs a MIDP game canvas loop that steps a current Command and a shared list of Updatables at a
 * fixed frame delay, and keeps static key flags that game code reads. start launches a thread
 * whose body, run, is left to subclasses. Commands are stored in the commands array by index, and
 * switchTo asks gameLoop to release the current one and move to the next once the frame ends.
 * Number keys always reach the flags through the key event handlers. Game-action keys come from
 * those events unless suppressKeys is set, in which case updateKeys polls getKeyStates each frame.
 * The lifecycle methods and each frame's update calls share the object lock, so they never
 * interleave.
 */
package base;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import core.Command;
import core.Updatable;

/**
 * A {@see GameCanvas} that runs the game loop, updating the registered
 * {@see Updatable}s and tracking key states.
 */
public abstract class EventDispatcher extends GameCanvas implements Updatable, Runnable{

       /**
        * When true, painting skips the call to {@see GameCanvas#flushGraphics}.
        */
        public static boolean manualFlush;

       /**
        * Copy of the constructor's suppressGA flag. It chooses between event-driven and polled
        * game-action keys.
        */
       boolean suppressKeys;
        
        /**
         * Target milliseconds per frame. gameLoop sleeps for whatever part of it the frame's work
         * did not use.
         */
        public static int frameDelay = 30;
                       
        /**
         * Holds 0 for stopped, 1 for running and 2 for paused, as set by stop, start or resume,
         * and pause. gameLoop runs frames only while it is 1. It is volatile so the loop thread
         * sees changes made from other threads.
         */
        volatile int state = 0;
        
        /**
         * commands is not allocated here, so it must have a slot for each registerCommand call
         * before the first one. previous holds the command released last.
         */
        public Command current, previous, commands[];
        Command next;
        /**
         * Set by switchTo and cleared by gameLoop once it has moved to next. A null next ends
         * gameLoop.
         */
        boolean switchPending = false;
        
        /**
         * Next free slot in commands, and the code given to the next registered command.
         */
        byte registerIndex = 0;
        
        public static DisplayList displayList;
          
        /**
         * @see Updatable
         */
        public static Vector updatables = new Vector();
        
	 private volatile Thread thread = null;

	public static boolean 
	    poundPressed, onePressed, threePressed
	    , sevenPressed, ninePressed, poundRepeated
	    , starPressed, gameAPressed, gameBPressed
	    , gameCPressed, gameDPressed, leftPressed
	    , rightPressed, upPressed, downPressed
	    , firePressed, zeroPressed, oneRepeated
	    , threeRepeated, sevenRepeated, nineRepeated
	    , starRepeated, gameAHeld, gameBHeld
	    , gameCHeld, gameDHeld, zeroRepeated
	    , leftHeld, rightHeld, upHeld, fireHeld
	    , downHeld;
	    
	    /**
	     * This order matches keyHistory, pressedState and heldState and the copy at the end of
	     * updateKeys: 0 left, 1 right, 2 up, 3 down, 4 fire, and 5 to 8 for game A to D.
	     */
	    static final int keyMasks[] = {
	    	GameCanvas.LEFT_PRESSED
		, GameCanvas.RIGHT_PRESSED
		, GameCanvas.UP_PRESSED
		, GameCanvas.DOWN_PRESSED
		, GameCanvas.FIRE_PRESSED
		, GameCanvas.GAME_A_PRESSED
		, GameCanvas.GAME_B_PRESSED
		, GameCanvas.GAME_C_PRESSED
		, GameCanvas.GAME_D_PRESSED
	    };
	    
	    /**
	     * One 8-bit history per key. Bit 0 is the newest polled frame and bit 7 the oldest.
	     */
	    static int keyHistory[] = new int[keyMasks.length];
	    static boolean pressedState[] = new boolean[keyMasks.length]
	    , heldState[] = new boolean[keyMasks.length];
	
	
	/**
	 * suppressGA is passed to GameCanvas, which then stops delivering game-action key events. It
	 * also switches this class to polling those keys.
	 */
	public EventDispatcher(boolean suppressGA, boolean fullScreen, boolean manualFlush){
		super(suppressGA);
                setFullScreenMode(fullScreen);
                // manualFlush is static, so this sets it for every dispatcher and for every
                // Renderable that reads it.
                this.manualFlush = manualFlush;
                this.suppressKeys = suppressGA;
	}

        /**
	 * Returns the graphics of this canvas's off-screen buffer.
	 * @return backbuffer graphics
	 */
        public Graphics getGraphics(){
             return super.getGraphics();
        }
        
          /**
	 * Starts the game thread and marks the loop as running.
	 */
        public synchronized void start() {
            // The thread's body is the subclass's run. state becomes 1 only after the thread has
            // been started, while the lock is held.
            thread = new Thread ( this);
	    thread.start();
            state=1;
        }
        
        /**
	 * Pauses the loop; frames are skipped until {@see resume} is called.
	 */
        public synchronized void pause(){
             state = 2;
        }
        
         /**
	 * Clears all key states and lets the loop run again after it has been
	 * {@see pause}d.
	 */
        public synchronized void resume() {
            // Keys are cleared first, so a key pressed or released during the pause does not leave
            // a stale flag.
            resetKeys();
            state = 1;
        }
        
        public synchronized void stop() {
             // Clearing thread and state does not end gameLoop by itself, because its inner loop
             // ends only through switchTo.
             thread = null;
             state = 0;
        }

	/**
	 * Registers a {@see Command} for subsequent use with {@see switchTo}.
	 * @param command the {@see Command} to add.
	 */
        public void registerCommand(Command command) {
            // The code equals the array slot, so switchTo(command.code) selects this command.
            // target and children tie the command to this dispatcher and to the shared updatables
            // list.
            command.code = registerIndex;
            command.target = this;
            command.children = updatables;
            commands[registerIndex++] = command;
        }
        
        /**
	 * Restarts the outer loop using the 
	 * {@see Command} with the given index.  The index can be any index 
	 * registered using <code>registerCommand</code>.
	 * @param index Command index to switch to
	 */
        public void switchTo(byte index){
		// Only records the request. The switch takes effect after the current frame finishes and
		// gameLoop's inner loop sees switchPending.
		next = commands[index];
		switchPending = true;
	}
        
        /**
	 * Runs the game loop, only transitioning to a new {@see Command}
	 * when {@see switchTo} is called.
	 */
        public void gameLoop() {
            try {
            // Each outer pass runs one command until a switch is requested, then releases it and
            // moves on to next.
            while (current!=null) {
	        synchronized(this) {
                    displayList.painting = true;
                    // Called once, under the lock, as each command becomes current.
                    current.deactivate();
	        }
	        // While state is not 1, this loop keeps checking without updating or sleeping.
	        while(!switchPending) {
                    if (state == 1) {
                        long time = System.currentTimeMillis();
                        // Polling is used only when game-action events are suppressed. Otherwise
                        // the event handlers have already set those flags.
                        if (suppressKeys) updateKeys();
	                synchronized(this) {
				// Each frame updates every registered Updatable, then the current command, then
				// this dispatcher. The count is read once, so an Updatable added during a frame is
				// first updated in the next frame.
				for(int i = 0, count = updatables.size(); i < count; i++){
					((Updatable)updatables.elementAt(i)).update();
				}
				current.update();
				update();
	                }  
                        displayList.update();
                        Thread.yield();
                        // Computes frameDelay minus the time spent. With frameDelay 30 and 12 ms
                        // of work, time is 18 and the thread sleeps 18 ms. With 30 ms or more of
                        // work it does not sleep.
                        time = (time - System.currentTimeMillis()) + frameDelay;
                        if(time > 0)
                           Thread.sleep(time);
                    }
                }
                switchPending = false;
                synchronized(this) {
                    current.release();
                }
                previous = current;
                current = next;
            }
            }catch (Exception ex) {
                // Any exception, including an interrupted sleep, ends the loop after being
                // printed.
                System.err.println(ex);
                ex.printStackTrace();
            }
        }
  
        public abstract void run();

        public void update(){
        }
        
        public void resetKeys(){
                // Clears the polled history and every event flag. pressedState and heldState are
                // left as they are, but updateKeys rewrites them on its next poll.
                int size = keyHistory.length;
                for(int i = 0; i < size; i++)
                	keyHistory[i] = 0;
			nineRepeated = false;
			ninePressed = false;
			sevenRepeated = false;
			sevenPressed = false;
			threeRepeated = false;
			threePressed = false;
			oneRepeated = false;
			onePressed = false;
			zeroRepeated = false;
			zeroPressed = false;
			downHeld = false;
			downPressed = false;
			upHeld = false;
			upPressed = false;
			rightHeld = false;
			rightPressed = false;
			leftHeld = false;
			leftPressed = false;
			fireHeld = false;
			firePressed = false;
			gameDHeld = false;
			gameDPressed = false;
			gameCHeld = false;
			gameCPressed = false;
			gameBHeld = false;	
			gameBPressed = false;
			gameAHeld = false;
			gameAPressed = false;
			starRepeated = false;
			starPressed = false;
			poundRepeated = false;
			poundPressed = false;
        }

         /**
	 * Sets the pressed flag of the key and, unless game keys are
	 * suppressed, of its game action.
	 */
        protected void keyPressed(int code){
                // Number keys are matched by key code and always recorded.
                switch(code) {
			case KEY_NUM1:
				onePressed = true;
				break;
			case KEY_NUM3:
				threePressed = true;
				break;
			case KEY_NUM7:
				sevenPressed = true;
				break;
			case KEY_NUM9:
				ninePressed = true;
				break;
			case KEY_STAR:
				starPressed = true;
				break;
			case KEY_POUND:
				poundPressed = true;
				break;
			case KEY_NUM0:
				zeroPressed = true;
				break;
		}
		// Game actions are recorded only when not suppressed, because with suppression updateKeys
		// owns those flags. A single key code can set both a number flag and a game-action flag.
		if (!suppressKeys) {
			switch(getGameAction(code)) {
			case UP:
				upPressed = true;
				break;
			case DOWN:
				downPressed = true;
				break;
			case LEFT:
				leftPressed = true;
				break;
			case RIGHT:
				rightPressed = true;
				break;
			case FIRE:
				firePressed = true;
				break;
			case GAME_A:
				gameAPressed = true;
				break;
			case GAME_B:
				gameBPressed = true;
				break;
			case GAME_C:
				gameCPressed = true;
				break;
			case GAME_D:
				gameDPressed = true;
				break;
			}
		}
        }
        
        protected void keyRepeated(int code){
                switch(code) {
			case KEY_NUM1:
				oneRepeated = true;
				break;
			case KEY_NUM3:
				threeRepeated = true;
				break;
			case KEY_NUM7:
				sevenRepeated = true;
				break;
			case KEY_NUM9:
				nineRepeated = true;
				break;
			case KEY_STAR:
				starRepeated = true;
				break;
			case KEY_POUND:
				poundRepeated = true;
				break;
			case KEY_NUM0:
				zeroRepeated = true;
				break;
		}
		if (!suppressKeys) {
		// For game actions, a repeat sets the Held flag rather than a Repeated one.
		switch(getGameAction(code)) {
			case UP:
				upHeld = true;
				break;
			case DOWN:
				downHeld = true;
				break;
			case LEFT:
				leftHeld = true;
				break;
			case RIGHT:
				rightHeld = true;
				break;
			case FIRE:
				fireHeld = true;
				break;
			case GAME_A:
				gameAHeld = true;
				break;
			case GAME_B:
				gameBHeld = true;
				break;
			case GAME_C:
				gameCHeld = true;
				break;
			case GAME_D:
				gameDHeld = true;
				break;
			}	
		}
        }
        
        protected void keyReleased(int code){
                // A release clears both the press flag and the repeat or held flag of that key.
                switch(code) {
			case KEY_NUM1:
				oneRepeated = false;
				onePressed = false;
				break;
			case KEY_NUM3:
				threeRepeated = false;
				threePressed = false;
				break;
			case KEY_NUM7:
				sevenRepeated = false;
				sevenPressed = false;
				break;
			case KEY_NUM9:
				nineRepeated = false;
				ninePressed = false;
				break;
			case KEY_STAR:
				starRepeated = false;
				starPressed = false;
				break;
			case KEY_POUND:
				poundRepeated = false;
				poundPressed = false;
				break;
			case KEY_NUM0:
				zeroRepeated = false;
				zeroPressed = false;
				break;
		}
		if (!suppressKeys) {
			switch(getGameAction(code)) {
			case UP:
				upHeld = false;
				upPressed = false;
				break;
			case DOWN:
				downHeld = false;
				downPressed = false;
				break;
			case LEFT:
				leftHeld = false;
				leftPressed = false;
				break;
			case RIGHT:
				rightHeld = false;
				rightPressed = false;
				break;
			case FIRE:
				fireHeld = false;
				firePressed = false;
				break;
			case GAME_A:
				gameAHeld = false;
				gameAPressed = false;
				break;
			case GAME_B:
				gameBHeld = false;
				gameBPressed = false;
				break;
			case GAME_C:
				gameCHeld = false;
				gameCPressed = false;
				break;
			case GAME_D:
				gameDHeld = false;
				gameDPressed = false;
				break;
			}
			
		}
        }
        
         public void updateKeys() {
		// One bit is set for each keyMasks entry whose key is down now.
		int mask = getKeyStates();
		for(int i = 0, length = keyHistory.length; i < length; i++){
			// shift in the current frame's key state; 255 means held for 8 frames
			keyHistory[i] = keyHistory[i] + keyHistory[i] & 0xFF;
			if((mask & keyMasks[i]) != 0){
				keyHistory[i] = keyHistory[i] | 1;
			}
			
			// For example, a key down for seven polls has history 127. An eighth down poll shifts
			// it to 254 and sets bit 0, giving 255, so the key counts as both pressed and held.
			// One up poll clears bit 0, and both flags drop at once.
			if(keyHistory[i] == 255){
				heldState[i] = pressedState[i] = true;
			}else if((keyHistory[i] & 1) != 0){
				pressedState[i] = true;
				heldState[i] = false;
			}else{
				heldState[i] = pressedState[i] = false;
			}
		}
		
		// Copies the arrays into the public flags in keyMasks order.
		leftPressed = pressedState[0];
		leftHeld = heldState[0];
		rightPressed = pressedState[1];
		rightHeld = heldState[1];
		upPressed = pressedState[2];
		upHeld = heldState[2];
		downPressed = pressedState[3];
		downHeld = heldState[3];
		firePressed = pressedState[4];
		fireHeld = heldState[4];
		gameAPressed = pressedState[5];
		gameAHeld = heldState[5];
		gameBPressed = pressedState[6];
		gameBHeld = heldState[6];
		gameCPressed = pressedState[7];
		gameCHeld = heldState[7];
		gameDPressed = pressedState[8];
		gameDHeld = heldState[8];
        }
}
