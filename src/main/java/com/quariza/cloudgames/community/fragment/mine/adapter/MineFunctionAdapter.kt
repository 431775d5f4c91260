/*
 * Binds each module card in the "mine" list: a title row that can open a web page, a paged grid of
 * icons with dot indicators, and an image banner. convert reads the module's settings and hides
 * each section whose filtered data is empty; otherwise it builds the pages, dots and banner
 * contents. The page listener keeps the highlighted dot in step with the selected page through an
 * index that the listener captures. Title clicks and banner clicks both pass a redirect URL to
 * WebViewActivity.
 */
package com.quariza.cloudgames.community.fragment.mine.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.lornelia.dlbaselib.recyclerview.QuickAdapter
import com.lornelia.dlbaselib.recyclerview.QuickViewHolder
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.web.WebViewActivity
import com.quariza.cloudgames.community.bean.Banner
import com.quariza.cloudgames.community.bean.MineModuleBean
import com.quariza.cloudgames.community.bean.ModuleSettings
import com.quariza.cloudgames.community.ext.setRightDrawable
import com.quariza.cloudgames.community.fragment.GridViewAdapter
import com.quariza.cloudgames.community.fragment.ViewPagerAdapter
import com.quariza.cloudgames.community.utils.GlideUtil
import com.quariza.cloudgames.community.weiget.banner.BGABanner

import kotlin.math.ceil

