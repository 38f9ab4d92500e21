/*
 * Drives the agenda screens of MainActivity against the in-process server, from the day list
 * through the form and the detail screen. Tests reach the agenda through the side menu and tap
 * views with clicar and tocarLinha, which check visibility and idle the main looper. naTela polls
 * all visible texts of the current fragment. Server data is read and edited under its lock,
 * outages are forced with foraDoAr, and offline saves are checked through the pending-write queue
 * and the toast. The tall screen qualifier lets the list lay out more rows, since tocarLinha can
 * only find rows among the laid-out children.
 */
package com.welteren.apperpcom.ui.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.welteren.apperpcom.R;
import com.welteren.apperpcom.TesteComServidor;
import com.welteren.apperpcom.data.db.PendingWriteEntity;
import com.welteren.apperpcom.data.db.agenda.AgendamentoEntity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import servidor.Dados;

/** Agenda do dia, formulário de agendamento e detalhe com as ações de status. */
@Config(qualifiers = "h1000dp")
public class AgendaTest extends TesteComServidor {

    /**
     * The toast text for a save that went to the queue; two tests compare it with the latest
     * toast.
     */
    private static final String SALVO_OFFLINE =
            "Sem conexão: o agendamento será enviado na próxima sincronização.";

    /** A agenda sincroniza ao abrir pelo menu, mostra o dia do servidor, anda entre os dias e abre a web. */
    @Test
    public void diaMostraAgendaDoServidorEAndaEntreOsDias() throws Exception {
        abrirAgenda();
        // The time range uses an en dash between start and end, and must match exactly.
        assertTrue(textos(tela()).containsAll(List.of("09:00–10:00", "Mercado Bom Preço Ltda",
                "Padaria Pão Quente ME", "João da Silva")));

        clicar(R.id.botaoAnterior);
        // The wait needs both yesterday's client to appear and today's to disappear, so it cannot
        // pass while the old list is still shown.
        esperarAte("ontem", () -> naTela("Auto Peças Avenida Ltda") && !naTela("João da Silva"));
        assertTrue(texto(R.id.textoDia).startsWith("Ontem"));

        clicar(R.id.botaoSeguinte);
        // Two taps: from yesterday back to today, then on to tomorrow.
        clicar(R.id.botaoSeguinte);
        esperarAte("amanhã", () -> naTela("Clínica Vida Saudável S/A") && !naTela("João da Silva"));
        assertTrue(texto(R.id.textoDia).startsWith("Amanhã"));

        clicar(R.id.botaoHoje);
        esperarAte("hoje de novo", () -> naTela("João da Silva"));

        Toolbar barra = controlador.get().findViewById(R.id.barraTopo);
        // The toolbar action is triggered through its menu, which runs the same handling as
        // tapping it.
        barra.getMenu().performIdentifierAction(R.id.acaoAbrirNaWeb, 0);
        esperarAte("tela web", () -> destinoAtual() == R.id.webScreenFragment);
        // The web screen gets the server root followed directly by the agenda path.
        assertEquals(servidor.raiz() + "wl/agendamento", telaAtual().requireArguments().getString("url"));
    }

    /** Novo agendamento: a busca "pao" acha a padaria, a hora vem do relógio e a gravação chega ao servidor. */
    @Test
    public void novoAgendamentoOnlineChegaAoServidor() throws Exception {
        abrirAgenda();
        // The client is chosen through the picker search, and the hour through the time dialog.
        preencherNovo(15, 30);
        clicar(R.id.botaoSalvar);

        esperarAte("de volta à agenda", () -> destinoAtual() == R.id.agendaFragment && naTela("15:30"));
        assertEquals("Agendamento gravado.", ShadowToast.getTextOfLatestToast());
        // noServidor matches client, start time and today's date, so only the row just created can
        // satisfy it.
        assertNotNull(noServidor(102L, "15:30"));
        // No pending label, because the save reached the server directly.
        assertFalse(naTela("Aguardando envio"));
    }

