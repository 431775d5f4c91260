/*
 * Runs one of two jobs for a GameKeyboardPanel, chosen by mode. Mode 0 is a loop that counts
 * seconds in lastTouchTime and sends one message to uiCallback when the count reaches a threshold.
 * It sleeps a second per pass, so it blocks whatever thread runs it. Any other mode clears
 * titleHidden and calls the panel's title setters.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard;

import android.os.Handler;
import android.view.View;

import config.AppFlags;

public final class CountdownRunnable implements Runnable {
    public final int mode;
    public final GameKeyboardPanel owner;

    public CountdownRunnable(GameKeyboardPanel panel, int mode) {
        this.mode = mode;
        this.owner=panel;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                GameKeyboardPanel panel;
                // Ticks once per second until stopped or the handler is gone
                while (true) {
                    panel = owner;
                    // keyboardShowing is the stop signal: the loop returns as soon as it is true,
                    // without touching it.
                    if (panel.keyboardShowing) {
                        return;
                    }
                    // Each pass adds 1. With shortDelay, message 101 is sent once the count
                    // reaches 2; otherwise message 100 is sent at 3. Starting from 0, the second
                    // or third pass sends it.
                    long count = panel.lastTouchTime + 1L;
                    panel.lastTouchTime = count;
                    final Handler handler = panel.uiCallback;
                    // Without a handler the loop breaks and keyboardShowing is set true, so a
                    // later run in this mode returns at once.
                    if (handler == null) {
                        break;
                    }

                    if (AppFlags.shortDelay) {
                        if (count == 2L) {
                            handler.sendEmptyMessage(101);
                        }
                    } else if (count == 3L) {
                        handler.sendEmptyMessage(100);
                    }
                    // The wrap keeps the long counter bounded. It restarts at 4, which is past
                    // both trigger counts, so no message is sent again.
                    if (panel.lastTouchTime > 1073741824L) {
                        panel.lastTouchTime = 4L;
                    }
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException exp) {
                        exp.printStackTrace();
                    }
                }
                panel.keyboardShowing = true;
                break;
            }
            default: {
                GameKeyboardPanel panel = owner;
                panel.titleHidden = false;
                panel.setTitleVisibility(View.GONE);
                panel.setTitleShown(View.VISIBLE);
            }
        }
    }
}
