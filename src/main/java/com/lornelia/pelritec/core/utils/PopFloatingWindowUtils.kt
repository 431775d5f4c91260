/*
 * Builds and drives the in-game floating menu: a full-screen popup holding a list of menu items
 * plus fixed buttons for top-up, the text keyboard, the game keyboard and help. init must run
 * first because it builds the popup once. The show methods then fill the shared adapter, either
 * from a supplied menu or from a default list, and display it. Taps on items go through the
 * adapter's child-click handler into itemClickListener, which opens a sub-panel, runs an action or
 * starts the exit flow. The exit flow is two server calls, fetching a hint message and then
 * confirming the exit, each guarded by its own flag so it cannot run twice at once.
 */
package com.lornelia.pelritec.core.utils

import app.floatingmenu.FloatingMenuAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lornelia.base.db.SPController
import com.lornelia.base.util.GsonHelper
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.bean.FloatingMenuItemBean
import com.lornelia.pelritec.core.bean.merchants.ConfirmExitServerResponse
import com.lornelia.pelritec.core.bean.merchants.ExitServerResponse
import com.lornelia.pelritec.core.merchants.IPelriTecListener
import com.lornelia.pelritec.core.merchants.MerchantsServiceHelper
import com.lornelia.pelritec.core.task.DLInteractiveApp
import com.lornelia.pelritec.core.widget.settingmenu.SettingMenuListener
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog
import kotlin.LazyThreadSafetyMode
import app.popup.DimmingPopupWindow
import app.session.dialog.RechargeDialog
import app.util.ToastHelper

