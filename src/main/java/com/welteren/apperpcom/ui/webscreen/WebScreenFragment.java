package com.welteren.apperpcom.ui.webscreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.welteren.apperpcom.data.session.SessionManager;
import com.welteren.apperpcom.databinding.FragmentWebScreenBinding;
import com.welteren.apperpcom.ui.leitor.LeitorCodigoDialog;
import com.welteren.apperpcom.util.Constants;
import com.welteren.apperpcom.util.PreparoTelaWeb;
import com.welteren.apperpcom.util.SiteWeb;

import java.io.IOException;

/**
 * Tela que abre o site do ERP numa WebView retida no ViewModel, com as pontes de
 * arquivos, impressão e leitor de código.
 */
public class WebScreenFragment extends Fragment implements LeitorCodigoDialog.Destino {

    public static final String ARG_URL = "url";
    public static final String ARG_TITULO = "titulo";
    public static final String ARG_ROTA = "rota";
    private static final String LEITOR_NO_JS = "AppErpcomLeitor";

    private FragmentWebScreenBinding binding;
    private ImpressaoHtml impressao;
    private WebViewRetida retida;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        binding = FragmentWebScreenBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View v, Bundle state) {
        super.onViewCreated(v, state);

        String titulo = getArguments() != null ? getArguments().getString(ARG_TITULO) : null;
        String url = getArguments() != null ? getArguments().getString(ARG_URL) : null;
        if (titulo != null) requireActivity().setTitle(titulo);

        impressao = new ImpressaoHtml(requireActivity());

        // A WebView fica retida no ViewModel, portanto ela e a página carregada
        // sobrevivem à rotação.
        retida = new ViewModelProvider(this).get(WebViewRetida.class);
        // Set before any early return: every bridge and client callback reaches the screen only
        // through retida.atual, so a recreated fragment takes over the callbacks here.
        retida.atual = this;

        // The cast below holds because a retained WebView is only ever built around a
        // MutableContextWrapper, further down in this method.
        if (retida.webView != null) {
            // Voltando à tela: reaproveita a página viva, sem recarga, agora ligada à
            // Activity nova.
            ((android.content.MutableContextWrapper) retida.webView.getContext())
                    .setBaseContext(requireActivity());
            pendurar(retida.webView);
            // carregou is set by onPageFinished of an earlier view. Without this check a rotated
            // screen would keep showing the indicator over a page that has already loaded.
            if (retida.carregou) binding.progresso.setVisibility(View.GONE);
            return;
        }

        // Sem URL não há o que carregar.
        if (url == null) return;

        // O MutableContextWrapper permite trocar a Activity por trás da WebView depois.
        WebView webView = new WebView(new android.content.MutableContextWrapper(requireActivity()));
        // Stored before any setup, so a rotation during the first load still finds this same
        // WebView.
        retida.webView = webView;
        pendurar(webView);

        WebSettings cfg = webView.getSettings();
        cfg.setJavaScriptEnabled(true);
        cfg.setDomStorageEnabled(true);

        // Este WebChromeClient só atende o pedido do site para fechar a janela.
        WebViewRetida r = retida;
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                // Passa por r.atual: o fragmento que criou a WebView pode já ter sido destruído.
                if (r.atual != null) r.atual.sair();
            }
        });
        // Lets page script open and close windows without a user gesture, which the onCloseWindow
        // handler above relies on.
        cfg.setJavaScriptCanOpenWindowsAutomatically(true);

        // Read once per WebView. A missing asset gives null, and onPageFinished then skips only
        // that script.
        String scriptPonte = lerAsset("ponte_arquivos.js");
        String scriptImpressao = lerAsset("ponte_impressao.js");
        String scriptLeitor = lerAsset("ponte_leitor.js");
        // The names given here are the window globals that the bridge scripts call.
        webView.addJavascriptInterface(new PonteImpressao(new AcoesDeImpressao(r)), PonteImpressao.NOME_NO_JS);
        // A partir daqui a página enxerga `window.AppErpcomLeitor`.
        webView.addJavascriptInterface(new PonteLeitor(r), LEITOR_NO_JS);

        // `atual` é lido na hora da resposta: o fragmento que pediu pode já ter sido recriado.
        webView.addJavascriptInterface(new PonteArquivos(requireContext(),
                new PonteArquivos.AoReceber() {
                    @Override
                    public void receber(java.io.File arquivo, String mime) {
                        WebScreenFragment atual = r.atual;
                        if (atual == null || !atual.isAdded()) return;
                        AcoesArquivo.oferecer(atual.requireContext(), arquivo, mime);
                    }

                    @Override
                    public void falhou(String erro) {
                        WebScreenFragment atual = r.atual;
                        if (atual == null || !atual.isAdded()) return;
                        Toast.makeText(atual.requireContext(), erro, Toast.LENGTH_LONG).show();
                    }
                }), PonteArquivos.NOME_NO_JS);

        // A origem (a raiz sem a barra final) é prefixo de toda URL do site.
        String site = SiteWeb.raiz(Constants.BASE_URL);
        String origem = site.substring(0, site.length() - 1);

        webView.setWebViewClient(new TelaWebClient(origem, () -> {
            if (r.atual != null) r.atual.sair();
        }) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Os scripts das pontes só entram nas páginas do próprio site.
                if (url.startsWith(origem + "/")) {
                    // The slash after origem stops a URL that merely starts with the same text,
                    // such as origem + "x", from receiving the bridges.
                    if (scriptPonte != null) view.evaluateJavascript(scriptPonte, null);
                    if (scriptImpressao != null) view.evaluateJavascript(scriptImpressao, null);
                    if (scriptLeitor != null) view.evaluateJavascript(scriptLeitor, null);
                }

                // A página de passagem (data: ou a raiz) ainda não é o painel: o indicador fica.
                if (url.startsWith("data:") || url.equals(site)) return;
                // Marca a carga para que a tela recriada não mostre o indicador de novo.
                r.carregou = true;
                // Read at finish time, because the page can finish after a rotation has replaced
                // the fragment.
                WebScreenFragment atual = r.atual;
                if (atual != null && atual.binding != null) {
                    atual.binding.progresso.setVisibility(View.GONE);
                }
            }
        });

        // O cookie de sessão precisa existir antes da primeira requisição ao site.
        SessionManager session = new SessionManager(requireContext());
        android.webkit.CookieManager cookies = android.webkit.CookieManager.getInstance();
        cookies.setAcceptCookie(true);
        cookies.setCookie(Constants.BASE_URL, PreparoTelaWeb.cookieDeSessao(
                session.getToken(), Constants.BASE_URL.startsWith("https://")));
        cookies.flush();

        // The session values go to the passage page, which writes them to web storage before
        // moving on to url.
        String armazenamento = PreparoTelaWeb.armazenamento(Constants.BASE_URL,
                session.getUserId(), session.getUserName(), session.getEmail(),
                session.getIdcompanies(), session.getRazaosocial());
        String passagem = PreparoTelaWeb.paginaDePassagem(armazenamento, url);
        // Loading with site as the base URL runs the passage page under the site's origin, so its
        // storage writes land where the site reads them.
        webView.loadDataWithBaseURL(site, passagem, "text/html", "utf-8", null);
    }

    /** Coloca a WebView na área da tela, tirando-a antes do pai anterior, se houver. */
    private void pendurar(WebView webView) {
        // A View can have only one parent, and addView throws if the WebView is still attached to
        // the old screen's area.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        binding.areaWeb.addView(webView,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Entrega ao painel o código lido e decide o que o leitor faz em seguida. */
    @Override
    public void codigoLido(String codigo, LeitorCodigoDialog.Resposta resposta) {
        // The code enters the script through JSONObject.quote, as an escaped string literal, so
        // quotes or backslashes in it cannot break the call.
        WebView webView = webView();
        // With no page, the dialog still gets an answer and is not left waiting.
        if (webView == null) {
            resposta.responder(LeitorCodigoDialog.Resultado.NAO_ENCONTRADO);
            return;
        }
        // Fora do PDV a página não tem a função e a resposta é 'sem_pdv'.
        webView.evaluateJavascript(
                "window.__appErpcomCodigoLido ? window.__appErpcomCodigoLido("
                        + org.json.JSONObject.quote(codigo) + ") : 'sem_pdv'",
                valor -> resposta.responder(resultadoDaPonte(valor)));
    }

    /**
     * Maps the JSON-literal result of evaluateJavascript. Anything else, including null,
     * "\"sem_pdv\"" or a non-string, falls to NAO_ENCONTRADO.
     */
    static LeitorCodigoDialog.Resultado resultadoDaPonte(String valor) {
        // evaluateJavascript devolve texto como literal JSON: 'ok' chega como "\"ok\"".
        if ("\"ok\"".equals(valor)) return LeitorCodigoDialog.Resultado.ADICIONADO;
        if ("\"fechar\"".equals(valor)) return LeitorCodigoDialog.Resultado.ENTREGUE;
        return LeitorCodigoDialog.Resultado.NAO_ENCONTRADO;
    }

    private WebView webView() { return retida != null ? retida.webView : null; }

    /**
     * Ponte do leitor: a página pede para abrir o leitor de código. As chamadas chegam
     * fora da thread principal e alcançam o fragmento atual pela WebViewRetida.
     */
    private static final class PonteLeitor {
        private final android.os.Handler principal =
                new android.os.Handler(android.os.Looper.getMainLooper());
        private final WebViewRetida r;

        PonteLeitor(WebViewRetida r) { this.r = r; }

        @JavascriptInterface
        public void abrir() {
            // The actual show runs on the main thread, since fragment transactions cannot run on
            // the bridge thread.
            principal.post(() -> {
                WebScreenFragment f = r.atual;
                // Showing after the state is saved would throw, so a request that arrives then is
                // dropped.
                if (f == null || !f.isAdded() || f.getChildFragmentManager().isStateSaved()) return;
                // One reader at a time: a second request while the dialog is open does nothing.
                if (f.getChildFragmentManager().findFragmentByTag(LeitorCodigoDialog.TAG) != null) return;
                new LeitorCodigoDialog().show(f.getChildFragmentManager(), LeitorCodigoDialog.TAG);
            });
        }
    }

    /** Ações da ponte de impressão; alcançam o fragmento atual pela WebViewRetida. */
    private static final class AcoesDeImpressao implements PonteImpressao.Acoes {
        private final WebViewRetida r;

        AcoesDeImpressao(WebViewRetida r) { this.r = r; }

        @Override
        public void imprimirHtml(String html, String baseUrl, String titulo) {
            WebScreenFragment f = r.atual;
            if (f == null || !f.isAdded() || f.impressao == null) return;
            f.impressao.imprimirHtml(html, baseUrl, titulo);
        }

        @Override
        public void mostrarHtml(int id, String html, String baseUrl, String titulo) {
            WebScreenFragment f = r.atual;
            if (f == null || !f.isAdded() || f.getChildFragmentManager().isStateSaved()) return;

            // One dialog per id. A repeated id refreshes the open dialog instead of
            // stacking another.
            String tag = JanelaHtmlDialog.tag(id);
            JanelaHtmlDialog janela = (JanelaHtmlDialog) f.getChildFragmentManager()
                    .findFragmentByTag(tag);
            if (janela != null) {
                // Janela já aberta com esta tag: só troca o conteúdo.
                janela.carregar(html, baseUrl, titulo);
                return;
            }

            janela = new JanelaHtmlDialog();
            janela.carregar(html, baseUrl, titulo);
            janela.show(f.getChildFragmentManager(), tag);
        }

        @Override
        public void imprimirPagina(String titulo) {
            WebScreenFragment f = r.atual;
            // Prints the retained WebView, meaning whatever page it is showing now.
            if (f == null || !f.isAdded() || r.webView == null) return;
            ImpressaoHtml.imprimir(f.requireActivity(), r.webView, titulo);
        }

        @Override
        public void falhou(String mensagem) {
            WebScreenFragment f = r.atual;
            if (f == null || !f.isAdded()) return;
            Toast.makeText(f.requireContext(), mensagem, Toast.LENGTH_LONG).show();
        }
    }

    /** Lê um arquivo de assets como texto UTF-8; devolve null quando a leitura falha. */
    private String lerAsset(String nome) {
        try (java.io.InputStream in = requireContext().getAssets().open(nome)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            int lidos;
            while ((lidos = in.read(buffer)) > 0) out.write(buffer, 0, lidos);
            return new String(out.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IOException erro) {
            // Any read error, not only a missing file, yields null.
            return null;
        }
    }

    /** Sai da tela, voltando na pilha de navegação. */
    private void sair() {
        // Called from WebView callbacks that can arrive after the fragment has left, when there is
        // no NavController to pop.
        if (!isAdded()) return;
        NavHostFragment.findNavController(this).popBackStack();
    }

    @Override
    public void onDestroyView() {
        if (impressao != null) {
            impressao.descartar();
            impressao = null;
        }
        // O fragmento destruído deixa de ser o atual.
        if (retida != null) {
            // Cleared only if still this fragment, so a newer screen that already registered
            // itself stays current.
            if (retida.atual == this) retida.atual = null;
            // A rotation keeps the page alive; any other destruction discards it.
            if (requireActivity().isChangingConfigurations()) {
                // Rotação: a WebView sai desta hierarquia e passa a usar o contexto da
                // aplicação até a tela nova pendurá-la.
                WebView paginaRetida = retida.webView;
                if (paginaRetida != null) {
                    // Detached and moved to the application context, so neither the old view tree
                    // nor the old Activity stays referenced by the WebView.
                    binding.areaWeb.removeView(paginaRetida);
                    ((android.content.MutableContextWrapper) paginaRetida.getContext())
                            .setBaseContext(requireContext().getApplicationContext());
                }
            } else {
                // Saída de verdade: a página é descartada.
                retida.destruir();
            }
        }
        super.onDestroyView();
        // Cleared after super. onPageFinished checks atual.binding for null for this reason.
        binding = null;
    }
}