@Suppress("DEPRECATION")
class MineFunctionAdapter(data: ArrayList<MineModuleBean> = arrayListOf()) :
    QuickAdapter<MineModuleBean>(R.layout.item_mine_func, data) {

    override fun convert(helper: QuickViewHolder?, item: MineModuleBean?) {
        if (helper == null || item == null) return
        // Without module settings the method returns before touching any view, so the holder keeps
        // whatever it already shows.
        val moduleSetting: ModuleSettings = item.module_settings ?: return
        val views = ArrayList<View>()
        // The page size sets the page count and is also passed to each GridViewAdapter with its
        // page index.
        val size = 4 //每页个数
        // Captured and updated by the page listener below, so it always names the dot that is
        // currently checked; it starts at 0 to match the first page.
        var curIndex = 0

        val tv_module_title = helper.findView<TextView>(R.id.mine_tv_module_title)
        val banner = helper.findView<BGABanner>(R.id.mine_banner)
        banner?.setAdapter(BGABanner.Adapter<View, com.quariza.cloudgames.community.bean.Banner> { _, itemView, model, _ ->
            val iv_banner = itemView?.findViewById<ImageView>(R.id.iv_banner)
            GlideUtil.loadImage(mContext, model?.image_url ?: "", iv_banner!!)
        })
        val viewPager = helper.findView<ViewPager>(R.id.viewpager)
        val ll_dot = helper.findView<LinearLayout>(R.id.ll_dot)

        // 根据配置控制卡片标题显示
        val title = moduleSetting.title
        val redirectUrl = moduleSetting.redirect_url
        // The title shows when either the title or the redirect URL is non-empty; with a null
        // title and a set URL, the row shows empty text with the arrow.
        val hasTitle = !(title.isNullOrEmpty() && redirectUrl.isNullOrEmpty())

        if (hasTitle) {
            tv_module_title?.visibility = View.VISIBLE
            tv_module_title?.text = moduleSetting.title ?: ""
        } else {
            tv_module_title?.visibility = View.GONE
        }

        // Both branches set the right drawable explicitly, so the arrow appears only when there is
        // a URL to open.
        if (redirectUrl.isNullOrEmpty()) {
            tv_module_title?.setRightDrawable(0, 0)
            tv_module_title?.setOnClickListener(null)
        } else {
            tv_module_title?.setRightDrawable(R.mipmap.ic_back_right, 0)
            tv_module_title?.setOnClickListener {
                WebViewActivity.launch(mContext, moduleSetting.redirect_url)
            }
        }

        //模块需要展示的内容
        val icons = moduleSetting.icons?.filter { !it.image_url.isNullOrEmpty() }
        val moduleId = item.id
        // The count is taken after icons with an empty image URL are filtered out, so a module
        // with only imageless icons hides the pager and dots.
        if ((icons?.size ?: 0) > 0) {
            viewPager?.visibility = View.VISIBLE
            ll_dot?.visibility = View.VISIBLE
            //获取布局填充器
            val inflater = LayoutInflater.from(mContext)
            //算出页数
            val pageCount = ceil((icons?.size ?: 0) * 1.0 / size).toInt()

            for (i in 0 until pageCount) {
                val gv: GridView = inflater?.inflate(R.layout.gridview, viewPager, false) as GridView
                // Each grid receives the whole filtered list together with its page index and the
                // page size.
                gv.adapter = GridViewAdapter(mContext, moduleId, icons, i, size)
                views.add(gv)
            }
            //将视图添加到viewPager
            viewPager?.adapter = ViewPagerAdapter(views)
            // The dot row is cleared before rebuilding, so repeated binds do not stack extra dots.
            if ((ll_dot?.childCount ?: 0) > 0) {
                ll_dot?.removeAllViews()
            }

            // Multiplying by density converts dp to pixels; at density 3 each dot is 24×6 px with
            // a 9 px right margin.
            val density = mContext.resources.displayMetrics.density
            val viewWidth = (8 * density).toInt()
            val viewHeight = (2 * density).toInt()
            val marginRight = (3 * density).toInt()
            //循环创建点
            for (i in 0 until pageCount) {
                //新建一个view
                val view = TextView(mContext)
                val layoutParams =
                    LinearLayout.LayoutParams(viewWidth, viewHeight)
                layoutParams.setMargins(0, 0, marginRight, 0)
                view.layoutParams = layoutParams
                // Every dot shares this id; the listener reaches a dot by its child position, and
                // findViewById on that child returns the child itself.
                view.id = R.id.mine_dot

                // curIndex is still 0 here, so only the first dot starts checked.
                if (i == curIndex) {

                    view.background =
                        mContext.resources.getDrawable(R.drawable.mine_ll_dot_bg_checked)
                } else {

                    view.background =
                        mContext.resources.getDrawable(R.drawable.mine_ll_dot_bg_unchecked)
                }
                //将点加入到点的容器中
                ll_dot?.addView(view)
            }
            //给viewPager设置选择监听
            viewPager?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                // Unchecks the old dot and then checks the new one before storing the position;
                // moving from page 0 to page 2 unchecks dot 0 and checks dot 2.
                override fun onPageSelected(position: Int) {
                    //移除上一个位置，即上一个点消除选择状态
                    ll_dot?.getChildAt(curIndex)?.findViewById<TextView>(R.id.mine_dot)?.background =
                        mContext.resources.getDrawable(R.drawable.mine_ll_dot_bg_unchecked)
                    //添加当前页数，即当前点选中
                    ll_dot?.getChildAt(position)?.findViewById<TextView>(R.id.mine_dot)?.background =
                        mContext.resources.getDrawable(R.drawable.mine_ll_dot_bg_checked)
                    curIndex = position
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
        } else {
            viewPager?.visibility = View.GONE
            ll_dot?.visibility = View.GONE
        }

        //判断Banner的数据源是否符合规范
        if (moduleSetting.banners == null || moduleSetting.banners?.isEmpty() == true ||
            (moduleSetting.banners?.filter { it.image_url.length > 0 })?.size == 0
        ) {
            //隐藏轮播图
            banner?.visibility = View.GONE
        } else {
            banner?.visibility = View.VISIBLE

            // The same non-empty image filter as in the check above, so only banners with an image
            // are shown.
            val bannerList =
                moduleSetting.banners?.filter { it.image_url.length > 0 }

            banner?.setData(bannerList, null)
            // Auto-play is turned on only when more than one image remains.
            banner?.setAutoPlayAble((bannerList?.size ?: 0) > 1)
            banner?.setDelegate(BGABanner.Delegate<View, Any?> { _, _, model, _ ->
                // 图片点击回调
                val bannerModel = model as Banner
                var url = ""
                // A null or empty redirect_url opens nothing on click.
                if ((bannerModel.redirect_url?.length ?: 0) > 0) {
                    url = "${bannerModel.redirect_url}"
                    WebViewActivity.launch(mContext, url, "")
                }
            })
        }
    }
}
