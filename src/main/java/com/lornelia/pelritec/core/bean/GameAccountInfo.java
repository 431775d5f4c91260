/*
 * Holds about thirty fields describing one game entry, plus a nested Extra and a list of Expand
 * items, and moves the whole tree through an Android Parcel. The outer writeToParcel flattens its
 * own fields in a fixed order, then hands Extra to writeParcelable and the list to writeList. Each
 * nested class therefore supplies its own writeToParcel, Parcel constructor and CREATOR. Every
 * Parcel constructor here must read its values in exactly the order its writeToParcel writes them.
 * The three deprecated constructors fill their missing trailing arguments with empty strings and
 * delegate down to the 17-argument one.
 */
package com.lornelia.pelritec.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel2.BeanCreator;

import java.util.List;

public class GameAccountInfo implements Parcelable, INoProguard {

	private int					gcode;
	private String				startflag;					//服务器端标志字段
	private String				gamename;					//游戏名称
	private String				gexec;						//游戏启动路径(可执行文件)
	private String				preexec;
	private String				gWinTitle;					//游戏标识
	private String				gWinClass;					//游戏标识
	/**
	 * gaccount and gpasswd start as empty strings rather than null for every constructor except
	 * the Parcel one. The Parcel constructor replaces them with whatever was written, which is
	 * null if a setter had stored null.
	 */
	private String				gaccount				= "";
	private String				gpasswd					= "";
	private String				keyboard;					//游戏键盘映射
	private String				updateversion;				//游戏版本
	private String				imgbg;						//游戏背景标识
	private String				imgicon;					//游戏icon
	private int					is_region;					//判断是否用大区（0否,1是）
	private String				processname;				//进程名称
	/**
	 * Starts at -1 only for the no-argument constructor. Every other constructor overwrites it,
	 * from an argument or from the Parcel.
	 */
	private int					startmode				= -1;
	/** 是否为官方游戏 */
	private boolean				isOffical				= false;
	/** 是否是平台游戏 */
	private boolean				isPlatform				= false;

	private int					forcePointMode			= 0;
	// 是否支持存档
	private int					is_archives				= 0;
	private String				app_key;

	private Extra				extra;

	private String				keyboard_txt;
	private String				game_postfix;
	/**
	 * May be null. writeList then writes a null marker, and readArrayList on the other side
	 * returns null rather than an empty list.
	 */
	private List<Expand> 		expand_list;
	private String 				steamArgs;
	private String				steamGameArgs;
	private String				productCode;
	private String				use_date;
	private int 				game_id;
	private String				game_name;
	private String				order;
	private int 				platform;

	/**
	 * Leaves every field at its initializer: startmode -1, gaccount and gpasswd "", and zero,
	 * false or null for the rest.
	 */
	public GameAccountInfo() {
		super();
	}

	/** @deprecated */
	@Deprecated
	public GameAccountInfo(int gcode, String gamename, String gexec, String processname, String updateversion, String keyboard, boolean isOffical, int forcePointMode, int startmode, int is_archives, String app_key) {
		// Delegates with "" for startflag, preexec, gWinTitle, gWinClass, keyboard_txt and
		// game_postfix. For example, an object built with gcode 5 through this form ends with
		// startflag "" rather than null.
		this(gcode, "", gamename, gexec, "", "", "", processname, updateversion, keyboard, isOffical, forcePointMode, startmode, is_archives, app_key, "", "");
	}

	/** @deprecated */
	@Deprecated
	public GameAccountInfo(int gcode, String startflag, String gamename, String gexec, String preexec, String gWinTitle, String gWinClass, String processname, String updateversion, String keyboard, boolean isOffical,
			int forcePointMode, int startmode, int is_archives, String app_key) {
		// Passes "" as keyboard_txt to the 16-argument form, which in turn supplies "" as
		// game_postfix.
		this(gcode, startflag, gamename, gexec, preexec, gWinTitle, gWinClass, processname, updateversion, keyboard, isOffical, forcePointMode, startmode, is_archives, app_key, "");
	}

	/** @deprecated */
	@Deprecated
	public GameAccountInfo(int gcode, String startflag, String gamename, String gexec, String preexec, String gWinTitle, String gWinClass, String processname, String updateversion, String keyboard, boolean isOffical,
			int forcePointMode, int startmode, int is_archives, String app_key, String keyboard_txt) {
		// Supplies "" as game_postfix and hands every other argument unchanged to the full
		// constructor.
		this(gcode, startflag, gamename, gexec, preexec, gWinTitle, gWinClass, processname, updateversion, keyboard, isOffical, forcePointMode, startmode, is_archives, app_key, keyboard_txt, "");
	}

