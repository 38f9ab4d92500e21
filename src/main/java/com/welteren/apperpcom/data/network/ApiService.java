package com.welteren.apperpcom.data.network;

import com.welteren.apperpcom.data.network.dto.AgendamentoDto;
import com.welteren.apperpcom.data.network.dto.LoginResponse;
import com.welteren.apperpcom.data.network.dto.MeResponse;
import com.welteren.apperpcom.data.network.dto.OpcoesAgendaDto;
import com.welteren.apperpcom.data.network.dto.OrdemServicoDto;
import com.welteren.apperpcom.data.network.dto.PainelDto;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** As chamadas ao servidor. Os caminhos sao relativos a raiz do servidor. */
public interface ApiService {

    // LOGIN: form-urlencoded, campos email e pass.
    // force pede para derrubar o outro login da mesma conta.
    @FormUrlEncoded
    @POST("login")
    Call<LoginResponse> login(
            @Field("email") String usuario,
            @Field("pass") String senha,
            @Field("force") String force);

    // PAINEL da Home (resumo financeiro e vendas).
    @GET("wl/me/painel")
    Call<PainelDto> painel();

    // USUARIO logado + nivel + modulos ligados.
    @GET("wl/me")
    Call<MeResponse> me();

    // LOGOUT: encerra o login no servidor.
    @POST("wl/me/logout")
    Call<Void> logout();

    // AGENDA: compromissos a partir de uma data, com filtro opcional de
    // atualizacao.
    @GET("wl/agendamento")
    Call<List<AgendamentoDto>> listarAgendamentos(
            @Query("de") String de,
            @Query("atualizadoDesde") String atualizadoDesde);

    // ORDENS DE SERVICO dos ultimos dias, com filtro opcional de atualizacao.
    @GET("wl/ordemservico")
    Call<List<OrdemServicoDto>> listarOrdensServico(
            @Query("dias") int dias,
            @Query("atualizadoDesde") String atualizadoDesde);

    // UMA O.S. completa (defeito, laudo e itens), para a tela de detalhe.
    @GET("wl/ordemservico/{id}")
    Call<OrdemServicoDto> ordemServico(@Path("id") long id);

    // UM compromisso da agenda.
    @GET("wl/agendamento/{id}")
    Call<AgendamentoDto> agendamento(@Path("id") long id);

    // gera a O.S. a partir do compromisso
    @POST("wl/agendamento/{id}/ordemservico")
    Call<ResponseBody> gerarOrdemServico(@Path("id") long id);

    /**
     * Answers with the same shape as the agenda options: tecnicos, clientes and servicos.
     */
    @GET("wl/ordemservico/opcoes")
    Call<OpcoesAgendaDto> opcoesOrdemServico();

    /**
     * The reply comes back as a raw body, not converted by Gson. Gson's default leaves null fields
     * out of the JSON sent.
     */
    @POST("wl/ordemservico")
    Call<ResponseBody> criarOrdemServico(@Body OrdemServicoDto ordem);

    /**
     * Because null fields are omitted, only the fields set in the DTO reach the server.
     */
    @PATCH("wl/ordemservico/{id}")
    Call<ResponseBody> alterarOrdemServico(
            @Path("id") long id,
            @Body OrdemServicoDto ordem);

    /**
     * Same OpcoesAgendaDto shape as opcoesOrdemServico.
     */
    @GET("wl/agendamento/opcoes")
    Call<OpcoesAgendaDto> opcoesAgenda();

    /**
     * The forcar field goes in this body whenever it is set. Null fields are omitted.
     */
    @POST("wl/agendamento")
    Call<ResponseBody> criarAgendamento(@Body AgendamentoDto agendamento);

    /**
     * Only the non-null fields of the DTO are sent.
     */
    @PATCH("wl/agendamento/{id}")
    Call<ResponseBody> alterarAgendamento(
            @Path("id") long id,
            @Body AgendamentoDto agendamento);
}
