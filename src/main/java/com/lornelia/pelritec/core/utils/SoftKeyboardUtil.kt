/*
 * Detects the soft keyboard showing or hiding by comparing the window's visible display frame
 * height on each global layout with the last recorded height, and offers static helpers that show
 * or hide the input method for a view. softKeyboardChange installs the listener and
 * softKeyboardChangeRelease removes it from the same root view; a second install overwrites the
 * stored reference, so only the latest listener can be removed.
 */
package com.lornelia.pelritec.core.utils

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import com.lornelia.pelritec.core.binding.helper.HandlerHelper
import com.lornelia.pelritec.core.constant.ConstantData

/**
 *
 * 描述：软键盘显示隐藏监听工具类、
 * 1，监听SoftKeyboard显示或隐藏;
 * 2，弹出软键盘工具类
 * 3，隐藏软键盘工具类
 *
 */
class SoftKeyboardUtil {

    interface OnSoftKeyboardChangeListener {
        fun softKeyboardShow(height: Int, width: Int, left: Int)
        fun softKeyboardHide()
    }

    //记录可见区域的高度，用于键盘是否显示的判断
    private var mRootViewVisibleHeight = 0
    /**
     * This rect is reused on every layout pass, and the delayed show callback reads its width and
     * left when it runs, so they reflect the frame at that moment.
     */
    private val mVisibleRect = Rect()

    /**
     * 通过记录键盘高度值绝对值的大小来 判断是显示or隐藏 监听
     */
    private var myListener: ViewTreeObserver.OnGlobalLayoutListener? =
        null

    fun softKeyboardChange(
        rootView: View,
        onSoftKeyboardChangeListener: OnSoftKeyboardChangeListener
    ) {
        myListener =
            ViewTreeObserver.OnGlobalLayoutListener {
                rootView.getWindowVisibleDisplayFrame(mVisibleRect)
                val visibleHeight = mVisibleRect.height()
                // The first layout only records a baseline; a height of zero means no baseline has
                // been recorded yet.
                if (mRootViewVisibleHeight == 0) {
                    mRootViewVisibleHeight = visibleHeight
                    return@OnGlobalLayoutListener
                }
                if (mRootViewVisibleHeight == visibleHeight) {
                    return@OnGlobalLayoutListener
                }
                //屏幕高度的1/3
                val height = ConstantData.DL_CONTENT_HEIGHT / 3
                // A shrink of more than a third of the content height counts as the keyboard
                // showing. For example, at height 1080 the threshold is 360, so a drop from 1080
                // to 600 (480) fires show, while smaller changes keep the old baseline.
                if (mRootViewVisibleHeight - visibleHeight > height) {
                    // Show is reported 100 ms later through HandlerHelper, while hide is reported
                    // at once.
                    HandlerHelper.getInstance().postDelayed({
                        onSoftKeyboardChangeListener.softKeyboardShow(
                            visibleHeight,
                            mVisibleRect.width(),
                            mVisibleRect.left
                        )
                    }, 100)
                    mRootViewVisibleHeight = visibleHeight
                    return@OnGlobalLayoutListener
                }
                //偏移量
                if (visibleHeight - mRootViewVisibleHeight > height) {
                    onSoftKeyboardChangeListener.softKeyboardHide()
                    mRootViewVisibleHeight = visibleHeight
                }
            }
        rootView.viewTreeObserver.addOnGlobalLayoutListener(myListener)
    }

    fun softKeyboardChangeRelease(rootView: View) {
        if (myListener != null) {
            rootView.viewTreeObserver.removeOnGlobalLayoutListener(myListener)
            myListener = null
        }
    }

    companion object {
        /**
         * 隐藏输入软键盘工具类
         */
        fun hideSoftInputKeyboard(view: View?) {
            if (null == view) return
            val manager = view.context.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            manager.hideSoftInputFromWindow(
                view.windowToken,
                0
            )
        }

        /**
         * 显示软键盘的工具类
         */
        fun showSoftInputkeyboard(view: View?) {
            if (view != null && view is EditText) {
                val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(view, 0)
            }
        }
    }
}
