package com.welteren.apperpcom.ui.ordemservico;

import android.content.Context;

import com.welteren.apperpcom.R;
import com.welteren.apperpcom.data.db.ordemservico.OrdemServicoEntity;
import com.welteren.apperpcom.util.StatusOs;

import java.util.Locale;

/**
 * Traducoes da ordem de servico para texto do app.
 */
final class RotulosOrdemServico {

    private RotulosOrdemServico() {
    }

    /** Texto do status de uma OS. Uma letra nova ou fora do padrao aparece como veio. */
    static String status(Context context, String codigo) {
        // A null code shows as empty text rather than throwing.
        if (codigo == null) return "";
        // Trim and ROOT upper-casing let " a" match "A" whatever the device language is. The
        // default branch still returns the untouched input, spaces included.
        switch (codigo.trim().toUpperCase(Locale.ROOT)) {
            case "A": return context.getString(R.string.os_status_a);
            case "E": return context.getString(R.string.os_status_e);
            case "F": return context.getString(R.string.os_status_f);
            case "X": return context.getString(R.string.os_status_x);
            case "C": return context.getString(R.string.os_status_c);
            default:  return codigo;
        }
    }

    /** Texto do botao que executa cada acao. */
    static String acao(Context context, StatusOs.Acao acao) {
        // Any constant other than the first three gets the reopen label, so a new Acao value would
        // silently show as "reopen".
        switch (acao) {
            case INICIAR:   return context.getString(R.string.os_acao_iniciar);
            case CONCLUIR:  return context.getString(R.string.os_acao_concluir);
            case CANCELAR:  return context.getString(R.string.os_acao_cancelar);
            default:        return context.getString(R.string.os_acao_reabrir);
        }
    }

    /**
     * Rotulo curto do estado da sincronizacao. Vazio quando a OS nao foi
     * recusada nem tem nada pendente.
     */
    static String situacaoCurta(Context context, OrdemServicoEntity o) {
        // A refusal takes priority over a pending send. Putting the constant first keeps a null
        // situacaoEnvio from throwing.
        if (OrdemServicoEntity.SITUACAO_RECUSADO.equals(o.situacaoEnvio)) {
            return context.getString(R.string.os_recusado);
        }
        if (o.pendenteEnvio) return context.getString(R.string.os_pendente_envio);
        return "";
    }
}
