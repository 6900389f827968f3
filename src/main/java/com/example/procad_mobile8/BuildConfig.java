package com.example.procad_mobile8;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.procad_mobile8";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 875;
  public static final String VERSION_NAME = "8.75";
}
