/*
 * Lets the user edit one virtual key in a settings dialog. initView builds a temporary key view
 * from the source key's config, sizes its container by key shape, and wires a response-mode switch
 * and a size level that change only that temporary view. Close puts the source key's layout and
 * config back. Save writes the edited name, real name and image fields into the held KeyConfig and
 * applies it to the source key. Remove asks the drag helper to delete the key by identity, and
 * each action sends a tracking event when keyboardInfo is set.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.utils.CommonUtils
import com.lornelia.pelritec.core.utils.TrackUtil
import com.lornelia.pelritec.core.widget.SwitchView
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.GameKeyboardPanel
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util.CustomDragViewHelper
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyViewNew
import app.util.ToastHelper

/**
 * sourceKeyView must be assigned before initView runs; otherwise the whole sourceKeyView?.run
 * block is skipped and the edit view keeps its default config and sizing.
 */
class KeySettingDialog : BaseKeySettingDialog() {

    /**
     * Read once in initView for config, shape, mode and size; written back only by the save and
     * close branches of onClick.
     */
    var sourceKeyView: CustomKeyViewNew? = null //被操作的源按键
    /**
     * Assigned as the first step of initView, so onClick and the keyLabel getter must not run
     * before initView or the lateinit access throws.
     */
    private lateinit var editKeyView: CustomKeyViewNew //用于编辑的临时按键
    /**
     * Taken from the source key in initView; save mutates it and applies it to the source key,
     * while close applies it to both the source key and the edit view.
     */
    var keyConfig: KeyConfig? = null //用于备份keyConfig
    /**
     * Only the value 1 is tested, in the save branch, where it blanks the alias icon and both
     * image URLs; any other value copies them from the edit view.
     */
    var noImageMode = 0  // 0:默认模式,1:用户选中"No Image"

    /**
     * Stays 1 unless initView copies the source key's mode (skipped when keyMode is 4) or the
     * switch sets one of the two GameKeyboardPanel constants.
     */
    var respondMode = 1

