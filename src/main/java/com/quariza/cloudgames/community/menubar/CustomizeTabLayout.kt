/*
 * MainActivity's bottom tab bar: one equal-width item per TabBean, icon over title. Local tabs
 * (layout_coutomizetab_top) show the bean's drawable icons; server-built tabs
 * (layout_coutomizetab_top_net) load the bean's selected/unselected icon urls, falling back to
 * the drawable icons while loading or when a url is missing.
 */
package com.quariza.cloudgames.community.menubar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.quariza.cloudgames.community.R

/**
 * Children are added in the same order as tabs, so child index equals tab index, and updateTab
 * depends on getChildAt(position) matching tabs[position].
 */
class CustomizeTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface OnTabSelectListener {
        /** [isOpen] is true for a tab that opens a web page (launch type 2). */
        fun onTabSelect(position: Int, isOpen: Boolean)
        fun onTabReselect(position: Int, isOpen: Boolean)
    }

    private val tabs = ArrayList<TabBean>()
    private var isLocal = true
    /**
     * -1 means no tab is selected, and setTabDate leaves it there, so no tab looks selected until
     * setCurrentTab runs.
     */
    private var currentTab = -1
    private var mListener: OnTabSelectListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * Passing null turns off both select and reselect callbacks.
     */
    fun setmListener(listener: OnTabSelectListener?) {
        mListener = listener
    }

    fun getCurrentTab(): Int = currentTab

    fun getTabCount(): Int = tabs.size

    /**
     * Resetting currentTab to -1 stops a later setCurrentTab from trying to deselect an index that
     * belonged to the old list.
     */
    fun removeAllTab() {
        removeAllViews()
        tabs.clear()
        currentTab = -1
    }

    /** Replaces the tabs; [isLocal] picks the local layout (drawables) or the net one (urls). */
    fun setTabDate(list: List<TabBean>, isLocal: Boolean) {
        // Clearing first keeps views and beans aligned one to one.
        removeAllTab()
        this.isLocal = isLocal
        tabs.addAll(list)
        val inflater = LayoutInflater.from(context)
        // Each click listener captures its own index, so a tap reports the position of that item.
        tabs.forEachIndexed { index, _ ->
            val item = inflater.inflate(
                if (isLocal) R.layout.layout_coutomizetab_top else R.layout.layout_coutomizetab_top_net,
                this,
                false
            )
            // Zero width with weight 1 splits the bar evenly, e.g. four tabs on a 1080 px bar get
            // about 270 px each.
            item.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
            // The icon is centred for either parent type: RelativeLayout params get a rule,
            // LinearLayout params get gravity, and a failed cast skips that step.
            item.findViewById<TextView>(R.id.tv_tab_title)?.gravity = Gravity.CENTER
            (item.findViewById<View>(R.id.iv_tab_icon)?.layoutParams as? android.widget.RelativeLayout.LayoutParams)
                ?.addRule(android.widget.RelativeLayout.CENTER_HORIZONTAL)
            (item.findViewById<View>(R.id.iv_tab_icon)?.layoutParams as? LayoutParams)?.gravity =
                Gravity.CENTER_HORIZONTAL
            item.setOnClickListener { onTabClick(index) }
            addView(item)
            // Every item is first drawn unselected.
            updateTab(index, false)
        }
    }

    /** Selects [position] without calling the listener. */
    fun setCurrentTab(position: Int) {
        // Out-of-range positions are ignored, including -1 and any call before tabs are set.
        if (position !in tabs.indices) return
        val old = currentTab
        currentTab = position
        // Selecting the tab that is already current just repaints it as selected.
        if (old in tabs.indices && old != position) updateTab(old, false)
        updateTab(position, true)
    }

    private fun onTabClick(position: Int) {
        val isOpen = tabs[position].launchType == 2
        // Selection moves before onTabSelect runs, so the listener already sees the new
        // getCurrentTab().
        if (position == currentTab) {
            mListener?.onTabReselect(position, isOpen)
        } else {
            setCurrentTab(position)
            mListener?.onTabSelect(position, isOpen)
        }
    }

    private fun updateTab(position: Int, selected: Boolean) {
        // Without a child at this position, nothing is repainted.
        val item = getChildAt(position) ?: return
        val tab = tabs[position]
        item.isSelected = selected
        item.findViewById<TextView>(R.id.tv_tab_title)?.apply {
            text = tab.Title
            setTextColor(if (selected) tab.tabSelectTextColor else tab.tabUnselectTextColor)
        }
        // Without an icon view, only the title changes.
        val icon = item.findViewById<ImageView>(R.id.iv_tab_icon) ?: return
        val res = if (selected) tab.SelectIcon else tab.UnselectIcon
        val url = if (selected) tab.SelectUrl else tab.UnselectUrl
        // Local tabs always use the drawable even when a url is set, and net tabs use it when the
        // url is null or empty.
        if (isLocal || url.isNullOrEmpty()) {
            icon.setImageResource(res)
        } else {
            Glide.with(icon).load(url).placeholder(res).error(res).into(icon)
        }
    }
}
