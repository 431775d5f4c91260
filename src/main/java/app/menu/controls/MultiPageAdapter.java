/*
 * Backs a ViewPager in two ways, chosen by kind. Kind 0 treats pages as image addresses and builds
 * a gallery page per position, loading each image into a zoomable PhotoView with a loading
 * indicator and error text. Kinds 1 and 2 treat pages as ready-made Views that are moved into the
 * pager when needed. Page titles for kinds 1 and 2 come from the chat control view kept in owner.
 * The pager keeps the View itself as each page object, so isViewFromObject compares by identity.
 */
package app.menu.controls;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.pelritec.input.ListenerAdapter;

import com.lornelia.base.util.ViewUtils;
import com.lornelia.base.widget.photoview.PhotoView;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.loader.DLImageLoader;
import com.lornelia.pelritec.core.widget.broadcastfloatwindow.DlLiveChatControlView;
import com.lornelia.pelritec.core.widget.loading.Loading;
import com.google.android.gms.internal.measurement.GalleryImageCallback;

import java.util.ArrayList;
import java.util.List;

public final class MultiPageAdapter extends PagerAdapter {

    public final int kind;
    /**
     * Held as Object because kinds 1 and 2 cast it to two different chat control view types in
     * getPageTitle; the constructor stores a FrameLayout here.
     */
    public Object owner;
    /**
     * For kind 0 the entries are Strings and the list may be null; for kinds 1 and 2 they are
     * Views and the list must be non-null.
     */
    public List pages;

    /**
     * Leaves pages null, so getCount reports 0 until pages is assigned.
     */
    public MultiPageAdapter() {
        this.kind = 0;
    }

    public MultiPageAdapter(FrameLayout frameLayout, ArrayList arrayList, int kind) {
        this.kind = kind;
        this.owner = frameLayout;
        this.pages = arrayList;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        switch (this.kind) {
            case 0:
                // Kind 0 removes the View it returned from instantiateItem. The other kinds look
                // the View up by position and swallow any failure, such as an index past the end
                // of a shrunk list.
                viewGroup.removeView((View) obj);
                return;
            case 1:
                try {
                    viewGroup.removeView((View) pages.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                try {
                    viewGroup.removeView((View) pages.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }

    @Override
    public final int getCount() {
        switch (this.kind) {
            case 0:
                List list = this.pages;
                if (list == null) {
                    return 0;
                }
                return list.size();
            case 1:
                // Unlike kind 0, these kinds do not check for a null list.
                return this.pages.size();
            default:
                return this.pages.size();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (this.kind) {
            case 1:
                // The first tab has a fixed title and every later tab shows the online
                // information, so the titles assume a message page followed by an online page.
                if (position == 0) {
                    return "message";
                }
                return ((DlLiveChatControlView) owner).getOnlineInfo();
            case 2:
                if (position == 0) {
                    return "信息";
                }
                return String.format("在线(%d)", ((com.lornelia.pelritec.core.widget.settingmenu.DlLiveChatControlView) owner).mOnlineCount);
            default:
                // Kind 0 falls back to PagerAdapter's default title, which is null.
                return super.getPageTitle(position);
        }

    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        switch (kind) {
            case 0:
                final View pageView = ViewUtils.inflate(R.layout.dl_layout_item_gallery, viewGroup);
                final PhotoView photoView = pageView.findViewById(R.id.photoview_gallery);
                final TextView textView = pageView.findViewById(R.id.tv_error);
                final Loading loading = pageView.findViewById(R.id.progressbar_gallery);
                photoView.setOnViewTapListener(new ListenerAdapter(this, 10));
                List list = this.pages;
                // With a null pages list the page is still inflated and added, just without an
                // image load.
                if (list != null) {
                    DLImageLoader.getInstance().displayImage(photoView, (String) list.get(position), new GalleryImageCallback(loading, textView, 13));
                }
                viewGroup.addView(pageView);
                return pageView;
            case 1:
                View view = (View) pages.get(position);
                // A View can have only one parent and addView throws if it already has one, so the
                // page is first detached from wherever it sits, such as a pager that showed it
                // earlier.
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
                viewGroup.addView(view);
                return view;
            default:
                view = (View) pages.get(position);
                parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
                viewGroup.addView(view);
                return view;
        }

    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        switch (this.kind) {
            case 0:
                return view == obj;
            case 1:
                return view == obj;
            default:
                return view == obj;
        }
    }
}
