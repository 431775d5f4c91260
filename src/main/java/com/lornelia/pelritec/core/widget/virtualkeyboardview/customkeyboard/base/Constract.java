package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.base;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ClassifyData;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.IVKeyboardListBean;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.LikeOrStepStatus;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.EditShowTitleEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.KeyTransEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.MyKeyboardChangedEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.RecentKeyboardChangedEvent;
import java.util.List;

/** The view contracts of the keyboard board, save dialog, config list and browser. */
public interface Constract {

    /**
     * Hooks for event-driven updates to the custom gameboard. Title visibility and key transparency
     * each arrive as an event object.
     */
    interface IBaseCustomGameboard {
        void setEditShowTitle(EditShowTitleEvent event);
        void setKeyTransparency(KeyTransEvent event);
    }

    /**
     * View contract for the keyboard config list. Rows reach setData untyped, with an int type passed
     * alongside them. Refresh calls carry the event or keyboard that triggered them.
     */
    interface IConfigListFtView {
        void hideLoading();
        void showLoading();
        void showToast(String s);
        void setData(List<Object> data, int type);
        void loadMoreFail();
        void refreshMy(MyKeyboardChangedEvent event);
        void refreshSelected(KeyboardInfo info);
        void refreshRecent(RecentKeyboardChangedEvent event);
    }

    /**
     * View contract for the save dialog. After a successful delete, SaveConfigDlgP reads
     * getDelKeyboardConfig and getDelPositon, so both must still describe the item being deleted.
     */
    interface ISaveConfigDlgView {
        void showToast(String s);

        void loadMoreFail();

        void dismissSaveDlg(String message, String keyName, String action);

        void setClassifyData(List<ClassifyData> data);

        void setMyConfigData(List<KeyboardInfo> data);

        /**
         * key_id comes from the KeyboardPart payload of a code 203 upload response.
         */
        void showSaveTipDlg(String message, int key_id);

        void showLoadingDialog();

        void hideLoadingDialog();

        void hideLoading();
        KeyboardInfo getDelKeyboardConfig();
        int getDelPositon();
    }

    /**
     * View contract for the main keyboard screen. useOrEditKeyboard receives both the keyboard
     * metadata and its key data together with the user name.
     */
    interface IVirtualKeyboardMainFtView {
        void refreshKeyboardInfo(KeyboardInfo keyboardInfo);

        void refreshLikeOrStepStatus(LikeOrStepStatus likeOrStepStatus);

        void showToast(String message);

        void showLoading();

        void dismisLoading();

        void useOrEditKeyboard(KeyboardInfo keyboardInfo, KeysInfo keysInfo, int type,String username);

        void doSelectedTask(int type, IVKeyboardListBean keyboardListBean);

        void delMyKeyboardSucess();

        void collectSuccess();

        void skipToMyKeyboards(boolean hasLoggedIn);

        void likeOrStepSuccess(int layoutPosition,int type, boolean isSelected);
    }
}
