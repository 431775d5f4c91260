/*
 * Hosts the virtual keyboard browser panel. It inflates one cached root view, builds a tab strip
 * and a pager of keyboard list fragments from a title list, and sends taps on its buttons to the
 * actions that load, use, edit, delete, like and collect the selected keyboard. A KeyboardActions
 * presenter is created in onCreateView, registered on the EventBus and given the callbacks whose
 * pending network calls onDestroy cancels by their toString keys. The selection fields are shared
 * by every click handler and must be set before use, edit or delete can act. A second frame
 * container covers the pager for the classify list and search results; setFragmentMode toggles it
 * and switchFragment fills it.
 */
package keyboard2

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.base.components.AppInfo
import com.lornelia.base.db.SPController
import com.lornelia.base.util.ViewUtils
import com.lornelia.games.analysis.DLAnalysisAgent
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.api.BaseApi
import com.lornelia.pelritec.core.api.RetrofitClient
import com.lornelia.pelritec.core.ui.gameview.GameView
import com.lornelia.pelritec.core.utils.CommonUtils
import com.lornelia.pelritec.core.utils.GSCache
import com.lornelia.pelritec.core.utils.Tool
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.IVKeyboardListBean
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.VkMainTab
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.CommonViewPager
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.ConfirmPromptDialog
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.LoadingDialog
import org.greenrobot.eventbus.EventBus
import app.pelritec.input.ListenerAdapter
import app.menu.ViewTouchHandler
import app.util.ToastHelper
import config.AppFlags
import text.TextChangeListener
import app.config.DisplayConfig
import app.keyboard.ui2.KeyboardTransDialog
import com.lornelia.pelritec.core.utils.GSLog
import guide.GuideDialog
import guide.ShowTextKeyboardGuideDialog
import guide.OfficalKeyboardGuideFragment
import guide.OfficalKeyboardZswkGuideFragment
import guideflow.GuideCallback
import guideflow.TextKeyboardGuideCallback
import guideflow.ZswkGuideCallback
import keyboard.KeyboardPagerAdapter
import keyboard.model.SoftKeyboardItem
import keyboard.model.KeyboardItem
import keyboard3.KeyboardManager
import keyboard3.KeyboardApi
import keyboard3.KeyboardCollectCallback
import keyboard3.KeyboardListCallback
import lambdas.SharedCallback
import pager.PageChangeListener
import popup.EventBuilder
import support.IndexedCallback

import java.util.ArrayList
import java.util.HashMap

/**
 * The fragment is its own click and touch listener, so every button and label wired in
 * onCreateView is handled by the id dispatch in onClick and onTouch.
 */
class VirtualKeyboardMainFragment : Fragment(), View.OnClickListener, View.OnTouchListener, TabItemListener {
    var settingDialog: KeyboardTransDialog? = null
    var loadingDialog: LoadingDialog? = null
    /**
     * Owns one KeyboardListFragment per entry in tabTitles, in the same order, so a pager
     * position, a tab index and currentTab all name the same page.
     */
    var pagerAdapter: KeyboardPagerAdapter? = null
    /**
     * Built once in onCreateView; the collect tab is left out in limited mode and the recent tab
     * is added only when the stream app reports recentlyUsedStatus 1, so tab positions after the
     * first shift with these flags.
     */
    var tabTitles: MutableList<String?>? = null
    /**
     * Most-recent-first list of used keyboards, loaded from GSCache and written back after every
     * change; setLocalRecentKeyboardList caps it at 20 entries.
     */
    var recentKeyboards: MutableList<KeyboardInfo>? = null
    @JvmField var tabBar: TabStrip? = null
    /**
     * The fragment currently shown in the overlay container; switchFragment hides it before
     * showing another.
     */
    var currentFragment: Fragment? = null
    /**
     * The list fragment last brought to the front, first the pager's page 0 and later whatever
     * switchFragment shows; searchKeyboards clears its selection.
     */
    var topFragment: Fragment? = null
    /**
     * Read by the back button: false means the next back press opens the classify list, true means
     * it returns to the pager.
     */
    @JvmField var classifyShown = false
    @JvmField var classifyFragment: KeyboardListFragment? = null
    var uploadFragment: KeyboardListFragment? = null
    @JvmField var selectedType = 0 // 1: classify list, 2: tab pages, 3: search results
    @JvmField var selectedBean: IVKeyboardListBean? = null
    /**
     * -1 means nothing is selected; the use, edit and delete handlers refuse to act while it is
     * -1, and searchKeyboards resets it.
     */
    @JvmField var selectedIndex = -1
    @JvmField var positionClickListener: ListenerAdapter? = null
    @JvmField var presenter: KeyboardActions? = null
    /**
     * One popup reused by all four info labels in onTouch, created on the first press.
     */
    var tipPopup: EventBuilder? = null
    var guideClickListener: Runnable? = null
    var tipDialog: GuideDialog? = null
    var guideDialog: ShowTextKeyboardGuideDialog? = null
    var deleteConfirmDialog: ConfirmPromptDialog? = null
    /**
     * Passed to the guide fragments as the "key_width" argument in showGuideFragment.
     */
    var contentWidth = 0
    /**
     * Mirrors the last argument given to setFragmentMode.
     */
    @JvmField var panelVisible = false
    var rootView: View? = null
    var backView: View? = null

    @JvmField var infoLayout: ViewGroup? = null
    var shopButton: TextView? = null
    @JvmField var keyboardNameView: TextView? = null
    @JvmField var useCountView: TextView? = null
    @JvmField var authorView: TextView? = null
    var classifyView: TextView? = null

