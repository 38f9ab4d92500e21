package com.welteren.apperpcom.data.db.ordemservico;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Acesso as Ordens de Servico salvas.
 * Cada lista filtra pelos status pedidos, pelo tecnico (null = todos) e
 * pela busca ('' = sem filtro).
 */
@Dao
public interface OrdemServicoDao {

    // por abertura, mais novas primeiro
    @Query("SELECT * FROM ordens_servico " +
            "WHERE active = 1 AND status IN (:statuses) " +
            "AND (:idTecnico IS NULL OR idTecnico = :idTecnico) " +
            "AND (:termo = '' OR busca LIKE '%' || :termo || '%') " +
            "ORDER BY abertura DESC, id DESC")
    LiveData<List<OrdemServicoEntity>> observarPorAbertura(
            List<String> statuses, Long idTecnico, String termo);

    // por previsao, mais proximas primeiro; sem previsao por ultimo
    @Query("SELECT * FROM ordens_servico " +
            "WHERE active = 1 AND status IN (:statuses) " +
            "AND (:idTecnico IS NULL OR idTecnico = :idTecnico) " +
            "AND (:termo = '' OR busca LIKE '%' || :termo || '%') " +
            "ORDER BY (previsao IS NULL) ASC, previsao ASC, abertura DESC, id DESC")
    LiveData<List<OrdemServicoEntity>> observarPorPrevisao(
            List<String> statuses, Long idTecnico, String termo);

    /**
     * Emits null while no row has this id, and emits again whenever the row changes.
     */
    @Query("SELECT * FROM ordens_servico WHERE id = :id LIMIT 1")
    LiveData<OrdemServicoEntity> observarPorId(long id);

    /**
     * Runs synchronously, so it cannot be called on the main thread under Room's default. Returns
     * null when the id is absent.
     */
    @Query("SELECT * FROM ordens_servico WHERE id = :id LIMIT 1")
    OrdemServicoEntity buscarPorId(long id);

    // ids das Ordens de Servico ainda em aberto localmente: envio pendente ou situacaoEnvio
    @Query("SELECT id FROM ordens_servico WHERE pendenteEnvio = 1 OR situacaoEnvio IS NOT NULL")
    List<Long> idsEmAberto();

    // conta as Ordens de Servico ativas com situacaoEnvio
    @Query("SELECT COUNT(*) FROM ordens_servico WHERE situacaoEnvio IS NOT NULL AND active = 1")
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
    @Query("DELETE FROM ordens_servico WHERE id = :id")
    void removerPorId(long id);
}
