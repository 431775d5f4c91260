/*
 * Implements the g2_2 operations against a g1_2 instance and the s1 held in its r field, which the
 * constructor caches as eventHelper. Writes such as c, h, g, o and t0 forward their arguments and
 * add a timestamp where the callee takes one. Reads such as b, u, t and w return fields of those
 * objects. i and j hand a task to g1_2's l with a 5000 limit and convert the reply left in an
 * AtomicReference. Both first return empty results when either of two thread guards trips.
 */
package measurement;

import android.os.Bundle;
import android.os.SystemClock;

import androidx.collection.ArrayMap;

import app.dispatch2.PreconditionCheck;

import com.google.android.gms.ads.internal.util.l_2;
import com.google.android.gms.measurement.internal.b1_2;
import com.google.android.gms.measurement.internal.b_2;
import com.google.android.gms.measurement.internal.g1_2;
import com.google.android.gms.measurement.internal.i2_2;
import com.google.android.gms.measurement.internal.j2_2;
import com.google.android.gms.measurement.internal.k3_2;
import com.google.android.gms.measurement.internal.l0;
import com.google.android.gms.measurement.internal.s1;
import com.google.android.gms.measurement.internal.z_2;
import com.google.android.gms.measurement.internal.zznv;

import tasks.QueryTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class MeasurementServiceImpl extends BaseMeasurementService {

    public final g1_2 measurementService;
    public final s1 eventHelper;

    /**
     * measurementService is checked before r is read. r passes through g1_2.d before being cached,
     * and c repeats that on every call instead of using the cache.
     */
    public MeasurementServiceImpl(g1_2 measurementService) {
        PreconditionCheck.checkNotNull(measurementService);
        this.measurementService = measurementService;
        s1 r = measurementService.r;
        g1_2.d(r);
        eventHelper = r;
    }

    @Override
    public final int a(String PackageName) {
        PreconditionCheck.checkNotEmpty(PackageName);
        // Only rejects an empty name through checkNotEmpty; any accepted name yields the same 25.
        return 25;
    }

    @Override
    public final String b() {
        // Same read as u: both return the string held in eventHelper.i.
        return (String) eventHelper.i.get();
    }

    @Override
    public final void c(String origin, Bundle bundle, String name) {
        s1 r = measurementService.r;
        g1_2.d(r);
        r.A1(origin, bundle, name);
    }

    @Override
    public final long d() {
        k3_2 n = measurementService.n;
        g1_2.c(n);
        return n.s2();
    }

    @Override
    public final void e(OnEventListener listener) {
        s1 r = eventHelper;
        // l1 runs before the listener check. If g already holds the listener, add returns false
        // and a message is passed to u().k.f instead of throwing, so a listener is never held
        // twice.
        r.l1();
        PreconditionCheck.checkNotNull(listener);
        if (!r.g.add(listener)) {
            l0 worker = r.u();
            worker.k.f("OnEventListener already registered");
        }
    }

    @Override
    public final void f(OnEventListener listener) {
        s1 r = eventHelper;
        r.l1();
        PreconditionCheck.checkNotNull(listener);
        // Removing an unknown listener is likewise only reported, not thrown.
        if (!r.g.remove(listener)) {
            l0 worker = r.u();
            worker.k.f("OnEventListener had not been registered");
        }
    }

    @Override
    public final void g(String str) {
        b_2 j2 = measurementService.j();
        // getClass() here only forces a NullPointerException if p is null; its result is unused.
        measurementService.p.getClass();
        // Passes elapsedRealtime, a monotonic time since boot, unlike h and t0, which pass
        // wall-clock currentTimeMillis.
        j2.n1(SystemClock.elapsedRealtime(), str);
    }

    @Override
    public final void h(String origin, Bundle bundle, String name) {
        s1 r = eventHelper;
        g1_2 service = (g1_2) r.c;
        service.p.getClass();
        r.C1(origin, name, bundle, true, true, System.currentTimeMillis());
    }

    @Override
    public final Map i(String originContext,
                                             String name,
                                             boolean z) {
        l_2 s = eventHelper;
        // Checked before anything is scheduled: when s.v().s1() is true, a message goes to u().h.f
        // and the immutable empty map is returned; z_2.a() below does the same.
        if (s.v().s1()) {
            l0 worker = s.u();
            worker.h.f("Cannot get user properties from analytics worker thread");
            return Collections.EMPTY_MAP;
        }

        if (z_2.a()) {
            l0 worker2 = s.u();
            worker2.h.f("Cannot get user properties from main thread");
            return Collections.EMPTY_MAP;
        }
        AtomicReference reference = new AtomicReference();

        g1_2 service = (g1_2) s.c;
        b1_2 scheduler = service.l;
        g1_2.e(scheduler);
        // m1 receives the reference, 5000L and a QueryTask built from s, the reference and the
        // arguments; the reference is read once after m1 returns.
        scheduler.m1(reference, 5000L, "get user properties", new QueryTask(s, reference, (String) originContext, (String) name, z, 2));
        List list2 = (List) reference.get();
        // A null reply counts as a timeout: z and a message go to u().h.c, and an empty map is
        // returned.
        if (list2 == null) {
            l0 h = s.u();
            h.h.c(z, "Timed out waiting for handle get user properties, includeInternal");
            return Collections.EMPTY_MAP;
        }
        // Sized for every reply entry, but entries whose zza() is null are skipped, so three
        // entries with one null value give two. A repeated d_3 keeps the later value.
        ArrayMap properties = new ArrayMap(list2.size());

        for (zznv property : (List<zznv>) list2) {
            Object value = property.zza();
            if (value != null) {
                properties.put(property.d_3, value);
            }
        }
        return properties;
    }

    @Override
    public final List j(String originContext, String propertyName) {
        l_2 s = eventHelper;
        if (s.v().s1()) {
            l0 worker = s.u();
            worker.h.f("Cannot get conditional user properties from analytics worker thread");
            return new ArrayList(0);
        }

        if (z_2.a()) {
            l0 worker2 = s.u();
            worker2.h.f("Cannot get conditional user properties from main thread");
            return new ArrayList(0);
        }

        AtomicReference reference = new AtomicReference();
        b1_2 scheduler = ((g1_2) s.c).l;
        g1_2.e(scheduler);
        scheduler.m1(reference, 5000L, "get conditional user properties", new androidx.appcompat.view.menu.g_2(s, reference, (String) originContext, (String) propertyName, 9));
        List list = (List) reference.get();
        // As in i, null means no reply arrived, but here a new mutable empty list is returned
        // rather than a shared one.
        if (list == null) {
            s.u().h.c(null, "Timed out waiting for get conditional user properties");
            return new ArrayList();
        }
        // The raw reply is not returned directly but converted through k3_2.c2.
        return k3_2.c2(list);
    }

    @Override
    public final void o(String str) {
        b_2 j2 = measurementService.j();
        measurementService.p.getClass();
        // Mirrors g, with the same elapsedRealtime stamp, but forwards to q1.
        j2.q1(SystemClock.elapsedRealtime(), str);
    }

    @Override
    public final String t() {
        s1 r = eventHelper;
        i2_2 metadata = ((g1_2) r.c).q;
        g1_2.d(metadata);
        j2_2 screen = metadata.e;
        // Returns null when e is unset, otherwise its b; w returns its a instead.
        if (screen != null) {
            return screen.b;
        }
        return null;

    }

    @Override
    public final void t0(Bundle bundle) {
        s1 r = eventHelper;
        ((g1_2) r.c).p.getClass();
        r.s1(bundle, System.currentTimeMillis());
    }

    @Override
    public final String u() {
        s1 r = eventHelper;
        return (String) r.i.get();
    }

    @Override
    public final String w() {
        s1 r = eventHelper;
        i2_2 metadata = ((g1_2) r.c).q;
        g1_2.d(metadata);
        j2_2 screen = metadata.e;
        if (screen != null) {
            return screen.a;
        }
        return null;
    }
}
