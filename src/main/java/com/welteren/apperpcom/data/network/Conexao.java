package com.welteren.apperpcom.data.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Checagem do sinal: tem internet ou nao tem.
 */
public final class Conexao {

    private Conexao() {
    }

    /**
     * True only when the active network reports INTERNET. That does not prove the server answers.
     */
    public static boolean disponivel(Context context) {
        ConnectivityManager gerenciador =
                (ConnectivityManager) context.getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (gerenciador == null) {
            return false;
        }
        // Null when there is no default network, for example with every radio off.
        Network rede = gerenciador.getActiveNetwork();
        if (rede == null) {
            return false;
        }
        NetworkCapabilities caps = gerenciador.getNetworkCapabilities(rede);
        // INTERNET diz se a rede tem rota para fora; VALIDATED nao e exigido.
        return caps != null
                && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
