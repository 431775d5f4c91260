/*
 * Wraps a BaseDialogFragment, built from a hang-up-time layout, in which the user picks a minute
 * value on a NumberScrollPickerView and then cancels or confirms. The constructor creates the
 * fragment and registers a DialogInitViewListener. findViews must run before initViews, because
 * initViews puts click listeners on the views it found. showSelectCHUTDialog stores the listener
 * and resets the result fields each time the dialog is shown. The finish button copies the picker
 * value and clears the cancel flag before it dismisses.
 */
package com.lornelia.pelritec.core.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.widget.NumberScrollPickerView;

import basedialog.BaseDialogFragment;

public class SelectCustomHungUpTimeDialog implements View.OnClickListener {

    public interface OnSelectTimeListener {
        void onValue(boolean isCanel, int minute);
    }
    private NumberScrollPickerView mNumberScrollPickerView;
    private final BaseDialogFragment mDialog;
    private TextView mTvCancel;

    private TextView mTvFinish;

    /**
     * Stays true unless the finish button is pressed, so any other close counts as a cancel.
     */
    public boolean mIsCancel = true;
    public int mSelectMinutes;

    public OnSelectTimeListener mListener;

    public SelectCustomHungUpTimeDialog() {
        int resId = R.layout.dl_dialog_select_hung_up_time_dialog;
        Bundle args = new Bundle();
        args.putInt("", resId);
        BaseDialogFragment baseDialogFragment = new BaseDialogFragment();
        baseDialogFragment.setArguments(args);
        mDialog = baseDialogFragment;
        mDialog.setInitViewListener(new DialogInitViewListener(this));
    }


    /**
     * Must run before initViews and onClick, which dereference these views without null checks.
     */
    public final void findViews(View rootView) {
        mTvCancel = rootView.findViewById(R.id.tv_select_hung_up_time_cancel);
        mTvFinish = rootView.findViewById(R.id.tv_select_hung_up_time_finish);
        mNumberScrollPickerView = rootView.findViewById(R.id.nspv_select_hung_up_time_dialog);
    }

    public final void initViews() {
        mTvCancel.setOnClickListener(this);
        mTvFinish.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_select_hung_up_time_cancel) {
            mDialog.dismiss();
        } else if (view.getId() == R.id.tv_select_hung_up_time_finish) {
            // Read from the picker before dismissing, so the value is captured while the views
            // still exist.
            mSelectMinutes = mNumberScrollPickerView.getMinute();
            mIsCancel = false;
            mDialog.dismiss();
        }
    }

    public void showSelectCHUTDialog(FragmentManager fragmentManager, int selectMinutes, OnSelectTimeListener listener) {
        mListener = listener;
        mDialog.show(fragmentManager, "dialog");
        // Reset on every showing, so a confirm from an earlier showing does not carry over.
        mSelectMinutes = selectMinutes;
        mIsCancel = true;
    }

}
