/*
 * Builds one Retrofit ApiService on the first request and returns that same instance afterwards;
 * every call goes through OkHttp with AuthInterceptor first, then logging, and a 15-second connect
 * and read timeout.
 */
package com.welteren.apperpcom.data.network;

import com.welteren.apperpcom.data.session.SessionManager;
import com.welteren.apperpcom.util.SiteWeb;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Monta a conexao com o servidor uma vez e guarda.
 */
public final class ApiClient {

    // raiz do servidor
    private static final String BASE_URL = SiteWeb.raiz("https://servidor.example/webgescomercial/");

    /**
     * Null until the first get call; from then on every call returns this instance.
     */
    private static ApiService service;

    private ApiClient() {
    }

    public static ApiService get(SessionManager sessionManager) {
        // The sessionManager only matters on the first call; later calls ignore their argument and
        // reuse the client built with the first one.
        if (service == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new AuthInterceptor(sessionManager))
                    // After AuthInterceptor, so the log sees (and redacts) the Authorization header.
                    .addInterceptor(new LogHttp())
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();

            // Gson converts the JSON bodies to and from the DTO types, and the relative paths in
            // ApiService resolve against BASE_URL.
            service = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }
}
