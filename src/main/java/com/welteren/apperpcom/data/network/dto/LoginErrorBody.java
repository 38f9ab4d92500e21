package com.welteren.apperpcom.data.network.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Corpo do erro da rota de login: a mensagem de erro, se a empresa esta
 * suspensa e se a conta ja esta logada em outro lugar.
 */
public class LoginErrorBody {
    @SerializedName("erro")
    public String erro;

    /**
     * Null when omitted. Only Boolean.TRUE means the flag is set.
     */
    @SerializedName("companySuspended")
    public Boolean companySuspended;

    @SerializedName("alreadyLoggedIn")
    public Boolean alreadyLoggedIn;
}
