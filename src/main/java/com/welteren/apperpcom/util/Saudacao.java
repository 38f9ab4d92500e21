/*
 * Provides the dashboard greeting parts: the user's first name, split on whitespace, and a period
 * key chosen from the hour.
 */
package com.welteren.apperpcom.util;

/**
 * Saudação do painel: o nome a mostrar e o período do dia.
 */
public final class Saudacao {

    private Saudacao() {
    }

    /** Primeiro nome do usuário; "" quando não há nome (nunca {@code null}). */
    public static String nomeParaSaudacao(String userName) {
        if (userName == null || userName.trim().isEmpty()) return "";
        // " Maria  Silva " gives "Maria".
        return userName.trim().split("\\s+")[0];
    }

    /**
     * Período do dia para a hora (0 a 23): "BOM_DIA" das 5h às 11h,
     * "BOA_TARDE" das 12h às 17h e "BOA_NOITE" no restante.
     */
    public static String paraHora(int hora) {
        // Hours outside 0 to 23 are not rejected; 24 and -1 fall through to BOA_NOITE, as do 0 to
        // 4.
        if (hora >= 5 && hora < 12) return "BOM_DIA";
        if (hora >= 12 && hora < 18) return "BOA_TARDE";
        return "BOA_NOITE";
    }
}
