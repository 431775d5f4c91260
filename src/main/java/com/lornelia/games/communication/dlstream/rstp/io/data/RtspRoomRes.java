/*
 * Plain data holders for room messages, with no behaviour beyond reading and setting fields. The
 * TYPE_ constants are the type strings these messages carry. ApplyControlRes starts with
 * TYPE_APPLY_CONTROL, while UpdateRoomRes gets its type from the constructor. UpdateRoomRes
 * carries a list of Client entries, each with an id, a control flag, a status and a user name;
 * ClientId pairs an id with a user name.
 */
package com.lornelia.games.communication.dlstream.rstp.io.data;

import com.lornelia.pelritec.core.bean.INoProguard;

import java.util.List;

/**
 * 房间制rstp的
 */
public class RtspRoomRes implements INoProguard {

    /**
     * Candidate values for a message's type field. No class here compares them or checks that a
     * type is one of them.
     */
    public static final String TYPE_APPLY_CONTROL = "applyControl";
    public static final String TYPE_PROCESS_CONTROL = "processControl";
    public static final String TYPE_RETRACT_CONTROL = "retractControl";
    public static final String TYPE_FORGO_CONTROL = "forgoControl";
    public static final String TYPE_START_RELAY = "startRelay";
    public static final String TYPE_STOP_RELAY = "stopRelay";
    public static final String TYPE_UPDATE_ROOM = "updateRoom";
    public static final String TYPE_DESTROY_ROOM = "destroyRoom";
    public static final String TYPE_ANCHOR_ONLINE = "anchorOnline";
    public static final String TYPE_ANCHOR_OFFLINE = "anchorOffline";


    /**
     * One participant in a room update.
     */
    public static class Client implements INoProguard {

        private int clientId = 0;// 端ID
        private boolean isControl = false;// 是否是控制端
        private int status = 0;// 是否链接
        private String userName = "";//昵称

        /**
         * The isConnect argument is stored in status, so getStatus returns it; there is no
         * separate connection field.
         */
        public Client(int clientId, boolean isControl, int isConnect, String userName) {
            this.clientId = clientId;
            this.isControl = isControl;
            this.status = isConnect;
            this.userName = userName;
        }

        public int getClientId() {
            return clientId;
        }

        public int getStatus() {
            return status;
        }

        public String getUserName() {
            return userName;
        }

        public boolean isControl() {
            return isControl;
        }

        public void setClientId(int clientId) {
            this.clientId = clientId;
        }

        public void setControl(boolean control) {
            isControl = control;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    /**
     * An update payload: type, acting client id, message, result code, relay flag and the list of
     * clients. The list is stored as given, so it may be null.
     */
    public static class UpdateRoomRes implements INoProguard {

        private String type;
        private int clientId = 0;// 客户端id
        private String msg;
        private int result;// 结果
        private boolean isRelay = false;// 是否中继
        /**
         * Each setter replaces a field as given, with no checks, so the list and the strings may
         * be null.
         */
        private List<Client> clients; // 端

        public UpdateRoomRes(String type, int clientId, String msg, int result, boolean isRelay, List<Client> clients) {
            this.type = type;
            this.clientId = clientId;
            this.msg = msg;
            this.result = result;
            this.isRelay = isRelay;
            this.clients = clients;
        }

        public int getClientId() {
            return clientId;
        }

        public List<Client> getClients() {
            return clients;
        }

        public String getMsg() {
            return msg;
        }

        public int getResult() {
            return result;
        }

        public String getType() {
            return type;
        }

        public boolean isRelay() {
            return isRelay;
        }

        public void setClientId(int clientId) {
            this.clientId = clientId;
        }

        public void setClients(List<Client> clients) {
            this.clients = clients;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setRelay(boolean relay) {
            isRelay = relay;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Per its field comments, identifies the user asking for control. Both fields are set only
     * through the constructor or the setters.
     */
    public static class ClientId implements INoProguard {

        private int clientId;// 申请控制权用户
        private String userName;// 申请控制权昵称

        public ClientId(int clientId, String userName) {
            this.clientId = clientId;
            this.userName = userName;
        }

        public int getClientId() {
            return clientId;
        }

        public String getUserName() {
            return userName;
        }

        public void setClientId(int clientId) {
            this.clientId = clientId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    /**
     * The only class here without a constructor that takes fields, so it has just the default
     * no-argument constructor. type starts as TYPE_APPLY_CONTROL, the ints start at 0 and the
     * strings at null.
     */
    public static class ApplyControlRes implements INoProguard {

        private String type = TYPE_APPLY_CONTROL;//申请 控制权

        /**
         * This applicant id is a String, while every other client id in these classes is an int.
         */
        private String applyClientId;// 申请控制权用户
        private String applyUserName;// 申请控制权昵称

        /**
         * Per its comment, the user who gets control in relay mode; it stays 0 until set.
         */
        private int clientId = 0; // 中继模式中拿到控制权用户
        private int result = 0;// 用户是否处理控制权
        private String msg;

        public String getApplyClientId() {
            return applyClientId;
        }

        public String getApplyUserName() {
            return applyUserName;
        }

        public int getClientId() {
            return clientId;
        }

        public String getMsg() {
            return msg;
        }

        public int getResult() {
            return result;
        }

        public String getType() {
            return type;
        }

        public void setApplyClientId(String applyClientId) {
            this.applyClientId = applyClientId;
        }

        public void setApplyUserName(String applyUserName) {
            this.applyUserName = applyUserName;
        }

        public void setClientId(int clientId) {
            this.clientId = clientId;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
