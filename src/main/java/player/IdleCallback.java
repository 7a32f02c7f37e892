/*
 * One no-argument callback, onIdle, with nothing returned.
 */
package player;

public interface IdleCallback {
    void onIdle();
}
