/*
 * A base bottom-sheet dialog fragment that opens expanded with a transparent sheet background.
 * onCreateDialog builds the dialog on ActivityMgr's last activity. onStart sizes the sheet from
 * getPeekHeight, which also stores topOffset. The lifecycle callback closes the dialog when the
 * observed owner is destroyed, and show ignores repeat calls while the fragment is visible.
 */
package com.quariza.cloudgames.community.utils

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.app.Dialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.components.ActivityMgr

open class BottomDialogUtil : BottomSheetDialogFragment(), LifecycleEventObserver {

    private val TAG = javaClass.simpleName

    private var mBehavior: BottomSheetBehavior<View>? = null

    fun getBehavior(): BottomSheetBehavior<View>? = mBehavior

    fun setBehavior(behavior: BottomSheetBehavior<View>) {
        mBehavior = behavior
    }

    /**
     * Subclasses may override this to change the sheet height. The default keeps four fifths of
     * the screen and also writes topOffset, so topOffset stays 0 until the first call. Example:
     * 2400 px gives 2400 - 2400 / 5 = 1920.
     */
    open fun getPeekHeight(): Int {
        val peekHeight = resources.displayMetrics.heightPixels
        topOffset = peekHeight - peekHeight / 5
        return topOffset
    }

    var topOffset = 0

    private var showPending = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        showPending = false
    }

    private val height: Int
        private get() {
            val wm = MyApp.inst.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val point = Point()
            wm.defaultDisplay.getSize(point)
            return point.y - topOffset
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is attached to whatever activity ActivityMgr last recorded. If there is none,
        // dialog is null and the !! below throws a NullPointerException.
        val dialog = ActivityMgr.INST.lastActivity?.let { BottomSheetDialog(it) }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && dialog != null){
            dialog.window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        }
        return dialog!!
    }

    override fun onStart() {
        super.onStart()
        // This cast holds because onCreateDialog only ever returns a BottomSheetDialog.
        val dialog = dialog as BottomSheetDialog
        val window = dialog.window
        val bottomSheet = window?.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The layout height and the behavior both take getPeekHeight, which runs twice here and
        // rewrites topOffset each time.
        dialog.delegate.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let {
            it.updateLayoutParams<CoordinatorLayout.LayoutParams> {// 修改Dialog的高度
                // Here height is the layout params field, not the private height property above.
                height = getPeekHeight()
            }
            val behavior = BottomSheetBehavior.from(it)
            behavior.setPeekHeight(getPeekHeight()) // 设置弹窗高度
            // 处于展开状态
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }

        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // The parent fragment's view turns transparent so nothing opaque shows behind the sheet.
        parentFragment?.view?.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_DESTROY of the observed owner is handled. The dialog is then dismissed and
        // cancelled so it does not outlive that owner.
        if (event === Lifecycle.Event.ON_DESTROY) {
            source.lifecycle.removeObserver(this)
            dismiss()
            dialog?.cancel()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // isVisible, isAdded and showPending stop the same instance from being shown twice, also
        // while the add transaction is still pending.
        if (this.isVisible || this.isAdded || showPending) {
            return
        }
        super.show(manager, tag)
        showPending = true
    }

}