    override fun initView() {
        editKeyView = CustomKeyViewNew(mContext)
        val lp = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        editKeyView.layoutParams = lp
        // The edit view fills keyContentLayout, so the shape sizing below decides how large the
        // preview key is drawn.
        keyContentLayout.addView(editKeyView)
        editKeyView.isSelected = true
        controller = KeyNameListener { showType, alias -> editKeyView.setKeyAlias(showType, alias) } // the alias pages' picks

        // Sized with defaultSize before any config is applied; on a later open defaultSize holds
        // the level set by the previous save.
        editKeyView.resetSizeAndBg(defaultSize)

        sourceKeyView?.run {
            keyConfig = this.getmKeyConfig()

            editKeyView.setKeyConfig(keyConfig)

            // Shapes 0 and 2 copy the key layout size directly, with width bounds of 40dp to
            // 130dp. Shape 1 caps the entry width at 240dp and keeps the height ratio. Other
            // shapes set no size limits.
            when (keyShape) {
                0, 2 -> {// 矩形与正方形纠正为以右X尺寸拉伸
                    keyContentLayout.setMinWidth(CommonUtils.dip2px(mContext, 80 / 2f))
                    keyContentLayout.setMaxWidthLength(CommonUtils.dip2px(mContext, 260 / 2f))
                    keyContentLayout.layoutParams.width = keyLayout!!.layoutParams.width
                    keyContentLayout.layoutParams.height = keyLayout!!.layoutParams.height
                    keyContentLayout.setViewWidthHeight(CommonUtils.dip2px(mContext, 240f), CommonUtils.dip2px(mContext, 240f))
                }
                // Example: a key layout 300dp wide with heightWidthRadio 0.5 exceeds 240dp, so the
                // container opens at dip2px(240) wide and dip2px(240) × 0.5 high; a 200dp key
                // keeps its own size.
                1 -> {// 椭圆
                    keyContentLayout.setMinWidth(CommonUtils.dip2px(mContext, 120 / 2f))
                    keyContentLayout.setMaxWidthLength(CommonUtils.dip2px(mContext, 310f))
                    keyContentLayout.setMinHeight(true, CommonUtils.dip2px(mContext, 120 / 2f))
                    // maxLimitLevel is a property initializer, so it already holds 5 here even
                    // though it is declared after this method.
                    keyContentLayout.setMaxLimitLevel(maxLimitLevel)
                    //按钮刚进入设置菜单时最大以240dp显示
                    if (keyLayout!!.layoutParams.width <= CommonUtils.dip2px(mContext, 240f)) {
                        keyContentLayout.layoutParams.width = keyLayout!!.layoutParams.width
                        keyContentLayout.layoutParams.height = keyLayout!!.layoutParams.height
                    } else {
                        keyContentLayout.layoutParams.width = CommonUtils.dip2px(mContext, 240f)
                        keyContentLayout.layoutParams.height =
                            (CommonUtils.dip2px(mContext, 240f) * keyLayout!!.heightWidthRadio).toInt()
                    }
                    keyContentLayout.heightWidthRadio = keyLayout!!.heightWidthRadio
                    keyContentLayout.setViewWidthHeight(CommonUtils.dip2px(mContext, 240f), CommonUtils.dip2px(mContext, 240f))
                }
                else -> {}
            }

            keyContentLayout.keyShape = keyShape
            keyContentLayout.keyMode = keyMode
            keyContentLayout.keyStyle = keyStyle


            // When keyMode is 4 the switch is disabled and the dialog's respondMode keeps its
            // current value, which save still copies onto the source key.
            if (this.keyMode == 4) {
                responseSwitch.setEnable(false)
            } else {
                responseSwitch.setEnable(true)
                this@KeySettingDialog.respondMode = this.respondMode
            }
            responseSwitch.post {
            }
            levelNumView.text = currentSize.toString()
        }

        // Page types 2, 3, 4 and 5 share the 196dp top margin, show the non-edit button and hide
        // the respond row, and differ only in button background. Type 0 uses 219.5dp and shows the
        // respond row. Any other value leaves the layout as inflated.
        when (pageType) {
            2, 3, 4 -> {
                val clp = contentLayout.layoutParams as FrameLayout.LayoutParams
                clp.topMargin = CommonUtils.dip2px(context, 196f)
                contentLayout.layoutParams = clp
                noEditKeyView.visibility = View.VISIBLE
                contentView.findViewById<View>(R.id.llt_respond_layout).visibility = View.GONE
                noEditKeyView.background = resources.getDrawable(R.drawable.dl_edit_key_btn_bg)
            }
            5 -> {
                val clp = contentLayout.layoutParams as FrameLayout.LayoutParams
                clp.topMargin = CommonUtils.dip2px(context, 196f)
                contentLayout.layoutParams = clp
                noEditKeyView.visibility = View.VISIBLE
                contentView.findViewById<View>(R.id.llt_respond_layout).visibility = View.GONE
                noEditKeyView.background = resources.getDrawable(R.drawable.dl_edit_key_btn_gray)
            }
            0 -> {
                val clp = contentLayout.layoutParams as FrameLayout.LayoutParams
                clp.topMargin = CommonUtils.dip2px(context, 219.5f)
                contentLayout.layoutParams = clp

                noEditKeyView.visibility = View.GONE
                contentView.findViewById<View>(R.id.llt_respond_layout).visibility = View.VISIBLE
            }
            else -> {}
        }

        // Mode 1 hides the picture option; every other mode shows it.
        contentView.findViewById<RadioButton>(R.id.rb_pic).visibility = if (mode == 1) View.GONE else View.VISIBLE

        //修改开关响应监听
        responseSwitch.setOnCheckChangedListener { compoundButton, isChecked ->
            if (isChecked) {
                respondMode = GameKeyboardPanel.RESPOND_MODE_FOLLOW
            } else {
                respondMode = GameKeyboardPanel.RESPOND_MODE_POINT_MOVE
            }
            // Only the edit view gets the new mode now; the source key receives respondMode when
            // save is pressed.
            editKeyView.respondMode = respondMode
        }

        // Level changes resize only the edit view; nothing reaches the source key until save.
        levelChangeListener = { level ->
            editKeyView.resetSizeAndBg(level)
        }
    }

