/*
 * Pages through a list of image URLs, one zoomable photo per page. For each page it inflates an
 * item layout holding a photo view, a loading indicator and an error text. It then starts loading
 * that page's URL into the photo. On success the indicator fades out; on failure it is cross-faded
 * into a timeout or generic error message. Taps on the photo go to the optional TapListener, and
 * the inflated page view itself serves as the key object the pager tracks.
 */
package app.floatingmenu;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.lornelia.base.util.ViewUtils;
import com.lornelia.base.widget.photoview.OnViewTapListener;
import com.lornelia.base.widget.photoview.PhotoView;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.loader.DLImageLoader;
import com.lornelia.pelritec.core.loader.IDLImageCallback;
import com.lornelia.pelritec.core.widget.loading.Loading;

import java.util.List;
import java.util.concurrent.TimeoutException;

public class GalleryPagerAdapter extends PagerAdapter {

    public interface TapListener {
        void onTap();
    }

    public List<String> urls;
    public TapListener tapListener;

    public GalleryPagerAdapter(List<String> urls, TapListener tapListener) {
        this.urls = urls;
        this.tapListener = tapListener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the pager never asks for a page and urls.get is never
        // reached.
        return urls == null ? 0 : urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = ViewUtils.inflate(R.layout.dl_layout_item_gallery, container);

        final PhotoView photoView = view.findViewById(R.id.photoview_gallery);
        final TextView errorView = view.findViewById(R.id.tv_error);
        final Loading loadingView = view.findViewById(R.id.progressbar_gallery);

        photoView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (tapListener != null) {
                    tapListener.onTap();
                }
            }
        });

        // urls.get(position) relies on the pager only requesting positions below getCount.
        if (urls != null) {
            DLImageLoader.getInstance().displayImage(photoView, urls.get(position), new IDLImageCallback() {

                @Override
                public void onSuccess() {
                    ViewUtils.fadeOut(loadingView);
                }

                @Override
                public void onSuccess(String uri, Bitmap bitmap) {

                }

                @Override
                public void onFail(Throwable throwable) {
                    int errorRemind = R.string.dl_gallery_load_error;
                    // Wrapping the throwable makes getCause return it unchanged, so this tests
                    // whether the failure itself is a TimeoutException.
                    if (new Exception(throwable).getCause() instanceof TimeoutException) {
                        errorRemind = R.string.dl_gallery_load_timeout;
                    }
                    errorView.setText(errorRemind);
                    ViewUtils.crossFade(loadingView, errorView);
                }
            });
        }

        // The view is both added and returned, so isViewFromObject can match by identity and
        // destroyItem can remove it by casting the key back.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        return v == o;
    }

}
