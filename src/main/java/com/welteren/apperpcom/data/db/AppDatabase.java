/*
 * Builds and shares one Room database, "apperpcom.db" at schema version 8, holding agenda, service
 * order, pending-write and sync-state tables. Callers get it through getInstance and reach each
 * table group through the abstract DAO accessors that Room implements. Databases at version 7 are
 * upgraded by MIGRACAO_7_8, and older ones are discarded and rebuilt.
 */
package com.welteren.apperpcom.data.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.welteren.apperpcom.data.db.agenda.AgendamentoDao;
import com.welteren.apperpcom.data.db.agenda.AgendamentoEntity;
import com.welteren.apperpcom.data.db.agenda.ClienteAgendaEntity;
import com.welteren.apperpcom.data.db.agenda.OpcaoAgendaDao;
import com.welteren.apperpcom.data.db.agenda.ServicoAgendaEntity;
import com.welteren.apperpcom.data.db.agenda.TecnicoAgendaEntity;
import com.welteren.apperpcom.data.db.ordemservico.OrdemServicoDao;
import com.welteren.apperpcom.data.db.ordemservico.OrdemServicoEntity;

/**
 * Banco relacional local (SQLite) do app, acessado como instância única.
 */
@Database(entities = {AgendamentoEntity.class, OrdemServicoEntity.class, PendingWriteEntity.class,
        SyncStateEntity.class, ClienteAgendaEntity.class, ServicoAgendaEntity.class,
        TecnicoAgendaEntity.class}, version = 8, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // Volatile so that a thread seeing a non-null reference also sees the fully built database. It
    // is written only inside the lock in getInstance.
    private static volatile AppDatabase instancia;

    /**
     * Remove as tabelas que saíram do esquema e mantém na fila de gravação pendente
     * (pending_write) apenas as operações dos módulos agendamento e ordemservico.
     */
    static final Migration MIGRACAO_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            String[] tabelasEfemeras = {
                "clients",
                "products",
                "product_category_options",
                "product_brand_options",
                "financeiros",
                "financeiro_parcelas"
            };
            for (String tabela : tabelasEfemeras) {
                // IF EXISTS keeps the migration from failing when a table was never created on
                // this device.
                db.execSQL("DROP TABLE IF EXISTS `" + tabela + "`");
            }
            // Rows whose modulo is NULL do not match NOT IN, so they stay in the queue.
            db.execSQL("DELETE FROM pending_write WHERE modulo NOT IN ('agendamento', 'ordemservico')");
        }
    };

    public static AppDatabase getInstance(Context context) {
        // The unlocked check skips synchronization once the database is built. The second check,
        // inside the lock, stops two racing threads from building two instances.
        if (instancia == null) {
            synchronized (AppDatabase.class) {
                if (instancia == null) {
                    // Using the application context keeps the singleton from holding a caller's
                    // Activity alive.
                    instancia = Room.databaseBuilder(
                                    context.getApplicationContext(), AppDatabase.class, "apperpcom.db")
                            // Migração explícita de 7 para 8; bancos nas versões 1 a 6 são
                            // recriados do zero.
                            .addMigrations(MIGRACAO_7_8)
                            .fallbackToDestructiveMigrationFrom(1, 2, 3, 4, 5, 6)
                            .build();
                }
            }
        }
        return instancia;
    }

    public abstract AgendamentoDao agendamentoDao();
    public abstract OrdemServicoDao ordemServicoDao();
    public abstract PendingWriteDao pendingWriteDao();
    public abstract SyncStateDao syncStateDao();
    public abstract OpcaoAgendaDao opcaoAgendaDao();
}