	/**
	 * Sets exactly the 17 given fields. extra, expand_list, imgbg, imgicon, the Steam arguments,
	 * productCode, use_date, game_name and order stay null, and is_region, game_id and platform
	 * stay 0. gaccount and gpasswd keep "", and isPlatform keeps false.
	 */
	public GameAccountInfo(int gcode, String startflag, String gamename, String gexec, String preexec, String gWinTitle, String gWinClass, String processname, String updateversion, String keyboard, boolean isOffical,
			int forcePointMode, int startmode, int is_archives, String app_key, String keyboard_txt, String game_postfix) {
		super();
		this.gcode = gcode;
		this.startflag = startflag;
		this.gamename = gamename;
		this.gexec = gexec;
		this.preexec = preexec;
		this.gWinTitle = gWinTitle;
		this.gWinClass = gWinClass;
		this.processname = processname;
		this.updateversion = updateversion;
		this.keyboard = keyboard;
		this.isOffical = isOffical;
		this.forcePointMode = forcePointMode;
		this.startmode = startmode;
		this.is_archives = is_archives;
		this.app_key = app_key;
		this.keyboard_txt = keyboard_txt;
		this.game_postfix = game_postfix;
	}

	public int getGcode() {
		return gcode;
	}

	public void setGcode(int gcode) {
		this.gcode = gcode;
	}

	public String getGamename() {
		return gamename;
	}

	public void setGamename(String gamename) {
		this.gamename = gamename;
	}

	public String getGexec() {
		return gexec;
	}

	public void setGexec(String gexec) {
		this.gexec = gexec;
	}

	public String getPreexec() {
		return preexec;
	}

	public void setPreexec(String preexec) {
		this.preexec = preexec;
	}

	public String getgWinTitle() {
		return gWinTitle;
	}

	public void setgWinTitle(String gWinTitle) {
		this.gWinTitle = gWinTitle;
	}

	public String getgWinClass() {
		return gWinClass;
	}

	public void setgWinClass(String gWinClass) {
		this.gWinClass = gWinClass;
	}

	public String getGaccount() {
		return gaccount;
	}

	public void setGaccount(String gaccount) {
		this.gaccount = gaccount;
	}

	public String getGpasswd() {
		return gpasswd;
	}

	public void setGpasswd(String gpasswd) {
		this.gpasswd = gpasswd;
	}

	public String getKeyboard() {
		return keyboard;
	}

	public void setKeyboard(String keyboard) {
		this.keyboard = keyboard;
	}

	public String getUpdateversion() {
		return updateversion;
	}

	public void setUpdateversion(String updateversion) {
		this.updateversion = updateversion;
	}

	public String getImgbg() {
		return imgbg;
	}

	public void setImgbg(String imgbg) {
		this.imgbg = imgbg;
	}

	public int getIs_region() {
		return is_region;
	}

	public void setIs_region(int is_region) {
		this.is_region = is_region;
	}

	public String getImgicon() {
		return imgicon;
	}

	public void setImgicon(String imgicon) {
		this.imgicon = imgicon;
	}

	public String getProcessname() {
		return processname;
	}

	public void setProcessname(String processname) {
		this.processname = processname;
	}

	public int getStartmode() {
		return startmode;
	}

	public void setStartmode(int startmode) {
		this.startmode = startmode;
	}

	public boolean isOffical() {
		return isOffical;
	}

	public void setOffical(boolean isOffical) {
		this.isOffical = isOffical;
	}

	public boolean isPlatform() {
		return isPlatform;
	}

	/**
	 * Writes the boolean isPlatform, while the overload setPlatform(int) writes the separate int
	 * field platform. Java picks the overload by argument type, so setPlatform(true) and
	 * setPlatform(1) change different fields.
	 */
	public void setPlatform(boolean platform) {
		isPlatform = platform;
	}

	public int getForcePointMode() {
		return forcePointMode;
	}

	public void setForcePointMode(int forcePointMode) {
		this.forcePointMode = forcePointMode;
	}

	public int getIs_archives() {
		return is_archives;
	}

	public void setIs_archives(int is_archives) {
		this.is_archives = is_archives;
	}

	public String getApp_key() {
		return app_key;
	}

	public void setApp_key(String app_key) {
		this.app_key = app_key;
	}

