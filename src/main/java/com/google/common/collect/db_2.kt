/*
 * The project roles of the R8-merged class db_2: one stored object adapted to the callbacks the app
 * calls, with the integer kind recording which role an instance plays (11 keyboard list page of a
 * KeyboardEventHandler, 12 the text keyboard guide's click for the keyboard fragment, 13 a holder
 * for KeyboardActions, 22 close-in-background of a BaseWebSocketHandler, 26 time-off reply of a
 * SelectHungUpTimePresenter) and owner holding the object that role works on. Each callback casts owner to
 * the type its role expects, so calling a method meant for another role fails with a
 * ClassCastException. The library roles of the merged class stay out of the build in
 * db_2LibraryRoles.kt.
 */
package com.google.common.collect

import android.view.View
import com.lornelia.base.activity.BaseActivity
import com.lornelia.base.io.DLFailLog
import com.lornelia.base.io.exception.DLException
import com.lornelia.pelritec.core.api.listener.OnGetTimeOffListener
import com.lornelia.pelritec.core.io.sessionapp.GetTimeOffRes
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo
import com.lornelia.pelritec.core.widget.virtualkeyboardview.guide.GuideShowTextKeyboardZswkDialog
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnMyKeyboardListListener
import ixrelor.SelectHungUpTimePresenter
import ixrelor.TimeOffClickListener
import keyboard2.KeyboardEventHandler
import keyboard2.KeyboardListFragment
import keyboard2.VirtualKeyboardMainFragment
import keyboard.model.SoftKeyboardItem
import message.task.CloseBackgroundListener
import org.greenrobot.eventbus.EventBus

/**
 * Multi-purpose callback; [kind] selects the role and [owner] holds the object it works on.
 */
open class db_2 : OnMyKeyboardListListener, CloseBackgroundListener, OnGetTimeOffListener,
    GuideShowTextKeyboardZswkDialog.OnGuideShowTextKeyboardClickListener {

    /**
     * Role selector, fixed at construction.
     */
    @JvmField
    val kind: Int

    /**
     * The object each role casts and works on; its type depends on kind, and it stays null when
     * the (kind, flag) constructor is used until a caller assigns it.
     */
    @JvmField
    var owner: Any? = null

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.owner = value
    }

    override fun onGetTimeOffFailed(log: DLFailLog) {
        val baseActivity: BaseActivity = (owner as SelectHungUpTimePresenter).activity
        val exception: DLException = DLException.getException(baseActivity, log.throwable)
        // Exception types 1 and 2 show the network-error dialog with listener kind 1; types 3 and
        // 4 show the general error with listener kind 2; every other type shows nothing.
        if (exception.getExceptionType() != 1 && exception.getExceptionType() != 2) {
            if (exception.getExceptionType() != 3 && exception.getExceptionType() != 4) {
                return
            }
            baseActivity.showError("", TimeOffClickListener(this, 2))
            return
        }
        baseActivity.showNetError("", TimeOffClickListener(this, 1))
    }

    override fun onGetTimeOffSuccess(getTimeOffRes: GetTimeOffRes?) {
        val selectHungUpTimePresenter: SelectHungUpTimePresenter = owner as SelectHungUpTimePresenter
        if (getTimeOffRes != null && getTimeOffRes.isSuccess()) {
            val type: Int = getTimeOffRes.type
            val value: Int = getTimeOffRes.value
            selectHungUpTimePresenter.adapter.setData(selectHungUpTimePresenter.buildTimeItems(type, value))
            // Type 4 also records the returned value as the custom time.
            if (getTimeOffRes.type == 4) {
                selectHungUpTimePresenter.customTime = getTimeOffRes.value
            }
            selectHungUpTimePresenter.view.hideloading()
            return
        }
        // A null response and an unsuccessful response both show the same error with listener kind
        // 0.
        selectHungUpTimePresenter.activity.showError("", TimeOffClickListener(this, 0))
    }

    override fun onKeyboardListFaile(message: String?) {
        val keyboardListFragment: KeyboardListFragment = (owner as KeyboardEventHandler).fragment
        keyboardListFragment.hideLoading()
        // The adapter may not exist yet; loading is hidden even when there is no adapter to mark
        // as failed.
        val adapter = keyboardListFragment.adapter
        if (adapter != null) {
            adapter.loadMoreFail()
        }
    }

    override fun onKeyboardListSuccess(list: List<KeyboardInfo>?, i: Int) {
        val keyboardListFragment: KeyboardListFragment = (owner as KeyboardEventHandler).fragment
        keyboardListFragment.hideLoading()
        keyboardListFragment.setData(list, i)
    }

    override fun onKeyboardListSuccess(list: List<KeyboardInfo>?) {
    }

    /**
     * The image of the text keyboard guide (GuideDialog mode 0, kind 12, owner the keyboard fragment):
     * the game view is asked for the game keyboard, the official keyboard guide is shown again and
     * the fragment drops the dialog, so its next showTipDialog builds a new one.
     */
    override fun onClicked(v: View?) {
        val fragment = owner as VirtualKeyboardMainFragment
        EventBus.getDefault().post(SoftKeyboardItem().apply { type = "gameKeyboard" })
        VirtualKeyboardMainFragment.showGuideFragment(fragment, true)
        fragment.tipDialog = null
    }
}
