/*
 * Binds game entries to list rows, where each entry is either a native ad slot or a game card. An
 * entry with advertBean shows the NativeAdView and loads a Google native ad into it. Other entries
 * hide the ad view, cancel any ad and fill in the cover, name, description, score, popularity,
 * release date, tags and an optional module button. When type is 0, the icon, description and tags
 * are read from game_language_ext instead of from the top-level fields. Tapping a row opens
 * ServiceInfoActivity; the module button logs a Firebase event and then opens its url.
 */
package com.quariza.cloudgames.community.fragment.games.sub

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.serviceinfo.ServiceInfoActivity
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.bean.GameInfo
import com.quariza.cloudgames.community.bean.GameSearchTag
import com.quariza.cloudgames.community.components.ActivityMgr
import com.quariza.cloudgames.community.fragment.detailfragment.utils.launchAppDetail
import com.quariza.cloudgames.community.net.Contact
import com.quariza.cloudgames.community.utils.GlideUtil
import com.quariza.cloudgames.community.utils.ViewExtension
import com.quariza.cloudgames.community.utils.analytics.FirebaseTools
import com.quariza.cloudgames.community.utils.google.GoogleAdUtils
import com.quariza.cloudgames.community.utils.google.NativeAdSlot
import com.quariza.cloudgames.community.weiget.system.RoundImageView
import app.screen.UiUtils
import com.quariza.cloudgames.community.utils.ViewExtension.show
import com.quariza.cloudgames.community.utils.ViewExtension.onClick
import com.quariza.cloudgames.community.utils.ViewExtension.convertEnTime

/**
 * The default type of 1 reads the top-level game fields.
 */
