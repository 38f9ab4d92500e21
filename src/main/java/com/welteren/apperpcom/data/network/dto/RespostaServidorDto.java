package com.welteren.apperpcom.data.network.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Base das respostas de gravacao: id criado, erro, aviso e pedido de
 * confirmacao vindos do servidor.
 */
public class RespostaServidorDto {

    // Servidor pede confirmacao para continuar.
    @SerializedName("confirmar") public Boolean confirmar;

    // Id do registro criado.
    @SerializedName("id") public Long id;

    // Aviso nao bloqueante.
    @SerializedName("aviso") public String aviso;

    // Mensagem de erro.
    @SerializedName("erro") public String erro;
}
