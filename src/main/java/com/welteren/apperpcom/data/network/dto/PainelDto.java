/*
 * Gson target for the home panel response: an availability flag and the current day, instalment
 * counters, the month's sales with a per-day breakdown, and the month's NFe count.
 */
package com.welteren.apperpcom.data.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Dados do painel da home (wl/me/painel): parcelas, vendas e NFe do mes. */
public class PainelDto {

    /**
     * Primitive fields default to false or zero when the key is absent, so a missing value reads
     * the same as a real zero.
     */
    @SerializedName("indisponivel") public boolean indisponivel;
    @SerializedName("hoje") public String hoje;

    @SerializedName("parcelas") public Parcelas parcelas;
    @SerializedName("vendas") public Vendas vendas;
    /**
     * Boxed, so unlike the primitive counters it stays null when the server omits it.
     */
    @SerializedName("nfeMes") public Long nfeMes;

    public static class Parcelas {
        @SerializedName("vencemEmBreve") public long vencemEmBreve;
        @SerializedName("diasAviso") public int diasAviso;
        @SerializedName("receberEmDia") public long receberEmDia;
        @SerializedName("receberVencidas") public long receberVencidas;
        @SerializedName("pagarEmDia") public long pagarEmDia;
        @SerializedName("pagarVencidas") public long pagarVencidas;
    }

    public static class Vendas {
        @SerializedName("noMes") public long noMes;
        @SerializedName("dias") public int dias;
        @SerializedName("porDia") public List<Dia> porDia;
    }

    public static class Dia {
        @SerializedName("data") public String data;
        @SerializedName("pedidos") public int pedidos;
        @SerializedName("orcamentos") public int orcamentos;
    }
}
