/*
 * Hosts the in-game floating menu. According to menuType it builds one of four menu containers,
 * each holding a CViewFlipper of pages, and moves between those pages either by sliding or by
 * appending an extra detail page. Every page view is created once in init and reused:
 * buildMenuViews detaches the pages and adds them again, so setMenuType must be followed by
 * buildMenuViews before any show, slide or setDisplayedPage call touches the lateinit viewFlipper.
 * The show methods append a detail page after the fixed pages and jump to it through
 * setDisplayedPage, and removeExtraPage takes that page off again. Touches in the bottom band and
 * on the flipper feed mGestureDetector. In the button menu, buttonIndex follows the flipper
 * position so that ButtonView is told which page is showing.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.task.DlLiveChat;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.utils.OnNoDoubleClickListener;
import com.lornelia.pelritec.core.utils.TrackUtil;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.Anchor1RelayMenu;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.AnchorRelayMenu;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.BodyFeelAssistView;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.BodyFeelSensitiveView;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.BroadcastView;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.ButtonView;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.CViewFlipper;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.CustomizeHomePageView;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.DeputyControlMenu;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.FansControlMenu;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.FrameScaleView;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.FrameView;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.FullScreenDisplayView;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.FunctionView;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.GameRecoveryView;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.HomePageView;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.LogoutView;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.MasterControlMenu;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.MouseModeView;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.MouseSpeedView;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.OperationView;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.PackTimeView;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.PictureQualityView;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.PressVibrationView;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.RealTimeMonitorView;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.ShareView;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.ShortcutKeyView;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.SmartKeyboardView;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.TouchLeftRightView;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.VoiceBlackView;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.WatchModeView;
import com.lornelia.pelritec.core.widget.settingmenu.OnSettingMenuListener;
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuListener;
import com.lornelia.pelritec.core.task.DLInteractiveApp;
import com.lornelia.pelritec.core.ui.gameview.GameView;
import com.lornelia.pelritec.core.ui.gameview.SettingMenuActions;
import com.lornelia.pelritec.core.api.SiteApi;

import app.menu.AnimationEndListener;
import org.greenrobot.eventbus.EventBus;
import app.adapter.CallbackAdapter;
import app.shared.TaskHost;
import floatmenu.RequestTracker;
import com.lornelia.pelritec.core.widget.toast.XToastUtil;

/**
 * 悬浮菜单布局
 *
 * Also serves as the touch listener for whichever flipper initView (buildMenuViews) installs; see
 * onTouch.
 */
public class FloatMenuLayout extends FrameLayout implements View.OnTouchListener {

    /**
     * Full-width strip stacked above mBgView. After the first layout its height becomes
     * DL_CONTENT_HEIGHT minus dip2px(143), the same line dispatchTouchEvent uses. A tap on it
     * closes the menu and returns to the home page.
     */
    public View mBgTouchView;
    /**
     * Container of the button menu (type 1). Its view_flipper holds the five fixed pages at
     * indices 0 to 4, plus one appended detail page at index 5. setButtonChange, showPanels and
     * hidePanels keep its buttons in step with the flipper.
     */
    public ButtonView titleBtnView;
    /**
     * Points at the view_flipper inside whichever container initView installed last. It is null
     * until initView first runs, so every method that touches it needs openMenu or buildMenuViews
     * to have run first.
     */
    public CViewFlipper viewFlipper;
    /**
     * Gradient backdrop at the bottom of the child stack; its touch listener returns true, so any
     * touch that no sibling above takes ends here.
     */
    public View mBgView;

    /**
     * onFling sets this once a swipe passes the thresholds, and the next ACTION_DOWN in
     * onInterceptTouchEvent clears it. While it is set, the gesture's ACTION_UP is kept from the
     * children.
     */
    public boolean fling = false;  //滑动监听
    /**
     * dispatchTouchEvent feeds it touches in the bottom band and onTouch feeds it touches on the
     * flipper; its callbacks are in simpleGestureListener.
     */
    public GestureDetector mDetector;  //手势跟随

    /**
     * Set by initData. mouseModeItemClick and touchLeftRightItemClick use it without a null check,
     * and packtimeClick, logoutClick and openMenu pass it on.
     */
    public GStreamApp mGStreamApp;

    /**
     * Built in buttonListener during construction; titleBtnView itself is handed a TaskHost around
     * this layout rather than this field.
     */
    public IButtonClick mIButtonClick;
    /**
     * openMenu loads this on first use and then reuses it for all four containers.
     */
    public Animation mOpenAnimation;
    /**
     * closeMenu loads this on first use and replaces its listener on every call, so only the
     * latest close decides what happens when the animation ends.
     */
    public Animation mCloseAnimation;

    /**
     * Online-duration label inside the button or relay container. initView sets it only for types
     * 1 and 2, and setOnLineTime skips the update while it is null.
     */
    public TextView tvOnLineView;
    /**
     * openMenu creates this on demand for types 1 and 2 and then keeps it. logoutClick and
     * updateDiscount call it without a null check, so they rely on the menu having been opened in
     * one of those types.
     */
    public OnLineTimeUtil mOnLineTimeUtil;

    /**
     * Written by initData.
     */
    public boolean mIsHaveRecordPermission; //是否有录音权限

    //当前显示的位置
    public final int NOTHING_POSITION = -1;
    /**
     * These indices follow the order in which initView adds the button-menu pages: home 0,
     * shortcut keys 1, operation 2, frame 3, function 4.
     */
    public final int HOME_PAGE_POSITION = 0;
    public final int SHORTCUT_KEY_POSITION = 1;
    public final int OPERATION_POSITION = 2;
    public final int FRAME_POSITION = 3;
    public final int FUNCTION_POSITION = 4;
    /**
     * Index a detail page gets when appended behind the five fixed pages. titleBtnClicked,
     * returnClick, closeMenu and the fling handler test this slot to learn whether a detail page
     * is present.
     */
    public final int SECOND_LEVEL_POSITION = 5;
    /**
     * In the button menu, the last fixed page chosen. It becomes NOTHING_POSITION when a top
     * button (recharge, pack time, broadcast, logout, leave) took over. returnClick and closeMenu
     * go back to it.
     */
    public int curShowedPosition = HOME_PAGE_POSITION;  //当前菜单显示的位置。默认为0

    /**
     * The fan menus (types 3 and 4) and the relay menu keep one fixed page at flipper index 0, so
     * their detail page lands at index 1.
     */
    public final int FANS_SECOND_LEVEL_POSITON = 1;  //粉丝二级菜单第二级位置
    public final int ANCHOR_SECOND_LEVEL_POSITION = 1;  //中转菜单二级菜单第二级位置

    /**
     * customizeHPViewListener creates this before initBaseView runs, so homePageView receives a
     * non-null handler.
     */
    public IHomePageClick mIHomePageClick;
    /**
     * The button-menu pages are created once in initBaseView and attached to the flipper again on
     * every rebuild.
     */
    public HomePageView homePageView;
    public ShortcutKeyView shortcutKeyView;
    public OperationView operationView;
    public FrameView frameView;
    public FunctionView functionView;

    /**
     * Shown in place of titleBtnView while the home page is being customized; see customizeClick.
     */
    public CustomizeHomePageView customizeHomePageView;

    //二级界面
    public MouseModeView mouseModeView;
    /**
     * Detail pages. Each one is appended to the flipper on demand by its item method and removed
     * again by titleBtnClicked, returnClick, closeMenu or removeExtraPage.
     */
    public TouchLeftRightView touchLeftRightView;
    public MouseSpeedView mouseSpeedView;
    public PictureQualityView pictureQualityView;
    public PressVibrationView pressVibrationView;
    public FullScreenDisplayView fullScreenDisplayView;
    public FrameScaleView frameScaleView;
    public WatchModeView watchModeView;
    public GameRecoveryView gameRecoveryView;
    public BodyFeelAssistView bodyFeelAssistView;
    public BodyFeelSensitiveView bodyFeelSensitiveView;
    public RealTimeMonitorView realTimeMonitorView;
    public SmartKeyboardView smartKeyboardView;
    public VoiceBlackView voiceBlackView;
    public ShareView shareView;
    public PackTimeView packTimeView;
    public BroadcastView broadcastView;
    public LogoutView logoutView;

