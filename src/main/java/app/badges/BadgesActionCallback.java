/*
 * Routes one Function1 result to a BadgesActivity handler chosen by `kind`: 0 passes a BadgesBean to
 * onOtherBadgesLoaded, 1 to onMyBadgesLoaded, any other value unboxes a Boolean for
 * onUnequipResult.
 */
package app.badges;

import com.quariza.cloudgames.community.activity.badges.BadgesActivity;
import com.quariza.cloudgames.community.activity.badges.BadgesBean;

import kotlin.jvm.functions.Function1;

public final class BadgesActionCallback implements Function1 {
    public final BadgesActivity activity;
    // selects which activity callback receives the result
    public final int kind;

    public BadgesActionCallback(BadgesActivity badgesActivity, int i) {
        this.kind = i;
        this.activity = badgesActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return BadgesActivity.onOtherBadgesLoaded(this.activity, (BadgesBean) obj);
            case 1:
                return BadgesActivity.onMyBadgesLoaded(this.activity, (BadgesBean) obj);
            default:
                // The argument must be a non-null Boolean here; null fails on unboxing.
                return BadgesActivity.onUnequipResult(this.activity, ((Boolean) obj).booleanValue());
        }
    }
}
