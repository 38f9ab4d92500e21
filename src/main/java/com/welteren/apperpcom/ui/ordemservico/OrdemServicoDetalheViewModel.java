package com.welteren.apperpcom.ui.ordemservico;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.welteren.apperpcom.data.db.agenda.ClienteAgendaEntity;
import com.welteren.apperpcom.data.db.ordemservico.OrdemServicoEntity;
import com.welteren.apperpcom.data.repository.OrdemServicoRepository;
import com.welteren.apperpcom.util.StatusOs;

/**
 * A OS em foco: a linha do Room, o cliente que ela carrega e as gravações
 * pedidas pela tela. As ações oferecidas vêm de {@link StatusOs}.
 */
public class OrdemServicoDetalheViewModel extends GravacaoOsViewModel {

    private final MutableLiveData<Long> id = new MutableLiveData<>();
    private final MutableLiveData<OrdemServicoRepository.Descarte> descarte = new MutableLiveData<>();

    /**
     * Each new id swaps the Room source. carregar filters repeats, so the same id doesn't restart
     * the query.
     */
    private final LiveData<OrdemServicoEntity> ordem = Transformations.switchMap(id,
            repository::observarPorId);

    /**
     * Follows the shown order. Without an order or client id it emits null, which hides the phone
     * line.
     */
    private final LiveData<ClienteAgendaEntity> cliente = Transformations.switchMap(ordem,
            entidade -> entidade != null && entidade.idCliente != null
                    ? repository.observarCliente(entidade.idCliente)
                    : new MutableLiveData<>(null));

    public OrdemServicoDetalheViewModel(@NonNull Application application) {
        super(application);
    }

    @NonNull
    public LiveData<OrdemServicoEntity> getOrdem() {
        return ordem;
    }

    @NonNull
    public LiveData<ClienteAgendaEntity> getCliente() {
        return cliente;
    }

    @NonNull
    public LiveData<OrdemServicoRepository.Descarte> getDescarte() {
        return descarte;
    }

    public void descarteTratado() {
        descarte.setValue(null);
    }

    /** Idempotente: virar de tela não "recomeça" a observação. */
    public void carregar(long idOrdem) {
        Long atual = id.getValue();
        // The first call finds null. After that, only a different id replaces the source.
        if (atual != null && atual == idOrdem) return;
        id.setValue(idOrdem);
    }

    /**
     * Uma ação de fluxo é a OS inteira gravada de novo com o status novo. O
     * resultado chega pelo {@link #getResultado()} de sempre.
     */
    public void executar(@NonNull OrdemServicoEntity atual, @NonNull StatusOs.Acao acao) {
        // The status changes only on a new object. The entity the screen holds from Room stays as
        // it was until Room emits again.
        OrdemServicoEntity copia = copiar(atual);
        copia.status = acao.novoStatus;
        // Flow actions always save an OS that already exists, so novaOs is false.
        enviar(copia, false);
    }

    /** Descarta a alteração da OS; o resultado chega por {@link #getDescarte()}. */
    public void descartar(long idOrdem) {
        // postValue takes the repository's answer from any thread.
        repository.descartarAlteracao(idOrdem, descarte::postValue);
    }

    /** Cópia da OS usada na gravação de uma ação de fluxo. */
    @NonNull
    static OrdemServicoEntity copiar(@NonNull OrdemServicoEntity o) {
        OrdemServicoEntity copia = new OrdemServicoEntity();
        copia.id = o.id;
        copia.abertura = o.abertura;
        copia.previsao = o.previsao;
        copia.conclusao = o.conclusao;
        copia.status = o.status;
        copia.active = o.active;
        copia.defeito = o.defeito;
        copia.laudo = o.laudo;
        copia.notes = o.notes;
        copia.total = o.total;
        copia.itensJson = o.itensJson;
        copia.idCliente = o.idCliente;
        copia.nomeCliente = o.nomeCliente;
        copia.idTecnico = o.idTecnico;
        copia.nomeTecnico = o.nomeTecnico;
        copia.dataatualizacao = o.dataatualizacao;
        copia.busca = o.busca;
        return copia;
    }
}
