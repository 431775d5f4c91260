/*
 * Runs the logout confirmation as two SiteApi requests. start copies the session details, cancels
 * any request still tagged with either callback, then asks for a quit tip. stage records which
 * request was sent last, and the right button moves on from the tip to the real quit request.
 * setTip switches between a question with both buttons and a plain message; the callbacks receive
 * this view, and how their results reach setTip is not shown here.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.api.SiteApi;
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuListener;
import app.adapter.CallbackAdapter;
import app.shared.TaskHost;
import app.dispatch3.MultiDispatcher;

/**
 * Info: 注销页
 *
 */

public class LogoutView extends LinearLayout implements View.OnClickListener {

    public final Context context;
    public final View wrongButton;
    public final View rightButton;
    public final TextView tipText;

    /**
     * 1 after the tip request is sent and 2 after the quit request; onClick also answers stage 3
     * by asking for the tip again.
     */
    public int stage;
    public String cid;
    public String pubParams;
    public String userName;
    public int quitType;
    public String host;
    public SettingMenuListener settingMenuListener;
    public final CallbackAdapter menuHost;
    /**
     * Both callbacks are made once and reused for every request, so their toString gives a stable
     * tag for cancelRequestByTag in start.
     */
    public final TaskHost tipCallback;
    public final MultiDispatcher quitCallback;

    public LogoutView(Context context,CallbackAdapter menuHost) {
        super(context);
        this.context = context;
        this.menuHost = menuHost;
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_cancel, this, true);
        wrongButton = findViewById(R.id.wrong_right).findViewById(R.id.wrong);
        rightButton = findViewById(R.id.wrong_right).findViewById(R.id.right);
        tipText = (TextView) findViewById(R.id.text);

        wrongButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        tipCallback = new TaskHost(LogoutView.this,20);
        quitCallback = new MultiDispatcher(LogoutView.this,16);
    }

    private void getLogoutTips() {
        // Set before the request, so a right tap while it is pending already counts as stage 1.
        stage = 1;
        SiteApi.getInstance().doQuitSessionTip(cid, pubParams,tipCallback);
    }

    /**
     * 启动
     * @param session
     * @param type
     */
    public final void start(GStreamApp session, int type){
        cid = session.getCid();
        pubParams = session.getPubPrams();
        userName = session.getUserName();
        quitType = type;
        host = session.getHost();
        // Both fields are final and set in the constructor, so these checks always pass.
        if (tipCallback!=null){
            SiteApi.getInstance().cancelRequestByTag(tipCallback.toString());
        }
        if (quitCallback!=null){
            SiteApi.getInstance().cancelRequestByTag(quitCallback.toString());
        }
        // The cancels run before the new request is sent, so cancelling a tag never hits the
        // request just made.
        getLogoutTips();
    }

    public final void confirmQuit() {
        String tip = getContext().getResources().getString(R.string.dl_tip_logout_could_pc);
        // setTip with false hides both buttons, so the quit request cannot be sent twice from this
        // page.
        stage = 2;
        SiteApi.getInstance().doQuitSession(cid, pubParams,quitCallback);
        setTip(tip, false);
    }

    public final void setTip(String tip, boolean isFirst) {
        // isFirst true shows both buttons for a question; false leaves only the message.
        wrongButton.setVisibility(isFirst ? View.VISIBLE : View.GONE);
        rightButton.setVisibility(isFirst ? View.VISIBLE : View.GONE);
        tipText.setText(tip);
    }

    @Override
    public final void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.wrong) {
            // Cancel closes the whole float menu, whereas the other pages only remove their extra
            // view.
            menuHost.dismissFloatMenu();
        } else if (viewId == R.id.right) {
            // A right tap at stage 0 or 2 does nothing.
            if (stage == 1) {
                confirmQuit();
            } else if (stage == 3) {
                getLogoutTips();
            }
        }
    }

    /**
     * 设置点击回调
     * @param listener
     */
    public void setOnSettingMenuListener(SettingMenuListener listener) {
        this.settingMenuListener = listener;
    }
}
