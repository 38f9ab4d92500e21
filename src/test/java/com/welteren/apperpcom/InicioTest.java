package com.welteren.apperpcom;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 1: o app abre no login, ou direto no painel com uma sessão guardada. */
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
}
