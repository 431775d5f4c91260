/*
 * Draws one on-screen key of the streaming virtual keyboard and turns touches on it into keyboard,
 * mouse, scroll, gamepad, combination or combo input. setKeyConfig copies a KeyConfig into the
 * fields and derives keyMode and keyCode. It then calls setKeyName, which picks the labels, icons
 * and visibility and always ends in setTextSize, which sets text sizes, layout weights and the
 * background art. onTouchEvent reads the same fields to send presses and releases through the
 * callback given to setVirtualKeyboardCall, or it queues combo steps in the shared ToastQueue. The
 * view registers with EventBus when it is created and unregisters when it is detached; its
 * subscribers drive the combo blink overlay, skill-circle selection and transparency changes.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Vibrator
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import app.util2.GeneralUtils
import androidx.media3.common.util.j_2
import app.toast.QueueItem
import app.toast.ToastQueue
import com.android.billingclient.api.e0_2
import com.lornelia.base.components.AppInfo
import com.lornelia.base.db.SPController
import app.pelritec.input.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.lornelia.base.widget.autotextview.AutofitTextView
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.bean.ComboKeyStateEvent
import com.lornelia.pelritec.core.bean.GameHandleTouchEvent
import com.lornelia.pelritec.core.bean.KeySelectEvent
import com.lornelia.pelritec.core.loader.DLImageLoader
import com.lornelia.pelritec.core.ui.gameview.StreamConnectionController
import com.lornelia.pelritec.core.utils.CommonUtils
import com.lornelia.pelritec.core.utils.GSLog
import com.lornelia.pelritec.core.utils.SelectorUtil
import com.lornelia.pelritec.core.utils.Tool
import com.lornelia.pelritec.core.utils.helper.AnalogSendKeyHelper
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ComboKey
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.SubKeyConfig
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.SwitchKeyboard
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.presenter.CustomGameboardPresenter
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.FanChartViewNew
import keyboard.model.FlagHolder
import keyboard.model.KeyTransparencyEvent
import keyboard.model.KeyboardEditStateEvent
import keyboard.model.KeyboardModeEvent
import event.KeyboardModeState
import keyboard.model.ToggleState
import keyboard.AngleCallback
import keyboard.ChartItem
import keymap.AppFlags
import keys.ParcelReader
import app.common.ObjectFactory
import app.pelritec.input.ListenerAdapter
import app.core.FrameRunnable
import app.util.ToastHelper

/**
 * 虚拟键盘中每一个按键类
 */
class CustomKeyViewNew @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, set, defStyleAttr) {
    /**
     * Context passed to the constructor. It is kept for string lookups, for the image-selector
     * helpers and for creating child views such as the fan chart.
     */
    @JvmField
    val contextField: Context
    /**
     * The last config given to setKeyConfig. onTouchEvent reads its switchKeyboards when the
     * switch dialog opens, and getmKeyConfig returns it.
     */
    @JvmField
    var keyConfig: KeyConfig? = null
    /**
     * The label currently shown. setKeyAlias may replace it with an alias, and setKeyName
     * capitalizes it and may set it to the combination or combo label. getKeyName and several
     * branches dereference it with !!, so it must not be null when they run.
     */
    @JvmField
    var keyName: String? = ""
    /**
     * The underlying key name when keyName holds an alias. Almost every lookup uses this field
     * when it is non-empty and falls back to keyName, so the key code and the mouse, scroll and
     * gamepad checks all follow it first.
     */
    @JvmField
    var keyRealName: String? = null
    /**
     * The name setKeyConfig used to look up keyCode, after setKeyName has capitalized it.
     * getmKeyRealName returns this value, so it keeps the lookup name even after a later
     * setKeyAlias(0, …) empties keyRealName.
     */
    @JvmField
    var cachedKeyRealName: String? = ""
    /**
     * Code string from AppFlags.getKeyCode. Keyboard presses are sent only when it is non-empty
     * and all digits. Mouse and scroll modes convert it with toByte, so those modes need a numeric
     * string that fits in a byte.
     */
    @JvmField
    var keyCode: String? = null
    /**
     * Created on the first touch in keyMode 4 and reused after that. Its pressed flag is flipped,
     * and the same object is posted on EventBus for every press and release.
     */
    @JvmField
    var touchState: KeyboardModeState? = null
    @JvmField
    var filesPath: String? = null
    @JvmField
    var keyGroupName: String? = null
    @JvmField
    var comboKeys: List<ComboKey>? = null
    /**
     * Input kind read by onTouchEvent. 2 sends mouse buttons, 3 repeats scrolling, 4 is set for
     * the key named with the fire label, 5 sends gamepad keys or a gamepad combination, and 6
     * opens the keyboard switch dialog. Other values fall through to keyboard keys. setKeyConfig
     * may overwrite the value that came from the config.
     */
    @JvmField
    var keyMode = 0
    @JvmField
    var iconAlias: String? = null
    /**
     * 1 sends the press on down and the release on up. 2 makes each tap flip the toggled state, so
     * the key stays held between taps.
     */
    @JvmField
    var respondMode: Int = 1
    @JvmField
    var switchKeyboards: List<SwitchKeyboard>? = null
    @JvmField
    var skillKeys: List<SubKeyConfig>? = null
    /**
     * Style from the config. 2 and 4 are combination keys drawn with a fan chart, 5 is the combo
     * key fed into ToastQueue, and 6 is the switch-keyboard key that forces keyMode 6. Other
     * values render as ordinary keys.
     */
    @JvmField
    var keyStyle = 0
    @JvmField
    var keyImageUrl: String? = null
    @JvmField
    var keyImagePressUrl: String? = null
    /**
     * Created only for scroll keys. On a scroll press it posts repeatRunnable after 30 ms, and the
     * release removes it.
     */
    @JvmField
    var handler: Handler? = null
    @JvmField
    var repeatRunnable: FrameRunnable? = null
    /**
     * System.identityHashCode of the comboKeys list object, not of its contents. It is compared
     * with ToastQueue.comboHash and ComboKeyStateEvent.comboHash, so only a view holding that very
     * list instance matches; two lists with equal contents get different values.
     */
    @JvmField
    var comboListHash = 0
    /**
     * Byte of keyCode saved on a scroll press and passed to sendMouseScroll. It is -100 until the
     * first scroll press.
     */
    @JvmField
    var pressedKeyCode: Byte = -100
    /**
     * Set true when setKeyConfig turns this into a scroll key. Cleared on detach.
     */
    @JvmField
    var repeating = false
    /**
     * In keyMode 4 this is true from a down until the matching up. While it is true, every touch
     * event is also posted as a GameHandleTouchEvent.
     */
    @JvmField
    var sendingPress = true
    /**
     * The size level last passed to setTextSize. Levels up to 3 give the smallest layout, 4 to 6
     * the middle one, and 7 and above the largest. setKeyName reuses this value when it lays the
     * key out again.
     */
    @JvmField
    var textLevel = 5
    /**
     * Shape from the config. Shape 1 gets a square background showing only the alias line. Combo
     * and combination keys are forced to 2.
     */
    @JvmField
    var keyShape = 2
    /**
     * Full-size plain view inserted at child index 0 for combo keys. It blinks while the combo
     * runs and purgeKeyState hides it.
     */
    @JvmField
    var overlayView: View? = null
    /**
     * Alpha for the background and the official icon, computed as max(AppFlags.keyAlpha / 128,
     * 0.5). A keyAlpha of 96 gives 0.75, and 32 is raised to the 0.5 floor. setKeyName and
     * setKeyTransparency recompute it.
     */
    @JvmField
    var backgroundAlpha = 0f
    /**
     * Mipmap chosen by setTextSize: the one-line or two-line variant. The combo overlay uses it as
     * its background when it appears.
     */
    @JvmField
    var iconRes = 0
    /**
     * Number appended to a combo key's plain label, so index 2 shows the label followed by 2.
     */
    @JvmField
    var comboIndex = 1
    /**
     * Id carried by ToggleState events so listeners can tell which key was selected or deselected.
     */
    @JvmField
    var identity = 0
    /**
     * Skill-circle selection flag toggled by skillCircleEdit. While it is true, setKeySelect
     * leaves the view's selected state alone.
     */
    @JvmField
    var selected = false
    /**
     * True while a CustomSelectedView has been added as the last child. Removing it takes the last
     * child, so the marker must still be last at that point.
     */
    @JvmField
    var selectedViewAdded = false
    /**
     * Lets the mouse/scroll branch of setTextSize set keyNameText gravity only once.
     */
    @JvmField
    var firstLayout = true
    /**
     * respondMode 2 state. It becomes true after the tap that sends a press and false after the
     * tap that sends the release.
     */
    @JvmField
    var toggled = false
    /**
     * Together with currentTextSize, this decides when aliasText.f is called again. It is cleared
     * once a level other than 4 has been applied.
     */
    @JvmField
    var textSizeUnset = true
    /**
     * True while the combo overlay blink is running. It stops the blink from being restarted, and
     * it tells the touch and edit handlers to reset the blink.
     */
    @JvmField
    var overlayShown = false
    /**
     * When true, the next combo press builds blinkAnimatorSet again so its keyframes use the
     * current backgroundAlpha. setKeyTransparency and the build itself set it.
     */
    @JvmField
    var blinkPending = false
    @JvmField
    var blinkAnimatorSet: AnimatorSet? = null
    /**
     * Created only for style 2 or 4 keys that have a group name. setKeyName and setTextSize
     * dereference it with !! for those styles.
     */
    @JvmField
    var fanChartView: FanChartViewNew? = null
    /**
     * Count of the '@'-separated parts in keyGroupName. A count of 2 or 3 selects the matching
     * combination background.
     */
    @JvmField
    var combinationCount = 0
    /**
     * Names split from keyGroupName, cleared and refilled on each setKeyConfig. sendCombination
     * sends each of them in order.
     */
    @JvmField
    var combinationKeys: ArrayList<String>? = null
    /**
     * Input sink. onTouchEvent casts it to ListenerAdapter for every send. While it is null,
     * touches in play mode only post the mode event and are not consumed.
     */
    @JvmField
    var virtualKeyboardCall: AngleCallback? = null

    /**
     * Stays 1 unless keyName contains the two characters backslash and n. Multi-line names get an
     * alias weight of 2 instead of 3 and smaller middle-level text.
     */
    @JvmField
    var lineCount = 0 //行数
    /**
     * keyName with each literal backslash-n replaced by a real newline, or empty when the name has
     * none. Labels prefer it over keyName when it is non-empty.
     */
    @JvmField
    var multiLineName: String? = null

