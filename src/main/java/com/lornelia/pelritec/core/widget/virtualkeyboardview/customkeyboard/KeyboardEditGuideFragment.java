/*
 * Runs a five-page guide for editing the keyboard. newInstance stores a tag string and a rocker
 * flag in the arguments, and onCreateView inflates and caches the layout. init shows page 1 and
 * wires the step buttons. Clicks advance pages 1 to 2 to 3 to 4 and post VkeyboardEditState(1),
 * then VkeyboardEditState(0), on the default EventBus during the first two steps. Page 4 is a
 * KeyboardAliasGuide whose own next-step callback swaps to page 5. The last button hides page 5,
 * clears key_is_first_edit_gkeyboard only when the tag equals EDIT_GUIDE, and calls the optional
 * exit listener.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lornelia.base.db.SPController;
import org.greenrobot.eventbus.EventBus;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.bean.VkeyboardEditState;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.adapter.IGuideExitListener;

public class KeyboardEditGuideFragment extends Fragment implements View.OnClickListener {
    private static final String EDIT_ARG_TAG = "editArgTag";
    private static final String KEY_IS_ROCKER_KEYBOARD = "key_is_rocker_keyboard";
    /**
     * Tag values for newInstance; when the guide ends, only EDIT_GUIDE changes the stored
     * preference.
     */
    public static final String EDIT_GUIDE = "editGuide";
    public static final String EDIT_COURSE = "editCourse";
    private View contentView;
    private ViewGroup mGuide1;
    private ViewGroup mGuide2;
    private ViewGroup mGuide3;
    private KeyboardAliasGuide mGuide4;
    private ViewGroup mGuide5;
    private IGuideExitListener mGuideExitListener;

    public static KeyboardEditGuideFragment newInstance(String tag, boolean isRocker) {
        Bundle args = new Bundle();
        args.putString(EDIT_ARG_TAG, tag);
        args.putBoolean(KEY_IS_ROCKER_KEYBOARD, isRocker);
        KeyboardEditGuideFragment fragment = new KeyboardEditGuideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate and wire only once; on later calls the cached view is detached from its previous
        // parent so it can be returned and attached again.
        if (null == contentView) {
            contentView = inflater.inflate(R.layout.dl_gkeyboard_edit_introduce, container, false);
            init(contentView);
        } else {
            if (null != contentView.getParent()) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
        }
        return contentView;
    }


    private void init(View view) {
        mGuide1 = view.findViewById(R.id.dl_gkeyboard_edit_introduce_1);
        mGuide1.setVisibility(View.VISIBLE);
        mGuide2 = view.findViewById(R.id.dl_gkeyboard_edit_introduce_2);
        mGuide3 = view.findViewById(R.id.dl_gkeyboard_edit_introduce_3);
        mGuide4 = view.findViewById(R.id.dl_gkeyboard_edit_introduce_4);
        mGuide5 = view.findViewById(R.id.dl_gkeyboard_edit_introduce_5);
        // Page 4 is set to its step 1 through this fragment's child fragment manager here at init,
        // before step 3 makes it visible.
        mGuide4.showStep(getChildFragmentManager(), 1);
        // No step-4 button is wired, so page 4 moves to page 5 only through this callback.
        mGuide4.setListener(new KeyboardAliasGuide.OnNextStepListener() {
            @Override
            public void onNext() {
                mGuide4.setVisibility(View.GONE);
                mGuide5.setVisibility(View.VISIBLE);
            }
        });
        view.findViewById(R.id.dl_gkeyboard_edit_step_1).setOnClickListener(this);
        view.findViewById(R.id.dl_gkeyboard_edit_step_2).setOnClickListener(this);
        view.findViewById(R.id.dl_gkeyboard_edit_step_3).setOnClickListener(this);
        view.findViewById(R.id.dl_gkeyboard_edit_step_5).setOnClickListener(this);
        // Returning true consumes every touch that reaches the root view, so touches on the guide
        // are not delivered to views drawn beneath it.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public void setGuideExitListener(IGuideExitListener mGuideExitListener) {
        this.mGuideExitListener = mGuideExitListener;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dl_gkeyboard_edit_step_1) {
            mGuide1.setVisibility(View.GONE);
            mGuide2.setVisibility(View.VISIBLE);
            // Subscribers receive state 1 after the first step and state 0 after the second, in
            // that order.
            EventBus.getDefault().post(new VkeyboardEditState(1));
        } else if (id == R.id.dl_gkeyboard_edit_step_2) {
            mGuide2.setVisibility(View.GONE);
            mGuide3.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new VkeyboardEditState(0));
        } else if (id == R.id.dl_gkeyboard_edit_step_3) {
            mGuide3.setVisibility(View.GONE);
            mGuide4.setVisibility(View.VISIBLE);
        } else if (id == R.id.dl_gkeyboard_edit_step_5) {
            // Assumes the fragment was built through newInstance; without arguments getArguments()
            // returns null and this call throws NullPointerException.
            if (EDIT_GUIDE.equals(getArguments().getString(EDIT_ARG_TAG))) {
                SPController.getInstance().setBooleanValue("key_is_first_edit_gkeyboard", false);
            }
            mGuide5.setVisibility(View.GONE);
            if (null != mGuideExitListener) {
                mGuideExitListener.onGuideExit();
            }
        }

    }
}
