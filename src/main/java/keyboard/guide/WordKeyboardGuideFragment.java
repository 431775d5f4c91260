/*
 * Shows the word-keyboard guide step. newInstance stores the host's content width, and initViews
 * stretches the keyboard image to that width, offsets the tip image from it and routes image
 * clicks to KeyboardClickListener.onKeyboardClick. The root view consumes any touch it receives,
 * so only the keyboard image reacts. onCreateView inflates once and returns the cached rootView
 * afterwards.
 */
package keyboard.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.utils.OnNoDoubleClickListener;

/**描述: 控制文本键盘的引导
 */
public class WordKeyboardGuideFragment extends Fragment {

    private View rootView;
    private KeyboardClickListener listener;


    public  interface KeyboardClickListener{
        void onKeyboardClick();
    }

    public static WordKeyboardGuideFragment newInstance(int videoWidth) {
        WordKeyboardGuideFragment nextStepGuideFragment = new WordKeyboardGuideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_width", videoWidth);
        nextStepGuideFragment.setArguments(bundle);
        return nextStepGuideFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dl_guide_control_text_keyboard_zswk, container, false);
            initViews(rootView);
        } else {
            // Removes the cached view from its previous container; otherwise handing it to a new
            // one would fail, because it already has a parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initViews(View view){
        // A missing arguments key reads as 0, and any width of 0 or less keeps the XML sizes.
        int videoWidth = getArguments().getInt("key_width");
        final ImageView ivWordKeyboard = (ImageView)view.findViewById(R.id.iv_word_keyboard);
        final ImageView ivKeyboardTip = (ImageView)view.findViewById(R.id.iv_keyboard_tip);
        if (videoWidth > 0){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)ivWordKeyboard.getLayoutParams();
            params.width = videoWidth;
            ivWordKeyboard.setLayoutParams(params);

            RelativeLayout.LayoutParams ivKeyboardTipParams = (RelativeLayout.LayoutParams)ivKeyboardTip.getLayoutParams();
            // The tip's left margin is videoWidth minus dip2px(75) and its top margin is
            // dip2px(10). If dip2px(75) gives 225, a width of 600 puts the tip 375 from the
            // parent's left edge.
            ivKeyboardTipParams.setMargins(videoWidth - CommonUtils.dip2px(getContext(), 75), CommonUtils.dip2px(getContext(), 10), 0, 0);
            ivKeyboardTip.setLayoutParams(ivKeyboardTipParams);
        }
        ivWordKeyboard.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Taps made before setListener reach no one, since listener is null until then.
                if (listener != null){
                    listener.onKeyboardClick();
                }
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //拦截所有触摸事件
                return true;
            }
        });
    }

    public void setListener(KeyboardClickListener listener) {
        this.listener = listener;
    }
}
