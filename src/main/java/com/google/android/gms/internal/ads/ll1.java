/*
 * Message type with one default instance built at class load and registered with ci1; w answers by
 * ordinal with a marker byte, a cj1 or fk1 over the default, a new instance, the default, or one
 * shared parser.
 */
package com.google.android.gms.internal.ads;

public final class ll1 extends ci1 {
    /**
     * Volatile so a parser published in case 6 is seen fully built by threads that skip the lock.
     */
    private static volatile yi1 zze;
    private static final ll1 zzd;
    private int zza;
    private String zzb = "";
    private hi1 zzc = di1.g;

    static {
        ll1 instance = new ll1();
        zzd = instance;
        ci1.u(ll1.class, instance);
    }

    @Override
    public final Object w(zzibq method, ci1 argument) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] objects = {"", "", ""};
                return new cj1(zzd, "", objects);
            }
            case 3:
                return new ll1();
            case 4:
                return new fk1(zzd);
            case 5:
                return zzd;
            case 6: {
                // lazily created parser, double-checked
                yi1 parser = zze;
                if (parser == null) {
                    // Re-reading zze under the class lock lets only one thread create the bi1
                    // parser.
                    synchronized (ll1.class) {
                        parser = zze;
                        if (parser == null) {
                            parser = new bi1(zzd);
                            zze = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                // Ordinal 1 and any unlisted ordinal land here; throw null raises a
                // NullPointerException.
                throw null;
        }
    }
}
