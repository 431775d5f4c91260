/*
 * One dialog class serving two guides, chosen by mode. Mode 0 shows the text keyboard guide layout
 * with a ClickHandler (kind 10) on its image. Any other mode shows the suspend-ball guide with
 * GuideBallClickListener on its image. The constructor keeps both mode and data, but onCreate
 * reads only the mode.
 */
package guide;

import android.content.Context;
import android.os.Bundle;

import app.menu.ClickHandler;

import app.session.dialog.GuideBallClickListener;

import com.lornelia.pelritec.core.R;

import com.lornelia.base.dialog.BaseFullScreenDialog;

/**
 * Mode 0 shows the text keyboard guide, other modes the suspend ball guide.
 */
public final class GuideDialog extends BaseFullScreenDialog {
    public final int mode;
    public final Object data;

    public GuideDialog(int mode, Context context, Object data) {
        super(context);
        this.mode = mode;
        this.data = data;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        switch (mode) {
            case 0: {
                // Each branch sets its layout before calling findViewById, so that the lookup
                // finds a view from that layout.
                super.onCreate(savedInstanceState);
                setContentView(R.layout.dl_dialog_guide_show_text_keyboard);
                findViewById(R.id.dl_guide_show_text_keyboard_zswk).setOnClickListener(new ClickHandler(this, 10));
                return;
            }
            default: {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.dl_dialog_guide_suspendball_zswk);
                findViewById(R.id.dl_guide_suspendball_img).setOnClickListener(new GuideBallClickListener(this));
                return;
            }
        }

    }
}
