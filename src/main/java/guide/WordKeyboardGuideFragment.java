/*
 * Builds the word keyboard tutorial view once and reuses it on later onCreateView calls. When
 * "key_width" is positive, it sizes the keyboard image to that width and places the tip image
 * relative to it. The click and touch handlers are attached only on first inflation.
 */
package guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.menu.ClickHandler;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.CustomKeyboardTouchListener;

/**
 * 虚拟键盘教程
 */

public class WordKeyboardGuideFragment extends Fragment {

    public HideAnimationListener listener;

    public void setOnControlWordKeyboardGuideZswkListener(HideAnimationListener listener) {
        this.listener = listener;
    }

    public View guideView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (guideView == null) {
            guideView = inflater.inflate(R.layout.dl_guide_control_text_keyboard_zswk, container, false);

            // A missing "key_width" gives 0, so the block below is skipped and the XML sizes
            // stand.
            int right = getArguments().getInt("key_width");
            ImageView keyboardImage = (ImageView) guideView.findViewById(R.id.iv_word_keyboard);
            ImageView ivTips = (ImageView) guideView.findViewById(R.id.iv_keyboard_tip);

            if (right > 0) {
                RelativeLayout.LayoutParams keyboardParams = (RelativeLayout.LayoutParams) keyboardImage.getLayoutParams();
                keyboardParams.width = right;
                keyboardImage.setLayoutParams(keyboardParams);

                RelativeLayout.LayoutParams tipsParams = (RelativeLayout.LayoutParams) ivTips.getLayoutParams();
                // This sets the tip's left margin relative to the keyboard's right edge. For
                // example, with right 600 and dip2px(…, 75) returning 150, the tip's left margin
                // is 450 and its top margin is dip2px(…, 10).
                tipsParams.setMargins(right - CommonUtils.dip2px(getContext(), 75), CommonUtils.dip2px(getContext(), 10), 0, 0);
                ivTips.setLayoutParams(tipsParams);
            }

            keyboardImage.setOnClickListener(new ClickHandler(this, 5));

            guideView.setOnTouchListener(new CustomKeyboardTouchListener(2));
        } else {
            // The cached view must be detached here, because a view that already has a parent
            // cannot be added to the new container.
            ViewGroup parent = (ViewGroup) guideView.getParent();
            if (parent != null) {
                parent.removeView(guideView);
            }
        }
        return guideView;
    }

}
