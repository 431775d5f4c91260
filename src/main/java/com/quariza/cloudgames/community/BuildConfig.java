package com.quariza.cloudgames.community;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.quariza.cloudgames.community";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "quariza_googleplay";
  public static final int VERSION_CODE = 1890;
  public static final String VERSION_NAME = "1.8.9";
  public static final String ENV_TYPE = "release";
  public static final String IS_JENKINS = "false";
  public static final String APP_NAME = "@string/app_name";
}
