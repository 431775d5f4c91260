/*
 * Loads keyboard lists into a KeyboardListView (own, collected, official, searched by sort and
 * classification, and the classification list itself) and relays EventBus updates about selected,
 * recent and own keyboards to it. register() must run first: it subscribes to the default EventBus
 * and then initListeners() builds every listener field. Each load method passes one of those
 * fields to the KeyboardRequestManager singleton with DisplayConfig.lastError. Most listeners hide
 * loading and call view.setData or a failure method. unregister() cancels each request by its
 * listener's toString() and nulls the field, so loads after it pass null listeners until
 * register() runs again.
 */
package app.keyboard.presenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.lornelia.pelritec.core.utils.GSCache;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ClassifyData;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnCollectKeyboardListListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnGetOfficalKeyboardsListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnMyKeyboardListListener;

import app.keyboard.network.KeyboardRequestManager;

import app.config.DisplayConfig;

import java.util.List;

import app.keyboard.event2.ItemInfo;
import app.keyboard.event2.ItemStateEvent;

import app.callback.ClassifyCallback;
import app.callback.KeyboardListCallback;
import app.callback.OnKeyboardEventListener;

import ue.KeyboardListView;

public class KeyboardListPresenter  {

    /**
     * Final, so every listener created in initListeners reports to this one view.
     */
    public final KeyboardListView view;

    /**
     * The listener fields are null before initListeners and nulled again by unregister.
     */
    public OnMyKeyboardListListener myKeyboardListener;

    public OnCollectKeyboardListListener collectKeyboardListener;

    public KeyboardListCallback keyboardListListener;

    public ClassifyCallback classifyListener;

    public OnKeyboardEventListener recentKeyboardListener;

    public OnGetOfficalKeyboardsListener officialKeyboardListener;

    public KeyboardListPresenter(KeyboardListView view) {
        this.view = view;
    }

    /**
     * Called by register() after the EventBus subscription; calling it again replaces every
     * listener field with a fresh instance.
     */
    public final void initListeners() {

        myKeyboardListener = new OnMyKeyboardListListener() {
            // The overload without a count is left empty; only the counted overload updates the
            // view.
            @Override
            public void onKeyboardListSuccess(List<KeyboardInfo> infos) {

            }

            @Override
            public void onKeyboardListSuccess(List<KeyboardInfo> infos, int count) {
                view.hideLoading();
                // The server count is passed through with the list so the view can size its
                // paging.
                view.setData(infos, count);
            }

            @Override
            public void onKeyboardListFaile(String message) {
                view.hideLoading();
                view.showLoadFailed();
            }
        };

        collectKeyboardListener = new OnCollectKeyboardListListener() {
            @Override
            public void onKeyboardListSuccess(List<KeyboardInfo> infos) {

            }

            @Override
            public void onKeyboardListSuccess(List<KeyboardInfo> infos, int count) {
                view.hideLoading();
                view.setData(infos, count);
            }

            @Override
            public void onKeyboardListFaile(String message) {
                view.hideLoading();
                view.showLoadFailed();
            }
        };

        keyboardListListener = new KeyboardListCallback() {
            @Override
            public void onSuccess(List<KeyboardInfo> infos) {
                view.hideLoading();
                // Search results carry no count, so a fixed 1 is passed.
                view.setData(infos, 1);
            }

            @Override
            public void onFailure(String errorMessage) {
                view.hideLoading();
                view.showLoadFailed();
            }
        };

        classifyListener = new app.callback.ClassifyCallback() {
            @Override
            public void onSuccess(List<ClassifyData> datas) {
                view.hideLoading();
                // Categories are cached before display, so the cache holds the latest successful
                // list.
                GSCache.putClassifyData(datas);
                view.setData(datas, 1);
            }

            @Override
            public void onFailure(String errorMessage) {
                view.hideLoading();
                // Classification failures show a toast rather than the load-failed state used by
                // the keyboard lists.
                view.showToast(errorMessage);
            }
        };

        // An empty listener: the result of loadRecentKeyboards changes nothing in the view. In
        // this class, recent-list changes reach the view only through refreshRecent.
        recentKeyboardListener = new OnKeyboardEventListener() {

        };

        officialKeyboardListener = new OnGetOfficalKeyboardsListener() {
            @Override
            public void onKeyboardListFaile(String message) {
                // Failure only hides loading; unlike the other list listeners it never calls
                // showLoadFailed.
                view.hideLoading();
            }

            @Override
            public void onKeyboardListSuccess(List<KeyboardInfo> infos) {
                view.hideLoading();
                view.setData(infos, 1);
            }
        };
    }

