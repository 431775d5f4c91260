package app.view.placeholder;

import android.content.Context;
import android.view.View;

/**
 * Abstracts inflating a layout and swapping which view occupies the wrapped view's place.
 */
public interface ViewWrapper {
    View inflate(int layout);

    void showOriginal();

    void showView(View view);

    Context getContext();
}
