/*
 * Drives a full-screen image gallery. onCreate reads the image paths and start index from the
 * intent and installs a pager adapter, page transformer and page-change listener. It also keeps
 * the title showing the 1-based position out of the total. The toolbar controller and window
 * layout flags are set before any content is bound. The remaining lifecycle callbacks do nothing.
 */
package app.gallery;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import app.chip.ChipStateHolder;
import app.menu.controls.MultiPageAdapter;
import app.pager.GalleryPageChangeListener;
import app.view.GameViewCompanion;

import com.lornelia.base.IActivityPresenter;
import com.lornelia.base.systemuihelper.SystemUiHelper;
import com.lornelia.base.util.ViewUtils;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.ui.gallery.GalleryActivity;

import java.util.ArrayList;

public final class GalleryPresenter implements IActivityPresenter {
    public SystemUiHelper toolbarController;
    public int imageCount, currentPosition;
    public boolean isLoading = false;
    public boolean isRunning = false;

    /**
     * Both activity fields hold a GalleryActivity: activity supplies the action bar, string
     * resources and intent, while galleryActivity supplies the toolbar and view pager.
     */
    public final GalleryActivity galleryActivity;
    public final GalleryActivity activity;
    public ArrayList imageList;
    public final int animDuration;

    public GalleryPresenter(GalleryActivity activity, GalleryActivity galleryActivity) {
        this.activity = activity;
        this.galleryActivity = galleryActivity;
        this.animDuration = ViewUtils.getMediumAnimTime(activity);
    }

    public final void updateTitle(int position) {
        // A single image gets no counter; for position 2 of 5 the title becomes the gallery title
        // followed by "(2/5)". Callers pass a 1-based position.
        if (imageCount > 1) {
            if (activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().setTitle(
                        activity.getString(R.string.dl_gallery_title) + "(" + position + "/" + imageCount + ")");
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        GalleryActivity activity = this.activity;
        activity.setSupportActionBar(galleryActivity.toolbar);
        if (this.activity.getSupportActionBar()!= null) {
            this.activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        ChipStateHolder appUpdateListener = new ChipStateHolder(this, 25);
        // Immersive level with sticky bars; the listener fades the toolbar with the bars.
        this.toolbarController = new SystemUiHelper(this.activity, 3, 2, appUpdateListener);
        // show() drops a pending hide and lays the content out behind the status and navigation
        // bars without hiding them.
        this.toolbarController.show();

        // The intent must carry this list, since its size is read below; the start index defaults
        // to 0.
        imageList = this.activity.getIntent().getStringArrayListExtra("extra_image_list");
        int position = this.activity.getIntent().getIntExtra("extra_image_position", 0);

        ArrayList images = this.imageList;
        ChipStateHolder adapterOwner = new ChipStateHolder(this, 23);
        MultiPageAdapter adapter_ = new MultiPageAdapter();
        adapter_.pages = images;
        adapter_.owner = adapterOwner;
        galleryActivity.viewPager.setAdapter(adapter_);
        galleryActivity.viewPager.setCurrentItem(position);
        galleryActivity.viewPager.setPageTransformer(true, new GameViewCompanion());

        // imageCount is set before the page-change listener is added and before the first title
        // update, both of which depend on it.
        imageCount = imageList.size();
        galleryActivity.viewPager.addOnPageChangeListener(new GalleryPageChangeListener(this, 3));
        currentPosition = position;
        // Converts the 0-based pager index to the 1-based number shown in the title.
        updateTitle(position + 1);
    }

    @Override
    public final void releaseResouse() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onDestory() {
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
    }
}
