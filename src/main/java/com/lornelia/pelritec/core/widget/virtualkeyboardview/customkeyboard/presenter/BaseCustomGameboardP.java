/*
 * Turns a saved keyboard layout (JSON key and line lists plus the size it was designed for) into
 * draggable key, skill, rocker and line views scaled to the current content area, and turns the
 * on-screen views back into a saved layout. initScreenSize(KeysInfo) must run before any
 * getZoomedSize call, because it sets the shared scale ratio and the centring offsets that every
 * placement uses. loadCustomKeyboard and transformKeyboard both set that state, and
 * transformKeyboard resets it to identity when it finishes. Skill and combo index lists are kept
 * in step with the views through the drag helper's remove callback, and selection state arrives
 * through EventBus events while the presenter is registered.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.lornelia.base.db.SPController;
import com.lornelia.base.util.GsonHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.constant.Constant;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.utils.SelectorUtil;
import com.lornelia.pelritec.core.utils.Tool;
import com.lornelia.pelritec.core.utils.executor.RockerImageKeyRes;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.LineConfig;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.SubKeyConfig;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.SwitchKeyboard;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.BaseCustomGameboard;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.base.Constract;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util.CustomDragViewHelper;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util.CustomMoveLayout;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyViewNew;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.SkillCircleView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.EditShowTitleEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.KeyTransEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.SelectKeysEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.CLeftRockerView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.CRockerView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.LineView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.LineViewHelper;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.VirtualKeyboardCall;
import com.google.gson.reflect.TypeToken;
import com.lornelia.pelritec.core.utils.GsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * 自定义键盘操作
 */
public class BaseCustomGameboardP {

    /**
     * Passed to every key, rocker and skill view as it is built, so it must be set through
     * setVirtualKeyboardCall before loadCustomKeyboard or addKeyView runs; views built earlier
     * keep the value they received.
     */
    public VirtualKeyboardCall mCall;//虚拟键盘事件回调
    public final CustomDragViewHelper mCustomDragViewHelper;//拖拽视图
    /**
     * Directory for cached rocker images, filled lazily from SelectorUtil.getFilesPath the first
     * time showOfficialKeyImage runs and then reused by loadRockerImgToNet when it saves
     * downloaded images.
     */
    public String cacheDir;

    public int mScreenWidth;//屏幕内容区域宽
    public int mScreenHeight;//屏幕内容区域高
    /**
     * Stays 0 until initScreenSize(KeysInfo) runs, and getZoomedSize throws while it is 0 or
     * negative, so it doubles as the "scale is initialised" flag.
     */
    public float mScreenRatio;//拉伸比例
    /**
     * Half of the unused width after scaling, added to left positions so a layout narrower than
     * the screen is centred; reset to 0 at the end of transformKeyboard.
     */
    public float mWidthIncrement;//宽的增量
    public float mHeightIncrement;//高的增量

    public final LineViewHelper mLineViewHelper;//线控制
    public CRockerView.OnAngleChangeListener mOnAngleChangeListener;//角度变化回调
    public CRockerView.OnShakeListener mOnShakeListener;//摇动回调
    public final Activity mActivity;
    /**
     * Numbers already used by skill keys and combo keys, created lazily on first use;
     * getNewSkillIndex and getComboIndex hand out the smallest unused number, and the drag
     * helper's remove callback frees numbers again.
     */
    public List mSkillIndexList, mComboIndexList;
    /**
     * Holds the identify values returned by the drag helper for keys created by addKeyView, so
     * removeSplitEditKeys can delete exactly those keys later.
     */
    public final List mEditSkillSplitKeys = new ArrayList();//技能键拆分后，编辑的keys。
    public final Constract.IBaseCustomGameboard IBaseCustomGameboard;//总的view钩子
    /**
     * Static, so it is shared by every presenter instance; writes in selectedKeys are guarded by
     * locking on the set itself.
     */
    public static final HashSet mSelectedKeysIdentify = new HashSet();

    /**
     * The constructor ends by calling init, so the remove callback is installed before any view
     * can be built or removed.
     */
    public BaseCustomGameboardP(Activity activity, Constract.IBaseCustomGameboard iBaseCustomGameboard, CustomDragViewHelper customDragViewHelper, LineViewHelper lineViewHelper) {
        mActivity = activity;
        IBaseCustomGameboard = iBaseCustomGameboard;
        mCustomDragViewHelper = customDragViewHelper;
        mLineViewHelper = lineViewHelper;
        init();
    }

    public void setVirtualKeyboardCall(VirtualKeyboardCall call) {
        this.mCall = call;
    }

