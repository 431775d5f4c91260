/*
 * Builds a bottom-navigation tab entirely in code: a centred column with a 27dp icon and a small
 * title, with an unread badge and a tip image layered over it in this FrameLayout. setSelected
 * swaps the icon or its tint and the title colour, and setTabPosition(0) selects the tab at once,
 * so the first tab starts selected. The badge shows either a number capped at "99+" through
 * setUnreadCount or a small dot through setRedDot, and each swaps in its own layout params.
 * getUnreadCount parses the shown text back into a number.
 */
package com.lornelia.pelritec.core.widget.bottomnavigationbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.lornelia.base.util.ViewUtils;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.loader.DLImageLoader;

/**
 * BottomBar Tabs
 */
public class BottomBarTab extends FrameLayout {
    private Context mContext;
    // current tab position.
    private int mTabPosition = -1;

    /**
     * A value of -1 means no image, and the icon is then only tinted with a colour filter. Any
     * other value is passed to DLImageLoader.
     */
    private int mResIcon;

    /**
     * Follows the same -1 rule as mResIcon, but applies only while the tab is selected.
     */
    private int mResSelectIcon;
    //标记选中的资源是否为gif动图
    private boolean mSelectedGif;

    private ImageView mIcon;
    private TextView mTvTitle;

    private TextView mTvUnreadCount;
    private FrameLayout.LayoutParams tvUnReadParams;
    private FrameLayout.LayoutParams tvUnReadParamsDot;

    private ImageView mImgTip;
    private FrameLayout.LayoutParams mImageTipParams;



    public BottomBarTab(Context context, @DrawableRes int resIcon,CharSequence tabTitle){
        this(context,null,resIcon,0,tabTitle,false);
    }
    public BottomBarTab(Context context,@DrawableRes int resIcon,@DrawableRes int resIconSelect,CharSequence tabTitle,boolean open){
        this(context,null,resIcon,resIconSelect,tabTitle,open);
    }
    public BottomBarTab(Context context, AttributeSet attrs, @DrawableRes int resIcon,@DrawableRes int resIconSelect,CharSequence tabTitle,boolean open) {
        this(context, attrs, 0,resIcon,resIconSelect,tabTitle,open);
    }
    public BottomBarTab(Context context, AttributeSet attrs, int defStyleAttr,@DrawableRes int resIcon,@DrawableRes int resIconSelect,CharSequence tabTitle,boolean open) {
        super(context, attrs, defStyleAttr);

        init(context,resIcon,resIconSelect,tabTitle,open);
    }

    @SuppressLint("ResourceType")
    private void init(Context context,int resIcon,int resIconSelect,CharSequence tabTitle,boolean isOpen){


        mContext=context;
        mResIcon=resIcon;
        mResSelectIcon=resIconSelect;
        mSelectedGif=isOpen;

        // The theme's borderless selectable background gives the tab its touch feedback; the
        // TypedArray is recycled once the drawable is taken.
        TypedArray ta = context.obtainStyledAttributes(new int[]{androidx.appcompat.R.attr.selectableItemBackgroundBorderless});
        setBackground(ta.getDrawable(0));
        ta.recycle();

        LinearLayout linearLayout =new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams layoutParams=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        layoutParams.gravity=Gravity.CENTER;
        linearLayout.setLayoutParams(layoutParams);

        mIcon=new ImageView(context);
        LinearLayout.LayoutParams iconParams;
        // The icon is square: at density 2.0, 27dp gives 54 x 54 px.
        int iconWidth=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,27,getResources().getDisplayMetrics());
        iconParams =new LinearLayout.LayoutParams(iconWidth,iconWidth);
        if(mResIcon!=-1){
            DLImageLoader.getInstance().displayImage(mIcon,mResIcon);
        }
        mIcon.setLayoutParams(iconParams);
        linearLayout.addView(mIcon);

        mTvTitle =new TextView(context);
        mTvTitle.setText(tabTitle);
        LinearLayout.LayoutParams titleLayoutParams;
        titleLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

