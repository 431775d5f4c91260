/*
 * Bundles network endpoint data (a host, an inner IP and many int port numbers), session tokens,
 * user and account fields, and game account info into one Parcelable object that can be passed
 * between Android components. Values arrive through the setters, through the nested Builder, or
 * through the Parcel constructor, and writeToParcel must write fields in exactly the order that
 * constructor reads them. A few setters also copy values into static ConstantData fields, so those
 * globals follow whichever instance last had the setter called. getAppId and the two mode checks
 * compute their results from the game account info and startMode rather than returning a stored
 * flag.
 */
package com.lornelia.base.communication.dlstream.http;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lornelia.games.communication.dlstream.rstp.io.data.MultiRoomBean;
import com.lornelia.pelritec.core.bean.ConfigInfo;
import com.lornelia.pelritec.core.bean.GameAccountInfo;
import com.lornelia.pelritec.core.bean.INoProguard;
import com.lornelia.pelritec.core.constant.ConstantData;

import java.util.List;

/**
 * 用户返回的实体类
 */
public class GStreamAppSub implements Parcelable,INoProguard {

	/**
	 * Each port is a plain int with no range check, and a port that is never set stays 0.
	 */
	private String host;
	private String innerip;
	private int videoPort;
	private int audioPort;
	private int controlPort;
	private int mousePort;
	private int toolPort;
	private int httpcentport;
	private int tcpvideoport;
	private int push_flow_port;
	private int control_port;
	private int connectivity_port;
	private int file_transfer_port;
	private int spare_port;
	private String sessionKey;
	private String cid;
	private String cType;
	private int testNetDelayPort;
	private int productType;
	private String useTip;
	private String adPicUrl;
	private String adUrl;
	private String UserName;
	private String nickName;
	/**
	 * Public and 0 by default. setGameAccountInfo overwrites it with the account's gcode, and
	 * getAppId overwrites it again on every call where both it and gameAccountInfo are non-zero or
	 * non-null.
	 */
	public int appId = 0;
	private String tourists;
	private String account;
	private String channelCode;
	private String token;

	private String handShake;
	private String signToken;
	private String productCode = "";
	private String OrderId;
	private int IsVIP;
	private String VIPLevel;
	private String DeviceName;
	private int NetType;
	private String PlatformVersion;
	private String AppVersion;
	private int rtspTcpPort;
	private int isGAssistantOpen;
	/**
	 * The single source for isForcePointerMode, isRentNumber and getAppId; each of them treats
	 * null as not having an account.
	 */
	private GameAccountInfo gameAccountInfo;

	/**游戏账号列表*/
	private List<GameAccountInfo> gameAccountInfos;
	/**
	 * The Builder fills this through setServiceIdcId, while the instance setter is setServerIdcId.
	 */
	private String serverIdcId;

	/**会话模式*/
	private int startMode = -1;

	/**
	 * 判断是否强制指针模式
	 * @return true 指针模式
	 */
	public boolean isForcePointerMode() {
		// True only when all three conditions hold. For example, forcePointMode 1 with startMode 2
		// gives true, but the same account with startMode 0 gives false.
		return gameAccountInfo != null
				&& gameAccountInfo.getForcePointMode() == 1
				&& -1 != getStartMode()
				&& 0 != getStartMode();
	}

	/**是否为租号会话模式*/
	public boolean isRentNumber(){
		// Any one of these conditions gives false. Unlike isForcePointerMode, startMode 0 can
		// still pass, as long as the account is official and has both a non-empty gaccount and a
		// non-empty gpasswd.
		if(-1 == startMode 
				|| gameAccountInfo == null 
				|| !gameAccountInfo.isOffical() 
				|| TextUtils.isEmpty(gameAccountInfo.getGaccount()) 
				|| TextUtils.isEmpty(gameAccountInfo.getGpasswd())){
			return false;
		}
		return true;
	}

	public int getStartMode() {
		return startMode;
	}

	public void setStartMode(int startMode) {
		this.startMode = startMode;
		// Mirrors the value into the global ConstantData.START_MODE. Builder.setStartMode and the
		// Parcel constructor assign the field directly, so they leave this global unchanged.
		ConstantData.START_MODE = startMode;
	}

