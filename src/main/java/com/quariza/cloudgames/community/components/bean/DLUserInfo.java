/*
 * The signed-in user's name, password and tokens as DLUserManager keeps them in the "user"
 * preferences file.
 */
package com.quariza.cloudgames.community.components.bean;

/**
 * Plain mutable holder: each getter returns whatever its setter last stored, or null before any
 * set, and nothing is checked, trimmed or copied on the way in or out.
 */
public class DLUserInfo {

    private String userName;
    private String password;
    /**
     * Kept apart from token, and no code here derives either value from the other.
     */
    private String wssToken;
    private String token;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getWssToken() {
        return wssToken;
    }

    public void setWssToken(String wssToken) {
        this.wssToken = wssToken;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
