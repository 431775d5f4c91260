/*
 * Holds four static int constants, one per interpolator name, in a non-instantiable holder class.
 */
package com.lornelia.pelritec.core;

public final class R$interpolator {
    public static final int mtrl_fast_out_linear_in = 2131492871;
    public static final int mtrl_fast_out_slow_in = 2131492872;
    public static final int mtrl_linear = 2131492873;
    public static final int mtrl_linear_out_slow_in = 2131492874;

    /**
     * Private, so only the static constants are used and no instance can be created.
     */
    private R$interpolator() {
    }
}
