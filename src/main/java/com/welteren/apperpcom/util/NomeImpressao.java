/*
 * Builds a print job name from a page title: runs of whitespace collapse to one space, the result
 * is trimmed, and a null or empty result falls back to the default.
 */
package com.welteren.apperpcom.util;

/**
 * Nome do trabalho de impressão a partir do título da página. O gerenciador de
 * impressão recusa nome vazio, por isso sempre há um nome.
 */
public final class NomeImpressao {

    /** Nome usado quando a página não tem título. */
    private static final String PADRAO = "Documento";

    private NomeImpressao() {
    }

    /** Título com os espaços arrumados; null ou em branco vira "Documento". */
    public static String doTrabalho(String titulo) {
        if (titulo == null) return PADRAO;
        // Quebras de linha e espaços repetidos viram um espaço só.
        String nome = titulo.replaceAll("\\s+", " ").trim();
        // A title of only whitespace, such as "  \n ", collapses to " " and trims to "", so it
        // also gets the default.
        return nome.isEmpty() ? PADRAO : nome;
    }
}
