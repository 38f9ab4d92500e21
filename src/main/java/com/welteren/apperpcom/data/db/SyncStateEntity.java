/*
 * Entity for a module's sync record, keyed by module name, with a last-sync value that may be
 * null.
 */
package com.welteren.apperpcom.data.db;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "sync_state")
public class SyncStateEntity {
    @PrimaryKey
    @NonNull
    public String modulo = "";
    @Nullable
    public String ultimaSincronizacao;
}
