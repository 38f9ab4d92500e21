package com.welteren.apperpcom.data.db.agenda;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface AgendamentoDao {

    /**
     * Active rows of one day, latest start first. The id breaks ties so that equal start times
     * keep a stable order.
     */
    @Query("SELECT * FROM agenda_agendamento WHERE active = 1 AND data = :dia ORDER BY horainicio DESC, id DESC")
    LiveData<List<AgendamentoEntity>> observarDia(String dia);

    @Query("SELECT * FROM agenda_agendamento WHERE id = :id LIMIT 1")
    LiveData<AgendamentoEntity> observarPorId(long id);

    @Query("SELECT * FROM agenda_agendamento WHERE id = :id LIMIT 1")
    AgendamentoEntity buscarPorId(long id);

    /**
     * Returns the ids of inactive rows whose status is still ABERTA.
     */
    @Query("SELECT id FROM agenda_agendamento WHERE active = 0 AND status = 'ABERTA'")
    List<Long> idsEmAberto();

    @Query("SELECT COUNT(*) FROM agenda_agendamento WHERE active = 1 AND situacaoEnvio IS NOT NULL")
    LiveData<Integer> contarComSituacao();

    /**
     * Returns null when no active row has a situacaoEnvio. Ordering is textual, so data and
     * horainicio must sort as text in time order for "first" to mean earliest.
     */
    @Query("SELECT data FROM agenda_agendamento WHERE active = 1 AND situacaoEnvio IS NOT NULL " +
            "ORDER BY data ASC, horainicio ASC LIMIT 1")
    String diaDoPrimeiroComSituacao();

    /**
     * REPLACE removes any row with the same id and writes the new one in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void inserir(AgendamentoEntity agendamento);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void inserirTodos(List<AgendamentoEntity> agendamentos);

    /**
     * Does nothing when no row has the id.
     */
    @Query("DELETE FROM agenda_agendamento WHERE id = :id")
    void removerPorId(long id);
}
