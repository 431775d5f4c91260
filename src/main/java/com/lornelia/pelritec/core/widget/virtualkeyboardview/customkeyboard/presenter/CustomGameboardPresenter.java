/*
 * Loads a saved custom virtual-keyboard layout onto a drag helper, scaling every key, rocker,
 * skill circle and guide line from the resolution the layout was saved at to the current content
 * area. computeScreenRatio fills screenRatio, widthIncrement and heightIncrement, and
 * scaleCoordinate reads them for every coordinate, so it must run before any scaling;
 * loadCustomKeyboard and convertKeyboardLayout both call it first. Keys are built through the
 * shared CustomDragViewHelper in a fixed inflate, configure, add order, lines are built through
 * the LineViewHelper, and clearKeyboard removes both again. Event-bus handlers on the main thread
 * track selected keys in a static set, reset the edit title and copy transparency onto the panel's
 * progress bar.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;


import com.lornelia.base.db.SPController;
import com.lornelia.base.util.GsonHelper;
import org.greenrobot.eventbus.ThreadMode;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.utils.SelectorUtil;
import com.lornelia.pelritec.core.utils.Tool;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.LineConfig;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.SubKeyConfig;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.SwitchKeyboard;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.GameKeyboardPanel;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util.CustomDragViewHelper;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyViewNew;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.SkillCircleView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.CLeftRockerView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.CRockerView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.LineView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.LineViewHelper;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.EditShowTitleEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.KeyTransEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.SelectKeysEvent;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.VirtualKeyboardCall;

import app.adapter.CallbackAdapter;
import config.AppFlags;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.util.JsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The scaling fields are overwritten by every computeScreenRatio call and reset by
 * convertKeyboardLayout, so coordinates scaled before and after either call need not match.
 */
public final class CustomGameboardPresenter{
    public final Activity activity;
    public final GameKeyboardPanel gameboard;
    public final CustomDragViewHelper dragHelper;
    public final LineViewHelper viewState;
    /**
     * Filled only by addSubKey, one entry per sub key added, holding the identifier the helper
     * reports right after that add; nothing in this class clears it.
     */
    public final ArrayList createdViewIds = new ArrayList<>();
    /**
     * Static, so every presenter shares it; selectedKeys changes it only while synchronized on the
     * set itself, and it holds the SelectKeysEvent identities whose last event was visible.
     */
    public static final HashSet selectedKeySet = new HashSet<>();//已添加的按钮
    public int gameboardWidth;
    public int gameboardHeight;
    /**
     * Zero until computeScreenRatio runs, and scaleCoordinate throws while it is not positive;
     * convertKeyboardLayout leaves it at exactly 1.
     */
    public float screenRatio;//screenRatio是实际键盘与加载的键盘之间的比例值
    /**
     * Added to every scaled left coordinate (heightIncrement to every scaled top); both are forced
     * to 0 when the loaded size equals the content size and after convertKeyboardLayout.
     */
    public float widthIncrement;
    public float heightIncrement;
    public VirtualKeyboardCall virtualKeyboardCall;
    public GameKeyboardPanel rockerCall;
    public GameKeyboardPanel shakerDirectionCall;
    /**
     * Created lazily by the first style 3 key, so it and comboIndexes may still be null;
     * clearKeyboard empties them but never sets them back to null.
     */
    public ArrayList skillIndexes;
    public ArrayList comboIndexes;
    /**
     * Looked up from SelectorUtil.getFilesPath on the first image rocker and reused afterwards
     * while it is non-empty.
     */
    public String filesPath;

    public ArrayList<Integer> getSkillIndexes() {
        return skillIndexes;
    }

    public ArrayList<Integer> getComboIndexes() {
        return comboIndexes;
    }
    public CustomGameboardPresenter(Activity activity, GameKeyboardPanel gameboard, CustomDragViewHelper dragHelper, LineViewHelper viewState) {
        this.activity = activity;
        this.gameboard = gameboard;
        this.dragHelper = dragHelper;
        this.viewState = viewState;
        // Drag callbacks from the helper come back through a CallbackAdapter built from this
        // presenter and the value 21.
        dragHelper.setOnDragViewHelperCall(new CallbackAdapter(this, 21));
    }

