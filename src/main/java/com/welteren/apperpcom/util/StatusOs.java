/*
 * Encodes the service order status rules: the list filters and the codes each one covers, the
 * workflow actions offered for each status, and the edit and invoicing checks. podeEditar reuses
 * filtroDe, so changing the codes in EM_ABERTO also changes what can be edited. All codes go
 * through codigo, which trims and upper-cases them.
 */
package com.welteren.apperpcom.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Regras de status da ordem de serviço. Os códigos são A (aberta), E (em execução),
 * C (concluída), F (faturada) e X (cancelada).
 */
public final class StatusOs {

    /** Filtros da lista; cada um vira o {@code status IN (...)} da consulta. */
    public enum Filtro {
        EM_ABERTO("A", "E"),
        CONCLUIDAS("C", "F"),
        TODAS("A", "E", "C", "F", "X");

        private final List<String> statuses;

        Filtro(String... statuses) {
            // The list is unmodifiable, so callers building a query cannot change the list shared
            // by the enum constant.
            this.statuses = Collections.unmodifiableList(Arrays.asList(statuses));
        }

        /** Códigos do filtro; nunca null nem vazio (um IN vazio ou nulo não acharia nada). */
        public List<String> statuses() {
            return statuses;
        }
    }

    /** Ações de fluxo da tela de detalhe. */
    public enum Acao {
        INICIAR("E"),
        CONCLUIR("C"),
        CANCELAR("X"),
        REABRIR("A");

        /** Status gravado quando a ação é executada. */
        public final String novoStatus;

        Acao(String novoStatus) {
            this.novoStatus = novoStatus;
        }
    }

    private StatusOs() {
    }

    /** Filtro a que o status pertence; cancelada ou desconhecido ficam só em TODAS. */
    public static Filtro filtroDe(String status) {
        switch (codigo(status)) {
            case "A":
            case "E": return Filtro.EM_ABERTO;
            case "C":
            case "F": return Filtro.CONCLUIDAS;
            // X and unknown codes both map to TODAS. TODAS is the only filter whose list holds X,
            // and an unknown code is in no filter's list.
            default:  return Filtro.TODAS;
        }
    }

    /**
     * Ações do status, em ordem: a primeira vai ao botão principal e a segunda ao
     * secundário. Lista vazia quando não há nenhuma, nunca null.
     */
    public static List<Acao> acoes(String status) {
        switch (codigo(status)) {
            case "A": return Arrays.asList(Acao.INICIAR, Acao.CANCELAR);
            case "E": return Arrays.asList(Acao.CONCLUIR, Acao.CANCELAR);
            // A completed order can only be reopened to A; once invoiced (F) it has no actions.
            case "C": return Collections.singletonList(Acao.REABRIR);
            // Faturada, cancelada ou código desconhecido: nenhuma ação.
            default:  return Collections.emptyList();
        }
    }

    /** Só a OS em aberto (aberta ou em execução) se edita. */
    public static boolean podeEditar(String status) {
        // Example: "e " trims to E, falls in EM_ABERTO and is editable; "C" falls in CONCLUIDAS
        // and is not.
        return filtroDe(status) == Filtro.EM_ABERTO;
    }

    public static boolean faturada(String status) {
        return codigo(status).equals("F");
    }

    /** Mesma leitura dos rótulos: sem espaços e em maiúsculas; null vira "". */
    private static String codigo(String status) {
        return status == null ? "" : status.trim().toUpperCase(Locale.ROOT);
    }
}
