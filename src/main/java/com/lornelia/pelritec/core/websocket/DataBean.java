/*
 * Plain data holders for messages received over the push websocket and for frames sent back.
 * DataBean is the envelope: a type string matched against the Type_ constants, an optional
 * message, and a payload of type T. T must extend BaseBean, which carries msg, msgid and uname.
 * Only NewBaseBean, AutomaticQueueRes, QueueInfoWsBean, MsgBean, UserNum and NotifyBean extend
 * BaseBean, so only they can be DataBean payloads; the other nested classes stand alone. SendBean
 * and SendDataBean build outgoing frames such as heartbeats and receive confirmations.
 */
package com.lornelia.pelritec.core.websocket;

import androidx.annotation.Keep;

import com.lornelia.pelritec.core.utils.GSLog;

/**
 * Because of the bound, a class that does not extend BaseBean, such as RelayInfoBean or
 * MessageCenter, is rejected at compile time as T.
 */
public class DataBean<T extends DataBean.BaseBean>{
    /**
     * Same string as SendBean.Op_KeepAlive, so the heartbeat op sent and the heartbeat type
     * received share one value.
     */
    public static final String Type_KeepAlive = "get_online";//心跳
    public static final String TYPE_RESTART_FINISH = "push_single_restart_finish";// web端通知重启结束
    public static final String Type_Message = "message_center";//消息推送
    public static final String Type_ChangePay = "notify_user_delay";
    public static final String Type_Not_Money = "notify_user_charge";
    public static final String Type_HomePlay = "homeplay";//主页桌面播放
    public static final String Type_HomeBenefits = "benefits";//主页权益
    public static final String Type_Queueing = "queueing_order";//排队
    public static final String Type_TimeGone = "push_time_msg";// 时间超额消息批量处理
    public static final String Type_WaitSuc = "push_single_queueing";
    public static final String TYPE_PELRITEC_MSG = "flow_banner";// 串流顶部 消息


    /**
     * Holds the raw type string; the Type_ constants above are the values defined for it.
     */
    private String type; // 消息类型
    /**
     * Envelope-level text, separate from BaseBean.msg and from MsgBean.message inside the payload.
     */
    private String message;
    /**
     * Null until set; the getter returns it as is, with no default object.
     */
    private T data; // 封装具体消息


    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * Common fields of most payloads. SendBean copies only msgid and uname from these into an
     * outgoing frame's params, and msg stays null there.
     */
    @Keep
    public static class BaseBean{

        private String msg;
        private String msgid;
        private String uname; // user name


        public String getMsg() {
            return msg;
        }

        public String getMsgid() {
            return msgid;
        }

        public String getUname() {
            return uname;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setMsgid(String msgid) {
            this.msgid = msgid;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }
    }

    /**
     * Three text fields and no base class, so it cannot be a DataBean payload; every value is null
     * until set.
     */
    @Keep
    public static class AddictionPreventionBean{
        private String content;
        private String introduce;
        private String title;

