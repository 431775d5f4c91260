/*
 * Frame layout that inflates the dl_menu_relay_owner layout into itself as soon as it is
 * constructed, keeping the context it was built with for that inflation.
 */
package app.menu2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lornelia.pelritec.core.R;

public class RelayOwnerView extends FrameLayout implements View.OnClickListener {

    public final Context        context;

    public RelayOwnerView(Context context) {
        super(context);
        this.context = context;

        initViews();
    }

    public final void initViews() {

        LayoutInflater.from(context).inflate(R.layout.dl_menu_relay_owner, this, true);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

}
