/*
 * Runs a keyboard-editing guide as a sequence of panels: step 1, step 2, step 3, an alias guide,
 * then step 5. A tap on each step's button hides its panel and shows the next one, and the first
 * two transitions also post VkeyboardEditState events on the default EventBus. The alias guide
 * moves on to step 5 through its own listener. The step-5 button ends the guide and notifies the
 * callback. The root view is inflated and bound once, then reused whenever the view is recreated.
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

import app.keyboard.event.VkeyboardEditState;

import guide.GuideListener;

public class KeyboardEditIntroduceFragment extends Fragment implements View.OnClickListener {
    public ViewGroup step1Layout, step2Layout, step3Layout, step5Layout;
    public KeyboardAliasGuide aliasGuide;
    /**
     * May stay null; if setCallback is not called before step 5, finishing the guide notifies no
     * one.
     */
    public GuideListener callback;
    public View rootView;

    /**
     * 创建编辑引导页；editArg 为 "editGuide" 时，引导结束后记录已完成首次编辑引导
     */
    public static KeyboardEditIntroduceFragment newInstance(String editArg, boolean isRocker) {
        Bundle args = new Bundle();
        args.putString("editArgTag", editArg);
        args.putBoolean("key_is_rocker_keyboard", isRocker);
        KeyboardEditIntroduceFragment fragment = new KeyboardEditIntroduceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // The ids checked are the buttons inside each panel. Leaving step 1 posts state 1 and
        // leaving step 2 posts state 0; step 3 posts nothing.
        if (v.getId() == R.id.dl_gkeyboard_edit_step_1) {
            step1Layout.setVisibility(View.GONE);
            step2Layout.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new VkeyboardEditState(1));
        } else if (v.getId() == R.id.dl_gkeyboard_edit_step_2) {
            step2Layout.setVisibility(View.GONE);
            step3Layout.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new VkeyboardEditState(0));
        } else if (v.getId() == R.id.dl_gkeyboard_edit_step_3) {
            step3Layout.setVisibility(View.GONE);
            aliasGuide.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.dl_gkeyboard_edit_step_5) {
            // equals is called on the literal, so a missing tag simply skips the write.
            // getArguments() is expected to be set, as newInstance does.
            if ("editGuide".equals(getArguments().getString("editArgTag"))){
                // 记录首次编辑引导已完成
                SPController.getInstance().setBooleanValue("key_is_first_edit_gkeyboard", false);
            }

            step5Layout.setVisibility(View.GONE);
            if (callback != null)
                callback.onGuideFinish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because bindViews runs only on the first inflation, a recreated view keeps its current
        // panel and listeners instead of restarting at step 1.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dl_gkeyboard_edit_introduce, container, false);
            bindViews(rootView);
        }else {
            // The cached view must be detached from its old parent before it is returned, since a
            // view can belong to only one parent.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    public final void bindViews(View rootView) {
        step1Layout = (ViewGroup) rootView.findViewById(R.id.dl_gkeyboard_edit_introduce_1);
        // Only step 1 is shown here; the other panels keep the visibility set in the layout.
        step1Layout.setVisibility(View.VISIBLE);
        step2Layout = (ViewGroup) rootView.findViewById(R.id.dl_gkeyboard_edit_introduce_2);
        step3Layout = (ViewGroup) rootView.findViewById(R.id.dl_gkeyboard_edit_introduce_3);
        aliasGuide = (KeyboardAliasGuide) rootView.findViewById(R.id.dl_gkeyboard_edit_introduce_4);
        step5Layout = (ViewGroup) rootView.findViewById(R.id.dl_gkeyboard_edit_introduce_5);
        aliasGuide.showStep(getChildFragmentManager(), 1);
        // The alias guide reports its completion here, which hands control to step 5.
        aliasGuide.setListener(new KeyboardAliasGuide.OnNextStepListener() {
            @Override
            public void onNext() {
                aliasGuide.setVisibility(View.GONE);
                step5Layout.setVisibility(View.VISIBLE);
            }
        });
        rootView.findViewById(R.id.dl_gkeyboard_edit_step_1).setOnClickListener(this);
        rootView.findViewById(R.id.dl_gkeyboard_edit_step_2).setOnClickListener(this);
        rootView.findViewById(R.id.dl_gkeyboard_edit_step_3).setOnClickListener(this);
        rootView.findViewById(R.id.dl_gkeyboard_edit_step_5).setOnClickListener(this);
        // Returning true consumes every touch on the root, so touches do not fall through to views
        // behind the guide.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    public void setCallback(GuideListener gCallback) {
        this.callback = gCallback;
    }
}
