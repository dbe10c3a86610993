package com.garrilix.setting;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.garrilix.setting";
  public static final String APP_NAME = "喜看多多";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "app";
  public static final String CHANNEL_NUM = "80988";
  public static final String APP_ICON = "@mipmap/ic_launcher";
}
