package com.welteren.apperpcom.util;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Locale;

import javax.net.ssl.SSLHandshakeException;

/**
 * Reconhece os erros que acontecem <b>antes</b> de o pedido de rede sair.
 */
public final class FalhaDeRede {

    private FalhaDeRede() {
    }

    /** {@code true} quando a falha impede o pedido de ser despachado de fato. */
    public static boolean antesDeEnviar(Throwable erro) {
        // Each of these fails while the connection is being opened, before any request data is
        // written.
        if (erro instanceof UnknownHostException) return true;
        if (erro instanceof ConnectException) return true;
        if (erro instanceof NoRouteToHostException) return true;
        if (erro instanceof SSLHandshakeException) return true;
        // Subclasses also match, because the check uses instanceof. Only the error itself is
        // checked, never its cause.
        if (erro instanceof SocketTimeoutException) {
            // Só o timeout de conexão conta; o de leitura pode ter saído depois do envio.
            String mensagem = erro.getMessage();
            // A null message counts as a read timeout, so the result is false.
            return mensagem != null && mensagem.toLowerCase(Locale.ROOT).contains("connect");
        }
        return false;
    }
}
