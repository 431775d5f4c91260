/*
 * Handles taps on the hang-up time list. The last row opens a reusable custom-time dialog, whose
 * result comes back through SelectTimeListener. Any earlier row is a preset: it clears the custom
 * time, records the row as the selected index and sends it straight away. Both paths log a
 * "setting_timed_shutdown" analytics event.
 */
package ixrelor;

import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.pelritec.core.adapter.SelectHungUpTimeAdapter;
import com.lornelia.pelritec.core.ui.dialog.SelectCustomHungUpTimeDialog;

import java.util.HashMap;

public final class TimeItemClickListener implements SelectHungUpTimeAdapter.OnItemClickListener {
    public final SelectHungUpTimePresenter presenter;

    public TimeItemClickListener(SelectHungUpTimePresenter presenter) {
        this.presenter = presenter;
    }

    @Override // com.lornelia.pelritec.core.adapter.SelectHungUpTimeAdapter.OnItemClickListener
    public final void onItemClick(int position) {
        SelectHungUpTimePresenter selectHungUpTimePresenter = this.presenter;
        // The last entry opens the dialog for a custom time
        boolean isCustom = true;
        if (position != selectHungUpTimePresenter.items.size() - 1) {
            isCustom = false;
        }
        if (isCustom) {
            // The dialog is created lazily once and kept on the presenter, so later taps reuse the
            // same instance.
            if (selectHungUpTimePresenter.customTimeDialog == null) {
                selectHungUpTimePresenter.customTimeDialog = new SelectCustomHungUpTimeDialog();
            }
            // The current custom time is passed in as the dialog's starting value; zero means none
            // has been set.
            selectHungUpTimePresenter.customTimeDialog.showSelectCHUTDialog(selectHungUpTimePresenter.activity.getSupportFragmentManager(), selectHungUpTimePresenter.customTime, new SelectTimeListener(this));
            HashMap<String, Object> hashMap = new HashMap<>(1);
            // The custom row always reports this fixed result string, whereas preset rows report
            // their position plus one.
            hashMap.put("timed_shutdown_result", "5");
            DLAnalysisAgent.getInstance().AnalysysTrack(selectHungUpTimePresenter.activity, "setting_timed_shutdown", hashMap);
        } else if (position < selectHungUpTimePresenter.items.size() - 1) {
            selectHungUpTimePresenter.customTime = 0;
            selectHungUpTimePresenter.selectedIndex = position;
            // selectedIndex is set first because applyHungUpTime sends it as the index when time
            // is 0; for example, tapping position 2 sends index "2", time "0", and logs result
            // "3".
            SelectHungUpTimePresenter.applyHungUpTime(selectHungUpTimePresenter, false, 0);
            HashMap hashMap = new HashMap(1);
            hashMap.put("timed_shutdown_result", String.valueOf(position + 1));
            DLAnalysisAgent.getInstance().AnalysysTrack(selectHungUpTimePresenter.activity, "setting_timed_shutdown", hashMap);
        }
    }
}
