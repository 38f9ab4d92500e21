package com.welteren.apperpcom.data.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Interceptor de log que NUNCA imprime o corpo do login. O corpo da
 * chamada de login traz a senha digitada.
 */
final class LogHttp implements Interceptor {

    // corpo off (so cabecalhos), para o login
    private final HttpLoggingInterceptor semCorpo = novo(HttpLoggingInterceptor.Level.HEADERS);
    // corpo normal, para os demais
    private final HttpLoggingInterceptor comCorpo = novo(HttpLoggingInterceptor.Level.BODY);

    private static HttpLoggingInterceptor novo(HttpLoggingInterceptor.Level level) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(level);
        // Redacted at both levels, so the token and cookies never print, even with HEADERS only.
        interceptor.redactHeader("Authorization");
        interceptor.redactHeader("Cookie");
        interceptor.redactHeader("Set-Cookie");
        return interceptor;
    }

    // Ignora uma barra final e aceita o login sob qualquer prefixo;
    // caminho nulo tambem oculta o corpo.
    static boolean ocultaCorpo(String path) {
        if (path == null) return true;
        // Strips a single trailing slash: "/login/" becomes "/login", but "/login//" keeps one
        // slash.
        String p = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        // "/login" and "/x/login" hide the body; "/relogin" does not.
        return p.equals("/login") || p.endsWith("/login");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The path excludes the query, so "/login?force=1" still matches.
        String path = chain.request().url().encodedPath();
        return ocultaCorpo(path)
                ? semCorpo.intercept(chain)
                : comCorpo.intercept(chain);
    }
}
