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
     * Active rows of one day, earliest start first. The id breaks ties so that equal start times
     * keep a stable order.
     */
    @Query("SELECT * FROM agendamentos WHERE data = :dia AND active = 1 ORDER BY horainicio ASC, id ASC")
    LiveData<List<AgendamentoEntity>> observarDia(String dia);

    @Query("SELECT * FROM agendamentos WHERE id = :id LIMIT 1")
    LiveData<AgendamentoEntity> observarPorId(long id);

    @Query("SELECT * FROM agendamentos WHERE id = :id LIMIT 1")
    AgendamentoEntity buscarPorId(long id);

    /**
     * Returns the ids of rows still open locally: a write waiting to be sent, or a situacaoEnvio.
     */
    @Query("SELECT id FROM agendamentos WHERE pendenteEnvio = 1 OR situacaoEnvio IS NOT NULL")
    List<Long> idsEmAberto();

    @Query("SELECT COUNT(*) FROM agendamentos WHERE situacaoEnvio IS NOT NULL AND active = 1")
    LiveData<Integer> contarComSituacao();

    /**
     * Returns null when no active row has a situacaoEnvio. Ordering is textual, so data and
     * horainicio must sort as text in time order for "first" to mean earliest.
     */
    @Query("SELECT data FROM agendamentos WHERE situacaoEnvio IS NOT NULL AND active = 1 " +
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
    @Query("DELETE FROM agendamentos WHERE id = :id")
    void removerPorId(long id);
}
