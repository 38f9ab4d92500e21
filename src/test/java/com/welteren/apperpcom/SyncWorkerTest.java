/*
 * Runs the periodic work the app registers under the unique name "sync-incremental" through
 * WorkManager's test driver, then checks both the app's Room database and the server's data.
 * Offline edits are made through the repositories while the server is switched off, so they land
 * in the pending-write queue under negative local ids. One run must then push them, swap them for
 * server ids and pull server-side changes. The WorkInfo state and run attempt count distinguish
 * success (ENQUEUED, 0) from a retry (ENQUEUED, 1).
 */
package com.welteren.apperpcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.welteren.apperpcom.data.db.PendingWriteEntity;
import com.welteren.apperpcom.data.db.agenda.AgendamentoEntity;
import com.welteren.apperpcom.data.db.ordemservico.OrdemServicoEntity;
import com.welteren.apperpcom.data.repository.AgendaRepository;
import com.welteren.apperpcom.data.repository.OrdemServicoRepository;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.LocalDate;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import servidor.Dados;

/** A sincronização periódica que o App agenda, rodada pelo WorkManager. */
public class SyncWorkerTest extends TesteComServidor {

    /** O que ficou na fila sem rede vai ao servidor, e o que mudou no servidor chega ao banco. */
    @Test
    public void enviaAFilaEBaixaAsMudancasDoServidor() throws Exception {
        entrarComo("tecnico@erp.example", "tecnico123");
        // A first online run brings the local database up to date, so the later run has only the
        // queued writes and the two server edits to handle.
        UUID trabalho = trabalhoAgendado();
        rodar(trabalho);

        servidor.foraDoAr(true);
        AgendamentoEntity agendamento = new AgendamentoEntity();
        // The negative id marks a record that has no server id yet; after the sync no local row is
        // left under it.
        agendamento.id = -1000;
        agendamento.data = LocalDate.now().plusDays(1).toString();
        agendamento.horainicio = "15:00";
        agendamento.duracao = 30;
        agendamento.status = "A";
        agendamento.active = true;
        agendamento.idCliente = 103L;
        agendamento.idTecnico = 8L;
        agendamento.observacao = "Levar escada";
        AtomicReference<String> agenda = new AtomicReference<>();
        // The proxy callback records only the name of the method the repository called, which
        // shows whether it took the offline path.
        new AgendaRepository(contexto()).salvar(agendamento, true, false,
                registrando(AgendaRepository.SalvarCallback.class, agenda));
        OrdemServicoEntity os = new OrdemServicoEntity();
        os.id = -2000;
        os.abertura = LocalDate.now().toString();
        os.status = "A";
        os.active = true;
        os.idCliente = 102L;
        os.nomeCliente = "Padaria Pão Quente ME";
        os.defeito = "Forno não aquece";
        AtomicReference<String> ordem = new AtomicReference<>();
        new OrdemServicoRepository(contexto()).salvar(os, true,
                registrando(OrdemServicoRepository.SalvarCallback.class, ordem));
        // Both repositories report back on other threads, so the test waits for both callbacks
        // before going on.
        esperarAte("gravações sem rede", () -> agenda.get() != null && ordem.get() != null);
        assertEquals("onSalvoOffline", agenda.get());
        assertEquals("onSalvoOffline", ordem.get());

        servidor.foraDoAr(false);
        Dados dados = servidor.dados();
        synchronized (dados) {
            dados.agendamento(404).observacao = "Ligar antes";
            // The update stamp is changed along with the field, as a server-side edit would do, so
            // the incremental download has a newer row to pick up.
            dados.agendamento(404).dataatualizacao = dados.carimbo();
            dados.ordemServico(502).laudo = "Resistência trocada";
            dados.ordemServico(502).dataatualizacao = dados.carimbo();
        }
        WorkInfo info = rodar(trabalho);

        // ENQUEUED with zero attempts means the periodic work ended in success and was scheduled
        // again; a retry would raise the count, as servidorForaDoArPedeNovaTentativa shows.
        assertEquals(WorkInfo.State.ENQUEUED, info.getState());
        assertEquals(0, info.getRunAttemptCount());
        synchronized (dados) {
            // 412 and 507 are the rows the server created from the two offline records, as their
            // content shows.
            assertEquals("Levar escada", dados.agendamento(412).observacao);
            assertEquals("Forno não aquece", dados.ordemServico(507).defeito);
        }
        assertNull(doBanco(banco -> banco.agendamentoDao().buscarPorId(-1000)));
        // The local copy under the server id is no longer marked as waiting to be sent.
        assertFalse(doBanco(banco -> banco.agendamentoDao().buscarPorId(412)).pendenteEnvio);
        assertNull(doBanco(banco -> banco.ordemServicoDao().buscarPorId(-2000)));
        // The OS row under the server id keeps the client that was chosen offline.
        assertEquals(102L, (long) doBanco(banco -> banco.ordemServicoDao().buscarPorId(507)).idCliente);
        // Both module queues must be empty after a successful push.
        assertTrue(doBanco(banco -> banco.pendingWriteDao().listarPorModulo("agendamento")).isEmpty());
        assertTrue(doBanco(banco -> banco.pendingWriteDao().listarPorModulo("ordemservico")).isEmpty());
        assertEquals("Ligar antes", doBanco(banco -> banco.agendamentoDao().buscarPorId(404)).observacao);
        assertEquals("Resistência trocada", doBanco(banco -> banco.ordemServicoDao().buscarPorId(502)).laudo);
    }

