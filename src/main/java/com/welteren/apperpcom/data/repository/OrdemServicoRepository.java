package com.welteren.apperpcom.data.repository;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.welteren.apperpcom.data.db.AppDatabase;
import com.welteren.apperpcom.data.db.PendingWriteDao;
import com.welteren.apperpcom.data.db.PendingWriteEntity;
import com.welteren.apperpcom.data.db.SyncStateDao;
import com.welteren.apperpcom.data.db.SyncStateEntity;
import com.welteren.apperpcom.data.db.agenda.ClienteAgendaEntity;
import com.welteren.apperpcom.data.db.agenda.OpcaoAgendaDao;
import com.welteren.apperpcom.data.db.agenda.TecnicoAgendaEntity;
import com.welteren.apperpcom.data.db.ordemservico.OrdemServicoDao;
import com.welteren.apperpcom.data.db.ordemservico.OrdemServicoEntity;
import com.welteren.apperpcom.data.network.ApiClient;
import com.welteren.apperpcom.data.network.ApiService;
import com.welteren.apperpcom.data.network.dto.OpcoesAgendaDto;
import com.welteren.apperpcom.data.network.dto.OrdemServicoDto;
import com.welteren.apperpcom.data.session.SessionManager;
import com.welteren.apperpcom.util.OrdemServicoMapper;
import com.welteren.apperpcom.util.ProdutoFormatador;
import com.welteren.apperpcom.util.RespostaGravacao;
import com.welteren.apperpcom.util.StatusOs;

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

/**
 * Ordens de serviço: cache local, fila de escritas pendentes do módulo e
 * sincronização com o servidor.
 */
public class OrdemServicoRepository {

    /** Janela, em dias, pedida ao servidor ao listar as OS. */
    private static final int DIAS = 90;
    private static final String MODULO = "ordemservico";
    /**
     * One static single-thread executor serves every instance, so saves, syncs and lookups run one
     * at a time in submission order and never interleave. Callbacks run on that background thread.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Gson gson = new Gson();

    private final ApiService api;
    private final OrdemServicoDao ordemDao;
    private final OpcaoAgendaDao opcaoDao;
    private final PendingWriteDao pendingWriteDao;
    private final SyncStateDao syncStateDao;

    public OrdemServicoRepository(Context context) {
        this.api = ApiClient.get(new SessionManager(context));
        AppDatabase db = AppDatabase.getInstance(context);
        this.ordemDao = db.ordemServicoDao();
        this.opcaoDao = db.opcaoAgendaDao();
        this.pendingWriteDao = db.pendingWriteDao();
        this.syncStateDao = db.syncStateDao();
    }

    public LiveData<List<OrdemServicoEntity>> observar(StatusOs.Filtro filtro, String busca,
                                                       Long idTecnico) {
        String procurado = ProdutoFormatador.normalizarBusca(busca);
        // Em aberto ordena pela previsão; os demais filtros, pela abertura.
        if (filtro == StatusOs.Filtro.EM_ABERTO) {
            return ordemDao.observarPorPrevisao(filtro.statuses(), idTecnico, procurado);
        }
        return ordemDao.observarPorAbertura(filtro.statuses(), idTecnico, procurado);
    }

    public LiveData<OrdemServicoEntity> observarPorId(long id) {
        return ordemDao.observarPorId(id);
    }

    /** Quantas OS locais têm situação preenchida. */
    public LiveData<Integer> observarComSituacao() {
        return ordemDao.contarComSituacao();
    }

    public LiveData<List<TecnicoAgendaEntity>> observarTecnicos() {
        return opcaoDao.observarTecnicos();
    }

    /** Um cliente por id. */
    public LiveData<ClienteAgendaEntity> observarCliente(long id) {
        return opcaoDao.observarCliente(id);
    }

    public LiveData<Integer> contarClientes() {
        return opcaoDao.contarClientes();
    }

    /**
     * The callback gets null when the id is not in the local database.
     */
    public void buscarPorId(long id, BuscarCallback callback) {
        executor.execute(() -> callback.aoTerminar(ordemDao.buscarPorId(id)));
    }

