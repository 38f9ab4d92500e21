/*
 * Stores one sync record per module. salvar inserts the record or overwrites an existing one with
 * the same module, and buscar returns the stored record.
 */
package com.welteren.apperpcom.data.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface SyncStateDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void salvar(SyncStateEntity estado);

    @Query("SELECT * FROM sync_state WHERE modulo = :modulo LIMIT 1")
    SyncStateEntity buscar(String modulo);
}
