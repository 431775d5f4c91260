/*
 * Shows the closing guide step. newInstance stores the host's content width, onCreateView inflates
 * the layout once, and initViews widens the selected-keyboard block to that width and wires the
 * finish image to FinishListener.onFinish. The root view consumes every touch it receives, so taps
 * outside the finish image do nothing. The view is cached in rootView and detached from any old
 * parent before it is returned again.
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
import com.lornelia.pelritec.core.utils.OnNoDoubleClickListener;

/**描述: 官方键盘的引导
 */
public class OfficialKeyboardFinishGuideFragment extends Fragment {

    private View rootView;
    private FinishListener listener;


    public  interface FinishListener{
        void onFinish();
    }

    public static OfficialKeyboardFinishGuideFragment newInstance(int videoWidth) {
        OfficialKeyboardFinishGuideFragment officialKeyboardFinishGuideFragment = new OfficialKeyboardFinishGuideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_width", videoWidth);
        officialKeyboardFinishGuideFragment.setArguments(bundle);
        return officialKeyboardFinishGuideFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dl_guide_offical_keyboard_zswk, container, false);
            initViews(rootView);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initViews(View view){
        // Relies on the arguments from newInstance; a missing key reads as 0, which skips the
        // resize below.
        int videoWidth = getArguments().getInt("key_width");
        final ImageView ivFinish = (ImageView)view.findViewById(R.id.iv_offical_keyboard_finish);
        final LinearLayout llSelected = (LinearLayout)view.findViewById(R.id.ll_selected_keyboard);
        ivFinish.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (listener != null){
                    listener.onFinish();
                }
            }
        });
        if (videoWidth > 0){
            // The cast requires llSelected to sit directly in a RelativeLayout in this layout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)llSelected.getLayoutParams();
            params.width = videoWidth;
            llSelected.setLayoutParams(params);
        }

        // Returning true marks events on the root as handled, so touches the finish image does not
        // take stop here instead of reaching views beneath the guide.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //拦截所有触摸事件
                return true;
            }
        });
    }

    public void setListener(FinishListener listener) {
        this.listener = listener;
    }
}
