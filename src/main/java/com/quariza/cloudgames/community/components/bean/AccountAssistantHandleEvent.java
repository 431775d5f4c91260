/*
 * Holds one account action: the game account, an int type code saying which action, and a product
 * code. The single constructor sets all three, and the setters can replace each later.
 */
package com.quariza.cloudgames.community.components.bean;

import com.lornelia.pelritec.core.bean.GameAccountInfo;

public class AccountAssistantHandleEvent {

    /**
     * The three type codes are distinct small ints for callers to compare with getType(). The
     * field's default of 0 matches none of them, but the constructor always overwrites it with the
     * value passed in.
     */
    public static final int TYPE_DEL = 0x01;
    public static final int TYPE_PLAY = 0x02;
    public static final int TYPE_NO_RENT = 0x03;

    private GameAccountInfo gameAccountInfo;
    private int type = 0;
    private String productCode;

    public AccountAssistantHandleEvent(GameAccountInfo gameAccountInfo, int type,String productCode) {
        this.gameAccountInfo = gameAccountInfo;
        this.type = type;
        this.productCode = productCode;
    }

    public GameAccountInfo getGameAccountInfo() {
        return gameAccountInfo;
    }

    public String getProductCode() {
        return productCode;
    }

    public int getType() {
        return type;
    }

    public void setGameAccountInfo(GameAccountInfo gameAccountInfo) {
        this.gameAccountInfo = gameAccountInfo;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setType(int type) {
        this.type = type;
    }
}
