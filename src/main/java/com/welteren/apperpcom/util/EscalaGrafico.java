package com.welteren.apperpcom.util;

/**
 * A régua de um gráfico, em número inteiro e fora do {@code android.jar}.
 */
public final class EscalaGrafico {

    private EscalaGrafico() {}

    /**
     * O passo da régua: o menor valor da série 1-2-5 (vezes potência de 10) tal que
     * {@code passo * marcas} cubra o maior valor.
     *
     * @param maiorValor o maior valor que a régua precisa cobrir (no mínimo 1)
     * @param marcas     quantas marcas a régua terá (no mínimo 1)
     * @return o passo escolhido
     */
    public static int passo(int maiorValor, int marcas) {
        // Values below 1 are raised to 1, so the result is never zero.
        int marcasUteis = Math.max(1, marcas);
        int alvo = Math.max(1, maiorValor);
        // For example, passo(37, 4) tries 4, 8 and 20, then 10 × 4 = 40 ≥ 37, giving 10.
        int decada = 1;
        for (;;) {
            // Degraus 1, 2 e 5 de cada potência de 10.
            for (int multiplicador : new int[]{1, 2, 5}) {
                int candidato = multiplicador * decada;
                // Vale o menor passo que ainda cobre o maior valor.
                if ((long) candidato * marcasUteis >= alvo) return candidato;
            }
            // Each pass multiplies the candidates by 10: 1, 2, 5, then 10, 20, 50.
            decada *= 10;
        }
    }

    /** O topo do eixo: o maior valor arredondado para cima no múltiplo do passo. */
    public static int teto(int maiorValor, int marcas) {
        int passo = passo(maiorValor, marcas);
        int alvo = Math.max(1, maiorValor);
        // With the example above, teto(37, 4) gives ((37 + 9) / 10) × 10 = 40.
        return ((alvo + passo - 1) / passo) * passo;  // arredonda PRA CIMA no múltiplo
    }

    /**
     * De quantos em quantos rótulos escrever para que caibam na largura sem se sobrepor.
     */
    public static int intervaloRotulos(int quantidade, float larguraTotal, float larguraRotulo) {
        if (quantidade <= 0 || larguraRotulo <= 0) return 1;
        // How many labels fit across. At least one, even when a single label is wider than the
        // total.
        int cabem = Math.max(1, (int) (larguraTotal / larguraRotulo));
        // For example, 30 labels of width 40 in 300: 7 fit, so every 5th label is written.
        return Math.max(1, (quantidade + cabem - 1) / cabem);
    }
}