    /**
     * Holds the text and icon content. It is hidden when official art replaces it.
     */
    @JvmField
    val officialContentLayout: FrameLayout
    /**
     * Image view for the downloaded official key art. It is shown instead of officialContentLayout
     * when iconAlias is "official".
     */
    @JvmField
    var officialKeyboardIcon: ImageView? = null
    /**
     * Carries the key's background drawable and alpha. When it is null, setKeyName and
     * setKeyTransparency return early.
     */
    @JvmField
    var backgroundView: View? = null
    /**
     * Container whose background is greyed during skill-circle creation. setKeyName hides it for
     * stick keys.
     */
    @JvmField
    val keyView: LinearLayout?
    @JvmField
    val topContent: FrameLayout
    @JvmField
    val topIconLayout: LinearLayout
    @JvmField
    val topTextLayout: LinearLayout
    @JvmField
    val iconImage: ImageView
    @JvmField
    val iconTopView: View
    @JvmField
    val iconBottomView: View
    @JvmField
    val aliasText: AutofitTextView
    @JvmField
    val keyNameText: AutofitTextView

    /**根据别名是否需要设置 0：不显示，1：显示一个 2：显示 icon
     */
    @JvmField
    var showAliasType = 0
    /**
     * Last size recorded for the aliasText.f call: 10 for the middle levels and 12 for the
     * largest.
     */
    @JvmField
    var currentTextSize = 0f

    /**
     * Inflates the key layout into this FrameLayout, binds the child views and registers on
     * EventBus. onDetachedFromWindow removes that registration.
     */
    init {
        this.contextField = context
        val inflate = LayoutInflater.from(context)
        val root = inflate.inflate(R.layout.dl_view_vkey, this)
        officialContentLayout = root.findViewById(R.id.dl_view_key_ll_content)
        officialKeyboardIcon = root.findViewById(R.id.dl_view_key_iv_official_keyboard)
        backgroundView = root.findViewById(R.id.view_background)
        keyView = root.findViewById(R.id.llt_key_view)
        topContent = root.findViewById(R.id.flt_top_content)
        topIconLayout = root.findViewById(R.id.llt_top_icon)
        topTextLayout = root.findViewById(R.id.llt_top_text)
        iconImage = root.findViewById(R.id.img_icon)
        iconTopView = root.findViewById(R.id.view_icon_top)
        iconBottomView = root.findViewById(R.id.view_icon_bottom)
        aliasText = root.findViewById(R.id.tv_alias)
        keyNameText = root.findViewById(R.id.tv_key_name)
        EventBus.getDefault().register(this)
    }

    fun getShowAliasType(): Int {
        return showAliasType
    }

    fun getComboIndex(): Int {
        return comboIndex
    }

    fun setComboIndex(comboIndex: Int) {
        this.comboIndex = comboIndex
    }

    fun getIdentity(): Int {
        return identity
    }

    fun setIdentity(identity: Int) {
        this.identity = identity
    }

    /**
     * Maps a stored "Space" to the Chinese label for callers. toDisplayName does the reverse
     * mapping for the text drawn on the key.
     */
    fun getKeyName(): String? {
        if (keyName!! == "Space") {
            return "空格"
        }
        return keyName
    }

    /**
     * Falls back to keyName when keyRealName is null or empty, the same fallback used wherever the
     * underlying key is needed. It differs from getmKeyRealName, which returns the cached lookup
     * name.
     */
    fun getKeyRealName(): String? {
        if (!TextUtils.isEmpty(keyRealName)) {
            return keyRealName
        }
        return keyName
    }

    fun getKeyGroupName(): String? {
        return keyGroupName
    }

    fun getKeyShape(): Int {
        return keyShape
    }

    fun getKeyStyle(): Int {
        return keyStyle
    }

    fun getRespondMode(): Int {
        return respondMode
    }

    fun getSkillKeys(): List<SubKeyConfig>? {
        return skillKeys
    }

    fun getSwitchKeyboards(): List<SwitchKeyboard>? {
        return switchKeyboards
    }

    /**
     * @param aliasType 0:原始键名; 1：别名; 2：icon
     */
    fun setKeyAlias(aliasType: Int, content: String?) {
        // Combination and combo styles first reset keyName to their generic label, so an alias
        // change starts from that label rather than from a previous alias.
        if (keyStyle == 2 || keyStyle == 4) {
            keyName = contextField.getString(R.string.dl_keylabel_keyboard_combination)
        } else if (keyStyle == 5) {
            keyName = contextField.getString(R.string.dl_keylabel_keyboard_combo)
        }
        // Type 2 records only the icon alias. The names stay as they are, so setKeyName can show
        // the icon with the real name beside it.
        if (aliasType == 2) {
            iconAlias = content
        } else if (aliasType == 1) {
            iconAlias = ""
            if (TextUtils.isEmpty(keyRealName)) {
                keyRealName = keyName
            }
            keyName = content
        } else if (aliasType == 0) {//原始按键名字
            iconAlias = ""
            if (!TextUtils.isEmpty(keyRealName)) {
                keyName = keyRealName
            }
            if (keyStyle == 2 || keyStyle == 4) {
                keyName = ""
            }
            keyRealName = ""
        }
        // Every alias type, including any other value, lays the key out again with the current
        // names.
        setKeyName()
    }

    fun getIconAlias(): String? {
        return iconAlias
    }

