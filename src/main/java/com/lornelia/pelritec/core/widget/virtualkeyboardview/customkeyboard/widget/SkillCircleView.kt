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
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import com.lornelia.base.db.SPController
import org.greenrobot.eventbus.ThreadMode
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.bean.SwitchKeyboardDismissEvent
import com.lornelia.pelritec.core.utils.CommonUtils
import com.lornelia.pelritec.core.utils.GSLog
import com.lornelia.pelritec.core.utils.helper.AnalogSendKeyHelper
import com.lornelia.pelritec.core.widget.settingmenu.DispatchingAnimationListener
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.SkillKeyInit
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.SubKeyConfig
import app.util2.GeneralUtils
import app.pelritec.input.EventBus
import app.pelritec.input.Subscribe
import app.util.ToastHelper
import keyboard.model.FlagHolder
import keyboard.model.KeyOffset
import keyboard.model.KeyboardEditStateEvent
import keyboard.model.KeyboardModeEvent
import keyboard.model.KeySwapEvent
import app.callback.AngleCallback
import app.flags.AppFlags
import java.util.Locale
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.min
import kotlin.math.sin

/**
 * 技能按键按钮圈段
 */
class SkillCircleView : View {
    /**
     * Circle centre in view coordinates. setRadius puts it at (radius, radius), so the circle
     * occupies the top-left square of the view, whose side is twice the radius.
     */
    private var centerX = 0f
    /**
     * Centre x at which showAnimation was last built. ACTION_DOWN rebuilds the animation when
     * centerX has moved away from this value, so the scale pivot follows the current centre.
     */
    private var lastX = 0f
    private var centerY = 0f
    /**
     * Counterpart of lastX for hideAnimation, compared against centerY on release.
     */
    private var lastY = 0f
    /**
     * Half of the smaller measured side. Every size below is a fixed fraction of it, and most use
     * 275 as the reference radius.
     */
    private var radius = 0f
    /**
     * Radius of the centre disc. It sets the size of the centre bitmap, the disc-touch test on
     * ACTION_DOWN and the inner edge of every sector; at radius 275 it is 70.
     */
    private var innerRadius = 0f
    private var outerRadius = 0f
    /**
     * Holds the same value as innerRadius. It gates onDraw's early return and is the distance a
     * move must exceed before a sector becomes hovered.
     */
    private var innerHitRadius = 0f
    /**
     * Outer radius of the filled highlight path and of its radial gradient. At radius 275 it is
     * 245, beyond outerRadius (210), so the highlight reaches past the sector outlines.
     */
    private var gradientRadius = 0f
    /**
     * Side of the square label box centred in each sector and in each slice of the drag preview.
     */
    private var rectSize = 0f
    /**
     * Radius of the floating circle drawn under the finger while a key is dragged in SKILL_INIT.
     */
    private var selectRadius = 0f
    private var numberTextSize = 0f
    /**
     * Drawn size of the centre bitmap, equal to twice innerRadius. Drawing it at centre minus
     * innerRadius therefore covers exactly the centre disc.
     */
    private var iconSize = 0f
    /**
     * Radius of the blurred glow circle drawn behind the ring.
     */
    private var glowRadius = 0f
    private var strokeWidth = 0f
    private var selectTextSize = 0f
    private var labelTextSize = 0f
    private var smallTextSize = 0f
    private var subTextSize = 0f           // 副标题文本大小
    private var highlightStroke = 0f
    private var smallIconSize = 0f
    private var largeIconSize = 0f
    private var keyTextSize = 0f           // 主文本大小
    private var highlightTextSize = 0f
    private var touchX = 0f
    private var touchY = 0f
    /**
     * Set on ACTION_DOWN when the touch lands within innerRadius of the centre. It decides whether
     * a press opens the ring, whether the toast shows in SKILL_SELECT, and what onTouchEvent
     * returns while editing.
     */
    private var insideTouch = false
    /**
     * Whether onDraw paints the glow, the sector outlines and the key names. onDraw forces it off
     * in SKILL_SELECT.
     */
    private var ringVisible = false
    /**
     * Set by updateSectorRect(2, …) when a sector becomes hovered. It makes onDraw fill that
     * sector's inner path and draw its key larger; it is cleared when the finger returns to the
     * centre or the ring closes.
     */
    private var highlightActive = false

    // 扇形描边颜色
    private val sectorColor: Int

    //内圈渐变起始颜色
    private val gradientStartColor: Int

    //内圈渐变结束颜色
    private val gradientEndColor: Int
    private val accentColor: Int           // 按键文字颜色
    private val normalTextColor: Int       // 普通态文字颜色
    private val dimTextColor: Int          // 暗淡态文字颜色
    private val mutedColor: Int            // 辅助提示文字颜色
    private val darkTextColor: Int         // 深色文字颜色
    private val overlayColor: Int          // 遮罩文字颜色
    private val shadowColor: Int           // 阴影颜色

    // 禁用状态下虚线圆半径
    private var dashRadius = 0f
    /**
     * Colour of the dashed circle and slash drawn in SKILL_SELECT.
     */
    private val dashColor = Color.parseColor("#717171")

    // 是否处于编辑位置状态
    private var editing = false
    // 尺寸档位
    private var level = 5
    /**
     * Level for which loadAliasBitmaps last ran. Starting at -1 makes the first setRadius call
     * load the bitmaps; later calls reload only when the level changes.
     */
    private var lastLevel = -1

    private var showAliasType = 0//2 图标 1 汉字 0 都不展示用名字
    private var wordAlias: String? = ""// 汉字
    private var iconAlias: String? = ""// ICON

    /**
     * Snapshot of the data last passed to setSkillData or setOriginKey, returned by getOriginKey.
     * Reassigning iconAlias or wordAlias later does not change it.
     */
    private var originKey: SkillKeyInit? = null
    private var keyName: String? = ""

    /**
     * Grow and shrink animations pivoting on the centre. They are created lazily in onTouchEvent
     * and rebuilt when the centre moves.
     */
    private var showAnimation: ScaleAnimation? = null
    private var hideAnimation: ScaleAnimation? = null

    /**
     * Remembered by setSkillOpen so that setRadius can reopen the ring after a resize.
     */
    private var skillOpen = false

    /**
     * One of the SKILL_* constants. It starts at SKILL_CROSS, the state in which touches send
     * keys.
     */
    private var skillState = 1

    /**
     * Number drawn in the centre when neither a word nor an icon alias is shown.
     */
    private var skillIndex = 1

    /**
     * Set through setKeySelected. In SKILL_EDIT it switches the centre to the focus background and
     * the pressed icon.
     */
    private var keySelected = false
    /**
     * Ring caption loaded from resources in init. It is drawn beside or below the centre content.
     */
    private val ringLabel: String

    // 技能按键是否处于按下状态
    private var aliasPressed = false
    /**
     * Makes the hover-clearing step on ACTION_MOVE run only once per return to the centre. It is
     * reset whenever a new sector becomes hovered.
     */
    private var hoverCleared = false

    /**
     * Sub-key per sector, in sector order: sector k shows and sends entry k. The list belongs to
     * the caller; setSubKeyConfigs rewrites keyName on its entries, and a drag in SKILL_INIT swaps
     * entries in place.
     */
    private var subKeyConfigs: MutableList<SubKeyConfig?>? = null
    /**
     * Reusable buffer holding the '@'-separated parts of a group key while it is sent.
     */
    private var groupKeys = ArrayList<String>()
    /**
     * Paths built by buildSectors, one per sector. Outer entries span innerRadius to outerRadius
     * and are stroked; inner entries span innerRadius to gradientRadius and are filled when
     * hovered. onDraw casts every entry to Path.
     */
    private var outerSectors = ArrayList<Any?>()
    private var innerSectors = ArrayList<Any?>()
    /**
     * Label box per sector, centred on the sector's middle angle. drawKeyText centres text in it,
     * and updateSectorRect moves the hovered box outward.
     */
    private var sectorRects = emptyArray<Rect?>()
    /**
     * Equals subKeyConfigs.size once setSubKeyConfigs has run. It stays 0 until then, which keeps
     * onDraw from drawing anything.
     */
    private var sectorCount = 0
    /**
     * 199.5dp in pixels, the diameter that counts as level 1.
     */
    private val baseRadius: Int
    /**
     * Sector under the finger in SKILL_CROSS, or -1. previousIndex holds the sector hovered before
     * it, so that sector's path and label box can be restored.
     */
    private var hoverIndex = -1
    private var previousIndex = -1
    /**
     * Pixel width of one size level: one eighteenth of the span from 199.5dp to 343.5dp.
     */
    private var radiusStep = 0
    /**
     * Sector sweep in degrees, from the integer division 360 / sectorCount, and the start angle
     * that centres sector 0 on 270°, straight up on screen. With 5 sectors these are 72° and 234°.
     */
    private var sectorAngle = 0f
    private var startAngle = 0f
    /**
     * The same layout in radians, for hit testing: the step is 2π / sectorCount and the start is
     * 3π/2 minus half a step, so sector k starts at startAngleRadians + k·angleStep. With 5
     * sectors these are 0.4π and 1.3π.
     */
    private var angleStep = 0.0
    private var startAngleRadians = 0.0
    /**
     * Centre background bitmaps. loadAliasBitmaps picks the one-line or two-line pair; onDraw
     * scales one of them on every frame; scaledBitmap keeps the last scaled normal one until
     * detach recycles it.
     */
    private var normalBitmap: Bitmap? = null
    private var scaledBitmap: Bitmap? = null
    private var focusBitmap: Bitmap? = null
    // 别名图标
    private var aliasBitmap: Bitmap? = null
    // 别名图标（按下态）
    private var aliasIconBitmap: Bitmap? = null