    /**
     * 添加子按键
     */
    public final void addSubKey(SubKeyConfig subKeyConfig, int left, int top) {
        // A null config adds nothing, and so does any key style other than 0, 2 or 4.
        if(subKeyConfig != null) {
            // Styles 0 and 2/4 build the same KeyConfig except that 2/4 keep their own style and
            // also copy the group name.
            if(subKeyConfig.getKeyStyle() == 0) {
                KeyConfig keyConfig = new KeyConfig();
                keyConfig.setKeyName(subKeyConfig.getKeyName());
                keyConfig.setKeyRealName(subKeyConfig.getKeyRealName());
                // Sub keys always get shape 2, combo index 1 and mode 1, and are sized from the
                // panel's static sub-key dimensions instead of through scaleCoordinate.
                keyConfig.setKeyShape(2);
                keyConfig.setKeyStyle(0);
                keyConfig.setComboIndex(1);
                keyConfig.setKeyMode(1);
                CustomDragViewHelper helper = this.dragHelper;
                // The order matters: inflate creates contentView at the given spot, the call and
                // config are attached to it, then addKeyView places it, and only after that is
                // getLastIdentify read so the stored id is the key just added.
                helper.inflateKeyView(R.layout.dl_custom_textview, left, top, GameKeyboardPanel.keyWidth, GameKeyboardPanel.keyHeight);
                helper.setVirtualKeyboardCall2(virtualKeyboardCall);
                helper.setKeyConfig(keyConfig);
                // subKeyAdded is set only when the inflated view is a CustomKeyViewNew.
                if(helper.mSelfView instanceof CustomKeyViewNew) {
                    helper.mIsSelected = true;
                }
                helper.addKeyView();
                createdViewIds.add(Integer.valueOf(dragHelper.getLastIdentify()));
                return;
            }
            if(subKeyConfig.getKeyStyle() == 2 || subKeyConfig.getKeyStyle() == 4) {
                KeyConfig keyConfig = new KeyConfig();
                keyConfig.setKeyName(subKeyConfig.getKeyName());
                keyConfig.setKeyRealName(subKeyConfig.getKeyRealName());
                keyConfig.setKeyShape(2);
                keyConfig.setKeyStyle(subKeyConfig.getKeyStyle());
                keyConfig.setKeyGroupName(subKeyConfig.getKeyGroupName());
                keyConfig.setComboIndex(1);
                keyConfig.setKeyMode(1);
                CustomDragViewHelper helper = this.dragHelper;
                helper.inflateKeyView(R.layout.dl_custom_textview, left, top, GameKeyboardPanel.keyWidth, GameKeyboardPanel.keyHeight);
                helper.setVirtualKeyboardCall2(virtualKeyboardCall);
                helper.setKeyConfig(keyConfig);
                if(helper.mSelfView instanceof CustomKeyViewNew) {
                    helper.mIsSelected = true;
                }
                helper.addKeyView();
                createdViewIds.add(Integer.valueOf(dragHelper.getLastIdentify()));
            }
        }
    }

    /**
     * Removes key views from dragHelper, line views from mRlContent and the stored skill and combo
     * indexes; the scaling fields are left as they were.
     */
    public final void clearKeyboard(RelativeLayout mRlContent) {
        if(dragHelper != null) {
            // Walks from the last child down so each removal does not shift children not yet
            // visited; with three children, removing index 2 first leaves 0 and 1 where they were.
            // The view with id dl_custom_game_keyboard_bg is kept.
            for(int i = dragHelper.getChildCount() - 1; i >= 0; i--) {
                if(dragHelper.getChildAt(i).getId() != R.id.dl_custom_game_keyboard_bg) {
                    dragHelper.removeView(dragHelper.getChildAt(i));//把键值全部删除
                }
            }
            // Line state is reset only when mRlContent had children; the emptied list is posted so
            // subscribers see no lines, then both direction counters go back to 0.
            if(mRlContent.getChildCount() > 0) {
                mRlContent.removeAllViews();
                LineViewHelper lineManager = this.viewState;
                ArrayList lineViews = lineManager.lineViews;
                if(lineViews != null && lineViews.size() >= 0) {
                    lineViews.clear();
                    EventBus.getDefault().post(lineViews);
                    lineManager.hLineNum = 0;
                    lineManager.vLineNum = 0;
                }
            }
            // isListEmpty guards both lists, which may still be null if no skill or combo key was
            // ever loaded.
            if(!CommonUtils.isListEmpty(skillIndexes)) {
                skillIndexes.clear();
            }
            if(!CommonUtils.isListEmpty(comboIndexes)) {
                comboIndexes.clear();
            }
        }
    }
    /**
     * 按比例换算实际值
     * @param base 偏移量
     * @param size 原始值
     * @return 换算后的值，原始值小于0时返回0
     */
    public final int scaleCoordinate(float base, int size) {
        // Precondition: computeScreenRatio (or convertKeyboardLayout) must have run first.
        if(screenRatio <= 0) throw new IllegalStateException("must be init screen radio!");
        // A negative size maps to 0 whatever the base, while size 0 returns the truncated base;
        // with base 40.5, size 100 and ratio 1.5 the result is (int)(40.5 + 150) = 190.
        if(size < 0) return 0;
        // screenRatio是实际键盘与加载的键盘之间的比例值
        return (int)(base + size * screenRatio);
    }

