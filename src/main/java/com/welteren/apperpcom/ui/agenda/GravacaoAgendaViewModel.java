package com.welteren.apperpcom.ui.agenda;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.welteren.apperpcom.data.db.agenda.AgendamentoEntity;
import com.welteren.apperpcom.data.repository.AgendaRepository;

/**
 * Base da gravacao de agendamento: envia pelo repository e publica o resultado, permitindo repetir
 * o ultimo envio forcando.
 */

public abstract class GravacaoAgendaViewModel extends AndroidViewModel {

    /** Resultado de uma gravacao; o LiveData volta a null depois de tratado, para nao repetir. */
    public enum Tipo {
        SUCESSO, SALVO_OFFLINE, SESSAO_EXPIRADA, ERRO, AVISO
    }

    public static final class Resultado {

        public final Tipo tipo;
        /** Texto exibido no caso de ERRO ou AVISO. */
        public final String mensagem;

        Resultado(Tipo tipo, String mensagem) {

            this.tipo = tipo;
            this.mensagem = mensagem;
        }
    }

    protected final AgendaRepository repository;

    /**
     * Set back to null by resultadoTratado after each result is handled.
     */
    private final MutableLiveData<Resultado> resultado = new MutableLiveData<>();

    /** Ultima gravacao enviada, para repetir forcando quando o servidor avisar. */
    private AgendamentoEntity ultimoEnviado;

    private boolean ultimaCriacao;

    /**
     * One shared callback for every send. postValue lets it report from any thread.
     */
    private final AgendaRepository.SalvarCallback callback = new AgendaRepository.SalvarCallback() {

        @Override
        public void onSucesso() {

            resultado.postValue(new Resultado(Tipo.SUCESSO, null));
        }

        @Override
        public void onSalvoOffline() {

            resultado.postValue(new Resultado(Tipo.SALVO_OFFLINE, null));
        }

        @Override
        public void onSessaoExpirada() {

            resultado.postValue(new Resultado(Tipo.SESSAO_EXPIRADA, null));
        }

        @Override
        public void onAvisoConfirmavel(@Nullable String mensagem) {

            resultado.postValue(new Resultado(Tipo.AVISO, mensagem));
        }

        @Override
        public void onErro(@Nullable String mensagem) {

            resultado.postValue(new Resultado(Tipo.ERRO, mensagem));
        }
    };

    protected GravacaoAgendaViewModel(@NonNull Application application) {

        super(application);
        repository = new AgendaRepository(application);
    }

    @NonNull
    public LiveData<Resultado> getResultado() {

        return resultado;
    }

    /** Limpa o resultado (quem consome chama, apos tratar). */
    public void resultadoTratado() {

        // setValue, so this must be called on the main thread.
        resultado.setValue(null);
    }

    /** Grava guardando o envio para poder repetir forcando a mesma reserva. */
    protected void enviar(@NonNull AgendamentoEntity agendamento, boolean criacao, boolean forcarSalvar) {

        // Holds a reference to the draft, not a copy. Later edits to the same draft are included
        // in a forced retry.
        ultimoEnviado = agendamento;
        ultimaCriacao = criacao;
        repository.salvar(agendamento, criacao, forcarSalvar, callback);
    }

    /** Chamado apos um AVISO do servidor quando o vendedor escolhe gravar assim mesmo. */
    public void repetirForcando() {

        // Does nothing if nothing was sent yet, or after gravarAssimMesmo cleared the last send.
        if (ultimoEnviado != null) {

            repository.salvar(ultimoEnviado, ultimaCriacao, true, callback);
        }
    }

    /** Grava assim mesmo a reserva indicada, esquecendo o ultimo envio. */
    public void gravarAssimMesmo(long idAgendamento) {

        // Cleared so a later repetirForcando cannot resend the previous draft.
        ultimoEnviado = null;
        repository.gravarAssimMesmo(idAgendamento, callback);
    }
}
