/*
 * Formats text for display and search. normalizarBusca strips accents, case and extra spaces so
 * that stored text and typed terms compare equally. formatarPreco turns a plain decimal into
 * Brazilian currency, and formatarQuantidade drops trailing zeros and uses a decimal comma. Both
 * numeric methods parse with BigDecimal and return the input unchanged when it is not a number.
 */
package com.welteren.apperpcom.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Normalizer;
import java.util.Locale;

/**
 * Textos de valores e de busca: dinheiro e quantidade no formato brasileiro,
 * e a forma normalizada usada para procurar clientes e OS.
 */
public final class ProdutoFormatador {

    /**
     * Brazilian Portuguese symbols give the dot as thousands separator and the comma as decimal
     * separator in prices.
     */
    private static final Locale PT_BR = new Locale.Builder().setLanguage("pt").setRegion("BR").build();

    private ProdutoFormatador() {
    }

    /**
     * Forma de comparação da busca, a mesma para o texto guardado e para o
     * termo digitado: minúsculas, sem acentos, sem espaços sobrando. Vazio ou
     * {@code null} dá "" (nunca {@code null}).
     */
    public static String normalizarBusca(String texto) {
        // "" rather than null: the OS list treats '' as "no filter" and NULL as "no rows".
        if (texto == null) return "";
        // SQLite LIKE ignores case only for ASCII, so accents are removed on both sides:
        // " São  José " gives "sao jose".
        String semAcento = Normalizer.normalize(texto, Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
        return semAcento.toLowerCase(Locale.ROOT).trim().replaceAll("\\s+", " ");
    }

    /**
     * Valor em reais, a partir do decimal simples ("1234.5" vira "R$ 1.234,50").
     * Texto que não é número volta como veio.
     */
    public static String formatarPreco(String valor) {
        BigDecimal numero;
        try {
            // Surrounding spaces are trimmed before parsing, so " 12.5 " is accepted. Text such as
            // "12,5" does not parse and comes back unchanged.
            numero = new BigDecimal(valor.trim());
        } catch (NumberFormatException e) {
            return valor;
        }
        // Built on each call: DecimalFormat is not thread-safe, and the repositories format from
        // their executors. Two places, rounded half up like the totals in VendaFormatador.
        DecimalFormat formato = new DecimalFormat("R$ #,##0.00;-R$ #,##0.00", DecimalFormatSymbols.getInstance(PT_BR));
        formato.setRoundingMode(RoundingMode.HALF_UP);
        // Negative numbers use the second pattern: "-3.456" rounds half up to 3.46 and gives "-R$
        // 3,46".
        return formato.format(numero);
    }

    /**
     * Quantidade sem zeros à direita e com vírgula decimal ("2.000" vira "2",
     * "1.5" vira "1,5"), seguida da unidade quando houver. Texto que não é
     * número volta como veio.
     */
    public static String formatarQuantidade(String quantidade, String unidade) {
        String texto;
        try {
            // stripTrailingZeros turns "100" into 1E+2; toPlainString prints it back as "100"
            // instead of the exponent form.
            texto = new BigDecimal(quantidade.trim()).stripTrailingZeros().toPlainString().replace('.', ',');
        } catch (NumberFormatException e) {
            texto = quantidade;
        }
        // A blank unit adds nothing. "1.5" with unit " kg " gives "1,5 kg", and with " " it gives
        // "1,5".
        if (unidade == null || unidade.trim().isEmpty()) return texto;
        return texto + " " + unidade.trim();
    }
}
