/*
 * Touch listener whose action, fixed at construction, picks a behaviour. Most actions consume
 * every event. Action 1 and the default let the event pass on and only record in
 * AppFlags.touchSource which source saw an ACTION_DOWN.
 */
package app.menu;

import android.view.MotionEvent;
import android.view.View;

import com.lornelia.pelritec.core.widget.broadcastfloatwindow.BroadFloatWindow;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.KeyboardAliasGuide;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.CLeftRockerView;

import config.AppFlags;

public final class ViewTouchHandler implements View.OnTouchListener {
    public final int action;

    public ViewTouchHandler(int param) {
        this.action = param;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true consumes the event so the view gets none of it; returning false lets
        // normal handling continue.
        switch (action) {
            case 0: {
                return true;
            }
            case 1: {
                int initialState = BroadFloatWindow.INITIAL_STATE;
                // 0 is MotionEvent.ACTION_DOWN, so only the start of a gesture writes touchSource
                // 1.
                if (motionEvent.getAction() == 0) {
                    AppFlags.touchSource = 1;
                }
                return false;
            }
            case 2: {
                int defaultStep = KeyboardAliasGuide.DEFAULT_STEP;
                return true;
            }
            case 3:
                return true;
            case 4: {
                return true;
            }
            case 5: {
                return true;
            }
            case 6: {
                int defaultIndex = CLeftRockerView.DEFAULT_INDEX;
                // Events are consumed unless AppFlags.touchDisabled is set, in which case they go
                // through to the view.
                return !AppFlags.touchDisabled;
            }
            default:
                if (motionEvent.getAction() == 0) {
                    // Any unlisted action records source 2 on down.
                    AppFlags.touchSource = 2;
                }
                return false;
        }
    }
}
