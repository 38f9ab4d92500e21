package com.welteren.apperpcom;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.welteren.apperpcom";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "1.0.4";
  public static final String BASE_URL = "https://erp.example/webgescomercial/";
  // Aviso in-app quando houver versão nova publicada.
  public static final boolean AVISO_VERSAO = true;
}
