/*
 * Drives the PDV code reader end to end. A helper draws an EAN-13 barcode into a PNG, points a
 * system property at it, logs in, opens the PDV web screen and calls the page's reader bridge the
 * way the page would. With the camera granted, the code must reach the page through evaluated
 * JavaScript. With it denied, only the permission notice may appear. The property is set before
 * the reader opens and is cleared after every test.
 */
package com.welteren.apperpcom.ui.leitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.welteren.apperpcom.R;
import com.welteren.apperpcom.TesteComServidor;
import com.welteren.apperpcom.util.RotulosModulo;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;

import javax.imageio.ImageIO;

/** O leitor de código aberto pela página do PDV entrega o código lido à página. */
public class LeitorCodigoTest extends TesteComServidor {

    /**
     * Holds the generated PNG, which JUnit deletes after each test, so the property pointing at it
     * must not outlive the test either.
     */
    @Rule public TemporaryFolder pasta = new TemporaryFolder();

    @After
    public void semImagem() {
        // Clears the path so no later test sees a property naming a deleted file.
        System.clearProperty("apperpcom.camera.imagem");
    }

    /** Com a câmera liberada, o EAN-13 confirmado nos quadros chega à função da página. */
    @Test
    public void codigoLidoChegaAPagina() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        WebView web = abrirLeitorNoPdv();
        ShadowWebView sombra = shadowOf(web);

        esperarAte("código na página", () -> sombra.getLastEvaluatedJavascript() != null);
        assertTrue(sombra.getLastEvaluatedJavascript().contains("window.__appErpcomCodigoLido(\"7891234567895\")"));
        // Feeds the page's reply to the evaluation callback before checking that the dialog shows
        // the last reading.
        sombra.getLastEvaluatedJavascriptCallback().onReceiveValue("\"ok\"");
        TextView ultima = leitor().requireView().findViewById(R.id.ultimaLeitura);
        assertEquals(View.VISIBLE, ultima.getVisibility());
        assertTrue(ultima.getText().toString().contains("7891234567895"));
    }

    /** Sem a permissão, o leitor mostra o aviso e a câmera não começa. */
    @Test
    public void permissaoNegadaMostraAvisoSemCamera() throws Exception {
        WebView web = abrirLeitorNoPdv();
        // Without a grant, opening the reader requests CAMERA, and the test answers that request
        // itself as denied.
        ShadowActivity.PermissionsRequest pedido = shadowOf(controlador.get()).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, pedido.requestedPermissions[0]);

        controlador.get().onRequestPermissionsResult(pedido.requestCode, pedido.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // Lets 1.5 s of wall time pass. Had the camera started on the image, a code would have
        // reached the page in that time, so a WebView that evaluated no JavaScript shows it never
        // started.
        long ate = System.currentTimeMillis() + 1500;
        esperarAte("um segundo e meio de quadros", () -> System.currentTimeMillis() > ate);
        assertEquals(View.VISIBLE, leitor().requireView().findViewById(R.id.mensagemPermissao).getVisibility());
        assertNull(shadowOf(web).getLastEvaluatedJavascript());
    }

    private WebView abrirLeitorNoPdv() throws Exception {
        // A 600 by 300 matrix in which each true cell becomes a black pixel and each false cell a
        // white one, giving a plain RGB picture of the bars.
        BitMatrix barras = new EAN13Writer().encode("7891234567895", BarcodeFormat.EAN_13, 600, 300);
        BufferedImage imagem = new BufferedImage(barras.getWidth(), barras.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < barras.getWidth(); x++) {
            for (int y = 0; y < barras.getHeight(); y++) imagem.setRGB(x, y, barras.get(x, y) ? 0 : 0xFFFFFF);
        }
        File arquivo = pasta.newFile("ean13.png");
        ImageIO.write(imagem, "png", arquivo);
        // The test relies on the reader taking its frames from the file named here, so this is set
        // before the bridge opens the reader.
        System.setProperty("apperpcom.camera.imagem", arquivo.getPath());

        entrarComo("admin@erp.example", "admin123");
        abrirApp();
        tocarNoMenu(RotulosModulo.rotulo("app/pdv"));
        esperarAte("tela do PDV", () -> destinoAtual() == R.id.webScreenFragment);
        WebView web = (WebView) ((ViewGroup) telaAtual().requireView().findViewById(R.id.areaWeb)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(servidor.raiz() + "wl/pdv"));

        // Calls the bridge's abrir method by reflection, as the page's script would. setAccessible
        // lets the call through whatever access the bridge class declares.
        Object ponte = shadowOf(web).getJavascriptInterface("AppErpcomLeitor");
        Method abrir = ponte.getClass().getDeclaredMethod("abrir");
        abrir.setAccessible(true);
        abrir.invoke(ponte);
        esperarAte("leitor aberto", () -> leitor() != null && leitor().getView() != null);
        return web;
    }

    private LeitorCodigoDialog leitor() {
        // Finds the dialog by its tag among the current screen's child fragments; this is null
        // until the dialog has been opened.
        return (LeitorCodigoDialog) telaAtual().getChildFragmentManager().findFragmentByTag(LeitorCodigoDialog.TAG);
    }

}
