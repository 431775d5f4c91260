/*
 * Presents the virtual keyboard main screen: it sends status updates and keyboard-info requests
 * and reacts to VirtualKeyBinding events on the main thread. Each event's selection is copied into
 * VirtualKeyboardMainFragment, and the selected bean's type picks how the panels are reconfigured.
 * Type 1 starts a category search, 2 hides the info panel, 3 fills the info panel and delete
 * button, and 4 opens an empty keyboard or switches to the category list. The selected fields are
 * shared with DeleteKeyboardClick, which reads selectedBean, and with TabClickListener, which also
 * writes selectedType.
 */
package keyboard2;

import com.lornelia.pelritec.core.R;

import android.content.Context;
import android.view.View;

import app.pelritec.input.ListenerAdapter;
import org.greenrobot.eventbus.Subscribe;
import app.misc.MultiFactory;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnGetKeyboardInfoListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnRecordUseNumListener;
import org.greenrobot.eventbus.ThreadMode;
import com.lornelia.pelritec.core.api.RetrofitClient;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ApiResponse;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ClassifyData;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.IVKeyboardListBean;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.VKSpecialData;
import com.google.android.material.navigation.l_2;
import com.google.common.collect.db_2;
import keyboard.model.VirtualKeyBinding;
import keyboard3.KeyboardApi;
import keyboard3.KeyboardManager;
import keyboard3.LikeStepCallback;
import retrofit2.Call;

import java.util.HashMap;

public final class KeyboardActions {
    public Context context;
    public MultiFactory loader;
    public OnGetKeyboardInfoListener deleteListener;
    public OnRecordUseNumListener recordUseNumListener;
    public VirtualKeyboardMainFragment fragment;
    public com.google.android.play.core.appupdate.g_2 uploadListener;
    public l_2 myKeyboardsListener;
    public db_2 collectListener;
    public KeysInfoCallback listCallback;
    public KeysInfoCallback keysCallback;

    /**
     * Shows loading and starts a keyboard-info request for the key id as a string, tagged with
     * deleteListener.
     */
    public final void refreshKeyboard(KeyboardInfo info) {
        this.fragment.showLoading();
        int key_id = info.getKey_id();
        KeyboardManager.getInstance()
                .getKeyboardInfo("" + key_id, deleteListener);
    }

    /**
     * Sends a status change to the server: operationType goes as "type", action as "status",
     * showToast as isForce "1" or "0", and the id as a separate argument. The call is enqueued
     * with LikeStepCallback holding listCallback. It is registered with KeyboardManager under that
     * listener's toString, or "OnLikeListener" when it is null.
     */
    public final void updateKeyboardStatus(int operationType, int action, String id, boolean showToast) {
        KeyboardManager.getInstance();
        KeysInfoCallback listener = listCallback;
        HashMap<String, String> map = new HashMap<>(3);
        map.put("type", String.valueOf(operationType));
        map.put("status", String.valueOf(action));
        map.put("isForce", showToast ? "1" : "0");
        Call<ApiResponse> call = RetrofitClient.createBusiness(KeyboardApi.class).likeKeyboard(map, id);
        call.enqueue(new LikeStepCallback(listener, call, operationType, action, showToast, id));
        KeyboardManager.putCall(listener == null ? "OnLikeListener" : listener.toString(), call);
    }

    /**
     * Turns a toggle into an action code. Type 1 checks is_like and type 2 checks is_cai, sending
     * 2 when the flag is already 1 and 1 otherwise. For example, is_like 1 gives action 2 and
     * is_like 0 gives 1. Type 3 and any other value send action 0, and updates from here are never
     * forced.
     */
    public final void toggleLikeOrCai(KeyboardInfo info, int operationType) {
        int action = 0;
        switch (operationType) {
            case 1:
                action = info.getIs_like() == 1 ? 2 : 1;
                break;
            case 2:
                action = info.getIs_cai() == 1 ? 2 : 1;
                break;
            case 3:
                break;
        }
        String key = "" + info.getKey_id();
        updateKeyboardStatus(operationType, action, key, false);
    }

