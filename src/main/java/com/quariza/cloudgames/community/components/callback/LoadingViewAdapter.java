/*
 * Implements ILoadingView with only empty methods and fixed return values. A caller can pass it
 * where a loading view is required, or subclass it and override only the methods it uses.
 */
package com.quariza.cloudgames.community.components.callback;

import android.content.Context;
import android.view.View;

import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;
import com.quariza.cloudgames.community.components.net.ILoadingView;

public class LoadingViewAdapter implements ILoadingView {
    @Override
    public void showNetError(String msg, View.OnClickListener goAgainListener) {

    }

    @Override
    public void showError(String msg, View.OnClickListener goAgainListener) {

    }

    /**
     * Always returns 0; getPage also returns 0 and isEmptyState returns false, so callers always
     * see the same state.
     */
    @Override
    public int getShowState() {
        return 0;
    }

    @Override
    public void initRequest() {

    }

    @Override
    public void showloading(String content) {

    }

    @Override
    public boolean isEmptyState() {
        return false;
    }

    @Override
    public void showEmptyState() {

    }

    /**
     * Returns null, as getContext does, so code that dereferences either result throws
     * NullPointerException with this adapter.
     */
    @Override
    public PromptDialog getLoadingDialog() {
        return null;
    }

    @Override
    public int getPage() {
        return 0;
    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void showPromptDialog(String message) {

    }

    @Override
    public void hidePromptDialog() {

    }

    @Override
    public void showToast(String content) {

    }

    @Override
    public void hideloading() {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showLoadingDialog(String message) {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public Context getContext() {
        return null;
    }
}