        public String getContent() {
            return content;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * 勿删  接收排队切换线路服务器，不能混淆
     */
    @Keep
    public static class RelayInfoBean{
        /**
         * First level of a three-level chain: this server_info holds a RelayServiceHolder, whose
         * own server_info holds the RelayServiceInfo with the ports. A reader therefore goes
         * getServer_info().getServer_info().
         */
        private String msg;
        private RelayServiceHolder server_info;

        public String getMsg() {
            return msg;
        }

        public RelayServiceHolder getServer_info() {
            return server_info;
        }

        /**
         * Setters here return this, so a value can be built in one expression, for example new
         * RelayInfoBean().setMsg(m).setServer_info(holder).
         */
        public RelayInfoBean setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public RelayInfoBean setServer_info(RelayServiceHolder server_info) {
            this.server_info = server_info;
            return this;
        }
    }

    // 对象不能精简, 影响外层数据传递
    @Keep
    public static class RelayServiceHolder{
      /**
       * Same field name as in RelayInfoBean but one level deeper; the comment above says this
       * level must not be collapsed.
       */
      private RelayServiceInfo  server_info;

        public RelayServiceInfo getServer_info() {
            return server_info;
        }

        public RelayServiceHolder setServer_info(RelayServiceInfo server_info) {
            this.server_info = server_info;
            return this;
        }
    }

    /**
     * Every endpoint value is kept as a string, so a caller that needs a numeric port must parse
     * it and handle null or non-numeric text itself.
     */
    @Keep
    public static class RelayServiceInfo{

        private String tcpvideoport;
        private String rdpport;
        private String innerIp;
        private String audioport;
        private String httpcentport;
        private String cursorport;
        private String operport;
        private String tcpcentport;
        private String toolport;
        private String centport;
        private String videoport;
        /**
         * Carried alongside the ports and, like them, null until set.
         */
        private String session_key;
        private String speedport;

        public String getTcpvideoport() {
            return tcpvideoport;
        }

        public String getRdpport() {
            return rdpport;
        }

        public String getInnerIp() {
            return innerIp;
        }

        public String getAudioport() {
            return audioport;
        }

        public String getHttpcentport() {
            return httpcentport;
        }

        public String getCursorport() {
            return cursorport;
        }

        public String getOperport() {
            return operport;
        }

        public String getTcpcentport() {
            return tcpcentport;
        }

        public String getToolport() {
            return toolport;
        }

        public String getCentport() {
            return centport;
        }

        public String getVideoport() {
            return videoport;
        }

        public String getSession_key() {
            return session_key;
        }

        public String getSpeedport() {
            return speedport;
        }

        /**
         * Each setter returns this, so for example new
         * RelayServiceInfo().setInnerIp(ip).setVideoport(p) yields one filled object.
         */
        public RelayServiceInfo setTcpvideoport(String tcpvideoport) {
            this.tcpvideoport = tcpvideoport;
            return this;
        }

        public RelayServiceInfo setRdpport(String rdpport) {
            this.rdpport = rdpport;
            return this;
        }

        public RelayServiceInfo setInnerIp(String innerIp) {
            this.innerIp = innerIp;
            return this;
        }

        public RelayServiceInfo setAudioport(String audioport) {
            this.audioport = audioport;
            return this;
        }

        public RelayServiceInfo setHttpcentport(String httpcentport) {
            this.httpcentport = httpcentport;
            return this;
        }

        public RelayServiceInfo setCursorport(String cursorport) {
            this.cursorport = cursorport;
            return this;
        }

        public RelayServiceInfo setOperport(String operport) {
            this.operport = operport;
            return this;
        }

        public RelayServiceInfo setTcpcentport(String tcpcentport) {
            this.tcpcentport = tcpcentport;
            return this;
        }

        public RelayServiceInfo setToolport(String toolport) {
            this.toolport = toolport;
            return this;
        }

        public RelayServiceInfo setCentport(String centport) {
            this.centport = centport;
            return this;
        }

        public RelayServiceInfo setVideoport(String videoport) {
            this.videoport = videoport;
            return this;
        }

        public RelayServiceInfo setSession_key(String session_key) {
            this.session_key = session_key;
            return this;
        }

        public RelayServiceInfo setSpeedport(String speedport) {
            this.speedport = speedport;
            return this;
        }
    }


    /**
     * 游戏流落地页 消息
     */
    @Keep
    public static class NewBaseBean extends BaseBean{
        /**
         * Adds display text, a push type and an int state to the BaseBean fields; state reads 0
         * until set.
         */
        private String txt;
        private String push_type;
        private int state;

        public String getTxt() {
            return txt;
        }

        public String getPush_type() {
            return push_type;
        }

        public int getState() {
            return state;
        }

        public void setPush_type(String push_type) {
            this.push_type = push_type;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }
    }

    /**
     * 游戏流落地页 消息
     */
    @Keep
    public static class AutomaticQueueRes extends BaseBean{
        /**
         * Shares txt and push_type with NewBaseBean but extends BaseBean directly, so the two
         * types are not interchangeable.
         */
        private String txt;
        private String push_type;
        /**
         * These int flags read 0 when unset, so a 0 cannot be told apart from a missing value.
         */
        private int is_use_time;
        private int is_free;
        private int product_vip;
        private int time_slot_in; // 是否在时间段内
        private String pcode;
        private String login_name;
        /**
         * A single string, not a list; any splitting happens outside this class.
         */
        private String game_list;
        private String cid;
        private String resourceid;
        private String productcode;
        /**
         * Defaults to "0", so rent mode reads as off unless something sets it.
         */
        private String is_rent_account = "0"; // 是否租号模式

        /**
         * The account fields start as empty strings, so their getters return non-null unless null
         * is set explicitly.
         */
        private String account_num = "";
        private String account_pwd = "";


        public String getTxt() {
            return txt;
        }

        public String getPush_type() {
            return push_type;
        }

        public int getIs_use_time() {
            return is_use_time;
        }

        public int getIs_free() {
            return is_free;
        }

        public int getProduct_vip() {
            return product_vip;
        }

        public int getTime_slot_in() {
            return time_slot_in;
        }

        public String getPcode() {
            return pcode;
        }

        public String getLogin_name() {
            return login_name;
        }

        public String getGame_list() {
            return game_list;
        }

        public String getCid() {
            return cid;
        }

        public String getResourceid() {
            return resourceid;
        }

        public String getProductcode() {
            return productcode;
        }

        public String getIs_rent_account() {
            return is_rent_account;
        }

        public String getAccount_num() {
            return account_num;
        }

        public String getAccount_pwd() {
            return account_pwd;
        }

        public void setAccount_num(String account_num) {
            this.account_num = account_num;
        }

        public void setAccount_pwd(String account_pwd) {
            this.account_pwd = account_pwd;
        }

        public void setIs_rent_account(String is_rent_account) {
            this.is_rent_account = is_rent_account;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

        public void setPush_type(String push_type) {
            this.push_type = push_type;
        }

        public void setIs_use_time(int is_use_time) {
            this.is_use_time = is_use_time;
        }

        public void setIs_free(int is_free) {
            this.is_free = is_free;
        }

        public void setProduct_vip(int product_vip) {
            this.product_vip = product_vip;
        }

        public void setTime_slot_in(int time_slot_in) {
            this.time_slot_in = time_slot_in;
        }

        public void setPcode(String pcode) {
            this.pcode = pcode;
        }

        public void setLogin_name(String login_name) {
            this.login_name = login_name;
        }

        public void setGame_list(String game_list) {
            this.game_list = game_list;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setResourceid(String resourceid) {
            this.resourceid = resourceid;
        }

        public void setProductcode(String productcode) {
            this.productcode = productcode;
        }

    }

    @Keep
    public static class QueueInfoWsBean extends BaseBean{
        /**
         * Held as a string even though its comment lists numeric codes, so callers compare text
         * such as "1" or "2".
         */
        private String eventName; // 事件code 1: 排队登录   2: VIP登录
        private String idcId; // 机房Id
        private String image; //游戏图标

        /**
         * The only numeric field in this bean; it reads 0 when unset.
         */
        private int merchantId; // 商家ID
        private String productCode; // 商品code
        private String sspcId;

        private String serverCode; // 服务器code
        private String uid;
        private String hintMsg;

        public String getEventName() {
            return eventName;
        }

        public String getIdcId() {
            return idcId;
        }

        public String getImage() {
            return image;
        }

        public int getMerchantId() {
            return merchantId;
        }

        public String getProductCode() {
            return productCode;
        }

        public String getServerCode() {
            return serverCode;
        }

        public String getSspcId() {
            return sspcId;
        }

        public String getUid() {
            return uid;
        }

        public String getHintMsg() {
            return hintMsg;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }

        public void setIdcId(String idcId) {
            this.idcId = idcId;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public void setServerCode(String serverCode) {
            this.serverCode = serverCode;
        }

        public void setSspcId(String sspcId) {
            this.sspcId = sspcId;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setHintMsg(String hintMsg) {
            this.hintMsg = hintMsg;
        }

        /**
         * Prints only this class's own fields; the inherited msg, msgid and uname are left out.
         */
        @Override
        public String toString() {
            return "QueueInfoWsBean{" +
                    "eventName='" + eventName + '\'' +
                    ", idcId='" + idcId + '\'' +
                    ", image='" + image + '\'' +
                    ", merchantId=" + merchantId +
                    ", productCode='" + productCode + '\'' +
                    ", serverCode='" + serverCode + '\'' +
                    ", sspcId='" + sspcId + '\'' +
                    ", uid='" + uid + '\'' +
                    ", hintMsg='" + hintMsg + '\'' +
                    '}';
        }
    }

    @Keep
    public static class statusBean{
        /**
         * Held as text, not a boolean, so callers must compare its string value.
         */
        private String success;

        public String getSuccess() {
            return success;
        }

        public void setSuccess(String success) {
            this.success = success;
        }
    }


    @Keep
    public static class MsgBean extends BaseBean{
        /**
         * Separate from the inherited BaseBean.msg; a payload can carry both.
         */
        private String  message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    @Keep
    public static class UserNum extends BaseBean{
        /**
         * Queue order and time both stay strings; no parsing happens here.
         */
        private String  order;
        private String  time;

        public String getOrder() {
            return order;
        }

        public String getTime() {
            return time;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }



    /**
     * Not a BaseBean, so it cannot be a DataBean payload; it pairs a MedalDataBean with a type
     * string.
     */
    @Keep
    public static class MedalBean{
        /**
         * The field is data, the payload's name in the message; the accessors are named
         * getMedalData and setMedalData.
         */
        private MedalBean.MedalDataBean data;
        private String type;// 出现的状态

        public MedalBean.MedalDataBean getMedalData() {
            return data;
        }

        public String getType() {
            return type;
        }

        public void setMedalData(MedalBean.MedalDataBean data) {
            this.data = data;
        }

        /**
         * Stores its argument, named statue_id, into type.
         */
        public void setType(String statue_id) {
            type = statue_id;
        }

        /**
         * Static nested class, so it can be created without an enclosing MedalBean.
         */
        public static class MedalDataBean{
            private String pick_url; // 图片地址

            public String getPick_url() {
                return pick_url;
            }

            public void setPick_url(String pick_url) {
                this.pick_url = pick_url;
            }
        }
    }


    // op,type,params(uname,msgid)
    @Keep
    public static class SendBean{
        /**
         * Values placed in SendDataBean.op; get_online also equals DataBean.Type_KeepAlive.
         */
        public static final String Op_KeepAlive = "get_online";
        public static final String Op_ReceiveConfirm = "confirm_msgid";
        private SendDataBean data;

        /**
         * Builds the whole frame at once: a new SendDataBean whose params is a new BaseBean with
         * only uname and msgid set. For example, new SendBean(Op_ReceiveConfirm, "u1", "42", t)
         * gives op "confirm_msgid", type t, params.msgid "42" and params.msg null.
         */
        public SendBean(String op, String uname, String msgid, String type) {
            data = new SendDataBean();
            DataBean.BaseBean bean = new DataBean.BaseBean();
            bean.setUname(uname);
            bean.setMsgid(msgid);
            data.setmOp(op);
            data.setmType(type);
            data.setmParams(bean);
            // The controller and method names appear only in this log line; they are never stored
            // in the frame.
            GSLog.info("op = " + op + " , uame = " + uname + " , msgId = " + msgid + " ,type = " +  type + ",controler_name = " + "AppController" + " , method_name = " + "messageService");
        }

        public SendDataBean getData() {
            return data;
        }

        public void setData(SendDataBean data) {
            this.data = data;
        }
    }

    @Keep
    public static class SendDataBean{
        /**
         * The fields are public and also reachable through the m-named accessors; both routes read
         * and write the same three values.
         */
        public String op;
        public String type;
        public DataBean.BaseBean params;

        public String getmOp() {
            return op;
        }

        public DataBean.BaseBean getmParams() {
            return params;
        }

        public String getmType() {
            return type;
        }

        public void setmOp(String mOp) {
            this.op = mOp;
        }

        public void setmParams(DataBean.BaseBean mParams) {
            this.params = mParams;
        }

        public void setmType(String mType) {
            this.type = mType;
        }
    }

    /**
     * 勿删混淆
     */
    @Keep
    public static class PushIdcByQueue{
        /**
         * msg : PCTEST00:服务器资源已释放
         * type : 1
         * productcode : PCTEST00
         * resid : 29
         * idc_id : 172
         * idc_name : 广州电信
         * current_idc_name : 广州电信
         */

        private String msg;
        /**
         * Every field, including numeric-looking ones such as resid and idc_id, is a string, so
         * "29" stays "29" until a caller parses it.
         */
        private String type;
        private String productcode;
        private String resid;
        private String idc_id;
        private String idc_name;
        private String current_idc_name;

        public String getMsg() {
            return msg;
        }

        public String getType() {
            return type;
        }

        public String getProductcode() {
            return productcode;
        }

        public String getResid() {
            return resid;
        }

        public String getIdc_id() {
            return idc_id;
        }

        public String getIdc_name() {
            return idc_name;
        }

        public String getCurrent_idc_name() {
            return current_idc_name;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setProductcode(String productcode) {
            this.productcode = productcode;
        }

        public void setResid(String resid) {
            this.resid = resid;
        }

        public void setIdc_id(String idc_id) {
            this.idc_id = idc_id;
        }

        public void setIdc_name(String idc_name) {
            this.idc_name = idc_name;
        }

        public void setCurrent_idc_name(String current_idc_name) {
            this.current_idc_name = current_idc_name;
        }
    }

    @Keep
    public static class MessageCenter{
        /**
         * Carries its own type, msgid and uname instead of extending BaseBean, so it cannot be a
         * DataBean payload.
         */
        private String msg_type;
        private String type;
        private String msgid;
        private String  uname;


        private MessageCenterDataBean data;

        public String getMsg_type() {
            return msg_type;
        }

        public String getType() {
            return type;
        }

        public String getMsgid() {
            return msgid;
        }

        public String getUname() {
            return uname;
        }

        public MessageCenterDataBean getData() {
            return data;
        }

        public void setMsg_type(String msg_type) {
            this.msg_type = msg_type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setMsgid(String msgid) {
            this.msgid = msgid;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public void setData(MessageCenterDataBean data) {
            this.data = data;
        }

        /**
         * Non-static inner class, so creating one needs an enclosing MessageCenter, as in
         * center.new MessageCenterDataBean().
         */
        @Keep
        public class MessageCenterDataBean{
            private String id;
            private String title;
            private String content;
            private String image_url;
            /**
             * Start and end times are raw strings; no date parsing or range check happens here.
             */
            private String start_time;
            private String end_time;
            /**
             * Click type and event are stored as received; interpreting them is up to callers.
             */
            private String click_type;
            private String click_event;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getImage_url() {
                return image_url;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getClick_type() {
                return click_type;
            }

            public String getClick_event() {
                return click_event;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setClick_type(String click_type) {
                this.click_type = click_type;
            }

            public void setClick_event(String click_event) {
                this.click_event = click_event;
            }
        }

    }

    @Keep
    public static class NotifyBean extends BaseBean{
        /**
         * Adds a cid to the BaseBean fields; it is null until set.
         */
        private String cid;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }
    }



}
