/*
 * Drives the settings dialog for a skill-ring key. initView builds a SkillCircleView preview
 * inside keyContentLayout from skillKeyInit, subKeyConfigs and skillPosition, so callers must set
 * these before the view is initialised. onClick then routes the buttons: remove deletes the key
 * through the drag helper, close rolls size and content back, save copies the preview's alias,
 * icon and sub keys into skillKeyInit and rebinds skillCircleView2, and edit opens the panel's
 * skill-circle editor and lays the sub keys out on screen. Each button sends a tracking event and
 * dismisses the dialog. A SkillSortEvent from the event bus marks the skill as edited.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting

import android.view.View
import android.widget.FrameLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.utils.CommonUtils
import com.lornelia.pelritec.core.utils.TrackUtil
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.SkillKeyInit
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.SubKeyConfig
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.GameKeyboardPanel
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util.CustomDragViewHelper
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.SkillCircleCreateView
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.SkillCircleView
import app.adapter.CallbackAdapter
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.SkillSortEvent

/**
 * 文字环配置
 */
class SkillKeySettingDialog : BaseKeySettingDialog() {

    /**
     * Passed to the preview and to the skill-circle editor; it defaults to 1.
     */
    var skillPosition = 1
    /**
     * Key view that save and close rebind; when it is null, neither button touches any view and
     * save sends no tracking event.
     */
    var skillCircleView2: SkillCircleView? = null
    var subKeyConfigs: List<SubKeyConfig>? = null
    var skillKeyInit: SkillKeyInit? = null

    override fun initView() {
        // Registered so that skillCircleSorted receives SkillSortEvent on the main thread.
        EventBus.getDefault().register(this)

        // Shows the size level the dialog opens with; close writes it back the same way.
        levelNumView!!.text = "$currentSize"
        noEditKeyView!!.visibility = View.VISIBLE

        //隐藏掉钮位置选择布局
        val respond_layout = contentView!!.findViewById<View>(R.id.llt_respond_layout)
        respond_layout.visibility = View.GONE

        // The content area copies the key's own size so the preview matches it, while its dialog
        // bounds are fixed at 310 dp each way.
        keyLayout?.let {
            keyContentLayout!!.layoutParams.width = it.layoutParams.width
            keyContentLayout!!.layoutParams.height = it.layoutParams.height
            keyContentLayout!!.setViewWidthHeight(CommonUtils.dip2px(context, 310f), CommonUtils.dip2px(context, 310f))
        }
        // Width bounds are given as half of 399 dp and half of 687 dp, that is 199.5 dp and 343.5
        // dp, converted to pixels.
        keyContentLayout!!.setMinWidth(CommonUtils.dip2px(mContext!!, 399f / 2.toFloat()))
        keyContentLayout!!.setMaxWidthLength(CommonUtils.dip2px(mContext!!, 687f / 2.toFloat()))
        skillCircleView = SkillCircleView(mContext!!)
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        skillCircleView!!.layoutParams = params
        // skillKeyInit must be non-null here or this throws; the preview takes its name and icon
        // plus the sub keys and position set on the dialog.
        skillCircleView!!.setSkillData(skillKeyInit!!.keyName, skillKeyInit!!.aliasIcon, subKeyConfigs, skillPosition, 2)
        // Radius is half the content width, which was copied from the key above when keyLayout is
        // non-null.
        skillCircleView!!.setRadius(keyContentLayout!!.layoutParams.width / 2f, true)
        skillCircleView!!.setSkillOpen(true)
        keyContentLayout!!.addView(skillCircleView)
        // Posted so that the assignment runs on a later main-thread pass, after the preview has
        // been added.
        keyContentLayout!!.post { keyLayout?.moveLayout = keyContentLayout }
        controller = CallbackAdapter(this, 23)
    }

