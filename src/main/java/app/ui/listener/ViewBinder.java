/*
 * Single-method hook that binds a ViewCallback to an Android View.
 */
package app.ui.listener;

import android.view.View;

public interface ViewBinder {
    void bindView(ViewCallback callback, View view);
}
