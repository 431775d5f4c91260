/*
 * Runs a game keyboard overlay that works in two modes: a use mode, where a title bar hides itself
 * after a delay, and an edit mode, where the user adds, moves and configures keys, rockers, combo
 * keys, skill circles, switch keys and guide lines. The constructor inflates the layout and
 * registers on EventBus, initKeyboardData takes deep copies of the keyboard records, initSizes
 * binds the views and creates the line manager and presenter, and loadKeyboard then picks a scene
 * from editType. loadKeyboard and most click paths use the views and presenter that initSizes
 * creates, so initSizes must run before them. The presenter loads, clears and collects the keys
 * held by dragHelper, and onClick and the EventBus subscribers drive every change of state. The
 * static DisplayConfig flags are shared with other code: useHardwareDecode holds the edit-mode
 * flag and showHints marks an open skill-circle editor, and the title timer, the background timer
 * loop and the touch handling all read them.
 */
package app.gameboard;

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
import com.lornelia.pelritec.core.bean.event.ResetFrameSizeEvent;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.event.InterruptComboKeyEvent;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.utils.ToastUtil;
import com.lornelia.pelritec.core.utils.TrackUtil;
import com.lornelia.pelritec.core.utils.helper.VKeyboardHelper;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ComboKey;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.LineConfig;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.SubKeyConfig;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.KeyboardEditIntroduceFragment;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util.CustomDragViewHelper;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util.CustomMoveLayout;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.CombinationCreateView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyViewNew;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.HandleKeyAddView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.HandlerCombinationCreateView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.SkillCircleCreateView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.SkillCircleView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.VkeyboardTitleItem;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.BaseKeySettingDialog;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.KeySettingDialog;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.SkillEditDialog;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.SpecialKeySettingDialog;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.SwitchKeySettingFragment;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.BaseKeyboardView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.CLeftRockerView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.CRockerView;
import com.google.gson.reflect.TypeToken;

import app.keyboard.event.AddSwitchKeyEvent;
import app.keyboard.event.CloseSettingEvent;
import app.keyboard.event.GameHandleTouchEvent;
import app.keyboard.event.KeySettingBean;
import app.keyboard.event.NKeySettingBean;
import app.keyboard.event.SwitchKeySettingBean;
import app.keyboard.event.VkeyboardEditState;
import app.keyboard.event2.BoolState;
import app.keyboard.event2.EmptyState;
import app.keyboard.event2.FlagConfig;
import app.keyboard.event2.FlagHolder;
import app.keyboard.event2.IndexHolder;
import app.keyboard.event2.Slot;
import app.keyboard.event2.TextPair;
import app.keyboard.event2.ToggleState;
import app.keyboard.guide.HandEditCourseFragment;
import app.keyboard.guide.KeyboardGuideFragment;
import app.keyboard.guide.SkillGuideFragment;
import app.keyboard.guide.UseIntroduceFragment;
import app.keyboard.ui.SaveKeyboardDialog;
import app.config.DisplayConfig;
import app.keyboard2.KeyboardEditorPresenter;
import app.toast.ToastController;
import virtualkeyboard.line.VirtualLineManager;
import listener.GuideListener;
import json.JsonUtils;
import sender.KeySender;
import keyevent.KeyEventCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jetbrains.annotations.Nullable;

/**
 * 游戏键盘逻辑层,包括逻辑的实现，事件的发送，接受
 */

public class GameKeyboardView extends BaseKeyboardView implements View.OnTouchListener, View.OnClickListener, CustomMoveLayout.OnShowDialogListener, KeyEventCallback, HandleKeyAddView.OnHandleAddListener {
    private Activity activity;
    private View rootView;
    private ViewGroup container;
    /**
     * Parent view of every key, rocker and skill circle on the board; its child count is what
     * isKeyLimitReached and hasFewKeys measure.
     */
    private CustomDragViewHelper dragHelper; //键盘拖拽容器布局
    private RelativeLayout lineRoot; //线容器
    private View lineBg;
    private View keyboardBg;
    private View titleEditView, titleEditShow;
    private View editContent, handleContent, mouseLayout; //mouse:鼠标编辑内容布局，handle:手柄内容布局
    private RelativeLayout menuHide;
    private ImageView menuPull;
    /**
     * Private deep copy of the caller's layout made in initKeyboardData; edits on the board do not
     * write back into it until the board is collected again through findKeysInfo.
     */
    private KeysInfo keysInfo;
    private KeyboardInfo keyboardInfo;
    /**
     * Chooses which edit menu setContentVisible shows: handleContent when true, editContent when
     * false. It is set from the mode in initKeyboardData (true for 2 and 3) and flipped by the two
     * keyboard-switch buttons.
     */
    private boolean handleMode;
    private List<LineConfig> lineConfigs = new ArrayList<>();
    private FragmentManager fragmentManager;
    private GuideListener guideListener;
    /**
     * Both caches are filled by the switch buttons in onClick, so switching back and forth
     * restores the layout the user left; save and exit set both to null.
     */
    private KeysInfo normalKeysInfo; //保留普通键盘数据-鼠标键盘
    private KeysInfo switchKeysInfo; //保留普通手柄数据
    /**
     * Scene passed to initKeyboardData; loadKeyboard and setKeyboardVisibility branch on 5, 6 and
     * 7, and any other value makes loadKeyboard only store its arguments and post the interrupt
     * event.
     */
    private int editType = 5;
    private int keyLeft;
    private int keyTop;
    /**
     * Static, so every instance shares the last sizes that initSizes computed; addSwitchKeyboard
     * uses locals of the same name and leaves these untouched.
     */
    public static int keyWidth; //按键宽度
    public static int keyHeight; //按键高度
    private int rockerWidth; //摇杆宽度
    private int rockerHeight; //摇杆高度
    private int skillCircleWidth; //技能转轮宽度
    private int skillCircleHeight; //技能转轮高度
    private RelativeLayout hideTitle, showTitle, restoreTitle;
    private ImageView titlePull;
    private WordKeyboard wordKeyboard;
    private LinearLayout rockerLayout, otherLayout, handleRockerLayout; //otherLayout 其他布局（fire:开火大键，switch:切换键盘）
    private HandleKeyAddView handleKeyAdd;
    private CombinationCreateView combinationView;
    private HandlerCombinationCreateView handleCombinationView;
    private SaveKeyboardDialog saveDialog;
    private FrameLayout guideContainer;
    private SkillCircleCreateView skillCircleView;
    private KeySettingDialog keySettingDialog; //正常按键设置
    /**
     * Makes setTitleState wait 15000 ms instead of 3000 ms before HideTask runs; HideTask clears
     * it, so only the first hide after a long-delay load is slow.
     */
    private boolean longDelay = false;
    /**
     * Last value passed to setEditType; each add panel is visible only while this holds its own
     * number.
     */
    private int editMode = 0; //编辑模式：1,鼠标，2，摇杆，3，其它, 8 帮助
    /**
     * Copied onto every KeysInfo handed to presenter.loadCustomKeyboard by the load paths.
     */
    private String openFrom = "";

    /*标题栏*/
    private FrameLayout titleFrame;
    private VkeyboardTitleItem titleMouse, titleOthers, titleConfig, titleEdit, titleTeach; //鼠标按键,其它按键,配置键盘,编辑键盘,游戏教学

    /**
     * Inflating with attachToRoot true adds the layout straight to container, so hiding container
     * hides the whole overlay. EventBus registration starts here; release undoes it and
     * setKeyboardVisibility(View.VISIBLE) redoes it.
     */
    public GameKeyboardView(Activity ctx, ViewGroup container, FragmentManager fragmentManager) {
        super(ctx);
        this.activity = ctx;
        this.container = container;
        this.fragmentManager = fragmentManager;
        if (rootView == null) {
            rootView = LayoutInflater.from(ctx).inflate(R.layout.dl_custom_gamekeyboard, container, true);
        }
        EventBus.getDefault().register(this);
    }

    /**
     * -1 until initKeyboardData sets it to the mode; the two switch buttons change it to 3 or 0,
     * and showSaveDialog writes it into keyboardInfo before saving.
     */
    private int keyboardType = -1;

    /**
     * Returns at once when initSizes has not run, since dragHelper is still null. With
     * createNewKeyboard false the title-hidden flag and both backups are cleared, so the restore
     * button afterwards finds nothing; dismiss passes true and keeps them. Then the board and line
     * layer are cleared, edit mode is left, the title and container are hidden, and release stops
     * the timers and leaves EventBus.
     */
    private void hideKeyboard(boolean createNewKeyboard) {
        if (dragHelper == null) return;
        if (keyboardListener != null) {
            keyboardListener.onClose();
        }

        if (!createNewKeyboard) {
            titleHidden = false;
            backupKeyboardInfo = null;
            backupKeysInfo = null;
        }
        presenter.clearKeyboard(lineRoot);
        setEditMode(false);
        setTitleState(View.GONE);
        container.setVisibility(View.GONE);
        release();
    }

