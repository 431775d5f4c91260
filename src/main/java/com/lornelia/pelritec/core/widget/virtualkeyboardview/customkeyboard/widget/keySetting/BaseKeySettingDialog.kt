/*
 * Provides the shared dialog for editing one virtual key: it inflates a fixed layout, builds one
 * or two AliasListFragment pages in a ViewPager, and lets the user resize the key in steps from 1
 * to 10. onCreateView must run first because every view getter reads contentView. onViewCreated
 * then resets the resize state, calls the subclass's initView, and wires the pages, buttons and
 * radio group. Alias picks come back through KeySettingMaker, since the dialog registers itself as
 * each page's listener, and refreshPage clears a page's selection through that page's adapter. On
 * dismiss, pageType decides whether skill sub-keys are bound to the drag target and which tracking
 * code is recorded.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting

import org.greenrobot.eventbus.EventBus

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.menu.ViewTouchHandler
import app.util.ToastHelper
import app.pager.GalleryPageChangeListener
import app.shared.TaskHost
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.bean.GameAccountInfo
import com.lornelia.pelritec.core.bean.SwitchKeyboardDismissEvent
import com.lornelia.pelritec.core.utils.GSLog
import com.lornelia.pelritec.core.utils.TrackUtil
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.GameKeyboardPanel
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util.CustomDragViewHelper
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util.CustomMoveLayout
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.SkillCircleView

/**
 * Subclasses supply initView and the controller that alias picks go to; mode 1 means a single text
 * page, with no picture page and no radio switching.
 */
public abstract class BaseKeySettingDialog : DialogFragment(), View.OnClickListener, KeySettingMaker {
    lateinit var mContext: Context
    lateinit var contentView: View
    /**
     * Passed unchanged to scaleWithinBounds and scaleCenter on each resize step (the per-level step
     * sizes).
     */
    var posX = 0
    var posY = 0
    var skillCircleView: SkillCircleView? = null
    var keyLayout: CustomMoveLayout? = null
    var gameAccountInfo: GameAccountInfo? = null
    public var keyboardInfo: KeyboardInfo? = null
    var settingHelper: TaskHost? = null
    public var controller: KeyNameListener? = null
    var mode = 0
    /**
     * Selects the dismiss behaviour: 3 is the skill case, while 0, 2, 4 and 5 only create the
     * dismiss event; any other value does nothing extra.
     */
    var pageType = 0
    var spare = 0
    var skillEdit = false
    var trackNormal = true
    var selectedText: String = ""
    /**
     * Told the new level after each reduce or increase step that resized the key.
     */
    var levelChangeListener: ((Int) -> Unit)? = null
    /**
     * Holds the alias pages in pager order: index 0 is the type 0 text list, and index 1 is the
     * type 1 list, present only when mode is not 1. The list outlives the view, so onViewCreated
     * clears it before refilling.
     */
    val pages = ArrayList<AliasListFragment>()
    val trackCodeNormal = "7"
    val trackCodeSkill = "8"
    val trackCode9 = "9"
    val trackCode10 = "10"
    /**
     * firstLoad makes the first resize step record defaultSize as keyLayout's originalSize, and
     * currentSize moves within 1..10. lastAdjustedSize holds the size at which adjustLevel
     * returned 3, with -1 meaning none.
     */
    var firstLoad = true
    var defaultSize = 5
    var currentSize = 5
    var lastAdjustedSize = -1
    var defaultPage = 1
    val noValue = -1
    /**
     * Each of these getters runs findViewById on contentView at every access, so reading one
     * before onCreateView has set contentView throws.
     */
    val keyContentLayout: CustomMoveLayout
        get() = contentView.findViewById(R.id.cml_key_content)

    val radioGroup: RadioGroup
        get() = contentView.findViewById(R.id.radio_group)

    val levelNumView: TextView
        get() = contentView.findViewById(R.id.tv_level_num)

    val noEditKeyView: View
        get() = contentView.findViewById(R.id.tv_nedit_key)

    val viewPager: ViewPager
        get() =contentView.findViewById(R.id.vp_alias)

