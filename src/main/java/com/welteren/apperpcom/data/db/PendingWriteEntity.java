/*
 * Entity for one queued write in pending_write. An id left at 0 is replaced by a generated id when
 * the row is inserted.
 */
package com.welteren.apperpcom.data.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "pending_write")
public class PendingWriteEntity {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String modulo = "";
    public String operacao = "";
    public long idLocal;
    public String payloadJson = "";
    public long criadoEm;
}
