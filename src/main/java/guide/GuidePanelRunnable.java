/*
 * Work that ShowTextKeyboardGuideDialog.onCreate posts onto its icons, so it runs on the UI thread
 * after onCreate returns. Mode 0 sizes and anchors the three-finger icon, then schedules a
 * follow-up step 500 ms later. Mode 2 is that step: it shows the icon and starts the
 * translate animation. Any other mode loads the keyboard image at the icon's measured
 * size.
 */
package guide;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.loader.DLImageLoader;
import com.lornelia.pelritec.core.utils.CommonUtils;

/**
 * Mode 0 lays out the three-finger hint, other modes load the keyboard image.
 */
public final class GuidePanelRunnable implements Runnable {

    public final int mode;
    public final ShowTextKeyboardGuideDialog dialog;

    public GuidePanelRunnable(ShowTextKeyboardGuideDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dialog.threeFingersIcon.getLayoutParams();
                params.gravity = Gravity.END | Gravity.BOTTOM;
                int threeFingersIconWidth = CommonUtils.dip2px(dialog.getContext(), 360);
                // The width is dip2px(360) plus dip2px(40). For example, if those return 720 and
                // 80, the icon is 800 wide; the height is dip2px(310).
                params.width = threeFingersIconWidth + CommonUtils.dip2px(dialog.getContext(), 40);
                int threeFingersIconHeight = CommonUtils.dip2px(dialog.getContext(), 310);
                params.height = threeFingersIconHeight;
                // The negative right and bottom margins push the icon partly past the container's
                // bottom-right corner.
                params.rightMargin = -CommonUtils.dip2px(dialog.getContext(), 20);
                params.bottomMargin = -CommonUtils.dip2px(dialog.getContext(), 30);
                dialog.threeFingersIcon.setLayoutParams(params);
                dialog.threeFingersIcon.postDelayed(new GuidePanelRunnable(dialog, 2), 500);
                return;
            }
            case 2: {
                // The follow-up step: the hint appears and its translate/alpha loop begins.
                dialog.threeFingersIcon.setVisibility(View.VISIBLE);
                dialog.threeFingersIcon.startAnimation(dialog.translateAnimation);
                return;
            }
            default: {
                // The measured width and height are read when this runs, not when it is posted. On
                // a view that has not yet been measured, both are 0.
                DLImageLoader.getInstance().displayImage(dialog.showKeyboardIcon, R.mipmap.dl_guide_show_text_keyboard, dialog.showKeyboardIcon.getMeasuredWidth(), dialog.showKeyboardIcon.getMeasuredHeight());
                return;
            }
        }

    }
}
