/*
 * Base dialog that supplies a common frame. onCreate applies the shared layout and binds the
 * content container, the title view and the cancel button. Subclasses then inflate their own
 * layout into the container and set the title. inflateContent and setTitleText rely on fields that
 * are null until onCreate has run.
 */
package app.keyboard.ui2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lornelia.pelritec.core.R;

public class VirtualFuncDialog extends Dialog {

    public FrameLayout contentLayout;
    public TextView titleView;

    public VirtualFuncDialog(@NonNull Context context) {
        super(context, R.style.dl_style_base_dialog);
    }

    public final void bindViews() {
        contentLayout = findViewById(R.id.dl_virtual_func_content);
        titleView = findViewById(R.id.dl_virtual_func_title);
        findViewById(R.id.dl_virtual_func_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void inflateContent(Context context, int layoutId) {
        // With attachToRoot true, the inflated views are added as children of contentLayout, next
        // to anything already in it.
        LayoutInflater.from(context).inflate(layoutId, contentLayout, true);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_dialog_virtual_base_func);
        bindViews();
    }
}
