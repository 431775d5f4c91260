/*
 * Builds the frame-settings submenu, whose four entries are picture quality, fullscreen display,
 * frame scale and watch mode. One click handler sends each entry's tap to the matching open method
 * on MenuActionListener. The touch overrides only call the default behaviour, and the
 * settings-listener setter does nothing.
 */
package app.menu2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.widget.menufloatwindow.SimpleItemView;
import app.session.MenuActionListener;
import settings.SettingMenuListener;

public class FrameMenuView extends LinearLayout implements OnClickListener {
    public final Context context;
    public final MenuActionListener menuController;

    public FrameMenuView(Context context, MenuActionListener menuController) {
        super(context);
        this.context = context;
        this.menuController = menuController;
        this.initViews();
    }

    public final void initViews() {
        // Inflates the layout into this view, then registers this view as the click listener of
        // each entry.
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_frame, this, true);

        SimpleItemView picturequality_selection = findViewById(R.id.picturequality_selection);
        SimpleItemView fullscreen_display = findViewById(R.id.fullscreen_display);
        SimpleItemView frame_scale = findViewById(R.id.frame_scale);
        picturequality_selection.setOnClickListener(this);
        fullscreen_display.setOnClickListener(this);
        frame_scale.setOnClickListener(this);

        // 查看模式
        View picturequality_watchmode = findViewById(R.id.picturequality_watch_mode);
        picturequality_watchmode.setOnClickListener(this);
    }

    /**
     * Only calls the default dispatch, so touch handling is the same as a plain LinearLayout.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Only calls the default; child touches are intercepted no differently than in LinearLayout.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        // Each entry id maps to one MenuActionListener call; clicks from other views do nothing.
        if (v.getId() == R.id.picturequality_selection) {
            // 画质选择
            menuController.openPictureQuality();
        } else if (v.getId() == R.id.fullscreen_display) {
            // 全屏显示
            menuController.openFullscreenDisplay();
        } else if (v.getId() == R.id.frame_scale) {
            menuController.openFrameScale();
        } else if (v.getId() == R.id.picturequality_watch_mode) {
            // 查看模式
            menuController.openWatchMode();
        }
    }

    /**
     * The body is empty, so any listener passed here is ignored.
     */
    public void setOnSettingMenuListener(SettingMenuListener settingMenuListener) {

    }
}
