/*
 * Compound row view that inflates an icon-and-text layout into itself and then applies an optional
 * icon and label taken from XML attributes. The inflated children stay in public fields, so
 * callers can restyle the row after construction.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornelia.pelritec.core.R;

public class CustomizeItemView extends RelativeLayout {

    public final Context context;
    public final ImageView icon;
    public final TextView text;

    public CustomizeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        // attachToRoot is true, so the layout's children become children of this view, and the
        // lookups below can find them by id.
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_customize_item, this, true);

        icon = findViewById(R.id.iv_icon);
        text = findViewById(R.id.tv_text);

        // A missing icon attribute reads as 0 and is skipped. A missing or empty text attribute is
        // skipped too, so the layout's own defaults stay in place.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.dl_menu_customize_item_view);
        int iconId = typedArray.getResourceId(R.styleable.dl_menu_customize_item_view_dl_menu_customize_icon_res, 0);
        if (iconId != 0) {
            icon.setImageResource(iconId);
        }

        String label = typedArray.getString(R.styleable.dl_menu_customize_item_view_dl_menu_customize_text_content);
        if (!TextUtils.isEmpty(label)) {
            text.setText(label);
        }

        // The TypedArray is returned to the system once both reads are done, and it must not be
        // read after this.
        typedArray.recycle();
    }
}