	public String getKeyboard_txt() {
		return keyboard_txt;
	}

	public void setKeyboard_txt(String keyboard_txt) {
		this.keyboard_txt = keyboard_txt;
	}

	public String getStartflag() {
		return startflag;
	}

	public void setStartflag(String startflag) {
		this.startflag = startflag;
	}

	public Extra getExtra() {
		return extra;
	}

	public void setExtra(Extra extra) {
		this.extra = extra;
	}

	public String getGame_postfix() {
		return game_postfix;
	}

	public void setGame_postfix(String game_postfix) {
		this.game_postfix = game_postfix;
	}

	public List<Expand> getExpand_list() {
		return expand_list;
	}

	public void setExpand_list(List<Expand> expand_list) {
		this.expand_list = expand_list;
	}

	public String getSteamArgs() {
		return steamArgs;
	}

	public void setSteamArgs(String steamArgs) {
		this.steamArgs = steamArgs;
	}

	public String getSteamGameArgs() {
		return steamGameArgs;
	}

	public void setSteamGameArgs(String steamGameArgs) {
		this.steamGameArgs = steamGameArgs;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getUse_date() {
		return use_date;
	}

	public void setUse_date(String use_date) {
		this.use_date = use_date;
	}

	public int getGame_id() {
		return game_id;
	}

	public void setGame_id(int game_id) {
		this.game_id = game_id;
	}

	public String getGame_name() {
		return game_name;
	}

	public void setGame_name(String game_name) {
		this.game_name = game_name;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	/**
	 * Reads the int field platform, not the boolean read by isPlatform().
	 */
	public int getPlatform() {
		return platform;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order is gcode, then strings and ints through app_key, then Extra, then keyboard_txt
		// and game_postfix, then the Expand list, then the remaining strings, with game_id and
		// platform near the end. The Parcel constructor mirrors it value by value. For example,
		// gaccount is the seventh value written and gpasswd the eighth.
		dest.writeInt(this.gcode);
		dest.writeString(this.startflag);
		dest.writeString(this.gamename);
		dest.writeString(this.gexec);
		dest.writeString(this.preexec);
		dest.writeString(this.gWinTitle);
		dest.writeString(this.gWinClass);
		dest.writeString(this.gaccount);
		dest.writeString(this.gpasswd);
		dest.writeString(this.keyboard);
		dest.writeString(this.updateversion);
		dest.writeString(this.imgbg);
		dest.writeString(this.imgicon);
		dest.writeInt(this.is_region);
		dest.writeString(this.processname);
		dest.writeInt(this.startmode);
		dest.writeInt(this.forcePointMode);
		dest.writeInt(this.is_archives);
		dest.writeString(this.app_key);
		// writeParcelable records Extra's class name followed by Extra.writeToParcel output, or a
		// null marker if extra is unset. Flags 0 is passed here rather than the caller's flags.
		dest.writeParcelable(this.extra, 0);
		dest.writeString(this.keyboard_txt);
		dest.writeString(this.game_postfix);
		// writeList stores the list size and then each element through writeValue, so every Expand
		// is written with its class name followed by its own fields.
		dest.writeList(this.expand_list);
		dest.writeString(this.steamArgs);
		dest.writeString(this.steamGameArgs);
		dest.writeString(this.productCode);
		dest.writeString(this.use_date);
		dest.writeInt(this.game_id);
		dest.writeString(this.game_name);
		dest.writeString(this.order);
		dest.writeInt(this.platform);

	}

	/**
	 * Reads each value in the same position writeToParcel wrote it. Fields that were written as
	 * null come back as null.
	 */
	public GameAccountInfo(Parcel in) {
		this.gcode = in.readInt();
		this.startflag = in.readString();
		this.gamename = in.readString();
		this.gexec = in.readString();
		this.preexec = in.readString();
		this.gWinTitle = in.readString();
		this.gWinClass = in.readString();
		this.gaccount = in.readString();
		this.gpasswd = in.readString();
		this.keyboard = in.readString();
		this.updateversion = in.readString();
		this.imgbg = in.readString();
		this.imgicon = in.readString();
		this.is_region = in.readInt();
		this.processname = in.readString();
		this.startmode = in.readInt();
		this.forcePointMode = in.readInt();
		this.is_archives = in.readInt();
		this.app_key = in.readString();
		// Extra's class is resolved through the current thread's context class loader, so the
		// result depends on which thread unparcels. A null marker yields null.
		this.extra = in.readParcelable(Thread.currentThread().getContextClassLoader());
		this.keyboard_txt = in.readString();
		this.game_postfix = in.readString();
		// Uses Expand's own class loader, so resolving the elements does not depend on the calling
		// thread. The returned ArrayList is assigned to List<Expand> without a type check.
		this.expand_list = in.readArrayList(Expand.class.getClassLoader());
		this.steamArgs = in.readString();
		this.steamGameArgs = in.readString();
		this.productCode = in.readString();
		this.use_date = in.readString();
		this.game_id = in.readInt();
		this.game_name = in.readString();
		this.order = in.readString();
		this.platform = in.readInt();

	}

	/**
	 * The CREATOR Android looks up to unparcel a GameAccountInfo, taken from BeanCreator with the
	 * argument 6.
	 */
	public static final Parcelable.Creator<GameAccountInfo> CREATOR = (Parcelable.Creator) new BeanCreator(6);

	/**
	 * Groups operator and district data, parceled as string, int, string, string, int, int.
	 */
	public static class Extra implements Parcelable, INoProguard {

		String operator; //运营商
		int operator_idx; //运营商id
		String districtname; // 大区
		String subname; //子区
		int district_idx; //大区id
		int sub_idx; // 子区id

		/**
		 * Leaves the strings null and the ids 0.
		 */
		public Extra() {
		}

		public String getOperator() {
			return operator;
		}

		public void setOperator(String operator) {
			this.operator = operator;
		}

		public int getOperator_idx() {
			return operator_idx;
		}

		public void setOperator_idx(int operator_idx) {
			this.operator_idx = operator_idx;
		}

		public String getDistrictname() {
			return districtname;
		}

		public void setDistrictname(String districtname) {
			this.districtname = districtname;
		}

		public String getSubname() {
			return subname;
		}

		public void setSubname(String subname) {
			this.subname = subname;
		}

		public int getDistrict_idx() {
			return district_idx;
		}

		public void setDistrict_idx(int district_idx) {
			this.district_idx = district_idx;
		}

		public int getSub_idx() {
			return sub_idx;
		}

		public void setSub_idx(int sub_idx) {
			this.sub_idx = sub_idx;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Writes in a fixed order that Extra(Parcel) must read in exactly; the two name
			// strings sit next to each other, so swapping them would go unnoticed.
			dest.writeString(this.operator);
			dest.writeInt(this.operator_idx);
			dest.writeString(this.districtname);
			dest.writeString(this.subname);
			dest.writeInt(this.district_idx);
			dest.writeInt(this.sub_idx);

		}

		/**
		 * Mirrors writeToParcel read for read.
		 */
		public Extra(Parcel in) {
			this.operator = in.readString();
			this.operator_idx = in.readInt();
			this.districtname = in.readString();
			this.subname = in.readString();
			this.district_idx = in.readInt();
			this.sub_idx = in.readInt();

		}

		/**
		 * readParcelable in the outer Parcel constructor finds this field by Extra's class name in
		 * order to rebuild the object.
		 */
		public static final Parcelable.Creator<Extra> CREATOR = new ExtraCreator();
	}

	/**
	 * One element of expand_list, parceled as int type, int goods_id, then string start_path.
	 */
	public static class Expand implements Parcelable, INoProguard {
		private int type;
		private int goods_id;
		private String start_path;

		public Expand() {
		}

		public int getGoods_id() {
			return goods_id;
		}

		public String getStart_path() {
			return start_path;
		}

		public int getType() {
			return type;
		}

		public void setGoods_id(int goods_id) {
			this.goods_id = goods_id;
		}

		public void setStart_path(String start_path) {
			this.start_path = start_path;
		}

		public void setType(int type) {
			this.type = type;
		}

		public Expand(int type, int goods_id, String start_path) {
			this.type = type;
			this.goods_id = goods_id;
			this.start_path = start_path;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// This order must match Expand(Parcel).
			dest.writeInt(this.type);
			dest.writeInt(this.goods_id);
			dest.writeString(this.start_path);

		}

		/**
		 * Reads back in the order writeToParcel wrote the values.
		 */
		public Expand(Parcel in) {
			this.type = in.readInt();
			this.goods_id = in.readInt();
			this.start_path = in.readString();

		}

		/**
		 * readArrayList reaches this CREATOR through each element's recorded class name when it
		 * rebuilds the list.
		 */
		public static final Parcelable.Creator<Expand> CREATOR = new ExpandCreator();
	}
}
