/*
 * Drives a screen that lists time-off choices, where the last row opens a custom-time dialog.
 * onCreate wires the adapter's click handler and two server listeners, then calls fetchTimeOff; a
 * successful reply rebuilds the rows through refreshItemsWith and buildItems. A row click goes to
 * applyTimeChoice, which either saves to the server through saveTimeOff or, for a cancelled
 * dialog, redraws at once; after a successful save, applySelectedValue redraws using
 * mPendingAddValue. The shared items list is cleared and refilled in place, so position checks
 * always read its current size, and onDestory cancels requests tagged by each listener's toString.
 */
package timeoff;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lornelia.base.IActivityPresenter;
import com.lornelia.base.io.DLFailLog;
import com.lornelia.base.io.exception.DLException;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.adapter.SelectHungUpTimeAdapter;
import com.lornelia.pelritec.core.api.SiteApi;
import com.lornelia.pelritec.core.api.listener.OnGetTimeOffListener;
import com.lornelia.pelritec.core.api.listener.OnSetTimeOffListener;
import com.lornelia.pelritec.core.io.selecthunguptime.SelectHungUpTimeBean;
import com.lornelia.pelritec.core.io.sessionapp.GetTimeOffRes;
import com.lornelia.pelritec.core.io.sessionapp.SetTimeOffRes;
import com.lornelia.pelritec.core.ui.dialog.SelectCustomHungUpTimeDialog;
import com.lornelia.pelritec.core.ui.selecthunguptime.SelectHungUpTimeActivity;
import com.lornelia.pelritec.core.utils.CommonUtils;

