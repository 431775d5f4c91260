/*
 * Models a connect response: status and msg wrap a DataBean, which gathers user data, a list of
 * TestServerInfo, queue data, a raw c_data string, a list of Meal entries and tips. Meal is the
 * largest holder. It carries the address, credentials and the many port numbers of one entry, and
 * adds a static TypeContainsRdp check against its Type_Rdps code array. Five of Meal's port
 * setters return the Meal so that calls can be chained, while every other setter returns void.
 * Nothing here validates values, so absent strings stay null and absent ints stay 0, except
 * Meal.startMode, which starts at -1.
 */
package com.quariza.cloudgames.community.components.bean;

import java.util.List;

public class Connect {

    /**
     * An int status with msg as its text; this class does not interpret either value.
     */
    private int status;
    private String msg;
    /**
     * Payload of the response, which is null until setData is called.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the sections of the connect payload. Each section is independent and can be null when
     * it is never set.
     */
    public static class DataBean {

        private UserData user_data;
        /**
         * Entries are TestServerInfo objects; the list may be null or empty, and callers must
         * handle both.
         */
        private List<TestServerInfo> idc_data;
        private QueBean que_data;
        /**
         * Held as a raw String. No code here turns it into the CdataBean type defined below, so a
         * caller that needs those fields must do that itself.
         */
        private String c_data;
        /**
         * The Meal entries of the response; order and length come entirely from whoever fills the
         * list.
         */
        private List<Meal> ser_data;

        /**
         * Optional tip section whose ints read 0 when unset.
         */
        private TipsBean tips_data;


        public UserData getUser_data() {
            return user_data;
        }

        public void setUser_data(UserData user_data) {
            this.user_data = user_data;
        }

        public List<TestServerInfo> getIdc_data() {
            return idc_data;
        }

        public void setIdc_data(List<TestServerInfo> idc_data) {
            this.idc_data = idc_data;
        }

        public String getC_data() {
            return c_data;
        }

        public void setC_data(String c_data) {
            this.c_data = c_data;
        }

        public List<Meal> getSer_data() {
            return ser_data;
        }

        public void setSer_data(List<Meal> ser_data) {
            this.ser_data = ser_data;
        }

        public QueBean getQue_data() {
            return que_data;
        }

        public void setQue_data(QueBean que_data) {
            this.que_data = que_data;
        }

        public TipsBean getTips_data() {
            return tips_data;
        }

        public void setTips_data(TipsBean tips_data) {
            this.tips_data = tips_data;
        }
    }
    /**
     * Two int flags and a button text. Both ints default to 0, so a missing value looks the same
     * as an explicit 0.
     */
    public static class TipsBean {


        private int not_bean;

        private int vip_status;

        private String btn_msg;//按钮提示语


        public int getNot_bean() {
            return not_bean;
        }

        public void setNot_bean(int not_bean) {
            this.not_bean = not_bean;
        }


        public int getVip_status() {
            return vip_status;
        }

        public void setVip_status(int vip_status) {
            this.vip_status = vip_status;
        }

        public String getBtn_msg() {
            return btn_msg;
        }

        public void setBtn_msg(String btn_msg) {
            this.btn_msg = btn_msg;
        }
    }

    /**
     * queue_assist is an int here, while Meal.queue_assist is a String; keep each type as it is
     * when moving values between them.
     */
    public static class UserData {
        private String product_code;
        private String cid;
        private int queue_assist;

        public String getProduct_code() {
            return product_code;
        }

        public void setProduct_code(String product_code) {
            this.product_code = product_code;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public int getQueue_assist() {
            return queue_assist;
        }

        public void setQueue_assist(int queue_assist) {
            this.queue_assist = queue_assist;
        }
    }

    /**
     * The product code field is spelled productcode, without an underscore, unlike product_code in
     * UserData, so the two cannot share one accessor name.
     */
    public static class QueBean {
        /*{"que_data":{"productcode":"ali","order":1,"time":8}}*/
        private String productcode;
        private int order;
        private int time;
        private int queue_assist;

        public String getProductcode() {
            return productcode;
        }

        public void setProductcode(String productcode) {
            this.productcode = productcode;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int getQueue_assist() {
            return queue_assist;
        }

        public void setQueue_assist(int queue_assist) {
            this.queue_assist = queue_assist;
        }
    }

    /**
     * Four string fields. No field in this class has this type, and it is kept apart from the
     * String c_data in DataBean.
     */
    public static class CdataBean {

