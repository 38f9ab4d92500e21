/*
 * Holds the selected day as a string from AgendaFormatador and exposes that day's appointments, a
 * count from observarComSituacao and a sync-in-progress flag. Changing dia makes switchMap move
 * the list to the repository query for the new day. Navigation calls from the UI write with
 * setValue; repository callbacks write with postValue.
 */
package com.welteren.apperpcom.ui.agenda;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.welteren.apperpcom.data.db.agenda.AgendamentoEntity;
import com.welteren.apperpcom.data.repository.AgendaRepository;
import com.welteren.apperpcom.util.AgendaFormatador;

import java.time.LocalDate;
import java.util.List;

/** Agenda do dia escolhido. */
public class AgendaViewModel extends AndroidViewModel {

    private final AgendaRepository repository;

    /**
     * Starts at the device's current date when the model is created.
     */
    private final MutableLiveData<String> dia =
            new MutableLiveData<>(AgendaFormatador.paraIso(LocalDate.now()));

    private final LiveData<List<AgendamentoEntity>> agendamentos;
    private final LiveData<Integer> comSituacao;

    private final MutableLiveData<Boolean> sincronizando = new MutableLiveData<>(false);

    public AgendaViewModel(@NonNull Application application) {
        super(application);
        repository = new AgendaRepository(application);
        // Each new dia value drops the previous day's source and observes observarDia for the new
        // one; for example diaSeguinte from today swaps the list to tomorrow's query.
        agendamentos = Transformations.switchMap(dia, repository::observarDia);
        comSituacao = repository.observarComSituacao();
    }

    public LiveData<String> getDia() {
        return dia;
    }

    public LiveData<List<AgendamentoEntity>> getAgendamentos() {
        return agendamentos;
    }

    public LiveData<Integer> getComSituacao() {
        return comSituacao;
    }

    public LiveData<Boolean> getSincronizando() {
        return sincronizando;
    }

    public String diaAtual() {
        return dia.getValue();
    }

    public void diaAnterior() {
        // setValue must be called on the main thread, where the click listeners run.
        dia.setValue(AgendaFormatador.diaAnterior(dia.getValue()));
    }

    public void diaSeguinte() {
        dia.setValue(AgendaFormatador.diaSeguinte(dia.getValue()));
    }

    public void irParaHoje() {
        dia.setValue(AgendaFormatador.paraIso(LocalDate.now()));
    }

    /** Pula até o dia do primeiro agendamento com situação. */
    public void irParaPrimeiroComSituacao() {
        // postValue lets the callback deliver from any thread; a null day leaves the selection
        // unchanged.
        repository.diaDoPrimeiroComSituacao(dia -> {
            if (dia != null) {
                this.dia.postValue(dia);
            }
        });
    }

    /** Sincroniza a agenda e sinaliza o andamento em sincronizando. */
    public void sincronizar() {
        sincronizando.postValue(true);
        // The flag returns to false whatever sucesso is, so the spinner clears after both success
        // and failure.
        repository.sincronizar(sucesso -> sincronizando.postValue(false));
    }
}
