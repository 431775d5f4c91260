/*
 * Hosts the dialog for editing one virtual keyboard key: it lets the user step the key's size
 * level between 1 and 10, pick a text or picture alias, and post a deselect event when the dialog
 * closes. After onCreateView inflates the layout, onViewCreated resets the scale state, lets the
 * subclass run initView, builds the alias pager and wires the click listeners. Alias picks come
 * back from the pages through onSelected. They are passed on to the TaskCall and clear the other
 * page's highlight. mContext must be set through setContext before reduce, or before dismiss with
 * key style 3, because both read that lateinit field.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager

import org.greenrobot.eventbus.EventBus
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.bean.GameAccountInfo
import com.lornelia.pelritec.core.bean.KeySelectBean
import com.lornelia.pelritec.core.utils.GSLog
import com.lornelia.pelritec.core.utils.TrackUtil
import com.lornelia.pelritec.core.widget.toast.XToastUtil
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.SubKeyConfig
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util.CustomMoveLayout
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.SkillCircleView

/**
 * Subclasses supply initView. The base onClick reacts only to the reduce and increase buttons, so
 * the other buttons it registers do nothing unless onClick is overridden.
 */
abstract class BaseKeySettingFragment : DialogFragment(), View.OnClickListener, KeyAliasFragment.OnItemSelectedListener {

    lateinit var contentView: View
    lateinit var mContext: Context
    /**
     * The first two codes are sent to TrackUtil from dismiss to record whether skills were sorted
     * when the editor closed.
     */
    val OPTION_SKILL_NOT_HAVE_SORT = "7"    // 没排序的选项（关闭）
    val OPTION_SKILL_HAVE_SORT = "8"    //排序的选项
    val OPTION_EDIT_SKILL = "9"     // 编辑技能
    val OPTION_REMOVE_SKILL = "10"   // 移除技能
    var mKeyboardInfo: KeyboardInfo? = null
    /**
     * Key that reduce and expend scale with scaleWithinBounds. dismiss also reads it for key style
     * 3, and there it must not be null.
     */
    var customMoveLayout: CustomMoveLayout? = null
    var mIdentity = 0
    var mPerWidthLength = 0
    var mPerHeightLength = 0
    var mGameAccountInfo: GameAccountInfo? = null
    var mKeyStyle: Int = 0
    var mSkillCircleView: SkillCircleView? = null
    var mIsSorted: Boolean = false
    /**
     * Makes sure setOriginalSize(mOriginLevel) runs once, before the first level change.
     * onViewCreated resets it each time the view is created.
     */
    var isFirstScale = true
    var mOriginLevel = 5
    /**
     * Current size level, clamped to 1..10 by reduce and expend and shown in tv_level_num.
     */
    var mKeySizeLevel = 5
    /**
     * Level at which the preview last reported it could shrink no further, or -1 when there is
     * none yet. expend never resets it.
     */
    private var limitMinLevel = -1
    /**
     * 1 means a single text page with no radio switching. 0 marks the text page as first position.
     * Any other value still builds two pages.
     */
    var mShowAliasType: Int = 0
    var mKeyMode: Int = 1
    var mRockerType = -1  //判断摇杆是什么位置
    var mIsNeedTranceNotSorted = true  //是否需要记录未调整技能的状态
    var mCall: BaseKeySettingFragment.NKeySettingCall? = null
    private var mTaskCall: TaskCall? = null
    var mCombinationKeys: String? = ""
    /**
     * Alias pages in pager order: index 0 is the text page (type 0), index 1 the picture page
     * (type 1).
     */
    private val mFragments = ArrayList<com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.KeyAliasFragment>()

    interface NKeySettingCall {
        fun editSkillCircle(subKeyConfigs: List<SubKeyConfig>?, identity: Int, isSort: Boolean, customMoveLayout: CustomMoveLayout?)
        fun editCombinationKeys(combinationKeys: String?, identity: Int, keyMode: Int)
    }

    /**
     * Receives alias changes from onSelected: showType 0 with an empty string clears the alias, 1
     * sets a text alias and 2 sets a picture alias.
     */
    interface TaskCall {
        fun updateAlias(showType: Int, alias: String)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView = inflater.inflate(R.layout.dl_fragment_noraml_setting, container, false)
        return contentView
    }