    /**
     * Decides what the key shows from keyStyle, keyMode, keyShape, iconAlias and the two names.
     * The branches are checked in order and each returns after its own layout: combination styles,
     * gamepad keys in keyMode 5, mouse and scroll keys, style 6, square shape, and then the icon,
     * alias or plain case. It also rewrites the names, so callers reading keyName or keyRealName
     * afterwards see capitalized values with the style labels filled in.
     */
    fun setKeyName() {
        val context = contextField
        GSLog.info(
            "vkvkvk setKeyName = " + keyName + " , " + keyRealName + " , " + iconAlias
        )
        // Example: AppFlags.keyAlpha 128 gives full alpha 1.0, and 64 gives the 0.5 floor.
        backgroundAlpha = Math.max(AppFlags.keyAlpha / 128f, 0.5f)
        if (backgroundView == null) {
            backgroundView = findViewById(R.id.view_background)
        }
        // Without the background view the key cannot be drawn, so nothing below runs.
        val background = backgroundView ?: return
        background.alpha = backgroundAlpha
        if (officialKeyboardIcon == null) {
            officialKeyboardIcon = findViewById(R.id.dl_view_key_iv_official_keyboard)
        }
        val keyboardIcon = officialKeyboardIcon ?: return
        keyboardIcon.alpha = backgroundAlpha
        // Both names are capitalized before any comparison, so the case-insensitive checks below
        // and the later key-code lookup in setKeyConfig see the capitalized form.
        if (!TextUtils.isEmpty(keyRealName)) {
            keyRealName = CommonUtils.capitalize(keyRealName)
        }
        if (!TextUtils.isEmpty(keyName)) {
            keyName = CommonUtils.capitalize(keyName)
        }
        // With neither a name nor an icon alias, the key draws only the fan chart over a two- or
        // three-part background and returns without calling setTextSize. With a name or alias, the
        // fan chart is hidden and keyRealName becomes the combination label, so the custom name
        // shows as an alias over it.
        if (keyStyle == 2 || keyStyle == 4) {
            if (TextUtils.isEmpty(keyName) && TextUtils.isEmpty(iconAlias)) {
                fanChartView!!.visibility = VISIBLE
                if (combinationCount == 2) {
                    backgroundView!!.background =
                        resources.getDrawable(R.drawable.dl_pic_combination_two)
                } else if (combinationCount == 3) {
                    backgroundView!!.background =
                        resources.getDrawable(R.drawable.dl_pic_combination_three)
                }
                showAliasType = 0
                keyNameText.visibility = GONE
                aliasText.visibility = GONE
                iconImage.visibility = GONE
                return
            } else {
                fanChartView!!.visibility = GONE
                keyRealName = context.getString(R.string.dl_keylabel_keyboard_combination)
            }
        } else if (keyStyle == 5) {
            if (!TextUtils.isEmpty(iconAlias) && GeneralUtils.getInstance().getAliasIconRes(iconAlias) > 0) {
                keyName = context.getString(R.string.dl_keylabel_keyboard_combo)
                keyRealName = ""
            } else if (TextUtils.isEmpty(keyName) && TextUtils.isEmpty(keyRealName)) {
                keyName = context.getString(R.string.dl_keylabel_keyboard_combo)
            } else if (!TextUtils.isEmpty(keyName) && TextUtils.isEmpty(keyRealName)) {
                keyRealName = context.getString(R.string.dl_keylabel_keyboard_combo)
            } else if (!TextUtils.isEmpty(keyName) && keyName == keyRealName) {
                if (keyName == context.getString(R.string.dl_keylabel_keyboard_combo)) {
                    keyRealName = ""
                } else {
                    keyRealName = context.getString(R.string.dl_keylabel_keyboard_combo)
                }
            }
        } else if (keyStyle == FRISBEE_SWITCH_KEYBOARD) {
            if (!TextUtils.isEmpty(keyName) && TextUtils.isEmpty(keyRealName)) {
                keyRealName = context.getString(R.string.dl_gkeyboard_switch_keyboard)
            }
        }
        // A line break is marked in keyName by a literal backslash followed by n. Example:
        // "Left\nCtrl" typed with those two characters gives multiLineName "Left", a newline, then
        // "Ctrl", and lineCount 2. Trailing empty pieces are dropped, so "A\n" gives lineCount 1.
        val default = ""
        multiLineName = default
        val name = keyName
        if (name != null && name.contains("\\n")) {
            val lineString = name.split("\\\\n".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            for (i in lineString.indices) {
                multiLineName += lineString[i]
                if (i != lineString.size - 1) multiLineName += "\n"
            }
            lineCount = lineString.size
        } else {
            lineCount = 1
        }
        // Lets the alias text wrap to exactly as many lines as the name was split into.
        aliasText.maxLines = lineCount

        // Gamepad keys: trigger keys show only the alias text, stick keys hide keyView entirely,
        // and select/start keys show only the icon; setTextSize then chooses the matching art.
        // Gamepad names outside these three groups fall through to the general branches below.
        if (keyMode == 5) {
            val arrowKeyName = if (TextUtils.isEmpty(
                    keyRealName
                )
            ) keyName else keyRealName
            if (ParcelReader.isStickKey(arrowKeyName) || ParcelReader.isTriggerKey(
                    arrowKeyName
                ) || ParcelReader.isSelectStartKey(arrowKeyName)
            ) {
                // showAliasType is 1 only when a real name exists and differs from keyName
                // ignoring case. keyName "Jump" with keyRealName "Space" gives 1, and "SPACE" with
                // "Space" gives 0. The same rule repeats in the branches below.
                showAliasType =
                    if (!TextUtils.isEmpty(keyRealName) && !keyName!!.equals(
                            keyRealName,
                            true
                        )
                    ) 1 else 0

                val currentKeyName: String? = if (TextUtils.isEmpty(
                        keyRealName
                    )
                ) keyName else keyRealName

                if (ParcelReader.isTriggerKey(currentKeyName)) {
                    iconImage.visibility = GONE
                    aliasText.visibility = VISIBLE
                    keyNameText.visibility = GONE

                    aliasText.text = toDisplayName(
                        if (!TextUtils.isEmpty(
                                multiLineName
                            )
                        ) multiLineName!! else keyName!!
                    )
                } else if (ParcelReader.isStickKey(currentKeyName)) {
                    keyView!!.visibility = GONE
                } else if (ParcelReader.isSelectStartKey(currentKeyName)) {
                    iconImage.visibility = VISIBLE
                    aliasText.visibility = GONE
                    keyNameText.visibility = GONE
                }
                setTextSize(textLevel)
                return
            }
        }

        // Non-combo mouse and scroll keys: keyNameText shows a fixed English label for left,
        // right, middle, scroll up and scroll down, found by substring match on the localized
        // label, and any other name is shown as it is. The alias line is filled only when
        // showAliasType is 1.
        if (keyStyle != 5) {
            val currentKey = if (TextUtils.isEmpty(
                    keyRealName
                )
            ) keyName else keyRealName
            if (ParcelReader.isMouseKey(currentKey) || ParcelReader.isScrollKey(currentKey)) {
                showAliasType =
                    if (!TextUtils.isEmpty(keyRealName) && !keyName!!.equals(
                            keyRealName,
                            true
                        )
                    ) 1 else 0
                iconImage.visibility = GONE
                aliasText.visibility = VISIBLE
                keyNameText.visibility = VISIBLE

                val currentName: String? = if (TextUtils.isEmpty(
                        keyRealName
                    )
                ) keyName else keyRealName

                if (currentName!!.contains(context.getString(R.string.dl_keylabel_leftkey))) {
                    keyNameText.text =
                        context.getString(R.string.dl_keylabel_leftkey_en)
                } else if (currentName
                        .contains(context.getString(R.string.dl_keylabel_rightkey))
                ) {
                    keyNameText.text =
                        context.getString(R.string.dl_keylabel_rightkey_en)
                } else if (currentName
                        .contains(context.getString(R.string.dl_keylabel_middlekey))
                ) {
                    keyNameText.text =
                        context.getString(R.string.dl_keylabel_middlekey_en)
                } else if (currentName
                        .contains(context.getString(R.string.dl_keylabel_scroll_up_show))
                ) {
                    keyNameText.text = context.getString(
                        R.string.dl_keylabel_scroll_up_show_en
                    )
                } else if (currentName
                        .contains(context.getString(R.string.dl_keylabel_scroll_down_show))
                ) {
                    keyNameText.text =
                        context.getString(R.string.dl_keylabel_scroll_down_show_en)
                } else {
                    keyNameText.text = toDisplayName(currentName)
                }

                aliasText.text = if (showAliasType == 1) {
                    toDisplayName(
                        if (!TextUtils.isEmpty(
                                multiLineName
                            )
                        ) multiLineName!! else keyName!!
                    )
                } else {
                    ""
                }
                setTextSize(textLevel)
                return
            }
        }

        // Style 6 returns here in both cases. An official icon hides the text layout and loads the
        // downloaded art. Otherwise the alias line shows only when the names differ, and
        // setTextSize lays out the switch art.
        if (keyStyle == 6) {
            if (isOfficial) {
                officialContentLayout.visibility = GONE
                officialKeyboardIcon!!.visibility = VISIBLE
                updateIcon()
            } else {
                officialContentLayout.visibility = VISIBLE
                officialKeyboardIcon!!.visibility = GONE
                showAliasType =
                    if (!TextUtils.isEmpty(keyRealName) && !keyName!!.equals(
                            keyRealName,
                            true
                        )
                    ) 1 else 0
                aliasText.text = if (showAliasType == 1) {
                    toDisplayName(if (TextUtils.isEmpty(keyName)) keyRealName!! else keyName!!)
                } else {
                    ""
                }
                setTextSize(textLevel)//设置完showStyle后需要设置字体大小 及重新绑定布局
            }
            return
        }

        // Square keys show a single alias line built from the multi-line name, with the Chinese
        // space label turned back into "Space".
        if (keyShape == 1 && keyStyle != 5) {
            showAliasType =
                if (!TextUtils.isEmpty(keyRealName) && !keyName!!.equals(keyRealName, true)) 1 else 0
            iconImage.visibility = GONE
            aliasText.visibility = VISIBLE
            keyNameText.visibility = GONE

            aliasText.text =
                toDisplayName(if (!TextUtils.isEmpty(multiLineName)) multiLineName!! else keyName!!)
            if (aliasText.text.toString() == "空格") {
                aliasText.text = "Space"
            }
        } else {
            // An icon alias counts only when GeneralUtils maps it to a resource id above 0.
            // Otherwise the same name comparison as above chooses between 1 and 0.
            if (!TextUtils.isEmpty(iconAlias) && GeneralUtils.getInstance()
                    .getAliasIconRes(iconAlias) > 0
            ) {
                showAliasType = 2
            } else {
                showAliasType =
                    if (!TextUtils.isEmpty(keyRealName) && !keyName!!.equals(
                            keyRealName,
                            true
                        )
                    ) 1 else 0
            }
            if (keyStyle == 5) {
                val builder = StringBuilder("vkvkvk : combo : ").append(keyName).append(" , ")
                    .append(keyRealName).append(" , ")
                j_2.w(showAliasType, builder)
            }
            // The official alias swaps in the downloaded art. Any other icon alias shows its
            // mapped icon with the real name under it.
            if (showAliasType == 2) {//官方icon
                if (isOfficial) {
                    officialContentLayout.visibility = GONE
                    officialKeyboardIcon!!.visibility = VISIBLE
                    updateIcon()
                } else {
                    officialContentLayout.visibility = VISIBLE
                    officialKeyboardIcon!!.visibility = GONE
                    aliasText.visibility = GONE
                    keyNameText.visibility = VISIBLE
                    iconImage.visibility = VISIBLE
                    keyNameText.text =
                        toDisplayName(if (TextUtils.isEmpty(keyRealName)) keyName!! else keyRealName!!)
                    DLImageLoader.getInstance().displayImage(
                        iconImage,
                        GeneralUtils.getInstance().getAliasIconRes(
                            iconAlias
                        )
                    )
                }
            } else if (showAliasType == 1) {//别名 和键名
                officialContentLayout.visibility = VISIBLE
                officialKeyboardIcon!!.visibility = GONE
                iconImage.visibility = GONE
                aliasText.visibility = VISIBLE
                keyNameText.visibility = VISIBLE
                aliasText.text =
                    toDisplayName(if (!TextUtils.isEmpty(multiLineName)) multiLineName!! else keyName!!)
                keyNameText.text =
                    toDisplayName(if (TextUtils.isEmpty(keyRealName)) keyName!! else keyRealName!!)
            } else {//原始键名
                officialContentLayout.visibility = VISIBLE
                officialKeyboardIcon!!.visibility = GONE
                iconImage.visibility = GONE
                aliasText.visibility = VISIBLE
                keyNameText.visibility = GONE

                // Combo keys append comboIndex to the label. Other keys turn the localized fire
                // label into its English string.
                if (keyStyle == 5) {
                    aliasText.text = toDisplayName(
                        if (!TextUtils.isEmpty(multiLineName)) multiLineName!! else keyName!!
                    ) + comboIndex
                } else {
                    aliasText.text =
                        toDisplayName(if (!TextUtils.isEmpty(multiLineName)) multiLineName!! else keyName!!)

                    if (aliasText.text.toString() == context.getString(R.string.dl_keylabel_keyboard_fire)) {
                        aliasText.text = context.getString(R.string.dl_keylabel_keyboard_fire_en)
                    }
                }
            }
        }
        // Every branch that reaches the end needs setTextSize, because the weights and background
        // art depend on the showAliasType chosen above.
        setTextSize(textLevel)//设置完showStyle后需要设置字体大小 及重新绑定布局
    }

    /**
     * Stores textLevel, then sets layout weights, text sizes, visibility and background art for
     * the content setKeyName chose. Level bands are up to 3, 4 to 6, and 7 and above. Style 2 or 4
     * keys with showAliasType 0 skip all of this and show only the fan chart at the end.
     */
    fun setTextSize(textLevel: Int) {
        this.textLevel = textLevel
        val style = keyStyle
        // Skipped only for a style 2 or 4 key that shows nothing but its fan chart.
        if (style != 2 && style != 4 || showAliasType != 0) {
            val currentKeyName =
                if (TextUtils.isEmpty(keyRealName)) keyName else keyRealName
            if (!ParcelReader.isMouseKey(currentKeyName) && !ParcelReader.isScrollKey(currentKeyName)) {
                // Switch-style keys: with an alias, the top shows the name text sized by level, on
                // one-line art up to level 3 and two-line art above. Without an alias, the top
                // shows the switch icon on one-line art.
                if (keyStyle == 6) {
                    val aliasParam = aliasText.layoutParams as LinearLayout.LayoutParams
                    aliasParam.weight = if (lineCount > 1) 2f else 3f
                    aliasText.layoutParams = aliasParam
                    if (showAliasType == 1) {
                        topIconLayout.visibility = GONE
                        topTextLayout.visibility = VISIBLE
                        keyNameText.visibility = VISIBLE
                        val contentParam = topContent.layoutParams as LinearLayout.LayoutParams
                        // The top area gets weight 150 up to level 3 and 90 above, as in the mouse
                        // branch.
                        contentParam.weight = if (textLevel <= 3) 150f else 90f
                        topContent.layoutParams = contentParam
                        setTopTextLayout(textLevel, true)
                        // Up to level 3 the name line stays hidden by setTopTextLayout and the
                        // alias text is left as setKeyName set it.
                        if (textLevel <= 3) {
                            keyNameText.text = toDisplayName(
                                if (TextUtils.isEmpty(keyRealName)) keyName!! else keyRealName!!
                            )
                            backgroundView!!.background = null
                            backgroundView!!.background =
                                resources.getDrawable(R.drawable.dl_pic_normal_vkey_one)
                            return
                        }
                        aliasText.text = toDisplayName(
                            if (!TextUtils.isEmpty(multiLineName)) multiLineName!! else keyName!!
                        )
                        keyNameText.text = toDisplayName(
                            if (TextUtils.isEmpty(keyRealName)) keyName!! else keyRealName!!
                        )
                        backgroundView!!.background = null
                        backgroundView!!.background =
                            resources.getDrawable(R.drawable.dl_pic_normal_vkey_two)
                        return
                    }
                    topIconLayout.visibility = VISIBLE
                    topTextLayout.visibility = GONE
                    keyNameText.visibility = GONE
                    val contentParam = topContent.layoutParams as LinearLayout.LayoutParams
                    contentParam.weight = 150f
                    topContent.layoutParams = contentParam
                    DLImageLoader.getInstance().displayImage(iconImage, R.drawable.dl_alias_switch)
                    backgroundView!!.background =
                        resources.getDrawable(R.drawable.dl_pic_normal_vkey_one)
                    return
                }
                // Square keys that are not gamepad keys always use the square background and top
                // weight 150, whatever the level.
                if (keyShape == 1 && keyMode != 5) {
                    topIconLayout.visibility = GONE
                    topTextLayout.visibility = VISIBLE
                    keyNameText.visibility = GONE
                    val aliasParam = aliasText.layoutParams as LinearLayout.LayoutParams
                    aliasParam.weight = if (lineCount > 1) 2f else 3f
                    aliasText.layoutParams = aliasParam
                    val contentParam = topContent.layoutParams as LinearLayout.LayoutParams
                    contentParam.weight = 150f
                    topContent.layoutParams = contentParam
                    setTopTextLayout(textLevel, false)
                    backgroundView!!.background = resources.getDrawable(R.drawable.dl_square_key_bg)
                    return
                }
                // Gamepad keys: triggers get the trigger background, turned 180 degrees for the RT
                // and RB names. Select/start keys get the handle icon with 35/80/35 weights. Stick
                // keys count as handled with no layout change. A handled key returns here unless
                // keyStyle is 4, which goes on into the general layout.
                if (keyMode == 5) {
                    val handled: Boolean
                    if (ParcelReader.isTriggerKey(currentKeyName)) {
                        topIconLayout.visibility = GONE
                        topTextLayout.visibility = VISIBLE
                        keyNameText.visibility = GONE
                        val aliasParam = aliasText.layoutParams as LinearLayout.LayoutParams
                        aliasParam.weight = if (lineCount > 1) 2f else 3f
                        aliasText.layoutParams = aliasParam
                        val contentParam = topContent.layoutParams as LinearLayout.LayoutParams
                        contentParam.weight = 150f
                        topContent.layoutParams = contentParam
                        setTopTextLayout(textLevel, false)
                        backgroundView!!.background = resources.getDrawable(R.drawable.dl_lt_bg)
                        if (currentKeyName!!.equals(contextField.getString(R.string.dl_keylabel_rt), true)
                            || currentKeyName.equals(contextField.getString(R.string.dl_keylabel_rb), true)
                        ) {
                            backgroundView!!.rotation = 180f
                        }
                        handled = true
                    } else if (!ParcelReader.isSelectStartKey(currentKeyName)) {
                        // A gamepad name that is not a trigger, stick or select/start key leaves
                        // handled false and falls through to the general layout.
                        handled = ParcelReader.isStickKey(currentKeyName)
                    } else {
                        topIconLayout.visibility = VISIBLE
                        topTextLayout.visibility = GONE
                        keyNameText.visibility = GONE
                        val contentParam = topContent.layoutParams as LinearLayout.LayoutParams
                        contentParam.weight = 150f
                        topContent.layoutParams = contentParam
                        val topParam = iconTopView.layoutParams as LinearLayout.LayoutParams
                        topParam.weight = 35f
                        iconTopView.layoutParams = topParam
                        val imgParam = iconImage.layoutParams as LinearLayout.LayoutParams
                        imgParam.weight = 80f
                        iconImage.layoutParams = imgParam
                        val bottomParam = iconBottomView.layoutParams as LinearLayout.LayoutParams
                        bottomParam.weight = 35f
                        iconBottomView.layoutParams = bottomParam
                        backgroundView!!.background =
                            resources.getDrawable(R.drawable.dl_pic_normal_vkey_one)
                        if (currentKeyName!!.equals(contextField.getString(R.string.dl_keylabel_select), true)) {
                            DLImageLoader.getInstance()
                                .displayImage(iconImage, R.drawable.dl_alias_handle_select)
                        } else if (currentKeyName.equals(
                                contextField.getString(R.string.dl_keylabel_start),
                                true
                            )
                        ) {
                            DLImageLoader.getInstance()
                                .displayImage(iconImage, R.drawable.dl_alias_handle_start)
                        }
                        handled = true
                    }
                    if (handled && keyStyle != 4) {
                        return
                    }
                }
                // General layout: an icon alias shows the icon row, an alias shows the text row
                // with the name, and a plain key shows the text row with the name hidden.
                if (showAliasType == 2) {
                    topIconLayout.visibility = VISIBLE
                    topTextLayout.visibility = GONE
                } else if (showAliasType == 1) {
                    topIconLayout.visibility = GONE
                    topTextLayout.visibility = VISIBLE
                } else {
                    topTextLayout.visibility = VISIBLE
                    keyNameText.visibility = GONE
                }
                // Passes the level on, which picks the top weight and the icon spacing.
                setLayoutParam(textLevel)
                // Smallest level: 8 sp alias only and one-line art, whatever showAliasType is.
                if (textLevel <= 3) {
                    aliasText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
                    keyNameText.visibility = GONE
                    iconRes = R.mipmap.dl_ic_normal_one
                    backgroundView!!.background =
                        resources.getDrawable(R.drawable.dl_pic_normal_vkey_one)
                    return
                }
                // Levels 4 to 6: two-line art and a visible name when there is an alias or icon.
                // The alias is 10 sp, but 8 sp at level 4 or with more than one line, and the name
                // is 8 sp. Example: level 5 with one line gives 10 sp, and level 5 with two lines
                // gives 8 sp.
                if (textLevel <= 6) {
                    if (showAliasType != 0) {
                        keyNameText.visibility = VISIBLE
                        iconRes = R.mipmap.dl_ic_normal_two
                        backgroundView!!.background =
                            resources.getDrawable(R.drawable.dl_pic_normal_vkey_two)
                    } else {
                        iconRes = R.mipmap.dl_ic_normal_one
                        backgroundView!!.background =
                            resources.getDrawable(R.drawable.dl_pic_normal_vkey_one)
                    }
                    // aliasText.f runs on the first layout, when coming down from the 12 sp band,
                    // and at level 4 every time. Level 4 leaves textSizeUnset set, so the next
                    // level other than 4 calls it once more.
                    if (textSizeUnset || currentTextSize > 10f || textLevel == 4) {
                        currentTextSize = 10f
                        if (textLevel != 4) textSizeUnset = false
                        aliasText.f(if (textLevel != 4 && lineCount <= 1) 10f else 8f)
                    }
                    aliasText.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        if (textLevel == 4 || lineCount > 1) 8f else 10f
                    )
                    keyNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
                    return
                }
                // Levels 7 and above: 12 sp alias and 10 sp name. aliasText.f is called only on
                // the way up from a smaller size or on the first layout.
                if (showAliasType != 0) {
                    keyNameText.visibility = VISIBLE
                    iconRes = R.mipmap.dl_ic_normal_two
                    backgroundView!!.background =
                        resources.getDrawable(R.drawable.dl_pic_normal_vkey_two)
                } else {
                    iconRes = R.mipmap.dl_ic_normal_one
                    backgroundView!!.background =
                        resources.getDrawable(R.drawable.dl_pic_normal_vkey_one)
                }
                if (textSizeUnset || currentTextSize < 12f) {
                    textSizeUnset = false
                    currentTextSize = 12f
                    aliasText.f(12f)
                }
                aliasText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                keyNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                return
            }
            // 鼠标键与滚轮键
            val aliasParam = aliasText.layoutParams as LinearLayout.LayoutParams
            // Mouse and scroll keys use the mouse art as the whole background. The top weight
            // drops to 90 above level 3, matching the name line that setTopTextLayout shows there.
            aliasParam.weight = if (lineCount > 1) 2f else 3f
            aliasText.layoutParams = aliasParam
            val contentParam = topContent.layoutParams as LinearLayout.LayoutParams
            contentParam.weight = if (textLevel <= 3) 150f else 90f
            topContent.layoutParams = contentParam
            val mouseKeyName = if ((TextUtils.isEmpty(
                    keyRealName
                ))
            ) this.keyName else keyRealName
            // Matched by substring on the localized labels. A name matching none of them keeps its
            // previous background.
            if (mouseKeyName!!.contains(contextField.getString(R.string.dl_keylabel_leftkey))) {
                setMouseKeyContent(R.drawable.dl_mouse_left)
            } else if (mouseKeyName
                    .contains(contextField.getString(R.string.dl_keylabel_rightkey))
            ) {
                setMouseKeyContent(R.drawable.dl_mouse_right)
            } else if (mouseKeyName
                    .contains(contextField.getString(R.string.dl_keylabel_scroll_up_show))
            ) {
                setMouseKeyContent(R.drawable.dl_scroll_up)
            } else if (mouseKeyName
                    .contains(contextField.getString(R.string.dl_keylabel_scroll_down_show))
            ) {
                setMouseKeyContent(R.drawable.dl_scroll_down)
            } else if (mouseKeyName
                    .contains(contextField.getString(R.string.dl_keylabel_middlekey))
            ) {
                setMouseKeyContent(R.drawable.dl_mouse_middle)
            }
            // Set only once, so later gravity changes made elsewhere are not overwritten on
            // relayout.
            if (this.firstLayout) {
                this.firstLayout = false
                keyNameText.gravity = Gravity.CENTER_HORIZONTAL
            }

            // When there is no distinct alias, the alias line repeats the English name only up to
            // level 3, where setTopTextLayout hides keyNameText. At larger levels it is blanked so
            // the name is shown only once.
            if ((TextUtils.isEmpty(keyRealName) || TextUtils.isEmpty(keyName)
                        || keyRealName!!.equals(keyName, true)) && keyNameText.text != null
            ) {
                aliasText.text =
                    if (textLevel <= 3) toDisplayName(
                        keyNameText.text.toString()
                    ) else ""
            }
            setTopTextLayout(textLevel, true)
            return
        }
        // Reached only for style 2 or 4 with showAliasType 0, where only the fan chart is visible.
        fanChartView!!.visibility = VISIBLE
        keyNameText.visibility = GONE
        aliasText.visibility = GONE
        iconImage.visibility = GONE
    }