    /**
     * 存储技能描述
     * @param keyName 按键汉字描述
     * @param aliasIcon 按键图标描述
     * @param skillKeys 技能配置
     * @param skillIndex 技能序号
     * @param openState 按键状态
     */
    fun setSkillData(keyName: String?, aliasIcon: String?, skillKeys: MutableList<SubKeyConfig?>?, skillIndex: Int, openState: Int) {
        wordAlias = keyName
        iconAlias = aliasIcon
        subKeyConfigs = skillKeys
        this.skillIndex = skillIndex
        skillState = openState
        // Stores the same arguments as a SkillKeyInit so the configuration can be read back
        // through getOriginKey.
        originKey = SkillKeyInit(keyName, aliasIcon, skillKeys, skillIndex, openState)
        // refresh works out the alias type, loads the bitmaps and rebuilds the sectors. An empty
        // skillKeys list makes it throw from setSubKeyConfigs.
        refresh()
    }

    /**
     * 根据已保存的技能描述初始化
     */
    fun setOriginKey(skillKeyInit: SkillKeyInit?) {
        // A null argument leaves the current configuration and drawing untouched.
        if (skillKeyInit == null) {
            return
        }
        originKey = skillKeyInit
        wordAlias = skillKeyInit.keyName
        iconAlias = skillKeyInit.aliasIcon
        subKeyConfigs = skillKeyInit.skillKeys
        skillIndex = skillKeyInit.skillIndex
        skillState = skillKeyInit.openState
        refresh()
    }

    fun getIconAlias(): String? = iconAlias

    fun getKeyName(): String? = keyName

    fun setKeyName(keyName: String?) {
        this.keyName = keyName
    }

    fun getOriginKey(): SkillKeyInit? = originKey

    fun getShowAliasType(): Int = showAliasType

    fun getSkillIndex(): Int = skillIndex

    fun getSubKeyConfigs(): List<SubKeyConfig?>? = subKeyConfigs

    fun getWordAlias(): String? = wordAlias

    /**
     * 显示或隐藏圆环
     */
    fun setRingState(state: Int) {
        // Showing rebuilds the sector paths for the current geometry; hiding only clears the flag
        // and keeps the paths for the next show. Other values do nothing, and neither branch
        // invalidates.
        if (state == RING_SHOW) {
            ringVisible = true
            buildSectors()
        } else if (state == RING_HIDE) {
            ringVisible = false
        }
    }

    /**
     * 刷新配置
     */
    fun refresh() {
        // Runs first, so SKILL_INIT and SKILL_EDIT open the ring before the alias and sectors are
        // reloaded.
        setSkillState(skillState)
        // Icon takes priority over word, and word over the plain index, so when both aliases are
        // set the icon is shown.
        showAliasType = if (!TextUtils.isEmpty(iconAlias)) {
            SHOW_ICON
        } else if (!TextUtils.isEmpty(wordAlias)) {
            SHOW_WORD
        } else {
            SHOW_INDEX
        }
        // Must follow the type choice, because it picks bitmaps by showAliasType and may demote an
        // unknown icon to SHOW_INDEX.
        loadAliasBitmaps()
        // Re-applies the stored list to recompute sectorCount, text sizes, sector paths and
        // display names.
        setSubKeyConfigs(subKeyConfigs)
    }

    private fun setSkillState(state: Int) {
        skillState = state
        // SKILL_SELECT and SKILL_CROSS leave ringVisible as it was; onDraw hides the ring itself
        // in SKILL_SELECT.
        when (state) {
            // 显示圆环
            SKILL_INIT, SKILL_EDIT -> setRingState(RING_SHOW)
        }
    }

    /**
     * 加载别名图标及背景图
     */
    fun loadAliasBitmaps() {
        // For an icon alias, both the idle and the pressed bitmap are resolved. wordAlias is
        // cleared in this branch whether or not the icon resolves.
        if (showAliasType == SHOW_ICON) {
            val drawableId = GeneralUtils.getInstance().drawableIdOf(iconAlias)
            var iconId = -1
            // An unknown icon name falls back to showing the index, so drawLabel does not look for
            // the missing icon.
            if (drawableId == -1) {
                showAliasType = SHOW_INDEX
                iconAlias = ""
            } else {
                val resources = resources
                val aliasIcons = GeneralUtils.getInstance()
                val alias = iconAlias
                if (!alias.isNullOrBlank()) {
                    // The name-to-mipmap table lives on the GeneralUtils singleton and is filled
                    // once, on the first icon load by any view.
                    if (aliasIcons.iconMap == null) {
                        val iconMap = HashMap<String, Int>()
                        aliasIcons.iconMap = iconMap
                        iconMap["no_select"] = R.mipmap.dl_alias_no_select
                        iconMap["main_weapon"] = R.mipmap.dl_alias_main_weapon
                        iconMap["vice_weapon"] = R.mipmap.dl_alias_vice_weapon
                        iconMap["aim"] = R.mipmap.dl_alias_aim
                        iconMap["bag"] = R.mipmap.dl_alias_bag
                        iconMap["mission"] = R.mipmap.dl_alias_mission
                        iconMap["run"] = R.mipmap.dl_alias_run
                        iconMap["stand"] = R.mipmap.dl_alias_stand
                        iconMap["squat"] = R.mipmap.dl_alias_squat
                        iconMap["grenade"] = R.mipmap.dl_alias_grenade
                        iconMap["c4"] = R.mipmap.dl_alias_c4
                        iconMap["jump"] = R.mipmap.dl_alias_jump
                        iconMap["pickup"] = R.mipmap.dl_alias_pickup
                        iconMap["attack"] = R.mipmap.dl_alias_attack
                        iconMap["reload"] = R.mipmap.dl_alias_reload
                        iconMap["item"] = R.mipmap.dl_alias_item1
                        iconMap["ultimate_skill"] = R.mipmap.dl_alias_ultimate_skill
                        iconMap["map"] = R.mipmap.dl_alias_map
                        iconMap["property"] = R.mipmap.dl_alias_property
                        iconMap["skill"] = R.mipmap.dl_alias_skill
                        iconMap["market"] = R.mipmap.dl_alias_market
                        iconMap["friend"] = R.mipmap.dl_alias_friend
                        iconMap["expression"] = R.mipmap.dl_alias_expression
                        iconMap["sell"] = R.mipmap.dl_alias_sell
                        iconMap["system"] = R.mipmap.dl_alias_system
                    }
                    // A name that is not in the table leaves iconId at -1.
                    val mappedId = aliasIcons.iconMap!![alias]
                    if (mappedId != null) {
                        iconId = mappedId
                    }
                }
                // aliasBitmap is the idle icon and aliasIconBitmap the pressed or selected one.
                // drawLabel chooses between them with the same state test onDraw uses for the
                // background.
                aliasBitmap = BitmapFactory.decodeResource(resources, iconId, null)
                aliasIconBitmap = BitmapFactory.decodeResource(resources, GeneralUtils.getInstance().mipmapIdOf(iconAlias), null)
            }
            wordAlias = ""
        }

        // Levels above 3 with a word or icon alias use the two-line background, because drawLabel
        // then adds the ring caption under the alias. Smaller sizes and the index layout use the
        // one-line background.
        val showExtra = level > 3
        if (!showExtra || showAliasType == SHOW_INDEX) {
            normalBitmap = BitmapFactory.decodeResource(resources, R.mipmap.dl_ic_normal_one, null)
            focusBitmap = BitmapFactory.decodeResource(resources, R.mipmap.dl_ic_normal_one_focus, null)
        } else {
            normalBitmap = BitmapFactory.decodeResource(resources, R.mipmap.dl_ic_normal_two, null)
            focusBitmap = BitmapFactory.decodeResource(resources, R.mipmap.dl_ic_normal_two_focus, null)
        }
    }

