/*
 * A collection of static helpers for media picking, video frames, object storage in preferences,
 * list scrolling, animations, number formatting and form uploads. Picking goes through
 * PictureSelector: gallery content is copied into the cache by copyPickedMediaToCache, and the
 * first path is posted on the bus. getVideoFirstFrame decodes a frame no larger than
 * VIDEO_THUMBNAIL_MAX_EDGE, and videoFirstFrameToTempFile passes it to bitmapToTempFile. setObject
 * and getObject share the "quariza_obj" preferences file and the same Base64 Java-serialization
 * format, so a value is read back with the key it was written under. startRotateAnim and
 * stopRotateAnim share the single mRotateAnimation field.
 */
package com.quariza.cloudgames.community.utils

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import app.bus.BusHolder

import com.lornelia.base.components.AppInfo
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.bean.UploadFileBean
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.net.Contact
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.UriToFileTransformEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.StreamCorruptedException
import java.util.HashMap
import java.util.Locale
import java.util.UUID

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response

object ToolJ {

    /**
     * Longest edge allowed for a video frame, used by both the scaled decode and the fallback
     * downsample; for example, 1920x1080 becomes 1280x720.
     */
    private const val VIDEO_THUMBNAIL_MAX_EDGE = 1280

    /**
     * Encodes a JPEG at quality 80 with Base64.DEFAULT, which wraps the output into lines.
     */
    private fun bitmapToBase64(bitmap: Bitmap): String {
        val outputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
        return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT)
    }

    /**
     * Writes the bitmap as a JPEG into a new uniquely named file in the cache dir. A null bitmap
     * still yields an empty file, and null is returned only on IOException. The caller owns both
     * the file and the bitmap, which is not recycled here.
     */
    @JvmStatic
    fun bitmapToTempFile(bitmap: Bitmap?, context: Context): File? {
        var imageFile: File? = null
        try {
            // 创建临时文件
            imageFile = File.createTempFile(
                "temp_image", ".jpg", context.cacheDir
            )
            val fos = FileOutputStream(imageFile)
            // 将Bitmap压缩为JPEG格式并写入文件
            bitmap?.compress(
                Bitmap.CompressFormat.JPEG, 85, fos
            ) // 85是压缩质量
            fos.close()
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        return imageFile
    }

    // Copies the picked content uri into the app cache and returns the local path, or null on failure
    private fun copyPickedMediaToCache(context: Context, srcPath: String, mimeType: String?): String? {
        // runCatching turns any failure into a null result, including an unreadable URI or a copy
        // error. The suffix comes only from the MIME prefix, and unknown types get no extension.
        return runCatching {
            val suffix = when {
                mimeType != null && mimeType.startsWith("video/") -> ".mp4"
                mimeType != null && mimeType.startsWith("image/") -> ".jpg"
                else -> ""
            }
            // An existing directory is fine. Each pick gets a fresh UUID name, so nothing is
            // overwritten and copies stay until the cache is cleared.
            val dir = File(context.cacheDir, "picked_media")
            dir.mkdirs()
            val target = File(dir, "${UUID.randomUUID()}$suffix")
            // srcPath is parsed as a content URI. A null stream is turned into an exception so the
            // whole call returns null.
            context.contentResolver.openInputStream(Uri.parse(srcPath)).use { input ->
                if (input == null) {
                    throw IllegalArgumentException("Unable to open selected media")
                }
                FileOutputStream(target).use { output ->
                    input.copyTo(output)
                }
            }
            target.absolutePath
        }.getOrNull()
    }

    /**
     * Puts plain text under the label "nba". Failures to get or set the clipboard are printed, not
     * thrown.
     */
    @JvmStatic
    fun copyToClip(content: String?) {
        val clipData = ClipData.newPlainText("nba", content)
        try {
            val clipboardManager =
                MyApp.inst.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboardManager.setPrimaryClip(clipData)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reverses setObject by reading the Base64 string for key, decoding it and deserializing it
     * with ObjectInputStream. A null context falls back to AppInfo's context, and if neither
     * exists it returns null. A missing key, a corrupt stream or an unknown class also give null.
     */
    @JvmStatic
    fun <T> getObject(context: Context?, key: String?, clazz: Class<T>?): T? {
        var context: Context? = context
        if (context == null) {
            context = AppInfo.getContext()
            if (context == null) {
                return null
            }
        }

        val preferences = context.getSharedPreferences("quariza_obj", Context.MODE_PRIVATE)
        if (preferences.contains(key)) {
            val byteArray = Base64.decode(
                preferences.getString(key, null),
                Base64.DEFAULT
            )
            val byteArrayInputStream = ByteArrayInputStream(byteArray)
            var inputStream: ObjectInputStream? = null
            try {
                inputStream = ObjectInputStream(byteArrayInputStream)
                val userResp = inputStream.readObject()
                return userResp as T
            } catch (e: StreamCorruptedException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } finally {
                // Both streams are closed whether reading succeeded or failed.
                try {
                    byteArrayInputStream.close()
                    inputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return null
    }

    // 動態幫段是不是他本人
    @JvmStatic
    fun isSelfUser(mUserId: String = ""): Boolean {
        // TextUtils.equals is null-safe, so a null stored id never throws here.
        return TextUtils.equals(mUserId , SPUtilsUser.getUserId())
    }

    /**
     * Type 1 selects images and any other value selects video. Only the first result is used.
     * Action 0 posts event 11110 with the path, action 1 posts 21110, and any other action,
     * including the default -99, posts nothing.
     */
    private fun selectImg(ctx: Context, type: Int = 1, action: Int = -99, isPhoto: Boolean = false) {
        val format =
            if (type == 1)
                SelectMimeType.ofImage()
            else
                SelectMimeType.ofVideo()
        val callback = object : OnResultCallbackListener<LocalMedia?> {
            override fun onResult(result: ArrayList<LocalMedia?>?) {
                val media = result?.firstOrNull()
                val path = media?.availablePath
                if (path != null) {
                    if (action == 0) {
                        BusHolder.BUS.post(11110, path)
                    } else if (action == 1) {
                        BusHolder.BUS.post(21110, path)
                    }
                }
            }

            override fun onCancel() {}
        }
        // The camera branch returns early, so it skips the cache copy that the gallery branch sets
        // up.
        if (isPhoto) {
            PictureSelector.create(ctx).openCamera(format).forResult(callback)
            return
        }
        // The single-select system gallery hands each pick to the sandbox engine. The engine
        // reports the original path plus the cache copy's path, or null when copying failed.
        PictureSelector.create(ctx)
            .openSystemGallery(format)
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setSandboxFileEngine(UriToFileTransformEngine { context, srcPath, mimeType, listener ->
                listener.onCallback(srcPath, copyPickedMediaToCache(context!!, srcPath!!, mimeType))
            })
            .forSystemResult(callback)
    }

    /**
     * Forwards to selectImg; isShowPhoto is not passed on.
     */
    fun portraitClicked(
        ctx: Context, type: Int, action: Int = -99,
        isPhoto: Boolean = false,
        isShowPhoto: Boolean = true
    ) {
        selectImg(ctx, type, action, isPhoto)
    }

    /**
     * With a null recyclerView the scroller is built with a null context and no scroll starts.
     */
    fun smoothScrollToPositionCenter(recyclerView: RecyclerView?, position: Int) {
        val smoothScroller: LinearSmoothScroller = CenterSmoothScroller(recyclerView?.context)
        smoothScroller.targetPosition = position
        recyclerView?.layoutManager?.startSmoothScroll(smoothScroller)
    }
    /**
     * A smooth scroller that centers the target view instead of snapping it to an edge.
     */
    class CenterSmoothScroller(context: Context?) :
        LinearSmoothScroller(context) {

        override fun calculateDtToFit(
            viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int
        ): Int {
            // Returns the offset between the box center and the view center, ignoring
            // snapPreference. With a box of 0..1000 (center 500) and a view at 1200..1400 (center
            // 1300), the result is -800.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
            // A fixed 0.5 ms per pixel regardless of screen density, so an 800 px scroll takes
            // about 400 ms.
            return 0.5f
        }
    }

    /**
     * LinearLayoutManager, including its subclasses, puts the position at the top edge with zero
     * offset. Layout managers other than the two handled here are left unchanged.
     */
    fun scrollToPositionTop(
        recyclerView: RecyclerView?,
        position: Int
    ) {
        if (recyclerView != null) {
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                layoutManager.scrollToPositionWithOffset(position, 0)
                return
            }
            if (layoutManager is StaggeredGridLayoutManager) {
                // A pending saved anchor is dropped and the position is applied at the next layout
                // pass.
                layoutManager.scrollToPositionWithOffset(position, 0)
            }
        }
    }

    fun getVideoThumbnail(videoPath: String?): Bitmap? {
        // Uses the MINI_KIND platform thumbnail, which may be null if the video cannot be decoded.
        return ThumbnailUtils.createVideoThumbnail(videoPath!!, MediaStore.Images.Thumbnails.MINI_KIND)
    }

    /**
     * Paths starting with "http" use the overload that takes a header map, with no headers here.
     * Any exception leaves the result null, and the retriever is released in every case.
     */
    fun getVideoFirstFrame(videoPath: String): Bitmap? {
        val retriever = MediaMetadataRetriever()
        var frame: Bitmap? = null
        try {
            if (videoPath.startsWith("http")) retriever.setDataSource(videoPath, HashMap())
            else retriever.setDataSource(videoPath)
            val srcWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull()
            val srcHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull()
            // Missing or non-numeric metadata counts as 0, which skips the scaled decode.
            val srcMaxEdge = maxOf(srcWidth ?: 0, srcHeight ?: 0)

            // Large sources are decoded straight into a scaled frame where the platform allows it
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && srcMaxEdge > VIDEO_THUMBNAIL_MAX_EDGE && srcWidth != null && srcHeight != null) {
                // For example, 3840x2160 gives a scale of 1/3 and a size of 1280x720. maxOf(1,
                // ...) keeps very thin sources from rounding a side down to 0.
                val scale = VIDEO_THUMBNAIL_MAX_EDGE.toFloat() / srcMaxEdge.toFloat()
                val targetWidth = maxOf(1, (srcWidth * scale).toInt())
                val targetHeight = maxOf(1, (srcHeight * scale).toInt())
                frame = runCatching {
                    // Any failure here becomes null, which falls through to the frame-at-time
                    // path.
                    retriever.getScaledFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, targetWidth, targetHeight)
                }.getOrNull()
            }

            if (frame == null) {
                // Takes the sync frame closest to time 0 and shrinks it to the cap if needed.
                val fallbackFrame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                frame = fallbackFrame?.let { downsampleVideoFrame(it) }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            try {
                // A release failure is only printed, so it never replaces the frame that was
                // already obtained.
                retriever.release()
            } catch (exRelease: IOException) {
                exRelease.printStackTrace()
            }
        }
        return frame
    }

    /**
     * Returns the source unchanged when it already fits. Otherwise the source is scaled to fit the
     * cap and recycled, so callers must use only the returned bitmap.
     */
    private fun downsampleVideoFrame(source: Bitmap): Bitmap {
        val maxEdge = maxOf(source.width, source.height)
        if (maxEdge <= VIDEO_THUMBNAIL_MAX_EDGE) return source

        val scale = VIDEO_THUMBNAIL_MAX_EDGE.toFloat() / maxEdge.toFloat()
        val targetWidth = maxOf(1, (source.width * scale).toInt())
        val targetHeight = maxOf(1, (source.height * scale).toInt())
        val resized = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, true)
        // createScaledBitmap can return the same instance, and recycling it then would destroy the
        // result.
        if (resized !== source) {
            source.recycle()
        }
        return resized
    }

    /**
     * The frame is recycled once the file is written or writing fails. Returns null when there is
     * no frame or the write fails.
     */
    fun videoFirstFrameToTempFile(videoPath: String, context: Context): File? {
        return getVideoFirstFrame(videoPath)?.let { frame ->
            try {
                bitmapToTempFile(frame, context)
            } finally {
                if (!frame.isRecycled) {
                    frame.recycle()
                }
            }
        }
    }

    @JvmStatic
    fun setObject(context: Context?, key: String?, obj: Any?) {
        // A null context falls back to AppInfo's context, and if neither exists the call returns
        // without storing.
        val context = context ?: AppInfo.getContext() ?: return
        val preferences = context.getSharedPreferences("quariza_obj", Context.MODE_PRIVATE)
        val byteArrayOutputStream = ByteArrayOutputStream()
        try {
            // A non-serializable obj throws NotSerializableException, an IOException, so it is
            // printed and nothing is stored.
            ObjectOutputStream(byteArrayOutputStream).use { objectOutputStream ->
                objectOutputStream.writeObject(obj)
                val bytes = byteArrayOutputStream.toByteArray()
                val str =
                    Base64.encode(bytes, Base64.DEFAULT).toString(Charsets.UTF_8)
                val editor = preferences.edit()
                editor.putString(key, str)
                // commit writes synchronously, so the calling thread waits for the disk write.
                editor.commit()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun sacleAnim(v: View, scale: Float) {
        // Animates both scales from their current values to scale over 200 ms.
        v.animate().setDuration(200).apply {
            scaleX(scale)
            scaleY(scale)
            start()
        }
    }

    /**
     * Shared by the whole object, so only one rotation runs at a time. startRotateAnim creates it
     * and stopRotateAnim clears it.
     */
    var mRotateAnimation: ObjectAnimator? = null

    @JvmStatic
    fun startRotateAnim(view: View) {
        // When an animator already exists it is restarted on the view it was created for, and the
        // view argument is not used.
        if (mRotateAnimation == null) {
            mRotateAnimation = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f)?.apply {
                duration = 1000
                repeatCount = ObjectAnimator.INFINITE
                // REVERSE turns 0 to 360 and then back, one second each way, without end.
                repeatMode = ObjectAnimator.REVERSE
                start()
            }
        } else mRotateAnimation!!.start()
    }

    @JvmStatic
    fun stopRotateAnim() {
        mRotateAnimation?.end()
        mRotateAnimation?.cancel()
        // Clearing the field makes the next start build a new animator for the given view.
        mRotateAnimation = null
    }

    /**
     * Values from 1000 up become thousands with one decimal and a trailing ".0" removed. For
     * example, 1000 gives "1K", 1250 gives "1.3K" and 15000 gives "15K". Smaller and negative
     * values are returned as they are.
     */
    fun formatNumberCustom(value: Long = 0): String {
        return when {
            value >= 1000 -> {
                val result = String.format(Locale.US, "%.1f", value / 1000.0)
                if (result.endsWith(".0")) {
                    result.dropLast(2) + "K" // 去掉 .0
                } else {
                    "$result" + "K"  // 例如 1.3
                }
            }

            else -> value.toString()  // 小于1000不变
        }

    }

    /**
     * Opens the store's subscription page for this sku and package from the last tracked activity.
     * Nothing happens if the id is empty or there is no activity.
     */
    fun toGooglePlayManageSubs(googleSubsId: String?) {
        if (!googleSubsId.isNullOrEmpty()) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(
                String.format(
                    "https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
                    googleSubsId,
                    MyApp.inst.packageName
                )
            )
            val lastActivity: Activity? = ActivityMgr.INST.lastActivity
            lastActivity?.startActivity(intent)
        }
    }

    /**
     * Reports through block on the failure paths, and the null-file failure is reported
     * synchronously. The form fields come from formInputs, and the file part is added last.
     */
    fun uploadWithFormData(
        uploadFileBean: UploadFileBean,
        fn: File?,
        block: Function2<String, Boolean, Unit>
    ) {
        if (fn == null) {
            block.invoke("", false)
            return
        }

        val builder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("key", uploadFileBean.formInputs.key)
            .addFormDataPart("X-Amz-Credential", uploadFileBean.formInputs.XAmzCredential)
            .addFormDataPart("X-Amz-Algorithm", uploadFileBean.formInputs.XAmzAlgorithm)
            .addFormDataPart("X-Amz-Date", uploadFileBean.formInputs.XAmzDate)
            .addFormDataPart("Policy", uploadFileBean.formInputs.Policy)
            .addFormDataPart("X-Amz-Signature", uploadFileBean.formInputs.XAmzSignature)
            .addFormDataPart("Content-Type", "image/*")
            .addFormDataPart("file", fn.name, fn.asRequestBody("image/*".toMediaTypeOrNull()))
        val request = Request.Builder()
            .url(uploadFileBean.formAttributes.action)
        // Any method other than POST sends a bodiless GET, so the form and file are not sent.
        if ("POST".equals(
                uploadFileBean.formAttributes.method,
                ignoreCase = true
            )
        ) {
            request.method("POST", builder.build())
        } else {
            request.method("GET", null)
        }
        // A new client is used for each call. The callbacks run on OkHttp's worker thread, so
        // block must switch threads before touching the UI.
        OkHttpClient().newCall(request.build())
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    block.invoke(e.toString(), false)
                }

                override fun onResponse(call: Call, response: Response) {
                    response.close()
                    if (response.isSuccessful) {
                        // The reported URL is the spliced key with ${...} placeholders removed,
                        // followed by the file name.
                        val builder = Contact.splicing(uploadFileBean.formInputs.key)
                        var url = removeTemplates(builder.toString())
                        val filename = fn.name
                        val isVideo = ViewExtension.run { isVideoFile(filename ?: "123.mp4") }
                        // Event 4661 is posted only for names not recognized as video.
                        if (!isVideo) BusHolder.BUS.postEmpty(4661)
                        block.invoke(url + fn.name, true)
                    } else {
                        // Reports the HTTP reason phrase; the fallback text is used only when it
                        // is null.
                        val msg: String? = response.message
                        block.invoke(msg ?: "upload error", false)
                    }
                }
            })

    }

    /**
     * Deletes every ${...} group, without nesting; for example, "img/${id}/a.jpg" becomes
     * "img//a.jpg".
     */
    fun removeTemplates(text: String): String {
        return text.replace("\\$\\{[^}]*\\}".toRegex(), "") // 去除${}和里面的内容

    }

}
