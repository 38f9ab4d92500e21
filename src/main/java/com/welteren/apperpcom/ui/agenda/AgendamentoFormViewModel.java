package com.welteren.apperpcom.ui.agenda;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.welteren.apperpcom.data.db.agenda.AgendamentoEntity;
import com.welteren.apperpcom.data.db.agenda.ServicoAgendaEntity;
import com.welteren.apperpcom.data.db.agenda.TecnicoAgendaEntity;
import com.welteren.apperpcom.data.repository.AgendaRepository;

import java.util.List;

/**
 * Estado do formulario de cadastro/edicao. Sobrevive a rotacao e guarda o rascunho em edicao, para
 * o que o vendedor ja digitou nao se perder. Na EDICAO ({@code id != 0}) o rascunho vem do
 * repository; na CRIACAO ({@code id == 0}) nasce vazio.
 *
 * <p>Servicos, tecnicos e total de clientes sao expostos como LiveData para os dropdowns e a
 * mensagem "dicionario vazio". Os clientes NAO ficam em memoria: sao buscados sob demanda.
 */

public class AgendamentoFormViewModel extends GravacaoAgendaViewModel {

    /**
     * The ViewModel outlives view recreation. This flag keeps a second iniciar call from replacing
     * a draft that is already being edited.
     */
    private boolean iniciado;

    /** Verdadeiro quando o formulario foi aberto para um agendamento novo. */
    private boolean criacao;

    private final MutableLiveData<AgendamentoEntity> rascunhoPronto = new MutableLiveData<>();

    private AgendamentoEntity rascunho;

    public AgendamentoFormViewModel(@NonNull Application application) {

        super(application);
    }

    @NonNull
    public LiveData<AgendamentoEntity> getRascunhoPronto() {

        return rascunhoPronto;
    }

    @Nullable
    public AgendamentoEntity getRascunho() {

        return rascunho;
    }

    public boolean isCriacao() {

        return criacao;
    }

    @NonNull
    public LiveData<List<ServicoAgendaEntity>> getServicos() {

        return repository.observarServicos();
    }

    @NonNull
    public LiveData<List<TecnicoAgendaEntity>> getTecnicos() {

        return repository.observarTecnicos();
    }

    @NonNull
    public LiveData<Integer> getTotalClientes() {

        return repository.contarClientes();
    }

    /** Busca clientes pelo termo digitado. */
    public void buscarClientes(@NonNull String termo, @NonNull AgendaRepository.ClientesCallback callback) {

        repository.buscarClientes(termo, callback);
    }

    /** Prepara o rascunho; chamar uma vez ao abrir. {@code diaSugerido} so vale para agendamento novo. */
    public void iniciar(long id, @NonNull String diaSugerido) {

        if (iniciado) {

            return;
        }
        iniciado = true;
        criacao = id == 0L;
        if (criacao) {

            rascunho = new AgendamentoEntity();
            rascunho.data = diaSugerido;
            // New drafts always start with status "A" and active set to true.
            rascunho.status = "A";
            rascunho.active = true;
            // Creation publishes synchronously. Editing uses postValue, which works from any
            // thread the repository callback runs on.
            rascunhoPronto.setValue(rascunho);

            return;
        }
        repository.buscarPorId(id, agendamento -> {

            rascunho = agendamento;
            rascunhoPronto.postValue(agendamento);
        });
    }

    /** Grava o rascunho com os valores atuais dos campos. */
    public void salvar(@Nullable Integer duracao, @NonNull String observacao) {

        // Expects iniciar to have produced a draft; the fragment checks getRascunho before
        // calling.
        rascunho.duracao = duracao;
        rascunho.observacao = observacao;
        // The provisional id is assigned only once, so saving the same new draft again reuses it.
        // For example, 1700000000000 ms gives id -1700000000000.
        if (criacao && rascunho.id == 0L) {

            // Id negativo provisorio para o rascunho novo.
            rascunho.id = -System.currentTimeMillis();
        }
        enviar(rascunho, criacao, false);
    }
}
