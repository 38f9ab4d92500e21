/*
 * Feeds LeituraContinua one frame at a time, each frame carrying the codes decoded in it and a
 * timestamp in milliseconds. The tests check at which frame registrarQuadro returns a confirmed
 * code, and when a confirmed code is locked and freed again. JUnit creates a new test object for
 * each method, so every test starts with fresh counting and lock state. The last two tests check
 * CodigoCentral.escolher, which picks one code among those read in a frame by its position.
 */
package com.welteren.apperpcom.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Regras do leitor de código de barras: confirmação por quadros e escolha do código central. */
public class RegrasLeitorTest {

    private final LeituraContinua leitura = new LeituraContinua();

    private String quadro(long agoraMs, String... codigos) {
        return leitura.registrarQuadro(Arrays.asList(codigos), agoraMs);
    }

    /** O código vale no terceiro quadro seguido em que aparece, uma vez só. */
    @Test
    public void confirmaNoTerceiroQuadroSeguido() {
        assertNull(quadro(0, "7891234567895"));
        assertNull(quadro(33, "7891234567895"));
        assertEquals("7891234567895", quadro(66, "7891234567895"));
        // The fourth frame returns null: a confirmed code is reported once, not on every frame
        // after.
        assertNull(quadro(99, "7891234567895"));
    }

    /** Outro código ou um quadro sem código recomeçam a contagem. */
    @Test
    public void trocaDeCodigoOuQuadroVazioRecomecaAContagem() {
        assertNull(quadro(0, "A"));
        assertNull(quadro(33, "A"));
        assertNull(quadro(66, "B"));
        assertNull(quadro(99, "B"));
        // A frame with no codes resets the count, so B needs three more frames in a row.
        assertNull(quadro(133));
        assertNull(quadro(166, "B"));
        assertNull(quadro(199, "B"));
        assertEquals("B", quadro(233, "B"));
    }

    /** Com o código confirmado ainda na vista, conta o próximo código livre do quadro. */
    @Test
    public void codigoBloqueadoDaVezAoOutroDoQuadro() {
        quadro(0, "A");
        quadro(33, "A");
        quadro(66, "A");
        // A stays locked while in view, so B is counted from this frame and confirms on its third.
        assertNull(quadro(100, "A", "B"));
        assertNull(quadro(133, "A", "B"));
        assertEquals("B", quadro(166, "A", "B"));
    }

    /** Visto de novo, o bloqueio se renova; some da vista por 1,5 s e volta a valer. */
    @Test
    public void liberaSoDepoisDeSumirDaVista() {
        quadro(0, "A");
        quadro(33, "A");
        quadro(66, "A");
        // A is still locked although 1934 ms passed since 66 with no frames in between, so that
        // gap alone does not free it.
        assertNull(quadro(2000, "A"));
        assertNull(quadro(2033, "A"));
        assertNull(quadro(2066, "A"));
        // This empty frame comes exactly 1500 ms after A was last seen at 2066, which is enough to
        // free A; A then needs three new frames.
        assertNull(quadro(3566));
        assertNull(quadro(3600, "A"));
        assertNull(quadro(3633, "A"));
        assertEquals("A", quadro(3666, "A"));
    }

    /** Vence o código mais perto do centro; código vazio não entra na escolha. */
    @Test
    public void escolheOCodigoMaisCentral() {
        // The frame is 100 by 100, so its centre is 50,50. The empty code sits right there but is
        // skipped, as is the null entry. 7891000000014 at 60,45 is off by 10 and 5, nearer than
        // 10,10 or 90,80.
        List<CodigoCentral.Lido> lidos = Arrays.asList(
                new CodigoCentral.Lido("012345678905", 10, 10),
                new CodigoCentral.Lido("", 50, 50),
                null,
                new CodigoCentral.Lido("7891000000014", 60, 45),
                new CodigoCentral.Lido("7891000000021", 90, 80));
        assertEquals("7891000000014", CodigoCentral.escolher(lidos, 100, 100));
    }

    /** Sem nenhum código válido não há escolha. */
    @Test
    public void semCodigoValidoNaoEscolheNenhum() {
        assertNull(CodigoCentral.escolher(null, 100, 100));
        // A null list and a list whose only code is null both give null.
        assertNull(CodigoCentral.escolher(Collections.singletonList(new CodigoCentral.Lido(null, 50, 50)), 100, 100));
    }
}
