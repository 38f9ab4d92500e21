package com.welteren.apperpcom.data.db.ordemservico;

import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * Linha da Ordem de Servico no cache local. Os itens ficam guardados
 * em um JSON.
 */
@Entity(tableName = "ordens_servico", indices = {@Index("status"), @Index("idTecnico")})
public class OrdemServicoEntity {

    /**
     * A refused order has a situacaoEnvio, so idsEmAberto keeps its local version and
     * contarComSituacao counts it while it is active.
     */
    public static final String SITUACAO_RECUSADO = "RECUSADO";

    @PrimaryKey
    public long id;

    @ColumnInfo(name = "status")
    public String status;

    @ColumnInfo(name = "active")
    public boolean active;

    @ColumnInfo(name = "situacaoEnvio")
    public String situacaoEnvio;

    @Nullable
    @ColumnInfo(name = "mensagemEnvio")
    public String mensagemEnvio;

    @ColumnInfo(name = "pendenteEnvio")
    public boolean pendenteEnvio;

    @ColumnInfo(name = "dataatualizacao")
    public String dataatualizacao;

    /**
     * Stored as text, so ORDER BY sorts by text. observarPorPrevisao puts a null previsao last;
     * with DESC, SQLite sorts a null abertura last.
     */
    @Nullable
    @ColumnInfo(name = "abertura")
    public String abertura;

    @Nullable
    @ColumnInfo(name = "previsao")
    public String previsao;

    @Nullable
    @ColumnInfo(name = "conclusao")
    public String conclusao;

    @Nullable
    @ColumnInfo(name = "idCliente")
    public Long idCliente;

    @Nullable
    @ColumnInfo(name = "nomeCliente")
    public String nomeCliente;

    @Nullable
    @ColumnInfo(name = "idTecnico")
    public Long idTecnico;

    @Nullable
    @ColumnInfo(name = "nomeTecnico")
    public String nomeTecnico;

    @Nullable
    @ColumnInfo(name = "total")
    public String total;

    @Nullable
    @ColumnInfo(name = "defeito")
    public String defeito;

    @Nullable
    @ColumnInfo(name = "laudo")
    public String laudo;

    @Nullable
    @ColumnInfo(name = "notes")
    public String notes;

    /**
     * Items are kept as one JSON string, and no query filters on their content.
     */
    @Nullable
    @ColumnInfo(name = "itensJson")
    public String itensJson;

    /**
     * Matched with LIKE '%busca%' in the list queries. A row with null here never matches once a
     * search is given.
     */
    @ColumnInfo(name = "busca")
    public String busca;
}