    /**
     * Built in viewLogicJumpListener. Its setOnLineTime and updateDiscount are the methods that
     * write the online time and discount state into the containers.
     */
    public OnViewLogicJumpListener onViewLogicJumpListener;
    /**
     * Stored by setOnSettingMenuListener(OnSettingMenuListener). The menu's own actions call
     * settingMenuListener, not this field.
     */
    public OnSettingMenuListener onSettingMenuListener;

    //粉丝、中转、普通模式
    public AnchorRelayMenu anchorRelayMenu;  //中转
    /**
     * Only fixed page of the relay menu, at flipper index 0.
     */
    public Anchor1RelayMenu anchorRelayMenuInner;
    /**
     * Container of type 3. mDeputyControlMenu is a separate FansControlMenu instance, and each has
     * its own view_flipper.
     */
    public FansControlMenu mMasterControlMenu;  //粉丝主机
    /**
     * Only fixed page of type 3, at flipper index 0.
     */
    public MasterControlMenu mMasterSubMenu;  //主机二级子菜单
    /**
     * Container of type 4.
     */
    public FansControlMenu mDeputyControlMenu; //粉丝副机
    /**
     * Only fixed page of type 4, at flipper index 0.
     */
    public DeputyControlMenu mDeputySubMenu;  //副机二级子菜单

    /**
     * Almost every method reads this at call time to pick a branch. A new value reaches the view
     * tree only through initView, which openMenu runs when menuType differs from preMenuType.
     */
    public int menuType = 1;
    /**
     * Kept separate from menuType: showMenuWithAnimation picks the container to animate from this
     * value, and while it holds its initial -1 no container animates.
     */
    public int preMenuType = -1;

    public static final int DEFAULT_PAGE_INDEX = 0;

    /**
     * These values must match the ints callers pass to setMenuType; any other value makes
     * buildMenuViews produce an empty layout.
     */
    private static final int MENU_TYPE_BUTTON = 1;
    /**
     * Only showMenuWithAnimation and removeExtraPage use these constants; the rest of the class
     * compares menuType with the literals 1 to 4.
     */
    private static final int MENU_TYPE_ANCHOR = 2;
    private static final int MENU_TYPE_MAIN_CONTROL = 3;
    private static final int MENU_TYPE_ANCHOR_IN = 4;

    /**
     * Request still in flight, if any. onDetachedFromWindow cancels it both on the tracker and in
     * SiteApi by its tag.
     */
    public RequestTracker pendingRequest;
    /**
     * A separate instance from mCloseAnimation, though both load dl_menu_anim_bottom_in, so
     * showMenuWithAnimation and closeMenu each keep their own listener.
     */
    public Animation bottomInAnimation;
    /**
     * rechargeClick, leaveClick and logoutClick call this without a null check. closeMenu and home
     * item 48 cast it to SettingMenuActions.
     */
    public SettingMenuListener settingMenuListener; // 设置回调监听

    public int count = 1;

    public FloatMenuLayout(Context context) {
        this(context, null);
    }

