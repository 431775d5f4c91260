/*
 * Resolves one child view of a HandlerCombinationCreateView, selected by a fixed index, and
 * returns it through Producer.invoke. The owner view and the index are set once at construction,
 * and every invoke call repeats findViewById on the owner.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.view.View;
import android.widget.EditText;

import functions.Producer;

import com.lornelia.pelritec.core.R;

/**
 * One instance per index; each instance holds the owner view for its whole lifetime.
 */
public final class CombinationViewLookup implements Producer {
    public final int index;
    public final HandlerCombinationCreateView view;

    public CombinationViewLookup(HandlerCombinationCreateView handlerCombinationCreateView, int i) {
        this.index = i;
        this.view = handlerCombinationCreateView;
    }

    @Override
    public final Object invoke() {
        View handlerCombinationCreateView = this.view;
        // Index 0 is cast to HandleKeyAddView, and 5, 6 and the default are cast to EditText. If
        // the layout gave those ids another view type, the cast would throw ClassCastException.
        // Indices 1 to 4 return plain views.
        switch (index) {
            case 0: {
                int defaultValue = HandlerCombinationCreateView.DEFAULT_VALUE;
                return (HandleKeyAddView) handlerCombinationCreateView.findViewById(R.id.rlt_handle_key);
            }
            case 1: {
                int defaultValue = HandlerCombinationCreateView.DEFAULT_VALUE;
                return handlerCombinationCreateView.findViewById(R.id.tv_combination_hide);
            }
            case 2: {
                int defaultValue = HandlerCombinationCreateView.DEFAULT_VALUE;
                return handlerCombinationCreateView.findViewById(R.id.tv_one_click_clear);
            }
            case 3: {
                int defaultValue = HandlerCombinationCreateView.DEFAULT_VALUE;
                return handlerCombinationCreateView.findViewById(R.id.tv_save_create);
            }
            case 4: {
                int defaultValue = HandlerCombinationCreateView.DEFAULT_VALUE;
                return handlerCombinationCreateView.findViewById(R.id.tv_save_combination);
            }
            case 5: {
                int defaultValue = HandlerCombinationCreateView.DEFAULT_VALUE;
                return (EditText) handlerCombinationCreateView.findViewById(R.id.edt_combintion_key1);
            }
            case 6: {
                int defaultValue = HandlerCombinationCreateView.DEFAULT_VALUE;
                return (EditText) handlerCombinationCreateView.findViewById(R.id.edt_combintion_key2);
            }
            // Any index other than 0 to 6, for example 7 or -1, returns the third combination key
            // input.
            default: {
                int defaultValue = HandlerCombinationCreateView.DEFAULT_VALUE;
                return (EditText) handlerCombinationCreateView.findViewById(R.id.edt_combintion_key3);
            }
        }
    }
}
