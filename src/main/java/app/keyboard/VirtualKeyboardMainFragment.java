/*
 * Drives a virtual keyboard browser with four parts: a tabbed pager of keyboard lists, a container
 * that swaps in search or category results, a detail strip for the picked keyboard, and a chain of
 * first-run guide screens. A list reports a pick through onItemSelected, which stores
 * selectedIndex, selectedBean and selectedType; the use, edit, delete, like, step and collect
 * handlers read that shared state and hand the keyboard to KeyboardActionPresenter. The presenter
 * answers through the KeyboardActionView callbacks, which update the bean, redraw the strip and
 * post the bean on EventBus so other lists can refresh. currentTab decides what applies: tabs 1
 * and 2 allow deletion, and tab 2 is handled as the recent list. Final choices leave through
 * KeyboardActionListener, mostly followed by closeEditor.
 */
package app.keyboard;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import app.config.DisplayConfig;
import app.keyboard.dialog.GameKeyboardDialog;
import app.keyboard.dialog.WordKeyboardGuideDialog;
import app.keyboard.event2.ItemInfo;
import app.keyboard.event2.ItemStateEvent;
import app.keyboard.event2.TextPair;
import app.keyboard.presenter.KeyboardActionPresenter;
import app.keyboard.ui.ConfirmPromptDialog;
import app.keyboard.ui.LoadingDialog;
import app.keyboard.ui.TextPopup;
import app.keyboard.ui2.KeyboardTransDialog;
import app.keyboard.view.KeyboardActionView;
import app.toast.ToastController;
import keyboard.guide.ControlTextKeyboardGuideFragment;
import keyboard.guide.OfficialKeyboardFinishGuideFragment;
import keyboard.guide.OfficialKeyboardGuideFragment;
import keyboard.guide.WordKeyboardGuideFragment;
import keyboard.ui.KeyboardPagerAdapter;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import org.greenrobot.eventbus.EventBus;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.utils.GSCache;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.utils.SoftKeyboardUtil;
import com.lornelia.pelritec.core.utils.Tool;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ClassifyData;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.IVKeyboardListBean;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.LikeOrStepStatus;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.VKSpecialData;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.CommonViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens to clicks on the buttons, to touches on the four detail labels (for the pop-up text),
 * and acts as the presenter's view.
 */
public class VirtualKeyboardMainFragment extends Fragment implements View.OnClickListener, KeyboardActionView, View.OnTouchListener {
    /**
     * Kept after the first inflate so later onCreateView calls reuse the same tree and its state.
     */
    public View rootView;
    /**
     * One pop-up shared by the four touch-held labels; made on the first press and reused.
     */
    public TextPopup popupWindow;
    public ViewGroup keyboardInfoLayout;
    public TextView keyboardNameView;
    public TextView useCountView;
    public TextView authorView;
    public TextView classifyView;
    public TextView loveView;
    public TextView stepView;
    public TextView collectView;
    public TextView shopView;
    public ImageView loveIcon;
    public ImageView stepIcon;
    public ImageView collectIcon;
    public LinearLayout useLayout;
    public FrameLayout guideLayout;
    public View backButton;
    public EditText searchEdit;
    public ImageView searchClearIcon;
    public LinearLayout deleteLayout;
    public ImageView deleteIcon;
    public TextView deleteView;
    public FrameLayout fragmentContainer;
    /**
     * Supplies the pager pages; its fragment list is indexed the same way as tabNames.
     */
    public KeyboardPagerAdapter pagerAdapter;
    public List<String> tabNames;
    /**
     * Container fragment of type 1 for the category list, made on first need and then reused.
     */
    public VirtualKeyboardFragment classifyFragment;
    /**
     * Container fragment of type 5 that shows search results, made on the first search and then
     * reused.
     */
    public VirtualKeyboardFragment searchFragment;
    public CommonViewPager viewPager;
    public VirtualKeyboardTabs tabBar;
    public LoadingDialog loadingDialog;
    public KeyboardTransDialog settingsDialog;
    public ConfirmPromptDialog confirmDialog;
    public GameKeyboardDialog gameDialog;
    public WordKeyboardGuideDialog guideDialog;
    /**
     * Width passed to every guide fragment: half the pager's measured width less 7dp, set on the
     * first layout pass.
     */
    public int guideWidth;
    /**
     * Fragment now shown in fragmentContainer; swapFragment hides it before showing the next one.
     */
    public Fragment activeFragment;
    /**
     * Recently used keyboards, newest first; addRecentKeyboard keeps it at no more than 20 entries
     * and writes each change back to GSCache.
     */
    public List<KeyboardInfo> recentKeyboards;

    /**
     * Index of the pager page in use; it starts at 0, so selectTab(0) returns at once until
     * another tab has been picked.
     */
    public int currentTab = 0;
    public IVKeyboardListBean selectedBean;
    /**
     * Position of the picked item in its list, -1 when nothing is picked; use, edit and delete
     * refuse to run at -1.
     */
    public int selectedIndex = -1;
    /**
     * Kind of the current pick as tested in onItemSelected: 1 a category, 2 an item that hides the
     * detail strip, 3 a keyboard with details, 4 a special entry. The tab listener and
     * searchKeyboards also set it directly.
     */
    public int selectedType;
    public KeyboardActionPresenter presenter;
    public KeyboardActionListener actionListener;
    /**
     * Fragment on screen, either a pager page or the container fragment; searchKeyboards clears
     * the selection in it.
     */
    public Fragment visibleFragment;
    /**
     * True while the container replaces the pager; in that mode the delete row is kept hidden for
     * keyboard picks.
     */
    public boolean searchMode = false;
    /**
     * Drives the back button: true returns from the container to the pager, false returns from
     * search results to the category list.
     */
    public boolean classifyShown;
    public DismissListener dismissListener;

    /**
     * Called only when the first-time word keyboard guide dialog is closed.
     */
    public interface DismissListener {
        void onDismissed();
    }

    public interface KeyboardActionListener {
        /**
         * result is 7 when a type-1 special item is picked here; other values come from the
         * presenter through onKeyboardSubmitted.
         */
        void onKeyboardConfirmed(IVKeyboardListBean item, KeysInfo keysInfo, int result, String confirmType);

