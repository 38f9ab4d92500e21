package com.welteren.apperpcom.util;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Os códigos que o leitor devolve e as formas de procurá-los no cadastro.
 *
 * <p>Um EAN-13 que começa com zero é o UPC-A de 12 dígitos com um zero na frente,
 * e o cadastro pode ter qualquer uma das duas formas.
 */
public final class CodigoBarras {

    private CodigoBarras() {}

    /** Tira os espaços do código; null vira vazio. */
    public static String normalizar(String raw) {
        if (raw == null) return "";
        // Only the plain space is removed from inside the code; trim then drops other whitespace
        // at the ends.
        return raw.replace(" ", "").trim();
    }

    /**
     * As formas a consultar: o código como o leitor devolveu e, se for o caso,
     * a forma EAN-13 de um UPC-A ou a forma UPC-A de um EAN-13 iniciado por zero.
     */
    public static List<String> variantesParaBusca(String raw) {
        String codigo = normalizar(raw);
        LinkedHashSet<String> variantes = new LinkedHashSet<>();
        // Blank input gives an empty list, never a list with "".
        if (codigo.isEmpty()) return new ArrayList<>();
        variantes.add(codigo);                   // sempre: o código exato primeiro
        // For example, "012345678905" also yields "0012345678905".
        if (codigo.matches("[0-9]{12}")) {
            variantes.add("0" + codigo);         // UPC-A cadastrado como EAN-13
        } else if (codigo.matches("0[0-9]{12}")) {
            // For example, "0012345678905" also yields "012345678905".
            variantes.add(codigo.substring(1));  // EAN-13 cadastrado como UPC-A
        }
        return new ArrayList<>(variantes);
    }
}
