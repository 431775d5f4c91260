/*
 * Contract a view implements so callers can toggle loading indicators and show messages.
 */
package com.lornelia.base;

public interface IBaseView {
    void showloading(String tag);

    void hideloading();

    void showLoadingDialog(String msg);

    void showToast(String msg);
}
