package com.welteren.apperpcom.util;

/** Valores fixos que pertencem ao produto e não a um endpoint específico da API. */
public final class Constants {

    private Constants() {}

    /**
     * Endereço base da API. BASE_URL must end with a slash, because the web screen cuts its last
     * character to get the origin.
     */
    public static final String BASE_URL = SiteWeb.raiz("https://www.erp.example/webgescomercial/");

    /** Tipo de cliente enviado à API. */
    public static final String CLIENT_TYPE = "mobile";

    /** Nome do arquivo de SharedPreferences da sessão. */
    public static final String PREFS_NAME = "apperpcom_session";
}