    public FloatMenuLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two calls must stay in this order. initListener creates mIHomePageClick, which
     * initBaseView then hands to homePageView; swapped, the home page would receive null.
     * viewFlipper stays null until initView runs.
     */
    public FloatMenuLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initListener();
        initBaseView();
    }

    /**
     * Only stores the value; nothing is rebuilt until initView runs, either directly through
     * buildMenuViews or through openMenu.
     */
    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }

    /**
     * 初始化
     */
    public final void initListener() {
        // These listeners only capture this layout. They read viewFlipper and the pages when they
        // are invoked, not now.
        viewLogicJumpListener();  //跳转
        buttonListener();   //按钮切换
        customizeHPViewListener();
    }

    /**
     * Rebuilds the child stack for menuType: backdrop, then tap strip, then the container last, so
     * the container is drawn on top and gets touches first. The pages are reused, and Android's
     * addView refuses a view that still has a parent, so both removals must come first. With a
     * menuType outside 1 to 4 the layout stays empty and viewFlipper keeps pointing at the old
     * flipper.
     */
    public final void initView() {
        // Null on the first run. Clearing the old flipper also detaches any detail page still
        // appended to it.
        if (viewFlipper != null) {
            viewFlipper.removeAllViews();
        }
        removeAllViews();

        // The five fixed pages go in tab order, so that HOME_PAGE_POSITION to FUNCTION_POSITION
        // address them.
        if (menuType == 1) {
            viewFlipper = titleBtnView.findViewById(R.id.view_flipper);
            viewFlipper.setOnTouchListener(this);
            tvOnLineView = titleBtnView.findViewById(R.id.tv_online_duration);
            addView(mBgView);
            addView(mBgTouchView);
            addView(titleBtnView);
            viewFlipper.addView(homePageView);
            viewFlipper.addView(shortcutKeyView);
            viewFlipper.addView(operationView);
            viewFlipper.addView(frameView);
            viewFlipper.addView(functionView);
        } else if (menuType == 2) {
            viewFlipper = anchorRelayMenu.findViewById(R.id.view_flipper);
            viewFlipper.setOnTouchListener(this);
            tvOnLineView = anchorRelayMenu.findViewById(R.id.tv_online_duration);
            addView(mBgView);
            addView(mBgTouchView);
            addView(anchorRelayMenu);
            viewFlipper.addView(anchorRelayMenuInner);
        } else if (menuType == 3) {
            viewFlipper = mMasterControlMenu.findViewById(R.id.view_flipper);
            viewFlipper.setOnTouchListener(this);
            addView(mBgView);
            addView(mBgTouchView);
            addView(mMasterControlMenu);
            viewFlipper.addView(mMasterSubMenu);
        } else if (menuType == 4) {
            viewFlipper = mDeputyControlMenu.findViewById(R.id.view_flipper);
            viewFlipper.setOnTouchListener(this);
            addView(mBgView);
            addView(mBgTouchView);
            addView(mDeputyControlMenu);
            viewFlipper.addView(mDeputySubMenu);
        }
    }

    /**
     * Creates every container and page once; later rebuilds only re-attach these instances. All
     * pages that can jump share one CallbackAdapter, while the relay inner menu and the two sub
     * menus each get their own TaskHost.
     */
    public final void initBaseView() {
        initBgView();

        //1.首页
        titleBtnView = new ButtonView(getContext());
        // The buttons reach this layout's IButtonClick handlers through a TaskHost around it; the
        // button role reads no kind.
        titleBtnView.setButtonClick(new TaskHost(this, 0));

        homePageView = new HomePageView(getContext());
        homePageView.setHomePageClick(mIHomePageClick);

        shortcutKeyView = new ShortcutKeyView(getContext());

        // The pages take the jump role as a CallbackAdapter around this layout (R8 merged it
        // there); the OnViewLogicJumpListener field stays for OnLineTimeUtil.
        CallbackAdapter onViewLogicJumpListener = new CallbackAdapter(this, 18);

        operationView = new OperationView(getContext(), onViewLogicJumpListener);

        frameView = new FrameView(getContext(), onViewLogicJumpListener);

        functionView = new FunctionView(getContext(), onViewLogicJumpListener);

        mouseSpeedView = new MouseSpeedView(getContext(), onViewLogicJumpListener);

        pictureQualityView = new PictureQualityView(getContext(), onViewLogicJumpListener);

        mouseModeView = new MouseModeView(getContext(), onViewLogicJumpListener);

        touchLeftRightView = new TouchLeftRightView(getContext(), onViewLogicJumpListener);

        pressVibrationView = new PressVibrationView(getContext(), onViewLogicJumpListener);

        fullScreenDisplayView = new FullScreenDisplayView(getContext(), onViewLogicJumpListener);

        frameScaleView = new FrameScaleView(getContext(), onViewLogicJumpListener);

        watchModeView = new WatchModeView(getContext(), onViewLogicJumpListener);

        gameRecoveryView = new GameRecoveryView(getContext(), onViewLogicJumpListener);

        bodyFeelAssistView = new BodyFeelAssistView(getContext(), onViewLogicJumpListener);

        bodyFeelSensitiveView = new BodyFeelSensitiveView(getContext(), onViewLogicJumpListener);

        realTimeMonitorView = new RealTimeMonitorView(getContext(), onViewLogicJumpListener);

        smartKeyboardView = new SmartKeyboardView(getContext(), onViewLogicJumpListener);

        voiceBlackView = new VoiceBlackView(getContext(), onViewLogicJumpListener);
        voiceBlackView.setHaveRecordPermission(mIsHaveRecordPermission);

        shareView = new ShareView(getContext(), onViewLogicJumpListener);

        packTimeView = new PackTimeView(getContext(), onViewLogicJumpListener);

        broadcastView = new BroadcastView(getContext(), onViewLogicJumpListener);

        logoutView = new LogoutView(getContext(), onViewLogicJumpListener);

        // Created during construction, so mDetector exists before any touch can reach
        // dispatchTouchEvent or onTouch.
        mDetector = new GestureDetector(getContext(), new simpleGestureListener());

        customizeHomePageView = new CustomizeHomePageView(getContext());

        anchorRelayMenu = new AnchorRelayMenu(getContext());
        anchorRelayMenuInner = new Anchor1RelayMenu(getContext(), new TaskHost(this, 0));
        mMasterControlMenu = new FansControlMenu(getContext());
        mMasterSubMenu = new MasterControlMenu(getContext(), onViewLogicJumpListener, new TaskHost(this, 0));
        mDeputyControlMenu = new FansControlMenu(getContext());
        mDeputySubMenu = new DeputyControlMenu(getContext(), onViewLogicJumpListener, new TaskHost(this, 0));
    }

    /**
     * Hands the current settingMenuListener field, not onSettingMenuListener, to the same 25 pages
     * and menus that setOnSettingMenuListener(SettingMenuListener) serves.
     */
    public final void setViewSettingListener() {
        shortcutKeyView.setOnSettingMenuListener(settingMenuListener);

        operationView.setOnSettingMenuListener(settingMenuListener);

        frameView.setOnSettingMenuListener(settingMenuListener);

        functionView.setOnSettingMenuListener(settingMenuListener);

        mouseSpeedView.setOnSettingMenuListener(settingMenuListener);

        pictureQualityView.setOnSettingMenuListener(settingMenuListener);

        mouseModeView.setOnSettingMenuListener(settingMenuListener);

        touchLeftRightView.setOnSettingMenuListener(settingMenuListener);

        pressVibrationView.setOnSettingMenuListener(settingMenuListener);

        fullScreenDisplayView.setOnSettingMenuListener(settingMenuListener);

        frameScaleView.setOnSettingMenuListener(settingMenuListener);

        gameRecoveryView.setOnSettingMenuListener(settingMenuListener);

        bodyFeelAssistView.setOnSettingMenuListener(settingMenuListener);

        bodyFeelSensitiveView.setOnSettingMenuListener(settingMenuListener);

        realTimeMonitorView.setOnSettingMenuListener(settingMenuListener);

        smartKeyboardView.setOnSettingMenuListener(settingMenuListener);

        voiceBlackView.setOnSettingMenuListener(settingMenuListener);

        shareView.setOnSettingMenuListener(settingMenuListener);

        broadcastView.setOnSettingMenuListener(settingMenuListener);

        logoutView.setOnSettingMenuListener(settingMenuListener);

        mMasterControlMenu.setOnSettingMenuListener(settingMenuListener);
        mMasterSubMenu.setOnSettingMenuListener(settingMenuListener);
        mDeputyControlMenu.setOnSettingMenuListener(settingMenuListener);
        mDeputySubMenu.setOnSettingMenuListener(settingMenuListener);

        watchModeView.setOnSettingMenuListener(settingMenuListener);
    }

    public final void initBgView() {
        mBgView = new View(getContext());
        mBgView.setBackground(getResources().getDrawable(R.drawable.dl_menu_bg_gradient));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mBgView.setLayoutParams(layoutParams);
        // Consuming every touch keeps presses on the backdrop from reaching views behind the
        // layout.
        mBgView.setOnTouchListener((v, event) -> true);

        mBgTouchView = new View(getContext());
        // The height is set once, after the first layout, and the listener then removes itself.
        // Example: with DL_CONTENT_HEIGHT 1080 and dip2px returning 429, the strip is 651 px tall,
        // and the band where dispatchTouchEvent feeds the detector starts at y 651.
        mBgTouchView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mBgTouchView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mBgTouchView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ConstantData.DL_CONTENT_HEIGHT - CommonUtils.dip2px(getContext(), 143f)));
            }
        });
        mBgTouchView.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Closing with isReturnHP true makes closeMenu's end callback also drop any detail
                // page and show the home page.
                closeMenu(true);
            }
        });
    }

    /**
     * 按钮点击事件
     */
    public final void buttonListener() {
        mIButtonClick = new IButtonClick() {
            @Override
            public void homePageClick() {
                // The five tab handlers share one pattern. titleBtnClicked clears the animations
                // and drops a detail page, then the position is stored, the matching button
                // highlighted and the page shown without sliding. They do not check menuType, so
                // they suit only the button menu, where indices 1 to 4 exist.
                titleBtnClicked();
                curShowedPosition = HOME_PAGE_POSITION;
                titleBtnView.setButtonChange(curShowedPosition);
                viewFlipper.setDisplayedChild(curShowedPosition);
                titleBtnView.showPanels();

                // In the button menu each handler also releases the window-switch hold that home
                // item 11 sets.
                if (shortcutKeyView != null && menuType == 1) {
                    shortcutKeyView.releaseWindowSwitch();
                }
            }

            @Override
            public void shortcutKeyClick() {
                titleBtnClicked();
                curShowedPosition = SHORTCUT_KEY_POSITION;
                titleBtnView.setButtonChange(curShowedPosition);
                viewFlipper.setDisplayedChild(curShowedPosition);
                titleBtnView.showPanels();

                if (shortcutKeyView != null && menuType == 1) {
                    shortcutKeyView.releaseWindowSwitch();
                }
            }

            @Override
            public void operationClick() {
                titleBtnClicked();
                curShowedPosition = OPERATION_POSITION;
                titleBtnView.setButtonChange(curShowedPosition);
                viewFlipper.setDisplayedChild(curShowedPosition);
                titleBtnView.showPanels();

                if (shortcutKeyView != null && menuType == 1) {
                    shortcutKeyView.releaseWindowSwitch();
                }
            }

            @Override
            public void frameClick() {
                titleBtnClicked();
                curShowedPosition = FRAME_POSITION;
                titleBtnView.setButtonChange(curShowedPosition);
                viewFlipper.setDisplayedChild(curShowedPosition);
                titleBtnView.showPanels();

                if (shortcutKeyView != null && menuType == 1) {
                    shortcutKeyView.releaseWindowSwitch();
                }
            }

            @Override
            public void functionClick() {
                titleBtnClicked();
                curShowedPosition = FUNCTION_POSITION;
                titleBtnView.setButtonChange(curShowedPosition);
                viewFlipper.setDisplayedChild(curShowedPosition);
                titleBtnView.showPanels();

                if (shortcutKeyView != null && menuType == 1) {
                    shortcutKeyView.releaseWindowSwitch();
                }
            }

            @Override
            public void rechargeClick() {
                // In the button menu the tab highlight is cleared and the side panels are hidden
                // before recharge runs; the other types only forward the action.
                titleBtnClicked();
                if (menuType == 1) {
                    curShowedPosition = NOTHING_POSITION;
                    titleBtnView.setButtonChange(curShowedPosition);
                    titleBtnView.hidePanels();
                }
                if (shortcutKeyView != null && menuType == 1) {
                    shortcutKeyView.releaseWindowSwitch();
                }
                settingMenuListener.recharge();

                //埋点
                TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_recharge), "", "122");
            }

            @Override
            public void packtimeClick() {
                // Types 1 and 2 append packTimeView and show it. Types 3 and 4 append nothing, yet
                // the content step below still runs.
                titleBtnClicked();
                if (menuType == 1) {
                    curShowedPosition = NOTHING_POSITION;
                    titleBtnView.setButtonChange(curShowedPosition);
                    viewFlipper.addView(packTimeView);
                    markSecondLevel();
                } else if (menuType == 2) {  //中转
                    viewFlipper.addView(packTimeView);
                    markSecondLevel();
                }

                // The first matching case wins: mode 1 when the switch check passes, otherwise
                // mode 2 when the discount check passes. With neither, the page keeps its earlier
                // content and no tracking event is sent.
                if (mOnLineTimeUtil != null) {
                    if (mOnLineTimeUtil.isCanSwitchAnliang()) {
                        packTimeView.showContent(mOnLineTimeUtil.getToAnliangMsg(), 1, mGStreamApp);
                        //埋点
                        TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_continue_play), "", "123");
                    } else if (mOnLineTimeUtil.isCanSwitchDiscount()) {
                        packTimeView.showContent(mOnLineTimeUtil.getDiscountPeriodMsg(), 2, mGStreamApp);
                        //埋点
                        TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_discount), "", "123");
                    }
                }

                if (shortcutKeyView != null && menuType == 1) {
                    shortcutKeyView.releaseWindowSwitch();
                }
            }

            @Override
            public void broadcastClick() {
                // Only the button menu appends the broadcast page, but every type sends the
                // tracking event.
                titleBtnClicked();
                if (menuType == 1) {
                    curShowedPosition = NOTHING_POSITION;
                    titleBtnView.setButtonChange(curShowedPosition);
                    viewFlipper.addView(broadcastView);
                    markSecondLevel();
                }
                if (shortcutKeyView != null && menuType == 1) {
                    shortcutKeyView.releaseWindowSwitch();
                }
                //埋点
                TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_live), "", "124");
            }

            @Override
            public void logoutClick() {
                titleBtnClicked();
                if (menuType == 1) {
                    curShowedPosition = NOTHING_POSITION;
                    titleBtnView.setButtonChange(curShowedPosition);
                    viewFlipper.addView(logoutView);
                    markSecondLevel();
                } else if (menuType == 2) {  //中转
                    viewFlipper.addView(logoutView);
                    markSecondLevel();
                }
                // When cancelling is allowed, the logout page starts with the stream app and the
                // average network latency. Otherwise quitGame(true) runs at once, with the page
                // already appended in types 1 and 2.
                if (mOnLineTimeUtil.isCanCancel()) {
                    logoutView.start(mGStreamApp, com.lornelia.games.communication.jni.DLStreamBridge.getAverageNetworkLatency());
                } else {
                    settingMenuListener.quitGame(true);
                }
                if (shortcutKeyView != null && menuType == 1) {
                    shortcutKeyView.releaseWindowSwitch();
                }
                //埋点
                TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_logout), "", "125");
            }

            @Override
            public void leaveClick() {
                // Same sequence as rechargeClick, ending in leaveDesktop.
                titleBtnClicked();
                if (menuType == 1) {
                    curShowedPosition = NOTHING_POSITION;
                    titleBtnView.setButtonChange(curShowedPosition);
                    titleBtnView.hidePanels();
                }
                if (shortcutKeyView != null && menuType == 1) {
                    shortcutKeyView.releaseWindowSwitch();
                }

                settingMenuListener.leaveDesktop();

                //埋点
                TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_leave), "", "126");
            }

            @Override
            public void leftChangeClick() {
                // The side arrows do not call titleBtnClicked, so an appended detail page is not
                // removed first; markSecondLevel hides the panels while one is shown.
                leftAnimation();
                if (shortcutKeyView != null && menuType == 1) {
                    shortcutKeyView.releaseWindowSwitch();
                }
            }

            @Override
            public void rightChangeClick() {
                rightAnimation();
                if (shortcutKeyView != null && menuType == 1) {
                    shortcutKeyView.releaseWindowSwitch();
                }
            }
        };
    }

    public final void customizeHPViewListener() {
        mIHomePageClick = new IHomePageClick() {
            @Override
            public void customizeClick() {
                viewFlipper.removeAllViews();
                removeView(titleBtnView);
                addView(customizeHomePageView);
                customizeHomePageView.setItemsChange();
                customizeHomePageView.setCustomizeHomePageClick(new ICustomizeHomePageClick() {
                    @Override
                    public void customizeReturnClick() {
                        removeView(customizeHomePageView);
                        addView(titleBtnView);
                        titleBtnView.showPanels();

                        // The pages come back in the order initView uses, so indices 0 to 4 again
                        // match the position constants; homePageView reloads its items once it is
                        // attached.
                        viewFlipper.addView(homePageView);
                        homePageView.reloadItems();
                        viewFlipper.addView(shortcutKeyView);
                        viewFlipper.addView(operationView);
                        viewFlipper.addView(frameView);
                        viewFlipper.addView(functionView);
                        // The flipper is not told which child to display here; only the stored
                        // position and the button highlight are reset to home.
                        curShowedPosition = HOME_PAGE_POSITION;
                        titleBtnView.setButtonChange(curShowedPosition);
                    }
                });

                //埋点
                TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_homepage), "", "99");
            }

            @Override
            public void itemsClick(int isFocusedId) {
                itemsHPClick(isFocusedId);
            }
        };
    }

    /**
     * 按钮点击的有关操作
     */
    public final void titleBtnClicked() {
        // With the animations cleared first, the next setDisplayedChild jumps rather than slides.
        // Only the button menu has a detail slot at index 5 to drop.
        stopAnimation();
        if (menuType == 1) {
            if (viewFlipper.getChildAt(SECOND_LEVEL_POSITION) != null) {
                viewFlipper.removeViewAt(SECOND_LEVEL_POSITION);
            }
        }
    }

    /**
     * 上展示区往左移动动画
     */
    public final void leftAnimation() {
        // Loads the left-out and right-in animations, then steps the flipper back one child. In
        // types 2 to 4, curShowedPosition is left alone.
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dl_menu_animation_left_out));
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dl_menu_animation_right_in));
        viewFlipper.showPrevious();
        if (menuType == 1) {
            // Moving left wraps from the first page to the last. The position is read back from
            // the flipper, so it matches the page actually shown.
            curShowedPosition = viewFlipper.getDisplayedChild();
            titleBtnView.setButtonChange(curShowedPosition);
        }
    }

    /**
     * 上展示区往右移动动画
     */
    public final void rightAnimation() {
        // Mirror of leftAnimation: it loads the right-out and left-in animations and steps the
        // flipper forward one child.
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dl_menu_animation_right_out));
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dl_menu_animation_left_in));
        viewFlipper.showNext();
        if (menuType == 1) {
            // Moving right wraps from the last page to the first. The position is read back from
            // the flipper, so it matches the page actually shown.
            curShowedPosition = viewFlipper.getDisplayedChild();
            titleBtnView.setButtonChange(curShowedPosition);
        }
    }

    /**
     * With both animations null, the next child change is immediate. Every item method calls this
     * before appending its page, so detail pages appear without a slide.
     */
    public final void stopAnimation() {
        viewFlipper.setOutAnimation(null);
        viewFlipper.setInAnimation(null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A new gesture starts with fling cleared. Once a fling is recognised, returning true for
        // its ACTION_UP takes the event from the children, and Android sends them ACTION_CANCEL
        // instead, so the swipe does not also count as a tap on a button.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            fling = false;
        } else if (fling) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                //不向子view传递
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees bottom-band events before normal dispatch, whichever child consumes
        // them later; the return value comes only from super. Example: with the line at 651, a
        // touch at y 700 feeds the detector and one at y 600 does not.
        if(ev.getY() >= ConstantData.DL_CONTENT_HEIGHT - CommonUtils.dip2px(getContext(), 143f)) {
            mDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // initView installs this on the flipper. Returning true consumes the event, so the
        // flipper's own touch handling never runs and swipes on the pages act only through the
        // detector.
        mDetector.onTouchEvent(event);
        return true;
    }

    /**
     * 首页各按钮点击事件
     *
     * @param isFocusedId
     */
    public final void itemsHPClick(int isFocusedId) {
        // Every id except 11 first releases the window-switch hold. Id 11 sends Alt+Tab and then
        // marks the hold as set, so the next other action releases it. Ids 12 to 16, 21 and 22
        // forward one action when settingMenuListener is set. Ids 23 to 26, 31 to 34 and 41 to 47
        // open detail pages with the home page's title as source, and 48 opens feedback. Any other
        // id only releases the hold.
        if (isFocusedId != 11) {
            if (shortcutKeyView != null && menuType == 1) {
                shortcutKeyView.releaseWindowSwitch();
            }
        }
        if (isFocusedId == 11) {
            if (settingMenuListener != null) {
                settingMenuListener.sendAltTab(false, false);
            }
            if (shortcutKeyView != null && menuType == 1) {
                shortcutKeyView.setIsWindowSwitchHolded(true);
            }
            //埋点
            TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_homepage), "", "104");
        } else if (isFocusedId == 12) {
            if (settingMenuListener != null) {
                settingMenuListener.requestRestart();
            }
            //埋点
            TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_homepage), "", "108");
        } else if (isFocusedId == 13) {
            if (settingMenuListener != null) {
                settingMenuListener.sendCtrlC();
            }
            //埋点
            TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_homepage), "", "109");
        } else if (isFocusedId == 14) {
            if (settingMenuListener != null) {
                settingMenuListener.sendCtrlV();
            }
            //埋点
            TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_homepage), "", "110");
        } else if (isFocusedId == 15) {
            if (settingMenuListener != null) {
                settingMenuListener.sendCtrlA();
            }
            //埋点
            TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_homepage), "", "111");
        } else if (isFocusedId == 16) {
            if (settingMenuListener != null) {
                settingMenuListener.sendAltF4();
            }
            //埋点
            TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_homepage), "", "112");
        } else if (isFocusedId == 21) {
            if (settingMenuListener != null) {
                settingMenuListener.showMainKeyboard();
            }
            //埋点
            TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_homepage), "", "100");
        } else if (isFocusedId == 22) {
            if (settingMenuListener != null) {
                settingMenuListener.showWordKeyboard();
            }
            //埋点
            TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_homepage), "", "101");
        } else if (isFocusedId == 23) {
            mouseModeItemClick(getResources().getString(R.string.dl_menu_homepage));
        } else if (isFocusedId == 24) {
            touchLeftRightItemClick(getResources().getString(R.string.dl_menu_homepage));
        } else if (isFocusedId == 25) {
            mouseSpeedItemClick(getResources().getString(R.string.dl_menu_homepage));
        } else if (isFocusedId == 26) {
            pressVibrationItemClick(getResources().getString(R.string.dl_menu_homepage));
        } else if (isFocusedId == 31) {
            pictureQualityItemClick(getResources().getString(R.string.dl_menu_homepage));
        } else if (isFocusedId == 32) {
            fullScreenDisplayItemClick(getResources().getString(R.string.dl_menu_homepage));
        } else if (isFocusedId == 33) {
            frameScaleItemClick(getResources().getString(R.string.dl_menu_homepage));
        } else if (isFocusedId == 34) {
            watchModeItemClick(getResources().getString(R.string.dl_menu_homepage));
        } else if (isFocusedId == 41) {
            gameRecoveryitemClick(getResources().getString(R.string.dl_menu_homepage));
        } else if (isFocusedId == 42) {
            bodyFeelAssistItemClick(getResources().getString(R.string.dl_menu_homepage));
        } else if (isFocusedId == 43) {
            bodyFeelSensitiveItemClick(getResources().getString(R.string.dl_menu_homepage));
        } else if (isFocusedId == 44) {
            realTimeMonitorItemClick(getResources().getString(R.string.dl_menu_homepage));
        } else if (isFocusedId == 45) {
            smartKeyboardItemClick(getResources().getString(R.string.dl_menu_homepage));
        } else if (isFocusedId == 46) {
            voiceBlackItemClick(getResources().getString(R.string.dl_menu_homepage));
        } else if (isFocusedId == 47) {
            shareItemClick(getResources().getString(R.string.dl_menu_homepage));
        } else if (isFocusedId == 48) {
            // Unlike the other branches this one has no null check: settingMenuListener must be a
            // SettingMenuActions whose controller supplies an activity.
            DLInteractiveApp.getInstance().startFeedbackActivity(((SettingMenuActions) settingMenuListener).controller.getActivity());
        }
    }

    /**
     * 鼠标模式点击
     */
    public final void mouseModeItemClick(String from) {
        // While the stream forces pointer mode, only a toast is shown. Otherwise the page is
        // appended before markSecondLevel, because that call selects the detail index and the page
        // must already sit there. setFrom then gets the same source label that goes into the
        // tracking event.
        if (mGStreamApp.isForcePointerMode()) {
            showToast(getResources().getString(R.string.dl_menu_change_mousemode_invalid));
            return;
        }

        stopAnimation();
        viewFlipper.addView(mouseModeView);
        markSecondLevel();
        mouseModeView.setFrom(from);

        //埋点
        TrackUtil.trackControlPannel(from, "", "103");
    }

    /**
     * 触控左右键点击
     *
     * @param from
     */
    public final void touchLeftRightItemClick(String from) {
        // key_mouse_mode reads as true when it was never stored, so by default this page is
        // refused until the setting is stored as false.
        if (SPController.getInstance().getBooleanValue("key_mouse_mode", true) || mGStreamApp.isForcePointerMode()) {
            showToast(getResources().getString(R.string.dl_menu_touch_lr_invalid));
            return;
        }

        stopAnimation();
        viewFlipper.addView(touchLeftRightView);
        markSecondLevel();
        touchLeftRightView.setFrom(from);

        //埋点
        TrackUtil.trackControlPannel(from, "", "113");
    }

    /**
     * 鼠标速度点击
     */
    public final void mouseSpeedItemClick(String from) {
        // The same append, select and label sequence as mouseModeItemClick, with no precondition.
        // The pressure vibration, picture quality, full screen, frame scale, game recovery,
        // monitor, smart keyboard, voice and share items follow it as well, differing only in page
        // and tracking code.
        stopAnimation();
        viewFlipper.addView(mouseSpeedView);
        markSecondLevel();
        mouseSpeedView.setFrom(from);

        //埋点
        TrackUtil.trackControlPannel(from, "", "105");
    }

    /**
     * 按压震动点击
     *
     * @param from
     */
    public final void pressVibrationItemClick(String from) {
        stopAnimation();
        viewFlipper.addView(pressVibrationView);
        markSecondLevel();
        pressVibrationView.setFrom(from);

        //埋点
        TrackUtil.trackControlPannel(from, "", "114");
    }

    /**
     * 画质设置点击
     */
    public final void pictureQualityItemClick(String from) {
        stopAnimation();
        viewFlipper.addView(pictureQualityView);
        markSecondLevel();
        pictureQualityView.setFrom(from);

        //埋点
        TrackUtil.trackControlPannel(from, "", "106");
    }

    /**
     * 全屏显示
     */
    public final void fullScreenDisplayItemClick(String from) {
        stopAnimation();
        viewFlipper.addView(fullScreenDisplayView);
        markSecondLevel();
        fullScreenDisplayView.setFrom(from);

        //埋点
        TrackUtil.trackControlPannel(from, "", "115");
    }

    /**
     * 画面缩放点击
     *
     * @param from
     */
    public final void frameScaleItemClick(String from) {
        stopAnimation();
        viewFlipper.addView(frameScaleView);
        markSecondLevel();
        frameScaleView.setFrom(from);

        //埋点
        TrackUtil.trackControlPannel(from, "", "127");
    }

    /**
     * 游戏恢复点击
     */
    public final void gameRecoveryitemClick(String from) {
        stopAnimation();
        viewFlipper.addView(gameRecoveryView);
        markSecondLevel();
        gameRecoveryView.setFrom(from);

        //埋点
        TrackUtil.trackControlPannel(from, "", "102");
    }

    /**
     * 观战模式点击
     */
    public final void watchModeItemClick(String from) {
        // Unlike the other item methods, this one sends no tracking event.
        stopAnimation();
        viewFlipper.addView(watchModeView);
        markSecondLevel();
        watchModeView.setFrom(from);
    }

    /**
     * 体感帮手点击
     */
    public final void bodyFeelAssistItemClick(String from) {
        stopAnimation();
        viewFlipper.addView(bodyFeelAssistView);
        markSecondLevel();
        // The stream's sensor config seeds the page only on the first opening that finds a config.
        // The flag then turns false, so later openings keep the page's current settings, even
        // after initData supplies another app.
        if (mGStreamApp != null && mGStreamApp.getSensorConfigBean() != null && isFristSetDefaultSensorConfig) {
            bodyFeelAssistView.setIs_somatosensory_model(mGStreamApp.getSensorConfigBean().getIs_somatosensory_model(), mGStreamApp.getSensorConfigBean().getSomatosensory_key_model());
            isFristSetDefaultSensorConfig = false;
        }
        bodyFeelAssistView.setFrom(from);

        //埋点
        TrackUtil.trackControlPannel(from, "", "117");
    }

    /**
     * 体感灵敏度点击
     */
    public final void bodyFeelSensitiveItemClick(String from) {
        // key_gyroscope_mode reads as 1 when it was never stored, so by default the sensitivity
        // page is refused with a toast.
        int type = SPController.getInstance().getIntValue("key_gyroscope_mode", 1);
        if (1 == type) {
            showToast(getResources().getString(R.string.dl_menu_sensitivity_invalid));
            return;
        }
        stopAnimation();
        viewFlipper.addView(bodyFeelSensitiveView);
        markSecondLevel();
        bodyFeelSensitiveView.setFrom(from);

        //埋点
        TrackUtil.trackControlPannel(from, "", "118");
    }

    /**
     * 实时监控点击
     */
    public final void realTimeMonitorItemClick(String from) {
        stopAnimation();
        viewFlipper.addView(realTimeMonitorView);
        markSecondLevel();
        realTimeMonitorView.setFrom(from);

        //埋点
        TrackUtil.trackControlPannel(from, "", "107");
    }

    /**
     * 智能键盘点击
     */
    public final void smartKeyboardItemClick(String from) {
        stopAnimation();
        viewFlipper.addView(smartKeyboardView);
        markSecondLevel();
        smartKeyboardView.setFrom(from);

        //埋点
        TrackUtil.trackControlPannel(from, "", "119");
    }

    /**
     * 语音黑屏
     */
    public final void voiceBlackItemClick(String from) {
        stopAnimation();
        viewFlipper.addView(voiceBlackView);
        markSecondLevel();
        voiceBlackView.setFrom(from);

        //埋点
        TrackUtil.trackControlPannel(from, "", "120");
    }

    /**
     * 分享
     */
    public final void shareItemClick(String from) {
        stopAnimation();
        viewFlipper.addView(shareView);
        markSecondLevel();
        shareView.setFrom(from);

        //埋点
        TrackUtil.trackControlPannel(from, "", "121");
    }

    /**
     * 标记二级菜单
     */
    public final void markSecondLevel() {
        // Selects the index the just-appended page occupies: 5 in the button menu, 1 in the relay
        // and fan menus, and only the button menu also hides its side panels. The last branch
        // tests preMenuType, so for type 4 it selects index 1 only once openMenu has recorded type
        // 4.
        if (menuType == 1) {
            viewFlipper.setDisplayedChild(SECOND_LEVEL_POSITION);
            titleBtnView.hidePanels();
        } else if (menuType == 2) {  //中转
            viewFlipper.setDisplayedChild(ANCHOR_SECOND_LEVEL_POSITION);
        } else if (menuType == 3 || preMenuType == 4) {  //粉丝主机、副机模式
            viewFlipper.setDisplayedChild(FANS_SECOND_LEVEL_POSITON);
        }
    }

    /**
     * 界面跳转
     */
    public final void viewLogicJumpListener() {
        // Each jump passes its own page's title as source: operation for pointer mode; frame for
        // picture quality, full screen, scale and watch mode; function for all the rest.
        onViewLogicJumpListener = new OnViewLogicJumpListener() {
            @Override
            public void pointModeClick() {
                mouseModeItemClick(getResources().getString(R.string.dl_menu_operation));
            }

            @Override
            public void touchLeftRightClick() {
                touchLeftRightItemClick(getResources().getString(R.string.dl_menu_function));
            }

            @Override
            public void mouseSpeedClick() {
                mouseSpeedItemClick(getResources().getString(R.string.dl_menu_function));
            }

            @Override
            public void pressVibrationClick() {
                pressVibrationItemClick(getResources().getString(R.string.dl_menu_function));
            }

            @Override
            public void pictureQualityClick() {
                pictureQualityItemClick(getResources().getString(R.string.dl_menu_frame));
            }

            @Override
            public void fullScreenDisplayClick() {
                fullScreenDisplayItemClick(getResources().getString(R.string.dl_menu_frame));
            }

            @Override
            public void frameScaleClicked() {
                frameScaleItemClick(getResources().getString(R.string.dl_menu_frame));
            }

            @Override
            public void watchModeClicked() {
                watchModeItemClick(getResources().getString(R.string.dl_menu_frame));
            }

            @Override
            public void gameRecoveryClick() {
                gameRecoveryitemClick(getResources().getString(R.string.dl_menu_function));
            }

            @Override
            public void bodyFeelAssistClick() {
                bodyFeelAssistItemClick(getResources().getString(R.string.dl_menu_function));
            }

            @Override
            public void bodyFeelSensitiveClick() {
                bodyFeelSensitiveItemClick(getResources().getString(R.string.dl_menu_function));
            }

            @Override
            public void realTimeMonitorClick() {
                realTimeMonitorItemClick(getResources().getString(R.string.dl_menu_function));
            }

            @Override
            public void smartKeyboardClick() {
                smartKeyboardItemClick(getResources().getString(R.string.dl_menu_function));
            }

            @Override
            public void voiceBlackClick() {
                voiceBlackItemClick(getResources().getString(R.string.dl_menu_function));
            }

            @Override
            public void shareClick() {
                shareItemClick(getResources().getString(R.string.dl_menu_function));
            }

            @Override
            public void setOnLineTime(String text) {
                if (tvOnLineView == null) return;
                // post runs the update on the label's UI thread, so the caller need not be on that
                // thread.
                tvOnLineView.post(() -> tvOnLineView.setText(text));
            }

            @Override
            public void updateDiscount(boolean isDiscount, int packAddTime) {
                // Both updates are posted, so mOnLineTimeUtil is read only when the posted code
                // runs.
                titleBtnView.post(() -> {
                    titleBtnView.setIsDiscount(isDiscount);
                    titleBtnView.setPackAddTime(packAddTime);
                    titleBtnView.setLogoutOutVisible(mOnLineTimeUtil.isCanCancel());
                });
                if (anchorRelayMenuInner != null) {
                    anchorRelayMenuInner.post(() -> {
                        anchorRelayMenuInner.setPackAddTime(packAddTime);
                        anchorRelayMenuInner.setLogoutVisible(mOnLineTimeUtil.isCanCancel());
                    });
                }
            }

            @Override
            public void returnClick() {
                // In the button menu the detail page is removed and the last fixed page comes back
                // with its panels. Type 2 does nothing here. Types 3 and 4 only drop index 1 and
                // leave the menu open, without setting a displayed child.
                if (menuType == 1) {
                    if (viewFlipper.getChildAt(SECOND_LEVEL_POSITION) != null) {
                        viewFlipper.removeViewAt(SECOND_LEVEL_POSITION);
                    }
                    viewFlipper.setDisplayedChild(curShowedPosition);
                    titleBtnView.showPanels();
                } else if (menuType == 3 || preMenuType == 4) {  //关闭掉二级菜单，但不关闭掉悬浮窗
                    if (viewFlipper.getChildAt(FANS_SECOND_LEVEL_POSITON) != null) {
                        viewFlipper.removeViewAt(FANS_SECOND_LEVEL_POSITON);
                    }
                }
            }

            @Override
            public void closeToHomePage() {
                // Only the button menu closes here; the other types ignore this call.
                if(menuType == 1) {
                    closeMenu(true);
                }
            }
        };
    }

    /**
     * Must run before the mouse mode, touch left/right, pack time and logout actions, which use
     * mGStreamApp. When a config exists, getIs_somatosensory() must be non-null, since equals is
     * called on it, and the body-feel button shows only for the exact string "1". The frame-scale
     * flag reads as true when it was never stored.
     */
    public void initData(GStreamApp gStreamApp, boolean isHaveRecordPermission) {
        this.mGStreamApp = gStreamApp;
        if (mGStreamApp != null && mGStreamApp.getSensorConfigBean() != null) {
            functionView.setBtnBodyFeelAssistVis(mGStreamApp.getSensorConfigBean().getIs_somatosensory().equals("1"));
        }
        this.mIsHaveRecordPermission = isHaveRecordPermission;
        //获取悬浮窗记录的帧率缩放功能启用状态
        ConstantData.IS_ENABLE_FRAME_SCALE = SPController.getInstance().getBooleanValue("key_frame_scale", true);
    }

    /**
     * Pushes the listener to every child view, so it must be called after construction.
     * The game screen's actions go through settingMenuListener (SettingMenuActions).
     */
    public void setOnSettingMenuListener(OnSettingMenuListener onSettingMenuListener) {
        this.onSettingMenuListener = onSettingMenuListener;
        setViewSettingListener();
    }

    /**
     * 悬浮窗打开，已打开时则关闭
     */
    public void openMenu() {
        // Acts as a toggle: if the menu is already visible, this call closes it back to home
        // instead of opening it.
        if (getVisibility() == VISIBLE) {
            closeMenu(true);
            return;
        }

        setVisibility(VISIBLE);

        if (mOpenAnimation == null)
            mOpenAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dl_menu_anim_bottom_out);
        if (menuType == 1) {
            // preMenuType starts at -1, so the first open always rebuilds; after that, an open
            // rebuilds only when menuType has changed. Example: open as 1, close, setMenuType(3),
            // open: 1 differs from 3, so the fan menu is installed, and a second open as 3 reuses
            // it.
            if (preMenuType != menuType) initView();
            titleBtnView.setVisibility(VISIBLE);
            titleBtnView.setLiveBtnVisible(DlLiveChat.getInstance().getLiveState() == 0);  //判断是否有直播按钮
            titleBtnView.startAnimation(mOpenAnimation);

            // One helper serves types 1 and 2, and getUserInfo runs on every open of those types;
            // types 3 and 4 neither create it nor refresh it.
            if (mOnLineTimeUtil == null) {
                mOnLineTimeUtil = new OnLineTimeUtil(getContext(), onViewLogicJumpListener);
            }
            mOnLineTimeUtil.getUserInfo(mGStreamApp);
        } else if(menuType == 2) {  //中转模式
            if (preMenuType != menuType) initView();
            anchorRelayMenu.setVisibility(VISIBLE);
            anchorRelayMenu.startAnimation(mOpenAnimation);

            if (mOnLineTimeUtil == null) {
                mOnLineTimeUtil = new OnLineTimeUtil(getContext(), onViewLogicJumpListener);
            }
            mOnLineTimeUtil.getUserInfo(mGStreamApp);
        } else if(menuType == 3) {  //粉丝主机模式
            if (preMenuType != menuType) initView();
            mMasterControlMenu.setVisibility(VISIBLE);
            mMasterControlMenu.startAnimation(mOpenAnimation);
        } else if (menuType == 4) {
            if (preMenuType != menuType) initView();
            mDeputyControlMenu.setVisibility(VISIBLE);
            mDeputyControlMenu.startAnimation(mOpenAnimation);
        }

        // Recorded even for a menuType outside 1 to 4, where only the layout itself became
        // visible. closeMenu and showMenuWithAnimation animate the container named by this value.
        preMenuType = menuType;
    }

    /**
     * 关闭悬浮窗
     * isReturnHP：是否回到首页  true：关闭悬浮窗的同时，回到首页；false：关闭悬浮窗
     */
    public void closeMenu(boolean isReturnHP) {
        // -100 is the default value handed on to the close callback.
        closeMenu(isReturnHP, -100);
    }

    /**
     * 关闭悬浮窗
     *
     * @param isReturnHP
     * @param closeWhichView 关闭后回传给menuClosed，默认为-100
     */
    public void closeMenu(boolean isReturnHP, int closeWhichView) {
        // The hold is released even when the method returns early below.
        if (shortcutKeyView != null && menuType == 1) {  //主机模式下
            shortcutKeyView.releaseWindowSwitch();
        }

        // A hidden menu with isReturnHP false has nothing to do. With isReturnHP true, the close
        // path runs even when the menu is already hidden.
        if (!isReturnHP && getVisibility() != VISIBLE) return;

        if (mCloseAnimation == null)
            mCloseAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dl_menu_anim_bottom_in);
        // The container is picked by preMenuType, the type that was last opened, because menuType
        // may have changed since.
        if (preMenuType == 1) {
            titleBtnView.startAnimation(mCloseAnimation);
        } else if (preMenuType == 3) {  //主机模式
            mMasterControlMenu.startAnimation(mCloseAnimation);
        } else if (preMenuType == 2) {  //中转模式
            anchorRelayMenu.startAnimation(mCloseAnimation);
        } else if (preMenuType == 4) {  //副机模式
            mDeputyControlMenu.startAnimation(mCloseAnimation);
        }
        // Attaching the listener replaces the previous one on the shared animation, so the end
        // callback uses only this call's isReturnHP and closeWhichView.
        mCloseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (preMenuType == 1) {
                    // Only the button container goes GONE. The other containers stay visible
                    // inside the hidden layout, and openMenu makes them visible again anyway.
                    titleBtnView.setVisibility(GONE);

                    if (isReturnHP) {
                        if (viewFlipper.getChildAt(SECOND_LEVEL_POSITION) != null) {
                            viewFlipper.removeViewAt(SECOND_LEVEL_POSITION);
                        }
                        curShowedPosition = HOME_PAGE_POSITION;
                        viewFlipper.setDisplayedChild(curShowedPosition);
                        titleBtnView.setButtonChange(curShowedPosition);
                        titleBtnView.showPanels();
                    } else {
                        // Example: on the frame page (3) the user opens picture quality at index
                        // 5; a close with isReturnHP false drops that page and leaves page 3
                        // displayed with its panels.
                        if (viewFlipper.getChildAt(SECOND_LEVEL_POSITION) != null && curShowedPosition != NOTHING_POSITION) {
                            viewFlipper.removeViewAt(SECOND_LEVEL_POSITION);
                            viewFlipper.setDisplayedChild(curShowedPosition);
                            titleBtnView.showPanels();
                        } else if (viewFlipper.getChildAt(SECOND_LEVEL_POSITION) == null) {
                            viewFlipper.setDisplayedChild(curShowedPosition);
                            titleBtnView.showPanels();
                        } else if (viewFlipper.getChildAt(SECOND_LEVEL_POSITION) != null && curShowedPosition == NOTHING_POSITION) {
                            //二级界面由顶部按钮打开时，保留二级界面并隐藏左右按钮
                            viewFlipper.setDisplayedChild(SECOND_LEVEL_POSITION);
                            titleBtnView.hidePanels();
                        }
                    }
                } else if (preMenuType == 2) { //中转模式
                    //此时，不管在模式一还是模式二，均会被移除。只有再被打开会恢复到模式一
                    if (viewFlipper.getChildAt(ANCHOR_SECOND_LEVEL_POSITION) != null) {
                        viewFlipper.removeViewAt(ANCHOR_SECOND_LEVEL_POSITION);
                    }
                } else if (preMenuType == 3 || preMenuType == 4) {  //主机模式下，如果在模式二，点击关闭悬浮窗按钮，则隐藏模式二，但还可显示（转为模式一）
                    if (viewFlipper.getChildAt(FANS_SECOND_LEVEL_POSITON) != null) {
                        viewFlipper.removeViewAt(FANS_SECOND_LEVEL_POSITON);
                    }
                }

                // Runs for every preMenuType, including values outside 1 to 4.
                setVisibility(GONE);
                if (mOnLineTimeUtil != null) {
                    mOnLineTimeUtil.stopTheTimer();
                }
                // closeWhichView is -100 unless the caller passed another value; 22 reopens the word keyboard.
                GameView gameView = ((SettingMenuActions) settingMenuListener).controller.getGameView();
                // The cast requires settingMenuListener to be a SettingMenuActions with a
                // controller; the game view hears of every close that reaches this point.
                gameView.menuCloseCallback();
                if (closeWhichView == 22) gameView.showWordKeyboard(false, "2");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Only horizontal flings count: the distance in pixels between the down and up events and the
     * horizontal velocity in pixels per second must each exceed 100, strictly.
     */
    public class simpleGestureListener extends GestureDetector.SimpleOnGestureListener {
        public final int FLING_MIN_DISTANCE = 100;
        public final int FLING_MIN_VELOCITY = 100;

        private simpleGestureListener() {
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // The result becomes the detector's return value for the down event, which both
            // callers here ignore.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // If either event is missing, nothing changes and fling stays as it was.
            if (e1 == null || e2 == null) return false;
            //手指向左滑动
            if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                // Example: down at x 500 and up at x 350 with velocityX -800 gives 150 > 100 and
                // 800 > 100, so this branch runs and the flipper steps back. In the button menu
                // with a detail page at index 5, no page changes; types 2 to 4 only clear the
                // animations.
                if (viewFlipper.getChildAt(SECOND_LEVEL_POSITION) == null && menuType == 1) {
                    leftAnimation();
                } else if (menuType == 2 || menuType == 3 || menuType == 4) {  //中转、粉丝模式
                    stopAnimation();
                }
                // Set for every qualifying fling, even one that changed no page, so
                // onInterceptTouchEvent still withholds that gesture's ACTION_UP.
                fling = true;
            } else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                //手指向右滑动
                if (viewFlipper.getChildAt(SECOND_LEVEL_POSITION) == null && menuType == 1) {
                    rightAnimation();
                } else if (menuType == 2 || menuType == 3 || menuType == 4) {
                    stopAnimation();
                }
                fling = true;
            }
            // Returns true even when neither threshold test passed.
            return true;
        }
    }

    public final void showToast(String message) {
        // Every refusal in the item methods shows its message through this method.
        XToastUtil.getInstance().show(getContext(), message);
    }

    /**
     * Starts true, and bodyFeelAssistItemClick clears it after its one seeding from the sensor
     * config; nothing in this class sets it back.
     */
    public boolean isFristSetDefaultSensorConfig = true;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // mOnLineTimeUtil exists only if the menu was opened in type 1 or 2.
        if (mOnLineTimeUtil != null) {
            mOnLineTimeUtil.release();
        }

        // The request is cancelled both on the tracker and in SiteApi by its tag string;
        // pendingRequest itself is left set.
        if (pendingRequest != null) {
            pendingRequest.cancel();
            SiteApi.getInstance().cancelRequestByTag(pendingRequest.getTag().toString());
        }
        // Unregisters voiceBlackView from the EventBus, so the page of a detached menu stops
        // receiving events.
        EventBus.getDefault().unregister(voiceBlackView);
    }

    // ---------------------------- 点击首页体感辅助的时候触发 ----------------------------
    public void showBodyFeelAssist(String from) {
        // Public entry points for outside callers. The same refusals as in the item methods apply,
        // and the source label is the caller's.
        bodyFeelAssistItemClick(from);
    }

    // ---------------------------- 点击首页体感灵敏度的时候触发 ----------------------------
    public void showBodyFeelSensitive(String from) {
        bodyFeelSensitiveItemClick(from);
    }

    // ---------------------------- 点击首页鼠标模式的时候触发 ----------------------------
    public void showMouseMode(String from) {
        mouseModeItemClick(from);
    }

    // ---------------------------- 点击首页触屏左右手的时候触发 ----------------------------
    public void showTouchLeftRight(String from) {
        touchLeftRightItemClick(from);
    }

    /**
     * 按菜单类型重新组装菜单页面
     */
    public void buildMenuViews() {
        // Calling this does not update preMenuType, so the next openMenu still rebuilds if
        // preMenuType differs from menuType; because initView detaches everything first, a second
        // run gives the same layout.
        initView();
    }

    /**
     * 显示刚添加进故事板的页面
     */
    public void setDisplayedPage() {
        // The page must already be appended, or the selected index has no page behind it.
        markSecondLevel();
    }

    /**
     * 清除故事板的切换动画
     */
    public void resetFlipperAnimations() {
        // Public alias for stopAnimation; removeExtraPage calls it before removing the page.
        stopAnimation();
    }

    /**
     * 设置页面的点击事件
     */
    public void setOnSettingMenuListener(SettingMenuListener listener) {
        // The listener, null included, is passed unchanged to every page and control menu, whether
        // or not it belongs to the current menuType. homePageView, titleBtnView, packTimeView,
        // customizeHomePageView and the two anchor menus are not given it here.
        settingMenuListener = listener;
        // The calls that use settingMenuListener without a check (recharge, leave, logout without
        // cancel, closeMenu's end callback, home item 48) need it non-null.
        SettingMenuListener pageListener = settingMenuListener;
        shortcutKeyView.setOnSettingMenuListener(pageListener);
        operationView.setOnSettingMenuListener(pageListener);
        frameView.setOnSettingMenuListener(pageListener);
        functionView.setOnSettingMenuListener(pageListener);
        mouseSpeedView.setOnSettingMenuListener(pageListener);
        pictureQualityView.setOnSettingMenuListener(pageListener);
        mouseModeView.setOnSettingMenuListener(pageListener);
        touchLeftRightView.setOnSettingMenuListener(pageListener);
        pressVibrationView.setOnSettingMenuListener(pageListener);
        fullScreenDisplayView.setOnSettingMenuListener(pageListener);
        frameScaleView.setOnSettingMenuListener(pageListener);
        gameRecoveryView.setOnSettingMenuListener(pageListener);
        bodyFeelAssistView.setOnSettingMenuListener(pageListener);
        bodyFeelSensitiveView.setOnSettingMenuListener(pageListener);
        realTimeMonitorView.setOnSettingMenuListener(pageListener);
        smartKeyboardView.setOnSettingMenuListener(pageListener);
        voiceBlackView.setOnSettingMenuListener(pageListener);
        shareView.setOnSettingMenuListener(pageListener);
        broadcastView.setOnSettingMenuListener(pageListener);
        logoutView.setOnSettingMenuListener(pageListener);
        mMasterControlMenu.setOnSettingMenuListener(pageListener);
        mMasterSubMenu.setOnSettingMenuListener(pageListener);
        mDeputyControlMenu.setOnSettingMenuListener(pageListener);
        mDeputySubMenu.setOnSettingMenuListener(pageListener);
        watchModeView.setOnSettingMenuListener(pageListener);
    }

    /**
     * Plays the bottom-in slide on the container of the type last opened and hands fromButton to
     * AnimationEndListener. Unlike closeMenu, it neither hides the layout nor touches the flipper
     * itself.
     */
    public void showMenuWithAnimation(int fromButton) {
        if (menuType == MENU_TYPE_BUTTON) {
            // shortcutKeyView sits only in the button menu, so its window switch is released only
            // for that type.
            shortcutKeyView.releaseWindowSwitch();
        }
        // The bottom-in animation is loaded once and then shared by all four containers.
        if (bottomInAnimation == null) {
            bottomInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dl_menu_anim_bottom_in);
        }
        // The container is chosen by preMenuType, not menuType; with the initial -1, or any
        // other unmatched value, nothing animates.
        switch (preMenuType) {
            case MENU_TYPE_BUTTON:
                titleBtnView.startAnimation(bottomInAnimation);
                break;
            case MENU_TYPE_MAIN_CONTROL:
                mMasterControlMenu.startAnimation(bottomInAnimation);
                break;
            case MENU_TYPE_ANCHOR:
                anchorRelayMenu.startAnimation(bottomInAnimation);
                break;
            case MENU_TYPE_ANCHOR_IN:
                mDeputyControlMenu.startAnimation(bottomInAnimation);
                break;
            default:
                break;
        }
        // This listener replaces any earlier one on the shared animation and carries fromButton to
        // the end callback. It is attached even when no container was animated.
        bottomInAnimation.setAnimationListener(new AnimationEndListener(this, fromButton, 0));
    }

    // ---------------------------- 以下是menu list view的一些动画滑动切换 ----------------------------
    /**
     * 滑动到上一页面
     */
    public static void slidePrevious(FloatMenuLayout layout) {
        // Static hook for the list animations, with the same wrap and button update as
        // leftAnimation. It slides even while a detail page is appended.
        layout.leftAnimation();
    }

    /**
     * 滑动到下一页面
     */
    public static void slideNext(FloatMenuLayout layout) {
        // Static counterpart of slidePrevious that steps forward through rightAnimation.
        layout.rightAnimation();
    }

    /**
     * 移除按钮菜单中额外添加的子页面
     */
    public static void removeExtraPage(FloatMenuLayout layout) {
        // Animations are cleared first so the removal does not slide.
        layout.resetFlipperAnimations();
        // Index 5 exists only after a show method has appended a page behind the five fixed
        // pages. getChildAt returns null for a missing index, so with five children nothing is
        // removed. Other menu types are left untouched here.
        if (layout.menuType == MENU_TYPE_BUTTON && layout.viewFlipper.getChildAt(5) != null) {
            // Unlike returnClick, it neither displays curShowedPosition again nor shows the side
            // panels.
            layout.viewFlipper.removeViewAt(5);
        }
    }
}
