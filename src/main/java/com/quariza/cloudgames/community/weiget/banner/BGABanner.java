/*
 * Shows a horizontal pager of item views with indicator dots and an optional tip text beside them,
 * moving on by itself on a timer. setData is the entry point: it replaces the views and models,
 * wires each view's click to the Delegate, installs a PagerAdapter that hands each view to the
 * Adapter when the pager attaches it, rebuilds the dots and restarts auto-play. The pager's
 * page-selected callback keeps the dots and tip in step with the current page. Auto-play is one
 * Runnable posted on this view; startAutoPlay removes it before posting again, so at most one is
 * pending, and touches, window attach and detach, and new data stop or restart it.
 */
package com.quariza.cloudgames.community.weiget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quariza.cloudgames.community.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Image banner: a pager of item views (one bga_banner_item_image per model, filled by the
 * Adapter), a row of indicator dots (the current page's dot selected) and optional tip texts.
 * With auto-play on and more than one item it moves to the next page every auto-play interval,
 * wrapping back to the first; a touch holds it until released. Clicks on an item reach the
 * Delegate, at most once per second.
 */
public class BGABanner extends RelativeLayout {

    /**
     * Called from instantiateItem each time the pager attaches a page, so a position can be filled
     * more than once; model is null where models are fewer than views.
     */
    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, @Nullable M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, @Nullable M model, int position);
    }

    private final ViewPager viewPager;
    private final LinearLayout pointContainer;
    private final TextView tipTv;
    /**
     * Parallel to models by index; models may be shorter or empty.
     */
    private final List<View> views = new ArrayList<>();
    private final List<Object> models = new ArrayList<>();
    /**
     * A page gets a tip only when its index is below the list's size.
     */
    private List<String> tips;
    @SuppressWarnings("rawtypes")
    private Adapter adapter;
    @SuppressWarnings("rawtypes")
    private Delegate delegate;

    /**
     * Defaults, replaced by XML attributes in the constructor when present.
     */
    private boolean autoPlayAble = true;
    private int autoPlayInterval = 3000;
    private int pageChangeDuration = 800;
    private int pointDrawableResId = R.drawable.banner_indicator_dot_selector;
    private int pointLeftRightMargin;
    private int pointTopBottomMargin;
    private boolean showIndicatorOnOnlyOnePage;
    /**
     * Width divided by height; 0 or less leaves the height to the parent.
     */
    private float aspectRatio;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            // Checked again when the task runs, since data may have shrunk to one page; the chain
            // then stops.
            if (views.size() > 1) {
                // Wraps by modulo: with 3 pages, page 2 goes to (2 + 1) % 3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size(), true);
                // Posts itself again, so play continues until removeCallbacks cancels it.
                postDelayed(this, autoPlayInterval);
            }
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGABanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = context.getResources().getDisplayMetrics().density;
        pointLeftRightMargin = (int) (3 * dp);
        pointTopBottomMargin = (int) (6 * dp);
        int indicatorGravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        Drawable pointContainerBackground = null;
        int tipTextColor = 0xFFFFFFFF;
        float tipTextSize = 10 * context.getResources().getDisplayMetrics().scaledDensity;
        int contentBottomMargin = 0;
        // Every attribute is read here once; setters change only autoPlayAble, autoPlayInterval
        // and the scroll duration later.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BGABanner);
        autoPlayAble = a.getBoolean(R.styleable.BGABanner_banner_pointAutoPlayAble, autoPlayAble);
        autoPlayInterval = a.getInteger(R.styleable.BGABanner_banner_pointAutoPlayInterval, autoPlayInterval);
        pageChangeDuration = a.getInteger(R.styleable.BGABanner_banner_pageChangeDuration, pageChangeDuration);
        pointDrawableResId = a.getResourceId(R.styleable.BGABanner_banner_pointDrawable, pointDrawableResId);
        pointLeftRightMargin = a.getDimensionPixelSize(R.styleable.BGABanner_banner_pointLeftRightMargin, pointLeftRightMargin);
        pointTopBottomMargin = a.getDimensionPixelSize(R.styleable.BGABanner_banner_pointTopBottomMargin, pointTopBottomMargin);
        indicatorGravity = a.getInt(R.styleable.BGABanner_banner_indicatorGravity, indicatorGravity);
        pointContainerBackground = a.getDrawable(R.styleable.BGABanner_banner_pointContainerBackground);
        tipTextColor = a.getColor(R.styleable.BGABanner_banner_tipTextColor, tipTextColor);
        tipTextSize = a.getDimension(R.styleable.BGABanner_banner_tipTextSize, tipTextSize);
        showIndicatorOnOnlyOnePage = a.getBoolean(R.styleable.BGABanner_banner_isNeedShowIndicatorOnOnlyOnePage, false);
        aspectRatio = a.getFloat(R.styleable.BGABanner_banner_aspectRatio, 0f);
        contentBottomMargin = a.getDimensionPixelSize(R.styleable.BGABanner_banner_contentBottomMargin, 0);
        a.recycle();

        viewPager = new ViewPager(context);
        // A view needs an id to save and restore its state.
        viewPager.setId(View.generateViewId());
        LayoutParams pagerLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Leaves a strip under the pages free of page content.
        pagerLp.bottomMargin = contentBottomMargin;
        addView(viewPager, pagerLp);
        // Runs after the pager exists, since it installs the scroller on it.
        setPageChangeDuration(pageChangeDuration);

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setPadding((int) (10 * dp), 0, (int) (10 * dp), 0);
        if (pointContainerBackground != null) {
            bottom.setBackground(pointContainerBackground);
        }
        LayoutParams bottomLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A TOP vertical gravity puts the bar at the top; any other value keeps it at the bottom.
        bottomLp.addRule((indicatorGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? ALIGN_PARENT_TOP : ALIGN_PARENT_BOTTOM);
        addView(bottom, bottomLp);

        tipTv = new TextView(context);
        tipTv.setTextColor(tipTextColor);
        tipTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipTextSize);
        tipTv.setSingleLine(true);
        tipTv.setVisibility(GONE);
        // Width 0 with weight 1 gives the tip all width the dots leave free.
        bottom.addView(tipTv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        pointContainer = new LinearLayout(context);
        pointContainer.setOrientation(LinearLayout.HORIZONTAL);
        int horizontal = indicatorGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        // The horizontal part of the gravity places the bar's content; none given means centred.
        bottom.setGravity(Gravity.CENTER_VERTICAL | (horizontal == 0 ? Gravity.CENTER_HORIZONTAL : horizontal));
        bottom.addView(pointContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // Not called for the page shown first, hence the explicit selectPoint(0) in setData.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPoint(position);
            }
        });
    }

    /** Sets how long one page change takes, in milliseconds. */
    public void setPageChangeDuration(int duration) {
        // The value is kept even when the scroller cannot be replaced.
        pageChangeDuration = duration;
        try {
            // Replaces the pager's private mScroller with BGABannerScroller so page changes take
            // duration ms.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(viewPager, new BGABannerScroller(getContext(), duration));
        } catch (ReflectiveOperationException | RuntimeException e) {
            // The pager keeps its own scroll speed.
        }
    }

    @SuppressWarnings("rawtypes")
    public void setAdapter(Adapter adapter) {
        // Read only when pages are attached, so set it before setData for the first pages to be
        // filled.
        this.adapter = adapter;
    }

    @SuppressWarnings("rawtypes")
    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        // Stopping first cancels the pending move; startAutoPlay then schedules only when play is
        // on.
        stopAutoPlay();
        startAutoPlay();
    }

    public void setAutoPlayInterval(int interval) {
        // Used from the next scheduled move on; an already pending move keeps its old delay.
        autoPlayInterval = interval;
    }

    /** One bga_banner_item_image per model; tips (may be null) label the pages. */
    public void setData(@Nullable List<?> models, @Nullable List<String> tips) {
        setData(R.layout.bga_banner_item_image, models, tips);
    }

    /** One item view inflated from layoutResId per model; tips (may be null) label the pages. */
    public void setData(int layoutResId, @Nullable List<?> models, @Nullable List<String> tips) {
        List<View> items = new ArrayList<>();
        if (models != null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < models.size(); i++) {
                // The pager supplies layout params without attaching; instantiateItem adds each
                // view later.
                items.add(inflater.inflate(layoutResId, viewPager, false));
            }
        }
        // Null models give no item views, so the banner has no pages.
        setData(items, models, tips);
    }

    public void setData(List<View> itemViews, @Nullable List<?> models, @Nullable List<String> tips) {
        // Cancels a pending move before the lists it reads change.
        stopAutoPlay();
        views.clear();
        this.models.clear();
        // Copies the entries, so later changes to the caller's list are not seen.
        views.addAll(itemViews);
        if (models != null) {
            this.models.addAll(models);
        }
        this.tips = tips;
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            views.get(i).setOnClickListener(new BGAOnNoDoubleClickListener() {
                @SuppressWarnings("unchecked")
                @Override
                public void onNoDoubleClick(View v) {
                    if (delegate != null) {
                        // The delegate is read at click time, so one set after setData still gets
                        // clicks.
                        delegate.onBannerItemClick(BGABanner.this, v, getModel(position), position);
                    }
                }
            });
        }
        // A new adapter each call makes the pager drop its old pages.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = views.get(position);
                // A view still held by an earlier container must leave it first, or addView
                // throws.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
                if (adapter != null) {
                    adapter.fillBannerItem(BGABanner.this, view, getModel(position), position);
                }
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages are kept in views, so a removed page can be attached again.
                container.removeView((View) object);
            }
        });
        initPoints();
        selectPoint(0);
        startAutoPlay();
    }

    private Object getModel(int position) {
        // null past the end of models, so a view with no model still fills and clicks.
        return position < models.size() ? models.get(position) : null;
    }

    public int getItemCount() {
        return views.size();
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int item) {
        // Jumps without animation; a change of page still fires onPageSelected, updating dots and
        // tip.
        viewPager.setCurrentItem(item, false);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    private void initPoints() {
        pointContainer.removeAllViews();
        // Dots for two or more pages; for exactly one only when the attribute asks for it.
        boolean show = views.size() > 1 || (views.size() == 1 && showIndicatorOnOnlyOnePage);
        pointContainer.setVisibility(show ? VISIBLE : GONE);
        if (!show) {
            return;
        }
        for (int i = 0; i < views.size(); i++) {
            ImageView point = new ImageView(getContext());
            // The drawable should react to the selected state, which selectPoint toggles.
            point.setImageResource(pointDrawableResId);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(pointLeftRightMargin, pointTopBottomMargin, pointLeftRightMargin, pointTopBottomMargin);
            pointContainer.addView(point, lp);
        }
    }

    private void selectPoint(int position) {
        for (int i = 0; i < pointContainer.getChildCount(); i++) {
            pointContainer.getChildAt(i).setSelected(i == position);
        }
        // Hidden when there are no tips or none for this page.
        if (tips != null && position < tips.size()) {
            tipTv.setVisibility(VISIBLE);
            tipTv.setText(tips.get(position));
        } else {
            tipTv.setVisibility(GONE);
        }
    }

    public void startAutoPlay() {
        // Removing first keeps repeated calls from stacking moves.
        removeCallbacks(autoPlayTask);
        // Zero or one page never schedules a move.
        if (autoPlayAble && views.size() > 1) {
            postDelayed(autoPlayTask, autoPlayInterval);
        }
    }

    public void stopAutoPlay() {
        removeCallbacks(autoPlayTask);
    }

    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
        int action = ev.getActionMasked();
        // Any touch on the banner or its pages holds play; lifting or cancelling restarts a full
        // interval.
        if (action == android.view.MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Play resumes when the banner returns to a window.
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the posted task so a detached banner does not keep turning pages.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width 1080 with ratio 2.0 gives an exact height of 540.
        if (aspectRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / aspectRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
