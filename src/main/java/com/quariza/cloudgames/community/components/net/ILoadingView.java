/*
 * Declares the operations a screen exposes so that request code can switch between loading, error,
 * network-error, empty and content displays, show toasts and modal loading or prompt dialogs, and
 * read state such as the show state and current page.
 */
package com.quariza.cloudgames.community.components.net;

import android.content.Context;
import android.view.View;

import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;

/**
 * <p>
 * 加载、错误等布局显示
 * </p>
 */
public interface ILoadingView {

    void finishLoading();

    void showloading(String msg);

    void showError(String errMsg, View.OnClickListener click);

    void showNetError(String errMsg, View.OnClickListener click);

    void showToast(String toastMsg);

    void showContent();

    void hideloading();

    int getShowState();

    Context getContext();

    boolean isEmptyState();

    void showLoadingDialog(String msg);

    /**
     * Returns the PromptDialog itself, not a flag, so callers can work on the loading dialog
     * directly.
     */
    PromptDialog getLoadingDialog();

    void hideLoadingDialog();

    void showPromptDialog(String msg);

    void hidePromptDialog();

    int getPage();

    void initRequest();

    void showEmptyState();
}
