package com.welteren.apperpcom.data.network.dto;

import com.google.gson.annotations.SerializedName;

/**
 * AGENDA (Compromisso). O campo idordemservico liga o compromisso a
 * Ordem de Servico.
 *
 * Traz so os campos de interesse do app; o Gson ignora o resto que a
 * rota manda.
 */
public class AgendamentoDto extends RespostaServidorDto {

    /**
     * The compromisso's own id is the inherited RespostaServidorDto.id.
     */
    @SerializedName("status") public String status;
    @SerializedName("data") public String data;
    @SerializedName("horainicio") public String horainicio;
    /**
     * Boxed types stay null when the key is absent, which is distinct from 0 or false.
     */
    @SerializedName("duracao") public Integer duracao;
    @SerializedName("observacao") public String observacao;
    @SerializedName("active") public Boolean active;
    @SerializedName("dataatualizacao") public String dataatualizacao;
    // pede ao servidor para gravar mesmo com aviso pendente
    @SerializedName("forcar") public String forcar;

    // Ordem de Servico ligada ao compromisso; null quando nao ha.
    @SerializedName("idordemservico") public Long idordemservico;

    /**
     * These are nested objects, not bare ids. Each is null when absent.
     */
    @SerializedName("idclients") public ClienteRef idclients;
    @SerializedName("idtecnico") public TecnicoRef idtecnico;
    @SerializedName("idservices") public ServicoRef idservices;

    /**
     * Static, so Gson can build it without an outer instance.
     */
    public static class ClienteRef {
        @SerializedName("id") public Long id;
        @SerializedName("razaosocial") public String razaosocial;
    }

    public static class TecnicoRef {
        @SerializedName("id") public Long id;
        @SerializedName("nome") public String nome;
    }

    public static class ServicoRef {
        @SerializedName("id") public Long id;
        @SerializedName("description") public String description;
    }
}
