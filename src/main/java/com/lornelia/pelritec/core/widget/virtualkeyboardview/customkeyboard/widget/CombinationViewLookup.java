/*
 * Resolves one child view of a HandlerCombinationCreateView, selected by a fixed index, and
 * returns it through Function0.invoke, typed as the lazy that holds it asks. The owner view and the index are set once at construction,
 * and every invoke call repeats findViewById on the owner.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.view.View;
import android.widget.EditText;

import kotlin.jvm.functions.Function0;

import com.lornelia.pelritec.core.R;

/**
 * One instance per index; each instance holds the owner view for its whole lifetime.
 */
public final class CombinationViewLookup<T> implements Function0<T> {
    public final int index;
    public final HandlerCombinationCreateView view;

    public CombinationViewLookup(HandlerCombinationCreateView handlerCombinationCreateView, int index) {
        this.index = index;
        this.view = handlerCombinationCreateView;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final T invoke() {
        View handlerCombinationCreateView = this.view;
        // Index 0 is read as a HandleKeyAddView, and 5, 6 and the default as EditText. If the
        // layout gave those ids another view type, the caller's use would throw
        // ClassCastException. Indices 1 to 4 are plain views.
        switch (index) {
            case 0: {
                return (T) handlerCombinationCreateView.findViewById(R.id.rlt_handle_key);
            }
            case 1: {
                return (T) handlerCombinationCreateView.findViewById(R.id.tv_combination_hide);
            }
            case 2: {
                return (T) handlerCombinationCreateView.findViewById(R.id.tv_one_click_clear);
            }
            case 3: {
                return (T) handlerCombinationCreateView.findViewById(R.id.tv_save_create);
            }
            case 4: {
                return (T) handlerCombinationCreateView.findViewById(R.id.tv_save_combination);
            }
            case 5: {
                return (T) handlerCombinationCreateView.findViewById(R.id.edt_combintion_key1);
            }
            case 6: {
                return (T) handlerCombinationCreateView.findViewById(R.id.edt_combintion_key2);
            }
            // Any index other than 0 to 6, for example 7 or -1, returns the third combination key
            // input.
            default: {
                return (T) handlerCombinationCreateView.findViewById(R.id.edt_combintion_key3);
            }
        }
    }
}
