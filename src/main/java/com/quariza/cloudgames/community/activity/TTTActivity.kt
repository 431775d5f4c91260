/*
 * Fills a RecyclerView from BaseActivity's layout with eleven generated DataPlayTime rows shown
 * through PlayTimeAdapter.
 */
package com.quariza.cloudgames.community.activity

import androidx.recyclerview.widget.RecyclerView

import com.core.network.callback.IView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.playtime.PlayTimeAdapter
import com.quariza.cloudgames.community.base.BaseActivity
import com.quariza.cloudgames.community.bean.DataPlayTime
import com.quariza.cloudgames.community.net.IPresenter

class TTTActivity : BaseActivity<IPresenter<IView>>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_test_coll
    }

    override fun initView() {
        val view = findViewById<RecyclerView>(R.id.recyclerview)
        val list = ArrayList<DataPlayTime>()
        // Covers i = 0 to 10, so the list holds eleven items.
        for (i in 0 until 11) {
            // For example, i = 3 gives "aa3" and "300"; every other argument is an empty string or
            // zero.
            list.add(DataPlayTime("", 0, "aa$i", (i * 100).toString(), ""))
        }
        view.setAdapter(PlayTimeAdapter(list))
    }
}
