/*
 * Walks the user through the keyboard-edit guide, one layout per step. Step 1's button reveals
 * step 2 and posts VkeyboardEditState(1). Step 2's button reveals step 3 and posts VkeyboardEditState(0).
 * Step 3's button reveals aliasGuide. Step 5's button closes the guide through dismissListener.
 * aliasGuide drives the step between 3 and 5 on its own, using the child fragment manager; its
 * next button hides it and reveals step 5. The root view is inflated once and reused.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard;

import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.adapter.IGuideExitListener;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.bean.VkeyboardEditState;

public class EditIntroduceFragment extends Fragment implements View.OnClickListener {

    public ViewGroup step1Layout;
    public ViewGroup step2Layout;
    public ViewGroup step3Layout;
    public ViewGroup step5Layout;

    public View rootView;
    public KeyboardAliasGuide aliasGuide;
    public IGuideExitListener dismissListener;

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.dl_gkeyboard_edit_step_1) {
            //添加按键
            step1Layout.setVisibility(View.GONE);
            step2Layout.setVisibility(View.VISIBLE);
            // The step event is posted after the layout swap, so step 2 is already visible when
            // listeners receive it.
            EventBus.getDefault().post(new VkeyboardEditState(1));
        } else if ((id == R.id.dl_gkeyboard_edit_step_2)) {
            //编辑按键
            step2Layout.setVisibility(View.GONE);
            step3Layout.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new VkeyboardEditState(0));
        } else if ((id == R.id.dl_gkeyboard_edit_step_3)) {
            //别名设置
            step3Layout.setVisibility(View.GONE);
            aliasGuide.setVisibility(View.VISIBLE);
        } else if (id == R.id.dl_gkeyboard_edit_step_5) {
            // Step 5 needs an arguments bundle to have been set on this fragment; getArguments
            // returns null otherwise.
            Bundle arguments = getArguments();
            // Only a guide opened with editArgTag "editGuide" clears
            // "key_is_first_edit_gkeyboard". The constant-first equals also tolerates a missing
            // tag.
            if("editGuide".equals(arguments.getString("editArgTag"))) {
                SPController.getInstance().setBooleanValue("key_is_first_edit_gkeyboard", false);
            }
            step5Layout.setVisibility(View.GONE);
            // Without a listener, step 5 only hides its layout and the fragment stays attached.
            if (dismissListener != null) {
                dismissListener.onGuideExit();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Child views, the alias guide and click listeners are set up only when the root view is
        // first created. Later calls reuse the same view in whatever step it was left.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dl_gkeyboard_edit_introduce, container, false);
            step1Layout = rootView.findViewById(R.id.dl_gkeyboard_edit_introduce_1);
            step2Layout = rootView.findViewById(R.id.dl_gkeyboard_edit_introduce_2);
            step3Layout = rootView.findViewById(R.id.dl_gkeyboard_edit_introduce_3);
            aliasGuide=rootView.findViewById(R.id.dl_gkeyboard_edit_introduce_4);
            step5Layout = rootView.findViewById(R.id.dl_gkeyboard_edit_introduce_5);

            step1Layout.setVisibility(View.VISIBLE);
            // The alias guide starts at its step 1 and gets its listener here, before any click
            // can reach step 3.
            aliasGuide.showStep(getChildFragmentManager(),1);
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

            rootView.setOnTouchListener((v, event) -> true);
        }else {
            // The reused view is removed from its old parent first, because a View attached to one
            // parent cannot be added to another.
            if(rootView.getParent() !=null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }


}
