/*
 * Adds a view to the layout manager given at construction, and mode chooses which add call P0
 * makes.
 */
package recycler.layout;

import android.view.View;

import androidx.recyclerview.widget.d1_2;

import com.google.android.gms.ads.internal.util.l_2;

public final class ViewAttachAction extends l_2
{
    public final int mode;

    public ViewAttachAction(d1_2 layoutManager, int mode)
    {
        super(layoutManager);
        this.mode = mode;
    }

    /**
     * Modes 0 and 1 call addDisappearingView, and every other mode calls addView. All modes except
     * 0 and 2 pass index 0, which places the view first.
     */
    @Override
    public final void P0(View view)
    {
        switch (mode)
        {
            case 0:
                ((d1_2)c).addDisappearingView(view);
                return;
            case 1:
                ((d1_2)c).addDisappearingView(view, 0);
                return;
            case 2:
                ((d1_2)c).addView(view);
                return;
            default:
                ((d1_2)c).addView(view, 0);
                break;
        }
    }
}
