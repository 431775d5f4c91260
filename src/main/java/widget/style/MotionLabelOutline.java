/*
 * Gives a MotionLabel a rounded-rectangle outline covering its full size, with the corner radius
 * chosen by mode.
 */
package widget.style;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.MotionLabel;

public final class MotionLabelOutline extends ViewOutlineProvider
{
    public final MotionLabel label;
    public final int mode;

    public MotionLabelOutline(MotionLabel motionlabel, int mode)
    {
        this.mode = mode;
        label = motionlabel;
    }

    /**
     * Bounds come from the stored label, not the view argument. Mode 0 derives the radius from the
     * shorter side: 300 by 40 with h of 0.5 gives 40 * 0.5 / 2 = 10. Every other mode passes field
     * i through as the radius.
     */
    @Override
    public final void getOutline(View view, Outline outline)
    {
        switch (mode)
        {
            case 0:
                MotionLabel motionlabel = label;
                int width = motionlabel.getWidth();
                int height = motionlabel.getHeight();
                outline.setRoundRect(0, 0, width, height, Math.min(width, height) * motionlabel.h / 2.0F);
                return;
            default:
                MotionLabel motionlabel1 = label;
                outline.setRoundRect(0, 0, motionlabel1.getWidth(), motionlabel1.getHeight(), motionlabel1.i);
                break;
        }
    }
}