    @JvmField var loveIcon: ImageView? = null
    @JvmField var loveView: TextView? = null
    @JvmField var steponIcon: ImageView? = null
    @JvmField var steponView: TextView? = null
    @JvmField var delIcon: ImageView? = null
    @JvmField var delText: TextView? = null

    @JvmField var collectIcon: ImageView? = null
    @JvmField var collectView: TextView? = null
    @JvmField var searchEdit: EditText? = null
    var searchDelIcon: ImageView? = null
    lateinit var fragmentContainer: FrameLayout
    lateinit var guideLayout: FrameLayout
    var useLayout: LinearLayout? = null
    lateinit var viewPager: CommonViewPager
    lateinit var tabContainer: LinearLayout
    @JvmField var delLayout: LinearLayout? = null
    var editLayout: LinearLayout? = null
    /**
     * Position of the current pager tab; switchTab updates it, and the edit and use handlers map
     * 0, 1 and 2 to the request types "1", "2" and "3".
     */
    @JvmField var currentTab = 0

    /**
     * Removes the selected keyboard from the recent list by matching key_id, then persists the
     * list. The selected bean is cast to KeyboardInfo, so any other bean type would throw here.
     */
    fun removeRecentKeyboard(){
        if (selectedBean == null){
            return
        }
        if (recentKeyboards == null){
            return
        }
        for (kb in recentKeyboards!!){
            if (kb.key_id == (selectedBean as KeyboardInfo).key_id){
                // The method returns right after this removal, so the loop never advances an
                // iterator over a list changed under it, which would throw
                // ConcurrentModificationException.
                recentKeyboards!!.remove(kb)
                // Only while the third tab is open is a KeyboardItem carrying the old position and
                // bean posted, so listeners on the EventBus can drop that row.
                if (currentTab == 2){
                    val item = KeyboardItem()
                    item.index = selectedIndex
                    item.keyBean = selectedBean
                    EventBus.getDefault().post(item)
                }
                GSCache.putRecentKeyboardList(recentKeyboards)
                return
            }
        }
    }

    fun dismissLoading(){
        if (loadingDialog != null) {
            if (loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
            }
        }
    }

    /**
     * Hides the keyboard panel inside the game view reached through the position listener; the
     * listener must be a ListenerAdapter whose target is a GameView, and with no listener set
     * nothing happens.
     */
    fun hideMainView(){
        var parent: View? = null
        if (positionClickListener != null) {
            parent = ((positionClickListener as ListenerAdapter).target as GameView).mVirtualKeyboardMainLayout
        }
        if (parent != null) {
            parent.visibility = View.GONE
        }
    }

