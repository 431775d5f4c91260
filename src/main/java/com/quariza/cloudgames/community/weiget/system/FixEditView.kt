/*
 * An edit text that unregisters its most recently added text watcher while detached from a window
 * and registers it again on the next attach, so text changes made while detached don't reach it.
 */
package com.quariza.cloudgames.community.weiget.system

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class FixEditView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatEditText(context, attrs, defStyleAttr) {
    /**
     * Only the last watcher passed in is kept; earlier ones stay registered through detach and
     * attach.
     */
    private var mTextWatcher: TextWatcher? = null
    /**
     * True only from a detach that removed the watcher until the next attach, so attach never adds
     * it twice.
     */
    private var mWatcherDetached = false
    private val TAG = "FixEditView"
    override fun addTextChangedListener(watcher: TextWatcher?) {
        super.addTextChangedListener(watcher)
        mTextWatcher = watcher
        mWatcherDetached = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mTextWatcher?.let {
            removeTextChangedListener(it)
            mWatcherDetached = true
        }
    }

    /**
     * Restores the watcher that was removed on the last detach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (mWatcherDetached) {
            mWatcherDetached = false
            mTextWatcher?.let {
                super.addTextChangedListener(it)
            }
        }
    }

}
