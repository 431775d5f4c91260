/*
 * Builds the portrait floating menu's home page, a horizontal RecyclerView of shortcut items. The
 * constructor loads the item list from the preference key key_floatmenu_homepage_items, or fills
 * defaults from DefaultCHPItems when that key is empty. It then writes the list back, so the key
 * holds a value after the first construction. reloadItems later reads the same key and copies a
 * non-empty result into the adapter's list, and every list read from the cache is also passed to
 * HomePageItemsHelper.saveItems.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.widget.menufloatwindow.bean.DefaultCHPItems;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import app.menu.HomePageAdapter;
import app.menu.HomePageClickListener;
import app.rtsp.HomePageItemsHelper;
import keyboard.SpaceItemDecoration2;
import com.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Info: 竖屏悬浮窗 主页
 *
 */

public class HomePageView extends LinearLayout {

    public final ImageView customizeButton;
    public final HomePageAdapter adapter;
    /**
     * Raw List: the TypeToken gives Gson no element type, so element types are whatever Gson picks
     * for the JSON.
     */
    public List items;
    public HomePageClickListener homePageClickListener;

    public HomePageView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_homepage, this, true);
        customizeButton = (ImageView) findViewById(R.id.customize);
        items = new ArrayList<>();
        // 首次介入数据时从SP缓存获取数据
        String cacheItemJson = SPController.getInstance().getString("key_floatmenu_homepage_items", "");
        // An absent key returns the "" default and takes the default-items branch.
        if (TextUtils.isEmpty(cacheItemJson)) {
            // 1- SP没有缓存时、初始化默认数据
            new DefaultCHPItems(getContext()).fillItems(items);
        } else {
            // 2- 如果SP有缓存、则替换数据
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            items = gson.fromJson(cacheItemJson, new TypeToken<List>() {
            }.getType());
            // 保存到自定义菜单管理中
            HomePageItemsHelper.saveItems(items);
        }
        // 刷新SP
        SPController.getInstance().setStringValue("key_floatmenu_homepage_items", JsonUtil.toJson(items));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.items);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getContext());
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.addItemDecoration(new SpaceItemDecoration2(context));
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter gets the list built above; reloadItems later changes adapter.dataList in
        // place instead of giving the adapter a new list.
        adapter = new HomePageAdapter(getContext(), items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new HomePageCallback(this));
    }

    /**
     * 刷新本地缓存数据
     */
    public final void reloadItems() {
        String cacheItemJson = SPController.getInstance().getString("key_floatmenu_homepage_items", "");
        // An empty or absent cache leaves items and the adapter unchanged, and so does a cached
        // empty list, because of the size check below.
        if (!TextUtils.isEmpty(cacheItemJson)) {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            List reloadItems = gson.fromJson(cacheItemJson, new TypeToken<List>() {
            }.getType());
            if (reloadItems != null && reloadItems.size() > 0) {
                // The old list is emptied before the field is pointed at the newly parsed one.
                if (items != null) {
                    items.clear();
                }
                items = reloadItems;
                HomePageItemsHelper.saveItems(items);
                // The adapter's rows are replaced in place, and notifyDataSetChanged redraws them
                // all because no per-row change is known.
                List adapterItems = adapter.items;
                adapterItems.clear();
                adapterItems.addAll(items);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置点击回调
     * @param pageClickListener
     */
    public void setHomePageClick(HomePageClickListener pageClickListener) {
        this.homePageClickListener = pageClickListener;
        // The customize button gets its own listener built around the same callback; calling this
        // again replaces both.
        customizeButton.setOnClickListener(new HomePageMenuClickListener(pageClickListener, 0));
    }
}
