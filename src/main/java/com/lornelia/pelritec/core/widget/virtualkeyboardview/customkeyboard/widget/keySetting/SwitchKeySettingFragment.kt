/*
 * Runs a dialog that edits a keyboard-switch key: it scales a preview key, lists the user's own
 * keyboards page by page from the server, and binds the current keyboard plus one chosen keyboard
 * to the key. Callers must call setContext and then initData before the view is created, because
 * initView and initData read mContext and the state initData fills in. initData picks setting mode
 * when the bean carries an on-screen CustomMoveLayout and create mode when it does not. That mode
 * decides how initView builds the preview and what doConfirm and doCancel do. The size buttons
 * move mKeySizeLevel between 1 and 10 and scale both the on-screen layout and the preview, and
 * each call to dismiss posts KeySelectBean(false) on EventBus.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.bean.AddSwitchKeyEvent
import com.lornelia.pelritec.core.bean.KeySelectBean
import com.lornelia.pelritec.core.bean.SwitchKeySettingBean
import com.lornelia.pelritec.core.constant.Constant
import com.lornelia.pelritec.core.utils.CommonUtils
import com.lornelia.pelritec.core.utils.GSLog
import com.lornelia.pelritec.core.utils.TrackUtil
import com.lornelia.pelritec.core.widget.toast.XToastUtil
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.SwitchKeyboard
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util.CustomMoveLayout
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyViewNew
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.KeyboardLoadMoreView
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.KeyboardApiHelper
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnMyKeyboardListListener
import java.util.ArrayList

/**
 * Implements OnClickListener itself so the close, size, remove and save views all route through
 * onClick by view id.
 */
class SwitchKeySettingFragment : DialogFragment(), View.OnClickListener {
    private lateinit var contentView: View
    private lateinit var mContext: Context
    private var mCurKeyboard: KeyboardInfo? = null
    private var mCustomKeyView: CustomKeyViewNew? = null
    private var mCustomMoveLayout: CustomMoveLayout? = null
    /**
     * Set to true once the user taps a list item; from then on setInitSelect stops forcing the
     * preselection when more pages arrive. initView resets it to false before the first load.
     */
    private var mHandSelected = false
    lateinit var mKeyboardListListener: OnMyKeyboardListListener
    /**
     * Per-level size step in pixels along each axis, taken from the bean. It is passed to the
     * scaling calls and doubled in the create-mode size formula.
     */
    private var mPerHeightLength = 0
    private var mPerWidthLength = 0
    private var mSelectedKeyboard: KeyboardInfo? = null
    private var mSwitchKeyConfig: KeyConfig? = null
    private var mKeyStyle = 6
    private var mKeyMode = 6
    private var mKeyName: String? = ""
    private var mKeyRealName: String? = ""

    /**
     * mOriginLevel is the level at opening and the level doCancel returns to; mKeySizeLevel is the
     * live level shown in tv_level_num. isFirstScale stays true until the first size change, so
     * restoreOriginalSize runs only after setOriginalSize has recorded the starting size.
     */
    private var mOriginLevel = 5
    private var mKeySizeLevel = 5
    private var isFirstScale = true

    private var childView: CustomKeyViewNew? = null
    private val mSwitchKeyboards: MutableList<SwitchKeyboard> = ArrayList()
    /**
     * key_id of the keyboard other than the current one that the key is already bound to. It stays
     * -1 in create mode or when no other bound keyboard is found.
     */
    private var mOtherSwitchKeyboardId = -1

    // 记录缩放中缩小水平可以达到的最小值
    private var mLimitMinLevel = -1
    /**
     * Next page to request, starting at 1. setData increments it after each successful page, and a
     * failure leaves it unchanged, so a retry asks for the same page. PAGE_SIZE is the length that
     * tells a full page from the last one.
     */
    private var page = 1
    private val PAGE_SIZE = 8
    private val mKeyboardsAdapter = VkAdapter.MyKeyboardsAdapter()

