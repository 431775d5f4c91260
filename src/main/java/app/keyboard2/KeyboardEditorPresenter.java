/*
 * Builds, edits and serializes a custom virtual gamepad layout held in a drag container.
 * loadCustomKeyboard parses a saved KeysInfo's key and line JSON, maps each position into the
 * current screen with computeScaleRatio and scaleWithOffset, and adds key, rocker, skill-circle
 * and line views through dragHelper and layoutController; buildKeysInfo walks those views back
 * into JSON. scaleKeysInfo rescales a saved layout's key JSON without creating views. Skill and
 * combo numbers are tracked in two lists that loading fills, nextSkillIndex and nextComboIndex
 * extend, and the drag helper's removal callback shrinks. computeScaleRatio (or scaleKeysInfo)
 * must run before any scaling, because scaleWithOffset throws while scaleRatio is still its
 * initial 0.
 */
package app.keyboard2;

import android.annotation.SuppressLint;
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
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util.CustomDragViewHelper;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util.CustomMoveLayout;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyViewNew;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.SkillCircleView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.CLeftRockerView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.CRockerView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import callback.KeyEventCallback;
import app.config.DisplayConfig;
import app.keyboard.event2.FlagConfig;
import app.keyboard.event2.IndexHolder;
import app.keyboard.event2.KeySelectedEvent;
import app.gameboard.GameKeyboardView;
import json.JsonUtils;
import virtualkeyboard.line.VirtualKeyboardLine;
import virtualkeyboard.line.VirtualLineManager;
import sender.KeySender;

public class KeyboardEditorPresenter {
    public final Activity activity;
    public final KeyEventCallback keyEventCallback;
    public final CustomDragViewHelper dragHelper;
    public final VirtualLineManager layoutController;
    /**
     * Identifiers of the views created by addSubKey, in creation order; removeAddedViews removes
     * each of them by identity but leaves the list itself as it is.
     */
    public final List<Integer> addedIdentifiers = new ArrayList<>();
    /**
     * Set by updateScreenSize, so screenWidth is the longer and screenHeight the shorter content
     * dimension; both serve as the centering area in layoutSubKeys and as the target size written
     * by buildKeysInfo and scaleKeysInfo.
     */
    public int screenWidth;
    public int screenHeight;
    public KeySender virtualKeyboardCall;
    /**
     * Static, so the selected ids are shared by every presenter instance; selectedKeys
     * synchronizes on this set while changing it.
     */
    public static final HashSet<Integer> selectedKeyIds = new HashSet<>();
    public CRockerView.AngleChangeListener rockerShakerCall;
    public CRockerView.DirectionChangeListener rockerDirectionCall;
    public String filesPath;
    /**
     * Skill and combo numbers currently in use; either list may be null until loading or
     * nextSkillIndex/nextComboIndex creates it, and duplicates are possible when a loaded layout
     * repeats a number.
     */
    public List<Integer> skillIndexes;
    public List<Integer> comboIndexes;
    /**
     * scaleRatio multiplies saved coordinates and sizes; widthIncrement and heightIncrement are
     * the centering offsets added to positions only, never to sizes.
     */
    public float scaleRatio, widthIncrement, heightIncrement;

    public KeyboardEditorPresenter(Activity activity, KeyEventCallback keyEventCallback, CustomDragViewHelper dragHelper, VirtualLineManager layoutController) {
        this.activity = activity;
        this.keyEventCallback = keyEventCallback;
        this.dragHelper = dragHelper;
        this.layoutController = layoutController;
        // Registering the removal callback here means skill and combo numbers are released as
        // views leave the drag helper, from the first view on.
        bindDragCallback();
    }


    /**
     * 创建子按键
     */
    public void addSubKey(SubKeyConfig keyConfig, int x, int y, boolean getCustomKey) {
        // Adds one draggable key at pixel position (x, y) with the default size from
        // GameKeyboardView. Only styles 0, 2 and 4 produce a view; a null config or any other
        // style adds nothing and records nothing.
        if (keyConfig == null) return;
        // Style 0 keys are built without a group name, while styles 2 and 4 keep their style and
        // group name; all get shape 2, combo index 1 and mode 1.
        if (keyConfig.getKeyStyle() == 0) {
            KeyConfig config = new KeyConfig();
            config.setKeyName(keyConfig.getKeyName());
            config.setKeyRealName(keyConfig.getKeyRealName());
            config.setKeyShape(2);
            config.setKeyStyle(0);
            config.setComboIndex(1);
            config.setKeyMode(1);
            // getLastIdentify is read straight after addKeyLayout so the recorded identifier
            // belongs to this key; adding another view in between would record the wrong one.
            dragHelper.addRocker(R.layout.dl_custom_textview, x, y, GameKeyboardView.keyWidth, GameKeyboardView.keyHeight)
                    .setVirtualKeyboardCall2(virtualKeyboardCall).setKeyConfig2(config).markForEdit(getCustomKey).addKeyLayout();
            addedIdentifiers.add(dragHelper.getLastIdentify());
        } else if (keyConfig.getKeyStyle() == 2 || keyConfig.getKeyStyle() == 4) {
            KeyConfig config = new KeyConfig();
            config.setKeyName(keyConfig.getKeyName());
            config.setKeyRealName(keyConfig.getKeyRealName());
            config.setKeyShape(2);
            config.setKeyStyle(keyConfig.getKeyStyle());
            config.setKeyGroupName(keyConfig.getKeyGroupName());
            config.setComboIndex(1);
            config.setKeyMode(1);
            dragHelper.addRocker(R.layout.dl_custom_textview, x, y, GameKeyboardView.keyWidth, GameKeyboardView.keyHeight)
                    .setVirtualKeyboardCall2(virtualKeyboardCall).setKeyConfig2(config).markForEdit(getCustomKey).addKeyLayout();
            addedIdentifiers.add(dragHelper.getLastIdentify());
        }
    }


