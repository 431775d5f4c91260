/*
 * Click handler that reloads the time-off setting through the presenter held in the callback's d
 * field; every mode, whether 0, 1 or any other value, leads to the same loadTimeOff call.
 */
package ixrelor;

import android.view.View;

import com.google.common.collect.db_2;

public final class TimeOffClickListener implements View.OnClickListener {
    public final int mode;
    public final db_2 target;

    public TimeOffClickListener(db_2 callback, int mode) {
        this.mode = mode;
        this.target = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The mode is stored but does not change the outcome, since all three branches are
        // identical.
        switch (this.mode) {
            case 0:
                ((SelectHungUpTimePresenter) this.target.owner).loadTimeOff();
                return;
            case 1:
                ((SelectHungUpTimePresenter) this.target.owner).loadTimeOff();
                return;
            default:
                ((SelectHungUpTimePresenter) this.target.owner).loadTimeOff();
                return;
        }
    }
}
