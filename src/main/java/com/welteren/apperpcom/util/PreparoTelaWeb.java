/*
 * Builds what the web screen needs before it loads the site: a session cookie string, and a small
 * HTML page whose script writes session fields into localStorage and then replaces itself with the
 * target page. armazenamento produces the script body, one statement per field through gravar, and
 * paginaDePassagem wraps that body in the page. Every key, value and URL goes through textoJs, so
 * each is embedded as a quoted JavaScript literal. The methods keep no state and can be called in
 * any order.
 */
package com.welteren.apperpcom.util;

/**
 * Monta o que a tela web precisa antes da primeira página do site: o cookie de
 * sessão e a página de passagem que grava os dados do usuário no localStorage.
 */
public final class PreparoTelaWeb {

    /** Nome do cookie que o site lê para reconhecer a sessão. */
    private static final String COOKIE = "sessao";

    private PreparoTelaWeb() {
    }

    /**
     * Cookie de sessão no formato de {@code CookieManager.setCookie}: vale para o site
     * inteiro ({@code Path=/}) e só leva {@code Secure} quando o site é https.
     */
    public static String cookieDeSessao(String token, boolean seguro) {
        // Sem sessão, o cookie vai vazio.
        String cookie = COOKIE + "=" + (token == null ? "" : token) + "; Path=/";
        // Secure is appended last, so token "abc" with seguro true gives "sessao=abc; Path=/;
        // Secure".
        return seguro ? cookie + "; Secure" : cookie;
    }

    /**
     * Trecho de script que grava os dados da sessão no localStorage, com as chaves de
     * mesmo nome dos parâmetros. Valor null remove a chave.
     */
    public static String armazenamento(String baseUrl, String userId, String userName,
                                       String email, String idcompanies, String razaosocial) {
        // Each field is a separate statement in a fixed order, so a null field removes only its
        // own key and the other keys are still set.
        StringBuilder script = new StringBuilder();
        gravar(script, "baseUrl", baseUrl);
        gravar(script, "userId", userId);
        gravar(script, "userName", userName);
        gravar(script, "email", email);
        gravar(script, "idcompanies", idcompanies);
        gravar(script, "razaosocial", razaosocial);
        return script.toString();
    }

    /**
     * Página HTML completa que roda o armazenamento e se troca pela url, sem deixar
     * a passagem no histórico.
     */
    public static String paginaDePassagem(String armazenamento, String url) {
        // Only the url is quoted here; the storage script is inserted as given. It must therefore
        // already be complete statements, like the newline-ended lines armazenamento returns.
        return "<!DOCTYPE html>\n"
                + "<html><head><meta charset=\"utf-8\"></head><body>\n"
                + "<script>\n"
                // Falha do armazenamento não impede a ida à página.
                + "try {\n" + armazenamento + "} catch (e) {}\n"
                + "location.replace(" + textoJs(url) + ");\n"
                + "</script>\n"
                + "</body></html>\n";
    }

    /**
     * A null value clears any value already stored under the key, rather than writing a null.
     */
    private static void gravar(StringBuilder script, String chave, String valor) {
        if (valor == null) {
            script.append("localStorage.removeItem(").append(textoJs(chave)).append(");\n");
        } else {
            script.append("localStorage.setItem(").append(textoJs(chave)).append(", ")
                    .append(textoJs(valor)).append(");\n");
        }
    }

    /**
     * Literal de texto JS entre aspas duplas. Aspas, barra invertida, controles e
     * {@code < > &} saem como escapes, para o valor não fechar a string nem o
     * {@code <script>}.
     */
    private static String textoJs(String texto) {
        // Expects non-null text; gravar sends null values to removeItem before they reach this
        // method.
        StringBuilder sb = new StringBuilder(texto.length() + 2).append('"');
        for (int i = 0; i < texto.length(); i++) {
            char c = texto.charAt(i);
            switch (c) {
                case '"':  sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    // U+2028 e U+2029 quebram linha em scripts antigos.
                    if (c < 0x20 || c == '<' || c == '>' || c == '&' || c == '\''
                            || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.append('"').toString();
    }
}
