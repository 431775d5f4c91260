/*
 * Backs a RecyclerView with a list of nullable elements, showing one row per element or, when the
 * list is empty and the flag is on, a single placeholder row. getItemCount, getItemViewType and
 * onBindViewHolder all check isEmptyPosition, so the placeholder sits at position 0 only while
 * dataList is empty. Subclasses supply the row layout and bind rows in convert. The comment
 * helpers assume every element is a CommentInfo and drop ignored entries before storing them.
 */
package com.quariza.cloudgames.community.base

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.bean.CommentInfo
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.utils.ViewExtension

/**
 * @Description BaseAdapter<T>
 */
abstract class BaseAdapter<T> : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Separate view types keep placeholder holders and item holders in separate RecyclerView
     * pools, so one is never rebound as the other.
     */
    private val TYPE_ITEM: Int = 1
    private val TYPE_EMPTY: Int = 2
    /**
     * dataList is the only backing store and data returns the same instance, so callers who edit
     * either one directly must send their own notify calls.
     */
    val dataList = ArrayList<T>()

    val data: ArrayList<T>
        get() = dataList

    /**
     * Changed only through showEmptyView, which also refreshes the adapter when the value changes.
     */
    var isShowEmptyView: Boolean = false
        private set

    abstract fun getLayoutId(): Int
    abstract fun convert(holder: BaseViewHolder, position: Int, data: T)

    private fun getEmptyView(parent: ViewGroup): View? {
        val view =
            LayoutInflater.from(MyApp.inst).inflate(R.layout.item_data_isempty, parent, false)
        val tvEmptyText = view.findViewById<TextView>(R.id.tv_empty_text)
        // Swallow clicks on the empty hint
        tvEmptyText.setOnClickListener { }
        return view
    }

    /**
     * True only for position 0, and only while the list is empty and the placeholder is enabled.
     */
    fun isEmptyPosition(position: Int): Boolean {
        val size = dataList?.size ?: 0
        val flag = size == 0

        return (position == 0) && isShowEmptyView && flag
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType == TYPE_EMPTY) {
            val holder = BaseViewHolder(getEmptyView(parent)!!)
            return holder
        }
        return BaseViewHolder(ViewExtension.run { getLayoutId().inflate(parent, false) })
    }

    /**
     * The placeholder holder is left unbound. Item rows pass the stored element, which may be
     * null, to convert.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (isEmptyPosition(position)) return
        convert(holder, position, dataList[position])
    }

    override fun getItemViewType(position: Int): Int {
        if (isEmptyPosition(position)) {
            return TYPE_EMPTY
        }
        return TYPE_ITEM
    }

    /**
     * For example, 3 elements gives 3 whatever the flag is. 0 elements gives 1 with the
     * placeholder on and 0 with it off.
     */
    override fun getItemCount(): Int {
        var size: Int =  dataList.size
        if (size > 0) {return size}
        if (isShowEmptyView) {return 1}

        return 0
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: Collection<T?>?) {
        // A null argument leaves the current list untouched rather than clearing it.
        if (data != null) {
            dataList.clear()
            @Suppress("UNCHECKED_CAST")
            dataList.addAll(data as Collection<T>)
            notifyDataSetChanged()
        }
    }

    fun addData(data: Collection<T?>?) {
        if (data != null) {
            // pos is the size before appending, so with 4 existing elements and 2 added the
            // inserted range reported is positions 4 and 5.
            val pos = dataList.size
            @Suppress("UNCHECKED_CAST")
            dataList.addAll(data as Collection<T>)
            notifyItemRangeInserted(pos, data.size)
        }
    }

    fun addData(data: T?) {
        // A null element is dropped here, while the collection overloads keep null elements.
        if (data != null) {
            val pos = dataList.size
            dataList.add(data)
            notifyItemRangeInserted(pos, 1)
        }
    }

    /**
     * Replaces the list with every comment whose user_ignore is absent or whose is_ignore() is not
     * 1, updates the placeholder, then rebinds everything. Every element must be a non-null
     * CommentInfo, or the cast throws.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setCommentData(data: Collection<T?>?) {
        dataList.clear()
        data?.forEach {
            if ((it as CommentInfo).user_ignore != null) {
                if (it.user_ignore!!.is_ignore != 1) {
                    dataList.add(it as T)
                }
            } else {
                dataList.add(it as T)
            }
        }

        // When comments remain and the last one's author id, as a string, equals the id from
        // SPUtilsUser, that comment's my_line is set false. A null user_profile is compared as the
        // string "null".
        if (dataList?.isNullOrEmpty() == true) {
            showEmptyView(true)
        } else {
            showEmptyView(false)
            val last = dataList[dataList.size - 1] as CommentInfo
            if (TextUtils.equals(last.user_profile?.id.toString(), SPUtilsUser.getUserId())) {
                (dataList[dataList.size - 1] as CommentInfo).my_line = false
            }
        }
        notifyDataSetChanged()
    }

    /**
     * 评论 追加评论列表
     */
    fun addCommentData(data: Collection<T?>?) {
        // Uses the same ignore filter as setCommentData. pos is the size before anything is
        // appended.
        val pos = dataList.size
        data?.forEach {
            if ((it as CommentInfo).user_ignore != null) {
                if (it.user_ignore!!.is_ignore != 1) {
                    dataList.add(it as T)
                }
            } else {
                dataList.add(it as T)
            }
        }
        notifyItemRangeInserted(pos, dataList.size - pos)
    }

    /**
     * Notifies only when the flag actually changes, so repeated calls with the same value do
     * nothing.
     */
    fun showEmptyView(isShow: Boolean) {
        if (isShow != isShowEmptyView) {
            isShowEmptyView = isShow
            notifyDataSetChanged()
        }
    }

    /**
     * 评论 删除评论列表
     */
    fun removeCommentData(oData: T?) {
        // Removes the first element equal to oData and reports its old index. If the list becomes
        // empty, the placeholder is switched on. Otherwise the new last comment goes through the
        // same my_line check as in setCommentData.
        if (dataList.isNullOrEmpty()) return
        if (dataList.contains(oData)) {
            val removePos = dataList.indexOf(oData)
            dataList.remove(oData)
            notifyItemRemoved(removePos)
            if (dataList.isNullOrEmpty()) {
                showEmptyView(true)
                return
            }
            val last = dataList[dataList.size - 1] as CommentInfo
            if (TextUtils.equals(last.user_profile?.id.toString(), SPUtilsUser.getUserId())) {
                (dataList[dataList.size - 1] as CommentInfo).my_line = false
                notifyDataSetChanged()
            }
        }
    }

    companion object {
        private const val TAG = "BaseAdapter"
    }
}
