/*
 * Runs the confirmed delete action of the main keyboard fragment, branching on its current tab.
 * Tab 2 removes the selected recent entry locally and logs an analytics event. Tab 1 deletes the
 * selected KeyboardInfo through KeyboardManager.uploadKeyboard with the "del" operation, and other
 * tabs do nothing. allowShared controls a second confirmation for shared keyboards: on the first
 * pass the prompt is shown again instead of deleting.
 */
package keyboard2;

import com.lornelia.pelritec.core.R;

import com.lornelia.base.components.AppInfo;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.ConfirmAction;
import config.AppFlags;
import keyboard3.KeyboardManager;

import java.util.HashMap;

public final class DeleteKeyboardClick implements ConfirmAction {
    public final VirtualKeyboardMainFragment fragment;
    /**
     * When false, a keyboard with is_share 1 is not deleted on this confirmation.
     */
    public final boolean allowShared;

    public DeleteKeyboardClick(VirtualKeyboardMainFragment fragment, boolean allowShared) {
        this.fragment = fragment;
        this.allowShared = allowShared;
    }

    @Override
    public void onConfirm() {
        if (fragment.currentTab == 2) {
            fragment.removeRecentKeyboard();
            HashMap<String, Object> map = new HashMap<>();
            map.put("eyboard_del_position", "2");
            DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(),
                    "virturl_keyboard_list_del", map);
        } else {
            if (fragment.currentTab == 1) {
                if (fragment.selectedBean instanceof KeyboardInfo) {
                    // A shared keyboard with allowShared false only re-shows the confirm dialog
                    // with the stronger tip and passes true. The request below goes out when
                    // allowShared is true or is_share is not 1.
                    if (!allowShared && ((KeyboardInfo) fragment.selectedBean).getIs_share()
                            == 1) {
                        fragment.showDeleteConfirm(
                                fragment.getString(R.string.dl_gkeyboard_del_again_tip),
                                true);
                    } else {
                        KeyboardActions presenter = fragment.presenter;
                        KeyboardInfo info = (KeyboardInfo) fragment.selectedBean;
                        // Loading is shown on the fragment before the request, and
                        // presenter.uploadListener is handed to uploadKeyboard as its listener.
                        presenter.fragment.showLoading();
                        KeyboardManager.getInstance();
                        int keyboardType = info == null ? 0 : info.getKeyboard_type();
                        String author = info.getAuthorname() == null ? "" : info.getAuthorname();
                        // The key id is sent as a decimal string and the size comes from
                        // ConstantData's content width and height.
                        KeyboardManager.uploadKeyboard(keyboardType, AppFlags.userId, author, "",
                                ConstantData.DL_CONTENT_WIDTH, ConstantData.DL_CONTENT_HEIGHT,
                                info.getKey_name(), "", "", "", "" + info.getKey_id(), "del", false,
                                presenter.uploadListener);
                    }
                }
            }
        }
    }
}