    final override fun dismiss() {
        super.dismiss()
        when (pageType) {
            // Skill page: when skillEdit is set and keyLayout exists, the skill circle's sub-key
            // configs are bound with the layout's identity through the drag target, which is cast
            // to GameKeyboardPanel. skillCircleView must be non-null here.
            3 -> {
                if (skillEdit) {
                    keyLayout?.let {
                        val list = skillCircleView!!.subKeyConfigs
                        val identity = it.identity
                        val target = it.dialogListener
                        if (target != null) {
                            CustomDragViewHelper.bindSkillList(list, identity, it)
                        }
                    }

                }

                // Records trackCodeSkill ("8") after a skill edit; otherwise it records
                // trackCodeNormal ("7") only if trackNormal is set.
                if (skillEdit) {
                    TrackUtil.tranceVkeyboardPage(mContext.getString(R.string.dl_keyboard_skill_edit_page), trackCodeSkill)
                } else if (trackNormal && !skillEdit) {
                    TrackUtil.tranceVkeyboardPage(mContext.getString(R.string.dl_keyboard_skill_edit_page), trackCodeNormal)
                }
                EventBus.getDefault().post(SwitchKeyboardDismissEvent())
            }

            // Pages 0, 2, 4 and 5 only create a SwitchKeyboardDismissEvent and pass it to
            // EventBus.getDefault().post. pageType 1, or any other value, adds nothing after super.dismiss.
            2, 4 -> EventBus.getDefault().post(SwitchKeyboardDismissEvent())
            5     -> EventBus.getDefault().post(SwitchKeyboardDismissEvent())
            0      -> EventBus.getDefault().post(SwitchKeyboardDismissEvent())
        }
    }

    /**
     * An alias tap: the no-alias entry (position 0) clears the key's alias, a text pick sets show
     * type 1 and a picture pick show type 2 with the tapped entry, through controller. The other
     * page's selection is then cleared.
     */
    override fun keySettingRealize(type: Int, position: Int) {
        val page = if (type == 1) 1 else 0
        if (page >= pages.size) {
            return
        }
        val content = pages[page].aliasAdapter?.getItem(position) ?: ""
        controller?.let {
            if (position == 0) {
                it.onKeyNameChanged(0, "")
            } else {
                it.onKeyNameChanged(if (type == 1) 2 else 1, content)
            }
        }
        refreshPage(1 - page)
    }

