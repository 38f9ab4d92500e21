/*
 * Holds one agenda row in the agendamentos table, keyed by id and indexed on data, which
 * AgendamentoDao uses to list a day's rows.
 */
package com.welteren.apperpcom.data.db.agenda;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * Projeção local de um agendamento da agenda.
 */
@Entity(tableName = "agendamentos", indices = {@Index("data")})
public class AgendamentoEntity {

    // Valores possíveis de situacaoEnvio.
    public static final String SITUACAO_CONFIRMAR = "CONFIRMAR";
    public static final String SITUACAO_RECUSADO = "RECUSADO";

    @PrimaryKey
    public long id;
    public String data;
    public String horainicio;
    public Integer duracao;
    public String status;
    // A non-null value makes AgendamentoDao count this row and treat it as still open.
    public String situacaoEnvio; // null | CONFIRMAR | RECUSADO
    public String mensagemEnvio;
    // true also marks the row as open for AgendamentoDao.idsEmAberto.
    public boolean pendenteEnvio;
    public String observacao;

    public Long idCliente;
    public Long idTecnico;
    public Long idServico;
    public String nomeCliente;
    public String nomeTecnico;
    public String nomeServico;

    /**
     * Stored as 1/0. AgendamentoDao filters on active = 1.
     */
    public boolean active;
    public Long idordemservico;
    public String dataatualizacao;
}