    /**
     * Setting mode edits an existing on-screen key; create mode builds a new key that is only
     * added through AddSwitchKeyEvent in doConfirm.
     */
    private val OPEN_TYPE_SETTING = 1
    private val OPEN_TYPE_CREATE = 2
    private var mOpenType = OPEN_TYPE_SETTING

    /**
     * Each getter runs findViewById on contentView when it is called, so these lookups only work
     * after onCreateView has assigned contentView.
     */
    private fun getImg_close(): View = contentView.findViewById(R.id.img_close)

    private fun getTv_reduce(): View = contentView.findViewById(R.id.tv_reduce)

    private fun getTv_increase(): View = contentView.findViewById(R.id.tv_increase)

    private fun getLlt_remove(): View = contentView.findViewById(R.id.llt_remove)

    private fun getLlt_save(): View = contentView.findViewById(R.id.llt_save)

    private fun getCml_key_content(): CustomMoveLayout = contentView.findViewById(R.id.cml_key_content)

    private fun getTv_level_num(): TextView = contentView.findViewById(R.id.tv_level_num)

    private fun getRecycler_view(): RecyclerView = contentView.findViewById(R.id.recycler_view)

    private fun getDl_vk_loading(): View = contentView.findViewById(R.id.dl_vk_loading)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dl_fragment_switchkey_setting, container, false)
        // Kept in contentView for the lookup getters above.
        contentView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        // 防止焦点透传
        contentView.setOnTouchListener { v, event -> true }
        getImg_close().setOnClickListener(this)
        getTv_reduce().setOnClickListener(this)
        getTv_increase().setOnClickListener(this)
        getLlt_remove().setOnClickListener(this)
        getLlt_save().setOnClickListener(this)
        // The preview key fills the dialog's CustomMoveLayout and starts at mOriginLevel, so it
        // matches the level passed to initData.
        mCustomKeyView = CustomKeyViewNew(mContext)
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        mCustomKeyView!!.layoutParams = params
        getCml_key_content().addView(mCustomKeyView)
        mCustomKeyView!!.isSelected = true
        mCustomKeyView!!.resetSizeAndBg(mOriginLevel)
        if (mOpenType == OPEN_TYPE_SETTING) {
            if (childView != null) {
                // The preview copies the on-screen key's config and its layout width and height.
                // The min and max widths are half the VK normal sizes in dp, and the area the
                // preview can move in is 240 dp square.
                mSwitchKeyConfig = childView!!.getmKeyConfig()
                mCustomKeyView!!.setKeyConfig(mSwitchKeyConfig)
                // 初始化 key_view
                getCml_key_content().setMinWidth(
                    CommonUtils.dip2px(
                        mContext,
                        Constant.VK_NORMAL_MIN_SIZE / 2f
                    )
                )
                getCml_key_content().setMaxWidthLength(
                    CommonUtils.dip2px(
                        mContext,
                        Constant.VK_NORMAL_MAX_SIZE / 2f
                    )
                )
                getCml_key_content().layoutParams.width = mCustomMoveLayout!!.layoutParams.width
                getCml_key_content().layoutParams.height = mCustomMoveLayout!!.layoutParams.height
                getCml_key_content().setViewWidthHeight(
                    CommonUtils.dip2px(
                        mContext,
                        240F
                    ),
                    CommonUtils.dip2px(
                        mContext,
                        240F
                    )
                )
                getCml_key_content().setKeyShape(childView!!.keyShape)
                getCml_key_content().setKeyMode(childView!!.keyMode)
                getCml_key_content().setKeyStyle(childView!!.keyStyle)
                getTv_level_num().text = mKeySizeLevel.toString()
            }
        } else if (mOpenType == OPEN_TYPE_CREATE) {
            // 新建
            val config = KeyConfig()
            // Default key for create mode: the switch-keyboard label, shape 2, mode 6 and style 6,
            // with no combo, skills or bound keyboards. The preview for it starts at 61 dp square.
            config.keyName = getString(R.string.dl_gkeyboard_switch_keyboard)
            config.keyRealName = ""
            config.keyShape = 2
            config.keyAliasIcon = ""
            config.keyStyle = 6
            config.comboKey = null
            config.comboIndex = 1
            config.keySkills = null
            config.switchKeyboards = null
            config.keyMode = 6
            mSwitchKeyConfig = config
            mCustomKeyView!!.setKeyConfig(mSwitchKeyConfig)
            // 初始化 key_view
            getCml_key_content().setMinWidth(CommonUtils.dip2px(mContext, Constant.VK_NORMAL_MIN_SIZE / 2f))
            getCml_key_content().setMaxWidthLength(CommonUtils.dip2px(mContext, Constant.VK_NORMAL_MAX_SIZE / 2f))
            getCml_key_content().layoutParams.width = CommonUtils.dip2px(mContext, 61F)
            getCml_key_content().layoutParams.height = CommonUtils.dip2px(mContext, 61F)
            getCml_key_content().setViewWidthHeight(CommonUtils.dip2px(mContext, 240F), CommonUtils.dip2px(mContext, 240F))
            getCml_key_content().setKeyShape(2)
            getCml_key_content().setKeyMode(6)
            getCml_key_content().setKeyStyle(6)
            getTv_level_num().text = mKeySizeLevel.toString()
        }
        // The list pages through the user's own keyboards. The load-more listener requests the
        // next page without resetting page, while the first load below resets it to 1 and shows
        // the loading overlay.
        getRecycler_view().layoutManager = LinearLayoutManager(mContext)
        mKeyboardsAdapter.setLoadMoreView(KeyboardLoadMoreView(false))
        mKeyboardsAdapter.setOnLoadMoreListener(
            { getData(false) }, getRecycler_view()
        )
        // mHandSelected marks a user choice so later pages do not override it. After
        // setPosChecked, the tapped item becomes mSelectedKeyboard only if it is now checked;
        // otherwise the selection is cleared, and doConfirm then refuses to save.
        mKeyboardsAdapter.setOnItemClickListener { adapter, view, i ->
            mHandSelected = true
            mKeyboardsAdapter.setPosChecked(i)
            mSelectedKeyboard = if ((mKeyboardsAdapter.data[i] as KeyboardInfo?)?.isChecked == true) {
                mKeyboardsAdapter.data[i] as KeyboardInfo
            } else {
                null
            }
        }
        getRecycler_view().setAdapter(mKeyboardsAdapter)
        mHandSelected = false
        getData(true)
    }

    fun setContext(context: Context) {
        mContext = context
    }

    /**
     * Resets the scaling state, copies the level and per-level steps from the bean, then chooses
     * the mode by whether the bean carries a CustomMoveLayout. In setting mode the key view is
     * read as the layout's first child, and its bound keyboards are copied into mSwitchKeyboards.
     * For example, a bound list [12, 30] with current key_id 12 gives mOtherSwitchKeyboardId 30:
     * the first entry whose key_id differs wins, and a null key_id becomes 0. The method ends by
     * installing the list listener.
     */
    fun initData(dataBean: SwitchKeySettingBean, curKeyboard: KeyboardInfo) {
        isFirstScale = true
        mLimitMinLevel = -1
        mOriginLevel = dataBean.level
        mKeySizeLevel = dataBean.level
        mPerWidthLength = dataBean.perWidth
        mPerHeightLength = dataBean.perHeight
        mCurKeyboard = curKeyboard
        mCustomMoveLayout = dataBean.customMoveLayout
        if (mCustomMoveLayout == null) {
            mOpenType = OPEN_TYPE_CREATE
            mKeyMode = 6
            mKeyStyle = 6
            mKeyName = mContext.getString(R.string.dl_gkeyboard_switch_keyboard)
            mSwitchKeyboards.clear()
            mOtherSwitchKeyboardId = -1
        } else {
            mOpenType = OPEN_TYPE_SETTING
            mOtherSwitchKeyboardId = -1
            childView = mCustomMoveLayout!!.getChildAt(0) as CustomKeyViewNew
            mKeyMode = childView!!.keyMode
            mKeyStyle = childView!!.keyStyle
            mKeyName = childView!!.keyName
            mKeyRealName = childView!!.keyRealName
            if (childView!!.switchKeyboards != null && !childView!!.switchKeyboards
                    .isEmpty()
            ) {
                mSwitchKeyboards.clear()
                mSwitchKeyboards.addAll(childView!!.switchKeyboards)
                GSLog.info("vkvkvk switch keyboards = " + childView!!.switchKeyboards)
                // 当有绑定的键盘记录下另外绑定的那一个,<包含这一次打开已经绑定过,想切换到另外的键盘的情况
                if (mCurKeyboard != null) {
                    val iterator: Iterator<SwitchKeyboard> = mSwitchKeyboards.iterator()
                    while (iterator.hasNext()) {
                        val keyboard = iterator.next()
                        if (mCurKeyboard!!.key_id != keyboard.key_id) {
                            mOtherSwitchKeyboardId = keyboard.key_id ?: 0
                            GSLog.info("vkvkvk switch mOtherSwitchKeyboardId = $mOtherSwitchKeyboardId")
                            break
                        }
                    }
                }
            }
        }
        mKeyboardListListener = keyboardListListener()
    }

    /**
     * The listener of the own-layout list: fills the list and ends the loading state. initData
     * (and GameKeyboardPanel, which sets the fragment up itself) install it.
     */
    fun keyboardListListener(): OnMyKeyboardListListener {
        return object : OnMyKeyboardListListener {
            /**
             * Both overloads handle a response the same way. The page argument is ignored, and
             * setData uses the fragment's own page counter instead.
             */
            override fun onKeyboardListSuccess(res: List<KeyboardInfo?>?, page: Int) {
                setData(res as List<KeyboardInfo>?)
                hideLoading()
            }

            override fun onKeyboardListSuccess(res: List<KeyboardInfo?>?) {
                setData(res as List<KeyboardInfo>?)
                hideLoading()
            }

            /**
             * loadMoreFail puts the adapter's load-more into its failed state. page is not
             * advanced, so the next request asks for the same page.
             */
            override fun onKeyboardListFaile(msg: String?) {
                mKeyboardsAdapter.loadMoreFail()
                hideLoading()
            }
        }
    }

    private fun showLoading() {
        if (getDl_vk_loading() != null) {
            getDl_vk_loading().visibility = View.VISIBLE
        }
    }

    // 隐藏加载动画
    private fun hideLoading() {
        if (getDl_vk_loading() != null) {
            getDl_vk_loading().visibility = View.GONE
        }
    }

    // 从服务端获取键盘列表
    private fun getData(isFirst: Boolean) {
        // A first load restarts at page 1 and shows the overlay. A load-more keeps page, which
        // setData has already advanced, and hides the overlay because it relies on the load-more
        // footer instead.
        if (isFirst) {
            page = 1
            showLoading()
        } else {
            hideLoading()
        }
        // The page number is sent as a string together with Constant.dlUserName, and the result
        // comes back through mKeyboardListListener.
        KeyboardApiHelper.getInstance().getMyKeyboardList(
            Constant.dlUserName,
            page.toString() + "", mKeyboardListListener
        )
    }

    // 加载数据
    private fun setData(newData: List<KeyboardInfo?>?) {
        // Page 1 replaces the list and disables load-more when that first page does not fill the
        // list. For a later page, 8 items (PAGE_SIZE) call loadMoreComplete so more can load,
        // while 5 items or a null list call loadMoreEnd. Preselection reruns after each non-empty
        // page because the bound keyboard may arrive on a later page.
        if (page == 1) {
            mKeyboardsAdapter.setNewData(newData as List<KeyboardInfo>?)
            mKeyboardsAdapter.disableLoadMoreIfNotFullPage()
        } else {
            mKeyboardsAdapter.addDataAll(newData as MutableList<KeyboardInfo>?)

            if (newData != null && newData.size >= PAGE_SIZE) {
                mKeyboardsAdapter.loadMoreComplete()
            } else {
                mKeyboardsAdapter.loadMoreEnd()
            }
        }
        if (newData != null && !newData.isEmpty()) {
            setInitSelect()
        }
        // Advanced even when the page was empty, so the next request moves on.
        page++
    }

    /**
     * Skipped once the user has tapped an item. Otherwise it checks the first item whose key_id
     * equals mOtherSwitchKeyboardId and makes it mSelectedKeyboard, so saving without a tap keeps
     * the existing binding.
     */
    private fun setInitSelect() {
        // 从弹出到显示，用户有选择操作则完全以用户选择为准
        if (mCurKeyboard != null && !mHandSelected) {
            var i = 0
            for (pojo in mKeyboardsAdapter.data) {
                if (mOtherSwitchKeyboardId == pojo.key_id) {
                    GSLog.info("vkvkvk switch selected : $i")
                    mKeyboardsAdapter.setInitChecked(i)
                    mSelectedKeyboard = pojo
                    break
                }
                i++
            }
        }
    }

    /**
     * Close sends the tracking event and rolls back changes. Remove asks the on-screen layout's
     * onDeleteMoveLayout callback to drop the key by its identity. Save commits through doConfirm,
     * which dismisses only when a keyboard is selected.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.img_close -> {
                if (mCurKeyboard != null) {
                    TrackUtil.trackSettingDiyKeyboard(
                        TrackUtil.getTrackKeyboardType(
                            mCurKeyboard!!.keyboard_type,
                            mCurKeyboard!!.authorname
                        ),
                        mCurKeyboard!!.key_name,
                        "37",
                        getString(R.string.dl_gkeyboard_switch_keyboard)
                    )
                }
                doCancel()
                dismiss()
            }

            R.id.tv_reduce -> reduce()
            R.id.tv_increase -> expend()
            R.id.llt_remove -> {
                if (mCurKeyboard != null) {
                    TrackUtil.trackSettingDiyKeyboard(
                        TrackUtil.getTrackKeyboardType(
                            mCurKeyboard!!.keyboard_type,
                            mCurKeyboard!!.authorname
                        ),
                        mCurKeyboard!!.key_name,
                        "11",
                        getString(R.string.dl_gkeyboard_switch_keyboard)
                    )
                }
                mCustomMoveLayout?.let { it.onDeleteMoveLayout?.onDeleteMoveLayout(it.identity) }
                dismiss()
            }
            R.id.llt_save -> {
                doConfirm()
                if (mCurKeyboard != null && childView != null) {
                    // The tracking code follows the key's showAliasType: 0, 1 and 2 map to codes
                    // 12, 13 and 14, and other values send nothing.
                    when (childView!!.showAliasType) {
                        0 -> TrackUtil.trackSettingDiyKeyboard(
                            TrackUtil.getTrackKeyboardType(
                                mCurKeyboard!!.keyboard_type,
                                mCurKeyboard!!.authorname
                            ),
                            mCurKeyboard!!.key_name,
                            "12",
                            "切换键盘"
                        )
                        1 -> TrackUtil.trackSettingDiyKeyboard(
                            TrackUtil.getTrackKeyboardType(
                                mCurKeyboard!!.keyboard_type,
                                mCurKeyboard!!.authorname
                            ),
                            mCurKeyboard!!.key_name,
                            "13",
                            "切换键盘"
                        )
                        2 -> TrackUtil.trackSettingDiyKeyboard(
                            TrackUtil.getTrackKeyboardType(
                                mCurKeyboard!!.keyboard_type,
                                mCurKeyboard!!.authorname
                            ),
                            mCurKeyboard!!.key_name,
                            "14",
                            "切换键盘"
                        )
                    }
                }
            }
        }
    }

    // 回到最初状态
    private fun doCancel() {
        // Only setting mode changes an existing key, so only it needs rollback. Sizes are restored
        // only if a scale happened, because setOriginalSize is recorded on the first scale. The
        // level label returns to mOriginLevel, and both the on-screen key and the preview get
        // mSwitchKeyConfig back.
        if (mOpenType == OPEN_TYPE_SETTING) {
            if (mCustomMoveLayout != null && !isFirstScale) {
                mCustomMoveLayout!!.restoreOriginalSize()
            }
            if (!isFirstScale) {
                getCml_key_content().restoreOriginalSize()
            }
            mKeySizeLevel = mOriginLevel
            getTv_level_num().text = mKeySizeLevel.toString()
            if (childView != null) {
                childView!!.setKeyConfig(mSwitchKeyConfig)
                mCustomKeyView!!.setKeyConfig(mSwitchKeyConfig)
            }
        }
    }

    // 确认修改
    private fun doConfirm() {
        // In both modes nothing is saved and the dialog stays open until a keyboard is selected.
        // mCurKeyboard is dereferenced with !!; initData always sets it from its non-null
        // parameter.
        if (mOpenType == OPEN_TYPE_SETTING) {
            if (mSelectedKeyboard == null) {
                XToastUtil.getInstance()
                    .show(context, getString(R.string.dl_keyboard_bind_keyboard))
                return
            }
            if (mSelectedKeyboard != null) {
                // The current keyboard goes first with flag 1 and isChecked set. The chosen
                // keyboard goes second with flag 0.
                val keyboard1 = SwitchKeyboard(
                    mCurKeyboard!!.key_id,
                    mCurKeyboard!!.key_name,
                    mCurKeyboard!!.keyboard_type,
                    mCurKeyboard!!.authorname,
                    1, isChecked = true
                )
                val keyboard2 = SwitchKeyboard(
                    mSelectedKeyboard!!.key_id,
                    mSelectedKeyboard!!.key_name,
                    mSelectedKeyboard!!.keyboard_type,
                    mSelectedKeyboard!!.authorname,
                    0
                )
                val keyboards: MutableList<SwitchKeyboard> = ArrayList()
                if (mCurKeyboard != null) {
                    keyboards.add(keyboard1)
                }
                keyboards.add(keyboard2)
                // The two-entry list replaces the config's bound keyboards, and it reaches the
                // on-screen key when childView is given the config just below.
                mSwitchKeyConfig?.switchKeyboards = keyboards
            }
            if (childView != null && childView != null) {
                childView!!.setKeyConfig(mSwitchKeyConfig)
            }
            // The saved level becomes the origin, so a later doCancel keeps the saved size.
            mOriginLevel = mKeySizeLevel
            dismiss()
        } else if (mOpenType == OPEN_TYPE_CREATE) {
            if (mSelectedKeyboard == null) {
                XToastUtil.getInstance()
                    .show(context, getString(R.string.dl_keyboard_bind_keyboard))
                return
            }
            val keyboard1 = SwitchKeyboard(
                mCurKeyboard!!.key_id,
                mCurKeyboard!!.key_name,
                mCurKeyboard!!.keyboard_type,
                mCurKeyboard!!.authorname,
                1, isChecked = true
            )
            val keyboard2 = SwitchKeyboard(
                mSelectedKeyboard!!.key_id,
                mSelectedKeyboard!!.key_name,
                mSelectedKeyboard!!.keyboard_type,
                mSelectedKeyboard!!.authorname,
                0
            )
            val keyboards: MutableList<SwitchKeyboard> = ArrayList()
            if (mCurKeyboard != null) {
                keyboards.add(keyboard1)
            }
            keyboards.add(keyboard2)
            // The new key's size comes from its level: base = dip2px(VK_NORMAL_MIN_SIZE / 2), plus
            // (level - 1) × step × 2. For example, level 5 with a width step of 10 px gives base +
            // 80 px, while level 1 gives just base. The last argument is the current keyboard's
            // key_id, or 0 if there is none.
            EventBus.getDefault()
                .post(
                    AddSwitchKeyEvent(
                        CommonUtils.dip2px(
                            mContext,
                            Constant.VK_NORMAL_MIN_SIZE / 2f
                        ) + (mKeySizeLevel - 1) * mPerWidthLength * 2,
                        CommonUtils.dip2px(
                            mContext,
                            Constant.VK_NORMAL_MIN_SIZE / 2f
                        ) + (mKeySizeLevel - 1) * mPerHeightLength * 2,
                        keyboards,
                        mCurKeyboard?.key_id ?: 0
                    )
                )
            dismiss()
        }
    }

    // 缩小尺寸
    private fun reduce() {
        // Once scaleCenter has reported the minimum at some level, pressing again at that level
        // only repeats the toast and leaves the level unchanged. At level 1 the decrement goes to
        // 0, is clamped back to 1 and nothing is scaled.
        if (mLimitMinLevel == mKeySizeLevel && mKeySizeLevel > 1) {
            XToastUtil.getInstance().show(mContext, getString(R.string.dl_already_mininum))
            return
        }
        if (--mKeySizeLevel < 1) {
            mKeySizeLevel = 1
            return
        }
        // The first size change records the on-screen layout's original size so that doCancel can
        // restore it.
        if (isFirstScale) {
            isFirstScale = false
            mCustomMoveLayout?.setOriginalSize(mOriginLevel)
        }
        mCustomMoveLayout?.sizeLevel = mKeySizeLevel
        // Direction flag 1 shrinks. The on-screen layout is scaled within its bounds, while the
        // preview scales around its center.
        mCustomMoveLayout?.scaleWithinBounds(mPerWidthLength, mPerHeightLength, 1)
        getCml_key_content().sizeLevel = mKeySizeLevel
        val viewState = getCml_key_content().scaleCenter(
            mPerWidthLength,
            mPerHeightLength,
            1
        )
        // 已缩小到最小宽度
        if (viewState == 3
        ) {
            XToastUtil.getInstance().show(mContext, getString(R.string.dl_already_mininum))
            mLimitMinLevel = mKeySizeLevel
        }
        getTv_level_num().text = mKeySizeLevel.toString()
    }

    // 增大尺寸
    private fun expend() {
        // Level 10 is the maximum: from 10 the increment gives 11, which is clamped back to 10
        // with no scaling. Direction flag 0 grows both views, and no maximum-width state is
        // checked here.
        if (++mKeySizeLevel > 10) {
            mKeySizeLevel = 10
            return
        }
        if (isFirstScale) {
            isFirstScale = false
            mCustomMoveLayout?.setOriginalSize(mOriginLevel)
        }
        mCustomMoveLayout?.sizeLevel = mKeySizeLevel
        mCustomMoveLayout?.scaleWithinBounds(mPerWidthLength, mPerHeightLength, 0)
        getCml_key_content().sizeLevel = mKeySizeLevel
        getCml_key_content().scaleCenter(mPerWidthLength, mPerHeightLength, 0)
        getTv_level_num().text = mKeySizeLevel.toString()
    }

    /**
     * Each call to dismiss, whether from close, remove or a successful save, posts
     * KeySelectBean(false) after the dialog closes.
     */
    override fun dismiss() {
        super.dismiss()
        EventBus.getDefault().post(KeySelectBean(false))
    }
}