    /**
     * 根据描述种类展示文字或图片
     */
    fun drawLabel(canvas: Canvas, flag: Boolean) {
        // flag true selects the darker colour set used in SKILL_SELECT. There are three layouts:
        // index number plus caption; a single centred alias for levels up to 3; or alias above and
        // caption below for larger levels.
        val type = showAliasType
        if (type == SHOW_INDEX) {
            textPaint!!.style = Paint.Style.FILL
            val skillIndexPaint = textPaint!!.apply {
                color = if (flag) overlayColor else dimTextColor
                typeface = Typeface.DEFAULT_BOLD
                textSize = numberTextSize
            }
            val number = skillIndex.toString()
            val numberRect = Rect()
            skillIndexPaint.getTextBounds(number, 0, number.length, numberRect)
            // Placing the baseline half the text height below centre, raised by 3px, centres the
            // glyphs vertically.
            val numberY = numberRect.height() * 1.0f / 2.0f + centerY - 3.0f
            // The number sits left of centre and the caption drawn next is centred on it. A '1' is
            // shifted a full width left; other numbers are shifted seven-twelfths of their width.
            val numberX = if (skillIndex == 1) (centerX - numberRect.width()) else (centerX - numberRect.width() * 7.0f / 12.0f)
            canvas.drawText(number, numberX, numberY, skillIndexPaint)

            textPaint!!.apply {
                color = if (flag) darkTextColor else normalTextColor
                typeface = Typeface.DEFAULT
                textSize = labelTextSize
            }

            val labelRect = Rect()
            textPaint!!.getTextBounds(ringLabel, 0, ringLabel.length, labelRect)
            val labelY = labelRect.height() * 1.0f / 2.0f + centerY - 3.0f
            val labelX = centerX - labelRect.width() * 1.0f / 2.0f
            canvas.drawText(ringLabel, labelX, labelY, textPaint!!)
        } else if (level <= 3) {
            if (type == SHOW_WORD) {
                textPaint!!.style = Paint.Style.FILL
                textPaint!!.color = if (flag) darkTextColor else normalTextColor
                textPaint!!.typeface = Typeface.DEFAULT
                textPaint!!.textSize = labelTextSize
                val word = wordAlias!!
                val wordRect = Rect()
                textPaint!!.getTextBounds(word, 0, word.length, wordRect)
                val wordY = wordRect.height() * 1.0f / 2.0f + centerY - 3.0f
                val wordX = centerX - wordRect.width() * 1.0f / 2.0f
                canvas.drawText(word, wordX, wordY, textPaint!!)
            } else if (type == SHOW_ICON && aliasBitmap != null) {
                val scaledAlias: Bitmap
                // The idle icon is used when an unselected key is being edited or a key in
                // SKILL_CROSS is not pressed; the pressed icon is used otherwise.
                if (skillState == SKILL_EDIT && !keySelected || skillState == SKILL_CROSS && !aliasPressed) {
                    val size = smallIconSize.toInt()
                    scaledAlias = scaleBitmap(aliasBitmap!!, size, size)
                } else {
                    val size = smallIconSize.toInt()
                    scaledAlias = scaleBitmap(aliasIconBitmap!!, size, size)
                }
                // The icon is 0.8·innerRadius wide, so an offset of 0.4·innerRadius on both axes
                // centres it on the disc.
                val iconOffset = innerRadius * 2.0f / 5.0f
                val iconLeft = centerX - iconOffset
                val iconTop = centerY - iconOffset
                canvas.drawBitmap(scaledAlias, iconLeft, iconTop, textPaint!!)
            }
        } else {
            if (type == SHOW_WORD) {
                textPaint!!.style = Paint.Style.FILL
                textPaint!!.apply {
                    color = if (flag) darkTextColor else normalTextColor
                    typeface = Typeface.DEFAULT
                    textSize = smallTextSize
                }
                val word = wordAlias!!
                val wordRect = Rect()
                textPaint!!.getTextBounds(word, 0, word.length, wordRect)
                // The word baseline sits about 0.4·innerRadius above centre and the caption about
                // 0.4·innerRadius below, matching the two-line background.
                val wordY = wordRect.height() * 1.0f / 2.0f + (centerY - innerRadius * 0.4f) + 6.0f
                val wordX = centerX - wordRect.width() * 1.0f / 2.0f
                canvas.drawText(word, wordX, wordY, textPaint!!)

                val labelColor = if (flag) darkTextColor else mutedColor
                textPaint!!.apply {
                    color = labelColor
                    typeface = Typeface.DEFAULT
                    textSize = subTextSize
                }
                val labelRect = Rect()
                textPaint!!.getTextBounds(ringLabel, 0, ringLabel.length, labelRect)
                val labelY = labelRect.height() * 1.0f / 2.0f + (innerRadius * 0.4f + centerY) - 3.0f
                val labelX = centerX - labelRect.width() * 1.0f / 2.0f
                canvas.drawText(ringLabel, labelX, labelY, textPaint!!)
            } else if (type == SHOW_ICON) {
                val scaledAlias: Bitmap
                if (aliasBitmap != null) {
                    if (skillState == SKILL_EDIT && !keySelected || skillState == SKILL_CROSS && !aliasPressed) {
                        val size = largeIconSize.toInt()
                        scaledAlias = scaleBitmap(aliasBitmap!!, size, size)
                    } else {
                        val size = largeIconSize.toInt()
                        scaledAlias = scaleBitmap(aliasIconBitmap!!, size, size)
                    }
                    // The icon is 0.64·innerRadius wide, and the 0.32 offset centres it
                    // horizontally. Its top sits 0.56·innerRadius above centre, keeping it above
                    // the caption; at innerRadius 70 that is a 44.8px icon with its top 39.2px
                    // above centre.
                    val iconOffset = 8.0f * innerRadius / 25.0f
                    val iconLeft = centerX - iconOffset
                    val iconTop = centerY - innerRadius * 14.0f / 25.0f
                    canvas.drawBitmap(scaledAlias, iconLeft, iconTop, textPaint!!)
                }

                textPaint!!.style = Paint.Style.FILL
                val labelColor = if (flag) darkTextColor else mutedColor
                textPaint!!.apply {
                    color = labelColor
                    typeface = Typeface.DEFAULT
                    textSize = subTextSize
                }
                val labelRect = Rect()
                textPaint!!.getTextBounds(ringLabel, 0, ringLabel.length, labelRect)
                val labelY = labelRect.height() * 1.0f / 2.0f + (innerRadius * 0.4f + centerY) - 3.0f
                val labelX = centerX - labelRect.width() * 1.0f / 2.0f
                canvas.drawText(ringLabel, labelX, labelY, textPaint!!)
            }
        }
    }

