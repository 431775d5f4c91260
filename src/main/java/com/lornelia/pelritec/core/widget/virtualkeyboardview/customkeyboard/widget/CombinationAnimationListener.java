/*
 * Runs when one of CombinationCreateView's slide animations ends. Action 0 (slide-in) either
 * focuses the first key field or replays the "@"-joined savedKeys into the fields through setKey.
 * Any other action hides the view. For example, savedKeys "Ctrl@Alt" with focusIndex at 1 fills
 * key 1 with "Ctrl" and key 2 with "Alt", and leaves focus on key 3.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

/**
 * Holds the view to act on and which end action to perform.
 */
public final class CombinationAnimationListener implements Animation.AnimationListener {
    public CombinationAnimationListener(CombinationCreateView owner, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    public final CombinationCreateView owner;
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if(actionType == 0){
            if (TextUtils.isEmpty(owner.savedKeys)) {
                    owner.key1Edit.requestFocus();
            } else {
                String[] keys = owner.savedKeys.split("@");
                if (keys != null && keys.length > 0) {
                    for (String key : keys) {
                        owner.setKey(key);
                    }
                }
            }
        }
        else{
            owner.setVisibility(View.GONE);
        }

    }
    public final int actionType;
    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
