package com.welteren.apperpcom.util;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/**
 * Formata as datas e os horários que a agenda mostra, em Java puro, sem depender da tela.
 */
public final class AgendaFormatador {

    /** Como o dia se chama em relação a hoje. */
    public enum Relativo { ONTEM, HOJE, AMANHA, OUTRO }

    /** O título de um dia da agenda, dividido em partes para o fragmento montar. */
    public static final class TituloDia {
        public final Relativo relativo;
        public final DayOfWeek diaDaSemana;
        public final String data;

        TituloDia(Relativo relativo, DayOfWeek diaDaSemana, String data) {
            this.relativo = relativo;
            this.diaDaSemana = diaDaSemana;
            this.data = data;
        }
    }

    private static final DateTimeFormatter DATA_BR = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter HORA = DateTimeFormatter.ofPattern("HH:mm");

    private AgendaFormatador() {}

    /** {@code diaIso} é o {@code yyyy-MM-dd} do dia; {@code hoje} vem de fora
     *  para a conta não depender do relógio. */
    public static TituloDia tituloDia(String diaIso, LocalDate hoje) {
        // Throws DateTimeParseException when diaIso is not yyyy-MM-dd; unlike dataBr, there is no
        // fallback here.
        LocalDate dia = LocalDate.parse(diaIso);
        Relativo relativo = Relativo.OUTRO;
        if (dia.equals(hoje)) {
            relativo = Relativo.HOJE;
        } else if (dia.equals(hoje.plusDays(1))) {
            relativo = Relativo.AMANHA;
        } else if (dia.equals(hoje.minusDays(1))) {
            relativo = Relativo.ONTEM;
        }
        return new TituloDia(relativo, dia.getDayOfWeek(), dia.format(DATA_BR));
    }

    /** O dia anterior, em ISO. */
    public static String diaAnterior(String diaIso) {
        // LocalDate handles month and year boundaries, so the result is always a valid ISO day.
        return LocalDate.parse(diaIso).minusDays(1).toString();
    }

    /**
     * The ISO day after diaIso, with the same parsing rule and exception as diaAnterior.
     */
    public static String diaSeguinte(String diaIso) {
        return LocalDate.parse(diaIso).plusDays(1).toString();
    }

    /** A data em ISO ({@code yyyy-MM-dd}). */
    public static String paraIso(LocalDate dia) {
        return dia.toString();
    }

    /** A data em {@code dd/MM/yyyy}; o que não for data ISO volta como veio, e null vira vazio. */
    public static String dataBr(String diaIso) {
        try {
            // A null input throws NullPointerException from parse, which the catch turns into an
            // empty string.
            return LocalDate.parse(diaIso).format(DATA_BR);
        } catch (DateTimeParseException | NullPointerException e) {
            return diaIso == null ? "" : diaIso;
        }
    }

    /**
     * O intervalo {@code HH:mm–HH:mm}, com o fim calculado como {@code inicio + duracao}.
     * Sem duração positiva, mostra só o início; sem início, devolve vazio.
     */
    public static String intervalo(String horainicio, Integer duracao) {
        // Seconds are dropped first, so "08:00:00" is treated as "08:00".
        String inicio = AgendamentoMapper.cortarHora(horainicio);
        if (inicio == null) return "";
        // Zero or negative durations show only the start, matching semDuracao.
        if (duracao == null || duracao <= 0) {
            return inicio;
        }
        try {
            // LocalTime wraps at midnight. For example, "23:30" plus 60 gives "23:30–00:30".
            LocalTime fim = LocalTime.parse(inicio).plusMinutes(duracao);
            return inicio + "–" + fim.format(HORA);
        } catch (DateTimeParseException semHoraInteligivel) {
            // Hora ilegível: mostra só o início.
            return inicio;
        }
    }

    /** Há hora de início, mas não há duração positiva. */
    public static boolean semDuracao(String horainicio, Integer duracao) {
        // Must stay in step with intervalo: this is true exactly when intervalo shows a start with
        // no end.
        return AgendamentoMapper.cortarHora(horainicio) != null && (duracao == null || duracao <= 0);
    }

    /** Nome fantasia e um contato (o telefone, ou o celular quando não há telefone),
     *  sem separador solto quando falta um dos dois. */
    public static String subtituloCliente(String fantasia, String telefone, String celular) {
        // A blank telephone counts as missing, so the mobile number is used. For example, "Loja",
        // " ", " 9 " gives "Loja · 9".
        String contato = temConteudo(telefone) ? telefone.trim()
                : temConteudo(celular) ? celular.trim() : null;
        StringBuilder sb = new StringBuilder();
        if (temConteudo(fantasia)) sb.append(fantasia.trim());
        // U+00B7 com espaços dos lados como separador de campos.
        if (contato != null) {
            if (sb.length() > 0) sb.append(" · ");
            sb.append(contato);
        }
        return sb.toString();
    }

    private static boolean temConteudo(String texto) {
        return texto != null && !texto.trim().isEmpty();
    }
}
