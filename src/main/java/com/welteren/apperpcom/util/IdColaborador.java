package com.welteren.apperpcom.util;

/**
 * Lê o id do colaborador digitado num campo de texto.
 *
 * Vazio continua válido: o campo aceita não informar o colaborador.
 */
public final class IdColaborador {

    private IdColaborador() {
    }

    /**
     * Converte o texto do campo no id, ou {@code null} para "não informado".
     * Devolve {@code null} também quando o texto não é um número inteiro.
     */
    public static Long ler(String texto) {
        // Null, "" and spaces all mean "not informed".
        if (texto == null || texto.trim().isEmpty()) return null;
        try {
            // " 12 " gives 12. "12.5", "abc" and values outside the long range all give null.
            return Long.valueOf(texto.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
