/*
 * Robolectric tests of the app's first screen and of the version notice, run against the server
 * from TesteComServidor. abrirComVersao sets the published version data while holding the data
 * object's monitor. It then resets AvisoVersao's static conferido flag, opens the app and waits
 * for a dialog to appear.
 */
package com.welteren.apperpcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.welteren.apperpcom.ui.AvisoVersao;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** O app abre no login, ou direto no painel com uma sessão guardada, e avisa de versão nova. */
public class InicioTest extends TesteComServidor {

    @Test
    public void semSessaoAbreNoLogin() {
        abrirApp();
        assertEquals(R.id.loginFragment, destinoAtual());
    }

    @Test
    public void comSessaoAbreNoPainel() throws Exception {
        entrarComo("tecnico@erp.example", "tecnico123");
        abrirApp();
        assertEquals(R.id.painelFragment, destinoAtual());
    }

    /** Versão publicada acima da instalada: aviso que se pode deixar para depois. */
    @Test
    public void avisaDeVersaoNova() throws Exception {
        // The expected text shows the installed name as 1.0.4. Code 7 with minimo 1 makes the
        // notice optional: it keeps the negative button and can be cancelled.
        AlertDialog aviso = abrirComVersao(7, 1);
        assertTrue(textos(aviso.getWindow().getDecorView()).contains(
                "A versão 1.0.5 do aplicativo está disponível. Você está usando a versão 1.0.4.\n\n"
                        + "Correções de estabilidade."));
        assertEquals(View.VISIBLE, aviso.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertTrue(shadowOf(aviso).isCancelable());
    }

    /** Instalada abaixo do mínimo: aviso obrigatório, sem "Depois", que segue aberto após "Baixar". */
    @Test
    public void versaoAbaixoDoMinimoEObrigatoria() throws Exception {
        // Raising minimo to 7 puts the installed build below the minimum, so the dialog hides the
        // negative button and cannot be cancelled.
        AlertDialog aviso = abrirComVersao(8, 7);
        assertNotEquals(View.VISIBLE, aviso.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(aviso).isCancelable());
        aviso.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog must still be showing after the positive button, and the next started
        // activity carries the download address.
        assertTrue(aviso.isShowing());
        assertEquals("https://erp.example/app/apperpcom.apk",
                shadowOf(controlador.get()).getNextStartedActivity().getDataString());
    }

    private AlertDialog abrirComVersao(int versionCode, int minimo) throws Exception {
        synchronized (servidor.dados()) {
            servidor.dados().versao.versionCode = versionCode;
            servidor.dados().versao.versionName = "1.0.5";
            servidor.dados().versao.minimo = minimo;
        }
        // Reflection sets the private static conferido back to false before the app opens, because
        // static state lasts across tests in the same process.
        Field conferido = AvisoVersao.class.getDeclaredField("conferido");
        conferido.setAccessible(true);
        conferido.set(null, false);
        abrirApp();
        esperarAte("aviso de versão", () -> ShadowDialog.getLatestDialog() != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
