/*
 * Lets the user build a two- or three-key combination in three read-only text boxes, then hands it
 * to a callback as one '@'-joined string. Keys arrive through setKey, which writes into the box
 * named by currentKeyIndex and moves focus forward. Focus changes also set that index, so tapping
 * a box redirects the next key. The save buttons check the keys with isCombinationValid, pass the
 * joined string and editingIndex to the callback, then clear the boxes. When the slide-in
 * animation ends, its listener replays pendingCombination through setKey; when the slide-out
 * animation ends, its listener hides the view.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget

import android.content.Context
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.FrameLayout

import com.lornelia.base.components.AppInfo
import com.lornelia.pelritec.core.R
import app.util.ToastHelper
import app.screen.UiUtils
import app.menu.ViewTouchHandler

/**
 * 自定义组合键新增或编辑View
 */
class HandlerCombinationCreateView : FrameLayout, View.OnClickListener,
    View.OnFocusChangeListener {
    /**
     * DEFAULT_VALUE is the defStyle used when the constructor gets only a context and attributes.
     */
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Each child view comes lazily from CombinationViewLookup, given this view and a fixed index
     * from 0 to 7. The getters below only read the lazy value, and the constructor reads every one
     * of them after inflation.
     */
    private val rltHandleKeyLazy: Lazy<HandleKeyAddView> = UiUtils.createSynchronizedLazy(
        CombinationViewLookup(this, 0)
    )
    private val tvCombinationHideLazy: Lazy<View> = UiUtils.createSynchronizedLazy(
        CombinationViewLookup(this, 1)
    )
    private val tvOneClickClearLazy: Lazy<View> = UiUtils.createSynchronizedLazy(
        CombinationViewLookup(this, 2)
    )
    private val tvSaveCreateLazy: Lazy<View> = UiUtils.createSynchronizedLazy(
        CombinationViewLookup(this, 3)
    )
    private val tvSaveCombinationLazy: Lazy<View> = UiUtils.createSynchronizedLazy(
        CombinationViewLookup(this, 4)
    )
    private val edtKey1Lazy: Lazy<EditText> = UiUtils.createSynchronizedLazy(
        CombinationViewLookup(this, 5)
    )
    private val edtKey2Lazy: Lazy<EditText> = UiUtils.createSynchronizedLazy(
        CombinationViewLookup(this, 6)
    )
    private val edtKey3Lazy: Lazy<EditText> = UiUtils.createSynchronizedLazy(
        CombinationViewLookup(this, 7)
    )
    private val rltHandleKey: HandleKeyAddView
        get() {
            return rltHandleKeyLazy.value
        }
    private val tvCombinationHide: View
        get() {
            return tvCombinationHideLazy.value
        }
    private val tvOneClickClear: View
        get() {
            return tvOneClickClearLazy.value
        }
    private val tvSaveCreate: View
        get() {
            return tvSaveCreateLazy.value
        }
    private val tvSaveCombination: View
        get() {
            return tvSaveCombinationLazy.value
        }
    /**
     * Internal rather than private because CombinationAnimationListener2 focuses this box when no
     * combination is pending.
     */
    internal val edtCombintionKey1: EditText
        get() {
            return edtKey1Lazy.value
        }
    private val edtCombintionKey2: EditText
        get() {
            return edtKey2Lazy.value
        }
    private val edtCombintionKey3: EditText
        get() {
            return edtKey3Lazy.value
        }
    /**
     * Passed unchanged as the last argument of every trackCombinationEdit call.
     */
    var trackingTag: String? = null
    /**
     * Which box (1, 2 or 3) the next setKey writes into; any other value makes setKey do nothing.
     */
    private var currentKeyIndex = 1
    /**
     * Forwarded to updateCombinationKey on save; -1 is the starting value, and save-and-create
     * sets it back to -1 after saving.
     */
    var editingIndex = -1
    private var combinationCallback: CombinationCallback? = null
    /**
     * '@'-separated keys that the slide-in listener feeds into setKey when the animation ends.
     */
    var pendingCombination: String? = null
    val slideInAnimation: Animation
    val slideOutAnimation: Animation

    constructor(context: Context) : this(context, null)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = DEFAULT_VALUE) : super(context, attrs, defStyle) {
        // The layout is inflated before any lazy property is first read on the lines below.
        LayoutInflater.from(context).inflate(R.layout.dl_combination_handle_view, this)
        rltHandleKey.setSplitCross(true)
        tvCombinationHide.setOnClickListener(this)
        tvOneClickClear.setOnClickListener(this)
        tvSaveCreate.setOnClickListener(this)
        tvSaveCombination.setOnClickListener(this)
        // TYPE_NULL keeps the soft keyboard from typing into the boxes, so their text changes only
        // through setKey and clearInputs.
        edtCombintionKey1.inputType = InputType.TYPE_NULL
        edtCombintionKey2.inputType = InputType.TYPE_NULL
        edtCombintionKey3.inputType = InputType.TYPE_NULL
        edtCombintionKey1.onFocusChangeListener = this
        edtCombintionKey2.onFocusChangeListener = this
        edtCombintionKey3.onFocusChangeListener = this
        setOnTouchListener(ViewTouchHandler(4))
        // Listener 0 replays the pending combination when sliding in ends; listener 1 hides this
        // view when sliding out ends.
        val slideInAnimation2 = AnimationUtils.loadAnimation(context, R.anim.dl_anim_slide_in_bottom)
        this.slideInAnimation = slideInAnimation2
        slideInAnimation2.setAnimationListener(CombinationAnimationListener2(this , 0))
        val slideOutAnimation2 = AnimationUtils.loadAnimation(context, R.anim.dl_anim_slide_out_bottom)
        this.slideOutAnimation = slideOutAnimation2
        slideOutAnimation2.setAnimationListener(CombinationAnimationListener2(this, 1 ))
    }

    /**
     * Joins the trimmed text of the non-empty boxes with '@' in box order. Each loop trims
     * characters at or below a space from both ends. For "  A ", start moves from 0 to 2, then length
     * drops from 3 to 2, which gives subSequence(2, 3) = "A". An all-blank box trims to an empty
     * string.
     */
    private fun getCombinationKeys(): String {
        var str = if (!TextUtils.isEmpty(edtCombintionKey1.text)) {
            val charSequence = edtCombintionKey1.text.toString();
            var length = charSequence.length - 1
            var start = 0
            var startFound = false
            while (start <= length) {
                var isSpace = charSequence[if (!startFound) start else length] <= ' '
                if (!startFound) {
                    if (!isSpace) {
                        startFound = true
                    } else {
                        start++
                    }
                } else if (!isSpace) {
                    break
                } else {
                    length--
                }
            }

            charSequence.subSequence(start, length + 1).toString()
        } else {
            ""
        }
        if (!TextUtils.isEmpty(edtCombintionKey2.text)) {
            val sb = StringBuilder()
            sb.append(str)
            if (!TextUtils.isEmpty(edtCombintionKey1.text)) {
                sb.append('@')
            }
            val charSequence2 = edtCombintionKey2.text.toString();
            var length2 = charSequence2.length - 1
            var start2 = 0
            var startFound2 = false
            while (start2 <= length2) {
                var isSpace2 = charSequence2[if (!startFound2) start2 else length2] <= ' '
                if (!startFound2) {
                    if (!isSpace2) {
                        startFound2 = true
                    } else {
                        start2++
                    }
                } else if (!isSpace2) {
                    break
                } else {
                    length2--
                }
            }

            str = sb.append(charSequence2.subSequence(start2, length2 + 1).toString()).toString()
        }
        // With box 3 empty, the string built from boxes 1 and 2 is the result.
        if (TextUtils.isEmpty(edtCombintionKey3.text)) {
            return str
        }
        val sb2 = StringBuilder()
        sb2.append(str)
        if (str.isNotEmpty() || !TextUtils.isEmpty(edtCombintionKey1.text)) {
            sb2.append('@')
        }
        val charSequence3 = edtCombintionKey3.text.toString();
        var length3 = charSequence3.length - 1
        var start3 = 0
        var startFound3 = false
        while (start3 <= length3) {
            var isSpace3 = charSequence3[if (!startFound3) start3 else length3] <= ' '
            if (!startFound3) {
                if (!isSpace3) {
                    startFound3 = true
                } else {
                    start3++
                }
            } else if (!isSpace3) {
                break
            } else {
                length3--
            }
        }

        return sb2.append(charSequence3.subSequence(start3, length3 + 1).toString()).toString()
    }

    /**
     * Counts the boxes that hold any text, from 0 to 3; a box with only spaces still counts.
     */
    private fun getCombinationKeysSize(): Int {
        var size = 0
        if (!TextUtils.isEmpty(edtCombintionKey1.getText().toString())) {
            size = 0 + 1
        }
        if (!TextUtils.isEmpty(edtCombintionKey2.getText().toString())) {
            size++
        }
        return if (!TextUtils.isEmpty(edtCombintionKey3.getText().toString())) size + 1 else size
    }

    /**
     * Rejects fewer than two keys, and any two keys that are equal ignoring case, with a toast for
     * each rejection. For example, "A@a" with size 2 fails the repeat check, while "A@B@C" with
     * size 3 passes.
     */
    fun isCombinationValid(size: Int): Boolean {
        if (size < 2) {
            ToastHelper.getInstance().showToast(
                AppInfo.getContext(),
                resources.getString(R.string.dl_keyboard_combination_least)
            )
            return false
        }
        val split = getCombinationKeys().split("@".toRegex()).toTypedArray()
        if (size == 2 && split[0].equals(split[1], ignoreCase = true)) {
            ToastHelper.getInstance().showToast(
                AppInfo.getContext(),
                resources.getString(R.string.dl_keyboard_combination_not_repeat)
            )
            return false
        }
        // Reaching here with size 2 means the two keys differ, so the method returns true. With
        // size 3, all three pairs must differ.
        if (size != 3 || (!split[0].equals(split[1], ignoreCase = true) && !split[0].equals(
                split[2],
                ignoreCase = true
            ) && !split[1].equals(split[2], ignoreCase = true))
        ) {
            return true
        }
        ToastHelper.getInstance().showToast(
            AppInfo.getContext(),
            resources.getString(R.string.dl_keyboard_combination_not_repeat)
        )
        return false
    }

    /**
     * Empties all boxes and puts focus and currentKeyIndex back on box 1, so the next setKey
     * starts a fresh combination.
     */
    fun clearInputs() {
        edtCombintionKey1?.setText("")
        edtCombintionKey2?.setText("")
        edtCombintionKey3?.setText("")
        edtCombintionKey1.requestFocus()
        currentKeyIndex = 1
    }

    /**
     * Each branch returns, so only one runs per click. Without a callback, neither save button
     * does anything, not even validation.
     */
    override fun onClick(view: View?) {
        // Hide: clears the boxes, asks the callback to reset the view and tracks code 3.
        if (view == tvCombinationHide) {
            clearInputs()
            combinationCallback?.let {
                it.resetCombinationView()
                it.trackCombinationEdit(3, trackingTag)
            }
            return
        }
        if (view == tvOneClickClear) {
            clearInputs()
            combinationCallback?.let {
                it.trackCombinationEdit(4, trackingTag)
            }
            return
        }
        // Save-and-create: after a valid save, editingIndex goes back to -1 and the boxes are
        // cleared. The view is not reset, so another combination can be entered at once.
        if (view == tvSaveCreate) {
            combinationCallback?.let {
                if (isCombinationValid(getCombinationKeysSize())) {
                    val combinationKeys = getCombinationKeys()
                    getCombinationKeysSize()
                    it.updateCombinationKey(5, editingIndex, combinationKeys)
                    editingIndex = -1
                    it.trackCombinationEdit(2, trackingTag)
                    clearInputs()
                    return
                }
                return
            }
            return
        }
        if (view != tvSaveCombination) {
            return
        }
        // Save: unlike save-and-create, this leaves editingIndex unchanged and has the callback
        // reset the view after the boxes are cleared.
        combinationCallback?.let {
            if (isCombinationValid(getCombinationKeysSize())) {
                val combinationKeys2 = getCombinationKeys()
                getCombinationKeysSize()
                it.updateCombinationKey(5, editingIndex, combinationKeys2 )
                clearInputs()
                it.resetCombinationView()
                it.trackCombinationEdit(1, trackingTag)
                return
            }
        }
    }

    /**
     * Only gaining focus matters; losing focus leaves currentKeyIndex unchanged.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            if (view == edtCombintionKey1 ) {
                currentKeyIndex = 1
            } else if (view == edtCombintionKey2 ) {
                currentKeyIndex = 2
            } else if (view == edtCombintionKey3 ){
                currentKeyIndex = 3
            }
        }
    }

    fun setCombinatinCallback(combinationCallback: CombinationCallback) {
        this.combinationCallback = combinationCallback
    }

    /**
     * Writes keyName into the current box and moves focus and the index one box forward. On box 3
     * the index stays at 3, so later keys overwrite box 3. The index is set here as well as in
     * onFocusChange, so it still advances if the focus request does not take effect.
     */
    fun setKey(keyName: String) {
        val i = currentKeyIndex
        if (i == 1 ) {
            edtCombintionKey1.setText(keyName)
            edtCombintionKey2.requestFocus()
            currentKeyIndex = 2
            return
        }
        if (i == 2 ) {
            edtCombintionKey2.setText(keyName)
            edtCombintionKey3.requestFocus()
            currentKeyIndex = 3
            return
        }
        if (i != 3 ) {
            return
        }
        edtCombintionKey3.setText(keyName)
    }

    /**
     * Forwards the listener to the HandleKeyAddView child.
     */
    fun setOnHandleAddListener(listener: CustomKeyboardMarker) {
        rltHandleKey.setOnHandleAddListener(listener)
    }
}
