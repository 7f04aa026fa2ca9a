package com.garmedex.mediationlayer.providers.unityads;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.garmedex.mediationlayer.providers.unityads";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "fat";
  public static final int VERSION_CODE = 212002;
  public static final String VERSION_NAME = "2.12.2";
  public static final String LIBRARY_PACKAGE_NAME = "com.garmedex.mediationlayer.providers.unityads";
}
