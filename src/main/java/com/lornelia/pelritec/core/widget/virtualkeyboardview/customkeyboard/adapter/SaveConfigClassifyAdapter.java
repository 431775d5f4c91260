/*
 * Binds ClassifyData categories into rows of a shared item layout, showing each category name with
 * the delete icon hidden. Clicking a name passes the name view, tagged with its ClassifyData, to
 * the OnSaveClassifyListener given at construction.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ClassifyData;

public class SaveConfigClassifyAdapter extends CommonAdapter {

    public final OnSaveClassifyListener mLisenter;

    public SaveConfigClassifyAdapter(Context context, OnSaveClassifyListener listener) {
        super(context, R.layout.dl_gkeyboard_saveconfig_classify_item);
        mLisenter = listener;
    }

    @Override
    public void convert(ViewHolder viewHolder, Object item, int position) {
        // Items must be ClassifyData; any other type fails this cast.
        convert(viewHolder, (ClassifyData) item, position);
    }

    public void convert(ViewHolder viewHolder, final ClassifyData item,int position) {
        final TextView mClassifyName = viewHolder.getTextView(R.id.dl_gkeyboard_savenconfig_clissify_name);
        ImageView mClassifyDelete = viewHolder.getImageView(R.id.dl_gkeyboard_saveconfig_delete);
        mClassifyDelete.setVisibility(View.GONE);
        mClassifyName.setText(item.getCate_name());
        // The tag lets the listener recover the clicked category from the view it receives.
        mClassifyName.setTag(item);
        mClassifyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, clicks do nothing.
                if (mLisenter != null) {
                    mLisenter.onClassifyClicked(mClassifyName);
                }
            }
        });
    }

    public interface OnSaveClassifyListener {
        void onClassifyClicked(View v);
    }
}