    // Clears the selection of the alias list shown on the given page.
    public fun refreshPage(page: Int) {
        // In mode 1 only pages[0] exists, so page 1 is skipped to avoid indexing past the list;
        // the list is empty until onViewCreated fills it.
        if (pages.isNotEmpty() && (mode != 1 || page != 1)) {
            when (page) {
                0 -> {
                    val adapter = pages[0].aliasAdapter
                    // aliasAdapter stays null until the page's own onViewCreated runs, and
                    // notifyDataSetChanged is called only when a selection actually existed.
                    if (adapter != null && adapter.selectedPosition != adapter.noSelection) {
                        adapter.selectedPosition = adapter.noSelection
                        adapter.notifyDataSetChanged()
                        return
                    }
                    return
                }

                1 -> {
                    val adapter = pages[1].aliasAdapter
                    if (adapter != null && adapter.selectedPosition != adapter.noSelection) {
                        adapter.selectedPosition = adapter.noSelection
                        adapter.notifyDataSetChanged()
                        return
                    }
                }
            }
            return
        }
        return
    }
    /**
     * This handler acts only on tv_reduce and tv_increase; the other ids registered in
     * onViewCreated pass through the when with no effect, and onClick stays open for subclasses.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            when (v.getId()) {
                R.id.tv_reduce -> {
                    // A reduce press at the size where adjustLevel last returned 3 only repeats
                    // the minimum toast; the size-1 case is left to the clamp below.
                    if (lastAdjustedSize == currentSize && currentSize > 1) {
                        ToastHelper.getInstance().showToast(mContext, getString(R.string.dl_already_mininum))
                        return
                    }
                    // Decrement, then clamp: from 1 the value drops to 0, is reset to 1, and the
                    // method returns before any layout changes.
                    currentSize--
                    if (currentSize < 1) {
                        currentSize = 1
                        return
                    }
                    // The first step in a view's lifetime records defaultSize as keyLayout's
                    // original size before the new level is applied.
                    if (firstLoad) {
                        firstLoad = false
                        keyLayout?.setOriginalSize(defaultSize)
                    }
                    // The key layout gets scaleWithinBounds and the preview keyContentLayout gets
                    // scaleCenter, both with direction 1 for shrinking. If scaleCenter returns 3,
                    // for example at currentSize 3, the minimum toast shows and lastAdjustedSize
                    // becomes 3, so the next reduce press stops at the check above.
                    keyLayout?.sizeLevel = currentSize
                    keyLayout?.scaleWithinBounds(posX, posY, 1)
                    val contentLayout = keyContentLayout
                    contentLayout.sizeLevel = currentSize
                    if (contentLayout.scaleCenter(posX, posY, 1) == 3) {
                        ToastHelper.getInstance().showToast(mContext, getString(R.string.dl_already_mininum))
                        lastAdjustedSize = currentSize
                    }
                    levelNumView.text = currentSize.toString()
                    levelChangeListener?.invoke(currentSize)
                    noEditKeyView.getLayoutParams()
                    noEditKeyView.getLayoutParams()
                    currentSize.toString()
                    keyLayout?.getLayoutParams()
                    keyLayout?.getLayoutParams()
                }

                R.id.tv_increase -> {
                    // Increment, then clamp: from 10 the value reaches 11, is reset to 10, and the
                    // method returns without resizing; direction 0 below means growing.
                    currentSize++
                    if (currentSize > 10) {
                        currentSize = 10
                        return
                    }
                    if (firstLoad) {
                        firstLoad = false
                        keyLayout?.setOriginalSize(defaultSize)
                    }
                    keyLayout?.sizeLevel = currentSize
                    keyLayout?.scaleWithinBounds(posX, posY, 0)
                    val contentLayout = keyContentLayout
                    contentLayout.sizeLevel = currentSize
                    contentLayout.scaleCenter(posX, posY, 0)
                    levelNumView.text = currentSize.toString()
                    levelChangeListener?.invoke(currentSize)
                    currentSize.toString()
                    keyLayout?.getLayoutParams()
                    keyLayout?.getLayoutParams()
                }

            }
        }

    }

    /**
     * Stores the inflated view in contentView, which the getters and onViewCreated depend on.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        contentView = inflater.inflate(R.layout.dl_fragment_noraml_setting, container, false)
        return contentView
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset on every view creation, so a reopened dialog records the original size again and
        // forgets an earlier minimum.
        firstLoad = true
        lastAdjustedSize = -1
        // Runs before mode and gameAccountInfo are read below, so values set in initView take
        // effect for the pages.
        initView()
        if (pages.isNotEmpty()) {
            pages.clear()
        }
        val temp = gameAccountInfo
        val bundle = Bundle()
        // Every page gets a "type" argument of 0 or 1, plus the account info under "game" when
        // present; AliasListFragment reads both in its onViewCreated.
        val fragment = AliasListFragment()
        bundle.putInt("type", 0)
        if (temp != null) {
            bundle.putParcelable("game", temp)
        }
        fragment.setArguments(bundle)
        // The dialog itself receives item picks through KeySettingMaker.keySettingRealize.
        fragment.setOnItemSelectedListener(this)
        if (mode == 1) {
            pages.add(fragment)
        } else {
            val temp1 = gameAccountInfo
            val bundle1 = Bundle()
            val fragment1 = AliasListFragment()
            bundle1.putInt("type", 1)
            if (temp1 != null) {
                bundle1.putParcelable("game", temp1)
            }
            fragment1.setArguments(bundle1)
            fragment1.setOnItemSelectedListener(this)
            pages.add(fragment)
            pages.add(fragment1)

            // An offscreen limit of 1 keeps both pages created, so refreshPage can reach either
            // adapter.
            viewPager.setOffscreenPageLimit(1)
            viewPager.addOnPageChangeListener(GalleryPageChangeListener(this, 1))
        }

        // KeySettingPagerAdapter is given childFragmentManager, so the pages are managed by this
        // dialog's own fragment manager.
        viewPager.adapter =KeySettingPagerAdapter(childFragmentManager, ArrayList<Fragment>(pages))

        val cancel = contentView.findViewById<View>(R.id.img_close)
        cancel.setOnClickListener(this)
        val reduce = contentView.findViewById<View>(R.id.tv_reduce)
        reduce.setOnClickListener(this)
        val increase = contentView.findViewById<View>(R.id.tv_increase)
        increase.setOnClickListener(this)
        val remove = contentView.findViewById<View>(R.id.llt_remove)
        remove.setOnClickListener(this)
        val save = contentView.findViewById<View>(R.id.llt_save)
        save.setOnClickListener(this)
        noEditKeyView.setOnClickListener(this)

        contentView.setOnTouchListener(ViewTouchHandler(3))
        // The radio group switches pages only when there are two pages; in mode 1 its check is
        // cleared and no listener is attached.
        if (mode != 1) {
            radioGroup.setOnCheckedChangeListener(RadioPageSwitchListener(this))
        } else {
            contentView.findViewById<RadioGroup>(R.id.radio_group).clearCheck()
        }
    }

    /**
     * Called by RadioPageSwitchListener with 0 for rb_text and 1 for rb_pic.
     */
    fun setCurPage(page: Int) {
        GSLog.info("vkvkvk setCurPageAdapter = $page")
        viewPager.currentItem = page
    }

    /**
     * Called from onViewCreated after the resize state is reset and before the pages and click
     * listeners are set up.
     */
    abstract fun initView()
}
