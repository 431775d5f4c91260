/*
 * The gallery view exposes its toolbar and pager to GalleryActPresenter, which installs the
 * adapter at a start page through initContainer.
 */
package com.lornelia.pelritec.core.ui.gallery;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lornelia.base.IBaseView;

public interface IGalleryActView extends IBaseView {

    Toolbar getToolbar();

    void initContainer(PagerAdapter adapter, int position);

    ViewPager getVpGallery();

}
