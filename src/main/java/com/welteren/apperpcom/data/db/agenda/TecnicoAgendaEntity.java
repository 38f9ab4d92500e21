/*
 * Holds one technician option, id and name, in agenda_tecnico_opcoes.
 */
package com.welteren.apperpcom.data.db.agenda;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "agenda_tecnico_opcoes")
public class TecnicoAgendaEntity {
    @PrimaryKey public long id;
    public String nome;
}
