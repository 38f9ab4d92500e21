/*
 * Room queries over pending_write that queue writes, list them in creation order and remove them
 * for one module.
 */
package com.welteren.apperpcom.data.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface PendingWriteDao {

    /**
     * When criadoEm ties, id decides, so the order is stable. A null modulo matches no rows.
     */
    @Query("SELECT * FROM pending_write WHERE modulo = :modulo ORDER BY criadoEm ASC, id ASC")
    List<PendingWriteEntity> listarPorModulo(String modulo);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long inserir(PendingWriteEntity item);

    @Delete
    void remover(PendingWriteEntity item);

    @Query("DELETE FROM pending_write WHERE modulo = :modulo AND idLocal = :idLocal")
    void removerPorIdLocal(String modulo, long idLocal);
}
