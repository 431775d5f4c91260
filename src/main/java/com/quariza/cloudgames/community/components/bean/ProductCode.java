/*
 * Plain holder for cid, c_type, productcode, use and an in-queue flag, each read and written
 * through one getter and one setter with no checks. The numbers default to 0, productcode to null
 * and the flag to false.
 */
package com.quariza.cloudgames.community.components.bean;

public class ProductCode {
    private int cid;
    private int c_type;
    private String productcode;
    private int use;
    private boolean isInQueue;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getC_type() {
        return c_type;
    }

    public void setC_type(int c_type) {
        this.c_type = c_type;
    }

    public String getProductcode() {
        return productcode;
    }

    public void setProductcode(String productcode) {
        this.productcode = productcode;
    }

    public int getUse() {
        return use;
    }

    public void setUse(int use) {
        this.use = use;
    }

    public boolean isInQueue() {
        return isInQueue;
    }

    /**
     * The parameter is named inQueue, so this plain assignment reaches the field isInQueue without
     * needing this.
     */
    public void setInQueue(boolean inQueue) {
        isInQueue = inQueue;
    }
}
