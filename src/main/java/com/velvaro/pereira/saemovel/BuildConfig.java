package com.velvaro.pereira.saemovel;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.velvaro.pereira.saemovel";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 63;
  public static final String VERSION_NAME = "2.9.02";
  public static final String environment = "PROD";
  public static final String LOG_LEVEL = "VERBOSE";
  public static final String LOG_TAG = "SAE";
  public static final String networkTimeout = "60000";
}
