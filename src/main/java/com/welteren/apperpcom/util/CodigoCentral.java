package com.welteren.apperpcom.util;

import java.util.List;

/**
 * Escolhe, entre os códigos lidos, o que estava mais perto do centro da imagem.
 * Sem API de Android, para poder ser testado em JVM pura.
 */
public final class CodigoCentral {

    private CodigoCentral() {}

    public static final class Lido {
        final String codigo;
        final float x;
        final float y;

        public Lido(String codigo, float x, float y) {
            this.codigo = codigo;
            this.x = x;
            this.y = y;
        }
    }

    /**
     * O código cujo ponto fica mais perto do centro, ou {@code null} quando nenhum
     * código válido chegou.
     */
    public static String escolher(List<Lido> lidos, float larguraVisada, float alturaVisada) {
        // An empty list, or one with only blank codes, also gives null.
        if (lidos == null) return null;
        float cx = larguraVisada / 2f;
        float cy = alturaVisada / 2f;
        float menorDistancia = Float.MAX_VALUE;
        String escolhido = null;
        for (Lido lido : lidos) {
            // Null entries and empty codes are skipped without affecting the choice.
            if (lido == null || lido.codigo == null || lido.codigo.isEmpty()) continue;
            float dx = lido.x - cx;
            float dy = lido.y - cy;
            float d = dx * dx + dy * dy;   // distância ao quadrado: a ordem é a mesma
            // Strict comparison, so on an exact tie the earlier code in the list wins.
            if (d < menorDistancia) {
                menorDistancia = d;
                escolhido = lido.codigo;
            }
        }
        return escolhido;
    }
}
