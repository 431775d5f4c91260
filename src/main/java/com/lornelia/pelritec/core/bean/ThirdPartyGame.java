/*
 * Carries a game's app key together with a nested GameConfig holding a user name, so both can be
 * passed between Android components as Parcelables. The outer writeToParcel writes the key string
 * and then hands the config to writeParcelable, and the Parcel constructor reads them back in that
 * same order; GameConfig does the same for its one string.
 */
package com.lornelia.pelritec.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏信息
 *
 */
public class ThirdPartyGame implements Parcelable, INoProguard {

    private String appkey;
    private GameConfig config;

    public ThirdPartyGame(String appkey, GameConfig config) {
        this.appkey = appkey;
        this.config = config;
    }

    public GameConfig getConfig() {
        return config;
    }

    public void setConfig(GameConfig config) {
        this.config = config;
    }

    /**
     * 游戏配置
     */
    public static class GameConfig implements Parcelable, INoProguard {

        private String uname;

        public GameConfig(String uname) {
            this.uname = uname;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        /**
         * Reads the single string written by writeToParcel, so any field added to GameConfig must
         * be written and read in the same order.
         */
        public GameConfig(Parcel in) {
            uname = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(uname);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<GameConfig> CREATOR = new Creator<GameConfig>() {
            public GameConfig createFromParcel(Parcel in) {
                return new GameConfig(in);
            }

            public GameConfig[] newArray(int size) {
                return new GameConfig[size];
            }
        };


    }

    public ThirdPartyGame(Parcel in) {
        appkey = in.readString();
        // Order must mirror writeToParcel, key string first and then the config; the context class
        // loader is used to resolve the GameConfig class while unmarshalling.
        config = in.readParcelable(Thread.currentThread().getContextClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appkey);
        // writeParcelable records the config's class name ahead of its fields, which
        // readParcelable needs in order to find GameConfig.CREATOR.
        dest.writeParcelable(config, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ThirdPartyGame> CREATOR = new Creator<ThirdPartyGame>() {
        public ThirdPartyGame createFromParcel(Parcel in) {
            return new ThirdPartyGame(in);
        }

        public ThirdPartyGame[] newArray(int size) {
            return new ThirdPartyGame[size];
        }
    };


}
