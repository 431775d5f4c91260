/*
 * Edits eight home-page shortcut slots for a floating menu: saved slots are read from SPController
 * as JSON, padded to eight blanks and shown in a horizontal RecyclerView through CustomizeAdapter.
 * Tapping one of twenty-four source views fills a slot: onClick picks the slot in selectedIndex,
 * or else the first blank, binds the function's icon, label and id into it, refreshes the adapter,
 * and uses setItemAlpha to undim the displaced function's view and dim the new one. saveItems
 * drops blank slots and writes the list back under the same key. Save and return buttons respond
 * only after setCustomizeHomePageClick is called.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.merchants.AdsUtils;
import com.lornelia.pelritec.core.utils.GsonUtil;
import com.lornelia.pelritec.core.widget.menufloatwindow.bean.DefaultCHPItems;
import com.lornelia.pelritec.core.widget.menufloatwindow.bean.HomePageItem;
import app.adapter.CallbackAdapter;
import app.menu.CustomizeAdapter;
import app.menu3.HomeMenuIconMapper;
import com.lornelia.pelritec.core.widget.menufloatwindow.ICustomizeHomePageClick;
import app.util.ToastHelper;
import keyboard.SpaceItemDecoration2;

import java.util.ArrayList;
import java.util.List;

public class CustomizeHomePageView extends LinearLayout implements View.OnClickListener {
    /**
     * Starting value of insertPosition, so by default the adapter is told position 0 when a slot
     * was already chosen before a tap.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Index into items of the slot the next tap will fill; -1 means no slot is chosen. onClick
     * sets it back to -1 on every path, so each tap starts unselected unless something sets it
     * between taps.
     */
    public int selectedIndex = -1;
    /**
     * Handed to adapter.setItems in place of selectedIndex + 1 whenever the target slot was
     * already chosen rather than found by onClick's blank-slot search.
     */
    public int insertPosition = DEFAULT_INDEX;
    /**
     * The save and return buttons get no listener in the constructor; setCustomizeHomePageClick
     * attaches one to each.
     */
    public final RelativeLayout saveButton;
    public final RelativeLayout defaultButton;
    public final RelativeLayout clearButton;
    public final RelativeLayout returnButton;
    /**
     * The source views below are each tied to one fixed id in setItemAlpha and onClick, for
     * example this one to 11; an alpha of 0.3 marks a function that onClick has just placed in a
     * slot.
     */
    public final View windowSwitchView;
    public final View taskManagerView;
    public final View copyingView;
    public final View pasteView;
    public final View selectAllView;
    public final View closeView;
    public final View gameKeyboardView;
    public final View textKeyboardView;
    public final View pointModeView;
    public final View touchLeftRightView;
    public final View mouseSpeedView;
    public final View pressVibrationView;
    public final View pictureQualitySelectionView;
    public final View fullscreenDisplayView;
    public final View frameScaleView;
    public final View watchModeView;
    public final View gameRecoveryView;
    public final View bodyfeelAssistView;
    public final View bodyfeelSensitiveView;
    public final View realtimeMonitorView;
    public final View smartKeyboardView;
    public final View voiceBlackView;
    public final View shareView;
    public final View feedbackQuestionView;

    /**
     * While editing, this holds exactly eight slots when a saved value existed; a blank slot has
     * an empty string and id 0, and onClick and saveItems index it from 0 to 7.
     */
    public List<HomePageItem> items = new ArrayList<>();
    public final DefaultCHPItems defaultItems;
    public final CustomizeAdapter adapter;

    /**
     * Loads the saved slots first, then inflates the layout, finds the views, builds the adapter
     * over the loaded list and wires every click listener; the list must be loaded before the
     * adapter is built because the adapter receives it.
     */
    public CustomizeHomePageView(Context context) {
        super(context);


        defaultItems = new DefaultCHPItems(getContext());

        // Clearing matters only when nothing was saved; otherwise the list is replaced by the
        // parsed one just below.
        items.clear();
        // An empty string is the default, so a missing or blank saved value skips parsing and
        // leaves items as an empty list, which is then padded.
        String items_str = SPController.getInstance().getString("key_floatmenu_homepage_items", "");
        if(!TextUtils.isEmpty(items_str)) {
            // A Gson instance without HTML escaping parses the saved JSON into a HomePageItem list
            // whose element type comes from CustomizeHomePageSavedItemsType.
            com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder().disableHtmlEscaping();
            items = (List<HomePageItem>) builder.create().fromJson(items_str, new CustomizeHomePageSavedItemsType(this).getType());
        }
        // 补齐到8个位置
        for(int i = items.size(); i < 8; i++){
            // Empty string and id 0 mark a blank: onClick looks for the empty string, and id 0
            // matches no view in setItemAlpha.
            HomePageItem child = new HomePageItem();
            child.setString("");
            child.setId(0);
            items.add(child);
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as root and attaching it is what lets the findViewById calls
        // below find the layout's children.
        inflater.inflate(R.layout.dl_menu_view_customizehomepage, this, true);

        saveButton = (RelativeLayout) findViewById(R.id.customize_save);
        defaultButton = (RelativeLayout) findViewById(R.id.customize_default);
        clearButton = (RelativeLayout) findViewById(R.id.customize_clear);
        returnButton = (RelativeLayout) findViewById(R.id.customize_return);
        windowSwitchView = findViewById(R.id.window_switch);
        taskManagerView = findViewById(R.id.task_manager);
        copyingView = findViewById(R.id.copying);
        pasteView = findViewById(R.id.paste);
        selectAllView = findViewById(R.id.select_all);
        closeView = findViewById(R.id.close);
        gameKeyboardView = findViewById(R.id.game_keyboard);
        textKeyboardView = findViewById(R.id.text_keyboard);
        pointModeView = findViewById(R.id.point_mode);
        touchLeftRightView = findViewById(R.id.touch_leftright);
        mouseSpeedView = findViewById(R.id.mouse_speed);
        pressVibrationView = findViewById(R.id.press_vibration);
        pictureQualitySelectionView = findViewById(R.id.picturequality_selection);
        fullscreenDisplayView = findViewById(R.id.fullscreen_display);
        frameScaleView = findViewById(R.id.frame_scale);
        watchModeView = findViewById(R.id.watch_mode);
        gameRecoveryView = findViewById(R.id.game_recovery);
        bodyfeelAssistView = findViewById(R.id.bodyfeel_assist);
        bodyfeelSensitiveView = findViewById(R.id.bodyfeel_sensitive);
        realtimeMonitorView = findViewById(R.id.realtime_monitor);
        smartKeyboardView = findViewById(R.id.smart_keyboard);
        voiceBlackView = findViewById(R.id.voice_black);
        shareView = findViewById(R.id.share);
        feedbackQuestionView = findViewById(R.id.feedback_question);


        // 首页条目列表
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.items);
        // Horizontal so the eight slots sit in one row; SpaceItemDecoration2 adds spacing between
        // them.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.addItemDecoration(new SpaceItemDecoration2(context));
        recyclerView.setLayoutManager(layoutManager);
        // Built after items reached its final list for the constructor, so the adapter gets the
        // parsed and padded slots.
        adapter = new CustomizeAdapter(getContext(), items);
        recyclerView.setAdapter(adapter);


        // All twenty-four source views share this view's onClick, which tells them apart by view
        // id.
        windowSwitchView.setOnClickListener(this);
        taskManagerView.setOnClickListener(this);
        copyingView.setOnClickListener(this);
        pasteView.setOnClickListener(this);
        selectAllView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        gameKeyboardView.setOnClickListener(this);
        textKeyboardView.setOnClickListener(this);
        pointModeView.setOnClickListener(this);
        touchLeftRightView.setOnClickListener(this);
        mouseSpeedView.setOnClickListener(this);
        pressVibrationView.setOnClickListener(this);
        pictureQualitySelectionView.setOnClickListener(this);
        fullscreenDisplayView.setOnClickListener(this);
        frameScaleView.setOnClickListener(this);
        watchModeView.setOnClickListener(this);
        gameRecoveryView.setOnClickListener(this);
        bodyfeelAssistView.setOnClickListener(this);
        bodyfeelSensitiveView.setOnClickListener(this);
        realtimeMonitorView.setOnClickListener(this);
        smartKeyboardView.setOnClickListener(this);
        voiceBlackView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        feedbackQuestionView.setOnClickListener(this);

        // Default and clear share one listener class and differ only by the code passed, 0 for
        // default and 1 for clear.
        defaultButton.setOnClickListener(new CustomizeHomePageActionListener(this, 0));
        clearButton.setOnClickListener(new CustomizeHomePageActionListener(this, 1));
        // Slot taps in the list go through CallbackAdapter with code 17 and this view.
        adapter.setOnItemClickListener(new CallbackAdapter(this, 17));

    }

    /**
     * Called from onClick when no slot was chosen and all eight slots are already filled.
     */
    public final void showFillToast() {
        ToastHelper.getInstance().showToast(getContext(), getResources().getString(R.string.dl_menu_customize_fill));
    }


    /**
     * Must be called for the save and return buttons to react; both get the given listener through
     * CustomizeSaveClickListener, with code 0 for save and 1 for return.
     */
    public void setCustomizeHomePageClick(ICustomizeHomePageClick clickListener){
        saveButton.setOnClickListener(new CustomizeSaveClickListener(this, clickListener, 0));
        returnButton.setOnClickListener(new CustomizeSaveClickListener(this, clickListener, 1));

    }

    /**
     * Reloads the saved slots when the customize page opens: the saved items, dimmed, padded to
     * eight blanks and handed to the adapter. With nothing saved, or an empty parse, the current
     * items stay.
     */
    public void setItemsChange() {
        String json = SPController.getInstance().getString("key_floatmenu_homepage_items", "");
        if (!TextUtils.isEmpty(json)) {
            List<HomePageItem> loaded = new com.google.gson.GsonBuilder().disableHtmlEscaping().create()
                    .fromJson(json, new CustomizeHomePageLoadedItemsType(this).getType());
            if (loaded == null || loaded.size() == 0) {
                return;
            }
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    setItemAlpha(1.0f, i);
                }
                items.clear();
            }
            items = loaded;
            HomeMenuIconMapper.INSTANCE.applyMenuIcons(items);
            int size = items.size();
            for (int i = 0; i < items.size(); i++) {
                setItemAlpha(0.3f, i);
            }
            for (int i = size; i < 8; i++) {
                HomePageItem item = new HomePageItem();
                item.setString("");
                item.setId(0);
                items.add(item);
            }
            adapter.setItems(size, items);
        }
    }

    /**
     * Needs at least eight entries, since it reads index 7 first. Afterwards the list holds only
     * filled slots in their old order, so it is shorter than eight until the constructor pads it
     * again on the next load.
     */
    public final void saveItems(){
        // Walking from 7 down keeps the lower indices valid after each remove; with slots 3 and 5
        // blank, i=5 removes one, then i=3 removes another, leaving six items.
        for(int i = 7; i >= 0; i--){
            if(TextUtils.isEmpty(items.get(i).getString())) {
                items.remove(i);
            }
        }
        // Same key the constructor reads, so the next instance parses exactly this list.
        SPController.getInstance().setStringValue("key_floatmenu_homepage_items", GsonUtil.ToJsonString(items));

    }

    /**
     * Maps the id stored in slot index to its source view and sets that view's alpha; an id
     * outside the listed ones, such as 0 for a blank slot, changes nothing.
     */
    public final void setItemAlpha(float alpha, int index) {
        // Ids 11 to 16 cover window switch, task manager, copy, paste, select all and close.
        if(items.get(index).getId() == 11){
            windowSwitchView.setAlpha(alpha);
        }else if(items.get(index).getId() == 12){
            taskManagerView.setAlpha(alpha);
        }else if(items.get(index).getId() == 13){
            copyingView.setAlpha(alpha);
        }else if(items.get(index).getId() == 14){
            pasteView.setAlpha(alpha);
        }else if(items.get(index).getId() == 15){
            selectAllView.setAlpha(alpha);
        }else if(items.get(index).getId() == 16){
            closeView.setAlpha(alpha);
        }else if(items.get(index).getId() == 21){
            gameKeyboardView.setAlpha(alpha);
        }else if(items.get(index).getId() == 22){
            textKeyboardView.setAlpha(alpha);
        }else if(items.get(index).getId() == 23){
            pointModeView.setAlpha(alpha);
        }else if(items.get(index).getId() == 24){
            touchLeftRightView.setAlpha(alpha);
        }else if(items.get(index).getId() == 25){
            mouseSpeedView.setAlpha(alpha);
        }else if(items.get(index).getId() == 26){
            pressVibrationView.setAlpha(alpha);
        }else if(items.get(index).getId() == 31){
            pictureQualitySelectionView.setAlpha(alpha);
        }else if(items.get(index).getId() == 32){
            fullscreenDisplayView.setAlpha(alpha);
        }else if(items.get(index).getId() == 33){
            frameScaleView.setAlpha(alpha);
        }else if(items.get(index).getId() == 34){
            watchModeView.setAlpha(alpha);
        }else if(items.get(index).getId() == 41){
            gameRecoveryView.setAlpha(alpha);
        }else if(items.get(index).getId() == 42){
            bodyfeelAssistView.setAlpha(alpha);
        }else if(items.get(index).getId() == 43){
            bodyfeelSensitiveView.setAlpha(alpha);
        }else if(items.get(index).getId() == 44){
            realtimeMonitorView.setAlpha(alpha);
        }else if(items.get(index).getId() == 45){
            smartKeyboardView.setAlpha(alpha);
        }else if(items.get(index).getId() == 46){
            voiceBlackView.setAlpha(alpha);
        }else if(items.get(index).getId() == 47){
            shareView.setAlpha(alpha);
        }else if(items.get(index).getId() == 48){
            feedbackQuestionView.setAlpha(alpha);
        }
    }

    @Override
    public final void onClick(View v) {
        // emptyIndex stays 0 when a slot was already chosen, so the fill toast test below only
        // fires after the search ran through all eight slots.
        int i, emptyIndex = 0;
        // True only when this call picked the slot itself from the blank-slot search.
        boolean found = false;
        // 未选中位置时，查找第一个空位
        if(selectedIndex == -1) {
            // With no blank slot the loop ends with emptyIndex at 8 and selectedIndex still -1.
            for (emptyIndex = 0; emptyIndex < 8; emptyIndex++) {
                if (TextUtils.isEmpty(items.get(emptyIndex).getString())) {
                    selectedIndex = emptyIndex;
                    found = true;
                    break;
                }
            }
        }

        // Every branch follows the same steps with its own id, icon and label; traced here for id
        // 11. With slots 0 to 2 filled and nothing selected, found is true and selectedIndex is 3.
        if (v.getId() == R.id.window_switch) {
            // Checks whether id 11 already sits in any of the eight slots.
            for (i = 0; i < 8; i++) {
                if (items.get(i).getId() == 11) {
                    // When the blank slot was picked automatically, a function already on the page
                    // is not added twice; the selection is dropped and nothing else changes.
                    if (found) {
                        selectedIndex = -1;
                        return;
                    }
                    // When a slot was chosen beforehand, an existing copy does not stop the
                    // assignment; choosing a slot already holding id 11 simply rebinds it and
                    // leaves the view dimmed.
                    break;
                }
            }
            // Only reachable with no chosen slot and all eight filled, for example eight functions
            // already placed.
            if (selectedIndex == -1 && emptyIndex == 8) {
                showFillToast();
                return;
            }
            // Restores full opacity on the view of the function being replaced; for a blank slot
            // id 0 matches nothing.
            setItemAlpha(1f, selectedIndex);
            items.get(selectedIndex).setResId(R.mipmap.dl_menu_shortcutkey_windowswitch);
            // AdsUtils receives the context, the label resource, the slot's item and id 11 to bind
            // into that slot.
            AdsUtils.bindHomePageItem(getContext(), R.string.dl_menu_window_switch, items.get(selectedIndex), 11);
            // A slot found by the search passes its index plus one, so slot 3 gives 4; a slot
            // chosen beforehand passes insertPosition.
            if(found){
                adapter.setItems(selectedIndex + 1, items);
            }else{
                adapter.setItems(insertPosition, items);
            }
            // Runs after binding, so it reads the slot's id again and dims whichever view matches
            // it at that point.
            setItemAlpha(0.3f, selectedIndex);
            // Clears the selection so the next tap searches for a blank again.
            selectedIndex = -1;
        }else if (v.getId() == R.id.task_manager) {
            for (i = 0; i < 8; i++) {
                if (items.get(i).getId() == 12) {
                    if (found) {
                        selectedIndex = -1;
                        return;
                    }
                    break;
                }
            }
            // The toast is shown only when nothing was selected and every slot is full.
            if (selectedIndex == -1 && emptyIndex == 8) {
                showFillToast();
                return;
            }
            setItemAlpha(1f, selectedIndex);
            items.get(selectedIndex).setResId(R.mipmap.dl_menu_shortcutkey_taskmanager);
            AdsUtils.bindHomePageItem(getContext(), R.string.dl_menu_task_manager, items.get(selectedIndex), 12);
            if(found){
                adapter.setItems(selectedIndex + 1, items);
            }else{
                adapter.setItems(insertPosition, items);
            }
            setItemAlpha(0.3f, selectedIndex);
            selectedIndex = -1;
        }else if (v.getId() == R.id.copying) {
            for (i = 0; i < 8; i++) {
                if (items.get(i).getId() == 13) {
                    if (found) {
                        selectedIndex = -1;
                        return;
                    }
                    break;
                }
            }
            if (selectedIndex == -1 && emptyIndex == 8) {
                showFillToast();
                return;
            }
            setItemAlpha(1f, selectedIndex);
            items.get(selectedIndex).setResId(R.mipmap.dl_menu_shortcutkey_copying);
            AdsUtils.bindHomePageItem(getContext(), R.string.dl_menu_copying, items.get(selectedIndex), 13);
            if(found){
                adapter.setItems(selectedIndex + 1, items);
            }else{
                adapter.setItems(insertPosition, items);
            }
            setItemAlpha(0.3f, selectedIndex);
            selectedIndex = -1;
        }else if (v.getId() == R.id.paste) {
            for (i = 0; i < 8; i++) {
                if (items.get(i).getId() == 14) {
                    if (found) {
                        selectedIndex = -1;
                        return;
                    }
                    break;
                }
            }
            if (selectedIndex == -1 && emptyIndex == 8) {
                showFillToast();
                return;
            }
            setItemAlpha(1f, selectedIndex);
            items.get(selectedIndex).setResId(R.mipmap.dl_menu_shortcutkey_paste);
            AdsUtils.bindHomePageItem(getContext(), R.string.dl_menu_paste, items.get(selectedIndex), 14);
            if(found){
                adapter.setItems(selectedIndex + 1, items);
            }else{
                adapter.setItems(insertPosition, items);
            }
            setItemAlpha(0.3f, selectedIndex);
            selectedIndex = -1;
        }else if (v.getId() == R.id.select_all) {
            for (i = 0; i < 8; i++) {
                if (items.get(i).getId() == 15) {
                    if (found) {
                        selectedIndex = -1;
                        return;
                    }
                    break;
                }
            }
            if (selectedIndex == -1 && emptyIndex == 8) {
                showFillToast();
                return;
            }
            setItemAlpha(1f, selectedIndex);
            items.get(selectedIndex).setResId(R.mipmap.dl_menu_shortcutkey_selectall);
            AdsUtils.bindHomePageItem(getContext(), R.string.dl_menu_select_all, items.get(selectedIndex), 15);
            if(found){
                adapter.setItems(selectedIndex + 1, items);
            }else{
                adapter.setItems(insertPosition, items);
            }
            setItemAlpha(0.3f, selectedIndex);
            selectedIndex = -1;
        }else if (v.getId() == R.id.close) {
            for (i = 0; i < 8; i++) {
                if (items.get(i).getId() == 16) {
                    if (found) {
                        selectedIndex = -1;
                        return;
                    }
                    break;
                }
            }
            if (selectedIndex == -1 && emptyIndex == 8) {
                showFillToast();
                return;
            }
            setItemAlpha(1f, selectedIndex);
            items.get(selectedIndex).setResId(R.mipmap.dl_menu_shortcutkey_close);
            AdsUtils.bindHomePageItem(getContext(), R.string.dl_menu_close, items.get(selectedIndex), 16);
            if(found){
                adapter.setItems(selectedIndex + 1, items);
            }else{
                adapter.setItems(insertPosition, items);
            }
            setItemAlpha(0.3f, selectedIndex);
            selectedIndex = -1;
        }else if (v.getId() == R.id.game_keyboard) {

            for (i = 0; i < 8; i++) {
                if (items.get(i).getId() == 21) {
                    if (found) {
                        selectedIndex = -1;
                        return;
                    }
                    break;
                }
            }
            if (selectedIndex == -1 && emptyIndex == 8) {
                showFillToast();
                return;
            }
            setItemAlpha(1f, selectedIndex);
            items.get(selectedIndex).setResId(R.mipmap.dl_menu_operation_gamekeyboard);
            AdsUtils.bindHomePageItem(getContext(), R.string.dl_menu_game_keyboard, items.get(selectedIndex), 21);
            if(found){
                adapter.setItems(selectedIndex + 1, items);
            }else{
                adapter.setItems(insertPosition, items);
            }
            setItemAlpha(0.3f, selectedIndex);
            selectedIndex = -1;
        }else if (v.getId() == R.id.text_keyboard) {

            for (i = 0; i < 8; i++) {
                if (items.get(i).getId() == 22) {
                    if (found) {
                        selectedIndex = -1;
                        return;
                    }
                    break;
                }
            }
            if (selectedIndex == -1 && emptyIndex == 8) {
                showFillToast();
                return;
            }
            setItemAlpha(1f, selectedIndex);
            items.get(selectedIndex).setResId(R.mipmap.dl_menu_operation_textkeyboard);
            AdsUtils.bindHomePageItem(getContext(), R.string.dl_menu_text_keyboard, items.get(selectedIndex), 22);
            if(found){
                adapter.setItems(selectedIndex + 1, items);
            }else{
                adapter.setItems(insertPosition, items);
            }
            setItemAlpha(0.3f, selectedIndex);
            selectedIndex = -1;
        }else if (v.getId() == R.id.point_mode) {

            for (i = 0; i < 8; i++) {
                if (items.get(i).getId() == 23) {
                    if (found) {
                        selectedIndex = -1;
                        return;
                    }
                    break;
                }
            }
            if (selectedIndex == -1 && emptyIndex == 8) {
                showFillToast();
                return;
            }
            setItemAlpha(1f, selectedIndex);
            items.get(selectedIndex).setResId(R.mipmap.dl_menu_operation_pointmode);
            AdsUtils.bindHomePageItem(getContext(), R.string.dl_menu_point_mode, items.get(selectedIndex), 23);
            if(found){
                adapter.setItems(selectedIndex + 1, items);
            }else{
                adapter.setItems(insertPosition, items);
            }
            setItemAlpha(0.3f, selectedIndex);
            selectedIndex = -1;
        }else if (v.getId() == R.id.mouse_speed) {

            for (i = 0; i < 8; i++) {
                if (items.get(i).getId() == 25) {
                    if (found) {
                        selectedIndex = -1;
                        return;
                    }
                    break;
                }
            }
            if (selectedIndex == -1 && emptyIndex == 8) {
                showFillToast();
                return;
            }
            setItemAlpha(1f, selectedIndex);
            items.get(selectedIndex).setResId(R.mipmap.dl_menu_operation_mousespeed);
            AdsUtils.bindHomePageItem(getContext(), R.string.dl_menu_mouse_speed, items.get(selectedIndex), 25);
            if(found){
                adapter.setItems(selectedIndex + 1, items);
            }else{
                adapter.setItems(insertPosition, items);
            }
            setItemAlpha(0.3f, selectedIndex);
            selectedIndex = -1;
        }else if (v.getId() == R.id.touch_leftright) {
            for (i = 0; i < 8; i++) {
                if (items.get(i).getId() == 24) {
                    if (found) {
                        selectedIndex = -1;
                        return;
                    }
                    break;
                }
            }
            if (selectedIndex == -1 && emptyIndex == 8) {
                showFillToast();
                return;
            }
            setItemAlpha(1f, selectedIndex);
            items.get(selectedIndex).setResId(R.mipmap.dl_menu_operation_touchleftright);
            AdsUtils.bindHomePageItem(getContext(), R.string.dl_menu_touch_leftright, items.get(selectedIndex), 24);
            if(found){
                adapter.setItems(selectedIndex + 1, items);
            }else{
                adapter.setItems(insertPosition, items);
            }
            setItemAlpha(0.3f, selectedIndex);
            selectedIndex = -1;
        }else if (v.getId() == R.id.press_vibration) {
            for (i = 0; i < 8; i++) {
                if (items.get(i).getId() == 26) {
                    if (found) {
                        selectedIndex = -1;
                        return;
                    }
                    break;
                }
            }
            if (selectedIndex == -1 && emptyIndex == 8) {
                showFillToast();
                return;
            }
            setItemAlpha(1f, selectedIndex);
            items.get(selectedIndex).setResId(R.mipmap.dl_menu_operation_pressvibration);
            AdsUtils.bindHomePageItem(getContext(), R.string.dl_menu_press_vibration, items.get(selectedIndex), 26);
            if(found){
                adapter.setItems(selectedIndex + 1, items);
            }else{
                adapter.setItems(insertPosition, items);
            }
            setItemAlpha(0.3f, selectedIndex);
            selectedIndex = -1;
        }else if (v.getId() == R.id.picturequality_selection) {
            for (i = 0; i < 8; i++) {
                if (items.get(i).getId() == 31) {
                    if (found) {
                        selectedIndex = -1;
                        return;
                    }
                    break;
                }
            }
            if (selectedIndex == -1 && emptyIndex == 8) {
                showFillToast();
                return;
            }
            setItemAlpha(1f, selectedIndex);
            items.get(selectedIndex).setResId(R.mipmap.dl_menu_frame_picturequality_selection);
            AdsUtils.bindHomePageItem(getContext(), R.string.dl_menu_picturequality_selection, items.get(selectedIndex), 31);
            if(found){
                adapter.setItems(selectedIndex + 1, items);
            }else{
                adapter.setItems(insertPosition, items);
            }
            setItemAlpha(0.3f, selectedIndex);
            selectedIndex = -1;
        }else if (v.getId() == R.id.fullscreen_display) {
            for (i = 0; i < 8; i++) {
                if (items.get(i).getId() == 32) {
                    if (found) {
                        selectedIndex = -1;
                        return;
                    }
                    break;
                }
            }
            if (selectedIndex == -1 && emptyIndex == 8) {
                showFillToast();
                return;
            }
            setItemAlpha(1f, selectedIndex);
            items.get(selectedIndex).setResId(R.mipmap.dl_menu_frame_fullscreen_display);
            AdsUtils.bindHomePageItem(getContext(), R.string.dl_menu_fullscreen_display, items.get(selectedIndex), 32);
            if(found){
                adapter.setItems(selectedIndex + 1, items);
            }else{
                adapter.setItems(insertPosition, items);
            }
            setItemAlpha(0.3f, selectedIndex);
            selectedIndex = -1;
        }else if (v.getId() == R.id.frame_scale) {
            for (i = 0; i < 8; i++) {
                if (items.get(i).getId() == 33) {
                    if (found) {
                        selectedIndex = -1;
                        return;
                    }
                    break;
                }
            }
            if (selectedIndex == -1 && emptyIndex == 8) {
                showFillToast();
                return;
            }
            setItemAlpha(1f, selectedIndex);
            items.get(selectedIndex).setResId(R.mipmap.dl_menu_frame_scale);
            AdsUtils.bindHomePageItem(getContext(), R.string.dl_menu_frame_scale, items.get(selectedIndex), 33);
            if(found){
                adapter.setItems(selectedIndex + 1, items);
            }else{
                adapter.setItems(insertPosition, items);
            }
            setItemAlpha(0.3f, selectedIndex);
            selectedIndex = -1;
        }else if (v.getId() == R.id.watch_mode) {
            for (i = 0; i < 8; i++) {
                if (items.get(i).getId() == 34) {
                    if (found) {
                        selectedIndex = -1;
                        return;
                    }
                    break;
                }
            }
            if (selectedIndex == -1 && emptyIndex == 8) {
                showFillToast();
                return;
            }
            setItemAlpha(1f, selectedIndex);
            items.get(selectedIndex).setResId(R.mipmap.dl_menu_watch_mode);
            AdsUtils.bindHomePageItem(getContext(), R.string.dl_menu_watch_mode, items.get(selectedIndex), 34);
            if(found){
                adapter.setItems(selectedIndex + 1, items);
            }else{
                adapter.setItems(insertPosition, items);
            }
            setItemAlpha(0.3f, selectedIndex);
            selectedIndex = -1;
        }else if (v.getId() == R.id.game_recovery) {
            for (i = 0; i < 8; i++) {
                if (items.get(i).getId() == 41) {
                    if (found) {
                        selectedIndex = -1;
                        return;
                    }
                    break;
                }
            }
            if (selectedIndex == -1 && emptyIndex == 8) {
                showFillToast();
                return;
            }
            setItemAlpha(1f, selectedIndex);
            items.get(selectedIndex).setResId(R.mipmap.dl_menu_function_gamerecovery);
            AdsUtils.bindHomePageItem(getContext(), R.string.dl_menu_game_recovery, items.get(selectedIndex), 41);
            if(found){
                adapter.setItems(selectedIndex + 1, items);
            }else{
                adapter.setItems(insertPosition, items);
            }
            setItemAlpha(0.3f, selectedIndex);
            selectedIndex = -1;
        }else if (v.getId() == R.id.bodyfeel_assist) {
            for (i = 0; i < 8; i++) {
                if (items.get(i).getId() == 42) {
                    if (found) {
                        selectedIndex = -1;
                        return;
                    }
                    break;
                }
            }
            if (selectedIndex == -1 && emptyIndex == 8) {
                showFillToast();
                return;
            }
            setItemAlpha(1f, selectedIndex);
            items.get(selectedIndex).setResId(R.mipmap.dl_menu_function_bodyfeel_assist);
            AdsUtils.bindHomePageItem(getContext(), R.string.dl_menu_bodyfeel_assist, items.get(selectedIndex), 42);
            if(found){
                adapter.setItems(selectedIndex + 1, items);
            }else{
                adapter.setItems(insertPosition, items);
            }
            setItemAlpha(0.3f, selectedIndex);
            selectedIndex = -1;
        }else if (v.getId() == R.id.bodyfeel_sensitive) {
            for (i = 0; i < 8; i++) {
                if (items.get(i).getId() == 43) {
                    if (found) {
                        selectedIndex = -1;
                        return;
                    }
                    break;
                }
            }
            if (selectedIndex == -1 && emptyIndex == 8) {
                showFillToast();
                return;
            }
            setItemAlpha(1f, selectedIndex);
            items.get(selectedIndex).setResId(R.mipmap.dl_menu_function_bodyfeel_sensitive);
            AdsUtils.bindHomePageItem(getContext(), R.string.dl_menu_bodyfeel_sensitive, items.get(selectedIndex), 43);
            if(found){
                adapter.setItems(selectedIndex + 1, items);
            }else{
                adapter.setItems(insertPosition, items);
            }
            setItemAlpha(0.3f, selectedIndex);
            selectedIndex = -1;
        }else if (v.getId() == R.id.realtime_monitor) {
            for (i = 0; i < 8; i++) {
                if (items.get(i).getId() == 44) {
                    if (found) {
                        selectedIndex = -1;
                        return;
                    }
                    break;
                }
            }
            if (selectedIndex == -1 && emptyIndex == 8) {
                showFillToast();
                return;
            }
            setItemAlpha(1f, selectedIndex);
            items.get(selectedIndex).setResId(R.mipmap.dl_menu_function_realtime_monitor);
            AdsUtils.bindHomePageItem(getContext(), R.string.dl_menu_realtime_monitor, items.get(selectedIndex), 44);
            if(found){
                adapter.setItems(selectedIndex + 1, items);
            }else{
                adapter.setItems(insertPosition, items);
            }
            setItemAlpha(0.3f, selectedIndex);
            selectedIndex = -1;
        }else if (v.getId() == R.id.smart_keyboard) {
            for (i = 0; i < 8; i++) {
                if (items.get(i).getId() == 45) {
                    if (found) {
                        selectedIndex = -1;
                        return;
                    }
                    break;
                }
            }
            if (selectedIndex == -1 && emptyIndex == 8) {
                showFillToast();
                return;
            }
            setItemAlpha(1f, selectedIndex);
            items.get(selectedIndex).setResId(R.mipmap.dl_menu_function_smartkeykoard);
            AdsUtils.bindHomePageItem(getContext(), R.string.dl_menu_smart_keyboard, items.get(selectedIndex), 45);
            if(found){
                adapter.setItems(selectedIndex + 1, items);
            }else{
                adapter.setItems(insertPosition, items);
            }
            setItemAlpha(0.3f, selectedIndex);
            selectedIndex = -1;
        }else if (v.getId() == R.id.voice_black) {
            for (i = 0; i < 8; i++) {
                if (items.get(i).getId() == 46) {
                    if (found) {
                        selectedIndex = -1;
                        return;
                    }
                    break;
                }
            }
            if (selectedIndex == -1 && emptyIndex == 8) {
                showFillToast();
                return;
            }
            setItemAlpha(1f, selectedIndex);
            items.get(selectedIndex).setResId(R.mipmap.dl_menu_function_voiceblack);
            AdsUtils.bindHomePageItem(getContext(), R.string.dl_menu_voice_black, items.get(selectedIndex), 46);
            if(found){
                adapter.setItems(selectedIndex + 1, items);
            }else{
                adapter.setItems(insertPosition, items);
            }
            setItemAlpha(0.3f, selectedIndex);
            selectedIndex = -1;
        }else if (v.getId() == R.id.share) {
            for (i = 0; i < 8; i++) {
                if (items.get(i).getId() == 47) {
                    if (found) {
                        selectedIndex = -1;
                        return;
                    }
                    break;
                }
            }
            if (selectedIndex == -1 && emptyIndex == 8) {
                showFillToast();
                return;
            }
            setItemAlpha(1f, selectedIndex);
            items.get(selectedIndex).setResId(R.mipmap.dl_menu_function_share);
            AdsUtils.bindHomePageItem(getContext(), R.string.dl_menu_share, items.get(selectedIndex), 47);
            if(found){
                adapter.setItems(selectedIndex + 1, items);
            }else{
                adapter.setItems(insertPosition, items);
            }
            setItemAlpha(0.3f, selectedIndex);
            selectedIndex = -1;
        }else if (v.getId() == R.id.feedback_question) {
            for (i = 0; i < 8; i++) {
                if (items.get(i).getId() == 48) {
                    if (found) {
                        selectedIndex = -1;
                        return;
                    }
                    break;
                }
            }
            if (selectedIndex == -1 && emptyIndex == 8) {
                showFillToast();
                return;
            }
            setItemAlpha(1f, selectedIndex);
            items.get(selectedIndex).setResId(R.mipmap.dl_menu_feedback_question);
            AdsUtils.bindHomePageItem(getContext(), R.string.dl_menu_feedback_question, items.get(selectedIndex), 48);
            if(found){
                adapter.setItems(selectedIndex + 1, items);
            }else{
                adapter.setItems(insertPosition, items);
            }
            // Dims the feedback view once its id is in the slot, matching the other branches.
            setItemAlpha(0.3f, selectedIndex);
            selectedIndex = -1;
        }
    }
}
