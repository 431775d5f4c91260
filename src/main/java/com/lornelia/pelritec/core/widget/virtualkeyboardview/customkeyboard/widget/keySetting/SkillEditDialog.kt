package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import app.config.DisplayConfig
import app.pelritec.keyicon.ActionIconMap
import app.keyboard.event.NKeySettingBean
import app.keyboard.event2.ActiveState

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.bean.GameAccountInfo
import com.lornelia.pelritec.core.utils.CommonUtils
import com.lornelia.pelritec.core.utils.TrackUtil
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.SkillKeyInit
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.SubKeyConfig
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util.CustomMoveLayout
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.SkillCircleView

/**
 * Edits a copy of the ring (skillView) in the dialog. Changes reach the ring on the keyboard
 * (skillLayout) only on save, except alias changes, which go to both at once.
 */
class SkillEditDialog : BaseKeySettingDialog() {

    // 点击进入编辑时的数据
    private var subKeyConfigs: List<SubKeyConfig>? = null
    // 选项
    private var skillIndex: Int = 1
    private var skillInit: SkillKeyInit? = null
    private var skillLayout: SkillCircleView? = null


    /**
     * Call this before initView. initView dereferences skillInit with !!, and skillInit is only
     * set when the bean carries a customMoveLayout.
     */
    fun bindData(dataBean: NKeySettingBean, keyboardInfo: KeyboardInfo, info: GameAccountInfo?) {
        mode = 3
        stepMode = 1

        setLevel(dataBean.level)
        this.skillLevel = dataBean.level
        this.customLayout = dataBean.customMoveLayout

        this.perWidth = dataBean.perWidth
        this.perHeight = dataBean.perHeight

        //获取原来基础信息
        if (customLayout != null) {
            // The ring must be the first child of the move layout, or this cast throws.
            this.skillLayout = dataBean.customMoveLayout!!.getChildAt(0) as SkillCircleView
            // These values snapshot the ring as it was when editing started. resetEdit rebinds
            // skillInit to restore it.
            subKeyConfigs = skillLayout!!.getSubKeyConfigs()
            this.skillIndex = skillLayout!!.getSkillIndex()
            this.skillInit = skillLayout!!.getOriginKey();

        }
        setmKeyboardInfo(keyboardInfo)
        setmAccountInfo(info)

    }


    override fun initView() {
        EventBus.getDefault().register(this)

        //当前操作的层数
        findViewById<TextView>(R.id.tv_level_num).text = this.mLevel.toString()

        findViewById<TextView>(R.id.tv_nedit_key).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llt_respond_layout).visibility = View.GONE
        //设置布局大小
        customLayout?.let {
            // The preview container copies the size of the ring being edited.
            findViewById<CustomMoveLayout>(R.id.cml_key_content).layoutParams.width = it.layoutParams.width
            findViewById<CustomMoveLayout>(R.id.cml_key_content).layoutParams.height = it.layoutParams.height
            findViewById<CustomMoveLayout>(R.id.cml_key_content).setSize(CommonUtils.dip2px(context, 310f), CommonUtils.dip2px(context, 310f))
        }
        // The width bounds are half the configured medium and large heights, converted from dp to
        // px.
        findViewById<CustomMoveLayout>(R.id.cml_key_content).setMinWidth(CommonUtils.dip2px(hostContext, DisplayConfig.heightMedium / 2f))
        findViewById<CustomMoveLayout>(R.id.cml_key_content).setMaxWidthLength(CommonUtils.dip2px(hostContext, DisplayConfig.heightXLarge / 2f))

