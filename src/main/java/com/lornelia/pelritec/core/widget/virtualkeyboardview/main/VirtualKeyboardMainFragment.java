/*
 * Runs the virtual keyboard picker. It shows a tab pager of keyboard lists (a config list, an
 * optional collect list, mine and an optional recent list), a second-layer frame for the classify
 * list and search results, and an info bar with use, edit, delete, like, step and collect actions
 * for the selected keyboard. List fragments report a selection through doSelectedTask, which fills
 * mSelectedPosition, mSelectedKeyboard and mSelectedType; the action handlers read these fields.
 * Network work goes through VirtualKeyboardMainFragmentP, which calls back into this view, and
 * changed keyboards are posted on EventBus. A first-run chain of guide fragments and dialogs runs
 * in mGuideLayout until its last step stores a flag that stops it.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.main;

import android.annotation.SuppressLint;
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

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import org.greenrobot.eventbus.EventBus;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.constant.Constant;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.utils.GSCache;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.utils.SoftKeyboardUtil;
import com.lornelia.pelritec.core.utils.Tool;
import com.lornelia.pelritec.core.widget.toast.XToastUtil;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.FeedBackDialog;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.TransDialog;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ClassifyData;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.IVKeyboardListBean;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.LikeOrStepStatus;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.VKSpecialData;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.adapter.VirtualKeyboardMainVPAdapter;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.base.Constract;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.CommonViewPager;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.LoadingDialog;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.SaveConfigTipDialog;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.TextPopuwindow;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.KeyboardTypeShowEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.MyKeyboardChangedEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.RecentKeyboardChangedEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.guide.ControlWordKeyboardGuideFragment;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.guide.ControlWordKeyboardGuideZswkFragment;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.guide.GuideShowTextKeyboardDialog;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.guide.GuideShowTextKeyboardZswkDialog;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.guide.OfficalKeyboardGuideFragment;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.guide.OfficalKeyboardGuideZswkFragment;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.guide.WordKeyboardGuideFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view and as the click and touch listener for its own widgets, so onClick
 * and onTouch both dispatch on the id of the view that fired.
 */
