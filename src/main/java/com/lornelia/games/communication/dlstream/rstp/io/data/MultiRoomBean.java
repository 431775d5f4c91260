/*
 * Parcelable data for a shared multi-user room. MultiRoomBean holds a multi-connection flag and a
 * MultiBean. A MultiBean holds a user name, identity, connection status and a RoomBean, and a
 * RoomBean holds the room number, password, microphone and gamepad limits, kind, a relay flag and
 * a RoomRecoverBean with four RecoverBean slots of client id and status. In every class,
 * writeToParcel and the Parcel constructor handle the fields in the same fixed order, so a field
 * added to one must be added at the same position in the other. Nested beans go through
 * writeParcelable and readParcelable, so a null nested bean comes back as null.
 */
package com.lornelia.games.communication.dlstream.rstp.io.data;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel2.BeanCreator;

import com.lornelia.pelritec.core.bean.INoProguard;

/**
 * 多开
 */
public class MultiRoomBean implements Parcelable, INoProguard {

    private int allowMulticonn = 0;
    private MultiBean multiBean;

    public int getAllowMulticonn() {
        return allowMulticonn;
    }

    public MultiBean getMultiBean() {
        return multiBean;
    }

    public void setAllowMulticonn(int allowMulticonn) {
        this.allowMulticonn = allowMulticonn;
    }

    public void setMultiBean(MultiBean multiBean) {
        this.multiBean = multiBean;
    }

    public MultiRoomBean() {
    }

    public MultiRoomBean(int allowMulticonn, MultiBean multiBean) {
        this.allowMulticonn = allowMulticonn;
        this.multiBean = multiBean;
    }

