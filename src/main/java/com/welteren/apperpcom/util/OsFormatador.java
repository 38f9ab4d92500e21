package com.welteren.apperpcom.util;

import com.welteren.apperpcom.data.network.dto.OrdemServicoDto;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Textos prontos da manutenção de OS.
 */
public final class OsFormatador {

    private static final String SEM_DESCRICAO = "Item sem descrição";

    private OsFormatador() {
    }

    /** Número que o atendimento usa para conversar sobre a OS com o cliente. */
    public static String numero(Long id) {
        // Null, 0 and negative ids all show as "Nova OS".
        if (id != null && id > 0) return "OS nº " + id;
        return "Nova OS";
    }

    /** "quantidade × preço — descrição" */
    public static String linhaItem(OrdemServicoDto.ItemDto item) {
        // A missing quantity shows as "0" instead of failing.
        String quantidade = ProdutoFormatador.formatarQuantidade(plano(item.amount), null);
        return quantidade + " × " + VendaFormatador.dinheiro(item.price) + " — " + descricaoItem(item);
    }

    /**
     * A descrição do próprio item vale mais; só cai para a do serviço ou do
     * produto se vier em branco.
     */
    public static String descricaoItem(OrdemServicoDto.ItemDto item) {
        if (preenchido(item.descricao)) return item.descricao.trim();
        if (item.idservices != null && preenchido(item.idservices.description)) {
            return item.idservices.description.trim();
        }
        if (item.idproducts != null && preenchido(item.idproducts.description)) {
            return item.idproducts.description.trim();
        }
        return SEM_DESCRICAO;
    }

    /** "S" vira "Serviço", "P" vira "Peça"; o resto fica vazio. */
    public static String rotuloTipo(String tipo) {
        if (tipo == null) return "";
        // Case and spaces are ignored, so " s " gives "Serviço".
        String t = tipo.trim().toUpperCase(Locale.ROOT);
        if ("S".equals(t)) return "Serviço";
        if ("P".equals(t)) return "Peça";
        return "";
    }

    /** Desconto do item em valor e/ou percentual, como veio do servidor. */
    public static String descontoItem(OrdemServicoDto.ItemDto item) {
        StringBuilder sb = new StringBuilder();
        // With both discounts set, the result is "Desconto <valor> + Desconto 10%".
        if (VendaFormatador.temValor(item.descval)) {
            sb.append("Desconto ").append(VendaFormatador.dinheiro(item.descval));
        }
        if (VendaFormatador.temValor(item.descper)) {
            if (sb.length() > 0) sb.append(" + ");
            // 10.00 strips to 1E+1, and toPlainString turns it back into "10".
            sb.append("Desconto ").append(item.descper.stripTrailingZeros().toPlainString()).append('%');
        }
        return sb.toString();
    }

    /** Total do cabeçalho; vazio vira zero. */
    public static String total(String total) {
        // Null, "" and spaces all show as zero money.
        if (total == null || total.trim().isEmpty()) return VendaFormatador.dinheiro(BigDecimal.ZERO);
        return ProdutoFormatador.formatarPreco(total);
    }

    public static String data(String isoData) {
        // Blank input gives "" without calling dataBr.
        if (isoData == null || isoData.trim().isEmpty()) return "";
        return AgendaFormatador.dataBr(isoData);
    }

    private static String plano(BigDecimal valor) {
        if (valor == null) return "0";
        return valor.toPlainString();
    }

    private static boolean preenchido(String s) {
        return s != null && !s.trim().isEmpty();
    }
}
