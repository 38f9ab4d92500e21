package com.welteren.apperpcom.ui.ordemservico;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.welteren.apperpcom.data.db.ordemservico.OrdemServicoEntity;
import com.welteren.apperpcom.data.repository.OrdemServicoRepository;

/**
 * Base das telas que gravam uma OS: reúne o repositório e a divulgação do
 * {@link Resultado} de cada gravação.
 */
public abstract class GravacaoOsViewModel extends AndroidViewModel {

    /** Resultado de uma gravação, como a tela precisa transmiti-lo ao usuário. */
    public enum Tipo { SUCESSO, SALVO_OFFLINE, SESSAO_EXPIRADA, ERRO }

    /**
     * mensagem is set only for ERRO; the other types always carry null.
     */
    public static final class Resultado {
        public final Tipo tipo;
        public final String mensagem;

        Resultado(Tipo tipo, String mensagem) {
            this.tipo = tipo;
            this.mensagem = mensagem;
        }
    }

    protected final OrdemServicoRepository repository;

    private final MutableLiveData<Resultado> resultado = new MutableLiveData<>();

    /**
     * One callback serves every save. postValue lets the repository answer from any thread. If
     * several answers arrive before the main thread runs, only the latest is delivered.
     */
    private final OrdemServicoRepository.SalvarCallback callback =
            new OrdemServicoRepository.SalvarCallback() {
                @Override public void onSucesso() {
                    resultado.postValue(new Resultado(Tipo.SUCESSO, null));
                }

                @Override public void onSalvoOffline() {
                    resultado.postValue(new Resultado(Tipo.SALVO_OFFLINE, null));
                }

                @Override public void onSessaoExpirada() {
                    resultado.postValue(new Resultado(Tipo.SESSAO_EXPIRADA, null));
                }

                @Override public void onErro(String mensagem) {
                    resultado.postValue(new Resultado(Tipo.ERRO, mensagem));
                }
            };

    protected GravacaoOsViewModel(@NonNull Application application) {
        super(application);
        repository = new OrdemServicoRepository(application);
    }

    public LiveData<Resultado> getResultado() {
        return resultado;
    }

    /** A tela chama depois de tratar o evento - mudança de configuração não o reexibe. */
    public void resultadoTratado() {
        // Runs on the main thread from the observer, so it uses setValue. Observers receive this
        // null and must ignore it.
        resultado.setValue(null);
    }

    /**
     * novaOs tells the repository whether this is a new OS. The outcome arrives only through
     * getResultado.
     */
    protected void enviar(OrdemServicoEntity ordem, boolean novaOs) {
        repository.salvar(ordem, novaOs, callback);
    }
}
