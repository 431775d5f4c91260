/*
 * Builds the function submenu, a list of eight entries sharing one click handler. Seven entries go
 * to open methods on MenuActionListener. The feedback entry goes to SettingMenuListener instead,
 * which stays null until setOnSettingMenuListener is called. The two body-feel entries are kept as
 * fields so that setBtnBodyFeelAssistVis can show or hide them together after inflation.
 */
package app.menu2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.widget.menufloatwindow.SimpleItemView;
import app.session.MenuActionListener;
import settings.SettingMenuListener;

public class FunctionMenuView extends LinearLayout  implements OnClickListener {
    public final Context context;
    public final MenuActionListener menuController;
    /**
     * Used only by the feedback entry; it is null until setOnSettingMenuListener, so a feedback
     * tap before then throws NullPointerException.
     */
    public SettingMenuListener settingMenuListener;

    /**
     * Kept as fields because their visibility changes after inflation; the other entries only need
     * a click listener, so they stay local.
     */
    public SimpleItemView bodyFeelAssistItem;
    public SimpleItemView bodyFeelSensitiveItem;

    public FunctionMenuView(Context context, MenuActionListener menuController) {
        super(context);
        this.context = context;
        this.menuController = menuController;
        this.initViews();
    }

    public final void initViews() {
        // Inflates the layout into this view, then finds each entry and sets this view as its
        // click listener.
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_function, this, true);

        // 游戏回收
        SimpleItemView gameRecoveryItem = findViewById(R.id.game_recovery);
        // 体感辅助
        bodyFeelAssistItem = findViewById(R.id.bodyfeel_assist);
        // 体感灵敏度
        bodyFeelSensitiveItem = findViewById(R.id.bodyfeel_sensitive);
        // 实时监控
        SimpleItemView realtimeMonitorItem = findViewById(R.id.realtime_monitor);
        // 智能键盘
        SimpleItemView smartKeyboardItem = findViewById(R.id.smart_keyboard);
        // 声音黑名单
        SimpleItemView voiceBlackItem = findViewById(R.id.voice_black);
        // 分享
        SimpleItemView shareItem = findViewById(R.id.share);
        // 常见问题反馈
        SimpleItemView feedbackItem = findViewById(R.id.feedback_question);

        gameRecoveryItem.setOnClickListener(this);
        bodyFeelAssistItem.setOnClickListener(this);
        bodyFeelSensitiveItem.setOnClickListener(this);
        realtimeMonitorItem.setOnClickListener(this);
        smartKeyboardItem.setOnClickListener(this);
        voiceBlackItem.setOnClickListener(this);
        shareItem.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The branch is chosen by view id. The feedback entry is the only one that uses
        // settingMenuListener, and a click from any other view does nothing.
        int id = v.getId();
        if (id == R.id.game_recovery) {
            // 游戏回收
            menuController.openGameRecovery();
        } else if (id == R.id.bodyfeel_assist) {
            // 体感辅助
            menuController.openBodyFeelAssist();
        } else if (id == R.id.bodyfeel_sensitive) {
            // 体感灵敏度
            menuController.openBodyFeelSensitive();
        } else if (id == R.id.realtime_monitor) {
            // 实时监控
            menuController.openRealtimeMonitor();
        } else if (id == R.id.smart_keyboard) {
            // 智能键盘
            menuController.openSmartKeyboard();
        } else if (id == R.id.voice_black) {
            // 声音黑名单
            menuController.openVoiceBlack();
        } else if (id == R.id.share) {
            // 分享
            menuController.openShare();
        } else if (id == R.id.feedback_question) {
            // 常见问题反馈
            settingMenuListener.showFeedbackQuestion();
        }
    }

    /**
     * Both body-feel entries are shown or hidden as a pair; GONE removes them from the list layout
     * rather than leaving gaps.
     */
    public void setBtnBodyFeelAssistVis(boolean isShow){
        if(isShow){
            bodyFeelAssistItem.setVisibility(View.VISIBLE);
            bodyFeelSensitiveItem.setVisibility(View.VISIBLE);
        } else {
            bodyFeelAssistItem.setVisibility(View.GONE);
            bodyFeelSensitiveItem.setVisibility(View.GONE);
        }
    }

    /**
     * Needed before any feedback tap, since onClick calls this listener without a null check.
     */
    public void setOnSettingMenuListener (SettingMenuListener listener){
        settingMenuListener = listener;
    }
}
