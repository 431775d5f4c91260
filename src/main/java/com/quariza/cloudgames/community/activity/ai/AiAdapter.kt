/*
 * Binds each AiMsgBean in the chat list to one of two layouts. msgType 0 shows the left AI bubble;
 * any other value shows the right user bubble. An AI item that is loading shows only an animated
 * loading text. A loaded AI item shows its content, and unless it is the opening statement, it
 * also shows copy, dislike and like icons. Taps on those icons are passed through bindClick to the
 * activity's item-child listener. setPosChecked stores the rating the activity confirmed and
 * rebinds that row, and the icons shown come from zcStaus.
 */
package com.quariza.cloudgames.community.activity.ai

import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.isVisible

import com.lornelia.dlbaselib.recyclerview.QuickAdapter
import com.lornelia.dlbaselib.recyclerview.QuickViewHolder
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.bean.AiMsgBean
import com.quariza.cloudgames.community.ext.resetTransformations

import java.util.ArrayList

class AiAdapter(data: ArrayList<AiMsgBean> = ArrayList()) : QuickAdapter<AiMsgBean>(R.layout.item_ai, data) {

    override fun convert(helper: QuickViewHolder?, item: AiMsgBean?) {
        // Null holder or item leaves the row unbound.
        if (helper == null || item == null) return
        val rlLeft: RelativeLayout = helper.findView(R.id.item_ai_rl_left)
        val rlRight: RelativeLayout = helper.findView(R.id.item_ai_rl_right)

        if (item.msgType == 0) {
            val leftTv: TextView = helper.findView(R.id.item_ai_tv_left)
            val loadingTv: TextView = helper.findView(R.id.left_iv_loading)
            val caiIv: ImageView = helper.findView(R.id.left_iv_cai)
            val zanIv: ImageView = helper.findView(R.id.left_iv_zan)
            val copyIv: ImageView = helper.findView(R.id.left_iv_copy)

            // 显示AI布局
            rlLeft.isVisible = true
            rlRight.isVisible = false

            // 请求中
            if (item.isLoading) {
                startLoadingAnimation(loadingTv)
                loadingTv.isVisible = true
                leftTv.isVisible = false
                copyIv.isVisible = false
                caiIv.isVisible = false
                zanIv.isVisible = false
                leftTv.text = ""
                // A loading row returns before the content is set and before any icon clicks are
                // bound.
                return
            }

            // 请求结束
            stopLoadingAnimation(loadingTv)
            loadingTv.isVisible = false
            leftTv.isVisible = true
            leftTv.text = item.content
            // Opening statements hide all three tool icons and bind no clicks, so they cannot be
            // copied or rated.
            if (item.isOpeningStatement) {
                caiIv.isVisible = false
                zanIv.isVisible = false
                copyIv.isVisible = false
                return
            }

            // 事件绑定
            helper.bindClick(R.id.left_iv_copy)
            helper.bindClick(R.id.left_iv_cai)
            helper.bindClick(R.id.left_iv_zan)

            // 显示 AI 工具 ICON
            copyIv.isVisible = true
            caiIv.isVisible = true
            zanIv.isVisible = true

            // 初始化状态
            when (item.zcStaus) {
                // 初始化状态
                0 -> {
                    caiIv.resetTransformations()
                    caiIv.setImageResource(R.drawable.ai_cai_unchecked)
                    zanIv.setImageResource(R.drawable.ai_cai_unchecked)
                    zanIv.scaleY = -1f
                }
                // 点赞
                1 -> {
                    caiIv.resetTransformations()
                    zanIv.resetTransformations()
                    caiIv.setImageResource(R.drawable.ai_cai_unchecked)
                    zanIv.setImageResource(R.drawable.ai_zan_unchecked)
                }
                // 点踩
                2 -> {
                    caiIv.resetTransformations()
                    zanIv.resetTransformations()
                    caiIv.setImageResource(R.drawable.ai_zan_unchecked)
                    caiIv.scaleY = -1f
                    zanIv.setImageResource(R.drawable.ai_cai_unchecked)
                    zanIv.scaleY = -1f
                }
            }
        } else {
            // 显示用户输入布局
            rlLeft.isVisible = false
            rlRight.isVisible = true
            val rightTv: TextView = helper.findView(R.id.item_ai_tv_right)
            rightTv.text = item.content
        }
    }

    fun setPosChecked(position: Int, status: Int) {
        // Setting the same status again is a no-op, so the row is not rebound without need.
        if (status != this.data[position].zcStaus) {
            this.data[position].zcStaus = status
            notifyItemChanged(position)
        }
    }

    /**
     * Loaded from resources on first use, then shared by every loading row.
     */
    private var alphaAnimation: Animation? = null

    private fun startLoadingAnimation(view: TextView) {
        val context = view.context
        if (alphaAnimation == null) {
            alphaAnimation = AnimationUtils.loadAnimation(context, R.anim.ai_alpha_loading)
        }
        // The animation is cleared first so that a rebound loading row starts the shared animation
        // again from the beginning.
        view.clearAnimation()
        view.startAnimation(alphaAnimation)

    }

    private fun stopLoadingAnimation(view: TextView) {
        view.clearAnimation()
    }
}