    /**
     * Garante a OS no banco local, baixando-a do servidor quando faltar.
     *
     * <p>Quando não consegue, o resultado diz o motivo (sem rede, sessão
     * expirada, não encontrada, sem permissão ou erro).
     */
    public enum Garantia {
        PRONTA, SEM_REDE, SESSAO_EXPIRADA, NAO_ENCONTRADA, SEM_PERMISSAO, ERRO
    }

    public interface GarantiaCallback {
        void aoTerminar(Garantia resultado);
    }

    public void garantirLocal(long id, GarantiaCallback callback) {
        executor.execute(() -> {
            // A local copy counts as ready even if it is stale; the server is only asked when the
            // row is missing.
            if (ordemDao.buscarPorId(id) != null) {
                callback.aoTerminar(Garantia.PRONTA);
                return;
            }
            try {
                Response<OrdemServicoDto> response = api.ordemServico(id).execute();
                OrdemServicoDto dto = response.body();
                // A successful reply without a body or id falls through to the code checks and
                // ends as ERRO.
                if (response.isSuccessful() && dto != null && dto.id != null) {
                    ordemDao.inserir(OrdemServicoMapper.paraEntidade(dto));
                    callback.aoTerminar(Garantia.PRONTA);
                } else if (response.code() == 401) {
                    callback.aoTerminar(Garantia.SESSAO_EXPIRADA);
                } else if (response.code() == 403) {
                    callback.aoTerminar(Garantia.SEM_PERMISSAO);
                } else if (response.code() == 404) {
                    callback.aoTerminar(Garantia.NAO_ENCONTRADA);
                } else {
                    callback.aoTerminar(Garantia.ERRO);
                }
            } catch (IOException e) {
                // Distinto de "não encontrada": sem rede, o número pode até
                // existir e simplesmente não estar acessível agora.
                callback.aoTerminar(Garantia.SEM_REDE);
            }
        });
    }

    public void buscarClientes(String criterio, ClientesCallback callback) {
        executor.execute(() -> callback.aoTerminar(
                opcaoDao.buscarClientes(ProdutoFormatador.normalizarBusca(criterio))));
    }

    /**
     * Envia a fila pendente, atualiza técnicos e clientes e faz o pull, nessa
     * ordem.
     */
    public void sincronizar(SincronizarCallback callback) {
        // Sending the queue first puts local edits on the server before the pull. A failed option
        // refresh does not change the reported result, which comes from the pull alone.
        executor.execute(() -> {
            flushPendingWritesBloqueante();
            atualizarOpcoesBloqueante();
            boolean sucesso = pullBloqueante();
            if (callback != null) {
                callback.aoTerminar(sucesso);
            }
        });
    }

    public interface SincronizarCallback {
        void aoTerminar(boolean sucesso);
    }

