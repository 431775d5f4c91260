/*
 * Defines the message shapes passed to and from the server: an incoming envelope made of a type
 * string and a payload of type T, plus nested payload classes for queueing, allocation, relay,
 * notice and medal pushes. The Type_ and TYPE_ constants hold the strings the envelope's type is
 * expected to take, but nothing here ties a type string to a payload class. Five payloads extend
 * BaseBean and so carry msg, msgid and uname next to their own fields. Outgoing messages go
 * through SendBean, whose constructor packs op, type, uname and msgid into a SendDataBean. Every
 * class is a plain holder with no validation, so an absent value stays null, zero or the field's
 * initial value.
 */
package com.quariza.cloudgames.community.components.bean;

/**
 * Generic envelope. Because of erasure, T is not known at runtime, so code that fills data from
 * JSON must supply the full parameterized type, such as DataBean<WaitSucc>, or the payload cannot
 * be built as the right class.
 */
public class DataBean<T> {

    public final static String Type_ChangePay="notify_user_delay";//排队过程中余额不足只能分配试玩
    public final static String Type_Not_Money="notify_user_charge";//已分配资源余额不足
    public final static String Type_HomePlay="homeplay";//游戏推荐接口
    public final static String Type_Queueing="queueing_order";//排队中服务器列表
    public final static String Type_WaitSuc="push_single_queueing";//分配用户
    /**
     * TYPE_RESTART_FINISH and TYPE_PELRITEC_MSG use an upper-case prefix while the other constants
     * use Type_, so a search by prefix has to cover both spellings.
     */
    public final static String TYPE_RESTART_FINISH = "push_single_restart_finish";//我开机完成，可进入游戏了
    public final static String TYPE_PELRITEC_MSG="flow_banner";//消息通知
    public final static String Type_Message = "message_center";//游戏公告消息
    public final static String Type_HomeBenefits = "benefits";//福利消息
    /**
     * Holds the same string as SendBean.Op_KeepAlive; changing only one of them makes the sent and
     * expected values differ.
     */
    public final static String Type_KeepAlive = "get_online";//websocket保活
    public final static String Type_TimeGone="push_time_msg";
    /**
     * Nothing checks this against the constants above, so any string, or null before it is set, is
     * kept as given.
     */
    private String type;