    override fun onClick(v: View?) {
        // The null check runs before super.onClick, so the base class never receives a null view
        // from here.
        if (v == null) return
        super.onClick(v)
        when (v.id) {
            R.id.img_close -> { //取消
                keyboardInfo?.let {
                    TrackUtil.trackSettingDiyKeyboard(
                        TrackUtil.getTrackKeyboardType(it.keyboard_type,it.authorname),
                        it.key_name,
                        "37",
                        TrackUtil.getTrackKeyName(it.keyboard_type, pageType, noValue, keyLabel)
                    )
                }

                // On first load nothing has been moved or resized yet, so both restore calls are
                // skipped.
                keyLayout?.apply {
                    if (!firstLoad)
                        restoreOriginalSize()
                }
                if (!firstLoad) {
                    keyContentLayout.restoreOriginalSize()
                }

                currentSize = defaultSize
                levelNumView.text = currentSize.toString()
                // The config captured in initView is applied to the source key and the edit view,
                // so name or image edits made on the edit view are thrown away.
                sourceKeyView?.apply {
                    setKeyConfig(keyConfig)
                    editKeyView.setKeyConfig(keyConfig)
                }
                dismiss()
            }

            R.id.llt_save -> {//保存
                sourceKeyView?.let {
                    it.respondMode = respondMode

                    // defaultSize is written again after this block, so the value assigned here
                    // does not survive the save.
                    defaultSize = respondMode

                    keyConfig?.let { keyConfig ->
                        keyConfig.keyName = editKeyView.keyName
                        keyConfig.keyRealName = editKeyView.keyRealName
                        // Blanking the three image fields makes the saved key carry no image,
                        // whatever the edit view shows.
                        if (noImageMode == 1) { //用户选中No Image
                            keyConfig.keyAliasIcon = ""
                            keyConfig.keyImagePressUrl = ""
                            keyConfig.keyImageUrl = ""
                        } else {
                            keyConfig.keyImagePressUrl = editKeyView.getmKeyImagePressUrl()
                            keyConfig.keyImageUrl = editKeyView.getmKeyImageUrl()
                            keyConfig.keyAliasIcon = editKeyView.iconAlias
                        }
                    }
                    // The mutated config goes back onto the source key only after every field
                    // above is written.
                    it.setKeyConfig(keyConfig)
                    keyboardInfo?.let { keyboardInfo ->
                        when (it.showAliasType) {
                            0 -> {
                                TrackUtil.trackSettingDiyKeyboard(
                                    TrackUtil.getTrackKeyboardType(keyboardInfo.keyboard_type,keyboardInfo.authorname),
                                    keyboardInfo.key_name,
                                    "12",
                                    TrackUtil.getTrackKeyName(
                                        keyboardInfo.keyboard_type,
                                        pageType,
                                        noValue,
                                        keyLabel
                                    )
                                )
                            }
                            1 -> {
                                TrackUtil.trackSettingDiyKeyboard(
                                    TrackUtil.getTrackKeyboardType(keyboardInfo.keyboard_type,keyboardInfo.authorname),
                                    keyboardInfo.key_name,
                                    "13",
                                    TrackUtil.getTrackKeyName(
                                        keyboardInfo.keyboard_type,
                                        pageType,
                                        noValue,
                                        keyLabel
                                    )
                                )
                            }
                            2 -> {
                                TrackUtil.trackSettingDiyKeyboard(
                                    TrackUtil.getTrackKeyboardType(keyboardInfo.keyboard_type,keyboardInfo.authorname),
                                    keyboardInfo.key_name,
                                    "14",
                                    TrackUtil.getTrackKeyName(
                                        keyboardInfo.keyboard_type,
                                        pageType,
                                        noValue,
                                        keyLabel
                                    )
                                )
                            }
                            else -> {

                            }
                        }
                    }

                }
                // Runs even when sourceKeyView is null, so the edit view on the next open starts
                // at the level left in the dialog.
                defaultSize = currentSize

                dismiss()
            }

            R.id.tv_nedit_key -> {//去组合技能编辑组合键、spare
                // Page type 5 shows a toast and returns without dismissing, so the dialog stays
                // open.
                if (pageType == 5) {
                    ToastHelper.getInstance().showToast(context, resources.getString(R.string.dl_combokey_not_edit))
                    return
                }
                // Types 2 and 4 open combination editing through the owner, which must be a
                // GameKeyboardPanel or the cast throws. Type 3 only dismisses.
                if (pageType == 2 || pageType == 4) {
                    settingHelper?.let {
                        (it.owner as GameKeyboardPanel).startCombinationEdit(
                            spare,
                            2,
                            defaultPage,
                            selectedText
                        )
                    }
                }
                dismiss()
            }
            R.id.llt_remove -> {//删除按键
                keyboardInfo?.let {
                    TrackUtil.trackSettingDiyKeyboard(
                        TrackUtil.getTrackKeyboardType(it.keyboard_type,it.authorname),
                        it.key_name,
                        "11",
                        TrackUtil.getTrackKeyName(it.keyboard_type, pageType, noValue, keyLabel)
                    )
                }
                keyLayout?.apply {
                    // The key is removed through the layout's delete callback, which must be a
                    // CustomDragViewHelper. A null callback or keyLayout skips removal, but the
                    // dialog still closes.
                    val callback = onDeleteMoveLayout
                    callback
                        ?.let {
                            (it as CustomDragViewHelper).removeKeyByIdentity(identity)
                        }
                }
                dismiss()
            }

            else -> {}
        }
    }

    private val maxLimitLevel = 5

    /**
     * Each access runs findViewById on contentView; the result is not cached.
     */
    val contentLayout: LinearLayout // 设置页面内容布局
        get() {
            return contentView.findViewById(R.id.llt_set_content)
        }

    val responseSwitch: SwitchView //开关
        get() {
            return contentView.findViewById(R.id.sv_response_mode)
        }


    /**
     * Combination, combo-key and move-fire pages use fixed labels, in that order. Otherwise the
     * edit view's real name is used, or its key name when the real name is empty; this branch
     * needs editKeyView to be initialized.
     */
    val keyLabel: String
        get() {
            return if (pageType == 2 || pageType == 4) {
                getString(R.string.dl_keylabel_keyboard_combination)
            } else if (pageType == 5) {
                getString(R.string.dl_keylabel_keyboard_combokey) as String
            } else if (defaultPage == 4) {
                getString(R.string.dl_keylabel_keyboard_move_fire)
            } else {
                if (TextUtils.isEmpty(editKeyView.keyRealName)) {
                    editKeyView.keyName
                } else editKeyView.keyRealName
            }
        }

}
