package guide;

import guideflow.GuideCallback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.menu.ClickHandler;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.CustomKeyboardTouchListener;

/**
 * 官方键盘教程
 */

public class OfficalKeyboardGuideFragment extends Fragment {

    public GuideCallback listener;

    public void setOnOfficalKeyboardGuideListener(GuideCallback listener) {
        this.listener = listener;
    }

    public View guideView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (guideView == null) {
            guideView = inflater.inflate(R.layout.dl_guide_offical_keyboard, container, false);

            // Only a positive width is applied. Zero, or a missing key, leaves the row at its XML
            // width.
            int keyboardLayoutWidth = getArguments().getInt("key_width");
            LinearLayout selectedKeyboardLayout = (LinearLayout) guideView.findViewById(R.id.ll_selected_keyboard);
            TextView tvIknow = (TextView) guideView.findViewById(R.id.tv_i_know);

            if (keyboardLayoutWidth > 0) {
                // This cast requires the row's parent to be a LinearLayout; any other parent type
                // fails with ClassCastException.
                LinearLayout.LayoutParams keyboardLayoutParams = (LinearLayout.LayoutParams) selectedKeyboardLayout.getLayoutParams();
                keyboardLayoutParams.width = keyboardLayoutWidth;
                selectedKeyboardLayout.setLayoutParams(keyboardLayoutParams);
            }

            tvIknow.setOnClickListener(new ClickHandler(this, 11));

            guideView.setOnTouchListener(new CustomKeyboardTouchListener(3));
        } else {
            // The view must be detached first, because a view already held by one parent cannot be
            // added to another container.
            ViewGroup parent = (ViewGroup) guideView.getParent();
            if (parent != null) {
                parent.removeView(guideView);
            }
        }
        return guideView;
    }
}
