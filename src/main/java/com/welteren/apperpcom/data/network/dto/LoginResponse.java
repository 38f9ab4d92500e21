package com.welteren.apperpcom.data.network.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Resposta da rota de login: dados do usuario, da empresa e o token.
 * Demais campos que o servidor mandar sao ignorados.
 */
public class LoginResponse {
    // Token devolvido pelo servidor.
    @SerializedName("token")
    public String token;

    // Usuario usado no login.
    @SerializedName("user")
    public String user;

    /**
     * Gson also fills these String fields from JSON numbers.
     */
    @SerializedName("id")
    public String id;

    @SerializedName("idcompanies")
    public String idcompanies;

    // Nome da empresa onde voce entrou.
    @SerializedName("razaosocial")
    public String razaosocial;

    // Logo da empresa.
    @SerializedName("imglogo")
    public String imglogo;

    @SerializedName("email")
    public String email;

    /**
     * Primitive, so a missing key reads as false.
     */
    @SerializedName("mustChangePassword")
    public boolean mustChangePassword;
}