    /** Sem servidor o novo agendamento vai para a fila, aparece pendente e sai na sincronização ao reabrir. */
    @Test
    public void novoAgendamentoSemServidorFicaNaFilaESaiNaSincronizacao() throws Exception {
        abrirAgenda();
        preencherNovo(16, 0);
        // The server goes down only after the form is filled, so the client search ran online and
        // only the save fails.
        servidor.foraDoAr(true);
        clicar(R.id.botaoSalvar);

        esperarAte("pendente na agenda", () -> destinoAtual() == R.id.agendaFragment && naTela("Aguardando envio"));
        assertEquals(SALVO_OFFLINE, ShadowToast.getTextOfLatestToast());
        SwipeRefreshLayout refresh = tela().findViewById(R.id.refresh);
        // Back on the agenda, a sync starts and fails without network; waiting for the spinner to
        // stop means the queue is read after that attempt, and it still holds the single CREATE.
        esperarAte("fim da sincronização sem rede", () -> !refresh.isRefreshing());
        List<PendingWriteEntity> fila = doBanco(db -> db.pendingWriteDao().listarPorModulo("agendamento"));
        assertEquals(1, fila.size());
        assertEquals("CREATE", fila.get(0).operacao);
        assertNull(noServidor(102L, "16:00"));

        servidor.foraDoAr(false);
        // Leaving and reopening the agenda through the menu starts another sync, now with the
        // server up.
        tocarMenu("Início");
        tocarMenu("Agenda");
        esperarAte("enviado", () -> noServidor(102L, "16:00") != null
                && doBanco(db -> db.pendingWriteDao().listarPorModulo("agendamento")).isEmpty());
        // The row keeps its hour but loses the pending label once the local copy matches the
        // server's.
        esperarAte("sem pendente", () -> naTela("16:00") && !naTela("Aguardando envio"));
    }

    /** Sem cliente, data e hora o formulário mostra as três mensagens e não grava. */
    @Test
    public void formularioRecusaSemClienteDataEHora() throws Exception {
        entrarComo("tecnico@erp.example", "tecnico123");
        abrirApp();
        Bundle args = new Bundle();
        // The form is opened directly by navigation with these arguments, not from the agenda, so
        // the client, date and hour are all left empty.
        args.putLong("id", 0L);
        args.putString("dia", "");
        NavHostFragment.findNavController(telaAtual()).navigate(R.id.agendamentoFormFragment, args);
        esperarAte("formulário", () -> destinoAtual() == R.id.agendamentoFormFragment);

        clicar(R.id.botaoSalvar);
        assertEquals("Escolha o cliente.", erro(R.id.layoutCliente));
        assertEquals("Informe a data.", erro(R.id.layoutData));
        assertEquals("Informe a hora.", erro(R.id.layoutHora));
        assertEquals(R.id.agendamentoFormFragment, destinoAtual());
        synchronized (servidor.dados()) {
            // The server still holds the same 11 agendamentos it started with, so nothing was
            // sent.
            assertEquals(11, servidor.dados().agendamentos.size());
        }
    }

