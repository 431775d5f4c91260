/*
 * Displays the WebView returned by WebUtils.INST().obt() inside the explore_fr container and loads
 * a fixed page address each time the view is created. Before adding the WebView, the fragment
 * detaches it from whatever parent it currently has. It also detaches any earlier root view from
 * its parent, both on recreation and on destroy.
 */
package com.quariza.cloudgames.community.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.utils.ResourceExtension
import com.quariza.cloudgames.community.utils.WebUtils
import me.jessyan.autosize.AutoSizeConfig
import com.quariza.cloudgames.community.utils.ResourceExtension.Color

class ExploreFragment : Fragment() {
    companion object {
        const val EXPLORE_URL = "https://activity.gamesite.example/CrackGame"
    }

    var rootView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AutoSizeConfig.getInstance().restart()
        // A root view kept from an earlier onCreateView is removed from its old parent before a
        // fresh inflate replaces it.
        if (rootView != null) {
            if (rootView!!.parent != null) (rootView!!.parent as ViewGroup).removeView(rootView)
        }
        rootView = inflater.inflate(R.layout.fragment_explore, container, false)
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        if (rootView != null) {
            if (rootView!!.parent != null) (rootView!!.parent as ViewGroup).removeView(rootView)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        WebUtils.INST().obt().setBackgroundColor(R.color.cl_171720.Color())
        WebUtils.INST().load(EXPLORE_URL, true)
        val exploreFr = view.findViewById<FrameLayout>(R.id.explore_fr)
        // A View can have only one parent, and addView throws if the WebView is still attached
        // elsewhere, so it is removed first.
        if (WebUtils.INST().obt().parent != null) {
            (WebUtils.INST().obt().parent as ViewGroup).removeView(WebUtils.INST().obt())
        }
        exploreFr.addView(WebUtils.INST().obt())
    }
}
