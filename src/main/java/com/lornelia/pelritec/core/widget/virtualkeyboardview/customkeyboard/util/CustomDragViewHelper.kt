/*
 * Wraps one content view at a time (a right or left rocker, a skill ring or a custom key) in a
 * CustomMoveLayout frame and adds the frame to this RelativeLayout. It also clamps the view's
 * width to a range chosen by its kind and derives a size level from 1 to 10. Callers set the
 * content first with inflateKeyView or setViewBase, then call the config and listener setters,
 * which act only on the current contentView, and finally call addKeyView. Each frame gets a rising
 * identity and is kept in moveLayouts, so removeKeyByIdentity can detach it and drop its skill or
 * combo index from the presenter. onDraw passes this container's size to every frame.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util

import android.content.Context
import android.graphics.Canvas
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.lornelia.pelritec.core.utils.CommonUtils
import com.lornelia.pelritec.core.utils.GSLog
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.SubKeyConfig
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.GameKeyboardPanel
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.presenter.CustomGameboardPresenter
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyViewNew
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.SkillCircleView
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.CLeftRockerView
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.CRockerView

import da.DragViewHelperCall
import da.DragCallback
import da.DragTarget

import ha.AngleCallback

import callback.DragViewHelperCallImpl

class CustomDragViewHelper : RelativeLayout, DragCallback {
    /**
     * Height over width, taken from setViewBase; addKeyView rebuilds height as width times this
     * ratio after clamping the width, so the aspect survives the clamp.
     */
    private var heightWidthRatio = 1.0f

    private lateinit var moveLayout: CustomMoveLayout
    /**
     * Holds only CustomMoveLayout frames, in the order they were added, because addKeyView is the
     * only place that adds to it; the casts in the lookup and in onDraw rely on this.
     */
    private val moveLayouts = ArrayList<View>()
    private var contentView: View? = null
    fun getLastIdentify(): Int {
        return lastIdentify
    }

    /**
     * Pre-incremented in addKeyView, so the first frame gets identity 1; values are never reused
     * after a removal.
     */
    private var lastIdentify = 0
    private var keyConfig: KeyConfig? = null
    private var left = 0
    private var top = 0
    private var width = 0
    private var height = 0
    /**
     * One-shot flag: the next addKeyView reads it to toggle a custom key into the selected state,
     * then always clears it.
     */
    var needsUpdate = false
    private val mContext: Context = getContext()
    private var dragViewHelperCall: DragViewHelperCall? = null
    /**
     * Never reset once setViewBase sets it, so every later addKeyView call applies the clamping.
     */
    private var viewBaseSet = false

    /**
     * 按键最小宽度
     */
    private val minKeyWidth: Int = CommonUtils.dip2px(mContext, 40F)

    /**
     * 按键最大宽度
     */
    private val maxKeyWidth: Int = CommonUtils.dip2px(mContext, 130F)

    /**
     * 按键单次缩放增量
     */
    private val keyWidthStep: Int = (maxKeyWidth - minKeyWidth) / 18

    /**
     * 摇杆最小宽度
     */
    private val minRockerWidth: Int = CommonUtils.dip2px(mContext, 117F)

    /**
     * 摇杆最大宽度
     */
    private val maxRockerWidth: Int = CommonUtils.dip2px(mContext, 225F)

    /**
     * 摇杆单次缩放增量
     */
    private val rockerWidthStep: Int = (maxRockerWidth - minRockerWidth) / 18

    /**
     * 技能最小宽度
     */
    private val minSkillWidth: Int = CommonUtils.dip2px(mContext, 199.5F)

    /**
     * 技能最大宽度
     */
    private val maxSkillWidth: Int = CommonUtils.dip2px(mContext, 343.5F)

    /**
     * 技能单次缩放增量
     */
    private val skillWidthStep: Int =
        (maxSkillWidth - minSkillWidth) / 18

    /**
     * 形状键最小宽度
     */
    private val minShapeWidth: Int = CommonUtils.dip2px(mContext, 60F)

    /**
     * 形状键最大宽度
     */
    private val maxShapeWidth: Int = CommonUtils.dip2px(mContext, 500F)

    /**
     * 形状键单次缩放增量
     */
    private val shapeWidthStep: Int =
        (maxShapeWidth - minShapeWidth) / 18

    /**
     * Refreshed on each onDraw and copied into every frame.
     */
    private var parentWidth = 0
    private var parentHeight = 0
    private var showDialogListener: DragTarget? = null

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Builds a frame for the current contentView, using the left, top, width, height and keyConfig
     * stored by the setters, then attaches it. Each call wraps whatever contentView is current, so
     * callers set a new one before each add.
     */
    fun addKeyView() {
        moveLayout = CustomMoveLayout(mContext)
        moveLayout.isClickable = true
        moveLayout.switchKeyBoardMethod = 0

        moveLayout.minWidth = minKeyWidth

        // Width is clamped only after setViewBase has run; without it width stays 0 and the level
        // falls below 1, which is later raised to 1.
        if (viewBaseSet) {
            if (contentView is CRockerView || contentView is CLeftRockerView) {
                //摇杆最小值宽度 控制
                if (width < minRockerWidth) {
                    width = minRockerWidth
                }
                if (width > maxRockerWidth) {
                    width = maxRockerWidth
                }
            } else if (contentView is SkillCircleView) {
                //技能圆环
                if (width < minSkillWidth) {
                    width = minSkillWidth
                }
                if (width > maxSkillWidth) {
                    width = maxSkillWidth
                }
            } else if (contentView is CustomKeyViewNew && (contentView as CustomKeyViewNew).keyShape == 1) {
                //形状键 宽高最小值、最大值控制
                if (width < minShapeWidth) {
                    width = minShapeWidth
                }
                if (width > maxShapeWidth) {
                    width = maxShapeWidth
                }
                if (height < minShapeWidth) {
                    height = minShapeWidth
                }
                if (height > maxShapeWidth) {
                    height = maxShapeWidth
                }
                // Shape keys clamp both sides and then recompute the ratio from the clamped
                // values. At a density of 1 (range 60 to 500 px), 600x30 becomes 500x60, a ratio
                // of 0.12.
                moveLayout.ratioLocked = true
                moveLayout.lockedWidth = minShapeWidth
                heightWidthRatio = height * 1.0f / width * 1.0f
            } else {
                //常规按键 最小值宽度 控制
                if (width < minKeyWidth) {
                    width = minKeyWidth
                }
                if (width > maxKeyWidth) {
                    width = maxKeyWidth
                }
            }
        }

        // For shape keys this gives the clamped height again, give or take integer truncation. For
        // other kinds it keeps the aspect ratio from setViewBase.
        height = (width * heightWidthRatio).toInt()
        var style = 0
        var shape = 2
        var mode = 5
        val level: Int
        if (contentView is CRockerView) {
            //右摇杆
            moveLayout.minWidth = minRockerWidth
            moveLayout.maxWidthLength = maxRockerWidth
            moveLayout.perWidthLength = rockerWidthStep
            moveLayout.heightWidthRadio = 1.0f
            // Each level spans two resize steps. At a density of 1 the rocker range is 117 to 225
            // px with a step of 108/18 = 6, so a width of 117 gives (0/12)+1 = 1 and a width of
            // 225 gives (108/12)+1 = 10.
            level = (width - minRockerWidth) / (rockerWidthStep * 2) + 1
            style = 1
            // 摇杆类型为 106 时保持默认模式
            mode = if ((contentView as CRockerView).rockerType == 106) {
                5
            } else {
                1
            }
            moveLayout.rockerType = (contentView as CRockerView).rockerType
        } else if (contentView is CLeftRockerView) {
            //左摇杆
            moveLayout.minWidth = minRockerWidth
            moveLayout.maxWidthLength = maxRockerWidth
            moveLayout.perWidthLength = rockerWidthStep
            moveLayout.heightWidthRadio = 1.0f
            level = (width - minRockerWidth) / (rockerWidthStep * 2) + 1
            style = 1
            // The left rocker always gets rocker type 105, whatever its config.
            moveLayout.rockerType = 105
        } else if (contentView is SkillCircleView) {
            //技能圆环
            moveLayout.minWidth = minSkillWidth
            moveLayout.maxWidthLength = maxSkillWidth
            moveLayout.perWidthLength = skillWidthStep
            moveLayout.heightWidthRadio = 1.0f
            level = (width - minSkillWidth) / (skillWidthStep * 2) + 1
            // The frame keeps the ring and its sub-key configs so bindSkillList can replace them
            // later. The shape stays at the default of 2.
            val skillCircleView = contentView as SkillCircleView
            val subKeyConfigs = skillCircleView.subKeyConfigs
            moveLayout.skillCircleView = skillCircleView
            moveLayout.subKeyConfigs = subKeyConfigs
            style = 3
            mode = 1
        } else if (contentView is CustomKeyViewNew) {
            // 常规 自定义按键处理
            when ((contentView as CustomKeyViewNew).keyShape) {
                1 -> {
                    //形状键 缩放范围
                    moveLayout.heightWidthRadio = heightWidthRatio
                    moveLayout.minWidth = minShapeWidth
                    moveLayout.maxWidthLength = maxShapeWidth
                    moveLayout.perWidthLength = shapeWidthStep
                    level = (width - minShapeWidth) / (shapeWidthStep * 2) + 1
                }
                else -> {
                    moveLayout.heightWidthRadio = heightWidthRatio
                    moveLayout.minWidth = minKeyWidth
                    moveLayout.maxWidthLength = maxKeyWidth
                    moveLayout.perWidthLength = keyWidthStep
                    level = (width - minKeyWidth) / (keyWidthStep * 2) + 1
                }
            }
            // Style, shape and mode come from the key itself and override the defaults set above.
            style = (contentView as CustomKeyViewNew).keyStyle
            shape = (contentView as CustomKeyViewNew).keyShape
            mode = (contentView as CustomKeyViewNew).keyMode
            moveLayout.keyName = (contentView as CustomKeyViewNew).keyName
            moveLayout.keyRealName = (contentView as CustomKeyViewNew).keyRealName
            // 样式 2、4 且无名称、无图标时不按尺寸等级更新
            if ((style != 2 && style != 4)
                || !TextUtils.isEmpty((contentView as CustomKeyViewNew).keyName)
                || !TextUtils.isEmpty((contentView as CustomKeyViewNew).keyRealName)
                || !TextUtils.isEmpty((contentView as CustomKeyViewNew).iconAlias)
            ) {
                (contentView as CustomKeyViewNew).updateKeyView(if (level < 1) 1 else level.coerceAtMost(10))
            }
        } else {
            // 其他 默认常规按键
            moveLayout.heightWidthRadio = heightWidthRatio
            moveLayout.minWidth = minKeyWidth
            moveLayout.maxWidthLength = maxKeyWidth
            moveLayout.perWidthLength = keyWidthStep
            level = (width - minKeyWidth) / (keyWidthStep * 2) + 1
            mode = 1
            style = 0
        }
        moveLayout.keyStyle = style
        moveLayout.keyShape = shape
        moveLayout.keyMode = mode
        moveLayout.keyConfig = keyConfig
        // Any level below 1 becomes 1 and any above 10 becomes 10; the same clamp is used for the
        // updateKeyView call.
        moveLayout.keySizeLevel = if (level < 1) 1 else level.coerceAtMost(10) //1-10

        moveLayout.showDialogListener = showDialogListener

        // The frame is placed only through its left and top margins, so positions are offsets from
        // this container's top-left corner.
        val params = LayoutParams(width, height)
        if (contentView is SkillCircleView) {
            GSLog.info(
                " SkillCircleView  skillCircleView.getKeyName() " + (contentView as SkillCircleView).keyName + " ,mWidth = " +
                        width + " ,mHeight = " + height + " ,mTop = " + top + " ,mLeft = " + left
            )
        }
        params.marginStart = left
        params.marginEnd = 0
        params.setMargins(left, top, 0, 0)
        moveLayout.layoutParams = params

        // -1 is MATCH_PARENT, so the content view fills its frame.
        val relativeLayoutParams = LayoutParams(-1, -1)
        moveLayout.addView(contentView, relativeLayoutParams)
        // Lets the frame call back into removeKeyByIdentity when it is deleted.
        moveLayout.onDeleteMoveLayout = this
        // The same identity is written onto a custom key below, so the key and its frame can be
        // matched later.
        moveLayout.setIdentity(++lastIdentify)
        addView(moveLayout)
        moveLayouts.add(moveLayout)
        if (contentView is CustomKeyViewNew) {
            (contentView as CustomKeyViewNew).identity = lastIdentify
            if (needsUpdate) {
                (contentView as CustomKeyViewNew).toggleSelected()
            }
        }
        needsUpdate = false
    }

    /**
     * Linear scan that returns the first frame with a matching identity, or null if none matches.
     */
    fun findMoveLayoutByIdentity(identity: Int): View? {
        for (i in moveLayouts.indices) {
            if ((moveLayouts[i] as CustomMoveLayout).identity == identity) {
                return moveLayouts[i]
            }
        }
        return null
    }

    /**
     * Negative or unknown identities return without any change. For the presenter cleanup,
     * dragViewHelperCall is expected to be a DragViewHelperCallImpl whose presenter is a
     * CustomGameboardPresenter.
     */
    override fun removeKeyByIdentity(identity: Int) {
        if (identity < 0) return
        val moveLayout = findMoveLayoutByIdentity(identity) ?: return
        removeView(moveLayout)
        moveLayouts.remove(moveLayout)

        // 做去除操作
        dragViewHelperCall?.apply {
            val helperCall = this as DragViewHelperCallImpl
            if (moveLayout is CustomMoveLayout) {
                // Child 0 is the content view added in addKeyView.
                val v = moveLayout.getChildAt(0)
                val presenter = helperCall.presenter as CustomGameboardPresenter
                // Only the first matching index is removed. Combo indexes are cleared only for
                // keys of style 5.
                if (v is SkillCircleView && !CommonUtils.isListEmpty(presenter.skillIndexes)) {
                    for (i in presenter.skillIndexes.indices) {
                        if (presenter.skillIndexes[i] == v.getSkillIndex()) {
                            presenter.skillIndexes.removeAt(i)
                            break
                        }
                    }
                } else if (v is CustomKeyViewNew && (v.keyStyle == 5) && !CommonUtils.isListEmpty(
                        presenter.comboIndexes
                    )
                ) {
                    for (i in presenter.comboIndexes.indices) {
                        if (presenter.comboIndexes[i] == v.comboIndex) {
                            presenter.comboIndexes.removeAt(i)
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * The config is stored for the next addKeyView and is also pushed to the current content if
     * that is a custom key.
     */
    fun setKeyConfig(config: KeyConfig?) {
        keyConfig = config
        if (contentView is CustomKeyViewNew) {
            (contentView as CustomKeyViewNew).keyConfig = config
        }
    }

    /**
     * Inflates with no parent view, then records it as the current content through setViewBase.
     */
    fun inflateKeyView(layoutResId: Int, left: Int, top: Int, width: Int, height: Int) {
        val view = LayoutInflater.from(mContext).inflate(layoutResId, null)
        contentView = view
        setViewBase(view, left, top, width, height)
    }

    fun setViewBase(contentView: View, left: Int, top: Int, width: Int, height: Int) {
        this.contentView = contentView
        this.left = left
        this.top = top
        this.width = width
        this.height = height
        viewBaseSet = true
        // Width must be nonzero for a finite ratio.
        heightWidthRatio = height * 1.0f / width * 1.0f
        GSLog.info("CustomDragViewHelper setViewBase SkillCircleView left = $left ,top = $top ,width = $width ,height = $height")
    }

    /**
     * The byte arrays go only to a right rocker; a left rocker receives just the config, and other
     * content types only have keyConfig stored.
     */
    fun setRockerConfig(rockerType: KeyConfig?, th: Boolean, wr: ByteArray, hb: ByteArray, xv: ByteArray) {
        keyConfig = rockerType
        if (contentView is CRockerView) {
            (contentView as CRockerView?)!!.setConfig(rockerType, th, wr, hb, xv)
        } else if (contentView is CLeftRockerView) {
            (contentView as CLeftRockerView?)!!.setRockerType(rockerType)
        }
    }

    /**
     * Has no effect unless the current content is a right rocker.
     */
    fun setRockerDirectionMode(
        directionMode: CRockerView.DirectionMode,
        shakerDirectionMode: CRockerView.ShakerDirectionMode,
        angleChangeListener: GameKeyboardPanel
    ) {
        if (contentView is CRockerView) {
            (contentView as CRockerView).directionMode = directionMode
            (contentView as CRockerView).shakerDirectionMode = shakerDirectionMode
            (contentView as CRockerView).onDirectionListener = angleChangeListener
        }
    }

    /**
     * Sends the listener to whichever rocker type the current content is; other types ignore it.
     */
    fun setOnAngleChangeListener2(mLeftRocker: GameKeyboardPanel?) {
        if (contentView is CRockerView) {
            (contentView as CRockerView?)!!.setOnAngleChangeListener(mLeftRocker)
        } else if (contentView is CLeftRockerView) {
            (contentView as CLeftRockerView?)!!.setOnAngleChangeListener(mLeftRocker)
        }
    }

    /**
     * The same callback becomes virtualKeyboardCall on a custom key or keyHelperConfig on a skill
     * ring.
     */
    fun setVirtualKeyboardCall2(virtualKeyboardCall: AngleCallback?) {
        if (contentView is CustomKeyViewNew) {
            (contentView as CustomKeyViewNew).virtualKeyboardCall = virtualKeyboardCall
        } else if (contentView is SkillCircleView) {
            (contentView as SkillCircleView).keyHelperConfig = virtualKeyboardCall
        }
    }

    fun setOnDragViewHelperCall(call: DragViewHelperCall?) {
        dragViewHelperCall = call
    }

    /**
     * Frames receive the container size only on a draw pass, so they hold their previous values
     * until one runs.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        parentWidth = getWidth()
        parentHeight = getHeight()
        for (i in moveLayouts.indices) {
            (moveLayouts[i] as CustomMoveLayout).parentWidth = parentWidth
            (moveLayouts[i] as CustomMoveLayout).parentHeight = parentHeight
        }
    }

    fun setShowDialogListener(listener: DragTarget?) {
        showDialogListener = listener
    }

    companion object {

        /**
         * Returns silently for a null frame, a negative skill number or an empty list. Otherwise
         * it expects child 0 of the frame to be a SkillCircleView and updates both the view and
         * the frame's copy of the configs.
         */
        @JvmStatic
        fun bindSkillList(subKeyConfigs: List<SubKeyConfig>, currentSkillNumber: Int, currentMoveLayout: CustomMoveLayout?) {
            if (currentMoveLayout == null || currentSkillNumber < 0 || CommonUtils.isListEmpty(subKeyConfigs)) return
            (currentMoveLayout.getChildAt(0) as SkillCircleView)
                .setSubKeyConfigs(subKeyConfigs)

            currentMoveLayout.skillCircleView = currentMoveLayout.getChildAt(0) as SkillCircleView
            currentMoveLayout.subKeyConfigs = subKeyConfigs
        }
    }
}