    /**
     * Keys typed on the word keyboard are only acted on while the edit flag in
     * DisplayConfig.useHardwareDecode is set. The caps-lock label is swapped for the shorter Caps
     * label, and any one-character label is upper-cased, so a typed "a" becomes a key named "A".
     * In combination mode the label goes into the combination being built; otherwise it becomes a
     * new text key with key mode 1.
     */
    private void initWordKeyboard() {
        wordKeyboard = rootView.findViewById(R.id.dl_word_keyboard);
        wordKeyboard.setSingleKeyCallback(new CustomKeyboard.SingleKeyCallback() {
            @Override
            public void onKey(boolean repeat, String label, int keyCode, int type) {
                if (!DisplayConfig.useHardwareDecode) return;
                if (label.equals(activity.getString(R.string.dl_keylabel_capslock))) {
                    label = activity.getString(R.string.dl_keylabel_Caps);
                }
                if (label.length() == 1) label = label.toUpperCase();
                if (combinationMode) {
                    combinationView.setKey(label);
                } else {
                    addTextKey(label, 1);
                }
            }

            @Override
            public void onHide() {

            }

            @Override
            public void switchOtherLayout(int index) {

            }

            @Override
            public void switchToGameKeyboard() {

            }
        });
    }


    /**
     * Sizes the switch key from the display constants: keyMax is maxRadius minus keyTop, split
     * into 18 equal parts with integer division. For example, maxRadius 360 px and keyTop 12 px
     * give keyMax 348 and a square key of 19 px. It does not add the key itself; it opens the
     * switch-key setting, and the key is placed later by addSwitchKeyView when that screen posts
     * AddSwitchKeyEvent.
     */
    private void addSwitchKeyboard() {
        if (isKeyLimitReached()) {
            showToast(activity.getString(R.string.dl_keyboard_max_limit_tips));
            return;
        }
        otherLayout.setVisibility(View.GONE);
        int keyTop = CommonUtils.dip2px(activity, DisplayConfig.marginSmall / 2f);
        int maxRadius = CommonUtils.dip2px(activity, DisplayConfig.widthLarge / 2f);
        //指定等分部分,确保不会超出显示范围
        int divideNum = 18;
        int keyMax = maxRadius - keyTop;
        int keyWidth = keyMax / divideNum;
        int keyHeight = (int) (keyWidth * 1.0f);

        DisplayConfig.paused = true;
        SwitchKeySettingBean bean = new SwitchKeySettingBean(5, null, keyWidth, keyHeight, 1, true);
        showSwitchKeySetting(bean);
    }

    private void addRocker(int pattern) {
        addRockerKey(pattern, null, null);
    }

    /**
     * The board counts as full once its child count minus one reaches 50: 50 children give 49 and
     * pass, 51 children give 50 and are refused.
     */
    private boolean isKeyLimitReached() {
        return dragHelper.getChildCount() - 1 >= 50;
    }

    /**
     * Posts Slot(102) before the limit check, so even a refused add posts it. A null or empty
     * label adds nothing; any other label is placed at the default position and default size with
     * shape 2, style 0 and combo index 1, and keyMode records the source (1 word keyboard, 2 mouse
     * button, 3 scroll, 4 fire, 5 handle key).
     */
    private void addTextKey(String str, int keyMode) {
        EventBus.getDefault().post(new Slot(102));
        if (isKeyLimitReached()) {
            showToast(activity.getString(R.string.dl_keyboard_max_limit_tips));
            return;
        }
        if (!TextUtils.isEmpty(str)) {
            KeyConfig config = new KeyConfig();
            config.setKeyName(str);
            config.setKeyShape(2);
            config.setKeyStyle(0);
            config.setComboIndex(1);
            config.setKeyMode(keyMode);
            dragHelper.addRocker(R.layout.dl_custom_textview, keyLeft, keyTop, keyWidth, keyHeight)
                    .setVirtualKeyboardCall2(keySender)
                    .setKeyConfig2(config)
                    .addKeyLayout();
        }
    }

    /**
     * Converts the default positions and sizes from dp to px, for example 61 dp key sides and 145
     * dp rockers, before binding views. The line manager gets the larger content dimension as
     * width and the smaller as height, so it always works in landscape. The presenter is created
     * after bindViews because it needs dragHelper, and the guide listener later hides the guide
     * container and removes whichever guide fragment is current.
     */
    public void initSizes() {
        keyLeft = CommonUtils.dip2px(activity, 20);
        keyTop = CommonUtils.dip2px(activity, 100);
        keyWidth = CommonUtils.dip2px(activity, 61);
        keyHeight = CommonUtils.dip2px(activity, 61);
        rockerWidth = CommonUtils.dip2px(activity, 145);
        rockerHeight = CommonUtils.dip2px(activity, 145);
        skillCircleWidth = CommonUtils.dip2px(activity, 234);
        skillCircleHeight = CommonUtils.dip2px(activity, 234);
        bindViews();
        lineManager = new VirtualLineManager(activity, Math.max(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT), Math.min(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT), lineRoot);
        presenter = new KeyboardEditorPresenter(activity, this, dragHelper, lineManager);
        presenter.setRockerCallbacks(this, this, this);
        presenter.registerEventBus();
        presenter.updateScreenSize();
        guideListener = new GuideListener() {
            @Override
            public void onDismiss() {
                guideContainer.setVisibility(View.GONE);
                if (currentFragment != null && currentFragment.isAdded()) {
                    fragmentManager.beginTransaction().remove(currentFragment).commitAllowingStateLoss();
                }
            }
        };
    }

    private HideTask hideTask;
    /**
     * The timer loop runs on executor's thread while the UI thread resets it, which is why
     * timerStopped and timerCount are volatile.
     */
    private Handler handler;
    private ExecutorService executor;
    private volatile boolean timerStopped = false;

    /**
     * Setting timerStopped makes the running loop leave at its next check, at most about one
     * second later, since the loop sleeps between checks.
     */
    public void resetTimer() {
        timerStopped = true;
        timerCount = 0;
    }

    private volatile long timerCount = 0; //定时器


    /**
     * True while dragHelper holds fewer than two children.
     */
    public boolean hasFewKeys() {
        return this.dragHelper.getChildCount() < 2;
    }

