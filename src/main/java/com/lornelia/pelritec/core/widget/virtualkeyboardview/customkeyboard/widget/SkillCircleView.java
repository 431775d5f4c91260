/*
 * Draws a circular skill button: a centre disc showing an index number, a word or an icon, and,
 * when open, a ring split into one sector per configured sub-key. It turns touches into key
 * presses, key reordering or edit toggles. onMeasure calls setRadius, which derives every size
 * from the radius and then has buildSectors lay out the sector paths and label boxes; onDraw
 * paints them according to skillState. Event-bus messages and refresh switch skillState, and
 * skillState picks the branch of onTouchEvent: dragging sectors to swap their configs, the
 * press-drag-release that sends the hovered sector's keys, or a disabled view. setSubKeyConfigs
 * must run before anything is drawn, because onDraw returns early while sectorCount is zero.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

import com.lornelia.base.db.SPController;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.bean.KeySelectBean;
import com.lornelia.pelritec.core.constant.Constant;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.utils.helper.AnalogSendKeyHelper;
import com.lornelia.pelritec.core.widget.toast.XToastUtil;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.Util.KeyAliasUtil;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.SkillKeyInit;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.SubKeyConfig;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.AutoHideKeyboardEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.InvalidRegionEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.KeyboardEditStateEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.SkillCircleCreateEvent;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.SkillSortEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.VirtualKeyboardCall;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 技能环
 */

public class SkillCircleView extends View {
    /**
     * Static, so every SkillCircleView shares it and init replaces it on each construction; onDraw
     * and paintDash call reset on it before use, so settings such as the dash effect from the
     * disabled drawing do not reach the next frame.
     */
    public static Paint paint; //技能环切片画笔


    /**
     * Stroke colour for the dashed circle and the diagonal that paintDash draws while mOpenState
     * is 3.
     */
    public final int dashColor = Color.parseColor("#717171");
    //发光圈
    public static Paint shinePaint;
    public final int ringColor = Color.parseColor("#3C6ABEB1"); //浅色
    /**
     * Draws the blurred guide ring in paintWedge; its stroke width and blur mask are set again on
     * every frame from ringWidth.
     */
    public static Paint ringPaint;
    public final int shineColor = Color.parseColor("#44FFF2");
    public final int outlineColor = Color.argb(153, 1, 149, 126);
    /**
     * Fills the pressed sector with a radial gradient from gradientInnerColor at the centre to
     * gradientOuterColor at outerResponseR; paintWedge builds the shader anew on every frame from
     * the current centre and radius.
     */
    public static Paint gradientPaint;
    public final int gradientInnerColor = Color.parseColor("#001D5171");
    public final int gradientOuterColor = Color.parseColor("#5BEBEC");

    public final int pressedTextColor = Color.parseColor("#47D0D4");
    public final int centerTextColor = Color.parseColor("#E4E4E4");
    /**
     * Same base colour as centerTextColor with a lower alpha, so the index number shows faintly
     * behind the skill-ring label that paintCenter draws on the same centre line.
     */
    public final int centerNumTextColor = Color.parseColor("#4cE4E4E4");
    public final int centerBottomTextColor = Color.parseColor("#59E4E4E4");
    /**
     * dashTextColor and dashNumTextColor take the place of the centre colours when paintCenter is
     * called with isDash true from paintDash.
     */
    public final int dashTextColor = Color.parseColor("#5E5E5E");
    public final int dashNumTextColor = Color.parseColor("#645E5E5E");


    public final int bubbleColor = Color.parseColor("#000000");
    /**
     * Used only by paintBubble, for the bubble that carries the dragged key while sorting.
     */
    public static Paint bubblePaint;

    /**
     * Degrees, measured clockwise on screen from the positive x axis. updateSubKeyConfigs sets it
     * to 270 minus half a slice, so sector 0 is centred straight above the centre; for example, 4
     * keys give sliceAngle 90 and startAngle 225.
     */
    public float startAngle; //开始角度
    /**
     * Comes from the integer division 360 / subKeyConfigSize, so it holds whole degrees only: 7
     * keys give 51 and 5 keys give 72.
     */
    public float sliceAngle; //切片角
    /**
     * Radian counterpart of startAngle, used for hit testing and for placing labels; it is
     * computed in floating point, so with 7 keys it is exactly 3π/2 − π/7.
     */
    public double startAnglePI; //开始角度 采用弧度制
    public double sliceAnglePI; //切片角
    public int subKeyConfigSize; //切片组合内按键个数
    /**
     * xPosition and yPosition both equal the radius after setRadius, which puts the centre in the
     * middle of a square view whose side is twice the radius.
     */
    public float xPosition; //中心x坐标
    public float yPosition; //中心y坐标
    /**
     * Pivots cached with the two scale animations; startOpenAnim compares xPositionAnim and
     * startCloseAnim compares yPositionAnim with the current centre to decide whether to build a
     * new animation.
     */
    public float xPositionAnim;
    public float yPositionAnim;
    public float innerR; //内环半径
    public float outerR;//外环半径
    public float eventX;
    public float eventY;//手指坐标
    /**
     * Set on each ACTION_DOWN by isInCircle against innerR, then read by the later MOVE and UP
     * handling of the same gesture and by the return value of onTouchEvent.
     */
    public boolean inCircle = false; //point在技能按键内
    public boolean wedgeShown = false; //是否显示技能环
    /**
     * Only animate2Wedges with status 2 sets this true, and its single call comes right after
     * mCurSelected gets a valid index; paintWedge relies on that index when it reads
     * pressedWedgePaths.
     */
    public boolean wedgePressedShown = false; //是否显示按键态的渐变色
    public boolean bubbleShown = false; //是否显示移动Key的气泡
    public float xBubble; //移动气泡中心x坐标--笔触点
    public float yBubble; //移动气泡中心y坐标---笔触点
    public float bubbleRadius; //移动气泡半径

    /**
     * Set once the finger comes back to the centre square and the selection is dropped, so
     * repeated MOVE events inside the square do not drop it again; hovering a new sector clears
     * it.
     */
    public boolean hasReserve;//是否已经触发了取消，重置
    public float textSize;
    /**
     * One label box per sector, rebuilt by updateWedgeSize; animate2Wedges moves the hovered
     * sector's box outward and puts it back when the hover moves on.
     */
    public Rect[] wedgeTextRect; //切片文字区域
    /**
     * wedgeList holds the stroked outlines between innerR and outerR, and pressedWedgePaths holds
     * the filled sectors that reach out to outerResponseR. Both have one entry per key, in key
     * order.
     */
    public List<WedgePath> wedgeList; // 技能按键切片路径
    public List<PressedWedgePath> pressedWedgePaths; // 按下态切片路径
    public float ringInnerRadius; //发光圈内径
    public float ringWidth; //发光圈宽度
    public float shineWidth; //发光圈宽度
    public float boostTextSize; //按压状态文字大小
    public float numTextSize; //中心技能序号大小
    public float targetRadius; //中心图尺寸
    public float innerResponseR; //内环响应半径
    public float outerResponseR;//外环响应半径
    public float bubbleTextSize; //气泡文字大小
    public float centerTextSize; //中心技能名字大小
    public float centerTopTextSize; //中心上方文字大小
    public float centerBottomTextSize; //中心下方文字大小
    /**
     * Holds the radius measured by onMeasure and is the base for updateTextSize; setRadius assigns
     * it as well.
     */
    public float mShineRadius; //关于流光圈的外部半径
    /**
     * Equal to innerR; it is the side of each square label box, both on the ring and in the sort
     * bubble.
     */
    public float WedgeMaxSize;

    public Bitmap mIconAliasBitmap;//别名图标
    public Bitmap mIconAliasPressBp;//按下态别名图标
    public Bitmap mCenterPressedBitmap; //中心环按下态
    public Bitmap mCenterBitmap; //中心环
    /**
     * Scaled copy of the centre bitmap from the latest draw that used the normal image;
     * onDetachedFromWindow recycles it.
     */
    public Bitmap tempCenter;//临时中心环原样
    public List<SubKeyConfig> mSubKeyConfigs; // 技能按列表
    /**
     * Drawn in the centre when no alias is shown; paintCenter shifts index 1 further left than
     * other values.
     */
    public int mSkillIndex = 1; // 技能序号
    /**
     * Index of the hovered sector in the open ring, or -1 for none. mPreSelected keeps the
     * previous index so animate2Wedges can restore that sector's outline and label.
     */
    public int mCurSelected = -1; // 点中的技能按键
    public int mPreSelected = -1; // 前一次点中的技能按键
    /**
     * Index of the sector where a sort drag began; paintBubble reads the key shown in the bubble
     * from this index.
     */
    public int selectedWedge;         //选中的Wedge
    public int mOpenState = 1;         //当前状态 1 正常 2 排序 3 失效 4 编辑
    public int mAliasType = 0;         //别名类型 0 无 1 文字 2 图标
    /**
     * Level from the previous setRadius call. The centre bitmaps are reloaded only when the level
     * changes, because updateCenterImg picks a different image set at level 3 and below.
     */
    public int mPreSizeLevel = -1; // 记录上一次size对应level
    public int mSizeLevel = 5; // 当前size对应level -- 1 最小
    public boolean mIsOpen = false; // 环展开
    public boolean mIsKeySelected = false; // 环选中
    public boolean mIsPressed = false; // 按下
    public boolean mIsInvalid;//是否处于失效状态

