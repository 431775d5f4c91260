/*
 * Task that, when b() runs, passes the stored context, the version string e.c, the text of f.C and
 * g.g to the helper found at xb.i_2.C.o; every field is set once in the constructor and never
 * changed.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

import androidx.core.app.t_2;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import org.json.JSONObject;

public final class o00 implements j30 {
    /**
     * Selects the case in b(); any value other than 0 takes the default case.
     */
    public final int c;
    public final Context d;
    public final VersionInfoParcel e;
    public final gl0 f;
    public final ql0 g;

    public o00(Context context, VersionInfoParcel versionInfoParcel, gl0 adConfig, ql0 requestConfig, int i) {
        this.c = i;
        this.d = context;
        this.e = versionInfoParcel;
        this.f = adConfig;
        this.g = requestConfig;
    }

    @Override
    public final void b() {
        switch (this.c) {
            case 0: {
                t_2 helper = xb.i_2.C.o;
                Context context = this.d;
                String version = this.e.c;
                JSONObject json = this.f.C;
                String value = this.g.g;
                helper.e(context, version, json.toString(), value);
                return;
            }
            // Reads the same four values as case 0 and hands them to helper.e in the same order,
            // so both cases end in an identical call.
            default: {
                JSONObject json = this.f.C;
                t_2 helper = xb.i_2.C.o;
                Context context = this.d;
                String version = this.e.c;
                String jsonText = json.toString();
                String value = this.g.g;
                helper.e(context, version, jsonText, value);
                return;
            }
        }
    }
}
