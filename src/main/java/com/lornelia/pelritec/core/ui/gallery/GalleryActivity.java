/*
 * Shows a full-screen image gallery made of a pager and a toolbar, with a GalleryPresenter that
 * holds the image URLs and the current position. onCreate builds the presenter before the base
 * onCreate and hands it the saved state afterwards. Saving the current image from the menu needs
 * storage permission. If it is already granted the download starts at once; otherwise a request
 * with code 101 is made, and onRequestPermissionsResult retries the download once the permission
 * is present.
 */
package com.lornelia.pelritec.core.ui.gallery;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.lornelia.base.activity.BaseActivity;
import com.lornelia.base.widget.FriendlyViewPager;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.loader.DLImageLoader;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.google.android.material.internal.d;

import app.gallery.GalleryPresenter;

import loader.BitmapLoadCallback;

public class GalleryActivity extends BaseActivity {


    public FriendlyViewPager viewPager;
    public Toolbar toolbar;
    public GalleryPresenter presenter;

    @Override
    public final int getLayoutId() {
        return R.layout.dl_activity_gallery;
    }

    @Override
    public final void findViews() {
        viewPager = (FriendlyViewPager) findViewById(R.id.fvp_gallery);
        toolbar = (Toolbar) findViewById(R.id.toobar_gallery);
    }

    @Override
    public final View getLoadingTargetView() {
        return null;
    }

    @Override
    public final void initViews() {
        if (!TextUtils.isEmpty(null)) {
            setTitle(null);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // Built before super.onCreate, while presenter.onCreate runs only after the base setup has
        // finished.
        presenter = new GalleryPresenter(this, this);
        super.onCreate(savedInstanceState);
        presenter.onCreate(savedInstanceState);
    }

    @Override
    public final boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dl_gallery, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home button closes the screen unless it is already finishing, and the event counts
        // as handled.
        if (item.getItemId() == android.R.id.home) {
            if (!isFinishing()) {
                finish();
            }
            TextUtils.isEmpty(null);
            return true;
        }
        if (item.getItemId() == R.id.action_save_image) {
            // The request code 101 must match the one checked in onRequestPermissionsResult, or
            // the download is never retried.
            if (CommonUtils.hasStoragePermission(this)) {
                downloadImage();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            }
        }
        // The save item and every other item still fall through to the base handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the permission again instead of reading grantResults, so the download starts only
        // when storage access is actually held.
        if (requestCode == 101 && CommonUtils.hasStoragePermission(this)) {
            downloadImage();
        }
    }

    /**
     * Shows a loading dialog, then loads the image at the presenter's current position as a bitmap
     * with 0 by 0 size arguments; the callback gets this activity, the URL and a d built on this
     * activity.
     */
    public final void downloadImage() {
        showLoadingDialog(getString(R.string.dl_tip_downloading));
        GalleryPresenter presenter = this.presenter;
        // The presenter's imageUrls must hold an entry at currentPosition, or get throws before
        // any loading starts.
        String url = (String) presenter.imageList.get(presenter.currentPosition);
        d onLoaded = new d(this, 20);
        DLImageLoader.getInstance().loadAsBitmap(this, url, 0, 0, new BitmapLoadCallback(this, url, 21, onLoaded));
    }
}
