/*
 * Steps the user through up to four course panels and colours parts of the tips text along the
 * way. Panel one is shown on creation. Its button advances to panel two when the
 * key_is_first_use_gkeyboard preference is true or unset; otherwise it ends the guide at once.
 * Panels two and three each advance in turn and highlight their tips. Panel four writes false to
 * that preference before finishing, so later runs stop after panel one. The root view is cached,
 * so initViews runs only for the first inflation.
 */
package app.keyboard.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.constant.ConstantData;

import app.pelritec.keyicon.BitmapDecoder;
import text.TextHighlighter;
import callback.GuideListener;

public class UseIntroduceFragment extends Fragment implements View.OnClickListener {
    public View rootView;
    public ViewGroup course1;
    public ViewGroup course2;
    public ViewGroup course3;
    public ViewGroup course4;
    public TextView tips1;
    public TextView tips2;
    public TextView tips3;

    public GuideListener listener;

    public UseIntroduceFragment() {
        // Required empty public constructor
    }

    public static UseIntroduceFragment newInstance() {
        return new UseIntroduceFragment();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dl_gkeyboard_course_1_iknow) {
            // With the default of true, a user who has no stored value sees the full four-panel
            // course.
            if (SPController.getInstance().getBooleanValue("key_is_first_use_gkeyboard", true)){
                course1.setVisibility(View.GONE);
                course2.setVisibility(View.VISIBLE);
            } else {
                course1.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onFinish();
                }
            }
        } else if (id == R.id.dl_gkeyboard_course_2_next) {
            course2.setVisibility(View.GONE);
            course3.setVisibility(View.VISIBLE);
            // The two colour strings and four index arguments go to TextHighlighter unchanged, and
            // each tips view gets its own indices.
            TextHighlighter.highlight(tips1, "#00ffc7", "#ff6161", 2, 4, 9, 11);
            TextHighlighter.highlight(tips2, "#00ffc7", "#ff6161", 2, 4, 7, 9);
        } else if (id == R.id.dl_gkeyboard_course_3_next) {
            course3.setVisibility(View.GONE);
            course4.setVisibility(View.VISIBLE);
            TextHighlighter.highlight(tips3, "#00ffc7", "#ff6161", 2, 6, 11, 13);
        } else if (id == R.id.dl_gkeyboard_course_4_iknow) {
            // The flag is cleared before the panel hides and the listener runs, so it is already
            // stored when the listener is notified.
            SPController.getInstance().setBooleanValue("key_is_first_use_gkeyboard", false);
            course4.setVisibility(View.GONE);
            if (listener != null) {
                listener.onFinish();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dl_gkeyboard_use_introduce, container, false);
            initViews(rootView);
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    public final void initViews(View view) {
        // Prepares the shared decoder's options with the content width and height constants before
        // the views are looked up.
        BitmapDecoder.getInstance().createOptions(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT);
        course1 = view.findViewById(R.id.dl_gkeyboard_course_use_1);
        course2 = view.findViewById(R.id.dl_gkeyboard_course_use_2);
        course3 = view.findViewById(R.id.dl_gkeyboard_course_use_3);
        course4 = view.findViewById(R.id.dl_gkeyboard_course_use_4);
        tips1 = view.findViewById(R.id.dl_gkeyboard_course_3_tips1);
        tips2 = view.findViewById(R.id.dl_gkeyboard_course_3_tips2);
        tips3 = view.findViewById(R.id.dl_gkeybaord_course_4_tips);

        // Only panel one is made visible here; the other panels keep their layout visibility until
        // onClick switches them.
        course1.setVisibility(View.VISIBLE);
        view.findViewById(R.id.dl_gkeyboard_course_1_iknow).setOnClickListener(this);
        view.findViewById(R.id.dl_gkeyboard_course_2_next).setOnClickListener(this);
        view.findViewById(R.id.dl_gkeyboard_course_3_next).setOnClickListener(this);
        view.findViewById(R.id.dl_gkeyboard_course_4_iknow).setOnClickListener(this);
    }

    public void setListener(GuideListener listener) {
        this.listener = listener;
    }
}