    /**
     * 创建选中 自定义按键
     */
    public void layoutSubKeys(List<SubKeyConfig> configList) {
        // Places the configs centered on screen with a 5dp gap between keys: up to four keys go in
        // one row, otherwise the first four form a top row and every remaining key goes in a
        // second row starting at the same left edge.
        if (CommonUtils.isListEmpty(configList)) return;
        int keySize = configList.size();
        if (keySize <= 4) {
            // Example: keyWidth 100, gap 10px and three keys give a block 3*100 + 2*10 = 320 wide;
            // on a 1920 wide screen the first key starts at (1920 - 320) / 2 = 800, then 910 and
            // 1020.
            final int paddingWidth = keySize * GameKeyboardView.keyWidth + (keySize - 1) * CommonUtils.dp2px(activity, 5);
            int startX = (screenWidth - paddingWidth) / 2;
            final int startY = (screenHeight - GameKeyboardView.keyHeight) / 2;
            for (int i = 0; i < keySize; i++) {
                addSubKey(configList.get(i), startX, startY, true);
                startX += GameKeyboardView.keyWidth + CommonUtils.dp2px(activity, 5);
            }
        } else {
            // With five or more keys the centering width is always that of four keys; the second
            // row is not limited to four, so nine keys put five in it and the fifth runs past the
            // centered block.
            final int paddingWidth = 4 * GameKeyboardView.keyWidth + CommonUtils.dp2px(activity, 5) * 3;
            int startX = (screenWidth - paddingWidth) / 2;
            // The vertical block is two key heights plus two gaps, matching the second row placed
            // two gaps below the first.
            final int startY = (screenHeight - GameKeyboardView.keyHeight * 2 - CommonUtils.dp2px(activity, 5) * 2) / 2;
            int secondX = startX;
            for (int i = 0; i < keySize; i++) {
                int curX, curY;
                // i == 0 starts the top row, i from 1 to 3 step right, i == 4 resets x to the
                // start and drops to the second row, and later keys step right along that row.
                if (i == 0) {
                    curX = startX;
                    curY = startY;
                } else if (i < 4) {
                    secondX += GameKeyboardView.keyWidth + CommonUtils.dp2px(activity, 5);
                    curX = secondX;
                    curY = startY;
                } else if (i == 4) {
                    secondX = startX;
                    curX = secondX;
                    curY = startY + CommonUtils.dp2px(activity, 5) * 2 + GameKeyboardView.keyHeight;
                } else {
                    secondX += GameKeyboardView.keyWidth + CommonUtils.dp2px(activity, 5);
                    curX = secondX;
                    curY = startY + CommonUtils.dp2px(activity, 5) * 2 + GameKeyboardView.keyHeight;
                }
                addSubKey(configList.get(i), curX, curY, true);
            }
        }
    }


    /**
     * Removes every drag-helper child except the background view with id
     * dl_custom_game_keyboard_bg, walking from the last child down so each removal leaves the
     * indexes still to be visited unchanged.
     */
    public void clearKeyboard(RelativeLayout vkLineContainer) {
        if (dragHelper == null) return;
        for (int i = dragHelper.getChildCount() - 1; i >= 0; i--) {
            if (dragHelper.getChildAt(i).getId() != R.id.dl_custom_game_keyboard_bg) {
                dragHelper.removeView(dragHelper.getChildAt(i));
            }
        }
        // The line controller is cleared only when the container actually holds line views.
        if (vkLineContainer.getChildCount() > 0) {
            vkLineContainer.removeAllViews();
            layoutController.clearLines();
        }
        // Emptying both lists makes the next nextSkillIndex or nextComboIndex call return 1 again.
        if (!CommonUtils.isListEmpty(skillIndexes)) {
            skillIndexes.clear();
        }
        if (!CommonUtils.isListEmpty(comboIndexes)) {
            comboIndexes.clear();
        }
    }


    /**
     * 取最小的未使用连招序号并记录
     */
    public int nextComboIndex() {
        // Returns the smallest number from 1 up that is not in comboIndexes and appends it to the
        // list. Empty or null gives 1 and creates the list if needed. Example: [2, 3] gives 1; [1,
        // 2, 4] finds the gap after 2 and gives 3; [1, 2, 3] gives 4.
        boolean listEmpty = CommonUtils.isListEmpty(comboIndexes);
        if (listEmpty) {
            if (comboIndexes == null) {
                comboIndexes = new ArrayList<>();
            }
            comboIndexes.add(1);
            return 1;
        }
        // Sorting first lets the gap search compare neighbours; appended numbers break the order
        // again, which is why each call sorts anew.
        Collections.sort(comboIndexes);
        if (comboIndexes.get(0) > 1) {
            comboIndexes.add(1);
            return 1;
        }
        for (int i = 0; i < comboIndexes.size(); i++) {
            // The i < size - 1 test keeps get(i + 1) in range, and the method returns right after
            // adding, so the loop never sees the grown list. Duplicates such as [1, 1, 2] find no
            // gap and fall through to 3.
            if (i < comboIndexes.size() - 1 && comboIndexes.get(i) + 1 < comboIndexes.get(i + 1)) {
                comboIndexes.add(comboIndexes.get(i) + 1);
                return comboIndexes.get(i) + 1;
            }
        }
        int next = comboIndexes.get(comboIndexes.size() - 1) + 1;
        comboIndexes.add(next);
        return next;
    }


    /**
     * 取最小的未使用技能序号并记录
     */
    public int nextSkillIndex() {
        // Same rule as nextComboIndex applied to skillIndexes: returns and records the smallest
        // unused number from 1 up. Example: [1, 3] gives 2 and the list becomes [1, 3, 2].
        boolean listEmpty = CommonUtils.isListEmpty(skillIndexes);
        if (listEmpty) {
            if (skillIndexes == null) {
                skillIndexes = new ArrayList<>();
            }
            skillIndexes.add(1);
            return 1;
        }
        Collections.sort(skillIndexes);
        if (skillIndexes.get(0) > 1) {
            skillIndexes.add(1);
            return 1;
        }
        for (int i = 0; i < skillIndexes.size(); i++) {
            if (i < skillIndexes.size() - 1 && skillIndexes.get(i) + 1 < skillIndexes.get(i + 1)) {
                skillIndexes.add(skillIndexes.get(i) + 1);
                return skillIndexes.get(i) + 1;
            }
        }
        int next = skillIndexes.get(skillIndexes.size() - 1) + 1;
        skillIndexes.add(next);
        return next;
    }


    /**
     * 获取选中的自定义按键
     */
    public List<SubKeyConfig> collectSelectedSubKeys() {
        // Returns one SubKeyConfig for each selected CustomKeyViewNew, carrying its drag-helper
        // child index. Children start at 1 because index 0 is taken as the background; null means
        // no helper or only one child, while an empty list means nothing is selected.
        if (dragHelper == null) return null;
        int childCount = dragHelper.getChildCount();
        if (childCount < 2) return null;
        List<SubKeyConfig> subKeyConfigs = new ArrayList<>();
        for (int i = 1; i < childCount; i++) {
            View child = dragHelper.getChildAt(i);
            // Each child after index 0 is cast to RelativeLayout, and only its first child is
            // examined.
            RelativeLayout rlCustomKey = (RelativeLayout) child;
            if (rlCustomKey.getChildAt(0) instanceof CustomKeyViewNew) {
                CustomKeyViewNew ckvn = (CustomKeyViewNew) rlCustomKey.getChildAt(0);
                if (ckvn.isSelected()) {
                    // The stored index i is what removeSubKeys later removes by, so it stays valid
                    // only while no child is added or removed between the two calls.
                    subKeyConfigs.add(new SubKeyConfig(ckvn.getKeyName(), ckvn.getKeyStyle(), ckvn.getKeyRealName(), ckvn.getKeyGroupName(), i));
                }
            }
        }
        return subKeyConfigs;
    }


