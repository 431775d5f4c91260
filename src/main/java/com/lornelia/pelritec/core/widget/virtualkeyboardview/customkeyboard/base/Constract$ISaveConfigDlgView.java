package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.base;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;

import java.util.List;

/**
 * View contract for the save dialog. After a successful delete, SaveConfigDlgP reads
 * getDelKeyboardConfig and getDelPositon, so both must still describe the item being deleted.
 */
public interface Constract$ISaveConfigDlgView {
        void showToast(String s);

        void loadMoreFail();

        void dismissSaveDlg(String message, String keyName, String action);

        void setClassifyData(List data);

        void setMyConfigData(List<Object> data);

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
