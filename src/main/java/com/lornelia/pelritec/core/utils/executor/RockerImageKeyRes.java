/*
 * Holds three raw image byte arrays for a rocker control: the layered background, the center
 * button and the pressed border.
 */
package com.lornelia.pelritec.core.utils.executor;

public class RockerImageKeyRes {
    //层叠背景
    private byte[] mInputStreamBg;
    //中间按钮
    private byte[] mInputStreamBtn;
    //边框按钮
    private byte[] mInputStreamPress;

    /**
     * Returns true while any of the three arrays is unset. Empty but non-null arrays count as
     * present.
     */
    public boolean isNull(){
        return mInputStreamBg == null || mInputStreamBtn == null || mInputStreamPress == null;
    }

    public byte[] getmInputStreamBg() {
        return mInputStreamBg;
    }

    /**
     * Stores the reference as given, so the caller's later edits to the array show through the
     * getter.
     */
    public void setmInputStreamBg(byte[] mInputStreamBg) {
        this.mInputStreamBg = mInputStreamBg;
    }

    public byte[] getmInputStreamBtn() {
        return mInputStreamBtn;
    }

    public void setmInputStreamBtn(byte[] mInputStreamBtn) {
        this.mInputStreamBtn = mInputStreamBtn;
    }

    public byte[] getmInputStreamPress() {
        return mInputStreamPress;
    }

    public void setmInputStreamPress(byte[] mInputStreamPress) {
        this.mInputStreamPress = mInputStreamPress;
    }
}