    /**
     * Pixel value of half the minimum size constant. mSkillCirclePerLength is the pixel gap
     * between the minimum and maximum half-sizes, split into 18 steps by integer division.
     */
    public int mSkillCircleMinLength; //技能环最小尺寸
    public int mSkillCirclePerLength; //每档尺寸增量
    public String mSkillCircleText;
    public SkillKeyInit mOriginKey; // 初始key

    public String mWordAlias; //文字别名
    public String mIconAlias; //图标别名

    public VirtualKeyboardCall mCall;

    /**
     * Filled by getCombiantionKeyCodes and then read by sendKey; it holds the key names from the
     * last split of a combination.
     */
    public ArrayList mKeyNameList;

    /**
     * Built lazily and reused, with the pivot at the centre; a new one is built when the centre
     * moves.
     */
    public ScaleAnimation mScaleOpenAnim;
    public ScaleAnimation mScaleCloseAnim;

    /**
     * Radius of the dashed circle in the disabled state. With radius 275 it is 70 + 4 dp; because
     * 14/55 equals 70/275, the circle lies 4 dp outside innerR.
     */
    public float dashRadius;

    /**
     * The constructor calls this before anything else. It turns the size constants into pixels and
     * creates the shared paints anew.
     */
    public final void init() {
        mSkillCircleMinLength = CommonUtils.dip2px(getContext(), Constant.VK_SKILL_CIRCLE_MIN_SIZE / 2.0f);
        mSkillCirclePerLength = (CommonUtils.dip2px(getContext(), Constant.VK_SKILL_CIRCLE_MAX_SIZE / 2.0f) - mSkillCircleMinLength) / 18;
        // A software layer is used so the BlurMaskFilter on the ring and shine paints is drawn;
        // hardware-accelerated canvases on older Android versions do not apply mask filters.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mSkillCircleText = getResources().getString(R.string.dl_keylabel_skill_ring);
        paint = new Paint(); //画笔
        paint.setAntiAlias(true);
        shinePaint = new Paint(); //发光圈画笔
        shinePaint.setAntiAlias(true);//抗锯齿
        shinePaint.setColor(shineColor);
        shinePaint.setStyle(Paint.Style.STROKE);//绘制发光圈内部画笔色
        ringPaint = new Paint(); //发光圈画
        ringPaint.setColor(ringColor);
        ringPaint.setAntiAlias(true);//抗锯齿
        ringPaint.setDither(true);//防抖动
        ringPaint.setStyle(Paint.Style.STROKE);//绘制发光圈画笔
        gradientPaint = new Paint(); //切片渐变画
        gradientPaint.setAntiAlias(true);
        bubblePaint = new Paint(); //技能移动气泡画笔
    }

    public SkillCircleView(Context context) {
        super(context);
        init();
    }


    public int getSkillIndex() {
        return mSkillIndex;
    }

    public List<SubKeyConfig> getSubKeyConfigs() {
        return mSubKeyConfigs;
    }

    public String getWordAlias() {
        return mWordAlias;
    }

    public String getIconAlias() {
        return mIconAlias;
    }

    /**
     * Applies the fields set by setKey or refresh. The alias type has to be known before
     * updateCenterImg picks the bitmaps. An icon alias wins over a word alias. updateSubKeyConfigs
     * runs last and throws IllegalArgumentException when CommonUtils.isListEmpty reports the list
     * empty.
     */
    public final void keyInit() {
        // States 2 and 4 open the ring here; states 1 and 3 leave wedgeShown as it was.
        setSkillState(mOpenState);

        if (!TextUtils.isEmpty(mIconAlias)) {
            mAliasType = 2;
        } else if (!TextUtils.isEmpty(mWordAlias)) {
            mAliasType = 1;
        } else {
            mAliasType = 0;
        }
        updateCenterImg();
        updateSubKeyConfigs(mSubKeyConfigs);

    }

    public SkillCircleView setVirtualKeyboardCall(VirtualKeyboardCall call) {
        mCall = call;
        return this;
    }

    /**
     * Stores a new SkillKeyInit built from these values as mOriginKey, then applies them.
     */
    public SkillCircleView setKey(String wordAlias, String iconAlias, List<SubKeyConfig> configs, int index, int openState) {
        mWordAlias = wordAlias;
        mIconAlias = iconAlias;
        mSubKeyConfigs = configs;
        mSkillIndex = index;
        mOpenState = openState;
        mOriginKey = new SkillKeyInit(wordAlias, iconAlias, configs, index, openState);
        keyInit();

        return this;
    }

    /**
     * A null key leaves the view unchanged; otherwise the same fields are taken from the
     * SkillKeyInit, which is kept as mOriginKey.
     */
    public SkillCircleView setKey(SkillKeyInit originKey) {
        if (originKey == null) return this;

        mOriginKey = originKey;
        mWordAlias = originKey.getKeyName();
        mIconAlias = originKey.getAliasIcon();
        mSubKeyConfigs = originKey.getSkillKeys();
        mSkillIndex = originKey.getSkillIndex();
        mOpenState = originKey.getOpenState();

        keyInit();
        return this;
    }

    public SkillKeyInit getOriginKey() {
        return mOriginKey;
    }

    public String mKeyName = "";

    public void setKeyName(String keyName) {
        mKeyName = keyName;
    }

    public String getKeyName() {
        return mKeyName;
    }

    /**
     * Types 1 and 2 keep the given alias and blank the other kind, type 0 blanks both, and any
     * other value only changes mAliasType. Type 2 can still fall back to 0 inside updateCenterImg
     * when no icon resource matches.
     */
    public void updateShowAliasType(int aliasType, String alias) {
        mAliasType = aliasType;
        if (aliasType == 2) {
            mIconAlias = alias;
            mWordAlias = "";
        } else if (aliasType == 1) {
            mIconAlias = "";
            mWordAlias = alias;
        } else if (aliasType == 0) {
            mIconAlias = "";
            mWordAlias = "";
        }
        updateCenterImg();
        invalidate();
    }

    public int getShowAliasType() {
        return mAliasType;
    }