    /**
     * A new confirm dialog is built on every call and replaces the earlier reference; the tipGuide
     * flag goes to DeleteKeyboardClick, which handles the yes or no answer.
     */
    fun showDeleteConfirm(msg: String, tipGuide: Boolean) {
        if (selectedBean == null) {
            return
        }
        deleteConfirmDialog = ConfirmPromptDialog(context, DeleteKeyboardClick(this, tipGuide))
        deleteConfirmDialog!!.setConfirmText(getString(R.string.dl_yes))
        deleteConfirmDialog!!.setCancelText(getString(R.string.dl_no))
        deleteConfirmDialog!!.showMessage(msg)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root view is built only once and reused when the fragment's view is created again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dl_dialog_virtual_keyboard_main, container, false)
            val ctx: Context? = context
            // The presenter gets a reference back to this fragment and is registered on the
            // EventBus before its callbacks are set; onDestroy unregisters it and cancels the
            // calls keyed by these callbacks.
            val actions = KeyboardActions()
            actions.context = ctx
            actions.fragment = this
            presenter = actions
            EventBus.getDefault().register(actions)
            actions.recordUseNumListener = SharedCallback(22)
            actions.listCallback = KeysInfoCallback(actions)
            actions.collectListener = com.google.common.collect.db_2(actions, 13)
            actions.myKeyboardsListener = com.google.android.material.navigation.l_2(actions, 12)
            actions.uploadListener = com.google.android.play.core.appupdate.g_2(actions, 13)
            actions.deleteListener = IndexedCallback(actions, 11)
            actions.keysCallback = KeysInfoCallback(actions)
            viewPager = rootView!!.findViewById(R.id.dl_dialog_virtual_main_viewpager)
            fragmentContainer = rootView!!.findViewById(R.id.dl_dialog_virtual_main_fragmentlayout)
            guideLayout = rootView!!.findViewById(R.id.dl_guide_layout)
            infoLayout = rootView!!.findViewById(R.id.dl_virtual_main_keyboard_info)
            shopButton = rootView!!.findViewById(R.id.dl_dialog_virtual_main_shop)
            keyboardNameView = rootView!!.findViewById(R.id.dl_virtual_main_keyboard_name)
            useCountView = rootView!!.findViewById(R.id.dl_virtual_main_use_count)
            authorView = rootView!!.findViewById(R.id.dl_virtual_main_author)
            classifyView = rootView!!.findViewById(R.id.dl_virtual_main_classify)

            loveIcon = rootView!!.findViewById(R.id.dl_virtual_main_love_icon)
            loveView = rootView!!.findViewById(R.id.dl_virtual_main_love)
            steponIcon = rootView!!.findViewById(R.id.dl_virtual_main_stepon_icon)
            steponView = rootView!!.findViewById(R.id.dl_virtual_main_stepon)
            collectIcon = rootView!!.findViewById(R.id.dl_virtual_main_collect_icon)
            collectView = rootView!!.findViewById(R.id.dl_virtual_collect)

            searchEdit = rootView!!.findViewById(R.id.dl_keyboard_search_text)
            searchDelIcon = rootView!!.findViewById(R.id.dl_keyboard_search_del)
            backView = rootView!!.findViewById(R.id.dl_virtual_main_back)
            useLayout = rootView!!.findViewById(R.id.dl_dialog_virtual_main_use)
            tabContainer = rootView!!.findViewById(R.id.dl_tab_container)
            delLayout = rootView!!.findViewById(R.id.dl_virtual_main_del)
            editLayout = rootView!!.findViewById(R.id.dl_dialog_virtual_main_edit)

            delIcon = rootView!!.findViewById(R.id.dl_img_del)
            delText = rootView!!.findViewById(R.id.dl_tv_del)

            authorView!!.setOnTouchListener(this)
            keyboardNameView!!.setOnTouchListener(this)
            useCountView!!.setOnTouchListener(this)
            classifyView!!.setOnTouchListener(this)

            searchDelIcon!!.setOnClickListener(this)
            delLayout!!.setOnClickListener(this)
            editLayout!!.setOnClickListener(this)
            shopButton!!.setOnClickListener(this)
            backView!!.setOnClickListener(this)
            useLayout!!.setOnClickListener(this)
            rootView!!.findViewById<View>(R.id.dl_virtual_main_search).setOnClickListener(this)
            rootView!!.findViewById<View>(R.id.dl_dialog_virtual_main_exit).setOnClickListener(this)
            rootView!!.findViewById<View>(R.id.dl_dialog_virtual_main_setting).setOnClickListener(this)
            rootView!!.findViewById<View>(R.id.dl_dialog_virtual_main_create).setOnClickListener(this)
            rootView!!.findViewById<View>(R.id.dl_virtual_main_love_layout).setOnClickListener(this)
            rootView!!.findViewById<View>(R.id.dl_virtual_main_stepon_layout).setOnClickListener(this)
            rootView!!.findViewById<View>(R.id.dl_virtual_collect_layout).setOnClickListener(this)
            rootView!!.findViewById<View>(R.id.dl_dialog_virtual_main_bgview).setOnTouchListener(ViewTouchHandler(6))
            // Recent keyboards are read from the cache before the pager is built, so later use and
            // delete actions change the cached list in place.
            recentKeyboards = GSCache.getRecentKeyboardList()
            pagerAdapter = KeyboardPagerAdapter(context, getFragmentManager())
            tabTitles = ArrayList()
            tabTitles!!.add(resources.getString(R.string.dl_virtual_keyboard_configlist))
            if (!AppFlags.limitedMode) {
                tabTitles!!.add(resources.getString(R.string.dl_virtual_keyboard_collectlist))
            }
            tabTitles!!.add(resources.getString(R.string.dl_virtual_keyboard_mine))
            val gStreamApp: GStreamApp? = Tool.mGStreamApp
            if (gStreamApp != null && gStreamApp.functionInfoBean.recentlyUsedStatus == 1){
                tabTitles!!.add(getString(R.string.dl_virtual_keyboard_recent))
            }

            // Rebuild the pager's fragments from the tab titles
            val adapter = pagerAdapter!!
            val titles: List<String?>? = tabTitles
            // The adapter may still hold fragments from earlier; they are removed in one
            // transaction, and executePendingTransactions makes the removal finish before the
            // replacements are added.
            if (adapter.fragments == null) {
                adapter.fragments = ArrayList<Any?>()
            } else {
                val adapterManager = adapter.fragmentManager
                val transaction = adapterManager.beginTransaction()
                for (fragment in adapter.fragments as ArrayList<Fragment?>) {
                    if (fragment != null) {
                        transaction.remove(fragment)
                    }
                }
                transaction.commitAllowingStateLoss()
                adapterManager.executePendingTransactions()
            }
            // Each title is matched against the same string resources used to build tabTitles, so
            // a title that matches none adds no fragment and leaves the pager shorter than the tab
            // strip.
            adapter.fragments.clear()
            for (title in titles ?: ArrayList<String?>()) {
                var fragment: KeyboardListFragment? = null
                val adapterContext = adapter.context
                if (title == adapterContext.getString(R.string.dl_virtual_keyboard_configlist)) {
                    fragment = KeyboardListFragment.newInstance(6)
                } else if (title == adapterContext.getString(R.string.dl_virtual_keyboard_collectlist)) {
                    fragment = KeyboardListFragment.newInstance(2)
                } else if (title == adapterContext.getString(R.string.dl_virtual_keyboard_mine)) {
                    fragment = KeyboardListFragment.newInstance(3)
                } else if (title == adapterContext.getString(R.string.dl_virtual_keyboard_recent)) {
                    fragment = KeyboardListFragment.newInstance(4)
                }
                if (fragment != null) {
                    adapter.fragments.add(fragment)
                }
            }
            adapter.notifyDataSetChanged()

            viewPager.currentItem = 0
            // Setting the off-screen limit to the number of tabs keeps every list page alive while
            // the user swipes.
            viewPager.offscreenPageLimit = tabTitles!!.size
            viewPager.adapter = pagerAdapter
            // Page 0 is the first top fragment; a search with an empty title clears the selection
            // in it.
            topFragment = (pagerAdapter!!.fragments!![0] as Fragment)
            viewPager.addOnPageChangeListener(PageChangeListener(this, 2))

            // Build one tab view per title
            val tabStrip = TabStrip()
            // Each VkMainTab pairs a title with a selected flag, and only index 0 starts selected,
            // matching the pager's first page.
            tabStrip.tabs = ArrayList()
            tabStrip.selectedIndex = 0
            tabStrip.context = context
            tabStrip.tabContainer = tabContainer
            if (tabTitles != null) {
                for (i in 0 until tabTitles!!.size) {
                    tabStrip.tabs.add(VkMainTab(tabTitles!![i], i == 0))
                }
            }
            var i = 0
            while (i < tabStrip.tabs.size) {
                val tabs = tabStrip.tabs
                val tabContext = tabStrip.context
                val tabView = LayoutInflater.from(tabContext).inflate(R.layout.dl_item_vkmain_tab, null)
                val tabText = tabView.findViewById<TextView>(R.id.dl_tv_tab)
                val indicator = tabView.findViewById<View>(R.id.dl_view_indicator)
                // Tab width is the title's measured text width plus 20 converted units, and the
                // indicator is 30 units narrower than the tab. For example, if the text measures
                // 100 px and the 20 and 30 unit conversions give 40 and 60 px, the tab is 140 px
                // wide and its indicator 80 px.
                val textWidth = ViewUtils.getTextContentSize((tabs[i] as VkMainTab).tab,
                        CommonUtils.dip2px(tabContext, 15.0f).toFloat())[0]
                val tabWidth = CommonUtils.dip2px(tabContext, 20.0f) + textWidth
                val indicatorWidth = tabWidth - CommonUtils.dip2px(tabContext, 30.0f)
                val textParams = tabText.layoutParams as LinearLayout.LayoutParams
                textParams.width = tabWidth
                tabText.layoutParams = textParams
                tabText.text = (tabs[i] as VkMainTab).tab
                tabText.isSelected = (tabs[i] as VkMainTab).isSelected
                indicator.isSelected = (tabs[i] as VkMainTab).isSelected
                val indicatorParams = indicator.layoutParams as LinearLayout.LayoutParams
                indicatorParams.width = indicatorWidth
                indicator.layoutParams = indicatorParams
                // Each tab view holds its own index, so a tap reports its position to the tab
                // strip.
                tabView.setOnClickListener(TabClickListener(tabStrip, i))
                val params = LinearLayout.LayoutParams(tabWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                tabStrip.tabContainer.addView(tabView, params)
                i++
            }
            tabBar = tabStrip
            tabStrip.setOnItemClickedListener(this)

            // The shop entry is hidden when running as SDK or Netboom
            if (SPController.getInstance().getBooleanValue("key_is_sdk", false)||
                    SPController.getInstance().getBooleanValue("key_is_netboom", false)){
                shopButton!!.visibility = View.GONE
            } else {
                shopButton!!.visibility = View.VISIBLE
            }

            // The first-show flag defaults to true and is set to false by replaceGuideFragment
            // when the guide is closed.
            val firstShowGuide = SPController.getInstance().getBooleanValue("key_virtual_keyboard_main_guide_show", true)
            // When the guide will be shown, the work is put off until the pager's first global
            // layout; otherwise the user's own keyboard list is requested at once with "1".
            if (!AppFlags.limitedMode  &&  firstShowGuide) {
                viewPager.viewTreeObserver.addOnGlobalLayoutListener(
                    androidx.appcompat.view.menu.GuideLayoutListener(this, 4)
                )
            } else {
                KeyboardManager.getMyKeyboardList("1", actions.myKeyboardsListener)
            }
            searchEdit!!.setOnClickListener(this)
            searchEdit!!.setOnTouchListener(ViewTouchHandler(7))
            searchEdit!!.setOnEditorActionListener(SearchEditorActionListener(this))
            searchEdit!!.addTextChangedListener(TextChangeListener(this, 3))
        } else {
            // A View can have only one parent, so the cached root is detached from its old
            // container before it is returned again.
            val parent = rootView!!.parent as ViewGroup?
            parent?.removeView(rootView)
        }
        return rootView
    }

