/*
 * Groups five public values, one int, one long and three strings, which the single constructor
 * assigns unchanged.
 */
package com.huawei.saott.model;

public class DataItems {
    public int e;
    public long t;
    public String d;
    public String b;
    public String f;

    public DataItems(int e, long t, String d, String b, String f) {
        this.e = e;
        this.t = t;
        this.d = d;
        this.b = b;
        this.f = f;
    }
}
