/*
 * Static int ids for named dimensions, grouped by their dp, px and sp name prefixes; the ids
 * within each group run consecutively, and the private constructor keeps the class from being
 * instantiated.
 */
package com.lornelia.dlbaselib;

public final class R$dimen {
    private R$dimen() {
    }

    public static int dp_0 = 2131166204;

    public static int dp_10 = 2131166205;

    public static int dp_15 = 2131166206;

    public static int dp_160 = 2131166207;

    public static int dp_20 = 2131166208;

    public static int dp_216 = 2131166209;

    public static int dp_25 = 2131166210;

    public static int dp_26 = 2131166211;

    public static int dp_40 = 2131166212;

    public static int dp_47 = 2131166213;

    /**
     * The px entries form their own run of ids, separate from the dp ones above.
     */
    public static int px_16 = 2131167889;

    public static int px_2 = 2131167890;

    public static int px_208 = 2131167891;

    public static int px_32 = 2131167892;

    public static int px_34 = 2131167893;

    public static int px_40 = 2131167894;

    public static int px_42 = 2131167895;

    public static int px_44 = 2131167896;

    public static int px_5 = 2131167897;

    public static int px_94 = 2131167898;

    /**
     * The sp entries form a third run of ids.
     */
    public static int sp_14 = 2131169206;

    public static int sp_16 = 2131169207;
}
