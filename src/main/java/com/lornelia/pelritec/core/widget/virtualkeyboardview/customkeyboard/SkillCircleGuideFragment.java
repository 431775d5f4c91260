/*
 * Shows a skill-circle guide containing one CustomKeyViewNew, configured with a fixed sample
 * KeyConfig and already toggled to selected. A click on the llt_rootview layout goes to
 * SkillGuideDismissListener, which hides the fragment and clears the guide flag. The root view is
 * built once; later onCreateView calls detach it from any old parent and return it again.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.adapter.IGuideExitListener;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyViewNew;

/**
 * Desc:技能区指引view
 */
public class SkillCircleGuideFragment extends Fragment {

    public View rootView;
    public CustomKeyViewNew customKeyView;

    public IGuideExitListener dismissListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dl_gkeyboard_skill_guide, container, false);
            View layot = rootView.findViewById(R.id.llt_rootview);
            layot.setOnClickListener(new SkillGuideDismissListener(this));

            customKeyView = rootView.findViewById(R.id.customKey);
            // Every config value is set before setKeyConfig, so the view receives the complete
            // sample key in one call.
            KeyConfig config = new KeyConfig();
            config.setKeyName("K");
            config.setKeyShape(2);
            config.setKeyStyle(0);
            config.setComboIndex(1);
            config.setKeyMode(1);
            customKeyView.setKeyConfig(config);
            //直接选中
            customKeyView.setSelected();
        } else {
            // Detaching is required because a View with a parent cannot be added to a new
            // container.
            if (rootView.getParent() != null) {  //可能被add了
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }


}
