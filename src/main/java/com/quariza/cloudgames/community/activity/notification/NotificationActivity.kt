/*
 * Shows the app's per-type notification switches and guides the user to enable system
 * notifications and the battery-optimization exemption. initView finds the battery banner and
 * loads the list from the network. onResume rechecks both system states each time the screen
 * returns, which is how it picks up the results of the settings screens opened from here.
 * hasRequestedPermission, set only when the user confirms the dialog, decides whether a resume
 * reports granted or denied to the server. isNotificationEnabled gates every toggle: while it is
 * false, a tap reopens the dialog instead of changing a switch.
 */
package com.quariza.cloudgames.community.activity.notification

import android.content.Context
import android.content.Intent
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.core.lib.weiget.ProgressHelper
import com.core.network.callback.IView
import com.lornelia.dlbaselib.recyclerview.ItemChildClickListener
import com.lornelia.dlbaselib.recyclerview.QuickAdapter
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseActivity
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.dialog.NotificationDialog
import com.quariza.cloudgames.community.net.IPresenter
import com.quariza.cloudgames.community.net.NetWorkUtils
import com.quariza.cloudgames.community.utils.NotificationUtils
import com.quariza.cloudgames.community.utils.ViewExtension
import app.util.ToastHelper

class NotificationActivity : BaseActivity<IPresenter<IView>>() {

    companion object {
        private const val PERMISSION_STATUS_GRANTED = "granted"
        private const val PERMISSION_STATUS_DENIED = "denied"
        private const val TAG = "NotificationActivity"

        /**
         * 启动通知设置页面
         * @param context 上下文
         */
        fun launch(context: Context?) {
            context?.startActivity(Intent(context, NotificationActivity::class.java))
        }

    }

    /**
     * Mirrors the last system check. It is read by the item click listener and copied into the
     * adapter when the list arrives.
     */
    private var isNotificationEnabled = false
    /**
     * Stays false until the dialog is confirmed, so status is uploaded only after the user has
     * been sent to settings from here. It is cleared once a granted status has been uploaded.
     */
    private var hasRequestedPermission = false
    private val notificationAdapter = NotificationAdapter()
    private var batteryAllowLayout: RelativeLayout? = null

    override fun getLayoutId(): Int = R.layout.activity_notification

    override fun initView() {
        initBatteryAllowLayout()
        initNotificationRecyclerView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only in initView, so the banner hides once the user grants the
        // exemption and comes back.
        checkBatteryWhitelistStatus()
        checkNotificationPermissionStatus()
    }

    /**
     * 检查电池白名单状态，决定是否显示电池优化开启引导
     */
    private fun checkBatteryWhitelistStatus() {
        // 检查App是否在电池白名单（不受电池优化限制）
        BatteryWhitelistGuide.checkAndGuide(this) { isNotInBatteryWhitelist ->
            // 如果App不在电池白名单中（isNotInBatteryWhitelist = true），显示电池优化引导layout
            if (isNotInBatteryWhitelist) {
                batteryAllowLayout?.visibility = android.view.View.VISIBLE
            } else {
                batteryAllowLayout?.visibility = android.view.View.GONE
            }
        }
    }

    /**
     * 检查通知权限状态
     */
    private fun checkNotificationPermissionStatus() {
        if (!NotificationUtils.isAppNotificationEnabled(this)) {
            handleNotificationDisabled()
        } else {
            handleNotificationEnabled()
        }
    }

    /**
     * 处理通知权限关闭的情况
     */
    private fun handleNotificationDisabled() {
        isNotificationEnabled = false
        // Before the first confirmed request, the server call decides whether to show the dialog.
        // After that, a still-disabled state is reported as denied instead of prompting again.
        if (!hasRequestedPermission) {
            NetWorkUtils.notificationPermissionRequest {
                if (it) {
                    showNotificationPermissionDialog()
                }
            }
        } else {
            uploadPermissionStatus(PERMISSION_STATUS_DENIED)
        }
    }

    /**
     * 处理通知权限开启的情况
     */
    private fun handleNotificationEnabled() {
        isNotificationEnabled = true
        if (hasRequestedPermission) {
            // The toast and list refresh happen only if the upload succeeds. Without a prior
            // request nothing is uploaded, and the adapter keeps its current icon state.
            uploadPermissionStatus(PERMISSION_STATUS_GRANTED) {
                if (it) {
                    hasRequestedPermission = false
                    ToastHelper.show(getString(R.string.notification_battery_optimization_tip))
                    updateAdapterNotificationState(true)
                }
            }
        }
    }

