/*
 * The timed-shutdown (hang-up time) screen: a title bar over the list of preset shutdown times
 * with a custom entry last. SelectHungUpTimePresenter drives it: it fills the list, reads the user
 * name from the intent extra KEY_USER_NAME, fetches the current setting and sends a new choice to
 * the server. The title bar's back button closes the screen.
 */
package com.lornelia.pelritec.core.ui.selecthunguptime;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lornelia.base.activity.BaseActivity;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.widget.DLTitleBar;

import ixrelor.SelectHungUpTimePresenter;

public class SelectHungUpTimeActivity extends BaseActivity {

    /** Intent extra: the user whose shutdown time is shown and set. */
    public static final String KEY_USER_NAME = "com.lornelia.pelritec.core.ui.selecthunguptim.KEY_USER_NAME";

    public DLTitleBar titleBar;
    public RecyclerView timeList;
    private SelectHungUpTimePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SelectHungUpTimePresenter(this, this);
        presenter.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestory();
        }
        super.onDestroy();
    }

    @Override
    public void findViews() {
        titleBar = findViewById(R.id.tb_select_hung_up_time);
        timeList = findViewById(R.id.rv_select_hung_up_time);
    }

    @Override
    public void initViews() {
    }

    /** Also builds the screen when it is driven by the timeoff presenter. */
    public void initView() {
        findViews();
    }

    public RecyclerView getRecyclerView() {
        return timeList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dl_activity_select_hung_up_time;
    }

    @Override
    public View getLoadingTargetView() {
        return timeList;
    }

    @Override
    public boolean toggleOverridePendingTransition() {
        return false;
    }
}