    /**
     * Each pending request was registered with KeyboardManager under its listener's toString, so
     * the same strings cancel them here; presenter must already exist, so onCreateView must have
     * run first.
     */
    override fun onDestroy() {
        super.onDestroy()
        val actions = presenter!!
        EventBus.getDefault().unregister(actions)
        if (actions.recordUseNumListener != null) {
            KeyboardManager.cancelCall(actions.recordUseNumListener.toString())
        }
        if (actions.listCallback != null) {
            KeyboardManager.cancelCall(actions.listCallback.toString())
        }
        if (actions.collectListener != null) {
            KeyboardManager.cancelCall(actions.collectListener.toString())
        }
        if (actions.myKeyboardsListener != null) {
            KeyboardManager.cancelCall(actions.myKeyboardsListener.toString())
        }
        if (actions.uploadListener != null) {
            KeyboardManager.cancelCall(actions.uploadListener.toString())
        }
        if (actions.deleteListener != null) {
            KeyboardManager.cancelCall(actions.deleteListener.toString())
        }
        if (actions.keysCallback != null) {
            KeyboardManager.cancelCall(actions.keysCallback.toString())
        }
        // Dialogs still showing are dismissed and their references dropped, so none outlives the
        // fragment.
        if (tipDialog != null){
            if (tipDialog!!.isShowing){
                tipDialog!!.dismiss()
            }
            tipDialog = null
        }
        if (guideDialog != null){
            if (guideDialog!!.isShowing){
                guideDialog!!.dismiss()
            }
            guideDialog = null
        }
        if (loadingDialog != null){
            if (loadingDialog!!.isShowing){
                loadingDialog!!.dismiss()
            }
            loadingDialog = null
        }
        if (settingDialog != null){
            if (settingDialog!!.isShowing){
                settingDialog!!.dismiss()
            }
            settingDialog = null
        }
        if (deleteConfirmDialog != null){
            if (deleteConfirmDialog!!.isShowing){
                deleteConfirmDialog!!.dismiss()
            }
            deleteConfirmDialog = null
        }
    }