    /**
     * Reads the int and then the nested MultiBean, the order writeToParcel uses; MultiBean's class
     * loader is passed for the nested read.
     */
    public MultiRoomBean(Parcel in) {
        allowMulticonn = in.readInt();
        multiBean = in.readParcelable(MultiBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(allowMulticonn);
        // The caller's flags are passed on to the nested bean.
        dest.writeParcelable(multiBean, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MultiRoomBean> CREATOR = (Creator) new BeanCreator(2);

    public static class MultiBean implements Parcelable, INoProguard {

        public static final Creator<MultiBean> CREATOR = new MultiBeanCreator();

        private RoomBean room;//房间
        private String userName = "";
        private int identity = 0;
        /**
         * Starts at 1, while the other int fields start at 0, so a bean built without arguments
         * reports status 1.
         */
        private int connectStatus = 1;

        public int getConnectStatus() {
            return connectStatus;
        }

        public int getIdentity() {
            return identity;
        }

        public RoomBean getRoom() {
            return room;
        }

        public String getUserName() {
            return userName;
        }

        public void setConnectStatus(int connectStatus) {
            this.connectStatus = connectStatus;
        }

        public void setIdentity(int identity) {
            this.identity = identity;
        }

        public void setRoom(RoomBean room) {
            this.room = room;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public MultiBean() {
        }

        public MultiBean(RoomBean room) {
            this.room = room;
        }

        public MultiBean(int identity, int connectStatus, String userName, RoomBean room) {
            this.room = room;
            this.userName = userName;
            this.identity = identity;
            this.connectStatus = connectStatus;
        }

        /**
         * Fields are read as identity, connectStatus, room, userName to match writeToParcel, which
         * differs from the argument order of the four-argument constructor.
         */
        public MultiBean(Parcel in) {
            identity = in.readInt();
            connectStatus = in.readInt();
            room = in.readParcelable(RoomBean.class.getClassLoader());
            // readString returns null when a null was written, so the empty-string default does
            // not survive a null name.
            userName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(identity);
            dest.writeInt(connectStatus);
            dest.writeParcelable(room, flags);
            dest.writeString(userName);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Nested in MultiBean. Its password is written to the parcel along with the other fields.
     */
    public static class RoomBean implements Parcelable, INoProguard {

        public static final Creator<RoomBean> CREATOR = new RoomBeanCreator();

        private String no = "";// 房间号
        private String password = "";// 房间密码
        private int maxMikeNum = 0; // 麦克风数量
        private int maxControlNum = 0;// 手柄数量
        private int kind = 0;
        private boolean isRelay = false; // 是否中继模式
        private RoomRecoverBean recover; // 用户链接状态

        public boolean getIsRelay() {
            return isRelay;
        }

        public int getKind() {
            return kind;
        }

        public int getMaxControlNum() {
            return maxControlNum;
        }

        public int getMaxMikeNum() {
            return maxMikeNum;
        }

        public String getNo() {
            return no;
        }

        public String getPassword() {
            return password;
        }

        public RoomRecoverBean getRecover() {
            return recover;
        }

        public void setIsRelay(boolean isRelay) {
            this.isRelay = isRelay;
        }

        public void setKind(int kind) {
            this.kind = kind;
        }

        public void setMaxControlNum(int maxControlNum) {
            this.maxControlNum = maxControlNum;
        }

        public void setMaxMikeNum(int maxMikeNum) {
            this.maxMikeNum = maxMikeNum;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setRecover(RoomRecoverBean recover) {
            this.recover = recover;
        }


        public RoomBean() {

        }

        public RoomBean(String no, String password, int maxMikeNum, int maxControlNum, int kind, boolean isRelay, RoomRecoverBean recover) {
            this.no = no;
            this.password = password;
            this.maxMikeNum = maxMikeNum;
            this.maxControlNum = maxControlNum;
            this.kind = kind;
            this.isRelay = isRelay;
            this.recover = recover;
        }

        /**
         * Reads no, password, maxMikeNum, maxControlNum, kind, then isRelay as one byte, then
         * recover. Any non-zero byte reads back as true.
         */
        public RoomBean(Parcel in) {
            no = in.readString();
            password = in.readString();
            maxMikeNum = in.readInt();
            maxControlNum = in.readInt();
            kind = in.readInt();
            isRelay = in.readByte() != 0;
            recover = in.readParcelable(RoomRecoverBean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(no);
            dest.writeString(password);
            dest.writeInt(maxMikeNum);
            dest.writeInt(maxControlNum);
            dest.writeInt(kind);
            dest.writeByte((byte) (isRelay ? 1 : 0));
            // recover is always written with flags 0, whatever flags the caller passed, whereas
            // MultiRoomBean passes its flags on.
            dest.writeParcelable(recover, 0);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Four fixed slots, P1 to P4, and any of them may be null. They are always written and read in
     * that order.
     */
    public static class RoomRecoverBean implements Parcelable, INoProguard {

        public static final Creator<RoomRecoverBean> CREATOR = new RoomRecoverBeanCreator();

        private RecoverBean P1;
        private RecoverBean P2;
        private RecoverBean P3;
        private RecoverBean P4;

        public RecoverBean getP1() {
            return P1;
        }

        public RecoverBean getP2() {
            return P2;
        }

        public RecoverBean getP3() {
            return P3;
        }

        public RecoverBean getP4() {
            return P4;
        }

        public void setP1(RecoverBean p1) {
            P1 = p1;
        }

        public void setP2(RecoverBean p2) {
            P2 = p2;
        }

        public void setP3(RecoverBean p3) {
            P3 = p3;
        }

        public void setP4(RecoverBean p4) {
            P4 = p4;
        }

        public RoomRecoverBean() {

        }

        public RoomRecoverBean(RecoverBean p1, RecoverBean p2, RecoverBean p3, RecoverBean p4) {
            P1 = p1;
            P2 = p2;
            P3 = p3;
            P4 = p4;
        }

        public RoomRecoverBean(Parcel in) {
            // Each slot is read in the order writeToParcel writes it, and RoomBean's class loader
            // is passed for every read.
            this.P1 = in.readParcelable(RoomBean.class.getClassLoader());
            this.P2 = in.readParcelable(RoomBean.class.getClassLoader());
            this.P3 = in.readParcelable(RoomBean.class.getClassLoader());
            this.P4 = in.readParcelable(RoomBean.class.getClassLoader());
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(P1, 0);
            dest.writeParcelable(P2, 0);
            dest.writeParcelable(P3, 0);
            dest.writeParcelable(P4, 0);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * One slot's record: clientId then status, as two ints in the same order in both directions.
     */
    public static class RecoverBean implements Parcelable, INoProguard {

        public static final Creator<RecoverBean> CREATOR = new RecoverBeanCreator();

        private int clientId;
        private int status;

        public int getClientId() {
            return clientId;
        }

        public int getStatus() {
            return status;
        }

        public void setClientId(int clientId) {
            this.clientId = clientId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public RecoverBean() {
        }

        public RecoverBean(int clientId, int status) {
            this.clientId = clientId;
            this.status = status;
        }

        public RecoverBean(Parcel in) {
            this.clientId = in.readInt();
            this.status = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(clientId);
            dest.writeInt(status);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

}
