/*
 * Lets the user choose up to eight shortcuts for a floating menu's home page and persists the
 * choice through SPController. The eight slots live in items: the constructor loads them from
 * storage and hands them to a horizontal RecyclerView through CustomizeAdapter. Tapping a
 * catalogue tile (onClick) writes that tile's icon, label and fixed numeric id either into the
 * slot the user tapped first (selectedIndex) or into the first blank slot. setItemAlpha maps a
 * slot's id back to its catalogue tile, so chosen shortcuts show dimmed to 0.3 and freed ones
 * return to 1.0. Deleting a slot shifts later slots left, saving drops blank slots before writing,
 * and setCustomizeHomePageClick must be called to connect save and return to a CustomizeListener.
 */
package app.menu2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.GsonUtil;
import com.lornelia.pelritec.core.utils.TrackUtil;
import com.lornelia.pelritec.core.widget.menufloatwindow.bean.HomePageItem;
import com.lornelia.pelritec.core.widget.menufloatwindow.bean.MenuItemsLayout;

import app.menu.CustomizeAdapter;
import app.menu.SpacingDecoration;
import app.session.CustomizeListener;
import app.toast.ToastController;
import app.menu3.HomeMenuIconMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The view is its own OnClickListener, so all 24 catalogue tiles share one onClick, while the
 * default and clear buttons get method references of their own.
 */
public class CustomizeHomePageView extends LinearLayout implements View.OnClickListener {

    /**
     * Set by bindViews; save and return only get listeners from this class through
     * setCustomizeHomePageClick.
     */
    public RelativeLayout customizeSaveButton;
    public RelativeLayout customizeDefaultButton;
    public RelativeLayout customizeClearButton;
    public RelativeLayout customizeReturnButton;
    /**
     * -1 means no slot is chosen. onItemClick sets it to the tapped slot, onClick either
     * overwrites that slot or, when it is -1, sets it to the first blank slot, and every finished
     * placement or rejected duplicate puts it back to -1.
     */
    public int selectedIndex = -1;
    /**
     * Number of filled slots counted from slot 0 up to the first blank one, recomputed on each
     * onItemClick; onClick passes it to the adapter after overwriting a slot the user had
     * selected. Example: slots 0 and 1 filled, slot 2 blank gives 2.
     */
    public int insertPosition = 0;
    /**
     * The slot list, normally exactly eight entries, where a blank slot has an empty string and id
     * 0. Most loops index 0..7 directly and depend on that size; saveItems is the step that
     * shrinks it. The adapter holds the same list object, and whenever the field is replaced the
     * new list is handed over through updateItems.
     */
    public List<HomePageItem> items = new ArrayList<>();

    /**
     * Catalogue tiles, one per shortcut. Each is tied to one fixed id (11 for this one up to 48
     * for feedbackQuestionItem) in both onClick and setItemAlpha, and its alpha shows whether that
     * shortcut currently sits in a slot.
     */
    public View windowSwitchItem;
    public View taskManagerItem;
    public View copyingItem;
    public View pasteItem;
    public View selectAllItem;
    public View closeItem;
    public View gameKeyboardItem;
    public View textKeyboardItem;
    public View pointModeItem;
    public View touchLeftRightItem;
    public View mouseSpeedItem;
    public View pressVibrationItem;
    public View pictureQualitySelectionItem;
    public View fullscreenDisplayItem;
    public View frameScaleItem;
    public View watchModeItem;
    public View gameRecoveryItem;
    public View bodyfeelAssistItem;
    public View bodyfeelSensitiveItem;
    public View realtimeMonitorItem;
    public View smartKeyboardItem;
    public View voiceBlackItem;
    public View shareItem;
    public View feedbackQuestionItem;
    /**
     * Supplies the default slot list used by resetToDefaults.
     */
    public final MenuItemsLayout homePageDefaults;


    /**
     * Shares the items list with this view; built in the constructor after loadItems, so it starts
     * out with the stored slots.
     */
    public final CustomizeAdapter adapter;

    /**
     * Order matters here: slots are loaded before the adapter is built, the layout is inflated
     * before bindViews looks views up, and bindViews runs before setupClickListeners uses the
     * fields. Loaded slots are not dimmed at this point; reloadItems is what dims them.
     */
    public CustomizeHomePageView(Context context) {
        super(context);
        homePageDefaults = new MenuItemsLayout(this.getContext());

        //加载保存的items
        loadItems();
        // attachToRoot is true, so the layout's views become children of this LinearLayout and the
        // findViewById calls on this view can reach them.
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_customizehomepage, this, true);

        //绑定view
        bindViews();

        // The slot strip scrolls horizontally, with one cell for each entry of items and spacing
        // added by SpacingDecoration.
        RecyclerView view = findViewById(R.id.items);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        view.addItemDecoration(new SpacingDecoration(11, context));
        view.setLayoutManager(manager);

        //adapter
        adapter = new CustomizeAdapter(getContext(), items);
        view.setAdapter(adapter);

        setupClickListeners();

