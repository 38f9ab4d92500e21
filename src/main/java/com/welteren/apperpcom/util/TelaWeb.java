/*
 * Decides whether a menu route has a page on the site and builds its address by appending the
 * route to the root, which must end in a slash. Routes that are null, blank, or end in index.html
 * have no page and get a null address. Putting "/" before the route in that test makes a bare
 * "index.html" match as well as "wl/index.html".
 */
package com.welteren.apperpcom.util;

/**
 * Endereço da página web de cada rota do menu, aberta dentro do app.
 */
public final class TelaWeb {

    /** Rota da página do PDV no site (o PDV não tem tela nativa). */
    public static final String PDV_WEB = "wl/pdv";

    private TelaWeb() {
    }

    /**
     * {@code true} quando a rota tem página no site. Rota vazia não tem, nem
     * uma que cairia na tela de login do site (a raiz ou um index.html).
     */
    public static boolean temTela(String rota) {
        // The web screen closes itself on the site's login page (TelaWebClient.ehTelaDeLogin), so
        // a route that would land there has no screen.
        return rota != null && !rota.trim().isEmpty() && !("/" + rota).endsWith("/index.html");
    }

    /**
     * Endereço da página da rota sob a raiz do site (por exemplo
     * "https://host/wl/clients"), ou {@code null} quando a rota não tem página.
     */
    public static String url(String raiz, String rota) {
        // The page lies under the root and differs from it, so the web screen keeps its bridges
        // and hides its progress indicator once the page loads.
        return temTela(rota) ? raiz + rota : null;
    }
}
