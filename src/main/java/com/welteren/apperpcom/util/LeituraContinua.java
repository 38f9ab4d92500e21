package com.welteren.apperpcom.util;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Decide se um código lido por câmera precisa ser confirmado antes de virar
 * produto no carrinho.
 *
 * Sem isso, segurar o celular parado na frente do código soma o mesmo produto
 * uma vez a cada quadro.
 *
 * Funciona por quadros, não por tempo. A classe não lê relógio nenhum (recebe
 * o instante por parâmetro), então o comportamento é determinístico.
 */
public class LeituraContinua {

    /** Quadros seguidos que precisam trazer o mesmo código. */
    public static final int QUADROS_PARA_CONFIRMAR = 3;

    /** Sem ver o código por este tempo, ele é esquecido e volta a valer. */
    public static final long AUSENCIA_PARA_LIBERAR_MS = 1500;

    private final Map<String, Long> bloqueados = new HashMap<>();
    private String candidato;
    private int quadrosDoCandidato;

    /**
     * Avisa um quadro que acabou de chegar.
     *
     * @param agoraMs instante do quadro, em milissegundos
     * @return o código quando acabou de atingir o limiar de quadros, ou {@code null}
     */
    public String registrarQuadro(Collection<String> codigosDoQuadro, long agoraMs) {
        // Renewal runs before expiry. A code blocked at 0 and seen again at 2000 gets the time
        // 2000 first, so it stays blocked.
        renovarVisiveis(codigosDoQuadro, agoraMs);
        limparExpirados(agoraMs);

        // Only the first unblocked code in the collection's iteration order is counted. Other new
        // codes in the same frame are ignored.
        String codigoDaVez = primeiroLivre(codigosDoQuadro);
        // A frame with no free code resets the count, so the confirming frames must be
        // consecutive.
        if (codigoDaVez == null) {
            candidato = null;
            quadrosDoCandidato = 0;
            return null;
        }

        if (codigoDaVez.equals(candidato)) {
            quadrosDoCandidato++;
        } else {
            // Outro código: a contagem recomeça para ele.
            candidato = codigoDaVez;
            quadrosDoCandidato = 1;
        }

        if (quadrosDoCandidato < QUADROS_PARA_CONFIRMAR) return null;

        // The code is reported once, then stays blocked until it goes unseen long enough. Frames
        // at 0, 33 and 66 ms with the same code return it at 66.
        bloqueados.put(codigoDaVez, agoraMs);
        candidato = null;
        quadrosDoCandidato = 0;
        return codigoDaVez;
    }

    /**
     * Um código bloqueado que continua visível renova o próprio instante, para
     * só ser liberado depois de sair da vista.
     */
    private void renovarVisiveis(Collection<String> codigosDoQuadro, long agoraMs) {
        // A null frame renews nothing and is treated as empty.
        if (codigosDoQuadro == null) return;
        for (String codigo : codigosDoQuadro) {
            if (codigo != null && bloqueados.containsKey(codigo)) {
                bloqueados.put(codigo, agoraMs);
            }
        }
    }

    private String primeiroLivre(Collection<String> codigosDoQuadro) {
        if (codigosDoQuadro == null) return null;
        for (String codigo : codigosDoQuadro) {
            if (codigo == null || codigo.isEmpty()) continue;
            if (!bloqueados.containsKey(codigo)) return codigo;
        }
        return null;
    }

    private void limparExpirados(long agoraMs) {
        Iterator<Map.Entry<String, Long>> linhas = bloqueados.entrySet().iterator();
        while (linhas.hasNext()) {
            Map.Entry<String, Long> linha = linhas.next();
            // The comparison is >=, so a code last seen at 0 is released by a frame at exactly
            // 1500.
            if (agoraMs - linha.getValue() >= AUSENCIA_PARA_LIBERAR_MS) linhas.remove();
        }
    }
}
