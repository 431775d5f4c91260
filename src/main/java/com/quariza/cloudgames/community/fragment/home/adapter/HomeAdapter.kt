/*
 * Builds a home feed with two kinds of row: a banner row, used when an entry carries banners, and
 * a model row that holds a nested HomeModelAdapter list. The adapter observes the owner's
 * lifecycle, so the banner carousel starts on resume, stops on pause, and releases its views and
 * child adapters on destroy. Binding a banner row stores its ViewPager and indicator in fields
 * that the Handler, the indicator helpers and the page listener all share, so only the most
 * recently bound banner row is driven. Both kinds of row drop entries whose language list excludes
 * the system language, and drop ad entries for subscribed users.
 */
package com.quariza.cloudgames.community.fragment.home.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Scroller
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.search.SearchActivity
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.bean.BannerModel
import com.quariza.cloudgames.community.bean.HomeItemInfo
import com.quariza.cloudgames.community.bean.HomePageBean
import com.quariza.cloudgames.community.fragment.home.BannerScroller
import com.quariza.cloudgames.community.multilanguage.MultiLanguageUtils
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.utils.ViewExtension
import com.quariza.cloudgames.community.utils.ViewExtension.onClick
import com.quariza.cloudgames.community.weiget.OverlayTransformer
import me.jessyan.autosize.utils.ScreenUtils
import units.dpToPx
import units.dpToPxInt
import com.quariza.cloudgames.community.utils.ViewExtension.inflate

/**
 * block receives the trial and game details from model-row clicks, and is forwarded unchanged to
 * every HomeModelAdapter this class creates.
 */
