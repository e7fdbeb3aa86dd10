/*
 * Widget that takes a key action, reports back through a listener and argument, and returns
 * whether it accepted it.
 */
package game.screen;

public interface Controller {
    boolean handleKey(byte key, Listener callback, int arg);
    
    byte update();
}
