package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.base;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.IVKeyboardListBean;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.LikeOrStepStatus;

/**
 * View contract for the main keyboard screen. useOrEditKeyboard receives both the keyboard
 * metadata and its key data together with the user name.
 */
public interface Constract$IVirtualKeyboardMainFtView {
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
