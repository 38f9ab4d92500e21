package com.welteren.apperpcom.ui.agenda;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.welteren.apperpcom.data.db.agenda.AgendamentoEntity;
import com.welteren.apperpcom.data.repository.AgendaRepository;
import com.welteren.apperpcom.data.repository.OrdemServicoRepository;
import com.welteren.apperpcom.util.StatusAgenda;

/** Exibe a cópia local do agendamento e executa as transições de status,
 *  o atendimento, a abertura da OS e o descarte de alterações pendentes. */
public class AgendamentoDetalheViewModel extends GravacaoAgendaViewModel {

    /** Desfecho de entrar em atendimento ou de abrir a OS vinculada. */
    public enum TipoAtendimento {
        /** OS gerada pelo atendimento. */
        GERADA,
        /** OS disponível na base local para abrir. */
        OS_PRONTA,
        SEM_REDE,
        SESSAO_EXPIRADA,
        /** Sem permissão para acessar a ordem. */
        SEM_PERMISSAO,
        NAO_ENCONTRADA,
        /** Demais falhas, com a mensagem recebida quando houver. */
        ERRO
    }

    /** Resultado do pedido de atendimento: qual foi o caso e, quando houve, a chave da OS. */
    public static final class Atendimento {
        public final TipoAtendimento tipo;
        /**
         * Is 0 for atender outcomes with no OS. verOrdemServico always carries the requested id,
         * even on failure.
         */
        public final long idOrdemServico;
        /** Presente somente em erros acompanhados de mensagem. */
        @Nullable public final String mensagem;

        Atendimento(TipoAtendimento tipo, long idOrdemServico, @Nullable String mensagem) {
            this.tipo = tipo;
            this.idOrdemServico = idOrdemServico;
            this.mensagem = mensagem;
        }
    }

    /**
     * Each new id switches the observed source below.
     */
    private final MutableLiveData<Long> id = new MutableLiveData<>();
    private final LiveData<AgendamentoEntity> agendamento;

    private final MutableLiveData<AgendaRepository.Descarte> descarte = new MutableLiveData<>();
    private final MutableLiveData<Atendimento> atendimento = new MutableLiveData<>();
    private final OrdemServicoRepository ordemRepository;

    public AgendamentoDetalheViewModel(@NonNull Application application) {
        super(application);
        ordemRepository = new OrdemServicoRepository(application);
        // switchMap drops the previous id's source and observes the new one.
        agendamento = Transformations.switchMap(id, repository::observarPorId);
    }

    /** Observável do agendamento do id carregado. */
    public LiveData<AgendamentoEntity> getAgendamento() { return agendamento; }

    public LiveData<AgendaRepository.Descarte> getDescarte() { return descarte; }

    /** Consome o descarte para a tela reagir uma única vez. */
    public void descarteTratado() {
        // Uses setValue, so call it only on the main thread, as the fragment's observer does.
        descarte.setValue(null);
    }

    public LiveData<Atendimento> getAtendimento() { return atendimento; }

    public void atendimentoTratado() {
        atendimento.setValue(null);
    }

    /** Entra em atendimento pelo repositório e publica o desfecho. */
    public void atender(long idAgendamento) {
        repository.atender(idAgendamento, new AgendaRepository.AtenderCallback() {
            @Override
            public void onGerada(long idOrdemServico) {
                // Callbacks use postValue because they may run off the main thread. If several
                // posts happen before delivery, only the last one reaches observers.
                atendimento.postValue(new Atendimento(
                        TipoAtendimento.GERADA, idOrdemServico, null));
            }

            @Override
            public void onSemRede() {
                atendimento.postValue(new Atendimento(TipoAtendimento.SEM_REDE, 0L, null));
            }

            @Override
            public void onSessaoExpirada() {
                atendimento.postValue(new Atendimento(TipoAtendimento.SESSAO_EXPIRADA, 0L, null));
            }

            @Override
            public void onErro(@Nullable String mensagem) {
                atendimento.postValue(new Atendimento(TipoAtendimento.ERRO, 0L, mensagem));
            }
        });
    }

    /** Garante a OS na base local e traduz o resultado para o desfecho da tela. */
    public void verOrdemServico(long idOrdemServico) {
        ordemRepository.garantirLocal(idOrdemServico, garantia -> {
            TipoAtendimento tipo;
            switch (garantia) {
                case PRONTA:
                    tipo = TipoAtendimento.OS_PRONTA;
                    break;
                case SEM_REDE:
                    tipo = TipoAtendimento.SEM_REDE;
                    break;
                case SESSAO_EXPIRADA:
                    tipo = TipoAtendimento.SESSAO_EXPIRADA;
                    break;
                case SEM_PERMISSAO:
                    tipo = TipoAtendimento.SEM_PERMISSAO;
                    break;
                case NAO_ENCONTRADA:
                    tipo = TipoAtendimento.NAO_ENCONTRADA;
                    break;
                // Any other result becomes ERRO with no message, so the screen shows the default
                // error text.
                default:
                    tipo = TipoAtendimento.ERRO;
                    break;
            }
            atendimento.postValue(new Atendimento(tipo, idOrdemServico, null));
        });
    }

    /** Não recarrega quando o mesmo id já está carregado. */
    public void carregar(long idAgendamento) {
        // The null check comes first because the stored Long is unboxed for the comparison. An id
        // of 0 is loaded like any other.
        if (id.getValue() != null && id.getValue() == idAgendamento) return;
        id.setValue(idAgendamento);
    }

    /** Grava uma cópia do agendamento com o novo status da ação. */
    public void executar(AgendamentoEntity atual, StatusAgenda.Acao acao) {
        // Works on a copy, so the entity being observed is never changed. pendenteEnvio,
        // situacaoEnvio and mensagemEnvio are not copied and keep a new entity's defaults.
        AgendamentoEntity alvo = copiar(atual);
        alvo.status = acao.novoStatus;
        enviar(alvo, false, false);
    }

    /** Descarta a alteração pendente e publica o resultado. */
    public void descartar(long idAgendamento) {
        // The outcome is posted, so it arrives on the main thread even if the callback runs
        // elsewhere.
        repository.descartarAlteracao(idAgendamento, descarte::postValue);
    }

    /** Copia os campos do agendamento para uma nova instância de trabalho. */
    private static AgendamentoEntity copiar(AgendamentoEntity a) {
        AgendamentoEntity c = new AgendamentoEntity();
        c.id = a.id;
        c.data = a.data;
        c.horainicio = a.horainicio;
        c.duracao = a.duracao;
        c.status = a.status;
        c.active = a.active;
        c.observacao = a.observacao;
        c.idordemservico = a.idordemservico;
        c.idCliente = a.idCliente;
        c.nomeCliente = a.nomeCliente;
        c.idServico = a.idServico;
        c.nomeServico = a.nomeServico;
        c.idTecnico = a.idTecnico;
        c.nomeTecnico = a.nomeTecnico;
        c.dataatualizacao = a.dataatualizacao;
        return c;
    }
}