    /**
     * 移除
     */
    public void removeSubKeys(List<SubKeyConfig> subKeyConfigs) {
        // Removes the drag-helper children at the recorded indexes, walking the list from last to
        // first. Since collectSelectedSubKeys records indexes in ascending order, removing the
        // highest first keeps lower indexes pointing at the same views: with 2 and 5, removing 5
        // first leaves 2 intact, whereas removing 2 first would shift the old 5 to 4.
        if (CommonUtils.isListEmpty(subKeyConfigs)) return;
        if (dragHelper == null) return;
        //删除从后面开始删除,防止位置索引改变问题
        final int selectedNumbers = subKeyConfigs.size();
        GSLog.info("vkvkvk selected count = " + selectedNumbers);
        for (int i = selectedNumbers - 1; i >= 0; i--) {
            dragHelper.removeView(dragHelper.getChildAt(subKeyConfigs.get(i).getIndex()));
        }
    }


    /**
     * 移除加入的view
     */
    public void removeAddedViews() {
        // Does nothing when the helper is missing or no view was added through addSubKey.
        if (dragHelper == null || CommonUtils.isListEmpty(addedIdentifiers)) return;
        for (Integer addedIdentifier : addedIdentifiers) {
            dragHelper.removeLayoutByIdentity(addedIdentifier);
        }
    }

    /**
     * 收集配置信息
     */
    public KeysInfo buildKeysInfo(List<LineConfig> lineTemp, RelativeLayout vkLineContainer, int keyboardType) {
        // Serializes every drag-helper child after index 0 into a KeyConfig, in child order, plus
        // every VirtualKeyboardLine in vkLineContainer into a LineConfig, each as a JSON string.
        // Returns null when there is no helper or only one child. The current screen size is
        // stored as the layout's width and height so computeScaleRatio can later rescale it for
        // another screen. lineTemp belongs to the caller and is cleared and refilled, so the
        // caller also sees the collected lines.
        if (dragHelper == null) return null;
        int childCount = dragHelper.getChildCount();
        if (childCount < 2) return null;
        KeysInfo keysInfo = new KeysInfo();
        List<KeyConfig> keyTemp = new ArrayList<>();
        for (int i = 1; i < childCount; i++) {
            RelativeLayout rlCustomKey = (RelativeLayout) dragHelper.getChildAt(i);
            View child = rlCustomKey.getChildAt(0);
            if (child instanceof CustomKeyViewNew) {
                CustomKeyViewNew ckvn = (CustomKeyViewNew) child;
                // Position and size come from the wrapping layout: top and left as is, width as
                // right - left, height as bottom - top; the image URLs are set after construction.
                KeyConfig keyConfig = new KeyConfig(ckvn.getRespondMode(), ckvn.getKeyName(), ckvn.getKeyRealName(), ckvn.getIconAlias(), ckvn.getKeyShape(),
                        ckvn.getKeyStyle(), -1, rlCustomKey.getTop(), rlCustomKey.getRight() - rlCustomKey.getLeft(),
                        rlCustomKey.getLeft(), rlCustomKey.getBottom() - rlCustomKey.getTop(), ckvn.getKeyGroupName(),
                        ckvn.getComboKeys(), ckvn.getComboIndex(), null, 0, ckvn.getSwitchKeyboards());
                keyConfig.setKeyImageUrl(ckvn.getmKeyImageUrl());
                keyConfig.setKeyImagePressUrl(ckvn.getmKeyImagePressUrl());
                keyTemp.add(keyConfig);
            } else if (child instanceof CRockerView) {
                CRockerView ve = (CRockerView) child;
                // Rockers store their rocker type, and the three rocker image URLs are copied over
                // only when the view holds a config.
                KeyConfig keyConfig = new KeyConfig(1, "", 1, ve.getRockerType(),
                        rlCustomKey.getTop(), rlCustomKey.getRight() - rlCustomKey.getLeft(), rlCustomKey.getLeft(), rlCustomKey.getBottom() - rlCustomKey.getTop());
                KeyConfig config = ve.getMKeyConfig();
                if (config != null) {
                    keyConfig.setRockerBgImageUrl(config.getRockerBgImageUrl());
                    keyConfig.setRockerButtonImageUrl(config.getRockerButtonImageUrl());
                    keyConfig.setRockerPressImageUrl(config.getRockerPressImageUrl());
                }
                keyTemp.add(keyConfig);
            } else if (child instanceof CLeftRockerView) {
                // Saved with rocker type 105, the value loadCustomKeyboard checks to recreate a
                // CLeftRockerView.
                KeyConfig keyConfig = new KeyConfig(1, "", 1, 105,
                        rlCustomKey.getTop(), rlCustomKey.getRight() - rlCustomKey.getLeft(), rlCustomKey.getLeft(), rlCustomKey.getBottom() - rlCustomKey.getTop());
                keyTemp.add(keyConfig);
            } else if (child instanceof SkillCircleView) {
                SkillCircleView skillCircleView = (SkillCircleView) child;
                // Skill circles keep their sub-key configs and skill index, which
                // loadCustomKeyboard reads back into skillIndexes; children of any other type are
                // left out.
                KeyConfig keyConfig = new KeyConfig(1, skillCircleView.getWordAlias(), "", skillCircleView.getIconAlias(),
                        2, 3, 1, rlCustomKey.getTop(),
                        rlCustomKey.getRight() - rlCustomKey.getLeft(), rlCustomKey.getLeft(), rlCustomKey.getBottom() - rlCustomKey.getTop(), "",
                        null, 1, skillCircleView.getSubKeyConfigs(), skillCircleView.getSkillIndex());
                keyTemp.add(keyConfig);
            }
        }
        keysInfo.setKey_info(JsonUtils.toJson(keyTemp));
        //保存line_info信息到对象
        lineTemp.clear();
        for (int j = 0; j < vkLineContainer.getChildCount(); j++) {
            if (vkLineContainer.getChildAt(j) instanceof VirtualKeyboardLine) {
                VirtualKeyboardLine vkl = (VirtualKeyboardLine) vkLineContainer.getChildAt(j);
                lineTemp.add(vkl.getLineConfig());
            }
        }
        keysInfo.setLine_info(JsonUtils.toJson(lineTemp));
        keysInfo.setWidth(screenWidth);
        keysInfo.setHeight(screenHeight);
        keysInfo.setKeyboard_type(keyboardType);
        return keysInfo;
    }

    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The sender is handed to each key at the moment it is added, so keys added before this call
     * keep the sender they got then.
     */
    public void setVirtualKeyboardCall3(KeySender sender) {
        this.virtualKeyboardCall = sender;
    }

