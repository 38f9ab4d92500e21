package com.welteren.apperpcom.ui.login;

/**
 * Resultado de uma tentativa de login, já traduzido em um caso que a tela entende.
 */
public class LoginResult {

    /**
     * Each value is handled by a case in LoginFragment.tratarResultado.
     */
    public enum Tipo {
        SUCESSO,
        CREDENCIAIS_INVALIDAS,
        EMPRESA_SUSPENSA,
        JA_LOGADO,
        ERRO_REDE
    }

    public final Tipo tipo;
    /** Mensagem vinda do servidor (usada por EMPRESA_SUSPENSA e JA_LOGADO). */
    public final String mensagem;

    /**
     * Only the factories create instances. mensagem is always null except for EMPRESA_SUSPENSA and
     * JA_LOGADO, where it may still be null.
     */
    private LoginResult(Tipo tipo, String mensagem) {
        this.tipo = tipo;
        this.mensagem = mensagem;
    }

    public static LoginResult sucesso() {
        return new LoginResult(Tipo.SUCESSO, null);
    }

    public static LoginResult credenciaisInvalidas() {
        return new LoginResult(Tipo.CREDENCIAIS_INVALIDAS, null);
    }

    public static LoginResult empresaSuspensa(String mensagem) {
        return new LoginResult(Tipo.EMPRESA_SUSPENSA, mensagem);
    }

    public static LoginResult jaLogado(String mensagem) {
        return new LoginResult(Tipo.JA_LOGADO, mensagem);
    }

    public static LoginResult erroRede() {
        return new LoginResult(Tipo.ERRO_REDE, null);
    }
}
