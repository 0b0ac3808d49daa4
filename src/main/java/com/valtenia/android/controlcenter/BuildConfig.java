package com.valtenia.android.controlcenter;

/** Build constants, in the shape that the Android build generates. */
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "com.valtenia.android.controlcenter";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // analytics credentials: empty, so analytics is not started
  public static final String MPARTICLE_KEY = "";
  public static final String MPARTICLE_SECRET = "";
}
