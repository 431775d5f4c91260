/*
 * Relays four Fragment lifecycle callbacks to a barManager object: activity creation,
 * configuration change, resume and view destruction. Each callback calls one method on that
 * object. While the field is null, every callback does only the superclass work.
 */
package com.lornelia.dlbaselib.immersionbar;

import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;

import com.google.android.gms.common.api.internal.x_2;

public final class RequestBarManagerFragment extends Fragment {
    /**
     * This field is public and nothing in this class assigns it, so outside code must set it
     * before any forwarding happens.
     */
    public x_2 barManager;

    @Override // android.app.Fragment
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        x_2 manager = this.barManager;
        if (manager != null) {
            getResources().getConfiguration();
            manager.a();
        }
    }

    @Override // android.app.Fragment
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        x_2 manager = this.barManager;
        if (manager != null) {
            manager.b();
        }
    }

    @Override // android.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
        x_2 manager = this.barManager;
        if (manager != null) {
            manager.c();
            // The field is cleared after c() runs, so callbacks that arrive after view destruction
            // skip the manager.
            this.barManager = null;
        }
    }

    @Override // android.app.Fragment
    public final void onResume() {
        super.onResume();
        x_2 manager = this.barManager;
        if (manager != null) {
            manager.d();
        }
    }
}
