/*
 * Shows a full-screen guide step over a content area whose width the host passes in. newInstance
 * stores that width in the arguments, onCreateView inflates the layout once, and initViews sizes
 * the guide image and places the next-step block from that width. A click on the image calls the
 * NextStepListener set through setListener, and the root view swallows every touch it receives.
 * The inflated view is kept in rootView and handed back on later onCreateView calls.
 */
package keyboard.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.utils.OnNoDoubleClickListener;

/**描述: 控制文本键盘的引导
 */
public class ControlTextKeyboardGuideFragment extends Fragment {

    private View rootView;
    /**
     * Callback for the image click; it is null until setListener is called, and clicks before that
     * are dropped.
     */
    private NextStepListener listener;


    public  interface NextStepListener{
        void onNextStep();
    }

    /**
     * videoWidth is assigned straight to LayoutParams.width; a value of 0 or less keeps the sizes
     * from the layout XML.
     */
    public static ControlTextKeyboardGuideFragment newInstance(int videoWidth) {
        ControlTextKeyboardGuideFragment nextStepGuideFragment = new ControlTextKeyboardGuideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_width", videoWidth);
        nextStepGuideFragment.setArguments(bundle);
        return nextStepGuideFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dl_guide_control_text_keyboard, container, false);
            initViews(rootView);
        } else {
            // A reused view may still be attached to the previous container, and a view that has a
            // parent cannot be added again, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initViews(View view){
        int videoWidth = getArguments().getInt("key_width");
        final ImageView ivNext = (ImageView)view.findViewById(R.id.img_guide_text_keyboard);
        final LinearLayout llNext = (LinearLayout)view.findViewById(R.id.ll_next_step);
        ivNext.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (listener != null){
                    listener.onNextStep();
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

        if (videoWidth > 0){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)ivNext.getLayoutParams();
            params.width = videoWidth;
            ivNext.setLayoutParams(params);

            RelativeLayout.LayoutParams llParams = (RelativeLayout.LayoutParams)llNext.getLayoutParams();
            // Start and left margins both get videoWidth minus dip2px(50). If dip2px(50) gives
            // 150, a width of 600 places the block 450 from the start edge. setMargins also sets
            // the top margin to dip2px(110) and clears the right margin.
            llParams.setMarginStart(videoWidth - CommonUtils.dip2px(getContext(), 50));
            llParams.setMarginEnd(0);
            llParams.setMargins(videoWidth - CommonUtils.dip2px(getContext(), 50), CommonUtils.dip2px(getContext(), 110), 0, 0);
            llNext.setLayoutParams(llParams);
        }
    }

    public void setListener(NextStepListener listener) {
        this.listener = listener;
    }
}