import contract.HungUpTimeView;
import ui.divider.DrawableDividerDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HungUpTimePresenter implements IActivityPresenter {
    public final SelectHungUpTimeActivity activity;
    public final HungUpTimeView view;

    public SelectHungUpTimeAdapter mAdapter;
    public OnGetTimeOffListener timeOffGetListener;
    public OnSetTimeOffListener timeOffSetListener;
    /**
     * Filled only by buildItems, which hands this same list to the adapter's setData; its last
     * index is the custom row.
     */
    public List<SelectHungUpTimeBean> items;
    /**
     * Position of the last preset row tapped, used as the saved type whenever the chosen time is
     * 0; it starts at 0 and the server reply does not change it.
     */
    public int selectRes = 0;
    /**
     * Time waiting for the server to confirm; applyTimeChoice sets it and onSetTimeOffSuccess
     * applies it.
     */
    public int mPendingAddValue;
    /**
     * Read from the launching intent in onCreate and passed to both the get and set requests.
     */
    public String userName;

    /**
     * Created the first time the custom row is tapped and reused after that.
     */
    public SelectCustomHungUpTimeDialog dialog;

    public HungUpTimePresenter(SelectHungUpTimeActivity activity, HungUpTimeView view) {
        this.activity = activity;
        this.view = view;
        items = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        view.initView();
        mAdapter = new SelectHungUpTimeAdapter(activity, view.getRecyclerView(), new SelectHungUpTimeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // With 5 rows, only position 4 opens the dialog, preset with the previous custom
                // value.
                if (position == items.size() - 1) {
                    if (dialog == null) {
                        dialog = new SelectCustomHungUpTimeDialog();
                    }
                    // applyTimeChoice runs before mCustomAddValue is updated, so the dialog's next
                    // opening starts from the value just returned, even when the dialog was
                    // cancelled.
                    dialog.showSelectCHUTDialog(activity.getSupportFragmentManager(), mCustomAddValue, new SelectCustomHungUpTimeDialog.OnSelectTimeListener() {
                        @Override
                        public void onValue(boolean cancel, int value) {
                            applyTimeChoice(cancel, value);
                            mCustomAddValue = value;
                        }
                    });
                    // 埋点设置定时挂机操作
                    Map<String, Object> map = new HashMap<String, Object>(1);
                    // The custom row always reports "5"; preset rows report position + 1, so
                    // position 0 reports "1".
                    map.put("timed_shutdown_result", "5");
                    DLAnalysisAgent.getInstance().AnalysysTrack(activity, "setting_timed_shutdown", map);
                } else if (position < items.size() - 1) {
                    mCustomAddValue = 0;
                    selectRes = position;
                    applyTimeChoice(false, 0);
                    // 埋点设置定时挂机操作
                    Map<String, Object> map = new HashMap<String, Object>(1);
                    map.put("timed_shutdown_result", (position + 1) + "");
                    DLAnalysisAgent.getInstance().AnalysysTrack(activity, "setting_timed_shutdown", map);
                }
            }
        });

        view.getRecyclerView().addItemDecoration(new DrawableDividerDecoration(activity, LinearLayout.VERTICAL, R.drawable.dl_shape_select_hung_up_divider));
        view.getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        view.getRecyclerView().setAdapter(mAdapter);
        // Read before the listeners below are built; both requests send this name.
        userName = activity.getIntent().getStringExtra("com.lornelia.pelritec.core.ui.selecthunguptim.KEY_USER_NAME");
        timeOffGetListener = new OnGetTimeOffListener() {
            @Override
            public void onGetTimeOffFailed(DLFailLog failLog) {
                DLException dlException = DLException.getException(activity, failLog.getThrowable());
                // Types 1 or 2 show the network-error page and 3 or 4 the error page, each with a
                // retry that calls fetchTimeOff again; any other type shows neither.
                if (dlException.getExceptionType() == 1 || dlException.getExceptionType() == 2) {
                    activity.showNetError("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fetchTimeOff();
                        }
                    });
                } else if (dlException.getExceptionType() == 3 || dlException.getExceptionType() == 4) {
                    activity.showError("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fetchTimeOff();
                        }
                    });
                }
            }

            @Override
            public void onGetTimeOffSuccess(GetTimeOffRes res) {
                // A null or unsuccessful reply is treated like a failure and offers the same
                // retry.
                if (res != null && res.isSuccess()) {
                    refreshItemsWith(res.getType(),res.getValue());
                    // A reply of type 4 also seeds mCustomAddValue, so the dialog opens at the
                    // saved time.
                    if (res.getType() == 4){
                        mCustomAddValue = res.getValue();
                    }
                    view.hideloading();
                } else {
                    activity.showError("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fetchTimeOff();
                        }
                    });
                }
            }
        };
        timeOffSetListener = new OnSetTimeOffListener() {
            @Override
            public void onSetTimeOffFaild(DLFailLog failLog) {
                // Failure only changes the loading dialog's text, and only when that dialog
                // exists; the rows stay as they were.
                if (activity.getLoadingDialog() != null) {
                    activity.getLoadingDialog().setContentText(activity.getString(R.string.dl_setup_failed));
                    activity.getLoadingDialog().changePromptType(0);
                }
            }

            @Override
            public void onSetTimeOffSuccess(SetTimeOffRes res) {
                if (res != null && res.isSuccess()) {
                    if (activity.getLoadingDialog() != null) {
                        activity.getLoadingDialog().setContentText(activity.getString(R.string.dl_set_up_successfully));
                        activity.getLoadingDialog().changePromptType(0);
                        // The list is redrawn only inside this branch, so the new selection
                        // appears only when a loading dialog exists.
                        applySelectedValue(mPendingAddValue);
                    }
                } else {
                    if (activity.getLoadingDialog() != null) {
                        activity.getLoadingDialog().setContentText(activity.getString(R.string.dl_setup_failed));
                        activity.getLoadingDialog().changePromptType(0);
                    }
                }
            }
        };
        // Runs last because fetchTimeOff passes timeOffGetListener, which is null until assigned
        // above.
        fetchTimeOff();
    }

    /**
     * Rebuilds one row per string-array entry: row 0 gets the default tip, and the row whose index
     * equals type is selected. Example: with 5 entries, type 4 and value 30, rows 0–3 are
     * unselected and row 4 is selected with the tip from getCustomTime(activity, 30). A type
     * outside 0..len-1 selects nothing.
     */
    public final List<SelectHungUpTimeBean> buildItems(int type,int value) {
        SelectHungUpTimeBean selectHungUpTimeBean = null;
        // Cleared first so repeated calls replace the rows rather than append to them.
        items.clear();
        List<String> data = Arrays.asList(activity.getResources().getStringArray(R.array.dl_hung_up_time));
        for (int i = 0, len = data.size(); i < len; i++) {
            selectHungUpTimeBean = new SelectHungUpTimeBean();
            selectHungUpTimeBean.setContent(data.get(i));
            if (i == 0) {
                selectHungUpTimeBean.setTip(activity.getResources().getString(R.string.dl_tip_default));
            } else {
                selectHungUpTimeBean.setTip("");
            }
            if (i == type) {
                selectHungUpTimeBean.setSelected(true);
            } else {
                selectHungUpTimeBean.setSelected(false);
            }
            // Applied after the row-0 tip, so in a one-entry array a selected row shows the custom
            // time instead of the default tip.
            if (i == len - 1 && i == type){
                selectHungUpTimeBean.setTip(CommonUtils.getCustomTime(activity,value));
            }
            items.add(selectHungUpTimeBean);
        }
        return items;
    }

    /**
     * Shows loading, then sends the request; the reply arrives at timeOffGetListener, and every
     * retry button comes back here.
     */
    public final void fetchTimeOff() {
        view.showloading(null);
        SiteApi.getInstance().getTimeOff(userName, timeOffGetListener);
    }

    /**
     * Last custom time chosen or loaded; 0 means none, and preset taps reset it.
     */
    public int mCustomAddValue = 0;

    /**
     * 更新自定义定时的选项
     */
    public final void applySelectedValue(int time) {
        // Time 0 reselects the preset at selectRes; any other time selects the last row and shows
        // that time.
        if (time == 0) {
            mAdapter.setData(buildItems(selectRes,0));
        } else {
            // The list is rebuilt around the last row, so the other rows are cleared of their
            // selected flags.
            mAdapter.setData(buildItems(items.size() - 1, time));
        }
    }

    /**
     * 存储定时选项到服务器
     */
    public final void saveTimeOff(String type, String value) {
        // The loading dialog shown here is the one whose text timeOffSetListener later changes.
        view.showLoadingDialog(activity.getResources().getString(R.string.dl_loading));
        SiteApi.getInstance().setTimeOff(userName, type, value, timeOffSetListener);
    }

    /**
     * 选择定时时间
     */
    public final void applyTimeChoice(boolean cancel, int time) {
        // With 5 rows, a custom time of 45 saves type "4" and value "45", and a preset at position
        // 2 saves type "2" and value "0".
        int type = time == 0 ? selectRes : items.size() - 1;
        mPendingAddValue = time;
        // A cancelled dialog sends nothing and redraws locally with the time it returned.
        if (!cancel) {
            saveTimeOff(String.valueOf(type), String.valueOf(time));
        } else {
            applySelectedValue(time);
        }
    }

    public final void refreshItemsWith(int type,int value){
        mAdapter.setData(buildItems(type,value));
    }

    @Override
    public void releaseResouse() {
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestory() {
        // Each request is cancelled by its listener's toString tag, then the field is nulled so a
        // second call does nothing.
        if (timeOffGetListener != null) {
            SiteApi.getInstance().cancelRequestByTag(timeOffGetListener.toString());
            timeOffGetListener = null;
        }
        if (timeOffSetListener != null) {
            SiteApi.getInstance().cancelRequestByTag(timeOffSetListener.toString());
            timeOffSetListener = null;
        }
    }
}
