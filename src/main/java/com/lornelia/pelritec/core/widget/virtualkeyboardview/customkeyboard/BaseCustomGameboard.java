/*
 * Drives the on-screen virtual game keyboard overlay, which has two modes. In use mode, touches on
 * the background go to the game and an auto-hiding title bar is shown; in edit mode, buttons add
 * keys, rockers, combination keys, switch keys, skill circles and guide lines to a drag container.
 * Clicks, EventBus events and the word keyboard callback mostly end by building a KeyConfig and
 * handing it to CustomDragViewHelper, while loading, snapshotting and clearing layouts go through
 * the presenter. A single-thread timer counts seconds while editing and posts messages to a
 * handler that re-shows the edit menu after idle time. init() must run before setTypeAndItem and
 * loadKeyboard, because both rely on the views and presenter it creates.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.db.SPController;
import com.lornelia.base.util.GsonHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.lornelia.base.widget.CustomKeyboard;
import com.lornelia.base.widget.WordKeyboard;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.bean.AddSwitchKeyEvent;
import com.lornelia.pelritec.core.bean.DismissSettingFragment;
import com.lornelia.pelritec.core.bean.GameHandleTouchEvent;
import com.lornelia.pelritec.core.bean.NKeySettingBean;
import com.lornelia.pelritec.core.bean.SKeySettingBean;
import com.lornelia.pelritec.core.bean.SwitchKeySettingBean;
import com.lornelia.pelritec.core.bean.VkeyboardEditState;
import com.lornelia.pelritec.core.bean.event.ResetFrameSizeEvent;
import com.lornelia.pelritec.core.constant.Constant;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.event.InterruptComboKeyEvent;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.utils.ToastUtil;
import com.lornelia.pelritec.core.utils.TrackUtil;
import com.lornelia.pelritec.core.utils.helper.VKeyboardHelper;
import com.lornelia.pelritec.core.widget.toast.XToastUtil;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ComboKey;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.adapter.IGuideExitListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.base.Constract;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.presenter.BaseCustomGameboardP;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util.CustomDragViewHelper;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util.CustomMoveLayout;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.CombinationCreateView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyViewNew;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.HandleKeyAddView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.CombinationCallback;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyboardMarker;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.HandlerCombinationCreateView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.SaveConfigDialog;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.SkillCircleCreateView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.SkillCircleView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.VkeyboardTitleItem;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.BaseKeySettingFragment;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.NKeySettingFragment;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.SpecialSettingDialog;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.SkillKeySettingFragment;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.SwitchKeySettingFragment;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.AutoHideKeyboardEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.EditShowTitleEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.FireMoveOrNotEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.KeyTransEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.KeyboardEditStateEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.KeyboardTypeShowEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.ShowGameTeachEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.SkillCircleCreateEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.BaseRockerEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.CLeftRockerView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.CRockerView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.LineViewHelper;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.VirtualKeyboardCall;
import com.google.gson.reflect.TypeToken;
import com.lornelia.pelritec.core.utils.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves as the view side of BaseCustomGameboardP (passed to it as listener three times in init)
 * and as the click and touch listener for its own views; it subscribes itself to EventBus as soon
 * as it is constructed.
 */
public class BaseCustomGameboard extends BaseRockerEvent implements View.OnTouchListener, View.OnClickListener, CustomMoveLayout.ShowDialogListener, Constract.IBaseCustomGameboard, CustomKeyboardMarker {
    public final String TAG = "keyboard";
    /**
     * Root group returned by the inflate in the constructor; every findViewById in this class
     * searches under it, so initView fails if it is not inflated.
     */
    public View contentView;
    public RelativeLayout mLineRootView;//刻度区域
    /**
     * Raw list handed, together with mLineRootView, to the presenter each time getShowKeyboard
     * snapshots the current layout.
     */
    public List mLineList = new ArrayList<>();
    public LineViewHelper mLineViewHelper;//刻度线管理
    public View mLineViewBg;//刻度线背景

    public View mBackgroudView;
    public View mEditTitle;
    public View mEditTitleShow;
    public View mEditContent;
    public View mHandleEditContent;

    /**
     * loadKeyboard and setCustomGameVisible branch only on 5 (normal edit), 6 (virtual keyboard
     * edit) and 7 (use); any other value takes none of their branches.
     */
    public int mEntryType = 5;//打开键盘的方式，默认普通编辑
    public KeyboardInfo mEntryKeyboardInfo;//如果是编辑普通键盘，则为用户参数,官方键盘为默认参数
    public int mEntryKeyboardType;
    public KeysInfo mEntryKeysInfo;//如果是编辑键盘,则为用户键盘信息
    /**
     * Type of the layout on screen right now (0 to 3 as listed at getShowKeyboard). It stays -1
     * until setTypeAndItem, which makes the switch-key check in onClick and the type sync in save
     * skip. The one-hand and normal switch buttons change it without touching the entry data.
     */
    public int mCurEditKeyboardType = -1;

    public RelativeLayout mEditTitleHide;
    public ImageView mMenuPull;
    public View mMouseLayout;
    public LinearLayout mOtherLayout;
    public LinearLayout mRockerLayout;
    public LinearLayout mHanleRockerLayout;

    public VkeyboardTitleItem mTitleConfigKeyboard;
    public VkeyboardTitleItem mTvTitleEditBtn;
    public VkeyboardTitleItem mTvGameTeach;

    public RelativeLayout mUseTitleHide;
    public RelativeLayout mUseTitleShow;
    public UseTitleHideAnimRunnable mUseTitleHideAnimRunnable;
    public FrameLayout mGuideLayout;//引导页层
    public Fragment mGuideFragment;
    public RelativeLayout mUseRestoreTitle;//恢复键盘标题
    public boolean mIsShowUseRestoreTitle = false;//是否显示恢复键盘标题
    public KeyboardInfo mRestoreKeyboard;//恢复键盘数据
    public KeysInfo mRestoreKeysInfo;//恢复键盘详细数据
    public FrameLayout mUseTitle;
    /**
     * When true, the use title waits 15 seconds instead of 3 before auto-hiding;
     * UseTitleHideAnimRunnable clears it after the first hide.
     */
    public boolean mIsFistAppoint;

    public ImageView mTitlePull;

    public WordKeyboard mWordKeyboard;
    public BaseCustomGameboardP mPresenter;
    /**
     * Container for every key view plus one guide-line child, which is why isMaxLimit subtracts
     * one from its child count.
     */
    public CustomDragViewHelper mCustomDragViewHelper;
    public Handler mHandler;

    public int mInitRockerWidth;//默认摇杆初始宽度
    public int mInitRockerHeight;//默认摇杆初始高度
    /**
     * Static, so the last init() of any instance sets the key size that every instance builds new
     * keys with.
     */
    public static int mInitKeyWidth;//默认按键初始宽度
    public static int mInitKeyHeight;//默认按键初始高度
    public int mInitSkillCircleWidth;//默认技能圆环初始宽度
    public int mInitSkillCircleHeight;//默认技能圆环初始高度

    public int mInitTop;
    public int mInitLeft;//初始位置
    public Activity mActivity;
    public ViewGroup mRootView;//rootview
    public VirtualKeyboardCall mCall;

    /**
     * Only 1 to 5 open a panel in updateEditClickState; 7 shows the word keyboard, and 0 or 8
     * leave all panels closed.
     */
    public int mEditSelectType = 0;//点击的编辑项 0默认，1鼠标，2摇杆，3其他，4单手按键，5单手摇杆，7键盘，8教程
    /**
     * Key alpha on a 0 to 128 scale, while the seek bar runs 0 to 100; initTransBar converts
     * between them.
     */
    public int mCurTrans;//当前的透明度
    public SeekBar mTransSeekBar;

    public VkeyboardTitleItem mMouseItem;
    public VkeyboardTitleItem mOthersItem;

    public CombinationCreateView mCombinationCreateView;
    public HandlerCombinationCreateView mHandlerCombinationCreateView;
    public SkillCircleCreateView mSkillCreateView;
    /**
     * Updated from FireMoveOrNotEvent; while it is true, onTouch in use mode stops forwarding
     * background touches to the game.
     */
    public boolean isFireMove = false;
    /**
     * Set whenever a different layout is loaded or switched in, passed to the save dialog, and
     * reset after each save() call.
     */
    public boolean mIsloadNewKeyboard = false;

    public FragmentManager fm;
    public SaveConfigDialog mSaveConfigDlg;
    public HandleKeyAddView mHandleKeyAddView;

    /**
     * Unsaved snapshots kept while flipping between the normal and one-hand layouts, so each side
     * can be brought back; both are cleared on save and on edit exit.
     */
    public KeysInfo mTempCustomKeysInfo;
    public KeysInfo mTempHandKeysInfo;
    /**
     * True while the one-hand layout is edited; showEditTitle uses it to pick the one-hand or
     * normal edit menu, and showEditGuide passes it to the normal guide.
     */
    public boolean mTempIsHandleKeyboard;

    /**
     * Set when an official keyboard (type 1 or 2) is opened for use, so the first tap on the
     * title's edit button reconverts it through the presenter before editing; loadKeyboard resets
     * it each time.
     */
    public boolean mIsOfficalUseFirstEdit = false;

    public boolean mIsAddCombination = false;//是否是添加组合键，默认为false

    public NKeySettingFragment mNKeySettingFragment;
    public SpecialSettingDialog mSKeySettingFragment;
    public BaseKeySettingFragment.NKeySettingCall nKeySettingCall;

    public String mOpenFrom = "";//打开键盘的入口

    public GStreamApp gStreamApp;

    public String mUserName;

    public OnShowFunctionListener showFunctionListener;

    /**
     * Created lazily by startThread, then shut down and dropped in onDestroy.
     */
    public ExecutorService mSingleThreadExecutor;
    public CustomKeyboardSupportListener mCustomKeyboardSupportListener;

    /**
     * Defaults to 100. setKeyboardAlpha stores it; 101 makes the key container fully transparent,
     * and only 100 lets setUseTitleHideAnimVisibility post an auto-hide event when showing the
     * pull tab.
     */
    public int keyboardWatchMode = 100;

    public void setGstreamApp(GStreamApp app) {
        this.gStreamApp = app;
    }

    /**
     * Callbacks to the host for switching, editing and exiting, and for recording which keyboard
     * info and key layout were last shown.
     */
    public interface OnShowFunctionListener {
        public void switchKeyboard();

        public void editKeyboard();

        public void customKeyboardExit();

        public void changeLastUsedKeyboard(KeyboardInfo keyboardInfo, KeysInfo mKeysInfo);
    }

    public int getCurEditKeyboardType() {
        return mCurEditKeyboardType;
    }

    /**
     * 1024*1024*1024 = 1,073,741,824, computed as int and widened to long; the edit timer resets
     * its counter to 4 once it passes this value.
     */
    public final long MAX_SHOW_TIME = 1024*1024*1024;//最大显示时间

