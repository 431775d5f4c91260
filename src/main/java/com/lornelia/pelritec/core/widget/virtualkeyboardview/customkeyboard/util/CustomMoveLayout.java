/*
 * Wraps one on-screen key or joystick view, its child at index 0, in a RelativeLayout that can be
 * dragged and resized inside the virtual keyboard editor. While the global edit mode flag is on, a
 * drag moves the layout within the contentWidth by contentHeight area. A short tap posts a
 * settings bean on the event bus, chosen by keyStyle, and every release snaps the layout to nearby
 * alignment lines. The two scale methods and restoreOriginalSize rewrite the layout params, then
 * push the new size down to the child according to its type. The bound fields hold the last
 * computed rectangle; touch and scale code write them, and setOriginalSize copies them into the
 * original fields. Line lists, joystick region settings and mask toggles arrive as event bus
 * messages, so the instance registers in its constructor and unregisters on detach.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lornelia.base.components.AppInfo;
import org.greenrobot.eventbus.ThreadMode;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.bean.NKeySettingBean;
import com.lornelia.pelritec.core.bean.SKeySettingBean;
import com.lornelia.pelritec.core.bean.SwitchKeySettingBean;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.LineConfig;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyViewNew;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.SkillCircleView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.CLeftRockerView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.CRockerView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.LineView;

import drag.DragTarget;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.EditShowTitleEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.SkillCircleCreateEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.InvalidRegionEvent;

import java.util.ArrayList;
import java.util.List;

import parcel.ParcelReader;

import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import config.AppFlags;
import com.lornelia.pelritec.core.constant.Constant;

import app.util.ToastHelper;

public class CustomMoveLayout extends RelativeLayout {

    /**
     * 当前的左边界
     */
    public int boundLeft;
    /**
     * 当前的右边界
     */
    public int boundRight;
    /**
     * 当前的上边界
     */
    public int boundTop;
    /**
     * 当前的下边界
     */
    public int boundBottom;
    /**
     * 原始的位置
     */
    public int originalLeft;
    /**
     * Snapshot of the bound rectangle taken by setOriginalSize. restoreOriginalSize rebuilds
     * width, height and margins from these four values, so they mean something only after
     * setOriginalSize has run.
     */
    public int originalRight;
    public int originalTop;
    public int originalBottom;
    /**
     * 最小宽度
     */
    public int minWidthLength;
    /**
     * 最大宽度
     */
    public int maxWidthLength;
    /**
     * 该值是按键最小高度 ，仅在heightLimited为true时使用
     */
    public int minHeightLength;

    /**
     * 最小宽度下单个格子的宽度
     * 格子的高度 = perWidth * heightWidthRadio
     */
    public int perWidth;
    /**
     * 当前大小的等级，即是 perWidth的倍数
     */
    public int sizeLevel;
    /**
     * 初始大小的等级
     */
    public int originalLevel;

    /**
     * 父容器唯一标识
     */
    public int identity = 0;

    /**
     * 是否拖动中靠到分割线附近了
     */

    public boolean moveToLineFlag = false;

    /**
     * 是否高度有限制
     */
    public boolean heightLimited = false;
    /**
     * 最大等级限制
     */
    public int maxLevel = -1;
    /**
     * Height-to-width factor. The unit cell sent in settings beans is perWidth wide and
     * (int)(perWidth * heightWidthRatio) high, so perWidth 40 with ratio 1.5 gives a 60 pixel cell
     * height. scaleWithinBounds also derives its height limits from the width limits with it.
     */
    public float heightWidthRatio = 1.0F;

    // 以下变量为拖动时使用
    public float lastRawX;
    /**
     * Raw screen coordinates of the last drag reference point. They advance only once a move has
     * left the click tolerance, so small jitter is measured against the press position.
     */
    public float lastRawY;


    /**
     * Forwarded unchanged inside SKeySettingBean when a tap opens settings for keyStyle 1 or for a
     * select/start key in mode 5.
     */
    public KeyConfig keyConfig;

    //用以记录移动、缩放按键布局时可以对齐的线段
    public final ArrayList<LineView> lineViews = new ArrayList<>();

    //用于处理触摸监听与拖动冲突的情况
    public int clickSensitivity = 10;//值越小越灵敏，按下-弹起的移动的像素值小于此值即可触发创建
    /**
     * Set on press and cleared by the first move that leaves the clickSensitivity square. Once
     * cleared it stays false for the rest of the gesture, so that release posts no settings bean.
     */
    public boolean clickFlag = false;//点击的标志位

    /**
     * 按键样式（0-6）
     */
    public int keyStyle;
    public String keyName;
    /**
     * Mode 5 turns on name-based checks on release: special names force the scaled flag, and names
     * matching the select or start label go to SKeySettingBean.
     */
    public int keyMode = 1;
    public int keyShape = 2;//按键的形状，为2时缩放保持宽高相等
    public String keyRealName;
    /**
     * One shared static message instance, posted on every touch in edit mode by every layout.
     */
    public static final EditShowTitleEvent REFRESH_EVENT = new EditShowTitleEvent(false, EditShowTitleEvent.TYPE_KEY);
    /**
     * Only tested for emptiness: the joystick region check on press runs only when this list has
     * entries.
     */
    public List keyList;
    public int rockerType;

    /**
     * Both values are written only by invalidRegion from an InvalidRegionEvent. A radius of zero or
     * less skips the circular hit test even when the flag is on.
     */
    public float regionRadius = 0.0F;//虚拟摇杆的判断范围半径
    public boolean ifRegionFlag = false;//虚拟摇杆判断范围是否开启

    /**
     * 切换键盘按键图标方案
     */

    public int switchKeyboardMethod = 0;
    /**
     * Used only on release for keyStyle 3. If it is null, a tap on that style selects nothing and
     * posts no settings bean.
     */
    public SkillCircleView skillCircleView;

    /** The key-setting dialog's preview of this key, set once the dialog has added it. */
    public CustomMoveLayout moveLayout;

    public DeleteMoveLayout onDeleteMoveLayout = null;
    /**
     * 显示弹窗监听
     */
    public DragTarget dialogListener = null;

    public int getmKeyStyle() {
        return keyStyle;
    }

    public CustomMoveLayout(Context context) {
        this(context, null);
    }

    public CustomMoveLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomMoveLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registration is needed for the sticky line list, InvalidRegionEvent and SkillCircleCreateEvent subscriptions
        // below, and is paired with unregister in onDetachedFromWindow.
        EventBus.getDefault().register(this);


    }

    /**
     * Size of the area the layout is kept inside. Dragging, line snapping and scaling all clamp
     * the rectangle to 0..contentWidth and 0..contentHeight.
     */
    public int contentWidth = ConstantData.DL_CONTENT_WIDTH;
    public int contentHeight = ConstantData.DL_CONTENT_HEIGHT;

    /**
     * 恢复到原始的位置和大小
     */
    public final void restoreOriginalSize() {
        // Width, height and margins are rebuilt from the rectangle captured by setOriginalSize.
        // sizeLevel returns to originalLevel so the child's level-based sizing matches.
        requestLayout();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.width = originalRight - originalLeft;
        params.height = originalBottom - originalTop;
        params.setMarginStart(originalLeft);
        params.setMarginEnd(0);
        // Position comes only from the left and top margins. The right and end margins are zeroed
        // so the explicit width and height alone set the size.
        params.setMargins(originalLeft, originalTop, 0, 0);
        setLayoutParams(params);
        sizeLevel = originalLevel;
        // Only the first child gets the new size, and each type gets a different signal: the left
        // joystick takes pixel width and height, a key view takes the level, and a skill circle
        // takes half the height as radius. The first matching type returns.
        if (getChildAt(0) != null) {
            if (getChildAt(0) instanceof CLeftRockerView) {
                ((CLeftRockerView) getChildAt(0)).resizeChildren(originalRight - originalLeft, originalBottom - originalTop);
                return;
            }
            if (getChildAt(0) instanceof CustomKeyViewNew) {
                ((CustomKeyViewNew) getChildAt(0)).resetSizeAndBg(sizeLevel);
                return;
            }
            if (getChildAt(0) instanceof SkillCircleView) {
                ((SkillCircleView) getChildAt(0)).setRadius((originalBottom - originalTop) / 2.0F, false);
            }
        }
    }

    /**
     * 以中心缩放（scaleType 0 放大，1 缩小）
     *
     * @return 0 成功，1 已达最大宽度，2 已达最小宽度，3 已达最小高度
     */
    public final int scaleCenter(int stepX, int stepY, int scaleType) {
        GSLog.info(new StringBuilder("vkvkvk scaleCenter per = ").append(stepX).append(" , ").append(stepY).append(" , ").append(scaleType).append(" , ").append(keyShape).toString());
        // Limit checks run before any resizing. Growing at or past maxWidthLength decrements
        // sizeLevel and returns 1; shrinking at or below minWidthLength increments it and returns
        // 2. Neither touches the params.
        if (getWidth() >= maxWidthLength && scaleType == 0) {
            sizeLevel--;
            return 1;
        }
        if (getWidth() <= minWidthLength && scaleType == 1) {
            sizeLevel++;
            return 2;
        }
        // When a positive maxLevel is set and sizeLevel has passed it, the level is clamped to
        // maxLevel and 0 is returned without resizing. The default of -1 skips this check.
        if (maxLevel > 0 && sizeLevel > maxLevel) {
            sizeLevel = maxLevel;
            return 0;
        }
        // Applies only with heightLimited on. Shrinking a layout whose height is already at or
        // below minHeightLength is refused with code 3, after sizeLevel is raised.
        if (heightLimited && getHeight() <= minHeightLength && scaleType == 1) {
            sizeLevel++;
            return 3;
        }
        int width = getWidth();
        int height = getHeight();
        // Square keys start from the shorter side, so a 120 by 100 layout becomes 100 by 100
        // before the step is applied.
        if (keyShape == 2 && width != height) {
            width = Math.min(width, height);
            height = width;
        }
        // The step counts on both sides, so each axis changes by twice the step: width 100 with
        // stepX 10 becomes 120 when growing or 80 when shrinking. Any other scaleType leaves the
        // size unchanged.
        if (scaleType == 0) {
            width += stepX * 2;
            height += stepY * 2;
        } else if (scaleType == 1) {
            width -= stepX * 2;
            height -= stepY * 2;
        }
        // Only width and height are capped at the content area; the position is not adjusted here.
        if (width >= contentWidth) {
            width = contentWidth;
        }
        if (height >= contentHeight) {
            height = contentHeight;
        }
        // A height below minHeightLength is reset to it, and the width is recomputed from the
        // ratio: minimum 60 with ratio 1.5 gives width 40.
        if (heightLimited) {
            if (height < minHeightLength) {
                width = (int) (minHeightLength / heightWidthRatio);
                height = minHeightLength;
            }
        }
        // Only width and height are written; the margins stay as they were.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.width = width;
        params.height = height;
        setLayoutParams(params);
        if (getChildAt(0) != null) {
            if (getChildAt(0) instanceof CLeftRockerView) {
                ((CLeftRockerView) getChildAt(0)).resizeChildren(width, height);
                return 0;
            }
            if (getChildAt(0) instanceof CustomKeyViewNew) {
                ((CustomKeyViewNew) getChildAt(0)).resetSizeAndBg(sizeLevel);
                return 0;
            }
            // Here the skill circle radius is half the new width, while the other two resize paths
            // use half the height.
            if (getChildAt(0) instanceof SkillCircleView) {
                ((SkillCircleView) getChildAt(0)).setRadius(width / 2.0F, false);
            }
        }
        return 0;
    }

    /**
     * 在边界范围内缩放（scaleType 0 放大，1 缩小）
     *
     * @return 0 成功，1 已达最大宽度，2 已达最小宽度，3 已达最小高度
     */
    public final int scaleWithinBounds(int stepX, int stepY, int scaleType) {
        // Same refusals as scaleCenter, except that codes 1 and 2 leave sizeLevel unchanged; only
        // the height-limited refusal raises it.
        if (getWidth() >= maxWidthLength && scaleType == 0) {
            return 1;
        }
        if (getWidth() <= minWidthLength && scaleType == 1) {
            return 2;
        }
        if (heightLimited && getHeight() <= minHeightLength && scaleType == 1) {
            sizeLevel++;
            return 3;
        }
        int left;
        int top;
        int right;
        int bottom;
        // Edges move out when growing, or in when shrinking, by the step on each side of the
        // current laid-out position. An unknown scaleType collapses the rectangle to all zeros.
        if (scaleType == 0) {
            left = getLeft() - stepX;
            top = getTop() - stepY;
            right = getRight() + stepX;
            bottom = getBottom() + stepY;
        } else if (scaleType == 1) {
            left = getLeft() + stepX;
            top = getTop() + stepY;
            right = getRight() - stepX;
            bottom = getBottom() - stepY;
        } else {
            bottom = 0;
            left = 0;
            top = 0;
            right = 0;
        }
        // Edges pushed past the content area are shifted back with the size kept, so left -10 with
        // right 110 becomes left 0 and right 120. The right and bottom checks run after left and
        // top, so a rectangle wider than the area ends with its right edge on the boundary and a
        // negative left.
        if (left < 0) {
            right += -left;
            left = 0;
        }
        if (right > contentWidth) {
            left -= right - contentWidth;
            right = contentWidth;
        }
        if (top < 0) {
            bottom += -top;
            top = 0;
        }
        if (bottom > contentHeight) {
            top -= bottom - contentHeight;
            bottom = contentHeight;
        }
        // 高度和宽度不超过最大值
        float currentHeight = bottom - top;
        // Height is capped at maxWidthLength * heightWidthRatio by trimming half the excess from
        // top and bottom. With max width 200, ratio 1.0 and height 230, 15 is trimmed from each
        // side; an odd excess such as 31 leaves the height at 201 after integer halving.
        float maxHeight = maxWidthLength * heightWidthRatio;
        if (currentHeight > maxHeight) {
            int diff = (int) ((currentHeight - maxHeight) / 2.0F);
            top += diff;
            bottom -= diff;
        }
        int currentWidth = right - left;
        // Width is capped the same way, trimming half the excess from each side.
        if (currentWidth > maxWidthLength) {
            int diff = (currentWidth - maxWidthLength) / 2;
            right -= diff;
            left += diff;
        }
        // 高度和宽度不低于最小值
        float newHeight = bottom - top;
        // The lower limits then grow the rectangle symmetrically, in order: minimum height from
        // minWidthLength * heightWidthRatio, then minHeightLength when heightLimited, then
        // minWidthLength.
        float minHeight = minWidthLength * heightWidthRatio;
        if (newHeight < minHeight) {
            int diff = (int) ((minHeight - newHeight) / 2.0F);
            top -= diff;
            bottom += diff;
        }
        if (heightLimited) {
            int limitedHeight = bottom - top;
            if (limitedHeight < minHeightLength) {
                int diff = (minHeightLength - limitedHeight) / 2;
                top -= diff;
                bottom += diff;
            }
        }
        int newWidth = right - left;
        if (newWidth < minWidthLength) {
            int diff = (minWidthLength - newWidth) / 2;
            right += diff;
            left -= diff;
        }
        // The bound fields keep the full computed rectangle even when keyShape 2 squares the
        // applied size below. A later setOriginalSize therefore captures the unsquared rectangle.
        boundLeft = left;
        boundTop = top;
        boundRight = right;
        boundBottom = bottom;
        int layoutWidth = right - left;
        int layoutHeight = bottom - top;
        // Square keys use the shorter side of the computed rectangle for both params.
        if (keyShape == 2 && layoutWidth != layoutHeight) {
            layoutWidth = Math.min(layoutWidth, layoutHeight);
            layoutHeight = layoutWidth;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.width = layoutWidth;
        params.height = layoutHeight;
        params.setMarginStart(boundLeft);
        params.setMarginEnd(0);
        params.setMargins(boundLeft, boundTop, 0, 0);
        setLayoutParams(params);
        if (getChildAt(0) != null) {
            if (getChildAt(0) instanceof CLeftRockerView) {
                ((CLeftRockerView) getChildAt(0)).resizeChildren(boundRight - boundLeft, boundBottom - boundTop);
                return 0;
            }
            if (getChildAt(0) instanceof CustomKeyViewNew) {
                ((CustomKeyViewNew) getChildAt(0)).resetSizeAndBg(sizeLevel);
                return 0;
            }
            // The skill circle radius is half the bound height.
            if (getChildAt(0) instanceof SkillCircleView) {
                ((SkillCircleView) getChildAt(0)).setRadius((boundBottom - boundTop) / 2.0F, false);
            }
        }
        return 0;
    }

    /**
     * 设置按键形状
     */
    public void setKeyShape(int keyShape) {
        this.keyShape = keyShape;
    }

    public KeyConfig getKeyConfig() {
        return keyConfig;
    }

    public void setKeyConfig(KeyConfig config) {
        this.keyConfig = config;
    }

    public void setKeyName(String keyName, String keyRealName) {
        this.keyName = keyName;
        this.keyRealName = keyRealName;
    }

    /** The skill circle a style 3 tap selects, and its sub keys. */
    public void setSkillCircleParma(SkillCircleView skillCircleView, List keyList) {
        this.skillCircleView = skillCircleView;
        this.keyList = keyList;
    }


    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }


    public float getHeightWidthRadio() {
        return heightWidthRatio;
    }

    public void setHeightWidthRadio(float heightWidthRatio) {
        this.heightWidthRatio = heightWidthRatio;
    }

    /**
     * 设置最小宽度
     *
     * @param minWidthLength
     */
    public void setMinWidth(int minWidthLength) {
        this.minWidthLength = minWidthLength;
    }

    public void setMaxWidthLength(int maxWidthLength) {
        this.maxWidthLength = maxWidthLength;
    }

    /** The area the layout may fill; sizes are capped to it. */
    public void setViewWidthHeight(int contentWidth, int contentHeight) {
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;
    }

    /** With limited on, shrinking stops at minHeightLength (code 3). */
    public void setMinHeight(boolean limited, int minHeightLength) {
        this.heightLimited = limited;
        this.minHeightLength = minHeightLength;
    }

    public void setMaxLimitLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public void setClickSensitive(int sensitive) {
        this.clickSensitivity = sensitive;
    }

    /**
     * 设置原始大小
     *
     * @param level
     */
    public void setOriginalSize(int level) {
        // Copies the current bound rectangle, so it must follow a step that set the bounds, such
        // as a press or scaleWithinBounds. The level given becomes the one restoreOriginalSize
        // returns to.
        this.originalBottom = this.boundBottom;
        this.originalLeft = this.boundLeft;
        this.originalRight = this.boundRight;
        this.originalTop = this.boundTop;
        this.originalLevel = level;
    }

    public void setPerWidthLength(int perWidth) {
        this.perWidth = perWidth;
    }


    public void setRockerType(int rockerType) {

        this.rockerType = rockerType;
    }

    public void setKeyMode(int mode) {
        keyMode = mode;
    }

    public void setKeyStyle(int style) {
        this.keyStyle = style;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in the constructor, so a detached layout stops receiving
        // events.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);
    }

    public void setKeySizeLevel(int level) {
        this.sizeLevel = level;
    }

    public void setShowDialogListener(DragTarget dialogListener) {
        this.dialogListener = dialogListener;
    }

    /** The older board's listener, kept apart from the panel's DragTarget. */
    public ShowDialogListener showDialogListener = null;

    public void setShowDialogListener(ShowDialogListener showDialogListener) {
        this.showDialogListener = showDialogListener;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        //编辑模式下每次触摸都发送刷新事件
        if (AppFlags.editMode) {
            // Posted before the action is examined, so it fires for press, move and release alike,
            // including a press the joystick region check then rejects.
            EventBus.getDefault().post(REFRESH_EVENT);
        }
        //数值记录
        int action = event.getAction();

        float curRawX = event.getRawX();
        float curRawY = event.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                clickFlag = true;
                //存储关于该按键的上下左右位置信息
                boundLeft = getLeft();
                // Snapshot of the laid-out edges at press time; the region test below measures
                // from them.
                boundRight = getRight();
                boundTop = getTop();
                boundBottom = getBottom();
                //存储按下时的横纵坐标
                lastRawX = curRawX;
                lastRawY = curRawY;
                //判断虚拟摇杆判断范围是否开启、是否存在虚拟摇杆。
                if (ifRegionFlag && !CommonUtils.isListEmpty(keyList)) {
                    //动态计算范围区域。
                    float subX = event.getX();
                    float subY = event.getY();
                    // The centre is in the layout's own coordinates, like getX and getY. A press
                    // farther than regionRadius from it returns false, so the view does not get
                    // the rest of this gesture. A 200 by 200 layout with radius 80 rejects a press
                    // at (10, 10), since 90² + 90² exceeds 80².
                    float centerX = (boundRight - boundLeft) / 2;
                    float centerY = (boundBottom - boundTop) / 2;
                    if (regionRadius > 0) {
                        float windowSubX = centerX - subX;
                        float windowSubY = centerY - subY;
                        if (windowSubX * windowSubX + windowSubY * windowSubY > regionRadius * regionRadius) {
                            return false;
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging happens only in edit mode. Within the tolerance square around the press
                // point the gesture still counts as a click. The first move outside it clears
                // clickFlag, and every move after that drags, measured from the previous move.
                if (AppFlags.editMode) {
                    //判定是否仍为点击
                    if (Math.abs(curRawX - lastRawX) < clickSensitivity && Math.abs(curRawY - lastRawY) < clickSensitivity && clickFlag) {
                        clickFlag = true;
                    } else {
                        clickFlag = false;
                        float deltaX = curRawX - lastRawX;
                        float deltaY = curRawY - lastRawY;

                        //存储本次的横纵坐标
                        lastRawX = curRawX;
                        lastRawY = curRawY;
                        //边界限制
                        int left = getLeft() + (int) deltaX;
                        // The delta is truncated to whole pixels and added to the current edges.
                        // Edges past the content area are pinned with the current width and height
                        // kept, so left -5 becomes 0 and right becomes the width.
                        int top = getTop() + (int) deltaY;
                        int right = getRight() + (int) deltaX;
                        int bottom = getBottom() + (int) deltaY;
                        if (left < 0) {
                            left = 0;
                            right = getWidth();

                        }
                        if (right > contentWidth) {
                            right = contentWidth;
                            left = contentWidth - getWidth();

                        }
                        if (top < 0) {
                            top = 0;
                            bottom = getHeight();
                        }
                        if (bottom > contentHeight) {
                            bottom = contentHeight;
                            top = contentHeight - getHeight();

                        }
                        this.boundLeft = left;
                        this.boundTop = top;
                        this.boundRight = right;
                        this.boundBottom = bottom;
                        // Cleared on every drag step, so after a drag the release snap applies
                        // only when a line matches at release.
                        moveToLineFlag = false;
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
                        params.width = boundRight - boundLeft;
                        params.height = boundBottom - boundTop;
                        params.setMarginStart(boundLeft);
                        params.setMarginEnd(0);
                        params.setMargins(boundLeft, boundTop, 0, 0);
                        setLayoutParams(params);
                        requestLayout();

                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A release counts as a tap only if no drag happened and edit mode is on; cancel
                // is handled the same way as up.
                if (clickFlag && AppFlags.editMode) {
                    // While a skill circle is being made (its keys picked) a tap toggles a key view's selection instead of opening
                    // settings, and a joystick only shows a message.
                    if (AppFlags.INSTANCE.isSkillCircleEditing()) {
                        if (getChildAt(0) instanceof CustomKeyViewNew) {
                            ((CustomKeyViewNew) getChildAt(0)).setSelected();
                        }else if (getChildAt(0) instanceof CRockerView) {
                            ToastHelper.getInstance().showToast(getContext(), getResources().getString(R.string.dl_grey_cannot_create_skill_circle));
                        }
                    } else {
                        // Outside selection mode, keyStyle decides which settings bean is posted.
                        // Each bean carries sizeLevel, this layout, and the unit cell of perWidth
                        // by perWidth * heightWidthRatio.
                        if (keyStyle == 0) {
                            if (getChildAt(0) != null) {
                                if (getChildAt(0) instanceof CustomKeyViewNew) {

                                    ((CustomKeyViewNew) getChildAt(0)).setSelected(true);
                                }

                            }
                            // The flag sent as 1 or 0 in NKeySettingBean is set when the child key
                            // view's mode is 2 or 3, when its shape is 1, or, with keyMode 5, when
                            // its name passes ParcelReader.isSpecialName. The name checked is the
                            // real name, or the key name when the real name is empty.
                            boolean isScaled = false;// 用于记录是否会缩放
                            if (getChildAt(0) != null && getChildAt(0) instanceof CustomKeyViewNew) {
                                CustomKeyViewNew keyView = (CustomKeyViewNew) getChildAt(0);
                                int childKeyMode = keyView.getKeyMode();
                                isScaled = (childKeyMode == 2 || childKeyMode == 3) ? true : false;
                                isScaled = keyView.getKeyShape() == 1 ? true : isScaled;
                                if(keyMode == 5){
                                    String curName;
                                    if(TextUtils.isEmpty(keyView.getKeyRealName())){
                                        curName=keyView.getKeyName();
                                    }else {
                                        curName= keyView.getKeyRealName();
                                    }
                                    if(ParcelReader.isSpecialName(curName)){
                                        isScaled=true;
                                    }
                                }

                            }

                            // With keyMode 5, a non-empty name that is not blank and that
                            // matches the select or start label, ignoring case, opens
                            // SKeySettingBean. Every other style 0 key gets an NKeySettingBean.
                            if (keyMode==5&& getChildAt(0) != null && getChildAt(0) instanceof CustomKeyViewNew) {
                                String curName;
                                if(TextUtils.isEmpty(((CustomKeyViewNew) getChildAt(0)).getKeyRealName())){
                                    curName=((CustomKeyViewNew) getChildAt(0)).getKeyName();
                                }else {
                                    curName= ((CustomKeyViewNew) getChildAt(0)).getKeyRealName();
                                }
                                boolean whetherSkillBu = (curName==null||curName.length()==0)?false:(!StringsKt.isBlank(curName) && (curName.equalsIgnoreCase(AppInfo.getContext().getString(R.string.dl_keylabel_select)) || curName.equalsIgnoreCase(AppInfo.getContext().getString(R.string.dl_keylabel_start))));
                                if (whetherSkillBu) {
                                    EventBus.getDefault().post(new SKeySettingBean(keyStyle, keyMode, sizeLevel, this, perWidth, (int) (perWidth * heightWidthRatio), keyName, keyRealName, rockerType, keyConfig));
                                }else {
                                    EventBus.getDefault().post(new NKeySettingBean(sizeLevel, this, perWidth, (int) (perWidth * heightWidthRatio), isScaled?1:0,keyStyle));
                                }
                            } else {
                                EventBus.getDefault().post(new NKeySettingBean(sizeLevel, this, perWidth, (int) (perWidth * heightWidthRatio), isScaled?1:0,keyStyle));
                            }


                        } else if (keyStyle == 1) {
                            // Style 1 always goes to SKeySettingBean with name, real name, rocker
                            // type and key config.
                            EventBus.getDefault().post(new SKeySettingBean(keyStyle, keyMode, sizeLevel, this, perWidth, (int) (perWidth * heightWidthRatio), keyName, keyRealName, rockerType, keyConfig));
                        } else if (keyStyle == 2 || keyStyle == 4) {
                            // Styles 2, 4 and 5 select the key view and post an NKeySettingBean
                            // with the flag fixed at 0, while style 3 sends 1.
                            if (getChildAt(0) != null && getChildAt(0) instanceof CustomKeyViewNew) {
                                ((CustomKeyViewNew) getChildAt(0)).setSelected(true);
                            }
                            EventBus.getDefault().post(new NKeySettingBean(sizeLevel, this, perWidth, (int) (perWidth * heightWidthRatio), 0,keyStyle));
                        } else if (keyStyle == 3) {
                            // Style 3 marks the skill circle selected and open before posting.
                            if (skillCircleView != null) {
                                skillCircleView.setKeySelected(true);
                                skillCircleView.setSkillOpen(true);
                                EventBus.getDefault().post(new NKeySettingBean(sizeLevel, this, perWidth, (int) (perWidth * heightWidthRatio), 1,keyStyle));
                            }
                        } else if (keyStyle == 5) {
                            if (getChildAt(0) != null && getChildAt(0) instanceof CustomKeyViewNew) {
                                ((CustomKeyViewNew) getChildAt(0)).setSelected(true);
                            }
                            EventBus.getDefault().post(new NKeySettingBean(sizeLevel, this, perWidth, (int) (perWidth * heightWidthRatio), 0,keyStyle));
                        }else if (keyStyle == 6) {
                            if (getChildAt(0) != null && getChildAt(0) instanceof CustomKeyViewNew) {
                                ((CustomKeyViewNew) getChildAt(0)).setSelected(true);
                            }

                            // Style 6 posts a SwitchKeySettingBean carrying 2 and the global
                            // switch-keyboard edit flag.
                            EventBus.getDefault().post(new SwitchKeySettingBean(sizeLevel, this, perWidth, (int) (perWidth * heightWidthRatio), 2, Constant.isSwitchKeyboardEdit));



                        }

                    }
                }
                //线段对齐
                int moveToleft = getLeft() + 0;
                // Snapping runs on every release, tap or drag, and starts from the current
                // laid-out edges.
                int moveTotop = getTop() + 0;
                int moveToright = getRight() + 0;
                int moveTobottom = getBottom() + 0;

                if (lineViews != null && lineViews.size() > 0) {
                    // Lines are checked in list order, each against the edges left by the one
                    // before, so a later match overrides an earlier one.
                    for (LineView lineView : lineViews) {
                        LineConfig lineConfig = lineView.getLineConfig();
                        if (lineConfig != null) {
                            // For a horizontal line, direction 0, the layout must overlap the
                            // line's horizontal span. A top edge within padding of the line then
                            // moves just below it; otherwise a bottom edge within padding moves
                            // onto the line's top. With line top 100, thickness 4 and padding 10,
                            // a top from 90 to 114 matches, and top 108 becomes 104.
                            if (lineConfig.getLineDirection() == 0) {
                                if (getWidth() + moveToleft >= lineConfig.getLineLeft() &&
                                        moveToleft <= (lineConfig.getLineLeft() + lineConfig.getLineLength())) {

                                    if (moveTotop >= lineConfig.getLineTop() - lineView.getLinePadding() &&
                                            moveTotop <= (lineConfig.getLineTop() + lineView.getLineThick()) + lineView.getLinePadding()) {
                                        moveTotop = lineConfig.getLineTop() + lineView.getLineThick();
                                        moveTobottom = moveTotop + getHeight();
                                        moveToLineFlag = true;
                                    } else if (moveTobottom >= lineConfig.getLineTop() - lineView.getLinePadding() &&
                                            moveTobottom <= (lineConfig.getLineTop() + lineView.getLineThick()) + lineView.getLinePadding()) {
                                        moveTobottom = lineConfig.getLineTop();
                                        moveTotop = moveTobottom - getHeight();

                                        moveToLineFlag = true;
                                    }
                                }
                            } else if (lineConfig.getLineDirection() == 1) {
                                // Vertical lines, direction 1, work the same way on the x axis:
                                // the left edge snaps to the line's right side, or the right edge
                                // to its left side, with the size kept.
                                if (getHeight() + moveTotop >= lineConfig.getLineTop() &&
                                        moveTotop <= lineConfig.getLineTop() + lineConfig.getLineLength()) {
                                    if (moveToleft >= lineConfig.getLineLeft() - lineView.getLinePadding() &&
                                            moveToleft <= lineConfig.getLineLeft() + lineView.getLineThick() + lineView.getLinePadding()) {
                                        moveToleft = lineConfig.getLineLeft() + lineView.getLineThick();
                                        moveToright = moveToleft + getWidth();
                                        moveToLineFlag = true;
                                    } else if (moveToright >= lineConfig.getLineLeft() - lineView.getLinePadding() &&
                                            moveToright <= lineConfig.getLineLeft() + lineView.getLineThick() + lineView.getLinePadding()) {
                                        moveToright = lineConfig.getLineLeft();
                                        moveToleft = moveToright - getWidth();
                                        moveToLineFlag = true;
                                    }
                                }
                            }
                        }
                    }
                    // A snapped rectangle is pulled back inside the content area with its size
                    // kept, and only then becomes the new bounds.
                    if (moveToLineFlag) {
                        if (moveToleft < 0) {

                            moveToleft = 0;
                            moveToright = getWidth();
                        }
                        if (moveToright > contentWidth) {
                            moveToright = contentWidth;
                            moveToleft = contentWidth - getWidth();

                        }
                        if (moveTotop < 0) {
                            moveTotop = 0;
                            moveTobottom = getHeight();
                        }
                        if (moveTobottom > contentHeight) {
                            moveTobottom = contentHeight;
                            moveTotop = contentHeight - getHeight();

                        }
                        this.boundLeft = moveToleft;
                        this.boundTop = moveTotop;
                        this.boundRight = moveToright;
                        this.boundBottom = moveTobottom;
                    }
                } else {
                    // Without lines nothing snaps.
                    moveToLineFlag = false;
                }
                // The params are rewritten only when the flag is set.
                if (moveToLineFlag) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
                    params.width = boundRight - boundLeft;
                    params.height = boundBottom - boundTop;
                    params.setMarginStart(boundLeft);
                    params.setMarginEnd(0);
                    params.setMargins(boundLeft, boundTop, 0, 0);
                    setLayoutParams(params);
                    requestLayout();
                }
                break;
        }
        // Every action ends in the superclass handler, whose return value decides whether later
        // events of the gesture arrive; only a press rejected above skips it.
        return super.onTouchEvent(event);
    }


    /**
     * As a sticky subscriber it can also receive the most recently posted list when it registers.
     * The elements are copied into the layout's own list, not the list reference.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setLineViewList(List<LineView> lineViewList) {
        lineViews.clear();
        lineViews.addAll(lineViewList);
    }

    /**
     * 设置虚拟摇杆判断范围
     *
     * @param keyOffset
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void invalidRegion(InvalidRegionEvent keyOffset) {
        // offset becomes the circular hit radius and enabled becomes the switch checked on press.
        regionRadius = keyOffset.validRadius;
        ifRegionFlag = keyOffset.isInvalid;

    }

    public int getSwitchKeyBoardMethod() {

        return switchKeyboardMethod;
    }

    public void setSwitchKeyBoardMethod(int switchKeyboardMethod) {
        this.switchKeyboardMethod = switchKeyboardMethod;
    }

    /**
     * True while the mask view added by skillCircleCreate sits at child index 1.
     */
    public boolean hit = false;
    /**
     * 在摇杆上显示或移除不可选的遮罩
     *
     * @param key
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void skillCircleCreate(SkillCircleCreateEvent key) {
        // Only a joystick child gets the mask. A true flag adds a full-size view with the
        // not-selectable background when the joystick is the only child. A false flag removes
        // child 1 only when exactly two children exist and the mask is present, so repeated events
        // neither stack masks nor remove the joystick.
        if (getChildAt(0) instanceof CRockerView) {
            if (key.isCreate) {
                if (getChildCount() == 1 && !hit) {
                    View view = new View(getContext());
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    view.setLayoutParams(layoutParams);
                    Drawable skillCirclimgBg = getResources().getDrawable(R.drawable.dl_key_cannot_selected);
                    view.setBackground(skillCirclimgBg);
                    addView(view);
                    hit = !hit;
                }
            } else if (getChildCount() == 2 && hit) {
                removeViewAt(1);
                hit = !hit;
            }
        }
    }


    public void setOnDeleteMoveLayout(DeleteMoveLayout onDeleteMoveLayout) {
        this.onDeleteMoveLayout = onDeleteMoveLayout;
    }

    /** Opens the skill circle editor for a frame (BaseCustomGameboard). */
    public interface ShowDialogListener {
        void showEditSkillCircle(List skills, int combinationIndex, boolean isFromWebView, CustomMoveLayout moveLayout);
    }

    /** Drops a frame by identity from its container. */
    public interface DeleteMoveLayout {
        void onDeleteMoveLayout(int identity);
    }
}