    /**
     * A press on one of the four info labels shows that label's full text in the shared popup,
     * placed where getShowLocation says; lifting or cancelling the touch dismisses it. With no
     * context the event is passed on, and every other case returns true, so these views consume
     * all their touch events.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val id = v.id
        if (context == null) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                when (id) {
                    R.id.dl_virtual_main_author -> {
                        if (tipPopup == null) {
                            tipPopup = EventBuilder(requireContext())
                        }
                        val text = authorView!!.text.toString()
                        val tipText = tipPopup!!.tipTextView
                        if (tipText != null) {
                            tipText.text = text
                        }
                        // getShowLocation gives an x,y pair, used as the popup's top-start offset.
                        val location: IntArray = tipPopup!!.getShowLocation(authorView!!)
                        tipPopup!!.popupWindow.showAtLocation(authorView!!, Gravity.TOP or Gravity.START, location[0], location[1])
                        return true
                    }
                    R.id.dl_virtual_main_keyboard_name -> {
                        if (tipPopup == null) {
                            tipPopup = EventBuilder(requireContext())
                        }
                        val text = keyboardNameView!!.text.toString()
                        val tipText = tipPopup!!.tipTextView
                        if (tipText != null) {
                            tipText.text = text
                        }
                        val location: IntArray = tipPopup!!.getShowLocation(keyboardNameView!!)
                        tipPopup!!.popupWindow.showAtLocation(authorView!!, Gravity.TOP or Gravity.START, location[0], location[1])
                        return true
                    }
                    R.id.dl_virtual_main_use_count -> {
                        if (tipPopup == null) {
                            tipPopup = EventBuilder(requireContext())
                        }
                        val text = useCountView!!.text.toString()
                        val tipText = tipPopup!!.tipTextView
                        if (tipText != null) {
                            tipText.text = text
                        }
                        val location: IntArray = tipPopup!!.getShowLocation(useCountView!!)
                        tipPopup!!.popupWindow.showAtLocation(useCountView!!, Gravity.TOP or Gravity.START, location[0], location[1])
                        return true
                    }
                    R.id.dl_virtual_main_classify -> {
                        if (tipPopup == null) {
                            tipPopup = EventBuilder(requireContext())
                        }
                        val text = classifyView!!.text.toString()
                        val tipText = tipPopup!!.tipTextView
                        if (tipText != null) {
                            tipText.text = text
                        }
                        val location: IntArray = tipPopup!!.getShowLocation(classifyView!!)
                        tipPopup!!.popupWindow.showAtLocation(classifyView!!, Gravity.TOP or Gravity.START, location[0], location[1])
                        return true
                    }
                }
            }
            // Dismiss only happens when the popup was created by an earlier press; otherwise the
            // event falls through to the final return.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> when (id) {
                R.id.dl_virtual_main_author -> {
                    if (tipPopup != null) {
                        tipPopup!!.popupWindow.dismiss()
                        return true
                    }
                }
                R.id.dl_virtual_main_keyboard_name -> {
                    if (tipPopup != null) {
                        tipPopup!!.popupWindow.dismiss()
                        return true
                    }
                }
                R.id.dl_virtual_main_use_count -> {
                    if (tipPopup != null) {
                        tipPopup!!.popupWindow.dismiss()
                        return true
                    }
                }
                R.id.dl_virtual_main_classify -> {
                    if (tipPopup != null) {
                        tipPopup!!.popupWindow.dismiss()
                        return true
                    }
                }
            }
        }
        return true
    }

    /**
     * Dispatches on the tapped view's id; most branches end with an analytics event carrying a
     * fixed position code and return early.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.dl_dialog_virtual_main_exit) {
            hideMainView()
            trackEvent("5")
            return
        }

        // The settings dialog is created once and reused, and its settings are bound after show on
        // every tap.
        if (id == R.id.dl_dialog_virtual_main_setting) {
            if (settingDialog == null) {
                settingDialog = KeyboardTransDialog(requireContext())
            }
            settingDialog!!.show()
            settingDialog!!.updateTransparency(DisplayConfig.bufferSize, true)
            trackEvent("4")
            return
        }

        // Hands off to the game view's custom keyboard editor, logs the create action and hides
        // this panel; with no position listener only the event is tracked.
        if (id == R.id.dl_dialog_virtual_main_create) {
            if (positionClickListener != null) {
                val adapter = positionClickListener as ListenerAdapter
                (adapter.target as GameView).showCustomGameboard(5,null,null,"",false)
                DLAnalysisAgent.getInstance().AnalysysTrack((adapter.target as GameView).mActivity,"virturl_keyboard_create")
                hideMainView()
            }
            trackEvent("1")
            return
        }

        // Editing is refused while the classify list is active. Otherwise a selection is required,
        // and the request is sent with code 6 and the tab-based type while the loading dialog
        // shows.
        if (id == R.id.dl_dialog_virtual_main_edit) {
            val builder = StringBuilder("vkvkvk selectedType = ").append(selectedType).append(" , ")
            GSLog.info(builder.append(selectedIndex).toString())
            if (selectedType == 1) {
                showToast(getString(R.string.dl_keyboard_configlist_not_edit))
            } else {
                if (positionClickListener != null) {
                    if (selectedIndex == -1) {
                        showToast(getString(R.string.dl_gkeyboard_select_keyboard_first))
                    }else{
                        val bean = selectedBean
                        if (bean is KeyboardInfo){
                            val actions = presenter!!
                            var type = "1"
                            if (currentTab == 1) {
                                type = "2"
                            } else if (currentTab == 2) {
                                type = "3"
                            }
                            actions.fragment.showLoading()
                            KeyboardManager.getKeysInfo(bean, 6, type, actions.keysCallback)
                        }
                    }
                }
            }
            trackEvent("2")
            return
        }

        // A keyboard from the classify list cannot be used, and nothing can be used with no
        // selection. A valid KeyboardInfo is requested with code 7, moved to the front of the
        // recent list, and its use count is reported to the server.
        if (id == R.id.dl_dialog_virtual_main_use) {
            val bean = selectedBean
            if (selectedIndex == -1 || selectedType == 1 || bean == null) {
                showToast(getString(R.string.dl_gkeyboard_select_keyboard_first))
            } else {
                if (positionClickListener != null) {
                    if (bean is KeyboardInfo) {
                        val actions = presenter!!
                        var type = "1"
                        if (currentTab == 1) {
                            type = "2"
                        } else if (currentTab == 2) {
                            type = "3"
                        }
                        actions.fragment.showLoading()
                        KeyboardManager.getKeysInfo(bean, 7, type, actions.keysCallback)
                        //添加到最近键盘列表
                        setLocalRecentKeyboardList(selectedBean)
                    }
                }
                DLAnalysisAgent.getInstance().AnalysysTrack(context,"virturl_keyboard_use")
                val usedBean = selectedBean
                if (usedBean is KeyboardInfo) {
                    val manager = KeyboardManager.getInstance()
                    val keyId = "" + usedBean.key_id
                    val listener = presenter!!.recordUseNumListener
                    // The use-count call is enqueued and then registered under the listener's
                    // toString, or a fixed name when there is no listener, so onDestroy can cancel
                    // it by the same key.
                    val call = RetrofitClient.createBusiness(KeyboardApi::class.java).useKeyboard(keyId)
                    @Suppress("UNCHECKED_CAST")
                    call.enqueue(KeyboardListCallback(listener, call, 0) as retrofit2.Callback<List<Any>>)
                    KeyboardManager.putCall(if (listener == null) "OnRecordUseNumListener" else listener.toString(), call)
                }
            }
            trackEvent("3")
            return
        }

        // Delete acts only on tabs 1 and 2 and only with a selection; the tab decides which
        // confirm message is shown. On other tabs the tap falls through to the later checks.
        if (id == R.id.dl_virtual_main_del) {
            if (currentTab == 1 || currentTab == 2) {
                if (selectedBean == null || selectedIndex == -1){
                    showToast(getString(R.string.dl_gkeyboard_select_keyboard_first))
                    return
                }
                if (currentTab == 2) {
                    showDeleteConfirm(getString(R.string.dl_gkeyboard_del_tip_rencent), false)
                } else if (currentTab == 1) {
                    showDeleteConfirm(getString(R.string.dl_gkeyboard_del_tip_mine), false)
                }
                return
            }
        }

        // Sends a broadcast to a named receiver component with the keyboard shop address, using
        // the presenter's context.
        if (id == R.id.dl_dialog_virtual_main_shop) {
            val actions = presenter!!
            val intent = Intent("com.lornelia.pelritec.KEY_ACTION_OPEN_URL")
            intent.putExtra("com.lornelia.pelritec.KEY_ACTION_OPEN_URL_ADDRESS", BaseApi.BUY_KEYBOARD_ADDRESS)
            val ctx = actions.context!!
            intent.component = ComponentName(ctx, "com.quariza.cloudgames.community.components.AppBroadCastReceiver")
            ctx.sendBroadcast(intent)
            trackEvent("15")
            return
        }

        // Works only while the overlay container is visible. The first press switches it to the
        // classify list and marks the classify mode; the next press returns to the pager.
        if (id == R.id.dl_virtual_main_back) {
            if (fragmentContainer.visibility == View.VISIBLE) {
                if (!classifyShown) {
                    classifyShown = true
                    selectedType = 1
                    switchFragment(classifyFragment, "fragment_tag_classify").commitAllowingStateLoss()
                } else {
                    selectedType = 2
                    setFragmentMode(false)
                    switchTab(currentTab)
                    if (currentTab == 1 || currentTab == 2) {
                        delLayout!!.visibility = View.VISIBLE
                    }
                }
                return
            }
        }

        if (id == R.id.dl_virtual_main_search) {
            // The query is trimmed of leading and trailing characters up to and including space;
            // an empty title makes searchKeyboards clear the current list's selection.
            searchKeyboards("" ,searchEdit!!.text.toString().trim { it <= ' ' })
            trackEvent("9")
            return
        }

        if (id == R.id.dl_keyboard_search_del) {
            searchEdit!!.setText("")
            return
        }

        // Like and step-on both go through toggleLikeOrCai with 1 or 2 on the selected
        // KeyboardInfo; nothing happens when no keyboard is selected.
        if (id == R.id.dl_virtual_main_love_layout) {
            val bean = selectedBean
            if (bean is KeyboardInfo) {
                presenter!!.toggleLikeOrCai(bean, 1)
            }
            trackEvent("10")
            return
        }

        if (id == R.id.dl_virtual_main_stepon_layout) {
            val bean = selectedBean
            if (bean is KeyboardInfo) {
                presenter!!.toggleLikeOrCai(bean, 2)
            }
            trackEvent("11")
        }

        // A keyboard with is_collect equal to 1 gets a cancel-collect call, and any other value
        // gets a collect call; the action string goes to the callback so it knows which one
        // finished.
        if (id == R.id.dl_virtual_collect_layout) {
            val bean = selectedBean
            if (bean is KeyboardInfo) {
                val actions = presenter!!
                var action = "add"
                if (bean.is_collect != 0 && bean.is_collect == 1) {
                    action = "cancel"
                }
                val manager = KeyboardManager.getInstance()
                val keyId = "" + bean.key_id
                val listener = actions.collectListener
                val api = RetrofitClient.createBusiness(KeyboardApi::class.java)
                var call = api.collectKeyboard(keyId)
                if (action == "cancel") {
                    call = api.cancelCollect(keyId)
                }
                call.enqueue(KeyboardCollectCallback(listener, call, action, 0))
                KeyboardManager.putCall(if (listener == null) "OnCollectListener" else listener.toString(), call)
            }
            trackEvent("12")
            return
        }

        if (id == R.id.dl_keyboard_search_text) {
            trackEvent("8")
        }
    }

    /**
     * Shows the search results fragment in the overlay, creating it on first use, and runs the
     * query on it. executePendingTransactions attaches the fragment before search is called; the
     * selection is reset so stale tab selections cannot be used or edited.
     */
    fun searchKeyboards(title: String, content: String) {
        if (TextUtils.isEmpty(title)) {
            topFragment?.let {
                if (it is KeyboardListFragment) {
                    it.clearSelection()
                }
            }
        }
        setFragmentMode(true)
        if (uploadFragment == null) {
            uploadFragment = KeyboardListFragment.newInstance(5)
        }
        switchFragment(uploadFragment, "fragment_tag_net_upload").commitAllowingStateLoss()
        val fragmentManager = getFragmentManager()!!
        fragmentManager.executePendingTransactions()
        selectedType = 3
        selectedIndex = -1
        uploadFragment!!.search(title, content,true)
        DLAnalysisAgent.getInstance().AnalysysTrack(context,"virturl_keyboard_search")
    }


