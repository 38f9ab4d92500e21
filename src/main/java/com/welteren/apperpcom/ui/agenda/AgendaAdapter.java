/*
 * Lists one day's appointments in a RecyclerView, and diffs successive lists by id and by the
 * fields a row displays, so only changed rows rebind. onCreateViewHolder inflates a row and hands
 * the shared click callback to its holder. onBindViewHolder passes the item at that position to
 * vincular, which fills the time range, client, service and technician, status label and send
 * situation. Each holder keeps the last bound entity, so its single click listener always reports
 * the item the row currently shows. Every visual state is set on every bind, because rows are
 * recycled.
 */
package com.welteren.apperpcom.ui.agenda;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.welteren.apperpcom.R;
import com.welteren.apperpcom.data.db.agenda.AgendamentoEntity;
import com.welteren.apperpcom.databinding.ItemAgendamentoBinding;
import com.welteren.apperpcom.util.AgendaFormatador;
import com.welteren.apperpcom.util.StatusAgenda;

import java.util.Objects;

/** Lista o dia escolhido. Agendamentos cancelados ficam visíveis e esmaecidos. */
public class AgendaAdapter extends ListAdapter<AgendamentoEntity, AgendaAdapter.AgendaViewHolder> {

    /** Callback ao tocar em um agendamento — leva ao detalhe. */
    public interface OnAgendamentoClicado {
        /**
         * Receives the entity bound to the tapped row at tap time, never null, since the holder
         * checks before calling.
         */
        void aoClicar(AgendamentoEntity agendamento);
    }

    /**
     * Items match by id; contents match only when every shown field, the pending-send flag and the
     * send situation are equal, so a change to any of them rebinds just that row.
     */
    private static final DiffUtil.ItemCallback<AgendamentoEntity> DIFF =
            new DiffUtil.ItemCallback<AgendamentoEntity>() {
                @Override
                public boolean areItemsTheSame(@NonNull AgendamentoEntity a, @NonNull AgendamentoEntity b) {
                    return a.id == b.id;
                }

                @Override
                public boolean areContentsTheSame(@NonNull AgendamentoEntity a, @NonNull AgendamentoEntity b) {
                    // Objects.equals treats two nulls as equal, so a name missing on both sides
                    // does not force a rebind.
                    return Objects.equals(a.horainicio, b.horainicio)
                            && Objects.equals(a.duracao, b.duracao)
                            && Objects.equals(a.status, b.status)
                            && Objects.equals(a.nomeCliente, b.nomeCliente)
                            && Objects.equals(a.nomeServico, b.nomeServico)
                            && Objects.equals(a.nomeTecnico, b.nomeTecnico)
                            && a.pendenteEnvio == b.pendenteEnvio
                            && Objects.equals(a.situacaoEnvio, b.situacaoEnvio);
                }
            };

    /**
     * One listener shared by every holder this adapter creates.
     */
    private final OnAgendamentoClicado listener;

    public AgendaAdapter(OnAgendamentoClicado listener) {
        // DIFF lets submitList compute the list changes off the main thread and dispatch only the
        // differing row updates.
        super(DIFF);
        this.listener = listener;
    }

    @NonNull
    @Override
    public AgendaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemAgendamentoBinding b = ItemAgendamentoBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        // The listener is attached once per holder, not per bind, because the holder is reused
        // across positions.
        return new AgendaViewHolder(b, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull AgendaViewHolder holder, int position) {
        holder.vincular(getItem(position));
    }

    static class AgendaViewHolder extends RecyclerView.ViewHolder {

        private final ItemAgendamentoBinding binding;
        /**
         * Entity from the last vincular call; null until the first bind.
         */
        private AgendamentoEntity atual;

        AgendaViewHolder(@NonNull ItemAgendamentoBinding binding, OnAgendamentoClicado listener) {
            super(binding.getRoot());
            this.binding = binding;

            binding.getRoot().setOnClickListener(v -> {
                // A tap before any bind finds atual null and is ignored.
                if (atual != null) {
                    listener.aoClicar(atual);
                }
            });
        }

        void vincular(AgendamentoEntity a) {
            atual = a;
            Context ctx = binding.getRoot().getContext();

            binding.textoHorario.setText(AgendaFormatador.intervalo(a.horainicio, a.duracao));
            // A null client name becomes empty text, so a recycled row does not keep the previous
            // client's name.
            binding.textoCliente.setText(a.nomeCliente != null ? a.nomeCliente : "");
            // juntar skips missing service or technician names, so no stray separator appears.
            binding.textoDetalhe.setText(juntar(a.nomeServico, a.nomeTecnico));
            // Status SEMPRE no full.
            binding.textoStatus.setText(RotulosAgenda.status(ctx, a.status));

            // Cancelado: continua na lista, esmaecido e com o cliente riscado.
            boolean cancelado = StatusAgenda.cancelado(a.status);
            // Set on every bind, because holders are recycled: a reused row would otherwise keep
            // 0.5 from a cancelled item.
            binding.getRoot().setAlpha(cancelado ? 0.5f : 1f);
            // The flag is OR-ed into the current flags rather than replacing them, so other paint
            // flags on the TextView survive.
            if (cancelado) {
                binding.textoCliente.setPaintFlags(
                        binding.textoCliente.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                // Masking the flag out clears a strike-through left by a recycled cancelled row,
                // without touching other flags.
                binding.textoCliente.setPaintFlags(
                        binding.textoCliente.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // An empty string means there is nothing to report; hiding the view also clears a
            // label left by a recycled row.
            String situacao = RotulosAgenda.situacaoCurta(ctx, a);
            if (situacao.isEmpty()) {
                binding.textoSituacao.setVisibility(View.GONE);
            } else {
                // Recusado aparece na cor de perigo; as demais situações na cor de aviso.
                boolean recusado = AgendamentoEntity.SITUACAO_RECUSADO.equals(a.situacaoEnvio);
                binding.textoSituacao.setText(situacao);
                binding.textoSituacao.setTextColor(ContextCompat.getColor(ctx,
                        recusado ? R.color.cor_perigo : R.color.cor_aviso));
                binding.textoSituacao.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Joins the non-blank parts with a middle dot, skipping null and whitespace-only values.
         * For example ("Service", null) gives "Service", ("Service", "Tech") gives "Service ·
         * Tech", and all blank parts give "".
         */
        private static String juntar(String... partes) {
            StringBuilder sb = new StringBuilder();
            for (String p : partes) {
                if (p == null || p.trim().isEmpty()) {
                    continue;
                }
                // The separator goes only between two kept parts, never before the first.
                if (sb.length() > 0) {
                    sb.append(" · ");
                }
                sb.append(p);
            }
            return sb.toString();
        }
    }
}
