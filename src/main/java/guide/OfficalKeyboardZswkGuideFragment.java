/*
 * Builds the official keyboard tutorial view once and reuses it on later onCreateView calls. The
 * finish image gets a ClickHandler and the root gets CustomKeyboardTouchListener(4). The
 * selected-keyboard layout takes its width from the "key_width" argument when that is positive.
 */
package guide;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.guide.OfficalKeyboardGuideZswkFragment;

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
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.CustomKeyboardTouchListener;

/**
 * 官方虚拟键盘教程
 */

public class OfficalKeyboardZswkGuideFragment extends Fragment {

    public OfficalKeyboardGuideZswkFragment.OnOfficalKeyboardGuideZswkListener listener;

    public void setOnOfficalKeyboardGuideZswkListener(OfficalKeyboardGuideZswkFragment.OnOfficalKeyboardGuideZswkListener listener) {
        this.listener = listener;
    }

    public View guideView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (guideView == null) {
            guideView = inflater.inflate(R.layout.dl_guide_offical_keyboard_zswk, container, false);

            // getArguments() must have been set before the view is created. A missing key reads as
            // 0 and leaves the XML width in place.
            int right = getArguments().getInt("key_width");
            ImageView keyboardImage = (ImageView) guideView.findViewById(R.id.iv_offical_keyboard_finish);
            LinearLayout keyboardLayout = (LinearLayout) guideView.findViewById(R.id.ll_selected_keyboard);

            keyboardImage.setOnClickListener(new ClickHandler(this, 7));

            if (right > 0) {
                // Here the selected-keyboard layout's parent must be a RelativeLayout, or this
                // cast fails with ClassCastException.
                RelativeLayout.LayoutParams keyboardParams = (RelativeLayout.LayoutParams) keyboardLayout.getLayoutParams();
                keyboardParams.width = right;
                keyboardLayout.setLayoutParams(keyboardParams);
            }

            guideView.setOnTouchListener(new CustomKeyboardTouchListener(4));
        } else {
            // The cached view is detached so that the new container can add it.
            ViewGroup parent = (ViewGroup) guideView.getParent();
            if (parent != null) {
                parent.removeView(guideView);
            }
        }
        return guideView;
    }
}
