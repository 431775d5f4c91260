/*
 * Loads images into ImageViews through Glide, and maps user ids to one of six bundled avatars.
 * Every loader builds request options with error and placeholder resources. It sets an explicit
 * size only when both dp values are positive. It passes string paths not starting with "http"
 * through Contact.splicing. It prints any exception instead of rethrowing it. The loaders differ
 * only in whether they set a disk cache strategy, a priority or a frame value, and in whether they
 * accept null context and view.
 */
package com.quariza.cloudgames.community.utils

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import app.screen.UiUtils
import com.bumptech.glide.Priority
import com.bumptech.glide.Glide
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.net.Contact
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

@SuppressLint("CheckResult")
object GlideUtil {

    private val avatarResources = listOf(
        R.mipmap.alice,
        R.mipmap.blanca,
        R.mipmap.dahlia,
        R.mipmap.hadley,
        R.mipmap.marquise,
        R.mipmap.moore,
    )

    /**
    * 随机头像，保证稳定
     */
    fun getRandomAvatarByUserId(id: String): Int {
        // String.hashCode is fixed for a given string, so an id always maps to the same avatar;
        // for example, a hash of -7 gives 7 % 6 = 1, the second entry.
        val userNumAbs = Math.abs(id.hashCode() % 6)
        // The 6 matches the list size and must change along with the list.
        val avatarResIndex = userNumAbs % 6
        return avatarResources[avatarResIndex]
    }

    fun loadCover(
        context: Context,
        url: Any,
        view: ImageView,
        requestWidthDp: Int = 0,
        requestHeightDp: Int = 0,
        errorHolder: Int = 0,
        loadingHolder: Int = 0
    ) {
        try {
            val options = RequestOptions()
                .error(errorHolder)
                .placeholder(loadingHolder)
            // Both sizes must be positive, so 40 by 0 sets no override.
            if (requestHeightDp > 0 && requestWidthDp > 0) {
                options.override(UiUtils.dpToPxInt(requestWidthDp), UiUtils.dpToPxInt(requestHeightDp))
            }
            // Strings starting with "http" or "https" pass through unchanged, as do non-String
            // sources such as resource ids; any other string is sent to Contact.splicing.
            val onUrl: Any = if (url is String && !url.startsWith("http")) {
                Contact.splicing(url.toString())
            } else {
                url
            }
            // loadCover is the only loader that adds the frame value to its options.
            Glide.with(context)
                .load(onUrl)
                .apply(options.frame((1 * 1000 * 1000).toLong()))
                .into(view)
        } catch (ex: Exception) {
            // Any exception while building the request is printed here and not rethrown.
            ex.printStackTrace()
        }
    }

    /**
     * Delegates to loadxImage with the caller's priority and the default placeholder; no size
     * override applies.
     */
    fun loadHighImage(context: Context, url: Any, imageView: ImageView, priority: Priority) {
        GlideUtil.loadxImage(
                context,
                url,
                imageView,
                priority = priority,
                loadingHolder = R.drawable.shape_default_placeholder
        )
    }

    fun loadImage(
        context: Context?,
        url: Any,
        view: ImageView?,
        requestWidthDp: Int = 0,
        requestHeightDp: Int = 0,
        errorHolder: Int = 0,
        loadingHolder: Int = 0
    ) {
        try {
            // Only this loader accepts null context or view, and it returns before making any
            // request.
            if (context == null || view == null) {
                return
            }
            val options = RequestOptions()
                .error(errorHolder)
                .placeholder(loadingHolder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
            if (requestHeightDp > 0 && requestWidthDp > 0) {
                options.override(UiUtils.dpToPxInt(requestWidthDp), UiUtils.dpToPxInt(requestHeightDp))
            }
            val onUrl: Any = if (url is String && !url.startsWith("http")) {
                Contact.splicing(url.toString())
            } else {
                url
            }
            Glide.with(context)
                .load(onUrl)
                .apply(options)
                .into(view)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Has the same body as the full loadImage, but context and view must be non-null.
     */
    fun loadQueueImage(
        context: Context,
        url: Any,
        view: ImageView,
        requestWidthDp: Int = 0,
        requestHeightDp: Int = 0,
        errorHolder: Int = 0,
        loadingHolder: Int = 0
    ) {
        try {
            val options = RequestOptions()
                .error(errorHolder)
                .placeholder(loadingHolder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
            if (requestHeightDp > 0 && requestWidthDp > 0) {
                options.override(UiUtils.dpToPxInt(requestWidthDp), UiUtils.dpToPxInt(requestHeightDp))
            }
            val onUrl: Any = if (url is String && !url.startsWith("http")) {
                Contact.splicing(url.toString())
            } else {
                url
            }
            Glide.with(context)
                .load(onUrl)
                .apply(options)
                .into(view)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Priority sits between the width and height parameters, so positional callers must follow
     * that order.
     */
    fun loadxImage(
        context: Context,
        url: Any,
        view: ImageView,
        requestWidthDp: Int = 0,
        priority: Priority = Priority.NORMAL,
        requestHeightDp: Int = 0,
        errorHolder: Int = 0,
        loadingHolder: Int = 0
    ) {
        try {
            val options = RequestOptions()
                .error(errorHolder)
                .placeholder(loadingHolder)
            if (requestHeightDp > 0 && requestWidthDp > 0) {
                options.override(UiUtils.dpToPxInt(requestWidthDp), UiUtils.dpToPxInt(requestHeightDp))
            }
            val onUrl: Any = if (url is String && !url.startsWith("http")) {
                Contact.splicing(url.toString())
            } else {
                url
            }
            Glide.with(context)
                .load(onUrl)
                .priority(priority)
                .apply(options)
                .into(view)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun loadImage(context: Context?, url: Any, imageView: ImageView) {
        // No size override applies; Glide shows the placeholder for a failed load too.
        loadImage(context, url, imageView, loadingHolder = R.drawable.shape_default_placeholder)
    }
}
