/*
 * Runs a settings panel for one virtual key: the key's view is mirrored into a preview, the user
 * adjusts size level, response mode and alias, and the result is either written back to the real
 * key or rolled back. initData must run before initView, because initView reads the level, move
 * layout, child view and alias type that initData stores. initView builds the preview inside
 * cml_key_content, sizes it by key shape, and shows either the response-mode row or the edit
 * button by key style. onClick sends close to doCancel, save to doConfirm, remove to the move
 * layout's delete callback and edit to mCall, and every one of these paths dismisses except a
 * style-5 edit.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout

import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.bean.GameAccountInfo
import com.lornelia.pelritec.core.bean.NKeySettingBean
import com.lornelia.pelritec.core.constant.Constant
import com.lornelia.pelritec.core.utils.CommonUtils.dip2px
import com.lornelia.pelritec.core.utils.TrackUtil
import com.lornelia.pelritec.core.widget.SwitchView
import com.lornelia.pelritec.core.widget.toast.XToastUtil
import com.lornelia.pelritec.core.widget.virtualkeyboardview.Util.KeyAliasUtil
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyViewNew

class NKeySettingFragment : BaseKeySettingFragment() {

    /**
     * Real key view taken from the move layout in initData; stays null when the bean has no
     * layout, and then initView skips config copying, sizing and radio setup.
     */
    private var childView: CustomKeyViewNew? = null
    /**
     * Show type last reported through TaskCall.updateAlias; doConfirm clears the key's icon and
     * image URLs when it is 1 and copies them from the preview otherwise.
     */
    var mAliasType = 0
    /**
     * Holds 1 or 2: the switch listener sets 2 when checked and 1 when not, and doConfirm writes
     * it to childView.respondMode.
     */
    private var mResponseMode = 1 //响应方式
    /**
     * Response mode at the time the panel opened; forced to 1 for key mode 4, whose switch is
     * disabled.
     */
    private var mOriResponseMode = 1

    /**
     * Preview key added to cml_key_content; its name, images and icon alias are what doConfirm
     * copies into mOriginKey.
     */
    private var mCustomKeyView: CustomKeyViewNew? = null
    private var mIsGuide = false
    /**
     * KeyConfig read from childView; doCancel reapplies it to both views to drop preview edits,
     * and doConfirm fills in fields before reapplying it to childView.
     */
    private var mOriginKey: KeyConfig ?= null

    /**
     * Level cap given to cml_key_content only for square keys (shape 1).
     */
    private val mSquareMaxShowLevel = 5

    /**
     * Looks the view up on every access, so it is only usable once contentView exists.
     */
    private val sv_response_mode: SwitchView
        get() = contentView.findViewById<View>(R.id.sv_response_mode) as SwitchView
    private val llt_set_content: LinearLayout
        get() = contentView.findViewById<View>(R.id.llt_set_content) as LinearLayout

    /**
     * Stores the bean's level as both the original and current size level, so doCancel can later
     * reset mKeySizeLevel to mOriginLevel.
     */
    fun initData(
        dataBean: NKeySettingBean,
        keyboardInfo: KeyboardInfo,
        gameAccountInfo: GameAccountInfo?
    ) {
        mOriginLevel = dataBean.level
        mKeySizeLevel = dataBean.level
        customMoveLayout = dataBean.customMoveLayout
        mPerWidthLength = dataBean.perWidth
        mPerHeightLength = dataBean.perHeight
        if (customMoveLayout != null) {
            // Assumes the first child of the move layout is a CustomKeyViewNew; any other view
            // type makes this cast throw.
            childView = customMoveLayout!!.getChildAt(0) as CustomKeyViewNew
            mKeyMode = childView!!.keyMode
            mKeyStyle = childView!!.keyStyle
            mIdentity = childView!!.identity
            mCombinationKeys = childView!!.keyGroupName
        }
        // True only when no move layout was supplied.
        mIsGuide = (customMoveLayout == null)
        mShowAliasType = dataBean.showAliasType

        mKeyboardInfo = keyboardInfo

        mGameAccountInfo = gameAccountInfo
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        //初始化1个显示父按钮控件
        mCustomKeyView = CustomKeyViewNew(mContext)
        val params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        mCustomKeyView!!.layoutParams = params
        cml_key_content.addView(mCustomKeyView)
        mCustomKeyView!!.isSelected = true
        // Preview starts at the size of the level it was opened with, not a changed level.
        mCustomKeyView!!.resetSizeAndBg(mOriginLevel)
        if (childView != null) {
            mOriginKey = childView!!.getmKeyConfig()
            mCustomKeyView!!.setKeyConfig(mOriginKey)
            // Shapes 0 and 2 copy the layout's size as is; shape 1 caps width at 240dp and keeps
            // the aspect ratio, so a layout 300dp wide with heightWidthRadio 0.5 gives a preview
            // 240dp wide and 120dp tall (both converted by dip2px).
            when (childView!!.keyShape) {
                0, 2 -> {
                    cml_key_content.setMinWidth(dip2px(mContext, Constant.VK_NORMAL_MIN_SIZE.toFloat() / 2))
                    cml_key_content.setMaxWidthLength(
                        dip2px(mContext, Constant.VK_NORMAL_MAX_SIZE.toFloat() / 2)
                    )
                    cml_key_content.layoutParams.width = customMoveLayout!!.layoutParams.width
                    cml_key_content.layoutParams.height = customMoveLayout!!.layoutParams.height
                    cml_key_content.setViewWidthHeight(
                        dip2px(mContext, 240f), dip2px(mContext, 240f)
                    )
                }
                1 -> {
                    cml_key_content.setMinWidth(dip2px(mContext, Constant.VK_SQUARE_MIN_SIZE.toFloat() / 2))
                    cml_key_content.setMaxWidthLength(dip2px(mContext, 310f))
                    cml_key_content.setMinHeight(
                            true,
                        dip2px(mContext, Constant.VK_SQUARE_MIN_SIZE.toFloat() / 2)
                    )
                    cml_key_content.setMaxLimitLevel(mSquareMaxShowLevel)
                    // Layout widths of 240dp or less are copied unchanged, height included.
                    if (customMoveLayout!!.layoutParams.width <= dip2px(mContext, 240f)) {
                        cml_key_content.layoutParams.width = customMoveLayout!!.layoutParams.width
                        cml_key_content.layoutParams.height = customMoveLayout!!.layoutParams.height
                    } else {
                        cml_key_content.layoutParams.width = dip2px(mContext, 240f)
                        cml_key_content.layoutParams.height = (dip2px(mContext, 240f) *
                                customMoveLayout!!.heightWidthRadio).toInt()
                    }
                    // Passes the ratio on so later resizing of the preview keeps the square key's
                    // proportions.
                    cml_key_content.heightWidthRadio = customMoveLayout!!.heightWidthRadio
                    cml_key_content.setViewWidthHeight(
                        dip2px(mContext, 240f), dip2px(mContext, 240f)
                    )
                }
            }

            cml_key_content.keyShape = childView!!.keyShape
            cml_key_content.keyMode = childView!!.keyMode
            cml_key_content.keyStyle = childView!!.keyStyle
            // Key mode 4 disables the response switch and leaves mResponseMode at its default 1.
            if (childView!!.keyMode == 4) {
                sv_response_mode.setEnable(false)
                mOriResponseMode = 1
            } else {
                sv_response_mode.setEnable(true)
                mResponseMode = childView!!.respondMode
                mOriResponseMode = mResponseMode
            }
            val fragment = this
            // Posted so the switch and radio buttons are set after the view has been laid out, not
            // during initView.
            sv_response_mode.post{
                if (fragment.sv_response_mode != null) {
                    fragment.sv_response_mode.setChecked(fragment.mResponseMode == 2)
                }
                if (fragment.mOriginKey != null) {
                    // An icon alias that resolves to a resource id above 0 selects the second
                    // radio button and page 1; otherwise the first button is checked unless
                    // mShowAliasType is 1, whose picture option is hidden below.
                    if (!TextUtils.isEmpty(fragment.mOriginKey!!.keyAliasIcon) && KeyAliasUtil.instance
                            .getImgAliasRes(fragment.mOriginKey!!.keyAliasIcon) > 0
                    ) {
                        if (fragment.radio_group != null) {
                            (fragment.radio_group.getChildAt(1) as RadioButton).isChecked = true
                        }
                        fragment.setCurPage(1)
                    } else {
                        if (fragment.radio_group != null) {
                            (fragment.radio_group.getChildAt(0) as RadioButton).isChecked = (fragment.mShowAliasType != 1)
                        }
                    }
                }
            }
            // Shows the level the panel opened at.
            tv_level_num!!.text = mKeySizeLevel.toString()
        }

        // Style 0 shows the response-mode row with a 219.5dp top margin; styles 2 to 5 show the
        // edit button with a 196dp margin instead; any other style leaves the layout as inflated.
        when (mKeyStyle) {
            0 -> {
                val layoutParams = llt_set_content.layoutParams as FrameLayout.LayoutParams
                layoutParams.topMargin = dip2px(context, 219.5f)
                llt_set_content.layoutParams = layoutParams
                tv_nedit_key.visibility = View.GONE
                llt_respond_layout.visibility = View.VISIBLE
            }
            2, 3, 4, 5 -> {
                val layoutParams2 =
                    llt_set_content.layoutParams as FrameLayout.LayoutParams
                layoutParams2.topMargin = dip2px(context, 196f)
                llt_set_content.layoutParams = layoutParams2
                tv_nedit_key.visibility = View.VISIBLE
                llt_respond_layout.visibility = View.GONE
                // Style 5 gets the gray edit button, matching onClick, which refuses to edit that
                // style.
                tv_nedit_key.background =
                    if (mKeyStyle == 5) resources.getDrawable(
                        R.drawable.dl_edit_key_btn_gray
                    ) else resources.getDrawable(R.drawable.dl_edit_key_btn_bg)
            }
        }

        (contentView.findViewById<View>(R.id.rb_pic) as RadioButton).visibility =
            if (mShowAliasType == 1) View.GONE else View.VISIBLE
        // Only records the choice; nothing reaches the real key until doConfirm.
        sv_response_mode
            .setOnCheckChangedListener(object : com.lornelia.pelritec.core.widget.SwitchView.OnCheckChangedListener {
                override fun onChange(buttonView: CompoundButton, isChecked: Boolean) {
                    mResponseMode = if (isChecked) 2 else 1
                }
            })
        // Alias changes go to both the real key and the preview at once, so the real key shows
        // them even before saving; childView must be non-null here.
        setTaskCall(object : TaskCall {
            override fun updateAlias(showType: Int, alias: String) {
                childView!!.updateShowAliasType(showType, alias)
                mCustomKeyView!!.updateShowAliasType(showType, alias)
                mAliasType = showType
            }
        })
    }

    /**
     * Null clicks are ignored; the base class handles the click first, then the ids below.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        super.onClick(v)
        when(v.id) {
            R.id.img_close -> {
                // Close sends tracking code 37 when keyboard info is present, then rolls back
                // changes with doCancel before the panel closes.
                val tracKKeyboardInfo = mKeyboardInfo
                if (tracKKeyboardInfo != null) {
                    TrackUtil.trackSettingDiyKeyboard(
                        TrackUtil.getTrackKeyboardType(
                            tracKKeyboardInfo.keyboard_type,
                            tracKKeyboardInfo.authorname
                        ),
                        tracKKeyboardInfo.key_name,
                        "37",
                        TrackUtil.getTrackKeyName(
                            tracKKeyboardInfo.keyboard_type,
                            mKeyStyle,
                            mRockerType,
                            getTrackKeyName()
                        )
                    )
                }
                doCancel()
                dismiss()
            }
            R.id.llt_save -> {
                // Saves into the real key before dismissing.
                doConfirm()
                dismiss()
            }
            R.id.tv_nedit_key -> {
                // Style 5 only shows a toast and returns, so the panel stays open.
                if (mKeyStyle == 5) {
                    XToastUtil.getInstance().show(
                        context,
                        resources.getString(R.string.dl_combokey_not_edit)
                    )
                    return
                }
                // Styles 2 and 4 open the combination editor through mCall with the group name,
                // identity and mode read in initData; style 3 just closes.
                if (mKeyStyle == 2 || mKeyStyle == 4) {
                    if (mCall != null) mCall!!.editCombinationKeys(mCombinationKeys, mIdentity, mKeyMode)
                }
                dismiss()
            }
            // Remove sends tracking code 11, then asks the move layout's delete listener to drop
            // the key by its identity.
            R.id.llt_remove -> {
                val tracKKeyboardInfo2 = mKeyboardInfo
                if (tracKKeyboardInfo2 != null) {
                    TrackUtil.trackSettingDiyKeyboard(
                        TrackUtil.getTrackKeyboardType(
                            tracKKeyboardInfo2.keyboard_type,
                            tracKKeyboardInfo2.authorname
                        ),
                        tracKKeyboardInfo2.key_name,
                        "11",
                        TrackUtil.getTrackKeyName(
                            tracKKeyboardInfo2.keyboard_type,
                            mKeyStyle,
                            mRockerType,
                            getTrackKeyName()
                        )
                    )
                }
                if (customMoveLayout != null) {
                    customMoveLayout!!.onDeleteMoveLayout?.onDeleteMoveLayout(customMoveLayout!!.identity)
                }
                dismiss()
            }
        }
    }

    /**
     * Builds the key label sent with tracking events: style is checked before mode, so a style-5
     * key in mode 4 reports the combokey label, and a plain key reports its real name, or its key
     * name when the real name is empty.
     */
    private fun getTrackKeyName(): String {
        return when {
            mKeyStyle == 2 || mKeyStyle == 4 -> {
                getString(R.string.dl_keylabel_keyboard_combination)
            }
            mKeyStyle == 5 -> {
                getString(R.string.dl_keylabel_keyboard_combokey)
            }
            mKeyMode == 4 -> {
                getString(R.string.dl_keylabel_keyboard_move_fire)
            }
            else -> {
                if (TextUtils.isEmpty(mCustomKeyView!!.keyRealName)) mCustomKeyView!!.keyName else mCustomKeyView!!.keyRealName
            }
        }
    }

    /**
     * Rolls back size and config; sizes are restored only when isFirstScale is false.
     */
    private fun doCancel() {
        if (customMoveLayout != null && !isFirstScale) {
            customMoveLayout!!.restoreOriginalSize()
        }
        if (!isFirstScale) {
            cml_key_content.restoreOriginalSize()
        }
        // Resets the level number to the value saved at open or at the last confirm.
        mKeySizeLevel = mOriginLevel
        tv_level_num!!.text = mKeySizeLevel.toString()
        if (childView != null) {
            // Reapplies the saved config to both views, which drops alias edits the TaskCall made
            // on the real key.
            childView!!.setKeyConfig(mOriginKey)
            mCustomKeyView!!.setKeyConfig(mOriginKey)
        }
    }

    /**
     * Copies the preview's name and alias data into mOriginKey and applies it to the real key,
     * then sends a tracking event chosen by the key's alias show type.
     */
    private fun doConfirm() {
        if (childView != null) {
            childView!!.respondMode = mResponseMode
            mOriginLevel = mResponseMode

            if (mOriginKey != null) {
                mOriginKey!!.keyName = mCustomKeyView!!.keyName
                mOriginKey!!.keyRealName = mCustomKeyView!!.keyRealName
                // Show type 1 stores no icon or image URLs; any other value takes them from the
                // preview.
                if (mAliasType == 1) {
                    mOriginKey!!.keyAliasIcon = ""
                    mOriginKey!!.keyImagePressUrl = ""
                    mOriginKey!!.keyImageUrl = ""
                } else {
                    mOriginKey!!.keyImagePressUrl = mCustomKeyView!!.getmKeyImagePressUrl()
                    mOriginKey!!.keyImageUrl = mCustomKeyView!!.getmKeyImageUrl()
                    mOriginKey!!.keyAliasIcon = mCustomKeyView!!.iconAlias
                }
            }
            childView!!.setKeyConfig(mOriginKey)
            val tracKKeyboardInfo = mKeyboardInfo
            if (tracKKeyboardInfo != null) {
                // Show types 0, 1 and 2 send codes 12, 13 and 14; any other value sends no event.
                when (childView!!.showAliasType) {
                    0 -> {
                        TrackUtil.trackSettingDiyKeyboard(
                            TrackUtil.getTrackKeyboardType(
                                tracKKeyboardInfo.keyboard_type,
                                tracKKeyboardInfo.authorname
                            ),
                            tracKKeyboardInfo.key_name, "12",
                            TrackUtil.getTrackKeyName(
                                tracKKeyboardInfo.keyboard_type,
                                mKeyStyle,
                                mRockerType,
                                getTrackKeyName()
                            )
                        )
                    }
                    1 -> {
                        TrackUtil.trackSettingDiyKeyboard(
                            TrackUtil.getTrackKeyboardType(
                                tracKKeyboardInfo.keyboard_type,
                                tracKKeyboardInfo.authorname
                            ),
                            tracKKeyboardInfo.key_name, "13",
                            TrackUtil.getTrackKeyName(
                                tracKKeyboardInfo.keyboard_type,
                                mKeyStyle,
                                mRockerType,
                                getTrackKeyName()
                            )
                        )
                    }
                    2 -> {
                        TrackUtil.trackSettingDiyKeyboard(
                            TrackUtil.getTrackKeyboardType(
                                tracKKeyboardInfo.keyboard_type,
                                tracKKeyboardInfo.authorname
                            ),
                            tracKKeyboardInfo.key_name, "14",
                            TrackUtil.getTrackKeyName(
                                tracKKeyboardInfo.keyboard_type,
                                mKeyStyle,
                                mRockerType,
                                getTrackKeyName()
                            )
                        )
                    }
                }
            }
        }
        // Runs even with no childView, so the confirmed size level becomes the baseline that a
        // later doCancel returns to.
        mOriginLevel = mKeySizeLevel
    }
}