    /**
     * 加载最近使用
     */
    public void loadRecentKeyboards() {
        KeyboardRequestManager.getInstance().ignoreResult(DisplayConfig.lastError, recentKeyboardListener);
    }

    /**
     * 加载分类
     */
    public void loadClassifies(boolean loadingEnable) {
        // With loadingEnable false no indicator is shown, but the callbacks still call
        // hideLoading. For example, loadClassifies(false) fetches silently.
        if (loadingEnable) {
            view.showLoading();
        }
        KeyboardRequestManager.getInstance().getClassifyList(DisplayConfig.lastError, classifyListener);
    }

    /**
     * 加载收藏
     */
    public void loadCollectedKeyboards(int page, boolean loadingEnable) {
        if (loadingEnable) {
            view.showLoading();
        }
        KeyboardRequestManager.getInstance().getCollectKeyboards(DisplayConfig.lastError, page, collectKeyboardListener);
    }

    /**
     * 加载个人的键盘
     */
    public void loadMyKeyboards(int page, boolean loadingEnable) {
        if (loadingEnable) {
            view.showLoading();
        }
        KeyboardRequestManager.getInstance().getMyKeyboardList(DisplayConfig.lastError, page + "", myKeyboardListener);
    }

    /**
     * 加载官方键盘
     */
    public void loadOfficialKeyboards(int page, boolean loadingEnable) {
        if (loadingEnable) {
            view.showLoading();
        }
        KeyboardRequestManager.getInstance().getOfficalKeyboards(DisplayConfig.lastError, page, officialKeyboardListener);
    }


    /**
     * 个人键盘有变动时更新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMyKeyboardChanged(ItemInfo itemInfo) {
        // EventBus delivers ItemInfo posts here on the main thread.
        view.onMyKeyboardChanged(itemInfo);
    }

    /**
     * 根据条件加载键盘列表
     */
    public void loadKeyboardsByType(String sort, String classfyId, int page, boolean loadingEnable) {
        if (loadingEnable) {
            view.showLoading();
        }
        // The page is sent as a string, for example page 2 becomes "2".
        KeyboardRequestManager.getInstance().searchKeyboards(DisplayConfig.lastError, sort, classfyId, page + "", keyboardListListener);
    }

    /**
     * 注册订阅者并初始化监听
     */
    public void register() {
        // Registration precedes listener creation. A second register() without unregister() makes
        // EventBus throw for an already-registered subscriber.
        EventBus.getDefault().register(this);
        initListeners();
    }

    /**
     * 取消订阅
     */
    public void unregister() {
        EventBus.getDefault().unregister(this);

        // Each field is checked, cancelled and then nulled, so a second unregister skips every
        // cancel step.
        if (myKeyboardListener != null) {
            KeyboardRequestManager.getInstance().cancelRequest(myKeyboardListener.toString());
            myKeyboardListener = null;
        }
        if (collectKeyboardListener != null) {
            KeyboardRequestManager.getInstance().cancelRequest(collectKeyboardListener.toString());
            collectKeyboardListener = null;
        }
        if (keyboardListListener != null) {
            KeyboardRequestManager.getInstance().cancelRequest(keyboardListListener.toString());
            keyboardListListener = null;
        }
        if (classifyListener != null) {
            KeyboardRequestManager.getInstance().cancelRequest(classifyListener.toString());
            classifyListener = null;
        }
        if (recentKeyboardListener != null) {
            KeyboardRequestManager.getInstance().cancelRequest(recentKeyboardListener.toString());
            recentKeyboardListener = null;
        }
        if (officialKeyboardListener != null) {
            KeyboardRequestManager.getInstance().cancelRequest(officialKeyboardListener.toString());
            officialKeyboardListener = null;
        }

    }

    /**
     * 更新选中的键盘
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSelected(KeyboardInfo keyboardInfo) {
        // Any KeyboardInfo posted on the default bus reaches this method on the main thread.
        view.onSelectedChanged(keyboardInfo);
    }

    /**
     * 更新最近使用列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecent(ItemStateEvent state) {
        // ItemStateEvent posts update the view's recent list on the main thread.
        view.onRecentChanged(state);
    }
}