    /**
     * Payload of type T; it stays null until setData is called or a reader fills it.
     */
    private T data;


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }


    /**
     * Adds only a String cid to the msg, msgid and uname inherited from BaseBean.
     */
    public static class NotifyBean extends BaseBean {
        private String cid;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

    }

    /**
     * Common fields for NotifyBean, UserNum, NewBaseBean, AutomaticQueueRes and WaitSucc, which
     * all extend it. SendBean also reuses it as its params object, filling uname and msgid and
     * leaving msg null.
     */
    public static class BaseBean{

        private String msg;
        private String msgid;
        private String uname;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getMsgid() {
            return msgid;
        }

        public void setMsgid(String msgid) {
            this.msgid = msgid;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }
    }

    /**
     * Outgoing message whose values all come from the constructor, which writes them into the
     * SendDataBean created with the field.
     */
    public static class SendBean {

        /**
         * Intended values for the constructor's op argument. The constructor does not check op
         * against them, so any string is sent as given.
         */
        public final static String Op_KeepAlive = "get_online";
        public final static String Op_ReceiveConfirm = "confirm_msgid";
        /**
         * Created at declaration so it already exists when the constructor calls its setters.
         * Passing null to setData afterwards makes getData return null.
         */
        private SendDataBean data = new SendDataBean();

        /**
         * Example: new SendBean(Op_KeepAlive, name, id, Type_HomePlay) gives op get_online, type
         * homeplay and params carrying that name and id, which is the shape shown in the
         * SendDataBean comment.
         */
        public SendBean(String op,String uname,String msgid,String type) {
            // A fresh BaseBean is made for every SendBean, so two SendBeans never share a params
            // object.
            BaseBean paramsBean = new BaseBean();
            paramsBean.setUname(uname);
            paramsBean.setMsgid(msgid);
            data.setmOp(op);
            data.setmType(type);

            data.setmParams(paramsBean);
        }

        public SendDataBean getData() {
            return data;
        }

        public void setData(SendDataBean data) {
            this.data = data;
        }

    }


    /**
     * The public fields, not the m-prefixed accessors such as setmOp and getmOp, carry the key
     * names shown below. Under field-based serialization, renaming a field changes the key that is
     * written, while renaming an accessor does not.
     */
    public static class SendDataBean {
        /**
         * params : {"uname":"","msgid":""}
         * op : get_online
         * type : homeplay
         */

        public String op;
        public String type;
        public BaseBean params;

        public void setmOp(String op) {
            this.op = op;
        }

        public void setmParams(BaseBean params) {
            this.params = params;
        }

        public void setmType(String type) {
            this.type = type;
        }
        public String getmOp() {
            return op;
        }

        public BaseBean getmParams() {
            return params;
        }

        public String getmType() {
            return type;
        }

    }

    /**
     * order and time are Strings, so any arithmetic on them needs parsing first. Both are null
     * when absent.
     */
    public static class UserNum extends BaseBean{
        private String order;
        private String time;

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

   /**
    * state is an int, so a message without it reads as 0, which cannot be told apart from an
    * explicit 0.
    */
   public static class NewBaseBean extends BaseBean{
        /**
         * state : 1
         * push_type : idc
         * txt : 您当前分配区服资源上次使用的游戏包：因欧洲-英国-大区区服故障，已帮您切换省服：市服，如有疑问请联系客服
         */
        private int state;
        private String push_type;
        private String txt;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getPush_type() {
            return push_type;
        }

        public void setPush_type(String push_type) {
            this.push_type = push_type;
        }

        public String getTxt() {
            return txt;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }
    }
    //排队剩余时间状态
    public static class AutomaticQueueRes extends BaseBean {

        /**
         * is_free : 0
         * is_use_time : 1
         * push_type : push_single_queueing_time
         * pcode : content835_upcloud_field
         * resourceid : 1485083
         * product_vip : 0
         * time_slot_in : 0
         * productcode : resource_openstack_dev
         * cid : 0
         * game_list : 4809-夺宝奇兵：命运之轮,4799-失落的地平线 Ⅳ：重回故乡,4786-末法降世时期,4737-绝命代码,4732-玩具之城,4727-绝地求生,4540-量子理论,4447-任天堂明星大乱斗 特别版,4312-心灵杀手重制版,4257-雾锁王国,4231-全面战争 亚瑟王,4210-生化危机2 重制版,4203-忍者龙剑传Ω 迷宫惊魂,4145-真人快打11,3920-生化危机7：生化危机,3783-生化危机3：重制版,3471-生化危机6,3462-生化危机5,3460-生化危机4,2742-生化危机1,2728-生化危机2,2335-迷失,2082-生化危机 启示1,2081-生化危机 启示2,1742-生化危机4首次尝试 TGS2004 演示版,1652-生化危机,1651-生化尖兵,1647-生化危机-代号维罗尼卡,1208-生化危机：代号维罗尼卡完全版,875-生化危机3的替代命运
         * is_rent_account : 0
         */
        private String push_type;
        /**
         * cid is a String here but an int in WaitSucc. Copying it between the two needs a
         * conversion, and a non-numeric value cannot go into WaitSucc at all.
         */
        private String cid;
        /**
         * is_free and is_use_time are 0 or 1 in the sample. As ints they read as 0 when the key is
         * missing.
         */
        private int is_free;
        private int is_use_time;
        private String pcode;
        private String resourceid;
        /**
         * product_vip is an int here but a String in WaitSucc, so the two classes need different
         * comparisons for the same flag.
         */
        private int product_vip;
        private String login_name;
        private String productcode;
        private String txt;
        /**
         * Defaults to 0 like every int field here. A missing value and an explicit 0 look the
         * same.
         */
        private int time_slot_in;
        /**
         * Stored as one raw string and never split here. The sample joins id-name entries with
         * commas, and some names themselves contain a hyphen (see entry 1647), so splitting on
         * every hyphen would cut such a name in two.
         */
        private String game_list;
        /**
         * Kept as a String, so a check for the rented case compares against the text 1. The getter
         * returns the initial 0 until a setter or reader replaces it.
         */
        private String is_rent_account="0";//租号标示 0-非租号 1-租号
        /**
         * account_num and account_pwd start as empty strings, so their getters return an empty
         * value rather than null until they are replaced.
         */
        private String account_num="";//租号账号
        private String account_pwd="";//租号密码

        public int getIs_free() {
            return is_free;
        }

        public void setIs_free(int is_free) {
            this.is_free = is_free;
        }

        public int getIs_use_time() {
            return is_use_time;
        }

        public void setIs_use_time(int is_use_time) {
            this.is_use_time = is_use_time;
        }

        public String getPush_type() {
            return push_type;
        }

        public void setPush_type(String push_type) {
            this.push_type = push_type;
        }

        public String getPcode() {
            return pcode;
        }

        public void setPcode(String pcode) {
            this.pcode = pcode;
        }


        public String getResourceid() {
            return resourceid;
        }

        public void setResourceid(String resourceid) {
            this.resourceid = resourceid;
        }

        public int getProduct_vip() {
            return product_vip;
        }

        public void setProduct_vip(int product_vip) {
            this.product_vip = product_vip;
        }

        public int getTime_slot_in() {
            return time_slot_in;
        }

        public void setTime_slot_in(int time_slot_in) {
            this.time_slot_in = time_slot_in;
        }

        public String getLogin_name() {
            return login_name;
        }

        public void setLogin_name(String login_name) {
            this.login_name = login_name;
        }

        public String getProductcode() {
            return productcode;
        }

        public void setProductcode(String productcode) {
            this.productcode = productcode;
        }

        public String getTxt() {
            return txt;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }


        public String getGame_list() {
            return game_list;
        }

        public void setGame_list(String game_list) {
            this.game_list = game_list;
        }


        public String getIs_rent_account() {
            return is_rent_account;
        }

        public void setIs_rent_account(String is_rent_account) {
            this.is_rent_account = is_rent_account;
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
    }

    /**
     * Carries many of the same fields as AutomaticQueueRes but with some types reversed: cid is an
     * int here and product_vip a String. start_mode and game_mark appear only in this class.
     */
    public static class WaitSucc extends BaseBean {

        /**
         * is_free : 0
         * is_use_time : 1
         * productcode : resource_openstack_081
         * cid : 0
         * game_list :
         * product_vip : 1
         * start_mode : 1
         * pcode : game654
         * resourceid : 1031321
         * game_mark : ysw_v01_hongkong_c_01
         * time_slot_in : 0
         * time_slot_txt :
         * txt : 正在为您分配最优区服资源：省服：市服
         */

        private int is_free;
        private int is_use_time;
        /**
         * product_vip, productcode, pcode, resourceid and login_name start as empty strings.
         * game_list, game_mark, time_slot_txt and txt have no initial value and start null.
         */
        private String product_vip="";
        private String productcode="";
        /**
         * An int, so a missing cid reads as 0. A string cid from AutomaticQueueRes must be parsed
         * before it can be stored here.
         */
        private int cid;
        private String game_list;
        /**
         * The sample shows 1. As an int it reads as 0 when absent.
         */
        private int start_mode;
        private String pcode="";
        private String resourceid="";
        private String game_mark;
        private String login_name="";
        /**
         * Setting 0 here matches the int default; the value stays 0 unless a setter or reader
         * changes it.
         */
        private int time_slot_in=0;
        private String time_slot_txt;
        private String txt;
        private String is_rent_account="0";//租号标示 0-非租号 1-租号
        /**
         * These start empty rather than null, the same as in AutomaticQueueRes.
         */
        private String account_num="";//租号账号
        private String account_pwd="";//租号密码

        public int getIs_free() {
            return is_free;
        }

        public void setIs_free(int is_free) {
            this.is_free = is_free;
        }

        public int getIs_use_time() {
            return is_use_time;
        }

        public void setIs_use_time(int is_use_time) {
            this.is_use_time = is_use_time;
        }

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public String getGame_list() {
            return game_list;
        }

        public void setGame_list(String game_list) {
            this.game_list = game_list;
        }
        public int getStart_mode() {
            return start_mode;
        }

        public void setStart_mode(int start_mode) {
            this.start_mode = start_mode;
        }

        public String getGame_mark() {
            return game_mark;
        }

        public void setGame_mark(String game_mark) {
            this.game_mark = game_mark;
        }


        public int getTime_slot_in() {
            return time_slot_in;
        }

        public void setTime_slot_in(int time_slot_in) {
            this.time_slot_in = time_slot_in;
        }

        public String getTime_slot_txt() {
            return time_slot_txt;
        }

        public void setTime_slot_txt(String time_slot_txt) {
            this.time_slot_txt = time_slot_txt;
        }

        public String getTxt() {
            return txt;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }


        public String getProduct_vip() {
            return product_vip;
        }

        public void setProduct_vip(String product_vip) {
            this.product_vip = product_vip;
        }

        public String getPcode() {
            return pcode;
        }

        public void setPcode(String pcode) {
            this.pcode = pcode;
        }

        public String getResourceid() {
            return resourceid;
        }

        public void setResourceid(String resourceid) {
            this.resourceid = resourceid;
        }

        public String getLogin_name() {
            return login_name;
        }

        public void setLogin_name(String login_name) {
            this.login_name = login_name;
        }

        public String getProductcode() {
            return productcode;
        }

        public void setProductcode(String productcode) {
            this.productcode = productcode;
        }

        public String getIs_rent_account() {
            return is_rent_account;
        }

        public void setIs_rent_account(String is_rent_account) {
            this.is_rent_account = is_rent_account;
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
    }

    /**
     * Does not extend BaseBean, so msg is its own field and the class has no msgid or uname.
     * idc_id is a String even though the sample value is numeric, so compare it as text or parse
     * it first.
     */
    public static class PushIdcByQueue {

        /**
         * idc_name : 欧洲-英国-大区
         * current_idc_name : 欧洲-英国-省
         * productcode : resource_openstack_dev
         * type : idc
         * resid :
         * idc_id : 18
         * msg : 您当前分配区服资源上次使用的游戏包：因英国-大区区服故障，已帮您切换省服：市服，如有疑问请联系客服
         */

        private String idc_name;
        private String current_idc_name;
        private String productcode;
        /**
         * This type is separate from the envelope's DataBean.type; the sample value here is idc.
         */
        private String type;
        private String resid;
        private String idc_id;
        private String msg;

        public String getIdc_name() {
            return idc_name;
        }

        public void setIdc_name(String idc_name) {
            this.idc_name = idc_name;
        }

        public String getCurrent_idc_name() {
            return current_idc_name;
        }

        public void setCurrent_idc_name(String current_idc_name) {
            this.current_idc_name = current_idc_name;
        }

        public String getProductcode() {
            return productcode;
        }

        public void setProductcode(String productcode) {
            this.productcode = productcode;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getResid() {
            return resid;
        }

        public void setResid(String resid) {
            this.resid = resid;
        }

        public String getIdc_id() {
            return idc_id;
        }

        public void setIdc_id(String idc_id) {
            this.idc_id = idc_id;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
    /**
     * Top of a three-level relay description. server_info here holds a RelayServiceHolder, whose
     * own server_info holds the RelayServiceInfo, so the key server_info appears twice in a row.
     * Reaching the ports takes getServer_info().getServer_info(), and either step can return null.
     */
    public static class RelayInfoBean {
        private String msg;
        private RelayServiceHolder server_info;

        public String getMsg() {
            return msg;
        }

        /**
         * Setters here return this so calls can chain, for example new
         * RelayInfoBean().setMsg(m).setServer_info(h).
         */
        public RelayInfoBean setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public RelayServiceHolder getServer_info() {
            return server_info;
        }

        public RelayInfoBean setServer_info(RelayServiceHolder server_info) {
            this.server_info = server_info;
            return this;
        }
    }


    /**
     * Exists only to match the second server_info level and holds nothing else.
     */
    public static class RelayServiceHolder {
        private RelayServiceInfo server_info;

        public RelayServiceInfo getServer_info() {
            return server_info;
        }

        public RelayServiceHolder setServer_info(RelayServiceInfo server_info) {
            this.server_info = server_info;
            return this;
        }
    }


    /**
     * Every field, ports included, is a String, so a port must be parsed to a number before use. A
     * missing port stays null.
     */
    public static class RelayServiceInfo {
        private String innerIp;
        private String session_key;
        private String rdpport;
        private String audioport;
        private String videoport;
        private String centport;
        private String speedport;
        private String cursorport;
        private String tcpcentport;
        private String tcpvideoport;
        private String operport;
        private String httpcentport;
        private String toolport;

        public String getInnerIp() {
            return innerIp;
        }

        public RelayServiceInfo setInnerIp(String innerIp) {
            this.innerIp = innerIp;
            return this;
        }

        public String getSession_key() {
            return session_key;
        }

        public RelayServiceInfo setSession_key(String session_key) {
            this.session_key = session_key;
            return this;
        }

        public String getRdpport() {
            return rdpport;
        }

        public RelayServiceInfo setRdpport(String rdpport) {
            this.rdpport = rdpport;
            return this;
        }

        public String getAudioport() {
            return audioport;
        }

        public RelayServiceInfo setAudioport(String audioport) {
            this.audioport = audioport;
            return this;
        }

        public String getVideoport() {
            return videoport;
        }

        public RelayServiceInfo setVideoport(String videoport) {
            this.videoport = videoport;
            return this;
        }

        public String getCentport() {
            return centport;
        }

        public RelayServiceInfo setCentport(String centport) {
            this.centport = centport;
            return this;
        }

        public String getSpeedport() {
            return speedport;
        }

        public RelayServiceInfo setSpeedport(String speedport) {
            this.speedport = speedport;
            return this;
        }

        public String getCursorport() {
            return cursorport;
        }

        public RelayServiceInfo setCursorport(String cursorport) {
            this.cursorport = cursorport;
            return this;
        }

        public String getTcpcentport() {
            return tcpcentport;
        }

        public RelayServiceInfo setTcpcentport(String tcpcentport) {
            this.tcpcentport = tcpcentport;
            return this;
        }

        public String getTcpvideoport() {
            return tcpvideoport;
        }

        public RelayServiceInfo setTcpvideoport(String tcpvideoport) {
            this.tcpvideoport = tcpvideoport;
            return this;
        }

        public String getOperport() {
            return operport;
        }

        public RelayServiceInfo setOperport(String operport) {
            this.operport = operport;
            return this;
        }

        public String getHttpcentport() {
            return httpcentport;
        }

        public RelayServiceInfo setHttpcentport(String httpcentport) {
            this.httpcentport = httpcentport;
            return this;
        }

        public String getToolport() {
            return toolport;
        }

        public RelayServiceInfo setToolport(String toolport) {
            this.toolport = toolport;
            return this;
        }
    }
    /**
     * Does not extend BaseBean and declares its own uname and msgid. In the sample, msg_type and
     * type both hold message_center, and data carries the notice body.
     */
    public static class MessageCenter {

        /**
         * data : {"click_event":"跳转URL","click_type":"3","content":"11111","end_time":"1654441200","id":"5","image_url":"","start_time":"1654099200","title":"111111111111"}
         * msg_type : message_center
         * type : message_center
         * uname : message_center
         * msgid : 1654133333293310
         */

        private MessageCenterDataBean data;
        private String msg_type;
        private String type;
        private String uname;
        private String msgid;


        public MessageCenterDataBean getData() {
            return data;
        }

        public void setData(MessageCenterDataBean data) {
            this.data = data;
        }

        public String getMsg_type() {
            return msg_type;
        }

        public void setMsg_type(String msg_type) {
            this.msg_type = msg_type;
        }

        public String getMsgid() {
            return msgid;
        }

        public void setMsgid(String msgid) {
            this.msgid = msgid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        /**
         * A non-static inner class, so code outside MessageCenter can only create one through an
         * existing instance, as center.new MessageCenterDataBean().
         */
        public class MessageCenterDataBean {
            /**
             * click_event : 跳转URL
             * click_type : 3
             * content : 11111
             * end_time : 1654441200
             * id : 5
             * image_url :
             * start_time : 1654099200
             * title : 111111111111
             */

            private String click_event;
            /**
             * click_type is text, so compare it as a string (the sample uses 3) or parse it first.
             */
            private String click_type;
            private String content;
            /**
             * start_time and end_time are numeric Strings. Comparing them as text gives the wrong
             * order when their lengths differ, for example 9 sorts after 10, so parse them before
             * comparing.
             */
            private String end_time;
            private String id;
            private String image_url;
            private String start_time;
            private String title;



            public String getClick_event() {
                return click_event;
            }

            public void setClick_event(String click_event) {
                this.click_event = click_event;
            }

            public String getClick_type() {
                return click_type;
            }

            public void setClick_type(String click_type) {
                this.click_type = click_type;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImage_url() {
                return image_url;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /**
     * Holds a type and a MedalDataBean. The field is named data even though its accessors use the
     * name MedalData.
     */
    public static class MedalBean {

        /**
         * msgid: 1655259874628683
         * type: medal_bean
         * uname: medal_bean
         * data: {"pick_url":"xxx"} //grant
         * msg_type: medal_bean
         * push_type: revoke / grant //踢下线（则重连） / 发放成功
         */

        private MedalDataBean data;
        private String type;


        /**
         * The accessors are named MedalData while the field is data. The field stays null until
         * setMedalData is called.
         */
        public MedalDataBean getMedalData() {
            return data;
        }

        public void setMedalData(MedalDataBean mData) {
            this.data = mData;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Static, unlike MessageCenterDataBean, so it can be created without a MedalBean.
         */
        public static class MedalDataBean {
            /**
             * pick_url : xxx
             */

            private String pick_url;

            public String getPick_url() {
                return pick_url;
            }

            public void setPick_url(String pick_url) {
                this.pick_url = pick_url;
            }

        }
    }

    /**
     * Three text fields with no initial values; each is null when absent.
     */
    public static class AddictionPreventionBean {

        /**
         * content : xxx
         * introduce : xxxx
         * title : test
         */

        private String content;
        private String introduce;
        private String title;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class statusBean {

        /**
         * Kept as a String rather than a boolean, so a check must compare text, and it is null
         * when absent.
         */
        private String success;

        public String getSuccess() {
            return success;
        }

        public void setSuccess(String success) {
            this.success = success;
        }
    }

}