class GameSubAdapter(private val mContext: Context, val type: Int = 1) :
    BaseAdapter<GameInfo>() {
    override fun getLayoutId(): Int {
        return R.layout.item_game_sub
    }

    private var spacingDecoration: RecyclerView.ItemDecoration? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The decoration from an earlier attach is removed before a new one is added.
        spacingDecoration?.let { recyclerView.removeItemDecoration(it) }
        spacingDecoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                // Position 0 gets 16dp at the top, and every other row gets 14dp; all rows get
                // 14dp at the bottom.
                when (parent.getChildPosition(view)) {
                    0 -> {
                        outRect.top = UiUtils.dpToPx(16f)
                        outRect.bottom = UiUtils.dpToPx(14f)
                    }
                    else -> {
                        outRect.top = UiUtils.dpToPx(14f)
                        outRect.bottom = UiUtils.dpToPx(14f)
                    }
                }
            }
        }.also { recyclerView.addItemDecoration(it) }
    }

    /**
     * Loaded ads, keyed by the adapter position they were bound at; onDestroy empties the map.
     */
    private val nativeAds = HashMap<Int, NativeAd?>()

    fun onDestroy() {
        nativeAds.clear()
    }

    override fun convert(holder: BaseViewHolder, position: Int, data: GameInfo) {
        val rl_root = holder.containerView.findViewById<RelativeLayout>(R.id.rl_root)
        val native_adview = holder.containerView.findViewById<NativeAdView>(R.id.native_adview)

        val iv_cover = holder.containerView.findViewById<RoundImageView>(R.id.iv_cover)
        val tv_game_name = holder.containerView.findViewById<TextView>(R.id.tv_game_name)
        val tv_game_introduce = holder.containerView.findViewById<TextView>(R.id.tv_game_introduce)
        val tv_score = holder.containerView.findViewById<TextView>(R.id.tv_score)
        val tv_hot = holder.containerView.findViewById<TextView>(R.id.tv_hot)
        val btn_download_play = holder.containerView.findViewById<TextView>(R.id.btn_download_play)
        val mTvReleaseTime = holder.containerView.findViewById<TextView>(R.id.mTvReleaseTime)
        val mLlScore = holder.containerView.findViewById<LinearLayoutCompat>(R.id.mLlScore)
        val rvTag = holder.containerView.findViewById<RecyclerView>(R.id.rv_tag)
        val adview_space = holder.containerView.findViewById<View>(R.id.item_space_view)

        // Every bind starts with the slot visible, because holders are recycled between ad rows
        // and game rows; the ad branch turns it off.
        NativeAdSlot.setVisible(holder.containerView, true)
        //ad
        if (data.advertBean != null) {
            rl_root.visibility = View.GONE
            native_adview.visibility = View.VISIBLE
            NativeAdSlot.setVisible(holder.containerView, false)
            // An ad entry with no config cancels the slot. Because the return below happens only
            // when config exists, such an entry then falls through and is bound as a normal game
            // card.
            if (data.advertBean?.config == null) {
                NativeAdSlot.cancel(native_adview)
            }
            data.advertBean?.config?.let {
                GoogleAdUtils.loadNativeAd(
                    ActivityMgr.INST.lastActivity,
                    native_adview,
                    it.advert_id ?: "",
                    object : GoogleAdUtils.OnNativeAdListener {
                        override fun onNativeAd(nativeAd: NativeAd?) {
                            //保存ads
                            nativeAds[position] = nativeAd
                        }
                    },
                    holder.containerView
                )
                // The bottom spacer shows only on the last row; for example, in a list of 10 it
                // shows only at position 9.
                adview_space.visibility =
                    if (position == dataList.size - 1) View.VISIBLE else View.GONE
                // Returning here skips all the game card binding below.
                return
            }
        }
        // The ad is cancelled so that a holder recycled from an ad row does not keep its previous
        // ad.
        NativeAdSlot.cancel(native_adview)
        rl_root.visibility = View.VISIBLE
        native_adview.visibility = View.GONE

        GlideUtil.loadImage(
            mContext,
            if (type == 0) Contact.splicing(data.game_language_ext?.game_icon) else data.game_icon,
            iv_cover, 90, 90
        )
        tv_game_name.text = data.game_name
        tv_game_introduce.text = if (type == 0) data.game_language_ext?.depict else data.depict
        tv_score.text = data.score
        tv_hot.text = data.hot.toString()
        mTvReleaseTime.text = data.release_time.convertEnTime()
        // The score and the module button swap places depending on configModuleIsOpen. INVISIBLE
        // keeps the layout space, so the row height does not change.
        mLlScore.visibility = if (data.configModuleIsOpen()) View.INVISIBLE else View.VISIBLE
        btn_download_play.visibility =
            if (data.configModuleIsOpen()) View.VISIBLE else View.INVISIBLE
        val btn_text = data.config_module?.module_one?.name ?: ""
        btn_download_play.text = btn_text
        btn_download_play.setOnClickListener { handleModuleOneClick(data, this, it) }

        // Visibility is decided from both tag sources, but the list shown below comes from only
        // one of them, chosen by type.
        val hasTag = if (data.tag != null && data.tag.size > 0) true else false
        val hasFrontTag =
            if (data.game_language_ext?.tags != null && (data.game_language_ext?.tags?.size ?: 0) > 0) true else false
        val showRv = hasTag || hasFrontTag
        rvTag.show(showRv)
        if (showRv) {
            rvTag.layoutManager =
                LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            //设置tag
            val tagAdapter = GameSubTagAdapter()
            rvTag.adapter = tagAdapter
            var tagList: List<GameSearchTag>? = null
            tagList = if (type == 0) {
                val frontTag = ArrayList<GameSearchTag>()
                // Each tag string is wrapped with its index as the first argument; for example,
                // ["RPG","Co-op"] becomes GameSearchTag(0,"RPG") and GameSearchTag(1,"Co-op").
                data.game_language_ext?.tags?.forEachIndexed { index, s ->
                    var tTag = GameSearchTag(index, s)
                    frontTag.add(tTag)
                }
                frontTag
            } else {
                data.tag
            }
            tagAdapter.setData(tagList)
        }

        // The click uses the data captured in this bind.
        holder.containerView.onClick() {
            openServiceInfo(this@GameSubAdapter, data)
        }
        adview_space.visibility = if (position == dataList.size - 1) View.VISIBLE else View.GONE
    }

    companion object{

        /**
         * These are private static helpers; they take the adapter in order to reach its mContext.
         */
        @JvmStatic
        private fun openServiceInfo(adapter: GameSubAdapter, info: GameInfo) {
            ServiceInfoActivity.launch(adapter.mContext, info.id)
        }

        @JvmStatic
        private fun handleModuleOneClick(info: GameInfo, adapter: GameSubAdapter, view: View){
            // button_text is an empty string when the module has no name, while game_name is
            // passed as it is, which may be null.
            val extra = HashMap<String, String?>()
            extra["button_text"] = info.config_module?.module_one?.name ?: ""
            extra["game_name"] = info.game_name
            FirebaseTools.logEvent("game_button_module_1", extra)

            // A null url or description is replaced with an empty string before the call.
            launchAppDetail().upload(info.config_module?.module_one?.url ?:"",adapter.mContext,info.config_module?.module_one?.description ?:"")

        }
    }
}
