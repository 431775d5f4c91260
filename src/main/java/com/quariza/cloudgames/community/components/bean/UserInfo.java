package com.quariza.cloudgames.community.components.bean;

/**
 * The legacy layer's user detail (api/tech/userdetail.php), cached by Cache.setUserInfo: the
 * names and VIP state handed to the stream, and ext, the balance as text.
 */
public class UserInfo {
    private String uname;
    private String nickname;
    private String vipGrade;
    private int preSell;
    private String ext;

    public String getUname() {
        return uname;
    }

    public String getNickname() {
        return nickname;
    }

    public String getVipGrade() {
        return vipGrade;
    }

    public int getPreSell() {
        return preSell;
    }

    public String getExt() {
        return ext;
    }
}
