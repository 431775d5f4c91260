/*
 * Reads partner settings from shared preferences, keeps them as a lazily parsed PartnerData on a
 * private singleton, and exposes single fields plus one encoded parameter string. Each getter goes
 * through getPartnerData, which parses the stored JSON on its first successful read and reuses
 * that object afterwards. getPartnerParams joins the partner JSON with the public parameter string
 * in mOriginPubParams, then scrambles the result with a character shift and a half swap.
 */
package com.quariza.cloudgames.community.components.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lornelia.base.components.AppInfo;
import com.lornelia.pelritec.core.utils.GsonUtil;
import com.core.lib.utils.SPUtils;
import com.google.gson.Gson;
import com.quariza.cloudgames.community.components.ServiceData;
import com.quariza.cloudgames.community.components.bean.PartnerData;
import com.quariza.cloudgames.community.components.bean.PartnerParam;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PartnerUtil {
    /**
     * Public parameter JSON that getPartnerParams splices into its output. It starts empty, and
     * its first and last characters are stripped when it is longer than two.
     */
    public  static String mOriginPubParams = "";
    public  static String mPubParams       = "";
    private static PartnerUtil mInstance;

    private PartnerUtil() {
    }

    private static PartnerUtil getInstance() {
        if (mInstance == null) {
            mInstance = new PartnerUtil();
        }
        return mInstance;
    }

    /**
     * Returns "" rather than null when no partner data is stored or the key is empty. The two
     * getters below follow the same rule.
     */
    public static String getPartnerAppkey(){//得到合作商的appkey
        PartnerData data = getPartnerData(AppInfo.getContext());
        if (data!=null && !TextUtils.isEmpty(data.getAppKey())) {
            return data.getAppKey();
        }
        return "";
    }

    public static String getPartnerPartnerId(){//得到合作商的PartnerId
        PartnerData data = getPartnerData(AppInfo.getContext());
        if (data!=null && !TextUtils.isEmpty(data.getPartnalId())) {
            return data.getPartnalId();
        }
        return "";
    }

    public static String getChannelId(){//得到合作商的ChannelId
        PartnerData data = getPartnerData(AppInfo.getContext());
        if (data!=null && !TextUtils.isEmpty(data.getChannelId())) {
            return data.getChannelId();
        }
        return "";
    }
    public static String getPartnerParams(){
        PartnerData data = getPartnerData(AppInfo.getContext());
        if (data!=null) {
            // The defaults are written into the cached PartnerData object itself, so they persist
            // for later calls in this process.
            if(TextUtils.isEmpty(data.getApp_alter())){
                data.setApp_alter(TextUtils.equals("", ServiceData.INSTANCE.getStyleType()) ? "":"");
            }
            if(TextUtils.isEmpty(data.getApp_platform())){
                data.setApp_platform("Android");
            }
            PartnerParam partnerParam=new PartnerParam();
            partnerParam.setAppkey(data.getAppKey());
            partnerParam.setPartner_code(data.getPartnalId());
            partnerParam.setChannel_code(data.getChannelId());
            partnerParam.setUname(data.getUname());
            partnerParam.setApp_alter(data.getApp_alter());
            partnerParam.setApp_platform(data.getApp_platform());
            partnerParam.setMembershiplevel(data.getMembershiplevel());
            partnerParam.setApp_version(data.getApp_version());
            partnerParam.setIsmember(data.isIsmember());
            partnerParam.setRegister_channel(data.getRegister_channel());
            partnerParam.setCloudbean(data.getCloudbean());
            partnerParam.setPhonenumber(data.getPhonenumber());
            partnerParam.setVersion_code(data.getAppVersion());
            String temp=getOriginPubParam();
            // Drops the outer characters so the public fields can be spliced into the partner
            // object. A value of two characters or fewer, such as "" or "{}", is used unchanged.
            String pubParams=temp.length()>2?temp.subSequence(1,temp.length()-1).toString():temp;
            String v=GsonUtil.getGson().toJson(data);
            // Cuts the last character of the partner JSON and appends a comma plus the public
            // fields. For example, {"a":1} with {"b":2} gives {"a":1,"b":2, and an empty public
            // string leaves a trailing comma.
            String s=v.subSequence(0,v.length()-1).toString()+","+pubParams+"";
            try {
                URLEncoder.encode(s,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            char[] chars=new char[s.length()];
            for (int i = 0; i < s.length(); i++) {
                chars[i] = (char) (s.charAt(i) + 2);
            }
            // Each character code was raised by 2 above. This loop XOR-swaps index i with i+len
            // over the first len positions. For example, "abcd" shifts to "cdef" and ends as
            // "efcd". For an odd length the last character stays put, so "cdefg" becomes "efcdg".
            int len= s.length()/2;
            for ( int i = 0; i < len; i++) {
                chars[i] = (char) (chars[i]^chars[i+len]);
                chars[i+len] = (char) (chars[i+len]^chars[i]);
                chars[i] = (char) (chars[i]^chars[i+len]);
            }
            return new String(chars).substring(0,s.length());
        }
        return "";
    }

    public static String getOriginPubParam() {
        return mOriginPubParams;
    }

    public static String getPubParam() {
        return mPubParams;
    }

    public static PartnerData getPartnerData(Context con){
        return getInstance().getmPartnerData(con);
    }

    private PartnerData mPartnerData;

    /**
     * Parses the "SDK_PartnelData" preference only while nothing is cached. An empty preference
     * leaves the field null, so the next call tries again. Once an object is parsed it is kept,
     * and later preference changes are not seen.
     */
    private PartnerData getmPartnerData(Context con) {
        if(mPartnerData==null){
            String  mPartnerStr =(String) SPUtils.INSTANCE.get("SDK_PartnelData", "");
            if(!TextUtils.isEmpty(mPartnerStr)){
                mPartnerData=new Gson().fromJson(mPartnerStr,new TypeToken<PartnerData>(){}.getType());
            }
        }
        return mPartnerData;
    }
}
