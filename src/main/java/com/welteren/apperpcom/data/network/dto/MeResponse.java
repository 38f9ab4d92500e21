package com.welteren.apperpcom.data.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Retorno da rota wl/me: quem está logado, o nível e os módulos liberados.
 */
public class MeResponse {
    @SerializedName("nome")
    public String nome;

    @SerializedName("idcompanies")
    public String idcompanies;

    @SerializedName("id")
    public String id;

    @SerializedName("razaosocial")
    public String razaosocial;

    @SerializedName("role")
    public String role;

    /**
     * Primitive, so a missing key reads as false.
     */
    @SerializedName("mustChangePassword")
    public boolean mustChangePassword;

    // Rotas permitidas ao usuario.
    @SerializedName("permittedPaths")
    public List<String> permittedPaths;

    /**
     * Null when the key is missing.
     */
    @SerializedName("modulocompras")
    public Boolean modulocompras;

    @SerializedName("moduloproducao")
    public Boolean moduloproducao;

    // Pacote do modulo food.
    @SerializedName("modulofood")
    public Boolean modulofood;

    @SerializedName("modulovitrine")
    public Boolean modulovitrine;

    @SerializedName("modulomarketplace")
    public Boolean modulomarketplace;

    // Chave que liga/desliga o food.
    @SerializedName("foodativo")
    public Boolean foodativo;

    /**
     * Primitive: missing means not super admin.
     */
    @SerializedName("isSuperAdmin")
    public boolean isSuperAdmin;

    public boolean nivelAdmin() {
        // super admin ou role ADMIN (ignorando espacos e caixa)
        if (isSuperAdmin) {
            return true;
        }
        // " admin " gives true; a null role gives false.
        return role != null && role.trim().equalsIgnoreCase("ADMIN");
    }

    // food ligado: pacote nao desligado e chave ligada
    public boolean restauranteLigado() {
        // modulofood null with foodativo true gives true. modulofood false, or foodativo null,
        // gives false.
        return !Boolean.FALSE.equals(modulofood)
                && Boolean.TRUE.equals(foodativo);
    }
}
