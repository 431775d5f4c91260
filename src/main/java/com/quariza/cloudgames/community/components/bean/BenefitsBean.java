/*
 * Holds a message id, a type string, a user name and a nested DataBean whose only field is an
 * image string.
 */
package com.quariza.cloudgames.community.components.bean;

public class BenefitsBean {
    private String msgid;
    private String type;
    private String uname;
    /**
     * data stays null until set, so getData().getAdv_image() needs a null check on getData()
     * first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public String getMsgid() {
        return msgid;
    }

    public String getType() {
        return type;
    }

    public String getUname() {
        return uname;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    /**
     * DataBean is a static nested class, so it can be created without an enclosing instance, e.g.
     * new BenefitsBean.DataBean().
     */
    public static class DataBean {
        private String adv_image;

        public String getAdv_image() {
            return adv_image;
        }

        public void setAdv_image(String adv_image) {
            this.adv_image = adv_image;
        }
    }
}
