package com.welteren.apperpcom.ui.webscreen;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Define as URLs que ficam dentro do app e as que saem para fora.
 */
public class TelaWebClient extends WebViewClient {

    /** Chamado quando a navegação volta à tela de login. */
    public interface AoSair {
        void sair();
    }

    private final String origemDoSite;
    private final AoSair aoSair;

    public TelaWebClient(String origemDoSite, AoSair aoSair) {
        this.origemDoSite = origemDoSite;
        this.aoSair = aoSair;
    }

    /**
     * Navegações do quadro principal para fora da origem do site abrem em
     * outro app; voltar à tela de login dentro do site encerra a sessão.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest pedido) {
        // Subframes and their resources are never redirected and always load in place.
        if (!pedido.isForMainFrame()) {
            return false;
        }
        Uri destino = pedido.getUrl();
        String scheme = destino.getScheme() == null ? "" : destino.getScheme().toLowerCase();
        // These schemes are left to the WebView because they have no host to compare.
        if (scheme.equals("about") || scheme.equals("data") || scheme.equals("javascript")) {
            return false;
        }
        if (!doSite(destino)) {
            abrirFora(view, destino);
            return true;
        }
        // Leaving for the login screen is cancelled and turned into an app-side logout.
        if (ehTelaDeLogin(destino)) {
            aoSair.sair();
            return true;
        }
        return false;
    }

    /** Responde localmente ao logout com um JSON vazio e cabeçalhos CORS. */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest pedido) {
        if (pedido.getUrl().getPath() != null && pedido.getUrl().getPath().endsWith("/wl/me/logout")) {
            Map<String, String> cabecalhos = new HashMap<>();
            // Echoes the exact origin rather than "*", because credentialed responses do not
            // accept the wildcard.
            cabecalhos.put("Access-Control-Allow-Origin", origemDoSite);
            cabecalhos.put("Access-Control-Allow-Credentials", "true");
            cabecalhos.put("Access-Control-Allow-Methods", "POST, OPTIONS");
            cabecalhos.put("Access-Control-Allow-Headers", "Content-Type, X-Filial-Ativa");
            return new WebResourceResponse("application/json", "utf-8", 200, "OK", cabecalhos,
                    new ByteArrayInputStream("{}".getBytes(StandardCharsets.UTF_8)));
        }
        return super.shouldInterceptRequest(view, pedido);
    }

    boolean doSite(Uri destino) {
        Uri origem = Uri.parse(origemDoSite);
        return origem.getScheme() != null
                && origem.getScheme().equalsIgnoreCase(destino.getScheme())
                && origem.getHost() != null
                && origem.getHost().equalsIgnoreCase(destino.getHost())
                && origem.getPort() == destino.getPort();
    }

    /** A raiz, o caminho vazio e qualquer index.html contam como tela de login. */
    static boolean ehTelaDeLogin(Uri destino) {
        String path = destino.getPath();
        return path != null && (path.endsWith("/index.html") || path.equals("/") || path.isEmpty());
    }

    private static void abrirFora(WebView view, Uri destino) {
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, destino));
        } catch (ActivityNotFoundException semApp) {
            // Link sem app que o abra: não há nada de útil a mostrar dentro da tela.
        }
    }

    /** Apaga cookies e armazenamento da sessão web. */
    public static void esquecerSessao() {
        try {
            CookieManager gerente = CookieManager.getInstance();
            // Passing null skips waiting for the asynchronous removal. flush then writes the
            // cookie store to disk.
            gerente.removeAllCookies(null);
            gerente.flush();
            WebStorage.getInstance().deleteAllData();
        } catch (RuntimeException ignorada) {
            // Falhar ao limpar não deve impedir a saída.
        }
    }
}
