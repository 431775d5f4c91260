/*
 * Fills the shared recharge list from the server reply, removes items by the user's country,
 * preselects the first item left and binds at most six items to the adapter. The same Ref holders
 * go to RechargeSelectListener, so later taps update the list and selection set up here.
 * mData.element and mAdapter.element must already be non-null, or the !! asserts throw.
 */
package com.quariza.cloudgames.community.play

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.bean.RechargeData
import com.quariza.cloudgames.community.bean.RechargeItem
import com.quariza.cloudgames.community.net.SPUtilsUser
import kotlin.jvm.internal.Ref

class RechargeDataSubscriber(
    private val mData: Ref.ObjectRef<MutableList<RechargeItem>>,
    private val selectedRechargeItem: Ref.ObjectRef<RechargeItem?>,
    private val mAdapter: Ref.ObjectRef<RechargeStreamAdapter>
) : CommonSubscriber<Any>() {
    public override fun requestComplete(body: Any?, error: ApiException?) {
        super.requestComplete(body, error)
        if (body != null) {
            val result: RechargeData? = GsonUtils.fromJson(
                GsonUtils.toJson(body),
                RechargeData::class.java
            )
            if (result != null && result.items != null) {
                // Clearing first makes each reply replace the previous list instead of adding to
                // it.
                mData.element!!.clear()
                mData.element!!.addAll(result.items)
                // Drop items hidden in, or not offered to, the user's country
                val iterator: MutableIterator<RechargeItem?> = mData.element!!.iterator()
                while (iterator.hasNext()) {
                    val item: RechargeItem? = iterator.next()
                    // Both branches remove an item whose non-empty hide_country matches the user's
                    // country; only the branch for other display_country values also removes an
                    // item whose non-empty display_country does not match it.
                    if (item!!.display_country.contains("ALL", true)) {
                        if (!TextUtils.isEmpty(item.hide_country)
                            && item.hide_country.contains(
                                SPUtilsUser.getUserCountry(), false
                            )
                        ) {
                            iterator.remove()
                        }
                    } else {
                        if (!TextUtils.isEmpty(item.hide_country)
                            && item.hide_country.contains(
                                SPUtilsUser.getUserCountry(), false
                            )
                        ) {
                            iterator.remove()
                        } else if (!TextUtils.isEmpty(item.display_country)
                            && !item.display_country.contains(
                                SPUtilsUser.getUserCountry(), false
                            )
                        ) iterator.remove()
                    }
                }
                val smallerList: MutableList<RechargeItem>?
                if (mData.element!!.size > 6) {
                    // subList returns a view backed by mData, so with nine items the adapter shows
                    // the first six while mData keeps all nine; exactly six items take the next
                    // branch and show the whole list.
                    smallerList = mData.element!!.subList(0, 6)
                    mData.element!!.get(0)!!.select = true
                    selectedRechargeItem.element = mData.element!!.get(0)
                    mAdapter.element!!.setData(smallerList)
                } else if (mData.element!!.size != 0) {
                    mData.element!!.get(0)!!.select = true
                    selectedRechargeItem.element = mData.element!!.get(0)
                    mAdapter.element!!.setData(mData.element)
                }
                mAdapter.element!!.setOnItemListener(
                    RechargeSelectListener(
                        mData,
                        selectedRechargeItem, mAdapter
                    )
                )
            }
        }
    }
}