        // Registered last because it calls methods on adapter, which is assigned just above.
        setupAdapterListener();
    }


    /**
     * Handles the two slot-cell events the adapter reports, delete and tap; both change items in
     * place and then refresh the adapter with the same list.
     */
    public final void setupAdapterListener() {
        adapter.setClickListener(new CustomizeAdapter.CustomizeClickListener() {
            @Override
            public void onDeleteClick(View view, int position) {
                // Negative positions are ignored and change nothing.
                if (position >= 0) {
                    // The shortcut's tile is undimmed before its id is wiped, because setItemAlpha
                    // finds the tile through the id held in the slot.
                    setItemAlpha(position, 1.0f);
                    items.get(position).setString("");
                    items.get(position).setId(0);
                    //后面的item前移
                    for (int i = position; i < 7; i++) {
                        // Shifts each later slot one place to the left so filled slots stay packed
                        // from slot 0. Example: eight filled slots and a delete at 2 move slots
                        // 3..7 into 2..6, and slot 7 is blanked afterwards. The loop reads index
                        // i+1 up to 7, so the list must still hold eight entries.
                        items.get(i).setResId(items.get(i + 1).getResId());
                        items.get(i).setString(items.get(i + 1).getString());
                        items.get(i).setId(items.get(i + 1).getId());
                    }
                    // After the shift slot 7 holds a copy of itself in slot 6 (or is the deleted
                    // slot itself when position is 7), so its label and id are cleared.
                    items.get(7).setString("");
                    items.get(7).setId(0);


                    // A delete cancels any pending selection, so the next catalogue tap goes to
                    // the first blank slot.
                    selectedIndex = -1;
                    //重置(插入)位置到第一个空的item位置
                    for (int i = 0; i < 8; i++) {
                        // Slot 7 was just blanked, so this search always finds a blank slot and
                        // refreshes the adapter exactly once, with the index right after the last
                        // filled slot, for example 7 in the eight-slot case above.
                        if (TextUtils.isEmpty(items.get(i).getString())) {
                            adapter.updateItems(items, i);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onItemClick(View view, int position) {
                // Taps with a negative position are ignored.
                if (position < 0) {
                    return;
                }
                // The tapped index becomes the target for the next catalogue tap and is also given
                // to the adapter along with the list.
                selectedIndex = position;
                adapter.updateItems(items, position);
                //该位置没有内容时取消选中
                if (TextUtils.isEmpty(items.get(position).getString())) {
                    // A blank slot cannot be a target, so the selection is dropped and onClick
                    // falls back to the first blank slot; the adapter has still been given the
                    // tapped index.
                    selectedIndex = -1;
                }
                // Counts filled slots from the front and stops at the first blank one: slots 0-3
                // filled gives 4, and all eight filled gives 8.
                insertPosition = 0;
                //重置(插入)位置到第一个空的item位置
                for (int i = 0; i < 8; i++) {
                    if (!TextUtils.isEmpty(items.get(i).getString())) {
                        insertPosition++;
                    } else {
                        break;
                    }
                }

            }
        });

    }

    /**
     * Needs bindViews to have run first, since it calls methods on every bound field. Save and
     * return are wired elsewhere because they need a CustomizeListener.
     */
    public final void setupClickListeners() {
        windowSwitchItem.setOnClickListener(this);
        taskManagerItem.setOnClickListener(this);
        copyingItem.setOnClickListener(this);
        pasteItem.setOnClickListener(this);
        selectAllItem.setOnClickListener(this);
        closeItem.setOnClickListener(this);
        gameKeyboardItem.setOnClickListener(this);
        textKeyboardItem.setOnClickListener(this);
        pointModeItem.setOnClickListener(this);
        touchLeftRightItem.setOnClickListener(this);
        mouseSpeedItem.setOnClickListener(this);
        pressVibrationItem.setOnClickListener(this);
        pictureQualitySelectionItem.setOnClickListener(this);
        fullscreenDisplayItem.setOnClickListener(this);
        frameScaleItem.setOnClickListener(this);
        watchModeItem.setOnClickListener(this);
        gameRecoveryItem.setOnClickListener(this);
        bodyfeelAssistItem.setOnClickListener(this);
        bodyfeelSensitiveItem.setOnClickListener(this);
        realtimeMonitorItem.setOnClickListener(this);
        smartKeyboardItem.setOnClickListener(this);
        voiceBlackItem.setOnClickListener(this);
        shareItem.setOnClickListener(this);
        feedbackQuestionItem.setOnClickListener(this);
        // Default and clear use method references because onClick only handles the catalogue
        // tiles.
        customizeDefaultButton.setOnClickListener(this::onDefaultClick);
        customizeClearButton.setOnClickListener(this::onClearClick);
    }

    private void onDefaultClick(View v) {
        resetToDefaults();

        // Reports the action through TrackUtil.trackControlPannel with the home-page and default
        // labels and the fixed code "99".
        TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_homepage), getResources().getString(R.string.dl_menu_customize_default), "99");
    }

    /**
     * Clears every slot, then sends the same kind of tracking call as onDefaultClick, with the
     * clear label.
     */
    private void onClearClick(View v) {
        clearItems();

        TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_homepage), getResources().getString(R.string.dl_menu_customize_clear), "99");
    }

    /**
     * Rebuilds items from the value stored under key_floatmenu_homepage_items and pads it to eight
     * slots.
     */
    public final void loadItems() {
        items.clear();
        String json = SPController.getInstance().getString("key_floatmenu_homepage_items", "");
        // With no stored value the list stays empty here and is padded below.
        if (!TextUtils.isEmpty(json)) {
            // The result of the call chain on the stored string, cast to List<HomePageItem>,
            // replaces the field instead of filling the list cleared above.
            items = (List<HomePageItem>) new ha.d_2().c().b().l(json, new ma.a_2<List<HomePageItem>>() {
            }.getType());
        }
        // Pads with blank slots (empty string, id 0) up to eight. Example: three stored entries
        // get five blanks appended at indices 3..7, while a list that already holds eight or more
        // entries is left as it is.
        int index = items.size();
        if (index < 8) {
            for (int i = index; i < 8; i++) {
                HomePageItem homePageItem = new HomePageItem();
                homePageItem.setString("");
                homePageItem.setId(0);
                items.add(homePageItem);
            }
        }
    }

    /**
     * Drops blank slots from the first eight and writes the rest as a string from GsonUtil under
     * the same key that loadItems and reloadItems read.
     */
    public final void saveItems() {
        //保存前移除空的item
        for (int i = 7; i >=0; i--) {
            // The walk runs from 7 down to 0 so that each removal only shifts indices already
            // visited. Example: slots 0-4 filled and 5-7 blank removes 7, 6 and then 5, storing
            // five entries. After this items holds fewer than eight entries, so the fixed 0..7
            // loops need eight slots again before they run.
            if (TextUtils.isEmpty(items.get(i).getString())) {
                items.remove(i);
            }
        }
        // Only chosen shortcuts reach storage; loadItems and reloadItems pad the list back to
        // eight when they read it.
        SPController.getInstance().setStringValue("key_floatmenu_homepage_items", GsonUtil.ToJsonString(items));
    }

    /**
     * Looks up the four buttons and 24 catalogue tiles in the inflated layout, so it has to run
     * after the inflate in the constructor.
     */
    public final void bindViews() {
        customizeSaveButton = findViewById(R.id.customize_save);
        customizeDefaultButton = findViewById(R.id.customize_default);
        customizeClearButton = findViewById(R.id.customize_clear);
        customizeReturnButton = findViewById(R.id.customize_return);
        windowSwitchItem = findViewById(R.id.window_switch);
        taskManagerItem = findViewById(R.id.task_manager);
        copyingItem = findViewById(R.id.copying);
        pasteItem = findViewById(R.id.paste);
        selectAllItem = findViewById(R.id.select_all);
        closeItem = findViewById(R.id.close);
        gameKeyboardItem = findViewById(R.id.game_keyboard);
        textKeyboardItem = findViewById(R.id.text_keyboard);
        pointModeItem = findViewById(R.id.point_mode);
        touchLeftRightItem = findViewById(R.id.touch_leftright);
        mouseSpeedItem = findViewById(R.id.mouse_speed);
        pressVibrationItem = findViewById(R.id.press_vibration);
        pictureQualitySelectionItem = findViewById(R.id.picturequality_selection);
        fullscreenDisplayItem = findViewById(R.id.fullscreen_display);
        frameScaleItem = findViewById(R.id.frame_scale);
        watchModeItem = findViewById(R.id.watch_mode);
        gameRecoveryItem = findViewById(R.id.game_recovery);
        bodyfeelAssistItem = findViewById(R.id.bodyfeel_assist);
        bodyfeelSensitiveItem = findViewById(R.id.bodyfeel_sensitive);
        realtimeMonitorItem = findViewById(R.id.realtime_monitor);
        smartKeyboardItem = findViewById(R.id.smart_keyboard);
        voiceBlackItem = findViewById(R.id.voice_black);
        shareItem = findViewById(R.id.share);
        feedbackQuestionItem = findViewById(R.id.feedback_question);
    }


    /**
     * Until this is called, save and return have no click listener from this class. Both lambdas
     * capture the same listener.
     */
    public void setCustomizeHomePageClick(CustomizeListener back) {
        //保存
        customizeSaveButton.setOnClickListener(v -> onSaveClick(back, v));
        //返回
        customizeReturnButton.setOnClickListener(v -> onReturnClick(back, v));
    }

    /**
     * Does exactly what onSaveClick does, including the save label in the tracking call: it saves
     * and finishes only when slot 0 is filled.
     */
    private void onReturnClick(CustomizeListener back, View v) {
        // Filling the first blank slot and the delete shift keep filled slots at the front, so an
        // empty slot 0 stands for an empty home page; in that case a toast is shown and nothing is
        // saved.
        if (!TextUtils.isEmpty(items.get(0).getString())) {
            saveItems();
            // saveItems has already written the value by the time the listener is notified.
            back.onCustomizeFinished();

            TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_homepage), getResources().getString(R.string.dl_menu_customize_save), "99");
        } else {
            Toast.makeText(getContext(), R.string.dl_menu_customize_null, Toast.LENGTH_SHORT).show();
        }
    }

    private void onSaveClick(CustomizeListener back, View v) {
        if (!TextUtils.isEmpty(items.get(0).getString())) {
            saveItems();
            back.onCustomizeFinished();

            TrackUtil.trackControlPannel(getResources().getString(R.string.dl_menu_homepage), getResources().getString(R.string.dl_menu_customize_save), "99");
        } else {
            Toast.makeText(getContext(), R.string.dl_menu_customize_null, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Puts the tapped tile's shortcut into a slot. The target is selectedIndex when a slot was
     * tapped first, otherwise the first blank slot. The branch for the tile then checks for a
     * duplicate, writes the slot, refreshes the adapter, swaps tile dimming and clears the
     * selection.
     */
    @Override
    public void onClick(View v) {
        // flag becomes true only when the target came from the first-blank search; it decides both
        // the duplicate rule and which position the adapter receives.
        boolean flag = false;
        // 8 means every position is already filled
        int firstEmptyIndex = 0;
        //没有选中要自定义的item,则自定义item插入到第一个空的item
        if (selectedIndex == -1) {
            //找出第一个空的position
            for (firstEmptyIndex = 0; firstEmptyIndex < 8; firstEmptyIndex++) {
                // Example: slots 0-2 filled and nothing selected gives firstEmptyIndex 3, flag
                // true and selectedIndex 3. With all eight slots filled the loop ends at 8 and
                // selectedIndex stays -1.
                if (TextUtils.isEmpty(items.get(firstEmptyIndex).getString())) {
                    flag = true;
                    selectedIndex = firstEmptyIndex;
                    break;
                }
            }
        }
        // Every branch repeats the same steps with its own id, icon and label; the id written in a
        // branch must be the one setItemAlpha maps back to that same tile.
        if (v.getId() == R.id.window_switch) {
            //判断是否被选已有过此功能
            boolean huge = false;
            // Searches all eight slots for id 11, the id this branch writes.
            for (int i = 0; i < 8; i++) {
                if (items.get(i).getId() == 11) {
                    huge = true;
                    break;
                }
            }
            // A shortcut already on the page is not added again into a blank slot, and the target
            // picked by the search is dropped. When the user picked the slot (flag false) this
            // rule does not apply, so a selected slot can be overwritten with a shortcut that
            // already sits in another slot.
            if (huge && flag) {
                selectedIndex = -1;
                return;
            }
            //需要插进第一个空位，但所有位置都已填满
            if (selectedIndex == -1 && firstEmptyIndex == 8) {
                // Reached only when nothing was selected and no slot is blank; the slots stay
                // unchanged and selectedIndex is still -1.
                showFillHint();
                return;
            }
            // Undims the tile of the shortcut the target slot held before; for a blank slot id 0
            // matches no tile and nothing changes.
            setItemAlpha(selectedIndex, 1.0f);
            // The HomePageItem is changed in place, so the list shared with the adapter already
            // carries the new icon, label and id.
            HomePageItem homePageItem = items.get(selectedIndex);
            homePageItem.setResId(R.mipmap.dl_menu_shortcutkey_windowswitch);
            homePageItem.setString(getContext().getString(R.string.dl_menu_window_switch));
            homePageItem.setId(11);

            // With flag set, the adapter gets the slot after the one just filled, for example 4
            // after filling slot 3; after overwriting a selected slot it gets insertPosition as
            // onItemClick computed it.
            if (flag) {
                adapter.updateItems(items, selectedIndex + 1);
            } else {
                adapter.updateItems(items, insertPosition);
            }

            //选中item 变暗
            setItemAlpha(selectedIndex, 0.3f);

            // With the selection cleared, the next tap fills the first blank slot unless a slot
            // cell is tapped again first.
            selectedIndex = -1;
        } else if (v.getId() == R.id.task_manager) {
            //判断是否被选已有过此功能
            boolean huge = false;
            for (int i = 0; i < 8; i++) {
                if (items.get(i).getId() == 12) {
                    huge = true;
                    break;
                }
            }
            if (huge && flag) {
                // Resetting before returning stops the slot found by the search from staying as
                // the target of the next tap.
                selectedIndex = -1;
                return;
            }
            //需要插进第一个空位，但所有位置都已填满
            if (selectedIndex == -1 && firstEmptyIndex == 8) {
                showFillHint();
                return;
            }

            setItemAlpha(selectedIndex, 1.0f);
            HomePageItem homePageItem = items.get(selectedIndex);
            homePageItem.setResId(R.mipmap.dl_menu_shortcutkey_taskmanager);
            homePageItem.setString(getContext().getString(R.string.dl_menu_task_manager));
            // The id of 12 must stay in step with the taskManagerItem branch of setItemAlpha, or
            // this tile would never dim or undim.
            homePageItem.setId(12);

            if (flag) {
                adapter.updateItems(items, selectedIndex + 1);
            } else {
                adapter.updateItems(items, insertPosition);
            }

            //选中item 变暗
            setItemAlpha(selectedIndex, 0.3f);

            selectedIndex = -1;
        } else if (v.getId() == R.id.copying) {
            //判断是否被选已有过此功能
            boolean huge = false;
            for (int i = 0; i < 8; i++) {
                if (items.get(i).getId() == 13) {
                    huge = true;
                    break;
                }
            }
            if (huge && flag) {
                selectedIndex = -1;
                return;
            }
            //需要插进第一个空位，但所有位置都已填满
            if (selectedIndex == -1 && firstEmptyIndex == 8) {
                showFillHint();
                return;
            }

            setItemAlpha(selectedIndex, 1.0f);
            HomePageItem homePageItem = items.get(selectedIndex);
            homePageItem.setResId(R.mipmap.dl_menu_shortcutkey_copying);
            // The label is read from resources at tap time, so the slot holds the text of the
            // locale active at that moment.
            homePageItem.setString(getContext().getString(R.string.dl_menu_copying));
            homePageItem.setId(13);

            if (flag) {
                adapter.updateItems(items, selectedIndex + 1);
            } else {
                adapter.updateItems(items, insertPosition);
            }

            //选中item 变暗
            setItemAlpha(selectedIndex, 0.3f);

            selectedIndex = -1;
        } else if (v.getId() == R.id.paste) {
            //判断是否被选已有过此功能
            boolean huge = false;
            for (int i = 0; i < 8; i++) {
                if (items.get(i).getId() == 14) {
                    huge = true;
                    break;
                }
            }
            if (huge && flag) {
                selectedIndex = -1;
                return;
            }
            //需要插进第一个空位，但所有位置都已填满
            if (selectedIndex == -1 && firstEmptyIndex == 8) {
                showFillHint();
                return;
            }

            setItemAlpha(selectedIndex, 1.0f);
            HomePageItem homePageItem = items.get(selectedIndex);
            homePageItem.setResId(R.mipmap.dl_menu_shortcutkey_paste);
            homePageItem.setString(getContext().getString(R.string.dl_menu_paste));
            homePageItem.setId(14);

            if (flag) {
                adapter.updateItems(items, selectedIndex + 1);
            } else {
                adapter.updateItems(items, insertPosition);
            }

            //选中item 变暗
            setItemAlpha(selectedIndex, 0.3f);

            selectedIndex = -1;
        } else if (v.getId() == R.id.select_all) {
            //判断是否被选已有过此功能
            boolean huge = false;
            for (int i = 0; i < 8; i++) {
                if (items.get(i).getId() == 15) {
                    huge = true;
                    break;
                }
            }
            if (huge && flag) {
                selectedIndex = -1;
                return;
            }
            //需要插进第一个空位，但所有位置都已填满
            if (selectedIndex == -1 && firstEmptyIndex == 8) {
                showFillHint();
                return;
            }

            setItemAlpha(selectedIndex, 1.0f);
            HomePageItem homePageItem = items.get(selectedIndex);
            homePageItem.setResId(R.mipmap.dl_menu_shortcutkey_selectall);
            homePageItem.setString(getContext().getString(R.string.dl_menu_select_all));
            homePageItem.setId(15);

            if (flag) {
                adapter.updateItems(items, selectedIndex + 1);
            } else {
                adapter.updateItems(items, insertPosition);
            }

            //选中item 变暗
            setItemAlpha(selectedIndex, 0.3f);

            selectedIndex = -1;
        } else if (v.getId() == R.id.close) {
            //判断是否被选已有过此功能
            boolean huge = false;
            for (int i = 0; i < 8; i++) {
                if (items.get(i).getId() == 16) {
                    huge = true;
                    break;
                }
            }
            if (huge && flag) {
                selectedIndex = -1;
                return;
            }
            //需要插进第一个空位，但所有位置都已填满
            if (selectedIndex == -1 && firstEmptyIndex == 8) {
                showFillHint();
                return;
            }

            setItemAlpha(selectedIndex, 1.0f);
            HomePageItem homePageItem = items.get(selectedIndex);
            // A non-empty label is what marks a slot as filled for every emptiness check in this
            // class, so each branch must set one.
            homePageItem.setResId(R.mipmap.dl_menu_shortcutkey_close);
            homePageItem.setString(getContext().getString(R.string.dl_menu_close));
            homePageItem.setId(16);

            if (flag) {
                adapter.updateItems(items, selectedIndex + 1);
            } else {
                adapter.updateItems(items, insertPosition);
            }

            //选中item 变暗
            setItemAlpha(selectedIndex, 0.3f);

            selectedIndex = -1;
        } else if (v.getId() == R.id.game_keyboard) {
            //判断是否被选已有过此功能
            boolean huge = false;
            for (int i = 0; i < 8; i++) {
                if (items.get(i).getId() == 21) {
                    huge = true;
                    break;
                }
            }
            if (huge && flag) {
                selectedIndex = -1;
                return;
            }
            //需要插进第一个空位，但所有位置都已填满
            if (selectedIndex == -1 && firstEmptyIndex == 8) {
                showFillHint();
                return;
            }

            setItemAlpha(selectedIndex, 1.0f);
            HomePageItem homePageItem = items.get(selectedIndex);
            homePageItem.setResId(R.mipmap.dl_menu_operation_gamekeyboard);
            homePageItem.setString(getContext().getString(R.string.dl_menu_game_keyboard));
            // Game keyboard is one of the eight tiles that resetToDefaults dims directly, without
            // going through setItemAlpha.
            homePageItem.setId(21);

            if (flag) {
                adapter.updateItems(items, selectedIndex + 1);
            } else {
                adapter.updateItems(items, insertPosition);
            }

            //选中item 变暗
            setItemAlpha(selectedIndex, 0.3f);

            selectedIndex = -1;
        } else if (v.getId() == R.id.text_keyboard) {
            //判断是否被选已有过此功能
            boolean huge = false;
            for (int i = 0; i < 8; i++) {
                if (items.get(i).getId() == 22) {
                    huge = true;
                    break;
                }
            }
            if (huge && flag) {
                selectedIndex = -1;
                return;
            }
            //需要插进第一个空位，但所有位置都已填满
            if (selectedIndex == -1 && firstEmptyIndex == 8) {
                showFillHint();
                return;
            }

            setItemAlpha(selectedIndex, 1.0f);
            HomePageItem homePageItem = items.get(selectedIndex);
            homePageItem.setResId(R.mipmap.dl_menu_operation_textkeyboard);
            homePageItem.setString(getContext().getString(R.string.dl_menu_text_keyboard));
            homePageItem.setId(22);

            if (flag) {
                adapter.updateItems(items, selectedIndex + 1);
            } else {
                adapter.updateItems(items, insertPosition);
            }

            //选中item 变暗
            setItemAlpha(selectedIndex, 0.3f);

            selectedIndex = -1;
        } else if (v.getId() == R.id.point_mode) {
            //判断是否被选已有过此功能
            boolean huge = false;
            for (int i = 0; i < 8; i++) {
                if (items.get(i).getId() == 23) {
                    huge = true;
                    break;
                }
            }
            if (huge && flag) {
                selectedIndex = -1;
                return;
            }
            //需要插进第一个空位，但所有位置都已填满
            if (selectedIndex == -1 && firstEmptyIndex == 8) {
                showFillHint();
                return;
            }

            setItemAlpha(selectedIndex, 1.0f);
            HomePageItem homePageItem = items.get(selectedIndex);
            homePageItem.setResId(R.mipmap.dl_menu_operation_pointmode);
            homePageItem.setString(getContext().getString(R.string.dl_menu_point_mode));
            homePageItem.setId(23);

            if (flag) {
                adapter.updateItems(items, selectedIndex + 1);
            } else {
                adapter.updateItems(items, insertPosition);
            }

            //选中item 变暗
            setItemAlpha(selectedIndex, 0.3f);

            selectedIndex = -1;
        } else if (v.getId() == R.id.mouse_speed) {
            //判断是否被选已有过此功能
            boolean huge = false;
            for (int i = 0; i < 8; i++) {
                // Mouse speed uses id 25 and touch left-right uses 24 even though their branches
                // come in the other order; only the id values tie each tile to its slot entries.
                if (items.get(i).getId() == 25) {
                    huge = true;
                    break;
                }
            }
            if (huge && flag) {
                selectedIndex = -1;
                return;
            }
            //需要插进第一个空位，但所有位置都已填满
            if (selectedIndex == -1 && firstEmptyIndex == 8) {
                showFillHint();
                return;
            }

            setItemAlpha(selectedIndex, 1.0f);
            HomePageItem homePageItem = items.get(selectedIndex);
            homePageItem.setResId(R.mipmap.dl_menu_operation_mousespeed);
            homePageItem.setString(getContext().getString(R.string.dl_menu_mouse_speed));
            homePageItem.setId(25);

            if (flag) {
                adapter.updateItems(items, selectedIndex + 1);
            } else {
                adapter.updateItems(items, insertPosition);
            }

            //选中item 变暗
            setItemAlpha(selectedIndex, 0.3f);

            selectedIndex = -1;
        } else if (v.getId() == R.id.touch_leftright) {
            //判断是否被选已有过此功能
            boolean huge = false;
            for (int i = 0; i < 8; i++) {
                if (items.get(i).getId() == 24) {
                    huge = true;
                    break;
                }
            }
            if (huge && flag) {
                selectedIndex = -1;
                return;
            }
            //需要插进第一个空位，但所有位置都已填满
            if (selectedIndex == -1 && firstEmptyIndex == 8) {
                showFillHint();
                return;
            }

            setItemAlpha(selectedIndex, 1.0f);
            HomePageItem homePageItem = items.get(selectedIndex);
            homePageItem.setResId(R.mipmap.dl_menu_operation_touchleftright);
            homePageItem.setString(getContext().getString(R.string.dl_menu_touch_leftright));
            homePageItem.setId(24);

            if (flag) {
                adapter.updateItems(items, selectedIndex + 1);
            } else {
                adapter.updateItems(items, insertPosition);
            }

            //选中item 变暗
            setItemAlpha(selectedIndex, 0.3f);

            selectedIndex = -1;
        } else if (v.getId() == R.id.press_vibration) {
            //判断是否被选已有过此功能
            boolean huge = false;
            for (int i = 0; i < 8; i++) {
                if (items.get(i).getId() == 26) {
                    huge = true;
                    break;
                }
            }
            if (huge && flag) {
                selectedIndex = -1;
                return;
            }
            //需要插进第一个空位，但所有位置都已填满
            if (selectedIndex == -1 && firstEmptyIndex == 8) {
                showFillHint();
                return;
            }

            setItemAlpha(selectedIndex, 1.0f);
            HomePageItem homePageItem = items.get(selectedIndex);
            homePageItem.setResId(R.mipmap.dl_menu_operation_pressvibration);
            homePageItem.setString(getContext().getString(R.string.dl_menu_press_vibration));
            homePageItem.setId(26);

            if (flag) {
                adapter.updateItems(items, selectedIndex + 1);
            } else {
                adapter.updateItems(items, insertPosition);
            }

            //选中item 变暗
            setItemAlpha(selectedIndex, 0.3f);

            selectedIndex = -1;
        } else if (v.getId() == R.id.picturequality_selection) {
            //判断是否被选已有过此功能
            boolean huge = false;
            for (int i = 0; i < 8; i++) {
                if (items.get(i).getId() == 31) {
                    huge = true;
                    break;
                }
            }
            if (huge && flag) {
                selectedIndex = -1;
                return;
            }
            //需要插进第一个空位，但所有位置都已填满
            if (selectedIndex == -1 && firstEmptyIndex == 8) {
                showFillHint();
                return;
            }

            setItemAlpha(selectedIndex, 1.0f);
            HomePageItem homePageItem = items.get(selectedIndex);
            homePageItem.setResId(R.mipmap.dl_menu_frame_picturequality_selection);
            homePageItem.setString(getContext().getString(R.string.dl_menu_picturequality_selection));
            homePageItem.setId(31);

            if (flag) {
                adapter.updateItems(items, selectedIndex + 1);
            } else {
                adapter.updateItems(items, insertPosition);
            }

            //选中item 变暗
            setItemAlpha(selectedIndex, 0.3f);

            selectedIndex = -1;
        } else if (v.getId() == R.id.fullscreen_display) {
            //判断是否被选已有过此功能
            boolean huge = false;
            for (int i = 0; i < 8; i++) {
                if (items.get(i).getId() == 32) {
                    huge = true;
                    break;
                }
            }
            if (huge && flag) {
                selectedIndex = -1;
                return;
            }
            //需要插进第一个空位，但所有位置都已填满
            if (selectedIndex == -1 && firstEmptyIndex == 8) {
                showFillHint();
                return;
            }

            setItemAlpha(selectedIndex, 1.0f);
            HomePageItem homePageItem = items.get(selectedIndex);
            homePageItem.setResId(R.mipmap.dl_menu_frame_fullscreen_display);
            homePageItem.setString(getContext().getString(R.string.dl_menu_fullscreen_display));
            homePageItem.setId(32);

            if (flag) {
                adapter.updateItems(items, selectedIndex + 1);
            } else {
                adapter.updateItems(items, insertPosition);
            }

            //选中item 变暗
            setItemAlpha(selectedIndex, 0.3f);

            selectedIndex = -1;
        } else if (v.getId() == R.id.frame_scale) {
            //判断是否被选已有过此功能
            boolean huge = false;
            for (int i = 0; i < 8; i++) {
                if (items.get(i).getId() == 33) {
                    huge = true;
                    break;
                }
            }
            if (huge && flag) {
                selectedIndex = -1;
                return;
            }
            //需要插进第一个空位，但所有位置都已填满
            if (selectedIndex == -1 && firstEmptyIndex == 8) {
                showFillHint();
                return;
            }

            setItemAlpha(selectedIndex, 1.0f);
            HomePageItem homePageItem = items.get(selectedIndex);
            homePageItem.setResId(R.mipmap.dl_menu_frame_scale);
            homePageItem.setString(getContext().getString(R.string.dl_menu_frame_scale));
            homePageItem.setId(33);

            if (flag) {
                adapter.updateItems(items, selectedIndex + 1);
            } else {
                adapter.updateItems(items, insertPosition);
            }

            //选中item 变暗
            setItemAlpha(selectedIndex, 0.3f);

            selectedIndex = -1;
        } else if (v.getId() == R.id.watch_mode) {
            //判断是否被选已有过此功能
            boolean huge = false;
            for (int i = 0; i < 8; i++) {
                if (items.get(i).getId() == 34) {
                    huge = true;
                    break;
                }
            }
            if (huge && flag) {
                selectedIndex = -1;
                return;
            }
            //需要插进第一个空位，但所有位置都已填满
            if (selectedIndex == -1 && firstEmptyIndex == 8) {
                showFillHint();
                return;
            }

            setItemAlpha(selectedIndex, 1.0f);
            HomePageItem homePageItem = items.get(selectedIndex);
            homePageItem.setResId(R.mipmap.dl_menu_watch_mode);
            homePageItem.setString(getContext().getString(R.string.dl_menu_watch_mode));
            homePageItem.setId(34);

            if (flag) {
                adapter.updateItems(items, selectedIndex + 1);
            } else {
                adapter.updateItems(items, insertPosition);
            }

            //选中item 变暗
            setItemAlpha(selectedIndex, 0.3f);

            selectedIndex = -1;
        } else if (v.getId() == R.id.game_recovery) {
            //判断是否被选已有过此功能
            boolean huge = false;
            for (int i = 0; i < 8; i++) {
                if (items.get(i).getId() == 41) {
                    huge = true;
                    break;
                }
            }
            if (huge && flag) {
                selectedIndex = -1;
                return;
            }
            //需要插进第一个空位，但所有位置都已填满
            if (selectedIndex == -1 && firstEmptyIndex == 8) {
                showFillHint();
                return;
            }

            setItemAlpha(selectedIndex, 1.0f);
            HomePageItem homePageItem = items.get(selectedIndex);
            homePageItem.setResId(R.mipmap.dl_menu_function_gamerecovery);
            homePageItem.setString(getContext().getString(R.string.dl_menu_game_recovery));
            homePageItem.setId(41);

            if (flag) {
                adapter.updateItems(items, selectedIndex + 1);
            } else {
                adapter.updateItems(items, insertPosition);
            }

            //选中item 变暗
            setItemAlpha(selectedIndex, 0.3f);

            selectedIndex = -1;
        } else if (v.getId() == R.id.bodyfeel_assist) {
            //判断是否被选已有过此功能
            boolean huge = false;
            for (int i = 0; i < 8; i++) {
                if (items.get(i).getId() == 42) {
                    huge = true;
                    break;
                }
            }
            if (huge && flag) {
                selectedIndex = -1;
                return;
            }
            //需要插进第一个空位，但所有位置都已填满
            if (selectedIndex == -1 && firstEmptyIndex == 8) {
                showFillHint();
                return;
            }

            setItemAlpha(selectedIndex, 1.0f);
            HomePageItem homePageItem = items.get(selectedIndex);
            homePageItem.setResId(R.mipmap.dl_menu_function_bodyfeel_assist);
            homePageItem.setString(getContext().getString(R.string.dl_menu_bodyfeel_assist));
            homePageItem.setId(42);

            if (flag) {
                adapter.updateItems(items, selectedIndex + 1);
            } else {
                adapter.updateItems(items, insertPosition);
            }

            //选中item 变暗
            setItemAlpha(selectedIndex, 0.3f);

            selectedIndex = -1;
        } else if (v.getId() == R.id.bodyfeel_sensitive) {
            //判断是否被选已有过此功能
            boolean huge = false;
            for (int i = 0; i < 8; i++) {
                if (items.get(i).getId() == 43) {
                    huge = true;
                    break;
                }
            }
            if (huge && flag) {
                selectedIndex = -1;
                return;
            }
            //需要插进第一个空位，但所有位置都已填满
            if (selectedIndex == -1 && firstEmptyIndex == 8) {
                showFillHint();
                return;
            }

            setItemAlpha(selectedIndex, 1.0f);
            HomePageItem homePageItem = items.get(selectedIndex);
            homePageItem.setResId(R.mipmap.dl_menu_function_bodyfeel_sensitive);
            homePageItem.setString(getContext().getString(R.string.dl_menu_bodyfeel_sensitive));
            homePageItem.setId(43);

            if (flag) {
                adapter.updateItems(items, selectedIndex + 1);
            } else {
                adapter.updateItems(items, insertPosition);
            }

            //选中item 变暗
            setItemAlpha(selectedIndex, 0.3f);

            selectedIndex = -1;
        } else if (v.getId() == R.id.realtime_monitor) {
            //判断是否被选已有过此功能
            boolean huge = false;
            for (int i = 0; i < 8; i++) {
                if (items.get(i).getId() == 44) {
                    huge = true;
                    break;
                }
            }
            if (huge && flag) {
                selectedIndex = -1;
                return;
            }
            //需要插进第一个空位，但所有位置都已填满
            if (selectedIndex == -1 && firstEmptyIndex == 8) {
                showFillHint();
                return;
            }

            setItemAlpha(selectedIndex, 1.0f);
            HomePageItem homePageItem = items.get(selectedIndex);
            homePageItem.setResId(R.mipmap.dl_menu_function_realtime_monitor);
            homePageItem.setString(getContext().getString(R.string.dl_menu_realtime_monitor));
            homePageItem.setId(44);

            if (flag) {
                adapter.updateItems(items, selectedIndex + 1);
            } else {
                adapter.updateItems(items, insertPosition);
            }

            //选中item 变暗
            setItemAlpha(selectedIndex, 0.3f);

            selectedIndex = -1;
        } else if (v.getId() == R.id.smart_keyboard) {
            //判断是否被选已有过此功能
            boolean huge = false;
            for (int i = 0; i < 8; i++) {
                if (items.get(i).getId() == 45) {
                    huge = true;
                    break;
                }
            }
            if (huge && flag) {
                selectedIndex = -1;
                return;
            }
            //需要插进第一个空位，但所有位置都已填满
            if (selectedIndex == -1 && firstEmptyIndex == 8) {
                showFillHint();
                return;
            }

            setItemAlpha(selectedIndex, 1.0f);
            HomePageItem homePageItem = items.get(selectedIndex);
            homePageItem.setResId(R.mipmap.dl_menu_function_smartkeykoard);
            homePageItem.setString(getContext().getString(R.string.dl_menu_smart_keyboard));
            homePageItem.setId(45);

            if (flag) {
                adapter.updateItems(items, selectedIndex + 1);
            } else {
                adapter.updateItems(items, insertPosition);
            }

            //选中item 变暗
            setItemAlpha(selectedIndex, 0.3f);

            selectedIndex = -1;
        } else if (v.getId() == R.id.voice_black) {
            //判断是否被选已有过此功能
            boolean huge = false;
            for (int i = 0; i < 8; i++) {
                if (items.get(i).getId() == 46) {
                    huge = true;
                    break;
                }
            }
            if (huge && flag) {
                selectedIndex = -1;
                return;
            }
            //需要插进第一个空位，但所有位置都已填满
            if (selectedIndex == -1 && firstEmptyIndex == 8) {
                showFillHint();
                return;
            }

            setItemAlpha(selectedIndex, 1.0f);
            HomePageItem homePageItem = items.get(selectedIndex);
            homePageItem.setResId(R.mipmap.dl_menu_function_voiceblack);
            homePageItem.setString(getContext().getString(R.string.dl_menu_voice_black));
            homePageItem.setId(46);

            if (flag) {
                adapter.updateItems(items, selectedIndex + 1);
            } else {
                adapter.updateItems(items, insertPosition);
            }

            //选中item 变暗
            setItemAlpha(selectedIndex, 0.3f);

            selectedIndex = -1;
        } else if (v.getId() == R.id.share) {
            //判断是否被选已有过此功能
            boolean huge = false;
            for (int i = 0; i < 8; i++) {
                if (items.get(i).getId() == 47) {
                    huge = true;
                    break;
                }
            }
            if (huge && flag) {
                selectedIndex = -1;
                return;
            }
            //需要插进第一个空位，但所有位置都已填满
            if (selectedIndex == -1 && firstEmptyIndex == 8) {
                showFillHint();
                return;
            }

            setItemAlpha(selectedIndex, 1.0f);
            HomePageItem homePageItem = items.get(selectedIndex);
            homePageItem.setResId(R.mipmap.dl_menu_function_share);
            homePageItem.setString(getContext().getString(R.string.dl_menu_share));
            homePageItem.setId(47);

            if (flag) {
                adapter.updateItems(items, selectedIndex + 1);
            } else {
                adapter.updateItems(items, insertPosition);
            }

            //选中item 变暗
            setItemAlpha(selectedIndex, 0.3f);

            selectedIndex = -1;
        } else if (v.getId() == R.id.feedback_question) {
            //判断是否被选已有过此功能
            boolean huge = false;
            for (int i = 0; i < 8; i++) {
                if (items.get(i).getId() == 48) {
                    huge = true;
                    break;
                }
            }
            if (huge && flag) {
                selectedIndex = -1;
                return;
            }
            //需要插进第一个空位，但所有位置都已填满
            if (selectedIndex == -1 && firstEmptyIndex == 8) {
                showFillHint();
                return;
            }

            setItemAlpha(selectedIndex, 1.0f);
            HomePageItem homePageItem = items.get(selectedIndex);
            // Adding a shortcut needs a field, a bindViews lookup, a setupClickListeners call, a
            // branch like this one with a new id, and a matching branch in setItemAlpha.
            homePageItem.setResId(R.mipmap.dl_menu_feedback_question);
            homePageItem.setString(getContext().getString(R.string.dl_menu_feedback_question));
            homePageItem.setId(48);

            if (flag) {
                adapter.updateItems(items, selectedIndex + 1);
            } else {
                adapter.updateItems(items, insertPosition);
            }

            //选中item 变暗
            setItemAlpha(selectedIndex, 0.3f);

            selectedIndex = -1;
        }
    }


    /**
     * 需要插进第一个空位，但所有位置都已填满时提示
     */
    public final void showFillHint() {
        // Uses ToastController, while save and return use a plain Toast for their own message.
        ToastController.getInstance().showToast(getContext(), getResources().getString(R.string.dl_menu_customize_fill));
    }


    /**
     * 清除功能
     */
    public final void clearItems() {
        // Tiles are undimmed while the old ids are still in the list, because after clear()
        // setItemAlpha would find nothing to match.
        for (int i = 0; i < items.size(); i++) {
            setItemAlpha(i, 1.0f);
        }
        items.clear();
        // Builds eight fresh blank slots in the same list object the adapter already holds, then
        // passes 0, the first blank index.
        for (int i = 0; i < 8; i++) {
            HomePageItem homePageItem = new HomePageItem();
            homePageItem.setString("");
            homePageItem.setId(0);

            items.add(homePageItem);
        }
        if (items != null) {
            adapter.updateItems(items, 0);
        }
        // Drops any pending selection, so the next catalogue tap goes to slot 0.
        selectedIndex = -1;
    }

    /**
     * 恢复默认功能
     */
    public final void resetToDefaults() {
        // Undims the current tiles before the list is emptied, as clearItems does.
        for (int i = 0; i < items.size(); i++) {
            setItemAlpha(i, 1.0f);
        }
        items.clear();
        // fillItems receives the emptied list, and its return value becomes the slot list.
        items = homePageDefaults.fillItems(items);
        if (items != null) {
            // The adapter gets -1 here, unlike the 0 that clearItems passes.
            adapter.updateItems(items, -1);
        }
        selectedIndex = -1;

        // These eight tiles are dimmed by name instead of through setItemAlpha on the new slots,
        // so their dimming does not depend on the ids that fillItems returned.
        gameKeyboardItem.setAlpha(0.3f);
        textKeyboardItem.setAlpha(0.3f);
        gameRecoveryItem.setAlpha(0.3f);
        pointModeItem.setAlpha(0.3f);
        windowSwitchItem.setAlpha(0.3f);
        mouseSpeedItem.setAlpha(0.3f);
        pictureQualitySelectionItem.setAlpha(0.3f);
        realtimeMonitorItem.setAlpha(0.3f);
    }

    /**
     * 重新加载数据
     */
    public void reloadItems() {
        // Does nothing when no string is stored, or when the call chain yields null or an empty
        // list, so the current slots stay as they are.
        String json = SPController.getInstance().getString("key_floatmenu_homepage_items", "");
        if (!TextUtils.isEmpty(json)) {
            List<HomePageItem> loadedItems = (List<HomePageItem>) new ha.d_2().c().b().l(json, new ma.a_2<List<HomePageItem>>() {
            }.getType());
            if (loadedItems == null || loadedItems.size() == 0) {
                return;
            }
            if (this.items != null) {
                // The old slots' tiles are undimmed, then the old list object is emptied before
                // the field is pointed at the loaded one.
                for (int i = 0; i < this.items.size(); i++) {
                    setItemAlpha(i, 1.0f);
                }
                this.items.clear();
            }
            // From here the field points at the loaded list; the adapter only receives it through
            // updateItems at the end.
            this.items = loadedItems;
            // The loaded entries are passed to HomeMenuIconMapper.INSTANCE.applyMenuIcons before
            // any dimming or display.
            HomeMenuIconMapper.INSTANCE.applyMenuIcons(loadedItems);
            // originalSize counts the loaded entries before padding and is later the first blank
            // index given to the adapter. Example: five stored entries dim up to five tiles, get
            // three blanks at 5..7, and the adapter receives 5.
            int originalSize = items.size();
            //变暗
            for (int i = 0; i < items.size(); i++) {
                // Each loaded shortcut's tile is dimmed; ids with no matching tile are skipped
                // inside setItemAlpha.
                setItemAlpha(i, 0.3f);
            }
            // Pads to eight as loadItems does; nothing is added when eight or more entries were
            // loaded.
            for (int i = originalSize; i < 8; i++) {
                HomePageItem homePageItem = new HomePageItem();
                homePageItem.setString("");
                homePageItem.setId(0);
                items.add(homePageItem);
            }
            adapter.updateItems(items, originalSize);
        }
    }

    /**
     * 设置选择词条的透明度
     *
     * @param position 选择词条的位置
     * @param alpha    透明度
     */
    public final void setItemAlpha(int position, float alpha) {


        // Only the tile whose fixed id equals the slot's id changes, and id 0 (a blank slot) or
        // any id not listed changes nothing. position must be a valid index into items, or
        // List.get throws IndexOutOfBoundsException.
        if (items.get(position).getId() == 11) {
            windowSwitchItem.setAlpha(alpha);
        } else if (items.get(position).getId() == 12) {
            taskManagerItem.setAlpha(alpha);
        } else if (items.get(position).getId() == 13) {
            copyingItem.setAlpha(alpha);
        } else if (items.get(position).getId() == 14) {
            pasteItem.setAlpha(alpha);
        } else if (items.get(position).getId() == 15) {
            selectAllItem.setAlpha(alpha);
        } else if (items.get(position).getId() == 16) {
            closeItem.setAlpha(alpha);
        } else if (items.get(position).getId() == 21) {
            gameKeyboardItem.setAlpha(alpha);
        } else if (items.get(position).getId() == 22) {
            textKeyboardItem.setAlpha(alpha);
        } else if (items.get(position).getId() == 23) {
            pointModeItem.setAlpha(alpha);
        } else if (items.get(position).getId() == 24) {
            touchLeftRightItem.setAlpha(alpha);
        } else if (items.get(position).getId() == 25) {
            mouseSpeedItem.setAlpha(alpha);
        } else if (items.get(position).getId() == 26) {
            pressVibrationItem.setAlpha(alpha);
        } else if (items.get(position).getId() == 31) {
            pictureQualitySelectionItem.setAlpha(alpha);
        } else if (items.get(position).getId() == 32) {
            fullscreenDisplayItem.setAlpha(alpha);
        } else if (items.get(position).getId() == 33) {
            frameScaleItem.setAlpha(alpha);
        } else if (items.get(position).getId() == 34) {
            watchModeItem.setAlpha(alpha);
        } else if (items.get(position).getId() == 41) {
            gameRecoveryItem.setAlpha(alpha);
        } else if (items.get(position).getId() == 42) {
            bodyfeelAssistItem.setAlpha(alpha);
        } else if (items.get(position).getId() == 43) {
            bodyfeelSensitiveItem.setAlpha(alpha);
        } else if (items.get(position).getId() == 44) {
            realtimeMonitorItem.setAlpha(alpha);
        } else if (items.get(position).getId() == 45) {
            smartKeyboardItem.setAlpha(alpha);
        } else if (items.get(position).getId() == 46) {
            voiceBlackItem.setAlpha(alpha);
        } else if (items.get(position).getId() == 47) {
            shareItem.setAlpha(alpha);
        } else if (items.get(position).getId() == 48) {
            feedbackQuestionItem.setAlpha(alpha);
        }
    }
}