    /**
     * Same as scaleKeysInfo with the keyboard type conversion switched on.
     */
    public KeysInfo scaleKeysInfoDefault(Context context, KeyboardInfo cacheKeyboardInfo, KeysInfo keyboardInfo) {
        return scaleKeysInfo(context, cacheKeyboardInfo, keyboardInfo, true);
    }

    /**
     * Returns a copy of keyboardInfo whose keys are rescaled to the current screen, or null when
     * the input is null or holds no keys. The JSON round trip gives a separate copy, so
     * keyboardInfo itself is not modified. Sizes are multiplied by the ratio without offsets; a
     * positive edge margin replaces keyTop or keyLeft, while keys without margins keep their saved
     * top and left unscaled. Line JSON is copied without scaling.
     */
    public KeysInfo scaleKeysInfo(Context context, KeyboardInfo cacheKeyboardInfo, KeysInfo keyboardInfo, boolean changeKeyboardType) {
        if (keyboardInfo == null) return null;
        computeScaleRatio(keyboardInfo);
        KeysInfo transKeyboard = JsonUtils.fromJson(JsonUtils.toJson(keyboardInfo), KeysInfo.class);
        List<KeyConfig> keyTemp = null;
        if (!TextUtils.isEmpty(transKeyboard.getKey_info())) {
            keyTemp = GsonHelper.getGson().l(transKeyboard.getKey_info(), new ma.a_2<List<KeyConfig>>() {
            }.getType());
        }
        if (keyTemp == null || keyTemp.size() <= 0) return null;
        int transWidth = screenWidth;
        int transHeight = screenHeight;
        transKeyboard.setWidth(transWidth);
        transKeyboard.setHeight(transHeight);
        for (KeyConfig keyConfig : keyTemp) {
            GSLog.info("vkvkvk config0 : " + JsonUtils.toJson(keyConfig));
            int width = keyConfig.getKeyWidth();
            int height = keyConfig.getKeyHeight();
            // On keyboard type 2, a style 1 key with rocker type 105 wider than
            // DisplayConfig.heightLarge + 20 gets a fixed 145dp square instead of a scaled size.
            if (transKeyboard.getKeyboard_type() == 2 && keyConfig.getKeyStyle() == 1 && keyConfig.getRockerType() == 105 && width > DisplayConfig.heightLarge + 20.0F) {
                keyConfig.setKeyWidth(width = CommonUtils.dip2px(activity, 145.0F));
                keyConfig.setKeyHeight(height = CommonUtils.dip2px(activity, 145.0F));
            } else {
                keyConfig.setKeyWidth(scaleToScreen(width));
                keyConfig.setKeyHeight(scaleToScreen(height));
            }
            // Bottom is checked after top and right after left, so when both margins of a pair are
            // positive the bottom or right one decides the position.
            if (keyConfig.getKeyMarginTop() > 0) {
                keyConfig.setKeyTop(scaleToScreen(keyConfig.getKeyMarginTop()));
            }
            if (keyConfig.getKeyMarginBottom() > 0) {
                // Top is measured up from the bottom edge, with the margin scaled and the key's
                // final height added. Example: ratio 0.5, margin 100, height 200, screen height
                // 1080 gives 1080 - 150 = 930.
                keyConfig.setKeyTop(transHeight - scaleToScreen(keyConfig.getKeyMarginBottom()) - keyConfig.getKeyHeight());
            }
            if (keyConfig.getKeyMarginLeft() > 0) {
                keyConfig.setKeyLeft(scaleToScreen(keyConfig.getKeyMarginLeft()));
            }
            if (keyConfig.getKeyMarginRight() > 0) {
                // Left is anchored to the right edge using the already scaled width. Example:
                // screen width 1920, ratio 0.5, right margin 80, scaled width 120 give 1920 - 40 -
                // 120 = 1760.
                keyConfig.setKeyLeft(transWidth - scaleToScreen(keyConfig.getKeyMarginRight()) - keyConfig.getKeyWidth());
            }
            GSLog.info("vkvkvk config1 : " + JsonUtils.toJson(keyConfig));
        }

        transKeyboard.setKey_info(JsonUtils.toJson(keyTemp));
        // Type 1 becomes 0 and types 2 and 3 become 3; any other type is left unchanged, and
        // cacheKeyboardInfo, when given, receives the same new type.
        if (changeKeyboardType) {
            if (transKeyboard.getKeyboard_type() == 1) {
                transKeyboard.setKeyboard_type(0);
                if (cacheKeyboardInfo != null) {
                    cacheKeyboardInfo.setKeyboard_type(0);
                }
            } else if (transKeyboard.getKeyboard_type() == 2 || transKeyboard.getKeyboard_type() == 3) {
                transKeyboard.setKeyboard_type(3);
                if (cacheKeyboardInfo != null) {
                    cacheKeyboardInfo.setKeyboard_type(3);
                }
            }
        }
        GSLog.info("vkvkvk trans : " + JsonUtils.toJson(transKeyboard));
        // Resetting to ratio 1 with no offsets makes later scaling calls, including a download
        // still in flight, use saved values as they are until computeScaleRatio runs again.
        widthIncrement = 0;
        heightIncrement = 0;
        scaleRatio = 1;
        return transKeyboard;
    }

