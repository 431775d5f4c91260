/*
 * Implements IDLImageLoader on top of Glide: it loads images from URLs or resource ids into an
 * ImageView, plays GIF resources, and decodes a URL into a standalone Bitmap. Every ImageView load
 * takes its request manager from the view's own context, so the request follows that context's
 * lifecycle. Each of these loads uses fresh RequestOptions with dontTransform and a transparent
 * placeholder. The callback variants add a listener that reports failure or success to
 * IDLImageCallback. loadAsBitmap is the only path that hands pixels to the caller; it copies the
 * bitmap and then clears its own target on the main thread.
 */
package com.quariza.cloudgames.community.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.lornelia.pelritec.core.loader.IDLImageCallback
import com.lornelia.pelritec.core.loader.IDLImageLoader
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

class DLGlideImageLoader : IDLImageLoader {

    override fun displayImage(img: ImageView, url: String) {
        // Glide.with throws if the context is an activity that has already been destroyed, and the
        // catch turns that or any other setup exception into a silent no-op. Load failures are not
        // thrown here; they arrive later through Glide.
        try {
            img.context.run {
                Glide.with(this)
                    .load(url)
                    .apply(
                        RequestOptions().dontTransform()
                            .placeholder(android.R.color.transparent)
                    ).into(img)
            }
        } catch (e: Exception) {
            // Load errors are ignored
        }
    }

    override fun displayImage(img: ImageView, url: String, width: Int, height: Int) {
        try {
            img.context.run {
                Glide.with(this)
                    .load(url)
                    .apply(
                        RequestOptions().dontTransform()
                            .override(width, height)
                            .placeholder(android.R.color.transparent)
                    ).into(img)
            }
        } catch (e: Exception) {
            // Load errors are ignored
        }
    }

