/*
 * Base screen that registers itself with ActivityMgr on create and unregisters on destroy, and
 * forwards pause and resume to PelriTecInit and the analytics agent. It implements IBaseView
 * with two separate mechanisms: a lazily built PromptDialog shown over the window, and the
 * in-layout loading view toggled through BaseAppCompatActivity. Error and network-error screens
 * are also delegated to the superclass toggles. checkException maps common network and JSON
 * exceptions to a localized toast message.
 */
package com.lornelia.base.activity;

import android.os.Bundle;
import android.view.View;

import com.lornelia.base.ActivityMgr;
import com.lornelia.base.components.AppInfo;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.init.PelriTecInit;
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import app.util.ToastHelper;
import com.lornelia.base.IBaseView;

public abstract class BaseActivity extends BaseAppCompatActivity implements IBaseView {
    protected final String TAG = getClass().getSimpleName();
    /**
     * Created on the first showLoadingDialog call and reused afterwards; stays null if that method
     * never runs, which hideLoadingDialog allows for and getLoadingDialog callers must handle.
     */
    private PromptDialog mLoadingDialog;

    /**
     * 提示框
     */
    @Override
    public void showToast(String msg) {
        ToastHelper.getInstance().showToast(this, msg);
    }

    @Override
    public void showLoadingDialog(String content) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new PromptDialog(this, 5);
        }
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setContentText(content);
        // Prompt type 5 is set both at construction and on every call, so a dialog whose type was
        // changed elsewhere through getLoadingDialog is switched back before it is shown.
        mLoadingDialog.changePromptType(5);
        // Skips show() when the dialog is already visible, so repeated calls only update the text,
        // and also skips it when the activity is finishing.
        if (!mLoadingDialog.isShowing() && !isFinishing()) {
            mLoadingDialog.show();
        }
    }
    public void hideLoadingDialog() {
        // Dismisses only while the activity is not finishing; once finish() has been called the
        // dialog is left untouched.
        if (mLoadingDialog != null && !isFinishing()) {
            mLoadingDialog.dismiss();
        }
    }
    public PromptDialog getLoadingDialog(){
        return mLoadingDialog;
    }

    @Override
    public void showloading(String msg) {
        // Unlike showLoadingDialog, this swaps in the in-layout loading view, and it throws if
        // called before onCreate has built the view controller.
        toggleShowLoading(true, msg);
    }

    @Override
    public void hideloading() {
        toggleShowLoading(false, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens only after super.onCreate has set up the content, so an exception
        // there leaves the activity off the stack.
        ActivityMgr.getInstance().addActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This instance itself is removed, so an older stacked instance of the same class stays.
        ActivityMgr.getInstance().finishActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both lifecycle hooks forward this activity to PelriTecInit and the analytics agent
        // after the superclass call.
        PelriTecInit.onPause(this);
        DLAnalysisAgent.getInstance().UMMobclickAgentOnPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        PelriTecInit.onResume(this);
        DLAnalysisAgent.getInstance().UMMobclickAgentOnResume(this);
    }

    public void showNetError(String msg, View.OnClickListener onClickListener){
        toggleShowNetworkError(true, msg, onClickListener);
    }
    public void showError(String msg, View.OnClickListener onClickListener){
        toggleShowError(true,  msg, onClickListener);
    }



    /**
     * 统一解析不同的异常
     */
    public  void checkException(Throwable t) {
        // The checks run in order, and UnknownHostException and ConnectException share the
        // network-error text; for example, a SocketTimeoutException yields the time-out text. A
        // null t fails every instanceof and lands in the unknown-error branch.
        String errorMsg = "";
        if (t instanceof UnknownHostException) {
            errorMsg = getString(R.string.dl_exception_msg_net_error);
        } else if (t instanceof JsonSyntaxException || t instanceof JsonParseException) {
            errorMsg =  getString(R.string.dl_exception_msg_data_parsing_error);
        } else if (t instanceof SocketTimeoutException) {
            errorMsg =  getString(R.string.dl_exception_msg_time_out);
        } else if (t instanceof ConnectException) {
            errorMsg =  getString(R.string.dl_exception_msg_net_error);
        } else{
            errorMsg = getString(R.string.dl_exception_msg_unknow_error);
            // In develop mode the raw exception message is appended to the unknown-error text; the
            // guard means a null t or a null message adds nothing.
            if (AppInfo.isDevelopMode() && t != null && t.getMessage() != null)
                errorMsg = errorMsg + t.getMessage();
        }
        // Every path ends in a toast; nothing is rethrown or logged.
        showToast(errorMsg);
    }



}
