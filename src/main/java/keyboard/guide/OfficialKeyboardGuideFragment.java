/*
 * Shows the first official-keyboard guide step. newInstance stores the host's content width, and
 * initViews stretches the selected-keyboard row to that width and routes a tap on the know text to
 * KnowListener.onKnow, while the root swallows all other touches. onCreateView inflates once and
 * reuses rootView afterwards.
 */
package keyboard.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lornelia.pelritec.core.R;

/**描述: 官方键盘的引导
 */
public class OfficialKeyboardGuideFragment extends Fragment {

    private View rootView;
    private KnowListener listener;


    public  interface KnowListener{
        void onKnow();
    }

    public static OfficialKeyboardGuideFragment newInstance(int videoWidth) {
        OfficialKeyboardGuideFragment officialKeyboardGuideFragment = new OfficialKeyboardGuideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_width", videoWidth);
        officialKeyboardGuideFragment.setArguments(bundle);
        return officialKeyboardGuideFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dl_guide_offical_keyboard, container, false);
            initViews(rootView);
        } else {
            // Detaches the cached view from its old container, because re-adding a view that still
            // has a parent throws.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initViews(View view){
        int videoWidth = getArguments().getInt("key_width");
        final LinearLayout llSelected = (LinearLayout)view.findViewById(R.id.ll_selected_keyboard);
        final TextView tvKnow = (TextView)view.findViewById(R.id.tv_i_know);
        if (videoWidth > 0){
            // This layout puts llSelected in a LinearLayout, so the params are cast to that type
            // and not to RelativeLayout.LayoutParams.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)llSelected.getLayoutParams();
            params.width = videoWidth;
            llSelected.setLayoutParams(params);
        }
        // Clicks made before setListener are ignored, because listener is still null.
        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onKnow();
                }
            }
        });

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes every touch delivered to the root, so the screen behind the guide
                // cannot be operated while it shows.
                return true;
            }
        });
    }

    public void setListener(KnowListener listener) {
        this.listener = listener;
    }
}
