/*
 * Gson shape of a service order, both as the server sends it on the list and detail routes and as
 * the app posts or patches it, with id, erro, aviso and confirmar inherited from
 * RespostaServidorDto. Client and technician arrive as nested references, and items as a nested
 * list in which each item names its service or product by description.
 */
package com.welteren.apperpcom.data.network.dto;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

/**
 * ORDEM DE SERVICO. Traz a lista de itens aninhada em
 * {@link #lordemservicoitem}.
 */
public class OrdemServicoDto extends RespostaServidorDto {

    /**
     * One of StatusOs's codes, which the local list queries filter on.
     */
    @SerializedName("status") public String status;
    /**
     * Boxed, so it stays null when the server omits the key instead of defaulting to false.
     */
    @SerializedName("active") public Boolean active;
    @SerializedName("dataatualizacao") public String dataatualizacao;
    @SerializedName("abertura") public String abertura;
    @SerializedName("previsao") public String previsao;
    @SerializedName("conclusao") public String conclusao;

    /**
     * Money values are BigDecimal so Gson keeps their decimal digits exact.
     */
    @SerializedName("total") public BigDecimal total;
    @SerializedName("descval") public BigDecimal descval;
    @SerializedName("descper") public BigDecimal descper;

    @SerializedName("defeito") public String defeito;
    @SerializedName("laudo") public String laudo;
    @SerializedName("notes") public String notes;

    @SerializedName("idclients") public ClienteRef idclients;
    @SerializedName("idtecnico") public TecnicoRef idtecnico;
    /**
     * Null when the JSON has no lordemservicoitem key; ApiService describes the single-order route
     * as the one that returns defeito, laudo and items.
     */
    @SerializedName("lordemservicoitem") public List<ItemDto> lordemservicoitem;

    public static class ClienteRef {
        @SerializedName("id") public Long id;
        @SerializedName("razaosocial") public String razaosocial;
    }

    public static class TecnicoRef {
        @SerializedName("id") public Long id;
        @SerializedName("nome") public String nome;
    }

    public static class ItemDto {
        @SerializedName("id") public Long id;
        @SerializedName("numitem") public Integer numitem;
        @SerializedName("tipo") public String tipo;
        @SerializedName("descricao") public String descricao;
        @SerializedName("amount") public BigDecimal amount;
        @SerializedName("price") public BigDecimal price;
        @SerializedName("descval") public BigDecimal descval;
        @SerializedName("descper") public BigDecimal descper;

        /**
         * An item may carry idservices or idproducts, and either may be null, so a caller reading
         * its description must check both.
         */
        @SerializedName("idservices") public DescricaoRef idservices;
        @SerializedName("idproducts") public DescricaoRef idproducts;
    }

    public static class DescricaoRef {
        @SerializedName("description") public String description;
    }
}
