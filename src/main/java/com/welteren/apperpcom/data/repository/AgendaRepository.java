/*
 * Keeps a local cache of appointments and their agenda options (services, technicians, clients) in
 * step with the server, and sends every appointment write through that cache first. Reads return
 * LiveData straight from the DAOs. Every other public operation runs on one static single-thread
 * executor, so syncs, saves, discards and service-order generation from all instances run one at a
 * time in submission order, and their callbacks fire on that worker thread. A save marks the row
 * pending and tries the server, then either stores the confirmed copy, restores the earlier row or
 * queues the payload in the pending-write table. sincronizar drains that queue, refreshes the
 * options, then pulls a date window.
 */
package com.welteren.apperpcom.data.repository;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.welteren.apperpcom.data.db.AppDatabase;
import com.welteren.apperpcom.data.db.PendingWriteDao;
import com.welteren.apperpcom.data.db.PendingWriteEntity;
import com.welteren.apperpcom.data.db.SyncStateDao;
import com.welteren.apperpcom.data.db.SyncStateEntity;
import com.welteren.apperpcom.data.db.agenda.AgendamentoDao;
import com.welteren.apperpcom.data.db.agenda.AgendamentoEntity;
import com.welteren.apperpcom.data.db.agenda.ClienteAgendaEntity;
import com.welteren.apperpcom.data.db.agenda.OpcaoAgendaDao;
import com.welteren.apperpcom.data.db.agenda.ServicoAgendaEntity;
import com.welteren.apperpcom.data.db.agenda.TecnicoAgendaEntity;
import com.welteren.apperpcom.data.db.ordemservico.OrdemServicoDao;
import com.welteren.apperpcom.data.network.ApiClient;
import com.welteren.apperpcom.data.network.ApiService;
import com.welteren.apperpcom.data.network.dto.AgendamentoDto;
import com.welteren.apperpcom.data.network.dto.OpcoesAgendaDto;
import com.welteren.apperpcom.data.network.dto.OrdemServicoDto;
import com.welteren.apperpcom.data.session.SessionManager;
import com.welteren.apperpcom.util.AgendamentoMapper;
import com.welteren.apperpcom.util.OrdemServicoMapper;
import com.welteren.apperpcom.util.ProdutoFormatador;
import com.welteren.apperpcom.util.RespostaGravacao;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class AgendaRepository {

    /**
     * The pull window starts this many days before LocalDate.now() in the device's default time
     * zone, so with 30 the server is asked for appointments from 30 days ago onward.
     */
    private static final int DIAS_PASSADOS = 30;

    /**
     * Key for both this module's sync-state row and its pending-write entries, so they stay apart
     * from other modules that share those tables.
     */
    private static final String MODULO = "agendamento";
    /**
     * Static, so every repository instance shares the one worker thread; a slow network call
     * delays every task queued behind it.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Turns queued payloads into JSON in enfileirarNoLugar and back in
     * flushPendingWritesBloqueante, so both ends must use this same AgendamentoDto type.
     */
    private static final Gson gson = new Gson();

    private final ApiService api;
    private final AgendamentoDao agendamentoDao;
    private final OpcaoAgendaDao opcaoDao;
    private final OrdemServicoDao ordemDao;
    private final PendingWriteDao pendingWriteDao;
    private final SyncStateDao syncStateDao;

    /**
     * Each instance builds its API client from a new SessionManager over the given context; all
     * DAOs come from the one database instance.
     */
    public AgendaRepository(Context context) {
        api = ApiClient.get(new SessionManager(context));
        AppDatabase db = AppDatabase.getInstance(context);
        agendamentoDao = db.agendamentoDao();
        opcaoDao = db.opcaoAgendaDao();
        ordemDao = db.ordemServicoDao();
        pendingWriteDao = db.pendingWriteDao();
        syncStateDao = db.syncStateDao();
    }

    public LiveData<List<AgendamentoEntity>> observarDia(String data) {
        return agendamentoDao.observarDia(data);
    }

    public LiveData<AgendamentoEntity> observarPorId(long id) {
        return agendamentoDao.observarPorId(id);
    }

    public LiveData<Integer> observarComSituacao() {
        return agendamentoDao.contarComSituacao();
    }

    public LiveData<List<ServicoAgendaEntity>> observarServicos() {
        return opcaoDao.observarServicos();
    }

    public LiveData<List<TecnicoAgendaEntity>> observarTecnicos() {
        return opcaoDao.observarTecnicos();
    }

    public LiveData<Integer> contarClientes() {
        return opcaoDao.contarClientes();
    }

    public interface BuscarCallback {
        void aoTerminar(AgendamentoEntity agendamento);
    }

    /**
     * The lookup runs on the worker thread; the callback can receive null when no row has that id,
     * a case other methods here check for.
     */
    public void buscarPorId(long id, BuscarCallback callback) {
        executor.execute(() -> callback.aoTerminar(agendamentoDao.buscarPorId(id)));
    }

    public interface DiaCallback {
        void aoTerminar(String data);
    }

    /** Data do primeiro agendamento com situação de envio (aguardando confirmação
     *  ou recusado), ou null se nenhum. */
    public void diaDoPrimeiroComSituacao(DiaCallback callback) {
        // The callback receives whatever date the DAO returns, null when no row has a send
        // situation, on the worker thread.
        executor.execute(() -> callback.aoTerminar(agendamentoDao.diaDoPrimeiroComSituacao()));
    }

    public interface ClientesCallback {
        void aoTerminar(List<ClienteAgendaEntity> clientes);
    }

    /** Clientes cujo texto de busca (nome, fantasia, telefones) corresponde ao termo. */
    public void buscarClientes(String termo, ClientesCallback callback) {
        // The term goes through the same normalizarBusca used to build each client's busca field
        // in paraClienteAgenda, so both sides are compared in the same form.
        executor.execute(() -> callback.aoTerminar(
                opcaoDao.buscarClientes(ProdutoFormatador.normalizarBusca(termo))));
    }

    public interface SincronizarCallback {
        void aoTerminar(boolean sucesso);
    }

    /**
     * Sincronização completa: primeiro envia as gravações pendentes, depois baixa
     * as opções e a janela da agenda. O callback informa se o download da agenda
     * deu certo.
     */
    public void sincronizar(@Nullable SincronizarCallback callback) {
        // Order matters: queued edits reach the server before the pull, and rows still open
        // locally are skipped by the pull. The option refresh reports nothing, and the flush
        // result is dropped, so the callback reflects only the pull.
        executor.execute(() -> {
            flushPendingWritesBloqueante();
            atualizarOpcoesBloqueante();
            boolean pullOk = pullBloqueante();
            if (callback != null) {
                callback.aoTerminar(pullOk);
            }
        });
    }

    /** Baixa a janela de datas e mescla ao cache, preservando as edições locais. */
    private boolean pullBloqueante() {
        // On the first sync there is no state row, so the cursor is null and the request carries
        // no last-sync value.
        SyncStateEntity state = syncStateDao.buscar(MODULO);
        String ultimaSincronizacao = state != null ? state.ultimaSincronizacao : null;
        String inicio = LocalDate.now().minusDays(DIAS_PASSADOS).toString();
        try {
            Response<List<AgendamentoDto>> response =
                    api.listarAgendamentos(inicio, ultimaSincronizacao).execute();
            // 404 and 403 count as success with nothing to merge; the cursor is not advanced.
            if (response.code() == 404 || response.code() == 403) {
                return true;
            }
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }

            // Linhas ainda em aberto localmente não são sobrescritas pelo servidor.
            Set<Long> emAberto = new HashSet<>(agendamentoDao.idsEmAberto());
            List<AgendamentoEntity> entidades = new ArrayList<>();
            // The cursor starts at the previous value, so it never moves backward. Comparison is
            // by String.compareTo: with cursor A and DTOs carrying B > A and C < A, the cursor
            // becomes B.
            String maiorData = ultimaSincronizacao;
            for (AgendamentoDto dto : response.body()) {
                // DTOs without an id, or whose id is open locally, are not stored, but the check
                // below still counts their timestamps toward the cursor.
                if (dto.id != null && !emAberto.contains(dto.id)) {
                    entidades.add(AgendamentoMapper.paraEntidade(dto));
                }
                if (dto.dataatualizacao != null
                        && (maiorData == null || dto.dataatualizacao.compareTo(maiorData) > 0)) {
                    maiorData = dto.dataatualizacao;
                }
            }
            // Called even when the list is empty, for example when every returned row was open
            // locally.
            agendamentoDao.inserirTodos(entidades);

            SyncStateEntity novo = new SyncStateEntity();
            novo.modulo = MODULO;
            novo.ultimaSincronizacao = maiorData;
            // The cursor is saved only after the rows are written, so a failed pull leaves the old
            // cursor for the next attempt.
            syncStateDao.salvar(novo);
            return true;
        } catch (IOException e) {
            // Only IOException is caught here; the cursor is left unchanged and the caller gets
            // false.
            return false;
        }
    }

    /**
     * Any failure, whether an unsuccessful code, a missing body or no network, leaves the option
     * cache as it was; it is only touched once a full response has been parsed.
     */
    private void atualizarOpcoesBloqueante() {
        try {
            Response<OpcoesAgendaDto> response = api.opcoesAgenda().execute();
            if (!response.isSuccessful() || response.body() == null) {
                return;
            }
            OpcoesAgendaDto dto = response.body();

            List<ServicoAgendaEntity> servicos = new ArrayList<>();
            if (dto.servicos != null) {
                for (OpcoesAgendaDto.ServicoDto s : dto.servicos) {
                    // Entries without an id are dropped, here and in the technician and client
                    // loops.
                    if (s.id == null) {
                        continue;
                    }
                    ServicoAgendaEntity e = new ServicoAgendaEntity();
                    e.id = s.id;
                    e.nome = s.nome;
                    e.duracao = s.duracao;
                    // toPlainString keeps the stored text free of exponent notation; a value that
                    // would print as 1E+2 is stored as "100".
                    e.valor = s.valor != null ? s.valor.toPlainString() : null;
                    servicos.add(e);
                }
            }

            List<TecnicoAgendaEntity> tecnicos = new ArrayList<>();
            if (dto.tecnicos != null) {
                for (OpcoesAgendaDto.TecnicoDto t : dto.tecnicos) {
                    if (t.id == null) {
                        continue;
                    }
                    TecnicoAgendaEntity e = new TecnicoAgendaEntity();
                    e.id = t.id;
                    e.nome = t.nome;
                    tecnicos.add(e);
                }
            }

            List<ClienteAgendaEntity> clientes = new ArrayList<>();
            if (dto.clientes != null) {
                for (OpcoesAgendaDto.ClienteDto c : dto.clientes) {
                    if (c.id == null) {
                        continue;
                    }
                    clientes.add(paraClienteAgenda(c));
                }
            }

            // All three lists go to the DAO in one call, including empty ones when the response
            // left out a section.
            opcaoDao.substituirTodas(servicos, tecnicos, clientes);
        } catch (IOException e) {
            // sem conexão: mantém o cache atual de serviços, técnicos e clientes
        }
    }

    private static ClienteAgendaEntity paraClienteAgenda(OpcoesAgendaDto.ClienteDto dto) {
        ClienteAgendaEntity e = new ClienteAgendaEntity();
        e.id = dto.id;
        e.nome = dto.nome;
        e.fantasia = dto.fantasia;
        e.telefone = dto.telefone;
        e.celular = dto.celular;
        // The search text is the non-blank, trimmed name, trade name and phones joined by single
        // spaces, then normalized the same way buscarClientes normalizes its term.
        e.busca = ProdutoFormatador.normalizarBusca(
                juntar(dto.nome, dto.fantasia, dto.telefone, dto.celular));
        return e;
    }

    /**
     * Skips null and blank parts and trims the rest, so juntar("Ana ", null, " ", "9999") gives
     * "Ana 9999", and all-blank input gives an empty string.
     */
    private static String juntar(String... partes) {
        StringBuilder sb = new StringBuilder();
        for (String p : partes) {
            if (p == null || p.trim().isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(p.trim());
        }
        return sb.toString();
    }

    // ---- escrita ----------------------------------------------------------

    /**
     * Envia as gravações pendentes ao servidor.
     *
     * @return true se todas foram confirmadas; false se alguma ainda aguarda
     *         rede, foi recusada ou recebeu aviso de confirmação.
     */
    public boolean flushPendingWritesBloqueante() {
        // Set by any outcome other than a confirmed save, including a refusal or warning that took
        // the entry out of the queue, so true is returned only when every entry was confirmed; an
        // empty queue also returns true.
        boolean enfileiradasNaoEnviadas = false;
        List<PendingWriteEntity> pendentes = pendingWriteDao.listarPorModulo(MODULO);
        for (PendingWriteEntity pw : pendentes) {
            // The stored operacao decides the call: "CREATE" goes to criarAgendamento and anything
            // else to alterarAgendamento.
            AgendamentoDto dto = gson.fromJson(pw.payloadJson, AgendamentoDto.class);
            try {
                boolean criacao = "CREATE".equals(pw.operacao);
                RespostaGravacao<AgendamentoDto> resposta = enviar(criacao, dto);
                switch (resposta.tipo) {
                    case CONFIRMADO:
                        // The local row is replaced before the entry is removed, so an exception
                        // in between leaves the entry queued for the next flush.
                        substituirRegistroLocal(pw.idLocal, resposta.confirmado);
                        pendingWriteDao.remover(pw);
                        break;
                    // marcarSituacao does nothing when the row no longer exists, but the entry
                    // still leaves the queue.
                    case RECUSA:
                        // Sai da fila e fica marcado como recusado.
                        marcarSituacao(pw.idLocal, AgendamentoEntity.SITUACAO_RECUSADO, resposta.mensagem);
                        pendingWriteDao.remover(pw);
                        enfileiradasNaoEnviadas = true;
                        break;
                    // The row stays in SITUACAO_CONFIRMAR until the user confirms through
                    // gravarAssimMesmo, which resends it with forcar set.
                    case CONFIRMAVEL:
                        // Sai da fila e fica aguardando confirmação do usuário.
                        marcarSituacao(pw.idLocal, AgendamentoEntity.SITUACAO_CONFIRMAR, resposta.mensagem);
                        pendingWriteDao.remover(pw);
                        enfileiradasNaoEnviadas = true;
                        break;
                    // An expired session and any unlisted kind keep the entry queued, to be
                    // retried on the next flush.
                    case SESSAO:
                    default:
                        enfileiradasNaoEnviadas = true;
                        break;
                }
            } catch (IOException e) {
                // ainda sem rede: a gravação continua enfileirada
                enfileiradasNaoEnviadas = true;
            }
        }
        return !enfileiradasNaoEnviadas;
    }

    /** Marca (e desliga o pendente) o agendamento do cache. */
    private void marcarSituacao(long idLocal, String situacao, String mensagem) {
        AgendamentoEntity entidade = agendamentoDao.buscarPorId(idLocal);
        if (entidade == null) {
            return;
        }
        entidade.situacaoEnvio = situacao;
        entidade.mensagemEnvio = mensagem;
        entidade.pendenteEnvio = false;
        agendamentoDao.inserir(entidade);
    }

    public interface SalvarCallback {
        void onSucesso();

        void onSalvoOffline();

        void onAvisoConfirmavel(@Nullable String mensagem);

        void onErro(@Nullable String mensagem);

        void onSessaoExpirada();
    }

    /** Grava agora ou enfileira. */
    public void salvar(AgendamentoEntity agendamento, boolean novo, boolean forcar, SalvarCallback callback) {
        // The callback fires on the worker thread, so any screen update must be posted to the main
        // thread by the caller.
        executor.execute(() -> salvarBloqueante(agendamento, novo, forcar, callback));
    }

    /**
     * Confirmação do aviso de gravação: regrava com forçar=S o agendamento que
     * aguarda confirmação.
     */
    public void gravarAssimMesmo(long idLocal, SalvarCallback callback) {
        // Only a row currently in SITUACAO_CONFIRMAR is resent; anything else reports onErro with
        // no message. Passing novo=false still yields a create when the row's id is negative.
        executor.execute(() -> {
            AgendamentoEntity confirmavel = agendamentoDao.buscarPorId(idLocal);
            if (confirmavel == null || !AgendamentoEntity.SITUACAO_CONFIRMAR.equals(confirmavel.situacaoEnvio)) {
                callback.onErro(null);
                return;
            }
            salvarBloqueante(confirmavel, false, true, callback);
        });
    }

    private void salvarBloqueante(AgendamentoEntity agendamento, boolean novo, boolean forcar,
                                  SalvarCallback callback) {
        // A negative id marks a row created offline that the server has never stored, so id -5 is
        // sent as a create even when novo is false.
        boolean criacao = novo || agendamento.id < 0;
        // Snapshot taken before the cache is overwritten; desfazerRegistroLocal restores it, and
        // it is null for a row that did not exist.
        AgendamentoEntity anterior = agendamentoDao.buscarPorId(agendamento.id);

        // Grava no cache e marca pendente antes de tentar o servidor.
        agendamento.pendenteEnvio = true;
        // Uma nova tentativa zera o estado anterior (recusa/aviso).
        agendamento.situacaoEnvio = null;
        agendamento.mensagemEnvio = null;
        // Written before the network call, so observers see the change at once and it survives if
        // the request fails.
        agendamentoDao.inserir(agendamento);

        // Built after the send state is cleared, so the payload reflects the row as just stored.
        AgendamentoDto payload = AgendamentoMapper.paraDto(agendamento, criacao);
        if (forcar) {
            payload.forcar = "S";
        }

        try {
            RespostaGravacao<AgendamentoDto> resposta = enviar(criacao, payload);
            switch (resposta.tipo) {
                case CONFIRMADO:
                    // Remove eventual gravação pendente deste registro, já confirmada agora.
                    pendingWriteDao.removerPorIdLocal(MODULO, agendamento.id);
                    substituirRegistroLocal(agendamento.id, resposta.confirmado);
                    callback.onSucesso();
                    break;
                case CONFIRMAVEL:
                    // Desfaz a marcação pendente: nada foi gravado no servidor.
                    desfazerRegistroLocal(agendamento.id, anterior);
                    callback.onAvisoConfirmavel(resposta.mensagem);
                    break;
                case RECUSA:
                    desfazerRegistroLocal(agendamento.id, anterior);
                    callback.onErro(resposta.mensagem);
                    break;
                case SESSAO:
                    desfazerRegistroLocal(agendamento.id, anterior);
                    callback.onSessaoExpirada();
                    break;
                // Any unlisted kind is handled like a network failure: the payload is queued and
                // the caller is told it was saved offline.
                default:
                    enfileirarNoLugar(agendamento.id, criacao, payload);
                    callback.onSalvoOffline();
                    break;
            }
        } catch (IOException e) {
            // Sem rede: enfileira e libera a tela.
            enfileirarNoLugar(agendamento.id, criacao, payload);
            callback.onSalvoOffline();
        }
    }

    /**
     * Reads the success body or the error body as text; string() can itself throw IOException,
     * which callers treat as no network. classificar turns the code and text into the result kind.
     */
    private RespostaGravacao<AgendamentoDto> enviar(boolean criacao, AgendamentoDto payload)
            throws IOException {
        Response<ResponseBody> response = (criacao
                ? api.criarAgendamento(payload)
                : api.alterarAgendamento(payload.id, payload)).execute();
        ResponseBody corpo = response.isSuccessful() ? response.body() : response.errorBody();
        String conteudo = corpo != null ? corpo.string() : null;
        return RespostaGravacao.classificar(response.code(), conteudo, AgendamentoDto.class);
    }

    /** Desfaz a marcação pendente feita pelo salvar (situações que não enviam nada). */
    private void desfazerRegistroLocal(long idLocal, @Nullable AgendamentoEntity anterior) {
        // Restores the snapshot taken before the save; a row that did not exist before is deleted
        // instead.
        if (anterior != null) {
            agendamentoDao.inserir(anterior);
        } else {
            agendamentoDao.removerPorId(idLocal);
        }
    }

    /**
     * Removing first keeps at most one queued entry per local id, so a later edit replaces the
     * earlier one. An offline create of id -3 followed by an offline edit stays a CREATE, because
     * the negative id makes criacao true.
     */
    private void enfileirarNoLugar(long idLocal, boolean criacao, AgendamentoDto payload) {
        pendingWriteDao.removerPorIdLocal(MODULO, idLocal);
        PendingWriteEntity fila = new PendingWriteEntity();
        fila.modulo = MODULO;
        fila.operacao = criacao ? "CREATE" : "UPDATE";
        fila.idLocal = idLocal;
        fila.payloadJson = gson.toJson(payload);
        fila.criadoEm = System.currentTimeMillis();
        pendingWriteDao.inserir(fila);
    }

    /**
     * A gravação foi confirmada: se o servidor devolveu um id diferente do local,
     * remove a linha local antiga; depois grava a versão confirmada.
     */
    private void substituirRegistroLocal(long idLocal, AgendamentoDto confirmado) {
        // When the server gives a new id, as with local -4 confirmed as 120, row -4 is deleted and
        // row 120 is inserted; with equal ids the row is just rewritten.
        if (idLocal != confirmado.id) {
            agendamentoDao.removerPorId(idLocal);
        }
        agendamentoDao.inserir(AgendamentoMapper.paraEntidade(confirmado));
    }

    public interface AtenderCallback {
        void onGerada(long idOrdemServico);

        void onSemRede();

        void onSessaoExpirada();

        void onErro(@Nullable String mensagem);
    }

    /** Gera a ordem de serviço a partir do agendamento (exige conexão). */
    public void atender(long idAgendamento, AtenderCallback callback) {
        executor.execute(() -> atenderBloqueante(idAgendamento, callback));
    }

    /**
     * Nothing is written locally before the request, so a failure leaves the cache as it was.
     */
    private void atenderBloqueante(long idAgendamento, AtenderCallback callback) {
        try {
            Response<ResponseBody> response = api.gerarOrdemServico(idAgendamento).execute();
            ResponseBody corpo = response.isSuccessful() ? response.body() : response.errorBody();
            String conteudo = corpo != null ? corpo.string() : null;
            RespostaGravacao<OrdemServicoDto> resposta =
                    RespostaGravacao.classificar(response.code(), conteudo, OrdemServicoDto.class);
            switch (resposta.tipo) {
                case CONFIRMADO:
                    // The service order is cached first, then the appointment is linked to it
                    // through marcarAtendido.
                    ordemDao.inserir(OrdemServicoMapper.paraEntidade(resposta.confirmado));
                    marcarAtendido(idAgendamento, resposta.confirmado.id);
                    callback.onGerada(resposta.confirmado.id);
                    break;
                case SESSAO:
                    callback.onSessaoExpirada();
                    break;
                default:
                    // A 409 conflict also refreshes the cached appointment from the server; every
                    // non-confirmed kind other than SESSAO ends in onErro with the classified
                    // message.
                    if (response.code() == 409) {
                        // Conflito: atualiza o agendamento do cache a partir do servidor.
                        atualizarDoServidor(idAgendamento);
                    }
                    callback.onErro(resposta.mensagem);
                    break;
            }
        } catch (IOException e) {
            callback.onSemRede();
        }
    }

    /** Marca o agendamento como atendido (status R) com o vínculo da ordem de serviço. */
    private void marcarAtendido(long idAgendamento, long idOrdemServico) {
        AgendamentoEntity entidade = agendamentoDao.buscarPorId(idAgendamento);
        if (entidade == null) {
            return;
        }
        // Does nothing when the appointment is not cached; the service order row is already stored
        // by then.
        entidade.status = "R";
        entidade.idordemservico = idOrdemServico;
        agendamentoDao.inserir(entidade);
    }

    public interface DescarteCallback {
        void aoTerminar(Descarte resultado);
    }

    public enum Descarte {
        /** Não havia registro local, ou o descarte funcionou. */
        DESCARTADO,
        /** Sem conexão para buscar o original; a alteração segue feita. */
        SEM_REDE,
        /** O servidor recusou a sessão (401). */
        SESSAO_EXPIRADA,
        /**
         * Any other response: the local change and any queued write remain.
         */
        ERRO
    }

    /**
     * Descarta a alteração local e volta aos dados do servidor: busca o agendamento
     * original e substitui o local. Registro novo (id negativo) é apagado sem rede;
     * se o servidor responder que não existe mais, o registro local é removido.
     */
    public void descartarAlteracao(long idLocal, DescarteCallback callback) {
        executor.execute(() -> {
            // Nothing cached under this id, so there is nothing to discard and no request is made.
            if (agendamentoDao.buscarPorId(idLocal) == null) {
                callback.aoTerminar(Descarte.DESCARTADO);
                return;
            }
            // A negative id was never stored by the server, so the queued create and the row are
            // both dropped without a request.
            if (idLocal < 0) {
                // Registro novo offline: só existe localmente.
                pendingWriteDao.removerPorIdLocal(MODULO, idLocal);
                agendamentoDao.removerPorId(idLocal);
                callback.aoTerminar(Descarte.DESCARTADO);
                return;
            }
            try {
                Response<AgendamentoDto> response = api.agendamento(idLocal).execute();
                AgendamentoDto dto = response.body();
                // The queued write is dropped before the server copy overwrites the local edit, so
                // a later flush cannot push the discarded change back.
                if (response.isSuccessful() && dto != null && dto.id != null) {
                    pendingWriteDao.removerPorIdLocal(MODULO, idLocal);
                    agendamentoDao.inserir(AgendamentoMapper.paraEntidade(dto));
                    callback.aoTerminar(Descarte.DESCARTADO);
                } else if (response.code() == 404) {
                    pendingWriteDao.removerPorIdLocal(MODULO, idLocal);
                    agendamentoDao.removerPorId(idLocal);
                    callback.aoTerminar(Descarte.DESCARTADO);
                } else if (response.code() == 401) {
                    callback.aoTerminar(Descarte.SESSAO_EXPIRADA);
                } else {
                    callback.aoTerminar(Descarte.ERRO);
                }
            } catch (IOException e) {
                callback.aoTerminar(Descarte.SEM_REDE);
            }
        });
    }

    /**
     * Used after a 409 from atender; failures are silent and the cached row stays until the next
     * sync.
     */
    private void atualizarDoServidor(long idAgendamento) {
        try {
            Response<AgendamentoDto> response = api.agendamento(idAgendamento).execute();
            AgendamentoDto dto = response.body();
            if (response.isSuccessful() && dto != null && dto.id != null) {
                agendamentoDao.inserir(AgendamentoMapper.paraEntidade(dto));
            }
        } catch (IOException e) {
            // sem rede: fica para a próxima sincronização
        }
    }
}
