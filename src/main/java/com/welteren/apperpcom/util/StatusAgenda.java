/*
 * Holds the appointment status rules used by the detail screen: which transitions are offered,
 * whether the record can be edited, whether a service order can be generated or opened, and
 * whether date and time can change. Every check first normalizes the code with codigo, so " c "
 * and "C" are treated alike and null becomes an unknown status.
 */
package com.welteren.apperpcom.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Regras de status do agendamento. Os códigos são A (aguardando), C (confirmado),
 * R (atendido, com OS gerada) e X (cancelado).
 */
public final class StatusAgenda {

    /** Transições de status que a tela de detalhe oferece. */
    public enum Acao {
        CONFIRMAR("C"),
        CANCELAR("X");

        /** Status gravado quando a ação é executada. */
        public final String novoStatus;

        Acao(String novoStatus) {
            this.novoStatus = novoStatus;
        }
    }

    private StatusAgenda() {
    }

    /** Ações permitidas no status; lista vazia quando não há nenhuma, nunca null. */
    public static List<Acao> acoes(String status) {
        switch (codigo(status)) {
            // A waiting appointment can go to C or X. Arrays.asList gives a fixed-size list, so
            // callers cannot add or remove actions.
            case "A": return Arrays.asList(Acao.CONFIRMAR, Acao.CANCELAR);
            case "C": return Collections.singletonList(Acao.CANCELAR);
            // Atendido, cancelado ou código desconhecido: nenhuma transição.
            default:  return Collections.emptyList();
        }
    }

    /**
     * Só o cancelado não se edita. O atendido continua editável: o formulário trava
     * data e hora pela OS vinculada (ver {@link #dataHoraEditaveis}).
     */
    public static boolean podeEditar(String status) {
        String c = codigo(status);
        // Unknown codes, including null turned into "", are not editable, the same as X.
        return c.equals("A") || c.equals("C") || c.equals("R");
    }

    /**
     * Gerar a OS exige um agendamento aguardando ou confirmado, ainda sem OS, já gravado
     * no servidor (id positivo) e sem nada pendente de envio.
     */
    public static boolean podeAtender(String status, Long idordemservico, long id,
                                      boolean pendenteEnvio, String situacaoEnvio) {
        String c = codigo(status);
        // Example: status "c", id 15, no linked order, nothing pending and situacaoEnvio null
        // gives true. An id of 0 or less, meaning not yet saved on the server, gives false.
        return (c.equals("A") || c.equals("C"))
                && idordemservico == null
                && id > 0
                && !pendenteEnvio
                && situacaoEnvio == null;
    }

    /** Há uma OS vinculada para abrir. */
    public static boolean podeVerOs(Long idordemservico) {
        // An id of 0 or less counts as no order here, while dataHoraEditaveis checks only for
        // null.
        return idordemservico != null && idordemservico > 0;
    }

    /** Data, hora e duração só mudam enquanto não há OS vinculada. */
    public static boolean dataHoraEditaveis(Long idordemservico) {
        return idordemservico == null;
    }

    public static boolean cancelado(String status) {
        return codigo(status).equals("X");
    }

    /** Mesma leitura dos rótulos: sem espaços e em maiúsculas; null vira "". */
    private static String codigo(String status) {
        return status == null ? "" : status.trim().toUpperCase(Locale.ROOT);
    }
}
