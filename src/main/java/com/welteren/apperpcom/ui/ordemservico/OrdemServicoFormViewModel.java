package com.welteren.apperpcom.ui.ordemservico;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.welteren.apperpcom.data.db.agenda.TecnicoAgendaEntity;
import com.welteren.apperpcom.data.db.ordemservico.OrdemServicoEntity;
import com.welteren.apperpcom.data.repository.OrdemServicoRepository;
import com.welteren.apperpcom.data.session.SessionManager;
import com.welteren.apperpcom.util.IdColaborador;

import java.time.LocalDate;
import java.util.List;

/**
 * ViewModel do formulário de OS: monta o rascunho (nova ou do banco) e o envia na gravação.
 *
 * <p>Novo ({@code id == 0}): parte de um rascunho vazio, aberto hoje, com status "A". Existente:
 * parte da linha do banco.
 */
public class OrdemServicoFormViewModel extends GravacaoOsViewModel {

    private final MutableLiveData<OrdemServicoEntity> rascunhoPronto = new MutableLiveData<>();

    /** Id do colaborador logado: o técnico inicial de uma OS nova. */
    private final Long idUsuario;

    private OrdemServicoEntity rascunho;
    private boolean criacao;
    private boolean iniciado;

    /** O técnico inicial é escolhido UMA vez, da primeira lista que chegar não vazia. */
    private boolean tecnicoPadraoAplicado;

    public OrdemServicoFormViewModel(Application application) {
        super(application);
        // This may be null. Then no default technician is picked for a new OS.
        idUsuario = IdColaborador.ler(new SessionManager(application).getUserId());
    }

    public LiveData<OrdemServicoEntity> getRascunhoPronto() {
        return rascunhoPronto;
    }

    /** O rascunho editado, ou {@code null} até o carregamento terminar. */
    public OrdemServicoEntity getRascunho() {
        return rascunho;
    }

    public boolean isCriacao() {
        return criacao;
    }

    /** Os técnicos para o dropdown, em ordem. O primeiro item da lista na tela é "nenhum". */
    public LiveData<List<TecnicoAgendaEntity>> getTecnicos() {
        return repository.observarTecnicos();
    }

    // --- O seletor de cliente ------------------------------------------------------------------

    public LiveData<Integer> getTotalClientes() {
        return repository.contarClientes();
    }

    public void buscarClientes(String termo, OrdemServicoRepository.ClientesCallback callback) {
        repository.buscarClientes(termo, callback);
    }

    /** Carrega o rascunho a editar. Feito uma vez só, mesmo se a tela for recriada. */
    public void iniciar(long idOs) {
        // A recreated fragment calls this again. The flag makes the repeat a no-op, so the draft
        // being edited is not replaced.
        if (iniciado) return;
        iniciado = true;
        criacao = idOs == 0;

        if (criacao) {
            rascunho = new OrdemServicoEntity();
            rascunho.abertura = LocalDate.now().toString();
            rascunho.status = "A";
            rascunho.active = true;
            // Creation runs on the caller's thread, so setValue is used. The repository callback
            // below uses postValue because it may run off the main thread.
            rascunhoPronto.setValue(rascunho);
            return;
        }

        repository.buscarPorId(idOs, os -> {
            // The draft is assigned before posting, so getRascunho is non-null by the time the
            // observer runs.
            rascunho = os;
            rascunhoPronto.postValue(os);
        });
    }

    /** Escolhe o técnico padrão na primeira vez que há com o que escolher. */
    public boolean aplicarTecnicoPadrao(List<TecnicoAgendaEntity> tecnicos) {
        // This applies only to a new OS, and only until one non-empty list has been handled.
        if (!criacao || tecnicoPadraoAplicado || rascunho == null) return false;
        // Se a lista veio vazia, tenta de novo na próxima.
        if (tecnicos.isEmpty()) return false;
        // The flag is set even when the user is not in the list, so later lists never pick a
        // default.
        tecnicoPadraoAplicado = true;

        // A technician already in the draft, whether set by the user or otherwise, is never
        // replaced.
        if (idUsuario != null && rascunho.idTecnico == null) {
            for (TecnicoAgendaEntity tecnico : tecnicos) {
                if (tecnico.id == idUsuario.longValue()) {
                    rascunho.idTecnico = tecnico.id;
                    rascunho.nomeTecnico = tecnico.nome;
                    return true;
                }
            }
        }
        return false;
    }

    /** Passa o formulário para o rascunho e o envia. */
    public void salvar(String defeito, String laudo, String observacao) {
        // The draft is assumed loaded. The fragment returns early while getRascunho() is null.
        rascunho.defeito = defeito;

        // O laudo só é gravado ao editar: na criação o campo nem aparece.
        if (!criacao) rascunho.laudo = laudo;

        rascunho.notes = observacao;

        // Uma OS nova recebe um id NEGATIVO temporário, que não colide com os ids do servidor.
        if (criacao && rascunho.id == 0) {
            // For example, a clock of 1700000000000 ms gives id -1700000000000. The id == 0 check
            // keeps the same id when saving is retried.
            rascunho.id = -System.currentTimeMillis();
        }

        enviar(rascunho, criacao);
    }
}
