/*
 * Gson target for the option lists behind the agenda and service-order forms (ApiService uses it
 * for both option routes): technicians, clients and services, each a small nested record.
 */
package com.welteren.apperpcom.data.network.dto;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

/** Opcoes dos formularios: tecnicos, clientes e servicos. */
public class OpcoesAgendaDto {

    /**
     * A list missing from the JSON stays null rather than empty, so callers must check before
     * iterating.
     */
    @SerializedName("tecnicos") public List<TecnicoDto> tecnicos;
    @SerializedName("clientes") public List<ClienteDto> clientes;
    @SerializedName("servicos") public List<ServicoDto> servicos;

    public static class TecnicoDto {
        @SerializedName("id") public Long id;
        @SerializedName("nome") public String nome;
    }

    public static class ClienteDto {
        @SerializedName("id") public Long id;
        @SerializedName("fantasia") public String fantasia;
        @SerializedName("nome") public String nome;
        @SerializedName("celular") public String celular;
        @SerializedName("telefone") public String telefone;
    }

    public static class ServicoDto {
        @SerializedName("id") public Long id;
        @SerializedName("nome") public String nome;
        /**
         * BigDecimal keeps the service price's decimal digits exact.
         */
        @SerializedName("valor") public BigDecimal valor;
        @SerializedName("duracao") public Integer duracao;
    }
}
