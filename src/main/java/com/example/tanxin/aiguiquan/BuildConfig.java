package com.example.tanxin.aiguiquan;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.tanxin.aiguiquan";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mumayi";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.0.4";
}