	/**桌面背景大图*/
	private String desktopBg;

	/**配置信息*/
	private ConfigInfo mConfigInfo;

	/**多人桌面信息*/
	private MultiRoomBean multiRoomBean;

	public String getDesktopBg() {
		return desktopBg;
	}

	public void setDesktopBg(String desktopBg) {
		this.desktopBg = desktopBg;
	}

	public ConfigInfo getConfigInfo() {
		return mConfigInfo;
	}

	public void setConfigInfo(ConfigInfo configInfo) {
		mConfigInfo = configInfo;
	}

	/**第一次登录标志*/
	private byte isFirstLogin = 1;
	public boolean isFirstLogin(){
		return isFirstLogin == 1 ? true : false;
	}
	public void setFirstLogin(byte firstLogin) {
		isFirstLogin = firstLogin;
	}

	/**
	 * 获取服务器机房ID
	 */
	public String getServerIdcId() {
		return serverIdcId;
	}

	/**
	 * 设置服务器机房ID
	 */
	public void setServerIdcId(String serverIdcId) {
		this.serverIdcId = serverIdcId;
	}

	/**WSS通道token值*/
	private String wssToken;

	public int getRtspTcpPort() {
		return rtspTcpPort;
	}

	public void setRtspTcpPort(int rtspTcpPort) {
		this.rtspTcpPort = rtspTcpPort;
	}
	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getInnerip() {
		return innerip;
	}

	public void setInnerip(String innerip) {
		this.innerip = innerip;
	}

	public int getVideoPort() {
		return videoPort;
	}

	public void setVideoPort(int videoPort) {
		this.videoPort = videoPort;
	}

	public int getAudioPort() {
		return audioPort;
	}

	public void setAudioPort(int audioPort) {
		this.audioPort = audioPort;
	}

	public int getMousePort() {
		return mousePort;
	}

	public void setMousePort(int mousePort) {
		this.mousePort = mousePort;
	}

	public int getToolPort() {
		return toolPort;
	}

	public void setToolPort(int toolPort) {
		this.toolPort = toolPort;
	}

	public int getHttpcentport() {
		return httpcentport;
	}

	public void setHttpcentport(int httpcentport) {
		this.httpcentport = httpcentport;
	}

	public int getTcpvideoport() {
		return tcpvideoport;
	}

	public void setTcpvideoport(int tcpvideoport) {
		this.tcpvideoport = tcpvideoport;
	}

	public int getPush_flow_port() {
		return push_flow_port;
	}

	public void setPush_flow_port(int push_flow_port) {
		this.push_flow_port = push_flow_port;
	}

	public int getControl_port() {
		return control_port;
	}

	public void setControl_port(int control_port) {
		this.control_port = control_port;
	}

	public int getConnectivity_port() {
		return connectivity_port;
	}

	public void setConnectivity_port(int connectivity_port) {
		this.connectivity_port = connectivity_port;
	}

	public int getFile_transfer_port() {
		return file_transfer_port;
	}

	public void setFile_transfer_port(int file_transfer_port) {
		this.file_transfer_port = file_transfer_port;
	}

	public int getSpare_port() {
		return spare_port;
	}