public class VirtualKeyboardMainFragment extends Fragment implements View.OnClickListener,
        Constract.IVirtualKeyboardMainFtView, View.OnTouchListener {

    /**
     * Container for the guide fragments. switchGuideFragment replaces its content for each step
     * and hides it when a step is removed.
     */
    private FrameLayout mGuideLayout;
    /**
     * The upload and classify tags are passed to switchSecondFragment when the search-result list
     * or the classify list is added to the second-layer frame.
     */
    private final String FRAGMENT_TAG_NET_UPLOAD = "fragment_tag_net_upload";//上传界面  即查询到的 搜索结果
    private final String FRAGMENT_TAG_OFFICAL = "fragment_tag_offical";//官方界面
    private final String FRAGMENT_TAG_CLASSIFY = "fragment_tag_classify";//分类界面  搜索框下面的列表
    /**
     * Created in init with this fragment as its view. Its onDestroy is called from this fragment's
     * onDestroy.
     */
    private VirtualKeyboardMainFragmentP mPresenter;

    /**
     * Shows the first-layer tab pages. showSecondFragment hides it while the second-layer frame is
     * visible, and the reverse.
     */
    private CommonViewPager mViewPager;
    /**
     * Holds the second-layer list fragments. Its visibility is the only thing isSecondFragmentShow
     * checks.
     */
    private FrameLayout mFrameLayout;
    /**
     * The info bar is made visible only by a type 3 selection; every other selection type, and
     * closing the second layer, makes it INVISIBLE so it keeps its space.
     */
    private ViewGroup mVgKeyboardInfo;
    /**
     * One popup shared by the four long-text labels in onTouch. It is built on first press and
     * reused, shown on ACTION_DOWN and dismissed on ACTION_UP or ACTION_CANCEL.
     */
    private TextPopuwindow mPopShow;

    private LoadingDialog mLoading;// 网络请求等待loading
    /**
     * Holds the x and y from calculatePopWindowPos, used as the popup offset with START|TOP
     * gravity.
     */
    private int[] loactions;
    private TextView mTvKeyboardName;//键盘名称
    private TextView mTvUseCount;//使用次数
    private TextView mTvKeyboardAuthor;//发布者
    private TextView mTvClassify;//分类
    private TextView mTvDel;//del/反馈  文字
    private TextView mTvCollect;//收藏
    private TextView mTvLike;//喜欢
    private TextView mTvStep;//踩
    private EditText mEdtSearch;//搜索框
    private ImageView mImgSearchDel;//删除搜索文字按钮
    private View mBack;//返回  搜索结果时，左上角返回按钮
    /**
     * Kept across view recreation, so onCreateView inflates and runs init only the first time and
     * afterwards returns this same tree.
     */
    private View contentView;
    private LinearLayout mDelLayout;//del/反馈 布局
    private ImageView mImgDel;//del图标
    private ImageView mImgLove;
    private ImageView mImgStep;
    private ImageView mImgCollect;

    /**
     * Type codes compared in likeOrStepSuccess. onClick passes the same values, 1 and 2, as
     * literals to likeOrStepKeyboard.
     */
    public static final int OPTION_TYPE_LIKE = 1;
    public static final int OPTION_TYPE_STEPON = 2;

    /**
     * Host callback for use, create and exit. Most paths check it for null before calling, and
     * editClicked does nothing without it.
     */
    private OnPositionClickedListener mClickedListener;

    private LinearLayout mLlUse;//使用按钮
    private LinearLayout mTabContainer;//标签容器
    private LinearLayout mEditLayout;//编辑布局
    private TextView mTvShop;  //店铺
    private VirtualKeyboardMainVPAdapter mMainVPAdapter;
    /**
     * Draws the tab row from mTypeList. Its item clicks route through switchPage, and switchPage
     * also moves its selection when pages change from code.
     */
    private VkMainTabsHelper mTabsHelper;
    private OnGuideClickedListener mOnGuideClickedListener;
    /**
     * Built lazily in doFeedBack and dismissed and cleared in dismissAllGuidDlg.
     */
    private FeedBackDialog mFeedBackDialog;

    /**
     * Index into mTypeList of the page last chosen through switchPage. Tab clicks, the back button
     * and skipToMyKeyboards change it; the pager's own listener updates only mCurFragment.
     */
    private int mCurrentPage = 0;//当前页面位置

    /**
     * Set false when a classify item opens a search, so back first returns to the classify list.
     * Set true by that first back press, by showSecondFragment(false) and by the type 4 special
     * entry, so the next back closes the layer.
     */
    private boolean mBackCloseSecondFragment;//第一次点击back关闭搜索界面、第二次点击back关闭分类界面

    /**
     * -1 means nothing is selected, and use, edit and delete then show the select-first toast.
     * showSearchList resets it to -1 because the search list starts with no selection.
     */
    private int mSelectedPosition = -1;//选中的列表的实际位置
    /**
     * 1=分类
     * 2=配置列表
     * 3=反馈、我、最近使用
     * 4=导入
     */
    private int mSelectedType;//选中的列表的类型
    /**
     * The runtime class follows the type: doSelectedTask casts it to ClassifyData for type 1 and
     * VKSpecialData for type 4, while the keyboard actions check instanceof KeyboardInfo first.
     */
    private IVKeyboardListBean mSelectedKeyboard;//ConfigListFragment 选中的item对应的数据bean
    /**
     * The fragment whose selection showSearchList may clear. The pager listener sets it to the
     * page fragment and switchSecondFragment sets it to the second-layer fragment.
     */
    private Fragment mCurFragment;
    /**
     * The fragment now shown in the second-layer frame; switchSecondFragment hides it before
     * adding or showing another.
     */
    private Fragment mSecondFragment;
    /**
     * Created lazily with ConfigListFragment.newInstance(1), kept for later back presses, and
     * never replaced once built.
     */
    private ConfigListFragment mClassifyFragment;//分类界面
    /**
     * Created lazily with ConfigListFragment.newInstance(5) and reused for every search, whether
     * by keyword or by category.
     */
    private ConfigListFragment mCustomFragment;//上传界面

    /**
     * Rebuilt on each showWorkKeyboardGuide call. The field keeps the last one so
     * dismissAllGuidDlg can close it.
     */
    private GuideShowTextKeyboardDialog mGuideShowTextKeyboardDlg;

    private TransDialog mTransDlg;
    /**
     * Replaced on every showDelTipDlg call, so the second confirmation for a shared keyboard
     * overwrites the first dialog's reference.
     */
    private SaveConfigTipDialog mDelConfigTipDlg;

    /**
     * Recent keyboards, newest first. addRecentKeyboard trims it to 20 entries, and each add or
     * remove is written back with GSCache.putRecentKeyboardList.
     */
    private List<KeyboardInfo> mReecentKebyoards;

    /**
     * Read once in init from the stored flag, which defaults to true. switchGuideFragment writes
     * the flag false when a guide step is removed, so later inits skip the guide.
     */
    private boolean mIsShowGuide;

    /**
     * Mirrors whether the second layer is shown and is set only in showSecondFragment.
     * doSelectedTask reads it to keep delete hidden while search results are up.
     */
    private boolean mIsSearchFltShowed = false;
    /**
     * Computed after the first layout as half the pager's measured width minus 7 converted by
     * CommonUtils.dip2px. For a 1080px pager where dip2px gives 21, the width is 540 - 21 = 519.
     * Every guide fragment receives it.
     */
    private int mItemWidth;
    private GuideShowTextKeyboardZswkDialog mGuideShowTextKeyboardZswkDlg;

    /**
     * Indexes into the tab list built in init; mine and recent are set there, as the collect tab
     * before them may be missing (recent is -1 without its tab).
     */
    private static final int PAGE_MAIN_CONFIG = 0;
    /**
     * Defaults are replaced in init by the real indexes.
     */
    private int PAGE_MY_CONFIG = 1;
    private int PAGE_RECENT = 2;
    /**
     * Tab titles in display order. The index of a title is its pager position and its tab
     * position.
     */
    private List<String> mTypeList;

    /**
     * On later calls the kept view is detached from its old parent first, because Android will not
     * add a view that still has a parent.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        if (contentView == null) {
            // attachToRoot is false because the fragment manager attaches the returned view
            // itself.
            contentView = inflater.inflate(R.layout.dl_dialog_virtual_keyboard_main, container, false);
            init(contentView);
        } else {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }


        return contentView;
    }

    /**
     * init binds every widget, wires listeners, builds the tab list and pager, then either defers
     * the guide until the pager has a width or calls mPresenter.getMyKeyboards(1) right away.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void init(View view) {
        mPresenter = new VirtualKeyboardMainFragmentP(getContext(), this);
        mPresenter.onCreate();
        mViewPager = view.findViewById(R.id.dl_dialog_virtual_main_viewpager);
        mFrameLayout = view.findViewById(R.id.dl_dialog_virtual_main_fragmentlayout);
        mGuideLayout = view.findViewById(R.id.dl_guide_layout);
        mVgKeyboardInfo = view.findViewById(R.id.dl_virtual_main_keyboard_info);
        mTvShop = view.findViewById(R.id.dl_dialog_virtual_main_shop);
        mTvKeyboardName = view.findViewById(R.id.dl_virtual_main_keyboard_name);
        mTvUseCount = view.findViewById(R.id.dl_virtual_main_use_count);
        mTvKeyboardAuthor = view.findViewById(R.id.dl_virtual_main_author);
        mTvClassify = view.findViewById(R.id.dl_virtual_main_classify);
        mImgLove = view.findViewById(R.id.dl_virtual_main_love_icon);
        mTvLike = view.findViewById(R.id.dl_virtual_main_love);
        mImgStep = view.findViewById(R.id.dl_virtual_main_stepon_icon);
        mTvStep = view.findViewById(R.id.dl_virtual_main_stepon);
        mImgCollect = view.findViewById(R.id.dl_virtual_main_collect_icon);
        mTvCollect = view.findViewById(R.id.dl_virtual_collect);
        mEdtSearch = view.findViewById(R.id.dl_keyboard_search_text);
        mImgSearchDel = view.findViewById(R.id.dl_keyboard_search_del);
        mBack = view.findViewById(R.id.dl_virtual_main_back);
        mLlUse = view.findViewById(R.id.dl_dialog_virtual_main_use);
        mTabContainer = view.findViewById(R.id.dl_tab_container);
        mDelLayout = view.findViewById(R.id.dl_virtual_main_del);
        mEditLayout = view.findViewById(R.id.dl_dialog_virtual_main_edit);
        mImgDel = view.findViewById(R.id.dl_img_del);
        mTvDel = view.findViewById(R.id.dl_tv_del);

        // These labels take touch rather than click so onTouch can show the popup while the finger
        // is down and hide it on release.
        mTvKeyboardAuthor.setOnTouchListener(this);
        mTvKeyboardName.setOnTouchListener(this);
        mTvUseCount.setOnTouchListener(this);
        mTvClassify.setOnTouchListener(this);
        mImgSearchDel.setOnClickListener(this);
        mDelLayout.setOnClickListener(this);
        mEditLayout.setOnClickListener(this);
        mTvShop.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mLlUse.setOnClickListener(this);
        view.findViewById(R.id.dl_virtual_main_search).setOnClickListener(this);
        view.findViewById(R.id.dl_dialog_virtual_main_exit).setOnClickListener(this);
        view.findViewById(R.id.dl_dialog_virtual_main_setting).setOnClickListener(this);
        view.findViewById(R.id.dl_dialog_virtual_main_create).setOnClickListener(this);
        view.findViewById(R.id.dl_virtual_main_love_layout).setOnClickListener(this);
        view.findViewById(R.id.dl_virtual_main_stepon_layout).setOnClickListener(this);
        view.findViewById(R.id.dl_virtual_collect_layout).setOnClickListener(this);
        // Returning true consumes every touch on the background view, so touches there never reach
        // views beneath the panel.
        view.findViewById(R.id.dl_dialog_virtual_main_bgview).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Loaded once per init. Later adds and removes edit this list and write it back to the
        // cache.
        mReecentKebyoards = GSCache.getRecentKeyboardList();
        mMainVPAdapter = new VirtualKeyboardMainVPAdapter(getContext(), getFragmentManager());

        // The tab list holds 2 to 4 entries. With all four, index 1 is the collect list, 2 is mine
        // and 3 is recent. PAGE_MY_CONFIG and PAGE_RECENT are taken from it below, and the
        // mCurrentPage checks compare against them.
        mTypeList = new ArrayList<>();
        mTypeList.add(getResources().getString(R.string.dl_virtual_keyboard_configlist));
        // With IS_QUARIZA set there is no collect tab, which moves mine to index 1 and recent to
        // index 2.
        if (!Constant.IS_QUARIZA) {//极悦隐藏收藏
            mTypeList.add(getResources().getString(R.string.dl_virtual_keyboard_collectlist));
        }
        mTypeList.add(getResources().getString(R.string.dl_virtual_keyboard_mine));

        // The recent tab is added only when the app object exists and reports recently-used status
        // 1. Without the tab, indexOf below returns -1 for recent, and no page position matches
        // it.
        if (Tool.mGStreamApp != null && 1 == Tool.mGStreamApp.getFunctionInfoBean().getRecentlyUsedStatus()) {
            mTypeList.add(getString(R.string.dl_virtual_keyboard_recent));
        }
        // Both indexes come from the final list. For example, with the collect tab present and
        // recent on, the list is [config, collect, mine, recent], giving 2 and 3. With IS_QUARIZA
        // and recent off, it is [config, mine], giving 1 and -1.
        PAGE_MY_CONFIG = mTypeList.indexOf(getResources().getString(R.string.dl_virtual_keyboard_mine));
        PAGE_RECENT = mTypeList.indexOf(getString(R.string.dl_virtual_keyboard_recent));

        mMainVPAdapter.setData(mTypeList);
        mViewPager.setCurrentItem(0);
        // A limit equal to the tab count keeps every page fragment alive, so each list keeps its
        // items and selection when tabs change.
        mViewPager.setOffscreenPageLimit(mTypeList.size());
        mViewPager.setAdapter(mMainVPAdapter);
        // mCurFragment starts as the first page's fragment, matching mCurrentPage 0. The listener
        // below keeps it in step with later page changes.
        mCurFragment = mMainVPAdapter.getFragments().get(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The adapter and its fragment list are checked before indexing, so an early
                // callback is ignored.
                if (mMainVPAdapter != null && mMainVPAdapter.getFragments() != null) {
                    mCurFragment = mMainVPAdapter.getFragments().get(position);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabsHelper = new VkMainTabsHelper(getContext(), mTabContainer, mTypeList);
        mTabsHelper.setOnItemClickedListener(new VkMainTabsHelper.OnItemClickedListener() {
            @Override
            public void onItemClicked(int position) {
                // The tab highlight is set before switchPage, and switchPage returns early for the
                // current page. A repeat tap therefore changes only mSelectedType.
                mTabsHelper.setSelectedPosition(position);
                switchPage(position);
                // Page 0 maps to type 2, and every other tab maps to type 3, including the collect
                // tab when it exists.
                if (position == 0) {
                    mSelectedType = 2;
                } else { // pagerPos==1(mine) 、 2  recently
                    mSelectedType = 3;
                }
            }
        });

        // Both stored flags default to false, so the shop entry is visible unless one of them has
        // been stored as true.
        if (SPController.getInstance().getBooleanValue("key_is_sdk", false)
                || SPController.getInstance().getBooleanValue("key_is_netboom", false)) {//sdk或netboom隐藏店铺
            mTvShop.setVisibility(View.GONE);
        } else {//其他情况显示
            mTvShop.setVisibility(View.VISIBLE);
        }
        mIsShowGuide = SPController.getInstance().getBooleanValue("key_virtual_keyboard_main_guide_show", true);
        //第一次加载时，要初始化popwindow的宽度
        if (!Constant.IS_QUARIZA && mIsShowGuide) {
            // The guide waits for the first global layout because the pager has no measured width
            // before it. The listener removes itself so the width is taken and the guide started
            // once.
            mViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mItemWidth = mViewPager.getMeasuredWidth() / 2 - CommonUtils.dip2px(getContext(), 7);
                    mViewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    showGuideWordKeyboard();
                }
            });
        } else{
            // Only the no-guide path requests my keyboards here.
            mPresenter.getMyKeyboards(1);
        }

        mEdtSearch.setOnClickListener(this);
        // Pressing the box stores 2 in SOFT_KEYBOARD_TYPE. Returning false leaves the event to the
        // EditText, so it still takes focus and the click listener still runs.
        mEdtSearch.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Constant.SOFT_KEYBOARD_TYPE = 2;
            }
            return false;
        });
        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME search action runs a keyword search with no category and the trimmed
                // text, then hides the soft keyboard. Returning false leaves the action to the
                // default handling as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    showSearchList("", mEdtSearch.getText().toString().trim());
                    trackVirtualKeyboard("9");
                    SoftKeyboardUtil.Companion.hideSoftInputKeyboard(mEdtSearch);
                }
                return false;
            }
        });
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the box has text, so it hides again when
                // the text becomes empty.
                mImgSearchDel.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Every guide entry point is skipped when IS_QUARIZA is set.
     */
    private void showGuideWordKeyboard() {
        if (Constant.IS_QUARIZA) {
            return;
        }
        // Both guide variants get mItemWidth, so this step must run after the layout listener has
        // measured the pager.
        if (ConstantData.IS_ZSWK) {
            showWordKeyboardZswkGuide();
        } else {
            showWordKeyboardGuide();
        }
    }

    /**
     * 全网点击引导
     **/
    private void showWordKeyboardGuide() {
        // First guide step: its click moves on to the show-text-keyboard step in its non-ZSWK
        // form, and the fragment stays in mGuideLayout until the next fragment replaces it.
        ControlWordKeyboardGuideFragment controlWordKeyboardFt = ControlWordKeyboardGuideFragment.getInstance(mItemWidth);
        controlWordKeyboardFt.setControlWordKeyboardListener(new ControlWordKeyboardGuideFragment.ControlWordKeyboardListener() {
            @Override
            public void onClicked() {
                showGuideShowWordKeyboard(false);
            }
        });
        // false replaces the guide container's content and leaves the stored flag alone. Only a
        // removal marks the guide as done.
        switchGuideFragment(controlWordKeyboardFt, false);
    }

    /**
     * 中手游点击引导
     **/
    private void showWordKeyboardZswkGuide() {
        // Variant of the first step whose click leads to the ZSWK dialog step instead.
        ControlWordKeyboardGuideZswkFragment fragment = ControlWordKeyboardGuideZswkFragment.getInstance(mItemWidth);
        fragment.setOnControlWordKeyboardGuideZswkListener(new ControlWordKeyboardGuideZswkFragment.OnControlWordKeyboardGuideZswkListener() {
            @Override
            public void onClicked() {
                showGuideShowWordKeyboard(true);
            }
        });
        switchGuideFragment(fragment, false);
    }

    /**
     * Routes the second guide step. The non-ZSWK path calls showWorkKeyboardGuide with false,
     * which makes its click continue the chain rather than report to the host.
     */
    private void showGuideShowWordKeyboard(boolean gKeyBoardShowZswk) {
        if (Constant.IS_QUARIZA) {
            return;
        }
        if (gKeyBoardShowZswk) {
            showWordKeyboardShowZswkGuide();
        } else {
            showWorkKeyboardGuide(false);
        }
    }

    //控制码 点击后    免提示
    public void showWordKeyboardShowGuide(boolean showNoPrompt, boolean needSkip) {
        // With showNoPrompt the stored guide counter is reset to 0 and the guide container is made
        // visible, since the first-run chain may already have hidden it. needSkip picks the click
        // path: continue to the official keyboard guide, or report to mOnGuideClickedListener and
        // remove this fragment. Without a listener the second path does nothing and the fragment
        // stays.
        if (showNoPrompt) {
            SPController.getInstance().setIntValue("key_wordkeyboard_guide_count", 0);
            mGuideLayout.setVisibility(View.VISIBLE);
        }
        WordKeyboardGuideFragment wordKeyboardGuideFragment = new WordKeyboardGuideFragment();
        wordKeyboardGuideFragment.setOnWordKeyboardGuideListener(new WordKeyboardGuideFragment.OnWordKeyboardGuideListener() {
            @Override
            public void onClicked() {
                if (needSkip) {
                    showGuideOfficalKeyboard(false);
                } else {
                    if (mOnGuideClickedListener != null) {
                        mOnGuideClickedListener.onWordKeybordClicked();
                        // Removal goes through switchGuideFragment(true), which also hides the
                        // guide container and stores the guide-done flag.
                        switchGuideFragment(wordKeyboardGuideFragment, true);
                    }
                }
            }
        });
        // The not-prompt option is shown only when this guide was opened with showNoPrompt.
        wordKeyboardGuideFragment.setNotPromptVisible(showNoPrompt);
        switchGuideFragment(wordKeyboardGuideFragment, false);
    }

    /**
     * Same reset and visibility rule as showWordKeyboardShowGuide. A false showNoPrompt marks the
     * first-run chain, where the click continues to the official keyboard guide. A true value only
     * reports the click to mOnGuideClickedListener.
     */
    public void showWorkKeyboardGuide(boolean showNoPrompt) {
        if (showNoPrompt) {
            SPController.getInstance().setIntValue("key_wordkeyboard_guide_count", 0);
            mGuideLayout.setVisibility(View.VISIBLE);
        }
        mGuideShowTextKeyboardDlg = new GuideShowTextKeyboardDialog(getActivity(), new GuideShowTextKeyboardDialog.OnGuideShowTextKeyboardClickedListener() {
            @Override
            public void onClickedShowTextKeyboardClicked() {
                if (!showNoPrompt) {
                    showGuideOfficalKeyboard(false);
                } else {
                    if (mOnGuideClickedListener != null) {
                        mOnGuideClickedListener.onWordKeybordClicked();
                    }
                }
            }
        });
        if (!mGuideShowTextKeyboardDlg.isShowing()) {
            mGuideShowTextKeyboardDlg.show();
            mGuideShowTextKeyboardDlg.setNotPromptVisible(showNoPrompt);
        }
    }

    /**
     * Posts a soft keyboard show event with "2" and asks the host to close this panel before the
     * dialog appears. The dialog is built only when the field is null; its click clears the field
     * so the next run builds a fresh one.
     */
    private void showWordKeyboardShowZswkGuide() {
        EventBus.getDefault().post(new KeyboardTypeShowEvent("softKeyboard", "2"));
        keyboardMainFragmentExit();//需要关闭主界面
        if (mGuideShowTextKeyboardZswkDlg == null) {
            mGuideShowTextKeyboardZswkDlg = new GuideShowTextKeyboardZswkDialog(getActivity(), new GuideShowTextKeyboardZswkDialog.OnGuideShowTextKeyboardClickListener() {
                @Override
                public void onClicked(View v) {
                    // The click switches to the game keyboard by event, then shows the ZSWK
                    // official keyboard guide.
                    EventBus.getDefault().post(new KeyboardTypeShowEvent("gameKeyboard"));
                    showGuideOfficalKeyboard(true);
                    mGuideShowTextKeyboardZswkDlg = null;
                }
            });
        }
        if (!mGuideShowTextKeyboardZswkDlg.isShowing()) {
            mGuideShowTextKeyboardZswkDlg.show();
        }
    }

    /**
     * Last guide step. Each variant removes itself on click, which ends the first-run chain.
     */
    private void showGuideOfficalKeyboard(boolean gkeyboardShowZswk) {
        if (Constant.IS_QUARIZA) {
            return;
        }
        if (gkeyboardShowZswk) {
            showOfficalKeyboardZswkGuide();
        } else {
            showOfficalKeyboardGuide();
        }
    }

    private void showOfficalKeyboardGuide() {
        OfficalKeyboardGuideFragment officalKeyboardGuideFragment = OfficalKeyboardGuideFragment.getInstance(mItemWidth);
        officalKeyboardGuideFragment.setOnOfficalKeyboardGuideListener(new OfficalKeyboardGuideFragment.OnOfficalKeyboardGuideListener() {
            @Override
            public void onClicked() {
                // Removing this fragment hides mGuideLayout and stores the flag false, so init
                // will not start the guide again.
                switchGuideFragment(officalKeyboardGuideFragment, true);
            }
        });
        switchGuideFragment(officalKeyboardGuideFragment, false);
    }

    private void showOfficalKeyboardZswkGuide() {
        OfficalKeyboardGuideZswkFragment officalKeyboardGuideZswkFragment = OfficalKeyboardGuideZswkFragment.getInstance(mItemWidth);
        officalKeyboardGuideZswkFragment.setOnOfficalKeyboardGuideZswkListener(new OfficalKeyboardGuideZswkFragment.OnOfficalKeyboardGuideZswkListener() {
            @Override
            public void onClicked() {
                switchGuideFragment(officalKeyboardGuideZswkFragment, true);
            }
        });
        switchGuideFragment(officalKeyboardGuideZswkFragment, false);
    }


    /**
     * Each branch that tracks reports a fixed position code through trackVirtualKeyboard. Several
     * branches track even when their action is refused for lack of a selection.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dl_dialog_virtual_main_exit) {
            keyboardMainFragmentExit();
            trackVirtualKeyboard("5");
        } else if (id == R.id.dl_dialog_virtual_main_setting) {
            // The translucency dialog is built once and reused. setCurTrans is applied after show
            // on each open.
            if (mTransDlg == null) {
                mTransDlg = new TransDialog(getContext());
            }
            mTransDlg.show();
            mTransDlg.setCurTrans(Constant.DL_KEYBOARD_KEY_TRANS, true);
            trackVirtualKeyboard("4");
        } else if (id == R.id.dl_dialog_virtual_main_create) {
            // Without a host listener the create button neither opens the editor nor exits, but it
            // is still tracked.
            if (mClickedListener != null) {
                mClickedListener.onCreateCustom();//自定义
                keyboardMainFragmentExit();
            }
            trackVirtualKeyboard("1");
        } else if (id == R.id.dl_dialog_virtual_main_edit) {
            editClicked();
            trackVirtualKeyboard("2");
        } else if (id == R.id.dl_dialog_virtual_main_use) {
            useClicked();
            trackVirtualKeyboard("3");
        } else if (id == R.id.dl_virtual_main_del) {
            // Delete is handled only on the mine and recent pages.
            if (mCurrentPage == PAGE_MY_CONFIG || mCurrentPage == PAGE_RECENT) {
                doDelKeyboard();
            }
        } else if (id == R.id.dl_dialog_virtual_main_shop) {
            mPresenter.buyKeyboard();
            trackVirtualKeyboard("15");
        } else if (id == R.id.dl_virtual_main_back) {
            // Back acts only while the second layer is visible. The first press with the flag
            // false shows the classify list. If that list was never built, switchSecondFragment
            // returns an empty transaction and the frame stays as it is, but the flag still turns
            // true.
            if (isSecondFragmentShow()) {
                if (!mBackCloseSecondFragment) {
                    mBackCloseSecondFragment = true;
                    mSelectedType = 1;
                    switchSecondFragment(mClassifyFragment, FRAGMENT_TAG_CLASSIFY).commitAllowingStateLoss();
                } else {
                    mSelectedType = 2;
                    // Closing the layer sets the flag true, hides the info bar and shows the pager
                    // again.
                    showSecondFragment(false);
                    // switchPage returns early because the position equals mCurrentPage. That is
                    // why delete visibility for mine and recent is restored on the next lines.
                    switchPage(mCurrentPage);
                    if (mCurrentPage == PAGE_MY_CONFIG || mCurrentPage == PAGE_RECENT) {
                        mDelLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (id == R.id.dl_virtual_main_search) {
            // Same search as the IME search action: keyword only, no category.
            showSearchList("", mEdtSearch.getText().toString().trim());
            trackVirtualKeyboard("9");
        } else if (id == R.id.dl_keyboard_search_del) {
            mEdtSearch.setText("");
        } else if (id == R.id.dl_virtual_main_love_layout) {
            //love
            if (mSelectedKeyboard instanceof KeyboardInfo) {
                mPresenter.likeOrStepKeyboard((KeyboardInfo) mSelectedKeyboard, 1);
            }
            trackVirtualKeyboard("10");
        } else if (id == R.id.dl_virtual_main_stepon_layout) {
            //step
            if (mSelectedKeyboard instanceof KeyboardInfo) {
                mPresenter.likeOrStepKeyboard((KeyboardInfo) mSelectedKeyboard, 2);
            }
            trackVirtualKeyboard("11");
        } else if (id == R.id.dl_virtual_collect_layout) {
            //收藏
            if (mSelectedKeyboard instanceof KeyboardInfo) {
                mPresenter.collectKeyboard((KeyboardInfo) mSelectedKeyboard);
            }
            trackVirtualKeyboard("12");
        } else if (id == R.id.dl_keyboard_search_text){
            trackVirtualKeyboard("8");
        }
    }

    private void doFeedBack() {
        // Feedback needs a KeyboardInfo of type 2 at a real position. Any other selection gets the
        // select-first toast.
        if (mSelectedKeyboard == null || mSelectedPosition == -1 || !(mSelectedKeyboard instanceof KeyboardInfo) || mSelectedKeyboard.getType() != 2) {
            showToast(getString(R.string.dl_gkeyboard_select_keyboard_first));
            return;
        }
        if (!(mSelectedKeyboard instanceof KeyboardInfo)) return;

        if (mFeedBackDialog == null) {
            // The dialog is built once and reused, receiving the selected keyboard's name on each
            // show.
            mFeedBackDialog = new FeedBackDialog(getActivity());
        }
        mFeedBackDialog.show(((KeyboardInfo) mSelectedKeyboard).getKey_name());
    }

    /**
     * Needs a selection. The page picks the prompt text, and false marks it as the first prompt,
     * so a shared keyboard on the mine page gets a second one.
     */
    private void doDelKeyboard() {
        if (mSelectedKeyboard == null || mSelectedPosition == -1) {
            showToast(getString(R.string.dl_gkeyboard_select_keyboard_first));
            return;
        }
        if (mCurrentPage == PAGE_RECENT) {
            showDelTipDlg(getString(R.string.dl_gkeyboard_del_tip_rencent), false);
        } else if (mCurrentPage == PAGE_MY_CONFIG) {
            showDelTipDlg(getString(R.string.dl_gkeyboard_del_tip_mine), false);
        }
    }

    /**
     * Sends one analytics event whose single map entry carries the position code, so the map is
     * sized for one entry.
     */
    private void trackVirtualKeyboard(String position) {
        Map<String, Object> maps = new HashMap<>(1);
        maps.put("virturl_keyboard_event_position", position);
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "virturl_keyboard_event", maps);
    }

    /**
     * Edit is refused for a classify selection and needs both the host listener and a selection.
     * Only KeyboardInfo selections reach the presenter, with use code 6 where doUseClickTask
     * passes 7, and the same open-from code from the current page.
     */
    private void editClicked() {
        //编辑
        GSLog.info("vkvkvk selectedType = " + mSelectedType + " , " + mSelectedPosition);
        if (mSelectedType == 1) {
            showToast(getString(R.string.dl_keyboard_configlist_not_edit));
            return;
        }
        if (mClickedListener != null) {
            if (mSelectedPosition == -1) {
                showToast(getString(R.string.dl_gkeyboard_select_keyboard_first));
                return;
            }
            if (mSelectedKeyboard instanceof KeyboardInfo) {
                mPresenter.getKeysInfo((KeyboardInfo) mSelectedKeyboard, 6, getOpenFrom(mCurrentPage));
            }
        }
    }

    /**
     * A type 1 selection or no selection is refused. A non-KeyboardInfo selection passes this
     * check but then does nothing in doUseClickTask and is not recorded.
     */
    private void useClicked() {
        if (mSelectedPosition == -1 || mSelectedType == 1 || mSelectedKeyboard == null) {
            showToast(getString(R.string.dl_gkeyboard_select_keyboard_first));
            return;
        }

        doUseClickTask();
        DLAnalysisAgent.getInstance().AnalysysTrack(getContext(), "virturl_keyboard_use");

        if (mSelectedKeyboard instanceof KeyboardInfo) {
            //请求后台 使用按钮
            mPresenter.recordUse((KeyboardInfo) mSelectedKeyboard);
        }
    }

    /**
     * Requests the keys with use code 7 and adds the keyboard to the recent list right away,
     * before the presenter's result arrives.
     */
    private void doUseClickTask() {
        //点击 使用按钮获取键盘信息
        if (mClickedListener != null && mSelectedKeyboard != null && mSelectedKeyboard instanceof KeyboardInfo) {
            mPresenter.getKeysInfo((KeyboardInfo) mSelectedKeyboard,
                    7, getOpenFrom(mCurrentPage));
            addRecentKeyboard((KeyboardInfo) mSelectedKeyboard);
        }
    }

    /**
     * Removes the first entry whose key_id matches the selection. The change event is posted only
     * on the recent page, where that list shows the entry; the list is written back either way.
     * The cast assumes the selection is a KeyboardInfo.
     */
    private void delRecentKeyboard() {
        if (mSelectedKeyboard == null || mReecentKebyoards == null) return;
        for (KeyboardInfo kb : mReecentKebyoards) {
            if (kb.getKey_id() == ((KeyboardInfo) mSelectedKeyboard).getKey_id()) {
                mReecentKebyoards.remove(kb);
                if (mCurrentPage == PAGE_RECENT) {
                    RecentKeyboardChangedEvent event = new RecentKeyboardChangedEvent(mSelectedPosition, mSelectedKeyboard,
                            1);
                    EventBus.getDefault().post(event);
                }
                GSCache.putRecentKeyboardList(mReecentKebyoards);
                // Returning right after the removal stops the for-each before it advances over the
                // changed list, which would throw ConcurrentModificationException.
                return;
            }
        }
    }

    /**
     * A keyboard already in the list moves to the front. For [A, B, C], using B gives [B, A, C]. A
     * new keyboard is put first; if the list then has 21 entries, index 20, the oldest, is dropped
     * to leave 20.
     */
    private void addRecentKeyboard(KeyboardInfo keyboardInfo) {
        // A null or empty list is replaced by a new one holding just this keyboard.
        if (mReecentKebyoards == null || mReecentKebyoards.size() == 0) {
            mReecentKebyoards = new ArrayList<>();
            mReecentKebyoards.add(keyboardInfo);
            GSCache.putRecentKeyboardList(mReecentKebyoards);
        } else {
            for (KeyboardInfo kb : mReecentKebyoards) {
                if (kb.getKey_id() == keyboardInfo.getKey_id()) {//如果有就提前
                    mReecentKebyoards.remove(kb);
                    mReecentKebyoards.add(0, keyboardInfo);
                    GSCache.putRecentKeyboardList(mReecentKebyoards);
                    // The return ends the for-each right after the list changed, so it never
                    // iterates a modified list.
                    return;//是同一个键盘就不再添加到recent页面
                }
            }
            mReecentKebyoards.add(0, keyboardInfo);
            if (mReecentKebyoards.size() > 20) {//只保留20个
                mReecentKebyoards.remove(20);
            }
            GSCache.putRecentKeyboardList(mReecentKebyoards);
        }
    }

    /**
     * Does nothing for the current page. Closes the second layer, shows del only on the mine
     * and recent pages, and records the page before moving the pager. The listener keeps
     * mCurFragment in step with the page the pager settles on.
     */
    private void switchPage(int position) {
        // A repeat call for the current page does nothing, so callers that need the page's side
        // effects, such as the back button, set them themselves.
        if (position == mCurrentPage) return;
        showSecondFragment(false);
        if (position == PAGE_MY_CONFIG || position == PAGE_RECENT) {
            // The icon and text are reset to delete because doSelectedTask may have set the
            // feedback icon while on the main page.
            mImgDel.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_del_icon));
            mTvDel.setText(getResources().getString(R.string.dl_virtual_keyboard_del));
            mDelLayout.setVisibility(View.VISIBLE);
        } else {
            mDelLayout.setVisibility(View.GONE);
        }

        // mCurrentPage is set before the pager moves, so the del, open-from and delete checks that
        // read it already see the new page.
        mCurrentPage = position;


        mViewPager.setCurrentItem(position);
        mMainVPAdapter.notifyDataSetChanged();

        if (mTabsHelper != null) {
            mTabsHelper.setSelectedPosition(position);
        }
        // Only the config, mine and recent pages are tracked; the collect page, when present,
        // sends no event.
        if (position == PAGE_MAIN_CONFIG) {//主页
            trackVirtualKeyboard("14");
        } else if (PAGE_MY_CONFIG == position) {//我的
            trackVirtualKeyboard("7");
        } else if (PAGE_RECENT == position) {//最近使用
            trackVirtualKeyboard("13");
        }
    }


    /**
     * Must be set before use, edit or create can reach the host. useOrEditKeyboard calls it
     * without a null check.
     */
    public void setOnPositionClickedListener(OnPositionClickedListener clickedListener) {
        this.mClickedListener = clickedListener;
    }

    /**
     * onTouch always consumes the event by returning true, so these labels show the popup while
     * pressed and never get click handling. Each label's popup is anchored by its own text
     * position.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        // Without a context no popup can be built, so the touch is left unconsumed.
        if (getContext() == null) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (id == R.id.dl_virtual_main_author) {
                    if (mPopShow == null) {
                        mPopShow = new TextPopuwindow(getContext(), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    }
                    mPopShow.setText(mTvKeyboardAuthor.getText().toString());
                    // The position is computed from the touched label, and the popup shows its
                    // full text at that offset.
                    loactions = mPopShow.calculatePopWindowPos(mTvKeyboardAuthor);
                    mPopShow.showAtLoacation(mTvKeyboardAuthor, Gravity.START | Gravity.TOP, loactions[0], loactions[1]);
                } else if (id == R.id.dl_virtual_main_keyboard_name) {
                    if (mPopShow == null) {
                        mPopShow = new TextPopuwindow(getContext(), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    }
                    mPopShow.setText(mTvKeyboardName.getText().toString());
                    loactions = mPopShow.calculatePopWindowPos(mTvKeyboardName);
                    mPopShow.showAtLoacation(mTvKeyboardAuthor, Gravity.START | Gravity.TOP, loactions[0], loactions[1]);
                } else if (id == R.id.dl_virtual_main_use_count) {
                    if (mPopShow == null) {
                        mPopShow = new TextPopuwindow(getContext(), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    }
                    mPopShow.setText(mTvUseCount.getText().toString());
                    loactions = mPopShow.calculatePopWindowPos(mTvUseCount);
                    mPopShow.showAtLoacation(mTvUseCount, Gravity.START | Gravity.TOP, loactions[0], loactions[1]);
                } else if (id == R.id.dl_virtual_main_classify) {
                    if (mPopShow == null) {
                        mPopShow = new TextPopuwindow(getContext(), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    }
                    mPopShow.setText(mTvClassify.getText().toString());
                    loactions = mPopShow.calculatePopWindowPos(mTvClassify);
                    mPopShow.showAtLoacation(mTvClassify, Gravity.START | Gravity.TOP, loactions[0], loactions[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (id == R.id.dl_virtual_main_author) {
                    // Release and cancel both dismiss the shared popup, so a drag off the label
                    // still closes it.
                    if (mPopShow != null) mPopShow.getPopupWindow().dismiss();
                } else if (id == R.id.dl_virtual_main_keyboard_name) {
                    if (mPopShow != null) mPopShow.getPopupWindow().dismiss();
                } else if (id == R.id.dl_virtual_main_use_count) {
                    if (mPopShow != null) mPopShow.getPopupWindow().dismiss();
                } else if (id == R.id.dl_virtual_main_classify) {
                    if (mPopShow != null) mPopShow.getPopupWindow().dismiss();
                }
                break;
        }
        return true;
    }

    public void setOnGuideClickedListener(OnGuideClickedListener onGuideClickedListener) {
        this.mOnGuideClickedListener = onGuideClickedListener;
    }

    /**
     * Called by the list fragments whenever their selection changes. Each branch decides the info
     * bar's visibility and what else the selection starts: a search for a classify item, the info
     * panel for a keyboard, or a special action.
     */
    @Override
    public void doSelectedTask(int selectedPosition, IVKeyboardListBean keyboard) {
        //数据改变
        this.mSelectedPosition = selectedPosition;
        this.mSelectedKeyboard = keyboard;
        // A null bean gives type -1, which matches no branch below once the position check passes.
        mSelectedType = mSelectedKeyboard == null ? -1 : keyboard.getType();
        GSLog.info("vkvkvk seleted task = " + mSelectedPosition + " , " + mSelectedType);
        // Position -1 means the list cleared its selection, so only the info bar is hidden.
        if (mSelectedPosition == -1) {
            mVgKeyboardInfo.setVisibility(View.INVISIBLE);
            return;
        }
        // Picking a category runs a search by its id with no keyword. The flag false makes the
        // first back press return to the classify list.
        if (mSelectedType == 1) {
            //分类列表
            mBackCloseSecondFragment = false;
            mVgKeyboardInfo.setVisibility(View.INVISIBLE);
            String cateId = ((ClassifyData) mSelectedKeyboard).getCate_id() + "";
            showSearchList(cateId, "");
        } else if (mSelectedType == 2) {
            mVgKeyboardInfo.setVisibility(View.INVISIBLE);
            if (mCurrentPage == PAGE_MAIN_CONFIG) {//主页
                mImgDel.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_feedback));
                mDelLayout.setVisibility(View.GONE);
            }
        } else if (mSelectedType == 3) {
            mVgKeyboardInfo.setVisibility(View.VISIBLE);
            // While search results are shown, delete stays hidden. Outside search, it is shown
            // only on the mine and recent pages.
            if (mIsSearchFltShowed && mDelLayout.getVisibility() == View.VISIBLE) {
                //如果搜索状态 隐藏del
                mDelLayout.setVisibility(View.GONE);
            } else if (!mIsSearchFltShowed) {
                //如果不是搜索状态，在我的或最近使用界面显示del
                if (mCurrentPage == PAGE_MY_CONFIG || mCurrentPage == PAGE_RECENT) {
                    mImgDel.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_del_icon));
                    mTvDel.setText(getResources().getString(R.string.dl_virtual_keyboard_del));
                    mDelLayout.setVisibility(View.VISIBLE);
                }
            }
            if (mSelectedKeyboard instanceof KeyboardInfo) {
                KeyboardInfo keyboardInfo = (KeyboardInfo) mSelectedKeyboard;
                mTvKeyboardName.setText(keyboardInfo.getKey_name());
                mTvUseCount.setText(String.format(getString(R.string.dl_keyboard_use_num), keyboardInfo.getUse_num() + ""));
                mTvKeyboardAuthor.setText(String.format(getString(R.string.dl_keyboard_author), keyboardInfo.getAuthorname()));

                // A flag value of 1 means set; any other value shows the unset state. The same
                // rule applies to step and collect below.
                if (keyboardInfo.getIs_like() == 1) {
                    mImgLove.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_love));
                    mTvLike.setText(getString(R.string.dl_keyboard_loved));
                } else {
                    mImgLove.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_unlove));
                    mTvLike.setText(getString(R.string.dl_keyboard_unlove));
                }

                if (keyboardInfo.getIs_cai() == 1) {
                    mImgStep.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_step));
                    mTvStep.setText(getString(R.string.dl_keyboard_steped));
                } else {
                    mImgStep.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_unstep));
                    mTvStep.setText(getString(R.string.dl_keyboard_unsteped));
                }

                if (keyboardInfo.getIs_collect() == 1) {
                    mImgCollect.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_collect));
                    mTvCollect.setText(getString(R.string.dl_keyboard_collected));
                } else {
                    mImgCollect.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_uncollect));
                    mTvCollect.setText(getString(R.string.dl_keyboard_uncollect));
                }
            }

        } else if (mSelectedType == 4) {
            // Special entries never show the info bar. Type 1 hands an empty KeysInfo, use code 7
            // and an empty open-from to the host, then closes the panel. Type 2 opens the classify
            // list.
            mVgKeyboardInfo.setVisibility(View.INVISIBLE);
            VKSpecialData supportSpecialData = (VKSpecialData) mSelectedKeyboard;
            if (1 == supportSpecialData.getSpecialType()) {
                if (mClickedListener != null) {
                    mClickedListener.onClicked(mSelectedKeyboard, new KeysInfo(),
                            7, "");
                }
                keyboardMainFragmentExit();
            } else if (2 == supportSpecialData.getSpecialType()) {
                // The second argument true means one back press closes the layer directly, since
                // the classify list is the first screen in this path.
                showSecondFragment(true, true);
                // Type 1 makes use and edit refuse until a keyboard is picked from the classify
                // results.
                mSelectedType = 1;
                if (mClassifyFragment == null) {
                    mClassifyFragment = ConfigListFragment.newInstance(1);
                }
                switchSecondFragment(mClassifyFragment, FRAGMENT_TAG_CLASSIFY).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Hands the loaded keys to the host and closes the panel. mClickedListener is called without a
     * null check.
     */
    @Override
    public void useOrEditKeyboard(KeyboardInfo keyboardInfo, KeysInfo keysInfo, int use, String openFrom) {
        mClickedListener.onClicked(keyboardInfo, keysInfo, use, openFrom);
        keyboardMainFragmentExit();
    }

    /**
     * Toasts are skipped when the activity is gone or finishing, since they need a live activity
     * to show.
     */
    @Override
    public void showToast(String toastMsg) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            XToastUtil.getInstance().show(getActivity(), toastMsg);
        }
    }

    /**
     * Only a true refresh moves to the mine page, and switchPage does nothing if that page is
     * already current.
     */
    @Override
    public void skipToMyKeyboards(boolean refresh) {
        if (refresh) {
            switchPage(PAGE_MY_CONFIG);
        }
    }

    /**
     * On the recent page, confirming removes the keyboard only from the local recent list. On the
     * mine page, a keyboard that is not shared is deleted at once. A shared one (is_share 1) first
     * gets a second prompt with againTip true, and only that confirmation calls delKeyboard.
     */
    public void showDelTipDlg(String tip, boolean againTip) {
        if (mSelectedKeyboard == null) return;
        // The dialog reads mCurrentPage and mSelectedKeyboard when confirmed, not when built.
        mDelConfigTipDlg = new SaveConfigTipDialog(getContext(), new SaveConfigTipDialog.OnConfrimListener() {
            @Override
            public void onConfim() {
                if (mCurrentPage == PAGE_RECENT) {
                    delRecentKeyboard();
                    mPresenter.trackDelVKeyboardSuccess("2");
                } else if (mCurrentPage == PAGE_MY_CONFIG && mSelectedKeyboard instanceof KeyboardInfo) {
                    if (againTip || ((KeyboardInfo) mSelectedKeyboard).getIs_share() != 1) {
                        //已经是第二次弹窗了，或者是不是共享的键盘，直接删除
                        mPresenter.delKeyboard((KeyboardInfo) mSelectedKeyboard, "del");
                    } else {//第一次弹窗，并且键盘是共享的，那么需要弹第二次
                        showDelTipDlg(getString(R.string.dl_gkeyboard_del_again_tip), true);
                    }
                }
            }

            @Override
            public void onCancel() {
                //do nothing
            }
        });
        mDelConfigTipDlg.setConfirmText(getString(R.string.dl_yes));
        mDelConfigTipDlg.setCancelText(getString(R.string.dl_no));
        mDelConfigTipDlg.showTipDialog(tip);

    }

    /**
     * The loading dialog is built once and reused. It is shown only while the activity is alive
     * and not finishing.
     */
    @Override
    public void showLoading() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (mLoading == null) {
                mLoading = new LoadingDialog(getActivity());
            }
            mLoading.show();
        }
    }

    /**
     * Dismisses only a dialog that exists and is showing, so extra calls are harmless.
     */
    @Override
    public void dismisLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    /**
     * The deleted keyboard is also dropped from the recent list so that page never shows it. The
     * success is tracked only on the mine page.
     */
    @Override
    public void delMyKeyboardSucess() {
        delRecentKeyboard();
        // The event carries the removed position and keyboard with the code 1, for the mine list
        // to update itself.
        MyKeyboardChangedEvent event = new MyKeyboardChangedEvent(mSelectedPosition, mSelectedKeyboard, 1);
        EventBus.getDefault().post(event);
        if (mCurrentPage == PAGE_MY_CONFIG) {
            mPresenter.trackDelVKeyboardSuccess("1");
        }
    }

    /**
     * Copies the server's like and step flags onto the selected keyboard and redraws both labels.
     * The same KeyboardInfo object is posted on EventBus for other views holding it. On the recent
     * page the keyboard info is also requested again from the presenter. A null status or a
     * non-KeyboardInfo selection changes nothing.
     */
    @Override
    public void refreshLikeOrStepStatus(LikeOrStepStatus likeOrStepStatus) {
        if (likeOrStepStatus == null) return;
        if (mSelectedKeyboard instanceof KeyboardInfo) {
            KeyboardInfo keyboardInfo = (KeyboardInfo) mSelectedKeyboard;
            keyboardInfo.setIs_like(likeOrStepStatus.getZan_status());
            keyboardInfo.setIs_cai(likeOrStepStatus.getCai_status());
            if (likeOrStepStatus.getZan_status() == 1) {
                mTvLike.setText(getString(R.string.dl_keyboard_loved));
                mImgLove.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_love));
            } else {
                mTvLike.setText(getString(R.string.dl_keyboard_unlove));
                mImgLove.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_unlove));
            }

            if (likeOrStepStatus.getCai_status() == 1) {
                mTvStep.setText(getString(R.string.dl_keyboard_steped));
                mImgStep.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_step));
            } else {
                mTvStep.setText(getString(R.string.dl_keyboard_unsteped));
                mImgStep.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_unstep));
            }
            EventBus.getDefault().post(keyboardInfo);
            if (mCurrentPage == PAGE_RECENT) {
                mPresenter.getKeyboardInfo((KeyboardInfo) mSelectedKeyboard);
            }
        }
    }

    /**
     * A status of 1 sets the action and 2 clears it; no other value changes the counts. Setting
     * one action clears the other flag to 2, and with hasAnother also takes one from the other's
     * count. Counts never go below 0. For example, with zan 5, cai 3 and a step already set, a
     * like gives is_like 1, zan 6, cai 2 and is_cai 2.
     */
    @Override
    public void likeOrStepSuccess(int type, int statusSuccess, boolean hasAnother) {
        if (mSelectedKeyboard instanceof KeyboardInfo) {
            KeyboardInfo keyboardInfo = (KeyboardInfo) mSelectedKeyboard;
            if (type == OPTION_TYPE_LIKE) {
                keyboardInfo.setIs_like(statusSuccess);
                if (statusSuccess == 2) {
                    keyboardInfo.setZan_num((keyboardInfo.getZan_num() > 0) ? (keyboardInfo.getZan_num() - 1) : 0);
                    mTvLike.setText(getString(R.string.dl_keyboard_unlove));
                    mImgLove.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_unlove));
                } else if (statusSuccess == 1) {
                    keyboardInfo.setZan_num(keyboardInfo.getZan_num() + 1);
                    mTvLike.setText(getString(R.string.dl_keyboard_loved));
                    mImgLove.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_love));
                    if (hasAnother) {
                        keyboardInfo.setCai_num((keyboardInfo.getCai_num() > 0) ? (keyboardInfo.getCai_num() - 1) : 0);
                    }
                    keyboardInfo.setIs_cai(2);
                    mTvStep.setText(getString(R.string.dl_keyboard_unsteped));
                    mImgStep.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_unstep));
                }

            } else if (type == OPTION_TYPE_STEPON) {
                keyboardInfo.setIs_cai(statusSuccess);
                if (statusSuccess == 2) {
                    keyboardInfo.setCai_num((keyboardInfo.getCai_num() > 0) ? (keyboardInfo.getCai_num() - 1) : 0);
                    mTvStep.setText(getString(R.string.dl_keyboard_unsteped));
                    mImgStep.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_unstep));
                } else if (statusSuccess == 1) {
                    keyboardInfo.setCai_num(keyboardInfo.getCai_num() + 1);
                    mTvStep.setText(getString(R.string.dl_keyboard_steped));
                    mImgStep.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_step));
                    if (hasAnother) {
                        keyboardInfo.setZan_num((keyboardInfo.getZan_num() > 0) ? (keyboardInfo.getZan_num() - 1) : 0);
                    }

                    keyboardInfo.setIs_like(2);
                    mTvLike.setText(getString(R.string.dl_keyboard_unlove));
                    mImgLove.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_unlove));
                }
            }
            // The updated object is posted so list items showing the same keyboard can refresh. On
            // the recent page, fresh info is requested as well.
            EventBus.getDefault().post(keyboardInfo);
            if (mCurrentPage == PAGE_RECENT) {
                mPresenter.getKeyboardInfo((KeyboardInfo) mSelectedKeyboard);
            }
        }
    }

    /**
     * Toggles the collect flag between 0 and 1 locally. A value other than 0 or 1 is left as it
     * is, but the keyboard is still posted.
     */
    @Override
    public void collectSuccess() {
        if (mSelectedKeyboard instanceof KeyboardInfo) {
            KeyboardInfo keyboardInfo = (KeyboardInfo) mSelectedKeyboard;
            if (keyboardInfo.getIs_collect() == 0) {
                keyboardInfo.setIs_collect(1);
                mTvCollect.setText(getString(R.string.dl_keyboard_collected));
                mImgCollect.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_collect));
            } else if (keyboardInfo.getIs_collect() == 1) {
                keyboardInfo.setIs_collect(0);
                mTvCollect.setText(getString(R.string.dl_keyboard_uncollect));
                mImgCollect.setImageDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_uncollect));
            }
            EventBus.getDefault().post(keyboardInfo);
            if (mCurrentPage == PAGE_RECENT) {
                mPresenter.getKeyboardInfo((KeyboardInfo) mSelectedKeyboard);
            }
        }
    }

    /**
     * Copies only the like and step counts onto the selected keyboard and posts it. It casts the
     * selection to KeyboardInfo without a check.
     */
    @Override
    public void refreshKeyboardInfo(KeyboardInfo keyboardInfo) {
        if (keyboardInfo == null) return;
        KeyboardInfo info = (KeyboardInfo) mSelectedKeyboard;
        info.setCai_num(keyboardInfo.getCai_num());
        info.setZan_num(keyboardInfo.getZan_num());
        EventBus.getDefault().post(info);
    }


     /**
      * The host's side of the panel: onClicked receives the chosen bean, its keys, the use code (6
      * for edit, 7 for use here) and the open-from code. The other two ask the host to open the
      * editor or to close this panel.
      */
     public interface OnPositionClickedListener {
        void onClicked(IVKeyboardListBean bean, KeysInfo keysInfo, int use, String openFrom);

        void onCreateCustom();

        void keyboardMainExit();
    }

    /**
     * Maps the page to the open-from code: config "1", mine "2", recent "3". Any other page, such
     * as the collect tab at index 1, falls back to "1".
     */
    private String getOpenFrom(int currentPage) {
        if (currentPage == PAGE_MAIN_CONFIG) {//配置列表
            return "1";
        } else if (currentPage == PAGE_MY_CONFIG) {//我的配置
            return "2";
        } else if (currentPage == PAGE_RECENT) {//最近使用
            return "3";
        }
        return "1";//default
    }

    /**
     * A keyword search (empty cat_id) clears the selection in the current list. A category search
     * keeps the classify list's selection so it still shows after going back.
     */
    private void showSearchList(String cat_id, String keyword) {
        if (TextUtils.isEmpty(cat_id) && mCurFragment != null && mCurFragment instanceof ConfigListFragment) {
            ((ConfigListFragment) mCurFragment).clearSelectedState();
        }
        showSecondFragment(true);
        if (mCustomFragment == null) {
            mCustomFragment = ConfigListFragment.newInstance(5);
        }

        switchSecondFragment(mCustomFragment, FRAGMENT_TAG_NET_UPLOAD).commitAllowingStateLoss();
        // Runs the commit now so mCustomFragment is attached before getKeyboardListSearchData is
        // called on it.
        getFragmentManager().executePendingTransactions();
        // The result list holds keyboards, so the type is set to 3. Position -1 means use and edit
        // refuse until a result is picked.
        mSelectedType = 3;
        mSelectedPosition = -1;
        mCustomFragment.getKeyboardListSearchData(cat_id, keyword, true);
        DLAnalysisAgent.getInstance().AnalysysTrack(getContext(), "virturl_keyboard_search");
    }

    /**
     * Builds but does not commit the transaction; callers commit with commitAllowingStateLoss. A
     * null target returns an empty transaction and leaves mSecondFragment and mCurFragment as they
     * were. Otherwise the current fragment is hidden and the target is added once, or shown on
     * later calls, before both fields point at the target.
     */
    private FragmentTransaction switchSecondFragment(Fragment to, String tag) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (to == null) return transaction;
        if (!to.isAdded()) {    // 先判断是否被add过
            if (mSecondFragment != null) {
                transaction.hide(mSecondFragment); // 隐藏当前的fragment
            }
            transaction.add(R.id.dl_dialog_virtual_main_fragmentlayout, to, tag); // 隐藏当前的fragment，add下一个到Activity中
        } else { // 隐藏当前的fragment，显示下一个
            transaction.hide(mSecondFragment).show(to);
        }
        mSecondFragment = to;
        mCurFragment = to;
        return transaction;
    }

    public interface OnGuideClickedListener {
        void onWordKeybordClicked();
    }

    /**
     * Removal takes the fragment out, hides the container and stores the guide-done flag. A
     * non-removal replaces whatever step is in the container. commitAllowingStateLoss lets this
     * run after the state is saved, at the cost of losing the change if the state is restored.
     */
    private void switchGuideFragment(Fragment to, boolean isRemove) {
        if (to == null) return;
        if (isRemove) {
            getFragmentManager().beginTransaction().remove(to).commitAllowingStateLoss();
            mGuideLayout.setVisibility(View.GONE);
            SPController.getInstance().setBooleanValue("key_virtual_keyboard_main_guide_show", false);//不是第一次展示
        } else {
            getFragmentManager().beginTransaction().replace(R.id.dl_guide_layout, to).commitAllowingStateLoss();
        }
    }

    /**
     * Sets the back flag before toggling the layer. When hiding, the other overload then sets the
     * flag to true anyway.
     */
    private void showSecondFragment(boolean show, boolean backClose) {
        mBackCloseSecondFragment = backClose;
        showSecondFragment(show);
    }

    /**
     * Swaps between the second-layer frame and the pager. Showing hides delete and shows back.
     * Hiding sets the back flag true, shows the pager, makes back INVISIBLE and hides the info
     * bar; callers restore delete visibility themselves.
     */
    private void showSecondFragment(boolean show) {
        mIsSearchFltShowed = show;
        if (show) {
            mFrameLayout.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
            mBack.setVisibility(View.VISIBLE);
            mDelLayout.setVisibility(View.GONE);
        } else {
            mBackCloseSecondFragment = true;
            mFrameLayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            mBack.setVisibility(View.INVISIBLE);
            mVgKeyboardInfo.setVisibility(View.INVISIBLE);
        }
    }

    private boolean isSecondFragmentShow() {
        // A null frame counts as not shown, so back does nothing before the views are bound.
        return mFrameLayout != null && mFrameLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Asks the host to close the panel; with no listener set the panel stays open.
     */
    private void keyboardMainFragmentExit() {
        if (mClickedListener != null) {
            mClickedListener.keyboardMainExit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Stops the presenter and closes every dialog still open.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();

        dismissAllGuidDlg();
    }

    /**
     * Covers every dialog field, not only the guide dialogs: each one is dismissed if showing and
     * then set to null.
     */
    private void dismissAllGuidDlg() {
        if (mGuideShowTextKeyboardDlg != null) {
            if (mGuideShowTextKeyboardDlg.isShowing()) {
                mGuideShowTextKeyboardDlg.dismiss();
            }
            mGuideShowTextKeyboardDlg = null;
        }
        if (mLoading != null) {
            if (mLoading.isShowing()) {
                mLoading.dismiss();
            }
            mLoading = null;
        }
        if (mTransDlg != null) {
            if (mTransDlg.isShowing()) {
                mTransDlg.dismiss();
            }
            mTransDlg = null;
        }
        if (mGuideShowTextKeyboardZswkDlg != null) {
            if (mGuideShowTextKeyboardZswkDlg.isShowing()) {
                mGuideShowTextKeyboardZswkDlg.dismiss();
            }
            mGuideShowTextKeyboardZswkDlg = null;
        }
        if (mFeedBackDialog != null) {
            if (mFeedBackDialog.isShowing()) {
                mFeedBackDialog.dismiss();
            }
            mFeedBackDialog = null;
        }
        if (mDelConfigTipDlg != null) {
            if (mDelConfigTipDlg.isShowing()) {
                mDelConfigTipDlg.dismiss();
            }
            mDelConfigTipDlg = null;
        }
    }
}