        // 0dp converts to 0 px at any density, so the title sits directly under the icon.
        int titleMarginTop=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,0,getResources().getDisplayMetrics());
        titleLayoutParams.topMargin=titleMarginTop;

        // The single-argument setTextSize takes its value in sp.
        mTvTitle.setTextSize(10);
        mTvTitle.setTextColor(context.getColor(R.color.dl_tab_unselect));
        mTvTitle.setLayoutParams(titleLayoutParams);
        linearLayout.addView(mTvTitle);

        addView(linearLayout);



        int unreadTvWidth= ViewUtils.dip2px(context,20);
        int unreadTvPadding= ViewUtils.dip2px(context,13);
        int unreadTvPaddingHorizontal= ViewUtils.dip2px(context,5);

        mTvUnreadCount=new TextView(context);

        mTvUnreadCount.setBackgroundResource(R.drawable.dl_bubble_msg_bg);
        mTvUnreadCount.setMinWidth(unreadTvWidth);
        mTvUnreadCount.setTextColor(Color.WHITE);
        mTvUnreadCount.setPaddingRelative(unreadTvPaddingHorizontal,0,unreadTvPaddingHorizontal,0);
        mTvUnreadCount.setGravity(Gravity.CENTER);
        // The badge is 20dp high with a 20dp minimum width, so short counts keep the minimum width
        // and longer text such as "99+" widens it.
        tvUnReadParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,unreadTvWidth);
        // Dot mode uses unreadTvPadding, 13dp, as both width and height.
        tvUnReadParamsDot=new LayoutParams(unreadTvPadding,unreadTvPadding);

        tvUnReadParams.gravity=Gravity.CENTER;
        // With CENTER gravity in a FrameLayout, margins shift a child by half their size. Here
        // 17dp left and 14dp bottom move the badge 8.5dp right of centre and 7dp up.
        tvUnReadParams.leftMargin= ViewUtils.dip2px(context,17);
        tvUnReadParams.bottomMargin= ViewUtils.dip2px(context,14);

        tvUnReadParamsDot.gravity=Gravity.CENTER;
        // The dot sits closer in than the number badge: 5dp right of centre and 7.5dp up.
        tvUnReadParamsDot.leftMargin= ViewUtils.dip2px(context,10);
        tvUnReadParamsDot.bottomMargin= ViewUtils.dip2px(context,15);
        mTvUnreadCount.setLayoutParams(tvUnReadParams);
        // Hidden until setUnreadCount gets a positive count or setRedDot(true) is called.
        mTvUnreadCount.setVisibility(GONE);
        addView(mTvUnreadCount);

        //添加提示图片

        mImgTip=new ImageView(context);
        mImageTipParams=new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        mImageTipParams.gravity=Gravity.CENTER;
        // By the same half-margin rule, the tip image sits 13.5dp left of centre and 7.5dp up. It
        // shows no image until setImageTip is called.
        mImageTipParams.rightMargin= ViewUtils.dip2px(context,27);
        mImageTipParams.bottomMargin= ViewUtils.dip2px(context,15);

        mImgTip.setLayoutParams(mImageTipParams);
        addView(mImgTip);
    }


    public int getTabPosition() {
        return mTabPosition;
    }
    /**
     * Reads the count back from the badge text. "99+" gives 99 even when a larger count was set,
     * and empty or unparseable text gives 0. setRedDot leaves the text in place, so a count set
     * earlier is still returned in dot mode.
     */
    public int getUnreadCount(){
        if(!TextUtils.isEmpty(mTvUnreadCount.getText())){
            if(mTvUnreadCount.getText().toString().equals("99+")){
                return 99;
            }else {
                try {
                    return Integer.valueOf(mTvUnreadCount.getText().toString());
                }catch (Exception e){
                    return 0;
                }

            }
        }
        return 0;
    }
    public void setImageTip(@DrawableRes int resId,int width,int height){
        mImgTip.setImageResource(resId);
        // Only positive sizes, in pixels, are applied; other values keep the current size. For
        // example, setImageTip(id, 40, 0) sets the width to 40 and leaves the height as it was,
        // which is WRAP_CONTENT at first.
        if(width>0||height>0){
            ViewGroup.LayoutParams levelParams = mImgTip.getLayoutParams();
            if (width > 0) {
                levelParams.width = width;
            }
            if (height > 0) {
                levelParams.height = height;
            }
            mImgTip.setLayoutParams(levelParams);

        }
    }
    /**
     * Takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setImageTipVisible(int visible){
        mImgTip.setVisibility(visible);
    }

    public void setRedDot(boolean shouldShowRedDot) {
        // Always switches to the dot params, even when hiding. A later setUnreadCount with a
        // positive count switches back to the number params.
        mTvUnreadCount.setLayoutParams(tvUnReadParamsDot);
        mTvUnreadCount.setVisibility(shouldShowRedDot ? VISIBLE : GONE);
    }

    @Override
    public void setSelected(boolean selected) {
        // super runs first so that isSelected() below reports the new state.
        super.setSelected(selected);
        if (isSelected()) {
            if(mResSelectIcon!=-1){
                if(mSelectedGif){
                    // When mSelectedGif is set, the selected icon is played once as a GIF instead
                    // of being shown as a still image.
                    DLImageLoader.getInstance().displayGifOnce(mIcon, mResSelectIcon);
                }else {
                    DLImageLoader.getInstance().displayImage(mIcon,  mResSelectIcon);
                }

            }else {
                mIcon.setColorFilter(mContext.getColor(R.color.dl_colorPrimary));
            }

            mTvTitle.setTextColor(mContext.getColor(R.color.dl_colorPrimary));
        } else {
            if(mResIcon!=-1){
                DLImageLoader.getInstance().displayImage(mIcon, mResIcon);
            }else {
                mIcon.setColorFilter(mContext.getColor(R.color.dl_tab_unselect));
            }
            mTvTitle.setTextColor(mContext.getColor(R.color.dl_tab_unselect));
        }

    }








    public void setTabPosition(int tabPosition) {
        mTabPosition = tabPosition;
        // Only position 0 is selected here; other positions leave the selection state untouched.
        if (mTabPosition == 0) {
            setSelected(true);
        }
    }

    public void setUnreadCount(int count) {
        // Zero or a negative count stores "0" and hides the badge, so getUnreadCount then returns
        // 0.
        if(count<=0){
            mTvUnreadCount.setText(String.valueOf(0));
            mTvUnreadCount.setVisibility(GONE);
        }else {
            mTvUnreadCount.setLayoutParams(tvUnReadParams);
            mTvUnreadCount.setVisibility(VISIBLE);
            // Counts above 99 show "99+". For example, 150 displays "99+", and getUnreadCount then
            // returns 99.
            if(count>99){
                mTvUnreadCount.setText("99+");
            }else {
                mTvUnreadCount.setText(String.valueOf(count));
            }

        }


    }
}
