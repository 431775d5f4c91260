/*
 * Carries a single keyboard id. It starts at -1 rather than the int default of 0, so an id that
 * was never set is distinguishable.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.bean;

import com.google.gson.annotations.SerializedName;

public class KeyboardPart {


    /**
     * keyId	int	键盘ID
     */
    @SerializedName("keyId")
    private int key_id=-1;

    public KeyboardPart() {

    }

    public int getKey_id() {
        return key_id;
    }

    public void setKey_id(int key_id) {
        this.key_id = key_id;
    }
}
