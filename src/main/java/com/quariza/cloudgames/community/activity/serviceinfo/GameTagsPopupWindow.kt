/*
 * Shows a sheet at the bottom of the screen that explains the game tag icons. Construction
 * inflates the content view and sizes the window to full width and content height. setData fills
 * the tag list and wires the close button, and show places the window. setData must run before
 * show for the list and close button to work, and it returns the window so the two calls can be
 * chained. The transparent background lets the layout's own shape show through.
 */
package com.quariza.cloudgames.community.activity.serviceinfo

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.bean.GameTagBean

class GameTagsPopupWindow(val mContext: Context)
    : PopupWindow(mContext) {
    /**
     * Created once for the window's lifetime; setData hands it the tag list.
     */
    val mAdapter = GameTagsAdapter()

    init {
        this.contentView = LayoutInflater.from(mContext).inflate(R.layout.window_game_tags, null)
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.isOutsideTouchable = true // 名字取得不太好，实际就是触摸窗外是否消失
        this.setBackgroundDrawable(ColorDrawable(0))
    }

    /**
     * The list is fixed: the same seven tags are built on every call, whatever game is shown.
     */
    fun setData():GameTagsPopupWindow{
        val game_tags_rv = contentView.findViewById<RecyclerView>(R.id.game_tags_rv)

        mAdapter.setData(ArrayList<GameTagBean>().apply {
            add(GameTagBean(R.mipmap.icon_single,"Single-Player","This game single-player only."))
            add(GameTagBean(R.mipmap.icon_online,"Online Mode","Enables online multiplayer."))
            add(GameTagBean(R.mipmap.icon_controller,"Controller Support","Compatible with external game controllers."))
            add(GameTagBean(R.mipmap.icon_nocontroller,
                "No Controller Support",
                "This game cannot be played with external \n" +
                    "controllers."))
            add(GameTagBean(R.mipmap.icon_login,"Login Required","Mandatory account authentication needed."))
            add(GameTagBean(R.mipmap.icon_purchase,
                "Purchase Required","Full access requires in-Steam purchase."))
            add(GameTagBean(R.mipmap.icon_save,"Save Feature Available","Progress can be saved during gameplay."))
        })
        game_tags_rv.adapter = mAdapter
        val contentView2 = contentView.findViewById<ImageView>(R.id.iv_close)
        contentView2.setOnClickListener {
            this.dismiss()
        }
        return this
    }

    /**
     * Placed at the bottom centre of the anchor's window with no offset; only the anchor's window
     * token is used, not its position on screen.
     */
    fun show(anchorView: View) {
        this.showAtLocation(anchorView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }


}
