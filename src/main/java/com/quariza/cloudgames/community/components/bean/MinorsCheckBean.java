/*
 * Holds four integer values that are set together through the only constructor and can then be
 * read or replaced one at a time through plain getters and setters. Nothing is validated, so any
 * int, including a negative one, is stored exactly as given.
 */
package com.quariza.cloudgames.community.components.bean;

public class MinorsCheckBean {
    private int auth_display;
    private int force_auth;
    private int auth_restrict;
    private int is_auth;

    /**
     * There is no no-arg constructor, so every instance must be created with all four values in
     * this order: auth_display, force_auth, auth_restrict, is_auth.
     */
    public MinorsCheckBean(int auth_display, int force_auth, int auth_restrict, int is_auth) {
        this.auth_display = auth_display;
        this.force_auth = force_auth;
        this.auth_restrict = auth_restrict;
        this.is_auth = is_auth;
    }

    public int getAuth_display() {
        return auth_display;
    }

    public void setAuth_display(int auth_display) {
        this.auth_display = auth_display;
    }

    public int getForce_auth() {
        return force_auth;
    }

    public void setForce_auth(int force_auth) {
        this.force_auth = force_auth;
    }

    public int getAuth_restrict() {
        return auth_restrict;
    }

    public void setAuth_restrict(int auth_restrict) {
        this.auth_restrict = auth_restrict;
    }

    public int getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }
}
