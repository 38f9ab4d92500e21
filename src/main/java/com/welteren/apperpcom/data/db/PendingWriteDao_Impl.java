/*
 * Implements the queue of pending writes over the pending_write table with Room: one method
 * inserts a row and returns its id, two delete rows, and one lists a module's rows oldest first.
 * Each statement is created once in the constructor and reused for every call on the same
 * database. Each insert or delete runs in its own transaction, so a failed statement is rolled
 * back and leaves no partial change. Rows are read back into PendingWriteEntity by column name, so
 * the column order in the table does not matter.
 */
package com.welteren.apperpcom.data.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PendingWriteDao_Impl implements PendingWriteDao {
  // Database that every statement and transaction in this DAO runs against; it is passed to each
  // adapter and shared statement as well.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PendingWriteEntity> __insertionAdapterOfPendingWriteEntity;

  private final EntityDeletionOrUpdateAdapter<PendingWriteEntity> __deletionAdapterOfPendingWriteEntity;

  private final SharedSQLiteStatement __preparedStmtOfRemoverPorIdLocal;

  public PendingWriteDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPendingWriteEntity = new EntityInsertionAdapter<PendingWriteEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns the next rowid. Any other id is
        // inserted as given, and OR REPLACE makes a duplicate id overwrite the row.
        return "INSERT OR REPLACE INTO `pending_write` (`id`,`modulo`,`operacao`,`idLocal`,`payloadJson`,`criadoEm`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      // Binds the entity's fields in the same order as the column list in the query. Null strings
      // are bound as SQL NULL instead of calling bindString with null. An id of 0 is bound as is
      // and turned into NULL by the query.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PendingWriteEntity entity) {
        statement.bindLong(1, entity.id);
        if (entity.modulo == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.modulo);
        }
        if (entity.operacao == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.operacao);
        }
        statement.bindLong(4, entity.idLocal);
        if (entity.payloadJson == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.payloadJson);
        }
        statement.bindLong(6, entity.criadoEm);
      }
    };
    // Deletes by primary key only, so the entity's other fields are ignored: an entity with id 7
    // removes row 7 whatever its module or payload.
    this.__deletionAdapterOfPendingWriteEntity = new EntityDeletionOrUpdateAdapter<PendingWriteEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `pending_write` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PendingWriteEntity entity) {
        statement.bindLong(1, entity.id);
      }
    };
    // Reusable delete for removerPorIdLocal. acquire and release hand the same compiled statement
    // from one call to the next.
    this.__preparedStmtOfRemoverPorIdLocal = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // SQL equality with NULL is never true, so a null module deletes nothing.
        final String _query = "DELETE FROM pending_write WHERE modulo = ? AND idLocal = ?";
        return _query;
      }
    };
  }

  @Override
  public long inserir(final PendingWriteEntity pendente) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the written row. For an entity with id 0 this is the newly generated
      // id, and for an existing id that was replaced it is that same id.
      final long _result = __insertionAdapterOfPendingWriteEntity.insertAndReturnId(pendente);
      // Marks the transaction for commit. If the insert throws, this step is skipped and
      // endTransaction in the finally block rolls the transaction back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void remover(final PendingWriteEntity pendente) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Finding no row with that id is not an error; the transaction still commits with nothing
      // deleted.
      __deletionAdapterOfPendingWriteEntity.handle(pendente);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removerPorIdLocal(final String modulo, final long idLocal) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound on each call before the statement runs, so values from an earlier call
    // are overwritten.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoverPorIdLocal.acquire();
    int _argIndex = 1;
    if (modulo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, modulo);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, idLocal);
    try {
      __db.beginTransaction();
      try {
        // The number of deleted rows is discarded; deleting zero rows still commits.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Returns the shared statement even when the delete throws, so later calls can acquire it
      // again.
      __preparedStmtOfRemoverPorIdLocal.release(_stmt);
    }
  }

  @Override
  public List<PendingWriteEntity> listarPorModulo(final String modulo) {
    // Oldest first, so queued writes come back in the order they were created; id breaks ties
    // between rows with the same criadoEm. A null module matches no rows, and no rows gives an
    // empty list rather than null.
    final String _sql = "SELECT * FROM pending_write WHERE modulo = ? ORDER BY criadoEm ASC, id ASC";
    // Takes a pooled query object sized for one argument; it goes back to the pool at the end of
    // the method.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (modulo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, modulo);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Resolves each column index by name once, before the loop. It throws if a column is missing
      // from the result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfModulo = CursorUtil.getColumnIndexOrThrow(_cursor, "modulo");
      final int _cursorIndexOfOperacao = CursorUtil.getColumnIndexOrThrow(_cursor, "operacao");
      final int _cursorIndexOfIdLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "idLocal");
      final int _cursorIndexOfPayloadJson = CursorUtil.getColumnIndexOrThrow(_cursor, "payloadJson");
      final int _cursorIndexOfCriadoEm = CursorUtil.getColumnIndexOrThrow(_cursor, "criadoEm");
      // Sizes the list to the row count so it does not need to grow while rows are added.
      final List<PendingWriteEntity> _result = new ArrayList<PendingWriteEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PendingWriteEntity _item;
        // The entity's "" defaults are overwritten below, including with null when a column is
        // NULL, so a NULL column never comes back as "".
        _item = new PendingWriteEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfModulo)) {
          _item.modulo = null;
        } else {
          _item.modulo = _cursor.getString(_cursorIndexOfModulo);
        }
        if (_cursor.isNull(_cursorIndexOfOperacao)) {
          _item.operacao = null;
        } else {
          _item.operacao = _cursor.getString(_cursorIndexOfOperacao);
        }
        _item.idLocal = _cursor.getLong(_cursorIndexOfIdLocal);
        if (_cursor.isNull(_cursorIndexOfPayloadJson)) {
          _item.payloadJson = null;
        } else {
          _item.payloadJson = _cursor.getString(_cursorIndexOfPayloadJson);
        }
        _item.criadoEm = _cursor.getLong(_cursorIndexOfCriadoEm);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor before releasing the query, and does both even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // This DAO uses no type converters, because every column maps directly to a long or a String.
    return Collections.emptyList();
  }
}
