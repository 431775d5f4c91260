/*
 * Declares two callbacks: onTick, taking an int, and onFinish.
 */
package app.session;

public interface CountdownListener {
    void onTick(int i);

    void onFinish();
}
