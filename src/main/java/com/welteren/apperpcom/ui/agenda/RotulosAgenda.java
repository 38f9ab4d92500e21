/*
 * Turns agenda values into display text from string resources: a day header with an optional
 * relative label, a status name and a short sync notice. Every method is static and the private
 * constructor blocks instantiation, so callers pass a Context for resource lookup.
 */
package com.welteren.apperpcom.ui.agenda;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welteren.apperpcom.R;
import com.welteren.apperpcom.data.db.agenda.AgendamentoEntity;
import com.welteren.apperpcom.util.AgendaFormatador;

import java.time.LocalDate;
import java.util.Locale;

/** Textos exibidos da agenda, resolvidos a partir dos recursos. */
final class RotulosAgenda {

    private RotulosAgenda() {}

    /**
     * Cabecalho do dia: com rotulo relativo (hoje, amanha, ontem) quando houver, senao so o dia da
     * semana e a data.
     */
    static String tituloDia(@NonNull Context context, @NonNull String dia) {

        AgendaFormatador.TituloDia partes = AgendaFormatador.tituloDia(dia, LocalDate.now());
        String[] semana = context.getResources().getStringArray(R.array.agenda_dias_semana);
        // DayOfWeek values run 1 (Monday) to 7 (Sunday), so the array must start at Monday;
        // Wednesday, value 3, reads semana[2].
        String diaDaSemana = semana[partes.diaDaSemana.getValue() - 1];
        // Today, tomorrow and yesterday share one format that adds the relative label; any other
        // day uses the plain format.
        switch (partes.relativo) {

            case HOJE:

                return context.getString(R.string.agenda_titulo_dia_relativo,
                        context.getString(R.string.agenda_relativo_hoje), diaDaSemana, partes.data);

            case AMANHA:

                return context.getString(R.string.agenda_titulo_dia_relativo,
                        context.getString(R.string.agenda_relativo_amanha), diaDaSemana, partes.data);

            case ONTEM:

                return context.getString(R.string.agenda_titulo_dia_relativo,
                        context.getString(R.string.agenda_relativo_ontem), diaDaSemana, partes.data);

            default:

                return context.getString(R.string.agenda_titulo_dia, diaDaSemana, partes.data);
        }
    }

    /** Nome do status como o vendedor ve (A = Aguardando...). Status desconhecidos saem como vieram. */
    static String status(@NonNull Context context, @Nullable String status) {

        if (status == null) {

            return "";
        }
        // Trimmed and uppercased, so " a" matches "A"; an unknown status is returned exactly as it
        // came, untrimmed.
        switch (status.trim().toUpperCase(Locale.ROOT)) {

            case "A":
                return context.getString(R.string.agenda_status_a);
            case "C":
                return context.getString(R.string.agenda_status_c);
            case "R":
                return context.getString(R.string.agenda_status_r);
            case "X":
                return context.getString(R.string.agenda_status_x);
            default:
                return status;
        }
    }

    /** Aviso curto do estado de sincronizacao de uma reserva. */
    static String situacaoCurta(@NonNull Context context, @NonNull AgendamentoEntity agendamento) {

        // Checked in priority order: needs confirmation beats refused, and pending is shown only
        // when neither applies.
        if (AgendamentoEntity.SITUACAO_CONFIRMAR.equals(agendamento.situacaoEnvio)) {

            return context.getString(R.string.agenda_precisa_confirmar);
        }
        if (AgendamentoEntity.SITUACAO_RECUSADO.equals(agendamento.situacaoEnvio)) {

            return context.getString(R.string.agenda_recusado);
        }
        if (agendamento.pendenteEnvio) {

            return context.getString(R.string.agenda_pendente_envio);
        }

        // Nothing to flag yields an empty string.
        return "";
    }
}
