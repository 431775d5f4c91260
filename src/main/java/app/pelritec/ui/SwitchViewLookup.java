/*
 * Finds one child of a SwitchView when invoked, with the constructor's type choosing which one: 0
 * is the left label, 1 the right label, and anything else the switch itself.
 */
package app.pelritec.ui;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.widget.SwitchView;

public final class SwitchViewLookup implements em.a_2 {

    public final int type;

    public final SwitchView switchView;

    public SwitchViewLookup(SwitchView switchView, int type) {
        this.type = type;
        this.switchView = switchView;
    }

    @Override
    public final Object invoke() {
        int type = this.type;
        View view = this.switchView;
        switch (type) {
            case 0:
                int leftStyle = SwitchView.DEFAULT_STYLE;
                return (TextView) view.findViewById(R.id.tv_left);
            case 1:
                int rightStyle = SwitchView.DEFAULT_STYLE;
                return (TextView) view.findViewById(R.id.tv_right);
            default:
                int switchStyle = SwitchView.DEFAULT_STYLE;
                // Each lookup calls findViewById afresh. If the id is missing the result is null,
                // and casting null still succeeds.
                return (Switch) view.findViewById(R.id.dl_switch);
        }
    }
}