    /**
     * Creates views for every key and line in config, mapped from its saved width and height to
     * the current screen. Keys branch by style: 6 is a switch key, 0, 2, 4 and 5 are plain keys, 1
     * is a rocker and 3 a skill circle; any other style is skipped. Style 5 combo numbers and
     * style 3 skill numbers are recorded so nextComboIndex and nextSkillIndex avoid them. Views
     * already present stay, and nothing is added when the key list is empty, lines included.
     */
    public void loadCustomKeyboard(final KeysInfo config) {
        if (config == null) return;
        GSLog.info("vkvkvk loadCustomKeyboard : " + config.getWidth() + " , " + config.getHeight());
        computeScaleRatio(config);
        List<KeyConfig> keyTemp = null;
        if (!TextUtils.isEmpty(config.getKey_info())) {
            keyTemp = GsonHelper.getGson().l(config.getKey_info(), new ma.a_2<ArrayList<KeyConfig>>() {
            }.getType());
        }
        if (keyTemp == null || keyTemp.size() == 0) return;
        int keyboardType = config.getKeyboard_type();
        KeyConfig switchKeyboard;
        // When opened from "7" and a stored switch-key config exists whose main id differs from
        // this keyboard's id, that config takes this id as its foreign id, is saved back and is
        // appended to the keys; getOpenFrom must not be null here.
        if (config.getOpenFrom().equals("7")
                && (switchKeyboard = Tool.getObject(activity, "dl_key_board_switch", KeyConfig.class)) != null
                && config.getKey_id() != switchKeyboard.getKeyMainId()) {
            switchKeyboard.setKeyForeignId(config.getKey_id());
            Tool.setObject(activity, "dl_key_board_switch", switchKeyboard);
            keyTemp.add(switchKeyboard);
        } else {
            switchKeyboard = null;
        }
        for (KeyConfig keyConfig : keyTemp) {
            keyConfig.toString();
            // An image key without an alias icon is given "official".
            if (TextUtils.isEmpty(keyConfig.getKeyAliasIcon()) && keyConfig.isImageKey()) {
                keyConfig.setKeyAliasIcon("official");
            }
            // On keyboard types other than 2 and 3, a round key that is not square is shrunk to
            // its smaller side. The left (when wider) or the top (when taller) moves by half the
            // difference. Example: 100x60 becomes 60x60 with left moved right by 20.
            if (keyConfig.getKeyShape() == 2 && keyConfig.getKeyWidth() != keyConfig.getKeyHeight() &&
                    keyboardType != 2 && keyboardType != 3) {
                int offset;
                if (keyConfig.getKeyHeight() < keyConfig.getKeyWidth()) {//高 < 宽
                    offset = (keyConfig.getKeyWidth() - keyConfig.getKeyHeight()) / 2;
                    keyConfig.setKeyLeft(keyConfig.getKeyLeft() + offset);
                } else {//高 > 宽
                    offset = (keyConfig.getKeyHeight() - keyConfig.getKeyWidth()) / 2;
                    keyConfig.setKeyTop(keyConfig.getKeyTop() + offset);
                }
                int size = Math.min(keyConfig.getKeyWidth(), keyConfig.getKeyHeight());
                keyConfig.setKeyWidth(size);
                keyConfig.setKeyHeight(size);
            }
            // Switch keys are placed with their rectangle scaled as is, without the round-key or
            // content-bound handling used for plain keys.
            boolean isSwitchKeyboard = keyConfig.getKeyStyle() == 6;
            if (isSwitchKeyboard) {
                // When a stored switch key was appended, any style 6 key whose own openFrom is not
                // "7" is skipped, so it gets no view; each key's openFrom must not be null here.
                if (config.getOpenFrom().equals("7") && keyConfig.getKeyStyle() == 6
                        && !keyConfig.getOpenFrom().equals("7") && switchKeyboard != null) {
                    continue;
                }
                keyConfig.setKeyMode(6);
                // Main and foreign ids come from the stored switch config when there is one,
                // otherwise both are this keyboard's id, and in that case each switch entry is
                // checked only when its relation type is 1.
                keyConfig.setKeyMainId(switchKeyboard == null ? config.getKey_id() : switchKeyboard.getKeyMainId());
                keyConfig.setKeyForeignId(switchKeyboard == null ? config.getKey_id() : switchKeyboard.getKeyForeignId());
                if (switchKeyboard == null) {
                    for (SwitchKeyboard keyboard : keyConfig.getSwitchKeyboards()) {
                        keyboard.setChecked(keyboard.getRelationType() == 1);
                    }
                }

                // The variable named right holds the scaled top. Positions are value * ratio +
                // offset and sizes use the ratio alone; example: ratio 0.8, widthIncrement 0 and
                // left 500 give 400.
                int left = scaleWithOffset(keyConfig.getKeyLeft(), widthIncrement);
                int right = scaleWithOffset(keyConfig.getKeyTop(), heightIncrement);
                int width = scaleToScreen(keyConfig.getKeyWidth());
                int height = scaleToScreen(keyConfig.getKeyHeight());
                dragHelper.addRocker(R.layout.dl_custom_textview, left, right, width, height)
                        .setKeyConfig2(keyConfig).setKeyLevel(keyConfig.getKeyPressMode())
                        .setVirtualKeyboardCall2(virtualKeyboardCall).addKeyLayout();
            } else if (keyConfig.getKeyStyle() == 0 ||
                    keyConfig.getKeyStyle() == 2 ||
                    keyConfig.getKeyStyle() == 4 || keyConfig.getKeyStyle() == 5) {
                // The combo number is recorded even when the keyboard type below matches neither
                // branch and no view is created.
                if (keyConfig.getKeyStyle() == 5) {
                    if (comboIndexes == null) comboIndexes = new ArrayList<>();
                    comboIndexes.add(keyConfig.getComboIndex());
                }
                // Types 0 and 1 keep the rectangle with mode 1; types 2 and 3 turn the key into a
                // square of its larger side with shape 2 and mode 5, pushed back inside the
                // content area.
                if (keyboardType == 0 || keyboardType == 1) {
                    keyConfig.setKeyMode(1);
                    int left = scaleWithOffset(keyConfig.getKeyLeft(), widthIncrement);
                    int right = scaleWithOffset(keyConfig.getKeyTop(), heightIncrement);
                    int width = scaleToScreen(keyConfig.getKeyWidth());
                    int height = scaleToScreen(keyConfig.getKeyHeight());
                    dragHelper.addRocker(R.layout.dl_custom_textview, left, right, width, height)
                            .setKeyConfig2(keyConfig).setKeyLevel(keyConfig.getKeyPressMode())
                            .setVirtualKeyboardCall2(virtualKeyboardCall).addKeyLayout();
                } else if (keyboardType == 3 || keyboardType == 2) {
                    final int keySize = Math.max(keyConfig.getKeyWidth(), keyConfig.getKeyHeight());
                    int left = scaleWithOffset(keyConfig.getKeyLeft(), widthIncrement);
                    int right = scaleWithOffset(keyConfig.getKeyTop(), heightIncrement);
                    // Only the bottom and right edges are clamped. Example: content height 1080,
                    // scaled size 150 and top 1000 give a top of 1080 - 150 = 930.
                    if (right + scaleToScreen(keySize) > ConstantData.DL_CONTENT_HEIGHT) {
                        right = ConstantData.DL_CONTENT_HEIGHT - scaleToScreen(keySize);
                    }
                    if (left + scaleToScreen(keySize) > ConstantData.DL_CONTENT_WIDTH) {
                        left = ConstantData.DL_CONTENT_WIDTH - scaleToScreen(keySize);
                    }

                    keyConfig.setKeyShape(2);
                    keyConfig.setKeyMode(5);
                    dragHelper.addRocker(R.layout.dl_custom_textview, left, right, scaleToScreen(keySize), scaleToScreen(keySize))
                            .setKeyConfig2(keyConfig).setKeyLevel(keyConfig.getKeyPressMode())
                            .setVirtualKeyboardCall2(virtualKeyboardCall).addKeyLayout();
                }
            } else if (keyConfig.getKeyStyle() == 1) {
                int rockerType = keyConfig.getRockerType();
                // Rocker type 105 becomes a CLeftRockerView with the angle listener; its four
                // direction views each get the current sender after it is added and resized.
                if (rockerType == 105) {
                    CLeftRockerView CLeftRockerView = new CLeftRockerView(activity);

                    dragHelper.setViewBase(CLeftRockerView, scaleWithOffset(keyConfig.getKeyLeft(), widthIncrement),
                                    scaleWithOffset(keyConfig.getKeyTop(), heightIncrement),
                                    scaleToScreen(keyConfig.getKeyWidth()), scaleToScreen(keyConfig.getKeyHeight()), true)
                            .setRockerConfig(keyConfig, false, null, null, null)
                            .setOnAngleChangeListener2(rockerShakerCall).addKeyLayout();
                    CLeftRockerView.resizeViews(scaleToScreen(keyConfig.getKeyWidth()), scaleToScreen(keyConfig.getKeyHeight()));
                    CLeftRockerView.getUpView().setVirtualKeyboardCall(virtualKeyboardCall);
                    CLeftRockerView.getLeftView().setVirtualKeyboardCall(virtualKeyboardCall);
                    CLeftRockerView.getRightView().setVirtualKeyboardCall(virtualKeyboardCall);
                    CLeftRockerView.getDownView().setVirtualKeyboardCall(virtualKeyboardCall);
                } else {
                    // Image rockers go through addRockerFromCache, which may add the view later
                    // from a download; other rockers use the plain rocker layout and then get
                    // their mode from applyRockerType.
                    if (keyConfig.isRockerImageKey()) {
                        addRockerFromCache(keyConfig);
                    } else {
                        dragHelper.addRocker(R.layout.dl_custom_game_rocker, scaleWithOffset(keyConfig.getKeyLeft(), widthIncrement),
                                scaleWithOffset(keyConfig.getKeyTop(), heightIncrement), scaleToScreen(keyConfig.getKeyWidth()), scaleToScreen(keyConfig.getKeyHeight()))
                                .setRockerConfig(keyConfig, false, null, null, null)
                                .addKeyLayout();
                        applyRockerType(rockerType);
                    }
                }
            } else if (keyConfig.getKeyStyle() == 3) {
                // The skill number is recorded before the view is built so later calls to
                // nextSkillIndex skip it.
                if (skillIndexes == null) {
                    skillIndexes = new ArrayList<>();
                }
                skillIndexes.add(keyConfig.getSkillIndex());
                //技能按键
                SkillCircleView skillCircleView = new SkillCircleView(activity);
                skillCircleView.setKeyName(keyConfig.getKeyName());
                skillCircleView.bindSkill(keyConfig.getKeyName(), keyConfig.getKeyAliasIcon(), keyConfig.getKeySkills(),
                        keyConfig.getSkillIndex(), DisplayConfig.useHardwareDecode ? 4 : 1);

                dragHelper.setViewBase(skillCircleView, scaleWithOffset(keyConfig.getKeyLeft(), widthIncrement),
                        scaleWithOffset(keyConfig.getKeyTop(), heightIncrement),
                        scaleToScreen(keyConfig.getKeyWidth()), scaleToScreen(keyConfig.getKeyHeight()), true)
                        .setVirtualKeyboardCall2(virtualKeyboardCall)
                        .addKeyLayout();
            }
        }


        // Lines are placed only after every key; their length is scaled without offset while left
        // and top get the centering offsets.
        List<LineConfig> lineTemp = null;
        if (!TextUtils.isEmpty(config.getLine_info())) {
            lineTemp = (List<LineConfig>) GsonHelper.getGson().l(config.getLine_info(), new ma.a_2<List<LineConfig>>() {
            }.getType());
        }
        if (lineTemp == null || lineTemp.size() == 0) return;
        for (LineConfig lineConfig : lineTemp) {
            lineConfig.setLineLength(scaleWithOffset(lineConfig.getLineLength(), 0));
            lineConfig.setLineLeft(scaleWithOffset(lineConfig.getLineLeft(), widthIncrement));
            lineConfig.setLineTop(scaleWithOffset(lineConfig.getLineTop(), heightIncrement));
            layoutController.addLineFromConfig(lineConfig);
        }
    }

