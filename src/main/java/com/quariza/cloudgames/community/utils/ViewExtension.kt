/*
 * Kotlin extension helpers for Android views, EditText, layout resource ids and date strings. Most
 * view helpers take a nullable receiver and do nothing when it is null. The date converters
 * reorder the first ten characters of a year-first string and return a fallback for shorter input.
 */
package com.quariza.cloudgames.community.utils

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText

import com.quariza.cloudgames.community.MyApp

import java.util.Locale

import kotlin.jvm.JvmStatic

object ViewExtension {
    /**
     * EditText输入监听
     * @param block 输入变更事件
     * @receiver EditText
     */
    fun EditText.addTextWatch(block: (String) -> Unit) {
        this.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Detaching the watcher while block runs lets block rewrite the text without
                // re-entering afterTextChanged recursively; re-adding it afterwards keeps later
                // edits reported.
                removeTextChangedListener(this)
                val text = s.toString()
                block.invoke(text)
                addTextChangedListener(this)
            }
        })
    }

    /**
     * The login check runs before the fast-click check: with checkLogin true and
     * CompanionData.mLoginState false, CompanionData.onUserNotLogin() is called and onclick is
     * skipped.
     */
    fun View?.onClick(checkLogin: Boolean = false, onclick: () -> Unit) {
        this?.setOnClickListener {
            if (checkLogin) {
                if (!CompanionData.mLoginState) {
                    CompanionData.onUserNotLogin()
                    return@setOnClickListener
                }
            }
            // A true result from FastClickUtil.fastClick() drops this click.
            if (FastClickUtil.fastClick()) return@setOnClickListener
            onclick.invoke()
        }
    }
    /**
     * GONE frees the view's layout space; visibility is written only when it actually changes.
     */
    fun View?.show(show:Boolean){
        val value=if (show) View.VISIBLE else View.GONE
        if (this!=null&&this.visibility!=value){
            this.visibility=value
        }
    }

    /**
     * Unlike show, hiding uses INVISIBLE, so the view keeps its layout space.
     */
    fun View?.visibility(show:Boolean){
        val value=if (show) View.VISIBLE else View.INVISIBLE
        if (this!=null&&this.visibility!=value){
            this.visibility=value
        }
    }

    fun View?.isShow()=this!=null&&this.visibility==View.VISIBLE

    fun View?.removeFromParent(){
        if (this!=null&&this.parent is ViewGroup){
            (this.parent as ViewGroup).removeView(this)
        }
    }


    fun View?.getViewInfo(block: () -> Unit) {
        // A zero width means the view has not been laid out yet, so block is deferred to the first
        // global layout pass; a null receiver or a measured view runs block at once.
        if (this != null && this.width == 0) {
            var mOnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    block()
                    // Unregistering inside the callback makes block run only once.
                    this@getViewInfo.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }

            }
            viewTreeObserver?.addOnGlobalLayoutListener(mOnGlobalLayoutListener)
            return
        }
        block()
    }

    /**
     * The receiver is a layout resource id; with a parent, attachToRoot defaults to false, so the
     * view takes the parent's layout params but is not added; without one, MyApp.inst supplies the
     * context.
     */
    fun Int.inflate(viewParent: ViewGroup? = null, attachToRoot: Boolean = viewParent == null): View {
        val context = viewParent?.context ?: MyApp.inst
        val inflate: View = LayoutInflater.from(context).inflate(this, viewParent, attachToRoot)
        return inflate
    }

    //publish date：08-24-2023 欧美
    fun String?.convertEnTime() : String{
        if (this==null||this.isEmpty()||this.length<10){
            return "publish date：Coming soon"
        }
        return "publish date：" + this.substring(5, 10) + "-" + this.substring(0, 4)
    }

    fun String?.convertTime() : String{
        if (this==null||this.isEmpty()||this.length<10){
            return "Coming soon"
        }
        // Example: "2023-08-24" gives "08-24" from indices 5 to 10 and "2023" from 0 to 4,
        // yielding "08-24-2023".
        return this.substring(5, 10) + "-" + this.substring(0, 4)
    }

    fun String?.convertTimeNoDefault() : String{
        if (this==null||this.isEmpty()||this.length<10){
            return ""
        }
        return this.substring(5, 10) + "-" + this.substring(0, 4)
    }

    fun String?.convertEnTime1() : String{
        if (this==null||this.length<10){
            return ""
        }
        return this.substring(5, 10) + "-" + this.substring(0, 4)
    }

    fun View?.updateMarginTop(margin: Int) {
        this?.let {
            val layoutParams = this.layoutParams
            val marginLayoutParams =
                if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams else null
            // Views whose layout params are not MarginLayoutParams are left unchanged.
            marginLayoutParams?.topMargin = margin
        }
    }


    @JvmStatic
    fun Any.isVideoFile(fileName: String): Boolean {
        val videoExtensions = arrayOf(".mp4", ".avi", ".mov", ".mkv", ".flv", ".rmvb")
        for (extension in videoExtensions) {
            // Matching is case-insensitive, so "Clip.MP4" returns true.
            if (fileName.lowercase(Locale.getDefault()).endsWith(extension)) {
                return true
            }
        }
        return false
    }
}
