/*
 * Runs the logout confirmation panel as a small state machine over two server calls.
 * setSessionInfo stores the session fields, cancels requests still tied to this view's listeners
 * and asks for the quit tip (state 1); a usable tip is shown with both buttons, and the right
 * button then calls quitSession (state 2, buttons hidden). A 200 logout response goes to
 * settingMenuListener, which setOnSettingMenuListener must supply first. A failure of either call
 * shows a retry tip (state 3), where the right button asks for the tip again, and the wrong button
 * always closes the menu.
 */
package app.menu2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.api.SiteApi;
import com.lornelia.pelritec.core.api.listener.OnExitServerMsgListener;
import com.lornelia.pelritec.core.api.listener.OnLogoutServiceListener;
import com.lornelia.pelritec.core.io.ResponseBean;
import com.lornelia.pelritec.core.io.connection.ExitServerMsgRes;
import com.lornelia.pelritec.core.io.connection.LogoutServiceRes;

import app.session.MenuActionListener;
import app.settings.SettingMenuListener;

public class LogoutMenuView extends LinearLayout implements View.OnClickListener {

	public final Context context;
	public final MenuActionListener menuCallback;

	public View wrongView;
	public View rightView;
	public TextView textView;

	public OnExitServerMsgListener exitServerMsgListener;
	public OnLogoutServiceListener logoutServiceListener;

	// 1: logout tip requested, 2: quitting session, 3: request failed, right button retries
	public int state;

	public String cid;
	public String pubParams;
	public int remainingTime;
	public String userName;
	public String host;
	public SettingMenuListener settingMenuListener;

	public LogoutMenuView(Context context, final MenuActionListener l) {
		super(context);
		this.context = context;
		this.menuCallback = l;

		initViews();
		initListeners();
	}

	public final void initListeners() {
		this.exitServerMsgListener = new OnExitServerMsgListener() {
			@Override
			public void onExitSeverMsg(boolean success, ResponseBean<ExitServerMsgRes> result, String originReponse) {
				// Only a successful call with code 200 and a non-empty message shows that message;
				// any other outcome, including a null result, moves to the retry tip built from
				// the busy and continue-logout strings.
				if (success && (result != null) && (result.getCode() == 200) && !TextUtils.isEmpty(result.getMsg())) {
					// The remaining time saved by setSessionInfo is reported once the tip request
					// has succeeded.
					postDelayTime2();
					if (TextUtils.isEmpty(result.getMsg())) {
						quitSession();
					} else {
						setTipState(result.getMsg(), true);
					}
				} else {
					showRetryTip(getContext().getResources().getString(R.string.dl_the_server_is_busy) + getResources().getString(R.string.dl_menu_is_continue_logout));
				}
			}
		};

		this.logoutServiceListener = new OnLogoutServiceListener() {
			@Override
			public void onLogoutRes(boolean success, ResponseBean<LogoutServiceRes> responseBean, String originReponse) {
				if (success && responseBean.getCode() == 200) {
					settingMenuListener.onLogoutSuccess(remainingTime, responseBean.getData());
				} else {
					String defaultTip = getContext().getResources().getString(R.string.dl_the_server_is_busy);
					// The server message is preferred; a null bean or empty message falls back to
					// the busy string, and the continue-logout prompt is appended in both cases.
					String tip = (responseBean != null) && !TextUtils.isEmpty(responseBean.getMsg()) ? responseBean.getMsg() : defaultTip;
					showRetryTip(tip + getResources().getString(R.string.dl_menu_is_continue_logout));
				}
			}
		};
	}

	public final void initViews() {
		LayoutInflater.from(context).inflate(R.layout.dl_menu_view_cancel, this, true);
		wrongView = findViewById(R.id.wrong_right).findViewById(R.id.wrong);
		rightView = findViewById(R.id.wrong_right).findViewById(R.id.right);
		textView = findViewById(R.id.text);

		wrongView.setOnClickListener(this);
		rightView.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.wrong) {
			menuCallback.closeMenu();
		} else if (id == R.id.right) {
			// In state 2 the logout call is in flight and the buttons are hidden, so the right
			// button does nothing.
			if (state == 1) {
				quitSession();
			} else if (state == 3) {
				getLogoutTips();
			}
		}
	}

	public void setSessionInfo(GStreamApp app, int time) {
		cid = app.getCid();
		pubParams = app.getPubPrams();
		userName = app.getUserName();
		remainingTime = time;
		host = app.getHost();

		// Both listeners are built once in the constructor, so their toString tags stay fixed, and
		// cancelling here stops responses to an earlier call from reaching them.
		cancelRequests();
		getLogoutTips();
	}

	private void getLogoutTips() {
		state = 1;
		SiteApi.getInstance().doQuitSessionTip(cid, pubParams, exitServerMsgListener);
	}

	public final void quitSession() {
		state = 2;
		SiteApi.getInstance().doQuitSession(cid, pubParams, logoutServiceListener);
		setTipState(getContext().getResources().getString(R.string.dl_tip_logout_could_pc), false);
	}

	public final void showRetryTip(String tip) {
		state = 3;
		setTipState(tip, true);
	}

	public final void setTipState(String tip, boolean showBottomButton) {
		wrongView.setVisibility(showBottomButton ? View.VISIBLE : View.GONE);
		rightView.setVisibility(showBottomButton ? View.VISIBLE : View.GONE);
		textView.setText(tip);
	}

	public final void postDelayTime2() {
		// For example, remainingTime 0 sends nothing, while 30 is sent as the string "30"; no
		// listener is passed, so the reply is ignored.
		if (remainingTime <= 0) {
			return;
		}
		SiteApi.getInstance().postDelayTime(userName, host, String.valueOf(remainingTime), null);
	}

	public final void cancelRequests() {
		if (exitServerMsgListener != null) {
			SiteApi.getInstance().cancelRequestByTag(exitServerMsgListener.toString());
		}
		if (logoutServiceListener != null) {
			SiteApi.getInstance().cancelRequestByTag(logoutServiceListener.toString());
		}
	}

	public void setOnSettingMenuListener(SettingMenuListener l) {
		settingMenuListener = l;
	}
}
