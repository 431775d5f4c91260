/*
 * Shows a two-step combination-key guide as a Fragment. Step one is visible first; its next button
 * hides it and shows step two. The final button hides step two, asks dismissListener to hide the
 * fragment, and stores false under "key_combination_guide". The root view is inflated once and
 * reused across onCreateView calls.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.adapter.IGuideExitListener;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;

/**
 * Desc:组合键指引
 */
public class CombinationGuideFragment extends Fragment implements View.OnClickListener {

    public View rootView;
    //第一步
    public ViewGroup guideStep1Layout;
    //第二步
    public ViewGroup guideStep2Layout;

    public IGuideExitListener dismissListener;

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (R.id.tv_guide11_next_step == id) {
            guideStep1Layout.setVisibility(View.GONE);
            guideStep2Layout.setVisibility(View.VISIBLE);
        } else if (R.id.tv_i_know == id) {
            guideStep2Layout.setVisibility(View.GONE);
            // With no listener, the step still hides but the fragment stays, and the flag below is
            // written either way.
            if (dismissListener != null) {
                dismissListener.onGuideExit();
            }
            SPController.getInstance().setBooleanValue("key_combination_guide",false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views and click listeners are wired only on the first call. Later calls return the same
        // view in whatever step it was left.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dl_gkeyboard_combination_guide, container, false);

            guideStep1Layout = rootView.findViewById(R.id.layout_guide1);
            guideStep2Layout = rootView.findViewById(R.id.layout_guide2);

            rootView.findViewById(R.id.tv_guide11_next_step).setOnClickListener(this);
            rootView.findViewById(R.id.tv_i_know).setOnClickListener(this);

            guideStep1Layout.setVisibility(View.VISIBLE);
        } else {
            // A View can have only one parent, so the cached view is detached first; adding it
            // while still attached would throw IllegalStateException.
            if (rootView.getParent() != null) {  //可能被add了
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }
}