    /**
     * Receives textLevel from setTextSize. The alias weight comes from lineCount. Up to level 3
     * the top gets weight 150, and an icon gets 35/80/35 spacing. Above 3, an alias or icon lowers
     * the top weight to 90 and an icon gets 18/64/8. With showAliasType 0 above level 3, the top
     * weight is left unchanged.
     */
    private fun setLayoutParam(keyShape: Int) {
        var alias_param = aliasText.layoutParams as LinearLayout.LayoutParams
        alias_param.weight = if (lineCount > 1) 2f else 3f
        aliasText.layoutParams = alias_param
        if (keyShape <= 3) {
            val content_param = topContent.layoutParams as LinearLayout.LayoutParams
            content_param.weight = 150f
            topContent.layoutParams = content_param
            if (showAliasType == 2) {
                val top_param = iconTopView.layoutParams as LinearLayout.LayoutParams
                top_param.weight = 35f
                iconTopView.layoutParams = top_param

                val img_param = iconImage.layoutParams as LinearLayout.LayoutParams
                img_param.weight = 80f
                iconImage.layoutParams = img_param

                val bottom_param = iconBottomView.layoutParams as LinearLayout.LayoutParams
                bottom_param.weight = 35f
                iconBottomView.layoutParams = bottom_param
            }
        } else {
            if (showAliasType != 0) {
                val content_param = topContent.layoutParams as LinearLayout.LayoutParams
                content_param.weight = 90f
                topContent.layoutParams = content_param
                if (showAliasType == 2) {
                    val top_param = iconTopView.layoutParams as LinearLayout.LayoutParams
                    top_param.weight = 18f
                    iconTopView.layoutParams = top_param

                    val img_param = iconImage.layoutParams as LinearLayout.LayoutParams
                    img_param.weight = 64f
                    iconImage.layoutParams = img_param

                    val bottom_param = iconBottomView.layoutParams as LinearLayout.LayoutParams
                    bottom_param.weight = 8f
                    iconBottomView.layoutParams = bottom_param
                }
            }
        }
    }

