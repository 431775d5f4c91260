/*
 * Gathers stateless helpers: a press-scale animation, Java-serialized objects stored as Base64
 * text in the private preference file "quariza_obj", single-item media picking that reports the
 * chosen path through BusHolder.BUS, media-permission checks, video frame grabs, bitmap-to-JPEG
 * files, a multipart form upload, and RecyclerView scrolling to the top or center. setObject and
 * getObject must keep the same file name and Base64 flags, because each reverses the other.
 * bitmapToTempFile yields the kind of File that uploadWithFormData sends. No state is held between
 * calls.
 */
package com.quariza.cloudgames.community.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.os.Build
import android.provider.MediaStore
import android.util.Base64
import android.util.DisplayMetrics
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.lornelia.base.components.AppInfo
import com.quariza.cloudgames.community.bean.UploadFileBean
import com.quariza.cloudgames.community.net.Contact
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import app.bus.BusHolder
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.StreamCorruptedException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response

object Tool {
    /**
     * 按下的动画效果
     */
    @JvmStatic
    fun sacleAnim(v: View, scale: Float) {
        // Animates both axes to the same absolute scale over 200 ms, so calling it again with 1f
        // restores the normal size.
        v.animate().setDuration(200).scaleX(scale).scaleY(scale).start()
    }

