/*
 * Row view built like CustomizeItemView but with its own layout and styleable. It adds getIcon and
 * a setText that ignores null, which Anchor1RelayMenu uses to change a row's icon and label at
 * runtime.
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

public class SimpleItemView extends RelativeLayout {

    public final Context context;
    public final ImageView icon;
    public final TextView text;

    public SimpleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_simple_item, this, true);

        icon = findViewById(R.id.iv_icon);
        text = findViewById(R.id.tv_text);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.dl_menu_simple_item_view);
        int iconId = typedArray.getResourceId(R.styleable.dl_menu_simple_item_view_dl_menu_simple_icon_res, 0);
        if (iconId != 0) {
            icon.setImageResource(iconId);
        }

        // This local String shadows the TextView field of the same name, so the field has to be
        // reached through this.text.
        String text = typedArray.getString(R.styleable.dl_menu_simple_item_view_dl_menu_simple_text_content);
        if (!TextUtils.isEmpty(text)) {
            this.text.setText(text);
        }

        // Recycled only after both attributes are read, because a recycled TypedArray must not be
        // used again.
        typedArray.recycle();
    }

    public ImageView getIcon() {
        return icon;
    }

    /**
     * A null argument is ignored and the current label stays. An empty string is not filtered out
     * and clears the label.
     */
    public void setText(String label) {
        if (label == null) {
            return;
        }
        this.text.setText(label);
    }
}
