/*
 * A view component that exposes its Android View, shows or hides itself, sets its visibility and
 * background, and accepts an attach call.
 */
package app.ui.listener;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;

import view.ViewComponent;

public interface ViewCallback extends ViewComponent {
    View getView();

    void show();

    void setBackground(Drawable drawable);

    void attach(Object object, WeakReference<?> reference, boolean flag);

    void setVisible(boolean isVisible);

    void hide();
}
