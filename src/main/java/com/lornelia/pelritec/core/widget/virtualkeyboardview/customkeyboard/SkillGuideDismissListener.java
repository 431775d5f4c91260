/*
 * Handles a click on the skill-circle guide. It asks the owning fragment's dismissListener to hide
 * the fragment when one is set, then always stores false under "key_skill_circle_guide" through
 * SPController.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard;

import android.view.View;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.adapter.IGuideExitListener;

import com.lornelia.base.db.SPController;

public final class SkillGuideDismissListener implements View.OnClickListener {
    public final SkillCircleGuideFragment owner;

    public SkillGuideDismissListener(SkillCircleGuideFragment skillCircleGuideFragment) {
        this.owner=skillCircleGuideFragment;
    }

    @Override
    public final void onClick(View view) {
        SkillCircleGuideFragment fragment = owner;
        IGuideExitListener exitListener = fragment.dismissListener;
        if (exitListener != null) {
            exitListener.onGuideExit();
        }
        SPController.getInstance().setBooleanValue("key_skill_circle_guide", false);
    }
}
