/*
 * Implements the sync_state DAO with Room, keeping one row per module with its last sync value.
 * salvar writes through a statement created once and runs it in its own transaction, so a failed
 * write is rolled back. buscar reads at most one row and returns null when the module has no row.
 * Strings are written and read as is, with NULL for a null value in both directions.
 */
package com.welteren.apperpcom.data.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SyncStateDao_Impl implements SyncStateDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SyncStateEntity> __insertionAdapterOfSyncStateEntity;

  public SyncStateDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSyncStateEntity = new EntityInsertionAdapter<SyncStateEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means a second save for the same module replaces the first. Saving ("agenda",
        // "A") and then ("agenda", "B") leaves a single row holding "B".
        return "INSERT OR REPLACE INTO `sync_state` (`modulo`,`ultimaSincronizacao`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SyncStateEntity entity) {
        // Each null field is bound as SQL NULL, because bindString would be given null otherwise.
        if (entity.modulo == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.modulo);
        }
        if (entity.ultimaSincronizacao == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.ultimaSincronizacao);
        }
      }
    };
  }

  @Override
  public void salvar(final SyncStateEntity estado) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Unlike the pending-write insert, this discards the row id, since the row is identified by
      // its module.
      __insertionAdapterOfSyncStateEntity.insert(estado);
      // Without this call, endTransaction rolls back the write.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public SyncStateEntity buscar(final String modulo) {
    // A null module is bound as NULL, and because equality with NULL is never true, the query
    // returns no row and the method returns null.
    final String _sql = "SELECT * FROM sync_state WHERE modulo = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (modulo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, modulo);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfModulo = CursorUtil.getColumnIndexOrThrow(_cursor, "modulo");
      final int _cursorIndexOfUltimaSincronizacao = CursorUtil.getColumnIndexOrThrow(_cursor, "ultimaSincronizacao");
      final SyncStateEntity _result;
      // moveToFirst is false when no row matched, and the method then returns null instead of an
      // empty entity.
      if (_cursor.moveToFirst()) {
        _result = new SyncStateEntity();
        if (_cursor.isNull(_cursorIndexOfModulo)) {
          _result.modulo = null;
        } else {
          _result.modulo = _cursor.getString(_cursorIndexOfModulo);
        }
        if (_cursor.isNull(_cursorIndexOfUltimaSincronizacao)) {
          _result.ultimaSincronizacao = null;
        } else {
          _result.ultimaSincronizacao = _cursor.getString(_cursorIndexOfUltimaSincronizacao);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and releases the pooled query on every path, including when reading the
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
