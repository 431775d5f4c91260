/*
 * A resource group holding its name, ids, a description and a list of data-center entries.
 * IdcListBean gives the entries an ordering by queue band, with delay deciding inside a band.
 * queue_num starts as "0", while null or empty text, and empty delays, count as Integer.MAX_VALUE.
 * The outer class only stores the list and does no ordering itself.
 */
package com.quariza.cloudgames.community.components.bean;

import static java.lang.Integer.MAX_VALUE;
import static java.lang.Integer.parseInt;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quariza.cloudgames.community.components.utils.INoProGuard;

import java.util.List;

public class TestServerInfoNew implements INoProGuard {
    private String name;
    private String resid;
    private String resource_code;
    private String config_desc;
    /**
     * Null until set; callers sort it themselves through IdcListBean.compareTo.
     */
    private List<IdcListBean> idc_list;


    public String getResid() {
        return resid;
    }

    public void setResid(String resid) {
        this.resid = resid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResource_code() {
        return resource_code;
    }

    public void setResource_code(String resource_code) {
        this.resource_code = resource_code;
    }

    public String getConfig_desc() {
        return config_desc;
    }

    public void setConfig_desc(String config_desc) {
        this.config_desc = config_desc;
    }

    public List<IdcListBean> getIdc_list() {
        return idc_list;
    }

    public void setIdc_list(List<IdcListBean> idc_list) {
        this.idc_list = idc_list;
    }

    public static class IdcListBean implements Comparable, INoProGuard {
        private String id;
        private String title;
        private String ip;
        /**
         * A separate address from ip; nothing in this class derives one from the other.
         */
        private String ping_ip;
        private String port;
        /**
         * An entry whose queue_num is never set compares as 0 and lands in the lowest band, but
         * setQueue_num(null) or "" makes it MAX_VALUE and moves it to the top band.
         */
        private String queue_num="0";
        private boolean is_default;
        private String delay;
        private String feequeue_num; //收费等待数
        private String expqueue_num; //体验等待数
        private double netFluctuate;
        private String resid;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getPing_ip() {
            return ping_ip;
        }

        public void setPing_ip(String ping_ip) {
            this.ping_ip = ping_ip;
        }

        public String getPort() {
            return port;
        }

        public void setPort(String port) {
            this.port = port;
        }

        public String getQueue_num() {
            return queue_num;
        }

        public void setQueue_num(String queue_num) {
            this.queue_num = queue_num;
        }

        public boolean isIs_default() {
            return is_default;
        }

        public void setIs_default(boolean is_default) {
            this.is_default = is_default;
        }

        public String getDelay() {
            return delay;
        }

        public void setDelay(String delay) {
            this.delay = delay;
        }

        public String getFeequeue_num() {
            return feequeue_num;
        }

        public void setFeequeue_num(String feequeue_num) {
            this.feequeue_num = feequeue_num;
        }

        public String getExpqueue_num() {
            return expqueue_num;
        }

        public void setExpqueue_num(String expqueue_num) {
            this.expqueue_num = expqueue_num;
        }

        public double getNetFluctuate() {
            return netFluctuate;
        }

        public void setNetFluctuate(double netFluctuate) {
            this.netFluctuate = netFluctuate;
        }

        public String getResid() {
            return resid;
        }

        public void setResid(String resid) {
            this.resid = resid;
        }

        @Override
        public int compareTo(@NonNull Object o) {
            // A non-IdcListBean argument throws ClassCastException, and queue text that is not an
            // integer makes parseInt throw NumberFormatException.
            IdcListBean data = (IdcListBean) o;
            String string = data.getQueue_num();
            int time2 = MAX_VALUE;
            if (!TextUtils.isEmpty(string)) {
                time2 = parseInt(string);
            }
            int time1 = MAX_VALUE;
            if (!TextUtils.isEmpty(this.getQueue_num())) {
                time1 = parseInt(this.getQueue_num());
            }
            // Within the same queue band (<=5, 6..30, >30) order by delay, otherwise by queue length
            if (time1 <= 5 && time2 <= 5) {
                // For example, queues 2 and 5 compare by delay only, so within this band the
                // longer queue can still sort first if its delay is smaller.
                return compareDelay(o);
            } else if (time1 <= 30 && time1 > 5) {
                // This entry is in 6..30; a match in the same band compares by delay, e.g. 12 and
                // 25.
                if (time2 <= 30 && time2 > 5) {
                    return compareDelay(o);
                } else if (time2 <= 5) {
                    // The other entry is in the lowest band, so this result is positive and this
                    // entry sorts after, e.g. 12 - 3 = 9.
                    return time1 - time2;
                }
                // Reached when the other queue is above 30 or empty, so the result is negative and
                // this entry sorts first, e.g. 12 - 40 = -28.
                return time1 - time2;
            } else {
                // Reached when this queue is above 30, or when this queue is at most 5 and the
                // other is above 5.
                if (time1 > 30) {
                    if (time2 > 30) {
                        // Both above 30, with empty queues included as MAX_VALUE, so delay
                        // decides; an entry with no queue value does not automatically go last
                        // within this band.
                        return compareDelay(o);
                    } else {
                        // The other entry is at most 30, so the result is positive and this entry
                        // sorts after, e.g. 40 - 10 = 30.
                        return time1 - time2;
                    }
                } else {
                    // Only reached when this queue is at most 5 and the other is above 5, so the
                    // result is negative and this entry sorts first, e.g. 3 - 12 = -9.
                    return time1 - time2;
                }
            }
        }

        /**
         * Ascending by delay: delay2 is this entry and delay1 the other, so the smaller delay sorts
         * first. A null or empty delay counts as MAX_VALUE and goes last.
         */
        private int compareDelay(@NonNull Object o) {
            // Called only from compareTo after the band check; the cast and parseInt fail the same
            // way as in compareTo for a wrong type or non-integer text.
            String str_delay1 = ((IdcListBean) o).getDelay();
            int delay1 = MAX_VALUE;
            if (!TextUtils.isEmpty(str_delay1)) {
                delay1 = parseInt(str_delay1);
            }
            int delay2 = MAX_VALUE;
            if (!TextUtils.isEmpty(this.getDelay())) {
                delay2 = parseInt(this.getDelay());
            }
            return delay2 - delay1;
        }
    }
}
