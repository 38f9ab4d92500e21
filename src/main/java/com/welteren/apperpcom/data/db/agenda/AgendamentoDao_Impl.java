/*
 * Stores and reads appointment rows in the `agendamentos` table of a Room database, copying each
 * row to and from an AgendamentoEntity one column at a time. Writes use one insert adapter and one
 * shared delete statement, both built in the constructor and reused. Each write runs inside its
 * own transaction. Three reads return LiveData tied to the database's invalidation tracker, so
 * they run again whenever the table changes. The other reads run once on the calling thread. Most
 * queries keep only rows with active = 1, and several filter on the sending-state columns
 * pendenteEnvio and situacaoEnvio.
 */
package com.welteren.apperpcom.data.db.agenda;

import android.database.Cursor;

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
public final class AgendamentoDao_Impl implements AgendamentoDao {
  // Database every statement and query runs against; it also owns the transactions and the
  // invalidation tracker that the LiveData reads depend on.
  private final RoomDatabase db;

  // Reused for both single and list inserts, so the column order in its SQL and the bind indexes
  // must stay in step with each other.
  private final EntityInsertionAdapter<AgendamentoEntity> __insertionAdapterOfAgendamentoEntity;

  // Holds the delete-by-id statement so repeated removals reuse one statement instead of preparing
  // new SQL on every call; callers must acquire it and release it.
  private final SharedSQLiteStatement __preparedStmtOfRemoverPorId;