    /**
     * A plain mouse key with the official alias shows the downloaded art. Every other case shows
     * the given drawable behind the text, so an aliased mouse key never uses the official art.
     */
    private fun setMouseKeyContent(res: Int) {
        if (showAliasType == 0) {
            if (isOfficial) {
                officialContentLayout.visibility = GONE
                officialKeyboardIcon!!.visibility = VISIBLE
                updateIcon()
            } else {
                officialContentLayout.visibility = VISIBLE
                officialKeyboardIcon!!.visibility = GONE
                backgroundView!!.background = resources.getDrawable(res)
            }
        } else {
            officialContentLayout.visibility = VISIBLE
            officialKeyboardIcon!!.visibility = GONE
            backgroundView!!.background = resources.getDrawable(res)
        }
    }

    /**
     * 发送组合键
     */
    fun sendCombination(mode: Int, down: Boolean) {
        // Records in preferences that a combination key was used and initializes
        // AnalogSendKeyHelper with the current callback on first use. It then sends every name in
        // combinationKeys with the same mode and down flag, and sends nothing when the list is
        // null or empty. Callers pass mode 1 for style 2 and mode 5 for style 4 gamepad
        // combinations.
        SPController.getInstance().setBooleanValue("key_is_combination_upload", true)
        if (!AnalogSendKeyHelper.getInstance().isInit) {
            AnalogSendKeyHelper.getInstance().init(virtualKeyboardCall)
        }

        val keys: ArrayList<String>? = combinationKeys
        if (keys != null && keys.size > 0) {
            for (i in keys.indices) {
                AnalogSendKeyHelper.getInstance().sendKey(keys[i], mode, down)
            }
        }
    }

