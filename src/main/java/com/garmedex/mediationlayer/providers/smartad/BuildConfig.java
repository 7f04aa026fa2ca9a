package com.garmedex.mediationlayer.providers.smartad;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.garmedex.mediationlayer.providers.smartad";
  /**
   * @deprecated APPLICATION_ID is misleading in libraries. For the library package name use LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.garmedex.mediationlayer.providers.smartad";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "aar";
  public static final int VERSION_CODE = 212002;
  public static final String VERSION_NAME = "2.12.2";
}