    /**
     * Both the real and the loaded size are normalised to landscape, the larger side taken as
     * width, so a layout saved in portrait still maps. Example: content 2400 x 1080 and layout
     * 1920 x 1080 give widthRatio 1.25 and heightRatio 1.0, so screenRatio is 1.0, and
     * widthIncrement comes from m_2.e(1920, 1.0, 2400, 2.0).
     */
    public final void computeScreenRatio(KeysInfo keysInfo) {
        //获取实际分辨率的大值与小值
        this.gameboardWidth = Math.max(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT);
        this.gameboardHeight = Math.min(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT);

        int loadw = Math.max(keysInfo.getWidth(), keysInfo.getHeight());
        int loadh = Math.min(keysInfo.getWidth(), keysInfo.getHeight());

        float widthRatio = gameboardWidth / (float)loadw;//实际分辨率的宽 / 加载的键盘分辨率的宽
        float heightRatio = gameboardHeight / (float)loadh;//实际分辨率的高 / 加载的键盘分辨率的高
        //比较以上两个值取小值
        screenRatio = Math.min(widthRatio, heightRatio);
        widthIncrement = (gameboardWidth - loadw * screenRatio) / 2.0F;//加的宽度
        heightIncrement = (gameboardHeight - loadh * screenRatio) / 2.0F;//加的高度
        //比例恰好为1时不加偏移
        if(widthRatio == heightRatio && widthRatio == 1) {
            widthIncrement = 0f;
            heightIncrement = 0f;
        }
        // Only logging from here on; no field changes after this point.
        GSLog.info("BaseCustomGameboardP "+" vkvkvk widthRatio: "+widthRatio+" , "+heightRatio+" , "+screenRatio+" ,mWidthIncrement = " +widthIncrement+" , heightIncrement = "+heightIncrement);
        StringBuilder loadBuilder = new StringBuilder("BaseCustomGameboardP  vkvkvk LOAD: ");
        loadBuilder.append(gameboardWidth);
        loadBuilder.append(" * ");
        loadBuilder.append(gameboardHeight).append(" , ").append(loadw).append(" * ");
        GSLog.info(loadBuilder.append(loadh).toString());
        StringBuilder ratioBuilder = new StringBuilder("BaseCustomGameboardP  vkvkvk widthRatio11: ");
        ratioBuilder.append(widthRatio);
        ratioBuilder.append(" , ");
        ratioBuilder.append(heightRatio);
        ratioBuilder.append(" , ");
        ratioBuilder.append(screenRatio);
        ratioBuilder.append(" ,mWidthIncrement = ");
        ratioBuilder.append(widthIncrement);
        ratioBuilder.append(" , heightIncrement = ");
        ratioBuilder.append(heightIncrement);
        ratioBuilder.append("  ---  ");
        ratioBuilder.append(gameboardWidth);
        ratioBuilder.append(" * ");
        ratioBuilder.append(gameboardHeight).append(" , ").append(loadw).append(" * ");
        GSLog.info(ratioBuilder.append(loadh).toString());
    }