        void onCreateKeyboard();

        void onCloseEditor();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only once. On later calls the cached view is detached from its old parent,
        // because adding a view that still has a parent throws IllegalStateException.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dl_dialog_virtual_keyboard_main, container, false);
            initViews(rootView);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initViews(View view) {
        // The presenter must exist before the rest of setup, since the no-guide branch below asks
        // it to load the list.
        presenter = new KeyboardActionPresenter(getContext(), this);
        presenter.init();
        viewPager = view.findViewById(R.id.dl_dialog_virtual_main_viewpager);
        fragmentContainer = view.findViewById(R.id.dl_dialog_virtual_main_fragmentlayout);
        guideLayout = view.findViewById(R.id.dl_guide_layout);
        keyboardInfoLayout = view.findViewById(R.id.dl_virtual_main_keyboard_info);
        shopView = view.findViewById(R.id.dl_dialog_virtual_main_shop);
        keyboardNameView = view.findViewById(R.id.dl_virtual_main_keyboard_name);
        useCountView = view.findViewById(R.id.dl_virtual_main_use_count);
        authorView = view.findViewById(R.id.dl_virtual_main_author);
        classifyView = view.findViewById(R.id.dl_virtual_main_classify);
        loveIcon = view.findViewById(R.id.dl_virtual_main_love_icon);
        loveView = view.findViewById(R.id.dl_virtual_main_love);
        stepIcon = view.findViewById(R.id.dl_virtual_main_stepon_icon);
        stepView = view.findViewById(R.id.dl_virtual_main_stepon);
        collectIcon = view.findViewById(R.id.dl_virtual_main_collect_icon);
        collectView = view.findViewById(R.id.dl_virtual_collect);
        searchEdit = view.findViewById(R.id.dl_keyboard_search_text);
        searchClearIcon = view.findViewById(R.id.dl_keyboard_search_del);
        backButton = view.findViewById(R.id.dl_virtual_main_back);
        useLayout = view.findViewById(R.id.dl_dialog_virtual_main_use);
        tabContainer = view.findViewById(R.id.dl_tab_container);
        deleteLayout = view.findViewById(R.id.dl_virtual_main_del);
        editLayout = view.findViewById(R.id.dl_dialog_virtual_main_edit);
        deleteIcon = view.findViewById(R.id.dl_img_del);
        deleteView = view.findViewById(R.id.dl_tv_del);
        // These four labels use touch instead of click so the full text shows while pressed and
        // hides on release.
        authorView.setOnTouchListener(this);
        keyboardNameView.setOnTouchListener(this);
        useCountView.setOnTouchListener(this);
        classifyView.setOnTouchListener(this);
        searchClearIcon.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        shopView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        useLayout.setOnClickListener(this);
        view.findViewById(R.id.dl_virtual_main_search).setOnClickListener(this);
        view.findViewById(R.id.dl_dialog_virtual_main_exit).setOnClickListener(this);
        view.findViewById(R.id.dl_dialog_virtual_main_setting).setOnClickListener(this);
        view.findViewById(R.id.dl_dialog_virtual_main_create).setOnClickListener(this);
        view.findViewById(R.id.dl_virtual_main_love_layout).setOnClickListener(this);
        view.findViewById(R.id.dl_virtual_main_stepon_layout).setOnClickListener(this);
        view.findViewById(R.id.dl_virtual_collect_layout).setOnClickListener(this);
        // The background takes every touch, so taps on empty space do not fall through to views
        // behind this screen.
        view.findViewById(R.id.dl_dialog_virtual_main_bgview).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //消耗掉touch事件
                return true;
            }
        });

        // May return null or an empty list; addRecentKeyboard handles both by starting a new list.
        recentKeyboards = GSCache.getRecentKeyboardList();

        pagerAdapter = new KeyboardPagerAdapter(getContext(), getFragmentManager());
        tabNames = new ArrayList<>();
        // Tab order is config list, collect list (left out in lite mode), mine, then recent (only
        // when the feature status is 1). Example: lite mode with recent on gives config, mine,
        // recent, so index 2 is the recent tab.
        tabNames.add(getResources().getString(R.string.dl_virtual_keyboard_configlist));

        if (!DisplayConfig.liteMode) {
            tabNames.add(getResources().getString(R.string.dl_virtual_keyboard_collectlist));
        }
        tabNames.add(getResources().getString(R.string.dl_virtual_keyboard_mine));

        GStreamApp gStreamApp = Tool.mGStreamApp;
        if (gStreamApp != null && gStreamApp.getFunctionInfoBean().getRecentlyUsedStatus() == 1) {
            tabNames.add(getString(R.string.dl_virtual_keyboard_recent));
        }

        pagerAdapter.setTabs(tabNames);

        viewPager.setCurrentItem(0);
        // Keeps every page alive offscreen, so switching tabs does not rebuild lists or lose their
        // selection.
        viewPager.setOffscreenPageLimit(tabNames.size());
        viewPager.setAdapter(pagerAdapter);
        // Starts in step with page 0; the listener below updates it on each page change.
        visibleFragment = (Fragment) pagerAdapter.getFragments().get(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Guards against a page change arriving before the adapter or its fragment list
                // exists.
                if (null == pagerAdapter || null == pagerAdapter.getFragments()) return;
                visibleFragment = (Fragment) pagerAdapter.getFragments().get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tabBar = new VirtualKeyboardTabs(getContext(), tabContainer, tabNames);
        tabBar.setListener(new VirtualKeyboardTabs.OnTabSelectListener() {
            @Override
            public void onTabSelected(int pos) {
                // selectTab returns early for the tab already shown, so tapping the current tab
                // only resets selectedType. Tab 0 sets 2 (no detail strip) and others set 3.
                tabBar.selectTab(pos);
                selectTab(pos);
                if (pos == 0) {
                    selectedType = 2;
                } else {
                    selectedType = 3;
                }
            }
        });

        // The shop entry is hidden when either stored flag is true and shown otherwise.
        if (SPController.getInstance().getBooleanValue("key_is_sdk", false) || SPController.getInstance().getBooleanValue("key_is_netboom", false)) {
            shopView.setVisibility(View.GONE);
        } else {
            shopView.setVisibility(View.VISIBLE);
        }
        // Defaults to true; showGuideFragment with finish set stores false, so later launches skip
        // the guide and load the list directly.
        boolean isShowGuide = SPController.getInstance().getBooleanValue("key_virtual_keyboard_main_guide_show", true);
        if (!DisplayConfig.liteMode&&isShowGuide) {
            // Waits for layout because the pager's measured width is still zero before it is
            // measured.
            viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Example: an 800px pager at density 2 gives 800/2 - 14 = 386px.
                    guideWidth = viewPager.getMeasuredWidth() / 2 - CommonUtils.dip2px(getContext(), 7.0F);
                    // removeOnGlobalLayoutListener exists only from API 16; removing the listener
                    // keeps the guide flow from running again on every later layout pass.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    showGuideFlow();
                }
            });
        } else {
            //无需加载引导
            presenter.loadMyKeyboardList(1);
        }

        searchEdit.setOnClickListener(this);
        // Sets DisplayConfig.frameCount to 2 on each press. Returning false lets the EditText
        // still take focus and open the input method.
        searchEdit.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                DisplayConfig.frameCount = 2;
            }
            return false;
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key runs a plain text search (no category) on the trimmed text,
                // records event 9 and hides the input method; returning false leaves the default
                // handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKeyboards("", searchEdit.getText().toString().trim());
                    trackEvent("9");
                    SoftKeyboardUtil.Companion.hideSoftInputKeyboard(searchEdit);
                }
                return false;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the box has text.
                searchClearIcon.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    // 获取标签编码
    public final String getTabCode(int index) {
        // Maps a tab index to the code sent with loadKeysInfo: 1 gives "2", 2 gives "3", and 0 or
        // any other index gives "1".
        String code = "1";
        switch (index) {
            case 1:
                code = "2";
                break;

            case 2:
                code = "3";
                break;

            default:
                code = "1";
                break;
        }
        return code;
    }

    /**
     * Moves info to the front of the recent list, matching entries by key_id. Each branch returns
     * right after changing the list, so the for-each loop never continues over a list it has
     * changed, which would throw ConcurrentModificationException.
     */
    public final void addRecentKeyboard(KeyboardInfo info) {
        if (recentKeyboards == null || recentKeyboards.size() == 0) {
            recentKeyboards = new ArrayList<>();
            recentKeyboards.add(info);
            GSCache.putRecentKeyboardList(recentKeyboards);
        } else {
            for (KeyboardInfo keyboardInfo : recentKeyboards) {
                if (keyboardInfo.getKey_id() == info.getKey_id()) {
                    recentKeyboards.remove(keyboardInfo);
                    // A known keyboard is moved, not added, so the size stays the same and no
                    // trimming is needed.
                    recentKeyboards.add(0, info);
                    GSCache.putRecentKeyboardList(recentKeyboards);
                    return;
                }
            }

            recentKeyboards.add(0, info);
            // Example: with 20 entries a new keyboard makes 21, and removing index 20 drops the
            // oldest one.
            if (recentKeyboards.size() > 20) {
                recentKeyboards.remove(20);
            }
            // 更新最近记录列表
            GSCache.putRecentKeyboardList(recentKeyboards);
        }
    }

    /**
     * Removes the picked keyboard from the recent list if present. It casts selectedBean to
     * KeyboardInfo, so it expects a keyboard pick.
     */
    public final void removeRecentKeyboard() {
        if (selectedBean == null || recentKeyboards == null) {
            return;
        }
        for (KeyboardInfo keyboardInfo : recentKeyboards) {
            if (keyboardInfo.getKey_id() == ((KeyboardInfo) selectedBean).getKey_id()) {
                recentKeyboards.remove(keyboardInfo);
                // Only on the recent tab is the list told (flag 1) to drop the row at
                // selectedIndex.
                if (currentTab == 2) {
                    ItemStateEvent event = new ItemStateEvent(selectedIndex, selectedBean, 1);
                    EventBus.getDefault().post(event);
                }
                // 更新最近记录列表
                GSCache.putRecentKeyboardList(recentKeyboards);
                return;
            }
        }
    }

    public void setActionListener(KeyboardActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Starts the guide chain, and does nothing in lite mode. With IS_ZSWK: word guide, game
     * dialog, finish guide, then done. Otherwise: control-text guide, word keyboard dialog,
     * official guide, then done.
     */
    public final void showGuideFlow() {
        if (DisplayConfig.liteMode) {
            return;
        }
        if (ConstantData.IS_ZSWK) {
            showZswkGuide();
        } else {
            showRetryFragment();
        }
    }

    public final void showZswkGuide() {
        // Tapping the keyboard in this guide goes on to the game keyboard dialog.
        WordKeyboardGuideFragment controlTextFragment = WordKeyboardGuideFragment.newInstance(guideWidth);
        controlTextFragment.setListener(new WordKeyboardGuideFragment.KeyboardClickListener() {
            @Override
            public void onKeyboardClick() {
                handleGuideChoice(true);
            }
        });
        showGuideFragment(controlTextFragment, false);
    }

    public final void showRetryFragment() {
        // Next step in this guide goes on to the word keyboard guide dialog, not as a first-time
        // showing.
        ControlTextKeyboardGuideFragment controlTextFragment = ControlTextKeyboardGuideFragment.newInstance(guideWidth);
        controlTextFragment.setListener(new ControlTextKeyboardGuideFragment.NextStepListener() {
            @Override
            public void onNextStep() {
                handleGuideChoice(false);
            }
        });
        showGuideFragment(controlTextFragment, false);
    }

    /**
     * true goes to the game dialog, false to the word keyboard dialog; lite mode stops the chain.
     */
    public final void handleGuideChoice(boolean isGame) {
        if (DisplayConfig.liteMode) {
            return;
        }
        if (isGame) {
            showGameKeyboardDialog();
        } else {
            showWordKeyboardGuide(false);
        }
    }

    /**
     * Posts the soft keyboard event with "2" and closes the editor before showing the dialog. The
     * dialog is made only when none is held; its click posts the game keyboard event, shows the
     * finish guide and clears the field so the next call builds a fresh dialog.
     */
    public final void showGameKeyboardDialog() {
        EventBus.getDefault().post(new TextPair("softKeyboard", "2"));
        closeEditor();
        if (gameDialog == null) {
            gameDialog = new GameKeyboardDialog(getActivity(), new GameKeyboardDialog.GameKeyboardListener() {
                @Override
                public void onGameKeyboardClick(View v) {
                    EventBus.getDefault().post(new TextPair("gameKeyboard"));
                    showTipFragment(true);
                    gameDialog = null;
                }
            });
        }
        if (!gameDialog.isShowing()) {
            gameDialog.show();
        }
    }

    /**
     * A first-time call resets the stored guide count to 0 and shows the guide layout. Each call
     * builds a new dialog. On close, a first-time dialog tells dismissListener, while a later one
     * goes on to the official guide; setFirstTime is applied after show.
     */
    public void showWordKeyboardGuide(boolean isFirst) {
        if (isFirst) {
            SPController.getInstance().setIntValue("key_wordkeyboard_guide_count", 0);
            guideLayout.setVisibility(View.VISIBLE);
        }

        guideDialog = new WordKeyboardGuideDialog(getActivity(), new WordKeyboardGuideDialog.GuideCloseCallback() {
            @Override
            public void onClose() {
                if (!isFirst) {
                    showTipFragment(false);
                } else {
                    if (dismissListener != null) {
                        dismissListener.onDismissed();
                    }
                }
            }
        });
        if (!guideDialog.isShowing()) {
            guideDialog.show();
            guideDialog.setFirstTime(isFirst);
        }
    }

    /**
     * true shows the finish guide and false the official guide; nothing happens in lite mode.
     */
    public final void showTipFragment(boolean isFirst) {
        if (DisplayConfig.liteMode) {
            return;
        }

        if (isFirst) {
            showNoticeFragment();
        } else {
            showOfficialGuide();
        }
    }

    /**
     * Shows the official guide; its "know" callback removes the same fragment, which ends the
     * chain and clears the stored guide flag.
     */
    public final void showOfficialGuide() {
        OfficialKeyboardGuideFragment officialKeyboardGuideFragment = OfficialKeyboardGuideFragment.newInstance(guideWidth);
        officialKeyboardGuideFragment.setListener(new OfficialKeyboardGuideFragment.KnowListener() {
            @Override
            public void onKnow() {
                showGuideFragment(officialKeyboardGuideFragment, true);
            }
        });
        showGuideFragment(officialKeyboardGuideFragment, false);
    }

    public final void showNoticeFragment() {
        // Last step after the game dialog; its finish callback removes this fragment and ends the
        // chain the same way.
        OfficialKeyboardFinishGuideFragment officialKeyboardFinishFragment = OfficialKeyboardFinishGuideFragment.newInstance(guideWidth);
        officialKeyboardFinishFragment.setListener(new OfficialKeyboardFinishGuideFragment.FinishListener() {
            @Override
            public void onFinish() {
                showGuideFragment(officialKeyboardFinishFragment, true);
            }
        });
        showGuideFragment(officialKeyboardFinishFragment, false);
    }

    /**
     * With finish false the guide container's content is replaced by fragment. With finish true
     * the fragment is removed, the container is hidden and the guide flag is stored as false.
     * commitAllowingStateLoss avoids an exception when this runs after state has been saved.
     */
    public final void showGuideFragment(Fragment fragment, boolean finish) {
        if (fragment == null) {
            return;
        }
        if (finish) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.remove(fragment).commitAllowingStateLoss();
            guideLayout.setVisibility(View.GONE);
            SPController.getInstance().setBooleanValue("key_virtual_keyboard_main_guide_show", false);
        } else {
            getFragmentManager().beginTransaction().replace(R.id.dl_guide_layout, fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Sends one analytics event whose position value is the tag, such as "5" for exit or "9" for
     * search.
     */
    public final void trackEvent(String tag) {
        Map<String, Object> trackingData = new HashMap<>(1);
        trackingData.put("virturl_keyboard_event_position", tag);
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "virturl_keyboard_event", trackingData);
    }

    /**
     * Switches pages and leaves search mode first. Tabs 1 and 2 get the delete icon and text
     * again, because tab 0 picks may have set the feedback icon; other tabs hide the row. A
     * repeated index is ignored.
     */
    public final void selectTab(int index) {
        if (index == currentTab) {
            return;
        }
        setSearchLayout(false);
        if (index == 1 || index == 2) {
            deleteIcon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_del_icon));
            deleteView.setText(getResources().getString(R.string.dl_virtual_keyboard_del));
            deleteLayout.setVisibility(View.VISIBLE);
        } else {
            deleteLayout.setVisibility(View.GONE);
        }
        currentTab = index;
        viewPager.setCurrentItem(index);

        // Refreshes the adapter after the page change so its pages match the new tab.
        pagerAdapter.notifyDataSetChanged();
        if (tabBar != null) {
            tabBar.selectTab(index);
        }
        // Records a view event per tab: 14 for tab 0, 7 for tab 1, 13 for tab 2, and none for
        // other tabs.
        if (0 == index) {
            trackEvent("14");
        } else if (1 == index) {
            trackEvent("7");
        } else if (2 == index) {
            trackEvent("13");
        }
    }

    /**
     * Flips the collect flag 0 to 1 or 1 to 0 and updates the label and icon; any other value is
     * left alone but still posted. The bean is posted so lists redraw it, and on tab 2 its details
     * are loaded again.
     */
    @Override
    public void onCollectToggled() {
        if (!(selectedBean instanceof KeyboardInfo)) {
            return;
        }
        KeyboardInfo info = (KeyboardInfo) selectedBean;
        if (info.getIs_collect() == 0) {
            info.setIs_collect(1);
            collectView.setText(getString(R.string.dl_keyboard_collected));
            collectIcon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_collect));
        } else if (info.getIs_collect() == 1) {
            info.setIs_collect(0);
            collectView.setText(getString(R.string.dl_keyboard_uncollect));
            collectIcon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_uncollect));
        }
        EventBus.getDefault().post(info);
        if (currentTab == 2) {
            presenter.loadKeyboardInfo((KeyboardInfo) selectedBean);
        }
    }

    @Override
    public void onCountsUpdated(KeyboardInfo info) {
        // 设置点赞数量
        if (info == null) {
            return;
        }
        // Copies the fresh like and step counts onto the picked keyboard and posts it so lists
        // show them.
        KeyboardInfo keyboard = (KeyboardInfo) selectedBean;
        keyboard.setCai_num(info.getCai_num());
        keyboard.setZan_num(info.getZan_num());
        EventBus.getDefault().post(keyboard);
    }

    /**
     * type 1 is like and type 2 is step; status 1 turns it on and 2 turns it off. Counts never
     * drop below 0. Turning one on also marks the other as off (flag 2) in the bean and strip, but
     * lowers the other's count only when clearOpposite is true.
     */
    @Override
    public void onLikeOrStepChanged(int type, int status, boolean clearOpposite) {
        if (!(selectedBean instanceof KeyboardInfo)) {
            return;
        }
        KeyboardInfo keyboard = (KeyboardInfo) selectedBean;
        if (type == 1) {
            // 点赞
            keyboard.setIs_like(status);
            if (status == 2) {
                // Example: zan_num 0 stays 0 instead of becoming -1.
                int likes = keyboard.getZan_num() > 0 ? keyboard.getZan_num() - 1 : 0;
                keyboard.setZan_num(likes);
                loveView.setText(getString(R.string.dl_keyboard_unlove));
                loveIcon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_unlove));
            } else if (status == 1) {
                keyboard.setZan_num(keyboard.getZan_num() + 1);
                loveView.setText(getString(R.string.dl_keyboard_loved));
                loveIcon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_love));
                // Example: liking with zan 5, cai 3 and clearOpposite true gives zan 6 and cai 2;
                // with false the cai count stays 3.
                if (clearOpposite) {
                    int steps = keyboard.getCai_num() > 0 ? keyboard.getCai_num() - 1 : 0;
                    keyboard.setCai_num(steps);
                }
                // 点赞时，偷偷改变踩的状态
                keyboard.setIs_cai(2);
                stepView.setText(getString(R.string.dl_keyboard_unsteped));
                stepIcon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_unstep));
            }
        } else if (type == 2) {
            // 踩
            keyboard.setIs_cai(status);
            if (status == 2) {
                int steps = keyboard.getCai_num() > 0 ? keyboard.getCai_num() - 1 : 0;
                keyboard.setCai_num(steps);
                stepView.setText(getString(R.string.dl_keyboard_unsteped));
                stepIcon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_unstep));
            } else if (status == 1) {
                keyboard.setCai_num(keyboard.getCai_num() + 1);
                stepView.setText(getString(R.string.dl_keyboard_steped));
                stepIcon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_step));
                if (clearOpposite) {
                    int likes = keyboard.getZan_num() > 0 ? keyboard.getZan_num() - 1 : 0;
                    keyboard.setZan_num(likes);
                }
                // 踩时，偷偷改变点的状态
                keyboard.setIs_like(2);
                loveView.setText(getString(R.string.dl_keyboard_unlove));
                loveIcon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_unlove));
            }
        }
        // Posts the changed bean so lists redraw it; the recent tab also reloads its details.
        EventBus.getDefault().post(keyboard);
        if (currentTab == 2) {
            presenter.loadKeyboardInfo((KeyboardInfo) selectedBean);
        }
    }

    /**
     * Runs after the presenter deletes a keyboard: drops it from the recent list, tells lists
     * (flag 1) to remove the row at selectedIndex, and on tab 1 reports position "1".
     */
    @Override
    public void onDeleteKeyboard() {
        removeRecentKeyboard();
        ItemInfo itemInfo = new ItemInfo(selectedIndex, selectedBean, 1);
        EventBus.getDefault().post(itemInfo);
        if (currentTab == 1) {
            presenter.reportDeletePosition("1");
        }
    }

    /**
     * Needs a pick first. Tab 2 asks whether to remove the keyboard from the recent list and tab 1
     * whether to delete it; other tabs do nothing. Both start with cancelable false, the first
     * round of confirmation.
     */
    public final void deleteSelected() {
        if (selectedBean == null || selectedIndex == -1) {
            showToast(getString(R.string.dl_gkeyboard_select_keyboard_first));
            return;
        }
        if (currentTab == 2) {
            showDeleteConfirm(getString(R.string.dl_gkeyboard_del_tip_rencent), false);
        } else if (currentTab == 1) {
            showDeleteConfirm(getString(R.string.dl_gkeyboard_del_tip_mine), false);
        }
    }

    /**
     * Needs a listener and a keyboard pick. It asks the presenter for the keys with code 7 and the
     * tab code, then moves the keyboard to the front of the recent list.
     */
    public final void recordKeyboardUse() {
        if (actionListener != null && selectedBean != null) {
            if (selectedBean instanceof KeyboardInfo) {
                presenter.loadKeysInfo((KeyboardInfo) selectedBean, 7, getTabCode(currentTab));
                addRecentKeyboard((KeyboardInfo) selectedBean);
            }
        }
    }

    /**
     * Stores the pick, then sets up the detail strip and delete row for its kind. A null item
     * gives type -1.
     */
    @Override
    public void onItemSelected(int index, IVKeyboardListBean item) {
        selectedIndex = index;
        selectedBean = item;
        selectedType = item == null ? -1 : item.getType();
        GSLog.info("vkvkvk seleted task = " + selectedIndex + " , " + selectedType);
        // A cleared selection hides the strip before any type branch runs.
        if (selectedIndex == -1) {
            keyboardInfoLayout.setVisibility(View.INVISIBLE);
            return;
        }
        // Setting classifyShown to false makes back return to the category list after the results
        // show; the search uses the category id with an empty query.
        if (selectedType == 1) {
            // 分类
            classifyShown = false;
            keyboardInfoLayout.setVisibility(View.INVISIBLE);
            searchKeyboards(((ClassifyData) selectedBean).getCate_id() + "", "");
        } else if (selectedType == 2) {
            keyboardInfoLayout.setVisibility(View.INVISIBLE);
            // Only on tab 0 the delete icon is switched to the feedback icon and the row is
            // hidden.
            if (currentTab == 0) {
                deleteIcon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_feedback));
                deleteLayout.setVisibility(View.GONE);
            }
        } else if (selectedType == 3) {
            keyboardInfoLayout.setVisibility(View.VISIBLE);
            // In search mode the delete row stays hidden; outside it, tabs 1 and 2 show delete
            // with its usual icon and text.
            if (searchMode && deleteLayout.getVisibility() == View.VISIBLE) {
                deleteLayout.setVisibility(View.GONE);
            } else if (!searchMode && (currentTab == 1 || currentTab == 2)) {
                deleteIcon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_del_icon));
                deleteView.setText(getResources().getString(R.string.dl_virtual_keyboard_del));
                deleteLayout.setVisibility(View.VISIBLE);
            }
            if (!(selectedBean instanceof KeyboardInfo)) {
                return;
            }
            KeyboardInfo info = (KeyboardInfo) selectedBean;
            keyboardNameView.setText(info.getKey_name());
            // The use count is formatted as a string into the localized template; the author line
            // is built the same way.
            useCountView.setText(String.format(getString(R.string.dl_keyboard_use_num), info.getUse_num() + ""));
            authorView.setText(String.format(getString(R.string.dl_keyboard_author), info.getAuthorname()));
            // Only flag value 1 shows as on; any other like, step or collect value shows as off.
            if (info.getIs_like() == 1) {
                loveIcon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_love));
                loveView.setText(getString(R.string.dl_keyboard_loved));
            } else {
                loveIcon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_unlove));
                loveView.setText(getString(R.string.dl_keyboard_unlove));
            }
            if (info.getIs_cai() == 1) {
                stepIcon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_step));
                stepView.setText(getString(R.string.dl_keyboard_steped));
            } else {
                stepIcon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_unstep));
                stepView.setText(getString(R.string.dl_keyboard_unsteped));
            }
            // 是否收藏
            if (info.getIs_collect() == 1) {
                collectIcon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_collect));
                collectView.setText(getString(R.string.dl_keyboard_collected));
            } else {
                collectIcon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_uncollect));
                collectView.setText(getString(R.string.dl_keyboard_uncollect));
            }
        } else if (selectedType == 4) { // 特殊类型
            keyboardInfoLayout.setVisibility(View.INVISIBLE);
            VKSpecialData data = (VKSpecialData) item;
            // Special type 1 confirms at once with an empty KeysInfo, result 7 and an empty
            // confirm type, then closes the editor.
            if (1 == data.getSpecialType()) {
                if (actionListener != null) {
                    actionListener.onKeyboardConfirmed(selectedBean, new KeysInfo(), 7, "");
                }
                closeEditor();
            } else if (2 == data.getSpecialType()) {
                updateSearchMode(true, true);
                selectedType = 1;
                if (classifyFragment == null) {
                    classifyFragment = VirtualKeyboardFragment.newInstance(1);
                }
                swapFragment(classifyFragment, "fragment_tag_classify").commitAllowingStateLoss();
            }
        }
    }

    /**
     * Sets classifyShown before setSearchLayout, which would reset it to true when leaving search
     * mode.
     */
    public final void updateSearchMode(boolean searchActive, boolean classifyOnly) {
        this.classifyShown = classifyOnly;
        setSearchLayout(searchActive);
    }

    /**
     * Refuses when nothing is picked or a category is picked. Otherwise it records the use, sends
     * analytics and then calls the presenter's cancelCollect for the keyboard.
     */
    public final void useKeyboard() {
        if (selectedIndex == -1 || selectedType == 1 || selectedBean == null) {
            showToast(getString(R.string.dl_gkeyboard_select_keyboard_first));
            return;
        }
        recordKeyboardUse();
        DLAnalysisAgent.getInstance().AnalysysTrack(getContext(), "virturl_keyboard_use");

        if (selectedBean instanceof KeyboardInfo) {
            presenter.cancelCollect((KeyboardInfo) selectedBean);
        }
    }

    /**
     * Search mode shows the container and back button and hides the pager and delete row. Leaving
     * it restores the pager, hides the back button and detail strip, and resets classifyShown to
     * true.
     */
    public final void setSearchLayout(boolean search) {
        searchMode = search;
        if (search) {
            fragmentContainer.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            deleteLayout.setVisibility(View.GONE);
        } else {
            classifyShown = true;
            fragmentContainer.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.INVISIBLE);
            keyboardInfoLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * True while the container, not the pager, is on screen; back uses this as its guard.
     */
    public final boolean isFragmentVisible() {
        return fragmentContainer != null && fragmentContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Sends each button to its action and records most of them as analytics events with a fixed
     * position tag.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dl_dialog_virtual_main_exit) {
            closeEditor();
            trackEvent("5");
        } else if (id == R.id.dl_dialog_virtual_main_setting) {
            if (settingsDialog == null) {
                settingsDialog = new KeyboardTransDialog(getContext());
            }
            settingsDialog.show();
            // The settings dialog is reused once made; its transparency is set from
            // DisplayConfig.bufferSize after it is shown.
            settingsDialog.updateTransparency(DisplayConfig.bufferSize, true);
            trackEvent("4");
        } else if (id == R.id.dl_dialog_virtual_main_create) {
            // The editor closes only when a listener has taken the create request, but the event
            // is recorded either way.
            if (actionListener != null) {
                actionListener.onCreateKeyboard();
                closeEditor();
            }
            trackEvent("1");
        } else if (id == R.id.dl_dialog_virtual_main_edit) {
            editKeyboard();
            trackEvent("2");
        } else if (id == R.id.dl_dialog_virtual_main_use) {
            useKeyboard();
            trackEvent("3");
        } else if (id == R.id.dl_virtual_main_del) {
            // Delete applies only on tabs 1 and 2.
            if (currentTab == 1 || currentTab == 2) {
                deleteSelected();
            }
        } else if (id == R.id.dl_dialog_virtual_main_shop) {
            presenter.openBuyKeyboardPage();
            trackEvent("15");
        } else if (id == R.id.dl_virtual_main_back) {
            // Back works only while the container is showing. With classifyShown true it returns
            // to the pager and shows delete again on tabs 1 and 2, since search mode hid it;
            // selectTab(currentTab) there returns early because the tab did not change.
            if (isFragmentVisible()) {
                if (classifyShown) {
                    selectedType = 2;
                    setSearchLayout(false);
                    selectTab(currentTab);
                    if (currentTab == 1 || currentTab == 2) {
                        deleteLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Otherwise it goes from search results back to the category list; if that
                    // fragment was never made, swapFragment returns an empty transaction.
                    classifyShown = true;
                    selectedType = 1;
                    swapFragment(classifyFragment, "fragment_tag_classify").commitAllowingStateLoss();
                }
            }
        } else if (id == R.id.dl_virtual_main_search) {
            // The search button runs the same plain text search as the keyboard's search key.
            searchKeyboards("", searchEdit.getText().toString().trim());
            trackEvent("9");
        } else if (id == R.id.dl_keyboard_search_del) {
            // 清空
            searchEdit.setText("");
        } else if (id == R.id.dl_virtual_main_love_layout) {
            // Like, step and collect act only on a keyboard pick, but each tap is recorded even
            // when nothing is picked.
            if (selectedBean instanceof KeyboardInfo) {
                presenter.toggleLikeOrStep((KeyboardInfo) selectedBean, 1);
            }
            trackEvent("10");
        } else if (id == R.id.dl_virtual_main_stepon_layout) {
            if (selectedBean instanceof KeyboardInfo) {
                presenter.toggleLikeOrStep((KeyboardInfo) selectedBean, 2);
            }
            trackEvent("11");
        } else if (id == R.id.dl_virtual_collect_layout) {
            if (selectedBean instanceof KeyboardInfo) {
                presenter.toggleCollect((KeyboardInfo) selectedBean);
            }
            trackEvent("12");
        } else if (id == R.id.dl_keyboard_search_text) {
            trackEvent("8");
        }
    }

    /**
     * A category pick cannot be edited. With a listener, a keyboard pick is sent to the presenter
     * with code 6 and the tab code; the result returns through onKeyboardSubmitted.
     */
    public final void editKeyboard() {
        GSLog.info("vkvkvk selectedType = " + selectedType + " , " + selectedIndex);
        if (selectedType == 1) {
            showToast(getString(R.string.dl_keyboard_configlist_not_edit));
            return;
        }
        if (actionListener != null) {
            if (selectedIndex == -1) {
                showToast(getString(R.string.dl_gkeyboard_select_keyboard_first));
                return;
            }
            if (selectedBean instanceof KeyboardInfo) {
                presenter.loadKeysInfo((KeyboardInfo) selectedBean, 6, getTabCode(currentTab));
            }
        }
    }

    /**
     * Builds but does not commit the transaction; the caller must commit it. A fragment not yet
     * added is added under tag after the old one is hidden, while an added one is shown and the
     * old one hidden. A null target gives an empty transaction and leaves the fields unchanged.
     */
    public final FragmentTransaction swapFragment(Fragment target, String tag) {
        FragmentTransaction tx = getFragmentManager().beginTransaction();
        if (target == null) {
            return tx;
        }
        if (!target.isAdded()) {
            if (activeFragment != null) {
                tx.hide(activeFragment);
            }
            tx.add(R.id.dl_dialog_virtual_main_fragmentlayout, target, tag);
        } else {
            tx.hide(activeFragment).show(target);
        }
        activeFragment = target;
        visibleFragment = activeFragment;
        return tx;
    }

    /**
     * An empty extraTerm means a text search, so the pick in the visible list is cleared. A
     * category id in extraTerm with an empty query lists that category.
     */
    public final void searchKeyboards(String extraTerm, String query) {
        if (TextUtils.isEmpty(extraTerm)) {
            //不是分类的搜索 不考虑分类id
            if (visibleFragment != null && visibleFragment instanceof VirtualKeyboardFragment) {
                ((VirtualKeyboardFragment) visibleFragment).clearSelection();
            }
        }
        setSearchLayout(true);
        if (searchFragment == null) {
            searchFragment = VirtualKeyboardFragment.newInstance(5);
        }
        swapFragment(searchFragment, "fragment_tag_net_upload").commitAllowingStateLoss();
        // Runs the swap now so searchFragment is attached before search is called on it.
        getFragmentManager().executePendingTransactions();
        // Resets the pick, so use and edit need a new choice from the results.
        selectedType = 3;
        selectedIndex = -1;
        // 搜索
        searchFragment.search(extraTerm, query, true);
        DLAnalysisAgent.getInstance().AnalysysTrack(getContext(), "virturl_keyboard_search");
    }

    /**
     * On confirm, tab 2 removes the keyboard from the recent list and reports position "2". On tab
     * 1 a shared keyboard (is_share 1) first gets a second prompt with cancelable true; that
     * second confirm, or a first confirm for an unshared keyboard, asks the presenter to apply
     * "del". The second prompt replaces confirmDialog.
     */
    public void showDeleteConfirm(String title, boolean cancelable) {
        if (selectedBean == null) {
            return;
        }
        confirmDialog = new ConfirmPromptDialog(getContext(), new ConfirmPromptDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                if (currentTab == 2) {
                    // 最近
                    removeRecentKeyboard();
                    presenter.reportDeletePosition("2");
                } else if (currentTab == 1) {
                    // 删除
                    if (!(selectedBean instanceof KeyboardInfo)) {
                        return;
                    }
                    if (!cancelable && ((KeyboardInfo) selectedBean).getIs_share() == 1) {
                        showDeleteConfirm(getString(R.string.dl_gkeyboard_del_again_tip), true);
                    } else {
                        presenter.applyKeyboard((KeyboardInfo) selectedBean, "del");
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
        confirmDialog.setConfirmText(getString(R.string.dl_yes));
        confirmDialog.setCancelText(getString(R.string.dl_no));
        confirmDialog.showWithText(title);
    }

    /**
     * Closing goes through the listener; with none set, nothing happens.
     */
    public final void closeEditor() {
        if (actionListener != null) {
            actionListener.onCloseEditor();
        }
    }

    /**
     * Shows a pop-up with the full label text while the finger is down and dismisses it on up or
     * cancel. Returning true takes the gesture, so the same label gets the later up event; a null
     * context returns false and shows nothing.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (getContext() == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (id == R.id.dl_virtual_main_author) {
                    if (popupWindow == null) {
                        popupWindow = new TextPopup(getContext(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    popupWindow.setText(authorView.getText().toString());
                    // calculatePosition gives the window x and y for the pop-up next to the label,
                    // used with a top-start gravity.
                    int[] location = popupWindow.calculatePosition(authorView);
                    popupWindow.showAtLocation(authorView, Gravity.TOP | Gravity.START, location[0], location[1]);
                } else if (id == R.id.dl_virtual_main_keyboard_name) {
                    if (popupWindow == null) {
                        popupWindow = new TextPopup(getContext(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    popupWindow.setText(keyboardNameView.getText().toString());
                    int[] location = popupWindow.calculatePosition(keyboardNameView);
                    popupWindow.showAtLocation(authorView, Gravity.TOP | Gravity.START, location[0], location[1]);
                } else if (id == R.id.dl_virtual_main_use_count) {
                    if (popupWindow == null) {
                        popupWindow = new TextPopup(getContext(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    popupWindow.setText(useCountView.getText().toString());
                    int[] location = popupWindow.calculatePosition(useCountView);
                    popupWindow.showAtLocation(useCountView, Gravity.TOP | Gravity.START, location[0], location[1]);
                } else if (id == R.id.dl_virtual_main_classify) {
                    if (popupWindow == null) {
                        popupWindow = new TextPopup(getContext(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    popupWindow.setText(classifyView.getText().toString());
                    int[] location = popupWindow.calculatePosition(classifyView);
                    popupWindow.showAtLocation(classifyView, Gravity.TOP | Gravity.START, location[0], location[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (id == R.id.dl_virtual_main_author) {
                    if (popupWindow != null) {
                        popupWindow.getPopupWindow().dismiss();
                    }
                } else if (id == R.id.dl_virtual_main_keyboard_name) {
                    if (popupWindow != null) {
                        popupWindow.getPopupWindow().dismiss();
                    }
                } else if (id == R.id.dl_virtual_main_use_count) {
                    if (popupWindow != null) {
                        popupWindow.getPopupWindow().dismiss();
                    }
                } else if (id == R.id.dl_virtual_main_classify) {
                    if (popupWindow != null) {
                        popupWindow.getPopupWindow().dismiss();
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Releases the presenter before dismissing dialogs, so the presenter drops its work before the
     * dialogs are closed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.release();
        dismissDialogs();
    }

    /**
     * Skips showing when the activity is gone or finishing; one loading dialog is made and reused.
     */
    @Override
    public void showLoading() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getActivity());
            }
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Toasts are skipped when the activity is gone or finishing.
     */
    @Override
    public void showToast(String message) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            ToastController.getInstance().showToast(getActivity(), message);
        }
    }

    /**
     * Switches to tab 1 only when editVisible is true.
     */
    @Override
    public void onMineShown(boolean editVisible) {
        if (editVisible) {
            selectTab(1);
        }
    }

    /**
     * Dismisses each dialog that is showing and clears its field, so later calls build new dialogs
     * instead of reusing closed ones.
     */
    public final void dismissDialogs() {
        if (guideDialog != null) {
            if (guideDialog.isShowing()) {
                guideDialog.dismiss();
            }
            guideDialog = null;
        }
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
        if (settingsDialog != null) {
            if (settingsDialog.isShowing()) {
                settingsDialog.dismiss();
            }
            settingsDialog = null;
        }
        if (gameDialog != null) {
            if (gameDialog.isShowing()) {
                gameDialog.dismiss();
            }
            gameDialog = null;
        }
        if (confirmDialog != null) {
            if (confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
            confirmDialog = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Hands the presenter's result for the keyboard on to the listener, then closes the editor.
     */
    @Override
    public void onKeyboardSubmitted(KeyboardInfo info, KeysInfo keysInfo, int result, String confirmType) {
        actionListener.onKeyboardConfirmed(info, keysInfo, result, confirmType);
        closeEditor();
    }


    /**
     * Both are assigned in initViews, next to the other views.
     */
    public LinearLayout tabContainer;
    public LinearLayout editLayout;

    /**
     * Takes the like and step flags from the server status and redraws both labels; counts are
     * left unchanged. The bean is then posted, and on tab 2 its details are loaded again.
     */
    @Override
    public void onLikeOrStepStatus(LikeOrStepStatus status) {
        if (status == null) {
            return;
        }
        if (!(selectedBean instanceof KeyboardInfo)) {
            return;
        }
        KeyboardInfo keyboard = (KeyboardInfo) selectedBean;
        keyboard.setIs_like(status.getZan_status());
        keyboard.setIs_cai(status.getCai_status());
        if (status.getZan_status() == 1) {
            loveView.setText(getString(R.string.dl_keyboard_loved));
            loveIcon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_love));
        } else {
            loveView.setText(getString(R.string.dl_keyboard_unlove));
            loveIcon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_unlove));
        }
        if (status.getCai_status() == 1) {
            stepView.setText(getString(R.string.dl_keyboard_steped));
            stepIcon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_step));
        } else {
            stepView.setText(getString(R.string.dl_keyboard_unsteped));
            stepIcon.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_unstep));
        }

        EventBus.getDefault().post(keyboard);
        if (currentTab == 2) {
            presenter.loadKeyboardInfo((KeyboardInfo) selectedBean);
        }
    }
}
