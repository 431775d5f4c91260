/*
 * Presenter for a keyboard configuration list screen. It sends list requests (own, collected,
 * search, classification, official, count) through the KeyboardApiHelper singleton and routes the
 * replies to the view through listener objects kept in fields. initListeners, run from onCreate,
 * creates those listeners, so the fields stay null until onCreate has run. onDestroy unregisters
 * from the default EventBus, cancels pending requests tagged with each listener's toString(), and
 * nulls the listeners. While registered, three @Subscribe methods forward bus events to the view
 * on the main thread.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.main;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.lornelia.pelritec.core.constant.Constant;
import com.lornelia.pelritec.core.utils.GSCache;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.base.Constract$IConfigListFtView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.MyKeyboardChangedEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.RecentKeyboardChangedEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.KeyboardApiHelper;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnCollectKeyboardListListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnGetKeyboardNumListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnGetOfficalKeyboardsListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnKeyboardClassifyListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnMyKeyboardListListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnSearchKeyboardListener;

import java.util.List;

public class ConfigListFragmentP {

    //View Layer
    public final Constract$IConfigListFtView IView;

    // 我的按键
    public OnMyKeyboardListListener myKeyboardListListener;
    // 收藏的按键
    public OnCollectKeyboardListListener collectKeyboardListListener;
    // 搜索按键
    public OnSearchKeyboardListener mSearchListener;
    // 分类按键
    public OnKeyboardClassifyListener mClassifyListener;
    // 获取前按键数量
    public OnGetKeyboardNumListener mOnGetKeyboardNumListener;
    // 获取官方虚拟按键
    public OnGetOfficalKeyboardsListener mOnGetOfficalKeyboatdsListener;

    /**
     * Only stores the view; no listener exists and no bus registration happens until onCreate is
     * called.
     */
    public ConfigListFragmentP(Constract$IConfigListFtView IView) {
        this.IView = IView;
    }

    public void onCreate() {
        // Registering is what lets the @Subscribe methods below receive events; onDestroy must
        // unregister so the default bus drops its reference to this presenter.
        EventBus.getDefault().register(this);
        initListeners();
    }

    public final void initListeners() {
        // The one-argument success overload does nothing here; only the paged overload below
        // updates the view.
        myKeyboardListListener = new OnMyKeyboardListListener() {
            @Override
            public void onKeyboardListSuccess(List beanList) {

            }

            @Override
            public void onKeyboardListSuccess(List beanList, int pageInfo) {
                // hideLoading runs even when the request was started with showLoading false, so
                // the view must tolerate hiding an indicator that is not shown.
                IView.hideLoading();
                // pageInfo is passed through unchanged, so the view decides whether the list is a
                // first page or an appended page.
                IView.setData(beanList, pageInfo);
            }

            @Override
            public void onKeyboardListFaile(String msg) {
                IView.hideLoading();
                // Any failure, including a first-page failure, is reported to the view as a
                // load-more failure.
                IView.loadMoreFail();
            }
        };
        collectKeyboardListListener = new OnCollectKeyboardListListener() {
            @Override
            public void onKeyboardListSuccess(List beanList) {

            }

            @Override
            public void onKeyboardListSuccess(List beanList, int pageInfo) {
                IView.hideLoading();
                IView.setData(beanList, pageInfo);
            }

            @Override
            public void onKeyboardListFaile(String msg) {
                IView.hideLoading();
                IView.loadMoreFail();
            }
        };
        mSearchListener = new OnSearchKeyboardListener() {
            @Override
            public void onSearchSuccess(List beanList) {
                IView.hideLoading();
                // Search replies carry no paging info, so they are always delivered as page 1.
                IView.setData(beanList, 1);
            }

            @Override
            public void onSearchFail(String msg) {
                IView.hideLoading();
                IView.loadMoreFail();
            }
        };
        mClassifyListener = new OnKeyboardClassifyListener() {
            @Override
            public void onKeyboardClassifySuccess(List beanList) {
                IView.hideLoading();
                // The classification list is cached in GSCache before it is handed to the view.
                GSCache.putClassifyData(beanList);
                IView.setData(beanList, 1);
            }

            @Override
            public void onKeyboardClassifyFailed(String msg) {
                IView.hideLoading();
                // Unlike the other list listeners, a classification failure shows the message as a
                // toast instead of calling loadMoreFail.
                IView.showToast(msg);
            }
        };
        // Overrides nothing, but it still gives doGetKeyboardNum a listener to pass and gives
        // onDestroy a tag to cancel.
        mOnGetKeyboardNumListener = new OnGetKeyboardNumListener() {
        };
        mOnGetOfficalKeyboatdsListener = new OnGetOfficalKeyboardsListener() {
            @Override
            public void onKeyboardListSuccess(List beanList) {
                IView.hideLoading();
                IView.setData(beanList, 1);
            }

            @Override
            public void onKeyboardListFaile(String msg) {
                // An official-list failure only hides the loading indicator; the view gets no
                // message and no loadMoreFail.
                IView.hideLoading();
            }
        };
    }


    /**
     * 查询我的按键
     */
    public void getMyKeyboards(int page, boolean showLoading) {
        // With showLoading false no indicator is shown, but the listener still calls hideLoading
        // when the reply arrives.
        if (showLoading)
            IView.showLoading();
        // The page is sent as a string here (3 becomes "3"), while getCollectKeyboards and
        // getOfficalKeyboard pass it as an int; the user name is read from Constant.dlUserName at
        // call time.
        KeyboardApiHelper.getInstance().getMyKeyboardList(Constant.dlUserName, page + "", myKeyboardListListener);
    }

    /**
     * 查询收藏按键
     */
    public void getCollectKeyboards(int page, boolean showLoading) {
        if (showLoading)
            IView.showLoading();
        KeyboardApiHelper.getInstance().getCollectKeyboards(Constant.dlUserName, page, collectKeyboardListListener);
    }

    /**
     * 搜索
     */
    public void getSearchData(String keyword, String isGameOrName, int page, boolean showLoading) {
        if (showLoading)
            IView.showLoading();
        // keyword and isGameOrName are forwarded unchanged, and the page number is converted to a
        // string.
        KeyboardApiHelper.getInstance().getSearchKeyboards(Constant.dlUserName, keyword, isGameOrName, page + "", mSearchListener);
    }

    /**
     * 分类
     */
    public void getClassifyData(boolean showLoading) {
        if (showLoading)
            IView.showLoading();
        // Classification has no paging; its reply is always shown as page 1.
        KeyboardApiHelper.getInstance().getClassifyList(Constant.dlUserName, mClassifyListener);
    }

    /**
     * 获取键盘总数
     */
    public void doGetKeyboardNum() {
        // No loading indicator is shown for the count request.
        KeyboardApiHelper.getInstance().getKeyboardNum(Constant.dlUserName, mOnGetKeyboardNumListener);
    }

    public void getOfficalKeyboard(int page, boolean showLoading) {
        if (showLoading)
            IView.showLoading();
        KeyboardApiHelper.getInstance().getOfficalKeyboards(Constant.dlUserName, page, mOnGetOfficalKeyboatdsListener);
    }

    public void onDestroy() {
        // Unregistering first stops bus events from reaching the view while the listeners are
        // being torn down.
        EventBus.getDefault().unregister(this);
        if (myKeyboardListListener != null) {
            // The anonymous listener does not override toString, so the tag is Object.toString():
            // the class name plus the identity hash code, which is unique to this instance.
            KeyboardApiHelper.getInstance().cancelRequestByTag(myKeyboardListListener.toString());
            // Nulling the field makes a repeated onDestroy skip this cancel; a request started
            // afterwards would be handed a null listener.
            myKeyboardListListener = null;
        }
        if (collectKeyboardListListener != null) {
            KeyboardApiHelper.getInstance().cancelRequestByTag(collectKeyboardListListener.toString());
            collectKeyboardListListener = null;
        }
        if (mSearchListener != null) {
            KeyboardApiHelper.getInstance().cancelRequestByTag(mSearchListener.toString());
            mSearchListener = null;
        }
        if (mClassifyListener != null) {
            KeyboardApiHelper.getInstance().cancelRequestByTag(mClassifyListener.toString());
            mClassifyListener = null;
        }
        if (mOnGetKeyboardNumListener != null) {
            KeyboardApiHelper.getInstance().cancelRequestByTag(mOnGetKeyboardNumListener.toString());
            mOnGetKeyboardNumListener = null;
        }
        if (mOnGetOfficalKeyboatdsListener != null) {
            KeyboardApiHelper.getInstance().cancelRequestByTag(mOnGetOfficalKeyboatdsListener.toString());
            mOnGetOfficalKeyboatdsListener = null;
        }
    }

    /**
     * Receives every KeyboardInfo posted on the default bus while this presenter is registered;
     * ThreadMode.MAIN delivers it on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSelected(KeyboardInfo selectedKeyboard) {
        IView.refreshSelected(selectedKeyboard);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMyKeyboardChanged(MyKeyboardChangedEvent event) {
        // Passes the whole change event to the view.
        IView.refreshMy(event);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecent(RecentKeyboardChangedEvent event) {
        // Passes the whole change event to the view.
        IView.refreshRecent(event);
    }
}
