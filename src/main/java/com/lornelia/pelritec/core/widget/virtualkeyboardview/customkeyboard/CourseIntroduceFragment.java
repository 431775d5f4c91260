/*
 * A four-page tutorial overlay whose pages are switched by click handlers. onCreateView builds the
 * view once and shows page one. The stored flag "key_is_first_use_gkeyboard" decides whether page
 * one leads into pages two to four or closes the overlay at once. Only the final page clears that
 * flag. Closing goes through multiDispatcher when it has been set.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util.ShowColorText;
import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.constant.ConstantData;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.adapter.IGuideExitListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.Util.BitmapLoader;

public class CourseIntroduceFragment extends Fragment implements View.OnClickListener {
    /**
     * Kept across onCreateView calls, so the view hierarchy and the fields below are bound only
     * once per fragment instance.
     */
    public View rootView;

    public ViewGroup courseOneLayout;
    public ViewGroup courseTwoLayout;
    public ViewGroup courseThreeLayout;
    public ViewGroup courseFourLayout;

    public TextView courseThreeTip1;
    public TextView courseThreeTip2;
    public TextView courseFourTip;

    /**
     * Set from outside this class; when it is still null, finishing the tutorial only hides the
     * current page.
     */
    public IGuideExitListener multiDispatcher;

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.dl_gkeyboard_course_1_iknow) {
            // The default is true when nothing is stored, so a first-time user walks through all
            // four pages. Once page four has been confirmed, this branch is skipped and page one
            // closes the overlay directly.
            if (SPController.getInstance().getBooleanValue("key_is_first_use_gkeyboard", true)) {
                courseOneLayout.setVisibility(View.GONE);
                courseTwoLayout.setVisibility(View.VISIBLE);
            } else {
                courseOneLayout.setVisibility(View.GONE);
                if (multiDispatcher != null) {
                    multiDispatcher.onGuideExit();
                }
            }
        } else if (viewId == R.id.dl_gkeyboard_course_2_next) {
            courseTwoLayout.setVisibility(View.GONE);
            courseThreeLayout.setVisibility(View.VISIBLE);
            // Each tip view is coloured only when its page is shown, not at inflation.
            ShowColorText.showColorText(courseThreeTip1, "#00ffc7", "#ff6161", 2, 4, 9, 11);
            ShowColorText.showColorText(courseThreeTip2, "#00ffc7", "#ff6161", 2, 4, 7, 9);
        } else if (viewId == R.id.dl_gkeyboard_course_3_next) {
            courseThreeLayout.setVisibility(View.GONE);
            courseFourLayout.setVisibility(View.VISIBLE);
            ShowColorText.showColorText(courseFourTip, "#00ffc7", "#ff6161", 2, 6, 11, 13);
        } else if (viewId == R.id.dl_gkeyboard_course_4_iknow) {
            // Clearing the flag before hiding means every later opening stops after page one.
            SPController.getInstance().setBooleanValue("key_is_first_use_gkeyboard", false);
            courseFourLayout.setVisibility(View.GONE);
            if (multiDispatcher != null) {
                multiDispatcher.onGuideExit();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached root skips inflation, so page visibility stays as it was left after the last
        // click.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dl_gkeyboard_use_introduce, container, false);
            BitmapLoader.getInstence().setSize(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT);
            courseOneLayout = (ViewGroup) rootView.findViewById(R.id.dl_gkeyboard_course_use_1);
            courseTwoLayout = (ViewGroup) rootView.findViewById(R.id.dl_gkeyboard_course_use_2);
            courseThreeLayout = (ViewGroup) rootView.findViewById(R.id.dl_gkeyboard_course_use_3);
            courseFourLayout = (ViewGroup) rootView.findViewById(R.id.dl_gkeyboard_course_use_4);
            courseThreeTip1 = (TextView) rootView.findViewById(R.id.dl_gkeyboard_course_3_tips1);
            courseThreeTip2 = (TextView) rootView.findViewById(R.id.dl_gkeyboard_course_3_tips2);
            courseFourTip = (TextView) rootView.findViewById(R.id.dl_gkeybaord_course_4_tips);
            // Only page one is forced visible here; the other pages change visibility only through
            // onClick.
            courseOneLayout.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.dl_gkeyboard_course_1_iknow).setOnClickListener(this);
            rootView.findViewById(R.id.dl_gkeyboard_course_2_next).setOnClickListener(this);
            rootView.findViewById(R.id.dl_gkeyboard_course_3_next).setOnClickListener(this);
            rootView.findViewById(R.id.dl_gkeyboard_course_4_iknow).setOnClickListener(this);
        } else {
            // A View may have just one parent, so the reused root is detached from its old
            // container first; returning it still attached would make the fragment's re-add throw
            // IllegalStateException.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }
}
