/*
 * Groups the room request messages as static nested classes, each starting with a type string set
 * by its field initializer. StartRelay, StopRelay, UpdateRoom, ApplyControl and ForgoControl carry
 * nothing else, so they differ only by that string. DestroyRoom, RetractControl and ProcessControl
 * add payload fields taken through their constructors.
 */
package com.lornelia.games.communication.dlstream.rstp.io.data;

import com.lornelia.pelritec.core.bean.INoProguard;

import java.util.List;

//房间请求Bean
public class RtspRoomReq implements INoProguard {

    /**
     * Its only constructor is the implicit no-argument one, and its type has no accessor.
     */
    public static class StartRelay {
        private String type = "startRelay";
    }

    public static class StopRelay {
        private String type = "stopRelay";
    }

    public static class DestroyRoom {
        private String type = "destroyRoom";
        /**
         * Room number and password are stored as passed; the setters can replace them later, and
         * nothing rejects null.
         */
        private String no;
        private String password;

        public DestroyRoom(String no, String password) {
            this.no = no;
            this.password = password;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }

    public static class UpdateRoom {
        private String type = "updateRoom";
    }

    public static class ApplyControl {
        private String type = "applyControl";
    }

    public static class ForgoControl {
        private String type = "forgoControl";
    }

    public static class RetractControl {
        private String type = "retractControl";
        /**
         * The constructor keeps the caller's list reference without copying it, so later changes
         * to that list show up here.
         */
        private List<RtspRoomRes.ClientId> clients;

        public RetractControl(List<RtspRoomRes.ClientId> clients) {
            this.clients = clients;
        }

        public List<RtspRoomRes.ClientId> getClients() {
            return clients;
        }

        public void setClients(List<RtspRoomRes.ClientId> clients) {
            this.clients = clients;
        }
    }

    public static class ProcessControl {
        private String type = "processControl";
        /**
         * The client id, power and user name are stored unchecked; power is a plain int with no
         * range enforced.
         */
        private int processClientId;
        private int power;
        private String processUserName;

        public ProcessControl(int processClientId, int power, String processUserName) {
            this.processClientId = processClientId;
            this.power = power;
            this.processUserName = processUserName;
        }

        public String getType() {
            return type;
        }

        /**
         * Unlike every other nested class here, this setter lets the initial processControl type
         * be overwritten after construction.
         */
        public void setType(String type) {
            this.type = type;
        }

        public int getProcessClientId() {
            return processClientId;
        }

        public void setProcessClientId(int processClientId) {
            this.processClientId = processClientId;
        }

        public int getPower() {
            return power;
        }

        public void setPower(int power) {
            this.power = power;
        }

        public String getProcessUserName() {
            return processUserName;
        }

        public void setProcessUserName(String processUserName) {
            this.processUserName = processUserName;
        }
    }
}
