package com.welteren.apperpcom.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

/**
 * Metadados de uma versão publicada, lidos de um JSON.
 * Campos não listados aqui são ignorados pelo Gson.
 */
public final class VersaoDisponivel {

    @SerializedName("versionCode") int versionCode;
    @SerializedName("versionName") String versionName;
    @SerializedName("minimo") int minimo;
    @SerializedName("url") String url;
    @SerializedName("notas") String notas;

    /** JSON vazio ou ilegível, versionCode ausente ou URL não aceita => {@code null}. */
    public static VersaoDisponivel ler(String json) {
        if (json == null || json.trim().isEmpty()) return null;
        try {
            VersaoDisponivel meta = new Gson().fromJson(json, VersaoDisponivel.class);
            // A missing versionCode arrives as 0 from Gson and is rejected by the <= 0 test.
            if (meta == null || meta.versionCode <= 0 || !urlAceita(meta.url)) return null;
            return meta;
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }

    /** Aceita apenas URLs "https://" com algo depois do esquema. */
    static boolean urlAceita(String url) {
        return url != null && url.startsWith("https://")
                // Nem "https://" sozinho.
                && url.length() > "https://".length();
    }

    /** Qual aviso mostrar para quem está na versão {@code instalada}. */
    public Aviso avisoPara(int instalada) {
        if (versionCode <= instalada) return Aviso.NENHUM;
        // Example: versionCode 12 and minimo 10 give OBRIGATORIO for 9, OPCIONAL for 11 and NENHUM
        // for 12. A missing minimo is 0, so the result is never OBRIGATORIO for versions 0 and up.
        return instalada < minimo ? Aviso.OBRIGATORIO : Aviso.OPCIONAL;
    }

    public String getVersionName() {
        // A blank versionName falls back to the numeric code.
        return versionName == null || versionName.trim().isEmpty()
                ? String.valueOf(versionCode) : versionName.trim();
    }

    public String getUrl() {
        return url;
    }

    public String getNotas() {
        // Blank notes become null, so callers need only a null check.
        return notas == null || notas.trim().isEmpty() ? null : notas.trim();
    }

    public enum Aviso { NENHUM, OPCIONAL, OBRIGATORIO }
}