	public void setSpare_port(int spare_port) {
		this.spare_port = spare_port;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public int getControlPort() {
		return controlPort;
	}

	public void setControlPort(int controlPort) {
		this.controlPort = controlPort;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getcType() {
		return cType;
	}

	public void setcType(String cType) {
		this.cType = cType;
	}

	public int getTestNetDelayPort() {
		return testNetDelayPort;
	}

	public void setTestNetDelayPort(int testNetDelayPort) {
		this.testNetDelayPort = testNetDelayPort;
	}

	public int getProductType() {
		return productType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public String getUseTip() {
		return useTip;
	}

	public void setUseTip(String useTip) {
		this.useTip = useTip;
	}

	public void setAdPicUrl(String adPicUrl) {
		this.adPicUrl = adPicUrl;
	}

	public String getAdPicUrl() {
		return adPicUrl;
	}

	public void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}

	public String getAdUrl() {
		return adUrl;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * Leaves every field at its declared default: startMode -1, appId 0, isFirstLogin 1. The
	 * Builder starts from this constructor.
	 */
	public GStreamAppSub() {
	}
	public void setAppId(int appId) {
		this.appId = appId;
	}

	public int getAppId() 
	{
		// Returns 0 whenever gameAccountInfo is null, even if appId was set through the Builder.
		// It also returns 0 when appId is 0, for example after setGameAccountInfo with a gcode of
		// 0.
		if(appId!=0&&gameAccountInfo!=null)
		{
			// Resets the stored appId to the raw gcode before any flag is added, so the high bit
			// below is applied fresh on each call and never builds up in the field.
			appId = gameAccountInfo.getGcode();
			int gcode = appId;
			//会话模式不为-1且不为0时，返回值需或上0x80000000
			if(gcode!=0
			   &&getStartMode()!=-1
			   &&getStartMode()!=0)
			{
				// Sets the sign bit. With gcode 5 and startMode 1 the result is 0x80000005, which
				// reads as the int -2147483643; with startMode 0 or -1 the method returns plain 5.
				gcode|=0x80000000;
			}
			return gcode;
		}

		return 0;
	}

	public String getTourists() {
		return tourists;
	}

	public void setTourists(String tourists) {
		this.tourists = tourists;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getHandShake() {
		return handShake;
	}

	public void setHandShake(String handShake) {
		this.handShake = handShake;
	}

	public String getSignToken() {
		return signToken;
	}

	public void setSignToken(String signToken) {
		this.signToken = signToken;
	}

	public String getWssToken() {
		return wssToken;
	}

	public void setWssToken(String wssToken) {
		this.wssToken = wssToken;
		// Also publishes the token to the global ConstantData.WSS_TOKEN. Restoring an object from
		// a Parcel does not do this.
		ConstantData.WSS_TOKEN = wssToken;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getOrderId() {
		return OrderId;
	}

	public void setOrderId(String orderId) {
		OrderId = orderId;
	}

	public int getIsVIP() {
		return IsVIP;
	}

	public void setIsVIP(int isVIP) {
		IsVIP = isVIP;
	}

	public String getVIPLevel() {
		return VIPLevel;
	}

	public void setVIPLevel(String VIPLevel) {
		this.VIPLevel = VIPLevel;
	}

	public String getDeviceName() {
		return DeviceName;
	}

	public void setDeviceName(String deviceName) {
		DeviceName = deviceName;
	}

	public int getNetType() {
		return NetType;
	}
	public String getPlatformVersion() {
		return PlatformVersion;
	}

	public void setPlatformVersion(String platformVersion) {
		PlatformVersion = platformVersion;
	}

	public String getAppVersion() {
		return AppVersion;
	}

	public void setAppVersion(String appVersion) {
		AppVersion = appVersion;
	}

	public void setNetType(int netType) {
		NetType = netType;
	}

	public int getIsGAssistantOpen() {
		return isGAssistantOpen;
	}

	public void setIsGAssistantOpen(int isGAssistantOpen) {
		this.isGAssistantOpen = isGAssistantOpen;
	}

	public GameAccountInfo getGameAccountInfo() {
		return gameAccountInfo;
	}

	public void setGameAccountInfo(GameAccountInfo gameAccountInfo) {
		this.gameAccountInfo = gameAccountInfo;
		// Keeps appId in step with the account's gcode. Clearing the account resets appId to 0,
		// which makes getAppId return 0.
		if (null!=this.gameAccountInfo){
			appId = gameAccountInfo.getGcode();
		}else{
			appId=0;
		}
		// The global is true only when the account exists and both gaccount and gpasswd are
		// non-empty; the official flag that isRentNumber checks plays no part here.
		ConstantData.IS_HAVE_GAME_ACCOUNT = (gameAccountInfo != null && !TextUtils.isEmpty(gameAccountInfo.getGaccount()) &&!TextUtils.isEmpty(gameAccountInfo.getGpasswd())) ? true : false;
	}

	public List<GameAccountInfo> getGameAccountInfos() {
		return gameAccountInfos;
	}

	public void setGameAccountInfos(List<GameAccountInfo> gameAccountInfos) {
		this.gameAccountInfos = gameAccountInfos;
	}


	@Override
	public String toString() {
		// Reads the appId field directly, so it shows the unflagged value rather than getAppId's
		// result. It leaves out the five underscore-named ports, isGAssistantOpen, both game
		// account fields, isFirstLogin, multiRoomBean, language and diskToken, but it does include
		// the token strings.
		return "GStreamApp{" +
				"host = " + host + '\'' +
				", innerIp = " + innerip + '\'' +
				", videoPort = " + videoPort + '\'' +
				", audioPort = " + audioPort + '\'' +
				", controlPort = " + controlPort + '\'' +
				", mousePort = " + mousePort + '\'' +
				", toolPort = " + toolPort + '\'' +
				", httpcentport = " + httpcentport + '\'' +
				", tcpvideoport = " + tcpvideoport + '\'' +
				", sessionKey = " + sessionKey + '\'' +
				", cid = " + cid + '\'' +
				", cType = " + cType + '\'' +
				", testNetDelayPort = " + testNetDelayPort + '\'' +
				", productType = " + productType + '\'' +
				", useTip = " + useTip + '\'' +
				", adPicUrl = " + adPicUrl + '\'' +
				", adUrl = " + adUrl + '\'' +
				", UserName = " + UserName + '\'' +
				", nickName = " + nickName + '\'' +
				", appId = " + appId + '\'' +
				", rtspTcpPort = " + rtspTcpPort + '\'' +
				", tourists = " + tourists + '\'' +
				", account = " + account + '\'' +
				", channelCode = " + channelCode + '\'' +
				", token = " + token + '\'' +
				", handShake = " + handShake + '\'' +
				", signToken = " + signToken + '\'' +
				", ProductCode = " + productCode + '\'' +
				", OrderId = " + OrderId + '\'' +
				", VIPLevel = " + VIPLevel + '\'' +
				", IsVIP = " + IsVIP + '\'' +
				", DeviceName = " + DeviceName + '\'' +
				", NetType = " + NetType + '\'' +
				" , PlatformVersion = " + PlatformVersion + '\'' +
				" , serverIdcId = " + serverIdcId + '\'' +
				" , startMode = " + startMode + '\'' +
				" , AppVersion = " + AppVersion + '\'' +
				" , wssToken = " + wssToken + '\'' +
				" , deskbg = " + desktopBg + '\'' +
				" , configInfo = " + mConfigInfo + '}';

	}

	/**
	 * Reads values in exactly the order writeToParcel writes them, and any mismatch shifts every
	 * later field. Fields are assigned directly, so no ConstantData global is updated. language
	 * and diskToken are neither written nor read, so a restored copy has them as null.
	 */
	public GStreamAppSub(Parcel in) {
		host = in.readString();
		innerip = in.readString();
		videoPort = in.readInt();
		audioPort = in.readInt();
		controlPort = in.readInt();
		mousePort = in.readInt();
		toolPort = in.readInt();
		httpcentport = in.readInt();
		tcpvideoport = in.readInt();
		push_flow_port = in.readInt();
		control_port = in.readInt();
		connectivity_port = in.readInt();
		file_transfer_port = in.readInt();
		spare_port = in.readInt();
		sessionKey = in.readString();
		cid = in.readString();
		cType = in.readString();
		testNetDelayPort = in.readInt();
		productType = in.readInt();
		useTip = in.readString();
		adPicUrl = in.readString();
		adUrl = in.readString();
		UserName = in.readString();
		nickName = in.readString();
		appId = in.readInt();
		tourists = in.readString();
		account = in.readString();
		channelCode = in.readString();
		token = in.readString();
		handShake = in.readString();
		signToken = in.readString();
		productCode = in.readString();
		OrderId = in.readString();
		IsVIP = in.readInt();
		VIPLevel = in.readString();
		DeviceName = in.readString();
		NetType = in.readInt();
		PlatformVersion = in.readString();
		AppVersion = in.readString();
		rtspTcpPort = in.readInt();
		isGAssistantOpen = in.readInt();
		// Nested parcelables are read with their own class's class loader, so those classes can be
		// found when the parcel is unmarshalled.
		gameAccountInfo = in.readParcelable(GameAccountInfo.class.getClassLoader());
		// readArrayList returns a raw list, and its elements are whatever writeList stored, here
		// GameAccountInfo items.
		gameAccountInfos = in.readArrayList(GameAccountInfo.class.getClassLoader());
		serverIdcId = in.readString();
		startMode = in.readInt();
		wssToken = in.readString();
		desktopBg = in.readString();
		mConfigInfo = in.readParcelable(ConfigInfo.class.getClassLoader());
		// Read as a single byte, matching writeByte in writeToParcel.
		isFirstLogin = in.readByte();
		multiRoomBean = in.readParcelable(MultiRoomBean.class.getClassLoader());
	}

	/**
	 * 0 because nothing written here is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must stay in step with the Parcel constructor, so a new field has to be added at the
		// same position in both. The flags argument is not used, and nested parcelables are
		// written with 0.
		dest.writeString(host);
		dest.writeString(innerip);
		dest.writeInt(videoPort);
		dest.writeInt(audioPort);
		dest.writeInt(controlPort);
		dest.writeInt(mousePort);
		dest.writeInt(toolPort);
		dest.writeInt(httpcentport);
		dest.writeInt(tcpvideoport);
		dest.writeInt(push_flow_port);
		dest.writeInt(control_port);
		dest.writeInt(connectivity_port);
		dest.writeInt(file_transfer_port);
		dest.writeInt(spare_port);
		dest.writeString(sessionKey);
		dest.writeString(cid);
		dest.writeString(cType);
		dest.writeInt(testNetDelayPort);
		dest.writeInt(productType);
		dest.writeString(useTip);
		dest.writeString(adPicUrl);
		dest.writeString(adUrl);
		dest.writeString(UserName);
		dest.writeString(nickName);
		dest.writeInt(appId);
		dest.writeString(tourists);
		dest.writeString(account);
		dest.writeString(channelCode);
		dest.writeString(token);
		dest.writeString(handShake);
		dest.writeString(signToken);
		dest.writeString(productCode);
		dest.writeString(OrderId);
		dest.writeInt(IsVIP);
		dest.writeString(VIPLevel);
		dest.writeString(DeviceName);
		dest.writeInt(NetType);
		dest.writeString(PlatformVersion);
		dest.writeString(AppVersion);
		dest.writeInt(rtspTcpPort);
		dest.writeInt(isGAssistantOpen);
		dest.writeParcelable(gameAccountInfo, 0);
		// writeList stores each element with its type, which readArrayList in the constructor
		// relies on to rebuild the GameAccountInfo items.
		dest.writeList(gameAccountInfos);
		dest.writeString(serverIdcId);
		dest.writeInt(startMode);
		dest.writeString(wssToken);
		dest.writeString(desktopBg);
		dest.writeParcelable(mConfigInfo, 0);
		dest.writeByte(isFirstLogin);
		dest.writeParcelable(multiRoomBean, 0);
	}

	/**
	 * Android's Parcelable mechanism finds this public static field by its name, CREATOR;
	 * createFromParcel simply calls the Parcel constructor.
	 */
	public static final Creator<GStreamAppSub> CREATOR = new Creator<GStreamAppSub>() {
		@Override
		public GStreamAppSub createFromParcel(Parcel in) {
			return new GStreamAppSub(in);
		}

		@Override
		public GStreamAppSub[] newArray(int size) {
			return new GStreamAppSub[size];
		}
	};

	public MultiRoomBean getMultiRoomBean() {
		return multiRoomBean;
	}

	public void setMultiRoomBean(MultiRoomBean multiRoomBean) {
		this.multiRoomBean = multiRoomBean;
	}
	public String getLanguage() {
		// Never returns null, because a null or empty value comes back as an empty string.
		return TextUtils.isEmpty(language) ? "" : language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	private String language;

	private String diskToken;

	public String getDiskToken() {
		return diskToken;
	}

	public void setDiskToken(String diskToken) {
		this.diskToken = diskToken;
	}

	/**
	 * Writes straight into the fields of one instance and skips the instance setters. It therefore
	 * never touches the ConstantData globals, and it has no way to set gameAccountInfo, so
	 * getAppId on a built object returns 0 until setGameAccountInfo is called.
	 */
	public static class Builder implements INoProguard{
		private GStreamAppSub gStreamAppSub;

		public Builder(){
			this.gStreamAppSub = new GStreamAppSub();
		}

		public Builder setHost(String host){
			this.gStreamAppSub.host = host;
			return this;
		}

		public Builder setInnerIp(String innerIp){
			this.gStreamAppSub.innerip = innerIp;
			return this;
		}

		public Builder setVideoPort(int videoPort){
			this.gStreamAppSub.videoPort = videoPort;
			return this;
		}

		public Builder setAudioPort(int audioPort){
			this.gStreamAppSub.audioPort = audioPort;
			return this;
		}

		public Builder setControlPort(int controlPort){
			this.gStreamAppSub.controlPort = controlPort;
			return this;
		}


		/**
		 * Fills testNetDelayPort even though the method is named setTestDelayPort.
		 */
		public Builder setTestDelayPort(int testDelayPort){
			this.gStreamAppSub.testNetDelayPort = testDelayPort;
			return this;
		}

		public Builder setMousePort(int mousePort){
			this.gStreamAppSub.mousePort = mousePort;
			return this;
		}
		public Builder setSessionKey(String sessionKey){
			this.gStreamAppSub.sessionKey = sessionKey;
			return this;
		}
		public Builder setCid(String cid){
			this.gStreamAppSub.cid = cid;
			return this;
		}
		public Builder setCType(String cType){
			this.gStreamAppSub.cType = cType;
			return this;
		}
		public Builder setUseTip(String useTip){
			this.gStreamAppSub.useTip = useTip;
			return this;
		}
		public Builder setUserName(String userName){
			this.gStreamAppSub.UserName = userName;
			return this;
		}
		public Builder setNickName(String nickName){
			this.gStreamAppSub.nickName = nickName;
			return this;
		}

		public Builder setAdUrl(String adUrl){
			this.gStreamAppSub.adUrl = adUrl;
			return this;
		}

		public Builder setAdPicUrl(String adPicUrl){
			this.gStreamAppSub.adPicUrl = adPicUrl;
			return this;
		}
		public Builder setProductType(int productType){
			this.gStreamAppSub.productType = productType;
			return this;
		}
		public Builder setAppId(int appId){
			this.gStreamAppSub.appId = appId;
			return this;
		}
		public Builder setTourists(String tourists){
			this.gStreamAppSub.tourists = tourists;
			return this;
		}
		public Builder setRtspTcpPort(int rtspTcpPort){
			this.gStreamAppSub.rtspTcpPort = rtspTcpPort;
			return this;
		}

		public Builder setServiceIdcId(String serverIdcId){
			this.gStreamAppSub.serverIdcId = serverIdcId;
			return this;
		}

		/**
		 * Bypasses setStartMode, so ConstantData.START_MODE keeps its previous value.
		 */
		public Builder setStartMode(int startMode){
			this.gStreamAppSub.startMode = startMode;
			return this;
		}

		public Builder setProductCode(String productCode){
			this.gStreamAppSub.productCode = productCode;
			return this;
		}

		public Builder setTcpVideoPort(int tcpVideoPort) {
			this.gStreamAppSub.tcpvideoport = tcpVideoPort;
			return this;
		}

		public Builder setMultiRoomBean(MultiRoomBean bean) {
			this.gStreamAppSub.multiRoomBean = bean;
			return this;
		}

		/**
		 * Returns the same instance every time rather than a copy, so any Builder call made after
		 * build still changes the object already returned.
		 */
		public GStreamAppSub build(){
			return gStreamAppSub;
		}
	}



}
