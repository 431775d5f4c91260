package config

import android.content.Context
import com.lornelia.pelritec.core.constant.Constant
import com.lornelia.pelritec.core.widget.virtualkeyboardview.Util.KeyCodeUtil

/**
 * The one global, mutable flags object of the stream screen, the virtual keyboard and the app's
 * helper layer. The first commit reached it under several package names (config, flags, appstate,
 * state, keymap, session, jp, app.flags, app.config, app.state); those are one class.
 *
 * Members read or written from Java are plain static fields. Several names the callers use stand
 * for one flag; those are properties over one stored value:
 * - editMode / isEditMode / inputBlocked: the virtual-keyboard edit mode. Writes through isEditMode
 *   also set Constant.DL_VIRTUAL_KEYBOARD_EDIT, which the key views read.
 * - keyTransparency / transNum / keyAlpha: the key transparency 0..128 saved as "key_trans_num".
 * - isKeyboardMode / keyboardModeEnabled: keyboard mode (KeyboardModeEvent 102 when set).
 * - guidesDisabled, isSkillCircleEditing and terminateCode are the Constant fields
 *   OPEN_KEYBOARD_NO_SHOW_GUIDE, DL_SKILL_CIRCLE_CREATEING and TERMINATE_TYPE.
 * - productCode / defaultKeyboardId: the author name of the keyboards made here (Constant.dlUserName).
 * Nothing is synchronized; all writes happen on the main thread.
 */
object AppFlags {
    /** Application context, kept by setContext/init. */
    @JvmStatic
    var appContext: Context? = null
        private set

    // ---- touch and input (app/menu, app/pelritec/task) ----
    /** 1 when the touch view saw the last ACTION_DOWN, 2 when the other source did. */
    @JvmField var touchSource: Int = 0
    /** When set, the touch handler lets events through instead of consuming them. */
    @JvmField var touchDisabled: Boolean = false
    /** When set, the network speed view is not refreshed. */
    @JvmField var disableSpeedViewUpdates: Boolean = false
    @JvmField var notifyOnTouch: Boolean = false
    @JvmField var keyInputEnabled: Boolean = true
    @JvmField var shortDelay: Boolean = false
    var sensorSuspended: Boolean = false
    /** Both tilt keys are up. */
    var keysReleased: Boolean = false
    var sensorModelEnabled: Boolean = false
    /** 1 while the live (IME) input is open. */
    var liveInputMode: Int = 0

    // ---- virtual keyboard ----
    @JvmField var editMode: Boolean = false
    var isEditMode: Boolean
        get() = editMode
        set(value) {
            editMode = value
            Constant.DL_VIRTUAL_KEYBOARD_EDIT = value
        }
    val inputBlocked: Boolean
        get() = editMode
    @JvmField var selectionMode: Boolean = false
    @JvmField var switchMethod: Int = 0
    @JvmField var skillStyleFlag: Boolean = false
    @JvmField var editStyleFlag: Boolean = false
    @JvmField var keyLabelMode: Boolean = false
    @JvmField var simpleKeyMode: Boolean = false
    @JvmField var keyboardCustomShown: Boolean = false
    @JvmField var keyboardOpened: Boolean = false
    @JvmField var isKeyboardMode: Boolean = false
    var keyboardModeEnabled: Boolean
        get() = isKeyboardMode
        set(value) {
            isKeyboardMode = value
        }
    /** Key transparency 0..128 (128 = opaque). */
    @JvmField var keyTransparency: Int = 128
    var transNum: Int
        get() = keyTransparency
        set(value) {
            keyTransparency = value
        }
    val keyAlpha: Int
        get() = keyTransparency
    var isAltMode: Boolean = false
    var guidesDisabled: Boolean
        get() = Constant.OPEN_KEYBOARD_NO_SHOW_GUIDE
        set(value) {
            Constant.OPEN_KEYBOARD_NO_SHOW_GUIDE = value
        }
    var isSkillCircleEditing: Boolean
        get() = Constant.DL_SKILL_CIRCLE_CREATEING
        set(value) {
            Constant.DL_SKILL_CIRCLE_CREATEING = value
        }
    var isCustomKeyboard: Boolean = false
    var isCourseGuideShown: Boolean = false
    var customKeyboardHidden: Boolean = false
    var keepCustomKeyboard: Boolean = false
    var pendingShowCursorAnim: Boolean = false
    var keyboardSendViewShow: Int = 0
    var limitedMode: Boolean = false
    var settingInfo: Any? = null
    /** Folder the keyboard files are kept in. */
    @JvmField var path: String? = null

    // ---- user and keyboards' authors ----
    @JvmField var userName: String? = null
    @JvmField var userId: String? = null
    @JvmField var defaultAuthorName: String? = null
    @JvmField var defaultHandKeyboardName: String? = null
    var productCode: String?
        get() = Constant.dlUserName
        set(value) {
            Constant.dlUserName = value
        }
    val defaultKeyboardId: String?
        get() = productCode

    // ---- session ----
    var isSdk: Boolean = false
    var isGameStarted: Boolean = false
    var isStreamStarted: Boolean = false
    var sessionStatus: Int = 0
    /** Why the cloud machine ended (Constant.TERMINATE_TYPE); 0 = not ended. */
    var terminateCode: Int
        get() = Constant.TERMINATE_TYPE
        set(value) {
            Constant.TERMINATE_TYPE = value
        }
    /** 1 free time expired, 2 VIP expired, 3..5 other expiry notices; 0 none. */
    var expireType: Int = 0
    var baseBgStatus: Int = 0
    var popFloatingWindowEnabled: Boolean = false
    var menuLocked: Boolean = false
    var isToastDisabled: Boolean = false
    @JvmField var suppressEmptyNotification: Boolean = false

    @JvmStatic
    fun setContext(context: Context) {
        appContext = context.applicationContext
    }

    /** Keeps the application context and fills the key label table (first call only). */
    @JvmStatic
    fun init(context: Context) {
        setContext(context)
        KeyCodeUtil.init(context.applicationContext)
    }

    /** Key code (decimal text) for a key label, or null for an unknown label. */
    @JvmStatic
    fun toKeyCode(label: String?): String? = KeyCodeUtil.getKeyCode(label)

    @JvmStatic
    fun keyCodeOf(label: String?): String? = toKeyCode(label)
}