    /** Editar um horário que cruza com outro traz o aviso do servidor e "Gravar assim mesmo" grava. */
    @Test
    public void edicaoComConflitoAvisaEGravaAssimMesmo() throws Exception {
        abrirAgenda();
        // The edited agendamento is on tomorrow's list.
        clicar(R.id.botaoSeguinte);
        esperarAte("amanhã", () -> naTela("Auto Peças Avenida Ltda"));
        tocarLinha("Auto Peças Avenida Ltda");
        clicar(R.id.botaoEditar);
        // The form fills its fields after it opens, so the wait lasts until the client field shows
        // the edited record.
        esperarAte("rascunho do 410", () -> destinoAtual() == R.id.agendamentoFormFragment
                && "Auto Peças Avenida Ltda".equals(texto(R.id.campoCliente)));

        ((EditText) tela().findViewById(R.id.campoObservacao)).setText("Levar escada");
        clicar(R.id.botaoSalvar);
        esperarAte("aviso", () -> ShadowDialog.getLatestDialog() != null);
        Dialog aviso = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) aviso.findViewById(android.R.id.message)).getText().toString()
                .contains("já tem o agendamento 411"));
        synchronized (servidor.dados()) {
            // Before confirming, the server still has no observation, so the conflict warning
            // stopped the first save.
            assertNull(servidor.dados().agendamento(410).observacao);
        }

        confirmarDialogo();
        // After the confirmed save the app shows the detail with the new text, not the agenda
        // list.
        esperarAte("gravado", () -> destinoAtual() == R.id.agendamentoDetalheFragment
                && "Levar escada".equals(texto(R.id.textoObservacao)));
        synchronized (servidor.dados()) {
            assertEquals("Levar escada", servidor.dados().agendamento(410).observacao);
        }
    }

    /** Confirmar e cancelar pelo detalhe mudam o status no servidor. */
    @Test
    public void confirmarECancelarMudamOStatusNoServidor() throws Exception {
        abrirAgenda();
        tocarLinha("Mercado Bom Preço Ltda");

        // Status changes go through the detail's secondary confirm button; each change must show
        // both on the server and on screen.
        clicar(R.id.botaoConfirmarSecundario);
        esperarAte("confirmado", () -> "C".equals(statusNoServidor(401)) && "Confirmado".equals(texto(R.id.textoStatus)));

        clicar(R.id.botaoCancelar);
        // Cancelling asks for confirmation in a dialog first.
        confirmarDialogo();
        esperarAte("cancelado", () -> "X".equals(statusNoServidor(401)) && "Cancelado".equals(texto(R.id.textoStatus)));
        // Once the agendamento is cancelled, the detail no longer shows the cancel button.
        assertFalse(tela().findViewById(R.id.botaoCancelar).isShown());
    }

    /** "Atender" gera a OS no servidor e abre o detalhe dela. */
    @Test
    public void atenderGeraOsEAbreODetalhe() throws Exception {
        abrirAgenda();
        tocarLinha("João da Silva");
        clicar(R.id.botaoAtender);
        // Atender also asks for confirmation before the server creates the OS.
        confirmarDialogo();

        esperarAte("detalhe da OS", () -> destinoAtual() == R.id.ordemServicoDetalheFragment);
        synchronized (servidor.dados()) {
            Dados.Agendamento a = servidor.dados().agendamento(403);
            assertEquals("R", a.status);
            assertNotNull(servidor.dados().ordemServico(a.idordemservico));
            // The detail is opened with the id of the OS the server linked to the agendamento.
            assertEquals((long) a.idordemservico, telaAtual().requireArguments().getLong("id"));
        }
    }

    /** Uma gravação da fila recusada pelo servidor acende a faixa, que leva ao dia; "Descartar" volta à cópia do servidor. */
    @Test
    public void recusaDaFilaMostraFaixaEDescartarVoltaAoServidor() throws Exception {
        abrirAgenda();
        clicar(R.id.botaoSeguinte);
        esperarAte("amanhã", () -> naTela("Clínica Vida Saudável S/A"));
        tocarLinha("Clínica Vida Saudável S/A");
        // The server goes down just before the status change, so the change goes to the queue.
        servidor.foraDoAr(true);
        clicar(R.id.botaoConfirmarSecundario);
        esperarAte("na fila", () -> tela().findViewById(R.id.textoPendente).isShown()
                && SALVO_OFFLINE.equals(ShadowToast.getTextOfLatestToast()));
        synchronized (servidor.dados()) {
            Dados.Agendamento a = servidor.dados().agendamento(404);
            // While the write waits, the server changes the same record to X with a fresh stamp,
            // so the queued C is refused once it is sent.
            a.status = "X";
            a.dataatualizacao = servidor.dados().carimbo();
        }
        servidor.foraDoAr(false);

        // Going back to the agenda with the server up lets the queued write be sent, and its
        // refusal turns on the attention banner.
        controlador.get().getOnBackPressedDispatcher().onBackPressed();
        esperarAte("faixa de atenção", () -> destinoAtual() == R.id.agendaFragment
                && tela().findViewById(R.id.textoAtencao).isShown());
        // The test first returns to today, so the banner's jump to the refused record's day,
        // tomorrow, is a visible change.
        clicar(R.id.botaoHoje);
        esperarAte("hoje", () -> naTela("João da Silva"));
        clicar(R.id.textoAtencao);
        esperarAte("dia do recusado", () -> naTela("Recusado pelo servidor"));
        tocarLinha("Clínica Vida Saudável S/A");
        // The detail shows the server's refusal message as the record's situation.
        assertEquals("O agendamento não pode passar de X para C.", texto(R.id.textoSituacao));

        // Discarding drops the queued change and keeps the server's copy.
        clicar(R.id.botaoDescartar);
        esperarAte("cópia do servidor", () -> "Cancelado".equals(texto(R.id.textoStatus))
                && !tela().findViewById(R.id.faixaSituacao).isShown());
        AgendamentoEntity local = doBanco(db -> db.agendamentoDao().buscarPorId(404));
        // The local row now has the server's status and no send situation, so nothing of the
        // refused write is left.
        assertEquals("X", local.status);
        assertNull(local.situacaoEnvio);
    }

    /**
     * Logs in, opens the app and the agenda, then waits until today's known row is shown and the
     * opening sync has ended.
     */
    private void abrirAgenda() throws Exception {
        entrarComo("tecnico@erp.example", "tecnico123");
        abrirApp();
        tocarMenu("Agenda");
        esperarAte("agenda de hoje sincronizada", () -> naTela("Mercado Bom Preço Ltda")
                && !((SwipeRefreshLayout) tela().findViewById(R.id.refresh)).isRefreshing());
    }

    private void tocarMenu(String titulo) {
        tocarNoMenu(titulo);
        // Right after navigation there may briefly be no fragment view, so the wait goes on until
        // one exists.
        esperarAte("tela de " + titulo, () -> tela() != null);
    }

    private void preencherNovo(int hora, int minuto) {
        clicar(R.id.botaoNovo);
        esperarAte("formulário", () -> destinoAtual() == R.id.agendamentoFormFragment);

        clicar(R.id.campoCliente);
        // The client picker is the most recent dialog opened by the tap on the client field.
        Dialog seletor = ShadowDialog.getLatestDialog();
        ((EditText) seletor.findViewById(R.id.campoBuscaCliente)).setText("pao");
        ListView lista = seletor.findViewById(R.id.listaClientes);
        // The list is filtered after the text changes, so the wait lasts until exactly one row
        // remains, showing the client name and its second line.
        esperarAte("só a padaria", () -> lista.getCount() == 1
                && textos(lista).containsAll(List.of("Padaria Pão Quente ME", "Pão Quente · (11) 3333-2020")));
        // Clicking the first laid-out child, at position 0, picks the only match.
        lista.performItemClick(lista.getChildAt(0), 0, 0);
        assertEquals("Padaria Pão Quente ME", texto(R.id.campoCliente));

        clicar(R.id.campoHora);
        // The hour field opens a TimePickerDialog; its time is set directly and confirmed with the
        // positive button.
        TimePickerDialog relogio = (TimePickerDialog) ShadowDialog.getLatestDialog();
        relogio.updateTime(hora, minuto);
        relogio.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The field shows two-digit hours and minutes, so (16, 0) gives "16:00".
        assertEquals(String.format("%02d:%02d", hora, minuto), texto(R.id.campoHora));
    }

    private View tela() {
        // Null when there is no current fragment, which naTela and the menu wait rely on.
        return telaAtual() != null ? telaAtual().getView() : null;
    }

    private boolean naTela(String texto) {
        return tela() != null && textos(tela()).contains(texto);
    }

    private String texto(int id) {
        return ((TextView) tela().findViewById(id)).getText().toString();
    }

    private String erro(int id) {
        // String.valueOf turns a missing error into "null", so a missing message fails the
        // comparison instead of throwing.
        return String.valueOf(((TextInputLayout) tela().findViewById(id)).getError());
    }

    private void clicar(int id) {
        View v = tela().findViewById(id);
        // A hidden view fails the test here instead of being clicked silently.
        assertTrue("visível: " + v, v.isShown());
        v.performClick();
        // A condition that is already true only idles the main looper once, so click handlers run
        // before the next step.
        esperarAte("clique", () -> true);
    }

    private void tocarLinha(String cliente) {
        RecyclerView lista = tela().findViewById(R.id.listaAgenda);
        // Only rows that are laid out are searched; a row scrolled out of view is not found.
        for (int i = 0; i < lista.getChildCount(); i++) {
            if (textos(lista.getChildAt(i)).contains(cliente)) {
                lista.getChildAt(i).performClick();
                esperarAte("detalhe de " + cliente, () -> destinoAtual() == R.id.agendamentoDetalheFragment
                        && cliente.equals(texto(R.id.textoCliente)));
                return;
            }
        }
        // Reached only when no laid-out row shows the client.
        fail("sem a linha de " + cliente);
    }

    private static void confirmarDialogo() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        esperarAte("diálogo", () -> true);
    }

    private static String statusNoServidor(long id) {
        synchronized (servidor.dados()) {
            return servidor.dados().agendamento(id).status;
        }
    }

    private static Dados.Agendamento noServidor(long cliente, String hora) {
        synchronized (servidor.dados()) {
            for (Dados.Agendamento a : servidor.dados().agendamentos) {
                // Only rows dated today match, so older seeded rows with the same client and hour
                // are ignored.
                if (a.cliente == cliente && hora.equals(a.horainicio)
                        && a.data.equals(LocalDate.now().toString())) {
                    return a;
                }
            }
            return null;
        }
    }

}
