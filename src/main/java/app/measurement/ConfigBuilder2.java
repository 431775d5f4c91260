/*
 * Builds a p1_2 message held in the inherited field c through chained calls. The mutators call n()
 * first, then pass the cast message and their argument to one static p1_2 method, and return this
 * so calls can be chained. Readers such as getCount, getName and getEvent query c directly and do
 * not call n(). Nested values arrive either as ready k1_2 or t1_2 objects or from other builders,
 * whose l() result is cast to the type the p1_2 method expects.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.k1_2;
import com.google.android.gms.internal.measurement.p1_2;
import com.google.android.gms.internal.measurement.q1_2;
import com.google.android.gms.internal.measurement.t1_2;
import com.google.android.gms.internal.measurement.x2_2;

import java.util.Collections;
import java.util.List;

public final class ConfigBuilder2 extends x2_2 implements MessageBuilder {

    /**
     * Builder for {@link p1_2}.
     */
    public ConfigBuilder2() {
        // Starts from the instance returned by p1_2.Q1(); the ConstructorMarker constructor at the
        // end of the class starts from the same call.
        super(p1_2.Q1());
    }

    public final ConfigBuilder2 setOrigin(String origin) {
        // Calls n() before the static p1_2 call, the same order that every mutator in this class
        // keeps.
        n();
        p1_2.f0((p1_2) c, origin);
        return this;
    }

    /**
     * The Iterable is handed to p1_2.N0 as is; neither its elements nor null entries are checked
     * here.
     */
    public final ConfigBuilder2 addAllValues(Iterable values) {
        n();
        p1_2.N0((p1_2) c, values);
        return this;
    }

    /**
     * The int goes unchanged to p1_2.x0, with no range check in this builder.
     */
    public final ConfigBuilder2 setCount(int i10) {
        n();
        p1_2.x0((p1_2) c, i10);
        return this;
    }

    /**
     * eventBuilder.l() must return a k1_2, or the cast throws ClassCastException after n() has run
     * but before p1_2.Z is reached; a null eventBuilder throws NullPointerException at the same
     * point.
     */
    public final ConfigBuilder2 setEventBuilder(EventBatchBuilder eventBuilder) {
        n();
        p1_2.Z((p1_2) c, (k1_2) eventBuilder.l());
        return this;
    }

    public final ConfigBuilder2 setVersion(int value) {
        n();
        p1_2.p0((p1_2) c, value);
        return this;
    }

    /**
     * Reaches the same p1_2.M0 as setParam; here the value comes from paramBuilder.l() and must be
     * a t1_2.
     */
    public final ConfigBuilder2 setParamBuilder(ParamBuilder paramBuilder) {
        n();
        p1_2.M0((p1_2) c, (t1_2) paramBuilder.l());
        return this;
    }

    public final ConfigBuilder2 setTimestamp(long value) {
        n();
        p1_2.b0((p1_2) c, value);
        return this;
    }

    /**
     * Takes an already built t1_2 and skips the builder step that setParamBuilder needs.
     */
    public final ConfigBuilder2 setParam(t1_2 value) {
        n();
        p1_2.M0((p1_2) c, value);
        return this;
    }

    public final ConfigBuilder2 setStartTime(long value) {
        n();
        p1_2.A0((p1_2) c, value);
        return this;
    }

    /**
     * The clear methods take only the message; each one calls a different p1_2 method with no
     * extra argument.
     */
    public final ConfigBuilder2 clearEvents() {
        n();
        p1_2.n0((p1_2) c);
        return this;
    }

    public final ConfigBuilder2 setEventName(String value) {
        n();
        p1_2.c0((p1_2) c, value);
        return this;
    }

    public final ConfigBuilder2 clearParams() {
        n();
        p1_2.v0((p1_2) c);
        return this;
    }

    public final ConfigBuilder2 setDuration(long value) {
        n();
        p1_2.o0((p1_2) c, value);
        return this;
    }

    public final ConfigBuilder2 clearTags() {
        n();
        p1_2.a1((p1_2) c);
        return this;
    }

    public final ConfigBuilder2 setAppVersion(String value) {
        n();
        p1_2.Z0((p1_2) c, value);
        return this;
    }

    public final ConfigBuilder2 clearSessions() {
        n();
        p1_2.S((p1_2) c);
        return this;
    }

    // Always fails: the values read here are never used.
    public final ConfigBuilder2 setRawValue(String string) {
        n();
        p1_2 message = (p1_2) this.c;
        int fieldValue = p1_2.zza;
        throw null;
    }

    public final ConfigBuilder2 clearDomain() {
        n();
        p1_2.I0((p1_2) c);
        return this;
    }

    public final ConfigBuilder2 setSessionId(long value) {
        n();
        p1_2.a0((p1_2) c, value);
        return this;
    }

    public final ConfigBuilder2 clearUserProperties() {
        n();
        p1_2.r0((p1_2) c);
        return this;
    }

    public final ConfigBuilder2 setLastUpdate(long value) {
        n();
        p1_2.R0((p1_2) c, value);
        return this;
    }

    public final ConfigBuilder2 clearEventCount() {
        n();
        p1_2.l0((p1_2) c);
        return this;
    }

    public final ConfigBuilder2 setDeviceId(String value) {
        n();
        p1_2.J0((p1_2) c, value);
        return this;
    }

    public final ConfigBuilder2 clearPlatform() {
        n();
        p1_2.Y0((p1_2) c);
        return this;
    }

    public final ConfigBuilder2 clearFlags() {
        n();
        p1_2.V0((p1_2) c);
        return this;
    }

    /**
     * Index i10 and the built k1_2 both go to p1_2.U; no bounds check is done in this builder.
     */
    public final ConfigBuilder2 setEventAt(int i10, EventBatchBuilder eventBuilder) {
        n();
        p1_2.U((p1_2) c, i10, (k1_2) eventBuilder.l());
        return this;
    }

    public final ConfigBuilder2 clearTimeZone() {
        n();
        p1_2.T0((p1_2) c);
        return this;
    }

    public final ConfigBuilder2 clearLocale() {
        n();
        p1_2.j0((p1_2) c);
        return this;
    }

    public final ConfigBuilder2 setLanguage(String value) {
        n();
        p1_2.w0((p1_2) c, value);
        return this;
    }

    public final ConfigBuilder2 clearCountry() {
        n();
        p1_2.G0((p1_2) c);
        return this;
    }

    public final ConfigBuilder2 setModel(String value) {
        n();
        p1_2.s0((p1_2) c, value);
        return this;
    }

    public final ConfigBuilder2 clearBrand() {
        n();
        p1_2.z0((p1_2) c);
        return this;
    }

    public final ConfigBuilder2 setLongValue(long number) {
        n();
        p1_2.g0((p1_2) c, number);
        return this;
    }

    public final ConfigBuilder2 setManufacturer(String value) {
        n();
        p1_2.q0((p1_2) c, value);
        return this;
    }

    public final ConfigBuilder2 setDebugMode(boolean value) {
        n();
        p1_2.k0((p1_2) c, value);
        return this;
    }

    public final ConfigBuilder2 setOsVersion(String value) {
        n();
        p1_2.X0((p1_2) c, value);
        return this;
    }

    public final ConfigBuilder2 setPlatformName(String value) {
        n();
        p1_2.W0((p1_2) c, value);
        return this;
    }

    /**
     * Reads c through z1() without calling n(), unlike the mutators.
     */
    public final int getEventCount() {
        return ((p1_2) c).z1();
    }

    /**
     * extrasBuilder.l() must return a q1_2, or the cast throws ClassCastException before p1_2.X
     * runs.
     */
    public final ConfigBuilder2 setExtras(ExtrasBuilder extrasBuilder) {
        n();
        p1_2.X((p1_2) c, (q1_2) extrasBuilder.l());
        return this;
    }

    public final ConfigBuilder2 setBootTime(long value) {
        n();
        p1_2.U0((p1_2) c, value);
        return this;
    }

    public final ConfigBuilder2 setInstallTime(long value) {
        n();
        p1_2.S0((p1_2) c, value);
        return this;
    }

    public final ConfigBuilder2 setSdkVersion(int value) {
        n();
        p1_2.y0((p1_2) c, value);
        return this;
    }

    public final ConfigBuilder2 setAppName(String string) {
        n();
        p1_2.i0((p1_2) c, string);
        return this;
    }

    public final ConfigBuilder2 setPriority(int value) {
        n();
        p1_2.T((p1_2) c, value);
        return this;
    }

    public final ConfigBuilder2 setEnabled(boolean value) {
        n();
        p1_2.t0((p1_2) c, value);
        return this;
    }

    public final ConfigBuilder2 setAdId(String value) {
        n();
        p1_2.F0((p1_2) c, value);
        return this;
    }

    public final ConfigBuilder2 setLatency(long number) {
        n();
        p1_2.Q0((p1_2) c, number);
        return this;
    }

    public final ConfigBuilder2 setSampleRate(int value) {
        n();
        p1_2.c1((p1_2) c, value);
        return this;
    }

    public final ConfigBuilder2 setRetryCount(long number) {
        n();
        p1_2.P0((p1_2) c, number);
        return this;
    }

    public final ConfigBuilder2 setSyntheticId(long value) {
        n();
        p1_2.h0((p1_2) c, value);
        return this;
    }

    /**
     * Index i10 goes unchecked to p1_2.L0 together with the given t1_2.
     */
    public final ConfigBuilder2 setParamAt(int i10, t1_2 param) {
        n();
        p1_2.L0((p1_2) c, i10, param);
        return this;
    }

    public final ConfigBuilder2 setDescription(String value) {
        n();
        p1_2.b1((p1_2) c, value);
        return this;
    }

    /**
     * Returns the parameter of this {@link p1_2} at a specific index.
     * 
     * @param index The index of the desired parameter.
     * @return Requested parameter.
     */
    public final t1_2 getParam(int index) {
        // The index is passed straight to R1 with no bounds check here.
        return ((p1_2) c).R1(index);
    }

    /**
     * Returns the name of this {@link p1_2}.
     * 
     * @return The name of this {@link p1_2}.
     */
    public final String getName() {
        // Like the other getters, this reads c without calling n().
        return ((p1_2) c).T1();
    }

    public final String getVersionName() {
        return ((p1_2) c).I();
    }

    public final String getLocale() {
        return ((p1_2) c).K();
    }

    /**
     * Wraps the result of Q() in Collections.unmodifiableList, so callers cannot add, remove or
     * set elements through the returned list.
     */
    public final List getEventList() {
        return Collections.unmodifiableList(((p1_2) c).Q());
    }

    public final List getTagList() {
        // Gives the same read-only wrapping, here around the list returned by R().
        return Collections.unmodifiableList(((p1_2) c).R());
    }

    /**
     * removeEvent and removeAt both take a position but reach different p1_2 methods, K0 and O0;
     * neither checks the index here.
     */
    public final ConfigBuilder2 removeEvent(int index) {
        n();
        p1_2.K0((p1_2) c, index);
        return this;
    }

    public final int getCount() {
        return ((p1_2) c).D1();
    }

    /**
     * Returns the long from H1() with no conversion.
     */
    public final long getBootTimestamp() {
        return ((p1_2) c).H1();
    }

    public final ConfigBuilder2 removeAt(int index) {
        n();
        p1_2.O0((p1_2) c, index);
        return this;
    }

    public final long getUptimeValue() {
        return ((p1_2) c).L1();
    }

    /**
     * Returns the k1_2 found at the given index, as O1 yields it; the index is not checked here.
     */
    public final k1_2 getEvent(int index) {
        return ((p1_2) c).O1(index);
    }

    /**
     * Adds a single String through p1_2.V, while addAllTags hands a whole Iterable to p1_2.Y.
     */
    public final ConfigBuilder2 addTag(String tag) {
        n();
        p1_2.V((p1_2) c, tag);
        return this;
    }

    /**
     * The Iterable goes as is to p1_2.u0; element types are not checked here.
     */
    public final ConfigBuilder2 addAllEvents(Iterable events) {
        n();
        p1_2.u0((p1_2) c, events);
        return this;
    }

    public final ConfigBuilder2 setTimeZone(String timeZone) {
        n();
        p1_2.e1((p1_2) c, timeZone);
        return this;
    }

    /**
     * Hands the Iterable to p1_2.d0, which is a different method from the M0 used by setParam.
     */
    public final ConfigBuilder2 addAllParams(Iterable value) {
        n();
        p1_2.d0((p1_2) c, value);
        return this;
    }

    public final ConfigBuilder2 setCountryCode(String countryCode) {
        n();
        p1_2.m0((p1_2) c, countryCode);
        return this;
    }

    public final ConfigBuilder2 addAllTags(Iterable tags) {
        n();
        p1_2.Y((p1_2) c, tags);
        return this;
    }

    public final ConfigBuilder2 setBrandName(String tag) {
        n();
        p1_2.d1((p1_2) c, tag);
        return this;
    }

    public final ConfigBuilder2 addAllSessions(Iterable values) {
        n();
        p1_2.H0((p1_2) c, values);
        return this;
    }

    /**
     * The marker argument is never read; the builder starts from p1_2.Q1() just as the no-argument
     * constructor does.
     */
    public ConfigBuilder2(ConstructorMarker marker) {
        super(p1_2.Q1());
    }
}
