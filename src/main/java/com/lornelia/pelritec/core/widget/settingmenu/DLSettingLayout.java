/*
 * Implements the in-stream settings overlay. It inflates one menu layout, caches its controls, and
 * routes every click and seek-bar change through this view's own onClick and SeekBar callbacks.
 * The current choices are read from SPController each time show runs, so the highlighted buttons
 * mirror stored preferences rather than state held in this class. A click writes the new value
 * back to SPController, forwards it to the listener cast to SettingMenuActions, and reports it to
 * DLSettingManager. show and hide work as a pair: show creates fresh user-info and price callbacks
 * and starts their requests, while hide stops the timer and drops the user-info callback.
 */
package com.lornelia.pelritec.core.widget.settingmenu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.lornelia.base.io.DLFailLog;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.api.SiteApi;
import com.lornelia.pelritec.core.api.listener.OnGetSessionUserInfoListener;
import com.lornelia.pelritec.core.binding.helper.GyroscopeManager;
import com.lornelia.pelritec.core.io.sessionapp.SessionUserInfoRes;
import com.lornelia.pelritec.core.ui.gameview.SettingMenuActions;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.utils.OnNoDoubleClickListener;
import com.lornelia.pelritec.core.widget.toast.XToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import app.pelritec.task.GyroscopeHandler;

/**
 * 设置浮层
 *
 * 操作交互栏
 */
