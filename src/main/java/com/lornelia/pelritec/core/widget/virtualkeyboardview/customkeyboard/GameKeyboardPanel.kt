/*
 * Drives the custom virtual game keyboard overlay: it inflates its layout into the given
 * container, routes every title, menu and editor button through onClick, and moves between using a
 * saved keyboard and editing one. setKeyboardData stores a keyboard and its keys, and loadKeyboard
 * picks the mode and hands a layout to CustomGameboardPresenter, which places key views on
 * CustomDragViewHelper. buildKeysInfo reads those views back into a KeysInfo for
 * SaveKeyboardConfigDialog. State is shared with the stream screen through AppFlags, ConstantData
 * and EventBus events, both posted and received. initView must run before nearly every other
 * method; dismissKeyboard unregisters from EventBus and showPanel registers again.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.w_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import keyboard3.KeyboardManager
import app.adapter.CallbackAdapter
import com.google.gson.reflect.TypeToken
import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.base.communication.dlstream.http.GStreamAppSub
import com.lornelia.base.db.SPController
import com.lornelia.base.util.GsonHelper
import org.greenrobot.eventbus.ThreadMode
import com.lornelia.base.widget.WordKeyboard
import com.lornelia.games.analysis.DLAnalysisAgent
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.bean.DismissSettingFragment
import com.lornelia.pelritec.core.bean.VkeyboardEditState
import com.lornelia.pelritec.core.bean.GameAccountInfo
import com.lornelia.pelritec.core.bean.GameHandleTouchEvent
import com.lornelia.pelritec.core.bean.AddSwitchKeyEvent
import com.lornelia.pelritec.core.bean.NKeySettingBean
import com.lornelia.pelritec.core.bean.SKeySettingBean
import com.lornelia.pelritec.core.bean.SwitchKeySettingBean
import com.lornelia.pelritec.core.bean.event.ResetFrameSizeEvent
import com.lornelia.pelritec.core.constant.ConstantData
import com.lornelia.pelritec.core.event.InterruptComboKeyEvent
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog
import com.lornelia.pelritec.core.ui.gameview.GameView
import com.lornelia.pelritec.core.ui.gameview.GamePresenter
import com.lornelia.pelritec.core.ui.gameview.SwitchConfigConfirmListener
import com.lornelia.pelritec.core.utils.CommonUtils
import com.lornelia.pelritec.core.utils.GSCache
import com.lornelia.pelritec.core.utils.GSLog
import com.lornelia.pelritec.core.utils.ToastUtil
import com.lornelia.pelritec.core.utils.TrackUtil
import com.lornelia.pelritec.core.utils.helper.VKeyboardHelper
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ClassifyData
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ComboKey
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.SwitchKeyboard
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.presenter.CustomGameboardPresenter
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util.CustomDragViewHelper
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util.CustomMoveLayout
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.CombinationCallback
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.CombinationCreateView
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyViewNew
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyboardMarker
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.HandleKeyAddView
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.HandlerCombinationCreateView
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.SaveKeyboardConfigDialog
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.SkillCircleCreateView
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.SkillCircleView
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.VkeyboardTitleItem
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.BaseKeySettingDialog
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.BaseKeySettingFragment
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.KeySettingDialog
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.SkillKeySettingDialog
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.SpecialSettingDialog
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.SwitchKeySettingFragment
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.CLeftRockerView
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.CRockerView
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.BaseRockerEvent
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.LineView
import com.util.JsonUtil
import drag.DragTarget
import org.greenrobot.eventbus.EventBus
import app.pelritec.input.ListenerAdapter
import org.greenrobot.eventbus.Subscribe
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.ShowGameTeachEvent
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.KeyboardEditStateEvent
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.AutoHideKeyboardEvent
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.FireMoveOrNotEvent
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.KeyboardTypeShowEvent
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.SkillCircleCreateEvent
import config.AppFlags
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.adapter.IGuideExitListener
import app.messaging.DispatchHandler
import app.util.ToastHelper
import app.shared.TaskHost
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.LineViewHelper
import com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview.VirtualKeyboardCall
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The panel is the touch and click listener for its own views, and also the marker and drag target
 * that CustomDragViewHelper, HandleKeyAddView and the combination views call back into. Most UI
 * work therefore comes back here through onClick, onTouch and onKeyAdded. Constructing it inflates
 * the layout and registers with EventBus, but the lateinit views stay unbound until initView runs.
 */
