/*
 * Holds the settings for one streaming session and passes them between Android components as a
 * Parcelable. It carries the parent class's fields plus guide images and title, sensor and loading
 * beans, function info, a game id, an access token and a platform type. The Parcel constructor
 * reads, and writeToParcel writes, the parent's fields first and then this class's fields in one
 * fixed order. The nested Builder sends each setter both to the parent builder and to a single
 * GStreamApp it creates up front, and build returns that instance.
 */
package com.lornelia.base.communication.dlstream.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.lornelia.games.communication.dlstream.rstp.io.data.MultiRoomBean;
import com.lornelia.pelritec.core.bean.FunctionInfoBean;
import com.lornelia.pelritec.core.bean.LoadingBean;
import com.lornelia.pelritec.core.bean.SensorConfigBean;

import java.util.ArrayList;

/**
 * Fields declared here only travel through a Parcel because writeToParcel and the Parcel
 * constructor name them, so a new field must be added to both at the same position.
 */
public class GStreamApp extends GStreamAppSub {

    //手势引导图
    private ArrayList<String> gameTeachUrls;
    //引导标题
    private String gameTeachTitle;

    private int useMode;

    private SensorConfigBean sensorConfigBean;

    private LoadingBean loadingBean;

    // AB测试
    private String abPage = "b";

    private String pubPrams;

    private FunctionInfoBean functionInfoBean;

    /**
     * The defaults for gameId, abPage and platformType apply only to objects made with the
     * no-argument constructor. The Parcel constructor overwrites them with whatever values were
     * written.
     */
    private long  gameId = 0;

    private String accessToken;

    private int  platformType = 2;

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getGameId()
    {
        return gameId;
    }
    public void setGameId(long gameId)
    {
        this.gameId = gameId;
    }

    public FunctionInfoBean getFunctionInfoBean() {
        // When no bean was set, each call returns a fresh empty FunctionInfoBean that is not
        // stored. Callers never get null, but edits to that default are not kept, so set a bean
        // first if changes must persist.
        return functionInfoBean==null?new FunctionInfoBean():functionInfoBean;
    }

    public void setFunctionInfoBean(FunctionInfoBean functionInfoBean) {
        this.functionInfoBean = functionInfoBean;
    }

    public SensorConfigBean getSensorConfigBean() {
        return sensorConfigBean;
    }

    public void setSensorConfigBean(SensorConfigBean sensorConfigBean) {
        this.sensorConfigBean = sensorConfigBean;
    }

    public LoadingBean getLoadingBean() {
        return loadingBean;
    }

    public void setLoadingBean(LoadingBean loadingBean) {
        this.loadingBean = loadingBean;
    }

    public ArrayList<String> getGameTeachUrls() {
        return gameTeachUrls;
    }

    public void setGameTeachUrls(ArrayList<String> gameTeachUrls) {
        this.gameTeachUrls = gameTeachUrls;
    }

    public String getGameTeachTitle() {
        return gameTeachTitle;
    }

    public void setGameTeachTitle(String gameTeachTitle) {
        this.gameTeachTitle = gameTeachTitle;
    }

    public String getAbPage() {
        return abPage;
    }

    public void setAbPage(String abPage) {
        this.abPage = abPage;
    }

    public int getUseMode() {
        return useMode;
    }

    public void setUseMode(int useMode) {
        this.useMode = useMode;
    }

    public String getPubPrams() {
        return pubPrams;
    }

    public void setPubPrams(String pubPrams) {
        this.pubPrams = pubPrams;
    }

    /**
     * Lets Android rebuild GStreamApp objects from a Parcel. createFromParcel delegates to the
     * Parcel constructor, whose read order must mirror writeToParcel.
     */
    public static final Parcelable.Creator<GStreamApp> CREATOR = new Parcelable.Creator<GStreamApp>() {
        @Override
        public GStreamApp createFromParcel(Parcel source) {
            return new GStreamApp(source);
        }

        @Override
        public GStreamApp[] newArray(int size) {
            return new GStreamApp[size];
        }
    };

    public GStreamApp() {
        super();
    }

    /**
     * Reads in exactly the order writeToParcel writes: parent fields through super(in), then
     * sensor, loading, guide URLs, title, abPage, useMode, pubPrams, function info, gameId, token
     * and platformType. A change in order or type in one method but not the other shifts every
     * later read.
     */
    public GStreamApp(Parcel in) {
        super(in);
        // Each Parcelable field is read with its own class's loader so the concrete bean class can
        // be found. A null written by writeParcelable is read back as null.
        sensorConfigBean = in.readParcelable(SensorConfigBean.class.getClassLoader());
        loadingBean = in.readParcelable(LoadingBean.class.getClassLoader());
        // Restores the list written by writeList, with a null list coming back as null.
        gameTeachUrls = in.readArrayList(String.class.getClassLoader());
        gameTeachTitle = in.readString();
        abPage = in.readString();
        useMode = in.readInt();
        pubPrams = in.readString();
        functionInfoBean = in.readParcelable(FunctionInfoBean.class.getClassLoader());
        gameId = in.readLong();
        accessToken = in.readString();
        platformType = in.readInt();
    }

