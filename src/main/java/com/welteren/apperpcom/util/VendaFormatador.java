package com.welteren.apperpcom.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/** Regras puras de exibição do detalhe de uma venda. */
public final class VendaFormatador {

    private static final BigDecimal CEM = new BigDecimal("100");

    private VendaFormatador() {}

    /** situacao.codigo -> rótulo em português ("P", "O", "C"). */
    public static String situacao(String codigo) {
        if (codigo == null) return "";
        switch (codigo.trim().toUpperCase(Locale.ROOT)) {
            case "P": return "Pedido";
            case "O": return "Orçamento";
            case "C": return "Cancelada";
            // Unknown codes are shown as given, trimmed and in their original case.
            default:  return codigo.trim();
        }
    }

    /** origem ("ML"/"SHOPEE") -> canal exibível, ou "" para qualquer outra origem. */
    public static String canal(String origem) {
        if (origem == null) return "";
        switch (origem.trim().toUpperCase(Locale.ROOT)) {
            case "ML":     return "Mercado Livre";
            case "SHOPEE": return "Shopee";
            // Returns an empty string so callers can hide the channel.
            default:       return "";
        }
    }

    /** "YYYY-MM-DD" -> "DD/MM/YYYY"; devolve o texto intacto se não reconhecer o formato. */
    public static String data(String iso) {
        if (iso == null || iso.trim().isEmpty()) return "";
        String s = iso.trim();
        // Checks only the dash positions. Anything after the 10th character, such as an appended
        // time, is dropped.
        if (s.length() < 10 || s.charAt(4) != '-' || s.charAt(7) != '-') return s;
        return s.substring(8, 10) + "/" + s.substring(5, 7) + "/" + s.substring(0, 4);
    }

    /** "HH:MM:SS" (ou "HH:MM") -> "HH:MM"; vazio -> ""; formato desconhecido -> intacto. */
    public static String hora(String iso) {
        if (iso == null || iso.trim().isEmpty()) return "";
        String s = iso.trim();
        // Only the colon position is checked, so seconds and anything after them are cut off.
        if (s.length() < 5 || s.charAt(2) != ':') return s;
        return s.substring(0, 5);
    }

    /** Junta data + hora em uma linha: "DD/MM/YYYY HH:MM" (omite o que estiver vazio). */
    public static String dataHora(String dataIso, String horaIso) {
        String d = data(dataIso);
        String h = hora(horaIso);
        if (d.isEmpty()) return h;
        if (h.isEmpty()) return d;
        return d + " " + h;
    }

    /**
     * Formata um CPF (11 dígitos) ou CNPJ (14). Qualquer outro tamanho ->
     * devolve o texto limpo de espaços (não inventa máscara).
     */
    public static String documento(String cpfCnpj) {
        if (cpfCnpj == null) return "";
        // Punctuation is stripped before counting digits, so inputs that are already masked are
        // reformatted the same way.
        String d = cpfCnpj.replaceAll("\\D", "");
        if (d.length() == 11) {
            return d.substring(0, 3) + "." + d.substring(3, 6) + "." + d.substring(6, 9)
                    + "-" + d.substring(9, 11);
        }
        if (d.length() == 14) {
            return d.substring(0, 2) + "." + d.substring(2, 5) + "." + d.substring(5, 8)
                    + "/" + d.substring(8, 12) + "-" + d.substring(12, 14);
        }
        // For other lengths this returns the original text trimmed, not the digits-only string.
        return cpfCnpj.trim();
    }

    /** Nome exibível do cliente: fantasia, senão razão social, senão "Consumidor". */
    public static String cliente(String fantasia, String razao) {
        if (fantasia != null && !fantasia.trim().isEmpty()) return fantasia.trim();
        if (razao != null && !razao.trim().isEmpty()) return razao.trim();
        return "Consumidor";
    }

    /**
     * Total líquido de um item:
     * qtd*valor - valorDesconto - (qtd*valor * perDesconto/100), 2 casas, HALF_UP; nunca negativo.
     */
    public static BigDecimal totalItem(BigDecimal quantidade, BigDecimal valorUnitario,
                                       BigDecimal valorDesconto, BigDecimal percentualDesconto) {
        BigDecimal qtd = zero(quantidade);
        BigDecimal bruto = qtd.multiply(zero(valorUnitario));
        // Scale 10 here keeps the percent share unrounded, so the only rounding to 2 places
        // happens once, on the final total.
        BigDecimal descPercentual = bruto.multiply(zero(percentualDesconto))
                .divide(CEM, 10, RoundingMode.HALF_UP);
        BigDecimal total = bruto.subtract(zero(valorDesconto)).subtract(descPercentual)
                .setScale(2, RoundingMode.HALF_UP);
        // Percent discount is taken on the gross amount, not after the fixed discount. Example: 3
        // × 10.00 with 5.00 off and 10% gives 30 − 5 − 3 = 22.00. A zero or negative result shows
        // as 0.00.
        return total.signum() > 0 ? total : BigDecimal.ZERO.setScale(2);
    }

    /** Percentual aplicado sobre um subtotal: subtotal * percentual / 100, 2 casas, HALF_UP. */
    public static BigDecimal descontoPercentual(BigDecimal subtotal, BigDecimal percentual) {
        return zero(subtotal).multiply(zero(percentual))
                .divide(CEM, 2, RoundingMode.HALF_UP);
    }

    /** Valor em dinheiro formatado por ProdutoFormatador (nulo vira zero). */
    public static String dinheiro(BigDecimal valor) {
        return ProdutoFormatador.formatarPreco(zero(valor).toPlainString());
    }

    /** Valor relevante: não nulo e != 0. */
    public static boolean temValor(BigDecimal valor) {
        // This uses signum, not equals, so 0.00 also counts as no value.
        return valor != null && valor.signum() != 0;
    }

    private static BigDecimal zero(BigDecimal v) {
        return v == null ? BigDecimal.ZERO : v;
    }
}