class HomeAdapter(
    var mContext: Context,
    owner: LifecycleOwner,
    var block: (tryout_url: String, tryout_plan_id: Int, game_id: Int, game_name: String, game_icon: String, advert_type: Int) -> Unit
) : BaseAdapter<HomePageBean>(), DefaultLifecycleObserver {


	companion object {
		const val HOME_BANNER_NEW = 0
		@Deprecated("Unused view type")
		const val HOME_BANNER_OLD = -1
        
		const val HOME_MODEL = 1
	}
	
	private var bannerAdapter: NewBannerAdapter? = null
    private var currentPosition = 0
    private var mBannerScroller: Scroller? = null
    private var mBannerVP: ViewPager? = null
    private var mIndicator: LinearLayout? = null
	
	private var modelAdapter: HomeModelAdapter? = null
	val TAG = "HomeAdapter"
    /**
     * This flag is passed to both child adapters at bind time, and banner reuse also checks it, so
     * a change takes effect at the next bind.
     */
    private var loadNativeAd = true

    fun loadNativeAd(loadNativeAd: Boolean) {
        this.loadNativeAd = loadNativeAd
    }

    /**
     * Registering here ties onResume, onPause and onDestroy below to the owner's lifecycle.
     */
    init {
        owner.lifecycle.addObserver(this)
    }

    override fun getLayoutId(): Int = 0

    /**
     * Any non-null banners list, even an empty one, gives a banner row, and convert then hides
     * that row when the list is empty.
     */
    override fun getItemViewType(position: Int): Int {
        val datum = dataList[position]
        if (datum.banners != null) {
            return HOME_BANNER_NEW
        }
        return HOME_MODEL

    }

    /**
     * Message 1 is the auto-advance tick. The Handler is bound to the creating thread's looper, so
     * the adapter must be built on a looper thread.
     */
    private val mHandler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Removing any other queued tick leaves at most one advance pending once this one
            // reschedules.
            if (hasMessages(1)) {
                removeMessages(1)
            }
            if (msg.what == 1) {
                if (mBannerVP != null) {
                    currentPosition = mBannerVP!!.currentItem
                    currentPosition++
                    val itemCount = mBannerVP!!.adapter?.count ?: 0
                    // When the next index would be the last one, the pager jumps back to page 0
                    // without animation. For example, with 4 pages and the pager on page 2, the
                    // next index 3 equals 4 - 1, so it resets to 0.
                    if (currentPosition == itemCount - 1) {
                        currentPosition = 0
                        mBannerVP!!.setCurrentItem(currentPosition, false)
                    } else {
                        mBannerVP!!.setCurrentItem(currentPosition, true)
                    }
                    startCarousel()
                }
            }
        }
    }

    //设置indicator
    private fun setIndicator(position: Int, select: Boolean) {
        // The dot drawable is a selector, so isEnabled picks the selected look, and the selected
        // dot also drops its 1dp padding.
        mIndicator?.getChildAt(position)?.let {
            it.isEnabled = select
			val size = (if (select) 0f else 1f).dpToPx()
			it.setPaddingRelative(size, size, size, size)
        }
    }

    //增加indicator图片
    private fun addPageIndicator(position: Int, count: Int) {
		val imageView = ImageView(mContext).apply {
			setImageResource(R.drawable.banner_indicator_dot_selector)
			// Each dot is 10dp square. The end dots get an 8dp outer margin and every inner side
			// gets 2dp, so 3 dots have margins of 8+2, 2+2 and 2+8 dp.
			val size = 5f.times(2).dpToPx()
			val layoutParams = LinearLayout.LayoutParams(size, size).apply {
				val start = if (position == 0) 8f else 2f
				val end = if (position == count - 1) 8f else 2f
				
				leftMargin = start.dpToPx()
				rightMargin = end.dpToPx()
				topMargin = 4f.dpToPx()
				bottomMargin = 4f.dpToPx()
			}
			this.layoutParams = layoutParams
			isEnabled = false
			val padding = (if (position == 0) 0f else 1f).dpToPx()
			setPaddingRelative(padding, padding, padding, padding)
		}
		mIndicator?.addView(imageView)
	}

    //初始化PageIndicator
    private fun initPageIndicator(count: Int) {
        // Clearing first stops repeated binds from stacking dots. With one page or none, the strip
        // is hidden and stays empty.
        mIndicator?.removeAllViews()
        mIndicator?.visibility = if (count > 1) View.VISIBLE else View.GONE
        if (count <= 1) return
        for (i in 0 until count) {
            addPageIndicator(i, count)
        }
        setIndicator(0, true)
    }

    //轮播停止
    private fun pauseCarousel() {
        mHandler.removeMessages(1)
        mHandler.sendEmptyMessage(2)
    }

    //轮播继续
    private fun startCarousel() {
        mHandler.removeMessages(1)
        // Nothing is scheduled when there is one page or fewer, or when no banner adapter exists
        // yet.
        val count = bannerAdapter?.visibleCount ?: 0
        if (count <= 1) return
        mHandler.sendEmptyMessageDelayed(1, 5000L)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        startCarousel()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        pauseCarousel()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
		// Clearing the shared view references and queued messages first keeps the Handler from
		// moving a pager after the host is destroyed.
		checkInitializedResource()
		bannerAdapter?.onDestroy()
		modelAdapter?.onDestroy()
    }

    private fun vpSetScroller() {
        mBannerScroller = BannerScroller(mContext)
        try {
            // This swaps ViewPager's private mScroller through reflection, so page changes use
            // BannerScroller's timing. If the field is missing or inaccessible, the error is only
            // printed and the default scroller stays.
            val mScroller = ViewPager::class.java.getDeclaredField("mScroller")
            mScroller.isAccessible = true
            mScroller.set(mBannerVP, mBannerScroller)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }
	
	/**
	 * Drops the references to the previously bound pager, scroller and indicator, and clears every
	 * queued Handler message, so a rebind starts a fresh carousel.
	 */
	private fun checkInitializedResource() {
		if (mBannerVP != null) {
			mBannerVP = null
		}
		if (mBannerScroller != null) {
			mBannerScroller = null
		}
		if (mIndicator != null) {
			mIndicator?.removeAllViews()
			mIndicator = null
		}
		mHandler.removeCallbacksAndMessages(null)
	}
    
	override fun convert(holder: BaseViewHolder, position: Int, data: HomePageBean) {
		
        when (holder.itemViewType) {
			HOME_BANNER_NEW -> {
				
				val iconView = holder.containerView.findViewById<ImageView>(R.id.iv_search_icon)
				val searchView = holder.containerView.findViewById<LinearLayout>(R.id.ll_title)
				val indicator = holder.containerView.findViewById<LinearLayout>(R.id.indicator)
				val spaceView = holder.containerView.findViewById<Space>(R.id.banner_space)
				val viewPager = holder.containerView.findViewById<ViewPager>(R.id.vp_banner)
				
				if (data.banners.isNullOrEmpty().not()) {
					holder.setVisibility(true)
					
					
					// A banner is kept when its lingos is null or empty, or when its text contains
					// the system language code. filter returns a new list, so the removals below
					// leave data.banners untouched.
					val v = data.banners!!.filter { !(it.lingos.isNullOrEmpty() == false && it.lingos.toString().contains(MultiLanguageUtils.getSysLanguage()).not()) } as MutableList<BannerModel>
					val iterator = v.iterator()
					while (iterator.hasNext()) {
						// Subscribed users get no banners whose advert_type is google.
						if (iterator.next().advert_type == "google" && SPUtilsUser.getUser("is_subscription", false) == true) {
							iterator.remove()
						}
					}
					
					iconView.onClick {
						SearchActivity.launch(mContext)
					}
					(searchView.layoutParams as LinearLayout.LayoutParams).topMargin = ScreenUtils.getStatusBarHeight().let {
						if (it > 0)
							it
						else 30f.dpToPx()
					}
					
					(spaceView.layoutParams as ConstraintLayout.LayoutParams).marginEnd = (if (v.size == 1) 15 else 40).dpToPxInt()
					
					try {
						// The current adapter is reused only when the pager already shows it and
						// matches accepts the new list and ad flag. Otherwise the old adapter is
						// destroyed and replaced.
						if (!(viewPager.adapter === bannerAdapter
									&& bannerAdapter?.matches(v, loadNativeAd) == true)) {
							bannerAdapter?.onDestroy()
							// The callback reruns visibility, spacing, indicator and carousel
							// setup whenever the adapter reports a new visible count.
							bannerAdapter = NewBannerAdapter(
								mContext, v, loadNativeAd
							) { count ->
								(viewPager.parent as View).isVisible = count > 0
								(spaceView.layoutParams as ConstraintLayout.LayoutParams).marginEnd = (if (count == 1) 15 else 40).dpToPxInt()
								spaceView.requestLayout()
								initPageIndicator(count)
								startCarousel()
							}
							viewPager.adapter = bannerAdapter
						}
						viewPager.setPageTransformer(true, OverlayTransformer(3))
						viewPager.offscreenPageLimit = 3
						
					} catch (e: Exception) {
						e.printStackTrace()
					}
					// This has to run before the fields below are reassigned, because it nulls
					// them and cancels the previous binding's pending ticks.
					checkInitializedResource()
					mBannerVP = viewPager
					vpSetScroller()
					mIndicator = indicator
					// visibleCount drives the layout: one page sets a 15dp end margin, more pages
					// set 40dp, and zero hides the pager's parent.
					val count = bannerAdapter?.visibleCount ?: 0
					(spaceView.layoutParams as ConstraintLayout.LayoutParams).marginEnd = (if (count == 1) 15 else 40).dpToPxInt()
					spaceView.requestLayout()
					(viewPager.parent as View).isGone = count <= 0
					initPageIndicator(count)
					bannerAdapter?.loadAds(viewPager)
					startCarousel()
					
					// Clearing first stops listeners from piling up across rebinds.
					viewPager.clearOnPageChangeListeners()
					viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
						override fun onPageScrollStateChanged(state: Int) {
							when (state) {
								ViewPager.SCROLL_STATE_IDLE -> {
									startCarousel()
								}
								ViewPager.SCROLL_STATE_DRAGGING -> {
									pauseCarousel()
								}
							}
						}
						
						override fun onPageScrolled(
							position: Int,
							positionOffset: Float,
							positionOffsetPixels: Int
						) {
						}
						
						override fun onPageSelected(position: Int) {
							val count = bannerAdapter?.visibleCount ?: 0
							for (i in 0 until count) {
								// position % count maps page indices past the visible count onto
								// dots. With 3 dots, page 4 lights dot 1.
								setIndicator(i, i == position % count)
							}
						}
					})
				} else {
					holder.setVisibility(false)
					return
				}
			}
            HOME_MODEL -> {
                
                // Reuses the HomeModelAdapter already attached to this RecyclerView, and creates
                // one only when none is attached.
                val rvContent = holder.containerView.findViewById<RecyclerView>(R.id.rv_home_model)
				((rvContent.adapter as? HomeModelAdapter)
					?: HomeModelAdapter(mContext, loadNativeAd) { tryout_url, tryout_plan_id, game_id, game_name, game_icon, advert_type ->
						block.invoke(tryout_url, tryout_plan_id, game_id, game_name, game_icon, advert_type)
					})
					.also {
						// The flag is reapplied on reuse, and modelAdapter keeps the last bound
						// instance so onDestroy can release it.
						it.loadNativeAd = loadNativeAd
						modelAdapter = it
						if (rvContent.layoutManager == null) {
							rvContent.layoutManager = LinearLayoutManager(mContext)
						}
						if (rvContent.adapter !== it) {
							rvContent.adapter = it
						}
						rvContent.isNestedScrollingEnabled = false
						
						// onEach rewrites each model's items on the bean itself, keeping only
						// items whose lingos is empty or contains the system language. Subscribed
						// users then lose whole models of type 10.
						it.setData(
							data.models?.onEach {
								it.items = it.items?.filter { !(it.lingos.isNullOrEmpty() == false && it.lingos.toString().contains(MultiLanguageUtils.getSysLanguage()).not()) } as MutableList<HomeItemInfo>?
							}?.let {
								val iterator = it.iterator()
								while (iterator.hasNext()) {
									if (iterator.next().type == 10 && SPUtilsUser.getUser("is_subscription", false) == true) {
										iterator.remove()
									}
								}
								it
							}
						)
					}
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        val layoutId = when (viewType) {
            HOME_BANNER_NEW  -> R.layout.item_home_top_new
            HOME_MODEL       -> R.layout.item_home_cotent
            else             -> 0
        }

        val v: View = layoutId.inflate(parent, false)
        return BaseViewHolder(v)
    }

}
