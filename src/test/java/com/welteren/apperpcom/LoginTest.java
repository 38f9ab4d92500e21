/*
 * Robolectric tests of the login screen against the test server: a successful sign-in, each
 * failure message, forcing entry when the user already has a session elsewhere, and the two links.
 * entrar fills the email and password fields and clicks the button. mensagemApos waits for the
 * error text to become visible and returns it. Server data is read and changed only inside
 * synchronized blocks on servidor.dados().
 */
package com.welteren.apperpcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welteren.apperpcom.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


import servidor.Dados;

/** A tela de login com todos os seus desfechos e os dois atalhos. */
public class LoginTest extends TesteComServidor {

    /** Entrar guarda a sessão, abre o painel e deixa a sessão aberta no servidor. */
    @Test
    public void entrarAbreOPainelEGuardaASessao() {
        abrirApp();
        entrar("tecnico@erp.example", "tecnico123");
        esperarAte("painel", () -> destinoAtual() == R.id.painelFragment);
        assertEquals("Carlos Pereira", sessao().getUserName());
        synchronized (servidor.dados()) {
            // The token saved on the device must name a session that the server holds for user 7,
            // which shows that sign-in really opened one.
            assertEquals(7, servidor.dados().sessao(sessao().getToken()).usuario);
        }
    }

    /** Senha errada, senha vazia, empresa suspensa e servidor fora do ar mostram cada um a sua mensagem. */
    @Test
    public void falhasMostramSuaMensagem() {
        MainActivity tela = abrirApp();
        String credenciais = tela.getString(R.string.login_error_credenciais);
        assertEquals(credenciais, mensagemApos("tecnico@erp.example", "errada"));
        assertEquals(credenciais, mensagemApos("tecnico@erp.example", ""));
        assertEquals("A empresa Comércio Suspenso ME está suspensa. Fale com o suporte.",
                mensagemApos("suspensa@erp.example", "suspensa123"));
        // Once the server is set unreachable, the network message appears instead, and the app
        // stays on login with no stored session.
        servidor.foraDoAr(true);
        assertEquals(tela.getString(R.string.login_error_rede),
                mensagemApos("tecnico@erp.example", "tecnico123"));
        assertEquals(R.id.loginFragment, destinoAtual());
        assertFalse(sessao().isLoggedIn());
    }

    /** Já conectado em outro aparelho: "Forçar entrada" derruba a outra sessão e entra. */
    @Test
    public void jaConectadoForcaAEntrada() {
        synchronized (servidor.dados()) {
            // Seeding a second session for user 7 makes the server report the account as already
            // connected at sign-in.
            servidor.dados().sessoes.add(new Dados.Sessao("outro-aparelho", 7));
        }
        abrirApp();
        entrar("tecnico@erp.example", "tecnico123");
        esperarAte("pergunta", () -> ShadowDialog.getLatestDialog() != null);
        AlertDialog pergunta = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(textos(pergunta.getWindow().getDecorView())
                .contains("Este usuário já está conectado em outro aparelho."));
        assertEquals("Forçar entrada", pergunta.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        pergunta.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        esperarAte("painel", () -> destinoAtual() == R.id.painelFragment);
        synchronized (servidor.dados()) {
            // After forcing entry, the other device's token no longer resolves and the new token
            // belongs to user 7.
            assertEquals(null, servidor.dados().sessao("outro-aparelho"));
            assertEquals(7, servidor.dados().sessao(sessao().getToken()).usuario);
        }
    }

    /** "Esqueci a senha" escreve ao suporte e "Cadastre-se" abre o site no navegador. */
    @Test
    public void esqueciASenhaECadastreSe() {
        MainActivity tela = abrirApp();
        tela.findViewById(R.id.linkEsqueciSenha).performClick();
        // getNextStartedActivity returns started intents in order and removes each one, so the
        // email intent is read before the browser intent is started.
        Intent email = shadowOf(tela).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:suporte@empresa.example", email.getDataString());
        assertEquals("Recuperação de senha", email.getStringExtra(Intent.EXTRA_SUBJECT));

        tela.findViewById(R.id.botaoCadastrese).performClick();
        Intent site = shadowOf(tela).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        // The sign-up link opens the site root itself, with no sub-path.
        assertEquals(servidor.raiz(), site.getDataString());
    }

    private void entrar(String email, String senha) {
        // Uses the activity the controller holds now, so the fields and button are those of the
        // screen currently shown.
        MainActivity tela = controlador.get();
        ((TextView) tela.findViewById(R.id.campoEmail)).setText(email);
        ((TextView) tela.findViewById(R.id.campoSenha)).setText(senha);
        tela.findViewById(R.id.botaoEntrar).performClick();
    }

    private String mensagemApos(String email, String senha) {
        // The error view is looked up before the click. The wait ends as soon as the view is
        // visible, and its text at that moment is returned.
        TextView mensagem = controlador.get().findViewById(R.id.mensagemErro);
        entrar(email, senha);
        esperarAte("mensagem", () -> mensagem.getVisibility() == View.VISIBLE);
        return mensagem.getText().toString();
    }
}
