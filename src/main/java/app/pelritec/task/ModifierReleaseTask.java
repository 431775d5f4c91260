/*
 * Runs one UI action on a StreamInputHandler, chosen by the code fixed at construction. Code 0
 * toggles mouse capture together with edgeScrollEnabled. Code 1 asks streamView for pointer
 * capture, and 2 disables capture. Any other code posts this same task again on localCursor,
 * wrapped in a FrameRunnable with code 16.
 */
package app.pelritec.task;

import app.core.FrameRunnable;

/**
 * 根据action在输入处理器上执行的界面任务
 */
public final class ModifierReleaseTask implements Runnable
{

    public final int action;
    public final StreamInputHandler owner;

    public ModifierReleaseTask(StreamInputHandler owner, int action)
    {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                // The flag is read before it is flipped: true enables capture and becomes false,
                // false disables capture and becomes true.
                if (owner.edgeScrollEnabled) {
                    owner.mouseCapture.enableCapture();
                }
                else {
                    owner.mouseCapture.disableCapture();
                }
                owner.edgeScrollEnabled = !owner.edgeScrollEnabled;
                break;
            case 1:
                // Keep the mouse captured
                owner.streamView.requestPointerCapture();
                break;
            case 2:
                owner.mouseCapture.disableCapture();
                break;
            default:
                // This task is passed again, so the action code is kept.
                owner.localCursor.post(new FrameRunnable(this, 16));
        }
    }
}