        private String login_name;
        private String resid;
        private String productcode;
        private String pcode;

        public String getLogin_name() {
            return login_name;
        }

        public void setLogin_name(String login_name) {
            this.login_name = login_name;
        }

        public String getResid() {
            return resid;
        }

        public void setResid(String resid) {
            this.resid = resid;
        }

        public String getProductcode() {
            return productcode;
        }

        public void setProductcode(String productcode) {
            this.productcode = productcode;
        }

        public String getPcode() {
            return pcode;
        }

        public void setPcode(String pcode) {
            this.pcode = pcode;
        }
    }

    /**
     * The accessors for start_mode are named getStartMode and setStartMode, which differ from the
     * field name; keep that in mind when renaming either one.
     */
    public static class GameMode {


        private int g_mark;


        private int start_mode;

        public int getG_mark() {
            return g_mark;
        }

        public void setG_mark(int g_mark) {
            this.g_mark = g_mark;
        }

        public int getStartMode() {
            return start_mode;
        }

        public void setStartMode(int start_mode) {
            this.start_mode = start_mode;
        }
    }

    /**
     * One service entry with its product code, server address, login details and port numbers.
     * Ports are ints that read 0 when unset, except rdpport, which is a String.
     */
    public static class Meal {


        /**
         * A single code string, unlike Type_Rdps below, which is a set that TypeContainsRdp checks
         * against.
         */
        public static final String Type_Stream = "dlflow";

        /**
         * A public, mutable array that getType_Rdps returns as the same object. Writing into it
         * through either path changes the result of TypeContainsRdp for every caller.
         */
        public static final String[] Type_Rdps = {"dlvoi","ali","huayun"};

        private String c_type;
        private String msgid;
        private String server_idc_id;
        private String msg;
        private String cid;
        private String pcode;
        private String rdpport;
        /**
         * rdpport is a String while every other port field is an int, so callers must parse it
         * themselves before using it as a number.
         */
        private String paycode;
        private String session_key;
        private String login_name;
        private String pwd;
        private String innerip;
        private String ip;
        private String btn_msg;
        private String productcode;
        private String game_mark;
        private String etime;
        /**
         * A String here, unlike the int queue_assist in UserData and QueBean.
         */
        private String queue_assist;//是否协助排队
        private String account_num;
        private String account_pwd;
        private int vip_status;
        private int product_vip;
        /**
         * Starts at -1 instead of 0, so a Meal whose start mode is never set reads as -1 and can
         * be told apart from an explicit 0.
         */
        private int startMode = -1;

        /**
         * Port numbers read 0 when never set; nothing here checks their range.
         */
        private int audioport;//音频端口
        private int videoport;//视频端口
        private int tcpvideoport;//TCP视频端口
        private int cursorport;//光标
        private int centport;

        private int toolport;//控制指令端口
        private int httpcentport;//http端口
        private String game_list;//账号游戏列表
        private int control_port;//控制指令端口
        private int push_flow_port;//传屏流端口
        private int connectivity_port;//连通性端口
        private int file_transfer_port;//文件传输端口
        private int spare_port;//备用端口
        private int speed_port;//网络延迟端口


        public String getQueue_assist() {
            return queue_assist;
        }

        public void setQueue_assist(String queue_assist) {
            this.queue_assist = queue_assist;
        }

        public int getPush_flow_port() {
            return push_flow_port;
        }

        /**
         * This setter and the other four port setters written in this style return this for
         * chaining, for example meal.setControl_port(a).setPush_flow_port(b), while every other
         * setter returns void.
         */
        public Meal setPush_flow_port(int push_flow_port) {
            this.push_flow_port = push_flow_port;
            return this;
        }

        public int getControl_port() {
            return control_port;
        }

        public Meal setControl_port(int control_port) {
            this.control_port = control_port;
            return this;
        }

        public int getConnectivity_port() {
            return connectivity_port;
        }

        public Meal setConnectivity_port(int connectivity_port) {
            this.connectivity_port = connectivity_port;
            return this;
        }

        public int getFile_transfer_port() {
            return file_transfer_port;
        }

        public Meal setFile_transfer_port(int file_transfer_port) {
            this.file_transfer_port = file_transfer_port;
            return this;
        }

        public int getSpare_port() {
            return spare_port;
        }

        public Meal setSpare_port(int spare_port) {
            this.spare_port = spare_port;
            return this;
        }

