/*
 * Sends the login request through Retrofit and turns its outcome into exactly one LoginResult on
 * resultado, with carregando true while a call is in flight. Every attempt stores its credentials,
 * so forcarEntrada can resend the last pair with the force flag after the screen's dialog is
 * confirmed. A successful response with a body saves the session fields before SUCESSO is
 * published. 401, 403 and 409 map to their own cases, and 403 and 409 carry the server's error
 * text. Any other status, including a success with no body, and any transport failure become
 * ERRO_REDE.
 */
package com.welteren.apperpcom.ui.login;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.welteren.apperpcom.data.network.ApiClient;
import com.welteren.apperpcom.data.network.ApiService;
import com.welteren.apperpcom.data.network.dto.LoginErrorBody;
import com.welteren.apperpcom.data.network.dto.LoginResponse;
import com.welteren.apperpcom.data.session.SessionManager;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Autentica contra o servidor e salva a sessão.
 *
 *  - sucesso → guarda o token e vai para o painel
 *  - 401 → e-mail/senha incorretos
 *  - 403 → empresa suspensa
 *  - 409 → já logado (oferece "forçar entrada")
 *  - demais → erro de rede
 */
public class LoginViewModel extends AndroidViewModel {

    private final ApiService api;
    private final SessionManager sessionManager;

    private final MutableLiveData<LoginResult> resultado = new MutableLiveData<>();
    /**
     * Starts false, so the enter button is enabled before any attempt.
     */
    private final MutableLiveData<Boolean> carregando = new MutableLiveData<>(false);

    // guardados para o caso de o usuário confirmar "forçar entrada"
    private String ultimoEmail;
    /**
     * Overwritten on every attempt, forced ones included, and held in memory for as long as the
     * view model lives.
     */
    private String ultimaSenha;

    public LoginViewModel(@NonNull Application application) {
        super(application);
        sessionManager = new SessionManager(application);
        api = ApiClient.get(sessionManager);
    }

    public LiveData<LoginResult> getResultado() {
        return resultado;
    }

    public LiveData<Boolean> getCarregando() {
        return carregando;
    }

    /** Primeira tentativa de login, sem forçar a entrada. */
    public void login(String email, String senha) {
        autenticar(email, senha, false);
    }

    /** Repete a última tentativa forçando a entrada. */
    public void forcarEntrada() {
        // Does nothing if no attempt has been made yet.
        if (ultimoEmail != null && ultimaSenha != null) {
            autenticar(ultimoEmail, ultimaSenha, true);
        }
    }

    private void autenticar(String email, String senha, boolean forcar) {
        ultimoEmail = email;
        ultimaSenha = senha;
        carregando.setValue(true);

        // The force flag travels as the string "true" or "false", not as a boolean.
        api.login(email, senha, forcar ? "true" : "false")
                .enqueue(new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                        // Retrofit on Android runs callbacks on the main thread, which setValue
                        // requires.
                        carregando.setValue(false);

                        // Both checks are needed. A 2xx with an empty body skips this branch,
                        // falls through the status checks and ends as ERRO_REDE.
                        if (response.isSuccessful() && response.body() != null) {
                            LoginResponse corpo = response.body();
                            // The session is saved before SUCESSO is published, so the panel that
                            // opens next already finds the token and company data.
                            sessionManager.salvarLogin(
                                    corpo.token,
                                    corpo.id,
                                    corpo.user,
                                    corpo.email,
                                    corpo.idcompanies,
                                    corpo.razaosocial);
                            resultado.setValue(LoginResult.sucesso());
                            return;
                        }

                        int status = response.code();
                        // A 401 never reads the error body; the screen shows its own fixed
                        // message.
                        if (status == 401) {
                            resultado.setValue(LoginResult.credenciaisInvalidas());
                        } else {
                            // For any status other than 401 the body is read and parsed, even when
                            // the final result is ERRO_REDE and the text is discarded.
                            String mensagem = mensagemDoServidor(lerCorpoErro(response));
                            if (status == 403) {
                                resultado.setValue(LoginResult.empresaSuspensa(mensagem));
                            } else if (status == 409) {
                                resultado.setValue(LoginResult.jaLogado(mensagem));
                            } else {
                                resultado.setValue(LoginResult.erroRede());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        // Transport failures carry no message and always end as ERRO_REDE.
                        carregando.setValue(false);
                        resultado.setValue(LoginResult.erroRede());
                    }
                });
    }

    /**
     * Returns the raw error body, or null when there is none or it cannot be read.
     */
    private String lerCorpoErro(Response<LoginResponse> response) {
        try {
            if (response.errorBody() != null) {
                return response.errorBody().string();
            }
        } catch (IOException e) {
            // sem corpo legível, cai no tratamento genérico por status
        }
        return null;
    }

    /** Extrai só o texto de {"erro":"..."} do corpo de erro, para mostrar ao usuário. */
    private String mensagemDoServidor(String corpoErro) {
        // A null or blank body returns null, so the screen falls back to its own string.
        if (corpoErro == null || corpoErro.trim().isEmpty()) {
            return null;
        }
        try {
            // For a body like {"erro":"Empresa suspensa"} only "Empresa suspensa" is returned. If
            // parsing fails or the field is missing, the trimmed raw body is returned instead.
            LoginErrorBody erro = new Gson().fromJson(corpoErro, LoginErrorBody.class);
            if (erro != null && erro.erro != null) {
                return erro.erro;
            }
        } catch (Exception e) {
            // corpo não era JSON; mostra o texto cru
        }
        return corpoErro.trim();
    }
}