    /**
     * 保存对象
     *
     * @param context 上下文对象
     * @param key Preferences中的键名
     * @param obj 要保存的对象
     */
    @JvmStatic
    fun setObject(context: Context?, key: String?, obj: Any?) {
        // A null context falls back to AppInfo.getContext(); if that is also null, nothing is
        // stored.
        val context1 = context ?: AppInfo.getContext()
        context1?.let {
            val sharedPreferences = it.getSharedPreferences("quariza_obj", Context.MODE_PRIVATE)
            var objectOutputStream: ObjectOutputStream? = null
            val byteArrayOutputStream = ByteArrayOutputStream()
            try {
                // obj must be Serializable; otherwise writeObject throws NotSerializableException,
                // an IOException, so the catch below runs and the key keeps its old value.
                objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
                objectOutputStream.writeObject(obj)
                val objectValue = byteArrayOutputStream.toByteArray()
                // Serialized bytes are not valid text, so they are Base64-encoded before going
                // into a string preference; getObject decodes with the same DEFAULT flag.
                val bytes = Base64.encode(objectValue, Base64.DEFAULT)
                val objectValueText = String(bytes, Charsets.UTF_8)
                val editor = sharedPreferences.edit()
                editor.putString(key, objectValueText)
                // commit writes synchronously, so a getObject call made right after sees the new
                // value.
                editor.commit()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    byteArrayOutputStream.close()
                    objectOutputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 读取对象
     *
     * @param context 上下文对象
     * @param key Preferences中的键名
     * @return 读取的对象
     */
    @JvmStatic
    fun <T> getObject(context: Context?, key: String?, clazz: Class<T>?): T? {
        // Returns null when no context is available, when the key is absent, or when
        // deserialization fails in any caught way.
        val context1 = context ?: AppInfo.getContext() ?: return null
        val sharedPreferences = context1.getSharedPreferences("quariza_obj", Context.MODE_PRIVATE)
        var objectValue: T? = null
        if (sharedPreferences.contains(key)) {
            val objectValueText = sharedPreferences.getString(key, null)
            val buffer = Base64.decode(objectValueText, Base64.DEFAULT)
            var objectInputStream: ObjectInputStream? = null
            val byteArrayInputStream = ByteArrayInputStream(buffer)
            try {
                objectInputStream = ObjectInputStream(byteArrayInputStream)
                // The cast is unchecked, so the stored object's real class is not verified here.
                objectValue = objectInputStream.readObject() as T
            } catch (e: StreamCorruptedException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } finally {
                try {
                    byteArrayInputStream.close()
                    objectInputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return objectValue
    }

    /**
     * 相册
     *
     */
    fun portraitClicked(ctx: Context, type:Int, action: Int = -99, isPhoto: Boolean = false, isShowPhoto: Boolean = true) {
        // Both branches run the same selectImg call, so the picker opens whether or not
        // checkPermissionResult returns true.
        if (checkPermissionResult(ctx)) {
            selectImg(ctx, type, action = action, isPhoto = isPhoto, isShowPhoto = isShowPhoto)
        } else {
            selectImg(ctx, type, action = action, isPhoto = isPhoto, isShowPhoto = isShowPhoto)
        }
    }

    private fun selectImg(ctx: Context, type:Int = 1, action: Int = -99, isPhoto: Boolean = false, isShowPhoto: Boolean = true) {
            // Type 1 selects images; any other value, such as 2, selects video.
            val mimeType = if (type == 1) SelectMimeType.ofImage() else SelectMimeType.ofVideo()
            // isPhoto goes straight to the camera (as ToolJ.selectImg does); otherwise the gallery.
            val callback = object : OnResultCallbackListener<LocalMedia?> {
                    override fun onResult(result: ArrayList<LocalMedia?>?) {
                        // Only the first item is read; the gallery path also caps selection at
                        // one.
                        result?.get(0)?.let {
                            // 图片选择结果回调
                            val absolutePath = it.realPath
                            // 按 action 发送对应的事件码
                            when (action) {
                                0 -> {
                                    BusHolder.BUS.send(11110, absolutePath)
                                }
                                1 -> {
                                    BusHolder.BUS.send(21110, absolutePath)
                                }
                            }
                        }
                    }

                    // Cancelling sends no event, so listeners get nothing on cancel.
                    override fun onCancel() {
                    }
                }
            if (isPhoto) {
                PictureSelector.create(ctx).openCamera(mimeType).forResult(callback)
                return
            }
            PictureSelector.create(ctx)
                .openGallery(mimeType)
                .setMaxSelectNum(1)
                .isDisplayCamera(isShowPhoto)
                .setImageEngine(GlideEngine.createGlideEngine())
                .forResult(callback)
    }

    private fun bitmapToBase64(bitmap: Bitmap): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        // JPEG at quality 80 is lossy, so decoding the result does not reproduce the original
        // pixels exactly.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream)
        val byteArray: ByteArray = byteArrayOutputStream.toByteArray()
        val result = Base64.encodeToString(byteArray, Base64.DEFAULT)
        return result
    }

    /**
     * 判断是否已经赋予读取媒体文件权限
     */
    @JvmStatic
    fun checkPermissionResult(ctx: Context):Boolean {
        val sdkInt = Build.VERSION.SDK_INT
        // On API 33 and above, either READ_MEDIA_IMAGES or READ_MEDIA_VIDEO is enough, so
        // image-only access still returns true when video is wanted.
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU &&
            (ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED)
        ) {
            return true
        }

        // 新的权限机制，1.更精细化的用户控制，2.只有用户主动选中才会被赋予权限，3.用户选中后字段权限标记
        if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
            ContextCompat.checkSelfPermission(ctx, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        }

        // Otherwise the result depends only on READ_EXTERNAL_STORAGE.
        return ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    fun getVideoThumbnail(videoPath: String?): Bitmap? {
        // A null path throws NullPointerException at the !! operator.
        return ThumbnailUtils.createVideoThumbnail(videoPath!!, MediaStore.Images.Thumbnails.MINI_KIND)
    }

    fun getVideoFirstFrame(videoPath: String): Bitmap? {
        val retriever = MediaMetadataRetriever()
        var bitmap: Bitmap? = null

        try {
            // 设置数据源（支持本地文件或URL）
            if (videoPath.startsWith("http")) {
                retriever.setDataSource(videoPath, hashMapOf())
            } else {
                retriever.setDataSource(videoPath)
            }

            // 获取第一帧 (0微秒位置)
            bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                retriever.release()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        // Null when the source cannot be opened or no frame is found, since every exception is
        // caught above.
        return bitmap
    }
    @JvmStatic
    fun bitmapToTempFile(bitmap: Bitmap?, context: Context): File? {
        return try {
            // createTempFile gives each call a unique name in cacheDir, such as temp_image123.jpg,
            // so earlier files are not overwritten.
            val file = File.createTempFile("temp_image", ".jpg", context.cacheDir)
            val fos = FileOutputStream(file)
            // With a null bitmap nothing is written, yet the empty file is still returned.
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 85, fos)
            fos.close()
            file
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * block runs on OkHttp's callback thread for network results, but synchronously on the
     * caller's thread when fn is null.
     */
    fun uploadWithFormData(uploadFileBean: UploadFileBean, fn: File?, block: (String, Boolean) -> Unit) {
        if (fn == null) {
            block("", false)
            return
        }

        val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("key", uploadFileBean.formInputs.key)
            .addFormDataPart("X-Amz-Credential", uploadFileBean.formInputs.XAmzCredential)
            .addFormDataPart("X-Amz-Algorithm", uploadFileBean.formInputs.XAmzAlgorithm)
            .addFormDataPart("X-Amz-Date", uploadFileBean.formInputs.XAmzDate)
            .addFormDataPart("Policy", uploadFileBean.formInputs.Policy)
            .addFormDataPart("X-Amz-Signature", uploadFileBean.formInputs.XAmzSignature)
            .addFormDataPart("Content-Type", "image/*")
            .addFormDataPart(
                "file",
                fn.name,
                fn.asRequestBody("image/*".toMediaTypeOrNull())
            )

        val request = Request.Builder()
            .url(uploadFileBean.formAttributes.action)

        // Any method other than POST, compared without case, becomes a GET and the built form is
        // not sent.
        if (uploadFileBean.formAttributes.method.equals("POST", ignoreCase = true)) {
            request.post(requestBody.build())
        } else {
            request.get()
        }

        val client = OkHttpClient()
        client.newCall(request.build())
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    block(e.toString(), false)
                }

                // The body is never read, so only the status line decides the outcome.
                override fun onResponse(call: Call, response: Response) {
                    response.close()
                    if (response.isSuccessful) {
                        val key = Contact.splicing(uploadFileBean.formInputs.key)
                        // On success, the reported value is the spliced key with ${...}
                        // placeholders removed, followed by the local file name.
                        val value = removeTemplates(key.toString())
                        val flName = fn.name
                        block(value+fn.name, true)
                    } else {
                        // Non-2xx responses pass the status message with false.
                        block(response.message ?: "upload error", false)
                    }
                }
            })
    }

    fun removeTemplates(text: String):String {
        // Removes every ${...} placeholder, for example "avatar/${filename}" becomes "avatar/" and
        // "a${x}b${y}" becomes "ab".
        val pattern = Regex("\\$\\{[^}]*\\}")
        return text.replace(pattern, "")
    }

    /**
     * 把指定位置滚动到顶部边缘
     */
    fun scrollToPositionTop(recyclerView: RecyclerView?, position: Int) {
        // A null RecyclerView, or a layout manager of any other type, leaves the scroll position
        // unchanged.
        recyclerView?.let {
            val layoutManager = it.layoutManager

            when (layoutManager) {
                is LinearLayoutManager -> {
                    // 线性布局
                    layoutManager.scrollToPositionWithOffset(position, 0)
                }
                is StaggeredGridLayoutManager -> {
                    // 瀑布流布局
                    layoutManager.scrollToPositionWithOffset(position, 0)
                }
            }
        }
    }

    /**
     *把指定位置滚动到中心
     */
    fun smoothScrollToPositionCenter(recyclerView: RecyclerView?, position: Int) {
        // 创建平滑滚动器
        val smoothScroller: RecyclerView.SmoothScroller = CenterSmoothScroller(recyclerView?.context)

        // 设置目标位置
        smoothScroller.targetPosition = position

        // 执行滚动
        recyclerView?.layoutManager?.startSmoothScroll(smoothScroller)
    }

    /**
     * Centers the target item instead of aligning it to an edge, and fixes the scroll speed.
     */
    class CenterSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
        /**
         * snapPreference is ignored; for a view at 100..300 in a box 0..1000, the centers are 200
         * and 500, so it returns 300 and moves the view's center onto the box's center.
         */
        override fun calculateDtToFit(
            viewStart: Int, viewEnd: Int,
            boxStart: Int, boxEnd: Int, snapPreference: Int
        ): Int {
            // 计算视图中心点
            val viewCenter = viewStart + (viewEnd - viewStart) / 2
            // 计算容器中心点
            val boxCenter = boxStart + (boxEnd - boxStart) / 2
            // 返回需要滚动的距离
            return boxCenter - viewCenter
        }

        /**
         * The value is milliseconds per pixel, so 1000 px takes about 500 ms; displayMetrics is
         * ignored, so the speed does not scale with screen density.
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
            // 控制滚动速度
            return 0.5f // 调整这个值可以改变滚动速度
        }
    }
}