    /**
     * 上传权限状态
     */
    private fun uploadPermissionStatus(status: String, callback: ((Boolean) -> Unit)? = null) {
        NetWorkUtils.notificationPermissionRequestUpLoad(status) { callback?.invoke(it) }
    }

    /**
     * 显示通知权限开启提示
     */
    private fun showNotificationPermissionDialog() {
        val dialog = NotificationDialog(this)
            .setOnConfirmCallback(object : NotificationDialog.ConfirmCallback {
                override fun onConfirm(content: String) {
                    // Set before leaving for settings so that the next onResume uploads the
                    // outcome.
                    hasRequestedPermission = true
                    NotificationUtils.requestNotificationPermission(this@NotificationActivity)
                    NotificationUtils.openAppNotificationSettings(this@NotificationActivity)
                }

                override fun onCancel() {
                    // 关闭弹窗，不做其他操作
                }
            })
        dialog.showDlg()
    }

    /**
     * 初始化电池白名单引导布局
     */
    private fun initBatteryAllowLayout() {
        batteryAllowLayout = findViewById(R.id.rl_allow)
        // Tapping the allow icon opens the battery settings; onResume refreshes the banner's
        // visibility on return.
        ViewExtension.run { findViewById<android.view.View>(R.id.iv_allow).onClick { BatteryManagerRouter.open(this@NotificationActivity) } }
    }


    /**
     * 初始化通知RecyclerView
     */
    private fun initNotificationRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(R.id.recy)
        // The flag is read when the response arrives, so it reflects the onResume check if that
        // ran first. The adapter and click listener are attached only once data exists.
        NetWorkUtils.getNofications { list ->
            notificationAdapter.isNotificationOpen = isNotificationEnabled
            notificationAdapter.setNewData(list)
            notificationAdapter.setOnItemChildClickListener(createItemClickListener())
            recyclerView.adapter = notificationAdapter
        }
    }

    /**
     * 创建Item点击监听器
     */
    private fun createItemClickListener(): ItemChildClickListener {
        return object : ItemChildClickListener {
            override fun onItemChildClick(
                adapter: QuickAdapter<*>,
                view: android.view.View,
                position: Int
            ) {
                if (isNotificationEnabled) {
                    handleNotificationToggle(position)
                } else {
                    showNotificationPermissionDialog()
                }
            }
        }
    }

    /**
     * 处理通知开关切换
     */
    private fun handleNotificationToggle(position: Int) {
        // A null item ends the tap without sending any request.
        val notificationItem = notificationAdapter.getItem(position) ?: return
        // Creates the shared ProgressHelper once and reuses it on later taps, then notifies it
        // with the current top activity.
        ProgressHelper.cachedInstance = ProgressHelper.cachedInstance
            ?: ProgressHelper(15).also { holder ->
                ProgressHelper.cachedInstance = holder
            }
        ProgressHelper.cachedInstance?.notifyForegroundState(ActivityMgr.INST.lastActivity)

        // Requests the opposite of the item's current state. The local item changes only in the
        // success callback, so a failed call leaves the switch as it was.
        NetWorkUtils.putNofications(
            notificationItem.type,
            !notificationItem.is_enabled
        ) { success ->
            if (success) {
                // is_enabled still holds the old value here because setPosChecked writes it
                // afterward, so the stored value becomes its inverse; for example, false becomes
                // true.
                notificationAdapter.setPosChecked(position, !notificationItem.is_enabled)
            }
        }
    }

    /**
     * 更新适配器通知状态
     */
    private fun updateAdapterNotificationState(isEnabled: Boolean) {
        // Updates both the tap gate and the adapter's icon rule, then redraws every row, because
        // each icon depends on isNotificationOpen.
        isNotificationEnabled = isEnabled
        notificationAdapter.isNotificationOpen = isEnabled
        notificationAdapter.notifyDataSetChanged()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
        deviceId: Int
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults, deviceId)
        // Only request code 1001 is handled. An empty result array counts as not granted, as does
        // a first result other than 0.
        if (requestCode == 1001) {
            val isGranted = grantResults.isNotEmpty() && grantResults[0] == 0
            updateAdapterNotificationState(isGranted)
        }
    }
}
