/*
 * Persists the login session in one private SharedPreferences file and reads it back with fixed
 * defaults. Login data, the permitted path list, module flags and admin levels each have their own
 * save method that writes one batched edit, so they can be saved in any order, and reads see new
 * values at once. Four module flags are three-state (absent, true or false) through gravarOpcional
 * and lerOpcional. restaurante and the two admin flags are plain booleans that read as false when
 * absent.
 */
package com.welteren.apperpcom.data.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.welteren.apperpcom.ui.webscreen.TelaWebClient;
import com.welteren.apperpcom.util.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Guarda a sessao de forma persistente (SharedPreferences): token,
 * dados do usuario, os paths permitidos e os modulos liberados.
 */
public class SessionManager {
    /**
     * These key names are the stored format. Renaming one leaves values saved under the old name
     * unread, so getters fall back to their defaults.
     */
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_IDCOMPANIES = "idcompanies";
    private static final String KEY_RAZAOSOCIAL = "razaosocial";
    private static final String KEY_PERMITTED_PATHS = "permitted_paths";
    private static final String KEY_MODULO_COMPRAS = "modulo_compras";
    private static final String KEY_MODULO_MARKETPLACE = "modulo_marketplace";
    private static final String KEY_RESTAURANTE = "modulo_restaurante";
    private static final String KEY_NIVEL_ADMIN = "nivel_admin";
    private static final String KEY_SUPER_ADMIN = "super_admin";
    private static final String KEY_MODULO_VITRINE = "modulo_vitrine";
    private static final String KEY_MODULO_PRODUCAO = "modulo_producao";

    private final SharedPreferences prefs;

    public SessionManager(Context context) {
        // Uses the application context so the stored instance never keeps an Activity alive. Every
        // SessionManager reads the same private Constants.PREFS_NAME file.
        prefs = context.getApplicationContext().getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Any stored token counts, even an empty string. Only a missing key gives false, as after
     * limpar or after salvarLogin with a null token, because putString with null removes the key.
     */
    public boolean isLoggedIn() {
        return getToken() != null;
    }

    public String getToken() {
        return prefs.getString(KEY_TOKEN, null);
    }

    /**
     * All six values go through one editor and one apply, so readers never see a mix of old and
     * new login data.
     */
    public void salvarLogin(String token, String userId, String userName, String email, String idcompanies, String razaosocial) {
        prefs.edit()
                .putString(KEY_TOKEN, token)
                .putString(KEY_USER_ID, userId)
                .putString(KEY_USER_NAME, userName)
                .putString(KEY_EMAIL, email)
                .putString(KEY_IDCOMPANIES, idcompanies)
                .putString(KEY_RAZAOSOCIAL, razaosocial)
                .apply();
    }

    public void salvarPermittedPaths(List<String> paths) {
        // Paths are joined with commas, so ["/a", "/b"] is saved as "/a,/b", and a path that
        // itself contains a comma comes back split in two.
        prefs.edit().putString(KEY_PERMITTED_PATHS, String.join(",", paths)).apply();
    }

    public List<String> getPermittedPaths() {
        // An empty list and a never-saved key both read as "". Without this check, split would
        // return one empty string.
        String value = prefs.getString(KEY_PERMITTED_PATHS, "");
        if (value.isEmpty()) return new ArrayList<>();
        // String.split drops trailing empty pieces, so "/a,/b," reads back as two paths. The
        // ArrayList copy lets callers add or remove entries.
        return new ArrayList<>(Arrays.asList(value.split(",")));
    }

    /** Modulos liberados para a empresa. null remove a chave salva. */
    public void salvarModulos(Boolean compras, Boolean marketplace, boolean restaurante) {
        SharedPreferences.Editor editor = prefs.edit();
        gravarOpcional(editor, KEY_MODULO_COMPRAS, compras);
        gravarOpcional(editor, KEY_MODULO_MARKETPLACE, marketplace);
        // restaurante is a primitive, so it is always written and cannot be cleared here.
        editor.putBoolean(KEY_RESTAURANTE, restaurante);
        editor.apply();
    }

    /** Nivel de usuario: admin e super administrador. */
    public void salvarNivelAdmin(boolean admin, boolean superAdmin) {
        prefs.edit().putBoolean(KEY_NIVEL_ADMIN, admin).putBoolean(KEY_SUPER_ADMIN, superAdmin).apply();
    }

    /** Super administrador. */
    public boolean isSuperAdmin() {
        return prefs.getBoolean(KEY_SUPER_ADMIN, false);
    }

    public void salvarModulosExtras(Boolean vitrine, Boolean producao) {
        SharedPreferences.Editor editor = prefs.edit();
        gravarOpcional(editor, KEY_MODULO_VITRINE, vitrine);
        gravarOpcional(editor, KEY_MODULO_PRODUCAO, producao);
        editor.apply();
    }

    public Boolean getModuloVitrine() { return lerOpcional(KEY_MODULO_VITRINE); }
    public Boolean getModuloProducao() { return lerOpcional(KEY_MODULO_PRODUCAO); }

    /** Nivel de usuario admin. */
    public boolean isNivelAdmin() {
        return prefs.getBoolean(KEY_NIVEL_ADMIN, false);
    }

    public boolean getRestaurante() { return prefs.getBoolean(KEY_RESTAURANTE, false); }
    public Boolean getModuloCompras() { return lerOpcional(KEY_MODULO_COMPRAS); }
    public Boolean getModuloMarketplace() { return lerOpcional(KEY_MODULO_MARKETPLACE); }

    private static void gravarOpcional(SharedPreferences.Editor editor, String chave, Boolean valor) {
        if (valor == null) {
            // null = sem chave; a leitura volta a devolver null.
            editor.remove(chave);
        } else {
            editor.putBoolean(chave, valor);
        }
    }

    private Boolean lerOpcional(String chave) {
        // The default true is never used because contains already proved the key exists. A missing
        // key yields null rather than false, so callers must check for null before unboxing.
        return prefs.contains(chave) ? prefs.getBoolean(chave, true) : null;
    }

    public String getUserId() { return prefs.getString(KEY_USER_ID, ""); }
    public String getUserName() { return prefs.getString(KEY_USER_NAME, ""); }
    public String getEmail() { return prefs.getString(KEY_EMAIL, ""); }
    public String getIdcompanies() { return prefs.getString(KEY_IDCOMPANIES, ""); }
    public String getRazaosocial() { return prefs.getString(KEY_RAZAOSOCIAL, ""); }

    public void limpar() {
        // clear() also drops module and admin flags, so afterwards every getter returns its
        // default: null token, empty strings, an empty path list, and false or null flags.
        prefs.edit().clear().apply();
        // Esquece também a sessão da tela web.
        TelaWebClient.esquecerSessao();
    }
}