    /**
     * 是否存在切换键
     */
    public boolean hasSwitchKey(int method) {
        KeysInfo keysInfo = findKeysInfo(method);
        boolean result = false;
        if (keysInfo == null || TextUtils.isEmpty(keysInfo.getKey_info()))
            return result;
        List<KeyConfig> keys = GsonHelper.getGson().fromJson(keysInfo.getKey_info(), new TypeToken<List<KeyConfig>>() {
        }.getType());
        if (keys == null || keys.size() == 0) return result;
        for (KeyConfig key : keys) {
            if (key.getKeyStyle() == 6) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Types 0 and 3 are loaded as stored. Types 1 and 2 are scaled by the presenter with its flag
     * false and needsInit is set, so the first press on the title edit button reloads them through
     * scaleKeysInfoDefault. A null scaled result leaves the board empty, and any other type loads
     * nothing.
     */
    private void loadKeyboardInfo() {
        if (keysInfo == null) return;
        GSLog.info("vkvkvk loadvirtualKeyUse : " + keysInfo.getKeyboard_type());
        if (keysInfo.getKeyboard_type() == 0 || keysInfo.getKeyboard_type() == 3) {
            keysInfo.setOpenFrom(openFrom);
            presenter.loadCustomKeyboard(keysInfo);

        } else if (keysInfo.getKeyboard_type() == 1 || keysInfo.getKeyboard_type() == 2) {
            needsInit = true;
            //收录型键盘数据
            KeysInfo keysInfo2 = presenter.scaleKeysInfo(activity, keyboardInfo, this.keysInfo, false);
            if (keysInfo2 == null) return;
            keysInfo2.setOpenFrom(openFrom);
            presenter.loadCustomKeyboard(keysInfo2);
        }
    }

    private boolean needsInit = false;

    /**
     * Follows loadKeyboardInfo, except that types 1 and 2 are scaled with the flag true, needsInit
     * is left alone, and the listener is told about the scaled layout. Only loadKeyboard's scene 6
     * calls it.
     */
    private void saveKeysToKeyboard() {
        if (this.keysInfo == null) return;

        if (this.keysInfo.getKeyboard_type() == 0 || this.keysInfo.getKeyboard_type() == 3) {
            this.keysInfo.setOpenFrom(openFrom);
            presenter.loadCustomKeyboard(this.keysInfo);

        } else if (this.keysInfo.getKeyboard_type() == 1 || this.keysInfo.getKeyboard_type() == 2) {
            //收录型键盘数据
            KeysInfo keysInfo2 = presenter.scaleKeysInfo(activity, keyboardInfo, this.keysInfo, true);
            if (keysInfo2 == null) return;
            keysInfo2.setOpenFrom(openFrom);
            presenter.loadCustomKeyboard(keysInfo2);
            if (keyboardListener != null) {
                keyboardListener.onKeyboardChanged(keyboardInfo, keysInfo2);
            }
        }

    }


    private void cancelHideTask() {
        if (handler != null && hideTask != null) handler.removeCallbacks(hideTask);
    }

    public void reloadKeyboard() {
        loadKeyboard(false, "");
    }

    /**
     * Combo-key listening is interrupted before anything else so that no half-played combo runs
     * across the change. Scene 5 only enters edit mode with an empty board; scene 6 enters edit
     * mode and loads the stored keys; scene 7 shows the title bar in use mode and loads the keys.
     */
    public void loadKeyboard(boolean longDelay, String openFrom) {
        //进行键盘切换时屏蔽组合键监听
        EventBus.getDefault().post(new InterruptComboKeyEvent(true));
        needsInit = false;
        this.longDelay = longDelay;
        this.openFrom = openFrom;
        GSLog.info("vkvkvk loadkeyboard = " + (keysInfo == null ? "null" : JsonUtils.toJson(keysInfo)));
        if (editType == 5) {
            setEditMode(true);
            setTitleState(View.GONE);
        } else if (editType == 6) {
            titleHidden = false;
            setEditMode(true);
            setTitleState(View.GONE);
            saveKeysToKeyboard();
            if (keyboardListener != null) {
                keyboardListener.onEdit();
            }
        } else if (editType == 7) {
            titleHidden = false;
            setEditMode(false);
            setTitleState(View.VISIBLE);
            loadKeyboardInfo();
            // Cleared only after setEditMode(false) above has read it, so this call still posts
            // Slot(101) when it was set and later calls post Slot(100).
            DisplayConfig.autoReconnect = false;
        }
    }

    /**
     * Does nothing while the activity is finishing. The dialog is built once and reused; its
     * callback asks the exit listener to "save" 2000 ms after state "0" or "add", and to "upload"
     * 4000 ms after state "1", and ignores any other state. Without an exit listener it drops back
     * to use mode instead. Each Handler here is created on the calling thread's looper.
     */
    private void showSaveDialog(boolean showSizeChange) {
        if (activity.isFinishing()) return;
        if (saveDialog == null) {
            saveDialog = new SaveKeyboardDialog(activity, new SaveKeyboardDialog.ResultCallback() {
                @Override
                public void onActionDone(String state) {
                    if (exitListener != null) {
                        if (state.equals("0") || state.equals("add")) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    exitListener.onAction("save");
                                }
                            }, 2000);
                        } else if (state.equals("1")) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    exitListener.onAction("upload");
                                }
                            }, 4000);
                        }
                    } else {
                        setTitleState(View.VISIBLE);
                        setEditMode(false);
                        setEditType(0);
                    }
                }
            });
            saveDialog.setGameboard(this);
        }
        saveDialog.showWithRefresh(showSizeChange);
        // After a switch button has changed keyboardType, the saved record takes that type, so a
        // layout switched to the handle keyboard saves as type 3.
        if (this.keyboardType != -1) {
            int keyboardType = keyboardInfo.getKeyboard_type();
            if (keyboardType != this.keyboardType) {
                keyboardInfo.setKeyboard_type(this.keyboardType);
            }
        }
        // The dirty flag is handed over and then cleared, so a second save with no change in
        // between reports it as unchanged.
        saveDialog.editKeyboard(keyboardInfo, dirty, findKeysInfo(this.keyboardType));
        dirty = false;
    }

    /**
     * Skipped when guides are disabled; the fragment replaces whatever is in the guide container
     * and is removed by guideListener on dismiss.
     */
    private void showComboGuide() {
        if (DisplayConfig.guideDisabled) return;
        guideContainer.setVisibility(View.VISIBLE);
        KeyboardGuideFragment fragment = KeyboardGuideFragment.newInstance();
        currentFragment = fragment;
        fragment.setListener(guideListener);
        fragmentManager.beginTransaction().replace(R.id.dl_virtual_edit_gudie, fragment).commitAllowingStateLoss();
    }

    /**
     * 隐藏线|按键背景
     */
    private void hideLineBackground() {
        if (lineRoot != null && lineRoot.getVisibility() == View.VISIBLE) {
            lineManager.releaseSelected();
        }
    }

    private void showSkillGuide() {
        if (DisplayConfig.guideDisabled) return;
        guideContainer.setVisibility(View.VISIBLE);
        SkillGuideFragment fragment = SkillGuideFragment.newInstance();
        currentFragment = fragment;
        fragment.setListener(guideListener);
        fragmentManager.beginTransaction().replace(R.id.dl_virtual_edit_gudie, fragment).commitAllowingStateLoss();
    }

    /**
     * setEditType(0) runs first, so the add panel closes even when the limit refuses the line.
     * Direction 0 adds a horizontal line and 1 a vertical one, each capped at 5; any other
     * direction goes straight to addLineOfType without a limit check.
     */
    private void addLine(int direction) {
        setEditType(0);
        if (direction == 0 && lineManager.getHorizontalCount() >= 5) {
            showToast(activity.getString(R.string.dl_keyboard_max_limit_tips));
            return;
        }
        if (direction == 1 && lineManager.getVerticalCount() >= 5) {
            showToast(activity.getString(R.string.dl_keyboard_max_limit_tips));
            return;
        }
        lineManager.addLineOfType(direction);
    }

    private void showHandleGuide() {
        if (DisplayConfig.guideDisabled) return;
        guideContainer.setVisibility(View.VISIBLE);
        UseIntroduceFragment fragment = UseIntroduceFragment.newInstance();
        currentFragment = fragment;
        fragment.setListener(guideListener);
        fragmentManager.beginTransaction().replace(R.id.dl_virtual_edit_gudie, fragment).commitAllowingStateLoss();
    }

    /**
     * The edit content always follows the flag, but the collapsed-menu handle is only touched
     * while no skill circle is open. hideMenu or showMenu is only called when the handle's
     * visibility really changes, so repeated calls do not run them again.
     */
    private void setMenuVisible(boolean visible) {
        setContentVisible(visible);
        if (menuHide != null && !DisplayConfig.showHints) {
            if (visible) {
                if (menuHide.getVisibility() == View.VISIBLE) hideMenu();
                menuHide.setVisibility(View.GONE);
            } else {
                if (menuHide.getVisibility() == View.GONE) showMenu(menuPull);
                menuHide.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Stops the timer loop and clears the timer and hide-task state. startTimerThread and
     * setTitleState create new ones on next use.
     */
    public void release() {
        timerCount = 0;
        timerStopped = true;
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (hideTask != null) {
            hideTask = null;
        }
        hideMenu();
        KeyboardEditorPresenter.selectedKeyIds.clear();
        EventBus.getDefault().unregister(this);
    }

    private void saveAndShow() {
        showSaveDialog(true);
    }

    @Override
    public void setKeySender(KeySender sender) {
        super.setKeySender(sender);
        this.keySender = sender;
        if (presenter != null) presenter.setVirtualKeyboardCall3(sender);
    }

    public KeySender keySender;

    /**
     * 添加切换键
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addSwitchKeyView(AddSwitchKeyEvent event) {
        KeyConfig config = new KeyConfig();
        config.setKeyName(activity.getString(R.string.dl_gkeyboard_switch_keyboard));
        config.setKeyRealName("");
        config.setKeyShape(2);
        config.setKeyAliasIcon("");
        config.setKeyStyle(6);//切换键
        config.setKeyGroupName("");
        config.setComboKey(null);
        config.setComboIndex(1);
        config.setKeySkills(null);
        config.setKeyMainId(event.getKeyId());
        config.setSwitchKeyboards(event.getSwitchKeyboards());
        config.setKeyMode(6);
        config.setKeyLeft(keyLeft);
        config.setKeyTop(keyTop);
        config.setKeyWidth(event.getWidth());
        config.setKeyHeight(event.getHeight());
        dragHelper.addRocker(R.layout.dl_custom_textview, keyLeft, keyTop, event.getWidth(), event.getHeight())
                .setVirtualKeyboardCall2(keySender)
                .setKeyConfig2(config)
                .addKeyLayout();
        saveAndShow();
    }

    @Override
    public void onKeyAction(int type, String value) {
        if (combinationMode) {
            handleCombinationView.setKey(value);
        } else {
            setEditType(0);
            if (type == 1) {
                addRocker(108);
            } else if (type == 0) {
                addTextKey(value, 5);
            }
        }
    }

    /**
     * One callback serves both combination views. onPrepare leaves combination mode and brings the
     * menu back; onSave renames the existing key at comboIndex when the index is 0 or more, and
     * adds a new combination key when it is negative; onAction only records tracking.
     */
    private void initCombinationView() {
        combinationView = rootView.findViewById(R.id.combination_create_view);
        handleCombinationView = rootView.findViewById(R.id.handle_combination_create_view);
        CombinationCreateView.CombinationCallback callback = new CombinationCreateView.CombinationCallback() {
            @Override
            public void onPrepare() {
                combinationMode = false;
                combinationView.hide();
                wordKeyboard.hideKeyboard();
                setContentVisible(true);
                handleCombinationView.startHideAnimation(); //隐藏组合按键管理器
            }

            @Override
            public void onSave(String combinationKeys, int mainId, int keyMode, int comboIndex) {
                if (comboIndex >= 0) {
                    dragHelper.setKeyGroupName(combinationKeys, comboIndex, keyMode);
                } else {
                    addComboKeyView(combinationKeys, keyMode);
                }
            }

            @Override
            public void onAction(int keyMode, String comboRealKeys) {
                TrackUtil.tranceCombinationEdit(initialKeyboardType, keyboardInfo, keyMode, comboRealKeys);
            }
        };
        combinationView.setCombinatinCallback(callback);
        handleCombinationView.setCombinatinCallback(callback);
        handleCombinationView.setOnHandleAddListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeSetting(CloseSettingEvent event) {
        throw null;
    }

    @Override
    public void onShowDialog(List<SubKeyConfig> skills, int keyId, boolean skillEdit, CustomMoveLayout layout) {
        if (skillEdit) {
            dragHelper.setSubKeyConfigs(skills, keyId, layout);
        } else {
            startSkillCircle(true);
            skillCircleView.setEditData(true, keyId, skills, layout);
        }
    }

    /**
     * Works like setMenuVisible for the collapsed-menu handle, but applies even while showHints is
     * set, because here the circle editor is what the handle stands in for.
     */
    private void setSkillCircleVisible(boolean visible) {
        skillCircleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (menuHide == null) return;
        if (visible) {
            if (menuHide.getVisibility() == View.VISIBLE) hideMenu();
            menuHide.setVisibility(View.GONE);
        } else {
            if (menuHide.getVisibility() == View.GONE) showMenu(menuPull);
            menuHide.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置整个标题教学
     */
    public void setTeachTitle(boolean isShow, String titleTeach) {
        if (!TextUtils.isEmpty(titleTeach)) {
            this.titleTeach.setName(titleTeach);
        }
        this.titleTeach.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFlagChanged(FlagConfig flagConfig) {
        if (flagConfig.getLevel()) {
            if (DisplayConfig.showHints) {
                setSkillCircleVisible(true);
            } else {
                setMenuVisible(true);
            }
        } else {
            timerCount = 0;
            if (DisplayConfig.showHints) {
                setSkillCircleVisible(false);
            } else {
                setMenuVisible(false);
            }
            if (flagConfig.isEnabled() == FlagConfig.TYPE_ONE) {
                hideLineBackground();
            }
        }
    }

    /**
     * True for every mode when keyboardType is 2, and for mode 2 when keyboardType is 1. For
     * example, keyboardType 1 with mode 5 gives false, and keyboardType 2 with mode 5 gives true.
     */
    private boolean isHandleMode(int mode) {
        return (mode == 2 && keyboardType == 1) || keyboardType == 2;
    }

    /**
     * 配置键同屏设置是否可见
     */
    public void setConfigVisible(boolean visible) {
        titleConfig.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置键盘显示|隐藏
     */
    public void setKeyboardVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            if (editType == 5 || editType == 6) {
                boolean otherNotFirst = SPController.getInstance().getBooleanValue("key_is_first_edit_gkeyboard", true);
                if (otherNotFirst) {
                    showGuide("editGuide");
                }
            } else if (editType == 7) {
                if (DisplayConfig.verbose) {
                    DisplayConfig.verbose = false;
                    guideContainer.setVisibility(View.GONE);
                    if (currentFragment != null && currentFragment.isAdded()) {
                        fragmentManager.beginTransaction().remove(currentFragment)
                                .commitAllowingStateLoss();
                    }
                } else {
                    showHandleGuide();
                }
            }
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
        }
        container.setVisibility(visibility);
    }

    private ExitListener exitListener;

    public void setExitListener(ExitListener exitListener) {
        this.exitListener = exitListener;
    }

    private Fragment currentFragment;

    /**
     * validateAndSave enforces the board limit and needs 2 to 8 selected sub-keys. In edit mode it
     * writes them back into the existing circle; otherwise it builds a new circle with an index
     * from the presenter and a radius of half its width, placed at the default position. The
     * chosen sub-keys are then removed from the board and the selection cleared, and when addKey
     * is false the editor closes at once.
     */
    private void initSkillCircleView() {
        skillCircleView = rootView.findViewById(R.id.skillcircle_create_view);
        skillCircleView.setOnSkillCircleCallback(new SkillCircleCreateView.SkillCircleCallback() {
            @Override
            public void onEdit(List<SubKeyConfig> skills) {
                presenter.layoutSubKeys(skills);
            }

            @Override
            public boolean validateAndSave(boolean addKey, boolean skillEdit, int keyId, CustomMoveLayout layout) {
                if (isKeyLimitReached()) {
                    showToast(activity.getString(R.string.dl_keyboard_max_limit_tips));
                    return false;
                }
                List<SubKeyConfig> skills = presenter.collectSelectedSubKeys();
                if (CommonUtils.isListEmpty(skills) || skills.size() < 2 || skills.size() > 8) {
                    ToastController.getInstance().show2(activity, activity.getString(R.string.dl_skillcircle_create_tips));
                    return false;
                }
                if (skillEdit) {
                    dragHelper.setSubKeyConfigs(skills, keyId, layout);
                } else {
                    SkillCircleView skillCircleView = new SkillCircleView(activity);
                    skillCircleView.bindSkill("", "", skills, presenter.allocateSkillIndex(), addKey ? 3 : 4)
                            .setRadius(skillCircleWidth / 2, true);
                    dragHelper.setViewBase(skillCircleView, keyLeft, keyTop, skillCircleWidth, skillCircleHeight, true)
                            .setVirtualKeyboardCall2(keySender)
                            .addKeyLayout();
                }
                presenter.removeSubKeys(skills);
                KeyboardEditorPresenter.selectedKeyIds.clear();
                if (!addKey) onExit(false);
                return true;
            }

            @Override
            public void setAddMode(boolean show) {
                if (show) {
                    wordKeyboard.showKeyboard(false);
                } else {
                    wordKeyboard.hideKeyboard();
                    skillCircleView.showMainLayout();
                }
            }

            @Override
            public void onExit(boolean needCacheForCancle) {
                EventBus.getDefault().post(new BoolState(false));
                DisplayConfig.showHints = false;
                setSkillCircleVisible(false);
                setMenuVisible(true);
                if (needCacheForCancle) {
                    presenter.removeAddedViews();
                }
                KeyboardEditorPresenter.selectedKeyIds.clear();
            }

            @Override
            public void onAction(int action, String optValue) {
                TrackUtil.tranceSkillCircleEdit(initialKeyboardType, keyboardInfo, action, optValue);
            }
        });

    }

    private GStreamApp gStreamApp;

    public void setGStreamApp(GStreamApp gStreamApp) {
        this.gStreamApp = gStreamApp;
    }

    /**
     * VISIBLE shows the title frame with its pull handle, and posts a Slot only while alpha mode
     * is still the default 100. Any other value hides the menu, cancels the pending hide and posts
     * Slot(102). HideTask calls this with VISIBLE after setTitleState(GONE), which collapses the
     * bar to hideTitle; clicking hideTitle calls it with GONE and then reopens the full bar.
     */
    private void setTitleVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            titleFrame.setVisibility(View.VISIBLE);
            showMenu(titlePull);
            if (getAlphaMode() == 100) {
                EventBus.getDefault().post(new Slot(DisplayConfig.useHardwareDecode ? 102 : 100));
            }
        } else {
            hideMenu();
            cancelHideTask();
            EventBus.getDefault().post(new Slot(102));
        }
        hideTitle.setVisibility(visibility);
    }

    /**
     * Mode 101 makes the whole board fully transparent, though the keys stay in place; every other
     * mode makes it opaque. The mode is kept for getAlphaMode.
     */
    public void setKeyboardAlpha(int alphaMode) {
        alphaState = alphaMode;
        if (alphaMode == 101) {
            this.dragHelper.setAlpha(0.0f);
        } else {
            this.dragHelper.setAlpha(1f);
        }
    }


    public int getAlphaMode() {
        return alphaState;
    }

    /**
     * Set from ToggleState events; while true, onTouch stops forwarding background touches to the
     * game.
     */
    private boolean moved = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isMoved(ToggleState event) {
        moved = event.isEnabled();
    }

    /**
     * 设置是否处于编辑模式
     */
    private void setEditMode(boolean editMode) {
        DisplayConfig.useHardwareDecode = editMode;
        if (DisplayConfig.autoReconnect)
            EventBus.getDefault().post(new Slot(editMode ? 102 : 101));
        else
            EventBus.getDefault().post(new Slot(editMode ? 102 : 100));
        EventBus.getDefault().post(new FlagHolder(editMode));
        titleEditView.setVisibility(editMode ? View.VISIBLE : View.GONE);
        if (!editMode) {
            menuHide.setVisibility(View.GONE);
        }
        setContentVisible(editMode);
        lineRoot.setVisibility(editMode ? View.VISIBLE : View.GONE);
        lineBg.setVisibility(editMode ? View.VISIBLE : View.GONE);
        if (editMode) {
            startTimerThread();
        } else {
            // Leaving edit mode ends with resetTimer, which sets timerStopped to true, so the loop
            // stops.
            timerStopped = false;
            resetTimer();
        }
    }

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    /**
     * Set by initKeyboardData and by both switch buttons, passed to the save dialog, and cleared
     * there.
     */
    public boolean dirty = false; //键盘是否改变

    /**
     * 加载键盘数据
     *
     * @param mode 键盘类型
     */
    public void initKeyboardData(int editType, KeyboardInfo keyboardInfo, KeysInfo keysInfo, int mode) {
        this.handleMode = mode == 2 || mode == 3;
        this.dirty = true;
        this.editType = editType;
        this.initialKeyboardType = mode;//初始模式，用于进行行为记录埋点
        this.keyboardType = mode;
        if (mode == 1 || mode == 2) {
            DisplayConfig.paused = false;
        } else {
            DisplayConfig.paused = true;
        }
        //深拷贝
        if (keysInfo != null) {
            String temp = JsonUtils.toJson(keysInfo);
            this.keysInfo = JsonUtils.fromJson(temp, KeysInfo.class);
        } else {
            this.keysInfo = new KeysInfo("", ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT);
        }
        if (keyboardInfo != null) {
            String keyboardStr = JsonUtils.toJson(keyboardInfo);
            this.keyboardInfo = JsonUtils.fromJson(keyboardStr, KeyboardInfo.class);
        } else {
            this.keyboardInfo = new KeyboardInfo("", DisplayConfig.lastError);
            this.keyboardInfo.setKeyboard_type(mode);
        }
    }

    /**
     * Passes true, so the title-hidden state and backups survive for a later restore.
     */
    public void dismiss() {
        hideKeyboard(true);
    }

    public void showToast(String msg) {
        ToastUtil.getInstance().show(msg);
    }

    public void showMessage(String msg) {
    }

    /**
     * Starts at 100, the value setTitleVisibility checks before posting its Slot.
     */
    private int alphaState = 100;

    private SeekBar transparencySeekBar;
    private int transparencyValue;

    /**
     * Maps seekbar progress to a value from 0 to 128 by multiplying by 1.28 and truncating, so
     * progress 50 gives 64. Progress 100 is set to exactly 128 to avoid any rounding at the top.
     * Only user drags post IndexHolder, and the value is persisted under "key_trans_num" only when
     * the drag ends, so a drag writes storage once.
     */
    private void initSeekBar() {
        transparencyValue = DisplayConfig.bufferSize;
        transparencySeekBar = rootView.findViewById(R.id.dl_seekbar_trans);
        transparencySeekBar.setProgress((int) ((DisplayConfig.bufferSize) / 1.28));
        transparencySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) return;
                if (progress == 100) {
                    transparencyValue = 128;
                } else {
                    transparencyValue = (int) (progress * 1.28);
                }
                DisplayConfig.bufferSize = transparencyValue;
                IndexHolder holder = new IndexHolder(transparencyValue);
                EventBus.getDefault().post(holder);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                DisplayConfig.bufferSize = transparencyValue;
                SPController.getInstance().setIntValue("key_trans_num", transparencyValue);
                TrackUtil.trackTrans("2");
            }
        });
    }

    public void showTitleBar() {
        setTitleState(View.VISIBLE);
    }

    @Override
    public void onIndexChanged(IndexHolder holder) {
        if (transparencySeekBar != null) {
            transparencySeekBar.setProgress((int) (holder.getIndex() / 1.28));
        }
    }


    /**
     * For user type 2 unless the control type is 1, every title view stays hidden and no hide
     * timer runs. For VISIBLE any pending hide is removed and a new one posted, so each call
     * restarts the 3000 ms (or 15000 ms) countdown; the handler and task are created lazily on the
     * main looper because release sets them to null. The collapsed hideTitle is always hidden
     * here, and titleHidden chooses between the normal bar and the restore bar.
     */
    private void setTitleState(int visibility) {
        if (ConstantData.DL_USER_TYPE == 2 && ConstantData.DL_CONTROL_TYPE != 1) {
            titleFrame.setVisibility(View.GONE);
            hideTitle.setVisibility(View.GONE);
            showTitle.setVisibility(View.GONE);
            restoreTitle.setVisibility(View.GONE);
            return;
        }
        if (visibility == View.VISIBLE) {
            if (handler != null && hideTask != null) {
                handler.removeCallbacks(hideTask);
            }
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            if (hideTask == null) {
                hideTask = new HideTask();
            }
            handler.postDelayed(hideTask, longDelay ? 15000 : 3000);
        } else {
            cancelHideTask();
        }
        titleFrame.setVisibility(visibility);
        hideTitle.setVisibility(View.GONE);
        if (visibility == View.VISIBLE) {
            showTitle.setVisibility(titleHidden ? View.GONE : View.VISIBLE);
            restoreTitle.setVisibility(titleHidden ? View.VISIBLE : View.GONE);
        } else {
            showTitle.setVisibility(View.GONE);
            restoreTitle.setVisibility(View.GONE);
        }
    }

    /**
     * The loop adds one to timerCount per second. It sends message 101 when the count reaches
     * exactly 2 while showHints is set, and 100 when it reaches exactly 3 otherwise, so a panel
     * reopens about three seconds after a touch zeroes the count and is not sent again until the
     * next reset. Wrapping to 4 past 2^30 keeps the count from ever passing 2 or 3 again. The
     * executor has one thread, so a second loop submitted while one runs would wait until the
     * first ends.
     */
    public void startTimerThread() {
        if (executor == null) executor = Executors.newSingleThreadExecutor();
        timerStopped = false;
        timerCount = 0;
        if (keyboardHandler == null) keyboardHandler = new KeyboardHandler();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                while (!timerStopped) {
                    timerCount++;
                    if (keyboardHandler == null) {
                        timerStopped = true;
                        return;
                    }

                    if (DisplayConfig.showHints) {
                        if (timerCount == 2) {
                            keyboardHandler.sendEmptyMessage(101);
                        }
                    } else {
                        if (timerCount == 3) {
                            keyboardHandler.sendEmptyMessage(100);
                        }
                    }
                    if (timerCount > 1 << 30) timerCount = 4;
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });


    }

    /**
     * A no-argument Handler binds to the looper of the thread that constructs this view, so
     * messages sent from the timer thread are handled on that thread.
     */
    private KeyboardHandler keyboardHandler = new KeyboardHandler();

    @Override
    public void onClick(View view) {
        // The collapsed-menu handle reopens the skill circle while showHints is set, otherwise the
        // edit menu, through the same messages the timer loop sends.
        if (view.getId() == R.id.dl_custom_game_keyboard_menu_hide) {
            if (DisplayConfig.showHints) {
                keyboardHandler.sendEmptyMessage(101);
            } else {
                keyboardHandler.sendEmptyMessage(100);
            }
        } else if (view.getId() == R.id.dl_custom_game_keyboard_save
                || view.getId() == R.id.dl_handle_keyboard_save) {
            showSaveDialog(false);
            normalKeysInfo = null;
            switchKeysInfo = null;
            TrackUtil.tranceEditKeyboardAction(keyboardInfo, "1");

        } else if (view.getId() == R.id.dl_custom_game_keyboard_menu_pull) {
            if (DisplayConfig.showHints) {
                setSkillCircleVisible(true);
            } else {
                setMenuVisible(true);
            }
        } else if (view.getId() == R.id.dl_custom_game_line_bg) {
            hideLineBackground();
        } else if (view.getId() == R.id.dl_custom_game_keyboard_mouse) {
            setEditType(1);
            hideLineBackground();
            TrackUtil.tranceEditKeyboardAction(keyboardInfo, "17");
        } else if (view.getId() == R.id.dl_custom_game_keyboard_keyboard) {
            setEditType(7);
            hideLineBackground();
            TrackUtil.tranceEditKeyboardAction(keyboardInfo, "16");
        } else if (view.getId() == R.id.dl_custom_game_keyboard_course || view.getId() == R.id.dl_handle_keyboard_course) {
            setEditType(8);
            hideLineBackground();
            showGuide("editCourse");
            TrackUtil.tranceEditKeyboardAction(keyboardInfo, "13");
        } else if (view.getId() == R.id.dl_custom_game_keyboard_rocker) {
            setEditType(2);
            hideLineBackground();
            TrackUtil.tranceEditKeyboardAction(keyboardInfo, "18");
        } else if (view.getId() == R.id.dl_custom_game_keyboard_others) {
            setEditType(3);
            hideLineBackground();
            TrackUtil.tranceEditKeyboardAction(keyboardInfo, "19");
        } else if (view.getId() == R.id.dl_handle_keyboard_handle) {
            setEditType(4);
            hideLineBackground();
            TrackUtil.tranceEditKeyboardAction(keyboardInfo, "11");
        } else if (view.getId() == R.id.dl_handle_keyboard_rocker) {
            setEditType(5);
            hideLineBackground();
            TrackUtil.tranceEditKeyboardAction(keyboardInfo, "12");
        } else if (view.getId() == R.id.dl_custom_game_keyboard_exit
                || view.getId() == R.id.dl_handle_keyboard_exit) {
            if (exitListener != null) {
                exitListener.onAction("exit");
            } else {
                setTitleState(View.VISIBLE);
                setEditType(0);
                setEditMode(false);
            }
            normalKeysInfo = null;
            switchKeysInfo = null;
            TrackUtil.tranceEditKeyboardAction(keyboardInfo, "3");
            Map<String, Object> trackValue = new HashMap<>(1);
            trackValue.put("setting_diykeyboard_result", "0");
            DLAnalysisAgent.getInstance().AnalysysTrack(activity, "setting_diykeyboard_result", trackValue);
        } else if (view.getId() == R.id.dl_virtual_title_siwtch) {
            if (keyboardListener != null)
                keyboardListener.onSwitch();
            TrackUtil.trackKeyboardTitle("21");
        } else if (view.getId() == R.id.dl_virtual_title_hide) {
            EventBus.getDefault().post(new Slot(102));
            titleHidden = true;
            setTitleState(View.VISIBLE);
            if (keyboardInfo != null) {
                backupKeyboardInfo = JsonUtils.fromJson(JsonUtils.toJson(keyboardInfo), KeyboardInfo.class);
                GSLog.info("vkvkvk 隐藏 keyboardType = " + backupKeyboardInfo.getKeyboard_type() + " , " + keyboardInfo.getKeyboard_type());
                if (keyboardInfo.getKeyboard_type() == 0 || 3 == keyboardInfo.getKeyboard_type()) {
                    backupKeysInfo = findKeysInfo(keyboardInfo.getKeyboard_type());
                    if (backupKeysInfo != null) {
                        backupKeysInfo.setWidth(Math.max(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT));
                        backupKeysInfo.setHeight(Math.min(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT));
                    }
                } else {
                    backupKeysInfo = JsonUtils.fromJson(JsonUtils.toJson(keysInfo), KeysInfo.class);
                }
                presenter.clearKeyboard(lineRoot);
            } else {
                hideKeyboard(false);
            }
        } else if (view.getId() == R.id.item_use_restore_exit) {
            hideKeyboard(false);
            presenter.unregisterEventBus();
            TrackUtil.trackKeyboardTitle("25");
        } else if (view.getId() == R.id.item_use_restore_list) {
            if (keyboardListener != null)
                keyboardListener.onSwitch();
        } else if (view.getId() == R.id.item_use_restore_restore) {
            EventBus.getDefault().post(new Slot(DisplayConfig.useHardwareDecode ? 102 : 100));
            if (backupKeyboardInfo != null && backupKeysInfo != null) {
                GSLog.info("vkvkvk 还原： " + backupKeyboardInfo.getKeyboard_type());
                presenter.clearKeyboard(lineRoot);
                initKeyboardData(7, backupKeyboardInfo, backupKeysInfo, backupKeyboardInfo.getKeyboard_type());
                reloadKeyboard();
                keyboardListener.onKeyboardChanged(backupKeyboardInfo, backupKeysInfo);
            }
            titleHidden = false;
            setTitleState(View.VISIBLE);
        } else if (view.getId() == R.id.dl_virtual_title_edit) {
            if ((keyboardType == 1 || keyboardType == 2)
                    && hasSwitchKey(initialKeyboardType)) {
                saveAndShow();
            }
            boolean otherNotFirst = SPController.getInstance().getBooleanValue("key_is_first_edit_gkeyboard", true);
            if (otherNotFirst) {
                showGuide("editGuide");
            }
            if (needsInit) {
                needsInit = false;
                presenter.clearKeyboard(lineRoot);
                KeysInfo keysInfo2 = presenter.scaleKeysInfoDefault(activity, keyboardInfo, this.keysInfo);
                if (keysInfo2 == null) return;
                keysInfo2.setOpenFrom(openFrom);
                presenter.loadCustomKeyboard(keysInfo2);
                if (keyboardListener != null) {
                    keyboardListener.onKeyboardChanged(keyboardInfo, keysInfo2);
                }
            }
            if (keyboardListener != null) {
                keyboardListener.onEdit();
            }
            setTitleState(View.GONE);
            setEditMode(true);
            TrackUtil.trackKeyboardTitle("22");
        } else if (view.getId() == R.id.dl_virtual_title_config_keyboard) {
            if (keySender != null)
                keySender.onConfigKeyboard();
            TrackUtil.trackKeyboardTitle("23");
        } else if (view.getId() == R.id.dl_virtual_title_word_keyboard) {
            EventBus.getDefault().post(new TextPair("softKeyboard", "3"));
        } else if (view.getId() == R.id.dl_custom_game_mouse_left) {
            setEditType(0);
            addTextKey(activity.getString(R.string.dl_keylabel_leftkey), 2);
        } else if (view.getId() == R.id.dl_custom_game_mouse_right) {
            setEditType(0);
            addTextKey(activity.getString(R.string.dl_keylabel_rightkey), 2);
        } else if (view.getId() == R.id.dl_custom_game_mouse_middle) {
            setEditType(0);
            addTextKey(activity.getString(R.string.dl_keylabel_middlekey), 2);
        } else if (view.getId() == R.id.dl_custom_game_scroller_up) {
            setEditType(0);
            addTextKey(activity.getString(R.string.dl_keylabel_scroll_up_show), 3);
        } else if (view.getId() == R.id.dl_custom_game_scroller_down) {
            setEditType(0);
            addTextKey(activity.getString(R.string.dl_keylabel_scroll_down_show), 3);
        } else if (view.getId() == R.id.dl_custom_game_rocker_drag_arrow) {
            setEditType(0);
            addRockerKey(102, CRockerView.DirectionMode.DIRECTION_8, CRockerView.ShakerDirectionMode.SHAKER_DIRECTION_ARROW_MODE);
        } else if (view.getId() == R.id.dl_custom_game_rocker_drag_wasd) {
            setEditType(0);
            addRockerKey(101, CRockerView.DirectionMode.DIRECTION_8, CRockerView.ShakerDirectionMode.SHAKER_DIRECTION_KEY_MODE);
        } else if (view.getId() == R.id.dl_custom_game_rocker_key_arrow) {
            setEditType(0);
            addRockerKey(104, CRockerView.DirectionMode.DIRECTION_8, CRockerView.ShakerDirectionMode.SHAKER_DIRECTION_ARROW_MODE);
        } else if (view.getId() == R.id.dl_custom_game_rocker_key_wasd) {
            setEditType(0);
            addRockerKey(103, CRockerView.DirectionMode.DIRECTION_8, CRockerView.ShakerDirectionMode.SHAKER_DIRECTION_KEY_MODE);
        } else if (view.getId() == R.id.dl_custom_game_other_vline) {
            addLine(1);
        } else if (view.getId() == R.id.dl_custom_game_other_hline) {
            addLine(0);
        } else if (view.getId() == R.id.dl_custom_game_combo) {
            addComboKey(null);
        } else if (view.getId() == R.id.dl_custom_game_other_fire) {
            addTextKey(activity.getString(R.string.dl_keylabel_keyboard_fire), 4);
        } else if (view.getId() == R.id.dl_custom_game_other_switch) { //切换键盘,选择点击，查看是否存在切换键，
            if (keyboardType != -1 && hasSwitchKey(keyboardType)) {
                ToastController.getInstance().show2(activity, "暂时仅支持关联一个键盘~");
            } else {
                addSwitchKeyboard();
            }
        } else if (view.getId() == R.id.dl_custom_game_other_combination) {
            startCombination("", -1, 1, 1);
        } else if (view.getId() == R.id.dl_custom_game_keyboard_title_hide) {
            setTitleVisibility(View.GONE);
            setTitleState(View.VISIBLE);
        } else if (view.getId() == R.id.dl_custom_game_other_skill_circle) {
            startSkillCircle(false);
        } else if (view.getId() == R.id.dl_virtual_title_game_teach) {
            EventBus.getDefault().post(new EmptyState());
        } else if (view.getId() == R.id.dl_custom_game_switch) {
            //切换的时候存储可编辑数据，显示手柄基础数据
            setEditType(0);
            this.keyboardType = 3;
            normalKeysInfo = findKeysInfo(0);
            handleMode = true;
            setContentVisible(true);
            this.dirty = true;
            presenter.clearKeyboard(lineRoot);
            if (switchKeysInfo == null) {
                switchKeysInfo = presenter.scaleKeysInfoDefault(activity,
                        VKeyboardHelper.getInstance().getDefOfficalHandKeyboardInfo(),
                        VKeyboardHelper.getInstance().getDefOfficalHandKeysInfo());
            }
            presenter.loadCustomKeyboard(switchKeysInfo);
            if (keyboardListener != null) {
                if (this.keyboardInfo.getKeyboard_type() == 3) {
                    keyboardListener.onKeyboardChanged(this.keyboardInfo, switchKeysInfo);
                } else {
                    KeyboardInfo temKeyboard = new KeyboardInfo("", DisplayConfig.lastError);
                    temKeyboard.setKeyboard_type(3);
                    keyboardListener.onKeyboardChanged(temKeyboard, switchKeysInfo);
                }
            }
            TrackUtil.tranceEditKeyboardAction(keyboardInfo, "14");
        } else if (view.getId() == R.id.dl_handle_keyboard_switch) {
            setEditType(0);
            this.keyboardType = 0;
            switchKeysInfo = findKeysInfo(3);
            handleMode = false;
            setContentVisible(true);
            this.dirty = true;
            presenter.clearKeyboard(lineRoot);
            if (normalKeysInfo != null) {
                presenter.loadCustomKeyboard(normalKeysInfo);
            }
            if (keyboardListener != null) {
                if (this.keyboardInfo.getKeyboard_type() == 0) {
                    if (normalKeysInfo == null) {
                        normalKeysInfo = new KeysInfo("", ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT);
                        normalKeysInfo.setKeyboard_type(0);
                    }
                    keyboardListener.onKeyboardChanged(this.keyboardInfo, normalKeysInfo);
                } else {
                    KeyboardInfo temKeyboard = new KeyboardInfo("", DisplayConfig.lastError);
                    temKeyboard.setKeyboard_type(0);
                    keyboardListener.onKeyboardChanged(temKeyboard, normalKeysInfo);
                }
            }
            TrackUtil.tranceEditKeyboardAction(keyboardInfo, "20");
        } else if (view.getId() == R.id.dl_handle_keyboard_combination) {
            setEditType(0);
            startCombination("", -1, 1, 5);
            TrackUtil.tranceEditKeyboardAction(keyboardInfo, "15");
        } else if (view.getId() == R.id.llt_ls_combination) {
            setEditType(0);
            addRocker(105);
        } else if (view.getId() == R.id.llt_ls) {
            setEditType(0);
            addRocker(107);
        } else if (view.getId() == R.id.llt_rs) {
            setEditType(0);
            addRocker(106);
        }
    }

    private KeyboardListener keyboardListener;

    /**
     * Runs on the looper it was created on; 100 reopens the edit menu and 101 reopens the skill
     * circle.
     */
    class KeyboardHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                setMenuVisible(true);
            } else if (msg.what == 101) {
                setSkillCircleVisible(true);
            }
        }
    }

    private boolean combinationMode = false;

    /**
     * Attached to the keyboard background. In edit mode a touch zeroes the timer count, closes the
     * add panel and hides the menu and any open circle, and returns false so the touch is not
     * consumed. In use mode it forwards the event to the game unless a key is being moved, and
     * always consumes it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (DisplayConfig.useHardwareDecode) {
            timerCount = 0;
            setEditType(0);
            setMenuVisible(false);
            if (DisplayConfig.showHints) {
                setSkillCircleVisible(false);
            }
            return false;
        } else {
            if (!moved) {
                EventBus.getDefault().post(new GameHandleTouchEvent(event));
            }
            return true;
        }
    }

    /**
     * Fires after the setTitleState delay: it clears longDelay so later hides use 3000 ms, then
     * collapses the title bar to its small handle.
     */
    class HideTask implements Runnable {
        @Override
        public void run() {
            longDelay = false;
            setTitleState(View.GONE);
            setTitleVisibility(View.VISIBLE);
        }
    }

    /**
     * Showing picks exactly one of the handle and mouse-keyboard menus according to handleMode;
     * hiding hides both.
     */
    private void setContentVisible(boolean visible) {
        titleEditShow.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            if (handleMode) {
                handleContent.setVisibility(View.VISIBLE);
                editContent.setVisibility(View.GONE);
            } else {
                handleContent.setVisibility(View.GONE);
                editContent.setVisibility(View.VISIBLE);
            }
        } else {
            handleContent.setVisibility(View.GONE);
            editContent.setVisibility(View.GONE);
        }
    }

    /**
     * Rocker 105 is built directly as a CLeftRockerView, resized after it is added, and its four
     * direction views each get keySender. Rockers 106, 107 and 108 use the rocker layout with this
     * view as angle listener. Every other value, such as the 101 to 104 drag and key rockers, uses
     * the given direction modes instead.
     */
    private void addRockerKey(int method, CRockerView.DirectionMode directionMode, CRockerView.ShakerDirectionMode shakerDirectionMode) {
        if (isKeyLimitReached()) {
            showToast(activity.getString(R.string.dl_keyboard_max_limit_tips));
            return;
        }
        KeyConfig config = new KeyConfig();
        config.setRockerType(method);
        if (method == 105) {
            CLeftRockerView rocker = new CLeftRockerView(activity);
            GSLog.info("vkvkvk left rocker : " + rockerWidth + " , " + rockerHeight);
            dragHelper.setViewBase(rocker, keyLeft, keyTop, rockerWidth, rockerHeight, true)
                    .setRockerConfig(config, false, null, null, null)
                    .setOnAngleChangeListener2(this)
                    .addKeyLayout();
            rocker.resizeViews(rockerWidth, rockerHeight);
            rocker.getUpView().setVirtualKeyboardCall(keySender);
            rocker.getLeftView().setVirtualKeyboardCall(keySender);
            rocker.getRightView().setVirtualKeyboardCall(keySender);
            rocker.getDownView().setVirtualKeyboardCall(keySender);
        } else if (method == 107 || method == 106 || method == 108) {
            GSLog.info("vkvkvk handle rocker : " + rockerWidth + " , " + rockerHeight);
            dragHelper.addRocker(R.layout.dl_custom_game_rocker, keyLeft, keyTop, rockerWidth, rockerHeight)
                    .setRockerConfig(config, false, null, null, null)
                    .setOnAngleChangeListener2(this)
                    .addKeyLayout();
        } else {
            dragHelper.addRocker(R.layout.dl_custom_game_rocker, keyLeft, keyTop, rockerWidth, rockerHeight)
                    .setRockerConfig(config, false, null, null, null)
                    .setRockerDirectionMode(directionMode, shakerDirectionMode, this)
                    .addKeyLayout();
        }
    }

    private VirtualLineManager lineManager;

    /**
     * Small-screen resizes are ignored; other resizes reach the line manager only once initSizes
     * has created it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetContentSize(ResetFrameSizeEvent event) {
        if (event.isSmallScreen()) return;
        if (lineManager != null)
            lineManager.setSize(event.getWidth(), event.getHeight());
    }

    /**
     * 显示编辑引导或教程
     */
    private void showGuide(String guideType) {
        if (DisplayConfig.guideDisabled) return;
        guideContainer.setVisibility(View.VISIBLE);
        if (keyboardType != 3 && keyboardType != 2) {
            KeyboardEditIntroduceFragment fragment = KeyboardEditIntroduceFragment.newInstance(guideType, handleMode);
            currentFragment = fragment;
            fragment.setListener(guideListener);
        } else {
            HandEditCourseFragment fragment = HandEditCourseFragment.newInstance(guideType);
            currentFragment = fragment;
            fragment.setListener(guideListener);
        }
        fragmentManager.beginTransaction().replace(R.id.dl_virtual_edit_gudie, currentFragment).commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setEditState(VkeyboardEditState state) {
        setEditType(state.getState());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showNormalKeySetting(NKeySettingBean state) {
        if (editListener == null) {
            editListener = new BaseKeySettingDialog.OnEditListener() {
                @Override
                public void onEdit(@Nullable String value, int keyOrder, int keyId) {
                    startCombination(value, keyOrder, 2, keyId);
                }

                @Override
                public void onSubKeysChanged(@Nullable List<? extends SubKeyConfig> subKeys, int relatedId, boolean editMode, CustomMoveLayout dragView) {
                    //转轮修改
                    if (editMode) {
                        dragHelper.setSubKeyConfigs((List) subKeys, relatedId, dragView);
                    } else {
                        startSkillCircle(true);
                        skillCircleView.setEditData(true, relatedId, (List) subKeys, dragView);
                    }
                }
            };
        }
        if (state.getKeyStyle() == 3) {
            SkillEditDialog dialog = new SkillEditDialog();
            dialog.setContext(activity);
            dialog.setOnEditListener(editListener);
            fragmentManager.beginTransaction().replace(R.id.flt_key_setting, dialog).commitAllowingStateLoss();
            dialog.bindData(state, keyboardInfo, gStreamApp != null ? gStreamApp.getGameAccountInfo() : null);
        } else {
            keySettingDialog = new KeySettingDialog();
            keySettingDialog.setContext(activity);
            keySettingDialog.setOnEditListener(editListener);
            fragmentManager.beginTransaction().replace(R.id.flt_key_setting, keySettingDialog).commitAllowingStateLoss();
            keySettingDialog.bindData(state, keyboardInfo, gStreamApp != null ? gStreamApp.getGameAccountInfo() : null);
        }
    }

    private SpecialKeySettingDialog skillKeySettingDialog;
    private BaseKeySettingDialog.OnEditListener editListener;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSkillKeySetting(KeySettingBean state) {
        if (skillKeySettingDialog == null) {
            skillKeySettingDialog = new SpecialKeySettingDialog();
            skillKeySettingDialog.setContext(activity);
        }
        fragmentManager.beginTransaction().replace(R.id.flt_key_setting, skillKeySettingDialog).commitAllowingStateLoss();
        skillKeySettingDialog.bindData(state, keyboardInfo);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSwitchKeySetting(SwitchKeySettingBean state) {
        //提醒手柄模式暂不支持编辑
        if (!state.isSwitchKeyboardEdit() && isHandleMode(state.getMethod())) {
            ToastController.getInstance().show2(activity, "暂不支持官方键盘进行键盘切换的编辑");
            if (state.getCustomMoveLayout() != null && state.getCustomMoveLayout().getChildAt(0) != null && state.getCustomMoveLayout().getChildAt(0) instanceof CustomKeyViewNew) {
                ((CustomKeyViewNew) (state.getCustomMoveLayout().getChildAt(0))).setSelected(false);
            }
        } else {
            SwitchKeySettingFragment dialog = new SwitchKeySettingFragment();
            dialog.setContext(activity);
            fragmentManager.beginTransaction().replace(R.id.flt_key_setting, dialog).commitAllowingStateLoss();
            dialog.initData(state, getKeyboardInfo());
        }
    }

    /**
     * 添加组合键按键
     */
    private void addComboKeyView(String value, int keyOrder) {
        if (isKeyLimitReached()) {
            showToast(activity.getString(R.string.dl_keyboard_max_limit_tips));
            return;
        }
        GSLog.info("vkvkvk combinationKeys = " + value);
        int style = keyOrder == 5 ? 4 : 2;
        KeyConfig config = new KeyConfig();
        config.setKeyShape(2);
        config.setKeyStyle(style);
        config.setKeyGroupName(value);
        config.setComboIndex(1);
        config.setKeyMode(keyOrder);
        dragHelper.addRocker(R.layout.dl_custom_textview, keyLeft, keyTop, keyWidth, keyHeight)
                .setVirtualKeyboardCall2(keySender)
                .setKeyConfig2(config)
                .addKeyLayout();
    }

    /**
     * 设置编场景
     *
     * @param type 0：重置，1：鼠标，2：摇杆，3：其它，4：手柄按键，5：手柄摇杆，7：文字键盘，8：教程
     */
    private void setEditType(int type) {
        this.editMode = type;
        if (type == 7) {
            wordKeyboard.showKeyboard(false);
        } else {
            if (!combinationMode) {
                wordKeyboard.hideKeyboard();
                skillCircleView.showMainLayout();
            }
        }
        mouseLayout.setVisibility(editMode == 1 ? View.VISIBLE : View.GONE);
        rockerLayout.setVisibility(editMode == 2 ? View.VISIBLE : View.GONE);
        otherLayout.setVisibility(editMode == 3 ? View.VISIBLE : View.GONE);
        //手柄添加
        handleRockerLayout.setVisibility(editMode == 5 ? View.VISIBLE : View.GONE);
        handleKeyAdd.setVisibility(editMode == 4 ? View.VISIBLE : View.GONE);
    }

    /**
     * 开始进行组合键编辑
     */
    private void startCombination(String value, int keyOrder, int combinationMode, int keyId) {
        this.combinationMode = true;
        combinationView.setKeyboardType(keyboardType);
        if (keyId == 5) {
            handleCombinationView.show(value, keyOrder, combinationMode);
        } else {
            wordKeyboard.showKeyboardWithMode(false, true);
            combinationView.show(value, keyOrder, combinationMode);
        }
        otherLayout.setVisibility(View.GONE);
        setContentVisible(false);
        menuHide.setVisibility(View.GONE);
        titleFrame.setVisibility(View.GONE);
        if (SPController.getInstance().getBooleanValue("key_combination_guide", true) && keyId != 5) {
            showComboGuide();
        }
    }

    /**
     * 转轮编辑，转轮添加
     */
    private void startSkillCircle(boolean editMode) {
        DisplayConfig.showHints = true;
        EventBus.getDefault().post(new BoolState(true, editMode));
        skillCircleView.setVisibility(View.VISIBLE);
        otherLayout.setVisibility(View.GONE);
        setContentVisible(false);
        menuHide.setVisibility(View.GONE);
        titleFrame.setVisibility(View.GONE);
        if (SPController.getInstance().getBooleanValue("key_skill_circle_guide", true)) {
            showSkillGuide();
        }
    }


    /**
     * 添加组合键按键
     */
    private void addComboKey(List<ComboKey> combos) {
        if (isKeyLimitReached()) {
            showToast(activity.getString(R.string.dl_keyboard_max_limit_tips));
            return;
        }
        otherLayout.setVisibility(View.GONE);
        if (combos == null) {
            combos = new ArrayList<>();
            combos.add(new ComboKey("A", 100L, 50000L));
            combos.add(new ComboKey("B", 100L, 50000L));
            combos.add(new ComboKey("滚轮下", 500L, 0L));
        }
        int comboIndex = presenter.allocateComboIndex();
        GSLog.info("vkvkvk combo index = " + comboIndex);
        KeyConfig config = new KeyConfig();
        config.setKeyName(activity.getString(R.string.dl_keylabel_keyboard_combo));
        config.setKeyShape(2);
        config.setKeyStyle(5);//组合键
        config.setComboKey(combos);
        config.setComboIndex(comboIndex);
        config.setKeyMode(0);
        dragHelper.addRocker(R.layout.dl_custom_textview, keyLeft, keyTop, keyWidth, keyHeight)
                .setVirtualKeyboardCall2(keySender)
                .setKeyConfig2(config)
                .addKeyLayout();
    }


    public int getMode() {
        return keyboardType;
    }

    public KeyboardInfo getKeyboardInfo() {
        return keyboardInfo;
    }

    /**
     * Collects the current board and lines through the presenter, typed as given, rather than
     * returning the stored keysInfo.
     */
    public KeysInfo findKeysInfo(int keyboardType) {
        return presenter.getKeysInfo(lineConfigs, lineRoot, keyboardType);
    }

    private KeyboardEditorPresenter presenter;
    private boolean titleHidden;
    /**
     * Mode given to initKeyboardData; the switch buttons leave it unchanged, so tracking and the
     * edit button's switch-key check keep the keyboard as it was opened.
     */
    private int initialKeyboardType;
    /**
     * Copies taken when the title is hidden and used by the restore button; hideKeyboard(false)
     * clears them.
     */
    private KeyboardInfo backupKeyboardInfo;
    private KeysInfo backupKeysInfo;

    /**
     * Looks up every view from the inflated layout and makes this view the click listener for all
     * buttons and the touch listener for the keyboard background. The helper views are set up last
     * because setEditType and the callbacks need wordKeyboard, the combination views and
     * skillCircleView.
     */
    private void bindViews() {
        dragHelper = rootView.findViewById(R.id.dl_custom_game_keyboard);
        lineRoot = rootView.findViewById(R.id.dl_custom_game_line_rootview);
        lineBg = rootView.findViewById(R.id.dl_custom_game_line_bg);
        keyboardBg = rootView.findViewById(R.id.dl_custom_game_keyboard_bg);
        titleEditView = rootView.findViewById(R.id.dl_custom_game_keyboard_title_edit);
        titleEditShow = rootView.findViewById(R.id.dl_custom_game_keyboard_title_edit_show);
        editContent = rootView.findViewById(R.id.llt_edit_content);
        handleContent = rootView.findViewById(R.id.llt_content_handle);
        menuHide = rootView.findViewById(R.id.dl_custom_game_keyboard_menu_hide);
        menuPull = rootView.findViewById(R.id.dl_custom_game_keyboard_menu_pull);
        mouseLayout = rootView.findViewById(R.id.dl_custom_game_keyboard_mouselayout);
        rockerLayout = rootView.findViewById(R.id.dl_custom_game_keyboard_rockerlayout);
        otherLayout = rootView.findViewById(R.id.dl_custom_game_keyboard_otherlayout);

        handleRockerLayout = rootView.findViewById(R.id.llt_handle_rocker);
        handleKeyAdd = rootView.findViewById(R.id.rlt_handle_key);

        titleFrame = rootView.findViewById(R.id.dl_custom_game_keyboard_title);
        restoreTitle = rootView.findViewById(R.id.dl_custom_game_keyboard_title_restore);
        showTitle = rootView.findViewById(R.id.dl_custom_game_keyboard_title_show);
        hideTitle = rootView.findViewById(R.id.dl_custom_game_keyboard_title_hide);
        titlePull = rootView.findViewById(R.id.dl_custom_game_keyboard_title_pull);
        guideContainer = rootView.findViewById(R.id.dl_virtual_edit_gudie);

        titleMouse = rootView.findViewById(R.id.dl_custom_game_keyboard_mouse);
        titleOthers = rootView.findViewById(R.id.dl_custom_game_keyboard_others);
        titleConfig = rootView.findViewById(R.id.dl_virtual_title_config_keyboard);
        titleEdit = rootView.findViewById(R.id.dl_virtual_title_edit);
        titleTeach = rootView.findViewById(R.id.dl_virtual_title_game_teach);
        handleKeyAdd.setOnHandleAddListener(this);

        lineRoot.setVisibility(View.GONE);
        dragHelper.setShowDialogListener(this);
        keyboardBg.setOnTouchListener(this);
        lineBg.setOnClickListener(this);
        menuHide.setOnClickListener(this);
        hideTitle.setOnClickListener(this);
        titleMouse.setOnClickListener(this);
        titleOthers.setOnClickListener(this);
        titleConfig.setOnClickListener(this);
        titleEdit.setOnClickListener(this);
        titleTeach.setOnClickListener(this);

        rootView.findViewById(R.id.dl_virtual_title_word_keyboard).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_keyboard_save).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_keyboard_keyboard).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_keyboard_rocker).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_keyboard_exit).setOnClickListener(this);
        rootView.findViewById(R.id.dl_virtual_title_siwtch).setOnClickListener(this);
        rootView.findViewById(R.id.dl_virtual_title_hide).setOnClickListener(this);
        rootView.findViewById(R.id.item_use_restore_exit).setOnClickListener(this);
        rootView.findViewById(R.id.item_use_restore_list).setOnClickListener(this);
        rootView.findViewById(R.id.item_use_restore_restore).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_mouse_left).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_mouse_right).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_mouse_middle).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_scroller_down).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_scroller_up).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_rocker_drag_wasd).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_rocker_drag_arrow).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_rocker_key_arrow).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_rocker_key_wasd).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_keyboard_course).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_other_vline).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_other_hline).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_combo).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_other_fire).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_other_switch).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_other_combination).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_other_skill_circle).setOnClickListener(this);
        rootView.findViewById(R.id.dl_custom_game_switch).setOnClickListener(this);
        rootView.findViewById(R.id.dl_handle_keyboard_exit).setOnClickListener(this);
        rootView.findViewById(R.id.dl_handle_keyboard_handle).setOnClickListener(this);
        rootView.findViewById(R.id.dl_handle_keyboard_rocker).setOnClickListener(this);
        rootView.findViewById(R.id.dl_handle_keyboard_course).setOnClickListener(this);
        rootView.findViewById(R.id.dl_handle_keyboard_switch).setOnClickListener(this);
        rootView.findViewById(R.id.dl_handle_keyboard_combination).setOnClickListener(this);
        rootView.findViewById(R.id.dl_handle_keyboard_save).setOnClickListener(this);
        rootView.findViewById(R.id.llt_ls_combination).setOnClickListener(this);
        rootView.findViewById(R.id.llt_ls).setOnClickListener(this);
        rootView.findViewById(R.id.llt_rs).setOnClickListener(this);
        SPController.getInstance().getBooleanValue("key_is_netboom", false);
        initSeekBar();
        initWordKeyboard();
        initCombinationView();
        initSkillCircleView();
    }

    /**
     * onSwitch comes from the title switch and restore-list buttons, onKeyboardChanged follows
     * each reload, onClose comes from hideKeyboard, and onEdit fires on entering edit mode.
     */
    public interface KeyboardListener {
        void onSwitch();

        void onKeyboardChanged(KeyboardInfo keyboardInfo, KeysInfo keysInfo);

        void onClose();

        void onEdit();
    }

    /**
     * Receives "exit" from the exit buttons, and "save" or "upload" after the save dialog's delay.
     */
    public interface ExitListener {
        void onAction(String action);
    }

}