        skillView = SkillCircleView(hostContext);
        val skillParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        skillView!!.layoutParams = skillParams
        // The radius is half the container width, so a 600 px wide container gives a 300 px
        // radius.
        skillView!!.bindSkill(skillInit!!.keyName, skillInit!!.aliasIcon, subKeyConfigs, skillIndex, 2)
                .setRadius(findViewById<CustomMoveLayout>(R.id.cml_key_content).layoutParams.width / 2.0f, true).setSkillOpen(true)
        findViewById<CustomMoveLayout>(R.id.cml_key_content).addView(skillView)
        // The tab selection is posted to run after the current pass, once the preview has been
        // added.
        findViewById<CustomMoveLayout>(R.id.cml_key_content).post {
            selectAliasTab(this)
        }
        // skillLayout is null when bindData had no move layout, so then only the preview changes.
        aliasChangeListener = object : OnAliasChangeListener {
            override fun onAliasChanged(type: Int, alias: String) {
                skillLayout?.setAliasType(type, alias)
                skillView!!.setAliasType(type, alias)
            }
        }

    }


    override fun onClick(v: View?) {
        if (v == null) return
        super.onClick(v)
        when (v.id) {
            R.id.llt_remove -> {
                customLayout?.removeSkill()
                //添加技能删除的埋点
                mKeyboardInfo?.let {
                    TrackUtil.trackSettingDiyKeyboard(TrackUtil.getTrackKeyboardType(it.keyboard_type, it.authorname), it.key_name, "11",
                        TrackUtil.getTrackKeyName(it.keyboard_type, mode, mKeyPosition, getString(R.string.dl_keylabel_skill_ring)))
                }
                // isEditing is cleared only in mode 3.
                if (mode == 3) {
                    TrackUtil.tranceVkeyboardPage(hostContext.getString(R.string.dl_keyboard_skill_edit_page), trackAction)
                    this.isEditing = false
                }
                dismiss()
            }

            // Closing discards the edits through resetEdit before dismissing.
            R.id.img_close -> {
                //添加技能关闭的埋点
                mKeyboardInfo?.let {
                    TrackUtil.trackSettingDiyKeyboard(TrackUtil.getTrackKeyboardType(it.keyboard_type, it.authorname), it.key_name, "37",
                            TrackUtil.getTrackKeyName(it.keyboard_type, mode, mKeyPosition, getString(R.string.dl_keylabel_skill_ring)))
                }
                resetEdit()
                dismiss()
            }

            R.id.llt_save -> {
                saveSkillEdit()
                dismiss()
            }
            // This passes the snapshot from bindData to the listener, not the preview's current
            // keys.
            R.id.tv_nedit_key -> {
                if (mode == 3) {
                    if (mOnKeyEditListener != null) {
                        mOnKeyEditListener!!.onEdit(subKeyConfigs, skillIndex, false, customLayout)
                    }
                    TrackUtil.tranceVkeyboardPage(hostContext.getString(R.string.dl_keyboard_skill_edit_page), trackEditAction)
                    this.isEditing = false
                }
                dismiss()
            }
        }
    }


    /**
     * 技能环打开状态的切换
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun skillCircleSorted(skillSortEvent: ActiveState) {
        updateSkillOpen(skillSortEvent.isActive)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    // 放弃编辑, 还原技能环
    fun resetEdit() {
        if (customLayout != null && !keepLayoutOnClose) {
            customLayout!!.resetLayout()
        }
        if (!keepLayoutOnClose) {
            findViewById<CustomMoveLayout>(R.id.cml_key_content).resetLayout()
        }
        findViewById<TextView>(R.id.tv_level_num).text = this.mLevel.toString()
        if (skillLayout != null) {
            skillLayout!!.bindSkillKey(skillInit)
            skillView!!.bindSkillKey(skillInit)
        }
    }

    /**
     * This copies the preview's name, icon and sub keys into skillInit, then rebinds the live
     * ring. If skillLayout is null, nothing is written, but setLevel still runs.
     */
    fun saveSkillEdit() {
        if (skillLayout != null) {
            if (skillInit != null) {
                skillInit!!.keyName = skillView!!.wordAlias   //最新名称
                skillInit!!.aliasIcon = skillView!!.iconAlias
                skillInit!!.skillKeys = skillView!!.subKeyConfigs
            }
            skillLayout?.bindSkillKey(skillInit)
            mKeyboardInfo?.let {
                // The tracking code follows the alias type shown: 0 sends "12", 1 sends "13", 2
                // sends "14". Any other value sends nothing.
                when (skillLayout?.getShowAliasType()) {
                    1 -> TrackUtil.trackSettingDiyKeyboard(
                            TrackUtil.getTrackKeyboardType(it.keyboard_type, it.authorname), it.key_name, "13",
                            TrackUtil.getTrackKeyName(it.keyboard_type, mode,
                                    mKeyPosition, getString(R.string.dl_keylabel_skill_ring))
                    )
                    2 -> TrackUtil.trackSettingDiyKeyboard(
                            TrackUtil.getTrackKeyboardType(it.keyboard_type, it.authorname), it.key_name, "14",
                            TrackUtil.getTrackKeyName(it.keyboard_type, mode,
                                    mKeyPosition, getString(R.string.dl_keylabel_skill_ring))
                    )
                    0 -> TrackUtil.trackSettingDiyKeyboard(
                            TrackUtil.getTrackKeyboardType(it.keyboard_type, it.authorname), it.key_name, "12",
                            TrackUtil.getTrackKeyName(it.keyboard_type, mode,
                                    mKeyPosition, getString(R.string.dl_keylabel_skill_ring))
                    )
                }
            }
        }
        setLevel(mLevel)
    }

    companion object {
        /**
         * The image tab (child 1) is chosen only when aliasIcon is non-empty and maps to a
         * drawable id above 0. Otherwise the text tab (child 0) is checked without calling setTab.
         * Nothing is selected when skillInit is null.
         */
        private fun selectAliasTab(skillEditDialog: SkillEditDialog) {
            // 判断图片是否存在  勾选对应的图片和文字
            if (skillEditDialog.skillInit != null) {
                if (!TextUtils.isEmpty(skillEditDialog.skillInit!!.aliasIcon) && ActionIconMap.getInstance().findDrawableId(skillEditDialog.skillInit!!.aliasIcon) > 0) {
                    (skillEditDialog.findViewById<RadioGroup>(R.id.radio_group)?.getChildAt(1) as RadioButton).isChecked = true
                    skillEditDialog.setTab(1)
                } else {
                    (skillEditDialog.findViewById<RadioGroup>(R.id.radio_group)?.getChildAt(0) as RadioButton).isChecked = true
                }
            }
        }
    }

}
