/*
 * Presents six control-panel entries and routes taps on them. The game and text keyboard entries
 * call settingMenuListener and record analytics events with codes 100 and 101, so
 * setOnSettingMenuListener must be called before those are tapped. The point mode, touch
 * left/right, mouse speed and press vibration entries ask menuCallback to open their sub-menus.
 */
package app.menu2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.TrackUtil;
import com.lornelia.pelritec.core.widget.menufloatwindow.SimpleItemView;

import app.session.MenuActionListener;
import app.settings.SettingMenuListener;

public class OperationMenuView extends LinearLayout implements View.OnClickListener {

	public final Context context;
	public final MenuActionListener menuCallback;

	public SettingMenuListener settingMenuListener;

	public OperationMenuView(Context context, final MenuActionListener l) {
		super(context);
		this.context = context;
		this.menuCallback = l;

		initViews();
	}

	public final void initViews() {
		LayoutInflater.from(context).inflate(R.layout.dl_menu_view_operation, this, true);

		SimpleItemView menuItemGameKeyboard = findViewById(R.id.game_keyboard);
		SimpleItemView menuItemTextKeyboard = findViewById(R.id.text_keyboard);
		SimpleItemView menuItemPointMode = findViewById(R.id.point_mode);
		SimpleItemView menuItemTouchLeftRight = findViewById(R.id.touch_leftright);
		SimpleItemView menuItemMouseSpeed = findViewById(R.id.mouse_speed);
		SimpleItemView menuItemPressVibration = findViewById(R.id.press_vibration);

		// All six entries share this view's onClick, which tells them apart by view id.
		menuItemGameKeyboard.setOnClickListener(this);
		menuItemTextKeyboard.setOnClickListener(this);
		menuItemPointMode.setOnClickListener(this);
		menuItemTouchLeftRight.setOnClickListener(this);
		menuItemMouseSpeed.setOnClickListener(this);
		menuItemPressVibration.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.game_keyboard) {
			// The analytics label is the operation menu string with an empty detail field.
			settingMenuListener.showGameKeyboard();
			TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_operation), "", "100");
		} else if (id == R.id.text_keyboard) {
			settingMenuListener.showTextKeyboard();
			TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_operation), "", "101");
		} else if (id == R.id.point_mode) {
			// These four entries send no analytics here; menuCallback handles the navigation.
			menuCallback.showPointMode();
		} else if (id == R.id.touch_leftright) {
			menuCallback.showTouchLeftRight();
		} else if (id == R.id.mouse_speed) {
			menuCallback.showMouseSpeed();
		} else if (id == R.id.press_vibration) {
			menuCallback.showPressVibration();
		}
	}

	public void setOnSettingMenuListener(SettingMenuListener l) {
		settingMenuListener = l;
	}
}