    /** Gravar na fila um id que já está nela regrava a linha, sem perder a escrita nova. */
    @Test
    public void filaRegravaALinhaDoMesmoId() {
        // Both rows come from pendente(), so they share id 7; the second insert must replace the
        // first rather than be ignored or throw.
        doBanco(banco -> banco.pendingWriteDao().inserir(pendente("{}")));
        doBanco(banco -> banco.pendingWriteDao().inserir(pendente("{\"novo\":1}")));

        List<PendingWriteEntity> fila = doBanco(banco -> banco.pendingWriteDao().listarPorModulo("agendamento"));
        assertEquals(1, fila.size());
        assertEquals("{\"novo\":1}", fila.get(0).payloadJson);
    }

    /** Sem sessão o trabalho termina bem sem tocar no banco. */
    @Test
    public void semSessaoNaoFazNadaETerminaBem() throws Exception {
        // No entrarComo here, so the worker runs with no stored session.
        WorkInfo info = rodar(trabalhoAgendado());

        assertEquals(WorkInfo.State.ENQUEUED, info.getState());
        assertEquals(0, info.getRunAttemptCount());
        // A next run more than ten minutes away shows the work was scheduled for a later period,
        // not rerun right away.
        assertTrue(info.getNextScheduleTimeMillis() > System.currentTimeMillis() + 10 * 60_000);
        // 401 is an agendamento in the server's data, and the agenda tests sync it down; it is
        // absent here, so nothing was downloaded.
        assertNull(doBanco(banco -> banco.agendamentoDao().buscarPorId(401)));
    }

    /** Com o servidor fora do ar o trabalho pede nova tentativa. */
    @Test
    public void servidorForaDoArPedeNovaTentativa() throws Exception {
        entrarComo("tecnico@erp.example", "tecnico123");
        servidor.foraDoAr(true);
        WorkInfo info = rodar(trabalhoAgendado());

        assertEquals(WorkInfo.State.ENQUEUED, info.getState());
        // A count of one means the worker asked to run again instead of succeeding or failing.
        assertEquals(1, info.getRunAttemptCount());
    }

    private static Context contexto() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * get(0) assumes the unique name already has work registered; it throws if the list is empty.
     */
    private static UUID trabalhoAgendado() throws Exception {
        return WorkManager.getInstance(contexto())
                .getWorkInfosForUniqueWork("sync-incremental").get().get(0).getId();
    }

    /** Roda o trabalho uma vez pelo driver de teste: há rede e o período venceu. */
    private static WorkInfo rodar(UUID id) throws Exception {
        // Marking the constraints and the period delay as met is what makes the test driver start
        // a constrained periodic work now; the info read afterwards shows the state after that
        // run.
        TestDriver driver = WorkManagerTestInitHelper.getTestDriver(contexto());
        driver.setAllConstraintsMet(id);
        driver.setPeriodDelayMet(id);
        return WorkManager.getInstance(contexto()).getWorkInfoById(id).get();
    }


    private static PendingWriteEntity pendente(String payload) {
        PendingWriteEntity item = new PendingWriteEntity();
        // The fixed id and local id make every call address the same queue row, which
        // filaRegravaALinhaDoMesmoId relies on.
        item.id = 7;
        item.modulo = "agendamento";
        item.operacao = "UPDATE";
        item.idLocal = 401;
        item.payloadJson = payload;
        item.criadoEm = 1_000L;
        return item;
    }

    /**
     * Every method of the interface is answered by storing its name and returning null, so only
     * the last call made is kept.
     */
    private static <T> T registrando(Class<T> tipo, AtomicReference<String> chamada) {
        return tipo.cast(Proxy.newProxyInstance(tipo.getClassLoader(), new Class<?>[]{tipo},
                (proxy, metodo, argumentos) -> {
                    chamada.set(metodo.getName());
                    return null;
                }));
    }
}