    /**
     * These getters call findViewById on every access. They only work after onCreateView has
     * assigned contentView, since the lateinit field throws before that.
     */
    val img_close: View
        get() = contentView.findViewById(R.id.img_close)
    val tv_reduce: View
        get() = contentView.findViewById(R.id.tv_reduce)
    val tv_increase: View
        get() = contentView.findViewById(R.id.tv_increase)
    val llt_remove: View
        get() = contentView.findViewById(R.id.llt_remove)
    val llt_save: View
        get() = contentView.findViewById(R.id.llt_save)
    val tv_nedit_key: View
        get() = contentView.findViewById(R.id.tv_nedit_key)
    val radio_group: RadioGroup
        get() = contentView.findViewById<View>(R.id.radio_group) as RadioGroup
    val vp_alias: ViewPager
        get() = contentView.findViewById<View>(R.id.vp_alias) as ViewPager
    val cml_key_content: CustomMoveLayout
        get() = contentView.findViewById<View>(R.id.cml_key_content) as CustomMoveLayout
    val tv_level_num: TextView
        get() = contentView.findViewById<View>(R.id.tv_level_num) as TextView
    val llt_respond_layout: View
        get() = contentView.findViewById(R.id.llt_respond_layout)

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isFirstScale = true
        limitMinLevel = -1
        // initView runs before initVp, and initVp reads mShowAliasType and mGameAccountInfo, so
        // those must be set before the view is created.
        initView()
        initVp()
        img_close.setOnClickListener(this)
        tv_reduce.setOnClickListener(this)
        tv_increase.setOnClickListener(this)
        llt_remove.setOnClickListener(this)
        llt_save.setOnClickListener(this)
        tv_nedit_key.setOnClickListener(this)
        // Returning true consumes touches on the dialog content so they are not treated as
        // unhandled.
        contentView.setOnTouchListener { view, motionEvent -> true }
        if (mShowAliasType != 1) {
            // The radio buttons move the pager here, and onPageSelected checks the matching button
            // in return, so the two stay in step.
            radio_group.setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.rb_text -> setCurPage(0) // 文字
                    R.id.rb_pic -> setCurPage(1)  // 图片
                }
            }
        } else {
            radio_group.clearCheck()
        }
    }


    private fun initVp() {
        // Clears the old pages so that recreating the view on the same instance does not add them
        // twice.
        if (mFragments.size != 0) {
            mFragments.clear()
        }
        val fragmentByAlias = com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.KeyAliasFragment.newInstance(0, mGameAccountInfo)
        // True only when mShowAliasType is 0.
        fragmentByAlias.isFirstPosition = mShowAliasType == 0
        fragmentByAlias.setOnItemSelectedListener(this)
        if (mShowAliasType == 1) {
            mFragments.add(fragmentByAlias)
        } else {
            val fragmentByPic = com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.KeyAliasFragment.newInstance(1, mGameAccountInfo)
            fragmentByPic.setOnItemSelectedListener(this)
            mFragments.add(fragmentByAlias)
            mFragments.add(fragmentByPic)
            // Keeps the other page alive, so each page keeps its selection while the user switches
            // between them.
            vp_alias.offscreenPageLimit = 1
            vp_alias.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    // Assumes radio_group's children are RadioButtons in the same order as the
                    // pages. Positions without a button are ignored.
                    if (position >= radio_group.childCount) return
                    val childAt = radio_group.getChildAt(position)
                    (childAt as RadioButton).isChecked = true
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
        }
        // Uses childFragmentManager because the pages are nested inside this dialog fragment.
        val vpAliasAdapter = VkAdapter.VpAliasAdapter(childFragmentManager, mFragments)
        vp_alias.adapter = vpAliasAdapter
    }

    fun setCurPage(positon: Int) {
        GSLog.info("vkvkvk setCurPageAdapter = $positon")
        vp_alias.currentItem = positon
    }

    /**
     * Needed before reduce or dismiss, which read mContext.
     */
    fun setContext(context: Context) {
        mContext = context
    }

    abstract fun initView()
    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.tv_reduce -> reduce()
            R.id.tv_increase -> expend()
        }
    }

    /**
     * Position 0 on either page means no alias. Picking on the text page (type 0) sends showType 1
     * and clears the picture page, while type 1 sends showType 2 and clears the text page, so only
     * one page shows a selection.
     */
    override fun onSelected(type: Int, positon: Int, content: String) {
        when (type) {
            1 -> {
                if (mTaskCall != null) {
                    if (positon == 0) {
                        mTaskCall!!.updateAlias(0, "")
                    } else {
                        mTaskCall!!.updateAlias(2, content)

                    }
                }

                clearSelect(0)
            }
            0 -> {
                if (mTaskCall != null) {
                    if (positon == 0) {
                        mTaskCall!!.updateAlias(0, "")
                    } else {
                        mTaskCall!!.updateAlias(1, content)

                    }
                }

                clearSelect(1)
            }
        }
    }

    /**
     * Example: at level 5 with no limit, the level drops to 4 and both views are rescaled. If the
     * preview returns 3, limitMinLevel becomes 4 and the next reduce shows the toast and keeps
     * level 4. At level 1 the level drops to 0, is reset to 1 and the method returns without
     * scaling.
     */
    private fun reduce() {
        if (limitMinLevel == mKeySizeLevel && mKeySizeLevel > 1) {
            XToastUtil.getInstance().show(mContext, getString(R.string.dl_already_mininum))
            return
        }
        mKeySizeLevel -= 1
        if (mKeySizeLevel < 1) {
            mKeySizeLevel = 1
            return
        }
        val lp = customMoveLayout?.layoutParams

        // The original size is captured at mOriginLevel before the first resize, so it comes from
        // the starting level.
        if (isFirstScale) {
            isFirstScale = false
            customMoveLayout?.setOriginalSize(mOriginLevel)
        }
        customMoveLayout?.sizeLevel = mKeySizeLevel
        // reduce passes 1 as the last argument and expend passes 0, for both the key and the
        // preview.
        customMoveLayout?.scaleWithinBounds(mPerWidthLength, mPerHeightLength, 1)
        // The preview copy takes the same level but scales around its center. Only its return
        // value decides the minimum-size toast.
        cml_key_content.sizeLevel = mKeySizeLevel
        val limitMin = cml_key_content.scaleCenter(mPerWidthLength, mPerHeightLength, 1)
        // 3: the preview key can not shrink any further
        if (limitMin == 3) {
            XToastUtil.getInstance().show(mContext, getString(R.string.dl_already_mininum))
            // Recording the level makes the guard at the top of reduce refuse the next shrink from
            // this level.
            limitMinLevel = mKeySizeLevel
        }
        tv_level_num.text = mKeySizeLevel.toString()
        if (mKeySizeLevel >= 5) {
            tv_nedit_key?.layoutParams
        } else {
            tv_nedit_key?.layoutParams
        }

        lp?.let {
            if (mKeySizeLevel >= 5) {

                customMoveLayout?.layoutParams

            } else {

                customMoveLayout?.layoutParams

            }
        }
    }

    /**
     * From level 10 the level goes to 11, is reset to 10 and the method returns unchanged. Growing
     * never clears limitMinLevel, so shrinking back to a recorded limit is refused again there.
     */
    private fun expend() {
        mKeySizeLevel += 1
        if (mKeySizeLevel > 10) {
            mKeySizeLevel = 10
            return
        }
        val lp = customMoveLayout?.layoutParams
        if (isFirstScale) {
            isFirstScale = false
            customMoveLayout?.setOriginalSize(mOriginLevel)
        }
        customMoveLayout?.sizeLevel = mKeySizeLevel
        customMoveLayout?.scaleWithinBounds(mPerWidthLength, mPerHeightLength, 0)
        cml_key_content.sizeLevel = mKeySizeLevel
        cml_key_content.scaleCenter(mPerWidthLength, mPerHeightLength, 0)
        tv_level_num.text = mKeySizeLevel.toString()
        lp?.let {
            if (mKeySizeLevel >= 5) {
                customMoveLayout?.layoutParams
            } else {
                customMoveLayout?.layoutParams
            }
        }
    }

    /**
     * type 0 clears the text page's highlight and type 1 clears the picture page's.
     */
    fun clearSelect(type: Int) {
        if (mFragments.isEmpty()) return
        // only one page exists when mShowAliasType is 1
        if (mShowAliasType == 1 && type == 1) return
        when (type) {
            0 -> {
                mFragments[0].aliasAdapter?.clearSelectedPosition()
            }
            1 -> {
                mFragments[1].aliasAdapter?.clearSelectedPosition()
            }
        }
    }

    /**
     * After the dialog closes, KeySelectBean(false) is posted for key styles 0, 2, 3, 4 and 5
     * only. For style 3, a sorted result is sent back through customMoveLayout's
     * showDialogListener with sort set to true. This needs mSkillCircleView and customMoveLayout
     * to be non-null.
     */
    override fun dismiss() {
        super.dismiss()
        if (mKeyStyle == 3) {
            if (mIsSorted) {
                customMoveLayout?.showDialogListener?.showEditSkillCircle(mSkillCircleView!!.subKeyConfigs, customMoveLayout!!.identity, true, customMoveLayout!!)
            }
            if (mIsSorted) {
                TrackUtil.tranceVkeyboardPage(mContext.getString(R.string.dl_keyboard_skill_edit_page), OPTION_SKILL_HAVE_SORT)
            } else {
                // Unsorted closes are tracked only while mIsNeedTranceNotSorted stays true.
                if (mIsNeedTranceNotSorted && !mIsSorted) {
                    TrackUtil.tranceVkeyboardPage(mContext.getString(R.string.dl_keyboard_skill_edit_page), OPTION_SKILL_NOT_HAVE_SORT)
                }
            }
            EventBus.getDefault().post(KeySelectBean(false))
        } else if (mKeyStyle == 2 || mKeyStyle == 4) {
            EventBus.getDefault().post(KeySelectBean(false))

        } else if (mKeyStyle == 5) {
            EventBus.getDefault().post(KeySelectBean(false))

        } else {
            if (mKeyStyle == 0) {
                EventBus.getDefault().post(KeySelectBean(false))
            }
        }
    }

    fun setCall(call: BaseKeySettingFragment.NKeySettingCall) {
        this.mCall = call
    }

    /**
     * The alias listener that onSelected reports to. Without it, picks only clear the other page's
     * highlight.
     */
    fun setTaskCall(call: TaskCall) {
        this.mTaskCall = call
    }

}
