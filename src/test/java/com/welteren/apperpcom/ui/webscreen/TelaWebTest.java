/*
 * Opens the Clientes module from the menu as the admin and checks its web screen. It covers the
 * session cookie, the pass-through page, the JavaScript bridges and the script injected into site
 * pages. It also checks which URLs close the screen and what the file and print bridges do with
 * what the page hands them. Each test starts from abrirClientes, whose WebView is the first child
 * of the screen's web area.
 */
package com.welteren.apperpcom.ui.webscreen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.appbar.MaterialToolbar;
import com.welteren.apperpcom.R;
import com.welteren.apperpcom.TesteComServidor;
import com.welteren.apperpcom.util.RotulosModulo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;

/** A tela web de um módulo, com a sessão, as pontes, os arquivos e a impressão. */
public class TelaWebTest extends TesteComServidor {

    /** Clientes abre com o cookie da sessão, a página de passagem, as pontes e os scripts do site. */
    @Test
    public void moduloAbreComSessaoEPontes() throws Exception {
        WebView web = abrirClientes();
        ShadowWebView sombra = shadowOf(web);
        String raiz = servidor.raiz();

        // The session token is stored as the sessao cookie for the server root.
        assertEquals("sessao=" + sessao().getToken(), CookieManager.getInstance().getCookie(raiz));
        // The pass-through page is loaded with the root as its base URL. It carries the user's
        // name and email as quoted strings, then replaces itself with the module URL.
        ShadowWebView.LoadDataWithBaseURL passagem = sombra.getLastLoadDataWithBaseURL();
        assertEquals(raiz, passagem.baseUrl);
        assertTrue(passagem.data.contains("\"Ana Souza\""));
        assertTrue(passagem.data.contains("\"admin@erp.example\""));
        assertTrue(passagem.data.contains("location.replace(\"" + raiz + "wl/clients\")"));
        assertTrue(sombra.getJavascriptInterface("AppErpcomArquivos") instanceof PonteArquivos);
        assertTrue(sombra.getJavascriptInterface("AppErpcomImpressao") instanceof PonteImpressao);
        assertNotNull(sombra.getJavascriptInterface("AppErpcomLeitor"));

        // A page outside the server gets no script, while a page on the server gets one that calls
        // the reader bridge.
        sombra.getWebViewClient().onPageFinished(web, "http://outro.example/pagina");
        assertNull(sombra.getLastEvaluatedJavascript());
        sombra.getWebViewClient().onPageFinished(web, raiz + "wl/clients");
        assertTrue(sombra.getLastEvaluatedJavascript().contains("AppErpcomLeitor.abrir()"));
    }

    /** Uma página do site fica; a tela de login do site e o window.close() fecham a tela. */
    @Test
    public void loginDoSiteOuWindowCloseFechamATela() throws Exception {
        WebView web = abrirClientes();
        String raiz = servidor.raiz();

        // Returning false lets the WebView load another site page itself. The bare root, the
        // site's login screen, is taken over instead and closes the screen back to the painel.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pedido(raiz + "wl/products")));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pedido(raiz)));
        esperarAte("voltar ao painel", () -> destinoAtual() == R.id.painelFragment);

        // The module is reopened from the menu because the first screen has already closed.
        web = tocarClientes();
        shadowOf(web).getWebChromeClient().onCloseWindow(web);
        esperarAte("voltar ao painel", () -> destinoAtual() == R.id.painelFragment);
    }

