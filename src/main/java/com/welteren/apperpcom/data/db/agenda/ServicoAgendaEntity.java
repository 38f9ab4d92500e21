package com.welteren.apperpcom.data.db.agenda;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** Catálogo mínimo de serviços para o seletor da agenda. */
@Entity(tableName = "agenda_servico_opcoes")
public class ServicoAgendaEntity {
    /**
     * The caller supplies the id. A REPLACE insert overwrites the row with the same id.
     */
    @PrimaryKey public long id;
    public String nome;
    public Integer duracao;
    /**
     * valor is kept as text, as bound and read in OpcaoAgendaDao_Impl.
     */
    public String valor;
}