    /**
     * Toggles between the overlay container and the pager. Showing the overlay hides delete and
     * shows back; going back to the pager marks classifyShown, keeps back's space but hides it,
     * and hides the info panel.
     */
    fun setFragmentMode(showFragment: Boolean) {
        panelVisible = showFragment
        if (showFragment) {
            fragmentContainer.visibility = View.VISIBLE
            viewPager.visibility = View.GONE
            backView!!.visibility = View.VISIBLE
            delLayout!!.visibility = View.GONE
        } else {
            classifyShown = true
            fragmentContainer.visibility = View.GONE
            viewPager.visibility = View.VISIBLE
            backView!!.visibility = View.INVISIBLE
            infoLayout!!.visibility = View.INVISIBLE
        }
    }

    /**
     * On the first showing the guide counter is reset to 0, the guide layout is shown and the
     * dialog's do-not-prompt view is visible; repeat showings hide that view.
     */
    fun showGuide(firstFlag: Boolean) {
        if (firstFlag){
            SPController.getInstance().setIntValue("key_wordkeyboard_guide_count", 0)
            guideLayout.setVisibility(View.VISIBLE)
        }
        guideDialog = ShowTextKeyboardGuideDialog(getActivity(), TextKeyboardGuideCallback(this, firstFlag))
        if (!guideDialog!!.isShowing()) {
            guideDialog!!.show()
            val check = guideDialog!!.notPromptCheckBox
            check?.visibility = if (firstFlag) View.VISIBLE else View.GONE
        }

    }