  // Builds both statement holders once per instance; every write method below goes through them
  // rather than building SQL itself.
  public AgendamentoDao_Impl(final RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfAgendamentoEntity = new EntityInsertionAdapter<AgendamentoEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE turns a key clash into delete-then-insert, so saving an entity whose id
        // already exists overwrites the whole row. For example, re-saving id 7 with observacao
        // left null clears that column instead of keeping the old value. The 18 placeholders map
        // by position to the 18 columns listed.
        return "INSERT OR REPLACE INTO `agendamentos` (`id`,`data`,`horainicio`,`duracao`,`status`,`active`,`observacao`,`idordemservico`,`idCliente`,`nomeCliente`,`idServico`,`nomeServico`,`idTecnico`,`nomeTecnico`,`dataatualizacao`,`pendenteEnvio`,`situacaoEnvio`,`mensagemEnvio`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final AgendamentoEntity value) {
        // id is a primitive long and is always bound as is, so an unset id is written as 0 rather
        // than NULL.
        stmt.bindLong(1, value.id);
        if (value.data == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.data);
        }
        if (value.horainicio == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.horainicio);
        }
        if (value.duracao == null) {
          stmt.bindNull(4);
        } else {
          // duracao is an Integer widened to long for binding; a null duracao is stored as NULL,
          // not 0.
          stmt.bindLong(4, value.duracao);
        }
        if (value.status == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.status);
        }
        // SQLite has no boolean type, so active is stored as 1 or 0; the readers below turn any
        // nonzero value back into true.
        final int _tmp = value.active ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.observacao == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.observacao);
        }
        if (value.idordemservico == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.idordemservico);
        }
        if (value.idCliente == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.idCliente);
        }
        if (value.nomeCliente == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.nomeCliente);
        }
        if (value.idServico == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.idServico);
        }
        if (value.nomeServico == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.nomeServico);
        }
        if (value.idTecnico == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.idTecnico);
        }
        if (value.nomeTecnico == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.nomeTecnico);
        }
        if (value.dataatualizacao == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.dataatualizacao);
        }
        // Same 1/0 encoding as active; idsEmAberto depends on it by matching pendenteEnvio = 1
        // exactly.
        final int _tmp_1 = value.pendenteEnvio ? 1 : 0;
        stmt.bindLong(16, _tmp_1);
        if (value.situacaoEnvio == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.situacaoEnvio);
        }
        if (value.mensagemEnvio == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.mensagemEnvio);
        }
      }
    };
    // DELETE with a single id placeholder, bound as index 1 in removerPorId.
    this.__preparedStmtOfRemoverPorId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM agendamentos WHERE id = ?";
        return _query;
      }
    };
  }

  // Wraps the insert in a transaction: the row is committed only when setTransactionSuccessful is
  // reached. If insert throws, endTransaction in the finally block rolls the transaction back and
  // the exception goes on to the caller.
  @Override
  public void inserir(final AgendamentoEntity agendamento) {
    // Room throws here if the caller is inside a suspending transaction, where a blocking write
    // like this one is not allowed.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      __insertionAdapterOfAgendamentoEntity.insert(agendamento);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  // All rows go in under one transaction, so a failure on any row rolls back the ones already
  // written. An empty list commits with no change. Two entries with the same id leave only the
  // later one, because OR REPLACE overwrites the first.
  @Override
  public void inserirTodos(final List<AgendamentoEntity> agendamentos) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      __insertionAdapterOfAgendamentoEntity.insert(agendamentos);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  // Deletes the row with the given id inside a transaction. An id with no row deletes nothing and
  // raises no error. Either way the write invalidates `agendamentos`, which reruns the LiveData
  // queries below.
  @Override
  public void removerPorId(final long id) {
    this.db.assertNotSuspendingTransaction();
    // Binding happens before the transaction begins. The outer finally returns the statement to
    // the shared holder even when the delete or the transaction throws; without it, the next
    // caller could not reuse the statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoverPorId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    try {
      this.db.beginTransaction();
      try {
        // The count of deleted rows that executeUpdateDelete returns is ignored, so callers cannot
        // tell whether a row existed.
        _stmt.executeUpdateDelete();
        this.db.setTransactionSuccessful();
      } finally {
        this.db.endTransaction();
      }
    } finally {
      __preparedStmtOfRemoverPorId.release(_stmt);
    }
  }

  // Returns the active appointments whose data column equals dia, ordered by start time, with id
  // breaking ties between equal horainicio values so the order stays stable. A null dia binds
  // NULL, and `data = NULL` is never true in SQL, so the list is then always empty.
  @Override
  public LiveData<List<AgendamentoEntity>> observarDia(final String dia) {
    final String _sql = "SELECT * FROM agendamentos WHERE data = ? AND active = 1 ORDER BY horainicio ASC, id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (dia == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dia);
    }
    // The callable runs again each time `agendamentos` is invalidated while the LiveData is
    // observed. The false flag marks the query as not needing a transaction. The bound statement
    // is captured and reused on every rerun.
    return this.db.getInvalidationTracker().createLiveData(new String[]{"agendamentos"}, false, new Callable<List<AgendamentoEntity>>() {
      @Override
      public List<AgendamentoEntity> call() throws Exception {
        // Each rerun opens a new cursor over the same bound statement; the finally block closes it
        // after every run so reruns do not leak cursors.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Columns are looked up by name rather than position, so a missing column throws at once
          // instead of reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfHorainicio = CursorUtil.getColumnIndexOrThrow(_cursor, "horainicio");
          final int _cursorIndexOfDuracao = CursorUtil.getColumnIndexOrThrow(_cursor, "duracao");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfObservacao = CursorUtil.getColumnIndexOrThrow(_cursor, "observacao");
          final int _cursorIndexOfIdordemservico = CursorUtil.getColumnIndexOrThrow(_cursor, "idordemservico");
          final int _cursorIndexOfIdCliente = CursorUtil.getColumnIndexOrThrow(_cursor, "idCliente");
          final int _cursorIndexOfNomeCliente = CursorUtil.getColumnIndexOrThrow(_cursor, "nomeCliente");
          final int _cursorIndexOfIdServico = CursorUtil.getColumnIndexOrThrow(_cursor, "idServico");
          final int _cursorIndexOfNomeServico = CursorUtil.getColumnIndexOrThrow(_cursor, "nomeServico");
          final int _cursorIndexOfIdTecnico = CursorUtil.getColumnIndexOrThrow(_cursor, "idTecnico");
          final int _cursorIndexOfNomeTecnico = CursorUtil.getColumnIndexOrThrow(_cursor, "nomeTecnico");
          final int _cursorIndexOfDataatualizacao = CursorUtil.getColumnIndexOrThrow(_cursor, "dataatualizacao");
          final int _cursorIndexOfPendenteEnvio = CursorUtil.getColumnIndexOrThrow(_cursor, "pendenteEnvio");
          final int _cursorIndexOfSituacaoEnvio = CursorUtil.getColumnIndexOrThrow(_cursor, "situacaoEnvio");
          final int _cursorIndexOfMensagemEnvio = CursorUtil.getColumnIndexOrThrow(_cursor, "mensagemEnvio");
          // The cursor's row count only sizes the list; rows are still added one at a time in the
          // loop.
          final List<AgendamentoEntity> _result = new ArrayList<AgendamentoEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AgendamentoEntity _item;
            _item = new AgendamentoEntity();
            // No null check for id because the field is a primitive; a NULL id would read as 0.
            _item.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfData)) {
              _item.data = null;
            } else {
              _item.data = _cursor.getString(_cursorIndexOfData);
            }
            if (_cursor.isNull(_cursorIndexOfHorainicio)) {
              _item.horainicio = null;
            } else {
              _item.horainicio = _cursor.getString(_cursorIndexOfHorainicio);
            }
            if (_cursor.isNull(_cursorIndexOfDuracao)) {
              _item.duracao = null;
            } else {
              // duracao is read with getInt, so stored values beyond int range would not come back
              // as written.
              _item.duracao = _cursor.getInt(_cursorIndexOfDuracao);
            }
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _item.status = null;
            } else {
              _item.status = _cursor.getString(_cursorIndexOfStatus);
            }
            final int _tmp;
            // Any nonzero stored value reads as true, for example 1 or 2; only 0 reads as false.
            _tmp = _cursor.getInt(_cursorIndexOfActive);
            _item.active = _tmp != 0;
            if (_cursor.isNull(_cursorIndexOfObservacao)) {
              _item.observacao = null;
            } else {
              _item.observacao = _cursor.getString(_cursorIndexOfObservacao);
            }
            if (_cursor.isNull(_cursorIndexOfIdordemservico)) {
              _item.idordemservico = null;
            } else {
              _item.idordemservico = _cursor.getLong(_cursorIndexOfIdordemservico);
            }
            if (_cursor.isNull(_cursorIndexOfIdCliente)) {
              _item.idCliente = null;
            } else {
              _item.idCliente = _cursor.getLong(_cursorIndexOfIdCliente);
            }
            if (_cursor.isNull(_cursorIndexOfNomeCliente)) {
              _item.nomeCliente = null;
            } else {
              _item.nomeCliente = _cursor.getString(_cursorIndexOfNomeCliente);
            }
            if (_cursor.isNull(_cursorIndexOfIdServico)) {
              _item.idServico = null;
            } else {
              _item.idServico = _cursor.getLong(_cursorIndexOfIdServico);
            }
            if (_cursor.isNull(_cursorIndexOfNomeServico)) {
              _item.nomeServico = null;
            } else {
              _item.nomeServico = _cursor.getString(_cursorIndexOfNomeServico);
            }
            if (_cursor.isNull(_cursorIndexOfIdTecnico)) {
              _item.idTecnico = null;
            } else {
              _item.idTecnico = _cursor.getLong(_cursorIndexOfIdTecnico);
            }
            if (_cursor.isNull(_cursorIndexOfNomeTecnico)) {
              _item.nomeTecnico = null;
            } else {
              _item.nomeTecnico = _cursor.getString(_cursorIndexOfNomeTecnico);
            }
            if (_cursor.isNull(_cursorIndexOfDataatualizacao)) {
              _item.dataatualizacao = null;
            } else {
              _item.dataatualizacao = _cursor.getString(_cursorIndexOfDataatualizacao);
            }
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPendenteEnvio);
            // Same nonzero-is-true decoding as active.
            _item.pendenteEnvio = _tmp_1 != 0;
            if (_cursor.isNull(_cursorIndexOfSituacaoEnvio)) {
              _item.situacaoEnvio = null;
            } else {
              _item.situacaoEnvio = _cursor.getString(_cursorIndexOfSituacaoEnvio);
            }
            if (_cursor.isNull(_cursorIndexOfMensagemEnvio)) {
              _item.mensagemEnvio = null;
            } else {
              _item.mensagemEnvio = _cursor.getString(_cursorIndexOfMensagemEnvio);
            }
            // Every row the cursor yields is added, so a day with no matching rows emits an empty
            // list, never null.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query statement cannot be released after each run because later runs reuse it, so it
      // goes back to the pool only when this callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot lookup on the calling thread. It returns null when no row has this id, and unlike
  // observarDia it does not filter on active, so inactive rows are returned too.
  @Override
  public AgendamentoEntity buscarPorId(final long id) {
    final String _sql = "SELECT * FROM agendamentos WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The check comes after binding but before the query, so a call rejected here never opens a
    // cursor.
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfHorainicio = CursorUtil.getColumnIndexOrThrow(_cursor, "horainicio");
      final int _cursorIndexOfDuracao = CursorUtil.getColumnIndexOrThrow(_cursor, "duracao");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfObservacao = CursorUtil.getColumnIndexOrThrow(_cursor, "observacao");
      final int _cursorIndexOfIdordemservico = CursorUtil.getColumnIndexOrThrow(_cursor, "idordemservico");
      final int _cursorIndexOfIdCliente = CursorUtil.getColumnIndexOrThrow(_cursor, "idCliente");
      final int _cursorIndexOfNomeCliente = CursorUtil.getColumnIndexOrThrow(_cursor, "nomeCliente");
      final int _cursorIndexOfIdServico = CursorUtil.getColumnIndexOrThrow(_cursor, "idServico");
      final int _cursorIndexOfNomeServico = CursorUtil.getColumnIndexOrThrow(_cursor, "nomeServico");
      final int _cursorIndexOfIdTecnico = CursorUtil.getColumnIndexOrThrow(_cursor, "idTecnico");
      final int _cursorIndexOfNomeTecnico = CursorUtil.getColumnIndexOrThrow(_cursor, "nomeTecnico");
      final int _cursorIndexOfDataatualizacao = CursorUtil.getColumnIndexOrThrow(_cursor, "dataatualizacao");
      final int _cursorIndexOfPendenteEnvio = CursorUtil.getColumnIndexOrThrow(_cursor, "pendenteEnvio");
      final int _cursorIndexOfSituacaoEnvio = CursorUtil.getColumnIndexOrThrow(_cursor, "situacaoEnvio");
      final int _cursorIndexOfMensagemEnvio = CursorUtil.getColumnIndexOrThrow(_cursor, "mensagemEnvio");
      final AgendamentoEntity _result;
      // LIMIT 1 allows at most one row, and a missing row leaves moveToFirst false, which yields
      // null.
      if(_cursor.moveToFirst()) {
        _result = new AgendamentoEntity();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfData)) {
          _result.data = null;
        } else {
          _result.data = _cursor.getString(_cursorIndexOfData);
        }
        if (_cursor.isNull(_cursorIndexOfHorainicio)) {
          _result.horainicio = null;
        } else {
          _result.horainicio = _cursor.getString(_cursorIndexOfHorainicio);
        }
        if (_cursor.isNull(_cursorIndexOfDuracao)) {
          _result.duracao = null;
        } else {
          _result.duracao = _cursor.getInt(_cursorIndexOfDuracao);
        }
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _result.status = null;
        } else {
          _result.status = _cursor.getString(_cursorIndexOfStatus);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActive);
        _result.active = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfObservacao)) {
          _result.observacao = null;
        } else {
          _result.observacao = _cursor.getString(_cursorIndexOfObservacao);
        }
        if (_cursor.isNull(_cursorIndexOfIdordemservico)) {
          _result.idordemservico = null;
        } else {
          _result.idordemservico = _cursor.getLong(_cursorIndexOfIdordemservico);
        }
        if (_cursor.isNull(_cursorIndexOfIdCliente)) {
          _result.idCliente = null;
        } else {
          _result.idCliente = _cursor.getLong(_cursorIndexOfIdCliente);
        }
        if (_cursor.isNull(_cursorIndexOfNomeCliente)) {
          _result.nomeCliente = null;
        } else {
          _result.nomeCliente = _cursor.getString(_cursorIndexOfNomeCliente);
        }
        if (_cursor.isNull(_cursorIndexOfIdServico)) {
          _result.idServico = null;
        } else {
          _result.idServico = _cursor.getLong(_cursorIndexOfIdServico);
        }
        if (_cursor.isNull(_cursorIndexOfNomeServico)) {
          _result.nomeServico = null;
        } else {
          _result.nomeServico = _cursor.getString(_cursorIndexOfNomeServico);
        }
        if (_cursor.isNull(_cursorIndexOfIdTecnico)) {
          _result.idTecnico = null;
        } else {
          _result.idTecnico = _cursor.getLong(_cursorIndexOfIdTecnico);
        }
        if (_cursor.isNull(_cursorIndexOfNomeTecnico)) {
          _result.nomeTecnico = null;
        } else {
          _result.nomeTecnico = _cursor.getString(_cursorIndexOfNomeTecnico);
        }
        if (_cursor.isNull(_cursorIndexOfDataatualizacao)) {
          _result.dataatualizacao = null;
        } else {
          _result.dataatualizacao = _cursor.getString(_cursorIndexOfDataatualizacao);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPendenteEnvio);
        _result.pendenteEnvio = _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfSituacaoEnvio)) {
          _result.situacaoEnvio = null;
        } else {
          _result.situacaoEnvio = _cursor.getString(_cursorIndexOfSituacaoEnvio);
        }
        if (_cursor.isNull(_cursorIndexOfMensagemEnvio)) {
          _result.mensagemEnvio = null;
        } else {
          _result.mensagemEnvio = _cursor.getString(_cursorIndexOfMensagemEnvio);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the statement are released on every path, including when a column
      // lookup throws, because this statement is used only for this call.
      _cursor.close();
      _statement.release();
    }
  }

  // Observable form of buscarPorId. It emits null while no row has the id, and emits null again
  // after removerPorId deletes that row, because the delete invalidates the table and the query
  // reruns.
  @Override
  public LiveData<AgendamentoEntity> observarPorId(final long id) {
    final String _sql = "SELECT * FROM agendamentos WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Like observarDia, the single bound statement is captured and reused on every rerun caused by
    // a table change.
    return this.db.getInvalidationTracker().createLiveData(new String[]{"agendamentos"}, false, new Callable<AgendamentoEntity>() {
      @Override
      public AgendamentoEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfHorainicio = CursorUtil.getColumnIndexOrThrow(_cursor, "horainicio");
          final int _cursorIndexOfDuracao = CursorUtil.getColumnIndexOrThrow(_cursor, "duracao");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfObservacao = CursorUtil.getColumnIndexOrThrow(_cursor, "observacao");
          final int _cursorIndexOfIdordemservico = CursorUtil.getColumnIndexOrThrow(_cursor, "idordemservico");
          final int _cursorIndexOfIdCliente = CursorUtil.getColumnIndexOrThrow(_cursor, "idCliente");
          final int _cursorIndexOfNomeCliente = CursorUtil.getColumnIndexOrThrow(_cursor, "nomeCliente");
          final int _cursorIndexOfIdServico = CursorUtil.getColumnIndexOrThrow(_cursor, "idServico");
          final int _cursorIndexOfNomeServico = CursorUtil.getColumnIndexOrThrow(_cursor, "nomeServico");
          final int _cursorIndexOfIdTecnico = CursorUtil.getColumnIndexOrThrow(_cursor, "idTecnico");
          final int _cursorIndexOfNomeTecnico = CursorUtil.getColumnIndexOrThrow(_cursor, "nomeTecnico");
          final int _cursorIndexOfDataatualizacao = CursorUtil.getColumnIndexOrThrow(_cursor, "dataatualizacao");
          final int _cursorIndexOfPendenteEnvio = CursorUtil.getColumnIndexOrThrow(_cursor, "pendenteEnvio");
          final int _cursorIndexOfSituacaoEnvio = CursorUtil.getColumnIndexOrThrow(_cursor, "situacaoEnvio");
          final int _cursorIndexOfMensagemEnvio = CursorUtil.getColumnIndexOrThrow(_cursor, "mensagemEnvio");
          final AgendamentoEntity _result;
          if(_cursor.moveToFirst()) {
            _result = new AgendamentoEntity();
            _result.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfData)) {
              _result.data = null;
            } else {
              _result.data = _cursor.getString(_cursorIndexOfData);
            }
            if (_cursor.isNull(_cursorIndexOfHorainicio)) {
              _result.horainicio = null;
            } else {
              _result.horainicio = _cursor.getString(_cursorIndexOfHorainicio);
            }
            if (_cursor.isNull(_cursorIndexOfDuracao)) {
              _result.duracao = null;
            } else {
              _result.duracao = _cursor.getInt(_cursorIndexOfDuracao);
            }
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _result.status = null;
            } else {
              _result.status = _cursor.getString(_cursorIndexOfStatus);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActive);
            _result.active = _tmp != 0;
            if (_cursor.isNull(_cursorIndexOfObservacao)) {
              _result.observacao = null;
            } else {
              _result.observacao = _cursor.getString(_cursorIndexOfObservacao);
            }
            if (_cursor.isNull(_cursorIndexOfIdordemservico)) {
              _result.idordemservico = null;
            } else {
              _result.idordemservico = _cursor.getLong(_cursorIndexOfIdordemservico);
            }
            if (_cursor.isNull(_cursorIndexOfIdCliente)) {
              _result.idCliente = null;
            } else {
              _result.idCliente = _cursor.getLong(_cursorIndexOfIdCliente);
            }
            if (_cursor.isNull(_cursorIndexOfNomeCliente)) {
              _result.nomeCliente = null;
            } else {
              _result.nomeCliente = _cursor.getString(_cursorIndexOfNomeCliente);
            }
            if (_cursor.isNull(_cursorIndexOfIdServico)) {
              _result.idServico = null;
            } else {
              _result.idServico = _cursor.getLong(_cursorIndexOfIdServico);
            }
            if (_cursor.isNull(_cursorIndexOfNomeServico)) {
              _result.nomeServico = null;
            } else {
              _result.nomeServico = _cursor.getString(_cursorIndexOfNomeServico);
            }
            if (_cursor.isNull(_cursorIndexOfIdTecnico)) {
              _result.idTecnico = null;
            } else {
              _result.idTecnico = _cursor.getLong(_cursorIndexOfIdTecnico);
            }
            if (_cursor.isNull(_cursorIndexOfNomeTecnico)) {
              _result.nomeTecnico = null;
            } else {
              _result.nomeTecnico = _cursor.getString(_cursorIndexOfNomeTecnico);
            }
            if (_cursor.isNull(_cursorIndexOfDataatualizacao)) {
              _result.dataatualizacao = null;
            } else {
              _result.dataatualizacao = _cursor.getString(_cursorIndexOfDataatualizacao);
            }
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPendenteEnvio);
            _result.pendenteEnvio = _tmp_1 != 0;
            if (_cursor.isNull(_cursorIndexOfSituacaoEnvio)) {
              _result.situacaoEnvio = null;
            } else {
              _result.situacaoEnvio = _cursor.getString(_cursorIndexOfSituacaoEnvio);
            }
            if (_cursor.isNull(_cursorIndexOfMensagemEnvio)) {
              _result.mensagemEnvio = null;
            } else {
              _result.mensagemEnvio = _cursor.getString(_cursorIndexOfMensagemEnvio);
            }
          } else {
            _result = null;
          }
          // A null result here is a normal value sent to observers, not an error; observers must
          // handle it.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released on finalization for the same reason as in observarDia: later reruns still need
      // the statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Counts active rows whose situacaoEnvio is set. COUNT(*) always returns exactly one non-null
  // row, so for an empty table the emitted value is 0 and the null branches below do not fire for
  // this SQL.
  @Override
  public LiveData<Integer> contarComSituacao() {
    final String _sql = "SELECT COUNT(*) FROM agendamentos WHERE situacaoEnvio IS NOT NULL AND active = 1";
    // No arguments to bind, so the statement is acquired with zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return this.db.getInvalidationTracker().createLiveData(new String[]{"agendamentos"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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
        // Released when the callable is finalized, because every rerun reuses the same statement.
        _statement.release();
      }
    });
  }

  // Returns the data value of the first active row with situacaoEnvio set, ordering first by data
  // and then by horainicio, both compared as stored values. It returns null when no row qualifies.
  // It also returns null when the first row's data is NULL, since SQLite sorts NULL before other
  // values in ascending order.
  @Override
  public String diaDoPrimeiroComSituacao() {
    final String _sql = "SELECT data FROM agendamentos WHERE situacaoEnvio IS NOT NULL AND active = 1 ORDER BY data ASC, horainicio ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final String _result;
      // An empty result and a NULL data value both lead to null, so callers cannot tell the two
      // cases apart.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Collects the ids of rows that are waiting to be sent (pendenteEnvio = 1) or that have a
  // situacaoEnvio set. This query has no active filter, so inactive rows are included, and it has
  // no ORDER BY, so the order of the ids is not defined.
  @Override
  public List<Long> idsEmAberto() {
    final String _sql = "SELECT id FROM agendamentos WHERE pendenteEnvio = 1 OR situacaoEnvio IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // An empty table gives an empty list, not null; each matching row adds exactly one entry.
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        // id is the table's key and is always written as a number by the adapter, so this null
        // branch keeps list entries as Long without being expected to produce a null entry.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every entity field maps directly to an SQLite integer or text column, so this
  // DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
