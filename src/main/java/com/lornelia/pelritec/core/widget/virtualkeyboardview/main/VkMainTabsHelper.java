/*
 * Builds a row of tab views inside a caller-supplied container from a list of titles, and keeps
 * one tab highlighted. The constructor turns the titles into VkMainTab entries, marking only the
 * first as selected, then inflates one view per entry. Each container child's index equals its
 * entry's index, and notifyItemChanged relies on that. A click only reports its index to the
 * listener. Moving the highlight is left to the caller through setSelectedPosition, which flips
 * the old tab and the new one.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.main;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.base.util.ViewUtils;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.utils.OnNoDoubleClickListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.VkMainTab;

import java.util.ArrayList;
import java.util.List;

public class VkMainTabsHelper {

    public ViewGroup mTabContainer;

    public Context mContext;

    public ArrayList<VkMainTab> mTabs = new ArrayList<>();


    public OnItemClickedListener mListener;

    /**
     * Starts at 0 to match the constructor marking the first tab selected. A value of -1 means no
     * tab is tracked.
     */
    public int mSelectedPositon = 0;


    public VkMainTabsHelper(Context context,ViewGroup container, List<String> tabs) {
        this.mContext = context;
        this.mTabContainer = container;
        if (tabs != null) {
            for (int i = 0; i < tabs.size(); i++) {
                mTabs.add(new VkMainTab(tabs.get(i), i == 0));
            }
        }
        initTabs();

    }

    /**
     * Runs once from the constructor after mTabs is filled. Calling it again appends another set
     * of views, so container children would no longer line up with mTabs.
     */
    public final void initTabs() {

        for (int i = 0; i < mTabs.size(); i++) {
            View vRoot = LayoutInflater.from(mContext).inflate(R.layout.dl_item_vkmain_tab, null);
            TextView tvTab = (TextView) vRoot.findViewById(R.id.dl_tv_tab);
            View vIndicator = vRoot.findViewById(R.id.dl_view_indicator);
            // The tab width is the text width measured at 15 dp plus 20 dp, and the indicator is
            // 30 dp narrower. For example, if dip2px gives 40 for 20 and 60 for 30, text 100 px
            // wide gives a 140 px tab and an 80 px indicator.
            int tabWidth = ViewUtils.getTextContentSize(mTabs.get(i).getTab(), CommonUtils.dip2px(mContext,15))[0]+CommonUtils.dip2px(mContext,20);
            int indactorWidth = tabWidth-CommonUtils.dip2px(mContext,30);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvTab.getLayoutParams();
            layoutParams.width = tabWidth;
            tvTab.setLayoutParams(layoutParams);
            tvTab.setText(mTabs.get(i).getTab());
            tvTab.setSelected(mTabs.get(i).isSelected());
            vIndicator.setSelected(mTabs.get(i).isSelected());
            LinearLayout.LayoutParams layoutIndicator = (LinearLayout.LayoutParams) vIndicator.getLayoutParams();
            layoutIndicator.width = indactorWidth;
            vIndicator.setLayoutParams(layoutIndicator);
            // Copied into a final local so that each listener reports its own index, not the loop
            // variable.
            final int itemIndex = i;
            vRoot.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    if(mListener != null){
                        mListener.onItemClicked(itemIndex);
                    }
                }
            });
            LinearLayout.LayoutParams childLayoutParams = new LinearLayout.LayoutParams(tabWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
            mTabContainer.addView(vRoot,childLayoutParams);
        }

    }

    public void setSelectedPosition(int position){
        // A call with the current position does nothing. This matters because notifyItemChanged
        // toggles rather than sets, so repeating it would unselect the current tab.
        if(position != mSelectedPositon){
            if(mSelectedPositon != -1){
                notifyItemChanged(mSelectedPositon);
            }
            this.mSelectedPositon = position;
            if(mSelectedPositon != -1){
                notifyItemChanged(mSelectedPositon);
            }
        }

    }



    /**
     * Inverts the stored flag of one entry and copies it onto every child of that tab's view. The
     * first child's text size becomes 15 dp when selected and 14 dp otherwise. Out-of-range
     * positions, including -1, are ignored.
     */
    public final void notifyItemChanged(int position){
        if(position < 0 || position >= mTabs.size()){
            return;
        }
        boolean isSelected = mTabs.get(position).isSelected();
        isSelected = !isSelected;

        if(mTabContainer.getChildAt(position) instanceof ViewGroup){
            ViewGroup childView = (ViewGroup) mTabContainer.getChildAt(position);
            for(int i = 0;i < childView.getChildCount(); i++){
                if(i == 0){
                    if(childView.getChildAt(i) instanceof TextView){
                        TextView childTxt = (TextView) childView.getChildAt(i);
                        childTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,isSelected ? CommonUtils.dip2px(mContext,15): CommonUtils.dip2px(mContext,14));
                    }
                }
                childView.getChildAt(i).setSelected(isSelected);
            }

        }
        mTabs.get(position).setSelected(isSelected);
    }

    public void setOnItemClickedListener(OnItemClickedListener listener){
        this.mListener = listener;
    }

    public interface OnItemClickedListener{
        void onItemClicked(int position);
    }


}
