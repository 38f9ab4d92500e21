/*
 * Resolves the site root from a system property or from the caller's default, making sure it ends
 * in a slash. Nothing is cached, so a property set at runtime applies from the next call on.
 */
package com.welteren.apperpcom.util;

/**
 * Raiz do site do ERP (API, telas web, cookie da sessão e aviso de versão).
 *
 * <p>A propriedade de sistema {@code apperpcom.raiz}, quando informada, vale
 * para todos; sem ela, cada chamador usa o endereço que já conhece.
 */
public final class SiteWeb {

    /** Propriedade de sistema que aponta o app para outro servidor. */
    private static final String PROPRIEDADE = "apperpcom.raiz";

    private SiteWeb() {
    }

    /**
     * A raiz configurada, ou {@code padrao} quando não há nenhuma; sempre
     * terminada em "/".
     */
    public static String raiz(String padrao) {
        // Only the configured value is trimmed; padrao is used exactly as passed, except for the
        // added slash.
        String configurada = System.getProperty(PROPRIEDADE);
        // Read on every call; a blank value counts as not set.
        String raiz = configurada != null && !configurada.trim().isEmpty() ? configurada.trim() : padrao;
        // Callers append relative paths, and the web screen cuts the last character to get the
        // origin, so the root always ends in "/".
        return raiz.endsWith("/") ? raiz : raiz + "/";
    }
}
