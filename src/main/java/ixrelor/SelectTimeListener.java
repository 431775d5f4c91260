/*
 * Receives the time chosen in the custom hang-up time dialog and passes it to the presenter
 * reached through the item click listener, applying it first and only then storing it as the
 * presenter's custom time.
 */
package ixrelor;

import com.lornelia.pelritec.core.ui.dialog.SelectCustomHungUpTimeDialog;

public final class SelectTimeListener implements SelectCustomHungUpTimeDialog.OnSelectTimeListener {
    public final TimeItemClickListener itemListener;

    public SelectTimeListener(TimeItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override // com.lornelia.pelritec.core.ui.dialog.SelectCustomHungUpTimeDialog.OnSelectTimeListener
    public final void onValue(boolean skipRequest, int time) {
        TimeItemClickListener timeItemClickListener = this.itemListener;
        SelectHungUpTimePresenter.applyHungUpTime(timeItemClickListener.presenter, skipRequest, time);
        // Storing it here means the next opening of the dialog starts from this value.
        timeItemClickListener.presenter.customTime = time;
    }
}