    /**
     * Same load as the plain URL overload, plus a listener that passes the outcome on to callback.
     */
    override fun displayImage(img: ImageView, url: String, callback: IDLImageCallback) {
        try {
            img.context.run {
                Glide.with(this)
                    .load(url)
                    .apply(
                        RequestOptions().dontTransform()
                            .placeholder(android.R.color.transparent)
                    ).listener(object :
                        RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // e is nullable, so IDLImageCallback.onFail must accept a null cause.
                            callback.onFail(e)
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            callback.onSuccess()
                            return false
                        }

                    })
                    .into(img)
            }
        } catch (e: Exception) {
            // Load errors are ignored
        }
    }

    /**
     * Like the callback overload above, but override(width, height) fixes the requested size: 200
     * and 120 request a 200 by 120 target instead of the view's measured size.
     */
    override fun displayImage(
        img: ImageView,
        url: String,
        width: Int,
        height: Int,
        callback: IDLImageCallback
    ) {
        try {
            img.context.run {
                Glide.with(this)
                    .load(url)
                    .apply(
                        RequestOptions().dontTransform()
                            .override(width, height)
                            .placeholder(android.R.color.transparent)
                    ).listener(object :
                        RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            callback.onFail(e)
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            callback.onSuccess()
                            return false
                        }

                    })
                    .into(img)
            }
        } catch (e: Exception) {
            // Load errors are ignored
        }
    }

    /**
     * ResourceType is suppressed because resourceId arrives as a plain Int rather than an
     * annotated resource reference. Beyond the shared options, this request sets a disk cache
     * strategy of RESOURCE and calls dontAnimate, so the image appears without a transition.
     */
    @SuppressLint("ResourceType")
    override fun displayImage(img: ImageView, resourceId: Int) {
        try {
            img.context.run {
                Glide.with(this)
                    .load(resourceId)
                    .apply(
                        RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .dontTransform().dontAnimate()
                            .placeholder(android.R.color.transparent)
                    )
                    .into(img)
            }

        } catch (e: Exception) {
            // Load errors are ignored
        }
    }

    /**
     * Resource load with a fixed target size from override(width, height); unlike the unsized
     * resource overload, it does not call dontAnimate.
     */
    @SuppressLint("ResourceType")
    override fun displayImage(img: ImageView, resourceId: Int, width: Int, height: Int) {
        try {
            img.context.run {
                Glide.with(this)
                    .load(resourceId)
                    .apply(
                        RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .dontTransform()
                            .override(width, height)
                            .placeholder(android.R.color.transparent)
                    )
                    .into(img)
            }

        } catch (e: Exception) {
            // Load errors are ignored
        }
    }

    /**
     * skipMemoryCache(true) keeps the decoded animation out of the memory cache. There is no
     * try/catch, so an exception from Glide.with reaches the caller.
     */
    @SuppressLint("ResourceType")
    override fun displayGif(img: ImageView, resourceId: Int) {
        img.context.run {
            Glide.with(this).asGif()
                .apply(RequestOptions().skipMemoryCache(true))
                .load(resourceId)
                .into(img)
        }
    }

    /**
     * Same GIF request as displayGif, with a listener that acts only when the resource is ready.
     */
    @SuppressLint("ResourceType")
    override fun displayGifOnce(img: ImageView, resourceId: Int) {
        img.context.run {
            Glide.with(this).asGif()
                .apply(
                    RequestOptions().skipMemoryCache(true)
                )
                .load(resourceId)
                .listener(object : RequestListener<GifDrawable> {
                    override fun onResourceReady(
                        resource: GifDrawable,
                        model: Any,
                        target: Target<GifDrawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        resource.setLoopCount(1)
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<GifDrawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // A failure is not reported anywhere; the request simply ends.
                        return false
                    }
                })
                .into(img)
        }
    }

    override fun loadAsBitmap(
        context: Context,
        url: String,
        width: Int,
        height: Int,
        callback: IDLImageCallback
    ) {
        // Both dimensions must be positive to count as a size: width 300 with height 0 gives
        // hasSize false, so both become Int.MIN_VALUE.
        val hasSize = width > 0 && height > 0
        // Int.MIN_VALUE requests the original size
        val w = if (hasSize) width else Int.MIN_VALUE
        val h = if (hasSize) height else Int.MIN_VALUE

        // The manager is captured so that each handler can clear this target once it has delivered
        // a result.
        val manager = Glide.with(context)
        val mainHandler = Handler(Looper.getMainLooper())

        val target = object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                try {
                    // The callback gets a mutable copy because the original belongs to Glide and
                    // is released by the clear below. A null config falls back to ARGB_8888, and
                    // copy returns null if the copy cannot be made.
                    val safeBitmap = resource.copy(resource.config ?: Bitmap.Config.ARGB_8888, true)
                    if (safeBitmap != null) {
                        callback.onSuccess(url, safeBitmap)
                    } else {
                        callback.onFail(IllegalStateException("Unable to copy bitmap"))
                    }
                } finally {
                    // The clear sits in finally, so it happens even if the callback throws. It is
                    // posted to the main looper, so it runs on the main thread after this handler
                    // returns.
                    mainHandler.post { manager.clear(this) }
                }
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                try {
                    callback.onFail(IllegalStateException("Unable to load bitmap"))
                } finally {
                    // errorDrawable is ignored, so the caller always sees the same
                    // IllegalStateException. The target is then cleared the same way as on
                    // success.
                    mainHandler.post { manager.clear(this) }
                }
            }

            // There is nothing to release here, since the caller only ever holds the copy.
            override fun onLoadCleared(placeholder: Drawable?) {}
        }

        // disallowHardwareConfig keeps the decoded bitmap in ordinary memory so that it can be
        // copied into a mutable one. skipMemoryCache(true) keeps it out of the memory cache, and
        // override(w, h) applies the size chosen above.
        manager.asBitmap()
            .load(url)
            .apply(
                RequestOptions()
                    .disallowHardwareConfig()
                    .skipMemoryCache(true)
                    .override(w, h)
            )
            .into(target)
    }

}