    /**
     * Installs the drag helper's remove callback, which frees the skill or combo number of a
     * removed view so that the next getNewSkillIndex or getComboIndex call can hand that number
     * out again.
     */
    public final void init() {
        mCustomDragViewHelper.setOnDragViewHelperCall(new CustomDragViewHelper.OnDragViewHelperCall() {
            @Override
            public void onRemove(View view) {
                // Only CustomMoveLayout wrappers are examined, and only their first child decides
                // which list is updated; any other view is ignored.
                if (view instanceof CustomMoveLayout) {
                    CustomMoveLayout layout = (CustomMoveLayout) view;
                    View childAt = layout.getChildAt(0);
                    // Only the first entry equal to the view's skill index is removed, then the
                    // callback returns, so a duplicated number in the list loses one copy per
                    // removed view.
                    if (childAt instanceof SkillCircleView && !CommonUtils.isListEmpty(mSkillIndexList)) {
                        for (int i = 0; i < mSkillIndexList.size(); i++) {
                            if (((Integer) mSkillIndexList.get(i)).intValue() == ((SkillCircleView) childAt).getSkillIndex()) {
                                mSkillIndexList.remove(i);
                                return;
                            }
                        }
                    } else if (childAt instanceof CustomKeyViewNew) {
                        CustomKeyViewNew key = (CustomKeyViewNew) childAt;
                        // Only key style 5 has a combo index, so removing a key of any other style
                        // leaves mComboIndexList untouched.
                        if (key.getKeyStyle() == 5 && !CommonUtils.isListEmpty(mComboIndexList)) {
                            for (int i = 0; i < mComboIndexList.size(); i++) {
                                if (((Integer) mComboIndexList.get(i)).intValue() == key.getComboIndex()) {
                                    mComboIndexList.remove(i);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 设置摇杆监听器
     *
     * @param shakeListener
     * @param angleChangeListener
     * @param coordinateListener
     */
    public void setListener(CRockerView.OnShakeListener shakeListener, CRockerView.OnAngleChangeListener angleChangeListener, CRockerView.OnCoordinateListener coordinateListener) {
        // Only the shake and angle listeners are stored; setOnShakeListenerMethod later hands them
        // to the drag helper, so call this before loading a keyboard or rockers get null
        // listeners.
        mOnShakeListener = shakeListener;
        mOnAngleChangeListener = angleChangeListener;
    }

    /**
     * 透明度改变事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setKeyTransparency(final KeyTransEvent event) {
        // EventBus calls this on the main thread, and the call is passed straight to the view
        // hook; events arrive only between onCreate and onDestroy.
        IBaseCustomGameboard.setKeyTransparency(event);
    }

    /**
     * 虚拟键盘编辑时是否显示键盘文字
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setEditShowTitle(final EditShowTitleEvent event) {
        IBaseCustomGameboard.setEditShowTitle(event);
    }

    /**
     * key选中事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectedKeys(final SelectKeysEvent event) {
        GSLog.info("vkvkvk selectedKeys : " + event.getIdentity() + " , " + event.isSelected());
        // The set is static and shared, so the add or remove is done while holding the set's lock;
        // selecting an identity twice keeps one entry, and removing an unknown identity does
        // nothing.
        synchronized (mSelectedKeysIdentify) {
            if (event.isSelected()) {
                mSelectedKeysIdentify.add(event.getIdentity());
            } else {
                mSelectedKeysIdentify.remove(event.getIdentity());
            }
        }
    }

    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 加载自定标键盘
     *
     * @param keysInfo keyInfo
     */
    public void loadCustomKeyboard(KeysInfo keysInfo) {
        // A null layout or an empty key list builds nothing, and an empty key list also skips the
        // line list, because the method returns before reading line_info.
        if (keysInfo == null) {
            return;
        }
        GSLog.info("vkvkvk loadCustomKeyboard : " + keysInfo.getWidth() + " , " + keysInfo.getHeight());
        // Must come before any getZoomedSize call below, because it sets mScreenRatio and the two
        // increments from the layout's saved width and height.
        initScreenSize(keysInfo);
        ArrayList<KeyConfig> listKeys = null;
        if (!TextUtils.isEmpty(keysInfo.getKey_info())) {
            listKeys = GsonHelper.getGson().fromJson(keysInfo.getKey_info(), new TypeToken<ArrayList<KeyConfig>>() {
            }.getType());
        }
        if (listKeys == null || listKeys.size() == 0) {
            return;
        }
        final int keyboardType = keysInfo.getKeyboard_type();
        KeyConfig switchKey = null;
        // The stored switch key is only added when the keyboard was opened from "7" and the stored
        // key's main id differs from this keyboard's id; in every other case switchKey ends up
        // null, which the style 6 branch below relies on.
        if (keysInfo.getOpenFrom().equals("7") &&
                (switchKey = Tool.getObject(mActivity, "dl_key_board_switch", KeyConfig.class)) != null
                && keysInfo.getKey_id() != switchKey.getKeyMainId()//当前切换键的键盘不包括自己
        ) {
            //设置关联关系
            switchKey.setKeyForeignId(keysInfo.getKey_id());
            Tool.setObject(mActivity, "dl_key_board_switch", switchKey);
            // The stored switch key is updated to point at this keyboard, saved back under the
            // same name, and then placed like any other key from the list.
            listKeys.add(switchKey);
        } else {
            switchKey = null;
        }
        for (int i = 0; i < listKeys.size(); i++) {
            final KeyConfig keyConfig = listKeys.get(i);
            keyConfig.toString();
            // An image key with no icon alias gets "official" as its alias before any view is
            // built from it.
            if (TextUtils.isEmpty(keyConfig.getKeyAliasIcon()) && keyConfig.isImageKey()) {
                keyConfig.setKeyAliasIcon("official");
            }
            // On keyboards other than 2 and 3, a shape 2 key with unequal sides is made square
            // from the shorter side, and its left or top moves by half the difference.
            if (keyConfig.getKeyShape() == 2 && keyConfig.getKeyWidth() != keyConfig.getKeyHeight() && keyboardType != 2 && keyboardType != 3) {
                // Example: width 120 and height 80 makes the left grow by (120 - 80) / 2 = 20 and
                // the key becomes 80 by 80, centred where the wide key was.
                if (keyConfig.getKeyHeight() < keyConfig.getKeyWidth()) {
                    keyConfig.setKeyLeft(keyConfig.getKeyLeft() + (keyConfig.getKeyWidth() - keyConfig.getKeyHeight()) / 2);
                } else {
                    keyConfig.setKeyTop(keyConfig.getKeyTop() + (keyConfig.getKeyHeight() - keyConfig.getKeyWidth()) / 2);
                }
                int size = Math.min(keyConfig.getKeyWidth(), keyConfig.getKeyHeight());
                keyConfig.setKeyWidth(size);
                keyConfig.setKeyHeight(size);
            }
            // Style 6 keys are fully handled here: when the skip condition holds, no later branch
            // matches style 6, so such a key gets no view at all.
            if (keyConfig.getKeyStyle() == 6) {
                if (keysInfo.getOpenFrom().equals("7") &&//当前是打开切换键已添加的键盘，而且key信息不是从设置关联键中来
                        keyConfig.getKeyStyle() == 6 && !keyConfig.getOpenFrom().equals("7")//关联键已存在，当前键为添加的新key
                        && switchKey != null) {
                    //切换键位置跟随设置关联键位置，不作变动
                } else {
                    keyConfig.setKeyMode(6);
                    // Without a stored switch key both ids point at the current keyboard; with
                    // one, the key takes the main and foreign ids of the stored switch key.
                    keyConfig.setKeyMainId(switchKey == null ? keysInfo.getKey_id() : switchKey.getKeyMainId());//子切换键，跟随主切换键
                    keyConfig.setKeyForeignId(switchKey == null ? keysInfo.getKey_id() : switchKey.getKeyForeignId());//子切换键，跟随主切换键
                    // Only when there is no stored switch key are the relation checkboxes reset,
                    // so exactly the entries whose relation type is 1 start checked.
                    if (switchKey == null) {//对于其他快捷键的情况，需要设置默认选中关联关系：1
                        List<SwitchKeyboard> switchKeyboards = keyConfig.getSwitchKeyboards();
                        for (SwitchKeyboard keyboard : switchKeyboards) {
                            keyboard.setChecked(keyboard.getRelationType() == 1);
                        }
                    }
                    // Left and top are scaled and then shifted by the centring increments, while
                    // width and height are only scaled, so a key keeps its place relative to the
                    // centred layout.
                    mCustomDragViewHelper.setViewBase(R.layout.dl_custom_textview,
                            getZoomedSize(keyConfig.getKeyLeft(), mWidthIncrement),
                            getZoomedSize(keyConfig.getKeyTop(), mHeightIncrement),
                            getZoomedSize(keyConfig.getKeyWidth()),
                            getZoomedSize(keyConfig.getKeyHeight())
                    ).setKeyConfig(keyConfig).setResponseMode(keyConfig.getKeyPressMode()).setVirtualKeyboardCall(mCall).build();
                    continue;
                }
            }
            // Styles 0, 2, 4 and 5 share one placement path; if the keyboard type is not 0 to 3,
            // none of the branches below builds a view for them.
            if (keyConfig.getKeyStyle() == 0 ||
                    keyConfig.getKeyStyle() == 2 ||
                    keyConfig.getKeyStyle() == 4 ||
                    keyConfig.getKeyStyle() == 5) {
                // The combo index is recorded before the keyboard type is checked, so it counts as
                // used even when no view is built for the key.
                if (keyConfig.getKeyStyle() == 5) {
                    if (mComboIndexList == null) {
                        mComboIndexList = new ArrayList();
                    }
                    mComboIndexList.add(Integer.valueOf(keyConfig.getComboIndex()));
                }
                // Keyboard types 0 and 1 keep the saved rectangle unchanged apart from scaling,
                // and set key mode 1.
                if (keyboardType == 0 || keyboardType == 1) {//正常显示普通按键
                    keyConfig.setKeyMode(1);
                    mCustomDragViewHelper.setViewBase(R.layout.dl_custom_textview,
                            getZoomedSize(keyConfig.getKeyLeft(), mWidthIncrement),
                            getZoomedSize(keyConfig.getKeyTop(), mHeightIncrement),
                            getZoomedSize(keyConfig.getKeyWidth()),
                            getZoomedSize(keyConfig.getKeyHeight())
                    ).setKeyConfig(keyConfig).setResponseMode(keyConfig.getKeyPressMode()).setVirtualKeyboardCall(mCall).build();
                    continue;
                }
                // Here the square takes the larger side, unlike the shape 2 squaring above, which
                // takes the smaller side.
                if (keyboardType == 2 || keyboardType == 3) {//指南针模式,如果按键宽不等于高，则以最高的值设为宽高，最大模式
                    int size = Math.max(keyConfig.getKeyWidth(), keyConfig.getKeyHeight());
                    int top = getZoomedSize(keyConfig.getKeyTop(), mHeightIncrement);
                    int left = getZoomedSize(keyConfig.getKeyLeft(), mWidthIncrement);
                    // Example: a scaled top of 1000 with a scaled size of 150 and a content height
                    // of 1080 gives 1150, which is past the edge, so top becomes 1080 - 150 = 930;
                    // the right edge is clamped the same way.
                    if (top + getZoomedSize(size) > ConstantData.DL_CONTENT_HEIGHT) {//防止组合按键变宽调整为正方形，出现越界情况
                        top = ConstantData.DL_CONTENT_HEIGHT - getZoomedSize(size);
                    }
                    if (left + getZoomedSize(size) > ConstantData.DL_CONTENT_WIDTH) {
                        left = ConstantData.DL_CONTENT_WIDTH - getZoomedSize(size);
                    }
                    // These keys are always drawn with shape 2 and key mode 5, whatever shape was
                    // saved.
                    keyConfig.setKeyShape(2);
                    keyConfig.setKeyMode(5);
                    mCustomDragViewHelper.setViewBase(R.layout.dl_custom_textview,
                            left,
                            top,
                            getZoomedSize(size),
                            getZoomedSize(size)
                    ).setKeyConfig(keyConfig).setResponseMode(keyConfig.getKeyPressMode()).setVirtualKeyboardCall(mCall).build();
                    continue;
                }
            }
            // Each skill key takes its saved skill index into mSkillIndexList, so new skill keys
            // created later get a different number.
            if (keyConfig.getKeyStyle() == 3) {
                if (mSkillIndexList == null) {
                    mSkillIndexList = new ArrayList();
                }
                mSkillIndexList.add(Integer.valueOf(keyConfig.getSkillIndex()));
                SkillCircleView view = new SkillCircleView(mActivity);
                view.setKeyName(keyConfig.getKeyName());
                // The last argument is 4 while the keyboard is in edit mode and 1 otherwise.
                view.setKey(keyConfig.getKeyName(),
                        keyConfig.getKeyAliasIcon(),
                        keyConfig.getKeySkills(),
                        keyConfig.getSkillIndex(),
                        Constant.DL_VIRTUAL_KEYBOARD_EDIT ? 4 : 1);
                mCustomDragViewHelper.setViewBase(view,
                        getZoomedSize(keyConfig.getKeyLeft(), mWidthIncrement),
                        getZoomedSize(keyConfig.getKeyTop(), mHeightIncrement),
                        getZoomedSize(keyConfig.getKeyWidth()),
                        getZoomedSize(keyConfig.getKeyHeight()),
                        true
                ).setVirtualKeyboardCall(mCall).build();
                continue;
            }
            // Rocker keys take one of three paths: type 105 becomes a four-button left rocker, an
            // image rocker goes through the image cache, and any other rocker uses the plain
            // rocker layout.
            if (keyConfig.getKeyStyle() == 1) {//摇杆按键
                int rockerType = keyConfig.getRockerType();
                // The left rocker is given the angle listener directly and never goes through
                // setOnShakeListenerMethod.
                if (rockerType == 105) {
                    CLeftRockerView leftRockerView = new CLeftRockerView(mActivity);
                    mCustomDragViewHelper.setViewBase(
                            leftRockerView,
                            getZoomedSize(keyConfig.getKeyLeft(), mWidthIncrement),
                            getZoomedSize(keyConfig.getKeyTop(), mHeightIncrement),
                            getZoomedSize(keyConfig.getKeyWidth()),
                            getZoomedSize(keyConfig.getKeyHeight()),
                            true
                    ).setRockerKeyConfig(keyConfig, false, null, null, null
                    ).setOnAngleChangeListener(mOnAngleChangeListener).build();
                    // Its children are resized to the scaled key size, and each of the four
                    // direction buttons gets the keyboard callback.
                    leftRockerView.resizeChildren(getZoomedSize(keyConfig.getKeyWidth()), getZoomedSize(keyConfig.getKeyHeight()));
                    leftRockerView.getUpView().setVirtualKeyboardCall(mCall);
                    leftRockerView.getLeftView().setVirtualKeyboardCall(mCall);
                    leftRockerView.getRightView().setVirtualKeyboardCall(mCall);
                    leftRockerView.getDownView().setVirtualKeyboardCall(mCall);
                    continue;
                }

                // An image rocker may be added later: if any of its images is missing from the
                // cache, its view is built only after the download finishes.
                if (keyConfig.isRockerImageKey()) {//自定义按键模式
                    showOfficialKeyImage(keyConfig);
                } else {
                    mCustomDragViewHelper.setViewBase(R.layout.dl_custom_game_rocker,
                            getZoomedSize(keyConfig.getKeyLeft(), mWidthIncrement),
                            getZoomedSize(keyConfig.getKeyTop(), mHeightIncrement),
                            getZoomedSize(keyConfig.getKeyWidth()),
                            getZoomedSize(keyConfig.getKeyHeight())
                    ).setRockerKeyConfig(keyConfig, false, null, null, null
                    ).build();
                    // The listener is attached right after build, based on the rocker type;
                    // setOnShakeListenerMethod explains which type gets which listener.
                    setOnShakeListenerMethod(rockerType);
                }
            }

        }
        // Lines are loaded only after every key, and only when the key list was not empty.
        String line_info = keysInfo.getLine_info();
        List<LineConfig> listLine = null;
        if (!TextUtils.isEmpty(line_info)) {
            listLine = GsonHelper.getGson().fromJson(line_info, new TypeToken<List<LineConfig>>() {
            }.getType());
        }
        if (listLine == null || listLine.size() == 0) {
            return;
        }
        for (int i = 0; i < listLine.size(); i++) {
            LineConfig lineConfig = listLine.get(i);
            // Line length is scaled without any offset because it is a size, while left and top
            // are positions and also get the centring increments.
            lineConfig.setLineLength(getZoomedSize(lineConfig.getLineLength(), 0));
            lineConfig.setLineLeft(getZoomedSize(lineConfig.getLineLeft(), mWidthIncrement));
            lineConfig.setLineTop(getZoomedSize(lineConfig.getLineTop(), mHeightIncrement));
            mLineViewHelper.addLine(lineConfig);
        }
    }


    /**
     * 初始化内容的宽高
     *
     * @param data keysbean
     */
    public final void initScreenSize(KeysInfo data) {
        // The content area is first put into landscape order, and the saved size is then sorted
        // the same way, so a layout saved in portrait order still lines up width with width.
        initScreenSize();
        int keysBeanWidth = Math.max(data.getWidth(), data.getHeight());
        int keysBeanHeight = Math.min(data.getWidth(), data.getHeight());
        //屏幕宽/数据配置的宽度，屏幕高度/数据配置的高度。哪个值小取哪个值，即这个值能获取值一直铺满屏幕剧中布局（不留空白）。宽和高的比例维持一致
        float widthRatio = mScreenWidth * 1.0f / keysBeanWidth;
        float heightRatio = mScreenHeight * 1.0f / keysBeanHeight;
        float min = Math.min(widthRatio, heightRatio);
        mScreenRatio = min;
        // Continuing the example: (2400 - 1920 * 1.0) / 2 = 240 on the left, and (1080 - 1080 *
        // 1.0) / 2 = 0 on top.
        mWidthIncrement = (mScreenWidth - keysBeanWidth * min) / 2;//屏幕宽-配置的宽，再除以2，得到拉伸后左右需要偏移值
        mHeightIncrement = (mScreenHeight - keysBeanHeight * min) / 2;//屏幕高-配置的高，再除以2，得到拉伸后上下需要偏移值
        // When the saved size matches the content area exactly, both ratios are 1 and the
        // increments are forced to 0.
        if (widthRatio == heightRatio && widthRatio == 1.0f) {//横屏模式不拉伸,已适配
            mWidthIncrement = 0;
            mHeightIncrement = 0;
        }
        GSLog.info("BaseCustomGameboardP  vkvkvk widthRatio: " + widthRatio + " , " + heightRatio + " , " + mScreenRatio + " ,mWidthIncrement = " + mWidthIncrement + " , heightIncrement = " + mHeightIncrement);
        GSLog.info("BaseCustomGameboardP  vkvkvk LOAD: " + mScreenWidth + " * " + mScreenHeight + " , " + keysBeanWidth + " * " + keysBeanHeight);
        GSLog.info("BaseCustomGameboardP  vkvkvk widthRatio11: " + widthRatio + " , " + heightRatio + " , " + mScreenRatio + " ,mWidthIncrement = " + mWidthIncrement + " , heightIncrement = " + mHeightIncrement + "  ---  " + mScreenWidth + " * " + mScreenHeight + " , " + keysBeanWidth + " * " + keysBeanHeight);

    }

    /**
     * 初始化屏内内容区域的大小
     */
    public void initScreenSize() {
        // The larger content dimension is always treated as the width, whichever way the content
        // constants are oriented.
        mScreenWidth = Math.max(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT);
        mScreenHeight = Math.min(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT);
    }

    /**
     * 通过预设值来实现适配
     *
     * @param needZoomSize 需要拉伸的值
     * @return 拉伸后的值
     */
    public int getZoomedSize(int needZoomSize) {
        // Sizes such as width, height and line length use this version, which adds no offset.
        return getZoomedSize(needZoomSize, 0);
    }

    /**
     * 需要拉升的长度
     *
     * @param needZoomSize 需要拉伸的值
     * @param increment    增量（偏差值）
     * @return 拉伸之后的值
     */
    public int getZoomedSize(int needZoomSize, float increment) {
        // Throws until initScreenSize(KeysInfo) has set a positive ratio, so callers outside the
        // load path must initialise first.
        if (mScreenRatio <= 0) {
            throw new IllegalStateException("must be init screen radio!");
        }
        // A negative input returns 0 without the increment; otherwise the result is truncated
        // toward zero. Example: 100 with ratio 1.25 and increment 240 gives 125 + 240 = 365.
        return needZoomSize < 0 ? 0 : (int) ((needZoomSize * mScreenRatio) + increment);
    }

    /**
     * 将width===height----->宽 远远大于 高  模式 ===  （做布局拉伸计算适配模式）
     *
     * @param keyboardInfo keysbean
     * @return return
     */
    public KeysInfo transformKeyboard(Context ctx, KeyboardInfo keyboardInfo, KeysInfo keysInfo) {
        // This version always converts the keyboard type.
        return transformKeyboard(ctx, keyboardInfo, keysInfo, true);
    }

    /**
     * 将width===height----->宽 远远大于 高  模式 ===  （做布局拉伸计算适配模式）
     *
     * @param keyboardInfo keysbean
     * @return return
     */
    public KeysInfo transformKeyboard(Context ctx, KeyboardInfo keyboardInfo, KeysInfo keysInfo, boolean isTransType) {
        // Returns null for a null layout or for a layout with no keys, so callers must handle a
        // missing result.
        if (keysInfo == null) {
            return null;
        }
        initScreenSize(keysInfo);
        // The method works on the object parsed back from this JSON, so its key edits are made
        // there and not on the keysInfo that was passed in.
        String arrasString = GsonUtil.ToJsonString(keysInfo);
        KeysInfo keysInfoTemp = (KeysInfo) GsonUtil.GsonToBean(arrasString, KeysInfo.class);

        List<KeyConfig> listKeys = null;
        if (!TextUtils.isEmpty(keysInfoTemp.getKey_info())) {
            listKeys = GsonHelper.getGson().fromJson(keysInfoTemp.getKey_info(), new TypeToken<List<KeyConfig>>() {
            }.getType());
        }
        // An empty key list returns null here even though initScreenSize has already changed the
        // shared ratio and increments, which are reset only on the normal path below.
        if (listKeys == null || listKeys.size() <= 0) {
            return null;
        }
        // The result records the current content size, so when it is loaded later its ratio is 1
        // and it is drawn without further scaling.
        keysInfoTemp.setWidth(mScreenWidth);
        keysInfoTemp.setHeight(mScreenHeight);
        for (KeyConfig keyConfigEntity : listKeys) {
            GSLog.info("vkvkvk config0 : " + GsonUtil.ToJsonString(keyConfigEntity));
            int width = keyConfigEntity.getKeyWidth();
            int height = keyConfigEntity.getKeyHeight();
            // On keyboard type 2 only, a type 105 rocker wider than the allowed maximum plus 20
            // becomes a fixed 145 dp square and is not scaled.
            if (keysInfoTemp.getKeyboard_type() == 2 && keyConfigEntity.getKeyStyle() == 1 && keyConfigEntity.getRockerType() == 105 && width > Constant.VK_ROCKER_MAX_SIZE + 20.0F) {
                //摇杆按键宽度过大时使用固定大小
                width = CommonUtils.dip2px(mActivity, 145.0F);
                height = CommonUtils.dip2px(mActivity, 145.0F);
                keyConfigEntity.setKeyWidth(width);
                keyConfigEntity.setKeyHeight(height);
            } else {
                // Other keys are scaled by the ratio with no offset; margins below then set the
                // position.
                keyConfigEntity.setKeyWidth(getZoomedSize(width));
                keyConfigEntity.setKeyHeight(getZoomedSize(height));
            }
            // Margins are checked in the order top, bottom, left, right, so a positive bottom
            // margin overrides the top one and a positive right margin overrides the left one. A
            // margin of zero or less leaves the saved position.
            if (keyConfigEntity.getKeyMarginTop() > 0) {
                keyConfigEntity.setKeyTop(getZoomedSize(keyConfigEntity.getKeyMarginTop()));
            }
            // The key height was already replaced above, so this anchors the scaled key to the
            // bottom. Example: screen height 1080, bottom margin 50 at ratio 1.2 gives 60, key
            // height 120, so top = 1080 - 60 - 120 = 900.
            if (keyConfigEntity.getKeyMarginBottom() > 0) {
                keyConfigEntity.setKeyTop(mScreenHeight - getZoomedSize(keyConfigEntity.getKeyMarginBottom()) - keyConfigEntity.getKeyHeight());
            }
            if (keyConfigEntity.getKeyMarginLeft() > 0) {
                keyConfigEntity.setKeyLeft(getZoomedSize(keyConfigEntity.getKeyMarginLeft()));
            }
            // Works like the bottom anchor, using the key width that was already scaled or fixed
            // above.
            if (keyConfigEntity.getKeyMarginRight() > 0) {
                keyConfigEntity.setKeyLeft(mScreenWidth - getZoomedSize(keyConfigEntity.getKeyMarginRight()) - keyConfigEntity.getKeyWidth());
            }
            GSLog.info("vkvkvk config1 : " + GsonUtil.ToJsonString(keyConfigEntity));
        }
        // The edited key list replaces the key JSON in the result, while line_info is copied
        // through unchanged.
        keysInfoTemp.setKey_info(GsonUtil.ToJsonString(listKeys));
        // Type 1 becomes 0 and types 2 and 3 become 3; other types are kept, and keyboardInfo is
        // changed to match only when it is not null.
        if (isTransType) {//需要转换键盘类型
            if (keysInfoTemp.getKeyboard_type() == 1) {//类型1转为普通模式0
                keysInfoTemp.setKeyboard_type(0);
                if (keyboardInfo != null) {
                    keyboardInfo.setKeyboard_type(0);
                }
            } else if (keysInfoTemp.getKeyboard_type() == 2 || keysInfoTemp.getKeyboard_type() == 3) {//指南针模式统一转为类型3
                keysInfoTemp.setKeyboard_type(3);
                if (keyboardInfo != null) {
                    keyboardInfo.setKeyboard_type(3);
                }
            }
        }
        GSLog.info("vkvkvk trans : " + GsonUtil.ToJsonString(keysInfoTemp));
        // Resets to an identity scale, so later getZoomedSize calls return positions unchanged
        // until initScreenSize(KeysInfo) runs again.
        mWidthIncrement = 0;
        mHeightIncrement = 0;
        mScreenRatio = 1;
        return keysInfoTemp;
    }

    /**
     * 保存键盘
     *
     * @return KeysBean
     */
    public KeysInfo getShowKeyboard(List keyWheelList, RelativeLayout mRlEditWheelContainer, int keyBoardType) {
        // Returns null when there are fewer than two children, since child 0 is never read as a
        // key.
        if (mCustomDragViewHelper == null) {
            return null;
        }
        int childCount = mCustomDragViewHelper.getChildCount();
        if (childCount < 2) {
            return null;
        }
        KeysInfo keysBean = new KeysInfo();
        List<KeyConfig> keyConfigs = new ArrayList<>();
        // The loop starts at child 1 and casts each child to RelativeLayout, so every child past
        // the first must be a RelativeLayout whose first child is the key view.
        for (int i = 1; i < childCount; i++) {
            RelativeLayout dragLayout = (RelativeLayout) mCustomDragViewHelper.getChildAt(i);
            if (dragLayout.getChildAt(0) instanceof CustomKeyViewNew) {
                final CustomKeyViewNew keyView = (CustomKeyViewNew) dragLayout.getChildAt(0);
                KeyConfig keyConfigEntity;
                // Position and size come from the wrapper layout's current bounds, so any dragging
                // is included; key mode is saved as -1.
                keyConfigEntity = new KeyConfig(keyView.getRespondMode(),
                        keyView.getKeyName(),
                        keyView.getKeyRealName(),
                        keyView.getIconAlias(),
                        keyView.getKeyShape(),
                        keyView.getKeyStyle(),
                        -1,//无模式
                        dragLayout.getTop(),
                        dragLayout.getRight() - dragLayout.getLeft(),
                        dragLayout.getLeft(),
                        dragLayout.getBottom() - dragLayout.getTop(),
                        keyView.getKeyGroupName(),
                        keyView.getComboKeys(),
                        keyView.getComboIndex(),
                        null,
                        0, keyView.getSwitchKeyboards());
                keyConfigEntity.setKeyImageUrl(keyView.getmKeyImageUrl());
                keyConfigEntity.setKeyImagePressUrl(keyView.getmKeyImagePressUrl());
                keyConfigs.add(keyConfigEntity);
            } else if (dragLayout.getChildAt(0) instanceof CRockerView) {
                final CRockerView rockerView = (CRockerView) dragLayout.getChildAt(0);
                KeyConfig rockerKeyConfig = null;
                // A plain rocker is saved with its rocker type and bounds; its three image URLs
                // are copied only when the view still holds a key config.
                rockerKeyConfig = new KeyConfig(1,
                        "",
                        1,
                        rockerView.getRockerType(),
                        dragLayout.getTop(),
                        dragLayout.getRight() - dragLayout.getLeft(),
                        dragLayout.getLeft(),
                        dragLayout.getBottom() - dragLayout.getTop());
                KeyConfig tempConfig = rockerView.getMKeyConfig();
                if (tempConfig != null) {
                    rockerKeyConfig.setRockerBgImageUrl(tempConfig.getRockerBgImageUrl());
                    rockerKeyConfig.setRockerButtonImageUrl(tempConfig.getRockerButtonImageUrl());
                    rockerKeyConfig.setRockerPressImageUrl(tempConfig.getRockerPressImageUrl());
                }
                keyConfigs.add(rockerKeyConfig);
            } else if (dragLayout.getChildAt(0) instanceof CLeftRockerView) {
                KeyConfig rockerKeyConfig;
                // The left rocker is always saved with rocker type 105 and no image URLs.
                rockerKeyConfig = new KeyConfig(1,
                        "",
                        1,
                        105,
                        dragLayout.getTop(),
                        dragLayout.getRight() - dragLayout.getLeft(),
                        dragLayout.getLeft(),
                        dragLayout.getBottom() - dragLayout.getTop());

                keyConfigs.add(rockerKeyConfig);
            } else if (dragLayout.getChildAt(0) instanceof SkillCircleView) {
                final SkillCircleView skillView = (SkillCircleView) dragLayout.getChildAt(0);
                KeyConfig rockerKeyConfig;
                // Skill keys are saved with shape 2, style 3, their sub keys and their current
                // skill index.
                rockerKeyConfig = new KeyConfig(1,
                        skillView.getWordAlias(),
                        "",
                        skillView.getIconAlias(),
                        2,
                        3,
                        1,
                        dragLayout.getTop(),
                        dragLayout.getRight() - dragLayout.getLeft(),
                        dragLayout.getLeft(),
                        dragLayout.getBottom() - dragLayout.getTop(),
                        "",
                        null,
                        1,
                        skillView.getSubKeyConfigs(),
                        skillView.getSkillIndex());
                keyConfigs.add(rockerKeyConfig);
            }
        }
        // Children of any other kind are skipped and not saved.
        keysBean.setKey_info(GsonUtil.ToJsonString(keyConfigs));
        // The caller's list is cleared and refilled with the LineConfig of every LineView in the
        // container, so it ends up holding the lines that were saved.
        keyWheelList.clear();
        int count = mRlEditWheelContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            if (mRlEditWheelContainer.getChildAt(i) instanceof LineView) {
                LineConfig lineConfig = ((LineView) mRlEditWheelContainer.getChildAt(i)).getLineConfig();
                keyWheelList.add(lineConfig);
            }
        }
        keysBean.setLine_info(GsonUtil.ToJsonString(keyWheelList));
        // The saved size is the current content size, matching the positions read from views on
        // this screen.
        keysBean.setWidth(mScreenWidth);
        keysBean.setHeight(mScreenHeight);
        keysBean.setKeyboard_type(keyBoardType);
        return keysBean;
    }

    /**
     * Walks backwards so removing a child does not move the children not yet visited; the view
     * with the keyboard background id is kept.
     */
    public void clearKeyboardViews(RelativeLayout mLineLayout) {
        if (mCustomDragViewHelper != null) {
            //移除虚拟按钮
            for (int i = mCustomDragViewHelper.getChildCount() - 1; i >= 0; i--) {
                if (mCustomDragViewHelper.getChildAt(i).getId() != R.id.dl_custom_game_keyboard_bg) {
                    mCustomDragViewHelper.removeView(mCustomDragViewHelper.getChildAt(i));
                }
            }
            // Lines are removed from the layout and from the line helper only when the given
            // layout has children.
            if (mLineLayout.getChildCount() > 0) {//移除连线
                mLineLayout.removeAllViews();
                mLineViewHelper.removeAllLine();
            }
            // The number lists are emptied after the views are gone, so numbering starts again
            // from 1 on the next load.
            if (!CommonUtils.isListEmpty(mSkillIndexList)) {
                mSkillIndexList.clear();
            }
            if (!CommonUtils.isListEmpty(mComboIndexList)) {
                mComboIndexList.clear();
            }
        }
    }

    /**
     * 获取多个key操作方案所需数据
     *
     * @return
     */
    public List getSelectedKeys() {
        // Returns null when there are fewer than two children; otherwise returns the selected
        // CustomKeyViewNew keys, which may be an empty list.
        if (mCustomDragViewHelper == null) {
            return null;
        }
        int childCount = mCustomDragViewHelper.getChildCount();
        if (childCount < 2) {
            return null;
        }
        List groupKeys = new ArrayList();
        for (int i = 1; i < childCount; i++) {
            RelativeLayout dragLayout = (RelativeLayout) mCustomDragViewHelper.getChildAt(i);
            if (dragLayout.getChildAt(0) instanceof CustomKeyViewNew) {
                final CustomKeyViewNew keyView = (CustomKeyViewNew) dragLayout.getChildAt(0);
                if (keyView.isSelected()) {
                    // Each entry stores its child index i, which removeSelectedKeys later uses to
                    // find the view again.
                    groupKeys.add(new SubKeyConfig(keyView.getKeyName(), keyView.getKeyStyle(), keyView.getKeyRealName(), keyView.getKeyGroupName(), i));
                }
            }
        }
        return groupKeys;
    }

    /**
     * 移除选中得keys
     *
     * @param selectedKeys
     */
    public void removeSelectedKeys(List selectedKeys) {
        // Stored indices are used as they are, so the view tree must not change between
        // getSelectedKeys and this call.
        if (CommonUtils.isListEmpty(selectedKeys) || mCustomDragViewHelper == null) {
            return;
        }
        int size = selectedKeys.size();
        GSLog.info("vkvkvk selected count = " + size);
        // Removes from the last entry to the first; with the ascending indices that
        // getSelectedKeys produces, each removal leaves the lower indices still pointing at the
        // right views.
        for (int i = size - 1; i >= 0; i--) {
            mCustomDragViewHelper.removeView(mCustomDragViewHelper.getChildAt(((SubKeyConfig) selectedKeys.get(i)).getIndex()));
        }
    }

    /**
     * Returns the smallest free skill number starting at 1 and records it as used. Examples: []
     * gives 1, [2, 3] gives 1, [1, 2, 4] gives 3, and [1, 2] gives 3.
     */
    public int getNewSkillIndex() {
        if (CommonUtils.isListEmpty(mSkillIndexList)) {//第一次List为空
            if (mSkillIndexList == null) {
                mSkillIndexList = new ArrayList();
            }
            mSkillIndexList.add(Integer.valueOf(1));
            return 1;
        } else {
            // Sorting changes the order of the shared list in place.
            Collections.sort(mSkillIndexList);
            if (((Integer) mSkillIndexList.get(0)).intValue() > 1) {
                mSkillIndexList.add(Integer.valueOf(1));
                return 1;
            }
            // Finds the first gap between neighbours; equal neighbours, as in [1, 1, 2], count as
            // no gap, so that case gives 3.
            for (int i = 0; i < mSkillIndexList.size(); i++) {
                if (i < mSkillIndexList.size() - 1 && ((Integer) mSkillIndexList.get(i)).intValue() + 1 < ((Integer) mSkillIndexList.get(i + 1)).intValue()) {
                    mSkillIndexList.add(Integer.valueOf(((Integer) mSkillIndexList.get(i)).intValue() + 1));
                    return ((Integer) mSkillIndexList.get(i)).intValue() + 1;
                }
            }
            // With no gap, the next number is one past the largest.
            Integer index = Integer.valueOf(((Integer) mSkillIndexList.get(mSkillIndexList.size() - 1)).intValue() + 1);
            mSkillIndexList.add(index);
            return index.intValue();
        }
    }

    /**
     * Works the same way as getNewSkillIndex but on combo numbers: for example [1, 3] gives 2, and
     * an empty or null list gives 1.
     */
    public int getComboIndex() {
        if (CommonUtils.isListEmpty(mComboIndexList)) {//第一次List为空
            if (mComboIndexList == null) {
                mComboIndexList = new ArrayList();
            }
            mComboIndexList.add(Integer.valueOf(1));
            return 1;
        } else {
            Collections.sort(mComboIndexList);
            if (((Integer) mComboIndexList.get(0)).intValue() > 1) {
                mComboIndexList.add(Integer.valueOf(1));
                return 1;
            }
            for (int i = 0; i < mComboIndexList.size(); i++) {
                if (i < mComboIndexList.size() - 1 && ((Integer) mComboIndexList.get(i)).intValue() + 1 < ((Integer) mComboIndexList.get(i + 1)).intValue()) {
                    mComboIndexList.add(Integer.valueOf(((Integer) mComboIndexList.get(i)).intValue() + 1));
                    return ((Integer) mComboIndexList.get(i)).intValue() + 1;
                }
            }
            Integer index = Integer.valueOf(((Integer) mComboIndexList.get(mComboIndexList.size() - 1)).intValue() + 1);
            mComboIndexList.add(index);
            return index.intValue();
        }
    }

    /**
     * 技能键拆分
     *
     * @param subKeyConfigs
     */
    public void skillKeysSplit(List subKeyConfigs) {
        // Places the sub keys of a split skill key as new selected keys around the centre of the
        // content area; a null or empty list does nothing.
        if (CommonUtils.isListEmpty(subKeyConfigs)) {
            return;
        }
        int keySize = subKeyConfigs.size();
        // With up to four keys, they form one centred row with a 5 dp gap. Example with a 100 px
        // key width, a 10 px gap, three keys and a 2400 px width: total 3 * 100 + 2 * 10 = 320, so
        // the row starts at (2400 - 320) / 2 = 1040.
        if (keySize <= 4) {
            int left = CommonUtils.dp2px(mActivity, 5);
            int totalWidth = BaseCustomGameboard.mInitKeyWidth * keySize + (keySize - 1) * left;
            int startX = (mScreenWidth - totalWidth) / 2;
            int startY = (mScreenHeight - BaseCustomGameboard.mInitKeyHeight) / 2;
            int curStartLeft = startX;
            int curStartTop = startY;
            for (int i = 0; i < keySize; i++) {
                addKeyView((SubKeyConfig) subKeyConfigs.get(i), curStartLeft, curStartTop, true);
                curStartLeft += (BaseCustomGameboard.mInitKeyWidth + CommonUtils.dp2px(mActivity, 5));
            }
        } else {
            int count = 4;
            int left = CommonUtils.dp2px(mActivity, 5);
            int totalWidth = BaseCustomGameboard.mInitKeyWidth * count + (count - 1) * left;
            int startX = (mScreenWidth - totalWidth) / 2;
            // Centres two rows, counting two gaps between the row heights.
            int startY = (mScreenHeight - BaseCustomGameboard.mInitKeyHeight * 2 - CommonUtils.dp2px(mActivity, 5) * 2) / 2;
            int curStartLeft = startX;
            int curStartTop = startY;
            for (int i = 0; i < keySize; i++) {
                // The first four keys form row one; key 4 starts row two at startX, and every
                // later key keeps going right on row two, so keys past the eighth go on extending
                // that row.
                if (i == 0) {
                    curStartLeft = startX;
                    curStartTop = startY;
                } else if (i < 4) {
                    curStartLeft += (BaseCustomGameboard.mInitKeyWidth + CommonUtils.dp2px(mActivity, 5));
                } else if (i == 4) {
                    curStartLeft = startX;
                    curStartTop += (BaseCustomGameboard.mInitKeyHeight + CommonUtils.dp2px(mActivity, 5) * 2);
                } else {
                    curStartLeft += (BaseCustomGameboard.mInitKeyWidth + CommonUtils.dp2px(mActivity, 5));
                }
                addKeyView((SubKeyConfig) subKeyConfigs.get(i), curStartLeft, curStartTop, true);
            }
        }
    }


    /**
     * Builds one selected key from a sub key config; only style 0 and styles 2 and 4 build a view,
     * and any other style is ignored.
     */
    public void addKeyView(SubKeyConfig subKeyConfig, int startX, int startY, boolean isSelected) {
        if (subKeyConfig == null) {
            return;
        }

        // The new key is shape 2, combo index 1 and key mode 1, sized to the initial key size and
        // placed at the given point in unscaled content pixels.
        if (subKeyConfig.getKeyStyle() == 0) {//普通按键
            KeyConfig keyConfigEntity = new KeyConfig();
            keyConfigEntity.setKeyName(subKeyConfig.getKeyName());
            keyConfigEntity.setKeyRealName(subKeyConfig.getKeyRealName());
            keyConfigEntity.setKeyShape(2);
            keyConfigEntity.setKeyStyle(0);
            keyConfigEntity.setComboIndex(1);
            keyConfigEntity.setKeyMode(1);
            mCustomDragViewHelper.setViewBase(
                    R.layout.dl_custom_textview,
                    startX,
                    startY,
                    BaseCustomGameboard.mInitKeyWidth,
                    BaseCustomGameboard.mInitKeyHeight
            ).setVirtualKeyboardCall(mCall).setKeyConfig(keyConfigEntity).setKeySelected(isSelected).build();
            // Reads the drag helper's last identify right after build, so this call must come
            // right after the view is built.
            mEditSkillSplitKeys.add(Integer.valueOf(mCustomDragViewHelper.getLastIdentify()));
        } else if (subKeyConfig.getKeyStyle() == 2 || subKeyConfig.getKeyStyle() == 4) {//组合按键
            KeyConfig keyConfigEntity = new KeyConfig();
            keyConfigEntity.setKeyName(subKeyConfig.getKeyName());
            keyConfigEntity.setKeyRealName(subKeyConfig.getKeyRealName());
            keyConfigEntity.setKeyShape(2);
            keyConfigEntity.setKeyStyle(subKeyConfig.getKeyStyle());
            keyConfigEntity.setKeyGroupName(subKeyConfig.getKeyGroupName());
            keyConfigEntity.setComboIndex(1);
            keyConfigEntity.setKeyMode(1);
            mCustomDragViewHelper.setViewBase(
                    R.layout.dl_custom_textview,
                    startX,
                    startY,
                    BaseCustomGameboard.mInitKeyWidth,
                    BaseCustomGameboard.mInitKeyHeight
            ).setVirtualKeyboardCall(mCall).setKeyConfig(keyConfigEntity).setKeySelected(isSelected).build();
            mEditSkillSplitKeys.add(Integer.valueOf(mCustomDragViewHelper.getLastIdentify()));
        }
    }

    /**
     * Deletes each key created by addKeyView through its stored identify; the list itself is left
     * unchanged.
     */
    public void removeSplitEditKeys() {
        if (mCustomDragViewHelper == null || CommonUtils.isListEmpty(mEditSkillSplitKeys)) {
            return;
        }
        for (Object identify : mEditSkillSplitKeys) {
            mCustomDragViewHelper.onDeleteMoveLayout((Integer) identify);
        }
    }

    /**
     * Loads a custom-image rocker from the local cache when possible, and downloads it otherwise.
     */
    public final void showOfficialKeyImage(final KeyConfig config) {//官方自定义按键图片显示
        if (TextUtils.isEmpty(cacheDir)) {
            cacheDir = SelectorUtil.getFilesPath(mActivity);
        }
        final String spKey = config.getRockerSpKey();
        // The cache counts as ready only when the stored value equals the key itself, which
        // loadRockerImgToNet writes only after all three images were saved.
        String spKeyVlue = SPController.getInstance().getString(spKey, "");//判断本地是否存在缓存，有直接读取，没有则下载图片
        if (!TextUtils.isEmpty(spKeyVlue) && spKeyVlue.equals(spKey)) {
            byte[] data1 = null;
            byte[] data2 = null;
            byte[] data3 = null;

            // The local file name is the part of the URL after the last slash, or the whole string
            // when there is no slash, matching the name used when saving.
            String pathBg = cacheDir + "/" + config.getRockerBgImageUrl();

            if (config.getRockerBgImageUrl().lastIndexOf("/") != -1) {
                pathBg = cacheDir + "/" + config.getRockerBgImageUrl().substring(config.getRockerBgImageUrl().lastIndexOf("/") + 1);
            }
            boolean isFlie = SelectorUtil.fileIsExists(pathBg);
            if (isFlie) {
                // Each cached file is decoded and then encoded again as PNG bytes, because the
                // rocker view takes byte arrays for its images.
                Bitmap bitmapBg = BitmapFactory.decodeFile(pathBg);
                if (bitmapBg != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmapBg.compress(Bitmap.CompressFormat.PNG, 100, baos);//参数100表示不压缩
                    data1 = baos.toByteArray();
                    if (!bitmapBg.isRecycled()) {
                        bitmapBg.recycle();
                        try {
                            baos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            //读取按钮Bitmap图片
            String pathBtn = cacheDir + "/" + config.getRockerButtonImageUrl();
            if (config.getRockerButtonImageUrl().lastIndexOf("/") != -1) {
                pathBtn = cacheDir + "/" + config.getRockerButtonImageUrl().substring(config.getRockerButtonImageUrl().lastIndexOf("/") + 1);
            }
            boolean isFlieBtn = SelectorUtil.fileIsExists(pathBtn);
            if (isFlieBtn) {
                Bitmap bitmapBtn = BitmapFactory.decodeFile(pathBtn);
                if (bitmapBtn != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmapBtn.compress(Bitmap.CompressFormat.PNG, 100, baos);//参数100表示不压缩
                    data2 = baos.toByteArray();
                    if (!bitmapBtn.isRecycled()) {
                        bitmapBtn.recycle();
                        try {
                            baos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            //读取按下Bitmap图片
            String pathPress = cacheDir + "/" + config.getRockerPressImageUrl();

            if (config.getRockerPressImageUrl().lastIndexOf("/") != -1) {
                pathPress = cacheDir + "/" + config.getRockerPressImageUrl().substring(config.getRockerPressImageUrl().lastIndexOf("/") + 1);
            }
            boolean isFliePress = SelectorUtil.fileIsExists(pathPress);
            if (isFliePress) {
                Bitmap bitmapPress = BitmapFactory.decodeFile(pathPress);
                if (bitmapPress != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmapPress.compress(Bitmap.CompressFormat.PNG, 100, baos);//参数100表示不压缩
                    data3 = baos.toByteArray();
                    if (!bitmapPress.isRecycled()) {
                        bitmapPress.recycle();
                        try {
                            baos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // If any of the three images is missing or cannot be decoded, all three are downloaded
            // again.
            if (data1 == null || data2 == null || data3 == null) {
                loadRockerImgToNet(config, spKey);
            } else {
                //使用本地缓存图片
                mCustomDragViewHelper.setViewBase(R.layout.dl_custom_game_rocker,
                        getZoomedSize(config.getKeyLeft(), mWidthIncrement),
                        getZoomedSize(config.getKeyTop(), mHeightIncrement),
                        getZoomedSize(config.getKeyWidth()),
                        getZoomedSize(config.getKeyHeight()))
                        .setRockerKeyConfig(config, true, data1, data2, data3).build();
                setOnShakeListenerMethod(config.getRockerType());
            }
        } else {
            loadRockerImgToNet(config, spKey);
        }
    }

    /**
     * Types 101 and 103 get 8-direction key mode, 102 and 104 get 8-direction arrow mode, 108 gets
     * 4-direction cross key mode, and 106 and 107 get the angle listener; any other type gets no
     * listener.
     */
    public final void setOnShakeListenerMethod(int rockerType) {
        if (rockerType == 101) {
            mCustomDragViewHelper.setOnShakeListener(CRockerView.DirectionMode.DIRECTION_8, CRockerView.ShakerDirectionMode.SHAKER_DIRECTION_KEY_MODE, mOnShakeListener);
        } else if (rockerType == 102) {
            mCustomDragViewHelper.setOnShakeListener(CRockerView.DirectionMode.DIRECTION_8, CRockerView.ShakerDirectionMode.SHAKER_DIRECTION_ARROW_MODE, mOnShakeListener);
        } else if (rockerType == 104) {
            mCustomDragViewHelper.setOnShakeListener(CRockerView.DirectionMode.DIRECTION_8, CRockerView.ShakerDirectionMode.SHAKER_DIRECTION_ARROW_MODE, mOnShakeListener);
        } else if (rockerType == 103) {
            mCustomDragViewHelper.setOnShakeListener(CRockerView.DirectionMode.DIRECTION_8, CRockerView.ShakerDirectionMode.SHAKER_DIRECTION_KEY_MODE, mOnShakeListener);
        } else if (rockerType == 107) {
            mCustomDragViewHelper.setOnAngleChangeListener(mOnAngleChangeListener);
        } else if (rockerType == 106) {
            mCustomDragViewHelper.setOnAngleChangeListener(mOnAngleChangeListener);
        } else if (rockerType == 108) {
            mCustomDragViewHelper.setOnShakeListener(CRockerView.DirectionMode.DIRECTION_4, CRockerView.ShakerDirectionMode.SHAKER_DIRECTION_CROSS_KEY_MODE, mOnShakeListener);
        }
    }

    /**
     * Downloads the three rocker images off the main thread; the view is then built in
     * onPostExecute, so it appears after loadCustomKeyboard has returned.
     */
    public final void loadRockerImgToNet(final KeyConfig config, final String spKey) {
        new AsyncTask<Void, Void, RockerImageKeyRes>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected RockerImageKeyRes doInBackground(Void... voids) {
                RockerImageKeyRes res = new RockerImageKeyRes();
                res.setmInputStreamBg(SelectorUtil.loadImageFromNetToByte(config.getRockerBgImageUrl()));
                res.setmInputStreamBtn(SelectorUtil.loadImageFromNetToByte(config.getRockerButtonImageUrl()));
                res.setmInputStreamPress(SelectorUtil.loadImageFromNetToByte(config.getRockerPressImageUrl()));
                return res;

            }

            @Override
            protected void onPostExecute(RockerImageKeyRes result) {
                super.onPostExecute(result);
                // Nothing is built when the result is null or reports itself empty, so a failed
                // download leaves this key off the keyboard.
                if (result != null && !result.isNull()) {

                    // Position and size use mScreenRatio and the increments as they are when the
                    // task finishes, not as they were when it started.
                    mCustomDragViewHelper.setViewBase(R.layout.dl_custom_game_rocker, getZoomedSize(config.getKeyLeft(), mWidthIncrement),
                            getZoomedSize(config.getKeyTop(), mHeightIncrement),
                            getZoomedSize(config.getKeyWidth()),
                            getZoomedSize(config.getKeyHeight()))
                            .setRockerKeyConfig(config,
                                    true,
                                    result.getmInputStreamBg(),
                                    result.getmInputStreamBtn(),
                                    result.getmInputStreamPress()).build();
                    // The listener is attached only after the view is built, the same as on the
                    // cached path.
                    setOnShakeListenerMethod(config.getRockerType());
                    //缓存到本地
                    Bitmap bitmapBg = BitmapFactory.decodeByteArray(result.getmInputStreamBg(), 0, result.getmInputStreamBg().length);
                    // Each image is decoded from the downloaded bytes and saved under its URL name
                    // in cacheDir, which showOfficialKeyImage set before calling here.
                    String savedBg = SelectorUtil.saveFile(bitmapBg, cacheDir, config.getRockerBgImageUrl());

                    Bitmap bitmapBtn = BitmapFactory.decodeByteArray(result.getmInputStreamBtn(), 0, result.getmInputStreamBtn().length);
                    String savedBtn = SelectorUtil.saveFile(bitmapBtn, cacheDir, config.getRockerButtonImageUrl());

                    Bitmap bitmapPress = BitmapFactory.decodeByteArray(result.getmInputStreamPress(), 0, result.getmInputStreamPress().length);
                    String savedPress = SelectorUtil.saveFile(bitmapPress, cacheDir, config.getRockerPressImageUrl());

                    // Set only after all three images were saved, marking the images as cached for
                    // showOfficialKeyImage.
                    if (!TextUtils.isEmpty(savedBg) && !TextUtils.isEmpty(savedBtn) && !TextUtils.isEmpty(savedPress)) {
                        com.lornelia.base.io.data.SPController.getInstance().setStringValue(spKey, spKey);
                    }
                }
            }
        }.execute();
    }
}
