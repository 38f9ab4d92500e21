/*
 * Sets up and maintains a Room database with seven tables at schema version 8. It creates, drops
 * and validates those tables, registers them for change tracking, empties them on request, and
 * builds one DAO per interface on first use. Room calls createOpenHelper first. The returned
 * helper then drives the delegate callbacks. A new file gets createAllTables plus onCreate. An
 * older file gets migrations bracketed by onPreMigrate and onPostMigrate, or dropAllTables for a
 * destructive reset. onValidateSchema checks the migrated tables, and onOpen finishes setup. The
 * DAO getters all lock on this instance and pass this database to each DAO constructor.
 */
package com.welteren.apperpcom.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.welteren.apperpcom.data.db.agenda.AgendamentoDao;
import com.welteren.apperpcom.data.db.agenda.AgendamentoDao_Impl;
import com.welteren.apperpcom.data.db.agenda.OpcaoAgendaDao;
import com.welteren.apperpcom.data.db.agenda.OpcaoAgendaDao_Impl;
import com.welteren.apperpcom.data.db.ordemservico.OrdemServicoDao;
import com.welteren.apperpcom.data.db.ordemservico.OrdemServicoDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each table must appear with the same name and shape in createAllTables, dropAllTables,
 * onValidateSchema, createInvalidationTracker and clearAllTables. If one of these drifts from the
 * others, opening, validation, change tracking or clearing stops matching the real schema.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Holds the DAO built on the first call to syncStateDao(). It is volatile so the unlocked null
  // check there cannot see a partly constructed object published by another thread.
  private volatile SyncStateDao _syncStateDao;

  // Cached by pendingWriteDao() under the same volatile, double-checked scheme.
  private volatile PendingWriteDao _pendingWriteDao;

  // Cached by agendamentoDao() under the same volatile, double-checked scheme.
  private volatile AgendamentoDao _agendamentoDao;

  // Cached by opcaoAgendaDao() under the same volatile, double-checked scheme.
  private volatile OpcaoAgendaDao _opcaoAgendaDao;

  // Cached by ordemServicoDao() under the same volatile, double-checked scheme.
  private volatile OrdemServicoDao _ordemServicoDao;

  // Builds the helper Room opens connections through. It wraps the schema delegate below in a
  // RoomOpenHelper callback and hands that callback, with the context and file name from config,
  // to the factory from config. Nothing is opened here.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(8) declares schema version 8. A file at a lower version is migrated before onOpen
    // runs, or rebuilt through dropAllTables and createAllTables when destructive fallback is
    // allowed.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(8) {
      // Runs for a database without this schema. IF NOT EXISTS keeps each statement from failing
      // on a table that already exists. Each index is created after the table it refers to.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `sync_state` (`modulo` TEXT NOT NULL, `ultimaSincronizacao` TEXT, PRIMARY KEY(`modulo`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `pending_write` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `modulo` TEXT NOT NULL, `operacao` TEXT NOT NULL, `idLocal` INTEGER NOT NULL, `payloadJson` TEXT NOT NULL, `criadoEm` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `agendamentos` (`id` INTEGER NOT NULL, `data` TEXT, `horainicio` TEXT, `duracao` INTEGER, `status` TEXT, `active` INTEGER NOT NULL, `observacao` TEXT, `idordemservico` INTEGER, `idCliente` INTEGER, `nomeCliente` TEXT, `idServico` INTEGER, `nomeServico` TEXT, `idTecnico` INTEGER, `nomeTecnico` TEXT, `dataatualizacao` TEXT, `pendenteEnvio` INTEGER NOT NULL, `situacaoEnvio` TEXT, `mensagemEnvio` TEXT, PRIMARY KEY(`id`))");
        // This non-unique index is declared again in onValidateSchema. Changing its name or column
        // here without changing it there makes validation fail.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_agendamentos_data` ON `agendamentos` (`data`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `agenda_servico_opcoes` (`id` INTEGER NOT NULL, `nome` TEXT, `duracao` INTEGER, `valor` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `agenda_tecnico_opcoes` (`id` INTEGER NOT NULL, `nome` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `agenda_cliente_opcoes` (`id` INTEGER NOT NULL, `nome` TEXT, `fantasia` TEXT, `telefone` TEXT, `celular` TEXT, `busca` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ordens_servico` (`id` INTEGER NOT NULL, `abertura` TEXT, `previsao` TEXT, `conclusao` TEXT, `status` TEXT, `active` INTEGER NOT NULL, `defeito` TEXT, `laudo` TEXT, `notes` TEXT, `total` TEXT, `itensJson` TEXT, `idCliente` INTEGER, `nomeCliente` TEXT, `idTecnico` INTEGER, `nomeTecnico` TEXT, `dataatualizacao` TEXT, `busca` TEXT, `pendenteEnvio` INTEGER NOT NULL, `situacaoEnvio` TEXT, `mensagemEnvio` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ordens_servico_status` ON `ordens_servico` (`status`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ordens_servico_idTecnico` ON `ordens_servico` (`idTecnico`)");
        // room_master_table holds a single row keyed 42. The string written there is the same
        // literal passed to RoomOpenHelper after the delegate, and Room compares the two on open
        // to detect a schema that no longer matches this code.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the existing row on a rerun instead of failing on the
        // primary key.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2cb5fed8bb7f9470a0262bea0b0c57be')");
      }

      // Drops the seven entity tables but keeps room_master_table, then reports the reset to every
      // registered callback. Room follows this with createAllTables, so all local rows are lost,
      // including queued pending_write entries.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `sync_state`");
        db.execSQL("DROP TABLE IF EXISTS `pending_write`");
        db.execSQL("DROP TABLE IF EXISTS `agendamentos`");
        db.execSQL("DROP TABLE IF EXISTS `agenda_servico_opcoes`");
        db.execSQL("DROP TABLE IF EXISTS `agenda_tecnico_opcoes`");
        db.execSQL("DROP TABLE IF EXISTS `agenda_cliente_opcoes`");
        db.execSQL("DROP TABLE IF EXISTS `ordens_servico`");
        // The list is read once into a local, and the guard covers the case where no callback list
        // was supplied.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Only forwards creation to user callbacks. The tables already exist by this point.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Stores the connection in mDatabase first, then starts the invalidation tracker on it, and
      // only then runs user onOpen callbacks. This order means any query a callback issues meets a
      // ready database and tracker.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Runs before any migration step and removes full-text sync triggers, so migrations can
      // alter tables without them firing.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing is needed after migration here.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Compares each table with its expected shape in a fixed order and returns on the first
      // mismatch. The message names the table and its entity class and shows both the Expected and
      // the Found description. Success is reported only when all seven tables match, and Room
      // treats an invalid result as a failed migration and throws.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsSyncState = new HashMap<String, TableInfo.Column>(2);
        // The Column arguments are name, SQL type, not-null flag, primary-key position and default
        // value. Position 1 marks the first key column and 0 a non-key column; a null default
        // means none. Here modulo is TEXT NOT NULL and the sole key, matching PRIMARY KEY(modulo)
        // in createAllTables.
        _columnsSyncState.put("modulo", new TableInfo.Column("modulo", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncState.put("ultimaSincronizacao", new TableInfo.Column("ultimaSincronizacao", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyncState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSyncState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSyncState = new TableInfo("sync_state", _columnsSyncState, _foreignKeysSyncState, _indicesSyncState);
        final TableInfo _existingSyncState = TableInfo.read(db, "sync_state");
        if (!_infoSyncState.equals(_existingSyncState)) {
          return new RoomOpenHelper.ValidationResult(false, "sync_state(com.welteren.apperpcom.data.db.SyncStateEntity).\n"
                  + " Expected:\n" + _infoSyncState + "\n"
                  + " Found:\n" + _existingSyncState);
        }
        final HashMap<String, TableInfo.Column> _columnsPendingWrite = new HashMap<String, TableInfo.Column>(6);
        // id is the key column at position 1. AUTOINCREMENT is not among the properties a Column
        // records, so it is not compared.
        _columnsPendingWrite.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingWrite.put("modulo", new TableInfo.Column("modulo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingWrite.put("operacao", new TableInfo.Column("operacao", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingWrite.put("idLocal", new TableInfo.Column("idLocal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingWrite.put("payloadJson", new TableInfo.Column("payloadJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // criadoEm must stay an INTEGER NOT NULL column, because PendingWriteDao.listarPorModulo
        // orders queued writes by it, with id breaking ties.
        _columnsPendingWrite.put("criadoEm", new TableInfo.Column("criadoEm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPendingWrite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPendingWrite = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPendingWrite = new TableInfo("pending_write", _columnsPendingWrite, _foreignKeysPendingWrite, _indicesPendingWrite);
        final TableInfo _existingPendingWrite = TableInfo.read(db, "pending_write");
        if (!_infoPendingWrite.equals(_existingPendingWrite)) {
          return new RoomOpenHelper.ValidationResult(false, "pending_write(com.welteren.apperpcom.data.db.PendingWriteEntity).\n"
                  + " Expected:\n" + _infoPendingWrite + "\n"
                  + " Found:\n" + _existingPendingWrite);
        }
        // Eighteen columns, matching the capacity hint and the CREATE statement. Besides id, only
        // active and pendenteEnvio are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsAgendamentos = new HashMap<String, TableInfo.Column>(18);
        _columnsAgendamentos.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendamentos.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendamentos.put("horainicio", new TableInfo.Column("horainicio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendamentos.put("duracao", new TableInfo.Column("duracao", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendamentos.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendamentos.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendamentos.put("observacao", new TableInfo.Column("observacao", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendamentos.put("idordemservico", new TableInfo.Column("idordemservico", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendamentos.put("idCliente", new TableInfo.Column("idCliente", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendamentos.put("nomeCliente", new TableInfo.Column("nomeCliente", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendamentos.put("idServico", new TableInfo.Column("idServico", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendamentos.put("nomeServico", new TableInfo.Column("nomeServico", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendamentos.put("idTecnico", new TableInfo.Column("idTecnico", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendamentos.put("nomeTecnico", new TableInfo.Column("nomeTecnico", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendamentos.put("dataatualizacao", new TableInfo.Column("dataatualizacao", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendamentos.put("pendenteEnvio", new TableInfo.Column("pendenteEnvio", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendamentos.put("situacaoEnvio", new TableInfo.Column("situacaoEnvio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendamentos.put("mensagemEnvio", new TableInfo.Column("mensagemEnvio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAgendamentos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAgendamentos = new HashSet<TableInfo.Index>(1);
        // The Index arguments are name, unique flag, columns and one sort order per column. The
        // index on disk must match on all of these, since indices take part in the equality check.
        _indicesAgendamentos.add(new TableInfo.Index("index_agendamentos_data", false, Arrays.asList("data"), Arrays.asList("ASC")));
        final TableInfo _infoAgendamentos = new TableInfo("agendamentos", _columnsAgendamentos, _foreignKeysAgendamentos, _indicesAgendamentos);
        final TableInfo _existingAgendamentos = TableInfo.read(db, "agendamentos");
        if (!_infoAgendamentos.equals(_existingAgendamentos)) {
          return new RoomOpenHelper.ValidationResult(false, "agendamentos(com.welteren.apperpcom.data.db.agenda.AgendamentoEntity).\n"
                  + " Expected:\n" + _infoAgendamentos + "\n"
                  + " Found:\n" + _existingAgendamentos);
        }
        // valor is checked as TEXT, the same type the CREATE statement gives it.
        final HashMap<String, TableInfo.Column> _columnsAgendaServicoOpcoes = new HashMap<String, TableInfo.Column>(4);
        _columnsAgendaServicoOpcoes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendaServicoOpcoes.put("nome", new TableInfo.Column("nome", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendaServicoOpcoes.put("duracao", new TableInfo.Column("duracao", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendaServicoOpcoes.put("valor", new TableInfo.Column("valor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAgendaServicoOpcoes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAgendaServicoOpcoes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAgendaServicoOpcoes = new TableInfo("agenda_servico_opcoes", _columnsAgendaServicoOpcoes, _foreignKeysAgendaServicoOpcoes, _indicesAgendaServicoOpcoes);
        final TableInfo _existingAgendaServicoOpcoes = TableInfo.read(db, "agenda_servico_opcoes");
        if (!_infoAgendaServicoOpcoes.equals(_existingAgendaServicoOpcoes)) {
          return new RoomOpenHelper.ValidationResult(false, "agenda_servico_opcoes(com.welteren.apperpcom.data.db.agenda.ServicoAgendaEntity).\n"
                  + " Expected:\n" + _infoAgendaServicoOpcoes + "\n"
                  + " Found:\n" + _existingAgendaServicoOpcoes);
        }
        final HashMap<String, TableInfo.Column> _columnsAgendaTecnicoOpcoes = new HashMap<String, TableInfo.Column>(2);
        _columnsAgendaTecnicoOpcoes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendaTecnicoOpcoes.put("nome", new TableInfo.Column("nome", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAgendaTecnicoOpcoes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAgendaTecnicoOpcoes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAgendaTecnicoOpcoes = new TableInfo("agenda_tecnico_opcoes", _columnsAgendaTecnicoOpcoes, _foreignKeysAgendaTecnicoOpcoes, _indicesAgendaTecnicoOpcoes);
        final TableInfo _existingAgendaTecnicoOpcoes = TableInfo.read(db, "agenda_tecnico_opcoes");
        if (!_infoAgendaTecnicoOpcoes.equals(_existingAgendaTecnicoOpcoes)) {
          return new RoomOpenHelper.ValidationResult(false, "agenda_tecnico_opcoes(com.welteren.apperpcom.data.db.agenda.TecnicoAgendaEntity).\n"
                  + " Expected:\n" + _infoAgendaTecnicoOpcoes + "\n"
                  + " Found:\n" + _existingAgendaTecnicoOpcoes);
        }
        // Six columns. Only id is NOT NULL and it is the sole key, so every other option field may
        // be null.
        final HashMap<String, TableInfo.Column> _columnsAgendaClienteOpcoes = new HashMap<String, TableInfo.Column>(6);
        _columnsAgendaClienteOpcoes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendaClienteOpcoes.put("nome", new TableInfo.Column("nome", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendaClienteOpcoes.put("fantasia", new TableInfo.Column("fantasia", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendaClienteOpcoes.put("telefone", new TableInfo.Column("telefone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendaClienteOpcoes.put("celular", new TableInfo.Column("celular", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgendaClienteOpcoes.put("busca", new TableInfo.Column("busca", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAgendaClienteOpcoes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAgendaClienteOpcoes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAgendaClienteOpcoes = new TableInfo("agenda_cliente_opcoes", _columnsAgendaClienteOpcoes, _foreignKeysAgendaClienteOpcoes, _indicesAgendaClienteOpcoes);
        final TableInfo _existingAgendaClienteOpcoes = TableInfo.read(db, "agenda_cliente_opcoes");
        if (!_infoAgendaClienteOpcoes.equals(_existingAgendaClienteOpcoes)) {
          return new RoomOpenHelper.ValidationResult(false, "agenda_cliente_opcoes(com.welteren.apperpcom.data.db.agenda.ClienteAgendaEntity).\n"
                  + " Expected:\n" + _infoAgendaClienteOpcoes + "\n"
                  + " Found:\n" + _existingAgendaClienteOpcoes);
        }
        // The order of the put calls does not matter, because columns are compared by name through
        // the map.
        final HashMap<String, TableInfo.Column> _columnsOrdensServico = new HashMap<String, TableInfo.Column>(20);
        _columnsOrdensServico.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdensServico.put("abertura", new TableInfo.Column("abertura", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdensServico.put("previsao", new TableInfo.Column("previsao", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdensServico.put("conclusao", new TableInfo.Column("conclusao", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdensServico.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdensServico.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdensServico.put("defeito", new TableInfo.Column("defeito", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdensServico.put("laudo", new TableInfo.Column("laudo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdensServico.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdensServico.put("total", new TableInfo.Column("total", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdensServico.put("itensJson", new TableInfo.Column("itensJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdensServico.put("idCliente", new TableInfo.Column("idCliente", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdensServico.put("nomeCliente", new TableInfo.Column("nomeCliente", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdensServico.put("idTecnico", new TableInfo.Column("idTecnico", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdensServico.put("nomeTecnico", new TableInfo.Column("nomeTecnico", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdensServico.put("dataatualizacao", new TableInfo.Column("dataatualizacao", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdensServico.put("busca", new TableInfo.Column("busca", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdensServico.put("pendenteEnvio", new TableInfo.Column("pendenteEnvio", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdensServico.put("situacaoEnvio", new TableInfo.Column("situacaoEnvio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrdensServico.put("mensagemEnvio", new TableInfo.Column("mensagemEnvio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrdensServico = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrdensServico = new HashSet<TableInfo.Index>(2);
        // Two separate single-column indices, on status and on idTecnico. Both must exist on disk,
        // and a single composite index would not satisfy either.
        _indicesOrdensServico.add(new TableInfo.Index("index_ordens_servico_status", false, Arrays.asList("status"), Arrays.asList("ASC")));
        _indicesOrdensServico.add(new TableInfo.Index("index_ordens_servico_idTecnico", false, Arrays.asList("idTecnico"), Arrays.asList("ASC")));
        final TableInfo _infoOrdensServico = new TableInfo("ordens_servico", _columnsOrdensServico, _foreignKeysOrdensServico, _indicesOrdensServico);
        final TableInfo _existingOrdensServico = TableInfo.read(db, "ordens_servico");
        if (!_infoOrdensServico.equals(_existingOrdensServico)) {
          return new RoomOpenHelper.ValidationResult(false, "ordens_servico(com.welteren.apperpcom.data.db.ordemservico.OrdemServicoEntity).\n"
                  + " Expected:\n" + _infoOrdensServico + "\n"
                  + " Found:\n" + _existingOrdensServico);
        }
        // Reached only when all seven tables matched. The message is null because there is nothing
        // to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2cb5fed8bb7f9470a0262bea0b0c57be", "d75045895078db153a069faceb290ef4");
    // The configuration carries the context and the database name from config. The factory from
    // config then chooses the concrete SQLite helper that will use this callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Registers the seven tables for change tracking, so observers hear of writes to them. The empty
  // maps mean there are no full-text shadow tables and no views to link back to base tables.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "sync_state","pending_write","agendamentos","agenda_servico_opcoes","agenda_tecnico_opcoes","agenda_cliente_opcoes","ordens_servico");
  }

  // Empties every table inside one transaction, so either all seven are cleared or, if a DELETE
  // throws, none are. The schema and room_master_table remain.
  @Override
  public void clearAllTables() {
    // Throws when called from the main thread unless main-thread queries were allowed when the
    // database was built. The deletes, checkpoint and VACUUM can all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through the database rather than _db, so Room syncs its invalidation
      // triggers first and refreshes observers when the transaction ends.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `sync_state`");
      _db.execSQL("DELETE FROM `pending_write`");
      _db.execSQL("DELETE FROM `agendamentos`");
      _db.execSQL("DELETE FROM `agenda_servico_opcoes`");
      _db.execSQL("DELETE FROM `agenda_tecnico_opcoes`");
      _db.execSQL("DELETE FROM `agenda_cliente_opcoes`");
      _db.execSQL("DELETE FROM `ordens_servico`");
      super.setTransactionSuccessful();
    } finally {
      // Commits only if setTransactionSuccessful was reached; otherwise the deletes roll back. Any
      // exception still propagates after the cleanup below.
      super.endTransaction();
      // A full write-ahead-log checkpoint moves committed changes into the main file before VACUUM
      // rebuilds it. The cursor's rows are not needed, so it is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. When the caller still holds an outer
      // transaction, the rows are deleted but the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the type converter classes its implementation reports needing. Room
  // can then check the converters supplied on the builder against these lists.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SyncStateDao.class, SyncStateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PendingWriteDao.class, PendingWriteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AgendamentoDao.class, AgendamentoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OpcaoAgendaDao.class, OpcaoAgendaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OrdemServicoDao.class, OrdemServicoDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs are needed. Because getAutoMigrations also returns an empty list,
  // every version upgrade must come from migrations supplied to the builder or from destructive
  // fallback.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // The spec map is not consulted. The empty list adds nothing to the builder's own migrations.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Uses double-checked lazy creation. The unlocked read returns the cached DAO once it exists,
  // and the second null check under the lock stops two racing threads from each building one.
  @Override
  public SyncStateDao syncStateDao() {
    if (_syncStateDao != null) {
      return _syncStateDao;
    } else {
      // Locks on the database instance itself, the same monitor every DAO getter here uses, so DAO
      // creation is serialized across all five.
      synchronized(this) {
        if(_syncStateDao == null) {
          _syncStateDao = new SyncStateDao_Impl(this);
        }
        return _syncStateDao;
      }
    }
  }

  // Builds one PendingWriteDao_Impl bound to this database, using the same lazy, once-only scheme
  // as syncStateDao().
  @Override
  public PendingWriteDao pendingWriteDao() {
    if (_pendingWriteDao != null) {
      return _pendingWriteDao;
    } else {
      synchronized(this) {
        if(_pendingWriteDao == null) {
          _pendingWriteDao = new PendingWriteDao_Impl(this);
        }
        return _pendingWriteDao;
      }
    }
  }

  // Builds one AgendamentoDao_Impl bound to this database, using the same lazy, once-only scheme.
  @Override
  public AgendamentoDao agendamentoDao() {
    if (_agendamentoDao != null) {
      return _agendamentoDao;
    } else {
      synchronized(this) {
        if(_agendamentoDao == null) {
          _agendamentoDao = new AgendamentoDao_Impl(this);
        }
        return _agendamentoDao;
      }
    }
  }

  // Builds one OpcaoAgendaDao_Impl bound to this database, using the same lazy, once-only scheme.
  @Override
  public OpcaoAgendaDao opcaoAgendaDao() {
    if (_opcaoAgendaDao != null) {
      return _opcaoAgendaDao;
    } else {
      synchronized(this) {
        if(_opcaoAgendaDao == null) {
          _opcaoAgendaDao = new OpcaoAgendaDao_Impl(this);
        }
        return _opcaoAgendaDao;
      }
    }
  }

  // Builds one OrdemServicoDao_Impl bound to this database, using the same lazy, once-only scheme.
  @Override
  public OrdemServicoDao ordemServicoDao() {
    if (_ordemServicoDao != null) {
      return _ordemServicoDao;
    } else {
      synchronized(this) {
        if(_ordemServicoDao == null) {
          _ordemServicoDao = new OrdemServicoDao_Impl(this);
        }
        return _ordemServicoDao;
      }
    }
  }
}
