package com.welteren.apperpcom.data.db.ordemservico;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Acesso as Ordens de Servico salvas.
 * Cada lista filtra pela situacao pedida, pelo tecnico (null = todos) e
 * pela busca (null = sem filtro).
 */
@Dao
public interface OrdemServicoDao {

    // por abertura, mais novas primeiro
    @Query("SELECT * FROM ordemservico " +
            "WHERE status IN (:situacoes) " +
            "AND (:idTecnico IS NULL OR idtecnico = :idTecnico) " +
            "AND (:busca IS NULL OR busca LIKE '%' || :busca || '%') " +
            "ORDER BY abertura DESC")
    LiveData<List<OrdemServicoEntity>> observarPorAbertura(
            List<String> situacoes, Long idTecnico, String busca);

    // por previsao, mais proximas primeiro
    @Query("SELECT * FROM ordemservico " +
            "WHERE status IN (:situacoes) " +
            "AND (:idTecnico IS NULL OR idtecnico = :idTecnico) " +
            "AND (:busca IS NULL OR busca LIKE '%' || :busca || '%') " +
            "ORDER BY previsao ASC")
    LiveData<List<OrdemServicoEntity>> observarPorPrevisao(
            List<String> situacoes, Long idTecnico, String busca);

    /**
     * Emits null while no row has this id, and emits again whenever the row changes.
     */
    @Query("SELECT * FROM ordemservico WHERE id = :id")
    LiveData<OrdemServicoEntity> observarPorId(long id);

    /**
     * Runs synchronously, so it cannot be called on the main thread under Room's default. Returns
     * null when the id is absent.
     */
    @Query("SELECT * FROM ordemservico WHERE id = :id")
    OrdemServicoEntity buscarPorId(long id);

    // ids das Ordens de Servico em andamento
    @Query("SELECT id FROM ordemservico WHERE status IN ('ABERTO','ENVIADO')")
    List<Long> idsEmAberto();

    // conta as Ordens de Servico salvas em andamento
    @Query("SELECT COUNT(*) FROM ordemservico WHERE status IN ('ABERTO','ENVIADO')")
    LiveData<Integer> contarComSituacao();

    /**
     * REPLACE deletes the old row with the same id and writes this object whole. Every column
     * takes the new object's value, including pendenteEnvio and mensagemEnvio.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void inserir(OrdemServicoEntity ordem);

    /**
     * Same replace rule per row. If two entries share an id, the later one in the list wins.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void inserirTodos(List<OrdemServicoEntity> ordens);

    /**
     * Does nothing when the id is absent.
     */
    @Query("DELETE FROM ordemservico WHERE id = :id")
    void removerPorId(long id);
}
