/*
 * Supplies an ImageFilterView with a rounded-rectangle outline that covers its whole bounds, using
 * a corner radius picked by the constructor's mode.
 */
package widget.style;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.ImageFilterView;

public final class ImageFilterViewOutline extends ViewOutlineProvider
{
    public final ImageFilterView view;
    public final int mode;

    public ImageFilterViewOutline(ImageFilterView view, int mode)
    {
        this.mode = mode;
        this.view = view;
    }

    /**
     * Width and height come from the stored view, and the view1 argument is not read. Mode 0
     * derives the radius from the shorter side: a 200 by 100 view with h of 1 gets 100 * 1 / 2 =
     * 50, a pill shape. Other modes take field i as the radius.
     */
    @Override
    public final void getOutline(View view1, Outline outline)
    {
        switch (mode)
        {
            case 0:
                ImageFilterView imagefilterview = view;
                int width = imagefilterview.getWidth();
                int height = imagefilterview.getHeight();
                outline.setRoundRect(0, 0, width, height, Math.min(width, height) * imagefilterview.h / 2.0F);
                return;
            default:
                ImageFilterView imagefilterview1 = view;
                outline.setRoundRect(0, 0, imagefilterview1.getWidth(), imagefilterview1.getHeight(), imagefilterview1.i);
                break;
        }
    }
}