    /**
     * Loads the normal and pressed bitmaps for the icon alias and for the centre background. An
     * icon name that maps to resource -1 falls back to type 0 with an empty alias. The
     * single-content background is used at level 3 or below or when no alias is shown; otherwise
     * the two-content background is used, matching the two items paintCenter draws there.
     */
    public final void updateCenterImg() {
        if (mAliasType == 2) {
            if (KeyAliasUtil.Companion.getInstance().getImgAliasRes(mIconAlias) == -1) {
                mAliasType = 0;
                mIconAlias = "";
            } else {
                mIconAliasBitmap = BitmapFactory.decodeResource(getResources(), KeyAliasUtil.Companion.getInstance().getNormalRes(mIconAlias));
                mIconAliasPressBp =  BitmapFactory.decodeResource(getResources(), KeyAliasUtil.Companion.getInstance().getPressedRes(mIconAlias));
            }
            // Word and icon aliases exclude each other, so the word alias is cleared whenever type
            // 2 was asked for, even when the icon has just fallen back to type 0.
            mWordAlias = "";
        }
        if (mSizeLevel <= 3 || mAliasType == 0) {
            mCenterBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.dl_ic_normal_one);
            mCenterPressedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.dl_ic_normal_one_focus);
        } else {
            mCenterBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.dl_ic_normal_two);
            mCenterPressedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.dl_ic_normal_two_focus);
        }
    }

    /**
     * Replaces the key list, recomputes text sizes, sector paths and angles, and rewrites each
     * key's display name in place.
     */
    public SkillCircleView updateSubKeyConfigs(List<SubKeyConfig> configs) {
        if (CommonUtils.isListEmpty(configs))
            throw new IllegalArgumentException("skill circle keys can not null!");
        mSubKeyConfigs = configs;
        subKeyConfigSize = mSubKeyConfigs.size();
        updateTextSize();
        updateWedgeSize();
        // Example: 6 keys give sliceAngle 60, startAngle 240, sliceAnglePI π/3 and startAnglePI
        // 4π/3, so sector 0 spans 240° to 300° around the top.
        sliceAngle = 360 / subKeyConfigSize;
        startAngle = 270.0f - sliceAngle / 2;
        sliceAnglePI = 2 * Math.PI / subKeyConfigSize;
        startAnglePI = 3 * Math.PI / 2 - sliceAnglePI / 2;
        // The display name comes from the real name when one is set, otherwise from the current
        // name. A one-character name is upper-cased and longer ones go through
        // CommonUtils.capitalize. sendKey falls back to keyName when there is no real name, so it
        // sends this rewritten name.
        for (int i = 0; i< mSubKeyConfigs.size(); i++){
            String source ;
            if (TextUtils.isEmpty(mSubKeyConfigs.get(i).getKeyRealName())) {
                source = mSubKeyConfigs.get(i).getKeyName();
            } else {
                source = mSubKeyConfigs.get(i).getKeyRealName();
            }
            if (source != null && source.length() == 1) {
                mSubKeyConfigs.get(i).setKeyName(source.toUpperCase());
            } else {
                mSubKeyConfigs.get(i).setKeyName(CommonUtils.capitalize(source));
            }
        }
        invalidate();
        return this;
    }

    /**
     * Derives the size level and every drawing size from the radius, each as a fraction of a
     * 275-unit design radius. With radius 275: innerR 70, outerR 210, outerResponseR 245,
     * ringInnerRadius 180, ringWidth 30, targetRadius 140. Passing isFirst true skips the
     * invalidate at the end.
     */
    public SkillCircleView setRadius(float radius, boolean isFirst) {
        GSLog.info("SkillCircleView setRadius " + radius + " ,isFirst " + isFirst);
        // Example with mSkillCircleMinLength 100 px and mSkillCirclePerLength 10 px: radius 100
        // gives (200 − 100) / 20 + 1 = 6, and radius 50 gives level 1. The level picks the centre
        // layout in updateCenterImg and paintCenter.
        mSizeLevel = (int) ((radius * 2 - mSkillCircleMinLength)/(2 * mSkillCirclePerLength)) + 1;

        xPosition = radius;
        yPosition = radius;
        mShineRadius = radius;
        innerR = 70 * radius / 275;
        outerR = 210 * radius / 275;
        // Touches closer than innerResponseR hover no sector, and beyond it a sector is hovered at
        // any distance, because pntResponse has no outer limit; outerResponseR only sets how far
        // the pressed fill reaches.
        innerResponseR = 70 * radius / 275;
        outerResponseR = 245 * radius / 275;
        WedgeMaxSize = innerR;
        bubbleRadius = 35 * radius / 275;
        numTextSize = 64 * radius / 275;
        // Twice innerR, so the centre bitmap drawn at (xPosition − innerR, yPosition − innerR)
        // covers the inner disc exactly.
        targetRadius = 140 * radius / 275;
        ringInnerRadius = 180 * radius / 275;
        ringWidth = 30 * radius / 275;
        bubbleTextSize = 14 * radius / 165;
        centerTextSize =  21 * radius / 220;
        centerTopTextSize =  18 * radius / 220;
        centerBottomTextSize =  15 * radius / 220;
        shineWidth = 12 * radius / 110;
        // Icon sizes for the one-item and two-item centre layouts, 4/5 and 16/25 of innerR. With
        // innerR 70 they are 56 and 44.8 px, which paintCenter truncates to 56 and 44 when it
        // scales the icons.
        mOneIconAliasSize = 2 * innerR * 2 / 5;
        mMultiIconAliasSize = 2 * innerR * 8 / 25;

        // Text sizes and paths are rebuilt only after the radii above are set, because
        // updateWedgeSize reads innerR, outerR, outerResponseR and WedgeMaxSize.
        updateTextSize();
        updateWedgeSize();

        dashRadius = 14 * radius / 55 + CommonUtils.dip2px(getContext(), 4);
        if (mPreSizeLevel != mSizeLevel){
            mPreSizeLevel = mSizeLevel;
            updateCenterImg();
        }

        // An open ring is opened again so its paths are rebuilt at the new size; setSkillOpen also
        // invalidates.
        if (mIsOpen) {
            setSkillOpen(true);
        }

        if (!isFirst) invalidate();

        return this;
    }

    public float mOneIconAliasSize;
    public float mMultiIconAliasSize;
    /**
     * Seven or more keys get smaller text. With mShineRadius 275, normal text is about 23.3 px
     * instead of 31.1, and pressed text is 25 px instead of 35.
     */
    public final void updateTextSize(){
        if (subKeyConfigSize >= 7){
            textSize = 42 * mShineRadius / 495;
            boostTextSize = 5 * mShineRadius / 55;
        }else{
            textSize = 56 * mShineRadius / 495;
            boostTextSize = 7 * mShineRadius / 55;
        }
    }
    /**
     * Only states 2 and 4 act on the ring here. Switching to state 1 or 3 does not hide it, which
     * is why keyboardEditState pairs state 1 with setSkillOpen(false).
     */
    private void setSkillState(int openState) {
        mOpenState = openState;
        if (openState == 2 || openState == 4){
            animateWedges(2);
        }
    }

    /**
     * Closing also clears the hovered sector, the touch flags and the pressed fill, so the next
     * opening starts with no selection.
     */
    public void setSkillOpen(boolean open) {
        mIsOpen = open;
        animateWedges(open ? 2 : 1);

        if (!open) {
            mCurSelected = -1;
            mPreSelected = -1;
            inCircle = false;
            isTouchInWedge = false;
            wedgePressedShown = false;
        }
        invalidate();
    }

    public void setOnPressedListener(OnPressedListener pressedListener) {
    }

    /**
     * response motion trace
     *
     * @param event MotionEvent
     * @return true if handler
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Posted for every touch event in every state; the release branches post a second event,
        // with 100 unless keyboard editing is on.
        EventBus.getDefault().post(new AutoHideKeyboardEvent(102));
        eventX = event.getX();
        eventY = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only DOWN decides whether the gesture began on the centre disc; the later events of
            // the gesture keep that result.
            inCircle = isInCircle(eventX, eventY, xPosition, yPosition, innerR);
        }
        // State 3 (disabled): a DOWN on the disc shows a toast and a DOWN outside sets the invalid
        // flag; other actions do nothing.
        if (mOpenState == 3) {
            if (event.getAction() == MotionEvent.ACTION_DOWN){
                if (inCircle){
                    XToastUtil.getInstance().show(getContext(), getResources().getString(R.string.dl_grey_cannot_create_skill_circle));
                }else{
                    if (!mIsInvalid){
                        changeIsInvalidState();
                    }
                }
            }
        }else if (mOpenState == 2) {
            // Sorting consumes every event, even during keyboard editing, and skips the return
            // rules below.
            handleSortState(event);
            invalidate();
            return true;
        } else if (mOpenState == 4) {
            // 编辑状态不处理触摸
        } else {
            handleOpenOrClose(event);
        }
        invalidate();
        // While the invalid flag is set, a gesture that did not start on the disc returns false;
        // for a DOWN this means the view gets no further events of that gesture. Otherwise events
        // are consumed unless keyboard editing is on.
        if (mIsInvalid && !inCircle){
            return false;
        }
        return !Constant.DL_VIRTUAL_KEYBOARD_EDIT;
    }

    /**
     * Each call flips mIsInvalid and posts the new value together with innerR, so listeners always
     * receive the current flag.
     */
    public final void changeIsInvalidState(){
        mIsInvalid = !mIsInvalid;
        EventBus.getDefault().post(new InvalidRegionEvent(innerR ,mIsInvalid));
    }

    /**
     * Normal-state gesture: DOWN on the disc opens the ring, MOVE hovers sectors, UP sends the
     * hovered key, and both UP and CANCEL close the ring.
     */
    public final void handleOpenOrClose(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A DOWN on the disc with keyboard editing off stores the preference flag, shows
                // the wedges and clears the invalid flag. Any other DOWN sets the invalid flag,
                // including a DOWN on the disc while editing.
                if (inCircle && !Constant.DL_VIRTUAL_KEYBOARD_EDIT) {
                    SPController.getInstance().setBooleanValue("key_is_skill_upload", true);
            animateWedges(2);
                    if (mIsInvalid){
                        changeIsInvalidState();
                    }
        } else {
                    if (!mIsInvalid){
                        changeIsInvalidState();
                    }
                }

                // The open animation and the pressed centre start for any DOWN on the disc, also
                // while editing.
                if (inCircle){
                    startOpenAnim();
                    mIsPressed = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The centre zone here is a square of half-side innerR around the centre, not the
                // disc, so a point at (innerR − 1, innerR − 1) from the centre counts as inside.
                boolean isH = Math.abs(eventX - xPosition) < innerR;
                boolean isV = Math.abs(eventY - yPosition) < innerR;
                if (!isH || !isV) {
                    // Each sector is tested by angle with pntResponse, so a finger well outside
                    // the ring still hovers the sector in its direction. Moving to another sector
                    // restores the old outline, pushes out the new label and clears hasReserve.
                    for (int i = 0; i < subKeyConfigSize; i++) {
                        if (isTouchInWedge = pntResponse(eventX, eventY, xPosition, yPosition, innerResponseR, outerResponseR, startAnglePI + i * sliceAnglePI, sliceAnglePI)) {
                            if (i != mCurSelected) {
                                mPreSelected = mCurSelected;
                                mCurSelected = i;
                                animate2Wedges(1, mPreSelected);
                                animate2Wedges(2, mCurSelected);
                                hasReserve = false;
                            }
                        }
                    }
                }

        // Coming back to the centre square drops the selection once; after that, hasReserve blocks
        // repeats until another sector is hovered, and a release there sends nothing.
        if (isH && isV && mCurSelected != -1 && !hasReserve) {
            hasReserve = true;
            mPreSelected = mCurSelected;
            animate2Wedges(1, mPreSelected);
            mCurSelected = -1;
            mPreSelected = -1;
            inCircle = false;
            isTouchInWedge = false;
            wedgePressedShown = false;
            invalidate();
        }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                EventBus.getDefault().post(new AutoHideKeyboardEvent(Constant.DL_VIRTUAL_KEYBOARD_EDIT ? 102 : 100));
                boolean onHorizontalLine = Math.abs(eventX - xPosition) < innerR;
                boolean onVerticalLine = Math.abs(eventY - yPosition) < innerR;
                // Release always clears the invalid flag that the DOWN may have set.
                if (mIsInvalid){
                    changeIsInvalidState();
                }
                // A key is sent only on ACTION_UP outside the centre square with a sector hovered;
                // CANCEL and releases inside the square send nothing.
                if (!onHorizontalLine || !onVerticalLine) {
                    if (mCurSelected != -1 && event.getAction() == MotionEvent.ACTION_UP && !CommonUtils.isListEmpty(mSubKeyConfigs)) {
                        sendKey(mSubKeyConfigs.get(mCurSelected));
                        GSLog.info("SkillCircleView skill " + "skill sendKey -- ");
                    }
                }
                GSLog.info("SkillCircleView skill " + "skill up -- ");
                // The end listener of the close animation hides the wedges and clears the
                // selection, so the ring stays visible until the 200 ms scale-down finishes.
                startCloseAnim();
                mIsPressed = false;
                break;
        }
    }

    /**
     * Reuses the cached scale-up from 0 to 1 about the centre. A new one is built when none exists
     * or when the centre x has changed to a nonzero value, as happens after setRadius.
     */
    public final void startOpenAnim() {
        if (mScaleOpenAnim == null
                || (xPositionAnim != xPosition
                && xPosition != 0)){
            xPositionAnim = xPosition;
            mScaleOpenAnim = new ScaleAnimation(0, 1, 0, 1, xPosition, yPosition);
            mScaleOpenAnim.setInterpolator(new DecelerateInterpolator());
            mScaleOpenAnim.setDuration(200);
        }
        startAnimation(mScaleOpenAnim);
    }

    /**
     * Caches the animation like startOpenAnim, keyed on the centre y. The listener is attached
     * only when the animation is built and stays with it.
     */
    public final void startCloseAnim() {
        if (mScaleCloseAnim == null
                || (yPositionAnim != yPosition
                && yPosition != 0)){
            yPositionAnim = yPosition;
            mScaleCloseAnim = new ScaleAnimation(1, 0, 1, 0, xPosition, yPosition);
            mScaleCloseAnim.setInterpolator(new AccelerateInterpolator());
            mScaleCloseAnim.setDuration(200);
            mScaleCloseAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animateWedges(1);
                    mCurSelected = -1;
                    mPreSelected = -1;
                    inCircle = false;
                    isTouchInWedge = false;
                    wedgePressedShown = false;
                    invalidate();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        startAnimation(mScaleCloseAnim);
    }

    /**
     * Returns a filtered bitmap scaled to newWidth by newHeight. Example: a 200 px square scaled
     * to 140 uses a factor of 0.7 on both axes.
     */
    public final Bitmap transBigmapSize(Bitmap bitmap, int newWidth, int newHeight){
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWidth ) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBitmap=Bitmap.createBitmap(bitmap, 0,0,width,height,matrix, true);
        return newBitmap;

    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn until setRadius has run with a positive radius and keys are set, since
        // the sizes and paths would be empty before that.
        if (innerResponseR <= 0 || subKeyConfigSize <= 0) {
            return;
        }
        // The disabled state never shows the ring; it draws only the dashed centre and returns.
        if (mOpenState == 3){
            wedgeShown = false;
        }
        if (mOpenState == 3){
            paintDash(canvas);
            return;
        }
        // Resets the shared paint so stroke, typeface and dash settings from earlier draws do not
        // carry into this frame.
        paint.reset();
        paint.setAntiAlias(true);
        if (wedgeShown) {
            paintWedge(canvas);
        }
        // The normal centre image shows in edit state when the key is not selected, and in normal
        // state when it is not pressed; sort state and every other case show the pressed image.
        // The scaled copy is made again on each draw.
        if ((mOpenState == 4 && !mIsKeySelected)
                || ((mOpenState == 1) && !mIsPressed)){
            tempCenter = transBigmapSize(mCenterBitmap, (int)targetRadius, (int)targetRadius);
            canvas.drawBitmap(tempCenter, xPosition - innerR, yPosition - innerR, paint);
        }else {
            Bitmap pressedCenter = transBigmapSize(mCenterPressedBitmap, (int)targetRadius, (int)targetRadius);
            canvas.drawBitmap(pressedCenter, xPosition - innerR, yPosition - innerR, paint);
        }
        paintCenter(false, canvas);
        if (bubbleShown) {
            paintBubble(canvas);
        }
    }

    public final void paintWedge(Canvas canvas) {
        // The guide ring is drawn at ringInnerRadius plus 3/10 of ringWidth, with a blur of half
        // the width. With radius 275 that is a 30 px blurred stroke at radius 189.
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setMaskFilter(new BlurMaskFilter(ringWidth / 2, BlurMaskFilter.Blur.NORMAL));
        canvas.drawCircle(xPosition, yPosition,
                ringInnerRadius + ringWidth * 3 / 10, ringPaint);
        //Draw pressed keys
        RectF rectF = new RectF();
        rectF.set(xPosition - outerResponseR, yPosition - outerResponseR,
                xPosition + outerResponseR, yPosition + outerResponseR);
        // The hovered sector is drawn first, as a gradient fill with larger text; the loop below
        // skips it so no outline is stroked over the fill.
        if (wedgePressedShown) {
            shinePaint.setStrokeWidth(shineWidth/8);
            shinePaint.setMaskFilter(new BlurMaskFilter(shineWidth * 7/8, BlurMaskFilter.Blur.OUTER));
            gradientPaint.setShader(new RadialGradient(xPosition, yPosition, outerResponseR, gradientInnerColor, gradientOuterColor, Shader.TileMode.CLAMP));
            gradientPaint.setAlpha(204);
            Path pressedPath = pressedWedgePaths.get(mCurSelected);
            canvas.drawPath(pressedPath, gradientPaint);
            paint.setColor(pressedTextColor);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(boostTextSize);
            paintKeybtn(mCurSelected, canvas);
        }
        //Draw normal keys
        for (int i = 0; i < subKeyConfigSize; i++) {
            // Every other sector gets a 5 px outline in outlineColor and then a filled label at
            // textSize, so the paint switches between stroke and fill for each sector.
            if (i == mCurSelected) continue;
            paint.setColor(outlineColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5.0f);
            Path wedge = wedgeList.get(i);
            canvas.drawPath(wedge, paint);
            paint.setColor(pressedTextColor);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(textSize);
            paintKeybtn(i, canvas);
        }

    }

    /**
     * Draws one sector label in the box wedgeTextRect[index] with the paint the caller prepared.
     * Style 0 draws one centred name, styles 2 and 4 draw the two lines from keySegmentStr, and
     * any other style draws no label.
     */
    public final void paintKeybtn(int index, Canvas canvas){
        Rect keyRect = wedgeTextRect[index];
        if (mSubKeyConfigs.get(index).getKeyStyle() == 0) {
            String keyText = mSubKeyConfigs.get(index).getKeyName();
            Rect textRect = new Rect();
            paint.getTextBounds(keyText, 0, keyText.length(), textRect);
            // The baseline sits half the text height below the box centre so the glyphs appear
            // centred; the height is halved by integer division before it is added.
            float textY = (float) (keyRect.centerY() + textRect.height() / 2);
            paint.getTextBounds(keyText, 0, keyText.length(), textRect);
            float textX = (float) (keyRect.centerX() - textRect.width() / 2);
            canvas.drawText(keyText, textX, textY, paint);
        }
        else if (mSubKeyConfigs.get(index).getKeyStyle() == 2 || mSubKeyConfigs.get(index).getKeyStyle() == 4){
            String[] keyGroupName = keySegmentStr(mSubKeyConfigs.get(index).getKeyGroupName());
            Rect textRect = new Rect();
            float totalHeight = 0;
            // Each line adds its bounds height plus a 3 px gap, and the whole block is centred on
            // the box. Each line is drawn with its bounds offsets removed, so its bounds end
            // exactly at textEndY.
            for (int j = 0; j < 2; j++){
                paint.getTextBounds(keyGroupName[j], 0, keyGroupName[j].length(), textRect);
                totalHeight += (textRect.height() + 3);
            }
            float textStartY = keyRect.centerY() - totalHeight / 2;

            for (int j = 0; j < 2; j++){
                paint.getTextBounds(keyGroupName[j], 0, keyGroupName[j].length(), textRect);
                float textX = (float) (keyRect.centerX() - textRect.width() / 2);
                float textEndY = textStartY + textRect.height() + 3;
                canvas.drawText(keyGroupName[j], textX - textRect.left, textEndY - textRect.bottom, paint);
                textStartY = textEndY;
            }
        }
    }

    /**
     * Draws the key being dragged in sort mode at (xBubble, yBubble). Styles 2 and 4 split the
     * bubble into one arc per key of the combination, with the first key at the top; any other
     * style draws nothing.
     */
    public final void paintBubble(Canvas canvas) {
        if (mSubKeyConfigs.get(selectedWedge).getKeyStyle() == 0){
            bubblePaint.setAntiAlias(true);
            bubblePaint.setStrokeWidth(4);
            bubblePaint.setColor(outlineColor);
            bubblePaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(xBubble, yBubble, bubbleRadius, bubblePaint);
            bubblePaint.setColor(bubbleColor);
            bubblePaint.setAlpha(120);
            bubblePaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(xBubble, yBubble, bubbleRadius, bubblePaint);



            bubblePaint.setColor(pressedTextColor);
            bubblePaint.setStyle(Paint.Style.FILL);
            bubblePaint.setTextSize(bubbleTextSize);
            String keyText = mSubKeyConfigs.get(selectedWedge).getKeyName();
            Rect textRect = new Rect();
            bubblePaint.getTextBounds(keyText, 0, keyText.length(), textRect);
            float textY = (float) (yBubble + textRect.height() / 2);
            bubblePaint.getTextBounds(keyText, 0, keyText.length(), textRect);
            float textX = (float) (xBubble - textRect.width() / 2);
            canvas.drawText(keyText, textX, textY, bubblePaint);
        }
        else if(mSubKeyConfigs.get(selectedWedge).getKeyStyle() == 2 || mSubKeyConfigs.get(selectedWedge).getKeyStyle() == 4){
            // bubbleKey returns the first character of each key in the combination, so the bubble
            // shows initials; for example, "Ctrl@Shift@A" gives C, S and A.
            char[] keysResult = bubbleKey(mSubKeyConfigs.get(selectedWedge).getKeyGroupName());
            int mKeyStartAngle = 270;
            // Slices are whole degrees: three keys give 120° each starting at 210°, and two keys
            // give 180° each starting at 180°.
            int mKeyAngle = 360 / keysResult.length;
            int startWedge = mKeyStartAngle - mKeyAngle / 2;
            RectF wedgeRectF = new RectF(xBubble - bubbleRadius, yBubble - bubbleRadius,
                    xBubble + bubbleRadius, yBubble + bubbleRadius);
            Rect[] bubbleRects = new Rect[keysResult.length];
            double piSlice = 2 * Math.PI / keysResult.length;
            double startWedgeAngle = 3 * Math.PI / 2 - piSlice / 2;
            for (int i = 0; i < keysResult.length; i++){

                // Keys go around the bubble in reverse. With three keys, arcs 0, 1 and 2 show
                // characters 0, 2 and 1, so the order runs anticlockwise from the top.
                int realIndex = (keysResult.length - i) % keysResult.length;

                bubblePaint.setAntiAlias(true);
                bubblePaint.setStrokeWidth(3);
                bubblePaint.setColor(outlineColor);
                bubblePaint.setStyle(Paint.Style.STROKE);
                float startAngle = startWedge + i * mKeyAngle;
                canvas.drawArc(wedgeRectF, startAngle, mKeyAngle, true, bubblePaint);
                bubblePaint.setColor(bubbleColor);
                bubblePaint.setAlpha(120);
                bubblePaint.setStyle(Paint.Style.FILL);
                canvas.drawArc(wedgeRectF, startAngle, mKeyAngle, true, bubblePaint);

                bubblePaint.setColor(pressedTextColor);
                bubblePaint.setStyle(Paint.Style.FILL);
                bubblePaint.setTextSize(bubbleTextSize);

                // Each label sits at half the bubble radius along its arc's bisector, in a box of
                // side WedgeMaxSize.
                double fontAngle = startWedgeAngle + i * piSlice + piSlice * 0.5;
                float fontXPosition = xBubble + (float) (bubbleRadius * Math.cos(fontAngle) / 2);
                float fontYPosition = yBubble + (float) (bubbleRadius * Math.sin(fontAngle) / 2);
                bubbleRects[i] = new Rect(
                        (int) (fontXPosition - WedgeMaxSize/2), (int)(fontYPosition - WedgeMaxSize/2),
                        (int) (fontXPosition + WedgeMaxSize/2), (int)(fontYPosition + WedgeMaxSize/2)
                );

                String keyText = String.valueOf(keysResult).substring(realIndex, realIndex+1);
                Rect textRect = new Rect();
                bubblePaint.getTextBounds(keyText, 0, keyText.length(), textRect);
                float textY = (float) (bubbleRects[i].centerY() + textRect.height() / 2);
                canvas.drawText(keyText, bubbleRects[i].centerX() - textRect.width() / 2, textY, bubblePaint);
            }
        }

    }

    /**
     * Draws the disabled look: the normal centre image and the dimmed centre content, then a
     * dashed circle of dashRadius and a diagonal through the centre from upper left to lower
     * right.
     */
    public final void paintDash(Canvas canvas){
        paint.reset();
        paint.setAntiAlias(true);
        tempCenter = transBigmapSize(mCenterBitmap, (int)targetRadius, (int)targetRadius);
        canvas.drawBitmap(tempCenter, xPosition - innerR, yPosition - innerR, paint);
        paintCenter(true, canvas);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(dashColor);

        // 10 px dashes with 8 px gaps at phase 1; the effect stays on the shared paint until the
        // next reset.
        DashPathEffect pathEffect = new DashPathEffect(new float[]{10, 8}, 1);
        paint.setPathEffect(pathEffect);
        canvas.drawCircle(xPosition, yPosition, dashRadius, paint);
        canvas.drawLine(xPosition - dashRadius * (float)Math.cos(Math.PI/4), yPosition - dashRadius * (float)Math.sin(Math.PI/4),
                xPosition + dashRadius * (float)Math.cos(Math.PI/4), yPosition + dashRadius * (float)Math.sin(Math.PI/4),
                paint);
    }

    /**
     * Lays out the centre by alias type and size level. Without an alias it shows the index and
     * the skill-ring label. At level 3 or below it shows only the word or the icon. Above level 3
     * it shows the word or icon in the upper part and the label underneath.
     */
    public final void paintCenter(boolean isDash, Canvas canvas){
        if (mAliasType == 0){
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(isDash ? dashNumTextColor : centerNumTextColor);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setTextSize(numTextSize);
            Rect textRect = new Rect();
            paint.getTextBounds(String.valueOf(mSkillIndex), 0, String.valueOf(mSkillIndex).length(), textRect);
            // The number and the label are both centred on the same line, 3 px above the centre,
            // so the faint number sits behind the label.
            float textY = yPosition + (textRect.height() * 1f / 2) - 3;
            float textX;
            // Index 1 is drawn a full text width left of centre, while other values shift by only
            // 7/12 of their width.
            if (mSkillIndex == 1) {
                textX = xPosition - textRect.width();
            } else {
                textX = xPosition - (textRect.width() * 7f / 12);
            }
            canvas.drawText(String.valueOf(mSkillIndex), textX, textY, paint);

            paint.setColor(isDash ? dashTextColor : centerTextColor);
            paint.setTypeface(Typeface.DEFAULT);
            paint.setTextSize(centerTextSize);
            Rect textRectName = new Rect();
            paint.getTextBounds(mSkillCircleText, 0, mSkillCircleText.length(), textRectName);
            float textYName = yPosition + (textRectName.height() * 1f / 2) - 3;
            float textXName = xPosition - (textRectName.width() * 1f / 2);
            canvas.drawText(mSkillCircleText, textXName, textYName, paint);
        }else if (mSizeLevel <= 3){
            if (mAliasType == 1){
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(isDash ? dashTextColor : centerTextColor);
                paint.setTypeface(Typeface.DEFAULT);
                paint.setTextSize(centerTextSize);
                Rect textRectName = new Rect();
                paint.getTextBounds(mWordAlias, 0, mWordAlias.length(), textRectName);
                float textYName = yPosition + (textRectName.height() * 1f / 2) - 3;
                float textXName = xPosition - (textRectName.width() * 1f / 2);
                canvas.drawText(mWordAlias, textXName, textYName, paint);
            }else if(mAliasType == 2){
                // The icon is skipped when its bitmap is null, as it is after onDetachedFromWindow
                // until updateCenterImg loads it again.
                if (mIconAliasBitmap != null){
                    if ((mOpenState == 4 && !mIsKeySelected)
                            || ((mOpenState == 1) && !mIsPressed)){
                        Bitmap iconBitmap = transBigmapSize(mIconAliasBitmap, (int)mOneIconAliasSize, (int)mOneIconAliasSize);
                        // The icon is 4/5 of innerR wide and placed 2/5 innerR up and to the left
                        // of the centre, so it is centred on the disc.
                        canvas.drawBitmap(iconBitmap, xPosition - innerR * 2 / 5, yPosition - innerR * 2 / 5, paint);
                    }else{
                        Bitmap iconBitmap = transBigmapSize(mIconAliasPressBp, (int)mOneIconAliasSize, (int)mOneIconAliasSize);
                        canvas.drawBitmap(iconBitmap, xPosition - innerR * 2 / 5, yPosition - innerR * 2 / 5, paint);
                    }
                }
            }
        }else{
            if (mAliasType == 1){
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(isDash ? dashTextColor : centerTextColor);
                paint.setTypeface(Typeface.DEFAULT);
                paint.setTextSize(centerTopTextSize);
                Rect textRectName = new Rect();
                paint.getTextBounds(mWordAlias, 0, mWordAlias.length(), textRectName);
                // The word sits 2/5 innerR above the centre line, plus 6 px; the label below it
                // sits 2/5 innerR below the centre line.
                float textYName = yPosition + (textRectName.height() * 1f / 2) + 6 - innerR * 2/5;
                float textXName = xPosition - (textRectName.width() * 1f / 2);
                canvas.drawText(mWordAlias, textXName, textYName, paint);

                paint.setColor(isDash ? dashTextColor : centerBottomTextColor);
                paint.setTypeface(Typeface.DEFAULT);
                paint.setTextSize(centerBottomTextSize);
                Rect textRectName1 = new Rect();
                paint.getTextBounds(mSkillCircleText, 0, mSkillCircleText.length(), textRectName1);
                float textYName1 = yPosition + (textRectName1.height() * 1f / 2) - 3 + innerR * 2/5;
                float textXName1 = xPosition - (textRectName1.width() * 1f / 2);
                canvas.drawText(mSkillCircleText, textXName1, textYName1, paint);
            }else if(mAliasType == 2) {
                if (mIconAliasBitmap != null) {
                    if ((mOpenState == 4 && !mIsKeySelected)
                            || ((mOpenState == 1) && !mIsPressed)) {
                        Bitmap iconBitmap = transBigmapSize(mIconAliasBitmap, (int) mMultiIconAliasSize, (int) mMultiIconAliasSize);
                        // The smaller icon is centred horizontally (8/25 innerR left of centre for
                        // a 16/25 width). Its top is 14/25 innerR above the centre and its bottom
                        // 2/25 above, which leaves room for the label below.
                        canvas.drawBitmap(iconBitmap, xPosition - innerR * 8 / 25, yPosition - innerR * 14 / 25, paint);
                    } else {
                        Bitmap iconBitmap = transBigmapSize(mIconAliasPressBp, (int) mMultiIconAliasSize, (int) mMultiIconAliasSize);
                        canvas.drawBitmap(iconBitmap, xPosition - innerR * 8 / 25, yPosition - innerR * 14 / 25, paint);
                    }
                }

                paint.setStyle(Paint.Style.FILL);
                paint.setColor(isDash ? dashTextColor : centerBottomTextColor);
                paint.setTypeface(Typeface.DEFAULT);
                paint.setTextSize(centerBottomTextSize);
                Rect textRectName1 = new Rect();
                paint.getTextBounds(mSkillCircleText, 0, mSkillCircleText.length(), textRectName1);
                float textYName1 = yPosition + (textRectName1.height() * 1f / 2) - 3 + innerR * 2/5;
                float textXName1 = xPosition - (textRectName1.width() * 1f / 2);
                canvas.drawText(mSkillCircleText, textXName1, textYName1, paint);
            }

        }
    }

    /**
     * @param status 2 显示 1 隐藏
     */
    public final void animateWedges(int status) {

        // Showing rebuilds the paths from the current sizes before the next draw; any status other
        // than 1 or 2 changes nothing.
        if (status == 2) {
            wedgeShown = true;
            updateWedgeSize();
        } else if (status == 1) {
            wedgeShown = false;
        }
    }

    /**
     * Rebuilds both path lists and the label boxes for the current key count, centre and radii. It
     * has to run again after any change of size or key count, because paintWedge and
     * animate2Wedges index these lists by key.
     */
    public final void updateWedgeSize() {
        double piSlice = 2 * Math.PI / subKeyConfigSize;
        double startWedgeAngle = 3 * Math.PI / 2 - piSlice / 2;
        if (wedgeList == null){
            wedgeList = new ArrayList<>();
        }else{
            wedgeList.clear();
        }
        if (pressedWedgePaths == null){
            pressedWedgePaths = new ArrayList<>();
        }else {
            pressedWedgePaths.clear();
        }

        wedgeTextRect = new Rect[subKeyConfigSize];
        for (int i = 0; i < subKeyConfigSize; i++) {
            // With 7 keys the integer sliceAngle of 51 would cover only 357°, so fixed angles are
            // used instead. Sector 0 spans 244.5° to 295.5° (51°) and the other six take 51.5°
            // each, ending at 604.5°, which is 244.5° + 360°.
            if (subKeyConfigSize == 7) {
               if (i == 0){
                   wedgeList.add(new WedgePath(xPosition, yPosition, innerR, outerR, 244.5f, 51f));
                   pressedWedgePaths.add(new PressedWedgePath(xPosition, yPosition, innerR, outerResponseR, 244.5f, 51f));
               }else{
                   wedgeList.add(new WedgePath(xPosition, yPosition, innerR, outerR, 295.5f + (i - 1) * 51.5f, 51.5f));
                   pressedWedgePaths.add(new PressedWedgePath(xPosition, yPosition, innerR, outerResponseR, 295.5f + (i - 1) * 51.5f, 51.5f));
               }
            }else{
                wedgeList.add(new WedgePath(xPosition, yPosition, innerR, outerR, startAngle + sliceAngle * i, sliceAngle));
                pressedWedgePaths.add(new PressedWedgePath(xPosition, yPosition, innerR, outerResponseR, startAngle + sliceAngle * i, sliceAngle));
            }

            // Labels are placed on each sector's bisector from the radian angles, at the mid
            // radius between innerR and outerR. With radius 275 the box centre lies 140 px from
            // the centre and the box is 70 px square.
            double fontAngle = startWedgeAngle + i * piSlice + piSlice * 0.5;
            float fontXPosition = xPosition + (float) ((innerR + outerR) * Math.cos(fontAngle) / 2);
            float fontYPosition = yPosition + (float) ((innerR + outerR) * Math.sin(fontAngle) / 2);
            wedgeTextRect[i] = new Rect(
                    (int) (fontXPosition - WedgeMaxSize/2), (int)(fontYPosition - WedgeMaxSize/2),
                    (int) (fontXPosition + WedgeMaxSize/2), (int)(fontYPosition + WedgeMaxSize/2)
            );
        }
    }

    /**
     * Status 2 moves the label of index outward to the midpoint of innerR and outerResponseR,
     * matching the larger pressed fill; with radius 275 that is 157.5 px from the centre instead
     * of 140. Status 1 works on mPreSelected, and callers pass that same value as index.
     */
    public final void animate2Wedges(int status, int index) {
        double piSlice = 2 * Math.PI / subKeyConfigSize;
        double startWedgeAngle = 3 * Math.PI / 2 - piSlice / 2;
        if (status == 2) {
            wedgePressedShown = true;
            double fontAngle = startWedgeAngle + index * piSlice + piSlice * 0.5;
            float fontXPosition = xPosition + (float) ((innerR + outerResponseR) * Math.cos(fontAngle) / 2);
            float fontYPosition = yPosition + (float) ((innerR + outerResponseR) * Math.sin(fontAngle) / 2);
            wedgeTextRect[index] = new Rect(
                    (int) (fontXPosition - WedgeMaxSize/2), (int)(fontYPosition - WedgeMaxSize/2),
                    (int) (fontXPosition + WedgeMaxSize/2), (int)(fontYPosition + WedgeMaxSize/2)
            );
        } else if (status == 1) {
            //避免在edit的时候，无选中，指向未创建的wedgeList的item
            if (mPreSelected == -1 || mPreSelected >= subKeyConfigSize) return;
            // Uses the same angles as updateWedgeSize, including the fixed seven-key layout, so
            // the restored outline lines up with its neighbours.
            if (subKeyConfigSize == 7){
                if (mPreSelected == 0){
                    wedgeList.set(mPreSelected, new WedgePath(xPosition, yPosition, innerR, outerR, 244.5f, 51f));
                }else{
                    wedgeList.set(mPreSelected, new WedgePath(xPosition, yPosition, innerR, outerR, 295.5f + (mPreSelected - 1) * 51.5f, 51.5f));
                }
            }else{
                wedgeList.set(mPreSelected, new WedgePath(xPosition, yPosition, innerR, outerR, startAngle + sliceAngle * mPreSelected, sliceAngle));
            }
            double fontAngle = startWedgeAngle + mPreSelected * piSlice + piSlice * 0.5;
            float fontXPosition = xPosition + (float) ((innerR + outerR) * Math.cos(fontAngle) / 2);
            float fontYPosition = yPosition + (float) ((innerR + outerR) * Math.sin(fontAngle) / 2);
            wedgeTextRect[mPreSelected] = new Rect(
                    (int) (fontXPosition - WedgeMaxSize/2), (int)(fontYPosition - WedgeMaxSize/2),
                    (int) (fontXPosition + WedgeMaxSize/2), (int)(fontYPosition + WedgeMaxSize/2)
            );
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The radius is half the smaller measured side, and sizes are recomputed only when it
        // changes, so repeated measure passes at the same size do no extra work.
        if (mShineRadius != Math.min(getMeasuredWidth(), getMeasuredHeight()) / 2.0f){
            mShineRadius = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 2.0f;
            setRadius(mShineRadius, false);
        }
    }

    /**
     * Reached through keySelected events; in edit state it chooses between the normal and pressed
     * centre images.
     */
    public void setKeySelected(boolean keySelected){
        mIsKeySelected = keySelected;
        invalidate();
    }

    /**
     * 判断点是否在切片内，角度范围0~2PI
     */
    public final boolean pntInWedge(double ptCx, double ptCy, float centerX, float centerY,
                               float dInner, float dOuter, double rng_min, double sliceAnglePI) {
        // Works in screen coordinates, where angles grow clockwise. The point's angle is brought
        // into 0..2π and the range start is wrapped once; the point matches if its angle, or its
        // angle plus 2π, lies in the range. Example: a range of 5.5 to 6.5 rad matches a point at
        // 0.1 rad through 0.1 + 2π ≈ 6.38.
        double rel_x = ptCx - centerX;
        double rel_y = ptCy - centerY;
        double arc_extent = sliceAnglePI;
        double pt_angle = Math.atan2(rel_y, rel_x);
        if (pt_angle < 0) {
            pt_angle += 2 * Math.PI;
        }
        if (rng_min >= 2 * Math.PI) {
            rng_min -= 2 * Math.PI;
        }
        double rng_max = rng_min + arc_extent;
        if (((pt_angle >= rng_min) && (pt_angle <= rng_max))
                || (((pt_angle + 2 * Math.PI) >= rng_min)
                && ((pt_angle + 2 * Math.PI) <= rng_max))) {
            // Squared distances are compared, so no square root is needed; the point must lie
            // between dInner and dOuter inclusive.
            double rel_pnt_r2 = rel_x * rel_x + rel_y * rel_y;
            if ((rel_pnt_r2 <= dOuter * dOuter) && (rel_pnt_r2 >= dInner * dInner)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same angle test as pntInWedge but has no outer limit, so any point at least dInner
     * from the centre belongs to the sector in its direction.
     */
    public final boolean pntResponse(double ptCx, double ptCy, float centerX, float centerY,
                                float dInner, float dOuter, double rng_min, double sliceAnglePI) {
        double rel_x = ptCx - centerX;
        double rel_y = ptCy - centerY;
        double arc_extent = sliceAnglePI;
        double pt_angle = Math.atan2(rel_y, rel_x);
        if (pt_angle < 0) {
            pt_angle += 2 * Math.PI;
        }
        if (rng_min >= 2 * Math.PI) {
            rng_min -= 2 * Math.PI;
        }
        double rng_max = rng_min + arc_extent;
        if (((pt_angle >= rng_min) && (pt_angle <= rng_max))
                || (((pt_angle + 2 * Math.PI) >= rng_min)
                && ((pt_angle + 2 * Math.PI) <= rng_max))) {
            double rel_pnt_r2 = rel_x * rel_x + rel_y * rel_y;
            if (rel_pnt_r2 >= dInner * dInner) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inclusive: a point exactly on the radius counts as inside.
     */
    public final boolean isInCircle(double x, double y, double cx, double cy, double radius) {
        return (cx - x) * (cx - x) + (cy - y) * (cy - y) <= radius * radius;
    }

    /**
     * Quadrants as seen on screen, where y grows downward: 1 is upper right, 2 upper left, 3 lower
     * left and 4 lower right. A point on an axis goes to the quadrant on that axis's non-negative
     * side.
     */
    public final int getQuadrant(float x, float y) {
        if (x >= 0) {
            return y >= 0 ? 4 : 1;
        } else {
            return y >= 0 ? 3 : 2;
        }
    }

    /**
     * Written by each sector test in the MOVE handling, and cleared when the ring closes or the
     * selection is dropped.
     */
    public boolean isTouchInWedge = false;
    /**
     * True at or beyond outerR; handleSortState uses it to keep the bubble inside the ring.
     */
    public final boolean isOutofrange(float x ,float y){
        return (x - xPosition) * (x - xPosition) + (y - yPosition) * (y - yPosition) >= outerR * outerR;
    }

    /**
     * Returns the clockwise screen angle in degrees from the positive x axis, in the range 0 to
     * 360. Example: a point straight above the centre falls in quadrant 1 with asin(−1) = −90°,
     * which gives 270°. The only caller passes points outside outerR, so the distance here is
     * never zero.
     */
    public final float getAngle(float xPos, float yPos) {
        float x = xPos - xPosition;
        float y = yPos - yPosition;
        switch (getQuadrant(x, y)) {
            case 1:
                return (float) (Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI + 360);
            case 2:
                return (float) (180 - Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI);
            case 3:
                return (float) (180 - Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI);
            case 4:
                return (float) (Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI);
            default:
                return 0;
        }
    }

    /**
     * True while a sort drag that began on a sector is under way; MOVE moves the bubble only while
     * it is set.
     */
    public boolean inWedgeDown = false;
    /**
     * Sort gesture: DOWN on a sector starts a bubble for that key, MOVE drags it, and UP swaps the
     * dragged key with the key of the sector under the bubble.
     */
    public final void handleSortState(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                for (int i = 0; i < subKeyConfigSize; i++) {
                    // Uses the visible ring bounds, innerR to outerR, unlike the open-state hover,
                    // so a DOWN on the centre or outside the ring starts no drag; the loop stops
                    // at the first match.
                    inWedgeDown = pntInWedge(eventX, eventY, xPosition, yPosition, innerR, outerR, startAnglePI + i * sliceAnglePI, sliceAnglePI);
                    if (inWedgeDown){
                        selectedWedge = i;
                        xBubble = eventX;
                        yBubble = eventY;
                        bubbleShown = true;
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inWedgeDown){
                    if (isOutofrange(event.getX(), event.getY())){
                        float angle = getAngle(event.getX(), event.getY());
                        // Outside the ring the bubble is held 1 dp inside outerR along the
                        // finger's angle, so the UP test below still finds a sector.
                        xBubble = xPosition + (float) ((outerR - CommonUtils.dip2px(getContext(),1)) * Math.cos(angle * Math.PI / 180));
                        yBubble = yPosition + (float) ((outerR - CommonUtils.dip2px(getContext(),1)) * Math.sin(angle * Math.PI / 180));
                    }else{
                        xBubble = event.getX();
                        yBubble = event.getY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                EventBus.getDefault().post(new AutoHideKeyboardEvent(Constant.DL_VIRTUAL_KEYBOARD_EDIT ? 102 : 100));
                // The sector under the bubble, not under the finger, decides the target. Dropping
                // on the starting sector swaps a key with itself and still posts SkillSortEvent.
                for (int i = 0; i < subKeyConfigSize; i++) {
                    boolean pntSelected = pntInWedge(xBubble, yBubble, xPosition, yPosition, innerR, outerR, startAnglePI + i * sliceAnglePI, sliceAnglePI);
                    if (inWedgeDown && pntSelected) {
                        SubKeyConfig selectedWedgeKey = mSubKeyConfigs.get(selectedWedge);
                        SubKeyConfig selectedKey = mSubKeyConfigs.get(i);
                        // Swaps in place in mSubKeyConfigs. The paths stay as they are because the
                        // key count does not change, and the labels are read from the list on the
                        // next draw.
                        mSubKeyConfigs.set(selectedWedge, selectedKey);
                        mSubKeyConfigs.set(i, selectedWedgeKey);
                        EventBus.getDefault().post(new SkillSortEvent(true));
                        break;
                    }
                }
                inWedgeDown = false;
                bubbleShown = false;
                break;
        }
    }

    /**
     * 技能按键切片路径
     */
    public static class WedgePath extends Path {
        /**
         * Builds an open outline: a radial line at the start angle from r1 out to r2, then the
         * outer arc. When every sector is stroked, each radial line also closes the side of its
         * neighbour, so the ring reads as separate cells.
         */
        private WedgePath(float xPosition, float yPosition, float r1, float r2, float start,
                          float sweep) {
            // Start angles of 360 or more, as in the seven-key layout, are brought back once into
            // the range 0 to 360.
            if (start >= 360) {
                start = start - 360f;
            }
            double start_x = xPosition + Math.cos(start / 180 * Math.PI) * r1;
            double start_y = yPosition + Math.sin(start / 180 * Math.PI) * r1;
            double end_x = xPosition + Math.cos(start / 180 * Math.PI) * r2;
            double end_y = yPosition + Math.sin(start / 180 * Math.PI) * r2;
            RectF rect = new RectF();
            rect.set(xPosition - r2, yPosition - r2, xPosition + r2, yPosition + r2);

            moveTo((float) start_x, (float) start_y);
            lineTo((float) end_x, (float) end_y);
            arcTo(rect, start, sweep, false);
        }
    }


    /**
     * A closed ring sector for the pressed fill: the outer arc forward, then the inner arc
     * backward, then a close.
     */
    public static class PressedWedgePath extends Path {
        private PressedWedgePath(float xPosition, float yPosition, float r1, float r2, float start,
                          float sweep) {
            if (start >= 360) {
                start = start - 360f;
            }
            RectF rectInner = new RectF();
            RectF rectOuter = new RectF();
            rectInner.set(xPosition - r1, yPosition - r1, xPosition + r1, yPosition + r1);
            rectOuter.set(xPosition - r2, yPosition - r2, xPosition + r2, yPosition + r2);
            arcTo(rectOuter, start, sweep);
            arcTo(rectInner, start+sweep, -sweep);
            close();
        }
    }

    public interface OnPressedListener {
    }

    /**
     * Collects the first character of the group and the character after each '@', keeping at most
     * three. Example: "Ctrl@A" gives C and A. The array holds three characters, so the group must
     * contain at most two '@' and must not end with one.
     */
    public final char[] bubbleKey(String keyGroupName) {
        char[] charOneKey = new char[3];
        char[] charTowKey = keyGroupName.toCharArray();
        charOneKey[0] = charTowKey[0];
        int charLength = 1;
        int index = 1;
        for (int i = 1; i < charTowKey.length; i++) {
            if (charTowKey[i] == '@') {
                charOneKey[index] = charTowKey[i + 1];
                index++;
                charLength++;
            }
        }
        return String.valueOf(charOneKey).substring(0, charLength).toCharArray();
    }

    /**
     * Splits a combination into two display lines. The first line is the first key cut to three
     * characters plus '+'; the second holds the later keys, each cut to three characters and
     * joined by '+'. Example: "Ctrl@Shift@A" gives "Ctr+" and "Shi+A". charLines[0] is set only
     * when an '@' is present, and the buffer holds ten characters.
     */
    public final String[] keySegmentStr(String keyGroupName){
        int charLength = 0;
        int stringLength = 0;
        int index = 1;
        String[] charLines = new String[2];
        char[] charOneKey = new char[10];
        char[] charTwoKey = keyGroupName.toCharArray();
        for (int i=0; i<charTwoKey.length; i++){
            if (stringLength < 3 && charTwoKey[i] != '@'){
                charOneKey[charLength] = charTwoKey[i];
                charLength++;
                stringLength++;
            }

            if (charTwoKey[i] == '@'){
                if (index == 1){
                    charOneKey[charLength] = '+';
                    index--;
                    charLines[index] = String.valueOf(charOneKey).substring(0, charLength + 1);
                    charLength = 0;
                    index = 2;
                    stringLength = 0;
                }else{
                    charOneKey[charLength] = '+';
                    charLength++;
                    stringLength= 0;
                }
            }
        }
        charLines[1] = String.valueOf(charOneKey).substring(0, charLength);
        return charLines;
    }

    /**
     * 发送按键
     */
    public final void sendKey(SubKeyConfig skillConfigKey) {
        // Nothing is sent without a callback or a key. The helper is initialised with this view's
        // callback on first use.
        if (mCall == null || skillConfigKey == null){
            return;
        }
        if (!AnalogSendKeyHelper.getInstance().isInit()){
            AnalogSendKeyHelper.getInstance().init(mCall);
        }
        // Style 0 sends a press and then a release of a single key, using the real name when one
        // is set.
        if (skillConfigKey.getKeyStyle() == 0){
            AnalogSendKeyHelper.getInstance().sendKey(TextUtils.isEmpty(skillConfigKey.getKeyRealName()) ? skillConfigKey.getKeyName() : skillConfigKey.getKeyRealName(), 1, true);
            AnalogSendKeyHelper.getInstance().sendKey(TextUtils.isEmpty(skillConfigKey.getKeyRealName()) ? skillConfigKey.getKeyName() : skillConfigKey.getKeyRealName(), 1, false);
        }else if(skillConfigKey.getKeyStyle() == 2 || skillConfigKey.getKeyStyle() == 4){
            // Styles 2 and 4 press every key of the '@'-separated group in order, then release
            // them in the same order. Example "Ctrl@A": press Ctrl, press A, release Ctrl, release
            // A. The loops read mKeyNameList, which is the very list returned here.
            List<String> combiantionKeyCodeList = getCombiantionKeyCodes(skillConfigKey.getKeyGroupName());
            if (!CommonUtils.isListEmpty(combiantionKeyCodeList)) {
                for (int i = 0; i < mKeyNameList.size(); i++) {
                    AnalogSendKeyHelper.getInstance().sendKey((String) mKeyNameList.get(i), 1, true);
                }
                for (int i = 0; i < mKeyNameList.size(); i++) {
                    AnalogSendKeyHelper.getInstance().sendKey((String) mKeyNameList.get(i), 1, false);
                }
            }
        }
    }


    /**
     * Clears and refills the shared mKeyNameList with the '@'-separated parts and returns that
     * list itself, so each call replaces the previous result.
     */
    public final List<String> getCombiantionKeyCodes(String combiantionKeys){
        String[] split = combiantionKeys.split("@");
        if (mKeyNameList == null){
            mKeyNameList = new ArrayList();
        }else{
            mKeyNameList.clear();
        }
        if (split != null && split.length > 0){
            mKeyNameList.addAll(Arrays.asList(split));
        }

        return mKeyNameList;
    }

    /**
     * A create event disables the circle (state 3) and sets the invalid flag if it is not already
     * set; any other event switches to edit state 4.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void skillCircleCreate(SkillCircleCreateEvent event){
        if(event.isCreate()){
            setSkillState(3);
            if (!mIsInvalid){
                changeIsInvalidState();
            }
        }else{
            setSkillState(4);
        }
        invalidate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void keySelected(KeySelectBean bean){
        setKeySelected(bean.getSelected());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void keyboardEditState(KeyboardEditStateEvent event){
        GSLog.info("vkvkvk state = " + event.isEdit());
        //关于技能环--在未结束编辑之前都有处于编辑状态
        setSkillState(event.isEdit() ? 4 : 1);
        // setSkillState(1) does not hide a ring that state 4 opened, so leaving edit mode also
        // closes the ring and clears the selection.
        if (!event.isEdit()) {
            setSkillOpen(false);
        }
        invalidate();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is guarded because a view attached a second time would otherwise register
        // twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Bitmaps recycled by an earlier detach are loaded again here, together with the alias
        // icons.
        if (mCenterBitmap == null) {
            updateCenterImg();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters, then recycles each bitmap and sets its reference to null, so
        // onAttachedToWindow knows to load the images again.
        EventBus.getDefault().unregister(this);
        if (mCenterBitmap != null && !mCenterBitmap.isRecycled()) {
            mCenterBitmap.recycle();
            mCenterBitmap = null;
        }

        if (tempCenter != null && !tempCenter.isRecycled()) {
            tempCenter.recycle();
            tempCenter = null;
        }
        if (mCenterPressedBitmap != null && !mCenterPressedBitmap.isRecycled()) {
            mCenterPressedBitmap.recycle();
            mCenterPressedBitmap = null;
        }

        if (mIconAliasBitmap != null && !mIconAliasBitmap.isRecycled()) {
            mIconAliasBitmap.recycle();
            mIconAliasBitmap = null;
        }

        if (mIconAliasPressBp != null && !mIconAliasPressBp.isRecycled()) {
            mIconAliasPressBp.recycle();
            mIconAliasPressBp = null;
        }

    }

    // ---------- the same view under the names GameKeyboardPanel and the key editors call ----------

    /** Ring states for setRingState: RING_SHOW shows the wedges, RING_HIDE hides them. */
    public static final int RING_SHOW = 2;
    public static final int RING_HIDE = 1;
    /** Alias display types for setAliasContent. */
    public static final int SHOW_INDEX = 0;
    /**
     * These values match the alias types that updateShowAliasType and mAliasType use.
     */
    public static final int SHOW_WORD = 1;
    public static final int SHOW_ICON = 2;

    /** The key callback given by the newer panel (an VirtualKeyboardCall rather than a VirtualKeyboardCall). */
    public VirtualKeyboardCall keyHelperConfig;

    /** Flipped by each postRadiusEvent; true while the ring's position is being edited. */
    private boolean editing = false;

    public void setKeyHelperConfig(VirtualKeyboardCall keyHelperConfig) {
        this.keyHelperConfig = keyHelperConfig;
    }

    /**
     * Behaves exactly like setKey with these values, including the exception for an empty key
     * list.
     */
    public void setSkillData(String keyName, String aliasIcon, List<SubKeyConfig> skillKeys, int skillIndex, int openState) {
        setKey(keyName, aliasIcon, skillKeys, skillIndex, openState);
    }

    public void setOriginKey(SkillKeyInit skillKeyInit) {
        setKey(skillKeyInit);
    }

    /**
     * 显示或隐藏圆环
     */
    public void setRingState(int state) {
        // Values other than RING_SHOW and RING_HIDE change nothing.
        animateWedges(state);
    }

    /**
     * 刷新配置
     */
    public void refresh() {
        // Re-applies the stored fields: opens the ring for states 2 and 4, works out the alias
        // type again, and reloads the images and keys.
        keyInit();
    }

    /**
     * 加载别名图标及背景图
     */
    public void loadAliasBitmaps() {
        updateCenterImg();
    }

    public void updateTextSizes() {
        updateTextSize();
    }

    /**
     * Rebuilds the paths with the current sizes; it needs setRadius and a key count first,
     * otherwise it produces empty lists.
     */
    public void buildSectors() {
        updateWedgeSize();
    }

    /**
     * Sets the alias directly and clears the other kind (see updateShowAliasType).
     */
    public void setAliasContent(int aliasType, String aliasContent) {
        updateShowAliasType(aliasType, aliasContent);
    }

    /**
     * Throws IllegalArgumentException for an empty list, the same as updateSubKeyConfigs.
     */
    public void setSubKeyConfigs(List<SubKeyConfig> subKeyConfigs) {
        updateSubKeyConfigs(subKeyConfigs);
    }

    /**
     * Every call flips editing, so callers pair their calls to turn it on and off. The posted
     * InvalidRegionEvent carries the inner ring radius (发送控制中心圆大小) and the new flag (是否是编辑位置).
     */
    public void postRadiusEvent() {
        editing = !editing;
        EventBus.getDefault().post(new InvalidRegionEvent(innerR, editing));
    }
}