    /**
     * Returns only the parent's text, so none of the fields declared in this class appear in it.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public int describeContents() {
        // Zero reports that the flattened data contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields must be written first because the Parcel constructor calls super(in)
        // before reading anything declared here.
        super.writeToParcel(dest, flags);
        // Nested beans are written with flags 0 rather than the flags passed in.
        dest.writeParcelable(this.sensorConfigBean, 0);
        dest.writeParcelable(this.loadingBean, 0);
        dest.writeList(this.gameTeachUrls);
        dest.writeString(this.gameTeachTitle);
        dest.writeString(this.abPage);
        dest.writeInt(this.useMode);
        dest.writeString(this.pubPrams);
        dest.writeParcelable(this.functionInfoBean,0);
        dest.writeLong(this.gameId);
        dest.writeString(this.accessToken);
        // platformType is written last and must stay the last value read in the Parcel
        // constructor.
        dest.writeInt(this.platformType);
    }

    /**
     * Overrides each parent setter shown here so chained calls return this subclass type, keeping
     * build typed as GStreamApp. Each override still calls the parent, so the parent builder
     * receives the same values.
     */
    public static class Builder extends GStreamAppSub.Builder {

        /**
         * Created once per Builder and returned by build. Setter calls made after build, or a
         * second build, change and return the same object.
         */
        private final GStreamApp gStreamApp;

        public Builder() {
            gStreamApp = new GStreamApp();
        }

        @Override
        public Builder setHost(String host) {
            super.setHost(host);
            gStreamApp.setHost(host);
            return this;
        }

        /**
         * The GStreamApp setter names do not always match the builder's. Here it is setInnerip,
         * and below it is setTestNetDelayPort, setcType, setServerIdcId and setTcpvideoport, so
         * keep both sides in step when renaming.
         */
        @Override
        public Builder setInnerIp(String innerIp) {
            super.setInnerIp(innerIp);
            gStreamApp.setInnerip(innerIp);
            return this;
        }

        @Override
        public Builder setVideoPort(int videoPort) {
            super.setVideoPort(videoPort);
            gStreamApp.setVideoPort(videoPort);
            return this;
        }

        @Override
        public Builder setAudioPort(int audioPort) {
            super.setAudioPort(audioPort);
            gStreamApp.setAudioPort(audioPort);
            return this;
        }

        @Override
        public Builder setControlPort(int controlPort) {
            super.setControlPort(controlPort);
            gStreamApp.setControlPort(controlPort);
            return this;
        }

        @Override
        public Builder setTestDelayPort(int testDelayPort) {
            super.setTestDelayPort(testDelayPort);
            gStreamApp.setTestNetDelayPort(testDelayPort);
            return this;
        }

        @Override
        public Builder setMousePort(int mousePort) {
            super.setMousePort(mousePort);
            gStreamApp.setMousePort(mousePort);
            return this;
        }

        @Override
        public Builder setSessionKey(String sessionKey) {
            super.setSessionKey(sessionKey);
            gStreamApp.setSessionKey(sessionKey);
            return this;
        }

        @Override
        public Builder setCid(String cid) {
            super.setCid(cid);
            gStreamApp.setCid(cid);
            return this;
        }

        @Override
        public Builder setCType(String cType) {
            super.setCType(cType);
            gStreamApp.setcType(cType);
            return this;
        }

        @Override
        public Builder setUseTip(String useTip) {
            super.setUseTip(useTip);
            gStreamApp.setUseTip(useTip);
            return this;
        }

        @Override
        public Builder setUserName(String userName) {
            super.setUserName(userName);
            gStreamApp.setUserName(userName);
            return this;
        }

        @Override
        public Builder setNickName(String nickName) {
            super.setNickName(nickName);
            gStreamApp.setNickName(nickName);
            return this;
        }

        @Override
        public Builder setAdUrl(String adUrl) {
            super.setAdUrl(adUrl);
            gStreamApp.setAdUrl(adUrl);
            return this;
        }

        @Override
        public Builder setAdPicUrl(String adPicUrl) {
            super.setAdPicUrl(adPicUrl);
            gStreamApp.setAdPicUrl(adPicUrl);
            return this;
        }

        @Override
        public Builder setProductType(int productType) {
            super.setProductType(productType);
            gStreamApp.setProductType(productType);
            return this;
        }

        @Override
        public Builder setAppId(int appId) {
            super.setAppId(appId);
            gStreamApp.setAppId(appId);
            return this;
        }

        @Override
        public Builder setTourists(String tourists) {
            super.setTourists(tourists);
            gStreamApp.setTourists(tourists);
            return this;
        }

        @Override
        public Builder setRtspTcpPort(int rtspTcpPort) {
            super.setRtspTcpPort(rtspTcpPort);
            gStreamApp.setRtspTcpPort(rtspTcpPort);
            return this;
        }

        @Override
        public Builder setServiceIdcId(String serviceIdcId) {
            super.setServiceIdcId(serviceIdcId);
            gStreamApp.setServerIdcId(serviceIdcId);
            return this;
        }

        @Override
        public Builder setStartMode(int startMode) {
            super.setStartMode(startMode);
            gStreamApp.setStartMode(startMode);
            return this;
        }

        @Override
        public Builder setProductCode(String productCode) {
            super.setProductCode(productCode);
            gStreamApp.setProductCode(productCode);
            return this;
        }

        @Override
        public Builder setTcpVideoPort(int tcpVideoPort) {
            super.setTcpVideoPort(tcpVideoPort);
            gStreamApp.setTcpvideoport(tcpVideoPort);
            return this;
        }

        @Override
        public Builder setMultiRoomBean(MultiRoomBean multiRoomBean) {
            super.setMultiRoomBean(multiRoomBean);
            gStreamApp.setMultiRoomBean(multiRoomBean);
            return this;
        }

        /**
         * Returns the instance made in the constructor, not a copy and not anything built by the
         * parent builder. Fields such as gameId, accessToken or platformType have no builder
         * setters and must be set on the result.
         */
        @Override
        public GStreamApp build() {
            return gStreamApp;
        }
    }

}
