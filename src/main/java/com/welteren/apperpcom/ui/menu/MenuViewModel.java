/*
 * Serves the panel: carregar fetches the user's data, caches permissions, admin level and module
 * flags in SessionManager, then publishes the response on me. A 401 ends the session the same way
 * sessaoEncerrada does. logout calls the server, then clears the local session and sets
 * logoutConcluido to true whether the call succeeds or fails. saidaTratada resets that flag to
 * false so a redelivered true is not handled twice.
 */
package com.welteren.apperpcom.ui.menu;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.welteren.apperpcom.data.network.ApiClient;
import com.welteren.apperpcom.data.network.ApiService;
import com.welteren.apperpcom.data.network.dto.MeResponse;
import com.welteren.apperpcom.data.session.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Dados do painel: carrega os dados do usuário (módulos + permissões) e faz logout.
 */
public class MenuViewModel extends AndroidViewModel {

    private final ApiService api;
    private final SessionManager sessionManager;

    /**
     * Null until the first successful load. A successful response without a body also publishes
     * null.
     */
    private final MutableLiveData<MeResponse> me = new MutableLiveData<>();
    /**
     * Starts false. True means the local session has already been cleared.
     */
    private final MutableLiveData<Boolean> logoutConcluido = new MutableLiveData<>(false);

    public MenuViewModel(@NonNull Application application) {
        super(application);
        sessionManager = new SessionManager(application);
        api = ApiClient.get(sessionManager);
    }

    public LiveData<MeResponse> getMe() {
        return me;
    }

    public LiveData<Boolean> getLogoutConcluido() {
        return logoutConcluido;
    }

    public void carregar() {
        api.me().enqueue(new Callback<MeResponse>() {
            @Override
            public void onResponse(Call<MeResponse> call, Response<MeResponse> response) {
                // Errors other than 401 leave me and the cached session data unchanged.
                if (response.isSuccessful()) {
                    MeResponse dados = response.body();
                    if (dados != null) {
                        // atualiza cache de módulos/permissões
                        if (dados.permittedPaths != null) {
                            // Permitted paths are overwritten only when the response has them;
                            // admin level and module flags are written on every non-empty
                            // response.
                            sessionManager.salvarPermittedPaths(dados.permittedPaths);
                        }
                        sessionManager.salvarNivelAdmin(dados.nivelAdmin(), dados.isSuperAdmin);
                        sessionManager.salvarModulosExtras(dados.modulovitrine, dados.moduloproducao);
                        sessionManager.salvarModulos(
                                dados.modulocompras,
                                dados.modulomarketplace,
                                dados.restauranteLigado());
                    }
                    // Published after the cache writes, so observers that read SessionManager see
                    // the new values.
                    me.setValue(dados);
                } else if (response.code() == 401) {
                    // não autorizado: derruba a sessão (mesmo efeito do logout)
                    sessaoEncerrada();
                }
            }

            // Nothing changes and no retry is made; the panel keeps whatever it showed before.
            @Override
            public void onFailure(Call<MeResponse> call, Throwable t) {
                // falha de rede é ignorada
            }
        });
    }

    /** Encerra a sessão localmente e avisa que a saída foi concluída. */
    public void sessaoEncerrada() {
        // Clearing happens before the flag is set, so an observer reacting to true already finds
        // an empty session.
        sessionManager.limpar();
        logoutConcluido.setValue(true);
    }

    /**
     * Sinaliza que a saída já foi tratada, para que não seja tratada de novo.
     */
    public void saidaTratada() {
        // Needed because LiveData would otherwise hand true again to the next observer, for
        // example after a view recreation.
        logoutConcluido.setValue(false);
    }

    public void logout() {
        api.logout().enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Any HTTP response counts, error statuses included; the local session is cleared
                // without looking at the code.
                sessionManager.limpar();
                logoutConcluido.setValue(true);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // sem rede, limpa localmente mesmo assim
                sessionManager.limpar();
                logoutConcluido.setValue(true);
            }
        });
    }

    /**
     * Read from the stored session, not from me, so it is available before carregar completes.
     */
    public String getUserName() {
        return sessionManager.getUserName();
    }

    public String getRazaosocial() {
        return sessionManager.getRazaosocial();
    }
}
