/*
 * Shows the list of service orders through a ListAdapter: DIFF decides which rows must be redrawn,
 * onCreateViewHolder builds one holder per row, and onBindViewHolder hands each item to the
 * holder's vincular. Each holder keeps the entity it last bound, so the click listener set once at
 * creation always reports the order currently on screen. vincular rewrites every view it touches,
 * including the cancelled look and the situation label, so a recycled row keeps nothing from the
 * order it showed before.
 */
package com.welteren.apperpcom.ui.ordemservico;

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
import com.welteren.apperpcom.data.db.ordemservico.OrdemServicoEntity;
import com.welteren.apperpcom.databinding.ItemOrdemServicoBinding;
import com.welteren.apperpcom.util.OsFormatador;
import com.welteren.apperpcom.util.StatusOs;

/**
 * Lista da tela de OS: cada linha mostra número, status, cliente, detalhe,
 * total e situação de envio.
 */
public class OrdemServicoAdapter
        extends ListAdapter<OrdemServicoEntity, OrdemServicoAdapter.OsViewHolder> {

    /** Aviso de toque na linha; o fragmento decide para onde ir. */
    public interface OnOrdemClicada {
        /**
         * Receives the entity last bound to the tapped row, not its adapter position.
         */
        void aoClicar(OrdemServicoEntity ordem);
    }

    /**
     * When two items share an id and areContentsTheSame returns true, the row is not rebound, so
     * any field newly shown in vincular must also be compared here or the row stays stale.
     */
    private static final DiffUtil.ItemCallback<OrdemServicoEntity> DIFF =
            new DiffUtil.ItemCallback<OrdemServicoEntity>() {
                @Override
                public boolean areItemsTheSame(@NonNull OrdemServicoEntity antigo,
                                               @NonNull OrdemServicoEntity novo) {
                    // Same id means the same row, so a changed status is treated as an update of
                    // that row rather than a removal plus an insertion.
                    return antigo.id == novo.id;
                }

                @Override
                public boolean areContentsTheSame(@NonNull OrdemServicoEntity antigo,
                                                  @NonNull OrdemServicoEntity novo) {
                    // notes e itensJson não entram - a linha não os mostra.
                    return java.util.Objects.equals(antigo.status, novo.status)
                            && java.util.Objects.equals(antigo.nomeCliente, novo.nomeCliente)
                            && java.util.Objects.equals(antigo.nomeTecnico, novo.nomeTecnico)
                            && java.util.Objects.equals(antigo.previsao, novo.previsao)
                            && java.util.Objects.equals(antigo.conclusao, novo.conclusao)
                            && java.util.Objects.equals(antigo.total, novo.total)
                            && antigo.pendenteEnvio == novo.pendenteEnvio
                            && java.util.Objects.equals(antigo.situacaoEnvio, novo.situacaoEnvio);
                }
            };

    /**
     * One listener is shared by every holder this adapter creates.
     */
    private final OnOrdemClicada listener;

    public OrdemServicoAdapter(@NonNull OnOrdemClicada listener) {
        super(DIFF);
        this.listener = listener;
    }

    @NonNull
    @Override
    public OsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        ItemOrdemServicoBinding binding = ItemOrdemServicoBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new OsViewHolder(binding, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull OsViewHolder holder, int position) {
        holder.vincular(getItem(position));
    }

    static class OsViewHolder extends RecyclerView.ViewHolder {
        private final ItemOrdemServicoBinding binding;
        /**
         * Null until the first bind, so a tap before any data is bound is ignored.
         */
        private OrdemServicoEntity atual;

        OsViewHolder(@NonNull ItemOrdemServicoBinding binding,
                     @NonNull OnOrdemClicada listener) {
            super(binding.getRoot());
            this.binding = binding;

            // The listener is set once per holder rather than on every bind; it reads atual at tap
            // time, so it follows whatever order the holder was rebound to.
            binding.getRoot().setOnClickListener(v -> {
                if (atual != null) {
                    listener.aoClicar(atual);
                }
            });
        }

        void vincular(@NonNull OrdemServicoEntity ordem) {
            atual = ordem;
            Context contexto = binding.getRoot().getContext();

            binding.textoNumero.setText(OsFormatador.numero(ordem.id));
            binding.textoStatus.setText(RotulosOrdemServico.status(contexto, ordem.status));

            // A missing client name becomes an empty string, which also clears any name left from
            // the previous order in this holder.
            String cliente = ordem.nomeCliente != null ? ordem.nomeCliente : "";
            binding.textoCliente.setText(cliente);
            binding.textoDetalhe.setText(detalhe(contexto, ordem));

            binding.textoTotal.setText(OsFormatador.total(ordem.total));

            // Cancelada fica apagada e riscada; o else desfaz o risco no
            // holder reciclado.
            boolean cancelada = "X".equals(ordem.status);
            // Alpha is set in both cases so that a recycled holder that showed a cancelled order
            // returns to full opacity.
            binding.getRoot().setAlpha(cancelada ? 0.5f : 1f);
            if (cancelada) {
                // OR adds only the strike-through flag and the AND in the else removes only it,
                // keeping the other paint flags of the text view.
                binding.textoCliente.setPaintFlags(binding.textoCliente.getPaintFlags()
                        | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                binding.textoCliente.setPaintFlags(binding.textoCliente.getPaintFlags()
                        & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // An empty short label means there is no send situation to report, and the view is
            // hidden.
            String situacao = RotulosOrdemServico.situacaoCurta(contexto, ordem);
            if (situacao.isEmpty()) {
                binding.textoSituacao.setVisibility(View.GONE);
            } else {
                // Only the refused situation is shown in the danger colour; any other non-empty
                // situation uses the warning colour.
                boolean recusado = OrdemServicoEntity.SITUACAO_RECUSADO.equals(ordem.situacaoEnvio);
                binding.textoSituacao.setText(situacao);
                binding.textoSituacao.setTextColor(ContextCompat.getColor(contexto,
                        recusado ? R.color.cor_perigo : R.color.cor_aviso));
                binding.textoSituacao.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Segunda linha: técnico e data. Nas concluídas a data que conta é a
         * de conclusão; nas demais, a previsão.
         */
        private static String detalhe(Context contexto, OrdemServicoEntity ordem) {
            // Result examples: with a technician and a date, "technician · date text"; without a
            // technician, only the date text and no separator; with neither, an empty string.
            StringBuilder detalhe = new StringBuilder();

            // A blank or whitespace-only technician name is skipped, and padding is trimmed before
            // display.
            if (ordem.nomeTecnico != null && !ordem.nomeTecnico.trim().isEmpty()) {
                detalhe.append(ordem.nomeTecnico.trim());
            }

            // Orders whose status falls under the CONCLUIDAS filter show the conclusion date;
            // every other status shows the forecast date.
            boolean concluida = StatusOs.filtroDe(ordem.status) == StatusOs.Filtro.CONCLUIDAS;
            String quando = "";
            if (concluida) {
                String data = OsFormatador.data(ordem.conclusao);
                if (!data.isEmpty()) quando = contexto.getString(R.string.os_concluida_em, data);
            } else {
                String data = OsFormatador.data(ordem.previsao);
                if (!data.isEmpty()) quando = contexto.getString(R.string.os_previsao_em, data);
            }

            if (!quando.isEmpty()) {
                if (detalhe.length() > 0) detalhe.append(" · ");
                detalhe.append(quando);
            }

            return detalhe.toString();
        }
    }
}