class PopFloatingWindowUtils(val ctx: Context) : View.OnClickListener {
	var mPopWindowMenuWidth: Int = 0
	var mItemMenuHeight: Int = 0
	var mOnSettingMenuListener: SettingMenuListener? = null
	var mParentView: View? = null
	var mFloatingPop: PopupWindow? = null
	/**
	 * Guards confirmExitServer so a second tap while a request is pending returns early. Both
	 * callbacks clear it.
	 */
	var mExitServerRequest = false
	/**
	 * Set while the exit hint message is being fetched. It is cleared on failure or when the exit
	 * dialog is dismissed, but not on success, so it stays true while that dialog is open.
	 */
	var mExitServerMsgRequest = false
	val mScreenWidth: Int by lazy(LazyThreadSafetyMode.NONE) { getScreenWidth() }
	val mScreenHeight: Int by lazy(LazyThreadSafetyMode.NONE) { getScreenHeight() }
	/**
	 * Created once with an empty list and shared by every show call. The menu actions go to
	 * mOnSettingMenuListener, so they do nothing until init assigns it.
	 */
	val mFloatingWindowAdapter = FloatingMenuAdapter(false, null, arrayListOf())
	/**
	 * The listener is stored before initFloatingPop; the item actions below call it.
	 */
	fun init(iSettingMenuListener: SettingMenuListener?) {
		this.mOnSettingMenuListener = iSettingMenuListener
		mFloatingWindowAdapter.onSettingMenuListener = iSettingMenuListener
		initFloatingPop()
	}
	@SuppressLint("ClickableViewAccessibility")
	fun initFloatingPop() {
		// The popup is built only on the first call, but the dismiss listener below is attached on
		// every call.
		if (mFloatingPop == null) {
			val screenWidth = getScreenWidth()
			val screenHeight = getScreenHeight()
			val layoutId = R.layout.pop_floating_window
			val dimmingPopupWindow = DimmingPopupWindow(ctx)
			if (layoutId == 0) {
				throw IllegalArgumentException("popupView's contentView is null")
			}
			val contentView = LayoutInflater.from(ctx).inflate(layoutId, null)
			val popupWindow: PopupWindow = dimmingPopupWindow
			popupWindow.contentView = contentView
			if (screenWidth != 0 && screenHeight != 0) {
				popupWindow.width = screenWidth
				popupWindow.height = screenHeight
			} else {
				popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
				popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
			}
			// A transparent background, together with outside-touchable and focusable, lets a
			// touch outside the content dismiss the window.
			popupWindow.setBackgroundDrawable(ColorDrawable(0))
			popupWindow.isOutsideTouchable = true
			popupWindow.isFocusable = true
			if (layoutId != 0) {
				initPopViews(contentView)
			}
			contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
				0, View.MeasureSpec.UNSPECIFIED))
			mFloatingPop = dimmingPopupWindow
		}
		// Any dismissal clears the adapter's selection, so the next opening starts with nothing
		// checked.
		mFloatingPop?.setOnDismissListener { mFloatingWindowAdapter.clearSelection() }
	}

	private fun initPopViews(contentView: View) {
		contentView.findViewById<RecyclerView>(R.id.pop_floating_window_recyclerview_options).run {
			layoutManager = LinearLayoutManager(ctx)
		}
		contentView.findViewById<RecyclerView>(R.id.pop_floating_window_recyclerview_options).run {
			// Child clicks are dispatched by the id of the tapped view inside the item, not by the
			// item's position.
			mFloatingWindowAdapter.setOnItemChildClickListener { helpAdapter, helpView, helpPos ->
				when {
					helpView.id == R.id.item_floating_window_mouse_mode_touch -> {
						//touch model
						mOnSettingMenuListener?.setMouseMode(false)
						mFloatingWindowAdapter.clearSelection()
						mFloatingPop?.dismiss()
					}
					helpView.id == R.id.item_floating_window_mouse_mode_mouse -> {
						//mouse model
						mOnSettingMenuListener?.setMouseMode(true)
						mFloatingWindowAdapter.clearSelection()
						mFloatingPop?.dismiss()
					}
					// If the help text is showing, a tap hides help for the whole list and keeps
					// the popup open. Otherwise the tap closes the popup.
					helpView.id == R.id.item_floating_window_tv_help_text -> {
						if (helpView.visibility == View.VISIBLE) {
							mFloatingWindowAdapter.isShowTvHelp = false
							mFloatingWindowAdapter.notifyDataSetChanged()
						} else {
							mFloatingWindowAdapter.clearSelection()
							mFloatingPop?.dismiss()
						}
					}
					helpView.id == R.id.item_floating_window_ll -> {
						mFloatingWindowAdapter.clearSelection()
						mFloatingPop?.dismiss()
					}
					// Help is hidden first, then the bean at helpPos is routed to
					// itemClickListener.
					helpView.id == R.id.item_floating_window_tv_text_bg -> {
						mFloatingWindowAdapter.isShowTvHelp = false
						val floatingMenuItemBean = mFloatingWindowAdapter.getItem(helpPos)
						itemClickListener(mFloatingWindowAdapter, floatingMenuItemBean, helpPos)
					}
				}
			}
			adapter = mFloatingWindowAdapter
		}

		// A tap on the backdrop layout reaches onClick, which dismisses the popup.
		contentView.findViewById<View>(R.id.pop_floating_window_ll).setOnClickListener(this@PopFloatingWindowUtils)

		Tool.mGStreamApp?.platformType
		contentView.findViewById<View>(R.id.pop_floating_window_tv_topup).run {
			visibility = View.VISIBLE
			setOnClickListener(this@PopFloatingWindowUtils)
		}
		contentView.findViewById<View>(R.id.pop_floating_window_tv_text_keyboard).setOnClickListener(this@PopFloatingWindowUtils)
		contentView.findViewById<View>(R.id.pop_floating_window_tv_game_keyboard).setOnClickListener(this@PopFloatingWindowUtils)
		contentView.findViewById<View>(R.id.pop_floating_window_tv_help).setOnClickListener(this@PopFloatingWindowUtils)
	}

	/**
	 * This is the default menu, used when no menu list is supplied. It is lazy, so its strings are
	 * resolved on first use.
	 */
	val mFloatingWindowItems: ArrayList<FloatingMenuItemBean> by lazy {
		arrayListOf<FloatingMenuItemBean>().apply {
			add(FloatingMenuItemBean(R.mipmap.hz_checked, R.mipmap.hz_unchecked, 0, FloatingMenuItemBean.DL_PICTURE_QUALITY_SELECTION, ctx.getDLString(R.string.dl_quality_selection_hint_text)))
			add(FloatingMenuItemBean(R.mipmap.yykh_checked, R.mipmap.yykh_unchecked, 0, FloatingMenuItemBean.DL_VOICE_CHAT, ctx.getDLString(R.string.dl_voice_chat_hint_text)))
			add(FloatingMenuItemBean(R.mipmap.lk_checked, R.mipmap.lk_unchecked, 0, FloatingMenuItemBean.DL_LEAVE_TEMPORARILY, ctx.getDLString(R.string.dl_step_out_hint_text)))
		}
	}

	/**
	 * Routes by the item's mark. toggleItem's second argument selects the panel type: 3 for
	 * quality, 1 for mouse speed, 2 for cursor mode and 4 for voice chat. A null item matches no
	 * branch.
	 */
	private fun itemClickListener(adapter: FloatingMenuAdapter, item: FloatingMenuItemBean?, position: Int) {
		when {
			item?.mark == FloatingMenuItemBean.DL_PICTURE_QUALITY_SELECTION -> {
				//画质选择
				adapter.toggleItem(position, 3)
			}
			item?.mark == FloatingMenuItemBean.DL_CURSOR_MODE || item?.mark == FloatingMenuItemBean.DL_MOUSE_SPEED -> {
				//DL_CURSOR_MODE: 鼠标模式，DL_MOUSE_SPEED: 鼠标速度
				val type = if (item?.mark == FloatingMenuItemBean.DL_MOUSE_SPEED) 1 else 2
				adapter.toggleItem(position, type)
			}
			item?.mark == FloatingMenuItemBean.DL_PROCESS_SWITCHING -> {
				//alt + tab
				adapter.selectItem(position)
				mOnSettingMenuListener?.sendAltTab(false, false)
			}
			// Marks the item checked and asks for confirmation. The confirm button calls the
			// listener's repairGame, and any dismissal of the dialog clears the adapter's selection.
			item?.mark == FloatingMenuItemBean.DL_GAME_REPAIR -> {
				adapter.selectItem(position)
				val commonDialog = PromptDialog(ctx).apply {
					setTitleText(ctx.getDLString(R.string.dl_menu_game_recovery_tip))
					setCancelText(ctx.getDLString(R.string.dl_action_cancel))
					setConfirmText(ctx.getDLString(R.string.dl_action_ok))
					setConfirmListener {
						mOnSettingMenuListener?.repairGame()
						it.dismiss()
					}
					setCancelClickListener { it.dismiss() }
					show()
				}
				commonDialog.setOnDismissListener { adapter.clearSelection() }
			}
			item?.mark == FloatingMenuItemBean.DL_TASK_MANAGER -> { //request task management
				mOnSettingMenuListener?.requestRestart()
			}
			// Passes the inverse of the stored preference. With nothing stored the default is
			// false, so the first toggle passes true.
			item?.mark == FloatingMenuItemBean.DL_REAL_TIMEMONITORING -> {
				adapter.clearSelection()
				mOnSettingMenuListener?.enableMonitor(!SPController.getInstance().getBooleanValue("key_enabel_reel_time_monitoring", false))
				mFloatingPop?.dismiss()
			}
			// Both leave variants share the same exit-message flow.
			item?.mark == FloatingMenuItemBean.DL_LEAVE_TEMPORARILY -> {
				showExitServerHintMsgDialog()
			}
			item?.mark == FloatingMenuItemBean.DL_VOICE_CHAT -> {
				adapter.toggleItem(position, 4)
			}
			item?.mark == FloatingMenuItemBean.DL_LEAVE_GAME_EXIT -> {
				showExitServerHintMsgDialog()
			}
		}
	}

	/**
	 * 已有请求进行中时返回 true
	 */
	fun showExitServerHintMsgDialog(): Boolean {
		// Returns true without starting a new request while one is pending or its dialog is still
		// open.
		if (mExitServerMsgRequest) return true
		mExitServerMsgRequest = true
		MerchantsServiceHelper.getExitServerMsg(object : IPelriTecListener<ExitServerResponse> {
			override fun onPelriTecFailure(errorCode: Int, errorMessage: String) {
				mExitServerMsgRequest = false
				ToastHelper.getInstance().showToast(ctx, errorMessage)
			}

			override fun onPelriTecSuccess(responseBean: ExitServerResponse) {
				// A null response or message gives an empty hint text.
				showExitServerDialog(responseBean.message ?: "")
			}
		})
		return false
	}

	private fun onExitDialogDismiss(dialog: DialogInterface?) {
		mExitServerMsgRequest = false
	}

	/**
	 * Handles the popup's fixed buttons. Top-up leaves the popup open, while the keyboard buttons
	 * dismiss it before calling the listener.
	 */
	override fun onClick(v: View?) {
		if (v?.id == R.id.pop_floating_window_tv_topup) {
			DLInteractiveApp.getInstance().recharge(ctx)
		} else if (v?.id == R.id.pop_floating_window_tv_text_keyboard) {
			mFloatingPop?.dismiss()
			mOnSettingMenuListener?.showWordKeyboard()
		} else if (v?.id == R.id.pop_floating_window_tv_game_keyboard) {
			mFloatingPop?.dismiss()
			mOnSettingMenuListener?.showMainKeyboard()
		} else if (v?.id == R.id.pop_floating_window_ll) {
			mFloatingPop?.dismiss()
		} else if (v?.id == R.id.pop_floating_window_tv_help) {
			// Flips help visibility. If any item is checked, every item is unchecked and its type
			// reset to 0 before the list redraws.
			mFloatingWindowAdapter.isShowTvHelp = !mFloatingWindowAdapter.isShowTvHelp
			val position = mFloatingWindowAdapter.data.indexOfFirst { it.isChecked }
			if (position != -1) {
				for (index in 0 until mFloatingWindowAdapter.data.size) {
					mFloatingWindowAdapter.data[index].isChecked = false
					mFloatingWindowAdapter.data[index].type = 0
				}
			}
			mFloatingWindowAdapter.notifyDataSetChanged()
		}
	}

	/**
	 * After release, mFloatingPop is null, so show calls do nothing until init rebuilds the popup.
	 * It also clears the shared Tool.mGStreamApp.
	 */
	fun release() {
		Tool.mGStreamApp = null
		mFloatingPop?.dismiss()
		mFloatingPop = null
		mParentView = null
		mOnSettingMenuListener = null
	}

	/**
	 * Shows the popup with whatever data the adapter already holds.
	 */
	fun showFloatingWindowPop(parentView: View) {
		mParentView = parentView
		mFloatingPop?.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0)
	}

	/**
	 * Drops gamepad, keyboard and auto-power-off entries using a case-sensitive compare. Null
	 * entries survive the filter and are only skipped when icons are assigned.
	 */
	fun setMneu(menus: List<FloatingMenuItemBean?>?) {
		val list = menus?.filter {
			!it?.mark.equals(FloatingMenuItemBean.DL_GAMEPAD, false)
					&& !it?.mark.equals(FloatingMenuItemBean.DL_KEYBOARD, false)
					&& !it?.mark.equals(FloatingMenuItemBean.DL_AUTO_POWER_OFF, false)
		}
		list?.forEach {
			if (it != null) {
				when {
					it.mark == FloatingMenuItemBean.DL_PICTURE_QUALITY_SELECTION -> {
						//画质选择
						it.checkedIconRes = R.mipmap.hz_checked
						it.unCheckedIconRes = R.mipmap.hz_unchecked
					}
					it.mark == FloatingMenuItemBean.DL_PROCESS_SWITCHING -> {
						//alt + tab
						it.checkedIconRes = R.mipmap.ck_checked
						it.unCheckedIconRes = R.mipmap.ck_unchecked
					}
					it.mark == FloatingMenuItemBean.DL_GAME_REPAIR -> {
						it.checkedIconRes = R.mipmap.xh_checked
						it.unCheckedIconRes = R.mipmap.xh_unchecked
					}
					it.mark == FloatingMenuItemBean.DL_MOUSE_SPEED -> {
						//鼠标速度
						it.checkedIconRes = R.mipmap.sbsd_checked
						it.unCheckedIconRes = R.mipmap.sbsd_unchecked
					}
					it.mark == FloatingMenuItemBean.DL_CURSOR_MODE -> {
						//鼠标模式
						it.checkedIconRes = R.mipmap.sbms_checked
						it.unCheckedIconRes = R.mipmap.sbms_unchecked
					}
					it.mark == FloatingMenuItemBean.DL_REAL_TIMEMONITORING -> {
						//实时监控
						it.checkedIconRes = R.mipmap.wl_checked
						it.unCheckedIconRes = R.mipmap.wl_unchecked
					}
					it.mark == FloatingMenuItemBean.DL_TASK_MANAGER -> {
						//任务管理器
						it.checkedIconRes = R.mipmap.glq_checked
						it.unCheckedIconRes = R.mipmap.glq_unchecked
					}
					it.mark == FloatingMenuItemBean.DL_AUTO_POWER_OFF -> {
						//自动关机
						it.checkedIconRes = R.mipmap.zdgj_checked
						it.unCheckedIconRes = R.mipmap.zdgj_unchecked
					}
					it.mark == FloatingMenuItemBean.DL_LEAVE_GAME_EXIT ||
					it.mark == FloatingMenuItemBean.DL_LEAVE_TEMPORARILY -> {
						//离开 / 暂离
						it.checkedIconRes = R.mipmap.lk_checked
						it.unCheckedIconRes = R.mipmap.lk_unchecked
					}
				}
			}
		}
		// Replaces the adapter's data with the filtered list. A null menus argument passes null
		// here.
		mFloatingWindowAdapter.setNewData(list)
	}

	fun showFloatingWindowPop(parentView: View, floatingWindowmenu: ArrayList<FloatingMenuItemBean>?) {
		// Returns early while already showing. The menu is loaded only when the adapter is empty,
		// so later lists are ignored once data exists.
		if (mFloatingPop?.isShowing == true) return
		mParentView = parentView
		if (mFloatingWindowAdapter.data.size == 0) {
			if (floatingWindowmenu.isNullOrEmpty()) {
				// 默认菜单
				mFloatingWindowAdapter.setNewData(mFloatingWindowItems)
			} else {
				GsonHelper.getGson().toJson(floatingWindowmenu)
				// Inserts voice chat at index 0 of the caller's own list. For example, [quality,
				// leave] becomes [voice chat, quality, leave] before filtering.
				floatingWindowmenu.add(0, FloatingMenuItemBean(R.mipmap.yykh_checked, R.mipmap.yykh_unchecked, 0,
					FloatingMenuItemBean.DL_VOICE_CHAT,
					ctx.getDLString(R.string.dl_voice_chat_hint_text)))
				setMneu(floatingWindowmenu)
			}
		}
		mFloatingPop?.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0)
	}

	/**
	 * Confirming in the dialog triggers requestExitServer. Dismissing it resets the hint-request
	 * flag, which allows a new hint request.
	 */
	companion object {
		/** The popup's dismiss action (GameViewDismissListener kind 1): clears the adapter's selection. */
		@JvmStatic
		fun refreshFloatingAdapter(utils: PopFloatingWindowUtils) {
			utils.mFloatingWindowAdapter.clearSelection()
		}
	}

	fun showExitServerDialog(hintMsg: String = "") {
		RechargeDialog(ctx, {
			requestExitServer()
		}).apply {
			setNoTitle()
			showRecharge(hintMsg, ctx.getDLString(R.string.dl_action_cancel), ctx.getDLString(R.string.dl_action_quit))
			setOnDismissListener { onExitDialogDismiss(it) }
		}
	}

	/**
	 * On success it tells the app to exit the server, calls quitGame(true) on the listener and
	 * closes the popup. On failure it shows the error message.
	 */
	private fun requestExitServer() {
		if (mExitServerRequest) return
		mExitServerRequest = true
		MerchantsServiceHelper.confirmExitServer(object : IPelriTecListener<ConfirmExitServerResponse> {
			override fun onPelriTecFailure(errorCode: Int, errorMessage: String) {
				mExitServerRequest = false
				ToastHelper.getInstance().showToast(ctx, errorMessage)
			}

			override fun onPelriTecSuccess(responseBean: ConfirmExitServerResponse) {
				mExitServerRequest = false
				DLInteractiveApp.getInstance().exitServer()
				mOnSettingMenuListener?.quitGame(true)
				mFloatingPop?.dismiss()
			}
		})
	}
}
