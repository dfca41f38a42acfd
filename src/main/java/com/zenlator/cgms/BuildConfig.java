package com.zenlator.cgms;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenlator.cgms.lumi.mmol";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR_BRAND = "lumiflex"; // 品牌名
  public static final String BuildBrand = FLAVOR_BRAND;
  public static final String FLAVOR_GLUCOSE_UNIT = "mmol";
  public static final String FLAVOR = "lumiflexMmol";
  public static final int VERSION_CODE = 100;
  public static final String VERSION_NAME = "1.0.0";
  public static final Boolean ENCRYPTION = false;
  public static final Boolean IS_PRE = ENCRYPTION;
  public static final String BASE_URL = "https://203.0.113.10:8899/backend/aidex/";
  public static final String UPDATE_URL = "https://203.0.113.10:8899/backend/vcs/version/getAppConfig?project=aidex&appId=com-mmol&os=android";
  public static final String UPLOAD_LOG = "https://gateway.example/backend/vcs/log/uploadLog/";
  public static final int GLUCOSE_UNIT = 1;
}
