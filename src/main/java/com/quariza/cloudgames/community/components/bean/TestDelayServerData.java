/*
 * The reply shape of a request that returns server entries: a success flag, a message, a list of
 * TestServerInfo and an Extra block of integer settings. Extra groups two Level objects with its
 * own excellent and medium values, and Level holds three integer tiers. No member computes
 * anything; each field is only stored and returned.
 */
package com.quariza.cloudgames.community.components.bean;

import java.util.List;

public class TestDelayServerData {

    private boolean success;
    private String msg;
    /**
     * Null until set; its elements sort through TestServerInfo.compareTo, by fee queue first and
     * then by delay.
     */
    private List<TestServerInfo> data;
    private Extra extra;


    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<TestServerInfo> getData() {
        return data;
    }

    public void setData(List<TestServerInfo> data) {
        this.data = data;
    }

    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    /**
     * Its own excellent and medium ints are separate from those inside each Level; nothing here
     * keeps them in step.
     */
    public static class Extra {
        /**
         * Plain int, 0 when never set.
         */
        private int max_idc;
        private Level delay_param;
        private Level netWork_param;
        private String explainCon;
        private int excellent;
        private int medium;

        public int getMax_idc() {
            return max_idc;
        }

        public void setMax_idc(int max_idc) {
            this.max_idc = max_idc;
        }

        public Level getDelay_param() {
            return delay_param;
        }

        public void setDelay_param(Level delay_param) {
            this.delay_param = delay_param;
        }

        public Level getNetWork_param() {
            return netWork_param;
        }

        public void setNetWork_param(Level netWork_param) {
            this.netWork_param = netWork_param;
        }

        public String getExplainCon() {
            return explainCon;
        }

        public void setExplainCon(String explainCon) {
            this.explainCon = explainCon;
        }

        public int getExcellent() {
            return excellent;
        }

        public void setExcellent(int excellent) {
            this.excellent = excellent;
        }

        public int getMedium() {
            return medium;
        }

        public void setMedium(int medium) {
            this.medium = medium;
        }
    }

    public static class Level {
        private int excellent;
        private int medium;
        private int inferior;

        /**
         * Leaves all three tiers at 0. Writing it out keeps a no-argument constructor alongside
         * the three-argument one, because declaring any constructor removes the implicit one.
         */
        public Level(){

        }

        /**
         * The arguments are taken in the order excellent, medium, inferior, matching the fields.
         */
        public Level(int excellent, int medium, int inferior) {
            this.excellent = excellent;
            this.medium = medium;
            this.inferior = inferior;
        }

        public int getExcellent() {
            return excellent;
        }

        public void setExcellent(int excellent) {
            this.excellent = excellent;
        }

        public int getMedium() {
            return medium;
        }

        public void setMedium(int medium) {
            this.medium = medium;
        }

        public int getInferior() {
            return inferior;
        }

        public void setInferior(int inferior) {
            this.inferior = inferior;
        }
    }
}
