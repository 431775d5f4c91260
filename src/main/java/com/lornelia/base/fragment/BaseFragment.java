/*
 * Fragment base implementing UiView in which only showToast does anything, showing a long toast.
 * The loading, error and dialog methods are empty hooks for subclasses to override.
 */
package com.lornelia.base.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import view.UiView;

public abstract class BaseFragment extends BaseLazyloadFragment implements UiView {

    public BaseFragment() {
    }

    @Override
    public void showToast(String str) {
        // TextUtils.isEmpty treats both null and empty text as empty, so no blank toast appears.
        if (!TextUtils.isEmpty(str)) {
            Toast.makeText(this.getContext(), str, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showloading(String str) {

    }

    @Override
    public void hideloading() {

    }

    @Override
    public void showLoadingDialog(String str) {

    }

    public void showError(String str, View.OnClickListener listener) {

    }

    public void showNetError(String str, View.OnClickListener listener) {

    }

    public void hideLoadingDialog() {

    }
}
