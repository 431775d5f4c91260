/*
 * Implements every g2_2 operation by forwarding the same arguments to a wrapped g2_2 and returning
 * its result unchanged. It adds no logic, state or thread handling of its own. All checks and
 * thread restrictions therefore come from whatever delegate is passed in, which may be a
 * MeasurementServiceImpl.
 */
package measurement;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.g2_2;

import java.util.List;
import java.util.Map;

public final class DelegatingMeasurementService extends BaseMeasurementService {
    /**
     * Not checked for null, so a null delegate makes every call throw NullPointerException.
     */
    public final g2_2 delegate;

    public DelegatingMeasurementService(g2_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int a(String str) {
        return this.delegate.a(str);
    }

    @Override
    public final String b() {
        return this.delegate.b();
    }

    @Override
    public final void c(String str, Bundle bundle, String str2) {
        this.delegate.c(str, bundle, str2);
    }

    @Override
    public final long d() {
        return this.delegate.d();
    }

    @Override
    public final void e(OnEventListener onEventListener) {
        // Listeners pass straight through, so duplicate and removal handling are whatever the
        // delegate does.
        this.delegate.e(onEventListener);
    }

    @Override
    public final void f(OnEventListener onEventListener) {
        this.delegate.f(onEventListener);
    }

    @Override
    public final void g(String str) {
        this.delegate.g(str);
    }

    @Override
    public final void h(String str, Bundle bundle, String str2) {
        this.delegate.h(str, bundle, str2);
    }

    @Override
    public final Map i(String str, String str2, boolean z) {
        // The boolean is passed on exactly as given.
        return this.delegate.i(str, str2, z);
    }

    @Override
    public final List j(String str, String str2) {
        return this.delegate.j(str, str2);
    }

    @Override
    public final void o(String str) {
        this.delegate.o(str);
    }

    @Override
    public final String t() {
        return this.delegate.t();
    }

    @Override
    public final void t0(Bundle bundle) {
        this.delegate.t0(bundle);
    }

    @Override
    public final String u() {
        return this.delegate.u();
    }

    @Override
    public final String w() {
        return this.delegate.w();
    }
}
