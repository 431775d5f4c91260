/*
 * Carries one ad record as seven string fields, each read and written only through its own getter
 * and setter with no checks, so unset fields stay null and any value, empty or null, is kept
 * exactly as given.
 */
package com.quariza.cloudgames.community.components.bean;

public class ServiceInfoAd {
    private String click_type;
    private String click_url;
    /**
     * Kept beside click_url as a separate value; nothing in this class picks one link over the
     * other.
     */
    private String client_click_url;
    private String id;
    private String pic_url;
    private String title;
    /**
     * Stored as raw text; no date parsing or format check happens here.
     */
    private String update_time;

    public String getClick_type() {
        return click_type;
    }

    public String getClick_url() {
        return click_url;
    }

    public String getClient_click_url() {
        return client_click_url;
    }

    public String getId() {
        return id;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setClick_type(String click_type) {
        this.click_type = click_type;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public void setClient_click_url(String client_click_url) {
        this.client_click_url = client_click_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
