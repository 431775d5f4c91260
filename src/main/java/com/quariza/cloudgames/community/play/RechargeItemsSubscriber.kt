/*
 * Loads purchasable subscription items, keeps those meant for the stored user country and shows at
 * most three of them. The list and adapter come in Ref.ObjectRef holders shared with the caller,
 * so the shared list is refilled in place and then given to the shared adapter.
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

class RechargeItemsSubscriber(private val mData: Ref.ObjectRef<MutableList<RechargeItem>>,
                              private val mAdapter: Ref.ObjectRef<SubStreamAdapter>): CommonSubscriber<Any>() {

    override fun requestComplete(data: Any?, responseException: ApiException?) {
        super.requestComplete(data, responseException)
        // Runs only when an ApiException with code 200 is passed; a null exception or any other
        // code leaves the list and adapter untouched.
        if (responseException != null && responseException.code == 200) {
            if (data != null) {
                val string = GsonUtils.toJson(data)
                val rechargeData: RechargeData? = GsonUtils.fromJson(string, RechargeData::class.java)
                rechargeData?.apply {
                    items?.apply {
                        // Clearing first makes each response replace the earlier items instead of
                        // appending to them.
                        mData.element.clear()
                        mData.element.addAll(this)
                        // An explicit iterator allows removal during the walk without a
                        // ConcurrentModificationException.
                        val iterator = mData.element.iterator()
                        while (iterator.hasNext()) {
                            val item = iterator.next()
                            // "ALL" matches in any case, and such an item is dropped only when
                            // hide_country equals the user's country exactly: hide "US" drops it
                            // for a "US" user and keeps it for "JP".
                            if (item.display_country.equals("ALL", true)) {
                                //hide contry取反
                                if (!TextUtils.isEmpty(item.hide_country) && item.hide_country.equals(
                                        SPUtilsUser.getUserCountry()
                                    )
                                ) {
                                    iterator.remove()
                                }
                                continue
                            }
                            //自己所属地区被隐藏，直接去掉所有的相关数据
                            if (!TextUtils.isEmpty(item.hide_country) && item.hide_country.equals(
                                    SPUtilsUser.getUserCountry()
                                )
                            ) {
                                iterator.remove()
                                continue
                            }
                            //自己所属地区去掉显示地区的数据条目
                            if (!TextUtils.isEmpty(item.display_country) && !item.display_country.equals(
                                    SPUtilsUser.getUserCountry()
                                )
                            ) {
                                // A non-ALL item survives only if its display_country is empty or
                                // matches the country: "JP" stays for a "JP" user and goes for
                                // "KR".
                                iterator.remove()
                            }
                        }
                        // Show at most three items
                        if (mData.element.size > 3) {
                            // With five survivors the adapter gets a view of indexes 0 to 2 of the
                            // shared list, not a copy.
                            val subList = mData.element.subList(0, 3)
                            mAdapter.element.setData(subList)
                        } else {
                            mAdapter.element.setData(mData.element)
                        }
                        mAdapter.element.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
