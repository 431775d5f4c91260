package com.quariza.cloudgames.community.components.net;

import android.text.TextUtils;

import com.core.lib.utils.SPUtils;
import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.pelritec.core.utils.EncryptUtil;
import com.quariza.cloudgames.community.components.utils.UserInfoCache;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Collects request parameters as strings. build(...) adds an "auth" entry derived from whatever
 * parameters are present at that moment.
 */
public class ParamsBuild {

    private final Map<String, String> mParams;

    private ParamsBuild() {
        mParams = new HashMap<>();
    }

    /**
     * Values are taken pairwise as key, value. A later duplicate key overwrites the earlier one.
     */
    public static ParamsBuild newBuild(String... params) {
        Map<String, String> _map = new HashMap<>();

        // parameters are key/value pairs, so an odd or empty list is ignored
        if (params.length == 0 || params.length % 2 != 0) {
            return newBuild(_map);
        }

        for (int i = 0; i < params.length; i += 2) {
            _map.put(params[i], params[i + 1]);
        }

        return newBuild(_map);
    }

    public static ParamsBuild newBuild(Map<String, String> params) {
        ParamsBuild builds = new ParamsBuild();
        builds.addMap(params);
        return builds;
    }

    public ParamsBuild addMap(Map<String, String> maps) {
        mParams.putAll(maps);
        return this;
    }

    /**
     * Returns the live map without adding auth. Later addParams calls change what was returned.
     */
    public Map<String, String> getParams() {
        return mParams;
    }

    /**
     * Each file becomes one form part named fileValueName plus "[]", so "img" gives repeated
     * "img[]" parts. A null list sends only the parameters.
     */
    public MultipartBody buildMultipartBody(List<File> fileList, String fileValueName, String postType) {
        MultipartBody.Builder builder = addAndGetMultiBuilder();
        if (fileList != null) {
            for (File file : fileList) {
                builder.addFormDataPart(fileValueName + "[]", file.getName(),
                        RequestBody.create(MediaType.parse(postType), file));
            }
        }
        return builder.build();
    }

    /**
     * Auth is added before the parameters are copied into the form, so the auth part is included.
     */
    private MultipartBody.Builder addAndGetMultiBuilder() {
        addAuth();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : mParams.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        return builder;
    }

    /**
     * Call this last. The auth value is computed from the map as it stands, and parameters added
     * afterwards are not covered. The same map instance is returned.
     */
    public Map<String, String> build() {
        addAuth();
        return mParams;
    }

    /**
     * An empty or null secret returns the plain map. Otherwise the map, auth included, is passed
     * to EncryptUtil.encryptParams.
     */
    public Map<String, String> build(String secret) {
        addAuth();
        if (TextUtils.isEmpty(secret)) {
            return mParams;
        } else {
            return EncryptUtil.encryptParams(mParams, secret);
        }
    }

    private void addAuth() {
        // An empty map gets no auth entry at all.
        if (mParams == null || mParams.size() == 0) {
            return;
        }
        mParams.put("auth", EncryptUtil.MD5(AuthUtil.getAuth(mParams)));
    }

    /**
     * Only String, Integer, Double, Long and Float are stored, via toString(). Null and any other
     * type are silently dropped.
     */
    public ParamsBuild addParams(String key, Object value) {
        if (value instanceof String
                || value instanceof Integer
                || value instanceof Double
                || value instanceof Long
                || value instanceof Float) {
            mParams.put(key, value.toString());
        } else {
            return this;
        }
        return this;
    }

    public ParamsBuild addUName() {
        String userType = UserInfoCache.getUserType();
        // Visitors send the stored tourist name, and everyone else the stored phone number. A
        // missing value becomes an empty string.
        if(userType.equals("visitor")){
            addParams("uname", (String) SPUtils.INSTANCE.get("tourists_uname",""));
        }else{
            addParams("uname", (String) SPUtils.INSTANCE.get("UserPhoneNum",""));
        }
        return this;
    }

    public ParamsBuild addTourists() {
        String userType = UserInfoCache.getUserType();
        addParams("tourists",
                userType.equals("visitor")?"1":"0");
        return this;
    }

    public static Map<String,String> getBannerInfoParams(String position, String ad_type, String table_code) {
        ParamsBuild paramsBuild =  ParamsBuild.newBuild();
        paramsBuild.addParams("op_type", "get_BannersList");
        paramsBuild.addParams("position", position);
        paramsBuild.addParams("ad_type", ad_type);
        paramsBuild.addParams("service_code",table_code);
        // "1" when the user has authority, otherwise "2".
        paramsBuild.addParams("visual_group", UserInfoCache.isHaveAuthority()?"1":"2");
        paramsBuild.addParams("mark","21");
        return paramsBuild.build();
    }


}
