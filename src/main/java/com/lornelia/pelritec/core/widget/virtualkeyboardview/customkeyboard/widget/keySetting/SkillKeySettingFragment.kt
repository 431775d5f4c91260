/*
 * Edits one skill-circle key in a settings dialog. initSkillKeyData copies the bean's size, level
 * and layout into fields and takes the sub-keys, skill index and origin key from the
 * SkillCircleView already on the keyboard. initView then builds a second SkillCircleView as a
 * preview inside cml_key_content from those fields, so initSkillKeyData must run first: initView
 * dereferences mOriginKey with !!. Alias edits are applied to both views. Save copies the
 * preview's aliases and sub-keys back into mOriginKey and the keyboard view, while close restores
 * the opening size, level and key. The sort state arrives through EventBus on the main thread.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.bean.GameAccountInfo
import com.lornelia.pelritec.core.bean.NKeySettingBean
import com.lornelia.pelritec.core.constant.Constant
import com.lornelia.pelritec.core.utils.CommonUtils
import com.lornelia.pelritec.core.utils.TrackUtil
import com.lornelia.pelritec.core.widget.virtualkeyboardview.Util.KeyAliasUtil
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.SkillKeyInit
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.SubKeyConfig
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.SkillCircleView
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.SkillSortEvent

class SkillKeySettingFragment : BaseKeySettingFragment() {

    /**
     * The SkillCircleView already on the keyboard, taken as child 0 of customMoveLayout; it stays
     * null when the bean has no layout.
     */
    private var childView: SkillCircleView? = null
    /**
     * The key being edited. doConfirm is the only place in this class that writes into it, so
     * doCancel can reset both views from it.
     */
    private var mOriginKey: SkillKeyInit? = null
    private var mSubKeyConfigs: List<SubKeyConfig>? = null
    /**
     * Defaults to 1 and is replaced by the keyboard view's skillIndex whenever the bean carries a
     * layout.
     */
    private var mSkillIndex = 1

    fun initSkillKeyData(dataBean: NKeySettingBean, keyboardInfo: KeyboardInfo, gameAccountInfo: GameAccountInfo?) {
        // Style 3 is the value onClick tests before it tracks the skill edit page or opens the
        // skill-circle editor.
        mKeyStyle = 3
        mKeyMode = 1
        // The origin and current levels start equal, so a later cancel has a level to return to.
        mOriginLevel = dataBean.level
        mKeySizeLevel = dataBean.level
        customMoveLayout = dataBean.customMoveLayout
        mPerWidthLength = dataBean.perWidth
        mPerHeightLength = dataBean.perHeight
        if (customMoveLayout != null) {
            val customMoveLayout = dataBean.customMoveLayout
            // Casts child 0 directly, so a layout whose first child is not a SkillCircleView
            // throws here.
            childView = customMoveLayout!!.getChildAt(0) as SkillCircleView
            mSubKeyConfigs = childView!!.subKeyConfigs
            mSkillIndex = childView!!.skillIndex
            mOriginKey = childView!!.originKey
        }
        mKeyboardInfo = keyboardInfo
        mGameAccountInfo = gameAccountInfo

    }

    override fun initView() {
        // Registers this fragment so that skillCircleSorted receives SkillSortEvent.
        EventBus.getDefault().register(this)
        tv_level_num.text = mKeySizeLevel.toString()
        tv_nedit_key.visibility = View.VISIBLE
        llt_respond_layout.visibility = View.GONE
        if (customMoveLayout != null) {
            // The edit area takes the keyboard key's current pixel size before the preview is
            // added.
            cml_key_content.layoutParams.width = customMoveLayout!!.layoutParams.width
            cml_key_content.layoutParams.height = customMoveLayout!!.layoutParams.height
            cml_key_content.setViewWidthHeight(CommonUtils.dip2px(context, 310f), CommonUtils.dip2px(context, 310f))
        }
        // The min and max widths are half the skill-circle size constants, converted from dp.
        cml_key_content.setMinWidth(CommonUtils.dip2px(mContext, Constant.VK_SKILL_CIRCLE_MIN_SIZE / 2f))
        cml_key_content.setMaxWidthLength(CommonUtils.dip2px(mContext, Constant.VK_SKILL_CIRCLE_MAX_SIZE / 2f))
        mSkillCircleView = SkillCircleView(mContext)
        val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        mSkillCircleView!!.layoutParams = lp
        // The preview radius is half the edit area's width, for example 200 px wide gives radius
        // 100. A null mOriginKey throws here.
        mSkillCircleView!!.setKey(mOriginKey!!.keyName, mOriginKey!!.aliasIcon, mSubKeyConfigs, mSkillIndex, 2)
                .setRadius(cml_key_content.layoutParams.width / 2f, true)
                .setSkillOpen(true)
        cml_key_content.addView(mSkillCircleView)
        // The radio choice is posted to run after the current layout work. The icon tab, child 1,
        // is chosen only when aliasIcon is non-empty and resolves to a resource id above 0;
        // otherwise the text tab, child 0, is checked.
        cml_key_content.post {
            if (mOriginKey != null) {
                if (TextUtils.isEmpty(mOriginKey!!.aliasIcon) || KeyAliasUtil.instance.getImgAliasRes(mOriginKey!!.aliasIcon) <= 0) {
                    (radio_group?.getChildAt(0) as RadioButton).isChecked = true
                } else {
                    (radio_group?.getChildAt(1) as RadioButton).isChecked = true
                    setCurPage(1)
                }
            }
        }
        // Pushes each alias change to the keyboard view, which may be null, and to the preview,
        // keeping the two in step until save or cancel.
        setTaskCall(object : TaskCall {
            override fun updateAlias(showType: Int, alias: String) {
                childView?.updateShowAliasType(showType, alias)
                mSkillCircleView!!.updateShowAliasType(showType, alias)
            }

        })
    }

    override fun onClick(v: View?) {
        if (v == null) return
        // The base class handles the shared clicks first; only this class's ids are matched below.
        super.onClick(v)
        when (v.id) {
            R.id.llt_remove -> {
                // Asks the layout's owner to delete it by its identity. Nothing happens when there
                // is no layout or no listener.
                customMoveLayout?.let { it.onDeleteMoveLayout?.onDeleteMoveLayout(it.identity) }
                mKeyboardInfo?.let {
                    TrackUtil.trackSettingDiyKeyboard(TrackUtil.getTrackKeyboardType(it.keyboard_type, it.authorname), it.key_name, "11",
                            TrackUtil.getTrackKeyName(it.keyboard_type, mKeyStyle, mRockerType, getString(R.string.dl_keylabel_skill_ring)))
                }
                if (mKeyStyle == 3) {
                    TrackUtil.tranceVkeyboardPage(mContext.getString(R.string.dl_keyboard_skill_edit_page), OPTION_REMOVE_SKILL)
                    mIsNeedTranceNotSorted = false
                }
                dismiss()
            }
            R.id.img_close -> {
                mKeyboardInfo?.let {
                    TrackUtil.trackSettingDiyKeyboard(TrackUtil.getTrackKeyboardType(it.keyboard_type, it.authorname), it.key_name, "37",
                            TrackUtil.getTrackKeyName(it.keyboard_type, mKeyStyle, mRockerType, getString(R.string.dl_keylabel_skill_ring)))
                }
                doCancel()
                dismiss()
            }
            R.id.llt_save -> {
                doConfirm()
                dismiss()
            }
            R.id.tv_nedit_key -> {
                if (mKeyStyle == 3) {
                    // Hands the current sub-keys and skill index to mCall for the full editor,
                    // then closes this dialog.
                    mCall?.editSkillCircle(mSubKeyConfigs, mSkillIndex, false, customMoveLayout)
                    TrackUtil.tranceVkeyboardPage(mContext.getString(R.string.dl_keyboard_skill_edit_page), OPTION_EDIT_SKILL)
                    mIsNeedTranceNotSorted = false
                }
                dismiss()
            }
        }
    }

    private fun doCancel() {
        // Sizes are restored only when isFirstScale is false.
        if (customMoveLayout != null && !isFirstScale)
            customMoveLayout!!.restoreOriginalSize()
        if (!isFirstScale) {
            cml_key_content.restoreOriginalSize()
        }
        // Shows the saved level again, after resetting mKeySizeLevel to the level the dialog was
        // opened with.
        mKeySizeLevel = mOriginLevel
        tv_level_num.text = mKeySizeLevel.toString()
        // Resets both views from mOriginKey, which still holds the pre-edit aliases because only
        // doConfirm writes into it.
        if (childView != null) {
            childView!!.setKey(mOriginKey)
            mSkillCircleView!!.setKey(mOriginKey)
        }
    }

    private fun doConfirm() {
        // Nothing is copied when there is no keyboard view, but the level is still committed
        // below.
        if (childView != null) {
            if (mOriginKey != null) {
                // The preview is the source of truth on save: its word alias, icon alias and
                // sub-keys overwrite the origin key before it is pushed to the keyboard view.
                mOriginKey!!.keyName = mSkillCircleView!!.wordAlias
                mOriginKey!!.aliasIcon = mSkillCircleView!!.iconAlias
                mOriginKey!!.skillKeys = mSkillCircleView!!.subKeyConfigs
            }
            childView?.setKey(mOriginKey)
            mKeyboardInfo?.let {
                // The tracking code depends on the keyboard view's alias type, 0, 1 or 2. Any
                // other value sends nothing.
                when (childView?.showAliasType) {
                    0 ->
                        TrackUtil.trackSettingDiyKeyboard(TrackUtil.getTrackKeyboardType(it.keyboard_type, it.authorname), it.key_name, "12",
                                TrackUtil.getTrackKeyName(it.keyboard_type, mKeyStyle, mRockerType, getString(R.string.dl_keylabel_skill_ring)))
                    1 ->
                        TrackUtil.trackSettingDiyKeyboard(TrackUtil.getTrackKeyboardType(it.keyboard_type, it.authorname), it.key_name, "13",
                                TrackUtil.getTrackKeyName(it.keyboard_type, mKeyStyle, mRockerType, getString(R.string.dl_keylabel_skill_ring)))
                    2 ->
                        TrackUtil.trackSettingDiyKeyboard(TrackUtil.getTrackKeyboardType(it.keyboard_type, it.authorname), it.key_name, "14",
                                TrackUtil.getTrackKeyName(it.keyboard_type, mKeyStyle, mRockerType, getString(R.string.dl_keylabel_skill_ring)))
                }
            }
        }
        // Commits the current level as the origin, so a later cancel returns to this saved level
        // instead of the one the dialog was opened with.
        mOriginLevel = mKeySizeLevel
    }


    /**
     * Runs on the main thread and stores the sorted flag from the event into the base class's
     * mIsSorted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun skillCircleSorted(skillSortEvent: SkillSortEvent) {
        mIsSorted = skillSortEvent.isSorted
    }


}
