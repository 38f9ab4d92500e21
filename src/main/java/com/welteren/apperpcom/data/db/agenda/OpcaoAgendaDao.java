/*
 * Reads and replaces the agenda's local option lists of services, technicians and clients.
 * Services and technicians are observed as LiveData sorted by locale-aware name, while clients are
 * counted, observed by id, or searched by substring with at most 50 results. Public writes go
 * through the two substituir methods, which empty tables and refill them inside one transaction,
 * so a failure part way leaves the previous rows in place.
 */
package com.welteren.apperpcom.data.db.agenda;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

@Dao
public abstract class OpcaoAgendaDao {

    @Query("SELECT * FROM agenda_servico_opcoes ORDER BY nome COLLATE LOCALIZED ASC")
    public abstract LiveData<List<ServicoAgendaEntity>> observarServicos();

    @Query("SELECT * FROM agenda_tecnico_opcoes ORDER BY nome COLLATE LOCALIZED ASC")
    public abstract LiveData<List<TecnicoAgendaEntity>> observarTecnicos();

    @Query("SELECT COUNT(*) FROM agenda_cliente_opcoes")
    public abstract LiveData<Integer> contarClientes();

    /**
     * Wildcards on both sides match termo anywhere in busca; a null termo makes the pattern NULL
     * and returns no rows.
     */
    @Query("SELECT * FROM agenda_cliente_opcoes WHERE busca LIKE '%' || :termo || '%' " +
            "ORDER BY nome COLLATE LOCALIZED ASC LIMIT 50")
    public abstract List<ClienteAgendaEntity> buscarClientes(String termo);

    @Query("SELECT * FROM agenda_cliente_opcoes WHERE id = :id LIMIT 1")
    public abstract LiveData<ClienteAgendaEntity> observarCliente(long id);

    /**
     * REPLACE overwrites a row with the same id, so if one list holds an id twice, the later item
     * is the one kept.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract void inserirServicos(List<ServicoAgendaEntity> opcoes);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract void inserirTecnicos(List<TecnicoAgendaEntity> opcoes);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract void inserirClientes(List<ClienteAgendaEntity> opcoes);

    @Transaction
    public void substituirTodas(List<ServicoAgendaEntity> servicos,
                                List<TecnicoAgendaEntity> tecnicos,
                                List<ClienteAgendaEntity> clientes) {
        apagarServicos();
        apagarTecnicos();
        apagarClientes();
        // An empty list skips its insert, so that table stays empty after the delete.
        if (!servicos.isEmpty()) inserirServicos(servicos);
        if (!tecnicos.isEmpty()) inserirTecnicos(tecnicos);
        if (!clientes.isEmpty()) inserirClientes(clientes);
    }

    @Transaction
    public void substituirClientesETecnicos(List<TecnicoAgendaEntity> tecnicos,
                                            List<ClienteAgendaEntity> clientes) {
        // Services are left untouched here, unlike in substituirTodas.
        apagarTecnicos();
        apagarClientes();
        if (!tecnicos.isEmpty()) inserirTecnicos(tecnicos);
        if (!clientes.isEmpty()) inserirClientes(clientes);
    }

    @Query("DELETE FROM agenda_servico_opcoes")
    abstract void apagarServicos();

    @Query("DELETE FROM agenda_tecnico_opcoes")
    abstract void apagarTecnicos();

    @Query("DELETE FROM agenda_cliente_opcoes")
    abstract void apagarClientes();
}
