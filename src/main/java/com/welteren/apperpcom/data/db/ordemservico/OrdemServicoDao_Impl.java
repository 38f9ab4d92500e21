/*
 * Reads and writes rows of the ordens_servico table as OrdemServicoEntity objects, implementing
 * OrdemServicoDao on top of a Room RoomDatabase. Writes use one insertion adapter that upserts
 * with INSERT OR REPLACE and one shared DELETE statement, and each write runs in a transaction on
 * the shared __db. Reads come in two forms. Blocking calls run the query once and release the
 * statement at once. LiveData calls keep the bound query alive and re-run it through the
 * invalidation tracker each time ordens_servico changes. Every read copies the twenty columns by
 * name, turning SQL NULL into Java null and 0/1 integers into booleans.
 */
package com.welteren.apperpcom.data.db.ordemservico;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OrdemServicoDao_Impl implements OrdemServicoDao {
  // Database used by every method. Its transactions and its invalidation tracker link the writes
  // in this class to the LiveData reads below.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE text and the column binder; both inserir and inserirTodos run
  // through it.
  private final EntityInsertionAdapter<OrdemServicoEntity> __insertionAdapterOfOrdemServicoEntity;

  // Wraps one pooled DELETE statement. removerPorId must acquire it and release it after each use
  // so the compiled statement can be reused by the next call.
  private final SharedSQLiteStatement __preparedStmtOfRemoverPorId;

  // Only builds the statement wrappers; no SQL runs until one of the methods is called.
  public OrdemServicoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrdemServicoEntity = new EntityInsertionAdapter<OrdemServicoEntity>(__db) {
      @Override
      protected String createQuery() {
        // The column order here fixes the placeholder indexes used in bind: 1 is id and 20 is
        // mensagemEnvio, so a column added or moved must change both lists together. With OR
        // REPLACE, a row whose id already exists is replaced instead of raising a constraint
        // error, so both insert methods act as upserts.
        return "INSERT OR REPLACE INTO `ordens_servico` (`id`,`abertura`,`previsao`,`conclusao`,`status`,`active`,`defeito`,`laudo`,`notes`,`total`,`itensJson`,`idCliente`,`nomeCliente`,`idTecnico`,`nomeTecnico`,`dataatualizacao`,`busca`,`pendenteEnvio`,`situacaoEnvio`,`mensagemEnvio`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, OrdemServicoEntity value) {
        // id is a primitive and is always bound. Each nullable field below is bound as SQL NULL
        // when it is null, so missing values stay NULL in the table rather than becoming empty
        // text.
        stmt.bindLong(1, value.id);
        if (value.abertura == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.abertura);
        }
        if (value.previsao == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.previsao);
        }
        if (value.conclusao == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.conclusao);
        }
        if (value.status == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.status);
        }
        // SQLite has no boolean type, so active is stored as 1 or 0. The read paths turn any
        // nonzero value back into true.
        final int _tmp = value.active ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.defeito == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.defeito);
        }
        if (value.laudo == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.laudo);
        }
        if (value.notes == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.notes);
        }
        // total is bound as text, not as a number, so whatever format the entity holds is stored
        // unchanged and later sorts or compares as a string.
        if (value.total == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.total);
        }
        if (value.itensJson == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.itensJson);
        }
        // idCliente and idTecnico are boxed Longs. Null becomes SQL NULL; any other value is
        // unboxed into bindLong.
        if (value.idCliente == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.idCliente);
        }
        if (value.nomeCliente == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.nomeCliente);
        }
        if (value.idTecnico == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.idTecnico);
        }
        if (value.nomeTecnico == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.nomeTecnico);
        }
        if (value.dataatualizacao == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.dataatualizacao);
        }
        if (value.busca == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.busca);
        }
        // Same 1/0 encoding as active, so queries can test pendenteEnvio = 1.
        final int _tmp_1 = value.pendenteEnvio ? 1 : 0;
        stmt.bindLong(18, _tmp_1);
        if (value.situacaoEnvio == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.situacaoEnvio);
        }
        if (value.mensagemEnvio == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.mensagemEnvio);
        }
      }
    };
    // Single-argument delete text; the wrapper compiles it once and hands the same statement back
    // from acquire.
    this.__preparedStmtOfRemoverPorId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ordens_servico WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void inserir(final OrdemServicoEntity ordem) {
    // Throws when the thread is inside a Room suspending transaction, which this blocking write
    // must not be called from.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOrdemServicoEntity.insert(ordem);
      __db.setTransactionSuccessful();
    } finally {
      // Runs whether or not the insert succeeded. It commits only when setTransactionSuccessful
      // was reached; otherwise it rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public void inserirTodos(final List<OrdemServicoEntity> ordens) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One insert per element, each reusing the adapter's compiled statement inside the open
      // transaction.
      __insertionAdapterOfOrdemServicoEntity.insert(ordens);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removerPorId(final long id) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared statement. It must go back through release in the outer
    // finally, even if the delete throws, or the wrapper cannot hand it out again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoverPorId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    // The transaction sits inside the outer try, so the statement is released only after the
    // transaction has ended, whether it committed or rolled back.
    try {
      __db.beginTransaction();
      try {
        // Affects at most one row when id is the table's key. The affected count is dropped, so
        // callers cannot tell whether a row existed.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfRemoverPorId.release(_stmt);
    }
  }

  @Override
  public LiveData<List<OrdemServicoEntity>> observarPorPrevisao(final List<String> statuses,
      final Long idTecnico, final String termo) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM ordens_servico WHERE active = 1 AND status IN (");
    // A null list still gets one placeholder, bound to NULL below; status IN (NULL) matches no
    // row, so the result is empty. An empty list gets no placeholders and produces IN (), which
    // SQLite treats as false, so it also matches nothing.
    final int _inputSize = statuses == null ? 1 : statuses.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND (");
    // idTecnico fills two placeholders. The first only tests for null, so a null technician makes
    // the condition true and returns orders of every technician. Otherwise only rows with
    // idTecnico equal to the value pass.
    _stringBuilder.append("?");
    _stringBuilder.append(" IS NULL OR idTecnico = ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND (");
    // termo also fills two placeholders. An empty string makes the first test true and skips the
    // search. Any other text must occur inside busca through LIKE '%' || termo || '%', where % and
    // _ in termo act as wildcards. A null termo makes both tests NULL, so no row passes.
    _stringBuilder.append("?");
    _stringBuilder.append(" = '' OR busca LIKE '%' || ");
    _stringBuilder.append("?");
    // (previsao IS NULL) is 0 for rows that have a previsao and 1 for rows that do not, so sorting
    // it ascending puts dated orders first and undated ones last. Dated orders then sort by
    // previsao as text, and ties fall back to the newest abertura and then the highest id.
    _stringBuilder.append(" || '%') ORDER BY (previsao IS NULL) ASC, previsao ASC, abertura DESC, id DESC");
    final String _sql = _stringBuilder.toString();
    // Placeholder total is the statuses count plus four. With two statuses this gives 3 + 2 + 1 =
    // 6: the statuses at 1 and 2, idTecnico at 3 and 4, termo at 5 and 6.
    final int _argCount = 3 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the statuses in list order at indexes 1 through _inputSize. A null element is bound as
    // NULL and never matches a row.
    if (statuses == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (String _item : statuses) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    // Indexes are recomputed from _inputSize rather than taken from the loop. This also covers a
    // null list, where the loop never ran: _argIndex stays 1, but the technician argument
    // correctly goes to 2.
    _argIndex = 1 + _inputSize;
    if (idTecnico == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, idTecnico);
    }
    _argIndex = 2 + _inputSize;
    if (idTecnico == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, idTecnico);
    }
    // Both termo slots get the same value, because the SQL tests termo for emptiness and also uses
    // it in the LIKE pattern.
    _argIndex = 3 + _inputSize;
    if (termo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, termo);
    }
    _argIndex = 4 + _inputSize;
    if (termo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, termo);
    }
    // Room runs this Callable while the LiveData is observed and again each time ordens_servico is
    // invalidated, reusing the bound _statement every time. Any write to the table triggers a
    // re-query, even a write to rows outside the filter. The false argument means the query does
    // not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ordens_servico"}, false, new Callable<List<OrdemServicoEntity>>() {
      @Override
      public List<OrdemServicoEntity> call() throws Exception {
        // Runs the query on each refresh. The cursor is closed in finally, but the statement is
        // not, because later refreshes still need it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, not by position, so the mapping does not depend on the
          // column order of SELECT *. A missing column throws instead of reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAbertura = CursorUtil.getColumnIndexOrThrow(_cursor, "abertura");
          final int _cursorIndexOfPrevisao = CursorUtil.getColumnIndexOrThrow(_cursor, "previsao");
          final int _cursorIndexOfConclusao = CursorUtil.getColumnIndexOrThrow(_cursor, "conclusao");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfDefeito = CursorUtil.getColumnIndexOrThrow(_cursor, "defeito");
          final int _cursorIndexOfLaudo = CursorUtil.getColumnIndexOrThrow(_cursor, "laudo");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfItensJson = CursorUtil.getColumnIndexOrThrow(_cursor, "itensJson");
          final int _cursorIndexOfIdCliente = CursorUtil.getColumnIndexOrThrow(_cursor, "idCliente");
          final int _cursorIndexOfNomeCliente = CursorUtil.getColumnIndexOrThrow(_cursor, "nomeCliente");
          final int _cursorIndexOfIdTecnico = CursorUtil.getColumnIndexOrThrow(_cursor, "idTecnico");
          final int _cursorIndexOfNomeTecnico = CursorUtil.getColumnIndexOrThrow(_cursor, "nomeTecnico");
          final int _cursorIndexOfDataatualizacao = CursorUtil.getColumnIndexOrThrow(_cursor, "dataatualizacao");
          final int _cursorIndexOfBusca = CursorUtil.getColumnIndexOrThrow(_cursor, "busca");
          final int _cursorIndexOfPendenteEnvio = CursorUtil.getColumnIndexOrThrow(_cursor, "pendenteEnvio");
          final int _cursorIndexOfSituacaoEnvio = CursorUtil.getColumnIndexOrThrow(_cursor, "situacaoEnvio");
          final int _cursorIndexOfMensagemEnvio = CursorUtil.getColumnIndexOrThrow(_cursor, "mensagemEnvio");
          // getCount sizes the list to the number of matched rows before the loop copies them.
          final List<OrdemServicoEntity> _result = new ArrayList<OrdemServicoEntity>(_cursor.getCount());
          // Makes one new entity per row, keeping the order set by ORDER BY.
          while(_cursor.moveToNext()) {
            final OrdemServicoEntity _item;
            _item = new OrdemServicoEntity();
            // id is the primary value of the row and is read without a null check.
            _item.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfAbertura)) {
              _item.abertura = null;
            } else {
              _item.abertura = _cursor.getString(_cursorIndexOfAbertura);
            }
            if (_cursor.isNull(_cursorIndexOfPrevisao)) {
              _item.previsao = null;
            } else {
              _item.previsao = _cursor.getString(_cursorIndexOfPrevisao);
            }
            if (_cursor.isNull(_cursorIndexOfConclusao)) {
              _item.conclusao = null;
            } else {
              _item.conclusao = _cursor.getString(_cursorIndexOfConclusao);
            }
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _item.status = null;
            } else {
              _item.status = _cursor.getString(_cursorIndexOfStatus);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActive);
            // Any nonzero stored value reads as true; for example, a stored 2 becomes true and 0
            // becomes false.
            _item.active = _tmp != 0;
            if (_cursor.isNull(_cursorIndexOfDefeito)) {
              _item.defeito = null;
            } else {
              _item.defeito = _cursor.getString(_cursorIndexOfDefeito);
            }
            if (_cursor.isNull(_cursorIndexOfLaudo)) {
              _item.laudo = null;
            } else {
              _item.laudo = _cursor.getString(_cursorIndexOfLaudo);
            }
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _item.notes = null;
            } else {
              _item.notes = _cursor.getString(_cursorIndexOfNotes);
            }
            if (_cursor.isNull(_cursorIndexOfTotal)) {
              _item.total = null;
            } else {
              _item.total = _cursor.getString(_cursorIndexOfTotal);
            }
            if (_cursor.isNull(_cursorIndexOfItensJson)) {
              _item.itensJson = null;
            } else {
              _item.itensJson = _cursor.getString(_cursorIndexOfItensJson);
            }
            // SQL NULL stays a null Long rather than 0, so callers can tell an unset client apart
            // from id 0.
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
            if (_cursor.isNull(_cursorIndexOfBusca)) {
              _item.busca = null;
            } else {
              _item.busca = _cursor.getString(_cursorIndexOfBusca);
            }
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPendenteEnvio);
            // Decoded the same way as active, so a row written with pendenteEnvio true reads back
            // as true.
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
            _result.add(_item);
          }
          // Returns a new list on every refresh; LiveData observers then receive it as the next
          // value.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned only when this Callable is garbage-collected, because the
        // LiveData may re-run it for as long as the Callable is referenced.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<OrdemServicoEntity>> observarPorAbertura(final List<String> statuses,
      final Long idTecnico, final String termo) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM ordens_servico WHERE active = 1 AND status IN (");
    // n statuses give n placeholders, or one for a null list. The technician and search arguments
    // then follow at n+1 through n+4.
    final int _inputSize = statuses == null ? 1 : statuses.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND (");
    _stringBuilder.append("?");
    _stringBuilder.append(" IS NULL OR idTecnico = ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = '' OR busca LIKE '%' || ");
    _stringBuilder.append("?");
    // Sorts by abertura, newest text value first; the higher id comes first when two orders share
    // the same abertura. previsao plays no part in this order.
    _stringBuilder.append(" || '%') ORDER BY abertura DESC, id DESC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 3 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Status binding starts at index 1 and matches the placeholders appended above, one per list
    // element.
    int _argIndex = 1;
    if (statuses == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (String _item : statuses) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    _argIndex = 1 + _inputSize;
    if (idTecnico == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, idTecnico);
    }
    _argIndex = 2 + _inputSize;
    if (idTecnico == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, idTecnico);
    }
    _argIndex = 3 + _inputSize;
    if (termo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, termo);
    }
    _argIndex = 4 + _inputSize;
    if (termo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, termo);
    }
    // Refreshed on every change to ordens_servico, so an order that becomes inactive or changes
    // status drops out of the next emitted list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ordens_servico"}, false, new Callable<List<OrdemServicoEntity>>() {
      @Override
      public List<OrdemServicoEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAbertura = CursorUtil.getColumnIndexOrThrow(_cursor, "abertura");
          final int _cursorIndexOfPrevisao = CursorUtil.getColumnIndexOrThrow(_cursor, "previsao");
          final int _cursorIndexOfConclusao = CursorUtil.getColumnIndexOrThrow(_cursor, "conclusao");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfDefeito = CursorUtil.getColumnIndexOrThrow(_cursor, "defeito");
          final int _cursorIndexOfLaudo = CursorUtil.getColumnIndexOrThrow(_cursor, "laudo");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfItensJson = CursorUtil.getColumnIndexOrThrow(_cursor, "itensJson");
          final int _cursorIndexOfIdCliente = CursorUtil.getColumnIndexOrThrow(_cursor, "idCliente");
          final int _cursorIndexOfNomeCliente = CursorUtil.getColumnIndexOrThrow(_cursor, "nomeCliente");
          final int _cursorIndexOfIdTecnico = CursorUtil.getColumnIndexOrThrow(_cursor, "idTecnico");
          final int _cursorIndexOfNomeTecnico = CursorUtil.getColumnIndexOrThrow(_cursor, "nomeTecnico");
          final int _cursorIndexOfDataatualizacao = CursorUtil.getColumnIndexOrThrow(_cursor, "dataatualizacao");
          final int _cursorIndexOfBusca = CursorUtil.getColumnIndexOrThrow(_cursor, "busca");
          final int _cursorIndexOfPendenteEnvio = CursorUtil.getColumnIndexOrThrow(_cursor, "pendenteEnvio");
          final int _cursorIndexOfSituacaoEnvio = CursorUtil.getColumnIndexOrThrow(_cursor, "situacaoEnvio");
          final int _cursorIndexOfMensagemEnvio = CursorUtil.getColumnIndexOrThrow(_cursor, "mensagemEnvio");
          // One entity per matched row, added in SQL order; no matches gives an empty list, not
          // null.
          final List<OrdemServicoEntity> _result = new ArrayList<OrdemServicoEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // Each mapping block stands alone, so a column added to the entity has to be read here
            // as well as in the other read methods.
            final OrdemServicoEntity _item_1;
            _item_1 = new OrdemServicoEntity();
            _item_1.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfAbertura)) {
              _item_1.abertura = null;
            } else {
              _item_1.abertura = _cursor.getString(_cursorIndexOfAbertura);
            }
            if (_cursor.isNull(_cursorIndexOfPrevisao)) {
              _item_1.previsao = null;
            } else {
              _item_1.previsao = _cursor.getString(_cursorIndexOfPrevisao);
            }
            if (_cursor.isNull(_cursorIndexOfConclusao)) {
              _item_1.conclusao = null;
            } else {
              _item_1.conclusao = _cursor.getString(_cursorIndexOfConclusao);
            }
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _item_1.status = null;
            } else {
              _item_1.status = _cursor.getString(_cursorIndexOfStatus);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActive);
            _item_1.active = _tmp != 0;
            if (_cursor.isNull(_cursorIndexOfDefeito)) {
              _item_1.defeito = null;
            } else {
              _item_1.defeito = _cursor.getString(_cursorIndexOfDefeito);
            }
            if (_cursor.isNull(_cursorIndexOfLaudo)) {
              _item_1.laudo = null;
            } else {
              _item_1.laudo = _cursor.getString(_cursorIndexOfLaudo);
            }
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _item_1.notes = null;
            } else {
              _item_1.notes = _cursor.getString(_cursorIndexOfNotes);
            }
            if (_cursor.isNull(_cursorIndexOfTotal)) {
              _item_1.total = null;
            } else {
              _item_1.total = _cursor.getString(_cursorIndexOfTotal);
            }
            if (_cursor.isNull(_cursorIndexOfItensJson)) {
              _item_1.itensJson = null;
            } else {
              _item_1.itensJson = _cursor.getString(_cursorIndexOfItensJson);
            }
            if (_cursor.isNull(_cursorIndexOfIdCliente)) {
              _item_1.idCliente = null;
            } else {
              _item_1.idCliente = _cursor.getLong(_cursorIndexOfIdCliente);
            }
            if (_cursor.isNull(_cursorIndexOfNomeCliente)) {
              _item_1.nomeCliente = null;
            } else {
              _item_1.nomeCliente = _cursor.getString(_cursorIndexOfNomeCliente);
            }
            if (_cursor.isNull(_cursorIndexOfIdTecnico)) {
              _item_1.idTecnico = null;
            } else {
              _item_1.idTecnico = _cursor.getLong(_cursorIndexOfIdTecnico);
            }
            if (_cursor.isNull(_cursorIndexOfNomeTecnico)) {
              _item_1.nomeTecnico = null;
            } else {
              _item_1.nomeTecnico = _cursor.getString(_cursorIndexOfNomeTecnico);
            }
            if (_cursor.isNull(_cursorIndexOfDataatualizacao)) {
              _item_1.dataatualizacao = null;
            } else {
              _item_1.dataatualizacao = _cursor.getString(_cursorIndexOfDataatualizacao);
            }
            if (_cursor.isNull(_cursorIndexOfBusca)) {
              _item_1.busca = null;
            } else {
              _item_1.busca = _cursor.getString(_cursorIndexOfBusca);
            }
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPendenteEnvio);
            _item_1.pendenteEnvio = _tmp_1 != 0;
            if (_cursor.isNull(_cursorIndexOfSituacaoEnvio)) {
              _item_1.situacaoEnvio = null;
            } else {
              _item_1.situacaoEnvio = _cursor.getString(_cursorIndexOfSituacaoEnvio);
            }
            if (_cursor.isNull(_cursorIndexOfMensagemEnvio)) {
              _item_1.mensagemEnvio = null;
            } else {
              _item_1.mensagemEnvio = _cursor.getString(_cursorIndexOfMensagemEnvio);
            }
            // Appends in cursor order, so the list keeps the abertura ordering from the SQL.
            _result.add(_item_1);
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
  public OrdemServicoEntity buscarPorId(final long id) {
    final String _sql = "SELECT * FROM ordens_servico WHERE id = ? LIMIT 1";
    // Acquired and released within this call, in the finally below, because the query runs only
    // once.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Same guard as the writes: this blocking read must not run inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAbertura = CursorUtil.getColumnIndexOrThrow(_cursor, "abertura");
      final int _cursorIndexOfPrevisao = CursorUtil.getColumnIndexOrThrow(_cursor, "previsao");
      final int _cursorIndexOfConclusao = CursorUtil.getColumnIndexOrThrow(_cursor, "conclusao");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfDefeito = CursorUtil.getColumnIndexOrThrow(_cursor, "defeito");
      final int _cursorIndexOfLaudo = CursorUtil.getColumnIndexOrThrow(_cursor, "laudo");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
      final int _cursorIndexOfItensJson = CursorUtil.getColumnIndexOrThrow(_cursor, "itensJson");
      final int _cursorIndexOfIdCliente = CursorUtil.getColumnIndexOrThrow(_cursor, "idCliente");
      final int _cursorIndexOfNomeCliente = CursorUtil.getColumnIndexOrThrow(_cursor, "nomeCliente");
      final int _cursorIndexOfIdTecnico = CursorUtil.getColumnIndexOrThrow(_cursor, "idTecnico");
      final int _cursorIndexOfNomeTecnico = CursorUtil.getColumnIndexOrThrow(_cursor, "nomeTecnico");
      final int _cursorIndexOfDataatualizacao = CursorUtil.getColumnIndexOrThrow(_cursor, "dataatualizacao");
      final int _cursorIndexOfBusca = CursorUtil.getColumnIndexOrThrow(_cursor, "busca");
      final int _cursorIndexOfPendenteEnvio = CursorUtil.getColumnIndexOrThrow(_cursor, "pendenteEnvio");
      final int _cursorIndexOfSituacaoEnvio = CursorUtil.getColumnIndexOrThrow(_cursor, "situacaoEnvio");
      final int _cursorIndexOfMensagemEnvio = CursorUtil.getColumnIndexOrThrow(_cursor, "mensagemEnvio");
      final OrdemServicoEntity _result;
      // LIMIT 1 leaves at most one row. moveToFirst returns false when there is none, which leads
      // to the null result.
      if (_cursor.moveToFirst()) {
        _result = new OrdemServicoEntity();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfAbertura)) {
          _result.abertura = null;
        } else {
          _result.abertura = _cursor.getString(_cursorIndexOfAbertura);
        }
        if (_cursor.isNull(_cursorIndexOfPrevisao)) {
          _result.previsao = null;
        } else {
          _result.previsao = _cursor.getString(_cursorIndexOfPrevisao);
        }
        if (_cursor.isNull(_cursorIndexOfConclusao)) {
          _result.conclusao = null;
        } else {
          _result.conclusao = _cursor.getString(_cursorIndexOfConclusao);
        }
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _result.status = null;
        } else {
          _result.status = _cursor.getString(_cursorIndexOfStatus);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActive);
        _result.active = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfDefeito)) {
          _result.defeito = null;
        } else {
          _result.defeito = _cursor.getString(_cursorIndexOfDefeito);
        }
        if (_cursor.isNull(_cursorIndexOfLaudo)) {
          _result.laudo = null;
        } else {
          _result.laudo = _cursor.getString(_cursorIndexOfLaudo);
        }
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _result.notes = null;
        } else {
          _result.notes = _cursor.getString(_cursorIndexOfNotes);
        }
        if (_cursor.isNull(_cursorIndexOfTotal)) {
          _result.total = null;
        } else {
          _result.total = _cursor.getString(_cursorIndexOfTotal);
        }
        if (_cursor.isNull(_cursorIndexOfItensJson)) {
          _result.itensJson = null;
        } else {
          _result.itensJson = _cursor.getString(_cursorIndexOfItensJson);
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
        if (_cursor.isNull(_cursorIndexOfBusca)) {
          _result.busca = null;
        } else {
          _result.busca = _cursor.getString(_cursorIndexOfBusca);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPendenteEnvio);
        // Any nonzero value marks the order as still pending.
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
      // Closes the cursor before returning the statement to the pool, on both success and failure.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<OrdemServicoEntity> observarPorId(final long id) {
    final String _sql = "SELECT * FROM ordens_servico WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Any write to the table re-runs this lookup, even a write to a different id, and the same row
    // value may be emitted again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ordens_servico"}, false, new Callable<OrdemServicoEntity>() {
      @Override
      public OrdemServicoEntity call() throws Exception {
        // The statement bound with id in the outer method is reused on every refresh; only the
        // cursor is opened and closed each time.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAbertura = CursorUtil.getColumnIndexOrThrow(_cursor, "abertura");
          final int _cursorIndexOfPrevisao = CursorUtil.getColumnIndexOrThrow(_cursor, "previsao");
          final int _cursorIndexOfConclusao = CursorUtil.getColumnIndexOrThrow(_cursor, "conclusao");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfDefeito = CursorUtil.getColumnIndexOrThrow(_cursor, "defeito");
          final int _cursorIndexOfLaudo = CursorUtil.getColumnIndexOrThrow(_cursor, "laudo");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfItensJson = CursorUtil.getColumnIndexOrThrow(_cursor, "itensJson");
          final int _cursorIndexOfIdCliente = CursorUtil.getColumnIndexOrThrow(_cursor, "idCliente");
          final int _cursorIndexOfNomeCliente = CursorUtil.getColumnIndexOrThrow(_cursor, "nomeCliente");
          final int _cursorIndexOfIdTecnico = CursorUtil.getColumnIndexOrThrow(_cursor, "idTecnico");
          final int _cursorIndexOfNomeTecnico = CursorUtil.getColumnIndexOrThrow(_cursor, "nomeTecnico");
          final int _cursorIndexOfDataatualizacao = CursorUtil.getColumnIndexOrThrow(_cursor, "dataatualizacao");
          final int _cursorIndexOfBusca = CursorUtil.getColumnIndexOrThrow(_cursor, "busca");
          final int _cursorIndexOfPendenteEnvio = CursorUtil.getColumnIndexOrThrow(_cursor, "pendenteEnvio");
          final int _cursorIndexOfSituacaoEnvio = CursorUtil.getColumnIndexOrThrow(_cursor, "situacaoEnvio");
          final int _cursorIndexOfMensagemEnvio = CursorUtil.getColumnIndexOrThrow(_cursor, "mensagemEnvio");
          final OrdemServicoEntity _result;
          // A missing row gives null instead of throwing, so observers must handle a null value.
          if (_cursor.moveToFirst()) {
            _result = new OrdemServicoEntity();
            _result.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfAbertura)) {
              _result.abertura = null;
            } else {
              _result.abertura = _cursor.getString(_cursorIndexOfAbertura);
            }
            if (_cursor.isNull(_cursorIndexOfPrevisao)) {
              _result.previsao = null;
            } else {
              _result.previsao = _cursor.getString(_cursorIndexOfPrevisao);
            }
            if (_cursor.isNull(_cursorIndexOfConclusao)) {
              _result.conclusao = null;
            } else {
              _result.conclusao = _cursor.getString(_cursorIndexOfConclusao);
            }
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _result.status = null;
            } else {
              _result.status = _cursor.getString(_cursorIndexOfStatus);
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActive);
            _result.active = _tmp != 0;
            if (_cursor.isNull(_cursorIndexOfDefeito)) {
              _result.defeito = null;
            } else {
              _result.defeito = _cursor.getString(_cursorIndexOfDefeito);
            }
            if (_cursor.isNull(_cursorIndexOfLaudo)) {
              _result.laudo = null;
            } else {
              _result.laudo = _cursor.getString(_cursorIndexOfLaudo);
            }
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _result.notes = null;
            } else {
              _result.notes = _cursor.getString(_cursorIndexOfNotes);
            }
            if (_cursor.isNull(_cursorIndexOfTotal)) {
              _result.total = null;
            } else {
              _result.total = _cursor.getString(_cursorIndexOfTotal);
            }
            if (_cursor.isNull(_cursorIndexOfItensJson)) {
              _result.itensJson = null;
            } else {
              _result.itensJson = _cursor.getString(_cursorIndexOfItensJson);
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
            if (_cursor.isNull(_cursorIndexOfBusca)) {
              _result.busca = null;
            } else {
              _result.busca = _cursor.getString(_cursorIndexOfBusca);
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
  public LiveData<Integer> contarComSituacao() {
    final String _sql = "SELECT COUNT(*) FROM ordens_servico WHERE situacaoEnvio IS NOT NULL AND active = 1";
    // No arguments, so the query is acquired with zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"ordens_servico"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) returns exactly one row even when nothing matches, so the count is read from
          // column 0 of the first row and is 0 when no orders match.
          if (_cursor.moveToFirst()) {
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
        // Kept until the Callable is collected, since every refresh reuses this query.
        _statement.release();
      }
    });
  }

  @Override
  public List<Long> idsEmAberto() {
    // An order that is both pending and has a situacaoEnvio meets both conditions but is listed
    // only once, since each row appears once.
    final String _sql = "SELECT id FROM ordens_servico WHERE pendenteEnvio = 1 OR situacaoEnvio IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread; a large table means a large list built in one pass.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each id is boxed into the list in the order SQLite returns it. The SQL has no ORDER BY, so
      // that order is not fixed.
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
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
      // Released at once because the result is returned as a plain list, not as LiveData.
      _statement.release();
    }
  }

  // Returns an empty list because every column maps to a String, long, Long or boolean that is
  // bound and read directly, so no type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
