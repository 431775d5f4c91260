/*
 * Supplies a MotionButton with a rounded-rectangle outline over its full size, where the corner
 * radius depends on the constructor's mode.
 */
package widget.style;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.MotionButton;

public final class MotionButtonOutline extends ViewOutlineProvider
{
    public final MotionButton button;
    public final int mode;

    public MotionButtonOutline(MotionButton motionbutton, int mode)
    {
        this.mode = mode;
        button = motionbutton;
    }

    /**
     * The stored button, not the view argument, sets the bounds. Mode 0 computes the radius from
     * the shorter side: a 90 by 60 button with f of 1 gets 60 * 1 / 2 = 30. Other modes use the
     * button's g field as the radius.
     */
    @Override
    public final void getOutline(View view, Outline outline)
    {
        switch (mode)
        {
            case 0:
                MotionButton motionbutton = button;
                int width = motionbutton.getWidth();
                int height = motionbutton.getHeight();
                outline.setRoundRect(0, 0, width, height, Math.min(width, height) * motionbutton.f / 2.0F);
                return;
            default:
                MotionButton motionbutton1 = button;
                outline.setRoundRect(0, 0, motionbutton1.getWidth(), motionbutton1.getHeight(), motionbutton1.g);
                break;
        }
    }
}
