/*
 * Gives an ImageFilterButton a rounded-rectangle outline over its full bounds, where the corner
 * radius depends on the mode passed at construction.
 */
package widget.style;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.ImageFilterButton;

public final class ImageFilterButtonOutline extends ViewOutlineProvider
{
    public final ImageFilterButton button;
    public final int mode;

    public ImageFilterButtonOutline(ImageFilterButton button, int mode)
    {
        this.mode = mode;
        this.button = button;
    }

    /**
     * The outline is sized from the stored button, not from the view argument. In mode 0 the
     * radius comes from the shorter side: a 120 by 80 button with h of 0.5 gets 80 * 0.5 / 2 = 20.
     * Every other mode uses the button's i field as the radius directly.
     */
    @Override
    public final void getOutline(View view, Outline outline)
    {
        switch (mode)
        {
            case 0:
                ImageFilterButton imagefilterbutton = button;
                int width = imagefilterbutton.getWidth();
                int height = imagefilterbutton.getHeight();
                outline.setRoundRect(0, 0, width, height, Math.min(width, height) * imagefilterbutton.h / 2.0F);
                return;
            default:
                ImageFilterButton imagefilterbutton1 = button;
                outline.setRoundRect(0, 0, imagefilterbutton1.getWidth(), imagefilterbutton1.getHeight(), imagefilterbutton1.i);
                break;
        }
    }
}