        /**
         * Scans Type_Rdps and calls equals on each stored code, so a null argument returns false
         * rather than throwing. The match is exact and case-sensitive: TypeContainsRdp("dlflow")
         * returns false because that value is only Type_Stream, and "Ali" would also fail.
         */
        public static boolean TypeContainsRdp(String productcode){
            for (String code : Type_Rdps){
                if (code.equals(productcode)){
                    return true;
                }
            }
            return false;
        }

        public int getStartMode() {
            return startMode;
        }

        public void setStartMode(int startMode) {
            this.startMode = startMode;
        }

        public String getGame_mark() {
            return game_mark;
        }

        public void setGame_mark(String game_mark) {
            this.game_mark = game_mark;
        }

        public int getSpeed_port() {
            return speed_port;
        }

        public void setSpeed_port(int speed_port) {
            this.speed_port = speed_port;
        }

        public int getProduct_vip() {
            return product_vip;
        }

        public void setProduct_vip(int product_vip) {
            this.product_vip = product_vip;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getC_type() {
            return c_type;
        }

        public void setC_type(String c_type) {
            this.c_type = c_type;
        }

        public String getEtime() {
            return etime;
        }

        public void setEtime(String etime) {
            this.etime = etime;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getInnerip() {
            return innerip;
        }

        public void setInnerip(String innerip) {
            this.innerip = innerip;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public String getLogin_name() {
            return login_name;
        }

        public void setLogin_name(String login_name) {
            this.login_name = login_name;
        }

        public String getSession_key() {
            return session_key;
        }

        public void setSession_key(String session_key) {
            this.session_key = session_key;
        }

        public String getRdpport() {
            return rdpport;
        }

        public void setRdpport(String rdpport) {
            this.rdpport = rdpport;
        }

        public int getAudioport() {
            return audioport;
        }

        public void setAudioport(int audioport) {
            this.audioport = audioport;
        }

        public int getVideoport() {
            return videoport;
        }

        public void setVideoport(int videoport) {
            this.videoport = videoport;
        }

        public int getCentport() {
            return centport;
        }

        public void setCentport(int centport) {
            this.centport = centport;
        }

        public String getPcode() {
            return pcode;
        }

        public void setPcode(String pcode) {
            this.pcode = pcode;
        }

        public int getCursorport() {
            return cursorport;
        }

        public void setCursorport(int cursorport) {
            this.cursorport = cursorport;
        }

        public int getToolport() {
            return toolport;
        }

        public void setToolport(int toolport) {
            this.toolport = toolport;
        }

        public int getHttpcentport() {
            return httpcentport;
        }

        public void setHttpcentport(int httpcentport) {
            this.httpcentport = httpcentport;
        }

        /**
         * Static accessors for the two code constants; getType_Rdps hands out the live array
         * itself, not a copy.
         */
        public static String getType_Stream() {
            return Type_Stream;
        }

        public static String[] getType_Rdps() {
            return Type_Rdps;
        }

        public String getBtn_msg() {
            return btn_msg;
        }

        public void setBtn_msg(String btn_msg) {
            this.btn_msg = btn_msg;
        }

        public int getVip_status() {
            return vip_status;
        }

        public void setVip_status(int vip_status) {
            this.vip_status = vip_status;
        }

        public String getPaycode() {
            return paycode;
        }

        public void setPaycode(String paycode) {
            this.paycode = paycode;
        }

        public String getProductcode() {
            return productcode;
        }

        public void setProductcode(String productcode) {
            this.productcode = productcode;
        }

        public String getServer_idc_id() {
            return server_idc_id;
        }

        public void setServer_idc_id(String server_idc_id) {
            this.server_idc_id = server_idc_id;
        }

        public String getMsgid() {
            return msgid;
        }

        public void setMsgid(String msgid) {
            this.msgid = msgid;
        }

        public String getGame_list() {
            return game_list;
        }

        public void setGame_list(String game_list) {
            this.game_list = game_list;
        }

        public String getAccount_num() {
            return account_num;
        }

        public void setAccount_num(String account_num) {
            this.account_num = account_num;
        }

        public String getAccount_pwd() {
            return account_pwd;
        }

        public void setAccount_pwd(String account_pwd) {
            this.account_pwd = account_pwd;
        }

        public int getTcpvideoport() {
            return tcpvideoport;
        }

        public void setTcpvideoport(int tcpvideoport) {
            this.tcpvideoport = tcpvideoport;
        }
    }
}
