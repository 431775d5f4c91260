/*
 * Lets the user choose between touch and mouse pointer modes. The radio buttons mirror the stored
 * key_mouse_mode flag, which counts as mouse mode when unset. Tapping a button swaps the tip text
 * and passes the choice to settingMenuListener; the gesture tip entry opens the tip and then
 * re-reads the flag. Analytics events with code 103 are sent only when setFrom has supplied a
 * non-empty page name, and setFrom also syncs the buttons.
 */
package app.menu2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.TrackUtil;

import app.session.MenuActionListener;
import app.settings.SettingMenuListener;

public class PointModeMenuView extends LinearLayout implements View.OnClickListener {

	public final Context context;
	public final MenuActionListener menuCallback;

	public RadioButton touchModeButton;
	public RadioButton mouseModeButton;
	public TextView tipText;

	public String fromPage;

	public SettingMenuListener settingMenuListener;

	public PointModeMenuView(Context context, final MenuActionListener l) {
		super(context);
		this.context = context;
		this.menuCallback = l;

		initViews();
	}

	/**
	 * Shows the stored preference rather than the last tap.
	 */
	public final void refreshModeSelection() {
		boolean isMouseMode = SPController.getInstance().getBooleanValue("key_mouse_mode", true);
		if (isMouseMode) {
			mouseModeButton.setChecked(true);
		} else {
			touchModeButton.setChecked(true);
		}
	}

	public final void initViews() {
		LayoutInflater.from(context).inflate(R.layout.dl_menu_view_pointmode, this, true);

		View btnReturn = findViewById(R.id.btn_return);
		touchModeButton = findViewById(R.id.modes).findViewById(R.id.touch_mode);
		mouseModeButton = findViewById(R.id.modes).findViewById(R.id.mouse_mode);
		View gestureTip = findViewById(R.id.modes).findViewById(R.id.gesture_tip);
		tipText = findViewById(R.id.text);

		btnReturn.setOnClickListener(this);
		touchModeButton.setOnClickListener(this);
		mouseModeButton.setOnClickListener(this);
		gestureTip.setOnClickListener(this);
		tipText.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btn_return) {
			menuCallback.goBack();
		} else if (id == R.id.touch_mode) {
			tipText.setText(getContext().getString(R.string.dl_menu_point_mode_tip1));
			// Only the listener is told; this view does not write key_mouse_mode itself.
			settingMenuListener.setMouseMode(false);
			// Without a page name, as before the first setFrom call, no event is sent.
			if (!TextUtils.isEmpty(fromPage)) {
				TrackUtil.trackControlPannel(fromPage, getResources().getString(R.string.dl_menu_touch_mode), "103");
			}
		} else if (id == R.id.mouse_mode) {
			tipText.setText(getContext().getString(R.string.dl_menu_point_mode_tip2));
			settingMenuListener.setMouseMode(true);
			if (!TextUtils.isEmpty(fromPage)) {
				TrackUtil.trackControlPannel(fromPage, getResources().getString(R.string.dl_menu_mouse_mode), "103");
			}
		} else if (id == R.id.gesture_tip) {
			settingMenuListener.showGestureTip();
			// Re-syncs the buttons from the stored flag after the tip is opened.
			refreshModeSelection();
			if (!TextUtils.isEmpty(fromPage)) {
				TrackUtil.trackControlPannel(fromPage, getResources().getString(R.string.dl_menu_gesture_tip), "103");
			}
		}
	}

	/**
	 * Must be called before use so analytics have a page and the buttons match the stored mode.
	 */
	public void setFrom(String fromPage) {
		this.fromPage = fromPage;
		refreshModeSelection();
	}

	public void setOnSettingMenuListener(SettingMenuListener l) {
		settingMenuListener = l;
	}
}
