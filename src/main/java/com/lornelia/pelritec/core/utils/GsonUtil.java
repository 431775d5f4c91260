/*
 * Wraps one shared Gson, built once in the static initializer, to convert JSON to and from beans,
 * maps and lists. The bean readers catch parse failures, print them and return null. The map
 * readers let exceptions reach the caller. jsonToHashSet and jsonToStringList build a fresh
 * default Gson on each call instead of using the shared one.
 */
package com.lornelia.pelritec.core.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import com.google.gson.reflect.TypeToken;

public class GsonUtil {
    private static Gson gson;

    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        gson = gsonBuilder.create();
    }

    /**
     * Any exception while parsing is printed and turned into a null result.
     */
    public static <T> T toBean(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 将json 转成 特定的cls 的对象
     */
    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        // t stays null when parsing throws, so callers get null for malformed input.
        T t = null;
        try {
            if (gson != null) {
                t = gson.fromJson(gsonString, cls);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 将json字符串[{},{}]转成 map的list
     */
    public static <T> List<Map<String, T>> GsonToListMaps(String gsonString) {
        // Unlike the bean readers, a parse exception here is not caught and reaches the caller.
        List<Map<String, T>> list = null;
        if (gson != null) {
            list = gson.fromJson(gsonString, new TypeToken<List<Map<String, Object>>>() {
            }.getType());
        }
        return list;
    }

    /**
     * 将json字符串{}转成map的对象
     */
    public static <T> Map<String, T> GsonToMaps(String gsonString) {
        Map<String, T> map = null;
        if (gson != null) {
            map = gson.fromJson(gsonString, new TypeToken<Map<String, Object>>() {
            }.getType());
        }
        return map;
    }

    /**
     * 将对象转成json
     */
    public static String ToJsonString(Object object) {
        // Starts as an empty string, so this method returns empty rather than null if gson is
        // null.
        String gsonString = "";
        if (gson != null) {
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    public static Gson getGson() {
        return gson;
    }

    /**
     * Any exception, including malformed JSON, yields null without printing anything.
     */
    public static HashSet<String> jsonToHashSet(String json) {
        try {
            Type type = new TypeToken<HashSet<String>>() {}.getType();
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static ArrayList<String> jsonToStringList(String json) {
        try {
            Type type = new TypeToken<ArrayList<String>>() {}.getType();
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
