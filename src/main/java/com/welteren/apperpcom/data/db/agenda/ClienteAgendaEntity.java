/*
 * Holds one client option; OpcaoAgendaDao.buscarClientes matches its search term against busca as
 * a substring.
 */
package com.welteren.apperpcom.data.db.agenda;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** Projeção mínima de cliente para a agenda. */
@Entity(tableName = "agenda_cliente_opcoes")
public class ClienteAgendaEntity {
    @PrimaryKey
    public long id;
    public String nome;
    public String fantasia;
    public String telefone;
    public String celular;
    public String busca;
}
