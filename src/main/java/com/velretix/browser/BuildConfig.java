package com.velretix.browser;

public final class BuildConfig {
  public static final Boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.velretix.browser";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "marketChannel";
  public static final int VERSION_CODE = 201004;
  public static final String VERSION_NAME = "2.1.4";
  public static final String CHANNEL_ID = "marketChannel";
  public static final Boolean LOGD = BuildConfig.DEBUG;
}
