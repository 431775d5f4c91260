/*
 * Session user info response: ResponseBean is parameterised with SessionUserInfoResponse. It holds
 * the remaining online time, money and balance figures, the pay-by-usage switch with its price and
 * message, a cancel status, and a time-slot status and message. OnLineTime nests the title, value
 * and display flags for the remaining time. The doc comments give sample values; the classes only
 * store and return what is set, with ints defaulting to 0 and Strings to null.
 */
package com.lornelia.pelritec.core.io.sessionapp;

import com.lornelia.pelritec.core.io.ResponseBean;

public class SessionUserInfoRes extends ResponseBean<SessionUserInfoRes.SessionUserInfoResponse> {

    public static class SessionUserInfoResponse {
        /**
         * onlinetime : {"delay_show":1,"title":"剩余时间","value":"00:00:39"}
         * used_money : 15000
         * is_show_used_money : 0
         * yundou_amount : 240000
         * used_integral : 1
         * switch_anliang_status : 1
         * anliang_price : 333
         * switch_anliang_msg : 按量计费
         * cancel_status : 0
         */

        private OnLineTime onlinetime;
        private int used_money;
        private int is_show_used_money;
        private String yundou_amount;
        private int used_integral;
        private int switch_anliang_status;
        private int anliang_price;
        private String switch_anliang_msg;
        private int cancel_status;
        /**
         * time_slot_status : 1
         * time_slot_msg : 剩余<span class="time_slot_font time_slot_font_color">01:10:00</span>计时套餐<span class="time_slot_font time_slot_font_color">49:50:00</span>，耗完后扣费
         */

        private int time_slot_status;
        private String time_slot_msg;

        public int getTimeSlotStatus() {
            return time_slot_status;
        }

        public void setTimeSlotStatus(int time_slot_status) {
            this.time_slot_status = time_slot_status;
        }

        /**
         * Going by its sample, the message has inline HTML span markup around the times, so
         * showing it as plain text shows the tags; it needs HTML-aware rendering or stripping.
         */
        public String getTimeSlotMsg() {
            return time_slot_msg;
        }

        public void setTimeSlotMsg(String time_slot_msg) {
            this.time_slot_msg = time_slot_msg;
        }

        public OnLineTime getOnlinetime() {
            return onlinetime;
        }

        public void setOnlinetime(OnLineTime onlinetime) {
            this.onlinetime = onlinetime;
        }

        /**
         * Money and price are plain ints with no unit conversion here, so the sample value 15000
         * comes back as 15000.
         */
        public int getUsedMoney() {
            return used_money;
        }

        public void setUsedMoney(int used_money) {
            this.used_money = used_money;
        }

        /**
         * This and the other status fields are ints, not booleans; their samples are 0 and 1, but
         * nothing here limits them to those values.
         */
        public int getIsShowUsedMoney() {
            return is_show_used_money;
        }

        public void setIsShowUsedMoney(int is_show_used_money) {
            this.is_show_used_money = is_show_used_money;
        }

        /**
         * yundou_amount is a String even though its sample is a plain number, so any arithmetic on
         * it must first parse it, which fails on null or non-numeric text.
         */
        public String getYundouAmount() {
            return yundou_amount;
        }

        public void setYundouAmount(String yundou_amount) {
            this.yundou_amount = yundou_amount;
        }

        public int getUsedIntegral() {
            return used_integral;
        }

        public void setUsedIntegral(int used_integral) {
            this.used_integral = used_integral;
        }

        public int getSwitch_anliang_status() {
            return switch_anliang_status;
        }

        public void setSwitch_anliang_status(int switch_anliang_status) {
            this.switch_anliang_status = switch_anliang_status;
        }

        public int getAnliang_price() {
            return anliang_price;
        }

        public void setAnliang_price(int anliang_price) {
            this.anliang_price = anliang_price;
        }

        public String getSwitch_anliang_msg() {
            return switch_anliang_msg;
        }

        public void setSwitch_anliang_msg(String switch_anliang_msg) {
            this.switch_anliang_msg = switch_anliang_msg;
        }

        public int getCancel_status() {
            return cancel_status;
        }

        public void setCancel_status(int cancel_status) {
            this.cancel_status = cancel_status;
        }

        /**
         * time_slot_in has no entry in the sample above, and it stays 0 if never set.
         */
        public static class OnLineTime {
            /**
             * delay_show : 1
             * title : 剩余时间
             * value : 00:00:39
             */

            private int delay_show;
            private int time_slot_in;
            private String title;
            private String value;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * value is time-like text such as the sample 00:00:39, returned as is; nothing here
             * parses it into a duration.
             */
            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public int getDelay_show() {
                return delay_show;
            }

            public void setDelay_show(int delay_show) {
                this.delay_show = delay_show;
            }

            public int getTime_slot_in() {
                return time_slot_in;
            }

            public void setTime_slot_in(int time_slot_in) {
                this.time_slot_in = time_slot_in;
            }
        }
    }
}