    /**
     * Applies the same three level bands as setTextSize to the alias text. When showName is true
     * it also sets keyNameText: hidden up to level 3, 8 sp for levels 4 to 6, and 10 sp above.
     * When showName is false, keyNameText visibility is not changed.
     */
    fun setTopTextLayout(textLevel: Int, showName: Boolean) {
        if (textLevel <= 3) {
            aliasText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
            if (showName) {
                keyNameText.visibility = GONE
            }
        } else if (textLevel <= 6) {
            if (textSizeUnset || currentTextSize > 10f || textLevel == 4) {
                if (textLevel != 4) textSizeUnset = false
                currentTextSize = 10f
                aliasText.f(if (textLevel != 4 && lineCount <= 1) 10f else 8f)
            }
            aliasText.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                if (textLevel == 4 || lineCount > 1) 8f else 10f
            )
            if (showName) {
                keyNameText.visibility = VISIBLE
                keyNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
            }
        } else {
            if (textSizeUnset || currentTextSize < 12f) {
                textSizeUnset = false
                currentTextSize = 12f
                aliasText.f(12f)
            }
            aliasText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            if (showName) {
                keyNameText.visibility = VISIBLE
                keyNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            }
        }
    }

    /**
     * 判断当前的icon别名是不是官方别名
     * @return true:如果属于官方别名 否则：false
     */
    val isOfficial: Boolean
        get() = !TextUtils.isEmpty(iconAlias) && iconAlias == "official"

    /**
     * Shows the official pressed and unpressed art. The two URLs joined together form both the
     * preference key and its expected stored value, so a mismatch means the files are not on disk
     * yet and SelectorUtil fetches them into the icon view. Otherwise both files are loaded from
     * filesPath by the URL's last path segment, so "x/y/up.png" becomes filesPath + "/up.png". A
     * missing file triggers the fetch again.
     */
    fun updateIcon() {
        val key = keyImageUrl + keyImagePressUrl
        if (TextUtils.isEmpty(filesPath))
            filesPath = SelectorUtil.getFilesPath(contextField)
        val iconNo = SPController.getInstance().getString(key, "")
        if (TextUtils.isEmpty(iconNo) || iconNo != key) {
            SelectorUtil.addSeletorFromNet(
                contextField,
                keyImageUrl,
                keyImagePressUrl,
                key,
                filesPath,
                officialKeyboardIcon
            )
            return
        }
        val suffix =
            if (keyImageUrl!!.lastIndexOf("/") != -1) filesPath + "/" + keyImageUrl!!.substring(
                keyImageUrl!!.lastIndexOf("/") + 1
            )
            else "$filesPath/$keyImageUrl"
        val drawableNo: Drawable? = if (SelectorUtil.fileIsExists(suffix)) {
            Drawable.createFromPath(suffix)
        } else {
            null
        }
        val suffix1 =
            if (keyImagePressUrl!!.lastIndexOf("/") != -1) filesPath + "/" + keyImagePressUrl!!.substring(
                keyImagePressUrl!!.lastIndexOf("/") + 1
            )
            else "$filesPath/$keyImagePressUrl"
        val drawable1: Drawable? = if (SelectorUtil.fileIsExists(suffix1)) {
            Drawable.createFromPath(suffix1)
        } else {
            null
        }
        if (drawableNo != null && drawable1 != null) {
            // Both drawables exist, so they are handed to the view on its message queue instead of
            // being fetched again.
            post(e0_2(this, drawableNo, drawable1, 4, false))
        } else {
            SelectorUtil.addSeletorFromNet(
                contextField,
                keyImageUrl,
                keyImagePressUrl,
                key,
                filesPath,
                officialKeyboardIcon
            )
        }
    }

    /**
     * Clears the visual pressed state and removes the EventBus registration made in init, so a
     * detached key stops reacting to combo, edit and transparency events.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        repeating = false
        purgeKeyState()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Returns the key to its idle look: unpressed, blink cancelled, overlay hidden, alphas
     * restored to backgroundAlpha and overlayShown cleared. It sends no input.
     */
    fun purgeKeyState() {
        isPressed = false
        blinkAnimatorSet?.cancel()
        overlayView?.visibility = View.GONE
        backgroundView?.alpha = backgroundAlpha
        if (officialKeyboardIcon != null && officialKeyboardIcon!!.visibility == View.VISIBLE) officialKeyboardIcon!!.alpha =
            backgroundAlpha
        overlayShown = false
    }

    /**
     * Outside edit and setting mode, every touch first posts KeyboardModeEvent(102). A key with a
     * callback and a code, a name, or a combination or switch style then handles the event and
     * consumes it. Any other key posts mode 100 (102 in edit mode) and leaves the touch
     * unconsumed. In edit or setting mode, a running combo blink is cleared and the FrameLayout
     * default runs.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!AppFlags.editMode && !AppFlags.settingMode) {
            EventBus.getDefault().post(KeyboardModeEvent(102))
            if (virtualKeyboardCall != null && (!TextUtils.isEmpty(keyCode) || !TextUtils.isEmpty(keyName)
                        || !TextUtils.isEmpty(keyRealName) || keyStyle == 2 || keyStyle == 4 || keyStyle == 6)
            ) {
                // Combo keys do not check the action: any event tries to queue the combo into the
                // shared ToastQueue under its lock. The queue is rebuilt when another combo owns
                // it or it is empty. When this combo is already pending, the event is consumed
                // without change.
                if (keyStyle == 5) {
                    SPController.getInstance().setBooleanValue("key_is_combo_upload", true)
                    val comboKeys = comboKeys
                    val comboListHash = comboListHash
                    if (!comboKeys.isNullOrEmpty()) {
                        synchronized(ToastQueue.lock) {
                            if (comboListHash != ToastQueue.comboHash || ToastQueue.queue.isEmpty()) {
                                // Pending steps of a different combo are dropped before this
                                // combo's steps are written.
                                if (comboListHash != ToastQueue.comboHash && !ToastQueue.queue.isEmpty()) {
                                    ToastQueue.clear()
                                }

                                ToastQueue.comboHash = comboListHash
                                var fillIndex = 0
                                // Each combo key with a key code adds a press step that waits
                                // holdInterval and a release step that waits interval, for at most
                                // 10 keys; keys without a code are skipped. The type is 2 for
                                // mouse, 3 for scroll and 1 otherwise. Example with three coded
                                // keys: press1, release1(interval1), press2, release2(interval2),
                                // press3, release3(0), and keyCount 3.
                                for (comboKey in comboKeys) {
                                    if (fillIndex >= 10) break
                                    ToastQueue.keyType =
                                        if (ParcelReader.isMouseKey(comboKey.keyName)) 2 else if (ParcelReader.isScrollKey(
                                                comboKey.keyName
                                            )
                                        ) 3 else 1
                                    ToastQueue.keyCode = AppFlags.getKeyCode(comboKey.keyName)
                                    if (!TextUtils.isEmpty(ToastQueue.keyCode)) {
                                        fillIndex++
                                        ToastQueue.queue.add(
                                            QueueItem(
                                                Integer.parseInt(
                                                    ToastQueue.keyCode!!
                                                ),
                                                ToastQueue.keyType,
                                                comboKey.holdInterval.toLong(),
                                                comboKey.keyName,
                                                true
                                            )
                                        )
                                        ToastQueue.queue.add(
                                            QueueItem(
                                                Integer.parseInt(
                                                    ToastQueue.keyCode!!
                                                ),
                                                ToastQueue.keyType,
                                                if (fillIndex != 10 && fillIndex != comboKeys.size) comboKey.interval.toLong() else 0L,
                                                comboKey.keyName,
                                                false
                                            )
                                        )
                                    }
                                }
                                ToastQueue.keyCount = fillIndex
                                ToastQueue.start()
                                return true
                            }
                        }
                        // The same combo still has pending steps, so the event is consumed without
                        // restarting the queue.
                        return true
                    }
                } else if (keyMode == 4) {
                    // Fire-label key: it sends the mouse button given by keyCode as a byte and
                    // vibrates for 30 ms on down when vibration is enabled. It also posts
                    // touchState and GameHandleTouchEvent so other listeners can follow the touch.
                    // respondMode is not consulted on this path.
                    if (touchState == null) {
                        val state = KeyboardModeState()
                        state.pressed = false
                        touchState = state
                    }
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        ObjectFactory.getInstance()
                        val context = context
                        // Any failure to vibrate is caught, so the key press still goes out.
                        if (context != null && ObjectFactory.vibrateEnabled) {
                            try {
                                (context.getSystemService("vibrator") as Vibrator).vibrate(30L)
                            } catch (e: Exception) {
                            }
                        }
                        isPressed = true
                        (virtualKeyboardCall as ListenerAdapter).sendMouseButton(
                            keyCode!!.toByte(),
                            true
                        )
                        sendingPress = true
                        touchState!!.pressed = true
                        EventBus.getDefault().post(touchState)
                    } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                        isPressed = false
                        (virtualKeyboardCall as ListenerAdapter).sendMouseButton(
                            keyCode!!.toByte(),
                            false
                        )
                        // The up event is forwarded here before sendingPress is cleared, so the
                        // check below does not forward it a second time. Move events between down
                        // and up are forwarded by that check.
                        EventBus.getDefault().post(GameHandleTouchEvent(event))
                        sendingPress = false
                        touchState!!.pressed = false
                        EventBus.getDefault().post(touchState)
                        EventBus.getDefault().post(KeyboardModeEvent(if (AppFlags.editMode) 102 else 100))
                    }

                    if (sendingPress) {
                        EventBus.getDefault().post(GameHandleTouchEvent(event))
                    }
                } else {
                    // Down: vibrate, mark the view pressed unless in edit mode, then send
                    // according to respondMode and keyMode. Up and cancel are handled further
                    // below.
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        ObjectFactory.getInstance()
                        val context = context
                        if (context != null && ObjectFactory.vibrateEnabled) {
                            try {
                                (context.getSystemService("vibrator") as Vibrator).vibrate(30L)
                            } catch (e: Exception) {
                            }
                        }
                        if (AppFlags.editMode) isPressed = false else isPressed = true
                        if (respondMode == 1) {
                            if (keyMode == 2) {
                                (virtualKeyboardCall as ListenerAdapter).sendMouseButton(
                                    keyCode!!.toByte(),
                                    true
                                )
                            } else if (keyMode == 3) {
                                // A scroll key sends one scroll right away with the key-code byte
                                // and schedules repeatRunnable for 30 ms later. The release
                                // removes it.
                                pressedKeyCode = keyCode!!.toByte()
                                (virtualKeyboardCall as ListenerAdapter).sendMouseScroll(pressedKeyCode)
                                handler!!.postDelayed(repeatRunnable!!, 30L)
                            } else if (keyMode == 5) {
                                if (keyStyle == 4) {
                                    // 有组合按键，走组合按键上传逻辑。
                                    sendCombination(5, true)
                                } else {
                                    (virtualKeyboardCall as ListenerAdapter).sendGamepadKey(
                                        if (TextUtils.isEmpty(
                                                keyRealName
                                            )
                                        ) keyName else keyRealName, true
                                    )
                                    isPressed = true
                                }
                            } else if (keyMode == 6) {
                                // Switch key: builds a KeyboardSwitchDialog on the stream's
                                // activity and lists the switch keyboards, skipping entries whose
                                // key_id is 0 while keeping null ids. The dialog opens only when
                                // some entries remain and the activity is not finishing. More than
                                // four configured entries set the list height to 162 dp. With no
                                // entries left, a toast is shown. The item listener is attached
                                // even when nothing is shown.
                                SPController.getInstance()
                                    .setBooleanValue("key_is_switch_upload", true)
                                val key = keyConfig

                                val vKeyboardCall = virtualKeyboardCall as ListenerAdapter
                                if (key != null) {
                                    val streamConnectionController =
                                        vKeyboardCall.controller as StreamConnectionController

                                    val keyBoardView =
                                        KeyboardSwitchDialog(streamConnectionController.activity)
                                    val switchKeyboards: List<SwitchKeyboard>? = key.switchKeyboards
                                    val activity = keyBoardView.hostContext
                                    if (switchKeyboards != null && switchKeyboards.size != 0) {
                                        val filteredKeyboards = switchKeyboards.filter {
                                            val key_id = it.key_id
                                            key_id == null || key_id != 0
                                        }

                                        if (filteredKeyboards.isNotEmpty()) {
                                            if (activity is Activity) {
                                                if (!activity.isFinishing) {
                                                    if (switchKeyboards.size > 4) {
                                                        val lp = keyBoardView.recyclerView.value.layoutParams
                                                        lp.height =
                                                            CommonUtils.dip2px(activity, 162f)
                                                        keyBoardView.recyclerView.value.layoutParams = lp
                                                    }
                                                    keyBoardView.show()
                                                    val shownKeyboards = switchKeyboards.filter {
                                                        val key_id = it.key_id
                                                        key_id == null || key_id != 0
                                                    }
                                                    keyBoardView.adapter.setNewData(shownKeyboards)
                                                }
                                            }
                                        } else {
                                            ToastHelper.getInstance()
                                                .showToast(
                                                    activity,
                                                    "Related keyboards do not exist."
                                                )
                                        }
                                    } else {
                                        ToastHelper.getInstance()
                                            .showToast(activity, "Related keyboards do not exist.")
                                    }
                                    keyBoardView.setOnKeyBoardItemClickListener(
                                        ToastHelper(key, streamConnectionController, 17)
                                    )
                                }
                            } else if (keyStyle == 2) {
                                sendCombination(1, true)
                            } else {
                                // Keyboard keys are sent only for a non-empty, all-digit code. In
                                // key-sensor mode the two sensorConfigBean model keys act as a
                                // pair: pressing one first releases the other and sets
                                // AppFlags.sensorKeyPressed.
                                val code = keyCode
                                if (!TextUtils.isEmpty(code) && TextUtils.isDigitsOnly(code!!)) {
                                    // 此按键是否需要处理传感器
                                    if (Tool.isOpenKeySensorMode()) {
                                        if (keyCode == AppFlags.getKeyCode(
                                                Tool.mGStreamApp.sensorConfigBean.key_model_left
                                            )
                                        ) {
                                            AppFlags.sensorKeyPressed = true
                                            (virtualKeyboardCall as ListenerAdapter).sendKeyboardKey(
                                                Integer.valueOf(
                                                    AppFlags.getKeyCode(
                                                        Tool.mGStreamApp.sensorConfigBean.key_model_right
                                                    )
                                                ), false
                                            )
                                            (virtualKeyboardCall as ListenerAdapter).sendKeyboardKey(
                                                Integer.valueOf(keyCode),
                                                true
                                            )
                                        } else if (keyCode == AppFlags.getKeyCode(
                                                Tool.mGStreamApp.sensorConfigBean.key_model_right
                                            )
                                        ) {
                                            AppFlags.sensorKeyPressed = true
                                            (virtualKeyboardCall as ListenerAdapter).sendKeyboardKey(
                                                Integer.valueOf(
                                                    AppFlags.getKeyCode(
                                                        Tool.mGStreamApp.sensorConfigBean.key_model_left
                                                    )
                                                ), false
                                            )
                                            (virtualKeyboardCall as ListenerAdapter).sendKeyboardKey(
                                                Integer.valueOf(keyCode),
                                                true
                                            )
                                        } else {
                                            (virtualKeyboardCall as ListenerAdapter).sendKeyboardKey(
                                                Integer.valueOf(keyCode),
                                                true
                                            )
                                        }
                                    } else {
                                        (virtualKeyboardCall as ListenerAdapter).sendKeyboardKey(
                                            Integer.valueOf(keyCode),
                                            true
                                        )
                                    }
                                }
                            }
                        } else if (respondMode == 2) {
                            // Toggle mode: a tap that finds the key released sends the press and
                            // leaves the key held. A tap that finds it held sends nothing on down
                            // and releases on up. Gamepad keys here set isPressed back to false
                            // after the press.
                            val wasToggled = toggled
                            toggled = !wasToggled
                            if (!wasToggled) {
                                if (keyMode == 2) {
                                    (virtualKeyboardCall as ListenerAdapter).sendMouseButton(
                                        keyCode!!.toByte(),
                                        true
                                    )
                                } else if (keyMode == 3) {
                                    pressedKeyCode = keyCode!!.toByte()
                                    (virtualKeyboardCall as ListenerAdapter).sendMouseScroll(pressedKeyCode)
                                    handler!!.postDelayed(repeatRunnable!!, 30L)
                                } else if (keyMode == 5) {
                                    if (keyStyle == 4) {
                                        // 有组合按键，走组合按键上传逻辑。
                                        sendCombination(5, true)
                                    } else {
                                        (virtualKeyboardCall as ListenerAdapter).sendGamepadKey(
                                            if (TextUtils.isEmpty(
                                                    keyRealName
                                                )
                                            ) keyName else keyRealName, true
                                        )
                                        isPressed = false
                                    }
                                } else if (keyStyle == 2) {
                                    sendCombination(1, true)
                                } else {
                                    val code = keyCode
                                    if (!TextUtils.isEmpty(code) && TextUtils.isDigitsOnly(code!!)) {
                                        // 此按键是否需要处理传感器
                                        if (Tool.isOpenKeySensorMode()) {
                                            if (keyCode == AppFlags.getKeyCode(
                                                    Tool.mGStreamApp.sensorConfigBean.key_model_left
                                                )
                                            ) {
                                                AppFlags.sensorKeyPressed = true
                                                (virtualKeyboardCall as ListenerAdapter).sendKeyboardKey(
                                                    Integer.valueOf(
                                                        AppFlags.getKeyCode(
                                                            Tool.mGStreamApp.sensorConfigBean.key_model_right
                                                        )
                                                    ), false
                                                )
                                                (virtualKeyboardCall as ListenerAdapter).sendKeyboardKey(
                                                    Integer.valueOf(keyCode),
                                                    true
                                                )
                                            } else if (keyCode == AppFlags.getKeyCode(
                                                    Tool.mGStreamApp.sensorConfigBean.key_model_right
                                                )
                                            ) {
                                                AppFlags.sensorKeyPressed = true
                                                (virtualKeyboardCall as ListenerAdapter).sendKeyboardKey(
                                                    Integer.valueOf(
                                                        AppFlags.getKeyCode(
                                                            Tool.mGStreamApp.sensorConfigBean.key_model_left
                                                        )
                                                    ), false
                                                )
                                                (virtualKeyboardCall as ListenerAdapter).sendKeyboardKey(
                                                    Integer.valueOf(keyCode),
                                                    true
                                                )
                                            } else {
                                                (virtualKeyboardCall as ListenerAdapter).sendKeyboardKey(
                                                    Integer.valueOf(keyCode),
                                                    true
                                                )
                                            }
                                        } else {
                                            (virtualKeyboardCall as ListenerAdapter).sendKeyboardKey(
                                                Integer.valueOf(keyCode),
                                                true
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // On every release except for switch keys, the mode event goes back to 100, or
                    // 102 in edit mode.
                    if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                        if (keyMode != 6)
                            EventBus.getDefault().post(KeyboardModeEvent(if (AppFlags.editMode) 102 else 100))
                        // Hold mode releases whatever the down pressed. A scroll key stops
                        // repeating, a keyboard release clears sensorKeyPressed, and style 2
                        // releases its combination with mode 1.
                        if (respondMode == 1) {
                            isPressed = false
                            if (keyMode == 2) {
                                (virtualKeyboardCall as ListenerAdapter).sendMouseButton(
                                    keyCode!!.toByte(),
                                    false
                                )
                            } else if (keyMode == 3) {
                                handler!!.removeCallbacks(repeatRunnable!!)
                            } else if (keyMode == 5) {
                                if (keyStyle != 4) {
                                    (virtualKeyboardCall as ListenerAdapter).sendGamepadKey(
                                        if (TextUtils.isEmpty(
                                                keyRealName
                                            )
                                        ) keyName else keyRealName, false
                                    )
                                    isPressed = false
                                } else {
                                    // 有组合按键，走组合按键上传逻辑。
                                    sendCombination(5, false)
                                }
                            } else if (keyStyle != 2) {
                                val code = keyCode
                                if (!TextUtils.isEmpty(code) && TextUtils.isDigitsOnly(code!!)) {
                                    AppFlags.sensorKeyPressed = false
                                    (virtualKeyboardCall as ListenerAdapter).sendKeyboardKey(
                                        Integer.valueOf(keyCode),
                                        false
                                    )
                                }
                            } else {
                                sendCombination(1, false)
                            }
                        } else if (respondMode == 2) {
                            // Releases when the down has just untoggled the key, and always in
                            // edit mode. Example: on the first tap, down sets toggled true and
                            // presses, and up keeps isPressed true. On the second tap, down sets
                            // toggled false, and up reaches this point and sends the release.
                            if (!toggled || AppFlags.editMode) {
                                if (TextUtils.isEmpty(keyCode) && TextUtils.isEmpty(
                                        if (TextUtils.isEmpty(
                                                keyRealName
                                            )
                                        ) keyName else keyRealName
                                    )
                                ) {
                                    // A non-combination key with neither a code nor a name returns
                                    // here, leaving toggled and the pressed state as they are.
                                    if (keyStyle != 2 && keyStyle != 4) {
                                        return true
                                    }
                                }
                                toggled = false
                                isPressed = false

                                if (keyMode == 2) {
                                    (virtualKeyboardCall as ListenerAdapter).sendMouseButton(
                                        keyCode!!.toByte(),
                                        false
                                    )
                                } else if (keyMode == 3) {
                                    handler!!.removeCallbacks(repeatRunnable!!)
                                } else if (keyMode == 5) {
                                    if (keyStyle != 4) {
                                        (virtualKeyboardCall as ListenerAdapter).sendGamepadKey(
                                            if (TextUtils.isEmpty(
                                                    keyRealName
                                                )
                                            ) keyName else keyRealName, false
                                        )
                                        isPressed = false
                                    } else {
                                        // 有组合按键，走组合按键上传逻辑。
                                        sendCombination(5, false)
                                    }
                                } else if (keyStyle != 2) {
                                    val code = keyCode
                                    if (!TextUtils.isEmpty(code) && TextUtils.isDigitsOnly(code!!)) {
                                        AppFlags.sensorKeyPressed = false
                                        (virtualKeyboardCall as ListenerAdapter).sendKeyboardKey(
                                            Integer.valueOf(keyCode),
                                            false
                                        )
                                    }
                                } else {
                                    sendCombination(1, false)
                                }
                            } else {
                                // The first tap of a toggle keeps the view drawn as pressed after
                                // the finger lifts.
                                isPressed = true
                            }
                        }
                    }
                }
                // Every handled key consumes the whole gesture, so the key keeps receiving its
                // move and up events.
                return true
            }
            // A key with nothing to send gives the touch back and restores the mode event.
            EventBus.getDefault().post(KeyboardModeEvent(if (AppFlags.editMode) 102 else 100))
            return false
        }
        // In edit or setting mode a blinking combo is reset, because its input no longer runs.
        if (keyStyle == 5 && overlayShown) {
            purgeKeyState()
        }
        return super.onTouchEvent(event)
    }

    /**
     * Stores the callback. ToastQueue.callback is filled only while it is null, so the first view
     * to supply a callback serves every combo. The ToastQueue object is registered on EventBus
     * only once across all keys.
     */
    fun setVirtualKeyboardCall(virtualKeyboardCall: AngleCallback?) {
        this.virtualKeyboardCall = virtualKeyboardCall
        val despatcher = ToastQueue
        if (ToastQueue.callback == null) ToastQueue.callback = virtualKeyboardCall

        if (!EventBus.getDefault().isRegistered(despatcher)) {
            EventBus.getDefault().register(despatcher)
        }
    }

    /**
     * Copies the config into the fields and rebuilds the key, and leaves everything unchanged for
     * a null config. Order matters here. The combo overlay and the fan chart are created before
     * setKeyName, so its branches find them. keyMode and keyCode are derived after setKeyName has
     * capitalized the names, so the lookup uses the capitalized name.
     */
    fun setKeyConfig(config: KeyConfig?) {
        if (config == null) {
            return
        }
        keyConfig = config
        keyName = config.keyName
        keyRealName = keyConfig!!.keyRealName
        iconAlias = keyConfig!!.keyAliasIcon
        keyStyle = keyConfig!!.keyStyle
        skillKeys = keyConfig!!.keySkills
        keyGroupName = keyConfig!!.keyGroupName
        comboKeys = keyConfig!!.comboKey
        comboIndex = keyConfig!!.comboIndex
        switchKeyboards = keyConfig!!.switchKeyboards
        keyMode = keyConfig!!.keyMode
        keyShape = keyConfig!!.keyShape
        // Taken from the list instance, so views built from the same config list share the value
        // that ToastQueue and ComboKeyStateEvent compare against.
        comboListHash = System.identityHashCode(comboKeys)

        keyImageUrl = keyConfig!!.keyImageUrl
        keyImagePressUrl = keyConfig!!.keyImagePressUrl
        // Combo keys get their overlay and shape 2. Style 6 always uses keyMode 6, whatever the
        // config says.
        if (keyStyle == 5) {
            if (overlayView == null) {
                initCombinationLabel()
            }
            keyShape = 2
        } else if (keyStyle == 6) {
            keyMode = 6
        }

        // The fan chart is added at child index 1 the first time and only relaid out afterwards.
        // Example: group name "A@B@C" gives combinationCount 3, combinationKeys A, B, C, and three
        // chart items.
        if ((keyStyle == 2 || keyStyle == 4) && !TextUtils.isEmpty(keyGroupName)) {
            if (fanChartView == null) {
                fanChartView = FanChartViewNew(contextField)
                val mLp = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                mLp.gravity = Gravity.CENTER
                fanChartView!!.layoutParams = mLp
                addView(fanChartView, 1)
            } else {
                fanChartView!!.requestLayout()
            }

            if (TextUtils.isEmpty(keyGroupName))
                return
            val keyGroupName = keyGroupName
            val length = if (!TextUtils.isEmpty(keyGroupName)) {
                val scArray = keyGroupName!!.split("@").toTypedArray()
                scArray.size
            } else {
                0
            }
            combinationCount = length
            val fanChartView = fanChartView
            val chartData = ArrayList<ChartItem>()
            if (!TextUtils.isEmpty(keyGroupName)) {
                val names = keyGroupName!!.split("@".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                val keys = combinationKeys
                if (keys == null) {
                    combinationKeys = ArrayList()
                } else {
                    keys.clear()
                }
                if (names.size > 0) {
                    for (i in names.indices) {
                        combinationKeys!!.add(names[i])
                        val item = ChartItem()
                        item.name = names[i]
                        chartData.add(item)
                    }
                }
            }
            fanChartView!!.setFanChartData(chartData)
            keyShape = 2
        }
        setKeyName()

        // Runs only for plain styles outside gamepad mode. The fire label becomes keyMode 4, mouse
        // names 2, and scroll names 3, with a Handler and FrameRunnable created once. Any other
        // name keeps the config's keyMode. The key code is looked up from the same name in every
        // case.
        if (keyMode != 5) {
            if (keyStyle != 5 && keyStyle != 2 && keyStyle != 4 && keyStyle != 6) {
                val KeyName = if (TextUtils.isEmpty(
                        keyRealName
                    )
                ) keyName else keyRealName
                if (KeyName != null && KeyName.isNotEmpty() && !KeyName.isBlank()
                    && KeyName == AppInfo.getContext().getString(R.string.dl_keylabel_keyboard_fire)
                ) {
                    keyMode = 4
                } else if (ParcelReader.isMouseKey(
                        KeyName
                    )
                ) {
                    keyMode = 2
                } else if (ParcelReader.isScrollKey(KeyName)
                ) {
                    keyMode = 3
                    repeating = true
                    if (handler == null) {
                        handler = Handler()
                    }
                    if (repeatRunnable == null) {
                        repeatRunnable = FrameRunnable(this, 24)
                    }
                }
                cachedKeyRealName = KeyName
                keyCode = AppFlags.getKeyCode(KeyName)
            }
        }
    }

    /**
     * 为组合键动态添加Label
     */
    fun initCombinationLabel() {
        // Adds the overlay at child index 0, behind the inflated content, and hides it until a
        // combo press. Calling it again changes nothing.
        if (overlayView == null) {
            overlayView = View(context)
            overlayView!!.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            addView(overlayView, 0)
            overlayView!!.visibility = View.GONE
        }
    }

    fun getComboKeys(): List<ComboKey>? {
        return comboKeys
    }

    fun getKeyMode(): Int {
        return this.keyMode
    }

    /**
     * Toggles this key in or out of the skill-circle selection. Combo keys and keyModes 2, 3, 4
     * and 6 are refused with a toast. Selecting is allowed only while
     * CustomGameboardPresenter.selectedKeys holds fewer than 8 keys, and deselecting is always
     * allowed; the check runs under that list's lock. A CustomSelectedView child marks the
     * selection, and ToggleState reports each change.
     */
    fun skillCircleEdit() {
        val mode = keyMode
        if (keyStyle != 5 && mode != 4 && mode != 3 && mode != 2 && mode != 6) {
            val selectedKeys = CustomGameboardPresenter.selectedKeys
            synchronized(selectedKeys) {
                if (selected || selectedKeys.size < 8) {
                    selected = !selected
                    isSelected = selected
                    GSLog.info("vkvkvk setselected : " + selected + " , " + identity)
                    if (selected && !selectedViewAdded) {
                        val mCustomSelectedView: View = CustomSelectedView(context)
                        mCustomSelectedView.layoutParams =
                            RelativeLayout.LayoutParams(-1, -1)
                        addView(mCustomSelectedView)
                        selectedViewAdded = true
                        EventBus.getDefault().post(ToggleState(true, this.identity))
                    } else if (!selected && selectedViewAdded) {
                        // The marker was added last, so the last child is removed.
                        removeViewAt(childCount - 1)
                        selectedViewAdded = false
                        EventBus.getDefault().post(ToggleState(false, identity))
                    }
                    return
                }
                ToastHelper.getInstance()
                    .showToast(context, resources.getString(R.string.dl_skillcircle_create_max_eight))
            }
            return
        }
        ToastHelper.getInstance()
            .showToast(context, resources.getString(R.string.dl_grey_cannot_create_skill_circle))
    }

    /**
     * Returns the alias line when it has text, and the name line otherwise.
     */
    fun getText(): CharSequence {
        return (if (!TextUtils.isEmpty(aliasText.text)) {
            aliasText
        } else {
            keyNameText
        }).text
    }

    fun getmKeyConfig(): KeyConfig? {
        return keyConfig
    }

    /**
     * Returns the name cached for the key-code lookup, not the current keyRealName.
     */
    fun getmKeyRealName(): String? {
        return cachedKeyRealName
    }

    fun getmKeyImageUrl(): String? {
        return keyImageUrl
    }

    fun getmKeyImagePressUrl(): String? {
        return keyImagePressUrl
    }

    companion object {
        private const val FRISBEE_SWITCH_KEYBOARD = 6

        /**
         * Turns the Chinese space label returned by getKeyName back into "Space" for display.
         * Every other string passes through unchanged.
         */
        @JvmStatic
        fun toDisplayName(keyName: String): String {
            return when (keyName) {
                "空格" -> "Space"
                else -> keyName
            }
        }
    }

    /**
     * Combo blink driven by ToastQueue events. Only a style 5 key whose comboListHash matches the
     * event and whose combo list is not empty reacts. A press shows the overlay at half alpha and
     * starts the blink once per run, and a release resets the key through purgeKeyState.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setComboKeyState(pressState: ComboKeyStateEvent) {
        if (keyStyle != 5) return
        val builder = StringBuilder("vkkvkvk respone : ").append(pressState.pressed).append(" , ")
        val comboHash = pressState.comboHash
        val builder1 = builder.append(comboHash).append(" , ")
        j_2.w(comboListHash, builder1)
        if (CommonUtils.isListEmpty(comboKeys) || comboHash != comboListHash)
            return
        val pressed = pressState.pressed
        this.isPressed = pressed
        if (pressed) {
            if (!overlayShown) {
                initCombinationLabel()
                overlayView!!.visibility = VISIBLE
                overlayView!!.background = resources.getDrawable(iconRes)
                overlayView!!.alpha = backgroundAlpha * 0.5f

                // Built when no set exists or blinkPending is set, so the keyframes use the
                // current backgroundAlpha after a transparency change.
                if (blinkAnimatorSet == null || blinkPending) {
                    blinkPending = true
                    blinkAnimatorSet = AnimatorSet()
                    // The first animator moves the overlay from backgroundAlpha to 0.1 and back,
                    // and the second does the reverse on backgroundView, so the two cross-fade
                    // every 900 ms without end. Example: at alpha 0.75 the overlay dips to 0.1
                    // while the background rises to 0.75.
                    val backgroundFade = ObjectAnimator.ofFloat(
                        overlayView,
                        View.ALPHA,
                        backgroundAlpha,
                        0.1f,
                        backgroundAlpha
                    )
                    backgroundFade.interpolator = LinearInterpolator()
                    backgroundFade.repeatCount = ValueAnimator.INFINITE
                    val overlayFade = ObjectAnimator.ofFloat(
                        backgroundView,
                        View.ALPHA,
                        0.1f,
                        backgroundAlpha,
                        0.1f
                    )
                    overlayFade.interpolator = LinearInterpolator()
                    overlayFade.repeatCount = ValueAnimator.INFINITE
                    blinkAnimatorSet!!.duration = 900
                    blinkAnimatorSet!!.play(backgroundFade).with(overlayFade)
                }

                // Starting only when it is not already running keeps repeated press events from
                // restarting the cycle.
                if (!blinkAnimatorSet!!.isRunning) blinkAnimatorSet!!.start()
                overlayShown = true
            }
        } else {
            purgeKeyState()
        }
    }

    /**
     * When editing begins, a running combo blink is stopped so the key shows its idle look.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setEditState(state: KeyboardEditStateEvent) {
        if (state.editing) {
            if (overlayShown && keyStyle == 5) purgeKeyState()
        }
    }

    /**
     * Any KeySelectEvent clears the view's selected state unless this key is in the skill-circle
     * selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setKeySelect(event: KeySelectEvent?) {
        if (event != null && !selected) {
            isSelected = false
        }
    }

    /**
     * While skill-circle creation runs, keys that cannot join are greyed. When it ends, selection
     * is cleared and reported with ToggleState. Ineligible keys get their normal colours back, and
     * eligible keys drop their selection marker if one is still attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun skillCircleCreate(event: FlagHolder) {
        val view = keyView
        if (view != null) {
            if (event.creating) {
                val mode = keyMode
                if (keyStyle == 5 || mode == 4 || mode == 3 || mode == 2 || mode == 6) {
                    view.setBackgroundResource(R.drawable.dl_key_cannot_selected)
                    aliasText.setTextColor(resources.getColor(R.color.dl_grey_text))
                    keyNameText.setTextColor(resources.getColor(R.color.dl_grey_text))
                }
            } else {
                selected = false
                isSelected = false
                EventBus.getDefault().post(ToggleState(false, identity))
                val mode = keyMode
                val style = keyStyle
                if (style == 5 || mode == 4 || mode == 3 || mode == 2 || mode == 6) {
                    keyView!!.setBackgroundResource(0)
                    aliasText.setTextColor(resources.getColor(R.color.dl_vkey_alias_color))
                    keyNameText.setTextColor(resources.getColor(R.color.dl_vkey_name_color))
                    return
                }
                if (style != 5 && mode != 4 && mode != 3 && mode != 2 && mode != 6
                    && !selected && selectedViewAdded
                ) {
                    removeViewAt(childCount - 1)
                    selectedViewAdded = false
                }
            }
        }
    }

    /**
     * Recomputes backgroundAlpha from the current AppFlags.keyAlpha and applies it to the
     * background and official icon. It marks the blink for a rebuild so the next combo press uses
     * the new alpha.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setKeyTransparency(event: KeyTransparencyEvent) {
        if (backgroundView == null)
            return
        backgroundAlpha = Math.max(AppFlags.keyAlpha / 128f, 0.5f)
        backgroundView!!.alpha = backgroundAlpha
        officialKeyboardIcon?.alpha = backgroundAlpha
        blinkPending = true
    }
}
