/*
 * Animation listener for a DlDalviRix whose type selects the reaction. Only end events make a
 * visible change: type 0 hides firstLayer, and type 2 hides secondLayer. Start and repeat events,
 * and types 1 and above 2 on end, alter nothing on the view.
 */
package dalvirix;

import android.view.animation.Animation;

import com.lornelia.base.widget.mousetouch.dalvirix.DlDalviRix;

public final class SpreadAnimationListener implements Animation.AnimationListener {

    /**
     * 0 and 2 map to the first and second layers on end; 1 and any other value cause no visible
     * change.
     */
    public final int type;
    public final DlDalviRix dalviRix;

    public SpreadAnimationListener(DlDalviRix dlDalviRix, int i) {
        this.type = i;
        this.dalviRix = dlDalviRix;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // Repeat is ignored for every type.
        switch (this.type) {
            case 0:
            case 1:
                return;
            default:
                return;
        }
    }

    /**
     * Start events change nothing for any type; the getClass() calls only throw if dalviRix is
     * null.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        DlDalviRix dlDalviRix = this.dalviRix;
        switch (this.type) {
            case 0: {
                int state = DlDalviRix.STATE;
                dlDalviRix.getClass();
                return;
            }
            case 1: {
                int state = DlDalviRix.STATE;
                dlDalviRix.getClass();
                return;
            }
            case 2: {
                int state = DlDalviRix.STATE;
                dlDalviRix.getClass();
                return;
            }
            default: {
                int state = DlDalviRix.STATE;
                dlDalviRix.getClass();
                return;
            }
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        DlDalviRix dlDalviRix = this.dalviRix;
        switch (this.type) {
            case 0: {
                int state = DlDalviRix.STATE;
                dlDalviRix.getClass();
                // Visibility 8 is View.GONE, so the first layer stops taking layout space once its
                // animation ends.
                dlDalviRix.firstLayer.setVisibility(8);
                return;
            }
            case 1: {
                int state = DlDalviRix.STATE;
                dlDalviRix.getClass();
                return;
            }
            case 2: {
                int state = DlDalviRix.STATE;
                dlDalviRix.getClass();
                // Same as type 0, but hides the second layer with View.GONE.
                dlDalviRix.secondLayer.setVisibility(8);
                return;
            }
            default: {
                int state = DlDalviRix.STATE;
                dlDalviRix.getClass();
                return;
            }
        }
    }
}