    /**
     * Pull incremental a partir da última sincronização, com avanço do
     * watermark.
     *
     * <p>As OS cujos ids o banco local dá como em aberto não são substituídas
     * pelo que vem do servidor.
     */
    private boolean pullBloqueante() {
        SyncStateEntity estado = syncStateDao.buscar(MODULO);
        String watermark = estado != null ? estado.ultimaSincronizacao : null;
        try {
            Response<List<OrdemServicoDto>> response =
                    api.listarOrdensServico(DIAS, watermark).execute();
            // Neither 404 nor 403 saves the sync state, so the watermark stays where it was.
            if (response.code() == 404) {
                return true; // tratado como sincronizado, sem erro
            }
            if (response.code() == 403) {
                return true; // sem permissão: lista vira vazia, sem loop de erro
            }
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }

            // Orders still open locally are read once, before the loop, and keep their local
            // version whatever the server sends.
            Set<Long> emAberto = new HashSet<>(ordemDao.idsEmAberto());
            List<OrdemServicoEntity> aGravar = new ArrayList<>();
            for (OrdemServicoDto dto : response.body()) {
                if (dto.id != null && !emAberto.contains(dto.id)) {
                    aGravar.add(OrdemServicoMapper.paraEntidade(dto));
                }
                // Records skipped because they are open still advance the watermark. The
                // comparison is by text, so it relies on the server's timestamp format sorting as
                // text in time order.
                if (dto.dataatualizacao != null
                        && (watermark == null || dto.dataatualizacao.compareTo(watermark) > 0)) {
                    watermark = dto.dataatualizacao;
                }
            }
            ordemDao.inserirTodos(aGravar); // as em aberto ficam de fora

            SyncStateEntity novo = new SyncStateEntity();
            novo.modulo = MODULO;
            // If no record is newer, the old value is kept; a null watermark stays null and the
            // next pull asks without one.
            novo.ultimaSincronizacao = watermark; // monotônico: sem atualizacao não avança
            syncStateDao.salvar(novo);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void atualizarOpcoesBloqueante() {
        try {
            Response<OpcoesAgendaDto> response = api.opcoesOrdemServico().execute();
            // On an error reply or a network failure the cached technicians and clients are left
            // untouched.
            if (!response.isSuccessful() || response.body() == null) {
                return;
            }
            OpcoesAgendaDto opcoes = response.body();

            List<TecnicoAgendaEntity> tecnicos = new ArrayList<>();
            if (opcoes.tecnicos != null) {
                for (OpcoesAgendaDto.TecnicoDto dto : opcoes.tecnicos) {
                    // Entries without an id are dropped.
                    if (dto.id == null) {
                        continue;
                    }
                    TecnicoAgendaEntity tecnico = new TecnicoAgendaEntity();
                    tecnico.id = dto.id;
                    tecnico.nome = dto.nome;
                    tecnicos.add(tecnico);
                }
            }

            List<ClienteAgendaEntity> clientes = new ArrayList<>();
            if (opcoes.clientes != null) {
                for (OpcoesAgendaDto.ClienteDto dto : opcoes.clientes) {
                    if (dto.id == null) {
                        continue;
                    }
                    clientes.add(paraClienteAgenda(dto));
                }
            }

            // A null list from the server arrives here as an empty list.
            opcaoDao.substituirClientesETecnicos(tecnicos, clientes);
        } catch (IOException ignorada) {
            // mantém o que já estiver em cache
        }
    }

    private static ClienteAgendaEntity paraClienteAgenda(OpcoesAgendaDto.ClienteDto dto) {
        ClienteAgendaEntity cliente = new ClienteAgendaEntity();
        cliente.id = dto.id;
        cliente.nome = dto.nome;
        cliente.fantasia = dto.fantasia;
        cliente.telefone = dto.telefone;
        cliente.celular = dto.celular;
        // Example: name " Ana ", no trade name, phone "3333" and mobile "" join as "Ana 3333"
        // before normalization.
        cliente.busca = ProdutoFormatador.normalizarBusca(
                juntar(dto.nome, dto.fantasia, dto.telefone, dto.celular));
        return cliente;
    }

    /**
     * Null and blank parts are skipped; the rest are trimmed and joined with a single space, and
     * all-empty input gives "".
     */
    private static String juntar(String... partes) {
        StringBuilder s = new StringBuilder();
        for (String parte : partes) {
            if (parte == null || parte.trim().isEmpty()) {
                continue;
            }
            if (s.length() > 0) {
                s.append(' ');
            }
            s.append(parte.trim());
        }
        return s.toString();
    }

    /**
     * Envia os itens da fila deste módulo. Confirmados e recusados saem da
     * fila; os demais ficam para outro passe. Devolve true só se todos foram
     * confirmados.
     */
    public boolean flushPendingWritesBloqueante() {
        boolean tudoEnviado = true;
        for (PendingWriteEntity item : pendingWriteDao.listarPorModulo(MODULO)) {
            // The payload is the JSON written by enfileirarNoLugar.
            OrdemServicoDto dto = gson.fromJson(item.payloadJson, OrdemServicoDto.class);
            try {
                RespostaGravacao<OrdemServicoDto> decisao =
                        enviar("CREATE".equals(item.operacao), dto);
                switch (decisao.tipo) {
                    case CONFIRMADO:
                        substituirRegistroLocal(item.idLocal, decisao.confirmado);
                        pendingWriteDao.remover(item);
                        break;
                    case CONFIRMAVEL:
                        // Here CONFIRMAVEL is handled like a refusal: the order is marked refused
                        // and leaves the queue.
                        marcarRecusada(item.idLocal, decisao.mensagem);
                        pendingWriteDao.remover(item);
                        tudoEnviado = false;
                        break;
                    case RECUSA:
                        marcarRecusada(item.idLocal, decisao.mensagem);
                        pendingWriteDao.remover(item);
                        tudoEnviado = false;
                        break;
                    default:
                        tudoEnviado = false; // fica na fila
                        break;
                }
            } catch (IOException e) {
                tudoEnviado = false;
            }
        }
        return tudoEnviado;
    }

    private void marcarRecusada(long idLocal, String mensagem) {
        OrdemServicoEntity atual = ordemDao.buscarPorId(idLocal);
        // With no local row there is nothing to mark, but the caller still removes the queue item.
        if (atual == null) {
            return;
        }
        atual.situacaoEnvio = OrdemServicoEntity.SITUACAO_RECUSADO;
        atual.mensagemEnvio = mensagem;
        // Clearing the pending flag stops the order showing as in transit.
        atual.pendenteEnvio = false;
        ordemDao.inserir(atual);
    }

    // ---- Gravação ----

    public void salvar(OrdemServicoEntity ordem, boolean criacao, SalvarCallback callback) {
        executor.execute(() -> salvarBloqueante(ordem, criacao, callback));
    }

    private void salvarBloqueante(OrdemServicoEntity ordem, boolean criacao,
                                  SalvarCallback callback) {
        // Id negativo é registro só local: também vai como inclusão.
        boolean emCriacao = criacao || ordem.id < 0;
        // Read before the optimistic write below so a refusal can restore it.
        OrdemServicoEntity anterior = ordemDao.buscarPorId(ordem.id);

        // Aparece de imediato, marcada como a caminho.
        ordem.pendenteEnvio = true;
        ordem.situacaoEnvio = null;
        ordem.mensagemEnvio = null;
        ordem.busca = OrdemServicoMapper.montarBusca(ordem.nomeCliente, ordem.id);
        // Saved before the request so the list shows it at once, even offline.
        ordemDao.inserir(ordem);

        OrdemServicoDto dto = OrdemServicoMapper.paraDto(ordem, emCriacao, aberturaDe(ordem));
        try {
            RespostaGravacao<OrdemServicoDto> decisao = enviar(emCriacao, dto);
            switch (decisao.tipo) {
                case CONFIRMADO:
                    // A confirmed save supersedes any older queued write for the same id.
                    pendingWriteDao.removerPorIdLocal(MODULO, ordem.id);
                    substituirRegistroLocal(ordem.id, decisao.confirmado);
                    callback.onSucesso();
                    break;
                case CONFIRMAVEL:
                case RECUSA:
                    // With no earlier copy, the row is deleted.
                    desfazerRegistroLocal(ordem.id, anterior); // devolve o que tinha antes
                    callback.onErro(decisao.mensagem);
                    break;
                case SESSAO:
                    desfazerRegistroLocal(ordem.id, anterior);
                    callback.onSessaoExpirada();
                    break;
                default:
                    // Demais respostas guardam na fila para tentar depois.
                    enfileirarNoLugar(ordem.id, emCriacao, dto);
                    callback.onSalvoOffline();
                    break;
            }
        } catch (IOException e) {
            enfileirarNoLugar(ordem.id, emCriacao, dto); // caiu a rede no meio
            callback.onSalvoOffline();
        }
    }

    /** Data de abertura da OS; sem ela, usa a data de hoje do aparelho. */
    private static String aberturaDe(OrdemServicoEntity ordem) {
        if (ordem.abertura != null && !ordem.abertura.trim().isEmpty()) {
            return ordem.abertura;
        }
        // Device-local date in ISO form, e.g. 2024-03-05.
        return LocalDate.now().toString();
    }

    /**
     * Envia a OS e lê o corpo cru, de sucesso ou de erro, para
     * {@link RespostaGravacao} classificar junto com o código HTTP.
     */
    private RespostaGravacao<OrdemServicoDto> enviar(boolean criacao, OrdemServicoDto dto)
            throws IOException {
        Response<ResponseBody> response = criacao
                ? api.criarOrdemServico(dto).execute()
                : api.alterarOrdemServico(dto.id, dto).execute();
        // The body, success or error, can be read only once; string() reads it fully.
        ResponseBody corpo = response.isSuccessful()
                ? response.body() : response.errorBody();
        String texto = corpo != null ? corpo.string() : null;
        return RespostaGravacao.classificar(response.code(), texto, OrdemServicoDto.class);
    }

    private void desfazerRegistroLocal(long idLocal, OrdemServicoEntity anterior) {
        if (anterior != null) {
            ordemDao.inserir(anterior);
        } else {
            ordemDao.removerPorId(idLocal);
        }
    }

    private void enfileirarNoLugar(long idLocal, boolean criacao, OrdemServicoDto dto) {
        pendingWriteDao.removerPorIdLocal(MODULO, idLocal);
        PendingWriteEntity item = new PendingWriteEntity();
        item.modulo = MODULO;
        item.operacao = criacao ? "CREATE" : "UPDATE";
        item.idLocal = idLocal;
        item.payloadJson = gson.toJson(dto);
        item.criadoEm = System.currentTimeMillis();
        pendingWriteDao.inserir(item);
    }

    /**
     * Troca a cópia local pela do servidor.
     *
     * <p>Se o servidor não devolveu itens nem total, mantém os da cópia local.
     */
    private void substituirRegistroLocal(long idLocal, OrdemServicoDto confirmado) {
        OrdemServicoEntity local = ordemDao.buscarPorId(idLocal);
        // A local record with a negative id comes back with a server id; the old row goes so the
        // order is not listed twice.
        if (idLocal != confirmado.id) {
            ordemDao.removerPorId(idLocal);
        }
        OrdemServicoEntity novo = OrdemServicoMapper.paraEntidade(confirmado);
        // Only when both items and total are null are the local ones kept; if either is present,
        // the server copy is used as is.
        if (local != null && confirmado.lordemservicoitem == null && confirmado.total == null) {
            novo.itensJson = local.itensJson;
            novo.total = local.total;
        }
        ordemDao.inserir(novo);
    }

    public interface SalvarCallback {
        void onSucesso();
        void onSalvoOffline();
        void onSessaoExpirada();
        /** O servidor não aceitou; recebe a mensagem dele. */
        void onErro(String mensagem);
    }

    /**
     * Descarta a alteração local e volta o registro para o que está no
     * servidor. Sem rede, a alteração guardada fica intocada.
     */
    public void descartarAlteracao(long id, DescarteCallback callback) {
        executor.execute(() -> {
            // Nothing local means nothing to discard, so it reports success.
            if (ordemDao.buscarPorId(id) == null) {
                callback.aoTerminar(Descarte.DESCARTADO);
                return;
            }
            if (id < 0) {
                // Criação que nunca subiu: não há servidor para consultar.
                pendingWriteDao.removerPorIdLocal(MODULO, id);
                ordemDao.removerPorId(id);
                callback.aoTerminar(Descarte.DESCARTADO);
                return;
            }
            try {
                Response<OrdemServicoDto> response = api.ordemServico(id).execute();
                OrdemServicoDto servidor = response.body();
                // The server copy overwrites the local edit and its queued write is dropped.
                if (response.isSuccessful() && servidor != null && servidor.id != null) {
                    pendingWriteDao.removerPorIdLocal(MODULO, id);
                    ordemDao.inserir(OrdemServicoMapper.paraEntidade(servidor));
                    callback.aoTerminar(Descarte.DESCARTADO);
                } else if (response.code() == 404) {
                    // Não existe no servidor: sai da fila e do banco local.
                    pendingWriteDao.removerPorIdLocal(MODULO, id);
                    ordemDao.removerPorId(id);
                    callback.aoTerminar(Descarte.DESCARTADO);
                } else if (response.code() == 401) {
                    callback.aoTerminar(Descarte.SESSAO_EXPIRADA);
                } else {
                    callback.aoTerminar(Descarte.ERRO);
                }
            } catch (IOException e) {
                // Sem rede não dá para trazer a verdade: a edição segue guardada.
                callback.aoTerminar(Descarte.SEM_REDE);
            }
        });
    }

    public enum Descarte { DESCARTADO, SEM_REDE, SESSAO_EXPIRADA, ERRO }

    public interface DescarteCallback {
        void aoTerminar(Descarte resultado);
    }

    public interface BuscarCallback {
        void aoTerminar(OrdemServicoEntity ordem);
    }

    public interface ClientesCallback {
        void aoTerminar(List<ClienteAgendaEntity> clientes);
    }
}