    /**
     * Orientation-independent: content of 1080 x 1920 gives screenWidth 1920 and screenHeight
     * 1080.
     */
    public void updateScreenSize() {
        screenWidth = Math.max(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT);
        screenHeight = Math.min(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT);
    }

    public final void bindDragCallback() {
        // Only CustomMoveLayout wrappers are examined, through their first child. One matching
        // skill number, or one combo number for a style 5 key, is removed; remove(i) takes a
        // position, and the break keeps further duplicates in the list.
        dragHelper.setOnDragViewHelperCall(new CustomDragViewHelper.ViewRemovedCallback() {
            @Override
            public void onViewRemoved(View view) {
                if (!(view instanceof CustomMoveLayout)) return;
                CustomMoveLayout moveLayout = (CustomMoveLayout) view;
                View child = moveLayout.getChildAt(0);
                if (child instanceof SkillCircleView && !CommonUtils.isListEmpty(skillIndexes)) {
                    SkillCircleView circleView = (SkillCircleView) child;
                    for (int i = 0; i < skillIndexes.size(); i++) {
                        if (skillIndexes.get(i) == circleView.getSkillIndex()) {
                            skillIndexes.remove(i);
                            break;
                        }
                    }
                } else if (child instanceof CustomKeyViewNew) {
                    CustomKeyViewNew ckvn = (CustomKeyViewNew) child;
                    if (ckvn.getKeyStyle() == 5 && !CommonUtils.isListEmpty(comboIndexes)) {
                        for (int i = 0; i < comboIndexes.size(); i++) {
                            if (comboIndexes.get(i) == ckvn.getComboIndex()) {
                                comboIndexes.remove(i);
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Delivered on the main thread; a selected event adds the key id to the shared set and any
     * other event removes it, with duplicates and missing ids ignored by the set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectedKeys(KeySelectedEvent selectedEvent) {
        GSLog.info("vkvkvk selectedKeys : " + selectedEvent.getKeyId() + " , " + selectedEvent.isSelected());
        synchronized (selectedKeyIds) {
            if (selectedEvent.isSelected()) selectedKeyIds.add(selectedEvent.getKeyId());
            else selectedKeyIds.remove(selectedEvent.getKeyId());
        }
    }

    /**
     * Forwarded unchanged to the callback on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setEditShowTitle(FlagConfig oneFlag) {
        keyEventCallback.setEditShowTitle(oneFlag);
    }

    /**
     * Forwarded unchanged to the callback on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setKeyTransparency(IndexHolder indexHolder) {
        keyEventCallback.setKeyTransparency(indexHolder);
    }

    /**
     * Uses locally stored rocker images when the preference under the rocker's key holds that same
     * key, the marker downloadRockerImages writes once all three images are saved. Each image is
     * read from filesPath by the last segment of its URL and re-encoded to PNG bytes; if any of
     * the three is missing or fails to decode, or the marker is absent, the images are downloaded
     * instead. filesPath is filled on first use.
     */
    public final void addRockerFromCache(final KeyConfig keyConfig) {
        if (TextUtils.isEmpty(filesPath)) filesPath = SelectorUtil.getFilesPath(activity);
        String key = keyConfig.getRockerSpKey();
        String value = SPController.getInstance().getString(key, "");
        if (!TextUtils.isEmpty(value) && value.equals(key)) {
            Bitmap bitmap1 = null;
            String bmBackground = filesPath + "/" + keyConfig.getRockerBgImageUrl();
            // Example: an image URL ending in dir/bg.png is read from filesPath + "/bg.png".
            if (keyConfig.getRockerBgImageUrl().lastIndexOf("/") != -1) {
                bmBackground = filesPath + "/" + keyConfig.getRockerBgImageUrl().substring(keyConfig.getRockerBgImageUrl().lastIndexOf("/") + 1);
            }
            byte[] bytes = null;
            if (SelectorUtil.fileIsExists(bmBackground)) {//读取本地
                bitmap1 = BitmapFactory.decodeFile(bmBackground);
                if (bitmap1 != null) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // The bytes are fully copied out of the bitmap, so recycling it afterwards
                    // frees its pixel memory without affecting them.
                    bitmap1.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    bytes = bos.toByteArray();
                    if (!bitmap1.isRecycled()) {
                        bitmap1.recycle();
                        try {
                            bos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            Bitmap bitmap2 = null;
            String bmBtn = filesPath + "/" + keyConfig.getRockerButtonImageUrl();
            if (keyConfig.getRockerButtonImageUrl().lastIndexOf("/") != -1) {
                bmBtn = filesPath + "/" + keyConfig.getRockerButtonImageUrl().substring(keyConfig.getRockerButtonImageUrl().lastIndexOf("/") + 1);
            }

            byte[] mInputStreamBtn = null;
            if (SelectorUtil.fileIsExists(bmBtn)) {//读取本地
                bitmap2 = BitmapFactory.decodeFile(bmBtn);
                if (bitmap2 != null) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    bitmap2.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    mInputStreamBtn = bos.toByteArray();
                    if (!bitmap2.isRecycled()) {
                        bitmap2.recycle();
                        try {
                            bos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            Bitmap bitmap3 = null;
            String bmPress = filesPath + "/" + keyConfig.getRockerPressImageUrl();
            if (keyConfig.getRockerPressImageUrl().lastIndexOf("/") != -1) {
                bmPress = filesPath + "/" + keyConfig.getRockerPressImageUrl().substring(keyConfig.getRockerPressImageUrl().lastIndexOf("/") + 1);
            }
            byte[] mInputStreamPress = null;
            if (SelectorUtil.fileIsExists(bmPress)) {//读取本地
                bitmap3 = BitmapFactory.decodeFile(bmPress);
                if (bitmap3 != null) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    bitmap3.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    mInputStreamPress = bos.toByteArray();
                    if (!bitmap3.isRecycled()) {
                        bitmap3.recycle();
                        try {
                            bos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // The rocker is built from local files only when all three images were read; otherwise
            // all three are fetched again.
            if (bytes != null && mInputStreamBtn != null && mInputStreamPress != null) {
                dragHelper.addRocker(R.layout.dl_custom_game_rocker, scaleWithOffset(keyConfig.getKeyLeft(), widthIncrement),
                        scaleWithOffset(keyConfig.getKeyTop(), heightIncrement), scaleToScreen(keyConfig.getKeyWidth()), scaleToScreen(keyConfig.getKeyHeight()))
                        .setRockerConfig(keyConfig, true, bytes, mInputStreamBtn, mInputStreamPress)
                        .addKeyLayout();
                applyRockerType(keyConfig.getRockerType());
            } else {
                downloadRockerImages(keyConfig, key);
            }
        } else {
            downloadRockerImages(keyConfig, key);
        }
    }

    /**
     * 下载并添加方向键
     */
    @SuppressLint("StaticFieldLeak")
    public final void downloadRockerImages(final KeyConfig keyConfig, final String cacheKey) {
        // Fetches the three rocker images on a background thread, then on the main thread adds the
        // rocker, applies its mode, saves the images under filesPath and writes the cache marker.
        // Positions use the scale fields as they are when the download finishes, not when it was
        // started.
        AsyncTask<Void, Void, RockerImageKeyRes> asyncTask = new AsyncTask<Void, Void, RockerImageKeyRes>() {

            @Override
            public RockerImageKeyRes doInBackground(Void... voids) {
                RockerImageKeyRes res = new RockerImageKeyRes();
                byte[] mInputStreamBg = SelectorUtil.loadImageFromNetToByte(keyConfig.getRockerBgImageUrl());
                byte[] mInputStreamBtn = SelectorUtil.loadImageFromNetToByte(keyConfig.getRockerButtonImageUrl());
                byte[] mInputStreamPress = SelectorUtil.loadImageFromNetToByte(keyConfig.getRockerPressImageUrl());
                res.setmInputStreamBg(mInputStreamBg);
                res.setmInputStreamBtn(mInputStreamBtn);
                res.setmInputStreamPress(mInputStreamPress);
                return res;
            }

            @Override
            public void onPostExecute(RockerImageKeyRes keyRes) {
                super.onPostExecute(keyRes);
                // When the result reports isNull, no view is added and nothing is saved.
                if (keyRes == null || keyRes.isNull()) return;
                dragHelper.addRocker(R.layout.dl_custom_game_rocker, scaleWithOffset(keyConfig.getKeyLeft(), widthIncrement),
                        scaleWithOffset(keyConfig.getKeyTop(), heightIncrement), scaleToScreen(keyConfig.getKeyWidth()),
                        scaleToScreen(keyConfig.getKeyHeight()))
                        .setRockerConfig(keyConfig, true, keyRes.getmInputStreamBg(), keyRes.getmInputStreamBtn(),
                                keyRes.getmInputStreamPress())
                        .addKeyLayout();
                applyRockerType(keyConfig.getRockerType());
                // The marker is written only when all three saves return a path, so a partial save
                // makes the next addRockerFromCache download again.
                String savedBg = SelectorUtil.saveFile(BitmapFactory.decodeByteArray(keyRes.getmInputStreamBg(), 0, keyRes.getmInputStreamBg().length), filesPath, keyConfig.getRockerBgImageUrl());
                String savedBtn = SelectorUtil.saveFile(BitmapFactory.decodeByteArray(keyRes.getmInputStreamBtn(), 0, keyRes.getmInputStreamBtn().length), filesPath, keyConfig.getRockerButtonImageUrl());
                String savedPress = SelectorUtil.saveFile(BitmapFactory.decodeByteArray(keyRes.getmInputStreamPress(), 0, keyRes.getmInputStreamPress().length), filesPath, keyConfig.getRockerPressImageUrl());
                if (!TextUtils.isEmpty(savedBg) && !TextUtils.isEmpty(savedBtn) && !TextUtils.isEmpty(savedPress)) {
                    com.lornelia.base.io.data.SPController.getInstance().setStringValue(cacheKey, cacheKey);
                }
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }
        };
        asyncTask.execute();
    }

    /**
     * The stored listeners go to rockers configured after this call, through applyRockerType and
     * the type 105 branch of loadCustomKeyboard.
     */
    public void setRockerCallbacks(CRockerView.DirectionChangeListener directionChangeListener, CRockerView.AngleChangeListener angleChangeListener, CRockerView.CoordinateChangeListener coordinateChangeListener) {
        this.rockerDirectionCall = directionChangeListener;
        this.rockerShakerCall = angleChangeListener;
    }

    /**
     * 应用方向键设置
     */
    public final void applyRockerType(int rockerType) {
        // Types 101 and 103 get 8 directions in key mode, 102 and 104 get 8 directions in arrow
        // mode, 108 gets 4 directions in arrow mode, 106 and 107 get the angle listener, and any
        // other type, 105 included, is left unchanged.
        if (rockerType == 101) {
            dragHelper.setRockerDirectionMode(CRockerView.DirectionMode.DIRECTION_8,
                    CRockerView.ShakerDirectionMode.SHAKER_DIRECTION_KEY_MODE, rockerDirectionCall);
        } else if (rockerType == 102) {
            dragHelper.setRockerDirectionMode(CRockerView.DirectionMode.DIRECTION_8,
                    CRockerView.ShakerDirectionMode.SHAKER_DIRECTION_ARROW_MODE, rockerDirectionCall);
        } else if (rockerType == 104) {
            dragHelper.setRockerDirectionMode(CRockerView.DirectionMode.DIRECTION_8,
                    CRockerView.ShakerDirectionMode.SHAKER_DIRECTION_ARROW_MODE, rockerDirectionCall);
        } else if (rockerType == 103) {
            dragHelper.setRockerDirectionMode(CRockerView.DirectionMode.DIRECTION_8,
                    CRockerView.ShakerDirectionMode.SHAKER_DIRECTION_KEY_MODE, rockerDirectionCall);
        } else if (rockerType == 107) {
            dragHelper.setOnAngleChangeListener2(rockerShakerCall);
        } else if (rockerType == 106) {
            dragHelper.setOnAngleChangeListener2(rockerShakerCall);
        } else if (rockerType == 108) {
            dragHelper.setRockerDirectionMode(CRockerView.DirectionMode.DIRECTION_4,
                    CRockerView.ShakerDirectionMode.SHAKER_DIRECTION_ARROW_MODE, rockerDirectionCall);
        }
    }


    /*
     * 计算比例系数
     * */
    public final void computeScaleRatio(KeysInfo keyboard) {
        // Fits the saved layout into the screen keeping its aspect ratio: long side is matched to
        // screenWidth and short side to screenHeight, the smaller ratio wins, and the leftover
        // space is split evenly into the two offsets. Example: saved 2400 x 1080 on a 1920 x 1080
        // screen gives ratios 0.8 and 1, so ratio 0.8, widthIncrement 0 and heightIncrement (1080
        // - 864) / 2 = 108.
        int gameWidth = keyboard.getWidth();
        int gameHeight = keyboard.getHeight();
        updateScreenSize();
        int maxGameValue = Math.max(gameWidth, gameHeight);
        int minGameValue = Math.min(gameWidth, gameHeight);
        int maxDeviceValue = screenWidth;
        int minDeviceValue = screenHeight;
        // A saved side of 0 is a float division by zero, giving an infinite or NaN ratio rather
        // than an exception.
        float widthRatio = maxDeviceValue / (float) maxGameValue;
        float heightRatio = minDeviceValue / (float) minGameValue;
        scaleRatio = Math.min(widthRatio, heightRatio);
        widthIncrement = (maxDeviceValue - scaleRatio * maxGameValue) / 2f;
        heightIncrement = (minDeviceValue - scaleRatio * minGameValue) / 2f;
        if (widthRatio == heightRatio && widthRatio == 1) {
            widthIncrement = 0;
            heightIncrement = 0;
        }
        GSLog.info("BaseCustomGameboardP  vkvkvk widthRatio: " + widthRatio + " , " + heightRatio + " , " + scaleRatio + " ,mWidthIncrement = " + widthIncrement + " , heightIncrement = " + heightIncrement);
        GSLog.info("BaseCustomGameboardP  vkvkvk LOAD: " + screenWidth + " * " + screenHeight + " , " + maxGameValue + " * " + minGameValue);
        GSLog.info("BaseCustomGameboardP  vkvkvk widthRatio11: " + widthRatio + " , " + heightRatio + " , " + scaleRatio + " ,mWidthIncrement = " + widthIncrement + " , heightIncrement = " + heightIncrement + "  ---  " + screenWidth + " * " + screenHeight + " , " + maxGameValue + " * " + minGameValue);
    }

    /**
     * For sizes and lengths: scales by the ratio without any offset.
     */
    public int scaleToScreen(int size) {
        return scaleWithOffset(size, 0);
    }


    /**
     * Throws IllegalStateException while scaleRatio is not positive, which holds before the first
     * computeScaleRatio since the field starts at 0. Negative input gives 0 with no offset, and
     * the cast truncates: 333 * 0.8 + 108 = 374.4 becomes 374.
     */
    public int scaleWithOffset(int size, float offset) {
        if (scaleRatio <= 0) throw new IllegalStateException("must be init screen radio!");
        if (size < 0) return 0;
        return (int) (size * scaleRatio + offset);
    }
}