    /**
     * 绘制按键
     */
    fun drawKeyText(keyIndex: Int, canvas: Canvas) {
        // Draws sub-key keyIndex centred in sectorRects[keyIndex], using whatever colour and size
        // the caller set on textPaint.
        val rect = sectorRects[keyIndex]
        val subKeyConfig = subKeyConfigs!![keyIndex]
        if (subKeyConfig!!.keyStyle == KEY_STYLE_SINGLE) {
            val name = subKeyConfig.keyName
            val nameRect = Rect()
            textPaint!!.getTextBounds(name, 0, name.length, nameRect)
            // A baseline half the text height below the box centre centres the name vertically.
            val baseline = nameRect.height() / 2 + rect!!.centerY()
            textPaint!!.getTextBounds(name, 0, name.length, nameRect)
            canvas.drawText(name, (rect.centerX() - nameRect.width() / 2).toFloat(), baseline.toFloat(), textPaint!!)
            return
        }
        if (subKeyConfig.keyStyle == KEY_STYLE_GROUP || subKeyConfig.keyStyle == KEY_STYLE_GROUP_MULTI) {
            val groupName = subKeyConfig.keyGroupName
            // 组合键分两行显示，每个按键最多取三个字符
            val lines = arrayOfNulls<String>(2)
            // Group names are split at '@'; each part keeps at most three characters, and parts
            // are joined with '+'. The first part fills line one and all later parts go on line
            // two. For 'Ctrl@Shift@A', line one is 'Ctr+' and line two is 'Shi+A'.
            val lineChars = CharArray(10)
            val groupChars = groupName.toCharArray()
            var length = 0
            var count = 0
            var line = 1
            for (index in groupChars.indices) {
                if (count < 3 && groupChars[index] != '@') {
                    lineChars[length] = groupChars[index]
                    ++length
                    ++count
                }
                if (groupChars[index] == '@') {
                    if (line == 1) {
                        lineChars[length] = '+'
                        lines[0] = String(lineChars).substring(0, 4)
                        line = 2
                        length = 0
                        count = 0
                    } else {
                        lineChars[length] = '+'
                        ++length
                        count = 0
                    }
                }
            }
            lines[1] = String(lineChars).substring(0, length)
            // Each line takes its text height plus 3px, and the whole block is centred on the box.
            // Subtracting the bounds offsets positions the glyphs themselves rather than the
            // baseline.
            val bounds = Rect()
            var totalHeight = 0f
            for (i in lines.indices) {
                val str = lines[i]!!
                textPaint!!.getTextBounds(str, 0, str.length, bounds)
                totalHeight += (bounds.height() + 3).toFloat()
            }
            var baseline = rect!!.centerY() - totalHeight / 2f
            for (i in lines.indices) {
                val str = lines[i]!!
                textPaint!!.getTextBounds(str, 0, str.length, bounds)
                val left = rect.centerX() - bounds.width() / 2
                baseline += (bounds.height() + 3).toFloat()
                canvas.drawText(str, (left - bounds.left).toFloat(), baseline - bounds.bottom, textPaint!!)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn until setRadius has sized the view and setSubKeyConfigs has supplied
        // keys.
        if (innerHitRadius <= 0f || sectorCount <= 0) {
            return
        }

        if (skillState == SKILL_SELECT) {
            ringVisible = false
        }

        // Disabled look: the centre bitmap with the darker label, a dashed circle of radius
        // innerRadius plus 4dp just outside the disc, and a slash across it. No ring and no drag
        // preview are drawn.
        if (skillState == SKILL_SELECT) {
            textPaint!!.reset()
            textPaint!!.isAntiAlias = true
            val size = iconSize.toInt()
            scaledBitmap = scaleBitmap(normalBitmap!!, size, size)
            canvas.drawBitmap(scaledBitmap!!, centerX - innerRadius, centerY - innerRadius, textPaint!!)
            drawLabel(canvas, true)
            // 禁用状态：绘制虚线圆及斜线
            textPaint!!.isAntiAlias = true
            textPaint!!.strokeWidth = 4f
            textPaint!!.style = Paint.Style.STROKE
            textPaint!!.color = dashColor
            val intervals = floatArrayOf(10f, 8f)
            val dashEffect = DashPathEffect(intervals, 1f)
            textPaint!!.pathEffect = dashEffect
            canvas.drawCircle(centerX, centerY, dashRadius, textPaint!!)

            // Cos and sin of 45° run the slash from the circle's upper-left point to its
            // lower-right point.
            val cosA = cos(Math.PI / 4).toFloat() // 45度
            val sinA = sin(Math.PI / 4).toFloat()
            val startX = centerX - dashRadius * cosA
            val startY = centerY - dashRadius * sinA
            val endX = dashRadius * cosA + centerX
            val endY = dashRadius * sinA + centerY
            canvas.drawLine(startX, startY, endX, endY, textPaint!!)
            return
        }

        // text绘制
        textPaint!!.reset()
        textPaint!!.isAntiAlias = true

        //扇形位置
        if (ringVisible) {
            // The glow is a blurred stroke circle at glowRadius plus 0.3 of the stroke width. At
            // radius 275 that is 189px, with a 30px stroke.
            blurPaint!!.strokeWidth = strokeWidth
            blurPaint!!.maskFilter = BlurMaskFilter(strokeWidth / 2.0f, BlurMaskFilter.Blur.NORMAL)//blur绘制阴影
            canvas.drawCircle(centerX, centerY, strokeWidth * 3.0f / 10.0f + glowRadius, blurPaint!!)
            val rectF = RectF()
            rectF.set(centerX - gradientRadius, centerY - gradientRadius, centerX + gradientRadius, centerY + gradientRadius)

            // The hovered sector's inner path is filled with the radial gradient at alpha 204, and
            // its key is drawn larger in the box updateSectorRect moved outward. The outline loop
            // below skips this sector.
            if (highlightActive) {
                //内圈点亮扇形
                ringPaint!!.strokeWidth = highlightStroke / 8.0f
                ringPaint!!.maskFilter = BlurMaskFilter(highlightStroke * 7.0f / 8.0f, BlurMaskFilter.Blur.OUTER)
                gradientPaint!!.shader = RadialGradient(centerX, centerY, gradientRadius, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP)
                gradientPaint!!.alpha = 204
                canvas.drawPath(innerSectors[hoverIndex] as Path, gradientPaint!!)
                // 绘制按键
                textPaint!!.color = accentColor
                textPaint!!.style = Paint.Style.FILL
                textPaint!!.textSize = highlightTextSize
                drawKeyText(hoverIndex, canvas)
            }
            // Every other sector gets a 5px outline and its key name in keyTextSize.
            for (now in 0 until sectorCount) {
                if (now != hoverIndex) {
                    textPaint!!.color = sectorColor
                    textPaint!!.style = Paint.Style.STROKE
                    textPaint!!.strokeWidth = 5f
                    canvas.drawPath(outerSectors[now] as Path, textPaint!!)
                    textPaint!!.color = accentColor
                    textPaint!!.style = Paint.Style.FILL
                    textPaint!!.textSize = keyTextSize
                    // 绘制按键
                    drawKeyText(now, canvas)
                }
            }
        }

        val bitmap: Bitmap
        // The focus background is used while a key is selected in edit mode or pressed in
        // SKILL_CROSS. SKILL_INIT always gets the focus background.
        if (skillState == SKILL_EDIT && !keySelected || skillState == SKILL_CROSS && !aliasPressed) {
            val size = iconSize.toInt()
            bitmap = scaleBitmap(normalBitmap!!, size, size)
            scaledBitmap = bitmap
        } else {
            val size = iconSize.toInt()
            bitmap = scaleBitmap(focusBitmap!!, size, size)
        }

        canvas.drawBitmap(bitmap, centerX - innerRadius, centerY - innerRadius, textPaint!!)
        drawLabel(canvas, false)


        // 拖动按键更改顺序
        if (dragging) {
            // A single key's preview is an outlined, translucent filled circle with the key name
            // in it.
            if (subKeyConfigs!![touchedIndex]!!.keyStyle == KEY_STYLE_SINGLE) {
                sectorPaint!!.isAntiAlias = true
                sectorPaint!!.strokeWidth = 4f
                sectorPaint!!.color = sectorColor
                sectorPaint!!.style = Paint.Style.STROKE
                canvas.drawCircle(dragX, dragY, selectRadius, sectorPaint!!)
                sectorPaint!!.color = shadowColor
                sectorPaint!!.alpha = 120
                sectorPaint!!.style = Paint.Style.FILL
                canvas.drawCircle(dragX, dragY, selectRadius, sectorPaint!!)
                sectorPaint!!.color = accentColor
                sectorPaint!!.style = Paint.Style.FILL
                sectorPaint!!.textSize = selectTextSize
                val keyName = subKeyConfigs!![touchedIndex]!!.keyName
                val keyRect = Rect()
                sectorPaint!!.getTextBounds(keyName, 0, keyName.length, keyRect)
                val keyBaseline = dragY + keyRect.height() / 2
                sectorPaint!!.getTextBounds(keyName, 0, keyName.length, keyRect)
                canvas.drawText(keyName, dragX - keyRect.width() / 2, keyBaseline, sectorPaint!!)
            } else if (subKeyConfigs!![touchedIndex]!!.keyStyle == KEY_STYLE_GROUP || subKeyConfigs!![touchedIndex]!!.keyStyle == KEY_STYLE_GROUP_MULTI) {
                // A group key's preview shows up to three initials: the first character and the
                // character after each '@'. They sit in a small pie of equal slices;
                // 'Ctrl@Shift@A' gives 'CSA' in three 120° slices starting at 210°.
                val baseStr = subKeyConfigs!![touchedIndex]!!.keyGroupName
                val keyName = CharArray(3)
                val tempCharArray = baseStr.toCharArray()
                keyName[0] = tempCharArray[0]
                var length = 1
                var x = 1
                for (y in 1 until tempCharArray.size) {
                    if (tempCharArray[y] == '@') {
                        keyName[x] = tempCharArray[y + 1]
                        ++x
                        ++length
                    }
                }
                val newLength = String(keyName).substring(0, length)
                val keys = newLength.toCharArray()
                val keysLength = keys.size
                val angle = (360 / keysLength).toFloat()
                val startAngle = 270f - angle / 2.0f
                val rf = RectF(dragX - selectRadius, dragY - selectRadius, dragX + selectRadius, dragY + selectRadius)
                val rects = arrayOfNulls<Rect>(keysLength)
                val sliceAngle = 2.0 * Math.PI / keysLength
                val baseAngle = 3.0 * (Math.PI / 2.0) - sliceAngle / 2.0
                for (k in 0 until keysLength) {
                    // Slice k gets initial (n - k) mod n, so after the first the initials run
                    // backwards around the pie. With 'CSA', slices 0, 1 and 2 show C, A and S.
                    val keyIndex = (keysLength - k) % keysLength
                    sectorPaint!!.isAntiAlias = true
                    sectorPaint!!.strokeWidth = 3f
                    sectorPaint!!.color = sectorColor
                    sectorPaint!!.style = Paint.Style.STROKE
                    val nowForAngle: Float = k * angle + startAngle
                    canvas.drawArc(rf, nowForAngle, angle, true, sectorPaint!!)
                    sectorPaint!!.color = shadowColor
                    sectorPaint!!.alpha = 120
                    sectorPaint!!.style = Paint.Style.FILL
                    canvas.drawArc(rf, nowForAngle, angle, true, sectorPaint!!)
                    sectorPaint!!.color = accentColor
                    sectorPaint!!.style = Paint.Style.FILL
                    sectorPaint!!.textSize = selectTextSize
                    // The text centre lies at half selectRadius along the slice's middle angle.
                    // This radian angle matches the degree arcs drawn above, since both start half
                    // a slice before straight up.
                    val angleRadians = 0.5 * sliceAngle + k * sliceAngle + baseAngle
                    val keyX = (cos(angleRadians) * selectRadius / 2.0).toFloat() + dragX
                    val keyY = (sin(angleRadians) * selectRadius / 2.0).toFloat() + dragY
                    val halfSize = rectSize / 2.0f
                    rects[k] = Rect((keyX - halfSize).toInt(), (keyY - halfSize).toInt(), (halfSize + keyX).toInt(), (halfSize + keyY).toInt())
                    val keyName1 = String(keys).substring(keyIndex, keyIndex + 1)
                    val keyRect = Rect()
                    sectorPaint!!.getTextBounds(keyName1, 0, keyName1.length, keyRect)
                    val keyStartY1 = (keyRect.height() / 2 + rects[k]!!.centerY()).toFloat()
                    val keyStartX1 = (rects[k]!!.centerX() - keyRect.width() / 2).toFloat()
                    canvas.drawText(keyName1, keyStartX1, keyStartY1, sectorPaint!!)
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Geometry is recomputed only when the radius actually changes, so repeated layout passes
        // keep the existing paths.
        if (radius != min(measuredWidth, measuredHeight) / 2.0f) {
            radius = min(measuredWidth, measuredHeight) / 2.0f
            setRadius(radius, false)
        }
    }

    /**
     * 控制绘制大小和文字尺寸
     */
    fun setRadius(radius: Float, isFirst: Boolean) {
        GSLog.info("SkillCircleView setRadius $radius ,isFirst $isFirst")
        // The level comes from the diameter: each radiusStep·2 pixels above baseRadius adds one.
        // With baseRadius 200 and radiusStep 8, radius 150 gives (300 - 200) / 16 = 6.25,
        // truncated to 6, plus 1 = level 7; diameters below baseRadius give 1 or less.
        this.level = ((radius * 2.0f - baseRadius) / (radiusStep * 2)).toInt() + 1
        centerX = radius
        centerY = radius
        this.radius = radius
        // The ratios use 275 as the reference radius. At radius 275 the disc is 70, the sector
        // ring reaches 210, the highlight 245, and the centre icon is 140.
        innerRadius = (radius * 70.0f) / 275.0f
        outerRadius = (radius * 210.0f) / 275.0f
        innerHitRadius = (radius * 70.0f) / 275.0f
        gradientRadius = (radius * 245.0f) / 275.0f
        rectSize = (radius * 70.0f) / 275.0f
        selectRadius = (radius * 35.0f) / 275.0f
        numberTextSize = (radius * 64.0f) / 275.0f
        iconSize = (radius * 140.0f) / 275.0f
        glowRadius = (radius * 180.0f) / 275.0f
        strokeWidth = (radius * 30.0f) / 275.0f
        selectTextSize = (radius * 14.0f) / 165.0f
        labelTextSize = ((radius * 21.0f) / 220.0f)
        smallTextSize = ((radius * 18.0f) / 220.0f)
        subTextSize = ((radius * 15.0f) / 220.0f)
        highlightStroke = ((radius * 12.0f) / 110.0f)
        // Alias icon sizes are 0.8·innerRadius for the small layout and 0.64·innerRadius for the
        // large one.
        smallIconSize = 2.0f * (innerRadius * 2.0f) / 5.0f
        largeIconSize = (innerRadius * 2.0f) * 8.0f / 25.0f
        // Text sizes and sector paths depend on the new radius and are rebuilt before any drawing.
        updateTextSizes()
        buildSectors()
        dashRadius = (radius * 14.0f) / 55.0f + CommonUtils.dip2px(context, 4f)
        // Background and alias bitmaps depend on the level, so they are reloaded only when it
        // changes.
        if (lastLevel != this.level) {
            lastLevel = this.level
            loadAliasBitmaps()
        }
        // An open ring is reapplied so it stays shown after the resize.
        if (skillOpen) {
            setSkillOpen(true)
        }
        // isFirst lets a caller set the size without triggering a redraw.
        if (!isFirst) {
            invalidate()
        }
    }

    /**
     * 按键数量不同时的文字大小调节
     */
    fun updateTextSizes() {
        // Seven or more sectors get smaller key text. At radius 495 that is 42px instead of 56px
        // for normal keys, and 45px instead of 63px for the hovered one.
        if (sectorCount >= 7) {
            keyTextSize = (radius * 42.0f) / 495.0f
            highlightTextSize = ((radius * 5.0f) / 55.0f)
        } else {
            keyTextSize = (radius * 56.0f) / 495.0f
            highlightTextSize = ((radius * 7.0f) / 55.0f)
        }
    }

    /**
     * 构建扇形及按键文字区域
     */
    fun buildSectors() {
        // Rebuilds every sector path and label box from the current centre, radii and sector
        // angles. Label boxes sit mid-ring on each sector's middle angle, 140px from centre at
        // radius 275.
        val angleStep = 2.0 * Math.PI / sectorCount
        val baseAngle = 3.0 * (Math.PI / 2.0) - angleStep / 2.0
        outerSectors.clear()
        innerSectors.clear()
        sectorRects = arrayOfNulls<Rect>(sectorCount)
        for (sectorIndex in 0 until sectorCount) {
            // 360 / 7 truncates to 51, which would leave 3° uncovered. Seven sectors therefore use
            // one 51° sector from 244.5° and six of 51.5° from 295.5°; together they span exactly
            // 360°, ending at 604.5°.
            if (sectorCount == 7) {
                if (sectorIndex == 0) {
                    outerSectors.add(RectBean(centerX, centerY, innerRadius, outerRadius, 244.5f, 51.0f, 1))
                    val rectBean = RectBean(centerX, centerY, innerRadius, gradientRadius, 244.5f, 51.0f, 0)
                    innerSectors.add(rectBean)
                } else {
                    val num = (sectorIndex - 1) * 51.5f + 295.5f
                    outerSectors.add(RectBean(centerX, centerY, innerRadius, outerRadius, num, 51.5f, 1))
                    innerSectors.add(RectBean(centerX, centerY, innerRadius, gradientRadius, num, 51.5f, 0))
                }
            } else {
                val sectorStart = sectorIndex * sectorAngle + startAngle
                outerSectors.add(RectBean(centerX, centerY, innerRadius, outerRadius, sectorStart, sectorAngle, 1))
                innerSectors.add(RectBean(centerX, centerY, innerRadius, gradientRadius, sectorStart, sectorAngle, 0))
            }
            val angleRadians = 0.5 * angleStep + sectorIndex * angleStep + baseAngle
            val rectX = (cos(angleRadians) * (innerRadius + outerRadius) / 2.0).toFloat() + centerX
            val rectY = (sin(angleRadians) * (innerRadius + outerRadius) / 2.0).toFloat() + centerY
            val halfSize = rectSize / 2.0f
            sectorRects[sectorIndex] = Rect((rectX - halfSize).toInt(), (rectY - halfSize).toInt(), (rectX + halfSize).toInt(), (halfSize + rectY).toInt())
        }
    }

    /**
     * type 2 marks index as hovered and moves its label box out to midway between innerRadius and
     * gradientRadius, 157.5px at radius 275, to match the larger filled path. type 1 rebuilds the
     * outline path of previousIndex and returns its box to mid-ring.
     */
    fun updateSectorRect(type: Int, index: Int) {
        val angleStep = 2.0 * Math.PI / sectorCount
        val baseAngle = 3.0 * (Math.PI / 2.0) - angleStep / 2.0
        if (type == 2) {
            highlightActive = true
            //扇形位置
            val angleRadians = angleStep * 0.5 + index * angleStep + baseAngle
            val rectX = (cos(angleRadians) * (innerRadius + gradientRadius) / 2.0).toFloat() + centerX
            val rectY = (sin(angleRadians) * (innerRadius + gradientRadius) / 2.0).toFloat() + centerY
            val halfSize = rectSize / 2.0f
            sectorRects[index] = Rect((rectX - halfSize).toInt(), (rectY - halfSize).toInt(), (rectX + halfSize).toInt(), (halfSize + rectY).toInt())
        } else if (type == 1) {
            val previous = previousIndex
            // Skipped when nothing was hovered before, or when the index no longer fits the
            // current sector count.
            if (previous != -1 && previous < sectorCount) {
                if (sectorCount == 7) {
                    if (previous == 0) {
                        outerSectors[previous] = RectBean(centerX, centerY, innerRadius, outerRadius, 244.5f, 51.0f, 1)
                    } else {
                        val sectorStart = (previousIndex - 1) * 51.5f + 295.5f
                        outerSectors[previous] = RectBean(centerX, centerY, innerRadius, outerRadius, sectorStart, 51.5f, 1)
                    }
                } else {
                    val sectorStart = previousIndex * sectorAngle + startAngle
                    outerSectors[previous] = RectBean(centerX, centerY, innerRadius, outerRadius, sectorStart, sectorAngle, 1)
                }
                val angleRadians = previousIndex * angleStep + angleStep * 0.5 + baseAngle
                val rectX = (cos(angleRadians) * (outerRadius + innerRadius) / 2.0).toFloat() + centerX
                val rectY = (sin(angleStep * previousIndex + angleStep * 0.5 + baseAngle) * (outerRadius + innerRadius) / 2.0).toFloat() + centerY
                val halfSize = rectSize / 2.0f
                sectorRects[previousIndex] = Rect((rectX - halfSize).toInt(), (rectY - halfSize).toInt(), (rectX + halfSize).toInt(), (halfSize + rectY).toInt())
            }
        }
    }

    fun setKeySelected(selected: Boolean) {
        keySelected = selected
        invalidate()
    }

    fun setSkillOpen(open: Boolean) {
        skillOpen = open
        setRingState(if (open) RING_SHOW else RING_HIDE)
        // Closing forgets the hovered sector and the centre touch, so the next open starts without
        // a highlight.
        if (!open) {
            hoverIndex = -1
            previousIndex = -1
            insideTouch = false
            highlightActive = false
        }
        invalidate()
    }

    /**
     * A true flag switches to the disabled SKILL_SELECT state and turns editing on if it was off.
     * False returns to SKILL_EDIT, which also shows the ring.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun skillCircleCreate(flagBean: FlagHolder) {
        if (flagBean.flag) {
            setSkillState(SKILL_SELECT)
            if (!editing) postRadiusEvent()
        } else {
            setSkillState(SKILL_EDIT)
        }
        invalidate()
    }

    /**
     * Edit mode on maps to SKILL_EDIT. Edit mode off maps to SKILL_CROSS, the key-sending state,
     * and also closes the ring.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun keyboardEditState(event: KeyboardEditStateEvent) {
        GSLog.info("vkvkvk state = " + event.state)
        val state = event.state
        setSkillState(if (state) SKILL_EDIT else SKILL_CROSS)
        if (!state) {
            setSkillOpen(false)
        }
        invalidate()
    }

    fun setOnPressedListener(onPressListener: KeyboardMarkerTwo?) {
    }

    /**
     * Any keyboard-dismiss event clears the selection highlight.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun keySelected(dismissEvent: SwitchKeyboardDismissEvent) {
        setKeySelected(false)
    }

    /**
     * Undoes the event-bus registration made in init and recycles every bitmap this view decoded
     * or scaled.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
        if (normalBitmap != null && !normalBitmap!!.isRecycled) {
            normalBitmap!!.recycle()
            normalBitmap = null
        }
        if (scaledBitmap != null && !scaledBitmap!!.isRecycled) {
            scaledBitmap!!.recycle()
            scaledBitmap = null
        }
        if (focusBitmap != null && !focusBitmap!!.isRecycled) {
            focusBitmap!!.recycle()
            focusBitmap = null
        }
        if (aliasBitmap != null && !aliasBitmap!!.isRecycled) {
            aliasBitmap!!.recycle()
            aliasBitmap = null
        }
        if (aliasIconBitmap != null && !aliasIconBitmap!!.isRecycled) {
            aliasIconBitmap!!.recycle()
            aliasIconBitmap = null
        }
    }

    /**
     * Sets the alias directly and clears the other kind. loadAliasBitmaps may still demote an
     * unknown icon name to SHOW_INDEX; unlike refresh, this leaves the sectors and originKey
     * alone.
     */
    fun setAliasContent(aliasType: Int, aliasContent: String?) {
        this.showAliasType = aliasType
        if (aliasType == SHOW_ICON) {
            iconAlias = aliasContent
            wordAlias = ""
        } else if (aliasType == SHOW_WORD) {
            iconAlias = ""
            wordAlias = aliasContent
        } else if (aliasType == SHOW_INDEX) {
            iconAlias = ""
            wordAlias = ""
        }

        loadAliasBitmaps()
        invalidate()
    }

    fun setSubKeyConfigs(subKeyConfigs: MutableList<SubKeyConfig?>?) {
        // A null or empty list is rejected with IllegalArgumentException, so every path through
        // refresh needs at least one key.
        if (CommonUtils.isListEmpty(subKeyConfigs)) {
            throw IllegalArgumentException("skill circle keys can not null!")
        } else {
            this.subKeyConfigs = subKeyConfigs
            this.sectorCount = subKeyConfigs!!.size
            updateTextSizes()
            buildSectors()
            sectorAngle = (360 / sectorCount).toFloat()
            startAngle = 270.0f - sectorAngle / 2.0f

            // Radian step and start used by the hit tests in onTouchEvent.
            angleStep = 2.0 * Math.PI / this.sectorCount
            startAngleRadians = 3.0 * (Math.PI / 2.0) - this.angleStep / 2.0
            for (i in 0 until subKeyConfigs.size) {
                // The display name is keyRealName when present, otherwise keyName. A single
                // character is upper-cased ('q' becomes 'Q'); longer names go through
                // CommonUtils.capitalize. The result is written back into keyName on the caller's
                // objects.
                val keyName = if (TextUtils.isEmpty(
                        subKeyConfigs[i]!!.keyRealName
                    )
                ) subKeyConfigs[i]!!.keyName else subKeyConfigs[i]!!.keyRealName
                if (keyName != null && keyName.length == 1) {
                    subKeyConfigs[i]!!.keyName = keyName.uppercase(Locale.getDefault())
                } else {
                    subKeyConfigs[i]!!.keyName = CommonUtils.capitalize(keyName)
                }
            }
            invalidate()
        }
    }

    /**
     * Index of the sector picked up on ACTION_DOWN in SKILL_INIT; dragX and dragY hold the current
     * position of its preview.
     */
    private var touchedIndex = 0
    private var dragX = 0f
    private var dragY = 0f
    /**
     * True while a sector is being dragged; onDraw draws the preview only then.
     */
    private var dragging = false

    /** 发送按键指令所用的配置 */
    @JvmField
    var keyHelperConfig: AngleCallback? = null

    /**
     * Whether ACTION_DOWN hit a sector. Without a hit, ACTION_MOVE and ACTION_UP leave the key
     * order unchanged.
     */
    private var dragHit = false


    override fun onTouchEvent(event: MotionEvent): Boolean {

        // Posted on every event, before any state check.
        EventBus.getDefault().post(KeyboardModeEvent(102))

        touchX = event.x
        touchY = event.y
        // The disc test is a true circle and runs only on ACTION_DOWN; its result persists for the
        // rest of the gesture.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val dx = centerX.toDouble() - touchX.toDouble()
            val dy = centerY.toDouble() - touchY.toDouble()
            insideTouch = dy * dy + dx * dx <= innerRadius.toDouble() * innerRadius.toDouble()
        }

        // In the disabled state, pressing the disc shows a toast, and pressing outside it turns
        // editing on if it is off.
        if (skillState == SKILL_SELECT) {
            // 屏幕上打叉
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (insideTouch) {
                    val tip = resources.getString(R.string.dl_grey_cannot_create_skill_circle)
                    ToastHelper.instance().show(context, tip)
                } else {
                    //如果还在编辑中则不在响应
                    if (!editing) postRadiusEvent()
                }
            }
        } else if (skillState == SKILL_INIT) {
            // 已设定的按键的拖动事件判定
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    for (k in 0 until this.sectorCount) {
                        // Finds the ring sector under the finger, using the same radian layout as
                        // the hover test. The first match starts the drag with the preview at the
                        // touch point.
                        dragHit = isInSector(
                            touchX.toDouble(),
                            touchY.toDouble(),
                            centerX,
                            centerY,
                            innerRadius,
                            outerRadius,
                            k * angleStep + startAngleRadians,
                            angleStep
                        )
                        if (dragHit) {
                            touchedIndex = k
                            dragX = touchX
                            dragY = touchY
                            dragging = true
                            break
                        }
                    }
                }
                // On release, the sector under the preview's final position trades configs with
                // the picked-up one, and KeySwapEvent is posted. Dropping a key back on its own
                // sector swaps it with itself.
                MotionEvent.ACTION_UP -> {
                    EventBus.getDefault().post(KeyboardModeEvent(if (!AppFlags.locked) 100 else 102))
                    for (k in 0 until this.sectorCount) {
                        val hit = isInSector(
                            dragX.toDouble(),
                            dragY.toDouble(),
                            centerX,
                            centerY,
                            innerRadius,
                            outerRadius,
                            k * angleStep + startAngleRadians,
                            angleStep
                        )
                        if (dragHit && hit) {
                            val configs = subKeyConfigs!!
                            val temp = configs[touchedIndex]
                            configs[touchedIndex] = configs[k]
                            configs[k] = temp
                            EventBus.getDefault().post(KeySwapEvent())
                            break
                        }
                    }
                    dragHit = false
                    dragging = false
                }
                MotionEvent.ACTION_MOVE -> {
                    if (dragHit) {
                        val a: Float = (event.x - centerX)
                        val b: Float = (event.y - centerY)
                        val distance = b * b + a * a
                        val keyRadius = outerRadius
                        // Outside outerRadius, the preview is pinned to radius outerRadius minus
                        // 1dp along the finger's direction. quadrant uses screen axes with y down,
                        // and the three branches turn asin into a degree angle from 0 to 360. A
                        // touch straight left of centre (dx -300, dy 0) is quadrant 3, giving
                        // 180°.
                        if (distance >= keyRadius * keyRadius) {
                            val dx = (event.x - centerX).toDouble()
                            val dy = (event.y - centerY).toDouble()
                            val angle = when (quadrant(event.x - centerX, event.y - centerY)) {
                                4 -> asin(dy / hypot(dx, dy)) * 180.0 / Math.PI
                                2, 3 -> 180.0 - asin(dy / hypot(dx, dy)) * 180.0 / Math.PI
                                else -> asin(dy / hypot(dx, dy)) * 180.0 / Math.PI + 360.0
                            }
                            val n = angle.toFloat() * Math.PI / 180.0
                            val dip2px = CommonUtils.dip2px(context, 1.0f)
                            dragX = (cos(n) * (keyRadius - dip2px) + centerX).toFloat()
                            dragY = (sin(n) * (keyRadius - dip2px) + centerY).toFloat()
                        } else {
                            dragX = event.x
                            dragY = event.y
                        }
                    }
                }
            }
            // SKILL_INIT always consumes the gesture and skips the return logic at the end.
            invalidate()
            return true
        } else if (skillState != SKILL_EDIT) {
            // 技能按键主操作
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Pressing the disc while not locked records a flag in preferences, opens the
                    // ring and turns editing off if it was on. Pressing elsewhere turns editing on
                    // if it was off.
                    if (insideTouch && !AppFlags.locked) {
                        SPController.getInstance().setBooleanValue("key_is_skill_upload", true)
                        setRingState(RING_SHOW)
                        //反显圆环
                        if (editing) postRadiusEvent()
                    } else {
                        //反显圆环
                        if (!editing) postRadiusEvent()
                    }
                    // A press on the disc plays the 200ms grow animation about the centre and
                    // marks the alias pressed for the bitmap choice.
                    if (insideTouch) {
                        if (showAnimation == null || lastX != centerX && centerX != 0f) {
                            lastX = centerX
                            showAnimation = ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, centerX, centerY)
                            showAnimation!!.interpolator = DecelerateInterpolator()
                            showAnimation!!.duration = 200L
                        }
                        this.startAnimation(showAnimation)
                        aliasPressed = true
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    EventBus.getDefault().post(KeyboardModeEvent(if (!AppFlags.locked) 100 else 102))
                    // Releasing outside the square of half-side innerRadius around the centre,
                    // with a sector hovered, sends that sector's keys. Releasing inside the
                    // square, which is larger than the disc, sends nothing.
                    val withinX: Boolean = abs(touchX - centerX) < innerRadius
                    val withinY: Boolean = abs(touchY - centerY) < innerRadius
                    //反显圆环
                    if (editing) postRadiusEvent()
                    if ((!withinX || !withinY) && hoverIndex != -1 && !CommonUtils.isListEmpty(
                            subKeyConfigs
                        )
                    ) {
                        val subKeyConfig = subKeyConfigs!![hoverIndex]
                        // Nothing is sent without keyHelperConfig; the helper is initialised with
                        // it on the first key sent.
                        if (null != keyHelperConfig && null != subKeyConfig) {
                            if (!AnalogSendKeyHelper.getInstance().isInit) {
                                AnalogSendKeyHelper.getInstance().init(keyHelperConfig)
                            }

                            // A single key is pressed and released at once.
                            if (subKeyConfig.keyStyle == KEY_STYLE_SINGLE) {
                                AnalogSendKeyHelper.getInstance().sendKey(
                                    if (TextUtils.isEmpty(subKeyConfig.keyRealName)) subKeyConfig.keyName else subKeyConfig.keyRealName,
                                    1, true
                                )
                                AnalogSendKeyHelper.getInstance().sendKey(
                                    if (TextUtils.isEmpty(subKeyConfig.keyRealName)) subKeyConfig.keyName else subKeyConfig.keyRealName,
                                    1, false
                                )
                            } else if (subKeyConfig.keyStyle == KEY_STYLE_GROUP || subKeyConfig.keyStyle == KEY_STYLE_GROUP_MULTI) {
                                // A group key presses every part in order, then releases them in
                                // the same order: 'Ctrl@A' gives Ctrl down, A down, Ctrl up, A up.
                                // Empty trailing parts are dropped.
                                val strArray = subKeyConfig.keyGroupName.split("@").dropLastWhile { it.isEmpty() }
                                groupKeys.clear()
                                if (strArray.isNotEmpty()) {
                                    groupKeys.addAll(strArray)
                                }
                                if (!CommonUtils.isListEmpty(groupKeys)) {
                                    for (k in 0 until groupKeys.size) {
                                        AnalogSendKeyHelper.getInstance().sendKey(groupKeys[k], 1, true)
                                    }
                                    for (k in 0 until groupKeys.size) {
                                        AnalogSendKeyHelper.getInstance().sendKey(groupKeys[k], 1, false)
                                    }
                                }
                            }
                        }
                        GSLog.info("SkillCircleView skill skill sendKey -- ")
                    }
                    GSLog.info("SkillCircleView skill skill up -- ")
                    // The shrink animation is reused unless the centre has moved. It plays on
                    // every release, whether or not the press began on the disc.
                    if (hideAnimation == null || lastY != centerY && centerY != 0f) {
                        lastY = centerY
                        hideAnimation = ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, centerX, centerY)
                        hideAnimation!!.interpolator = AccelerateInterpolator()
                        hideAnimation!!.duration = 200L
                        hideAnimation!!.setAnimationListener(DispatchingAnimationListener(this, 1))
                    }
                    this.startAnimation(hideAnimation)
                    aliasPressed = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val withinX: Boolean = abs(touchX - centerX) < innerRadius
                    val withinY: Boolean = abs(touchY - centerY) < innerRadius
                    // Away from the centre square, the sector whose angle range holds the finger
                    // becomes hovered once the distance exceeds innerHitRadius. A change of sector
                    // restores the old one and enlarges the new one.
                    if ((!withinX || !withinY)) {
                        for (k in 0 until sectorCount) {
                            var startA = k * angleStep + startAngleRadians
                            val x: Double = touchX.toDouble() - centerX.toDouble()
                            val y: Double = touchY.toDouble() - centerY.toDouble()
                            // atan2 is folded into 0 to 2π and the start wrapped as in isInSector.
                            // The +2π retry covers sectors whose range passes 2π.
                            var angle = atan2(y, x)
                            if (angle < 0.0) {
                                angle += 2.0 * Math.PI
                            }
                            if (startA >= 2.0 * Math.PI) {
                                startA -= 2.0 * Math.PI
                            }
                            if ((!(angle < startA || angle > startA + angleStep) || !(angle + 2.0 * Math.PI < startA || angle + 2.0 * Math.PI > startA + angleStep))) {
                                val distance = y * y + x * x
                                val keyRadius = innerHitRadius
                                if ((distance >= keyRadius * keyRadius)) {
                                    if (k != hoverIndex) {
                                        previousIndex = hoverIndex
                                        hoverIndex = k
                                        updateSectorRect(1, previousIndex)
                                        updateSectorRect(2, hoverIndex)
                                        hoverCleared = false
                                    }
                                }
                            }
                        }
                    }
                    // Returning to the centre square drops the hover once, so a release there
                    // sends nothing.
                    if (withinX && withinY && hoverIndex != -1 && !hoverCleared) {
                        hoverCleared = true
                        hoverIndex = -1
                        previousIndex = -1
                        insideTouch = false
                        highlightActive = false
                        invalidate()
                    }
                }
            }
        }
        invalidate()
        // While editing, only a press that began on the disc is consumed, and only when not
        // locked. Otherwise the event is consumed unless locked.
        return if (editing) {
            if (insideTouch) !AppFlags.locked else false
        } else !AppFlags.locked
    }

    fun postRadiusEvent() {
        // Every call flips editing, so the callers above pair their calls to turn it on and off.
        // The posted KeyOffset carries the disc radius and the new flag.
        editing = !editing
        val keyOffset = KeyOffset()
        keyOffset.offset = innerRadius//发送控制中心圆大小
        keyOffset.enabled = editing//是否是编辑位置
        EventBus.getDefault().post(keyOffset)
    }

    constructor(context: Context) : super(context)

    init {
        this.sectorColor = Color.argb(153, 1, 149, 126)
        this.gradientStartColor = Color.parseColor("#001D5171")
        this.gradientEndColor = Color.parseColor("#5BEBEC")
        this.accentColor = Color.parseColor("#47D0D4")
        this.normalTextColor = Color.parseColor("#E4E4E4")
        this.dimTextColor = Color.parseColor("#4cE4E4E4")
        this.mutedColor = Color.parseColor("#59E4E4E4")
        this.darkTextColor = Color.parseColor("#5E5E5E")
        this.overlayColor = Color.parseColor("#645E5E5E")
        this.shadowColor = Color.parseColor("#000000")
        // Registered here and unregistered in onDetachedFromWindow.
        EventBus.getDefault().register(this)
        this.baseRadius = CommonUtils.dip2px(context, 199.5f)
        val radius199_5PX = baseRadius
        val radius343_5PX = CommonUtils.dip2px(context, 343.5f)
        val i = radius343_5PX - radius199_5PX
        // Eighteen levels span 199.5dp to 343.5dp of diameter.
        this.radiusStep = (i / 18)
        // Layer type 1 is the software layer, which BlurMaskFilter needs in order to draw.
        setLayerType(1, null)
        this.ringLabel = this.resources.getString(R.string.dl_keylabel_skill_ring)
        // The paints live in the companion object, so all instances share them and each newly
        // built view replaces them.
        textPaint = Paint().apply {
            isAntiAlias = true
        }
        ringPaint = Paint().apply {
            isAntiAlias = true
        }
        ringPaint!!.color = Color.parseColor("#44FFF2")
        ringPaint!!.style = Paint.Style.STROKE
        blurPaint = Paint().apply {
            this.color = Color.parseColor("#3C6ABEB1")
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
        }
        gradientPaint = Paint().apply { isAntiAlias = true }
        sectorPaint = Paint()
    }

    companion object {
        /**
         * SKILL_CROSS sends keys, SKILL_INIT reorders them, SKILL_SELECT shows the disabled look,
         * and SKILL_EDIT only displays.
         */
        private const val SKILL_SELECT = 3
        private const val SKILL_INIT = 2
        private const val SKILL_CROSS = 1
        private const val SKILL_EDIT = 4
        private const val RING_SHOW = 2
        private const val RING_HIDE = 1
        private const val SHOW_INDEX = 0
        private const val SHOW_WORD = 1
        private const val SHOW_ICON = 2
        /**
         * keyStyle values. Single keys draw and send one name; both group styles use an
         * '@'-separated keyGroupName.
         */
        private const val KEY_STYLE_SINGLE = 0
        private const val KEY_STYLE_GROUP = 2
        private const val KEY_STYLE_GROUP_MULTI = 4
        private var textPaint: Paint? = null
        private var ringPaint: Paint? = null
        private var blurPaint: Paint? = null
        private var gradientPaint: Paint? = null
        private var sectorPaint: Paint? = null

        /**
         * 将原屏左上角坐标系转到圆点坐标系计算象限便于控制角度
         * @param x 点位 x轴坐标
         * @param y 点位 y轴坐标
         * @return 点位象限
         */
        @JvmStatic
        fun quadrant(x: Float, y: Float): Int {
            // Quadrants are counted in screen axes with y pointing down, so 4 is lower right and 1
            // is upper right. Points on an axis go to the quadrant on its non-negative side.
            return if (x >= 0) {
                if (y >= 0) {
                    4
                } else {
                    1
                }
            } else {
                if (y >= 0) {
                    3
                } else {
                    2
                }
            }
        }

        /**
         * 点是否在某个扇形
         * @param eventX 点位 x轴坐标
         * @param eventY 点位 y轴坐标
         * @param centerX 中心点 x轴坐标
         * @param centerY 中心点 y轴坐标
         * @param innerRadius 内圈半径
         * @param outerRadius 外圈半径
         * @param angleRadians 扇形起始弧度
         * @param angleStep 扇形弧度
         * @return 点在扇形 true/false
         */
        @JvmStatic
        fun isInSector(eventX: Double, eventY: Double, centerX: Float, centerY: Float,
                       innerRadius: Float, outerRadius: Float, angleRadians: Double, angleStep: Double): Boolean
        {
            // Example with five sectors (step 0.4π, first start 1.3π): sector 1 spans 1.7π to
            // 2.1π, so a touch at 0.05π fails the first range but matches as 2.05π. A start
            // already past 2π, such as sector 2 at 2.1π, is brought back to 0.1π.
            val a = eventX - centerX
            val b = eventY - centerY
            var angle = atan2(b, a)
            if (angle < 0.0) {
                angle += 2 * Math.PI
            }
            var startA = angleRadians
            if (startA >= 2.0 * Math.PI) {
                startA -= 2.0 * Math.PI
            }
            if ((angle < startA || angle > startA + angleStep) && (angle + 2.0 * Math.PI < startA || angle + 2.0 * Math.PI > startA + angleStep)) {
                return false
            }
            val distance = b * b + a * a
            // The radial test is inclusive at both innerRadius and outerRadius.
            return distance <= outerRadius * outerRadius && distance >= innerRadius * innerRadius
        }

        /**
         * 生成缩放Bitmap图片
         * @param origin 原图片
         * @param newWidth 缩放宽度
         *
         * @param newHeight 缩放高度
         */
        @JvmStatic
        fun scaleBitmap(origin: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
            // Scales origin to exactly newWidth by newHeight with filtering through
            // Bitmap.createBitmap, so the aspect ratio is not kept.
            val origWidth = origin.width
            val origHeight = origin.height
            val matrix = Matrix()
            matrix.postScale(newWidth.toFloat() / origWidth, newHeight.toFloat() / origHeight)
            return Bitmap.createBitmap(origin, 0, 0, origWidth, origHeight, matrix, true)
        }
    }
}
