/*
 * Fetches the dashboard from the server on a background thread and keeps the last accepted copy as
 * JSON in private preferences, under keys tied to the session user, together with the time it was
 * saved. guardado and guardadoEm read that cache on the caller's thread, while atualizar
 * overwrites it only after a usable server reply and then reports through the callback.
 */
package com.welteren.apperpcom.data.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.welteren.apperpcom.data.network.ApiClient;
import com.welteren.apperpcom.data.network.ApiService;
import com.welteren.apperpcom.data.network.dto.PainelDto;
import com.welteren.apperpcom.data.session.SessionManager;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Response;

public class PainelRepository {

    private static final String PREFERENCIAS = "painel";
    /**
     * Both key prefixes get the user id appended, so each user keeps a separate saved dashboard
     * and timestamp.
     */
    private static final String CHAVE_JSON = "json_";
    private static final String CHAVE_QUANDO = "quando_";

    /**
     * One thread shared by every instance runs updates one at a time in submission order, and
     * callbacks fire on that thread, not the main thread.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Gson gson = new Gson();

    private final SessionManager sessionManager;
    private final ApiService api;
    private final SharedPreferences preferencias;

    public PainelRepository(Context context) {
        this.sessionManager = new SessionManager(context);
        this.api = ApiClient.get(sessionManager);
        this.preferencias = context.getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE);
    }

    /** Último painel guardado para o usuário atual, ou null se não houver. */
    public PainelDto guardado() {
        String json = preferencias.getString(CHAVE_JSON + usuario(), null);
        return json != null ? gson.fromJson(json, PainelDto.class) : null;
    }

    public long guardadoEm() {
        // Zero means nothing has been saved yet for this user.
        return preferencias.getLong(CHAVE_QUANDO + usuario(), 0);
    }

    public interface AtualizarCallback {
        void onAtualizado(PainelDto painel);
        void onSessaoExpirada();
        void onFalha();
    }

    public void atualizar(AtualizarCallback callback) {
        executor.execute(() -> {
            try {
                Response<PainelDto> response = api.painel().execute();
                PainelDto painel = response.body();
                // Resposta com indisponivel=true não conta como atualização.
                if (response.isSuccessful() && painel != null && !painel.indisponivel) {
                    // JSON and timestamp go in one edit, so they are stored as a pair.
                    preferencias.edit()
                            .putString(CHAVE_JSON + usuario(), gson.toJson(painel))
                            .putLong(CHAVE_QUANDO + usuario(), System.currentTimeMillis())
                            .apply();
                    callback.onAtualizado(painel);
                } else if (response.code() == 401) {
                    callback.onSessaoExpirada();
                } else {
                    callback.onFalha();
                }
            } catch (IOException e) {
                // On network failure the cached dashboard is left as it was.
                callback.onFalha();
            }
        });
    }

    private String usuario() {
        String id = sessionManager.getUserId();
        return id != null ? id : "";
    }
}
