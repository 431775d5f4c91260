/*
 * Drives the screen that sets the timed shutdown (hang-up time). onCreate wires a RecyclerView
 * adapter whose click listener feeds back into this presenter, reads the user name from the
 * intent, creates the two request callbacks and then fetches the current setting. Rows are built
 * from a string array whose last entry is the custom time. A choice is either sent to the server
 * via setTimeOff or applied only to the list through updateCustomTime. onDestory cancels both
 * requests, using each callback's toString as the tag.
 */
package ixrelor;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.menu.controls.SelectTimeAdapter;
import app.pelritec.ui.ListDividerDecoration;

import com.lornelia.base.IActivityPresenter;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.api.SiteApi;
import com.lornelia.pelritec.core.io.selecthunguptime.SelectHungUpTimeBean;
import com.lornelia.pelritec.core.ui.dialog.SelectCustomHungUpTimeDialog;
import com.lornelia.pelritec.core.ui.selecthunguptime.SelectHungUpTimeActivity;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.google.android.material.navigation.l_2;
import com.google.common.collect.db_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SelectHungUpTimePresenter implements IActivityPresenter {
    public SelectTimeAdapter adapter;
    public SelectCustomHungUpTimeDialog customTimeDialog;
    /**
     * The callback for getTimeOff; it also serves as the request tag for cancelling and is set to
     * null once cancelled.
     */
    public db_2 getTimeOffTask;
    /**
     * Row beans shared by the click listener and adapter updates; the last index always stands for
     * the custom-time row.
     */
    public final ArrayList items;
    public l_2 setTimeOffTask;
    /**
     * Zero means no custom time; any other value is shown as the custom row's tip.
     */
    public int customTime = 0;
    public int selectedIndex = 0;
    /**
     * Written only in applyHungUpTime.
     */
    public int selectedValue;
    public String userName;
    public final SelectHungUpTimeActivity activity;
    public final SelectHungUpTimeActivity view;

    public SelectHungUpTimePresenter(SelectHungUpTimeActivity activity, SelectHungUpTimeActivity view) {
        this.activity = activity;
        this.view = view;
        this.items = new ArrayList();
    }

    // Sends the chosen time to the server unless only the local list is to be updated
    public static void applyHungUpTime(SelectHungUpTimePresenter selectHungUpTimePresenter, boolean skipRequest, int time) {
        // A time of 0 means a preset, so the stored selectedIndex is sent; otherwise the last
        // row's index is sent. For example, with 5 rows and time 30 the index is "4".
        int index = time == 0 ? selectHungUpTimePresenter.selectedIndex : selectHungUpTimePresenter.items.size() - 1;
        selectHungUpTimePresenter.selectedValue = time;
        // On the request path a loading dialog is shown and the list is left as it is; only the
        // skip path refreshes the rows locally.
        if (!skipRequest) {
            selectHungUpTimePresenter.view.showLoadingDialog(selectHungUpTimePresenter.activity.getResources().getString(R.string.dl_loading));
            SiteApi.getInstance().setTimeOff(selectHungUpTimePresenter.userName, String.valueOf(index), String.valueOf(time), selectHungUpTimePresenter.setTimeOffTask);
            return;
        }
        selectHungUpTimePresenter.updateCustomTime(time);
    }

    public final ArrayList buildTimeItems(int selectedPosition, int customValue) {
        // Clears and refills the same list instance rather than creating a new one, so every
        // holder of the final field sees the rebuilt rows.
        this.items.clear();
        AppCompatActivity appCompatActivity = this.activity;
        List<String> asList = Arrays.asList(appCompatActivity.getResources().getStringArray(R.array.dl_hung_up_time));
        int size = asList.size();
        for (int index = 0; index < size; index++) {
            SelectHungUpTimeBean selectHungUpTimeBean = new SelectHungUpTimeBean();
            selectHungUpTimeBean.setContent(asList.get(index));
            // Only the first row gets the default tip; all other rows start blank.
            if (index == 0) {
                selectHungUpTimeBean.setTip(appCompatActivity.getResources().getString(R.string.dl_tip_default));
            } else {
                selectHungUpTimeBean.setTip("");
            }
            if (index == selectedPosition) {
                selectHungUpTimeBean.setSelected(true);
            } else {
                selectHungUpTimeBean.setSelected(false);
            }
            // The custom row shows the formatted time only when it is the selected row. For
            // example, with 5 entries, selectedPosition 4 and customValue 45, row 4's tip comes
            // from getCustomTime(activity, 45).
            if (index == size - 1 && index == selectedPosition) {
                selectHungUpTimeBean.setTip(CommonUtils.getCustomTime(appCompatActivity, customValue));
            }
            this.items.add(selectHungUpTimeBean);
        }
        return this.items;
    }

    public final void loadTimeOff() {
        SelectHungUpTimeActivity selectHungUpTimeActivity = this.view;
        // This needs userName and getTimeOffTask, so it works only after onCreate has set them and
        // before onDestory clears the task.
        selectHungUpTimeActivity.showloading(null);
        // the user goes as uid, as setTimeOff sends it (the one-string form sent it as session_id)
        SiteApi.getInstance().getTimeOff(this.userName, null, this.getTimeOffTask);
    }

    public final void updateCustomTime(int time) {
        // A zero time rebuilds every row with the preset at selectedIndex selected and no custom
        // tip.
        if (time == 0) {
            this.adapter.setData(buildTimeItems(this.selectedIndex, 0));
            return;
        }
        // This needs a non-empty items list, because reading the last index of an empty list
        // throws.
        int size = this.items.size();
        SelectHungUpTimeBean selectHungUpTimeBean = (SelectHungUpTimeBean) this.items.get(size - 1);
        selectHungUpTimeBean.setSelected(true);
        selectHungUpTimeBean.setTip(CommonUtils.getCustomTime(this.activity, time));
        SelectTimeAdapter selectTimeAdapter = this.adapter;
        int lastIndex = this.items.size() - 1;
        // Holding the adapter's lock while swapping its last row keeps the remove and the add
        // together, and only that one row is redrawn.
        synchronized (selectTimeAdapter) {
            selectTimeAdapter.items.remove(lastIndex);
            selectTimeAdapter.items.add(lastIndex, selectHungUpTimeBean);
            selectTimeAdapter.notifyItemChanged(lastIndex);
        }
    }

    @Override // com.lornelia.base.IActivityPresenter
    public final void onCreate(Bundle bundle) {
        SelectHungUpTimeActivity selectHungUpTimeActivity = this.view;
        selectHungUpTimeActivity.titleBar.setTitle(selectHungUpTimeActivity.getString(R.string.dl_time_off));
        RecyclerView recyclerView = selectHungUpTimeActivity.timeList;
        TimeItemClickListener timeItemClickListener = new TimeItemClickListener(this);
        SelectTimeAdapter selectTimeAdapter = new SelectTimeAdapter();
        selectTimeAdapter.selectedPosition = 0;
        AppCompatActivity appCompatActivity = this.activity;
        selectTimeAdapter.inflater = LayoutInflater.from(appCompatActivity);
        selectTimeAdapter.recyclerView = recyclerView;
        selectTimeAdapter.helper = timeItemClickListener;
        this.adapter = selectTimeAdapter;
        int dividerRes = R.drawable.dl_shape_select_hung_up_divider;
        ListDividerDecoration listDividerDecoration = new ListDividerDecoration();
        listDividerDecoration.dividerHeight = 2;
        // The theme's divider drawable is read and the TypedArray recycled, then both the drawable
        // and the height are overridden by the resource drawable and its intrinsic height.
        TypedArray typedArray = appCompatActivity.obtainStyledAttributes(ListDividerDecoration.ATTRS);
        listDividerDecoration.divider = typedArray.getDrawable(0);
        typedArray.recycle();
        Drawable drawable = appCompatActivity.getDrawable(dividerRes);
        listDividerDecoration.divider = drawable;
        listDividerDecoration.dividerHeight = drawable.getIntrinsicHeight();
        recyclerView.addItemDecoration(listDividerDecoration);
        selectHungUpTimeActivity.timeList.setLayoutManager(new LinearLayoutManager(appCompatActivity));
        selectHungUpTimeActivity.timeList.setAdapter(this.adapter);
        this.userName = appCompatActivity.getIntent().getStringExtra("com.lornelia.pelritec.core.ui.selecthunguptim.KEY_USER_NAME");
        // Both callbacks must exist before loadTimeOff runs, because getTimeOff receives
        // getTimeOffTask.
        this.getTimeOffTask = new db_2(this, 26);
        this.setTimeOffTask = new l_2(this, 27);
        loadTimeOff();
    }

    @Override // com.lornelia.base.IActivityPresenter
    public final void onDestory() {
        db_2 getTask = this.getTimeOffTask;
        if (getTask != null) {
            // Requests are tagged by the callback's string form, so the same object must be used
            // here as was passed to SiteApi.
            SiteApi.getInstance().cancelRequestByTag(getTask.toString());
            this.getTimeOffTask = null;
        }
        l_2 setTask = this.setTimeOffTask;
        if (setTask != null) {
            SiteApi.getInstance().cancelRequestByTag(setTask.toString());
            this.setTimeOffTask = null;
        }
    }

    /**
     * The remaining lifecycle hooks are left empty; all setup and cleanup happen in onCreate and
     * onDestory.
     */
    @Override // com.lornelia.base.IActivityPresenter
    public final void onPause() {
    }

    @Override // com.lornelia.base.IActivityPresenter
    public final void onRestoreInstanceState(Bundle bundle) {
    }

    @Override // com.lornelia.base.IActivityPresenter
    public final void onSaveInstanceState(Bundle bundle) {
    }

    @Override // com.lornelia.base.IActivityPresenter
    public final void onStart() {
    }

    @Override // com.lornelia.base.IActivityPresenter
    public final void onStop() {
    }

    @Override // com.lornelia.base.IActivityPresenter
    public final void releaseResouse() {
    }
}