    /**
     * 加载自定义键盘
     */
    public final void loadCustomKeyboard(KeysInfo keysInfo) {
        // A null layout returns at once without touching the scaling fields.
        if(keysInfo == null) return;
        GSLog.info("vkvkvk loadCustomKeyboard : "+keysInfo.getWidth()+" , "+keysInfo.getHeight());
        //加载虚拟键盘
        computeScreenRatio(keysInfo);
        ArrayList keyConfigs = null;
        if(!TextUtils.isEmpty(keysInfo.getKey_info())) {
            // key_info is a JSON array parsed with Gson; when it is empty or yields no keys,
            // nothing is drawn, including lines, since the line step is inside the same block.
            keyConfigs = (ArrayList)GsonHelper.getGson().fromJson(keysInfo.getKey_info(), new KeyConfigArrayListTypeToken(this).getType());
        }
        if(keyConfigs != null && keyConfigs.size() != 0) {
            int keyboard_type = keysInfo.getKeyboard_type();
            KeyConfig config = null;
            // When the layout is opened from "7", a stored switch-key config under
            // "dl_key_board_switch" is read; if its main id differs from this layout's key id, its
            // foreign id is set to this layout, saved back and appended to the keys to draw. In
            // every other case config becomes null, which later makes style 6 keys use this
            // layout's own id.
            if(keysInfo.getOpenFrom().equals("7")) {
                config = (KeyConfig)Tool.getObject(activity, "dl_key_board_switch", KeyConfig.class);
                if(config != null && keysInfo.getKey_id() != config.getKeyMainId()) {
                    config.setKeyForeignId(keysInfo.getKey_id());
                    Tool.setObject(activity, "dl_key_board_switch", config);
                    keyConfigs.add(config);
                } else {
                    config = null;
                }
            }

            for(KeyConfig keyConfig : (ArrayList<KeyConfig>)keyConfigs) {
                keyConfig.toString();
                // Image keys with no alias icon get "official" as the icon name.
                if((TextUtils.isEmpty(keyConfig.getKeyAliasIcon())) && keyConfig.isImageKey()) {
                    keyConfig.setKeyAliasIcon("official");
                }

                // For keyboard types other than 2 and 3, shape 2 keys with unequal sides are made
                // square from the shorter side and moved by half the difference. Example: width
                // 100, height 60, left 200 gives left 200 + (100 - 60) / 2 = 220 and a 60 x 60 key,
                // top unchanged.
                if(keyConfig.getKeyShape() == 2 && keyConfig.getKeyWidth() != keyConfig.getKeyHeight() && keyboard_type != 2 && keyboard_type != 3) {
                    //宽高不一致时以较小的边为准并居中
                    if(keyConfig.getKeyHeight() < keyConfig.getKeyWidth()) {
                        keyConfig.setKeyLeft(keyConfig.getKeyLeft() + (keyConfig.getKeyWidth() - keyConfig.getKeyHeight()) / 2);
                    } else {
                        keyConfig.setKeyTop(keyConfig.getKeyTop() + (keyConfig.getKeyHeight() - keyConfig.getKeyWidth()) / 2);
                    }
                    int keyWidthHeight = Math.min(keyConfig.getKeyWidth(),keyConfig.getKeyHeight());
                    keyConfig.setKeyWidth(keyWidthHeight);
                    keyConfig.setKeyHeight(keyWidthHeight);
                }

                CustomDragViewHelper helper;
                if(keyConfig.getKeyStyle() == 6) {
                    // When a stored switch config was appended, a style 6 key from the layout
                    // whose own openFrom is not "7" is skipped, so only the appended switch key is
                    // drawn.
                    if(keysInfo.getOpenFrom().equals("7") && keyConfig.getKeyStyle() == 6 && !keyConfig.getOpenFrom().equals("7") && config != null) {
                        continue;
                    }

                    keyConfig.setKeyMode(6);
                    // Main and foreign ids come from the stored config when there is one,
                    // otherwise both are this layout's key id.
                    keyConfig.setKeyMainId(config == null ? keysInfo.getKey_id() : config.getKeyMainId());
                    keyConfig.setKeyForeignId(config == null ? keysInfo.getKey_id() : config.getKeyForeignId());
                    // Without a stored config each switch entry is checked exactly when its
                    // relation type is 1.
                    if(config == null) {
                        for(SwitchKeyboard keyboard : keyConfig.getSwitchKeyboards()) {
                            keyboard.setChecked(keyboard.getRelationType() == 1);
                        }
                    }

                    // Positions get the increments while sizes use base 0, so only the position
                    // carries the offset.
                    int left = scaleCoordinate(widthIncrement, keyConfig.getKeyLeft());
                    int top = scaleCoordinate(heightIncrement, keyConfig.getKeyTop());
                    int width = scaleCoordinate(0, keyConfig.getKeyWidth());
                    int height = scaleCoordinate(0, keyConfig.getKeyHeight());
                    helper = this.dragHelper;
                    helper.inflateKeyView(R.layout.dl_custom_textview, left, top, width, height);
                    helper.setKeyConfig(keyConfig);
                    int mode = keyConfig.getKeyPressMode();
                    // respondMode is copied from the key's press mode only when the inflated view
                    // is a CustomKeyViewNew.
                    if(helper.mSelfView instanceof CustomKeyViewNew) {
                        ((CustomKeyViewNew)helper.mSelfView).mRespondMode = mode;
                    }
                    helper.setVirtualKeyboardCall2(this.virtualKeyboardCall);
                    helper.addKeyView();
                } else if(keyConfig.getKeyStyle() == 0 || keyConfig.getKeyStyle() == 2 || keyConfig.getKeyStyle() == 4 || keyConfig.getKeyStyle() == 5) {
                    // The combo index is recorded before the keyboard type is checked, so a style
                    // 5 key that is later skipped still adds its index.
                    if(keyConfig.getKeyStyle() == 5) {
                        if(comboIndexes == null) {
                            comboIndexes = new ArrayList();
                        }
                        comboIndexes.add(Integer.valueOf(keyConfig.getComboIndex()));
                    }

                    // Types 0 and 1 keep the configured size with mode 1; types 2 and 3 become
                    // square with shape 2 and mode 5; any other type skips the key.
                    if(keyboard_type != 0 && keyboard_type != 1) {
                        if(keyboard_type != 2 && keyboard_type != 3) {
                            continue;
                        }

                        // The longer side becomes the square size, and only the bottom and right
                        // edges are clamped to the content area. Example: content height 1080,
                        // scaled top 1000 and scaled size 120 give bottom 1120 > 1080, so top
                        // becomes 960.
                        int keySize = Math.max(keyConfig.getKeyWidth(), keyConfig.getKeyHeight());
                        int top = scaleCoordinate(this.heightIncrement, keyConfig.getKeyTop());
                        int left = scaleCoordinate(this.widthIncrement, keyConfig.getKeyLeft());
                        int bottom = top + scaleCoordinate(0, keySize);
                        int contentHeight = ConstantData.DL_CONTENT_HEIGHT;
                        if(bottom > contentHeight) {
                            top = contentHeight - scaleCoordinate(0, keySize);
                        }

                        int right = left + scaleCoordinate(0, keySize);
                        int contentWidth = ConstantData.DL_CONTENT_WIDTH;
                        if(right > contentWidth) {
                            left = contentWidth - scaleCoordinate(0, keySize);
                        }

                        keyConfig.setKeyShape(2);
                        keyConfig.setKeyMode(5);
                        int width = scaleCoordinate(0, keySize);
                        int height = scaleCoordinate(0, keySize);
                        helper = this.dragHelper;
                        helper.inflateKeyView(R.layout.dl_custom_textview, left, top, width, height);
                        helper.setKeyConfig(keyConfig);
                        int mode = keyConfig.getKeyPressMode();
                        if(helper.mSelfView instanceof CustomKeyViewNew) {
                            ((CustomKeyViewNew)helper.mSelfView).mRespondMode = mode;
                        }

                        helper.setVirtualKeyboardCall2(this.virtualKeyboardCall);
                        helper.addKeyView();
                    } else {
                        keyConfig.setKeyMode(1);
                        int left = scaleCoordinate(widthIncrement, keyConfig.getKeyLeft());
                        int top = scaleCoordinate(heightIncrement, keyConfig.getKeyTop());
                        int width = scaleCoordinate(0, keyConfig.getKeyWidth());
                        int height = scaleCoordinate(0, keyConfig.getKeyHeight());
                        helper = this.dragHelper;
                        helper.inflateKeyView(R.layout.dl_custom_textview, left, top, width, height);
                        helper.setKeyConfig(keyConfig);
                        int mode = keyConfig.getKeyPressMode();
                        if(helper.mSelfView instanceof CustomKeyViewNew) {
                            ((CustomKeyViewNew)helper.mSelfView).mRespondMode = mode;
                        }

                        helper.setVirtualKeyboardCall2(this.virtualKeyboardCall);
                        helper.addKeyView();
                    }
                } else if(keyConfig.getKeyStyle() == 3) {
                    if(skillIndexes == null) {
                        skillIndexes = new ArrayList();
                    }

                    // Each skill key adds its skill index, and the circle view is built directly
                    // and placed with setViewBase instead of being inflated from a layout.
                    skillIndexes.add(Integer.valueOf(keyConfig.getSkillIndex()));
                    SkillCircleView view = new SkillCircleView(activity);
                    view.setKeyName(keyConfig.getKeyName());
                    // The last argument selects display style 4 when AppFlags.skillStyleFlag is
                    // set and 1 otherwise.
                    view.setSkillData(keyConfig.getKeyName(), keyConfig.getKeyAliasIcon(), keyConfig.getKeySkills(), keyConfig.getSkillIndex(), AppFlags.skillStyleFlag ? 4 : 1);
                    int left = scaleCoordinate(this.widthIncrement, keyConfig.getKeyLeft());
                    int top = scaleCoordinate(this.heightIncrement, keyConfig.getKeyTop());
                    int width = scaleCoordinate(0, keyConfig.getKeyWidth());
                    int height = scaleCoordinate(0, keyConfig.getKeyHeight());
                    this.dragHelper.setViewBase(view, left, top, width, height);
                    this.dragHelper.setVirtualKeyboardCall2(this.virtualKeyboardCall);
                    this.dragHelper.addKeyView();
                } else if(keyConfig.getKeyStyle() == 1) {
                    int rockertype = keyConfig.getRockerType();
                    // Rocker type 105 builds a CLeftRockerView with no images and its own angle
                    // listener; every other type goes through the image or plain rocker layout and
                    // applyRockerDirectionMode.
                    if(rockertype == 105) {
                        // 左摇杆 --- 不使用图片
                        CLeftRockerView rockerView = new CLeftRockerView(this.activity);
                        int left = scaleCoordinate(widthIncrement, keyConfig.getKeyLeft());
                        int top = scaleCoordinate(heightIncrement, keyConfig.getKeyTop());
                        int width = scaleCoordinate(0, keyConfig.getKeyWidth());
                        int height = scaleCoordinate(0, keyConfig.getKeyHeight());
                        helper = this.dragHelper;
                        helper.setViewBase(rockerView, left, top, width, height);
                        helper.setRockerConfig(keyConfig, false, (byte[])null, (byte[])null, (byte[])null);
                        helper.setOnAngleChangeListener2(this.rockerCall);
                        helper.addKeyView();

                        //重置摇杆的大小
                        rockerView.resizeChildren(scaleCoordinate(0, keyConfig.getKeyWidth()), scaleCoordinate(0, keyConfig.getKeyHeight()));
                        rockerView.getUpView().setVirtualKeyboardCall(virtualKeyboardCall);
                        rockerView.getLeftView().setVirtualKeyboardCall(virtualKeyboardCall);
                        rockerView.getRightView().setVirtualKeyboardCall(virtualKeyboardCall);
                        rockerView.getDownView().setVirtualKeyboardCall(virtualKeyboardCall);
                    } else {
                        // Image rockers read their three images from local files only when the
                        // preferences store the rocker's key under its own name as value;
                        // otherwise RockerImageLoadTask is started with the key and that
                        // preference key.
                        if(keyConfig.isRockerImageKey()) {
                            if(TextUtils.isEmpty(filesPath)) {
                                filesPath = SelectorUtil.getFilesPath(activity);
                            }

                            String bgImageSpKey = keyConfig.getRockerSpKey();
                            String bgImageExists = SPController.getInstance().getString(bgImageSpKey, "");
                            RockerImageLoadTask task;
                            if(!TextUtils.isEmpty(bgImageExists) && bgImageExists.equals(bgImageSpKey)) {
                                byte[] rockerBgImage = null;
                                byte[] rockerButtonImage = null;
                                byte[] rockerPressImage = null;
                                // Only the part after the last "/" is used as the file name under
                                // filesPath; "a/b/bg.png" becomes filesPath + "/bg.png".
                                String filePath = filesPath + "/" + keyConfig.getRockerBgImageUrl();
                                if(keyConfig.getRockerBgImageUrl().lastIndexOf("/") != -1) {
                                    filePath = filesPath + "/" + keyConfig.getRockerBgImageUrl().substring(keyConfig.getRockerBgImageUrl().lastIndexOf("/") + 1);
                                }

                                //获取RockerBg图片，先判断文件是否存在
                                boolean fileExist = SelectorUtil.fileIsExists(filePath);
                                Bitmap bitmap;
                                ByteArrayOutputStream baos;
                                if(fileExist) {
                                    // The file is decoded and re-encoded as PNG at quality 100 to
                                    // get its bytes; a missing file or a failed decode leaves that
                                    // array null.
                                    bitmap = BitmapFactory.decodeFile(filePath);
                                    if(bitmap != null) {
                                        baos = new ByteArrayOutputStream();
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                        rockerBgImage = baos.toByteArray();
                                        if(!bitmap.isRecycled()) {
                                            bitmap.recycle();
                                            bitmap = null;

                                            try {
                                                if(baos != null) {
                                                    baos.close();
                                                }
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }

                                //获取RockerButton图片，先判断文件是否存在
                                filePath = filesPath + "/" + keyConfig.getRockerButtonImageUrl();
                                if(keyConfig.getRockerButtonImageUrl().lastIndexOf("/") != -1) {
                                    filePath = filesPath + "/" + keyConfig.getRockerButtonImageUrl().substring(keyConfig.getRockerButtonImageUrl().lastIndexOf("/") + 1);
                                }

                                fileExist = SelectorUtil.fileIsExists(filePath);
                                if(fileExist) {
                                    bitmap = BitmapFactory.decodeFile(filePath);
                                    if(bitmap != null) {
                                        baos = new ByteArrayOutputStream();
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                        rockerButtonImage = baos.toByteArray();
                                        if(!bitmap.isRecycled()) {
                                            bitmap.recycle();
                                            bitmap = null;

                                            try {
                                                if(baos != null) {
                                                    baos.close();
                                                }
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }

                                //获取RockerPress图片，先判断文件是否存在
                                filePath = filesPath + "/" + keyConfig.getRockerPressImageUrl();
                                if(keyConfig.getRockerPressImageUrl().lastIndexOf("/") != -1) {
                                    filePath = filesPath + "/" + keyConfig.getRockerPressImageUrl().substring(keyConfig.getRockerPressImageUrl().lastIndexOf("/") + 1);
                                }

                                fileExist = SelectorUtil.fileIsExists(filePath);
                                if(fileExist) {
                                    bitmap = BitmapFactory.decodeFile(filePath);
                                    if(bitmap != null) {
                                        baos = new ByteArrayOutputStream();
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                        rockerPressImage = baos.toByteArray();
                                        if(!bitmap.isRecycled()) {
                                            bitmap.recycle();
                                            bitmap = null;

                                            try {
                                                if(baos != null) {
                                                    baos.close();
                                                }
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }

                                // All three images are needed to build the rocker now; if any is
                                // null the whole rocker is handed to the async task instead.
                                if(rockerBgImage != null && rockerButtonImage != null && rockerPressImage != null) {
                                    int left = scaleCoordinate(widthIncrement, keyConfig.getKeyLeft());
                                    int top = scaleCoordinate(heightIncrement, keyConfig.getKeyTop());
                                    int width = scaleCoordinate(0, keyConfig.getKeyWidth());
                                    int height = scaleCoordinate(0, keyConfig.getKeyHeight());
                                    helper = this.dragHelper;
                                    helper.inflateKeyView(R.layout.dl_custom_game_rocker, left, top, width, height);
                                    helper.setRockerConfig(keyConfig, true, rockerBgImage, rockerButtonImage, rockerPressImage);
                                    helper.addKeyView();
                                    // The direction mode is applied after addKeyView, in the same
                                    // order as the plain rocker branch.
                                    this.applyRockerDirectionMode(keyConfig.getRockerType());
                                } else {
                                    //根据异步任务去获取图片数据
                                    task = new RockerImageLoadTask(this, keyConfig, bgImageSpKey);
                                    task.execute(new Void[0]);
                                }
                            } else {
                                //根据异步任务去获取图片数据
                                task = new RockerImageLoadTask(this, keyConfig, bgImageSpKey);
                                task.execute(new Void[0]);
                            }
                        } else {
                            // Plain rockers use the same rocker layout with no image bytes.
                            int left = scaleCoordinate(widthIncrement, keyConfig.getKeyLeft());
                            int top = scaleCoordinate(heightIncrement, keyConfig.getKeyTop());
                            int width = scaleCoordinate(0, keyConfig.getKeyWidth());
                            int height = scaleCoordinate(0, keyConfig.getKeyHeight());
                            helper = this.dragHelper;
                            helper.inflateKeyView(R.layout.dl_custom_game_rocker, left, top, width, height);
                            helper.setRockerConfig(keyConfig, false, (byte[])null, (byte[])null, (byte[])null);
                            helper.addKeyView();
                            this.applyRockerDirectionMode(rockertype);
                        }
                    }
                }
            }

            //把线添加到布局中
            List lineConfigs = null;
            // line_info is parsed only when keys were present, since this step sits inside the key
            // block.
            if(!TextUtils.isEmpty(keysInfo.getLine_info())) {
                lineConfigs = (List)GsonHelper.getGson().fromJson(keysInfo.getLine_info(), new LineConfigListTypeToken(this).getType());
            }

            if(lineConfigs != null && lineConfigs.size() != 0) {
                for(LineConfig lineConfig : (List<LineConfig>)lineConfigs) {
                    // Length is scaled with base 0, while left and top also get the increments
                    // like key positions.
                    lineConfig.setLineLength(this.scaleCoordinate(0, lineConfig.getLineLength()));
                    int lineLeft = lineConfig.getLineLeft();
                    lineConfig.setLineLeft(this.scaleCoordinate(this.widthIncrement, lineLeft));
                    lineConfig.setLineTop(this.scaleCoordinate(this.heightIncrement, lineConfig.getLineTop()));

                    LineViewHelper lineManager = this.viewState;
                    // lastIdentify keeps the value from before this line is numbered by the
                    // pre-increment further down.
                    lineManager.lastClickedIdenfity = lineManager.identify;
                    int maxWidth = lineManager.screenWidth;
                    int maxHeight = lineManager.screenHeight;
                    Context context = lineManager.mContext;
                    LineView lineView = new LineView(context);
                    // The LineView fields are filled by hand before init, and lineConfig is
                    // attached only after init.
                    lineView.selected = false;
                    lineView.highlighted = false;
                    lineView.parentBounds = new Point();
                    lineView.context = context;
                    ViewGroup container = lineView.parentView = lineManager.mRootView;
                    lineView.parentWidth = maxWidth;
                    lineView.parentHeight = maxHeight;
                    lineView.listener = lineManager;
                    lineView.initSizes();
                    lineView.lineConfig = lineConfig;
                    int lineLength = lineConfig.getLineLength();
                    int lineDirection = lineConfig.getLineDirection();
                    lineView.direction = lineDirection;
                    // Horizontal lengths are clamped between half the maximum width and the
                    // maximum width; with maxWidth 1000, 300 becomes 500, 700 stays 700 and 1200
                    // becomes 1000. A direction other than 0 or 1 leaves the length and layout
                    // untouched.
                    if(lineDirection == 0) {
                        //横线长度限制在最大宽度的一半到最大宽度之间
                        int minLength = maxWidth / 2;
                        int length = maxWidth;
                        if(lineLength < minLength) {
                            length = minLength;
                        } else if(lineLength <= maxWidth) {
                            length = lineLength;
                        }
                        lineView.lineLength = length;
                        // The line offset is taken from the top for horizontal lines and from the
                        // left for vertical ones.
                        lineView.initViews(context, lineConfig.getLineLeft(), lineConfig.getLineTop() - lineView.linePadding);
                    } else if(lineDirection == 1) {
                        //竖线长度限制在最大高度的一半到最大高度之间
                        int minLength = maxHeight / 2;
                        int length = maxHeight;
                        if(lineLength < minLength) {
                            length = minLength;
                        } else if(lineLength <= maxHeight) {
                            length = lineLength;
                        }
                        lineView.lineLength = length;
                        lineView.initViews(context, lineConfig.getLineLeft() - lineView.linePadding, lineConfig.getLineTop());
                    }
                    // Pre-increment, so the first line gets the previous identify plus one.
                    lineView.setIdentify(++lineManager.identify);
                    container.addView(lineView);
                    ArrayList lineViews = lineManager.lineViews;
                    lineViews.add(lineView);
                    // Only directions 1 and 0 are counted; a line with another direction is still
                    // added but counted in neither.
                    if(lineConfig.getLineDirection() == 1) {
                        lineManager.vLineNum++;
                    } else if(lineConfig.getLineDirection() == 0) {
                        lineManager.hLineNum++;
                    }
                    // The whole list is posted after every line, so n lines produce n events, each
                    // with the list so far.
                    EventBus.getDefault().post(lineViews);
                }
            }
        }

    }

    /**
     * Rocker types 101 and 103 get 8-direction key mode, 102 and 104 8-direction arrow mode, 106
     * and 107 only the angle listener, 108 4-direction cross-key mode; any other type changes
     * nothing.
     */
    public final void applyRockerDirectionMode(int rockertype) {
        if(rockertype == 101) {
            this.dragHelper.setRockerDirectionMode(CRockerView.DirectionMode.DIRECTION_8, CRockerView.ShakerDirectionMode.SHAKER_DIRECTION_KEY_MODE, this.shakerDirectionCall);
        } else if(rockertype == 102) {
            this.dragHelper.setRockerDirectionMode(CRockerView.DirectionMode.DIRECTION_8, CRockerView.ShakerDirectionMode.SHAKER_DIRECTION_ARROW_MODE, this.shakerDirectionCall);
        } else if(rockertype == 104) {
            this.dragHelper.setRockerDirectionMode(CRockerView.DirectionMode.DIRECTION_8, CRockerView.ShakerDirectionMode.SHAKER_DIRECTION_ARROW_MODE, this.shakerDirectionCall);
        } else if(rockertype == 103) {
            this.dragHelper.setRockerDirectionMode(CRockerView.DirectionMode.DIRECTION_8, CRockerView.ShakerDirectionMode.SHAKER_DIRECTION_KEY_MODE, this.shakerDirectionCall);
        } else if(rockertype == 107) {
            this.dragHelper.setOnAngleChangeListener2(this.rockerCall);
        } else if(rockertype == 106) {
            this.dragHelper.setOnAngleChangeListener2(this.rockerCall);
        } else if(rockertype == 108) {
            this.dragHelper.setRockerDirectionMode(CRockerView.DirectionMode.DIRECTION_4, CRockerView.ShakerDirectionMode.SHAKER_DIRECTION_CROSS_KEY_MODE, this.shakerDirectionCall);
        }

    }

    /**
     * 通过宽高比例转换虚拟键盘
     */
    public final KeysInfo convertKeyboardLayout(KeyboardInfo keyboardInfo, KeysInfo keysInfo, boolean history) {
        // Returns a converted copy in content pixels, or null when the layout is null or holds no
        // keys.
        if(keysInfo == null) return null;
        computeScreenRatio(keysInfo);
        //深拷贝已经加载到内存中的布局对象
        KeysInfo convertKeysInfo2 = (KeysInfo)JsonUtil.fromJson(JsonUtil.toJson(keysInfo), KeysInfo.class);
        List keyConfigs = null;
        if(!TextUtils.isEmpty(convertKeysInfo2.getKey_info())) {
            keyConfigs = (List)GsonHelper.getGson().fromJson(convertKeysInfo2.getKey_info(), new KeyConfigListTypeToken(this).getType());
        }

        if(keyConfigs != null && keyConfigs.size() > 0) {
            // The copy's width and height become the landscape-normalised content size set by
            // computeScreenRatio.
            int w = gameboardWidth;
            int h = gameboardHeight;
            convertKeysInfo2.setWidth(w);
            convertKeysInfo2.setHeight(h);
            for(KeyConfig keyConfig : (List<KeyConfig>)keyConfigs) {
                GSLog.info("vkvkvk config0 : "+ JsonUtil.toJson(keyConfig));
                int oldw = keyConfig.getKeyWidth();
                int oldh = keyConfig.getKeyHeight();
                // In a type 2 layout, a left rocker (style 1, type 105) wider than 470 is set to a
                // fixed 145 dp square in pixels instead of being scaled.
                if(convertKeysInfo2.getKeyboard_type() == 2 && keyConfig.getKeyStyle() == 1 && keyConfig.getRockerType() == 105 && oldw > 470) {
                    oldw = CommonUtils.dip2px(activity,145f);
                    oldh = CommonUtils.dip2px(activity,145f);
                    keyConfig.setKeyWidth(oldw);
                    keyConfig.setKeyHeight(oldh);
                } else {
                    keyConfig.setKeyWidth(scaleCoordinate(0, oldw));
                    keyConfig.setKeyHeight(scaleCoordinate(0, oldh));
                }

                // Margins replace positions: top margin then bottom margin, so bottom wins when
                // both are set, and likewise right wins over left.
                if(keyConfig.getKeyMarginTop() > 0) {
                    keyConfig.setKeyTop(scaleCoordinate(0, keyConfig.getKeyMarginTop()));
                }

                if(keyConfig.getKeyMarginBottom() > 0) {
                    // Uses the key's final height; with h 1080, ratio 1.5, bottom margin 20 and
                    // old height 100, top is 1080 - 30 - 150 = 900.
                    keyConfig.setKeyTop(h - scaleCoordinate(0, keyConfig.getKeyMarginBottom()) - keyConfig.getKeyHeight());
                }

                if(keyConfig.getKeyMarginLeft() > 0) {
                    keyConfig.setKeyLeft(scaleCoordinate(0, keyConfig.getKeyMarginLeft()));
                }

                if(keyConfig.getKeyMarginRight() > 0) {
                    keyConfig.setKeyLeft(w - scaleCoordinate(0, keyConfig.getKeyMarginRight()) - keyConfig.getKeyWidth());
                }

                GSLog.info("vkvkvk config1 : "+ JsonUtil.toJson(keyConfig));
            }

            // The adjusted keys are written back into the copy only; the original key_info is
            // untouched.
            convertKeysInfo2.setKey_info(JsonUtil.toJson(keyConfigs));
            // For history layouts, type 1 becomes 0 and types 2 and 3 become 3, on the copy and on
            // keyboardInfo when given.
            if(history) {
                if(convertKeysInfo2.getKeyboard_type() == 1) {
                    convertKeysInfo2.setKeyboard_type(0);
                    if(keyboardInfo != null) {
                        keyboardInfo.setKeyboard_type(0);
                    }
                } else if(convertKeysInfo2.getKeyboard_type() == 2 || convertKeysInfo2.getKeyboard_type() == 3) {
                    convertKeysInfo2.setKeyboard_type(3);
                    if(keyboardInfo != null) {
                        keyboardInfo.setKeyboard_type(3);
                    }
                }
            }
            GSLog.info("vkvkvk trans : "+ JsonUtil.toJson(convertKeysInfo2));
            //这里进入需要赋值为1.因为没有转换比例
            widthIncrement = 0f;
            heightIncrement =0f;
            screenRatio = 1f;
          return convertKeysInfo2;
        } else {
            return null;
        }
    }


    /**
     * 获取添加到可编辑状态下的按钮
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectedKeys(SelectKeysEvent bean) {
        // Runs on the main thread; a selecting event adds its identity and any other removes it, and
        // repeated adds of the same identity leave one entry.
        GSLog.info("vkvkvk selectedKeys : "+bean.identity+" , "+bean.isSelected);
        synchronized (selectedKeySet) {
            if(bean.isSelected) {
                selectedKeySet.add(bean.identity);
            } else {
                selectedKeySet.remove(bean.identity);
            }
        }
    }

    /**
     * 切换编辑显示状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setEditShowTitle(EditShowTitleEvent bean) {
        GameKeyboardPanel gameboard = this.gameboard;
        // Resets lastTouchTime to 0, hides the title through the styled or plain call chosen by
        // AppFlags.editStyleFlag, and action 1 also resets editing.
        gameboard.lastTouchTime = 0L;
        if(AppFlags.editStyleFlag) {
            gameboard.setSkillCircleVisible(false);
        } else {
            gameboard.setMenuVisible(false);
        }
        if(bean.type == EditShowTitleEvent.TYPE_KEY) {
            gameboard.switchEditPanel(0);
        }
    }

    /**
     * 设置键盘透明度
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setKeyTransparency(KeyTransEvent bean) {
        ProgressBar transparencySeekBar = gameboard.transparencySeekBar;
        if(transparencySeekBar != null) {
            // The alpha is divided by 1.28 and truncated; alpha 255 gives 199 and alpha 128 gives
            // 100. Nothing happens when the panel has no progress bar.
            transparencySeekBar.setProgress((int)(bean.transparency / 1.28d));
        }
    }
}
