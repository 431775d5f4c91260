/*
 * The base library's snackbar: Material's Snackbar with two predefined looks, 1 for a notice and
 * 2 for an error. Durations are Snackbar's (-1 = LENGTH_SHORT).
 */
package com.lornelia.base.widget.dlsnakbar;

import android.graphics.Color;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class DLSnackbar {
    private final Snackbar snackbar;

    private DLSnackbar(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    public static DLSnackbar make(View view, CharSequence text, int duration) {
        return new DLSnackbar(Snackbar.make(view, text, duration));
    }

    public DLSnackbar setPreDefinedStyle(int style) {
        if (style == 2) {
            snackbar.getView().setBackgroundColor(Color.parseColor("#E64340"));
        }
        return this;
    }

    public void show() {
        snackbar.show();
    }
}
