package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.base;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.MyKeyboardChangedEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.RecentKeyboardChangedEvent;

import java.util.List;

/**
 * View contract for the keyboard config list. Rows reach setData untyped, with an int type passed
 * alongside them. Refresh calls carry the event or keyboard that triggered them.
 */
public interface Constract$IConfigListFtView {
        void hideLoading();
        void showLoading();
        void showToast(String s);
        void setData(List<Object> data, int type);
        void loadMoreFail();
        void refreshMy(MyKeyboardChangedEvent event);
        void refreshSelected(KeyboardInfo info);
        void refreshRecent(RecentKeyboardChangedEvent event);
    }
