/*
 * Builds a home feed by appending one section per HomeListModel to a caller-supplied LinearLayout,
 * and chooses each section's style from the model's type code. init must run first, because every
 * builder uses the lateinit context and root it sets. updateData walks the list in order, so
 * sections appear in data order. Sections are only ever appended, so calling updateData again
 * without removeAll stacks a second copy. Each builder fills a title from name and, when items is
 * non-null, wires a RecyclerView or ViewPager to the matching adapter.
 */
package com.quariza.cloudgames.community.viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.recyclerview.widget.a2_2
import androidx.recyclerview.widget.k0_2
import androidx.viewpager.widget.ViewPager
import app.screen.UiUtils
import com.bumptech.glide.Glide
import com.core.lib.weiget.star.RatingStarView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.serviceinfo.ServiceInfoActivity
import com.quariza.cloudgames.community.bean.HomeListModel
import com.quariza.cloudgames.community.fragment.home.adapter.DiscountAdapter
import com.quariza.cloudgames.community.fragment.home.adapter.FeaturedAdapter
import com.quariza.cloudgames.community.fragment.home.adapter.PopularAdapter
import com.quariza.cloudgames.community.fragment.home.adapter.PromotionAdapter
import com.quariza.cloudgames.community.fragment.home.adapter.RecommendAdapter
import com.quariza.cloudgames.community.fragment.home.adapter.UpDateAdapter
import com.quariza.cloudgames.community.net.Contact
import com.quariza.cloudgames.community.utils.ViewExtension.onClick
import com.quariza.cloudgames.community.weiget.ItemDecoration
import com.quariza.cloudgames.community.weiget.OverlayTransformer
import com.quariza.cloudgames.community.weiget.SpaceItemDecoration
import com.quariza.cloudgames.community.weiget.StaggeredDecoration

class HomeListTypeUtils {

    /**
     * Every section is added here as children, in call order.
     */
    private lateinit var rootView: LinearLayout
    /**
     * Reading this before init throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    /**
     * Holds the most recent list passed to updateData.
     */
    private var mData: List<HomeListModel>? = null

    private fun <T : View> findAdded(start: Int, id: Int): T {
        for (i in start until rootView.childCount) {
            rootView.getChildAt(i).findViewById<T>(id)?.let { return it }
        }
        return rootView.findViewById(id)
    }

    private fun initDiscount(data: HomeListModel) {
        // With attachToRoot true, inflate returns rootView itself, so the lookups below search only
        // the children this call added to the root.
        val start = rootView.childCount
        val view = LayoutInflater.from(mContext).inflate(R.layout.merge_home_discount,rootView, true)
        val discountViewHolder = findAdded<RecyclerView>(start, R.id.recycler_dis_view)
        val titleDis = findAdded<TextView>(start, R.id.tv_dis_title)
        val tvPercentage = findAdded<TextView>(start, R.id.tv_percentage)

        titleDis.text = data.name
        val discountList = data.items
        if (discountList != null) {
            // The percentage label comes from the first item only; for example, a discount of 30
            // is shown as "30%".
            discountList.firstOrNull()?.let { tvPercentage.text = "${it.discount}%" }
            val adapter = DiscountAdapter(discountList)
            val manager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            val decoration = ItemDecoration(0, 0, UiUtils.dpToPx(12f), 0)
            discountViewHolder.layoutManager = manager
            discountViewHolder.adapter = adapter
            discountViewHolder.addItemDecoration(decoration)
        }
    }



    private fun initFeatured(data: HomeListModel) {
        // Inflated straight into rootView, like the discount section, so the lookups below also
        // search only the children this call added.
        val start = rootView.childCount
        val view = LayoutInflater.from(mContext).inflate(R.layout.merge_home_featured, rootView, true)
        val title = findAdded<TextView>(start, R.id.title)
        val featuredViewHolder = findAdded<RecyclerView>(start, R.id.recycler_featured)
        title.text = data.name
        val featuredList = data.items
        if (featuredList != null) {
            val adapter = FeaturedAdapter(featuredList) { tryout_url, queue_status, is_vip, game_name, game_icon, type ->
            }
            // A vertical list with an 18dp-based value as the last ItemDecoration argument.
            val manager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
            val decoration = ItemDecoration(0, 0, 0, UiUtils.dpToPx(18f))
            featuredViewHolder.layoutManager = manager
            featuredViewHolder.adapter = adapter
            featuredViewHolder.addItemDecoration(decoration)
        }
    }

