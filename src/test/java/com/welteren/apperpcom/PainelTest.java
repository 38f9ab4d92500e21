/*
 * Checks that the dashboard cards show the counts the server derives from its data, and that the
 * last values shown reappear when the server is down. Both tests wait on the status line to know
 * whether the load finished online or fell back to storage. numeros() reads the four cards in a
 * fixed order (month sales, month NF-e, overdue, upcoming), so whole lists can be compared.
 */
package com.welteren.apperpcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;


import org.junit.Test;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

/** O painel com os números do servidor e a cópia guardada quando está sem conexão. */
public class PainelTest extends TesteComServidor {

    /** Os cartões mostram o que o servidor conta: vendas e NF-e do mês, parcelas vencidas e a vencer. */
    @Test
    public void cartoesComOsNumerosDoServidor() throws Exception {
        // Dropping every sale and NF-e not dated today makes the month counts independent of the
        // day the test runs.
        String hoje = LocalDate.now().toString();
        synchronized (servidor.dados()) {
            servidor.dados().vendas.removeIf(v -> !v.data.equals(hoje));
            servidor.dados().nfes.removeIf(n -> !n.data.equals(hoje));
            // Marking the first installment paid takes it out of the overdue or upcoming counts,
            // which the expected numbers assume.
            servidor.dados().parcelas.get(0).paga = true;
        }
        entrarComo("tecnico@erp.example", "tecnico123");
        abrirApp();
        esperarAte("painel atualizado", () -> texto(R.id.textoSituacao).startsWith("Atualizado às"));
        assertTrue(texto(R.id.textoSaudacao).contains("Carlos!"));
        // The expected values follow numeros() order: sales, NF-e, overdue, upcoming.
        assertEquals(Arrays.asList("2", "1", "2", "3"), numeros());
    }

    /** Sem conexão o painel reabre com os números guardados e avisa de quando eles são. */
    @Test
    public void semConexaoMostraOGuardado() throws Exception {
        entrarComo("tecnico@erp.example", "tecnico123");
        abrirApp();
        esperarAte("painel atualizado", () -> texto(R.id.textoSituacao).startsWith("Atualizado às"));
        List<String> online = numeros();
        // The first activity is destroyed, so the second one can only show numbers that the first
        // run stored on the device.
        controlador.pause().stop().destroy();

        servidor.foraDoAr(true);
        abrirApp();
        esperarAte("aviso de sem conexão", () -> texto(R.id.textoSituacao).startsWith("Sem conexão. Dados de "));
        // Equality with the online values shows the stored copy was shown, not zeros or empty
        // cards.
        assertEquals(online, numeros());
        assertEquals(R.id.painelFragment, destinoAtual());
    }

    private String texto(int id) {
        return ((TextView) controlador.get().findViewById(id)).getText().toString();
    }

    private List<String> numeros() {
        return Arrays.asList(texto(R.id.numeroVendasMes), texto(R.id.numeroNfeMes),
                texto(R.id.numeroVencidas), texto(R.id.numeroVencem));
    }
}