    override fun onClick(v: View?) {
        v?.run {
            super.onClick(v)
            if (id == R.id.llt_remove) {
                keyLayout?.run {
                    // The key is removed only when it has a drag callback, which must be a
                    // CustomDragViewHelper or the cast throws.
                    onDeleteMoveLayout?.let { (it as CustomDragViewHelper).removeKeyByIdentity(identity) }
                }
                keyboardInfo?.run {
                    TrackUtil.trackSettingDiyKeyboard(
                        TrackUtil.getTrackKeyboardType(keyboard_type, authorname),
                        key_name, "11",
                        TrackUtil.getTrackKeyName(keyboard_type, pageType, noValue, getString(R.string.dl_keylabel_skill_ring))
                    )
                }
                // The page tracking call and the trackNormal reset run only for pageType 3.
                if (pageType == 3) {
                    TrackUtil.tranceVkeyboardPage(mContext.getString(R.string.dl_keyboard_skill_edit_page),
                        trackCode9)
                    trackNormal = false
                }
                dismiss()
            } else if (id == R.id.img_close) {
                keyboardInfo?.run {
                    TrackUtil.trackSettingDiyKeyboard(
                        TrackUtil.getTrackKeyboardType(keyboard_type, authorname),
                        key_name, "37",
                        TrackUtil.getTrackKeyName(keyboard_type, pageType, noValue, getString(R.string.dl_keylabel_skill_ring))
                    )
                }
                keyLayout?.run {
                    // On a first load nothing is reset, so the key and the content keep their
                    // current size.
                    if (!firstLoad) {
                        restoreOriginalSize()
                    }
                }
                if (!firstLoad) {
                    keyContentLayout!!.restoreOriginalSize()
                }
                currentSize = defaultSize
                levelNumView!!.text = "$currentSize"
                // Both views are rebound to skillKeyInit, which only save changes, so unsaved
                // edits in the preview are discarded.
                if (skillCircleView2 != null) {
                    skillCircleView2!!.setKey(skillKeyInit)
                    skillCircleView!!.setKey(skillKeyInit)
                }
                dismiss()
            } else if (id == R.id.llt_save) {
                // The preview's current alias, icon and sub keys are written into the shared
                // skillKeyInit before the key view is rebound, so a later close rebinds to these
                // saved values.
                if (skillCircleView2 != null) {
                    skillKeyInit?.let {
                        it.keyName = skillCircleView!!.wordAlias
                        it.aliasIcon = skillCircleView!!.iconAlias
                        it.skillKeys = skillCircleView!!.subKeyConfigs
                    }
                    skillCircleView2?.setKey(skillKeyInit)
                }

                keyboardInfo?.run {
                    if (skillCircleView2 != null) {
                        // The tracking code follows the key's alias type; any value other than 0,
                        // 1 or 2 sends no event.
                        when (skillCircleView2!!.showAliasType) {
                            0 -> TrackUtil.trackSettingDiyKeyboard(
                                TrackUtil.getTrackKeyboardType(keyboard_type, authorname),
                                key_name, "12",
                                TrackUtil.getTrackKeyName(keyboard_type, pageType, noValue, getString(R.string.dl_keylabel_skill_ring)))
                            1 -> {
                                TrackUtil.trackSettingDiyKeyboard(TrackUtil.getTrackKeyboardType(keyboard_type, authorname),
                                    key_name, "13",
                                    TrackUtil.getTrackKeyName(keyboard_type, pageType, noValue, getString(R.string.dl_keylabel_skill_ring)))
                            }
                            2 -> {
                                TrackUtil.trackSettingDiyKeyboard(TrackUtil.getTrackKeyboardType(keyboard_type, authorname),
                                    key_name, "14",
                                    TrackUtil.getTrackKeyName(keyboard_type, pageType, noValue, getString(R.string.dl_keylabel_skill_ring)))
                            }
                        }
                    }
                }
                // The size is committed only on save.
                defaultSize = currentSize
                dismiss()
            } else if (id == R.id.tv_nedit_key) {
                if (pageType == 3) {
                    settingHelper?.let {
                        // These locals shadow the dialog's properties of the same names for the
                        // rest of this block.
                        val subKeyConfigs = subKeyConfigs
                        val skillPosition = skillPosition
                        val skillKeyView = keyLayout
                        // The helper's owner, and the owner of the editor listener below, must
                        // both be a GameKeyboardPanel or the casts throw.
                        val gameboardPanel = it.owner as GameKeyboardPanel
                        gameboardPanel.showSkillCircleEdit()
                        val createView: SkillCircleCreateView = gameboardPanel.skillCircleCreateView
                        createView.editMode = true
                        createView.skillIndex = skillPosition
                        createView.moveLayout = skillKeyView
                        // Sub keys are laid out only if the editor has a listener and the list is
                        // not empty.
                        createView.callback?.let { listener ->
                            val presenter = (listener.target as GameKeyboardPanel).keyboardPresenter
                            if (!CommonUtils.isListEmpty(subKeyConfigs)) {
                                val size = subKeyConfigs!!.size
                                val activity = presenter.activity
                                // sub keys are centered on screen: up to four in one row, the rest in a second row
                                if (size <= 4) {
                                    // With gap g = dp2px(5) and width w, three keys give rowWidth
                                    // = 2g + 3w. At g = 10 and w = 100 on a 1920-wide screen that
                                    // is 320, so x runs 800, 910, 1020, each key stepping w + g.
                                    val rowWidth = CommonUtils.dp2px(activity, 5) * (size - 1) + GameKeyboardPanel.keyWidth * size
                                    var x = (presenter.gameboardWidth - rowWidth) / 2
                                    val y = (presenter.gameboardHeight - GameKeyboardPanel.keyHeight) / 2
                                    for (index in 0 until size) {
                                        presenter.addSubKey(subKeyConfigs[index], x, y)
                                        x = x + GameKeyboardPanel.keyWidth + CommonUtils.dp2px(activity, 5)
                                    }
                                } else {
                                    // For five or more keys the first row is four keys wide, and
                                    // the two-row block with 2g spacing is centred vertically.
                                    // With g = 10 and w = h = 100 on 1920 by 1080, startX = 745
                                    // and startY = 430.
                                    val rowWidth = CommonUtils.dp2px(activity, 5) * 3 + GameKeyboardPanel.keyWidth * 4
                                    val startX = (presenter.gameboardWidth - rowWidth) / 2
                                    val startY = (presenter.gameboardHeight - GameKeyboardPanel.keyHeight * 2
                                            - CommonUtils.dp2px(activity, 5) * 2) / 2
                                    var x = startX
                                    for (index in 0 until size) {
                                        val y: Int
                                        // Index 0 starts row one, and indexes 1 to 3 step right.
                                        // Index 4 restarts at startX on row two at startY + h + 2g
                                        // (550 in the example). Every later index keeps stepping
                                        // right on that row, so row two holds all keys past the
                                        // fourth.
                                        if (index == 0) {
                                            x = startX
                                            y = startY
                                        } else if (index >= 4) {
                                            if (index == 4) {
                                                y = CommonUtils.dp2px(activity, 5) * 2 + startY + GameKeyboardPanel.keyHeight
                                                x = startX
                                            } else {
                                                x = CommonUtils.dp2px(activity, 5) + x + GameKeyboardPanel.keyWidth
                                                y = CommonUtils.dp2px(activity, 5) * 2 + startY + GameKeyboardPanel.keyHeight
                                            }
                                        } else {
                                            x = CommonUtils.dp2px(activity, 5) + x + GameKeyboardPanel.keyWidth
                                            y = startY
                                        }
                                        presenter.addSubKey(subKeyConfigs[index], x, y)
                                    }
                                }
                            }
                        }
                    }
                    // Runs for pageType 3 even when no settingHelper is set.
                    TrackUtil.tranceVkeyboardPage(mContext.getString(R.string.dl_keyboard_skill_edit_page),
                        trackCode10)
                    trackNormal = false
                }
                dismiss()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun skillCircleSorted(skillSortEvent: SkillSortEvent) {
        // Any sort event marks the skill as edited; the event's contents are not read.
        skillEdit = true
    }

}