    /**
     * Inflates the keyboard layout straight into rootView with attach set to true, so the board's
     * views live inside the caller's root group and hiding mRootView hides the whole board.
     */
    public BaseCustomGameboard(Activity activity, ViewGroup rootView, FragmentManager fm) {
        super(activity);
        mActivity = activity;
        mRootView = rootView;
        this.fm = fm;
        if (contentView == null) {
            contentView = LayoutInflater.from(mActivity).inflate(R.layout.dl_custom_gamekeyboard, mRootView, true);
        }
        // Registering here lets the @Subscribe handlers below receive events before the board is
        // first shown; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    public KeyboardInfo getCurKeyboard() {
        return mEntryKeyboardInfo;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    /**
     * Chooses a guide before making the root visible. Edit entries 5 and 6 get the edit guide only
     * while the first-edit preference is still true. Use entry 7 either shows the use guide, or
     * consumes the one-shot OPEN_KEYBOARD_NO_SHOW_GUIDE flag by resetting it to false and removing
     * any attached guide fragment.
     */
    public void setCustomGameVisible(int visibility) {

        if (visibility == View.VISIBLE) {
            if ((mEntryType == 5 || mEntryType == 6) && SPController.getInstance().getBooleanValue("key_is_first_edit_gkeyboard", true)) {
                showEditGuide("editGuide");
            } else if (mEntryType == 7) {
                if (Constant.OPEN_KEYBOARD_NO_SHOW_GUIDE) {
                    Constant.OPEN_KEYBOARD_NO_SHOW_GUIDE = false;
                    mGuideLayout.setVisibility(View.GONE);
                    if (mGuideFragment != null && mGuideFragment.isAdded()) {
                        fm.beginTransaction().remove(mGuideFragment).commitAllowingStateLoss();
                    }
                } else {
                    showUseGuide();
                }
            }
            // onDestroy unregisters, so showing again after an exit needs this check before
            // registering; greenrobot EventBus throws if the same subscriber registers twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        mRootView.setVisibility(visibility);
    }

    /**
     * Converts the default dp sizes (offset 20 and 100, key 61, rocker 145, skill circle 234) to
     * pixels first, because the add methods read them. initView then binds the views, which
     * LineViewHelper and the presenter need, and the presenter is created last with this board as
     * its listener.
     */
    public void init() {
        mInitLeft = CommonUtils.dip2px(mActivity, 20);
        mInitTop = CommonUtils.dip2px(mActivity, 100);
        mInitKeyWidth = CommonUtils.dip2px(mActivity, 61);
        mInitKeyHeight = CommonUtils.dip2px(mActivity, 61);
        mInitRockerWidth = CommonUtils.dip2px(mActivity, 145);
        mInitRockerHeight = CommonUtils.dip2px(mActivity, 145);
        mInitSkillCircleWidth = CommonUtils.dip2px(mActivity, 234);
        mInitSkillCircleHeight = CommonUtils.dip2px(mActivity, 234);
        initView();

        // The larger content dimension is always passed as width and the smaller as height, so
        // 1080 by 1920 and 1920 by 1080 both give a 1920 wide, 1080 high area.
        mLineViewHelper = new LineViewHelper(mActivity, Math.max(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT), Math.min(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT), mLineRootView);
        mPresenter = new BaseCustomGameboardP(mActivity, this, mCustomDragViewHelper, mLineViewHelper);
        mPresenter.setListener(this, BaseCustomGameboard.this, BaseCustomGameboard.this);
        mPresenter.onCreate();
        mPresenter.initScreenSize();

        // Shared by every guide: it hides the guide layer and removes whichever guide fragment is
        // current, checking isAdded so an unattached fragment is not removed.
        mGuideExitListener = new IGuideExitListener() {
            @Override
            public void onGuideExit() {
                mGuideLayout.setVisibility(View.GONE);
                if (mGuideFragment != null && mGuideFragment.isAdded()) {
                    fm.beginTransaction().remove(mGuideFragment).commitAllowingStateLoss();
                }
            }
        };
    }

    /**
     * Binds every view under contentView, routes clicks to onClick, background touches to onTouch
     * and the drag container's dialog callback to this board; the sub-initializers at the end rely
     * on the views bound above.
     */
    public final void initView() {
        mCustomDragViewHelper = contentView.findViewById(R.id.dl_custom_game_keyboard);
        mLineRootView = contentView.findViewById(R.id.dl_custom_game_line_rootview);
        mLineViewBg = contentView.findViewById(R.id.dl_custom_game_line_bg);
        mBackgroudView = contentView.findViewById(R.id.dl_custom_game_keyboard_bg);
        mEditTitle = contentView.findViewById(R.id.dl_custom_game_keyboard_title_edit);
        mEditTitleShow = contentView.findViewById(R.id.dl_custom_game_keyboard_title_edit_show);
        mEditContent = contentView.findViewById(R.id.llt_edit_content);
        mHandleEditContent = contentView.findViewById(R.id.llt_content_handle);
        mEditTitleHide = contentView.findViewById(R.id.dl_custom_game_keyboard_menu_hide);
        mMenuPull = contentView.findViewById(R.id.dl_custom_game_keyboard_menu_pull);
        mMouseLayout = contentView.findViewById(R.id.dl_custom_game_keyboard_mouselayout);
        mRockerLayout = contentView.findViewById(R.id.dl_custom_game_keyboard_rockerlayout);
        mOtherLayout = contentView.findViewById(R.id.dl_custom_game_keyboard_otherlayout);
        mHanleRockerLayout = contentView.findViewById(R.id.llt_handle_rocker);
        mHandleKeyAddView = contentView.findViewById(R.id.rlt_handle_key);
        mUseTitle = contentView.findViewById(R.id.dl_custom_game_keyboard_title);
        mUseRestoreTitle = contentView.findViewById(R.id.dl_custom_game_keyboard_title_restore);
        mUseTitleShow = contentView.findViewById(R.id.dl_custom_game_keyboard_title_show);
        mUseTitleHide = contentView.findViewById(R.id.dl_custom_game_keyboard_title_hide);
        mTitlePull = contentView.findViewById(R.id.dl_custom_game_keyboard_title_pull);
        mGuideLayout = contentView.findViewById(R.id.dl_virtual_edit_gudie);
        mMouseItem = contentView.findViewById(R.id.dl_custom_game_keyboard_mouse);
        mOthersItem = contentView.findViewById(R.id.dl_custom_game_keyboard_others);
        mTitleConfigKeyboard = contentView.findViewById(R.id.dl_virtual_title_config_keyboard);
        mTvTitleEditBtn = contentView.findViewById(R.id.dl_virtual_title_edit);
        mTvGameTeach = contentView.findViewById(R.id.dl_virtual_title_game_teach);

        mHandleKeyAddView.setOnHandleAddListener(this);
        // The guide-line layer starts hidden; setVirtualKeyboardEdit shows it only while editing.
        mLineRootView.setVisibility(View.GONE);
        mCustomDragViewHelper.setShowDialogListener(this);
        mBackgroudView.setOnTouchListener(this);
        mLineViewBg.setOnClickListener(this);
        //左侧title
        mEditTitleHide.setOnClickListener(this);
        mUseTitleHide.setOnClickListener(this);
        mMouseItem.setOnClickListener(this);
        mOthersItem.setOnClickListener(this);
        mTitleConfigKeyboard.setOnClickListener(this);
        mTvTitleEditBtn.setOnClickListener(this);
        mTvGameTeach.setOnClickListener(this);
        contentView.findViewById(R.id.dl_virtual_title_word_keyboard).setOnClickListener(this);

        contentView.findViewById(R.id.dl_custom_game_keyboard_save).setOnClickListener(this);
        contentView.findViewById(R.id.dl_custom_game_keyboard_keyboard).setOnClickListener(this);
        contentView.findViewById(R.id.dl_custom_game_keyboard_rocker).setOnClickListener(this);
        contentView.findViewById(R.id.dl_custom_game_keyboard_exit).setOnClickListener(this);
        contentView.findViewById(R.id.dl_virtual_title_siwtch).setOnClickListener(this);
        contentView.findViewById(R.id.dl_virtual_title_hide).setOnClickListener(this);
        contentView.findViewById(R.id.item_use_restore_exit).setOnClickListener(this);
        contentView.findViewById(R.id.item_use_restore_list).setOnClickListener(this);
        contentView.findViewById(R.id.item_use_restore_restore).setOnClickListener(this);

        //鼠标的相关操作
        contentView.findViewById(R.id.dl_custom_game_mouse_left).setOnClickListener(this);
        contentView.findViewById(R.id.dl_custom_game_mouse_right).setOnClickListener(this);
        contentView.findViewById(R.id.dl_custom_game_mouse_middle).setOnClickListener(this);
        contentView.findViewById(R.id.dl_custom_game_scroller_down).setOnClickListener(this);
        contentView.findViewById(R.id.dl_custom_game_scroller_up).setOnClickListener(this);

        //摇杆相关操作
        contentView.findViewById(R.id.dl_custom_game_rocker_drag_wasd).setOnClickListener(this);
        contentView.findViewById(R.id.dl_custom_game_rocker_drag_arrow).setOnClickListener(this);
        contentView.findViewById(R.id.dl_custom_game_rocker_key_arrow).setOnClickListener(this);
        contentView.findViewById(R.id.dl_custom_game_rocker_key_wasd).setOnClickListener(this);
        contentView.findViewById(R.id.dl_custom_game_keyboard_course).setOnClickListener(this);

        //其他操作
        contentView.findViewById(R.id.dl_custom_game_other_vline).setOnClickListener(this);
        contentView.findViewById(R.id.dl_custom_game_other_hline).setOnClickListener(this);
        //组合键
        contentView.findViewById(R.id.dl_custom_game_combo).setOnClickListener(this);
        contentView.findViewById(R.id.dl_custom_game_other_fire).setOnClickListener(this);
        //切换键盘
        contentView.findViewById(R.id.dl_custom_game_other_switch).setOnClickListener(this);
        //组合键盘
        contentView.findViewById(R.id.dl_custom_game_other_combination).setOnClickListener(this);
        //技能圆环
        contentView.findViewById(R.id.dl_custom_game_other_skill_circle).setOnClickListener(this);

        //单手操作
        contentView.findViewById(R.id.dl_custom_game_switch).setOnClickListener(this);
        contentView.findViewById(R.id.dl_handle_keyboard_exit).setOnClickListener(this);
        contentView.findViewById(R.id.dl_handle_keyboard_handle).setOnClickListener(this);
        contentView.findViewById(R.id.dl_handle_keyboard_rocker).setOnClickListener(this);
        contentView.findViewById(R.id.dl_handle_keyboard_course).setOnClickListener(this);
        contentView.findViewById(R.id.dl_handle_keyboard_switch).setOnClickListener(this);
        contentView.findViewById(R.id.dl_handle_keyboard_combination).setOnClickListener(this);
        contentView.findViewById(R.id.dl_handle_keyboard_save).setOnClickListener(this);

        contentView.findViewById(R.id.llt_ls_combination).setOnClickListener(this);
        contentView.findViewById(R.id.llt_ls).setOnClickListener(this);
        contentView.findViewById(R.id.llt_rs).setOnClickListener(this);

        SPController.getInstance().getBooleanValue("key_is_netboom", false);
        initTransBar();
        initWordKeyboard();
        initCombinationCreateView();
        initSkillCircleCreateView();

    }

    public final void initWordKeyboard() {
        mWordKeyboard = contentView.findViewById(R.id.dl_word_keyboard);
        // Typed keys are ignored outside edit mode, because only the editor turns them into key
        // views.
        mWordKeyboard.setSingleKeyCallback(new CustomKeyboard.SingleKeyCallback() {

            @Override
            public void onKey(boolean isUpdate, String key, int originalKeyCode, int keyType) {
                if (Constant.DL_VIRTUAL_KEYBOARD_EDIT) {
                    //大写锁定键的显示名转换为Caps
                    String keyLabel = mActivity.getString(R.string.dl_keylabel_capslock);
                    if (key.equals(keyLabel)) {
                        keyLabel = mActivity.getString(R.string.dl_keylabel_Caps);
                        key = keyLabel;
                    }
                    if (key.length() == 1) {
                        key = key.toUpperCase();
                    }
                    // While a combination is being built, the key only joins that combination;
                    // otherwise it becomes its own key with mode 1.
                    if (mIsAddCombination) {
                        mCombinationCreateView.setKey(key);
                    } else {
                        addNormalKeyView(key, 1);
                    }
                }
            }

            @Override
            public void onHide() {
            }

            @Override
            public void switchToGameKeyboard() {
            }

            @Override
            public void switchOtherLayout(int layoutType) {
            }
        });
    }


    /**
     * Maps between the stored alpha (0 to 128) and the 0 to 100 bar by a factor of 1.28. Alpha 64
     * shows as progress 50, and progress 75 stores (int) 96.0 = 96. Truncation makes the
     * conversions uneven: progress 33 stores alpha 42, and alpha 42 converts back to (int) 32.8 =
     * 32.
     */
    public final void initTransBar() {
        mCurTrans = Constant.DL_KEYBOARD_KEY_TRANS;
        mTransSeekBar = contentView.findViewById(R.id.dl_seekbar_trans);
        mTransSeekBar.setProgress((int) (Constant.DL_KEYBOARD_KEY_TRANS / 1.28));
        mTransSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean isFromUser) {
                // Programmatic setProgress calls, from this method or setKeyTransparency, are
                // ignored so they don't re-post the value.
                if (!isFromUser) {
                    return;
                }
                // Progress 100 is set to 128 directly, so a full bar always stores the top alpha.
                if (progress == 100) {
                    mCurTrans = 128;
                } else {
                    mCurTrans = (int) (progress * 1.28);
                }
                // The global value and the KeyTransEvent update the keys live while dragging;
                // writing the value to preferences waits for onStopTrackingTouch.
                Constant.DL_KEYBOARD_KEY_TRANS = mCurTrans;
                EventBus.getDefault().post(new KeyTransEvent(mCurTrans));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Constant.DL_KEYBOARD_KEY_TRANS = mCurTrans;
                SPController.getInstance().setIntValue("key_trans_num", mCurTrans);
                TrackUtil.trackTrans("2");
            }
        });
    }

    /**
     * 初始化添加组合键盘页
     */
    public final void initCombinationCreateView() {
        mCombinationCreateView = contentView.findViewById(R.id.combination_create_view);
        mHandlerCombinationCreateView = contentView.findViewById(R.id.handle_combination_create_view);
        // One callback object serves both the keyboard-driven and the one-hand combination views.
        // Resetting therefore closes both: it clears mIsAddCombination, slides both views out,
        // hides the word keyboard and brings back the edit menu.
        CombinationCallback callback = new CombinationCallback() {
            @Override
            public void resetCombinationView() {
                mIsAddCombination = false;
                mCombinationCreateView.startAnimation(mCombinationCreateView.slideOutAnimation);
                mWordKeyboard.hide();
                showEditTitle(true);
                mHandlerCombinationCreateView.startAnimation(mHandlerCombinationCreateView.getSlideOutAnimation());
            }

            @Override
            public void updateCombinationKey(int keyMode, int editViewIndex, String combinationKeys) {
                // A non-negative index means an existing combination key is being edited, and that
                // key is updated in place; the add buttons pass -1, which builds a new key.
                if (editViewIndex >= 0) {
                    mCustomDragViewHelper.updateCombinationView(combinationKeys, editViewIndex, keyMode);
                    return;
                }
                addCombinationKey(combinationKeys, keyMode);
            }

            @Override
            public void trackCombinationEdit(int trackAction, String combinationKeys) {
                TrackUtil.tranceCombinationEdit(mEntryKeyboardType, mEntryKeyboardInfo, trackAction, combinationKeys);
            }
        };

        mCombinationCreateView.setCombinatinCallback(callback);
        mHandlerCombinationCreateView.setCombinatinCallback(callback);
        mHandlerCombinationCreateView.setOnHandleAddListener(this);
    }

    /**
     * 初始化技能圆环建立界面
     */
    public final void initSkillCircleCreateView() {
        mSkillCreateView = contentView.findViewById(R.id.skillcircle_create_view);
        mSkillCreateView.setOnSkillCircleCallback(new SkillCircleCreateView.OnSkillCircleCallback() {
            @Override
            public void onExit(boolean shouldRemoveSplit) {
                EventBus.getDefault().post(new SkillCircleCreateEvent(false));
                Constant.DL_SKILL_CIRCLE_CREATEING = false;
                setSkillCreateViewVisibility(false);
                setEditShowTitleVisibility(true);
                if (shouldRemoveSplit) {
                    mPresenter.removeSplitEditKeys();
                }
                BaseCustomGameboardP.mSelectedKeysIdentify.clear();
            }

            @Override
            public void onWordkeyboardShow(boolean isShow) {
                if (isShow) {
                    mWordKeyboard.show(false);
                } else {
                    mWordKeyboard.hide();
                    mSkillCreateView.afterHideWordKeyboard();
                }

            }

            @Override
            public boolean onSave(boolean isMultiSkill, boolean isEdit, int editViewIndex, CustomMoveLayout customMoveLayout) {
                if (isMaxLimit()) {
                    showToast(mActivity.getString(R.string.dl_keyboard_max_limit_tips));
                    return false;
                }
                //取得当前选中待保存的keys
                final List selectedKeys = mPresenter.getSelectedKeys();
                if (CommonUtils.isListEmpty(selectedKeys) || selectedKeys.size() < 2 || selectedKeys.size() > 8) {
                    XToastUtil.getInstance().show(mActivity, mActivity.getString(R.string.dl_skillcircle_create_tips));
                    return false;
                }
                // Editing updates the circle at editViewIndex. Otherwise a new SkillCircleView is
                // built with type 3 for multi-skill or 4 for single, a radius of half the default
                // width (234 dp gives 117 dp), and placed at the default offset.
                if (isEdit) {
                    mCustomDragViewHelper.updateSkillCircle(selectedKeys, editViewIndex, customMoveLayout);
                } else {
                    SkillCircleView circleView = new SkillCircleView(mActivity);
                    circleView.setKey("", "", selectedKeys, mPresenter.getNewSkillIndex(),
                            isMultiSkill ? 3 : 4).setRadius(mInitSkillCircleWidth / 2, true);
                    mCustomDragViewHelper.setViewBase(circleView, mInitLeft, mInitTop, mInitSkillCircleWidth,
                            mInitSkillCircleHeight, true).setVirtualKeyboardCall(mCall).build();
                }
                //重置数据
                mPresenter.removeSelectedKeys(selectedKeys);
                BaseCustomGameboardP.mSelectedKeysIdentify.clear();
                if (!isMultiSkill) {
                    onExit(false);
                }
                return true;
            }

            @Override
            public void onSkillKeysSplit(List skillKeys) {
                mPresenter.skillKeysSplit(skillKeys);
            }

            @Override
            public void statistics(int trackAction, String combinationKeys) {
                TrackUtil.tranceSkillCircleEdit(mEntryKeyboardType, mEntryKeyboardInfo, trackAction, combinationKeys);
            }
        });
    }

    /**
     * Only records the entry; nothing is drawn until loadKeyboard. Item 2 or 3 marks a one-hand
     * layout, items 1 and 2 are treated as official and turn off switch-key editing, and the
     * current edit type starts equal to the entry type.
     */
    public void setTypeAndItem(int type, KeyboardInfo keyboardInfo, KeysInfo keysInfo, int item) {
        mTempIsHandleKeyboard = item == 2 || item == 3;
        mIsloadNewKeyboard = true;
        mEntryType = type;
        mEntryKeyboardType = item;
        mCurEditKeyboardType = item;

        if (item == 1 || item == 2) {//官方键盘
            Constant.isSwitchKeyboardEdit = false;
        } else {//用户键盘
            Constant.isSwitchKeyboardEdit = true;
        }

        // Both the layout and the keyboard info go through a JSON round trip with GsonUtil instead
        // of storing the caller's object reference.
        if (keysInfo != null) {
            KeysInfo backInfo = (KeysInfo) GsonUtil.GsonToBean(GsonUtil.ToJsonString(keysInfo), KeysInfo.class);
            mEntryKeysInfo = backInfo;
        } else {
            // A null layout becomes an empty one sized to the content area; a null keyboard info
            // becomes an empty one for Constant.dlUserName, tagged with the entry type.
            mEntryKeysInfo = new KeysInfo("", ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT);
        }
        if (keyboardInfo != null) {
            KeyboardInfo backInfo = (KeyboardInfo) GsonUtil.GsonToBean(GsonUtil.ToJsonString(keyboardInfo), KeyboardInfo.class);
            mEntryKeyboardInfo = backInfo;
        } else {
            mEntryKeyboardInfo = new KeyboardInfo("", Constant.dlUserName);
            mEntryKeyboardInfo.setKeyboard_type(mEntryKeyboardType);
        }
    }

    public void loadKeyboard() {
        loadKeyboard(false, "");
    }

    /**
     * Posts InterruptComboKeyEvent first, so a combo key still held from the previous layout is
     * released. It then dispatches on mEntryType: 5 only enters edit mode without loading keys, 6
     * loads for editing and notifies the host, and 7 loads for use and clears
     * Constant.isFirstLoadKeyboard afterwards.
     */
    public void loadKeyboard(boolean isFistAppoint, String openFrom) {
        //清空组合键未释放的值
        EventBus.getDefault().post(new InterruptComboKeyEvent(true));
        mIsOfficalUseFirstEdit = false;
        mIsFistAppoint = isFistAppoint;
        mOpenFrom = openFrom;
        GSLog.info("vkvkvk loadkeyboard = " + (mEntryKeysInfo == null ? "null" : GsonUtil.ToJsonString(mEntryKeysInfo)));
        if (mEntryType == 5) { //普通编辑
            setVirtualKeyboardEdit(true);
            setUseTitleVisible(View.GONE);
        } else if (mEntryType == 6) { //虚拟键盘编辑
            mIsShowUseRestoreTitle = false;
            setVirtualKeyboardEdit(true);
            setUseTitleVisible(View.GONE);
            loadVirtualkeyboardEdit();
            if (showFunctionListener != null) {
                showFunctionListener.editKeyboard();
            }
        } else if (mEntryType == 7) { //虚拟键盘
            mIsShowUseRestoreTitle = false;
            setVirtualKeyboardEdit(false);
            setUseTitleVisible(View.VISIBLE);
            loadVirtualKeyboardUse();
            Constant.isFirstLoadKeyboard = false;
        }
    }

    /**
     * 虚拟键盘编辑
     */
    public final void loadVirtualkeyboardEdit() {
        if (mEntryKeysInfo != null) {
            // Types 0 and 3 load as stored. Types 1 and 2 are converted by the presenter with the
            // flag true; a null result loads nothing and sends no last-used update. Any other type
            // loads nothing.
            if (mEntryKeysInfo.getKeyboard_type() == 0 || mEntryKeysInfo.getKeyboard_type() == 3) { //普通键盘
                mEntryKeysInfo.setOpenFrom(mOpenFrom);
                mPresenter.loadCustomKeyboard(mEntryKeysInfo);
            } else if (mEntryKeysInfo.getKeyboard_type() == 1 || mEntryKeysInfo.getKeyboard_type() == 2) { //官方键盘
                KeysInfo info = mPresenter.transformKeyboard(mActivity, mEntryKeyboardInfo, mEntryKeysInfo, true);
                if (info != null) {
                    info.setOpenFrom(mOpenFrom);
                    mPresenter.loadCustomKeyboard(info);
                    if (showFunctionListener != null) {
                        showFunctionListener.changeLastUsedKeyboard(mEntryKeyboardInfo, info);
                    }
                }
            }
        }

    }

    /**
     * 虚拟键盘使用
     */
    public final void loadVirtualKeyboardUse() {
        // Same split as the edit loader, but with the conversion flag false; an official layout
        // also sets mIsOfficalUseFirstEdit, so entering edit later converts it again.
        if (mEntryKeysInfo == null) {
            return;
        }
        GSLog.info("vkvkvk loadvirtualKeyUse : " + mEntryKeysInfo.getKeyboard_type());
        if (mEntryKeysInfo.getKeyboard_type() == 0 || mEntryKeysInfo.getKeyboard_type() == 3) { //普通键盘
            mEntryKeysInfo.setOpenFrom(mOpenFrom);
            mPresenter.loadCustomKeyboard(mEntryKeysInfo);
        } else if (mEntryKeysInfo.getKeyboard_type() == 1 || mEntryKeysInfo.getKeyboard_type() == 2) { //官方键盘
            mIsOfficalUseFirstEdit = true;
            KeysInfo info = mPresenter.transformKeyboard(mActivity, mEntryKeyboardInfo, mEntryKeysInfo, false);
            if (info != null) {
                info.setOpenFrom(mOpenFrom);
                mPresenter.loadCustomKeyboard(info);
            }
        }
    }

    @Override
    public void setVirtualKeyboardCall(VirtualKeyboardCall call) {
        super.setVirtualKeyboardCall(call);
        mCall = call;
        if (mPresenter != null) {
            mPresenter.setVirtualKeyboardCall(call);
        }
    }

    public void setConfigTitleVisible(boolean isVisible) {
        mTitleConfigKeyboard.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setConfigGameTech(boolean isVisible, String name) {
        if (!TextUtils.isEmpty(name)) {
            mTvGameTeach.setName(name);
        }
        mTvGameTeach.setVisibility(isVisible ? View.VISIBLE : View.GONE);

    }

    public void setOnShowFunctionListener(OnShowFunctionListener onShowFunctionListener) {
        showFunctionListener = onShowFunctionListener;
    }

    public interface CustomKeyboardSupportListener {
        public void onEditExit(String result);
    }

    public void setCustomKeyboardSupportListener(CustomKeyboardSupportListener onCustomKeyboardSupportListener) {
        mCustomKeyboardSupportListener = onCustomKeyboardSupportListener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void showEditSkillCircle(List skills, int combinationIndex, boolean isFromWebView, CustomMoveLayout moveLayout) {
        // Requests from outside the web view open the creator in edit mode with the existing
        // skills; web view requests apply the skills to the circle directly without showing the
        // creator.
        if (!isFromWebView) {
            showSkillCircle(true);
            mSkillCreateView.setEditParam(true, combinationIndex, skills, moveLayout);
            return;
        }
        mCustomDragViewHelper.updateSkillCircle(skills, combinationIndex, moveLayout);
    }

    public void showToast(String tip) {
        ToastUtil.getInstance().show(tip);
    }

    /**
     * 添加组合键
     *
     * @param combinationKeys 组合的keys
     */
    @SuppressWarnings("unchecked")
    public final void addCombinationKey(String combinationKeys, int mode) {
        // Builds a combination key with style 2, or style 4 when mode is 5, named by the joined
        // key string. It is placed at the default offset and key size, and the limit check runs
        // first.
        if (isMaxLimit()) {
            showToast(mActivity.getString(R.string.dl_keyboard_max_limit_tips));
            return;
        }
        GSLog.info("vkvkvk combinationKeys = " + combinationKeys);
        int keyStyle = 2;
        if (mode == 5) {
            keyStyle = 4;
        }
        KeyConfig config = new KeyConfig();
        config.setKeyShape(2);
        config.setKeyStyle(keyStyle);
        config.setKeyGroupName(combinationKeys);
        config.setComboIndex(1);
        config.setKeyMode(mode);
        mCustomDragViewHelper.setViewBase(R.layout.dl_custom_textview, mInitLeft, mInitTop, mInitKeyWidth, mInitKeyHeight)
                .setVirtualKeyboardCall(mCall)
                .setKeyConfig(config)
                .build();
    }

    /**
     * 添加普通组合键盘
     *
     * @param comboKeys
     */
    @SuppressWarnings("unchecked")
    public final void addComboKeyKey(List comboKeys) {
        // A null list is replaced by a three-step default sequence (A, B, then scroll down) before
        // building a style-5 key whose combo index is taken from the presenter; the other-items
        // panel is closed first.
        if (isMaxLimit()) {
            showToast(mActivity.getString(R.string.dl_keyboard_max_limit_tips));
            return;
        }
        mOtherLayout.setVisibility(View.GONE);
        if (comboKeys == null) {
            comboKeys = new ArrayList();
            comboKeys.add(new ComboKey("A", 100L, 50000L));
            comboKeys.add(new ComboKey("B", 100L, 50000L));
            comboKeys.add(new ComboKey("滚轮下", 500L, 0L));
        }
        int index = mPresenter.getComboIndex();
        GSLog.info("vkvkvk combo index = " + index);
        KeyConfig config = new KeyConfig();
        config.setKeyName(mActivity.getString(R.string.dl_keylabel_keyboard_combo));
        config.setKeyShape(2);
        config.setKeyStyle(5);
        config.setComboKey(comboKeys);
        config.setComboIndex(index);
        config.setKeyMode(0);
        mCustomDragViewHelper.setViewBase(R.layout.dl_custom_textview, mInitLeft, mInitTop, mInitKeyWidth, mInitKeyHeight)
                .setVirtualKeyboardCall(mCall)
                .setKeyConfig(config)
                .build();
    }

    @Override
    public void setKeyTransparency(KeyTransEvent event) {
        if (mTransSeekBar != null) {
            mTransSeekBar.setProgress((int) (event.getTransparency() / 1.28));
        }
    }

    public IGuideExitListener mGuideExitListener;

    @Override
    public void onClick(View v) {
        // One dispatcher for every view bound in initView. Most edit buttons first call
        // updateEditClickState to open or close the matching panel and closeLineMenu to collapse
        // an open guide-line menu, then report the tap to TrackUtil.
        int id = v.getId();
        if (id == R.id.dl_custom_game_keyboard_menu_hide) {//隐藏编辑按钮
            // Sends the same codes as the idle timer, so the tap and the timer reopen the same
            // view: 101 reopens the skill-circle creator while one is being made, and 100 reopens
            // the edit menu.
            if (Constant.DL_SKILL_CIRCLE_CREATEING) {
                myHandler.sendEmptyMessage(101);
            } else {
                myHandler.sendEmptyMessage(100);
            }
        } else if (id == R.id.dl_custom_game_keyboard_save || id == R.id.dl_handle_keyboard_save) {//保存
            save(false);
            // The temporary normal and one-hand snapshots are dropped after saving, so a later
            // switch starts from what is on screen or from defaults.
            mTempCustomKeysInfo = null;
            mTempHandKeysInfo = null;
            TrackUtil.tranceEditKeyboardAction(mEntryKeyboardInfo, "1");
        } else if (id == R.id.dl_custom_game_keyboard_menu_pull) { //显示编辑按钮
            if (Constant.DL_SKILL_CIRCLE_CREATEING) {
                setSkillCreateViewVisibility(true);
            } else {
                setEditShowTitleVisibility(true);
            }
        } else if (id == R.id.dl_custom_game_line_bg) { //隐藏编辑刻度线
            closeLineMenu();
        } else if (id == R.id.dl_custom_game_keyboard_mouse) { //鼠标
            updateEditClickState(1);
            closeLineMenu();
            TrackUtil.tranceEditKeyboardAction(mEntryKeyboardInfo, "17");
        } else if (id == R.id.dl_custom_game_keyboard_rocker) { //摇杆
            updateEditClickState(2);
            closeLineMenu();
            TrackUtil.tranceEditKeyboardAction(mEntryKeyboardInfo, "18");
        } else if (id == R.id.dl_custom_game_keyboard_others) { //其他
            updateEditClickState(3);
            closeLineMenu();
            TrackUtil.tranceEditKeyboardAction(mEntryKeyboardInfo, "19");
        } else if (id == R.id.dl_handle_keyboard_handle) { //单手操作
            updateEditClickState(4);
            closeLineMenu();
            TrackUtil.tranceEditKeyboardAction(mEntryKeyboardInfo, "11");
        } else if (id == R.id.dl_handle_keyboard_rocker) { //单手摇杆
            updateEditClickState(5);
            closeLineMenu();
            TrackUtil.tranceEditKeyboardAction(mEntryKeyboardInfo, "12");
        } else if (id == R.id.dl_custom_game_keyboard_keyboard) { //键盘，点击调出键盘页面
            updateEditClickState(7);
            closeLineMenu();
            TrackUtil.tranceEditKeyboardAction(mEntryKeyboardInfo, "16");
        } else if (id == R.id.dl_custom_game_keyboard_course || id == R.id.dl_handle_keyboard_course) { //教程
            updateEditClickState(8);
            closeLineMenu();
            showEditGuide("editCourse");
            TrackUtil.tranceEditKeyboardAction(mEntryKeyboardInfo, "13");
        } else if (id == R.id.dl_custom_game_keyboard_exit || id == R.id.dl_handle_keyboard_exit) { //编辑键盘退出
            // With a support listener, the host decides what exiting means and receives exit;
            // without one, the board returns to use mode itself.
            if (mCustomKeyboardSupportListener != null) {
                mCustomKeyboardSupportListener.onEditExit("exit");
            } else {
                setUseTitleVisible(View.VISIBLE);
                updateEditClickState(0);
                setVirtualKeyboardEdit(false);
            }
            mTempCustomKeysInfo = null;
            mTempHandKeysInfo = null;
            TrackUtil.tranceEditKeyboardAction(mEntryKeyboardInfo, "3");
            {
                Map<String, Object> p = new HashMap<>(1);
                p.put("setting_diykeyboard_result", "0");
                DLAnalysisAgent.getInstance().AnalysysTrack(mActivity, "setting_diykeyboard_result", p);
            }
        } else if (id == R.id.dl_virtual_title_siwtch) { //切换键盘按钮
            if (showFunctionListener != null) {
                showFunctionListener.switchKeyboard();
            }
            TrackUtil.trackKeyboardTitle("21");
        } else if (id == R.id.dl_virtual_title_hide) { //虚拟键盘首页标题隐藏
            // Snapshots the shown keyboard into mRestoreKeyboard and mRestoreKeysInfo, then clears
            // the views and shows the restore title. Without entry info, the board exits and drops
            // the restore data instead.
            EventBus.getDefault().post(new AutoHideKeyboardEvent(102));
            mIsShowUseRestoreTitle = true;
            setUseTitleVisible(View.VISIBLE);
            if (mEntryKeyboardInfo != null) {
                mRestoreKeyboard = (KeyboardInfo) GsonUtil.GsonToBean(GsonUtil.ToJsonString(mEntryKeyboardInfo), KeyboardInfo.class);
                GSLog.info("vkvkvk 隐藏 keyboardType = " + mRestoreKeyboard.getKeyboard_type() + " , " + mEntryKeyboardInfo.getKeyboard_type());
                // Normal and phone layouts (0 and 3) are read back from the screen and given
                // landscape size, with the larger dimension as width (for example 1920 by 1080);
                // official layouts copy the entry layout instead.
                if (mEntryKeyboardInfo.getKeyboard_type() == 0 || mEntryKeyboardInfo.getKeyboard_type() == 3) { //普通键盘，手机键盘
                    KeysInfo temp = getShowKeyboard(mEntryKeyboardInfo.getKeyboard_type());
                    mRestoreKeysInfo = temp;
                    if (temp != null) {
                        mRestoreKeysInfo.setWidth(Math.max(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT));
                        mRestoreKeysInfo.setHeight(Math.min(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT));
                    }
                } else { //官方键盘
                    mRestoreKeysInfo = (KeysInfo) GsonUtil.GsonToBean(GsonUtil.ToJsonString(mEntryKeysInfo), KeysInfo.class);
                }
                mPresenter.clearKeyboardViews(mLineRootView);
            } else {
                exit(false);
            }
        } else if (id == R.id.item_use_restore_exit) { //虚拟键盘恢复键盘页标题退出
            exit(false);
            mPresenter.onDestroy();
            TrackUtil.trackKeyboardTitle("25");
        } else if (id == R.id.item_use_restore_list) { //虚拟键盘恢复键盘页标题列表
            if (showFunctionListener != null) {
                showFunctionListener.switchKeyboard();
            }
        } else if (id == R.id.item_use_restore_restore) {// 虚拟键盘恢复键盘页恢复按钮
            // Rebuilds from the snapshot by re-entering as use entry 7 with the saved type and
            // loading again; if either part of the snapshot is missing, only the title is reset.
            EventBus.getDefault().post(new AutoHideKeyboardEvent(Constant.DL_VIRTUAL_KEYBOARD_EDIT ? 102 : 100));
            if (mRestoreKeyboard != null && mRestoreKeysInfo != null) {
                GSLog.info("vkvkvk 还原： " + mRestoreKeyboard.getKeyboard_type());
                mPresenter.clearKeyboardViews(mLineRootView);
                setTypeAndItem(7, mRestoreKeyboard, mRestoreKeysInfo, mRestoreKeyboard.getKeyboard_type());
                loadKeyboard();
                showFunctionListener.changeLastUsedKeyboard(mRestoreKeyboard, mRestoreKeysInfo);
            }
            mIsShowUseRestoreTitle = false;
            setUseTitleVisible(View.VISIBLE);
        } else if (id == R.id.dl_virtual_title_edit) {// 虚拟键盘首页标题编辑按钮
            // Editing an official keyboard that already has a switch key opens the save dialog in
            // switch mode first; the first-edit guide shows while its preference is still true.
            if ((mCurEditKeyboardType == 1 || mCurEditKeyboardType == 2) && isSwitchExist(mEntryKeyboardType)) {
                //官方键盘编辑时存在切换键，先提示保存
                switchKeySaveHint();
            }
            if (SPController.getInstance().getBooleanValue("key_is_first_edit_gkeyboard", true)) {
                showEditGuide("editGuide");
            }
            // An official keyboard opened for use is converted with the three-argument
            // transformKeyboard, once per load, before editing; a null result returns here and the
            // board does not enter edit mode.
            if (mIsOfficalUseFirstEdit) {
                mIsOfficalUseFirstEdit = false;
                mPresenter.clearKeyboardViews(mLineRootView);
                KeysInfo info = mPresenter.transformKeyboard(mActivity, mEntryKeyboardInfo, mEntryKeysInfo);
                if (info == null) {
                    return;
                }
                info.setOpenFrom(mOpenFrom);
                mPresenter.loadCustomKeyboard(info);
                if (showFunctionListener != null) {
                    showFunctionListener.changeLastUsedKeyboard(mEntryKeyboardInfo, info);
                }
            }

            if (showFunctionListener != null) {
                showFunctionListener.editKeyboard();
            }
            setUseTitleVisible(View.GONE);
            setVirtualKeyboardEdit(true);
            TrackUtil.trackKeyboardTitle("22");
        } else if (id == R.id.dl_virtual_title_config_keyboard) { // 虚拟键盘首页标题配置键盘按钮
            if (mCall != null) {
                mCall.openConfigKeyboard();
            }
            TrackUtil.trackKeyboardTitle("23");
        } else if (id == R.id.dl_virtual_title_word_keyboard) {// 虚拟键盘首页标题软键盘按钮
            EventBus.getDefault().post(new KeyboardTypeShowEvent("softKeyboard", "3"));
        } else if (id == R.id.dl_custom_game_mouse_left) {// 添加鼠标左键
            updateEditClickState(0);
            addNormalKeyView(mActivity.getString(R.string.dl_keylabel_leftkey), 2);
        } else if (id == R.id.dl_custom_game_mouse_right) {// 添加鼠标右键
            updateEditClickState(0);
            addNormalKeyView(mActivity.getString(R.string.dl_keylabel_rightkey), 2);
        } else if (id == R.id.dl_custom_game_mouse_middle) { // 添加鼠标滚轮按下
            updateEditClickState(0);
            addNormalKeyView(mActivity.getString(R.string.dl_keylabel_middlekey), 2);
        } else if (id == R.id.dl_custom_game_scroller_up) { // 添加滚轮上滑
            updateEditClickState(0);
            addNormalKeyView(mActivity.getString(R.string.dl_keylabel_scroll_up_show), 3);
        } else if (id == R.id.dl_custom_game_scroller_down) { // 添加滚轮下滑
            updateEditClickState(0);
            addNormalKeyView(mActivity.getString(R.string.dl_keylabel_scroll_down_show), 3);
        } else if (id == R.id.dl_custom_game_rocker_drag_arrow) { // 拖动摇杆 - 方向键
            updateEditClickState(0);
            addRockerView(102, CRockerView.DirectionMode.DIRECTION_8, CRockerView.ShakerDirectionMode.SHAKER_DIRECTION_ARROW_MODE);
        } else if (id == R.id.dl_custom_game_rocker_drag_wasd) { //拖动摇杆 - wasd
            updateEditClickState(0);
            addRockerView(101, CRockerView.DirectionMode.DIRECTION_8, CRockerView.ShakerDirectionMode.SHAKER_DIRECTION_KEY_MODE);
        } else if (id == R.id.dl_custom_game_rocker_key_arrow) { //点按摇杆 - 方向键
            updateEditClickState(0);
            addRockerView(104, CRockerView.DirectionMode.DIRECTION_8, CRockerView.ShakerDirectionMode.SHAKER_DIRECTION_ARROW_MODE);
        } else if (id == R.id.dl_custom_game_rocker_key_wasd) { //点按摇杆 - wasd
            updateEditClickState(0);
            addRockerView(103, CRockerView.DirectionMode.DIRECTION_8, CRockerView.ShakerDirectionMode.SHAKER_DIRECTION_KEY_MODE);
        } else if (id == R.id.dl_custom_game_other_vline) {// 竖直刻度线
            addLineView(1);
        } else if (id == R.id.dl_custom_game_other_hline) { //水平刻度线
            addLineView(0);
        } else if (id == R.id.dl_custom_game_combo) { //组合键盘
            addComboKeyKey(null);
        } else if (id == R.id.dl_custom_game_other_fire) { //技能键
            addNormalKeyView(mActivity.getString(R.string.dl_keylabel_keyboard_fire), 4);
        } else if (id == R.id.dl_custom_game_other_switch) { //切换按钮
            //目前最多只能有一个切换键盘按钮
            if (mCurEditKeyboardType != -1) {
                // A switch key is recognised by key style 6 in the shown layout (see
                // isSwitchExist); with no edit type yet (-1), the check is skipped.
                if (isSwitchExist(mCurEditKeyboardType)) {
                    XToastUtil.getInstance().show(mActivity, "Only one keyboard can be linked for now~");
                    return;
                }
            }
            addSwitchKey();
        } else if (id == R.id.dl_custom_game_other_combination) {//组合键
            // Index -1 and mode 1 create a new combination through the keyboard-driven view; the
            // one-hand combination button passes 5 to use the one-hand view.
            showEditCombinationView("", -1, 1, 1);
        } else if (id == R.id.dl_custom_game_keyboard_title_hide) {//显示虚拟键盘标题
            setUseTitleHideAnimVisibility(View.GONE);
            setUseTitleVisible(View.VISIBLE);
        } else if (id == R.id.dl_custom_game_other_skill_circle) { //创建技能环
            showSkillCircle(false);
        } else if (id == R.id.dl_virtual_title_game_teach) { //游戏教程
            EventBus.getDefault().post(new ShowGameTeachEvent());
        } else if (id == R.id.dl_custom_game_switch) { //侧边虚拟键盘编辑页点击单手操作
            // Switches the editor to the one-hand layout (type 3) without saving. The normal
            // layout on screen is snapshotted into mTempCustomKeysInfo, the view is cleared, and
            // the cached one-hand layout is loaded.
            updateEditClickState(0);
            mCurEditKeyboardType = 3;
            mTempCustomKeysInfo = getShowKeyboard(0);
            mTempIsHandleKeyboard = true;
            showEditTitle(true);
            mIsloadNewKeyboard = true;
            mPresenter.clearKeyboardViews(mLineRootView);
            // The cache is filled from the default official one-hand layout only when empty;
            // otherwise it holds the snapshot the other switch button took, so switching back
            // keeps unsaved one-hand edits.
            if (mTempHandKeysInfo == null) {
                KeysInfo temp = mPresenter.transformKeyboard(mActivity, VKeyboardHelper.getInstance().getDefOfficalHandKeyboardInfo(), VKeyboardHelper.getInstance().getDefOfficalHandKeysInfo());
                mTempHandKeysInfo = temp;
            }
            mPresenter.loadCustomKeyboard(mTempHandKeysInfo);

            //变更最近使用的键盘
            if (showFunctionListener != null) {
                // A one-hand entry reuses its own info; otherwise a fresh type-3 info for the
                // current user is reported, so the host's last-used record matches the layout now
                // shown.
                if (mEntryKeyboardInfo.getKeyboard_type() == 3) {
                    showFunctionListener.changeLastUsedKeyboard(mEntryKeyboardInfo, mTempHandKeysInfo);
                } else {
                    KeyboardInfo kInfo = new KeyboardInfo("", Constant.dlUserName);
                    kInfo.setKeyboard_type(3);
                    showFunctionListener.changeLastUsedKeyboard(kInfo, mTempHandKeysInfo);
                }
            }

            TrackUtil.tranceEditKeyboardAction(mEntryKeyboardInfo, "14");
        } else if (id == R.id.dl_handle_keyboard_switch) {//左下侧切换手机键盘按钮
            // Mirrors the one-hand switch. It snapshots the one-hand layout as type 3 and clears
            // the view, then reloads the normal snapshot if there is one, leaving an empty editor
            // otherwise.
            updateEditClickState(0);
            mCurEditKeyboardType = 0;
            mTempHandKeysInfo = getShowKeyboard(3);
            mTempIsHandleKeyboard = false;
            showEditTitle(true);
            mIsloadNewKeyboard = true;
            mPresenter.clearKeyboardViews(mLineRootView);
            if (mTempCustomKeysInfo != null) {
                mPresenter.loadCustomKeyboard(mTempCustomKeysInfo);
            }

            //变更最近使用的键盘
            if (showFunctionListener != null) {
                if (mEntryKeyboardInfo.getKeyboard_type() == 0) {
                    // When the entry was a normal keyboard and there is no snapshot yet, an empty
                    // type-0 layout is created, so the host receives a non-null layout.
                    if (mTempCustomKeysInfo == null) {
                        mTempCustomKeysInfo = new KeysInfo("", ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT);
                        mTempCustomKeysInfo.setKeyboard_type(0);
                    }
                    showFunctionListener.changeLastUsedKeyboard(mEntryKeyboardInfo, mTempCustomKeysInfo);
                } else {
                    KeyboardInfo kInfo = new KeyboardInfo("", Constant.dlUserName);
                    kInfo.setKeyboard_type(0);
                    showFunctionListener.changeLastUsedKeyboard(kInfo, mTempCustomKeysInfo);
                }

            }
            TrackUtil.tranceEditKeyboardAction(mEntryKeyboardInfo, "20");
        } else if (id == R.id.dl_handle_keyboard_combination) { //左下侧编辑组合按钮
            updateEditClickState(0);
            showEditCombinationView("", -1, 1, 5);
            TrackUtil.tranceEditKeyboardAction(mEntryKeyboardInfo, "15");
        } else if (id == R.id.llt_ls_combination) {//左下侧组合虚拟摇杆
            // The one-hand rocker buttons map to types 105 (combined four-way), 107 and 106;
            // addRockerView builds the special four-way view only for 105.
            updateEditClickState(0);
            addHandlerRocker(105);
        } else if (id == R.id.llt_ls) {//左下侧左摇杆
            updateEditClickState(0);
            addHandlerRocker(107);
        } else if (id == R.id.llt_rs) {//左下侧右摇杆
            updateEditClickState(0);
            addHandlerRocker(106);
        }
    }

    /**
     * Opens the save dialog in switch mode; used before editing an official keyboard that has a
     * switch key, and right after a switch key is added.
     */
    public final void switchKeySaveHint() {
        save(true);
    }

    /**
     * Called by the one-hand key panel and the one-hand combination view. While a combination is
     * open, the key only joins it; otherwise type 1 adds a one-hand rocker (108), type 0 adds a
     * key with mode 5, and other types only close the panels.
     */
    public void addHandleKey(int type, String key) {
        if (mIsAddCombination) {
            //组合键盘建立界面
            mHandlerCombinationCreateView.setKey(key);
            return;
        }
        updateEditClickState(0);
        if (type == 1) { //新增摇杆
            addHandlerRocker(108);
        } else if (type == 0) { //新增按键
            addNormalKeyView(key, 5);
        }
    }

    /**
     * 显示技能圆环
     */
    public final void showSkillCircle(boolean isEdit) {
        // Sets the global creating flag first, so the timer and the visibility helpers switch to
        // the skill-creator branch, then hides menus and titles; the guide shows while its
        // preference is still true.
        Constant.DL_SKILL_CIRCLE_CREATEING = true;
        EventBus.getDefault().post(new SkillCircleCreateEvent(true, isEdit));
        mSkillCreateView.setVisibility(View.VISIBLE);
        mOtherLayout.setVisibility(View.GONE);
        showEditTitle(false);
        mEditTitleHide.setVisibility(View.GONE);
        mUseTitle.setVisibility(View.GONE);
        if (SPController.getInstance().getBooleanValue("key_skill_circle_guide", true)) {
            showSkillCircleGuide();
        }
    }

    /**
     * 显示编辑组合键盘界面
     *
     * @param combinationKeys 组合键
     * @param editViewIndex   当前操作的是哪个组合键
     */
    public final void showEditCombinationView(String combinationKeys, int editViewIndex, int keyMode, int combinKey) {
        // Sets mIsAddCombination, so word-keyboard and one-hand key taps feed the combination.
        // combinKey 5 uses the one-hand view with its pending keys and index; any other value
        // shows the word keyboard and the normal view. The combination guide is skipped for the
        // one-hand view.
        mIsAddCombination = true;

        mCombinationCreateView.setKeyboardType(mCurEditKeyboardType);
        if (combinKey == 5) {
            mHandlerCombinationCreateView.setPendingCombination(combinationKeys);
            mHandlerCombinationCreateView.setEditingIndex(editViewIndex);
            mHandlerCombinationCreateView.setVisibility(View.VISIBLE);
            mHandlerCombinationCreateView.startAnimation(mHandlerCombinationCreateView.getSlideInAnimation());
        } else {
            mWordKeyboard.show(true);
            mCombinationCreateView.savedKeys = combinationKeys;
            mCombinationCreateView.editIndex = editViewIndex;
            mCombinationCreateView.setVisibility(View.VISIBLE);
            mCombinationCreateView.startAnimation(mCombinationCreateView.slideInAnimation);
        }
        mOtherLayout.setVisibility(View.GONE);
        showEditTitle(false);
        mEditTitleHide.setVisibility(View.GONE);
        mUseTitle.setVisibility(View.GONE);
        if (SPController.getInstance().getBooleanValue("key_combination_guide", true) && combinKey != 5) {
            showCombinationGuide();
        }
    }

    /**
     * Posted by setUseTitleVisible. When it runs, it hides the title, shows the pull tab and
     * clears mIsFistAppoint, so later shows wait only 3 seconds.
     */
    public class UseTitleHideAnimRunnable implements Runnable {
        private UseTitleHideAnimRunnable() {
        }

        @Override
        public void run() {
            mIsFistAppoint = false;
            setUseTitleVisible(View.GONE);
            setUseTitleHideAnimVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示或隐藏虚拟键盘首页的标题
     *
     * @param visibility {@link View#VISIBLE} 或 {@link View#GONE}  或  {@link View#INVISIBLE}
     */
    public final void setUseTitleVisible(int visibility) {
        // For user type 2 with a control type other than 1, every title part is hidden, whatever
        // visibility is asked for.
        if (ConstantData.DL_USER_TYPE == 2 && ConstantData.DL_CONTROL_TYPE != 1) {
            mUseTitle.setVisibility(View.GONE);
            mUseTitleHide.setVisibility(View.GONE);
            mUseTitleShow.setVisibility(View.GONE);
            mUseRestoreTitle.setVisibility(View.GONE);
            return;
        }
        // Showing restarts the auto-hide countdown: any pending hide is removed before a new one
        // is posted, so repeated calls don't stack. The handler and runnable are created lazily
        // because onDestroy drops both.
        if (visibility == View.VISIBLE) {
            if (mHandler != null && mUseTitleHideAnimRunnable != null) {
                mHandler.removeCallbacks(mUseTitleHideAnimRunnable);
            }
            if (mHandler == null) {
                mHandler = new Handler(Looper.getMainLooper());
            }
            if (mUseTitleHideAnimRunnable == null) {
                mUseTitleHideAnimRunnable = new UseTitleHideAnimRunnable();
            }
            // 延时自动隐藏标题
            mHandler.postDelayed(mUseTitleHideAnimRunnable, (mIsFistAppoint ? 3 * 5 : 3) * 1000);
        } else {
            removeUseTitleHideAnimRunnable();
        }

        mUseTitle.setVisibility(visibility);
        mUseTitleHide.setVisibility(View.GONE);
        if (visibility == View.VISIBLE) {
            // The normal title and the restore title are exclusive, and mIsShowUseRestoreTitle
            // picks which one shows.
            mUseTitleShow.setVisibility(mIsShowUseRestoreTitle ? View.GONE : View.VISIBLE);
            mUseRestoreTitle.setVisibility(mIsShowUseRestoreTitle ? View.VISIBLE : View.GONE);
        } else {
            mUseTitleShow.setVisibility(View.GONE);
            mUseRestoreTitle.setVisibility(View.GONE);
        }

    }

    public void showUseTitle() {
        setUseTitleVisible(View.VISIBLE);
    }

    /**
     * 设置虚拟键盘栏目隐藏动画的显示隐藏
     *
     * @param visibility {@link View#VISIBLE} 或 {@link View#GONE}  或  {@link View#INVISIBLE}
     */
    public final void setUseTitleHideAnimVisibility(int visibility) {
        // Showing the pull tab keeps the title container visible and animates the pull arrow,
        // posting the auto-hide event only in watch mode 100. Hiding stops the animation and any
        // pending auto-hide, and always posts 102.
        if (visibility == View.VISIBLE) {
            mUseTitle.setVisibility(View.VISIBLE);
            startPullAnim(mTitlePull);
            if (getKeyboardWatchMode() == 100) {
                EventBus.getDefault().post(new AutoHideKeyboardEvent(Constant.DL_VIRTUAL_KEYBOARD_EDIT ? 102 : 100));
            }
        } else {
            cancelPullAnim();
            removeUseTitleHideAnimRunnable();
            EventBus.getDefault().post(new AutoHideKeyboardEvent(102));
        }
        mUseTitleHide.setVisibility(visibility);
    }

    public final void removeUseTitleHideAnimRunnable() {
        if (mHandler != null && mUseTitleHideAnimRunnable != null) {
            mHandler.removeCallbacks(mUseTitleHideAnimRunnable);
        }
    }

    /**
     * Cap checked by addLineView for each orientation separately: five horizontal and five
     * vertical lines.
     */
    private final int MAX_COUNT_LINE = 5;

    /**
     * 添加刻度线
     *
     * @param lineType 0  水平线  1  垂直线
     */
    public final void addLineView(int lineType) {
        // With five horizontal lines on screen, a sixth horizontal request only shows the limit
        // toast, while a vertical request is still added.
        updateEditClickState(0);
        if (lineType == 0 && mLineViewHelper.gethLineNum() >= MAX_COUNT_LINE) {
            showToast(mActivity.getString(R.string.dl_keyboard_max_limit_tips));
            return;
        }
        if (lineType == 1 && mLineViewHelper.getvLineNum() >= MAX_COUNT_LINE) {
            showToast(mActivity.getString(R.string.dl_keyboard_max_limit_tips));
            return;
        }
        mLineViewHelper.addLine(lineType);
    }

    /**
     * 新增普通按键
     *
     * @param keyText 按键的文字
     */
    public final void addNormalKeyView(String keyText, int mode) {
        // The event is posted before the checks, so it goes out even when the limit or an empty
        // label stops the key. Callers pass mode 1 for a typed key, 2 for a mouse button, 3 for
        // scroll, 4 for the fire key and 5 for a one-hand key.
        AutoHideKeyboardEvent event = new AutoHideKeyboardEvent(102);
        EventBus.getDefault().post(event);
        //最多支持添加50个按键
        if (isMaxLimit()) {
            showToast(mActivity.getString(R.string.dl_keyboard_max_limit_tips));
            return;
        }
        if (TextUtils.isEmpty(keyText)) {
            return;
        }
        KeyConfig config = new KeyConfig();
        config.setKeyName(keyText);
        config.setKeyShape(2);
        config.setKeyStyle(0);
        config.setComboIndex(1);
        config.setKeyMode(mode);
        mCustomDragViewHelper.setViewBase(R.layout.dl_custom_textview, mInitLeft, mInitTop, mInitKeyWidth, mInitKeyHeight)
                .setVirtualKeyboardCall(mCall)
                .setKeyConfig(config)
                .build();
    }

    /**
     * Doesn't add the key itself. It sizes a square key as (max - min) / 18 pixels over the size
     * range (for example 400 and 40 px give 20 px) and opens the switch-key settings;
     * addSwitchKeyView builds the key when an AddSwitchKeyEvent arrives.
     */
    public final void addSwitchKey() {
        if (isMaxLimit()) {
            showToast(mActivity.getString(R.string.dl_keyboard_max_limit_tips));
            return;
        }
        mOtherLayout.setVisibility(View.GONE);
        int min = CommonUtils.dip2px(mActivity, Constant.VK_NORMAL_MIN_SIZE / 2f);
        int max = CommonUtils.dip2px(mActivity, Constant.VK_NORMAL_MAX_SIZE / 2f);
        int width = (max - min) / 18;
        int height = (int) (width * 1f);
        Constant.isSwitchKeyboardEdit = true;

        showSwitchKeySetting(new SwitchKeySettingBean(5, null, width, height, 1, true));
    }

    //判断是否存在切换键盘
    public boolean isSwitchExist(int type) {
        // Takes a fresh snapshot of the layout for that type and parses its key_info JSON. A null
        // snapshot, empty string or empty list means no switch key; otherwise the result is true
        // once any config has key style 6, the style addSwitchKeyView uses.
        KeysInfo temp = getShowKeyboard(type);
        List<KeyConfig> list;
        if (temp == null || TextUtils.isEmpty(temp.getKey_info())) {
            return false;
        }
        String keyInfo = temp.getKey_info();
        list = GsonHelper.getGson().fromJson(keyInfo, new TypeToken<List<KeyConfig>>() {
        }.getType());
        if (list == null || list.size() == 0) {
            return false;
        }
        boolean isExist = false;
        for (KeyConfig config : list) {
            if (config.getKeyStyle() == 6) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /**
     * Passes null direction modes; addRockerView reads them only in its last branch, which the
     * one-hand types 105 to 108 never reach.
     */
    public final void addHandlerRocker(int rockerType) {
        addRockerView(rockerType, null, null);
    }

    /**
     * Type 105 builds a combined four-way rocker whose up, left, right and down children each need
     * mCall, and sizes the children after build to fit the default square. Types 106 to 108 use
     * the rocker layout with an angle listener; the other types, such as 101 to 104 from the
     * rocker panel, use it with a shake listener and the given modes.
     */
    public final void addRockerView(int type, CRockerView.DirectionMode directionMode, CRockerView.ShakerDirectionMode shakerDirection) {
        //最多支持添加50个摇杆
        if (isMaxLimit()) {
            showToast(mActivity.getString(R.string.dl_keyboard_max_limit_tips));
            return;
        }
        KeyConfig config = new KeyConfig();
        config.setRockerType(type);
        if (type == 105) {//单手组合摇杆
            CLeftRockerView clrView = new CLeftRockerView(mActivity);
            GSLog.info("vkvkvk left rocker : " + mInitRockerWidth + " , " + mInitRockerHeight);
            mCustomDragViewHelper.setViewBase(clrView, mInitLeft, mInitTop, mInitRockerWidth, mInitRockerHeight, true)
                    .setRockerKeyConfig(config, false, null, null, null)
                    .setOnAngleChangeListener(this)
                    .build();
            clrView.resizeChildren(mInitRockerWidth, mInitRockerHeight);
            clrView.getUpView().setVirtualKeyboardCall(mCall);
            clrView.getLeftView().setVirtualKeyboardCall(mCall);
            clrView.getRightView().setVirtualKeyboardCall(mCall);
            clrView.getDownView().setVirtualKeyboardCall(mCall);
        } else if (type == 107 || type == 106 || type == 108) {
            GSLog.info("vkvkvk handle rocker : " + mInitRockerWidth + " , " + mInitRockerHeight);
            mCustomDragViewHelper.setViewBase(R.layout.dl_custom_game_rocker, mInitLeft, mInitTop, mInitRockerWidth, mInitRockerHeight)
                    .setRockerKeyConfig(config, false, null, null, null)
                    .setOnAngleChangeListener(this)
                    .build();
        } else {
            mCustomDragViewHelper.setViewBase(R.layout.dl_custom_game_rocker, mInitLeft, mInitTop, mInitRockerWidth, mInitRockerHeight)
                    .setRockerKeyConfig(config, false, null, null, null)
                    .setOnShakeListener(directionMode, shakerDirection, this)
                    .build();
        }
    }


    /**
     * 验证是否达到添加的上限
     */
    public final boolean isMaxLimit() {
        // Counts the drag container's children minus one for the guide-line view, so 51 children
        // means 50 items and the limit is hit; every add path checks this before building.
        int size = mCustomDragViewHelper.getChildCount();
        //先减去line坐标轴的view
        size = size - 1;
        if (size >= 50) {
            return true;
        }
        return false;
    }

    /**
     * 是否存在按键
     *
     * @return
     */
    public boolean isNotHasKey() {
        // One child is only the guide-line view, so fewer than 2 children means no keys.
        int size = mCustomDragViewHelper.getChildCount();
        if (size < 2) {
            return true;
        }
        return false;
    }

    /**
     * 切换摇杆、鼠标、其他选中的事件
     *
     * @param type
     */
    public final void updateEditClickState(int type) {
        // Every panel's visibility is set from the same value, so at most one panel is open and 0
        // or 8 closes them all. The word keyboard stays open while a combination is being built,
        // because the combination still takes its keys.
        mEditSelectType = type;
        if (mEditSelectType == 7) {
            mWordKeyboard.show(false);
        } else {
            if (!mIsAddCombination) {
                mWordKeyboard.hide();
                mSkillCreateView.afterHideWordKeyboard();
            }
        }
        mMouseLayout.setVisibility(mEditSelectType == 1 ? View.VISIBLE : View.GONE);
        mRockerLayout.setVisibility(mEditSelectType == 2 ? View.VISIBLE : View.GONE);
        mOtherLayout.setVisibility(mEditSelectType == 3 ? View.VISIBLE : View.GONE);
        mHanleRockerLayout.setVisibility(mEditSelectType == 5 ? View.VISIBLE : View.GONE);
        mHandleKeyAddView.setVisibility(mEditSelectType == 4 ? View.VISIBLE : View.GONE);
    }

    public final void save(final boolean isSwitch) {
        // Returns early when the activity is finishing, because the dialog cannot be shown then.
        // The dialog and its listener are created once and reused.
        if (mActivity.isFinishing()) {//防止发生finish后调用fragment
            return;
        }
        if (mSaveConfigDlg == null) {
            mSaveConfigDlg = new SaveConfigDialog(mActivity, new SaveConfigDialog.OnSaveConfigListener() {
                @Override
                public void onSaved(String result) {
                    // With a support listener, the host is told after a delay: result 0 or add
                    // sends save after 2 s, 1 sends upload after 4 s, and any other result sends
                    // nothing. Without a listener, the board goes back to use mode.
                    if (mCustomKeyboardSupportListener != null) {
                        if (result.equals("0") || result.equals("add")) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mCustomKeyboardSupportListener.onEditExit("save");
                                }
                            }, 2 * 1000);
                        } else if (result.equals("1")) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mCustomKeyboardSupportListener.onEditExit("upload");
                                }
                            }, 4 * 1000);
                        }
                        return;
                    }
                    setUseTitleVisible(View.VISIBLE);
                    setVirtualKeyboardEdit(false);
                    updateEditClickState(0);
                }
            });
            mSaveConfigDlg.setBaseCustomGameboard(this);
        }

        mSaveConfigDlg.show(isSwitch);
        // The entry info takes the current edit type before saving, so after switching to one-hand
        // editing, an entry of type 0 is saved as type 3.
        if (mCurEditKeyboardType != -1) {
            int keyboard_type = mEntryKeyboardInfo.getKeyboard_type();
            if (keyboard_type != mCurEditKeyboardType) {
                mEntryKeyboardInfo.setKeyboard_type(mCurEditKeyboardType);
            }
        }

        // The layout is snapshotted from the screen at this moment, and the new-layout flag is
        // reset, so a second save of the same layout reports false.
        mSaveConfigDlg.setEditKeyboard(mEntryKeyboardInfo, mIsloadNewKeyboard, getShowKeyboard(mCurEditKeyboardType));
        mIsloadNewKeyboard = false;
    }


    /**
     * 根据类型获取当前默认显示的键盘
     *
     * @param type 0:普通键盘 1:官方键盘 2:官方手机键盘  3:手机键盘
     */
    public KeysInfo getShowKeyboard(int type) {
        // Builds the layout from what is on screen through the presenter, so each call reflects
        // the views at that moment.
        return mPresenter.getShowKeyboard(mLineList, mLineRootView, type);
    }

    /**
     * 退出编辑页
     */
    public void exit() {
        exit(true);
    }

    /**
     * <p>退出编辑页</p>
     *
     * @param mode 操作模式<br>
     *             true：保存restore数据<br>
     *             false：不保存restore数据<br>
     */
    public final void exit(boolean mode) {
        // Does nothing if init() never bound the drag container. Otherwise it tells the host,
        // clears the views, leaves edit mode, hides the root and runs onDestroy, which stops the
        // timer and unregisters from EventBus; mode false also forgets the restore snapshot.
        if (mCustomDragViewHelper == null) {
            return;
        }
        if (showFunctionListener != null) {
            showFunctionListener.customKeyboardExit();
        }
        if (!mode) {
            mIsShowUseRestoreTitle = false;
            mRestoreKeysInfo = null;
            mRestoreKeyboard = null;
        }
        mPresenter.clearKeyboardViews(mLineRootView);
        setVirtualKeyboardEdit(false);
        setUseTitleVisible(View.GONE);
        mRootView.setVisibility(View.GONE);
        onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // In edit mode, a background touch resets the idle counter and hides the edit menu or the
        // skill creator, returning false so the touch is not consumed; the timer brings the menu
        // back later. In use mode, the touch goes to the game unless a fire key is being moved,
        // and is consumed.
        if (Constant.DL_VIRTUAL_KEYBOARD_EDIT) {
            currentSecond = 0;
            updateEditClickState(0);
            setEditShowTitleVisibility(false);
            if (Constant.DL_SKILL_CIRCLE_CREATEING) {
                setSkillCreateViewVisibility(false);
            }
            return false;
        } else {
            if (!isFireMove) {
                EventBus.getDefault().post(new GameHandleTouchEvent(event));
            }
            return true;
        }
    }

    /**
     * Created with the no-argument Handler constructor, so it uses the Looper of the thread that
     * constructs this board; the timer thread sends 100 and 101 to it so view changes run there.
     */
    public MyHandler myHandler = new MyHandler();

    public class MyHandler extends Handler {
        private MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    setEditShowTitleVisibility(true);
                    break;
                case 101:
                    setSkillCreateViewVisibility(true);
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isMoved(FireMoveOrNotEvent event) {
        isFireMove = event.isMoved();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showNormalKeySetting(NKeySettingBean nKeySettingBean) {
        if (nKeySettingCall == null) {
            nKeySettingCall = new BaseKeySettingFragment.NKeySettingCall() {
                @Override
                public void editCombinationKeys(String combinationKeys, int editViewIndex, int combinKey) {
                    showEditCombinationView(combinationKeys, editViewIndex, 2, combinKey);
                }

                @Override
                @SuppressWarnings("unchecked")
                public void editSkillCircle(List skills, int combinationIndex, boolean isFromWebView, CustomMoveLayout moveLayout) {//技能圆环
                    if (!isFromWebView) {
                        showSkillCircle(true);
                        mSkillCreateView.setEditParam(true, combinationIndex, skills, moveLayout);
                        return;
                    }
                    mCustomDragViewHelper.updateSkillCircle(skills, combinationIndex, moveLayout);
                }
            };
        }
        if (nKeySettingBean.getKeyStyle() == 3) { //技能键
            SkillKeySettingFragment skillFragment = new SkillKeySettingFragment();
            skillFragment.setContext(mActivity);
            skillFragment.setCall(nKeySettingCall);
            fm.beginTransaction().
                    replace(R.id.flt_key_setting, skillFragment)
                    .commitAllowingStateLoss();
            skillFragment.initSkillKeyData(nKeySettingBean, mEntryKeyboardInfo, gStreamApp != null ? gStreamApp.getGameAccountInfo() : null);
            return;
        }
        mNKeySettingFragment = new NKeySettingFragment();
        mNKeySettingFragment.setContext(mActivity);
        mNKeySettingFragment.setCall(nKeySettingCall);
        fm.beginTransaction().
                replace(R.id.flt_key_setting, mNKeySettingFragment)
                .commitAllowingStateLoss();
        mNKeySettingFragment.initData(nKeySettingBean, mEntryKeyboardInfo, gStreamApp != null ? gStreamApp.getGameAccountInfo() : null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSkillKeySetting(SKeySettingBean sKeySettingBean) {
        if (mSKeySettingFragment == null) {
            mSKeySettingFragment = new SpecialSettingDialog();
            mSKeySettingFragment.setMContext(mActivity);
        }
        fm.beginTransaction().
                replace(R.id.flt_key_setting, mSKeySettingFragment)
                .commitAllowingStateLoss();
        // The dialog reads the bean's fields as its own; a missing config becomes a new one that
        // carries the rocker type.
        SpecialSettingDialog dialog = mSKeySettingFragment;
        dialog.setSizeUnchanged(true);
        dialog.setKeyStyle(sKeySettingBean.getKeyStyle());
        dialog.setKeyMode(sKeySettingBean.getKeyMode());
        dialog.setPosX(sKeySettingBean.getPerWidth());
        dialog.setPosY(sKeySettingBean.getPerHeight());
        dialog.setLevel(sKeySettingBean.getLevel());
        dialog.setOriginalSize(sKeySettingBean.getLevel());
        dialog.setMoveLayout(sKeySettingBean.getCustomMoveLayout());
        dialog.setKeyName(sKeySettingBean.getKeyName() == null ? "" : sKeySettingBean.getKeyName());
        dialog.setKeyRealName(sKeySettingBean.getKeyRealName() == null ? "" : sKeySettingBean.getKeyRealName());
        dialog.setSettingType(sKeySettingBean.getRockType());
        dialog.setKeyboardInfo(mEntryKeyboardInfo);
        dialog.setKeyConfig(sKeySettingBean.getKeyConfig() == null ? new KeyConfig() : sKeySettingBean.getKeyConfig());
        dialog.getKeyConfig().setRockerType(dialog.getSettingType());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSwitchKeySetting(SwitchKeySettingBean info) {
        // Refused only when the bean doesn't allow switch editing and
        // isBeNotAllowedEditSwitchKeyBoard also returns true; the tapped key view is then
        // deselected so it does not stay highlighted.
        if (!info.isSwitchkeyboardEdit() && isBeNotAllowedEditSwitchKeyBoard(info.getMethod())) {
            XToastUtil.getInstance().show(mActivity, "Official keyboard switching not supported");
            if (info.getCustomMoveLayout() != null && info.getCustomMoveLayout().getChildAt(0) != null) {
                if (info.getCustomMoveLayout().getChildAt(0) instanceof CustomKeyViewNew) {
                    ((CustomKeyViewNew) info.getCustomMoveLayout().getChildAt(0)).setSelected(false);
                }
            }
            return;
        }

        SwitchKeySettingFragment switchKeySettingFragment = new SwitchKeySettingFragment();
        switchKeySettingFragment.setContext(mActivity);
        fm.beginTransaction().
                replace(R.id.flt_key_setting, switchKeySettingFragment)
                .commitAllowingStateLoss();
        switchKeySettingFragment.initData(info, getCurKeyboard());
    }

    /**
     * 如果是官方键盘，禁止设置自定义键盘的限制判断
     *
     * @param method
     * @return
     */
    public final boolean isBeNotAllowedEditSwitchKeyBoard(int method) {
        // && binds tighter than ||, so this reads (method == 2 && type == 1) || type == 2: type 2
        // returns true for any method, and type 1 only for method 2.
        return method == 2 && mCurEditKeyboardType == 1 || mCurEditKeyboardType == 2;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addSwitchKeyView(AddSwitchKeyEvent event) {
        KeyConfig config = new KeyConfig();
        config.setKeyName(mActivity.getString(R.string.dl_gkeyboard_switch_keyboard));
        config.setKeyRealName("");
        config.setKeyShape(2);
        config.setKeyAliasIcon("");
        config.setKeyStyle(6);
        config.setKeyGroupName("");
        config.setComboKey(null);
        config.setComboIndex(1);
        config.setKeySkills(null);
        config.setKeyMainId(event.getKeyId());
        config.setSwitchKeyboards(event.getSwitchKeyboards());
        config.setKeyMode(6);

        config.setKeyLeft(mInitLeft);
        config.setKeyTop(mInitTop);
        config.setKeyWidth(event.getWidth());
        config.setKeyHeight(event.getHeight());
        mCustomDragViewHelper.setViewBase(R.layout.dl_custom_textview, mInitLeft, mInitTop, event.getWidth(), event.getHeight())
                .setVirtualKeyboardCall(mCall)
                .setKeyConfig(config)
                .build();
        switchKeySaveHint();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setEditState(VkeyboardEditState ves) {
        updateEditClickState(ves.getState());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeSetting(DismissSettingFragment dismissSettingFragment) {
        // Only type 0 closes the normal key setting fragment; other types are ignored here.
        if (dismissSettingFragment.getType() == 0) {
            if (mNKeySettingFragment != null) {
                mNKeySettingFragment.dismiss();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetContentSize(ResetFrameSizeEvent resetEvent) {
        // Small-screen resizes are ignored; the guide lines are rescaled only for full-size
        // content.
        if (!resetEvent.isSmallScreen() && mLineViewHelper != null) {
            mLineViewHelper.resetContentSize(resetEvent.getWidth(), resetEvent.getHeight());
        }


    }

    public void setKeyboardAlpha(int keyboardWatchMode) {
        this.keyboardWatchMode = keyboardWatchMode;
        // 101 hides the keys with alpha 0 but leaves them in place; any other mode restores alpha
        // 1.
        if (keyboardWatchMode == 101) {
            mCustomDragViewHelper.setAlpha(0.0f);
        } else {
            mCustomDragViewHelper.setAlpha(1.0f);
        }
    }

    public int getKeyboardWatchMode() {
        return keyboardWatchMode;
    }

    public void onDestroy() {
        // Stops the idle timer by setting isPause and shutting down the executor, cancels pending
        // title callbacks by clearing the handler, and unregisters from EventBus. startThread and
        // setUseTitleVisible recreate what they need later, and setCustomGameVisible registers
        // again.
        currentSecond = 0;
        isPause = true;
        if (mSingleThreadExecutor != null) {
            mSingleThreadExecutor.shutdown();
            mSingleThreadExecutor = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (mUseTitleHideAnimRunnable != null) {
            mUseTitleHideAnimRunnable = null;
        }
        cancelPullAnim();
        BaseCustomGameboardP.mSelectedKeysIdentify.clear();
        EventBus.getDefault().unregister(this);
    }

    public final void showEditGuide(String type) {
        // Nothing shows when Constant.IS_QUARIZA is set. Edit types 2 and 3 get the hand guide,
        // and the others the normal guide with mTempIsHandleKeyboard; each guide replaces the
        // previous one in the guide container and closes through mGuideExitListener.
        if (Constant.IS_QUARIZA) return;
        mGuideLayout.setVisibility(View.VISIBLE);
        if (mCurEditKeyboardType != 3 && mCurEditKeyboardType != 2) {
            KeyboardEditGuideFragment fragment = KeyboardEditGuideFragment.newInstance(type, mTempIsHandleKeyboard);
            mGuideFragment = fragment;
            fragment.setGuideExitListener(mGuideExitListener);
        } else {
            KeyboardHandEditGuideFragment fragment = KeyboardHandEditGuideFragment.newInstance(type);
            mGuideFragment = fragment;
            fragment.setGuideExitListener(mGuideExitListener);
        }
        fm.beginTransaction().replace(R.id.dl_virtual_edit_gudie, mGuideFragment).commitAllowingStateLoss();
    }

    public final void showUseGuide() {
        if (Constant.IS_QUARIZA) return;
        mGuideLayout.setVisibility(View.VISIBLE);
        KeyboardUseGuideFragment fragment = KeyboardUseGuideFragment.newInstance();
        mGuideFragment = fragment;
        fragment.setGuideExitListener(mGuideExitListener);
        fm.beginTransaction().replace(R.id.dl_virtual_edit_gudie, mGuideFragment).commitAllowingStateLoss();
    }


    public final void showCombinationGuide() {
        if (Constant.IS_QUARIZA) return;
        mGuideLayout.setVisibility(View.VISIBLE);
        KeyboardCombinationGuideFragment fragment = KeyboardCombinationGuideFragment.newInstance();
        mGuideFragment = fragment;
        fragment.setGuideExitListener(mGuideExitListener);
        fm.beginTransaction().replace(R.id.dl_virtual_edit_gudie, mGuideFragment).commitAllowingStateLoss();
    }

    public final void showSkillCircleGuide() {
        if (Constant.IS_QUARIZA) return;
        mGuideLayout.setVisibility(View.VISIBLE);
        KeyboardSkillGuideFragment fragment = KeyboardSkillGuideFragment.newInstance();
        mGuideFragment = fragment;
        fragment.setGuideExitListener(mGuideExitListener);
        fm.beginTransaction().replace(R.id.dl_virtual_edit_gudie, mGuideFragment).commitAllowingStateLoss();
    }

    public final void closeLineMenu() {
        // Acts only while the guide-line layer is visible, which setVirtualKeyboardEdit ties to
        // edit mode.
        if (mLineRootView != null && mLineRootView.getVisibility() == View.VISIBLE) {
            mLineViewHelper.closeLastAuxi();
        }
    }

    @Override
    public void setEditShowTitle(EditShowTitleEvent editShowTitleEvent) {
        // Shows or hides whichever view belongs to the current mode. Hiding also resets the idle
        // counter so the timer reopens the view later, and a key tap additionally closes any open
        // guide-line menu.
        if (editShowTitleEvent.isBshow()) {
            if (Constant.DL_SKILL_CIRCLE_CREATEING) {
                setSkillCreateViewVisibility(true);
            } else {
                setEditShowTitleVisibility(true);
            }
        } else {
            currentSecond = 0;
            if (Constant.DL_SKILL_CIRCLE_CREATEING) {
                setSkillCreateViewVisibility(false);
            } else {
                setEditShowTitleVisibility(false);
            }
            if (editShowTitleEvent.getType() == EditShowTitleEvent.TYPE_KEY) {
                closeLineMenu();//关闭刻度线的菜单
            }
        }
    }

    /**
     * The pull tab mirrors the menu. Showing the menu hides the tab and stops its animation;
     * hiding the menu shows the tab, starting the animation only if the tab was gone, so repeated
     * calls don't restart it. The tab is left alone while a skill circle is being created.
     */
    public final void setEditShowTitleVisibility(boolean isShow) {
        showEditTitle(isShow);
        if (mEditTitleHide != null && !Constant.DL_SKILL_CIRCLE_CREATEING) {
            if (isShow) {
                if (mEditTitleHide.getVisibility() == View.VISIBLE) {
                    cancelPullAnim();
                }
                mEditTitleHide.setVisibility(View.GONE);
            } else {
                if (mEditTitleHide.getVisibility() == View.GONE) {
                    startPullAnim(mMenuPull);
                }
                mEditTitleHide.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same tab mirroring as setEditShowTitleVisibility, but for the skill-circle creator, and
     * without the creating-flag guard.
     */
    public final void setSkillCreateViewVisibility(boolean isShow) {
        mSkillCreateView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (mEditTitleHide == null) {
            return;
        }
        if (isShow) {
            if (mEditTitleHide.getVisibility() == View.VISIBLE) {
                cancelPullAnim();
            }
            mEditTitleHide.setVisibility(View.GONE);
        } else {
            if (mEditTitleHide.getVisibility() == View.GONE) {
                startPullAnim(mMenuPull);
            }
            mEditTitleHide.setVisibility(View.VISIBLE);
        }
    }

    public final void setVirtualKeyboardEdit(boolean isEdit) {
        // Sets the global edit flag and notifies listeners: the hide event uses 102 in edit mode,
        // and out of it 101 on the first keyboard load or 100 otherwise. Entering edit shows the
        // menu and guide-line layer and starts the idle timer; leaving hides them, including the
        // pull tab, and stops it.
        Constant.DL_VIRTUAL_KEYBOARD_EDIT = isEdit;
        if (Constant.isFirstLoadKeyboard) {
            EventBus.getDefault().post(new AutoHideKeyboardEvent(isEdit ? 102 : 101));
        } else {
            EventBus.getDefault().post(new AutoHideKeyboardEvent(isEdit ? 102 : 100));
        }
        EventBus.getDefault().post(new KeyboardEditStateEvent(isEdit));
        mEditTitle.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        if (!isEdit) {
            mEditTitleHide.setVisibility(View.GONE);
        }
        showEditTitle(isEdit);
        mLineRootView.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        mLineViewBg.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        if (isEdit) {
            startThread();
        } else {
            isPause = false;
            interruptThread();
        }
    }

    public final void showEditTitle(boolean isEdit) {
        // The one-hand and normal edit menus are exclusive and picked by mTempIsHandleKeyboard;
        // false hides both.
        mEditTitleShow.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        if (isEdit) {
            if (mTempIsHandleKeyboard) {
                mHandleEditContent.setVisibility(View.VISIBLE);
                mEditContent.setVisibility(View.GONE);
            } else {
                mHandleEditContent.setVisibility(View.GONE);
                mEditContent.setVisibility(View.VISIBLE);
            }
        } else {
            mHandleEditContent.setVisibility(View.GONE);
            mEditContent.setVisibility(View.GONE);
        }

    }

    /**
     * Volatile because the timer thread reads these fields while the main thread resets them.
     */
    public volatile boolean isPause = false;// 是否暂停
    public volatile long currentSecond = 0;// 当前计时秒数

    public void startThread() {
        // Resets the counter and submits a loop to the single-thread executor that ticks once a
        // second until isPause is set.
        if (mSingleThreadExecutor == null) {
            mSingleThreadExecutor = Executors.newSingleThreadExecutor();
        }
        //重置最新的数据
        isPause = false;
        currentSecond = 0;
        if (myHandler == null) {
            myHandler = new MyHandler();
        }
        mSingleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                while (!isPause) {
                    currentSecond++;
                    // If the handler field has been cleared, the loop stops itself instead of
                    // sending to nothing.
                    if (myHandler == null) {
                        isPause = true;
                        break;
                    }

                    // In skill-creation mode, the creator reopens on tick 2; otherwise the edit
                    // menu reopens on tick 3. After a reset to 0, the third increment comes after
                    // two sleeps, so the menu returns about two to three seconds after the last
                    // touch. Only the exact value triggers, so one message is sent per idle
                    // period.
                    if (Constant.DL_SKILL_CIRCLE_CREATEING) {

                        if (currentSecond == 2) {
                            myHandler.sendEmptyMessage(101);
                        }
                    } else {
                        if (currentSecond == 3) {
                            myHandler.sendEmptyMessage(100);
                        }
                    }

                    // Past MAX_SHOW_TIME the count drops to 4, above both trigger values, so the
                    // drop never re-sends a message.
                    if (currentSecond > MAX_SHOW_TIME) {
                        currentSecond = 4;
                    }

                    // An interrupt is only printed and the loop continues; only isPause or a
                    // missing handler ends it.
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Only sets the flag. The loop sees it after its current sleep, up to a second later, and
     * returns, leaving the executor alive until onDestroy shuts it down.
     */
    public void interruptThread() {
        isPause = true;
        currentSecond = 0;
    }

}