    /**
     * With hidden true the guide fragment is removed, the guide layout hidden and the first-show
     * flag stored as false, so onCreateView will not schedule the guide again; otherwise the
     * fragment replaces whatever fills the guide layout.
     */
    fun replaceGuideFragment(fragment: Fragment, hidden: Boolean) {
        if (hidden) {
            val fragmentManager = getFragmentManager()!!
            val transaction = fragmentManager.beginTransaction()
            transaction.remove(fragment)
            transaction.commitAllowingStateLoss()
            guideLayout.setVisibility(View.GONE)
            SPController.getInstance().setBooleanValue("key_virtual_keyboard_main_guide_show", false)
        } else {
            val transaction = getFragmentManager()!!.beginTransaction()
            transaction.replace(R.id.dl_guide_layout, fragment, null)
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Does nothing when the index is already selected. Otherwise it restores the pager, shows
     * delete only for tabs 1 and 2, moves the pager and updates the tab strip so the old tab is
     * redrawn unselected and the new one selected.
     */
    fun switchTab(index: Int) {
        if (index != currentTab) {
            setFragmentMode(false)
            if (index == 1 || index == 2) {
                delIcon!!.setImageDrawable(resources.getDrawable(R.mipmap.dl_keyboard_del_icon))
                delText!!.text = resources.getString(R.string.dl_virtual_keyboard_del)
                delLayout!!.visibility = View.VISIBLE
            } else {
                delLayout!!.visibility = View.GONE
            }
            currentTab = index
            viewPager.currentItem = index
            pagerAdapter!!.notifyDataSetChanged()
            val tabStrip = tabBar
            if (tabStrip != null) {
                val current = tabStrip.selectedIndex
                if (index != current) {
                    // -1 stands for no selected tab, so it is never passed to setTabSelected.
                    if (current != -1) {
                        tabStrip.setTabSelected(current)
                    }
                    tabStrip.selectedIndex = index
                    if (index != -1) {
                        tabStrip.setTabSelected(index)
                    }
                }
            }
            if (index == 0) {
                trackEvent("14")
            } else if (1 == index) {
                trackEvent("7")
            } else if (2 == index) {
                trackEvent("13")
            }
        }
    }

    /**
     * Returns an uncommitted transaction that the caller must commit. A null fragment gives an
     * empty transaction. A fragment not yet added is added to the overlay container with the tag
     * after hiding the current one; an added fragment is shown in place of the current one, which
     * must then be non-null.
     */
    fun switchFragment(fragment: Fragment?, tag: String): FragmentTransaction {
        val fm = getFragmentManager()!!
        val transaction = fm.beginTransaction()
        if (fragment == null) {
            return transaction
        }
        if (!fragment.isAdded) {
            currentFragment?.let {
                transaction.hide(it)
            }
            transaction.add(R.id.dl_dialog_virtual_main_fragmentlayout, fragment, tag)
        } else {
            transaction.hide(currentFragment!!).show(fragment)
        }
        currentFragment = fragment
        topFragment = fragment
        return transaction
    }

    /**
     * Moves an existing entry with the same key_id to the front, or inserts a new one at the
     * front. With 20 entries, inserting makes 21 and the entry at index 20, the oldest, is
     * dropped, keeping at most 20. A missing or empty list is replaced by a new one-entry list.
     */
    private fun setLocalRecentKeyboardList(info: IVKeyboardListBean?) {
        if (info==null){
            return
        }
        val index = info
        val tempInfo = index as KeyboardInfo
        if (recentKeyboards != null && recentKeyboards!!.size != 0){
            for (kb in recentKeyboards!!){
                // The early return after remove and add keeps the loop from continuing over the
                // changed list.
                if (kb.key_id == tempInfo.key_id){
                    recentKeyboards!!.remove(kb)
                    recentKeyboards!!.add(0, tempInfo)
                    GSCache.putRecentKeyboardList(recentKeyboards)
                    return
                }
            }
            recentKeyboards!!.add(0, tempInfo)
            if (recentKeyboards!!.size > 20){
                recentKeyboards!!.removeAt(20)
            }
            GSCache.putRecentKeyboardList(recentKeyboards)
        }else{
            recentKeyboards = ArrayList<KeyboardInfo>()
            recentKeyboards!!.add(tempInfo)
            GSCache.putRecentKeyboardList(recentKeyboards)
        }
    }

    fun setOnPositionClickedListener(positionClickListener: ListenerAdapter){
        this.positionClickListener = positionClickListener
    }

    fun setOnGuideClickedListener(guideClickListener: Runnable){
        this.guideClickListener = guideClickListener
    }

    /**
     * The loading dialog is created once and shown only while the activity exists and is not
     * finishing.
     */
    fun showLoading(){
        if(activity != null && !activity!!.isFinishing()) {
            if(loadingDialog == null){
                loadingDialog = LoadingDialog(activity)
            }
            loadingDialog!!.show()
        }
    }

    /**
     * Toasts are skipped once the activity is gone or finishing.
     */
    fun showToast(content: String){
        if(activity!=null && !activity!!.isFinishing()) {
            ToastHelper.getInstance().showToast(activity, content)
        }
    }

    companion object {
        @JvmStatic
        fun trackEvent(position: String) {
            val map: HashMap<String, Any> = HashMap<String, Any>()
            map["virturl_keyboard_event_position"] = position
            DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "virturl_keyboard_event", map)
        }

        @JvmStatic
        fun showTipDialog(v: VirtualKeyboardMainFragment, useAppGuide: Boolean) {
            if (AppFlags.limitedMode) {
                return
            }
            if (!useAppGuide) {
                v.showGuide(false)
            } else {
                EventBus.getDefault().post(SoftKeyboardItem("2"))
                v.hideMainView()
                if(v.tipDialog == null){
                    v.tipDialog = GuideDialog(0, v.getActivity(), com.google.common.collect.db_2(v, 12))
                }
                if (!v.tipDialog!!.isShowing()) {
                    v.tipDialog!!.show()
                }
            }
        }

        @JvmStatic
        fun showGuideFragment(v: VirtualKeyboardMainFragment, again: Boolean) {
            if (AppFlags.limitedMode) {
                return
            }
            if (again) {
                v.replaceGuideFragment(OfficalKeyboardZswkGuideFragment().apply {
                    val bundle = Bundle()
                    val width = v.contentWidth
                    bundle.putInt("key_width", width)
                    this.arguments = bundle
                    setOnOfficalKeyboardGuideZswkListener(ZswkGuideCallback(9, v, this, false))
                }, false)
            } else {
                v.replaceGuideFragment(OfficalKeyboardGuideFragment().apply {
                    val bundle = Bundle()
                    val width = v.contentWidth
                    bundle.putInt("key_width", width)
                    this.arguments = bundle
                    setOnOfficalKeyboardGuideListener(GuideCallback(v, this, 8))
                }, false)
            }
        }
    }
}
