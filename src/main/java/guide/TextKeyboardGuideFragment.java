/*
 * Builds the text keyboard tutorial view once and keeps it, so later onCreateView calls return the
 * same view. On first inflation it wires the keyboard image click and the root touch handler. When
 * the "key_width" argument is positive, it stretches the image to that width and moves the
 * next-step hint to line up with it.
 */
package guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.menu.ClickHandler;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.CustomKeyboardTouchListener;
import com.google.android.play.core.appupdate.g_2;

/**
 * 虚拟键盘教程
 */

public class TextKeyboardGuideFragment extends Fragment {

    public View guideView;

    public g_2 listener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (guideView == null) {
            guideView = inflater.inflate(R.layout.dl_guide_control_text_keyboard, container, false);

            // getArguments() must be set before the view is created. A missing "key_width" reads
            // as 0, which skips the resizing below and keeps the XML sizes.
            int keyboardWith = getArguments().getInt("key_width");
            ImageView keyboardImage = (ImageView) guideView.findViewById(R.id.img_guide_text_keyboard);
            LinearLayout layoutNext = (LinearLayout) guideView.findViewById(R.id.ll_next_step);
            keyboardImage.setOnClickListener(new ClickHandler(this, 4));
            guideView.setOnTouchListener(new CustomKeyboardTouchListener(1));

            if (keyboardWith > 0) {
                RelativeLayout.LayoutParams keyboardParams = (RelativeLayout.LayoutParams) keyboardImage.getLayoutParams();
                keyboardParams.width = keyboardWith;
                keyboardImage.setLayoutParams(keyboardParams);

                RelativeLayout.LayoutParams nextStepParams = (RelativeLayout.LayoutParams) layoutNext.getLayoutParams();
                // This keeps the hint near the keyboard's right edge. For example, with key_width
                // 600 and dip2px(…, 50) returning 100, the left margin is 500. setMargins below
                // sets the same left value together with a top margin of dip2px(…, 110).
                nextStepParams.setMarginStart(keyboardWith - CommonUtils.dip2px(getContext(), 50));
                nextStepParams.setMarginEnd(0);
                nextStepParams.setMargins(keyboardWith - CommonUtils.dip2px(getContext(), 50), CommonUtils.dip2px(getContext(), 110), 0, 0);
                layoutNext.setLayoutParams(nextStepParams);
            }

        } else {
            // Reuse the cached view: detach it from its previous parent first
            ViewGroup parent = (ViewGroup) guideView.getParent();
            // A view can have only one parent, so the cached view must leave the old one before
            // the new container adds it.
            if (parent != null) {
                parent.removeView(guideView);
            }
        }
        return guideView;
    }
}