public class DLSettingLayout extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Each public view field is looked up once in initMenuUI and stays bound to that inflated menu
     * for this view's lifetime; the click and seek-bar branches compare against these references.
     */
    public LinearLayout ly_setting_list;
    public Button btn_touch, btn_mouse;
    public Button btn_auto, btn_low, btn_middle, btn_high,btn_very_high,btn_youhui;
    public Button btn_feel_switch,btn_feel_one,btn_feel_two;
    /**
     * Holds the five picture-quality buttons in the order auto, low, middle, high, very high,
     * filled in initMenuUI; setBtnChcked uses it to keep exactly one of them highlighted.
     */
    public List buttonList = null;
    public OnSettingMenuListener mListener;
    public SeekBar seekbar_mouse,seekbar_feel; /*鼠标/体感灵敏度*/
    public TextView tv_yue,tv_useType,tv_use_time;
    public ImageView img_fullscreen,img_monitoring,img_voice,img_shake,img_keybord;
    public TextView tv_fullscreen;
    public LinearLayout ly_feel;
    /**
     * Set only when session info arrives with time-slot status 1 and the user is not in the slot;
     * in other cases it keeps its previous value, and it is null until then.
     */
    public String mDiscountPeriodMsg;
    public Context context;

    /**
     * Recomputed by resetDiscountPeriod on every successful session-info reply; true when the
     * online time's time_slot_in field equals 1.
     */
    public boolean mIsTimeSlotIn;

    /**
     * The listener must be a SettingMenuActions, because onClick and onProgressChanged cast it to
     * that type. Used for the clicks while no OnSettingMenuListener is set.
     */
    public SettingMenuListener settingMenuListener;

    // 登出标记位
    public boolean logoutFlag = false;

    /**
     * Mouse speed index that show uses when none is stored.
     */
    private static final int DEFAULT_INDEX = 5;

    /**
     * Each of the three constructors ends in initLayout, so the menu is inflated and wired however
     * the view is created, in code or from XML.
     */
    public DLSettingLayout(Context context) {
        super(context);
        initLayout(context);
    }

    public DLSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public DLSettingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    /**
     * context must be stored before initMenuUI runs, because the inflation and every later colour,
     * drawable and animation lookup read this field.
     */
    public final void initLayout(Context context) {
        this.context=context;
        initMenuUI();
    }
    /**
     * 显示设置浮层并请求会话用户信息
     *
     * @param app 需要的会话参数
     * @see GStreamApp
     */
    public void showSettingLayout(GStreamApp app) {
        // The fade-in runs only when the view was GONE, so calling show on a menu that is already
        // visible or INVISIBLE changes it without replaying the animation.
        if (getVisibility() == View.GONE) {
            // 显示设置栏
            Animation exitAnim = AnimationUtils.loadAnimation(context, R.anim.dl_anim_visible_alpha);
            startAnimation(exitAnim);
        }
        setVisibility(View.VISIBLE);
        // Each show collapses the expandable settings list; the user reopens it through the
        // ly_open_setting click.
        ly_setting_list.setVisibility(View.GONE);
        // Runs before the null check below, so stored preferences are re-applied and a fresh
        // balance request starts even when app is null; only the session-info request depends on
        // app.
        setUserInfomation();
        if(app==null){
            XToastUtil.getInstance().show(getContext(),getContext().getString(R.string.dl_exception_msg_time_out));
            return;
        }
        // The rent flag travels as the string "1" for a rented number and "0" otherwise.
        String isrent=app.isRentNumber() ? "1" : "0";
        // The reply comes back through the listener that setUserInfomation has just created; that
        // listener ignores the reply if a later show or a hide has replaced or cleared it.
        SiteApi.getInstance().getSessionUserInfo(String.valueOf(AppInfo.getVersionCode()), app.getCid(), app.getcType(), isrent, app.getTourists(), mOnGetSessionUserInfoListener);
    }

    /**
     * 显示
     *
     * The current choices are read from SPController on each show, so the highlighted buttons
     * mirror stored preferences.
     */
    public void show(GStreamApp info) {
        showSettingLayout(info);
    }

    /**
     * Only a visible menu is animated out. Hiding also stops the timer and drops the user-info
     * callback, so a second hide does nothing.
     */
    public void hide() {
        closeAll();
    }

    /**
     * 关闭浮层
     */
    public void closeAll() {
        // Only a view that is not GONE is closed, so repeated calls after the first are no-ops and
        // do not restart the exit animation.
        if (getVisibility() != View.GONE) {
            // 隐藏设置栏
            Animation exitAnim = AnimationUtils.loadAnimation(context, R.anim.dl_anim_exitalpha);
            startAnimation(exitAnim);
            setVisibility(View.GONE);
            // The elapsed-time counter is stopped here, so it never ticks while the menu is
            // hidden; resetDiscountPeriod restarts it after the next session-info reply.
            stopTheTimer();
            // Clearing the field makes the success callback of any session request still in flight
            // return early, so a late reply cannot change the hidden menu.
            mOnGetSessionUserInfoListener=null;
        }
    }

    /**
     * Clicks go to the OnSettingMenuListener when one is set, else to settingMenuListener (a
     * SettingMenuActions). With neither set, every click is ignored, including expanding the list
     * and the toggles that only touch preferences.
     */
    @Override
    public void onClick(View v) {
        if (mListener == null && settingMenuListener == null) {
            return;
        }
        // An OnSettingMenuListener takes priority: when mListener is set, actions is null and
        // every branch below calls mListener instead of the SettingMenuActions methods.
        SettingMenuActions actions = mListener == null ? (SettingMenuActions) settingMenuListener : null;
        int i = v.getId();
        if (i == R.id.ly_open_setting) {
            // The list is only ever opened here; tapping the entry again while it is shown leaves
            // it visible without animating.
            if (ly_setting_list.getVisibility()==View.GONE) {
                // 显示动画
                Animation exitAnim = AnimationUtils.loadAnimation(context, R.anim.dl_anim_visible_alpha);
                ly_setting_list.startAnimation(exitAnim);
            }
            ly_setting_list.setVisibility(VISIBLE);
        } else if (i == R.id.ry_task) {
            if (actions != null) actions.requestRestart();
            else mListener.onClickedTaskManager();
            DLSettingManager.getInstance().onTaskSelected();
            closeAll();
        } else if (i == R.id.ry_switch) {
            if (actions != null) {
                // Closes the game view's menu, then sends special operation 1 with zero
                // arguments through the stream controller. If the stream controller is null, the
                // send is skipped but the selection is still reported.
                actions.controller.getGameView().closeSettingMenu();
                if (actions.controller.getStreamController() != null) {
                    actions.controller.getStreamController().sendSpecialOperate((short) 1, 0, 0, 0, 0);
                }
            } else {
                mListener.onClickedProcessSwitch();
            }
            DLSettingManager.getInstance().onSwitchSelected();
            closeAll();
        } else if (i == R.id.ry_fullscreen) {
            // Reads the stored stretch flag, stores its inverse and forwards that inverse; for
            // example a stored false becomes true, and setFullScreen(true) is called.
            boolean enable = SPController.getInstance().getBooleanValue("key_enabel_stretch_video", false);
            SPController.getInstance().setBooleanValue("key_enabel_stretch_video", !enable);
            if (actions != null) actions.setFullScreen(!enable);
            else mListener.onClickedStretchVideo(!enable);
            DLSettingManager.getInstance().onFullSceenSelected();
            closeAll();
        } else if (i == R.id.ry_fixgame) {
            if (actions != null) actions.repairGame();
            else mListener.onClickedGameRepair();
            closeAll();
        } else if (i == R.id.ry_user_help) {
            if (actions != null) {
                // The assistant request is skipped when the connector is null, but the help
                // selection is still reported.
                actions.controller.getGameView().closeSettingMenu();
                if (actions.controller.getConnector() != null) {
                    actions.controller.getConnector().doAccountAssistant();
                }
            } else {
                mListener.onClickedGaccountAssistant();
            }
            DLSettingManager.getInstance().onUserHelpSelected();
            closeAll();
        } else if (i == R.id.ly_charge) {
            if (actions != null) actions.recharge();
            else mListener.onClickedReCharge();
            DLSettingManager.getInstance().onRechargeSelected();
        } else if (i == R.id.ly_keybord) {//游戏内键盘
            if (actions != null) actions.showMainKeyboard();
            else mListener.onClickedGameKeyboard();
            DLSettingManager.getInstance().onKeyBordSelected();
        } else if (i == R.id.ly_logout) {
            // mIsTimeSlotIn comes from the last successful session info and is false before any
            // has arrived. quitGame receives logoutFlag as it stands; nothing in this class
            // assigns it, so it stays false unless set from outside.
            if (actions != null) actions.quitGame(logoutFlag);
            else mListener.onClickedExitUse(mIsTimeSlotIn);
            DLSettingManager.getInstance().onLogoutSelected();
        } else if (i == R.id.ly_back_home) {
            if (actions != null) actions.leaveDesktop();
            else mListener.onClickedLeaveDesktop();
            DLSettingManager.getInstance().onBackHomeSelected();
        } else if (i == R.id.btn_youhui) {
            if (actions != null) {
                // The discount message, which may be null, goes to showDiscountPeriod with 2 after
                // the game view's menu is closed.
                actions.controller.getGameView().closeSettingMenu();
                actions.controller.getGameView().showDiscountPeriod(mDiscountPeriodMsg, 2);
            } else {
                mListener.onClickedDiscountPeriodTip(mDiscountPeriodMsg);
            }
            closeAll();
            DLSettingManager.getInstance().onDiscountSelected();
        } else if (i == R.id.btn_setting_touch) {
            if (actions != null) actions.setMouseMode(false);
            else mListener.onClickedMouseMode(false);
            setBtnChcked(btn_touch);
            DLSettingManager.getInstance().onUseMode(1);
        } else if (i == R.id.btn_setting_mouse) {
            setBtnChcked(btn_mouse);
            DLSettingManager.getInstance().onUseMode(2);
            if (actions != null) actions.setMouseMode(true);
            else mListener.onClickedMouseMode(true);
        } else if (i == R.id.btn_quality_auto) {//自动
            // Auto quality is marked by its own preference flag, while the other four quality
            // buttons clear it; auto stores quality index 4 and is reported to DLSettingManager as
            // 0.
            SPController.getInstance().setBooleanValue("key_is_auto_quality", true);
            setBtnChcked(btn_auto);
            setPictrueQui(4);
            DLSettingManager.getInstance().onPrictueQui(0);
        } else if (i == R.id.btn_quality_low) {
            // The quality buttons pass different numbers to setPictrueQui and to DLSettingManager:
            // low stores 0 but reports 1, middle 1 and 2, high 2 and 3, very high 3 and 4.
            SPController.getInstance().setBooleanValue("key_is_auto_quality", false);
            setBtnChcked(btn_low);
            setPictrueQui(0);
            DLSettingManager.getInstance().onPrictueQui(1);
        } else if (i == R.id.btn_quality_middle) {
            SPController.getInstance().setBooleanValue("key_is_auto_quality", false);
            setBtnChcked(btn_middle);
            setPictrueQui(1);
            DLSettingManager.getInstance().onPrictueQui(2);
        } else if (i == R.id.btn_quality_high) {
            SPController.getInstance().setBooleanValue("key_is_auto_quality", false);
            setBtnChcked(btn_high);
            setPictrueQui(2);
            DLSettingManager.getInstance().onPrictueQui(3);
        } else if (i == R.id.btn_quality_veryhigh) {
            SPController.getInstance().setBooleanValue("key_is_auto_quality", false);
            setBtnChcked(btn_very_high);
            setPictrueQui(3);
            DLSettingManager.getInstance().onPrictueQui(4);
        }else if(i==R.id.btn_feel_switch){
            setBtnChcked(btn_feel_switch);
            // Gyroscope mode 1 hides the sensitivity row; modes 2 and 3 show it, matching what
            // setSettingData does when it restores the stored mode.
            SPController.getInstance().setIntValue("key_gyroscope_mode",1);
            if (actions != null) actions.setGyroscopeMode(1);
            else mListener.onClickedSensor(1);
            ly_feel.setVisibility(GONE);
            DLSettingManager.getInstance().onFellState(1);
        }else if(i==R.id.btn_feel_one){
            setBtnChcked(btn_feel_one);
            SPController.getInstance().setIntValue("key_gyroscope_mode",2);
            if (actions != null) {
                // On the SettingMenuActions path the handler's mode field is assigned directly
                // before setGyroscopeMode; on the listener path GyroscopeManager is switched
                // instead.
                GyroscopeHandler.getInstance().mode = 2;
                actions.setGyroscopeMode(2);
            } else {
                GyroscopeManager.getInstance().setSensorMode(2);
                mListener.onClickedSensor(2);
            }
            DLSettingManager.getInstance().onFellState(2);
            ly_feel.setVisibility(VISIBLE);
        }else if(i==R.id.btn_feel_two){
            setBtnChcked(btn_feel_two);
            SPController.getInstance().setIntValue("key_gyroscope_mode",3);
            if (actions != null) {
                GyroscopeHandler.getInstance().mode = 3;
                actions.setGyroscopeMode(3);
            } else {
                GyroscopeManager.getInstance().setSensorMode(3);
                mListener.onClickedSensor(3);
            }
            DLSettingManager.getInstance().onFellState(3);
            ly_feel.setVisibility(VISIBLE);
        }else if(i==R.id.iv_monitoring){
            // The new state is written to preferences, shown on the icon, sent to the action or
            // listener, and then reported; for example a stored true becomes false, and the icon
            // is deselected.
            boolean isEnable = SPController.getInstance().getBooleanValue("key_enabel_reel_time_monitoring", false);
            SPController.getInstance().setBooleanValue("key_enabel_reel_time_monitoring", !isEnable);
            img_monitoring.setSelected(!isEnable);
            if (actions != null) actions.enableMonitor(!isEnable);
            else mListener.onClickedRealTimeMonitor(!isEnable);
            DLSettingManager.getInstance().onRealTimeMonitor(!isEnable);
        }else if(i==R.id.iv_voice){
            boolean isEnable = SPController.getInstance().getBooleanValue("key_enable_audio_record", false);
            if (actions != null) actions.setAudioRecord(!isEnable);
            else mListener.onClickedAudioSwitch(!isEnable,img_voice);
            DLSettingManager.getInstance().onAvdioSelected(!isEnable);
        }else if(i==R.id.iv_shake){
            boolean isEnable = SPController.getInstance().getBooleanValue("key_enable_vibrate", false);
            img_shake.setSelected(!isEnable);
            if (actions != null) actions.setVibrate(!isEnable);
            else mListener.onClickedViberate(!isEnable);
            DLSettingManager.getInstance().onViberateSelcted(!isEnable);
        }else if(i==R.id.iv_keybord){
            // The stored default here is true, matching setSettingData, so with nothing stored the
            // first click sends false and deselects the icon.
            boolean isEnable = SPController.getInstance().getBooleanValue("key_enable_auto_wrodkeyboard", true);
            img_keybord.setSelected(!isEnable);
            if (actions != null) actions.setAutoKeyboard(!isEnable);
            else mListener.onClickedWordkeyboardSwitch(!isEnable);
            DLSettingManager.getInstance().onAiKeyBordSelcted(!isEnable);
        }
    }

    public void initMenuUI() {
        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // viewContainer is the overlay itself, and its click handler below fires for taps that no
        // child consumes.
        View viewContainer = LayoutInflater.from(context).inflate(R.layout.dl_item_setting_menu_zswk, this);
        LinearLayout menu_main = (LinearLayout) findViewById(R.id.menu_main);
        LinearLayout ly_open_setting = (LinearLayout) findViewById(R.id.ly_open_setting);
        LinearLayout ly_charge = (LinearLayout) findViewById(R.id.ly_charge);
        LinearLayout ly_keybord = (LinearLayout) findViewById(R.id.ly_keybord);
        LinearLayout ly_logout = (LinearLayout) findViewById(R.id.ly_logout);
        LinearLayout ly_back_home = (LinearLayout) findViewById(R.id.ly_back_home);
        LinearLayout ly_setting_show = (LinearLayout) findViewById(R.id.ly_open_setting);

        RelativeLayout rl_task = (RelativeLayout) findViewById(R.id.ry_task);
        RelativeLayout rl_switch = (RelativeLayout) findViewById(R.id.ry_switch);
        RelativeLayout rl_fullscreen = (RelativeLayout) findViewById(R.id.ry_fullscreen);
        RelativeLayout rl_fixgame = (RelativeLayout) findViewById(R.id.ry_fixgame);//修复游戏
        RelativeLayout rl_user_help = (RelativeLayout) findViewById(R.id.ry_user_help);//账号协助
        ly_setting_list = (LinearLayout) findViewById(R.id.ly_setting_list);
        btn_touch = (Button) findViewById(R.id.btn_setting_touch);
        btn_mouse = (Button) findViewById(R.id.btn_setting_mouse);

        btn_auto = (Button) findViewById(R.id.btn_quality_auto);
        btn_low = (Button) findViewById(R.id.btn_quality_low);
        btn_middle =(Button)findViewById(R.id.btn_quality_middle);
        btn_high = (Button) findViewById(R.id.btn_quality_high);
        btn_very_high = (Button) findViewById(R.id.btn_quality_veryhigh);

        btn_youhui =(Button)findViewById(R.id.btn_youhui);

        btn_feel_switch = (Button) findViewById(R.id.btn_feel_switch);
        btn_feel_one = (Button) findViewById(R.id.btn_feel_one);
        btn_feel_two = (Button) findViewById(R.id.btn_feel_two);

        ly_feel = (LinearLayout) findViewById(R.id.ly_feel);
        tv_use_time = (TextView)findViewById(R.id.tv_use_time);
        tv_yue = (TextView)findViewById(R.id.tv_yue);
        tv_useType = (TextView)findViewById(R.id.tv_type);
        seekbar_mouse = (SeekBar) findViewById(R.id.seekbar);
        seekbar_feel = (SeekBar) findViewById(R.id.seekbar_feel);
        img_fullscreen = (ImageView)findViewById(R.id.img_fullscreen);
        tv_fullscreen = (TextView)findViewById(R.id.tv_fullscreen);
        img_monitoring = (ImageView)findViewById(R.id.iv_monitoring);
        img_voice = (ImageView)findViewById(R.id.iv_voice);
        img_shake = (ImageView)findViewById(R.id.iv_shake);
        img_keybord = (ImageView)findViewById(R.id.iv_keybord);
        ly_open_setting.setOnClickListener(this);

        ly_setting_show.setOnClickListener(this);
        btn_touch.setOnClickListener(this);
        btn_mouse.setOnClickListener(this);
        btn_auto.setOnClickListener(this);
        btn_low.setOnClickListener(this);
        btn_middle.setOnClickListener(this);
        btn_high.setOnClickListener(this);
        btn_very_high.setOnClickListener(this);
        btn_youhui.setOnClickListener(this);
        rl_task.setOnClickListener(this);
        rl_switch.setOnClickListener(this);
        rl_fixgame.setOnClickListener(this);
        rl_fullscreen.setOnClickListener(this);
        rl_user_help.setOnClickListener(this);
        ly_charge.setOnClickListener(this);
        ly_keybord.setOnClickListener(this);
        ly_logout.setOnClickListener(this);
        ly_back_home.setOnClickListener(this);

        ly_setting_show.setOnClickListener(this);

        btn_feel_switch.setOnClickListener(this);
        btn_feel_one.setOnClickListener(this);
        btn_feel_two.setOnClickListener(this);

        seekbar_mouse.setOnSeekBarChangeListener(this);
        seekbar_feel.setOnSeekBarChangeListener(this);
        img_monitoring.setOnClickListener(this);
        img_voice.setOnClickListener(this);
        img_shake.setOnClickListener(this);
        img_keybord.setOnClickListener(this);
        menu_main.setBackgroundResource(R.color.dl_mengceng);
        // The list order must stay auto, low, middle, high, very high, because setBtnChcked walks
        // it by index to decide which quality button stays highlighted.
        buttonList=new ArrayList<>();
        buttonList.add(btn_auto);
        buttonList.add(btn_low);
        buttonList.add(btn_middle);
        buttonList.add(btn_high);
        buttonList.add(btn_very_high);
        // A tap on the overlay outside the menu controls closes the whole menu through closeAll.
        viewContainer.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                closeAll();
            }
        });
    }
    public void setOnSettingMenuListener(OnSettingMenuListener menuListener) {
        this.mListener = menuListener;
    }

    /**
     * The listener must be a SettingMenuActions, because onClick and onProgressChanged cast it to
     * that type.
     */
    public void setOnSettingMenuListener(SettingMenuListener listener) {
        this.settingMenuListener = listener;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The mouse bar's new value is stored at every change, not only when dragging ends, and
        // then the active listener is told to reload it.
        if (mListener!=null&&seekBar==seekbar_mouse) {
            SPController.getInstance().setMouseSpeed(progress);
            mListener.onClickedMouseSpeed();
        } else if (settingMenuListener != null && seekBar == seekbar_mouse) {
            SPController.getInstance().setMouseSpeed(progress);
            ((SettingMenuActions) settingMenuListener).updateMouseSpeed();
        }
        // type is 2 only for seekbar_feel; the mouse bar and any other bar are reported as 1.
        int type=1;
        if (seekBar!=seekbar_mouse&&seekBar==seekbar_feel) {
            type=2;
        }
        DLSettingManager.getInstance().onProgressChanged(seekBar, progress, fromUser,type);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only the gyroscope bar is saved on release; the raw progress goes to SPController,
        // GyroscopeManager and the handler's sensitivity field.
        if(seekBar==seekbar_feel){
            SPController.getInstance().setGyroscopeSensitivity(seekBar.getProgress());
            GyroscopeManager.getInstance().setSensorSensitivity(seekBar.getProgress());
            GyroscopeHandler.getInstance().sensitivity = seekBar.getProgress();
        }
        int type=1;
        if (seekBar!=seekbar_mouse&&seekBar==seekbar_feel) {
            type=2;
        }
        DLSettingManager.getInstance().onStopTrackingTouch(seekBar,type);
    }

    private void setPictrueQui(int qui) {

        // The quality index is stored first and the bitrate is then read back from SPController,
        // so the listener always gets the value that matches the stored index; with no listener
        // set the index is only stored.
        SPController.getInstance().setQuality(qui);
        if (mListener != null) {
            mListener.onClickedPictureQuality(SPController.getInstance().getBitrate());
        } else if (settingMenuListener != null) {
            ((SettingMenuActions) settingMenuListener).setBitrate(SPController.getInstance().getBitrate());
        }
    }
    /**
     * 设置用户上一次设置数据
     */
    public void setSettingData() {
        // Mouse mode is assumed when nothing is stored, so a first show highlights the mouse
        // button.
        boolean ismouse = SPController.getInstance().getBooleanValue("key_mouse_mode", true);
        if (ismouse) {
            setBtnChcked(btn_mouse);
        } else {
            setBtnChcked(btn_touch);
        }
        // Grades 0 to 3 map to low, middle, high and very high, and 4 maps to auto; any other
        // value leaves the quality buttons as they were.
        int videoBitrate = SPController.getInstance().getBitrateGrade();
        if (videoBitrate == 0) {
            setBtnChcked(btn_low);
        } else if(videoBitrate == 1) {
            setBtnChcked(btn_middle);
        } else if(videoBitrate == 2) {
            setBtnChcked(btn_high);
        }else if(videoBitrate == 3) {
            setBtnChcked(btn_very_high);
        }else if(videoBitrate == 4) {
            setBtnChcked(btn_auto);
        }
        // If the stored speed differs from the bar's current value, setProgress calls
        // onProgressChanged with fromUser false, which writes the same speed back and notifies the
        // listener.
        seekbar_mouse.setProgress(SPController.getInstance().getIntValue("key_mouse_speed_index", 5));
        // The bar runs one below the stored sensitivity; for example, a stored 5 shows as progress
        // 4.
        seekbar_feel.setProgress(SPController.getInstance().getGyroscopeSensitivity() - 1);
        // A stored mode other than 1, 2 or 3 leaves the gyroscope buttons and the sensitivity row
        // unchanged.
        int sensor_mode=SPController.getInstance().getIntValue("key_gyroscope_mode", 1);
        if(1==sensor_mode){
            setBtnChcked(btn_feel_switch);
            ly_feel.setVisibility(GONE);
        }else if(2==sensor_mode){
            ly_feel.setVisibility(VISIBLE);
            setBtnChcked(btn_feel_one);
        } else if(3==sensor_mode){
            ly_feel.setVisibility(VISIBLE);
            setBtnChcked(btn_feel_two);
        }

        //全屏状态
        boolean isEnable = SPController.getInstance().getBooleanValue("key_enabel_stretch_video", false);
        // Fullscreen is shown by swapping the icon drawable and text colour, blue when stretch is
        // on and white when it is off, rather than through a selected state.
        if(isEnable){
            img_fullscreen.setBackground(context.getResources().getDrawable(R.drawable.dl_fullscreen_selected));
            tv_fullscreen.setTextColor(context.getResources().getColor(R.color.dl_time_blue));
        }else{
            img_fullscreen.setBackground(context.getResources().getDrawable(R.drawable.dl_fullscreen_icon));
            tv_fullscreen.setTextColor(context.getResources().getColor(R.color.dl_white));
        }
        //语音状态
        boolean isEnable_voice = SPController.getInstance().getBooleanValue("key_enable_audio_record", false);
        img_voice.setSelected(isEnable_voice);
        //实时视频监控状态
        boolean isEnable_monitoring = SPController.getInstance().getBooleanValue("key_enabel_reel_time_monitoring", false);
        img_monitoring.setSelected(isEnable_monitoring);
        //震动
        boolean isEnable_shake = SPController.getInstance().getBooleanValue("key_enable_vibrate", false);
        img_shake.setSelected(isEnable_shake);
        //ai语音键盘默认打开
        boolean isEnable_keybord = SPController.getInstance().getBooleanValue("key_enable_auto_wrodkeyboard", true);
        img_keybord.setSelected(isEnable_keybord);
    }

    public final void resetDiscountPeriod(SessionUserInfoRes res) {
        // Callers must pass a reply whose data and online time are non-null; the success callback
        // in setUserInfomation checks both before calling this.
        mIsTimeSlotIn = res.getData().getOnlinetime().getTime_slot_in() == 1;
        // Being inside the time slot wins over the slot status, so the discount button is hidden
        // even when the status is 1.
        if (res.getData().getTimeSlotStatus() == 0 || mIsTimeSlotIn) {
            String onlinetime = res.getData().getOnlinetime().getValue();
            // INVISIBLE rather than GONE keeps the button's space in the layout, so the
            // neighbouring views do not shift.
            btn_youhui.setVisibility(View.INVISIBLE);
            // In the slot, the type label is shrunk to 11dp and the counter is stopped, because
            // the label then shows a fixed range instead of a running time.
            if (mIsTimeSlotIn) {
                tv_useType.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.dip2px(getContext(), 11));
                tv_useType.setText(getContext().getResources().getString(R.string.dl_promption_hint)+"　");
                stopTheTimer();
                if (!TextUtils.isEmpty(onlinetime)) {
                    // Only the first two dash-separated parts are kept; for example
                    // "10:00-12:00-x" is shown as "10:00-12:00", and with fewer than two parts the
                    // previous text stays.
                    String[] s = onlinetime.split("-");
                    if (s.length >= 2) {
                        String up = s[0];
                        String down = s[1];
                        String value = up + "-" + down;
                        tv_use_time.setText(value);
                    }
                }
            } else {
                // Outside the slot the online time is shown as a starting value and then counted
                // up once per second by the timer; an empty value leaves the old text and no
                // timer.
                tv_useType.setText(getContext().getResources().getString(R.string.dl_nomal_hint));
                if (!TextUtils.isEmpty(onlinetime)) {
                    tv_use_time.setText(onlinetime);
                    startTheTimer();
                }
            }
        } else if (res.getData().getTimeSlotStatus() == 1) {
            // Status 1 outside the slot shows the discount button and keeps its message for the
            // btn_youhui click; any status other than 0 or 1 outside the slot changes only
            // mIsTimeSlotIn.
            btn_youhui.setVisibility(View.VISIBLE);
            tv_useType.setText(getContext().getResources().getString(R.string.dl_nomal_hint));
            mDiscountPeriodMsg = res.getData().getTimeSlotMsg();
            String onlinetime = res.getData().getOnlinetime().getValue();
            if (!TextUtils.isEmpty(onlinetime)) {
                tv_use_time.setText(onlinetime);
                startTheTimer();
            }
            tv_use_time.setVisibility(View.VISIBLE);
        }
    }


    public final void setUserInfomation() {
        setSettingData();
        // A new listener is created on each show, so any reply to an earlier request fails the
        // identity check below and is dropped.
        mOnGetSessionUserInfoListener = new OnGetSessionUserInfoListener() {
            @Override
            public void onGetSessionUserInfoSuccess(SessionUserInfoRes res) {
                // The field is also set to null by closeAll, so replies that arrive after the menu
                // is hidden are ignored as well.
                if (this != mOnGetSessionUserInfoListener) {
                    return;
                }
                if (res != null && res.isSuccess() && res.getData() != null && res.getData().getOnlinetime() != null) {
                    resetDiscountPeriod(res);
                }else{
                    XToastUtil.getInstance().show(getContext(),getContext().getString(R.string.dl_the_server_is_busy));
                }
            }

            @Override
            public void onGetSessionUserInfoFailed(DLFailLog failLog) {
                // The failure path has no identity check, so a network-error toast can appear for
                // a request made by an earlier show.
                XToastUtil.getInstance().show(getContext(),getContext().getString(R.string.dl_exception_msg_net_error));
            }
        };
        //获取用户余额
        userInfoListener=new DLSettingCallback.DLUserInfoCallBack() {
            @Override
            public void onMoneyResult(String userPrice) {
                // An empty or null price leaves the last balance shown, so an earlier value
                // survives a failed lookup.
                if (!TextUtils.isEmpty(userPrice)) {
                    tv_yue.setText(userPrice);
                }
            }
        };
        // Each call replaces userInfoListener with the new callback before DLSettingManager runs
        // the balance lookup.
        DLSettingManager.getInstance().getUserPrice(userInfoListener);
    }

    /**
     * Holds the latest balance callback created by setUserInfomation.
     */
    public DLSettingCallback.DLUserInfoCallBack userInfoListener;



    /**
     * Current session-info callback; its success handler compares itself against this field, which
     * makes this field the marker for which request is still wanted.
     */
    public OnGetSessionUserInfoListener mOnGetSessionUserInfoListener;

    /**
     * Set only by startTheTimer and cleared by stopTheTimer; both are synchronized on this view,
     * so the fields are not swapped halfway by another thread.
     */
    public Timer mTimer;
    public TimerTask mTimerTask;

    /**
     * 开始计时，每秒将显示的使用时长加一秒
     */
    public synchronized void startTheTimer() {
        // The previous timer is cancelled first, so there is at most one counter running, and a
        // restart does not make the display advance twice per second.
        stopTheTimer();
        // A daemon Timer thread does not keep the process alive; its task only posts work, because
        // views must be changed on the UI thread.
        mTimer = new Timer(true);
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                //+1秒
                tv_use_time.post(new Runnable() {
                    @Override
                    public void run() {
                        // Each tick reads the displayed text back, parses it, adds one second and
                        // formats it; for example "01:59:59" becomes 7199, then 7200, then
                        // "02:00:00". Text that fails to parse restarts from 00:00:01.
                        String time = tv_use_time.getText().toString();
                        long secend = formatToSecond(time);
                        secend++;
                        String secondToTime = formatToTime(secend);
                        tv_use_time.setText(secondToTime);
                    }
                });
            }
        };
        // Delay 0 makes the first tick fire at once, so the shown time advances by one second
        // right after the timer starts.
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    /**
     * Synchronized on this instance together with stopTimer, so a start cannot interleave with a
     * stop. Any previous timer is cancelled first.
     */
    public synchronized void startTimer() {
        startTheTimer();
    }

    /**
     * Calling this twice, or before startTimer, does nothing.
     */
    public synchronized void stopTimer() {
        stopTheTimer();
    }

    /**
     * 停止计时
     */
    public synchronized void stopTheTimer() {
        // Cancelling the Timer ends its background thread; a tick that is already posted to
        // tv_use_time can still run once after this.
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        // Both fields are nulled, so calling this again, or before any start, finds nothing to
        // cancel.
        if (null != mTimerTask) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }


    /**
     * 秒转时间
     */
    public final String formatToTime(Long second) {
        // The value is narrowed to int before splitting, so the fields are computed from the low
        // 32 bits.
        int time = second.intValue();
        int hour = 0;
        int minute = 0;
        int sec = time;
        // Under 60 the whole value stays in the seconds field; for example 45 gives "00:00:45".
        if (second >= 60) {
            minute = time / 60;
            sec = time % 60;
        }
        // For example, 3725 seconds gives minute 62 and sec 5, then hour 1 and minute 2, which
        // formats as "01:02:05".
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        // Each field is padded to at least two digits, but hours are not capped, so 360000 seconds
        // gives "100:00:00".
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, sec);
    }

    /**
     * 时间转秒
     *
     * @param timeStr 15:00:40
     * @return 秒
     */
    public final long formatToSecond(String timeStr) {
        long second = 0;
        // Empty text, or text without a colon, counts as zero seconds.
        if (TextUtils.isEmpty(timeStr) || !timeStr.contains(":")) {
            return second;
        }
        // A string with fewer than three colon-separated parts, or with a non-numeric part, throws
        // inside the try and also yields 0; extra parts after the third are ignored.
        try {
            String[] times = timeStr.split(":");
            int longHour = Integer.parseInt(times[0]);
            int longMinute = Integer.parseInt(times[1]);
            int longSecond = Integer.parseInt(times[2]);
            // Hours are not wrapped, so "24:00:00" reads as 86400 and "25:10:00" as 90600. The
            // running counter therefore goes 23:59:59, then 24:00:00, then 24:00:01.
            second = longHour * 3600L + longMinute * 60L + longSecond; //转换成秒
        } catch (Exception e) {
            return 0;
        }
        return second;
    }

    /**
     * 高亮指定按钮，并将同组其他按钮设置为非选中状态
     * @param b 需要选中的按钮
     */
    private void setBtnChcked(Button b){
        // Mouse and touch form one group and the three gyroscope modes another; in each, the
        // chosen button is highlighted and the others in its group are reset.
        if(b==btn_mouse){
            setBtnSelect(btn_mouse,  new Button[]{btn_touch});
        }else if(b==btn_touch){
            setBtnSelect(btn_touch,  new Button[]{btn_mouse});
        }else if(b==btn_feel_switch){
            setBtnSelect(btn_feel_switch,  new Button[]{btn_feel_one,btn_feel_two});
        }else if(b==btn_feel_one){
            setBtnSelect(btn_feel_one,  new Button[]{btn_feel_switch,btn_feel_two});
        }else if(b==btn_feel_two){
            setBtnSelect(btn_feel_two,  new Button[]{btn_feel_one,btn_feel_switch});
        }else{
            // Any other button is treated as part of the quality group held in buttonList.
            if(buttonList!=null){
                // A button not in the list gives index -1, so all five quality buttons are reset
                // while the given button is still highlighted.
                int index=buttonList.indexOf(b);
                // Every pass highlights b again and resets one other entry; after the loop b is
                // highlighted and the other four quality buttons look unselected.
                for (int i=0;i<buttonList.size();i++)
                {
                    if(i==index){
                        setBtnSelect(b,null);
                    }else{
                        setBtnSelect(b,  new Button[]{(Button)buttonList.get(i)});
                    }
                }
            }

        }

    }
    public final void setBtnSelect(Button btn,Button[] btns){
        // The selected look is blue text with the pressed drawable, and the unselected look is
        // grey text with the normal drawable, the same pair that updateButtonStyle uses.
        btn.setTextColor(context.getResources().getColor(R.color.dl_time_blue));
        btn.setBackground(context.getResources().getDrawable(R.drawable.dl_btn_press));
        // With null only the first button is restyled; otherwise every entry is reset, and a null
        // entry in the array would throw.
        if(btns!=null){
            for (int i = 0; i <btns.length ; i++) {
                btns[i].setTextColor(context.getResources().getColor(R.color.dl_text_gray));
                btns[i].setBackground(context.getResources().getDrawable(R.drawable.dl_btn_normal));
            }
        }


    }

    /**
     * 更新按钮样式
     */
    public void updateButtonStyle(Button showButton, Button... hideButton) {
        // Selected look is blue text with the pressed drawable. Every button in hideButton gets
        // grey text and the normal drawable, and null entries are skipped.
        if (showButton != null) {
            showButton.setTextColor(context.getResources().getColor(R.color.dl_time_blue));
            showButton.setBackground(context.getResources().getDrawable(R.drawable.dl_btn_press));
        }
        if (hideButton != null) {
            for (Button button : hideButton) {
                if (button != null) {
                    button.setTextColor(context.getResources().getColor(R.color.dl_text_gray));
                    button.setBackground(context.getResources().getDrawable(R.drawable.dl_btn_normal));
                }
            }
        }
    }
}
