package net.renviza.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "net.renviza.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 127;
  public static final String VERSION_NAME = "1.12.2";
  public static final String FALLBACK_HOME_URL = "https://www.streamsite.example";
  public static final String STAGE_HOME_URL = "";
  public static final String CONFIG_URL = "https://api.configservice.example/api/app/config";
  public static final boolean NATIVE_OFFLINE_ENABLED = true;
}
