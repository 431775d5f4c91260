/*
 * Base list adapter that keeps its own item list, inflates one layout per row and hands each row
 * to a subclass's convert together with a ViewHolder. setDatas replaces the list contents and
 * triggers a refresh. getView reuses recycled row views through the holder stored in each view's
 * tag, and the holder caches child views by id so they are not searched for again on every bind.
 * Subclasses only implement convert.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.pelritec.core.R;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter extends BaseAdapter {

    public final LayoutInflater inflater;
    /**
     * Owned by the adapter: setDatas copies the caller's items into it rather than keeping the
     * caller's list, so later changes to that list are not seen here.
     */
    public final ArrayList datas;
    public final int layoutId;
    public final Context context;
    /**
     * Holds the parent from the most recent getView call, so it stays null until the first row has
     * been built.
     */
    public ViewGroup parent;

    public CommonAdapter(Context context, int layoutId) {
        this.inflater = LayoutInflater.from(context);
        this.datas = new ArrayList<>();
        this.layoutId = layoutId;
        this.context = context;
    }

    public void setDatas(List datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled view always carries the holder set in this branch, which is what makes the
        // tag cast in the else branch work for views this adapter inflated.
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Object item = null;
        // Guards against a position past the end of the list; in that case convert receives a null
        // item and must cope with it.
        if (position < datas.size()) {
            item = datas.get(position);
        }
        // One holder serves many positions as its view is recycled, so its position is rewritten
        // on every bind.
        viewHolder.position = position;

        this.parent = parent;
        convert(viewHolder, item,position);
        return convertView;
    }

    public abstract void convert(ViewHolder viewHolder, Object item, int position);

    public static class ViewHolder implements View.OnClickListener {
        public View mConvertView;
        public SparseArray mViews;
        public int position;

        public ViewHolder(View convertView) {
            mViews = new SparseArray();
            this.mConvertView = convertView;
        }

        public View getView(int viewId) {
            // The cache also stores a null lookup result, but null reads as a miss, so an id
            // missing from the layout is searched for again on every call.
            View view = (View) mViews.get(viewId);
            if (view == null) {
                view = mConvertView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return view;
        }

        public TextView getTextView(int viewId) {
            return (TextView) getView(viewId);
        }

        public ImageView getImageView(int viewId) {
            return (ImageView) getView(viewId);
        }

        @Override
        public void onClick(View v) {
            // 该标签只应为空，非空时抛出 ClassCastException
            if (v.getTag(R.id.dl_tag_first) != null) {
                throw new ClassCastException();
            }
        }
    }
}