class GameKeyboardPanel(
    @JvmField val activity: Activity,
    @JvmField val container: ViewGroup,
    @JvmField val fragmentManager: FragmentManager
) : BaseRockerEvent(activity), View.OnTouchListener, View.OnClickListener, DragTarget, CustomKeyboardMarker {

    companion object {
        /**
         * keyWidth and keyHeight live in the companion, so every panel instance shares them and
         * the last initView call sets them; addTextKey and the combo button size new text keys
         * from them.
         */
        @JvmField var keyWidth: Int = 0
        @JvmField var keyHeight: Int = 0

        /** Key respond modes (a key's respondMode; the key setting switch on = follow). */
        const val RESPOND_MODE_POINT_MOVE = 1
        const val RESPOND_MODE_FOLLOW = 2

        @JvmStatic
        fun showToast(message: String) {
            ToastUtil.getInstance().show(message)
        }
    }

    // UI Components
    @JvmField var rootView: View? = null
    /**
     * Holds the placed key views. isKeyLimitReached counts its children and every add method
     * inflates a new key into it, so it is dereferenced with !! and needs initView first.
     */
    @JvmField var dragHelper: CustomDragViewHelper? = null
    /**
     * Layer holding the LineView guide lines. It is shown only in edit mode, passed to the
     * presenter on every clearKeyboard, and buildKeysInfo reads its LineView children.
     */
    @JvmField var lineRootView: RelativeLayout? = null
    lateinit var lineBg: View
    lateinit var keyboardBg: View
    lateinit var titleFrame: FrameLayout
    lateinit var titleRestore: RelativeLayout
    lateinit var titleShow: RelativeLayout
    lateinit var titleHide: RelativeLayout
    lateinit var titlePullImage: ImageView
    lateinit var titleEdit: View
    lateinit var titleEditShow: View
    lateinit var editContent: View
    lateinit var handleContent: View
    /**
     * Pull handle shown while the edit menu is collapsed; setMenuVisible and setSkillCircleVisible
     * always set it opposite to the content they show.
     */
    @JvmField var menuHide: RelativeLayout? = null
    lateinit var menuPullImage: ImageView
    lateinit var mouseTitleItem: VkeyboardTitleItem
    lateinit var othersTitleItem: VkeyboardTitleItem
    lateinit var configTitleItem: VkeyboardTitleItem
    lateinit var editTitleItem: VkeyboardTitleItem
    lateinit var teachTitleItem: VkeyboardTitleItem
    lateinit var mouseLayout: View
    lateinit var rockerLayout: LinearLayout
    lateinit var otherLayout: LinearLayout
    lateinit var handleRockerLayout: LinearLayout
    lateinit var handleKeyAddView: HandleKeyAddView
    lateinit var wordKeyboard: WordKeyboard
    lateinit var guideLayout: FrameLayout
    lateinit var transparencySeekBar: SeekBar
    lateinit var combinationCreateView: CombinationCreateView
    lateinit var handleCombinationCreateView: HandlerCombinationCreateView
    lateinit var skillCircleCreateView: SkillCircleCreateView

    // Key positions and sizes in pixels, set in initView
    @JvmField var keyLeft = 0
    @JvmField var keyTop = 0
    @JvmField var rockerWidth = 0
    @JvmField var rockerHeight = 0
    @JvmField var wideWidth = 0
    @JvmField var wideHeight = 0

    // State Variables
    @JvmField var currentFragment: Fragment? = null
    /**
     * Listener handed to every guide fragment this panel creates. It is built in initView, so a
     * guide opened before initView gets null.
     */
    @JvmField var fragmentListener: IGuideExitListener? = null
    @JvmField var virtualKeyboardCall: VirtualKeyboardCall? = null
    @JvmField var showFunctionListener: CustomKeyboardMarker? = null
    /**
     * Only its A method is ever called here, with "exit", from the two exit buttons; while it is
     * null those buttons leave edit mode inside the panel instead.
     */
    @JvmField var exitCallback: w_2? = null
    /**
     * Tracks guide lines: the next identifier, the selected identifier (-100 when none),
     * per-orientation counts capped at 5, and the list that addLine posts sticky on EventBus.
     */
    @JvmField var lineManager: LineViewHelper? = null
    lateinit var keyboardPresenter: CustomGameboardPresenter
    /**
     * Buffer for line configs that buildKeysInfo clears and refills on each call, so it only
     * reflects the latest build.
     */
    @JvmField val lineInfoList = ArrayList<Any?>()

    // Mode Flags
    @JvmField var keyboardMode: Int = 5
    @JvmField var transparency: Int = 0
    /**
     * Stays -1 until setKeyboardData runs; showKeyboardEditDialog and the switch-key button skip
     * their type checks while it is -1, and the two layout switch buttons set it to 3 or 0.
     */
    @JvmField var keyboardType: Int = -1
    /**
     * Type given to setKeyboardData, kept apart from keyboardType so the edit title button checks
     * for switch keys by the loaded type even after keyboardType changes.
     */
    @JvmField var keyboardEditType: Int = 0
    /**
     * Last value given to switchEditPanel; each editor sub-panel is visible only for its own
     * value: 1 mouse, 2 rocker, 3 others, 4 handle keys, 5 handle rockers.
     */
    @JvmField var editState: Int = 0
    /**
     * True for keyboard types 2 and 3 as set by setKeyboardData; it picks handle content over
     * keyboard content in edit mode and is passed to the keyboard edit guide.
     */
    @JvmField var isRockerKeyboard: Boolean = false
    /**
     * Set by startCombinationEdit and cleared when a combination editor closes; while true,
     * onKeyAdded sends key names to the handle combination view and switchEditPanel stops hiding
     * the word keyboard.
     */
    @JvmField var combinationMode: Boolean = false
    /**
     * Caller tag stored by loadKeyboard and stamped onto every KeysInfo that loadKeyboard and the
     * edit title button load.
     */
    @JvmField var openFrom: String = ""

    // Data and State Objects
    @JvmField var currentKeysInfo: KeysInfo? = null
    /**
     * Metadata of the keyboard being shown, set by setKeyboardData. Several onClick branches and
     * showKeyboardEditDialog dereference it with !!, so it must be set before those buttons are
     * used.
     */
    @JvmField var keyboardInfo: KeyboardInfo? = null
    /**
     * Keyboard-style layout saved when switching to the handle layout and reloaded when switching
     * back; the save and exit buttons clear it.
     */
    @JvmField var handleKeysInfo: KeysInfo? = null
    /**
     * Handle-style layout: first the official default from VKeyboardHelper, later the edited
     * handle board captured when switching back. Save and exit clear it, so the next switch
     * reloads the default.
     */
    @JvmField var defaultHandleKeysInfo: KeysInfo? = null
    /**
     * Created on the first showKeyboardEditDialog and reused afterwards, so its fields carry over
     * between showings.
     */
    @JvmField var keyboardEditDialog: SaveKeyboardConfigDialog? = null
    @JvmField var gStreamApp: GStreamApp? = null
    @JvmField var keySettingFragment: KeySettingDialog? = null
    /**
     * One instance reused for every skill key setting, with its fields overwritten on each event.
     */
    @JvmField var skillKeySettingFragment: SpecialSettingDialog? = null
    /**
     * Created lazily and shared by every key setting fragment showNormalKeySetting builds.
     */
    @JvmField var keySettingCall: TaskHost? = null

    // UI State
    @JvmField var titleHidden: Boolean = false
    /**
     * Last value from FireMoveOrNotEvent; while true, onTouch stops forwarding touches to the
     * game.
     */
    @JvmField var touchMoved: Boolean = false
    /**
     * Set whenever setKeyboardData or the layout switch buttons change the keyboard, and cleared
     * at the end of showKeyboardEditDialog; only while it is true does the dialog reload its name
     * and keyboardInfo.
     */
    @JvmField var keyboardChanged: Boolean = false
    @JvmField var keyboardShowing: Boolean = false
    /**
     * setTitleShown posts a mode event on show only while this is 100, and this class never
     * changes it.
     */
    @JvmField var pendingMessageCode: Int = 100
    @JvmField var lastTouchTime: Long = 0L
    /**
     * Set when mode 7 loads a type 1 or 2 keyboard converted with false; the edit title button
     * then clears the board and reloads it converted with true.
     */
    @JvmField var pendingSwitchLoad: Boolean = false
    /**
     * The isAdd flag of the last loadKeyboard call; it stretches the title auto-hide delay from 3
     * to 15 seconds.
     */
    @JvmField var pendingEdit: Boolean = false
    /**
     * Snapshot of keyboardInfo taken when the title hide button clears the board, used by the
     * restore button; dismissKeyboard(false) drops it and dismissKeyboard(true) keeps it.
     */
    @JvmField var backupKeyboardInfo: KeyboardInfo? = null
    @JvmField var backupKeysInfo: KeysInfo? = null

    // Handlers and Runnables
    @JvmField var uiHandler: Handler? = null
    /**
     * Created lazily in setTitleVisibility and posted on uiHandler. It is removed whenever the
     * title is hidden and set to null by dismissKeyboard, so the next show builds a fresh one.
     */
    @JvmField var delayedHideRunnable: CountdownRunnable? = null
    /**
     * Built at construction; a click on the collapsed menu sends it message 101 during skill
     * circle editing and 100 otherwise, and setEditMode rebuilds it if it is null.
     */
    @JvmField var uiCallback: DispatchHandler? = DispatchHandler(this, 11)
    /**
     * Single-thread executor made when edit mode starts and shut down by dismissKeyboard; each
     * setEditMode(true) queues one more CountdownRunnable on it.
     */
    @JvmField var executor: ExecutorService? = null

    // Inflates the keyboard layout into the container and subscribes to events
    init {
        // Always null here, since the field initializer runs before this block.
        if (rootView == null) {
            // With attachToRoot true, inflate adds the layout to container and returns container
            // itself, so rootView is the container and initView's findViewById calls search inside
            // it.
            rootView = LayoutInflater.from(activity).inflate(R.layout.dl_custom_gamekeyboard, container, true)
        }
        // Because the constructor registers, showPanel checks isRegistered before registering
        // again after dismissKeyboard has unregistered.
        EventBus.getDefault().register(this)
    }

    // ==================== Public Methods ====================

    fun setTitleVisibility(visibility: Int) {
        // When DL_USER_TYPE is 2 and DL_CONTROL_TYPE is not 1, the title and all three title
        // states are hidden and no timer is touched, whatever visibility was asked for.
        val userType = ConstantData.DL_USER_TYPE
        if (userType == 2 && ConstantData.DL_CONTROL_TYPE != 1) {
            titleFrame.visibility = View.GONE
            titleHide.visibility = View.GONE
            titleShow.visibility = View.GONE
            titleRestore.visibility = View.GONE
            return
        }
        if (visibility == View.VISIBLE) {
            // Any pending hide is cancelled first, so repeated calls restart the countdown rather
            // than stacking callbacks.
            val handler = uiHandler
            if (handler != null) {
                val runnable = delayedHideRunnable
                if (runnable != null) {
                    handler.removeCallbacks(runnable)
                }
            }
            if (uiHandler == null) {
                uiHandler = Handler(Looper.getMainLooper())
            }
            if (delayedHideRunnable == null) {
                delayedHideRunnable = CountdownRunnable(this, 1)
            }
            // For example, after loadKeyboard(from, true) the runnable fires 15000 ms later; after
            // loadKeyboard(from, false) it fires after 3000 ms.
            val delay = if (pendingEdit) 15000L else 3000L
            uiHandler!!.postDelayed(delayedHideRunnable!!, delay)
        } else {
            // Hiding only cancels the timer; uiHandler and the runnable are kept for the next
            // show.
            val handler = uiHandler
            if (handler != null) {
                val runnable = delayedHideRunnable
                if (runnable != null) {
                    handler.removeCallbacks(runnable)
                }
            }
        }
        titleFrame.visibility = visibility
        // titleHide is always GONE on this path; only setTitleShown makes it visible.
        titleHide.visibility = View.GONE
        if (visibility == View.VISIBLE) {
            // titleHidden picks which bar appears: the normal title, or the restore bar offered
            // after the hide button cleared the board.
            titleShow.visibility = if (titleHidden) View.GONE else View.VISIBLE
            titleRestore.visibility = if (titleHidden) View.VISIBLE else View.GONE
            return
        }
        titleShow.visibility = View.GONE
        titleRestore.visibility = View.GONE
    }

    /**
     * Leaving edit mode also collapses the menu handle. Entering it shows the line layer, its
     * background, and the content chosen by isRockerKeyboard.
     */
    fun setEditMode(isEditMode: Boolean) {
        AppFlags.isEditMode = isEditMode
        AppFlags.keyLabelMode = isEditMode // the word keyboard hands the editor key labels, not codes
        // The posted KeyboardModeEvent is 102 in edit mode whether or not AppFlags.isAltMode is
        // set; outside edit mode it is 101 when isAltMode is set and 100 otherwise.
        if (AppFlags.isAltMode) {
            val modeEvent = if (!isEditMode) 101 else 102
            EventBus.getDefault().post(AutoHideKeyboardEvent(modeEvent))
        } else {
            val modeEvent = if (!isEditMode) 100 else 102
            EventBus.getDefault().post(AutoHideKeyboardEvent(modeEvent))
        }
        // Listeners get the new edit state as a separate event, besides the mode code.
        EventBus.getDefault().post(KeyboardEditStateEvent(isEditMode))
        titleEdit.visibility = if (isEditMode) View.VISIBLE else View.GONE
        if (!isEditMode) {
            menuHide!!.visibility = View.GONE
        }
        setContentVisibility(isEditMode)
        lineRootView!!.visibility = if (isEditMode) View.VISIBLE else View.GONE
        lineBg.visibility = if (isEditMode) View.VISIBLE else View.GONE

        if (isEditMode) {
            // The executor is made on first entry and kept; keyboardShowing and lastTouchTime are
            // reset before a new CountdownRunnable is queued on it.
            if (executor == null) executor = Executors.newSingleThreadExecutor()
            keyboardShowing = false
            lastTouchTime = 0L
            if (uiCallback == null) uiCallback = DispatchHandler(this, 11)
            executor!!.execute(CountdownRunnable(this, 0))
            return
        }
        // Outside edit mode keyboardShowing becomes true, but dismissKeyboard calls this and then
        // sets it back to false.
        keyboardShowing = true
        lastTouchTime = 0L
    }

    /**
     * keyMode 5 opens the handle combination editor seeded with keyName; any other keyMode opens
     * the keyboard combination editor next to the word keyboard. Both paths then hide the others
     * panel, the edit content, the menu handle and the title, so the editor is the only control
     * left visible.
     */
    fun startCombinationEdit(combineIndex: Int, entryType: Int, keyMode: Int, keyName: String) {
        combinationMode = true
        // The keyboard combination view is given the current keyboardType even when the handle
        // editor is the one shown.
        combinationCreateView.setKeyboardType(keyboardType)
        if (keyMode == 5) {
            val view = handleCombinationCreateView
            view.pendingCombination = keyName
            view.editingIndex = combineIndex
            // entryType 1 and 2 choose the entry page text; any other value leaves the view's
            // previous trackingTag unchanged.
            if (entryType != 1) {
                if (entryType == 2) {
                    view.trackingTag = view.resources.getString(R.string.dl_keyboard_handle_combination_edit_page_entry)
                }
            } else {
                view.trackingTag = view.resources.getString(R.string.dl_keyboard_edit_page_entry)
            }
            view.visibility = View.VISIBLE
            view.startAnimation(view.slideInAnimation)
        } else {
            // For keyboard combos the word keyboard is shown as well, so keys can be picked for
            // the combination.
            wordKeyboard.show(true)
            val view = combinationCreateView
            view.savedKeys = keyName
            view.editIndex = combineIndex
            if (entryType == 1) {
                view.keyName = view.resources.getString(R.string.dl_keyboard_edit_page_entry)
            } else if (entryType == 2) {
                view.keyName = view.resources.getString(R.string.dl_keyboard_combination_edit_page_entry)
            }
            view.visibility = View.VISIBLE
            view.startAnimation(view.slideInAnimation)
        }
        otherLayout.visibility = View.GONE
        setContentVisibility(false)
        menuHide!!.visibility = View.GONE
        titleFrame.visibility = View.GONE
        // The guide shows while the preference "key_combination_guide" is unset or true, only for
        // keyboard combos and only when guides are enabled; this method never writes the
        // preference.
        val showGuide = SPController.getInstance().getBooleanValue("key_combination_guide", true)
        if (showGuide && keyMode != 5 && !AppFlags.guidesDisabled) {
            guideLayout.visibility = View.VISIBLE
            val fragment = CombinationGuideFragment()
            currentFragment = fragment
            fragment.dismissListener = fragmentListener
            // The guide fragment is placed by a fragment transaction, together with the
            // dl_virtual_edit_gudie id; the same pair of calls, with flt_key_setting as the id,
            // places the key setting fragments further down.
            val transaction = fragmentManager.beginTransaction()
            transaction.replace(R.id.dl_virtual_edit_gudie, currentFragment!!, null)
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Keyboard types 2 and 3 get the handle course fragment; other types, including -1, get the
     * edit introduction with isRockerKeyboard. guideType travels as the "editArgTag" argument, for
     * example "editGuide" from a first edit or "editCourse" from the course buttons.
     */
    fun showEditGuide(guideType: String) {
        if (AppFlags.guidesDisabled) return
        guideLayout.visibility = View.VISIBLE
        val type = keyboardType
        if (type != 3 && type != 2) {
            val rocker = isRockerKeyboard
            val args = Bundle()
            args.putString("editArgTag", guideType)
            args.putBoolean("key_is_rocker_keyboard", rocker)
            val fragment = EditIntroduceFragment()
            fragment.arguments = args
            currentFragment = fragment
            fragment.dismissListener = fragmentListener
        } else {
            val args = Bundle()
            args.putString("editArgTag", guideType)
            val fragment = HandEditCourseFragment()
            fragment.arguments = args
            currentFragment = fragment
            fragment.finishCallback = fragmentListener
        }
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.dl_virtual_edit_gudie, currentFragment!!, null)
        transaction.commitAllowingStateLoss()
    }

    /**
     * Outside edit mode both content panels are hidden; in edit mode exactly one of handleContent
     * and editContent is visible, chosen by isRockerKeyboard.
     */
    fun setContentVisibility(isEditMode: Boolean) {
        titleEditShow.visibility = if (isEditMode) View.VISIBLE else View.GONE
        if (isEditMode) {
            if (isRockerKeyboard) {
                handleContent.visibility = View.VISIBLE
                editContent.visibility = View.GONE
                return
            }
            handleContent.visibility = View.GONE
            editContent.visibility = View.VISIBLE
            return
        }
        handleContent.visibility = View.GONE
        editContent.visibility = View.GONE
    }

    /**
     * AppFlags.isSkillCircleEditing is set before the event is posted, so onClick, onTouch and
     * setMenuVisible already treat the panel as editing a skill circle. The guide follows the same
     * show-while-unset preference pattern as combinations, under "key_skill_circle_guide".
     */
    fun showSkillCircleEdit() {
        AppFlags.isSkillCircleEditing = true
        EventBus.getDefault().post(SkillCircleCreateEvent(true))
        skillCircleCreateView.visibility = View.VISIBLE
        otherLayout.visibility = View.GONE
        setContentVisibility(false)
        menuHide!!.visibility = View.GONE
        titleFrame.visibility = View.GONE
        val showGuide = SPController.getInstance().getBooleanValue("key_skill_circle_guide", true)
        if (showGuide && !AppFlags.guidesDisabled) {
            guideLayout.visibility = View.VISIBLE
            val fragment = SkillCircleGuideFragment()
            currentFragment = fragment
            fragment.dismissListener = fragmentListener
            val transaction = fragmentManager.beginTransaction()
            transaction.replace(R.id.dl_virtual_edit_gudie, currentFragment!!, null)
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * State 7 shows the word keyboard. Any other state hides it unless a combination is being
     * built, and an open skill circle editor is switched from its keyboard panel back to its
     * content panel. State 0 then hides all five sub-panels, which is why the add methods call
     * switchEditPanel(0) before placing a key.
     */
    fun switchEditPanel(state: Int) {
        editState = state
        if (state == 7) {
            wordKeyboard.show(false)
        } else if (!combinationMode) {
            wordKeyboard.hide()
            val skillCircle = skillCircleCreateView
            if (skillCircle.visibility == View.VISIBLE) {
                skillCircle.addKeyPanel.visibility = View.GONE
                skillCircle.createPanel.visibility = View.VISIBLE
            }
        }
        // Each sub-panel's visibility is recomputed from editState on every call, so states 0, 7
        // and 8 leave all five hidden.
        mouseLayout.visibility = if (editState == 1) View.VISIBLE else View.GONE
        rockerLayout.visibility = if (editState == 2) View.VISIBLE else View.GONE
        otherLayout.visibility = if (editState == 3) View.VISIBLE else View.GONE
        handleRockerLayout.visibility = if (editState == 5) View.VISIBLE else View.GONE
        handleKeyAddView.visibility = if (editState == 4) View.VISIBLE else View.GONE
    }

    // ==================== EventBus Listeners ====================

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addSwitchKeyView(event: AddSwitchKeyEvent) {
        // Builds a switch key with keyStyle 6, the style isContainSwitchKeyInfo looks for, at the
        // default keyLeft and keyTop but with the event's width and height. It then opens the save
        // dialog with saveFirst true, which adds the save-first prompt.
        val keyConfig = KeyConfig()
        keyConfig.setKeyName(activity.getString(R.string.dl_gkeyboard_switch_keyboard))
        keyConfig.setKeyRealName("")
        keyConfig.setKeyShape(2)
        keyConfig.setKeyAliasIcon("")
        keyConfig.setKeyStyle(6)
        keyConfig.setKeyGroupName("")
        keyConfig.setComboKey(null)
        keyConfig.setComboIndex(1)
        keyConfig.setKeySkills(null)
        keyConfig.setKeyMainId(event.keyId)
        keyConfig.setSwitchKeyboards(event.switchKeyboards)
        keyConfig.setKeyMode(6)
        keyConfig.setKeyLeft(keyLeft)
        keyConfig.setKeyTop(keyTop)
        keyConfig.setKeyWidth(event.width)
        keyConfig.setKeyHeight(event.height)
        val helper = dragHelper!!
        helper.inflateKeyView(R.layout.dl_custom_textview, keyLeft, keyTop, event.width, event.height)
        helper.setVirtualKeyboardCall2(virtualKeyboardCall)
        helper.setKeyConfig(keyConfig)
        helper.addKeyView()
        showKeyboardEditDialog(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeSetting(event: DismissSettingFragment) {
        throw NullPointerException()
    }

    // ==================== View Interactions & Handlers ====================

    override fun onKeyAdded(mode: Int, keyName: String) {
        // While combinationMode is set, the key name goes to the handle combination view even if
        // the keyboard combination editor is the one open. Otherwise mode 1 adds rocker type 108,
        // mode 0 adds a text key with keyMode 5, and any other mode only resets the edit panel.
        if (combinationMode) {
            handleCombinationCreateView.setKey(keyName)
            return
        }
        switchEditPanel(0)
        if (mode == 1) {
            addRockerKey(108, null, null)
            return
        }
        if (mode == 0) {
            addTextKey(5, keyName)
        }
    }

    /**
     * Each orientation is capped at five lines: lineType 0 checks hLineCount and lineType 1 checks
     * vLineCount, so a sixth horizontal line is refused while vertical lines can still be added.
     */
    fun addLine(lineType: Int) {
        switchEditPanel(0)
        val context: Context = activity
        if (lineType == 0 && lineManager!!.hLineNum >= 5) {
            showToast(context.getString(R.string.dl_keyboard_max_limit_tips))
            return
        }
        if (lineType == 1 && lineManager!!.vLineNum >= 5) {
            showToast(context.getString(R.string.dl_keyboard_max_limit_tips))
            return
        }
        val manager = lineManager!!
        // lastSelected receives the identifier value from before this call's increment.
        manager.lastClickedIdenfity = manager.identify
        val parent = manager.mRootView
        val lineView: LineView?
        if (lineType == 0) {
            val width = manager.screenWidth
            val height = manager.screenHeight
            val lineContext = manager.mContext
            val parentView = manager.mRootView
            // Horizontal lines are built from the manager's width and height, with height - 300 as
            // the fourth argument; for a manager height of 1080 that is 780.
            lineView = LineView(lineContext, width, height, 0, height - 300, 0, width, parentView, manager)
            lineView.setIdentify(++manager.identify)
            parent.addView(lineView)
            manager.hLineNum++
        } else if (lineType == 1) {
            val width = manager.screenWidth
            val height = manager.screenHeight
            val lineContext = manager.mContext
            val parentView = manager.mRootView
            lineView = LineView(lineContext, width, height, 100, 0, 1, height, parentView, manager)
            lineView.setIdentify(++manager.identify)
            parent.addView(lineView)
            manager.vLineNum++
        } else {
            lineView = null
        }

        if (lineView != null) {
            // The whole list is posted sticky, so subscribers that register later still receive
            // the latest set of lines.
            val lines = manager.lineViews
            lines.add(lineView)
            EventBus.getDefault().postSticky(lines)
        }
    }

    /**
     * KeyboardModeEvent 102 is posted before any check, so it goes out even when the key limit is
     * reached or keyName is null or empty. In the empty case nothing else happens and no toast is
     * shown.
     */
    fun addTextKey(keyMode: Int, keyName: String?) {
        EventBus.getDefault().post(AutoHideKeyboardEvent(102))
        if (isKeyLimitReached()) {
            showToast(activity.getString(R.string.dl_keyboard_max_limit_tips))
            return
        }
        if (TextUtils.isEmpty(keyName)) return

        // New text keys use shape 2, style 0 and combo index 1, and are placed at keyLeft and
        // keyTop with the shared companion key size.
        val keyConfig = KeyConfig()
        keyConfig.setKeyName(keyName)
        keyConfig.setKeyShape(2)
        keyConfig.setKeyStyle(0)
        keyConfig.setComboIndex(1)
        keyConfig.setKeyMode(keyMode)
        val helper = dragHelper!!
        helper.inflateKeyView(R.layout.dl_custom_textview, keyLeft, keyTop, keyWidth, keyHeight)
        helper.setVirtualKeyboardCall2(virtualKeyboardCall)
        helper.setKeyConfig(keyConfig)
        helper.addKeyView()
    }

    /**
     * rockerType chooses one of three builds: 105 creates a CLeftRockerView in code, 106, 107 and
     * 108 inflate the rocker layout with an angle listener, and every other type (101 to 104 from
     * the editor buttons) inflates it with the given direction modes. All use keyLeft, keyTop and
     * the rocker size, and all share the 50-key limit.
     */
    fun addRockerKey(rockerType: Int, dMode: CRockerView.DirectionMode?, sMode: CRockerView.ShakerDirectionMode?) {
        val limitReached = isKeyLimitReached()
        val context: Context = activity
        if (limitReached) {
            showToast(context.getString(R.string.dl_keyboard_max_limit_tips))
            return
        }
        val keyConfig = KeyConfig()
        keyConfig.setRockerType(rockerType)

        if (rockerType == 105) {
            // The left rocker's children are resized to the rocker size, and each of its four
            // direction views is given virtualKeyboardCall.
            val leftRocker = CLeftRockerView(context)
            val builder = StringBuilder("vkvkvk left rocker : ").append(rockerWidth).append(" , ")
            GSLog.info(builder.append(rockerHeight).toString())
            val helper = dragHelper!!
            helper.setViewBase(leftRocker, keyLeft, keyTop, rockerWidth, rockerHeight)
            helper.setRockerConfig(keyConfig, false, null, null, null)
            helper.setOnAngleChangeListener2(this)
            helper.addKeyView()
            leftRocker.resizeChildren(rockerWidth, rockerHeight)
            leftRocker.upView.setVirtualKeyboardCall(virtualKeyboardCall)
            leftRocker.leftView.setVirtualKeyboardCall(virtualKeyboardCall)
            leftRocker.rightView.setVirtualKeyboardCall(virtualKeyboardCall)
            leftRocker.downView.setVirtualKeyboardCall(virtualKeyboardCall)
            return
        }
        // dMode and sMode are only used on this path; the other rocker types ignore them.
        if (rockerType != 107 && rockerType != 106 && rockerType != 108) {
            val helper = dragHelper!!
            helper.inflateKeyView(R.layout.dl_custom_game_rocker, keyLeft, keyTop, rockerWidth, rockerHeight)
            helper.setRockerConfig(keyConfig, false, null, null, null)
            helper.setRockerDirectionMode(dMode, sMode, this)
            helper.addKeyView()
            return
        }
        val builder = StringBuilder("vkvkvk handle rocker : ").append(rockerWidth).append(" , ")
        GSLog.info(builder.append(rockerHeight).toString())
        val helper = dragHelper!!
        helper.inflateKeyView(R.layout.dl_custom_game_rocker, keyLeft, keyTop, rockerWidth, rockerHeight)
        helper.setRockerConfig(keyConfig, false, null, null, null)
        helper.setOnAngleChangeListener2(this)
        helper.addKeyView()
    }

    /**
     * Clears the highlight of the selected line and removes its control view. Nothing happens
     * while the line layer is hidden or while lastSelected holds the -100 sentinel.
     */
    fun hideLineSelection() {
        val root: View? = lineRootView
        if (root != null && root.visibility == View.VISIBLE) {
            val manager = lineManager!!
            if (manager.lastClickedIdenfity != -100) {
                val lines = manager.lineViews
                if (lines != null && lines.size > 0) {
                    // Lines are matched by identifier, so lastSelected goes back to -100 only when
                    // a line with that identifier is still in the list.
                    for (i in 0 until lines.size) {
                        if (lines[i] != null && manager.lastClickedIdenfity == (lines[i] as LineView).getIdentify()) {
                            val lineView = lines[i] as LineView
                            lineView.highlighted = false
                            val parent = lineView.parentView
                            if (parent != null && lineView.controlView != null) {
                                // The background becomes fully transparent and the control view is
                                // removed only when both the parent and the control view exist;
                                // the highlight flag is cleared either way.
                                lineView.setBackgroundColor(Color.parseColor("#00000000"))
                                parent.removeView(lineView.controlView)
                            }
                            manager.lastClickedIdenfity = -100
                        }
                    }
                }
            }
        }
    }

    /**
     * Tears the panel down, returning at once while dragHelper is null, as it is before initView.
     * isReset true keeps titleHidden and the backups so a later restore can use them.
     */
    fun dismissKeyboard(isReset: Boolean) {
        if (dragHelper == null) return

        // showFunctionListener is cast to CallbackAdapter and its target to GameView; through it
        // GSCache.removeLastUsedKeyboard gets the game's product code and the custom keyboard
        // flags on GameView and ConstantData are cleared.
        val listener = showFunctionListener
        if (listener != null) {
            val callback = listener as CallbackAdapter
            val gameView = callback.target as GameView
            GSCache.removeLastUsedKeyboard(gameView.mGStreamApp.getProductCode())
            gameView.mIsCustomkeyboardShowing = false
            ConstantData.IS_SHOW_CUSTOM_KEYBOARD = false
            if (gameView.mInputHelper != null) {
                val inputHelper = gameView.mInputHelper!!
                val keyboardState = inputHelper.mVirtualController
                if (keyboardState != null) {
                    val streamConn = keyboardState.mNvConnection
                    // Special operation 12 goes to the stream connection only while the keyboard
                    // state is active, and the flag is cleared first, so a second dismiss does not
                    // send it again.
                    if (streamConn != null && keyboardState.mIsStickAdded) {
                        keyboardState.mIsStickAdded = false
                        streamConn.sendSpecialOperate(12.toShort(), 0, 0, 0, 0)
                    }
                }
            }
            // Outside touch mode the game's mouse cursor image is made visible again if it was
            // hidden.
            if (!ConstantData.IS_TOUCH_MODE && gameView.mIvMouseCursor != null) {
                val cursor: View = gameView.mIvMouseCursor
                if (cursor.visibility != View.VISIBLE) {
                    val cursorImage: ImageView = gameView.mIvMouseCursor
                    cursorImage.visibility = View.VISIBLE
                }
            }
        }
        if (!isReset) {
            titleHidden = false
            backupKeyboardInfo = null
            backupKeysInfo = null
        }
        // The board is cleared and edit mode left before the container is hidden; the executor,
        // every pending handler callback and the runnable are dropped afterwards, so nothing
        // queued earlier runs against the hidden panel.
        keyboardPresenter.clearKeyboard(lineRootView)
        setEditMode(false)
        setTitleVisibility(View.GONE)
        container.visibility = View.GONE
        lastTouchTime = 0L
        keyboardShowing = false
        val exec = executor
        if (exec != null) {
            exec.shutdown()
            executor = null
        }
        val handler = uiHandler
        if (handler != null) {
            handler.removeCallbacksAndMessages(null)
            uiHandler = null
        }
        if (delayedHideRunnable != null) {
            delayedHideRunnable = null
        }
        val animation = translateAnimation
        if (animation != null) {
            animation.cancel()
        }
        // selectedKeySet is read through the presenter class, so this clears it for every presenter,
        // not only this panel's.
        CustomGameboardPresenter.selectedKeySet.clear()
        // After this the panel gets no EventBus events until showPanel registers it again; the
        // presenter registered in initView stays registered.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun isMoved(event: FireMoveOrNotEvent) {
        // onTouch reads this flag to decide whether to forward touches.
        touchMoved = event.isMoved
    }

    /**
     * Walks the presenter's gameboard from child 1 on, skipping child 0, and turns each key holder
     * back into a KeyConfig. It returns null when there is no gameboard or it has fewer than two
     * children, so a board with no keys gives null rather than an empty KeysInfo.
     */
    fun buildKeysInfo(type: Int): KeysInfo? {
        val presenter = keyboardPresenter
        val list = lineInfoList
        val lineRoot: ViewGroup? = lineRootView
        val gameboard = presenter.dragHelper
        if (gameboard != null) {
            val childCount = gameboard.childCount
            if (childCount >= 2) {
                val keysInfo = KeysInfo()
                val keyList = ArrayList<KeyConfig>()

                for (i in 1 until childCount) {
                    // Every child after the first must be a RelativeLayout whose first child is
                    // the key view. Position and size come from the holder's bounds: left 40, top
                    // 200, right 162 and bottom 322 give width 122 and height 122.
                    val relativeLayout = gameboard.getChildAt(i) as RelativeLayout
                    val keyView = relativeLayout.getChildAt(0)

                    // Holders whose first view is none of the four handled types are left out of
                    // the saved list.
                    if (keyView is CustomKeyViewNew) {
                        // Normal keys keep their respond mode, names, icon, shape, style, group,
                        // combo data and switch keyboards, plus both image URLs set just after;
                        // -1, null and 0 fill the slots this class does not set for them.
                        val keyConfig = KeyConfig(
                            keyView.getRespondMode(),
                            keyView.getKeyName(),
                            keyView.getKeyRealName(),
                            keyView.getIconAlias(),
                            keyView.getKeyShape(),
                            keyView.getKeyStyle(),
                            -1,
                            relativeLayout.getTop(),
                            relativeLayout.getRight() - relativeLayout.getLeft(),
                            relativeLayout.getLeft(),
                            relativeLayout.getBottom() - relativeLayout.getTop(),
                            keyView.getKeyGroupName(),
                            keyView.getComboKeys(),
                            keyView.getComboIndex(),
                            null,
                            0,
                            keyView.getSwitchKeyboards()
                        )
                        keyConfig.setKeyImageUrl(keyView.getmKeyImageUrl())
                        keyConfig.setKeyImagePressUrl(keyView.getmKeyImagePressUrl())
                        keyList.add(keyConfig)
                    } else if (keyView is CRockerView) {
                        // Rockers keep only their type and bounds here; image URLs are added from
                        // the view's original KeyConfig when it has one.
                        val keyConfig = KeyConfig(
                            1,
                            "",
                            1,
                            keyView.getRockerType(),
                            relativeLayout.getTop(),
                            relativeLayout.getRight() - relativeLayout.getLeft(),
                            relativeLayout.getLeft(),
                            relativeLayout.getBottom() - relativeLayout.getTop()
                        )
                        val originalKeyConfig = keyView.mKeyConfig
                        if (originalKeyConfig != null) {
                            keyConfig.setRockerBgImageUrl(originalKeyConfig.getRockerBgImageUrl())
                            keyConfig.setRockerButtonImageUrl(originalKeyConfig.getRockerButtonImageUrl())
                            keyConfig.setRockerPressImageUrl(originalKeyConfig.getRockerPressImageUrl())
                        }
                        keyList.add(keyConfig)
                    } else if (keyView is CLeftRockerView) {
                        // Left rockers are saved with the fixed rocker type 105, the same value
                        // addRockerKey uses to build them.
                        keyList.add(
                            KeyConfig(
                                1,
                                "",
                                1,
                                105,
                                relativeLayout.getTop(),
                                relativeLayout.getRight() - relativeLayout.getLeft(),
                                relativeLayout.getLeft(),
                                relativeLayout.getBottom() - relativeLayout.getTop()
                            )
                        )
                    } else if (keyView is SkillCircleView) {
                        // Skill circles are saved with their word alias, icon, shape 2, style 3,
                        // their sub-key configs and their skill index.
                        keyList.add(
                            KeyConfig(
                                1,
                                keyView.getWordAlias(),
                                "",
                                keyView.getIconAlias(),
                                2,
                                3,
                                1,
                                relativeLayout.getTop(),
                                relativeLayout.getRight() - relativeLayout.getLeft(),
                                relativeLayout.getLeft(),
                                relativeLayout.getBottom() - relativeLayout.getTop(),
                                "",
                                null,
                                1,
                                keyView.getSubKeyConfigs(),
                                keyView.getSkillIndex()
                            )
                        )
                    }
                }

                // Keys and lines are stored inside KeysInfo as JSON strings, not as lists.
                keysInfo.setKey_info(JsonUtil.toJson(keyList))
                list.clear()

                // Only LineView children of the line layer are saved, and lineRootView must
                // already be set, which initView does.
                val lineCount = lineRoot!!.childCount
                for (i in 0 until lineCount) {
                    if (lineRoot.getChildAt(i) is LineView) {
                        list.add((lineRoot.getChildAt(i) as LineView).getLineConfig())
                    }
                }

                keysInfo.setLine_info(JsonUtil.toJson(list))
                // The saved size is the presenter's gameboard size, which initView sets to the
                // larger and the smaller content dimension.
                keysInfo.setWidth(presenter.gameboardWidth)
                keysInfo.setHeight(presenter.gameboardHeight)
                keysInfo.setKeyboard_type(type)

                return keysInfo
            }
        }
        return null
    }

    /**
     * Must run once after construction and before the other methods. It converts the default
     * positions and sizes from dp, binds every view, registers the click and touch listeners, and
     * builds the LineViewHelper and the presenter.
     */
    fun initView() {
        val context: Activity = activity
        keyLeft = CommonUtils.dip2px(context, 20.0f)
        keyTop = CommonUtils.dip2px(context, 100.0f)
        keyWidth = CommonUtils.dip2px(context, 61.0f)
        keyHeight = CommonUtils.dip2px(context, 61.0f)
        rockerWidth = CommonUtils.dip2px(context, 145.0f)
        rockerHeight = CommonUtils.dip2px(context, 145.0f)
        wideWidth = CommonUtils.dip2px(context, 234.0f)
        wideHeight = CommonUtils.dip2px(context, 234.0f)
        val root = rootView!!
        dragHelper = root.findViewById<CustomDragViewHelper>(R.id.dl_custom_game_keyboard)
        lineRootView = root.findViewById<RelativeLayout>(R.id.dl_custom_game_line_rootview)
        lineBg = root.findViewById(R.id.dl_custom_game_line_bg)
        keyboardBg = root.findViewById(R.id.dl_custom_game_keyboard_bg)
        titleEdit = root.findViewById(R.id.dl_custom_game_keyboard_title_edit)
        titleEditShow = root.findViewById(R.id.dl_custom_game_keyboard_title_edit_show)
        editContent = root.findViewById(R.id.llt_edit_content)
        handleContent = root.findViewById(R.id.llt_content_handle)
        menuHide = root.findViewById<RelativeLayout>(R.id.dl_custom_game_keyboard_menu_hide)
        menuPullImage = root.findViewById(R.id.dl_custom_game_keyboard_menu_pull)
        mouseLayout = root.findViewById(R.id.dl_custom_game_keyboard_mouselayout)
        rockerLayout = root.findViewById(R.id.dl_custom_game_keyboard_rockerlayout)
        otherLayout = root.findViewById(R.id.dl_custom_game_keyboard_otherlayout)
        handleRockerLayout = root.findViewById(R.id.llt_handle_rocker)
        handleKeyAddView = root.findViewById(R.id.rlt_handle_key)
        titleFrame = root.findViewById(R.id.dl_custom_game_keyboard_title)
        titleRestore = root.findViewById(R.id.dl_custom_game_keyboard_title_restore)
        titleShow = root.findViewById(R.id.dl_custom_game_keyboard_title_show)
        titleHide = root.findViewById(R.id.dl_custom_game_keyboard_title_hide)
        titlePullImage = root.findViewById(R.id.dl_custom_game_keyboard_title_pull)
        guideLayout = root.findViewById(R.id.dl_virtual_edit_gudie)
        mouseTitleItem = root.findViewById(R.id.dl_custom_game_keyboard_mouse)
        othersTitleItem = root.findViewById(R.id.dl_custom_game_keyboard_others)
        configTitleItem = root.findViewById(R.id.dl_virtual_title_config_keyboard)
        editTitleItem = root.findViewById(R.id.dl_virtual_title_edit)
        teachTitleItem = root.findViewById(R.id.dl_virtual_title_game_teach)
        handleKeyAddView.setOnHandleAddListener(this)
        // The line layer starts hidden; setEditMode shows it only while editing.
        lineRootView!!.visibility = View.GONE
        dragHelper!!.setShowDialogListener(this)
        keyboardBg.setOnTouchListener(this)
        lineBg.setOnClickListener(this)
        menuHide!!.setOnClickListener(this)
        titleHide.setOnClickListener(this)
        mouseTitleItem.setOnClickListener(this)
        othersTitleItem.setOnClickListener(this)
        configTitleItem.setOnClickListener(this)
        editTitleItem.setOnClickListener(this)
        teachTitleItem.setOnClickListener(this)
        root.findViewById<View>(R.id.dl_virtual_title_word_keyboard).setOnClickListener(this)
        root.findViewById<View>(R.id.dl_custom_game_keyboard_save).setOnClickListener(this)
        root.findViewById<View>(R.id.dl_custom_game_keyboard_keyboard).setOnClickListener(this)
        root.findViewById<View>(R.id.dl_custom_game_keyboard_rocker).setOnClickListener(this)
        root.findViewById<View>(R.id.dl_custom_game_keyboard_exit).setOnClickListener(this)
        root.findViewById<View>(R.id.dl_virtual_title_siwtch).setOnClickListener(this)
        root.findViewById<View>(R.id.dl_virtual_title_hide).setOnClickListener(this)
        root.findViewById<View>(R.id.item_use_restore_exit).setOnClickListener(this)
        root.findViewById<View>(R.id.item_use_restore_list).setOnClickListener(this)
        root.findViewById<View>(R.id.item_use_restore_restore).setOnClickListener(this)
        root.findViewById<View>(R.id.dl_custom_game_mouse_left).setOnClickListener(this)
        root.findViewById<View>(R.id.dl_custom_game_mouse_right).setOnClickListener(this)
        root.findViewById<View>(R.id.dl_custom_game_mouse_middle).setOnClickListener(this)
        root.findViewById<View>(R.id.dl_custom_game_scroller_down).setOnClickListener(this)
        root.findViewById<View>(R.id.dl_custom_game_scroller_up).setOnClickListener(this)
        root.findViewById<View>(R.id.dl_custom_game_rocker_drag_wasd).setOnClickListener(this)
        root.findViewById<View>(R.id.dl_custom_game_rocker_drag_arrow).setOnClickListener(this)
        root.findViewById<View>(R.id.dl_custom_game_rocker_key_arrow).setOnClickListener(this)
        root.findViewById<View>(R.id.dl_custom_game_rocker_key_wasd).setOnClickListener(this)
        root.findViewById<View>(R.id.dl_custom_game_keyboard_course).setOnClickListener(this)
        root.findViewById<View>(R.id.dl_custom_game_other_vline).setOnClickListener(this)
        root.findViewById<View>(R.id.dl_custom_game_other_hline).setOnClickListener(this)
        root.findViewById<View>(R.id.dl_custom_game_combo).setOnClickListener(this)
        root.findViewById<View>(R.id.dl_custom_game_other_fire).setOnClickListener(this)
        root.findViewById<View>(R.id.dl_custom_game_other_switch).setOnClickListener(this)
        root.findViewById<View>(R.id.dl_custom_game_other_combination).setOnClickListener(this)
        root.findViewById<View>(R.id.dl_custom_game_other_skill_circle).setOnClickListener(this)
        root.findViewById<View>(R.id.dl_custom_game_switch).setOnClickListener(this)
        root.findViewById<View>(R.id.dl_handle_keyboard_exit).setOnClickListener(this)
        root.findViewById<View>(R.id.dl_handle_keyboard_handle).setOnClickListener(this)
        root.findViewById<View>(R.id.dl_handle_keyboard_rocker).setOnClickListener(this)
        root.findViewById<View>(R.id.dl_handle_keyboard_course).setOnClickListener(this)
        root.findViewById<View>(R.id.dl_handle_keyboard_switch).setOnClickListener(this)
        root.findViewById<View>(R.id.dl_handle_keyboard_combination).setOnClickListener(this)
        root.findViewById<View>(R.id.dl_handle_keyboard_save).setOnClickListener(this)
        root.findViewById<View>(R.id.llt_ls_combination).setOnClickListener(this)
        root.findViewById<View>(R.id.llt_ls).setOnClickListener(this)
        root.findViewById<View>(R.id.llt_rs).setOnClickListener(this)
        SPController.getInstance().getBooleanValue("key_is_netboom", false)
        transparency = AppFlags.keyTransparency
        transparencySeekBar = root.findViewById(R.id.dl_seekbar_trans)
        // The stored transparency is divided by 1.28 and truncated for the seek bar, so 200 shows
        // as 156 and 100 as 78.
        transparencySeekBar.progress = (AppFlags.keyTransparency / 1.28).toInt()
        transparencySeekBar.setOnSeekBarChangeListener(TransparencySeekListener(this))
        wordKeyboard = root.findViewById(R.id.dl_word_keyboard)
        wordKeyboard.setSingleKeyCallback(KeyboardKeyCallback(this))
        combinationCreateView = root.findViewById(R.id.combination_create_view)
        handleCombinationCreateView = root.findViewById(R.id.handle_combination_create_view)
        // One callback is shared by both combination views, so keyboard and handle combinations
        // report back through the same object: close hides both editors and the word keyboard,
        // save updates the combination key at the index or, for -1, adds a new one (key style 4
        // for handle mode 5, else 2), and edits are tracked with the editor's entry tag.
        val combinationCallback = object : CombinationCallback {
            override fun resetCombinationView() {
                combinationMode = false
                combinationCreateView.startAnimation(combinationCreateView.slideOutAnimation)
                wordKeyboard.hide()
                setMenuVisible(true)
                handleCombinationCreateView.startAnimation(handleCombinationCreateView.slideOutAnimation)
            }

            override fun updateCombinationKey(keyMode: Int, index: Int, combinationKeys: String) {
                if (index >= 0) {
                    dragHelper!!.updateCombinationView(combinationKeys, index, keyMode)
                    return
                }
                if (isKeyLimitReached()) {
                    showToast(activity.getString(R.string.dl_keyboard_max_limit_tips))
                    return
                }
                val config = KeyConfig()
                config.setKeyShape(2)
                config.setKeyStyle(if (keyMode == 5) 4 else 2)
                config.setKeyGroupName(combinationKeys)
                config.setComboIndex(1)
                config.setKeyMode(keyMode)
                val helper = dragHelper!!
                helper.inflateKeyView(R.layout.dl_custom_textview, keyLeft, keyTop, keyWidth, keyHeight)
                helper.setVirtualKeyboardCall2(virtualKeyboardCall)
                helper.setKeyConfig(config)
                helper.addKeyView()
            }

            override fun trackCombinationEdit(action: Int, entryTag: String?) {
                TrackUtil.tranceCombinationEdit(keyboardType, keyboardInfo, action, entryTag)
            }
        }
        combinationCreateView.setCombinatinCallback(combinationCallback)
        handleCombinationCreateView.setCombinatinCallback(combinationCallback)
        handleCombinationCreateView.setOnHandleAddListener(this)
        skillCircleCreateView = root.findViewById(R.id.skillcircle_create_view)
        skillCircleCreateView.setOnSkillCircleCallback(CallbackAdapter(this, 20))
        // max and min put the content size into landscape form: content of 1080 by 2340 gives the
        // line manager width 2340 and height 1080, whichever order the constants hold.
        val max = Math.max(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT)
        val min = Math.min(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT)
        val lineRoot = lineRootView
        // Starts with identify -1, no selected line (-100) and no lines; the longer side is the
        // width.
        lineManager = LineViewHelper(context, max, min, lineRoot)
        // The presenter receives this panel, the drag helper and the line manager, and is
        // registered on EventBus here; only the item_use_restore_exit button unregisters it.
        val presenter = CustomGameboardPresenter(context, this, dragHelper, lineManager)
        keyboardPresenter = presenter
        presenter.rockerCall = this
        presenter.shakerDirectionCall = this
        EventBus.getDefault().register(presenter)
        val gameboardPresenter = keyboardPresenter
        gameboardPresenter.gameboardWidth = Math.max(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT)
        gameboardPresenter.gameboardHeight = Math.min(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT)
        // A finished guide page hides the guide layer and is taken off it.
        fragmentListener = object : IGuideExitListener {
            override fun onGuideExit() {
                guideLayout.visibility = View.GONE
                val fragment = currentFragment
                if (fragment != null && fragment.isAdded) {
                    fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
                }
            }
        }
    }

    /**
     * dragHelper's first child is not counted as a key, so 51 children mean 50 keys and the limit
     * is reached. addTextKey, addRockerKey and the combo and switch buttons check this before
     * inflating.
     */
    fun isKeyLimitReached(): Boolean {
        return dragHelper!!.childCount - 1 >= 50
    }

    /**
     * Builds a fresh KeysInfo from the board, parses its key JSON back into KeyConfigs and reports
     * whether any has keyStyle 6, the style addSwitchKeyView gives switch keys. An empty board
     * gives false.
     */
    fun isContainSwitchKeyInfo(type: Int): Boolean {
        val keysInfo = buildKeysInfo(type)
        if (keysInfo != null && !TextUtils.isEmpty(keysInfo.getKey_info())) {
            val configs = GsonHelper.getGson().fromJson<List<KeyConfig>>(keysInfo.getKey_info(), object : TypeToken<List<KeyConfig>>() {}.type)
            if (configs != null && configs.size != 0) {
                for (config in configs) {
                    if (config.getKeyStyle() == 6) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Posts InterruptComboKeyEvent first, records isAdd and from, then branches on keyboardMode: 5
     * only enters edit mode, 6 enters edit mode and loads the stored keys, and 7 loads them for
     * use with the title showing. Other modes change only the flags set above.
     */
    fun loadKeyboard(from: String, isAdd: Boolean) {
        mCall = virtualKeyboardCall // the rockers' direction keys go out through BaseRockerEvent.mCall
        EventBus.getDefault().post(InterruptComboKeyEvent(true))
        pendingSwitchLoad = false
        pendingEdit = isAdd
        openFrom = from
        if (currentKeysInfo != null) {
            GSLog.info("vkvkvk loadkeyboard = " + JsonUtil.toJson(currentKeysInfo))
        } else {
            GSLog.info("vkvkvk loadkeyboard = null")
        }
        val mode = keyboardMode
        // Mode 5 enters edit mode without loading anything, so the board keeps what it already
        // holds.
        if (mode == 5) {
            setEditMode(true)
            setTitleVisibility(View.GONE)
            return
        }
        if (mode == 6) {
            titleHidden = false
            setEditMode(true)
            setTitleVisibility(View.GONE)
            val info = currentKeysInfo
            if (info != null) {
                // Types 0 and 3 load currentKeysInfo as stored. Types 1 and 2 first pass through
                // convertKeyboardLayout with true, and the converted keys also go to the
                // listener's applyKeyboardChange. Any other type loads nothing.
                if (info.getKeyboard_type() != 0 && currentKeysInfo!!.getKeyboard_type() != 3) {
                    if (currentKeysInfo!!.getKeyboard_type() == 1 || currentKeysInfo!!.getKeyboard_type() == 2) {
                        val keysInfo = keyboardPresenter.convertKeyboardLayout(keyboardInfo, currentKeysInfo, true)
                        if (keysInfo != null) {
                            keysInfo.setOpenFrom(openFrom)
                            keyboardPresenter.loadCustomKeyboard(keysInfo)
                            val listener = showFunctionListener
                            if (listener != null) {
                                (listener as CallbackAdapter).applyKeyboardChange(keyboardInfo, keysInfo)
                            }
                        }
                    }
                } else {
                    currentKeysInfo!!.setOpenFrom(openFrom)
                    keyboardPresenter.loadCustomKeyboard(currentKeysInfo)
                }
            }
            // With a listener present, the stream view's cursor animation is hidden after the
            // load.
            val listener = showFunctionListener
            if (listener != null) {
                ((listener as CallbackAdapter).target as GameView).hideCursorAnimView()
                return
            }
        } else if (mode == 7) {
            titleHidden = false
            setEditMode(false)
            setTitleVisibility(View.VISIBLE)

            if (currentKeysInfo != null) {
                GSLog.info("vkvkvk loadvirtualKeyUse : " + currentKeysInfo!!.getKeyboard_type())
                // Here types 1 and 2 are converted with false and pendingSwitchLoad is set, so
                // pressing the edit title later rebuilds them with true; unlike mode 6, the
                // converted keys are not passed to applyKeyboardChange.
                if (currentKeysInfo!!.getKeyboard_type() != 0 && currentKeysInfo!!.getKeyboard_type() != 3) {
                    if (currentKeysInfo!!.getKeyboard_type() == 1 || currentKeysInfo!!.getKeyboard_type() == 2) {
                        pendingSwitchLoad = true
                        val keysInfo = keyboardPresenter.convertKeyboardLayout(keyboardInfo, currentKeysInfo, false)
                        if (keysInfo != null) {
                            keysInfo.setOpenFrom(openFrom)
                            keyboardPresenter.loadCustomKeyboard(keysInfo)
                        }
                    }
                } else {
                    currentKeysInfo!!.setOpenFrom(openFrom)
                    keyboardPresenter.loadCustomKeyboard(currentKeysInfo)
                }
            }

            // Mode 7 turns AppFlags.isAltMode off after its setEditMode(false), so later calls
            // outside edit mode post 100 rather than 101.
            AppFlags.isAltMode = false
        }
    }

    /**
     * Shows the save dialog for the current board, returning early while the activity is
     * finishing. keyboardChanged decides whether the dialog is refreshed from keyboardInfo or
     * keeps what the user typed.
     */
    override fun showKeyboardEditDialog(saveFirst: Boolean) {
        val context: Activity = activity
        if (context.isFinishing) {
            return
        }
        if (keyboardEditDialog == null) {
            val newDialog = SaveKeyboardConfigDialog(context, w_2(this, 18))
            keyboardEditDialog = newDialog
            newDialog.customGameboard = this
        }
        val dialog = keyboardEditDialog!!
        dialog.show()
        dialog.loadMyConfigs(true)
        // Classify data is fetched once: the first showing uses GSCache when it has entries and
        // otherwise asks KeyboardManager.getKeyboardCategories; later showings request again only while
        // the dialog's classify list is still empty.
        if (dialog.visible) {
            dialog.visible = false
            val classifyData: List<ClassifyData>? = GSCache.getClassifyData()
            if (classifyData != null && classifyData.size != 0) {
                dialog.updateClassifyData(GSCache.getClassifyData())
            } else {
                val request = dialog.dataHolder
                val call = request.categoriesReceiver as TaskHost
                KeyboardManager.getKeyboardCategories(call)
            }
        } else if (dialog.classifyData.size == 0) {
            val request = dialog.dataHolder
            val call = request.categoriesReceiver as TaskHost
            KeyboardManager.getKeyboardCategories(call)
        }
        if (dialog.window != null) {
            val attributes: WindowManager.LayoutParams = dialog.window!!.attributes
            // The dialog takes 78% of each screen dimension, truncated: a 2400 by 1080 display
            // gives 1872 by 842.
            attributes.width = (dialog.context.resources.displayMetrics.widthPixels * 0.78).toInt()
            attributes.height = (dialog.context.resources.displayMetrics.heightPixels * 0.78).toInt()
            dialog.window!!.decorView.setPaddingRelative(0, 0, 0, 0)
            dialog.window!!.attributes = attributes
        }
        // addSwitchKeyView and the edit title button pass true here to add the save-first prompt;
        // the save buttons pass false.
        if (saveFirst) {
            ToastHelper.getInstance().show("Please save this keyboard first,\notherwise changes will not take effect")
        }
        // A set keyboardType overrides the type stored in keyboardInfo itself, so after switching
        // to the handle layout the saved type becomes 3.
        if (keyboardType != -1) {
            val currentType = keyboardInfo!!.getKeyboard_type()
            val type = keyboardType
            if (currentType != type) {
                keyboardInfo!!.setKeyboard_type(type)
            }
        }
        val editDialog = keyboardEditDialog!!
        val info = keyboardInfo
        val changed = keyboardChanged
        // keysInfo is built with keyboardType, so it is null for an empty board and typed -1 when
        // no keyboard was set.
        val keysInfo = buildKeysInfo(keyboardType)
        editDialog.editorKeyboard = info
        editDialog.currentKeysInfo = keysInfo
        GSLog.info("vkvkvk editKeyboard keyboard type : " + editDialog.editorKeyboard.getKeyboard_type())
        if (changed) {
            editDialog.configNameInput.setText(if (info == null) "" else info.getKey_name())
            // The dialog then holds the object JsonUtil.fromJson parses from keyboardInfo's JSON,
            // and its type is mapped 1 to 0 and 2 to 3 there, while keyboardInfo itself keeps 1 or
            // 2.
            if (info != null) {
                editDialog.editorKeyboard = JsonUtil.fromJson(JsonUtil.toJson(info), KeyboardInfo::class.java) as KeyboardInfo?
                GSLog.info("vkvkvk editkeyboard type : " + editDialog.editorKeyboard.getKeyboard_type())
                if (1 == info.getKeyboard_type()) {
                    editDialog.editorKeyboard.setKeyboard_type(0)
                } else if (2 == info.getKeyboard_type()) {
                    editDialog.editorKeyboard.setKeyboard_type(3)
                }
            }
        } else {
            // When nothing changed, the name and title keep what the user already typed: each
            // field is set back to its own current text.
            val nameEdit: EditText = editDialog.configNameInput
            nameEdit.setText(nameEdit.text.toString())
            val titleText: TextView = editDialog.classifyText
            titleText.setText(titleText.text.toString())
        }
        // The classify selection is cleared on every showing, and keyboardChanged is reset so the
        // next showing keeps the user's edits unless the keyboard changes again.
        editDialog.myConfigAdapter.setSelectedPosition(-1)
        editDialog.selectedKeyboard = null
        keyboardChanged = false
    }

    /**
     * Single dispatcher for the buttons bound in initView. Branches switch edit sub-panels, add
     * keys and lines, or change which keyboard is loaded, and most end with a TrackUtil call
     * carrying that button's code.
     */
    override fun onClick(v: View) {
        when (v.id) {
            // The collapsed menu handle sends message 101 through uiCallback during skill circle
            // editing and 100 otherwise.
            R.id.dl_custom_game_keyboard_menu_hide -> {
                if (AppFlags.isSkillCircleEditing) {
                    uiCallback!!.sendEmptyMessage(101)
                    return
                }
                uiCallback!!.sendEmptyMessage(100)
            }
            // Saving forgets both stored layouts, so a later keyboard and handle switch starts
            // again from the official handle default.
            R.id.dl_custom_game_keyboard_save, R.id.dl_handle_keyboard_save -> {
                showKeyboardEditDialog(false)
                handleKeysInfo = null
                defaultHandleKeysInfo = null
                TrackUtil.tranceEditKeyboardAction(keyboardInfo, "1")
            }
            // Expanding shows the skill circle editor during skill circle editing and the edit
            // menu otherwise.
            R.id.dl_custom_game_keyboard_menu_pull -> {
                if (AppFlags.isSkillCircleEditing) {
                    setSkillCircleVisible(true)
                    return
                }
                setMenuVisible(true)
            }
            // Tapping the line background deselects the selected line.
            R.id.dl_custom_game_line_bg -> {
                hideLineSelection()
            }
            R.id.dl_custom_game_keyboard_mouse -> {
                switchEditPanel(1)
                hideLineSelection()
                TrackUtil.tranceEditKeyboardAction(keyboardInfo, "17")
            }
            R.id.dl_custom_game_keyboard_keyboard -> {
                switchEditPanel(7)
                hideLineSelection()
                TrackUtil.tranceEditKeyboardAction(keyboardInfo, "16")
            }
            // State 8 hides every sub-panel before the course guide opens.
            R.id.dl_custom_game_keyboard_course, R.id.dl_handle_keyboard_course -> {
                switchEditPanel(8)
                hideLineSelection()
                showEditGuide("editCourse")
                TrackUtil.tranceEditKeyboardAction(keyboardInfo, "13")
            }
            R.id.dl_custom_game_keyboard_rocker -> {
                switchEditPanel(2)
                hideLineSelection()
                TrackUtil.tranceEditKeyboardAction(keyboardInfo, "18")
            }
            R.id.dl_custom_game_keyboard_others -> {
                switchEditPanel(3)
                hideLineSelection()
                TrackUtil.tranceEditKeyboardAction(keyboardInfo, "19")
            }
            R.id.dl_handle_keyboard_handle -> {
                switchEditPanel(4)
                hideLineSelection()
                TrackUtil.tranceEditKeyboardAction(keyboardInfo, "11")
            }
            R.id.dl_handle_keyboard_rocker -> {
                switchEditPanel(5)
                hideLineSelection()
                TrackUtil.tranceEditKeyboardAction(keyboardInfo, "12")
            }
            // When exitCallback is set it receives "exit" and the panel's own edit state is left
            // alone; otherwise the title comes back and edit mode ends. Both paths drop the stored
            // keyboard and handle layouts and report result "0" to analytics.
            R.id.dl_custom_game_keyboard_exit, R.id.dl_handle_keyboard_exit -> {
                val callback = exitCallback
                if (callback != null) {
                    callback.onAction("exit")
                } else {
                    setTitleVisibility(View.VISIBLE)
                    switchEditPanel(0)
                    setEditMode(false)
                }
                handleKeysInfo = null
                defaultHandleKeysInfo = null
                TrackUtil.tranceEditKeyboardAction(keyboardInfo, "3")
                val params = HashMap<String, Any>(1)
                params["setting_diykeyboard_result"] = "0"
                DLAnalysisAgent.getInstance().AnalysysTrack(activity, "setting_diykeyboard_result", params)
            }
            // The title switch button and the restore list button both ask the GameView behind
            // showFunctionListener to show its main keyboard view.
            R.id.dl_virtual_title_siwtch -> {
                val listener = showFunctionListener
                if (listener != null) {
                    ((listener as CallbackAdapter).target as GameView).showMainKeyboardView()
                }
                TrackUtil.trackKeyboardTitle("21")
            }
            // Hiding the title keeps a restorable snapshot: keyboardInfo goes to
            // backupKeyboardInfo, keys are parsed from currentKeysInfo's JSON for types other than
            // 0 and 3 or rebuilt from the board for types 0 and 3, and the board is cleared. With
            // no keyboardInfo the panel is dismissed instead.
            R.id.dl_virtual_title_hide -> {
                EventBus.getDefault().post(AutoHideKeyboardEvent(102))
                titleHidden = true
                setTitleVisibility(View.VISIBLE)
                val info = keyboardInfo
                if (info != null) {
                    backupKeyboardInfo = JsonUtil.fromJson(JsonUtil.toJson(info), KeyboardInfo::class.java) as KeyboardInfo?
                    GSLog.info("vkvkvk 隐藏 keyboardType = " + backupKeyboardInfo!!.getKeyboard_type() + " , " + keyboardInfo!!.getKeyboard_type())
                    if (keyboardInfo!!.getKeyboard_type() != 0 && 3 != keyboardInfo!!.getKeyboard_type()) {
                        backupKeysInfo = JsonUtil.fromJson(JsonUtil.toJson(currentKeysInfo), KeysInfo::class.java) as KeysInfo?
                    } else {
                        val keysInfo = buildKeysInfo(keyboardInfo!!.getKeyboard_type())
                        backupKeysInfo = keysInfo
                        if (keysInfo != null) {
                            // Rebuilt keys are given landscape size, width the larger content
                            // dimension and height the smaller, for example 2340 by 1080.
                            keysInfo.setWidth(Math.max(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT))
                            backupKeysInfo!!.setHeight(Math.min(ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT))
                        }
                    }
                    keyboardPresenter.clearKeyboard(lineRootView)
                    return
                }
                dismissKeyboard(false)
            }
            // Exiting from the restore bar dismisses the panel without keeping backups and also
            // unregisters the presenter from EventBus.
            R.id.item_use_restore_exit -> {
                dismissKeyboard(false)
                val presenter = keyboardPresenter
                EventBus.getDefault().unregister(presenter)
                TrackUtil.trackKeyboardTitle("25")
            }
            R.id.item_use_restore_list -> {
                val listener = showFunctionListener
                if (listener != null) {
                    ((listener as CallbackAdapter).target as GameView).showMainKeyboardView()
                }
            }
            // Restore needs both backups: it clears the board, stores them again through
            // setKeyboardData in mode 7, loads with an empty from and no add, and passes the
            // backups to applyKeyboardChange. The title returns to its normal bar either way.
            R.id.item_use_restore_restore -> {
                EventBus.getDefault().post(AutoHideKeyboardEvent(if (!AppFlags.isEditMode) 100 else 102))
                if (backupKeyboardInfo != null && backupKeysInfo != null) {
                    GSLog.info("vkvkvk 还原： " + backupKeyboardInfo!!.getKeyboard_type())
                    keyboardPresenter.clearKeyboard(lineRootView)
                    val info = backupKeyboardInfo!!
                    setKeyboardData(7, info, backupKeysInfo, info.getKeyboard_type())
                    loadKeyboard("", false)
                    val listener = showFunctionListener
                    val restoredInfo = backupKeyboardInfo
                    val restoredKeys = backupKeysInfo
                    (listener as CallbackAdapter).applyKeyboardChange(restoredInfo, restoredKeys)
                }
                titleHidden = false
                setTitleVisibility(View.VISIBLE)
            }
            // Entering edit from the title: types 1 and 2 that hold a switch key show the save
            // dialog with the save-first prompt, the first edit shows the guide, and a pending
            // mode 7 conversion is redone with true before edit mode starts.
            R.id.dl_virtual_title_edit -> {
                val type = keyboardType
                if ((type == 1 || type == 2) && isContainSwitchKeyInfo(keyboardEditType)) {
                    showKeyboardEditDialog(true)
                }
                if (SPController.getInstance().getBooleanValue("key_is_first_edit_gkeyboard", true)) {
                    showEditGuide("editGuide")
                }
                if (pendingSwitchLoad) {
                    pendingSwitchLoad = false
                    keyboardPresenter.clearKeyboard(lineRootView)
                    val info = keyboardPresenter.convertKeyboardLayout(keyboardInfo, currentKeysInfo, true)
                    // A null conversion returns here, before the cursor animation is hidden and
                    // before edit mode starts, with the board already cleared.
                    if (info == null) return
                    info.setOpenFrom(openFrom)
                    keyboardPresenter.loadCustomKeyboard(info)
                    val listener = showFunctionListener
                    if (listener != null) {
                        (listener as CallbackAdapter).applyKeyboardChange(keyboardInfo, info)
                    }
                }
                val listener = showFunctionListener
                if (listener != null) {
                    ((listener as CallbackAdapter).target as GameView).hideCursorAnimView()
                }
                setTitleVisibility(View.GONE)
                setEditMode(true)
                TrackUtil.trackKeyboardTitle("22")
            }
            // Confirmation is asked only when the game account info has a keyboard; the prompt
            // dialog is created once on the controller with a SwitchConfigConfirmListener and
            // reused afterwards.
            R.id.dl_virtual_title_config_keyboard -> {
                val call = virtualKeyboardCall
                if (call != null) {
                    val controller = (call as ListenerAdapter).target as GamePresenter
                    val sub: GStreamAppSub = controller.streamApp
                    if (sub.getGameAccountInfo() != null && !TextUtils.isEmpty(sub.getGameAccountInfo().getKeyboard())) {
                        val dialog = controller.promptDialog
                        val context = controller.activity
                        if (dialog == null) {
                            val newDialog = PromptDialog(context)
                            controller.promptDialog = newDialog
                            newDialog.showCancelButton(true)
                            controller.promptDialog!!.setConfirmListener(SwitchConfigConfirmListener(controller))
                        }
                        controller.promptDialog!!.setContentText(context.getString(R.string.dl_switch_config_keyboard_tip))
                        controller.promptDialog!!.show()
                        controller.promptDialog!!.showCancelButton(true)
                        controller.promptDialog!!.setNoTitle()
                    }
                }
                TrackUtil.trackKeyboardTitle("23")
            }
            R.id.dl_virtual_title_word_keyboard -> {
                EventBus.getDefault().post(KeyboardTypeShowEvent("softKeyboard", "3"))
            }
            // Mouse buttons are text keys with keyMode 2, scroll keys use keyMode 3 and the fire
            // key keyMode 4, while keys from onKeyAdded use keyMode 5.
            R.id.dl_custom_game_mouse_left -> {
                switchEditPanel(0)
                addTextKey(2, activity.getString(R.string.dl_keylabel_leftkey))
            }
            R.id.dl_custom_game_mouse_right -> {
                switchEditPanel(0)
                addTextKey(2, activity.getString(R.string.dl_keylabel_rightkey))
            }
            R.id.dl_custom_game_mouse_middle -> {
                switchEditPanel(0)
                addTextKey(2, activity.getString(R.string.dl_keylabel_middlekey))
            }
            R.id.dl_custom_game_scroller_up -> {
                switchEditPanel(0)
                addTextKey(3, activity.getString(R.string.dl_keylabel_scroll_up_show))
            }
            R.id.dl_custom_game_scroller_down -> {
                switchEditPanel(0)
                addTextKey(3, activity.getString(R.string.dl_keylabel_scroll_down_show))
            }
            // The four rocker buttons differ only in type, 101 to 104, and in whether the shaker
            // uses arrow or key mode; all use eight directions.
            R.id.dl_custom_game_rocker_drag_arrow -> {
                switchEditPanel(0)
                addRockerKey(102, CRockerView.DirectionMode.DIRECTION_8, CRockerView.ShakerDirectionMode.SHAKER_DIRECTION_ARROW_MODE)
            }
            R.id.dl_custom_game_rocker_drag_wasd -> {
                switchEditPanel(0)
                addRockerKey(101, CRockerView.DirectionMode.DIRECTION_8, CRockerView.ShakerDirectionMode.SHAKER_DIRECTION_KEY_MODE)
            }
            R.id.dl_custom_game_rocker_key_arrow -> {
                switchEditPanel(0)
                addRockerKey(104, CRockerView.DirectionMode.DIRECTION_8, CRockerView.ShakerDirectionMode.SHAKER_DIRECTION_ARROW_MODE)
            }
            R.id.dl_custom_game_rocker_key_wasd -> {
                switchEditPanel(0)
                addRockerKey(103, CRockerView.DirectionMode.DIRECTION_8, CRockerView.ShakerDirectionMode.SHAKER_DIRECTION_KEY_MODE)
            }
            // Vertical lines use lineType 1 and horizontal lines lineType 0.
            R.id.dl_custom_game_other_vline -> addLine(1)
            R.id.dl_custom_game_other_hline -> addLine(0)
            // A new combo key starts with the three sample steps below and the smallest free combo
            // index, with shape 2, style 5 and keyMode 0.
            R.id.dl_custom_game_combo -> {
                if (isKeyLimitReached()) {
                    showToast(activity.getString(R.string.dl_keyboard_max_limit_tips))
                    return
                }
                otherLayout.visibility = View.GONE
                val comboList = ArrayList<ComboKey>()
                comboList.add(ComboKey("A", 100L, 50000L))
                comboList.add(ComboKey("B", 100L, 50000L))
                comboList.add(ComboKey("滚轮下", 500L, 0L))
                // Picks the smallest free combo index and records it in the presenter
                val presenter = keyboardPresenter
                // For example, indexes [1, 2, 4] give 3, because 2 + 1 < 4; [2, 3] give 1, since
                // the smallest is above 1; an empty list gives 1. The chosen index is appended, so
                // the list stays unsorted until the next sort here.
                val listEmpty = CommonUtils.isListEmpty(presenter.comboIndexes)
                val first = 1
                var index = 1
                run computeIndex@{
                    if (listEmpty) {
                        if (presenter.comboIndexes == null) {
                            presenter.comboIndexes = ArrayList<Any?>()
                        }
                        presenter.comboIndexes.add(first)
                    } else {
                        Collections.sort(presenter.comboIndexes as MutableList<Int>)
                        if ((presenter.comboIndexes[0] as Int) <= 1) {
                            for (i in 0 until presenter.comboIndexes.size) {
                                if (i < presenter.comboIndexes.size - 1 && (presenter.comboIndexes[i] as Int) + 1
                                    < (presenter.comboIndexes[i + 1] as Int)
                                ) {
                                    val indexes = presenter.comboIndexes
                                    indexes.add((indexes[i] as Int) + 1)
                                    index = 1 + (presenter.comboIndexes[i] as Int)
                                    return@computeIndex
                                }
                            }
                            // With no gap, the index is one more than the last element of the
                            // sorted list.
                            index = 1 + (presenter.comboIndexes[presenter.comboIndexes.size - 1] as Int)
                            presenter.comboIndexes.add(index)
                        } else {
                            presenter.comboIndexes.add(first)
                        }
                    }
                }
                GSLog.info("vkvkvk combo index = $index")
                val keyConfig = KeyConfig()
                keyConfig.setKeyName(activity.getString(R.string.dl_keylabel_keyboard_combo))
                keyConfig.setKeyShape(2)
                keyConfig.setKeyStyle(5)
                keyConfig.setComboKey(comboList)
                keyConfig.setComboIndex(index)
                keyConfig.setKeyMode(0)
                val helper = dragHelper!!
                helper.inflateKeyView(R.layout.dl_custom_textview, keyLeft, keyTop, keyWidth, keyHeight)
                helper.setVirtualKeyboardCall2(virtualKeyboardCall)
                helper.setKeyConfig(keyConfig)
                helper.addKeyView()
            }
            R.id.dl_custom_game_other_fire -> {
                addTextKey(4, activity.getString(R.string.dl_keylabel_keyboard_fire))
            }
            // A keyboard may hold one switch key: once keyboardType is set and the board already
            // has one, the toast is shown and nothing is added. The 50-key limit is checked next.
            R.id.dl_custom_game_other_switch -> {
                val type = keyboardType
                if (type != -1 && isContainSwitchKeyInfo(type)) {
                    ToastHelper.getInstance().show("Only one keyboard can be linked for now~")
                    return
                }
                if (isKeyLimitReached()) {
                    showToast(activity.getString(R.string.dl_keyboard_max_limit_tips))
                    return
                }
                otherLayout.visibility = View.GONE
                val minPadding = CommonUtils.dip2px(activity, 40.0f)
                // cellWH is (dip2px(130) - dip2px(40)) / 18 in integer pixels: with 260 and 80
                // that is 10, used for both the cell width and height.
                val cellWH = (CommonUtils.dip2px(activity, 130.0f) - minPadding) / 18
                AppFlags.isCustomKeyboard = true
                showSwitchKeySetting(SwitchKeySettingBean(5, null, cellWH, (cellWH * 1.0f).toInt(), 1, true))
            }
            R.id.dl_custom_game_other_combination -> {
                startCombinationEdit(-1, 1, 1, "")
            }
            // The hide title button hides itself and then restarts the title bar's auto-hide
            // timer.
            R.id.dl_custom_game_keyboard_title_hide -> {
                setTitleShown(View.GONE)
                setTitleVisibility(View.VISIBLE)
            }
            R.id.dl_custom_game_other_skill_circle -> {
                showSkillCircleEdit()
            }
            R.id.dl_virtual_title_game_teach -> {
                EventBus.getDefault().post(ShowGameTeachEvent())
            }
            // Switching from the keyboard layout to the handle layout: the current board is saved
            // into handleKeysInfo as type 0, keyboardType becomes 3, the handle content is shown,
            // and the official default handle layout is loaded, converted on the first switch and
            // reused later.
            R.id.dl_custom_game_switch -> {
                switchEditPanel(0)
                keyboardType = 3
                handleKeysInfo = buildKeysInfo(0)
                isRockerKeyboard = true
                setContentVisibility(true)
                keyboardChanged = true
                keyboardPresenter.clearKeyboard(lineRootView)
                if (defaultHandleKeysInfo == null) {
                    val presenter = keyboardPresenter
                    VKeyboardHelper.getInstance()
                    val defOfficalHandKeyboardInfo = VKeyboardHelper.getDefOfficalHandKeyboardInfo()
                    VKeyboardHelper.getInstance()
                    defaultHandleKeysInfo = presenter.convertKeyboardLayout(
                        defOfficalHandKeyboardInfo,
                        VKeyboardHelper.getDefOfficalHandKeysInfo(),
                        true
                    )
                }
                keyboardPresenter.loadCustomKeyboard(defaultHandleKeysInfo)
                if (showFunctionListener != null) {
                    // The listener receives keyboardInfo when it already has type 3; otherwise it
                    // gets a new KeyboardInfo for AppFlags.productCode with type 3, and the stored
                    // keyboardInfo is not modified.
                    if (keyboardInfo!!.getKeyboard_type() == 3) {
                        (showFunctionListener as CallbackAdapter).applyKeyboardChange(keyboardInfo, defaultHandleKeysInfo)
                    } else {
                        val info = KeyboardInfo("", AppFlags.productCode)
                        info.setKeyboard_type(3)
                        (showFunctionListener as CallbackAdapter).applyKeyboardChange(info, defaultHandleKeysInfo)
                    }
                }
                TrackUtil.tranceEditKeyboardAction(keyboardInfo, "14")
            }
            // The reverse switch saves the handle board into defaultHandleKeysInfo as type 3, so
            // switching back to the handle shows these edits rather than the default, and reloads
            // the keyboard layout kept in handleKeysInfo.
            R.id.dl_handle_keyboard_switch -> {
                switchEditPanel(0)
                keyboardType = 0
                defaultHandleKeysInfo = buildKeysInfo(3)
                isRockerKeyboard = false
                setContentVisibility(true)
                keyboardChanged = true
                keyboardPresenter.clearKeyboard(lineRootView)
                val info = handleKeysInfo
                if (info != null) {
                    keyboardPresenter.loadCustomKeyboard(info)
                }
                if (showFunctionListener != null) {
                    if (keyboardInfo!!.getKeyboard_type() == 0) {
                        // If no keyboard layout was kept and the keyboard is type 0, an empty
                        // KeysInfo of the content size is created so the listener gets a non-null
                        // layout.
                        if (handleKeysInfo == null) {
                            val emptyKeys = KeysInfo("", ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT)
                            handleKeysInfo = emptyKeys
                            emptyKeys.setKeyboard_type(0)
                        }
                        (showFunctionListener as CallbackAdapter).applyKeyboardChange(keyboardInfo, handleKeysInfo)
                    } else {
                        val emptyInfo = KeyboardInfo("", AppFlags.productCode)
                        emptyInfo.setKeyboard_type(0)
                        (showFunctionListener as CallbackAdapter).applyKeyboardChange(emptyInfo, handleKeysInfo)
                    }
                }
                TrackUtil.tranceEditKeyboardAction(keyboardInfo, "20")
            }
            // Handle combinations use keyMode 5 and entryType 1, so startCombinationEdit opens the
            // handle editor and skips the combination guide.
            R.id.dl_handle_keyboard_combination -> {
                switchEditPanel(0)
                startCombinationEdit(-1, 1, 5, "")
                TrackUtil.tranceEditKeyboardAction(keyboardInfo, "15")
            }
            // The three handle stick buttons add rocker types 105, 107 and 106.
            R.id.llt_ls_combination -> {
                switchEditPanel(0)
                addRockerKey(105, null, null)
            }
            R.id.llt_ls -> {
                switchEditPanel(0)
                addRockerKey(107, null, null)
            }
            R.id.llt_rs -> {
                switchEditPanel(0)
                addRockerKey(106, null, null)
            }
        }
    }

    /**
     * In edit mode a touch on the keyboard background closes the open sub-panel, hides the edit
     * content and shows the menu handle, then returns false so the touch is not consumed. Outside
     * edit mode every touch is consumed and, unless a key is being moved, reposted as a
     * GameHandleTouchEvent.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (AppFlags.isEditMode) {
            lastTouchTime = 0L
            switchEditPanel(0)
            setMenuVisible(false)
            if (AppFlags.isSkillCircleEditing) {
                setSkillCircleVisible(false)
            }
            return false
        }
        if (!touchMoved) {
            EventBus.getDefault().post(GameHandleTouchEvent(event))
        }
        return true
    }

    /**
     * In use mode 7 the course guide toggles: if AppFlags.isCourseGuideShown is set it is cleared
     * and the guide layout hidden, otherwise the course introduction opens when guides are
     * enabled. Edit modes 5 and 6 show the edit guide on the first edit. Every mode then registers
     * with EventBus if needed and shows the container.
     */
    fun showPanel() {
        val mode = keyboardMode
        if (mode != 5 && mode != 6) {
            if (mode == 7) {
                val courseShown = AppFlags.isCourseGuideShown
                if (courseShown) {
                    AppFlags.isCourseGuideShown = false
                    guideLayout.visibility = View.GONE
                    val fragment = currentFragment
                    // The transaction removes currentFragment only when it exists and isAdded
                    // is true.
                    if (fragment != null && fragment.isAdded) {
                        val transaction = fragmentManager.beginTransaction()
                        transaction.remove(currentFragment!!)
                        transaction.commitAllowingStateLoss()
                    }
                } else if (!AppFlags.guidesDisabled) {
                    guideLayout.visibility = View.VISIBLE
                    val fragment = CourseIntroduceFragment()
                    currentFragment = fragment
                    fragment.multiDispatcher = fragmentListener
                    val transaction = fragmentManager.beginTransaction()
                    transaction.replace(R.id.dl_virtual_edit_gudie, currentFragment!!, null)
                    transaction.commitAllowingStateLoss()
                }
            }
        } else if (SPController.getInstance().getBooleanValue("key_is_first_edit_gkeyboard", true)) {
            showEditGuide("editGuide")
        }
        // The check avoids registering twice, since the constructor registers and dismissKeyboard
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        container.visibility = View.VISIBLE
    }

    /**
     * true shows the edit content and hides the pull handle, cancelling its pull animation if the
     * handle was visible; false hides the content and shows the handle, calling
     * startPullAnim on menuPullImage only when the handle was GONE. During
     * skill circle editing only the content changes.
     */
    fun setMenuVisible(visibility: Boolean) {
        setContentVisibility(visibility)
        val menu: View? = menuHide
        if (menu != null && !AppFlags.isSkillCircleEditing) {
            if (visibility) {
                if (menu.visibility == View.VISIBLE) {
                    val animation = translateAnimation
                    if (animation != null) {
                        animation.cancel()
                    }
                }
                menuHide!!.visibility = View.GONE
                return
            }
            if (menu.visibility == View.GONE) {
                startPullAnim(menuPullImage)
            }
            menuHide!!.visibility = View.VISIBLE
        }
    }

    /**
     * Same handle logic as setMenuVisible, but it toggles the skill circle editor instead of the
     * edit content and has no skill circle guard; when menuHide is null it returns after setting
     * the editor's visibility.
     */
    fun setSkillCircleVisible(visibility: Boolean) {
        skillCircleCreateView.visibility = if (visibility) View.VISIBLE else View.GONE
        val menu: View = menuHide ?: return
        if (visibility) {
            if (menu.visibility == View.VISIBLE) {
                val animation = translateAnimation
                if (animation != null) {
                    animation.cancel()
                }
            }
            menuHide!!.visibility = View.GONE
            return
        }
        if (menu.visibility == View.GONE) {
            startPullAnim(menuPullImage)
        }
        menuHide!!.visibility = View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun resetContentSize(event: ResetFrameSizeEvent) {
        // Only full-screen sizes reach the line manager; small-screen events leave its width and
        // height as they were.
        if (!event.isSmallScreen()) {
            val manager = lineManager
            if (manager != null) {
                val width = event.getWidth()
                val height = event.getHeight()
                manager.screenWidth = width
                manager.screenHeight = height
            }
        }
    }

    /**
     * Stores what loadKeyboard will use: mode, type and keys. keysInfo and keyboardInfo are held
     * as the objects JsonUtil.fromJson parses from their JSON, not the caller's instances; null
     * keys become an empty KeysInfo of the content size and a null keyboardInfo a new one for
     * AppFlags.productCode with this type.
     */
    fun setKeyboardData(mode: Int, keyboardInfo: KeyboardInfo?, keysInfo: KeysInfo?, type: Int) {
        // Types 2 and 3 use the handle content; types 1 and 2 clear AppFlags.isCustomKeyboard, and
        // every other type, including -1, sets it.
        isRockerKeyboard = type == 2 || type == 3
        keyboardChanged = true
        keyboardMode = mode
        keyboardEditType = type
        keyboardType = type
        if (type != 1 && type != 2) {
            AppFlags.isCustomKeyboard = true
        } else {
            AppFlags.isCustomKeyboard = false
        }
        if (keysInfo != null) {
            currentKeysInfo = JsonUtil.fromJson(JsonUtil.toJson(keysInfo), KeysInfo::class.java) as KeysInfo?
        } else {
            currentKeysInfo = KeysInfo("", ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT)
        }
        if (keyboardInfo != null) {
            this.keyboardInfo = JsonUtil.fromJson(JsonUtil.toJson(keyboardInfo), KeyboardInfo::class.java) as KeyboardInfo?
            return
        }
        val newInfo = KeyboardInfo("", AppFlags.productCode)
        this.keyboardInfo = newInfo
        newInfo.setKeyboard_type(type)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setEditState(event: VkeyboardEditState) {
        // Lets other components choose the edit sub-panel by posting a VkeyboardEditState.
        switchEditPanel(event.state)
    }

    /**
     * Every CallbackAdapter cast in this class assumes the listener set here is one (GameView
     * passes a CallbackAdapter on itself).
     */
    fun setOnShowFunctionListener(listener: CustomKeyboardMarker?) {
        showFunctionListener = listener
    }

    /**
     * Setting type 3 opens a new skill circle setting fragment, and moveLayout's first child must
     * then be a SkillCircleView; any other type opens a new KeySettingDialog, and that child must
     * be a CustomKeyViewNew. Both get the key position, the size as current and original size,
     * keyboardInfo, and gStreamApp's game account info, or null without gStreamApp.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showNormalKeySetting(bean: NKeySettingBean) {
        // Created on first use and then shared by every setting fragment.
        if (keySettingCall == null) {
            keySettingCall = TaskHost(this, 23)
        }
        val settingType = bean.keyStyle
        val manager = fragmentManager
        val context: Activity = activity
        val moveLayout: CustomMoveLayout = bean.customMoveLayout!!
        val noAccountInfo: GameAccountInfo? = null
        val keyY = bean.perHeight
        val keyX = bean.perWidth
        val size = bean.level
        if (settingType == 3) {
            val fragment = SkillKeySettingDialog()
            fragment.mContext = context
            val call = keySettingCall
            fragment.settingHelper = call
            val transaction = manager.beginTransaction()
            transaction.replace(R.id.flt_key_setting, fragment, null)
            transaction.commitAllowingStateLoss()
            val info = keyboardInfo
            val sub: GStreamAppSub? = gStreamApp
            val accountInfo = if (sub != null) sub.getGameAccountInfo() else noAccountInfo
            fragment.pageType = 3
            fragment.mode = 1
            fragment.currentSize = size
            fragment.defaultSize = size
            fragment.keyLayout = moveLayout
            fragment.posX = keyX
            fragment.posY = keyY
            val childAt = moveLayout.getChildAt(0) as SkillCircleView
            fragment.skillCircleView2 = childAt
            fragment.subKeyConfigs = childAt.getSubKeyConfigs()
            fragment.skillPosition = fragment.skillCircleView2!!.getSkillIndex()
            fragment.skillKeyInit = fragment.skillCircleView2!!.getOriginKey()
            fragment.keyboardInfo = info
            fragment.gameAccountInfo = accountInfo
            return
        }
        // A new KeySettingDialog is made every time and kept in keySettingFragment, replacing the
        // previous reference.
        val dialog = KeySettingDialog()
        keySettingFragment = dialog
        dialog.mContext = context
        val baseSetting: BaseKeySettingDialog = keySettingFragment!!
        val call = keySettingCall
        baseSetting.settingHelper = call
        val transaction = manager.beginTransaction()
        transaction.replace(R.id.flt_key_setting, keySettingFragment!!, null)
        transaction.commitAllowingStateLoss()
        val setting = keySettingFragment!!
        val info = keyboardInfo
        val sub: GStreamAppSub? = gStreamApp
        val accountInfo = if (sub != null) sub.getGameAccountInfo() else noAccountInfo
        setting.currentSize = size
        setting.defaultSize = size
        setting.keyLayout = moveLayout
        setting.posX = keyX
        setting.posY = keyY
        // Key mode, style, identity (spare) and group name (selectedText) are read from the key view
        // itself; only the alias page (defaultPage) comes from bean.showAliasType.
        val childAt = moveLayout.getChildAt(0) as CustomKeyViewNew
        setting.sourceKeyView = childAt
        setting.mode = childAt.getKeyMode()
        setting.pageType = setting.sourceKeyView!!.getKeyStyle()
        setting.spare = setting.sourceKeyView!!.getIdentity()
        setting.selectedText = setting.sourceKeyView!!.getKeyGroupName() ?: ""
        setting.defaultPage = bean.showAliasType
        setting.keyboardInfo = info
        setting.gameAccountInfo = accountInfo
    }

    /**
     * Reuses a single SpecialSettingDialog, placing it at flt_key_setting again and overwriting
     * the fields below from the bean on every event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showSkillKeySetting(bean: SKeySettingBean) {
        if (skillKeySettingFragment == null) {
            val newDialog = SpecialSettingDialog()
            skillKeySettingFragment = newDialog
            val context: Activity = activity
            newDialog.mContext = context
        }
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.flt_key_setting, skillKeySettingFragment!!, null)
        transaction.commitAllowingStateLoss()
        val dialog = skillKeySettingFragment!!
        dialog.sizeUnchanged = true
        dialog.keyStyle = bean.keyStyle
        dialog.keyMode = bean.keyMode
        dialog.posX = bean.perWidth
        dialog.posY = bean.perHeight
        val size = bean.level
        dialog.level = size
        dialog.originalSize = size
        dialog.moveLayout = bean.customMoveLayout
        dialog.keyName = bean.keyName ?: ""
        dialog.keyRealName = bean.keyRealName ?: ""
        dialog.settingType = bean.rockType
        dialog.keyboardInfo = keyboardInfo
        dialog.keyConfig = bean.keyConfig
        // A missing keyConfig becomes a new KeyConfig; the rocker type is then written into
        // whichever config the dialog holds, which may be the bean's own object.
        if (dialog.keyConfig == null) {
            dialog.keyConfig = KeyConfig()
        }
        val config = dialog.keyConfig
        if (config != null) {
            config.setRockerType(dialog.settingType)
        }
    }

    /**
     * Builds a new SwitchKeySettingFragment each time: with no moveLayout it starts in create mode
     * with no linked keyboards, otherwise in edit mode seeded from the CustomKeyViewNew in
     * moveLayout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showSwitchKeySetting(bean: SwitchKeySettingBean) {
        val isCreate = bean.isSwitchkeyboardEdit
        val context: Activity = activity
        val moveLayout: CustomMoveLayout? = bean.customMoveLayout
        // && binds tighter than ||, so an edit is refused when keyboardType is 2, or when method
        // is 2 and keyboardType is 1; method 1 with type 1 passes. Creating is never refused
        // here.
        if (!isCreate && (bean.method == 2 && keyboardType == 1 || keyboardType == 2)) {
            ToastHelper.getInstance().show("Official keyboard switching not supported")
            // The refused key is deselected when moveLayout holds a CustomKeyViewNew.
            if (moveLayout != null && moveLayout.getChildAt(0) != null && moveLayout.getChildAt(0) is CustomKeyViewNew) {
                (moveLayout.getChildAt(0) as CustomKeyViewNew).isSelected = false
            }
            return
        }
        val fragment = SwitchKeySettingFragment()
        fragment.setContext(context)
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.flt_key_setting, fragment, null)
        transaction.commitAllowingStateLoss()
        fragment.initData(bean, keyboardInfo!!)
    }

    /**
     * Shows or hides the hide-title button. Showing also shows the title frame and, while
     * pendingMessageCode is 100, posts 100 outside edit mode and 102 in it; hiding cancels the
     * shine animation and the pending auto-hide, then posts 102.
     */
    fun setTitleShown(visibility: Int) {
        val editEvent = 102
        if (visibility == View.VISIBLE) {
            titleFrame.visibility = View.VISIBLE
            startPullAnim(titlePullImage)
            if (pendingMessageCode == 100) {
                EventBus.getDefault().post(AutoHideKeyboardEvent(if (!AppFlags.isEditMode) 100 else editEvent))
            }
        } else {
            val animation = translateAnimation
            if (animation != null) {
                animation.cancel()
            }
            val handler = uiHandler
            if (handler != null) {
                val runnable = delayedHideRunnable
                if (runnable != null) {
                    handler.removeCallbacks(runnable)
                }
            }
            EventBus.getDefault().post(AutoHideKeyboardEvent(102))
        }
        titleHide.visibility = visibility
    }
}