    /**
     * Built in code instead of from a layout: a title TextView and a RecyclerView are added as
     * siblings in rootView. Both are added even when items is null, which leaves a title over an
     * empty grid.
     */
    private fun initPopular(data: HomeListModel) {
        val titleView = TextView(mContext)
        titleView.setTextColor(mContext.getColor(R.color.white))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,17f)
        val paint = titleView.paint
        // Fake bold is set on the text paint rather than through a typeface.
        paint.isFakeBoldText = true
        titleView.setPaddingRelative(UiUtils.dpToPx(15f),UiUtils.dpToPx(35f),0,UiUtils.dpToPx(12f))
        titleView.text = data.name
        rootView.addView(titleView)
        val recyclerView = RecyclerView(mContext)
        // Turned off so the grid takes no part in nested scrolling with an enclosing scroller.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        val padding = UiUtils.dpToPx(15f)
        recyclerView.setPaddingRelative(padding,0,padding,0)
        rootView.addView(recyclerView)
        val popularList = data.items
        if (popularList != null){
            val adapter = PopularAdapter(popularList)
            // Two columns, so 5 items lay out as 3 rows, the last row holding one item.
            val manager = GridLayoutManager(mContext, 2)
            recyclerView.layoutManager = manager
            recyclerView.adapter = adapter
            val spacing = UiUtils.dpToPx(15f)
            val itemDecoration = SpaceItemDecoration(spacing)
            recyclerView.addItemDecoration(itemDecoration)

        }

    }

    private fun initPromotion(data: HomeListModel) {
        // The promotion layout is also attached to rootView, so rc and tvTitle are found among the
        // children this call added.
        val start = rootView.childCount
        val promotion = LayoutInflater.from(mContext).inflate(R.layout.merge_home_promotion,rootView, true)
        val rc = findAdded<RecyclerView>(start, R.id.recycler_promotion)
        val tvTitle = findAdded<TextView>(start, R.id.tv_title_promotion)
        tvTitle.text = data.name
        val promotionList = data.items
        if (promotionList != null){
            val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            val adapter = PromotionAdapter(promotionList)
            rc.layoutManager = manager
            rc.adapter = adapter
            val decoration = StaggeredDecoration(UiUtils.dpToPx(12f))
            rc.addItemDecoration(decoration)
        }

    }

    @SuppressLint("MissingInflatedId")
    private fun initRecommend(data: HomeListModel) {
        val list = data.items ?: return
        for (index in list.indices){
            // Inflated with a null parent, so each card is its own subtree and the lookups below
            // stay within that card until it is added.
            val recommendHolder = View.inflate(mContext,R.layout.merge_home_recommend,null)
            val recyclerView = recommendHolder.findViewById<RecyclerView>(R.id.recycler_rm_view)
            val tvTitle = recommendHolder.findViewById<TextView>(R.id.tv_game_title)
            val tvDescription = recommendHolder.findViewById<TextView>(R.id.tv_des_rem)
            val tvStar = recommendHolder.findViewById<TextView>(R.id.tv_star_level)
            val tvGameName = recommendHolder.findViewById<TextView>(R.id.tv_game_name)
            val ivAvatar = recommendHolder.findViewById<ImageView>(R.id.iv_rm_avatar)
            val ratingView = recommendHolder.findViewById<RatingStarView>(R.id.rsv_rating)
            rootView.addView(recommendHolder)

            // Only the first card shows the section name; later cards get an empty title, so the
            // header appears once above the group.
            if (index == 0){
                tvTitle.text = data.name
            }else{
                tvTitle.text = ""
            }
            tvDescription.text = list[index].game?.game_language_ext?.depict
            tvStar.text = list[index].game?.score
            tvGameName.text = list[index].game?.game_name
            // Score text is parsed with toFloat for the star rating. A null game or score leaves
            // the rating at its default.
            list[index].game?.score?.toFloat()?.let { ratingView.rating = it }
            // The click reads list[index].game when tapped and opens ServiceInfoActivity with its
            // id. A card with no game does nothing.
            recommendHolder.onClick {
                val game = list[index].game
                if (game != null) {
                    val id = game.id
                    ServiceInfoActivity.launch(mContext, id)
                }
            }

            val imageDisplay = list[index].display_image
            // The display_image path is passed through Contact.splicing before Glide loads it into
            // the avatar.
            val url = Contact.splicing(imageDisplay)
            Glide.with(mContext).load(url).into(ivAvatar)
            // describe_image is a comma-separated list. For example, "a.png,b.png" gives two
            // horizontal entries, and an empty string gives one empty entry.
            val adapterList = list[index].game?.game_language_ext?.describe_image?.split(",")
            if (adapterList != null) {
                val adapter = RecommendAdapter(adapterList)
                recyclerView.adapter = adapter
                recyclerView.layoutManager = LinearLayoutManager(
                    mContext, RecyclerView.HORIZONTAL,false
                )
                val pagerSnapHelper: a2_2 = k0_2()
                // The fling listener is reset to null right before the k0_2 instance is attached.
                recyclerView.onFlingListener = null
                pagerSnapHelper.attachToRecyclerView(recyclerView)
            }
        }
    }

    private fun initUpDate(data: HomeListModel) {
        // Attached to rootView as well, so the ViewPager is found among the children this call added.
        val start = rootView.childCount
        val view = LayoutInflater.from(mContext).inflate(R.layout.merge_home_up_date,rootView, true)
        val viewPager = findAdded<ViewPager>(start, R.id.view_pager_up)
        val title = findAdded<TextView>(start, R.id.tv_title_up)
        title.text = data.name
        val viewPagerList = data.items
        if (viewPagerList != null) {
            // The anonymous subclass supplies itemView as a getter, so every read inflates a fresh
            // item_home_up_data view with no parent.
            val adapter = object : UpDateAdapter(
                viewPagerList
            ) {
                override val itemView: View
                    get() = LayoutInflater.from(mContext).inflate(R.layout.item_home_up_data, null)
            }
            viewPager.adapter = adapter
            // With true, ViewPager draws pages from last to first, so earlier pages are drawn over
            // later ones.
            viewPager.setPageTransformer(true, OverlayTransformer(3))
            // Keeps up to 3 pages on each side of the current page attached, the same 3 passed to
            // OverlayTransformer.
            viewPager.offscreenPageLimit = 3
        }
    }
    /**
     * Must be called before removeAll or updateData, which both depend on the root and context set
     * here.
     */
    fun init(context: Context,view:LinearLayout){
        this.mContext = context
        this.rootView = view
    }
    fun removeAll(){
        // Drops every section built so far. This is needed before rebuilding, because builders
        // only append.
        rootView.removeAllViews()
    }
    /**
     * Type codes map 1 to featured, 2 to promotion, 3 to the ViewPager section, 4 to recommend
     * cards, 5 to discount and 6 to popular. Other codes are skipped; for example, [type 4 with 3
     * items, type 9] adds three cards and nothing for the 9.
     */
    fun updateData(list: List<HomeListModel>){
        mData = list
        list.forEach{
            when(it.type){
                1->{
                    initFeatured(it)
                }
                2->{
                    initPromotion(it)
                }
                3->{
                    initUpDate(it)
                }
                4->{
                    initRecommend(it)
                }
                5->{
                    initDiscount(it)
                }
                6->{
                    initPopular(it)
                }
                else->{}
            }
        }
    }
}
