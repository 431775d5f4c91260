/*
 * Wraps a RecyclerView row view and gives adapters shortcuts to set an image or text on a child by
 * id, and to show or fully collapse the whole row.
 */
package com.quariza.cloudgames.community.base.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class BaseViewHolder(var itemView: View) : RecyclerView.ViewHolder(itemView){
    init {
        // Stores the holder in the row view's tag, so code that only holds the view can get its
        // holder back through getTag.
        containerView.tag = this
    }
    val containerView: View get() = itemView

    fun setImageRes(viewId:Int,resId:Int){
        containerView.findViewById<ImageView>(viewId).setImageResource(resId)
    }
    fun setText(viewId:Int,text:String){
        containerView.findViewById<TextView>(viewId).text = text
    }
    fun setVisibility(visible:Boolean){
        val lp = containerView.layoutParams as RecyclerView.LayoutParams
        if (visible) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            containerView.visibility = View.VISIBLE
        } else {
            containerView.visibility = View.GONE
            // GONE is paired with a 0x0 size so the collapsed row takes no space; reassigning
            // layoutParams below makes the new size take effect.
            lp.height = 0
            lp.width = 0
        }
        containerView.layoutParams = lp
    }
}
