package com.welteren.apperpcom.ui.ordemservico;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.welteren.apperpcom.data.db.ordemservico.OrdemServicoEntity;
import com.welteren.apperpcom.data.repository.OrdemServicoRepository;
import com.welteren.apperpcom.data.session.SessionManager;
import com.welteren.apperpcom.util.IdColaborador;
import com.welteren.apperpcom.util.StatusOs;

import java.util.List;

/**
 * ViewModel da lista de OS: combina os filtros (situação + busca + só as minhas) e dispara a
 * sincronização.
 */
public class OrdemServicoListViewModel extends AndroidViewModel {

    private final OrdemServicoRepository repository;
    private final Long idUsuario;

    /**
     * The initial value is never null, and every change replaces it with a new Consulta. The
     * getters below rely on getValue() never returning null.
     */
    private final MutableLiveData<Consulta> consulta =
            new MutableLiveData<>(new Consulta(StatusOs.Filtro.EM_ABERTO, "", false));

    private final LiveData<List<OrdemServicoEntity>> ordens;
    private final LiveData<Integer> comSituacao;
    private final MutableLiveData<Boolean> sincronizando = new MutableLiveData<>(false);

    public OrdemServicoListViewModel(Application application) {
        super(application);
        repository = new OrdemServicoRepository(application);
        idUsuario = IdColaborador.ler(new SessionManager(application).getUserId());

        // A lista é reobservada a cada mudança de consulta.
        ordens = Transformations.switchMap(consulta, c -> repository.observar(
                c.filtro, c.termo, c.soMinhas ? idUsuario : null));

        comSituacao = repository.observarComSituacao();
    }

    public LiveData<List<OrdemServicoEntity>> getOrdens() {
        return ordens;
    }

    public LiveData<Integer> getComSituacao() {
        return comSituacao;
    }

    public LiveData<Boolean> getSincronizando() {
        return sincronizando;
    }

    /** {@code false} quando não há colaborador ligado ao login — a caixinha nem aparece. */
    public boolean temUsuario() {
        return idUsuario != null;
    }

    public StatusOs.Filtro filtroAtual() {
        return consulta.getValue().filtro;
    }

    public String termoAtual() {
        return consulta.getValue().termo;
    }

    public boolean soMinhasAtual() {
        return consulta.getValue().soMinhas;
    }

    public void definirFiltro(StatusOs.Filtro filtro) {
        Consulta atual = consulta.getValue();
        // Setting a value equal to the current one is skipped, so the list is not re-queried.
        if (atual.filtro != filtro) {
            consulta.setValue(new Consulta(filtro, atual.termo, atual.soMinhas));
        }
    }

    public void definirTermo(String termo) {
        Consulta atual = consulta.getValue();
        // termo must not be null. The fragment always passes String.valueOf(...).
        if (!atual.termo.equals(termo)) {
            consulta.setValue(new Consulta(atual.filtro, termo, atual.soMinhas));
        }
    }

    public void definirSoMinhas(boolean soMinhas) {
        Consulta atual = consulta.getValue();
        if (atual.soMinhas != soMinhas) {
            consulta.setValue(new Consulta(atual.filtro, atual.termo, soMinhas));
        }
    }

    /** Limpa a busca e o "só as minhas" e mostra todas as OS. */
    public void mostrarTodas() {
        // This always emits, even when the query already matches.
        consulta.setValue(new Consulta(StatusOs.Filtro.TODAS, "", false));
    }

    /** Sincroniza com o servidor; o indicador se apaga ao terminar. */
    public void sincronizar() {
        // postValue lets this run from any thread. The indicator is turned off whether or not the
        // sync succeeded.
        sincronizando.postValue(true);
        repository.sincronizar(sucesso -> sincronizando.postValue(false));
    }

    /** A tripla que comanda a consulta — mudar qualquer campo redispara a lista. */
    private static final class Consulta {
        final StatusOs.Filtro filtro;
        final String termo;
        final boolean soMinhas;

        Consulta(StatusOs.Filtro filtro, String termo, boolean soMinhas) {
            this.filtro = filtro;
            this.termo = termo;
            this.soMinhas = soMinhas;
        }
    }
}
