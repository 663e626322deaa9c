package cn.telbero.cinema;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "cn.telbero.cinema";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "aph38";
  public static final int VERSION_CODE = 168;
  public static final String VERSION_NAME = "4.6.2.3";
}
