package com.brivira.actitens;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brivira.actitens";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "regular";
  public static final int VERSION_CODE = 44;
  public static final String VERSION_NAME = "1.1.1";
  public static final boolean ENABLE_DEBUG_PREFERENCES = false;
  public static final boolean ENABLE_FABRIC = true;
  public static final boolean ENABLE_RANDOM_DATA = false;
}
