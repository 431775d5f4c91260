/*
 * Carries a badge, its adapter and list position into an Function1 callback that forwards a Boolean
 * outcome to BadgesActivity, choosing onEquipResult when `kind` is 0 and onUnlockResult otherwise.
 */
package app.badges;

import com.quariza.cloudgames.community.activity.badges.Badge;
import com.quariza.cloudgames.community.activity.badges.BadgesActivity;
import com.quariza.cloudgames.community.activity.badges.BadgesAdapter;

import kotlin.jvm.functions.Function1;

public final class BadgeClickCallback implements Function1 {
    public final BadgesAdapter adapter;
    public final Badge badge;
    public final BadgesActivity activity;
    // selects which activity callback receives the result
    public final int kind;
    public final int position;

    /**
     * Position is the fourth argument and kind the fifth; swapping them routes the result to the
     * wrong handler.
     */
    public BadgeClickCallback(BadgesActivity badgesActivity, Badge badge, BadgesAdapter badgesAdapter, int i, int i2) {
        this.kind = i2;
        this.activity = badgesActivity;
        this.badge = badge;
        this.adapter = badgesAdapter;
        this.position = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        // Unboxed before the switch, so both branches need a non-null Boolean argument or a
        // NullPointerException is thrown.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        switch (i) {
            case 0:
                return BadgesActivity.onEquipResult(this.activity, this.badge, this.adapter, this.position, booleanValue);
            default:
                return BadgesActivity.onUnlockResult(this.activity, this.badge, this.adapter, this.position, booleanValue);
        }
    }
}
