/*
 * Shows one line of text in a popup built from the dl_pop_keyboard_text layout and places it above
 * an anchor view. The constructor lets the parent build the popup, then initView caches the text
 * view that setText writes to; both skip work when a view is missing.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.CommonUtils;

public class TextPopuwindow extends CommonPopwindow {

    public final Context mContext;
    public View contentView;
    public TextView mTextView;

    public TextPopuwindow(Context context, int width, int height) {
        super(context, R.layout.dl_pop_keyboard_text, width, height);
        this.mContext = context;
        initView();
    }
    public void initView(){
        contentView = this.getContentView();
        if(contentView!=null){
            mTextView = contentView.findViewById(R.id.dl_pop_text);
        }
    }

    public void   setText(String text){
        if(mTextView!=null){
            mTextView.setText(text);
        }
    }


    @Override
    public int[] calculatePopWindowPos(View anchorView) {
        int mTipHeight = anchorView.getHeight();
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        if(contentView!=null){
            contentView.measure(anchorView.getWidth(), mTipHeight);
        }
        int tipHeight = contentView == null ? 0 : contentView.getMeasuredHeight() + CommonUtils.dip2px(mContext, 10);


        int[] pos = new int[2];
        pos[0] = location[0];
        // The left edge matches the anchor's and the top sits tipHeight plus dip2px(20) above it:
        // anchor top 500, measured height 60, dip2px giving 20 and 40 yields 500 - 80 - 40 = 380.
        pos[1] = location[1] - tipHeight - CommonUtils.dip2px(mContext, 20);
        return pos;
    }
}