    /** Um PDF entregue à ponte é gravado no cache e oferece imprimir, compartilhar e abrir. */
    @Test
    public void arquivoRecebidoOfereceAcoes() throws Exception {
        WebView web = abrirClientes();
        PonteArquivos ponte = (PonteArquivos) shadowOf(web).getJavascriptInterface("AppErpcomArquivos");
        // Small PDF bytes; the check is that the file in the cache matches them byte for byte.
        byte[] pdf = "%PDF-1.4\n1 0 obj<<>>endobj\n%%EOF\n".getBytes(StandardCharsets.US_ASCII);

        // The page passes Base64 data, a MIME type and a name, and the file keeps that name under
        // arquivos in the cache directory.
        ponte.receber(Base64.getEncoder().encodeToString(pdf), "application/pdf", "nota.pdf");
        esperarAte("diálogo do arquivo", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        File gravado = new File(RuntimeEnvironment.getApplication().getCacheDir(), "arquivos/nota.pdf");
        assertArrayEquals(pdf, Files.readAllBytes(gravado.toPath()));
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialogo.isShowing());
        // The dialog lists print, share and open in that order, so position 1 is share.
        String[] acoes = new String[dialogo.getListView().getAdapter().getCount()];
        for (int i = 0; i < acoes.length; i++) acoes[i] = (String) dialogo.getListView().getAdapter().getItem(i);
        assertArrayEquals(new String[] {texto(R.string.arquivo_imprimir),
                texto(R.string.arquivo_compartilhar), texto(R.string.arquivo_abrir)}, acoes);

        dialogo.getListView().performItemClick(null, 1, 1);
        // Share starts a chooser whose wrapped send intent carries the file as a content URI under
        // the app's arquivos authority.
        Intent escolha = shadowOf(controlador.get()).getNextStartedActivity();
        Intent envio = escolha.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = envio.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.welteren.apperpcom.arquivos", uri.getAuthority());

        // A payload the bridge cannot store produces an error toast.
        ponte.receber("JVBER", "application/pdf", "outra.pdf");
        esperarAte("aviso da falha",
                () -> "Não foi possível gravar o arquivo.".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** mostrarHtml abre a janela com o HTML (o mesmo id a atualiza) e o imprimir chega à impressão. */
    @Test
    public void mostrarHtmlAbreAJanelaEImprime() throws Exception {
        WebView web = abrirClientes();
        PonteImpressao ponte = (PonteImpressao) shadowOf(web).getJavascriptInterface("AppErpcomImpressao");

        // Window id 7 becomes the fragment tag janela_html_7. The HTML loads with the given base
        // URL, and the title goes to the window's toolbar.
        ponte.mostrarHtml(7, "<p>Recibo</p>", servidor.raiz(), "Recibo 42");
        esperarAte("janela", () -> telaAtual().getChildFragmentManager().findFragmentByTag("janela_html_7") != null);
        JanelaHtmlDialog janela = (JanelaHtmlDialog)
                telaAtual().getChildFragmentManager().findFragmentByTag("janela_html_7");
        WebView conteudo = janela.requireView().findViewById(R.id.webJanela);
        assertEquals("<p>Recibo</p>", shadowOf(conteudo).getLastLoadDataWithBaseURL().data);
        MaterialToolbar barra = janela.requireView().findViewById(R.id.barraJanela);
        assertEquals("Recibo 42", barra.getTitle().toString());

        // The same id reuses the open window, reloading its HTML and title, so only one child
        // fragment exists.
        ponte.mostrarHtml(7, "<p>Recibo novo</p>", servidor.raiz(), "Recibo 43");
        esperarAte("janela atualizada", () -> "Recibo 43".equals(barra.getTitle().toString()));
        assertEquals("<p>Recibo novo</p>", shadowOf(conteudo).getLastLoadDataWithBaseURL().data);
        assertEquals(1, telaAtual().getChildFragmentManager().getFragments().size());

        MenuItem imprimir = barra.getMenu().getItem(0);
        assertEquals(texto(R.string.janela_imprimir), imprimir.getTitle().toString());
        barra.getMenu().performIdentifierAction(imprimir.getItemId(), 0);
        // The environment has no print feature, so a PrintManager log naming
        // android.software.print shows the print request got that far.
        assertTrue(ShadowLog.getLogsForTag("PrintManager").stream()
                .anyMatch(l -> l.msg.contains("android.software.print")));
    }

    private WebView abrirClientes() throws Exception {
        entrarComo("admin@erp.example", "admin123");
        abrirApp();
        return tocarClientes();
    }

    private WebView tocarClientes() {
        tocarNoMenu(RotulosModulo.rotulo("wl/clients"));
        esperarAte("tela web", () -> destinoAtual() == R.id.webScreenFragment);
        return (WebView) ((ViewGroup) telaAtual().requireView().findViewById(R.id.areaWeb)).getChildAt(0);
    }

    private static String texto(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * A minimal main-frame GET with no headers and no gesture, which is enough for
     * shouldOverrideUrlLoading to decide by URL alone.
     */
    private static WebResourceRequest pedido(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}
