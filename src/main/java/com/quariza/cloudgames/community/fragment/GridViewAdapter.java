/*
 * Shows one page of a shared icon list in a grid. The adapter gets the whole list plus a page
 * index and page size, and maps each grid position to list index curIndex * pageSize + position.
 * getView inflates a cell or reuses one, fills in the title, image and red dot, and binds a click
 * handler. On click, it reports the click when the dot is shown and opens the item's redirect link
 * in a web page. Clearing the dot changes the shared Icon and then redraws the page.
 */
package com.quariza.cloudgames.community.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.activity.web.WebViewActivity;
import com.quariza.cloudgames.community.bean.Icon;
import com.quariza.cloudgames.community.net.NetWorkUtils;
import com.quariza.cloudgames.community.utils.GlideUtil;

import kotlin.jvm.functions.Function1;

import java.util.List;

import kotlin.Unit;

public class GridViewAdapter extends BaseAdapter {

    private List<Icon> mDatas;
    private LayoutInflater inflater;
    /**
     * Only passed to NetWorkUtils.profileModuleClicks when an item showing the red dot is tapped.
     */
    int mId;

    private Context ctx;

    private int curIndex = 0;//页数下标，表示第几页，从0开始
    private int pageSize = 4;//每页显示的最大的数量

    public GridViewAdapter(Context context, int mId, List<Icon> objects, int curIndex, int pageSize) {
        inflater = LayoutInflater.from(context);
        ctx = context;
        this.mId = mId;
        mDatas = objects;
        this.curIndex = curIndex;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {
        // Worked example with 10 items and pageSize 4: page 0 gives 10 > 4, so 4; page 1 gives 10
        // > 8, so 4; page 2 gives 10 > 12 false, so 10 - 8 = 2.
        return mDatas.size() > (curIndex + 1) * pageSize //有多于1页的项
                ?
                pageSize //非最后一页
                :
                (mDatas.size() - curIndex * pageSize);  //最后一页，或者是唯一的一页

    }

    @Override
    public Object getItem(int position) {
        // position counts from the start of this page, so the page offset is added; with pageSize
        // 4, page 2 position 1 reads list index 9.
        return mDatas.get(curIndex * pageSize + position);
    }

    @Override
    public long getItemId(int position) {
        return curIndex * pageSize + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Child views are looked up once per inflated cell and kept in the tag, so a recycled cell
        // skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_mine_module_gridview, parent, false);

            holder = new ViewHolder();
            holder.tv = (TextView) convertView.findViewById(R.id.textView);
            holder.iv = (ImageView) convertView.findViewById(R.id.imageView);
            holder.ivPoint = (ImageView) convertView.findViewById(R.id.iv_point);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        int pos = curIndex * pageSize + position;
        Icon bean = mDatas.get(pos);
        holder.tv.setText(bean.getTitle());
        // TextUtils.isEmpty treats null and empty alike, so a null URL is never passed to
        // GlideUtil.
        String iamge_url = !TextUtils.isEmpty(bean.getImage_url()) ? bean.getImage_url() : "";
        GlideUtil.INSTANCE.loadImage(ctx, iamge_url, holder.iv);
        // Visibility is set on every bind because a recycled cell may still carry the previous
        // item's dot state.
        holder.ivPoint.setVisibility(bean.getRed_point() ? View.VISIBLE : View.GONE);
        // A new listener is set on every bind so a recycled cell never keeps the earlier item's
        // bean.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getRed_point()) {
                    //上报点击，回调后隐藏小红点
                    NetWorkUtils.profileModuleClicks(mId, bean.getTitle(), new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean aBoolean) {
                            // bean is the object stored in mDatas, so clearing the flag changes
                            // the list itself, and notifyDataSetChanged rebinds the cell without
                            // the dot.
                            bean.setRed_point(false);
                            notifyDataSetChanged();
                            return Unit.INSTANCE;
                        }
                    });
                }
                if (!TextUtils.isEmpty(bean.getRedirect_url())) {
                    WebViewActivity.launch(ctx, bean.getRedirect_url(), bean.getTitle());
                }
            }
        });

        return convertView;
    }


    /**
     * Caches the three child views of one cell; getView stores it as the cell's tag.
     */
    public class ViewHolder {
        public ImageView iv;
        public ImageView ivPoint;
        public TextView tv;
    }

}