    /**
     * The fragment fields are set before any branch, so even a deselection overwrites
     * selectedBean, and a null bean sets selectedType to -1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelected(VirtualKeyBinding event) {
        int keyCode = event.keyCode;
        IVKeyboardListBean keyBean = event.keyBean;

        // 初始化选中数据
        this.fragment.selectedIndex = keyCode;
        this.fragment.selectedBean = keyBean;
        this.fragment.selectedType = keyBean == null ? -1 : keyBean.getType();
        StringBuilder builder = new StringBuilder("vkvkvk seleted task = ")
                .append(this.fragment.selectedIndex).append(" , ");
        com.lornelia.pelritec.core.utils.GSLog.info(builder.append(this.fragment.selectedType).toString());

        // Returns before any type branch, so the delete layout keeps whatever state it had.
        if (this.fragment.selectedIndex == -1) { // 取消选中时隐藏
            this.fragment.infoLayout.setVisibility(View.INVISIBLE);
            return;
        }
        // Type 1 beans must be ClassifyData. The category id goes to searchKeyboards as its first
        // argument with an empty keyword.
        if (this.fragment.selectedType == 1) {
            this.fragment.classifyShown = false;
            this.fragment.infoLayout.setVisibility(View.INVISIBLE);
            int cate_id = ((ClassifyData) this.fragment.selectedBean).getCate_id();
            this.fragment.searchKeyboards("" + cate_id, "");
        } else {
            if (this.fragment.selectedType == 2) {
                this.fragment.infoLayout.setVisibility(View.INVISIBLE);
                // On tab 0 the delete layout is hidden after its icon is set to the feedback
                // image.
                if (this.fragment.currentTab == 0) {
                    this.fragment.delIcon.setImageDrawable(
                            this.fragment.getResources()
                                    .getDrawable(R.mipmap.dl_keyboard_feedback));
                    this.fragment.delLayout.setVisibility(View.GONE);
                }
            } else {
                if (this.fragment.selectedType == 3) {
                    this.fragment.infoLayout.setVisibility(View.VISIBLE);

                    // With panelVisible true, an open delete layout is closed. With it false, the
                    // delete button is shown only on tabs 1 and 2. With panelVisible true and the
                    // layout already hidden, it is left as is.
                    if (this.fragment.panelVisible && this.fragment.delLayout.getVisibility()
                            == View.VISIBLE) {
                        this.fragment.delLayout.setVisibility(View.GONE);
                    } else if (!this.fragment.panelVisible) {
                        if (this.fragment.currentTab == 1 || this.fragment.currentTab == 2) {
                            // 标签 1、2 选中时显示删除按钮
                            this.fragment.delIcon.setImageDrawable(
                                    this.fragment.getResources()
                                            .getDrawable(R.mipmap.dl_keyboard_del_icon));
                            this.fragment.delText.setText(
                                    this.fragment.getResources()
                                            .getString(R.string.dl_virtual_keyboard_del));
                            this.fragment.delLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    // Info fields are filled only for KeyboardInfo beans; other type 3 beans keep
                    // whatever the panel showed last.
                    if (this.fragment.selectedBean instanceof KeyboardInfo) {

                        // 初始化虚拟键盘信息
                        KeyboardInfo item = (KeyboardInfo) this.fragment.selectedBean;
                        this.fragment.keyboardNameView.setText(item.getKey_name());
                        // use_num is turned into a string before being inserted into the formatted
                        // resource, and the author name is inserted as is.
                        this.fragment.useCountView.setText(
                                String.format(this.fragment.getString(R.string.dl_keyboard_use_num),
                                        "" + item.getUse_num()));
                        this.fragment.authorView.setText(
                                String.format(this.fragment.getString(R.string.dl_keyboard_author),
                                        item.getAuthorname()));
                        // Each of the three flags picks its icon and label by testing for 1; any
                        // other value, 0 included, shows the unset state.
                        if (item.getIs_like() == 1) {
                            this.fragment.loveIcon.setImageDrawable(
                                    this.fragment.getResources()
                                            .getDrawable(R.mipmap.dl_keyboard_love));
                            this.fragment.loveView.setText(
                                    this.fragment.getString(R.string.dl_keyboard_loved));
                        } else {
                            this.fragment.loveIcon.setImageDrawable(
                                    this.fragment.getResources()
                                            .getDrawable(R.mipmap.dl_keyboard_unlove));
                            this.fragment.loveView.setText(
                                    this.fragment.getString(R.string.dl_keyboard_unlove));
                        }

                        if (item.getIs_cai() == 1) {
                            this.fragment.steponIcon.setImageDrawable(
                                    this.fragment.getResources()
                                            .getDrawable(R.mipmap.dl_keyboard_step));
                            this.fragment.steponView.setText(
                                    this.fragment.getString(R.string.dl_keyboard_steped));
                        } else {
                            this.fragment.steponIcon.setImageDrawable(
                                    this.fragment.getResources()
                                            .getDrawable(R.mipmap.dl_keyboard_unstep));
                            this.fragment.steponView.setText(
                                    this.fragment.getString(R.string.dl_keyboard_unsteped));
                        }

                        if (item.getIs_collect() == 1) {
                            this.fragment.collectIcon.setImageDrawable(
                                    this.fragment.getResources()
                                            .getDrawable(R.mipmap.dl_keyboard_collect));
                            this.fragment.collectView.setText(
                                    this.fragment.getString(R.string.dl_keyboard_collected));
                        } else {
                            this.fragment.collectIcon.setImageDrawable(
                                    this.fragment.getResources()
                                            .getDrawable(R.mipmap.dl_keyboard_uncollect));
                            this.fragment.collectView.setText(
                                    this.fragment.getString(R.string.dl_keyboard_uncollect));
                        }
                    }
                } else {
                    if (this.fragment.selectedType == 4) {
                        this.fragment.infoLayout.setVisibility(View.INVISIBLE);
                        // Type 4 beans must be VKSpecialData.
                        VKSpecialData specialData = (VKSpecialData) keyBean;
                        // Special type 1 opens an empty KeysInfo with mode 7 and no key id. The
                        // main view is hidden even when no click listener is set.
                        if (1 == specialData.getSpecialType()) {
                            if (this.fragment.positionClickListener != null) {
                                ((ListenerAdapter) this.fragment.positionClickListener).showKeyboardForBean(
                                        this.fragment.selectedBean,
                                        new KeysInfo(),
                                        7,
                                        "");
                            }
                            this.fragment.hideMainView();

                        } else {
                            // Special type 2 enters fragment mode and creates the type 1
                            // KeyboardListFragment only once, caching it in classifyFragment. It
                            // then switches to that fragment under its tag and reloads it.
                            if (2 == specialData.getSpecialType()) {
                                this.fragment.classifyShown = true;
                                this.fragment.setFragmentMode(true);
                                // Set after the copy at the top, so later readers see type 1
                                // rather than 4.
                                this.fragment.selectedType = 1;
                                if (this.fragment.classifyFragment == null) {
                                    this.fragment.classifyFragment = KeyboardListFragment.newInstance(1);
                                }
                                this.fragment.switchFragment(this.fragment.classifyFragment,
                                        "fragment_tag_classify").commitAllowingStateLoss();
                                this.fragment.classifyFragment.loadData(true);
                            }
                        }
                    }
                }
            }
        }
    }
}
