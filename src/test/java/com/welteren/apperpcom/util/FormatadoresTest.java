/*
 * Pins down the pure text helpers of the agenda and product screens by calling AgendaFormatador
 * and ProdutoFormatador with fixed inputs and comparing exact strings or enum values. The
 * reference day is passed in instead of read from the clock, so the relative-day cases give the
 * same result on any run. The remaining cases cover the fallbacks: input that cannot be parsed
 * comes back as given, and blank or null input gives an empty string.
 */
package com.welteren.apperpcom.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.time.DayOfWeek;
import java.time.LocalDate;

/** Textos da agenda e de valores, e a forma de busca. */
public class FormatadoresTest {

    /** O título do dia diz ontem, hoje ou amanhã em relação ao dia dado, com semana e data. */
    @Test
    public void tituloDoDiaRelativoAHoje() {
        // 2024 is a leap year, so the day before 1 March is 29 February, which the ONTEM case
        // below relies on.
        LocalDate hoje = LocalDate.of(2024, 3, 1);
        AgendaFormatador.TituloDia amanha = AgendaFormatador.tituloDia("2024-03-02", hoje);
        assertEquals(AgendaFormatador.Relativo.AMANHA, amanha.relativo);
        assertEquals(DayOfWeek.SATURDAY, amanha.diaDaSemana);
        assertEquals("02/03/2024", amanha.data);
        assertEquals(AgendaFormatador.Relativo.HOJE, AgendaFormatador.tituloDia("2024-03-01", hoje).relativo);
        assertEquals(AgendaFormatador.Relativo.ONTEM, AgendaFormatador.tituloDia("2024-02-29", hoje).relativo);
        // Two days ahead is none of the three named relatives and must give OUTRO.
        assertEquals(AgendaFormatador.Relativo.OUTRO, AgendaFormatador.tituloDia("2024-03-03", hoje).relativo);
    }

    /** Anterior e seguinte cruzam mês e ano; data que não é ISO aparece como veio. */
    @Test
    public void navegacaoEDataBrasileira() {
        // diaAnterior crosses a month in a leap year, and diaSeguinte crosses a year.
        assertEquals("2024-02-29", AgendaFormatador.diaAnterior("2024-03-01"));
        assertEquals("2025-01-01", AgendaFormatador.diaSeguinte("2024-12-31"));
        assertEquals("05/03/2024", AgendaFormatador.dataBr("2024-03-05"));
        // Text that is not an ISO date is returned unchanged, and null gives an empty string
        // rather than an exception.
        assertEquals("amanhã", AgendaFormatador.dataBr("amanhã"));
        assertEquals("", AgendaFormatador.dataBr(null));
    }

    /** O intervalo soma a duração ao início; sem duração ou com hora ilegível mostra só o início. */
    @Test
    public void intervaloDoHorario() {
        // Seconds are dropped from the start, so 08:00:00 plus 90 minutes shows 08:00–09:30,
        // joined by an en dash.
        assertEquals("08:00–09:30", AgendaFormatador.intervalo("08:00:00", 90));
        // The end wraps past midnight: 23:30 plus 60 minutes shows 00:30, with no next-day marker.
        assertEquals("23:30–00:30", AgendaFormatador.intervalo("23:30", 60));
        assertEquals("08:00", AgendaFormatador.intervalo("08:00", 0));
        assertTrue(AgendaFormatador.semDuracao("08:00", 0));
        assertFalse(AgendaFormatador.semDuracao("08:00", 30));
        // An unreadable start such as 8h is shown as given, and its duration is ignored.
        assertEquals("8h", AgendaFormatador.intervalo("8h", 30));
        assertEquals("", AgendaFormatador.intervalo(null, 30));
    }

    /** Fantasia e um contato, o celular quando o telefone está em branco, sem separador solto. */
    @Test
    public void subtituloDoCliente() {
        // Each part is trimmed, the blank phone falls back to the cell phone, and the parts join
        // with a middle dot.
        assertEquals("Loja · 9999-0000", AgendaFormatador.subtituloCliente(" Loja ", " ", " 9999-0000 "));
        // With no trade name only the contact shows, with no leading dot, and the phone wins when
        // both phone and cell phone are filled.
        assertEquals("3333-1111", AgendaFormatador.subtituloCliente(null, "3333-1111", "9999-0000"));
        assertEquals("Loja", AgendaFormatador.subtituloCliente("Loja", null, null));
    }

    /** A busca fica minúscula, sem acentos e sem espaços sobrando; vazio ou nulo dá "". */
    @Test
    public void normalizarBusca() {
        assertEquals("sao jose 42", ProdutoFormatador.normalizarBusca("  São   JOSÉ 42 "));
        // Normalizing twice gives the same text, so an already normalized query can go through
        // again; the slash is kept.
        assertEquals("clinica vida saudavel s/a", ProdutoFormatador.normalizarBusca(
                ProdutoFormatador.normalizarBusca("Clínica Vida Saudável S/A")));
        assertEquals("", ProdutoFormatador.normalizarBusca("   "));
        assertEquals("", ProdutoFormatador.normalizarBusca(null));
    }

    /** Dinheiro em reais no formato brasileiro, arredondado a centavos. */
    @Test
    public void formatarPreco() {
        assertEquals("R$ 1.234,50", ProdutoFormatador.formatarPreco("1234.5"));
        // Half a cent rounds up: 0.005 becomes R$ 0,01.
        assertEquals("R$ 0,01", ProdutoFormatador.formatarPreco("0.005"));
        // The minus sign goes before the currency symbol.
        assertEquals("-R$ 3,00", ProdutoFormatador.formatarPreco("-3"));
        // Text that is not a number passes through as given.
        assertEquals("sem preço", ProdutoFormatador.formatarPreco("sem preço"));
    }

    /** Quantidade sem zeros à direita, com vírgula, e a unidade quando houver. */
    @Test
    public void formatarQuantidade() {
        // Trailing decimal zeros and the dot go, so 2.000 gives 2, while the zeros of the integer
        // part in 100.00 stay.
        assertEquals("2", ProdutoFormatador.formatarQuantidade("2.000", null));
        assertEquals("100", ProdutoFormatador.formatarQuantidade("100.00", null));
        // The unit is trimmed and follows after one space, and the decimal point becomes a comma.
        assertEquals("1,5 kg", ProdutoFormatador.formatarQuantidade("1.5", " kg "));
        assertEquals("meia", ProdutoFormatador.formatarQuantidade("meia", null));
    }
}
