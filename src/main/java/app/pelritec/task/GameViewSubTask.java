/*
 * Runnable posted for an ImmersiveController. Mode 0 applies the immersive system UI value to the
 * decor view, or on small screens posts a mode-1 task to the shared handler instead. Any other
 * mode clears that same value from the decor view's system UI visibility.
 */
package app.pelritec.task;

import com.lornelia.pelritec.core.binding.helper.HandlerHelper;
import com.lornelia.pelritec.core.constant.ConstantData;

public final class GameViewSubTask implements Runnable {
    public final int mode;
    public final ImmersiveController owner;

    public GameViewSubTask(ImmersiveController owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                if (ConstantData.DL_IS_SMALL_SCREEN) {
                    ImmersiveController controller = owner;
                    GameViewSubTask task = new GameViewSubTask(controller, 1);
                    HandlerHelper.getInstance().post(task);
                } else {
                    owner.activity.getWindow().getDecorView().setSystemUiVisibility(5894);
                }

                return;
            default:
                owner.activity.getWindow().getDecorView().setSystemUiVisibility(
                        owner.activity.getWindow().getDecorView().getSystemUiVisibility() & ~5894);
        }

    }
}
