/*
 * OkHttp interceptor that reads the saved token from SessionManager on each request and adds it as
 * a Bearer Authorization header. When no token is stored, the request goes through as it came.
 */
package com.welteren.apperpcom.data.network;

import com.welteren.apperpcom.data.session.SessionManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Envia o token da sessao em cada chamada a API ("Authorization: Bearer").
 * Sem sessao salva, o pedido segue como veio (o login, por exemplo).
 */
final class AuthInterceptor implements Interceptor {

    private final SessionManager sessionManager;

    AuthInterceptor(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Read on every request: the client lives for the whole process, while the token changes
        // at login and logout.
        String token = sessionManager.getToken();
        Request pedido = chain.request();
        if (token == null) {
            return chain.proceed(pedido);
        }
        // header() replaces any Authorization value already on the request instead of adding a
        // second one. newBuilder() builds a new Request, so the chain's original is left as it
        // was.
        return chain.proceed(pedido.newBuilder()
                .header("Authorization", "Bearer " + token)
                .build());
    }
}
