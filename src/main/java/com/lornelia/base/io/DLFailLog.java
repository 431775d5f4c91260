/*
 * Carries the details of one failed operation and turns them into JSON with the shared Gson from
 * GsonHelper. The details are a type code plus an optional class, function, reason, url, tag and
 * throwable. The type is fixed at construction and the rest is filled through setters.
 */
package com.lornelia.base.io;

import com.lornelia.base.util.GsonHelper;

public class DLFailLog {
    /**
     * Type codes passed to the constructor and returned by getType. No setter changes the type
     * afterwards.
     */
    public static final int TYPE_HTTP_FAILURE = 1;
    public static final int TYPE_FATAL_ERROR = 2;
    public static final int TYPE_URL_ERROR = 3;
    public static final int TYPE_NO_RESULT = 4;

    Throwable throwable = null;
    String functionName;
    String className;
    String Resason;
    String url;
    int type;
    String tag;

    public DLFailLog(int type) {
        this.type = type;
    }

    public void setClassName(String name) {
        className = name;
    }

    public String getClassName() {
        return className;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setFunctionName(String name) {
        functionName = name;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setResason(String reason) {
        Resason = reason;
    }

    public String getReason() {
        return Resason;
    }

    public int getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    /**
     * Null is ignored, so a throwable that is already set is kept.
     */
    public void setThrowable(Throwable throwable) {
        if (throwable != null) {
            this.throwable = throwable;
        }
    }

    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

}
