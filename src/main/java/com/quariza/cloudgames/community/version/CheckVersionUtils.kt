/*
 * Shows an update dialog for a new APK, downloads that APK over HTTP when the user asks, and hands
 * it to the system package installer. showUpdateVersion must run first. It creates the dialog,
 * fills the view fields and derives apkName from apkUrl, and the download path reads all of these
 * later. A tap on the update button either sends the user to grant storage permission or calls
 * initDownload, whose OkHttp callback streams the body through saveFile into the app's external
 * Downloads directory. saveFile posts progress to the UI thread; when it finishes, it dismisses
 * the dialog, finishes the activity and calls installApk, while errors go through
 * resetDownloadView to bring back the update button.
 */
package com.quariza.cloudgames.community.version

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.FileProvider

import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.callback.ChargeCallBack
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.dialog.ChargeHintDialog
import com.quariza.cloudgames.community.multilanguage.MultiLanguageUtils
import com.quariza.cloudgames.community.utils.ViewExtension.onClick

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * mContext must be an Activity, because the progress, reset and finish steps cast it with as
 * Activity and would throw ClassCastException otherwise. apkUrl is read as ending in a file name
 * shaped like name_version.ext.
 */
class CheckVersionUtils(
    val mContext: Context, private var apkUrl: String, private val apkDes: List<String>,
    private val newVersion: String
) {

    /**
     * These view references stay null until showUpdateVersion inflates the dialog, and the
     * download callbacks use them afterwards.
     */
    private var mDialog: Dialog? = null
    private var tvTitle: TextView? = null
    private var tvUpdate: TextView? = null
    private var tvCancel: TextView? = null
    private var tvProgress: TextView? = null
    private var progressBar: ProgressBar? = null
    private var cancel: RelativeLayout? = null
    private var newVersionName: String? = null
    /**
     * Holds the last path segment of apkUrl, set in showUpdateVersion; it names both the saved
     * file and the file passed to installApk.
     */
    private var apkName: String? = null


    /**
     * 开启一个异步任务
     */
    private fun initDownload() {
        // The call is enqueued, so both callbacks below run on an OkHttp worker thread rather than
        // the UI thread.
        val okHttpClient = OkHttpClient.Builder().build()
        val request = Request.Builder()
            .url(apkUrl)
            .get()
            .build()
        val call = okHttpClient.newCall(request)
        //异步任务
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                resetDownloadView()
            }

            override fun onResponse(call: Call, response: Response) {
                val body: ResponseBody = response.body()!!
                // A non-successful status closes the response and restores the update button so
                // the user can try again.
                if (!response.isSuccessful) {
                    response.close()
                    resetDownloadView()
                    return
                }
                val inputStream = body.byteStream()
                //读取写入sd path
                if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                    // The file is written only when external storage is mounted; otherwise nothing
                    // is saved and the progress views are left as they are.
                    LogUtil.d(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.getAbsolutePath())
                    LogUtil.d("com.quariza.cloudgames.community.fileprovider")

                    // contentLength is -1 when the server sends no length; saveFile then still
                    // writes the file but skips every progress update.
                    saveFile(
                        inputStream,
                        mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!
                            .getAbsolutePath() + "/" + apkName,
                        body.contentLength()
                    )
                }
            }
        })
    }

    fun checkApkName() {
    }

    /**
     * Called from OkHttp threads and from saveFile's catch block, so the view changes are posted
     * to the UI thread; the update button comes back and the progress views hide so the user can
     * retry.
     */
    private fun resetDownloadView() {
        (mContext as Activity).runOnUiThread {
            tvUpdate?.visibility = View.VISIBLE
            tvProgress?.visibility = View.GONE
            progressBar?.visibility = View.GONE
        }
    }

    /**
     * 开启一个下载包安装应用
     */
    private fun installApk(file: File?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val contentUri = FileProvider.getUriForFile(
                mContext,
                "com.quariza.cloudgames.community.fileprovider",
                file!!
            )
            val install = Intent(Intent.ACTION_VIEW)
            // NEW_TASK lets the installer start from this context even though the calling activity
            // has already been told to finish.
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            install.setDataAndType(contentUri, "application/vnd.android.package-archive")
            mContext.startActivity(install)
        } else {
            val installed = Intent(Intent.ACTION_VIEW)
            installed.setDataAndType(
                Uri.fromFile(file),
                "application/vnd.android.package-archive"
            )
            installed.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(installed)
        }
    }

    /**
     * 写入sdcard 读取流写入sdcard
     */
    @SuppressLint("SetTextI18n")
    private fun saveFile(inputStream: InputStream?, savePath: String?, writeMax: Long) {
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(savePath)
            // 10 KB buffer; each chunk read posts one progress update to the UI thread.
            val buf = ByteArray(1024 * 10)
            var len = 0
            var sum: Long = 0
            while ((inputStream!!.read(buf).also { len = it }) != -1) {
                fos.write(buf, 0, len)
                sum += len.toLong()
                // Copied into a val so the posted lambda shows this chunk's running total rather
                // than a later value of sum.
                val finalSum = sum
                (mContext as Activity).runOnUiThread {
                    // Example: writeMax 20,480,000 and finalSum 5,120,000 give
                    // 100*5,120,000/20,480,000 = 25, shown as 25%; the multiplication is done on
                    // Long values.
                    if (writeMax > 0) {
                        progressBar!!.setMax(writeMax.toInt())
                        progressBar!!.setProgress(finalSum.toInt())
                        if (tvProgress != null) {
                            tvProgress!!.setText((100 * finalSum / writeMax).toInt().toString() + "%")
                        }
                    }
                }
            }
            // Streams are closed before the install step so the APK is fully written; the finally
            // block closes them again.
            inputStream.close()
            fos.close()
            (mContext as Activity).runOnUiThread {
                // Order: the dialog is dismissed and the activity finished before the installer
                // starts, and the path is rebuilt exactly as initDownload built it.
                mDialog!!.dismiss()
                (mContext as Activity).finish()
                val savePath = (mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!
                    .getAbsolutePath() + "/" + apkName)
                installApk(File(savePath))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any read or write error ends here and restores the update button, and a partly
            // written file stays on disk.
            resetDownloadView()
        } finally {
            inputStream?.close()
            fos?.close()
        }
    }

    @SuppressLint("SetTextI18n")
    fun showUpdateVersion(code: Int) {
        // The dialog cannot be cancelled by touch or back, so only the cancel layout or the update
        // flow closes it.
        mDialog = Dialog(mContext, R.style.customDialog)
        mDialog!!.setContentView(R.layout.dialog_update_version)
        mDialog!!.setCanceledOnTouchOutside(false)
        mDialog!!.setCancelable(false)
        mDialog!!.show()
        tvUpdate = mDialog!!.findViewById<View>(R.id.tv_update) as TextView?
        tvCancel = mDialog!!.findViewById<View>(R.id.tv_cancel) as TextView?
        tvTitle = mDialog!!.findViewById<View>(R.id.tv_title) as TextView?
        tvProgress = mDialog!!.findViewById<View>(R.id.tv_progress) as TextView?
        cancel = mDialog!!.findViewById<View>(R.id.layout_bottom_cancel) as RelativeLayout?
        tvUpdate?.setText(
            MultiLanguageUtils.attachBaseContext(ActivityMgr.INST.lastActivity)
                .getString(R.string.update)
        )
        tvCancel?.setText(
            MultiLanguageUtils.attachBaseContext(ActivityMgr.INST.lastActivity)
                .getString(R.string.e_cancel)
        )
        tvTitle?.setText(
            MultiLanguageUtils.attachBaseContext(ActivityMgr.INST.lastActivity)
                .getString(R.string.new_version_available)
        )
        progressBar = mDialog!!.findViewById<View>(R.id.progress_bar) as ProgressBar?
        val tvVerSion = mDialog!!.findViewById<View>(R.id.tv_version) as TextView?
        if (code == 1) {
            // Code 1 hides the cancel layout, so the user has no way to dismiss the dialog and
            // must update.
            cancel!!.visibility = View.GONE
        }
        if (apkUrl.isNotEmpty()) {
            apkUrl?.let {
                // The version name is the text between the last underscore and the last dot. For
                // example, .../game_2.1.0.apk gives _2.1.0.apk, then 2.1.0.apk, then 2.1.0, shown
                // as v2.1.0.
                newVersionName = it.substring(apkUrl!!.lastIndexOf("_"))
                    .substring(1)
                    .let { it.substring(0, it.lastIndexOf(".")) }
                LogUtil.d(newVersionName)
                tvVerSion!!.text = "v$newVersionName"
            }
        }
        val tvDes = mDialog!!.findViewById<View>(R.id.tv_des) as TextView
        val buffer = StringBuffer()
        // Each description item becomes one bullet line; trimIndent strips the raw string's
        // indentation and surrounding blank lines, which leaves just the bullet and the item.
        for (i in apkDes.indices) {
            buffer.append(
                """
                · ${apkDes[i]}
                """.trimIndent()
            )
            buffer.append("\n")
        }
        tvDes.text = buffer
        apkName = apkUrl.substring(apkUrl.lastIndexOf("/")).substring(1)
        tvUpdate!!.setOnClickListener {
            // Storage permissions are checked only on API 23 to 28; outside that range the
            // filtered list is always empty, so the download starts directly.
            val PERMISSIONS = listOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ).filter {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && mContext.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED
            }
            // When any permission is missing, the user is offered this app's system settings page
            // instead of a runtime prompt, and nothing downloads on this tap.
            if (PERMISSIONS.isNotEmpty()) {
                ChargeHintDialog(mContext).run {
                    setTitle(
                        MultiLanguageUtils.attachBaseContext(ActivityMgr.INST.lastActivity)
                            .getString(
                                R.string.grant_permission
                            )
                    )
                        .setMessage(
                            MultiLanguageUtils.attachBaseContext(ActivityMgr.INST.lastActivity)
                                .getString(R.string.grant_message)
                        )
                        .setCancel(
                            MultiLanguageUtils.attachBaseContext(ActivityMgr.INST.lastActivity)
                                .getString(R.string.e_cancel)
                        )
                        .setConfirm(
                            MultiLanguageUtils.attachBaseContext(ActivityMgr.INST.lastActivity)
                                .getString(
                                    R.string.to_set_up
                                )
                        )
                        .setOnChargeCallBack(object : ChargeCallBack {
                            override fun onConfirm() {
                                val intent = Intent()
                                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                intent.data = Uri.fromParts("package", mContext.packageName, null)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                ActivityMgr.INST.lastActivity.startActivity(intent)
                            }

                            override fun onCancel() {

                            }
                        })
                        .show()

                }

            } else {

                if (apkName == null) {
                    return@setOnClickListener
                }
                // The button is hidden right after the request is enqueued, and any failure
                // restores it through resetDownloadView.
                initDownload()
                tvUpdate!!.visibility = View.GONE
                tvProgress!!.visibility = View.VISIBLE
                progressBar!!.visibility = View.VISIBLE
            }
        }
        // Cancel only closes the dialog; a download already running still continues and later
        // calls dismiss, finish and install.
        cancel!!.onClick {
            mDialog!!.dismiss()
        }
    }

    companion object {
        private const val TAG = "CheckVersionUtils"
    }


}
