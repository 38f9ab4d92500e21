/*
 * Implements OpcaoAgendaDao on a RoomDatabase by turning each abstract method into SQL work.
 * Insertion adapters bind entity fields to INSERT OR REPLACE statements, shared DELETE statements
 * clear whole tables, and cursor loops copy rows back into entities. The two substituir methods
 * wrap the superclass logic in one outer transaction, so the per-call transactions opened by the
 * delete and insert helpers nest inside it and commit or roll back together. Observing queries
 * return LiveData from the invalidation tracker, which reruns the query whenever its listed table
 * changes.
 */
package com.welteren.apperpcom.data.db.agenda;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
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
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OpcaoAgendaDao_Impl extends OpcaoAgendaDao {
  // Database that every statement and transaction in this class runs against, and the owner of the
  // invalidation tracker behind each LiveData.
  private final RoomDatabase __db;

  // Each adapter holds one INSERT OR REPLACE statement for its table and binds list items into it
  // one by one, so a row with an existing id is overwritten rather than failing.
  private final EntityInsertionAdapter<ServicoAgendaEntity> __insertionAdapterOfServicoAgendaEntity;

  private final EntityInsertionAdapter<TecnicoAgendaEntity> __insertionAdapterOfTecnicoAgendaEntity;

  private final EntityInsertionAdapter<ClienteAgendaEntity> __insertionAdapterOfClienteAgendaEntity;

  // Each shared statement hands out its DELETE through acquire and release, so repeated clears
  // reuse the same compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfApagarServicos;

  private final SharedSQLiteStatement __preparedStmtOfApagarTecnicos;

  private final SharedSQLiteStatement __preparedStmtOfApagarClientes;

  // Only builds the adapters and shared statements; their SQL is compiled when a method first
  // acquires them.
  public OpcaoAgendaDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfServicoAgendaEntity = new EntityInsertionAdapter<ServicoAgendaEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Column order here fixes the positions bind must use: id 1, nome 2, duracao 3, valor 4.
        return "INSERT OR REPLACE INTO `agenda_servico_opcoes` (`id`,`nome`,`duracao`,`valor`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ServicoAgendaEntity entity) {
        // id is a primitive long, so it is always bound; the boxed and String fields below bind
        // SQL NULL when unset, since a null cannot go through bindString or bindLong.
        statement.bindLong(1, entity.id);
        if (entity.nome == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.nome);
        }
        if (entity.duracao == null) {
          statement.bindNull(3);
        } else {
          // The Integer duracao is unboxed and widened to long for binding.
          statement.bindLong(3, entity.duracao);
        }
        if (entity.valor == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.valor);
        }
      }
    };
    this.__insertionAdapterOfTecnicoAgendaEntity = new EntityInsertionAdapter<TecnicoAgendaEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Technicians have only id and nome, bound at positions 1 and 2.
        return "INSERT OR REPLACE INTO `agenda_tecnico_opcoes` (`id`,`nome`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TecnicoAgendaEntity entity) {
        statement.bindLong(1, entity.id);
        if (entity.nome == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.nome);
        }
      }
    };
    this.__insertionAdapterOfClienteAgendaEntity = new EntityInsertionAdapter<ClienteAgendaEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Six columns; each binding below must keep this order, with busca last at position 6.
        return "INSERT OR REPLACE INTO `agenda_cliente_opcoes` (`id`,`nome`,`fantasia`,`telefone`,`celular`,`busca`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ClienteAgendaEntity entity) {
        statement.bindLong(1, entity.id);
        if (entity.nome == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.nome);
        }
        if (entity.fantasia == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.fantasia);
        }
        if (entity.telefone == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.telefone);
        }
        if (entity.celular == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.celular);
        }
        if (entity.busca == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.busca);
        }
      }
    };
    // DELETE without WHERE empties agenda_servico_opcoes entirely; the tecnico and cliente
    // statements below do the same for their tables.
    this.__preparedStmtOfApagarServicos = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM agenda_servico_opcoes";
        return _query;
      }
    };
    this.__preparedStmtOfApagarTecnicos = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM agenda_tecnico_opcoes";
        return _query;
      }
    };
    this.__preparedStmtOfApagarClientes = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM agenda_cliente_opcoes";
        return _query;
      }
    };
  }

  @Override
  void inserirServicos(final List<ServicoAgendaEntity> opcoes) {
    // Throws if the calling thread holds a suspending transaction, because this blocking call must
    // not run inside one.
    __db.assertNotSuspendingTransaction();
    // The whole list is inserted in one transaction, so if one insert throws none of the list is
    // kept; when called from substituirTodas this transaction nests inside the outer one.
    __db.beginTransaction();
    try {
      __insertionAdapterOfServicoAgendaEntity.insert(opcoes);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached; an exception skips
      // that call and the work rolls back.
      __db.endTransaction();
    }
  }

  @Override
  void inserirTecnicos(final List<TecnicoAgendaEntity> opcoes) {
    // Same transaction pattern as inserirServicos, for the technician list.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTecnicoAgendaEntity.insert(opcoes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void inserirClientes(final List<ClienteAgendaEntity> opcoes) {
    // Same transaction pattern as inserirServicos, for the client list.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfClienteAgendaEntity.insert(opcoes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void substituirTodas(final List<ServicoAgendaEntity> servicos,
      final List<TecnicoAgendaEntity> tecnicos, final List<ClienteAgendaEntity> clientes) {
    // Opens the outer transaction that the superclass deletes and inserts join; Android nests
    // transactions, so if any inner step ends without success the whole replacement rolls back and
    // the old options remain.
    __db.beginTransaction();
    try {
      // Runs the abstract class's body, which holds the delete-then-insert order; its calls to the
      // helpers dispatch back to the overrides in this class.
      OpcaoAgendaDao_Impl.super.substituirTodas(servicos, tecnicos, clientes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void substituirClientesETecnicos(final List<TecnicoAgendaEntity> tecnicos,
      final List<ClienteAgendaEntity> clientes) {
    // Same outer transaction as substituirTodas, covering only technicians and clients; services
    // stay as they were.
    __db.beginTransaction();
    try {
      OpcaoAgendaDao_Impl.super.substituirClientesETecnicos(tecnicos, clientes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void apagarServicos() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the outer finally, after
    // endTransaction, so it is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfApagarServicos.acquire();
    try {
      __db.beginTransaction();
      try {
        // The count of removed rows is discarded; clearing an already empty table is not an error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfApagarServicos.release(_stmt);
    }
  }

  @Override
  void apagarTecnicos() {
    __db.assertNotSuspendingTransaction();
    // Same acquire, transaction and release order as apagarServicos.
    final SupportSQLiteStatement _stmt = __preparedStmtOfApagarTecnicos.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfApagarTecnicos.release(_stmt);
    }
  }

  @Override
  void apagarClientes() {
    __db.assertNotSuspendingTransaction();
    // Same acquire, transaction and release order as apagarServicos.
    final SupportSQLiteStatement _stmt = __preparedStmtOfApagarClientes.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfApagarClientes.release(_stmt);
    }
  }

  @Override
  public LiveData<List<ServicoAgendaEntity>> observarServicos() {
    // COLLATE LOCALIZED sorts names by the device locale rather than by raw bytes.
    final String _sql = "SELECT * FROM agenda_servico_opcoes ORDER BY nome COLLATE LOCALIZED ASC";
    // Zero bind arguments; the query object comes from a shared pool and must go back through
    // release, which happens in finalize because the LiveData may rerun it many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker reruns call() whenever agenda_servico_opcoes is invalidated while the LiveData
    // is active; false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"agenda_servico_opcoes"}, false, new Callable<List<ServicoAgendaEntity>>() {
      @Override
      @Nullable
      public List<ServicoAgendaEntity> call() throws Exception {
        // Each rerun opens a fresh cursor and builds a new list; the cursor is closed in finally
        // even if a column lookup throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow throws when a column is absent, so a table without these columns
          // fails loudly instead of filling entities with wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNome = CursorUtil.getColumnIndexOrThrow(_cursor, "nome");
          final int _cursorIndexOfDuracao = CursorUtil.getColumnIndexOrThrow(_cursor, "duracao");
          final int _cursorIndexOfValor = CursorUtil.getColumnIndexOrThrow(_cursor, "valor");
          // getCount presizes the list; an empty table yields an empty list, never null.
          final List<ServicoAgendaEntity> _result = new ArrayList<ServicoAgendaEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ServicoAgendaEntity _item;
            _item = new ServicoAgendaEntity();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfNome)) {
              _item.nome = null;
            } else {
              _item.nome = _cursor.getString(_cursorIndexOfNome);
            }
            // Without the isNull check, getInt would read a NULL duracao as 0.
            if (_cursor.isNull(_cursorIndexOfDuracao)) {
              _item.duracao = null;
            } else {
              _item.duracao = _cursor.getInt(_cursorIndexOfDuracao);
            }
            if (_cursor.isNull(_cursorIndexOfValor)) {
              _item.valor = null;
            } else {
              _item.valor = _cursor.getString(_cursorIndexOfValor);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query only when the callable is finalized, since every rerun of
        // call() reuses the same statement.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<TecnicoAgendaEntity>> observarTecnicos() {
    final String _sql = "SELECT * FROM agenda_tecnico_opcoes ORDER BY nome COLLATE LOCALIZED ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same tracker pattern as observarServicos, watching agenda_tecnico_opcoes.
    return __db.getInvalidationTracker().createLiveData(new String[]{"agenda_tecnico_opcoes"}, false, new Callable<List<TecnicoAgendaEntity>>() {
      @Override
      @Nullable
      public List<TecnicoAgendaEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNome = CursorUtil.getColumnIndexOrThrow(_cursor, "nome");
          final List<TecnicoAgendaEntity> _result = new ArrayList<TecnicoAgendaEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TecnicoAgendaEntity _item;
            _item = new TecnicoAgendaEntity();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfNome)) {
              _item.nome = null;
            } else {
              _item.nome = _cursor.getString(_cursorIndexOfNome);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Integer> contarClientes() {
    final String _sql = "SELECT COUNT(*) FROM agenda_cliente_opcoes";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches agenda_cliente_opcoes, so each replacement of the client list pushes a new count.
    return __db.getInvalidationTracker().createLiveData(new String[]{"agenda_cliente_opcoes"}, false, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) returns exactly one non-null row, so the result is the row count, 0 for an
          // empty table.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<ClienteAgendaEntity> buscarClientes(final String termo) {
    // termo is bound, not spliced into the SQL, so quotes in it cannot break the statement; the ||
    // operator builds the %termo% pattern inside SQLite.
    final String _sql = "SELECT * FROM agenda_cliente_opcoes WHERE busca LIKE '%' || ? || '%' ORDER BY nome COLLATE LOCALIZED ASC LIMIT 50";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null termo binds SQL NULL; the concatenation then yields NULL, LIKE matches nothing, and
    // the result is an empty list.
    if (termo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, termo);
    }
    // Runs synchronously on the caller's thread, unlike the LiveData queries; the assert throws
    // inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNome = CursorUtil.getColumnIndexOrThrow(_cursor, "nome");
      final int _cursorIndexOfFantasia = CursorUtil.getColumnIndexOrThrow(_cursor, "fantasia");
      final int _cursorIndexOfTelefone = CursorUtil.getColumnIndexOrThrow(_cursor, "telefone");
      final int _cursorIndexOfCelular = CursorUtil.getColumnIndexOrThrow(_cursor, "celular");
      final int _cursorIndexOfBusca = CursorUtil.getColumnIndexOrThrow(_cursor, "busca");
      // LIMIT 50 caps the rows, so the list holds at most 50 clients, ordered by locale-aware
      // name.
      final List<ClienteAgendaEntity> _result = new ArrayList<ClienteAgendaEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ClienteAgendaEntity _item;
        _item = new ClienteAgendaEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfNome)) {
          _item.nome = null;
        } else {
          _item.nome = _cursor.getString(_cursorIndexOfNome);
        }
        if (_cursor.isNull(_cursorIndexOfFantasia)) {
          _item.fantasia = null;
        } else {
          _item.fantasia = _cursor.getString(_cursorIndexOfFantasia);
        }
        if (_cursor.isNull(_cursorIndexOfTelefone)) {
          _item.telefone = null;
        } else {
          _item.telefone = _cursor.getString(_cursorIndexOfTelefone);
        }
        if (_cursor.isNull(_cursorIndexOfCelular)) {
          _item.celular = null;
        } else {
          _item.celular = _cursor.getString(_cursorIndexOfCelular);
        }
        if (_cursor.isNull(_cursorIndexOfBusca)) {
          _item.busca = null;
        } else {
          _item.busca = _cursor.getString(_cursorIndexOfBusca);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Unlike the LiveData queries, the pooled statement is released right after this single run,
      // together with the cursor.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<ClienteAgendaEntity> observarCliente(final long id) {
    final String _sql = "SELECT * FROM agenda_cliente_opcoes WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once here; every rerun by the tracker reuses that same binding.
    _statement.bindLong(_argIndex, id);
    return __db.getInvalidationTracker().createLiveData(new String[]{"agenda_cliente_opcoes"}, false, new Callable<ClienteAgendaEntity>() {
      @Override
      @Nullable
      public ClienteAgendaEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNome = CursorUtil.getColumnIndexOrThrow(_cursor, "nome");
          final int _cursorIndexOfFantasia = CursorUtil.getColumnIndexOrThrow(_cursor, "fantasia");
          final int _cursorIndexOfTelefone = CursorUtil.getColumnIndexOrThrow(_cursor, "telefone");
          final int _cursorIndexOfCelular = CursorUtil.getColumnIndexOrThrow(_cursor, "celular");
          final int _cursorIndexOfBusca = CursorUtil.getColumnIndexOrThrow(_cursor, "busca");
          final ClienteAgendaEntity _result;
          // moveToFirst is false when no client has this id, so the LiveData emits null rather
          // than an empty entity.
          if (_cursor.moveToFirst()) {
            _result = new ClienteAgendaEntity();
            _result.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfNome)) {
              _result.nome = null;
            } else {
              _result.nome = _cursor.getString(_cursorIndexOfNome);
            }
            if (_cursor.isNull(_cursorIndexOfFantasia)) {
              _result.fantasia = null;
            } else {
              _result.fantasia = _cursor.getString(_cursorIndexOfFantasia);
            }
            if (_cursor.isNull(_cursorIndexOfTelefone)) {
              _result.telefone = null;
            } else {
              _result.telefone = _cursor.getString(_cursorIndexOfTelefone);
            }
            if (_cursor.isNull(_cursorIndexOfCelular)) {
              _result.celular = null;
            } else {
              _result.celular = _cursor.getString(_cursorIndexOfCelular);
            }
            if (_cursor.isNull(_cursorIndexOfBusca)) {
              _result.busca = null;
            } else {
              _result.busca = _cursor.getString(_cursorIndexOfBusca);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list because these entities use only long, Integer and String fields, which
  // map to SQLite columns without converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
