/*
 * Draws a stacked bar chart with one column per day: the pedidos bar sits on the baseline and the
 * orcamentos bar is stacked on top of it. setDados stores three parallel arrays and invalidates
 * the view, and onDraw then does all the layout from them. onDraw finds the tallest stacked total
 * and asks EscalaGrafico for a rounded axis top and grid step. It reserves text margins, draws the
 * horizontal grid with Y labels, then draws the bars and a thinned-out set of day labels. The
 * Paint objects and the RectF are reused on every draw.
 */
package com.welteren.apperpcom.ui.painel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.welteren.apperpcom.R;
import com.welteren.apperpcom.util.EscalaGrafico;

/**
 * Barras verticais de pedidos (base) e orcamentos (empilhados em cima).
 */
public class GraficoBarrasView extends View {

    /**
     * Number of grid divisions requested from EscalaGrafico when it computes the axis top and
     * step.
     */
    private static final int MARCAS_Y = 4;

    private final Paint pintaPedidos = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pintaOrcamentos = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pintaGrade = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pintaTexto = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for every bar, so onDraw does not allocate a rectangle per column.
     */
    private final RectF barra = new RectF();

    /**
     * The empty defaults let onDraw run before setDados: it draws only the grid and stops at the n
     * == 0 check.
     */
    private String[] rotulos = new String[0];
    private int[] pedidos = new int[0];
    private int[] orcamentos = new int[0];

    public GraficoBarrasView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        pintaPedidos.setColor(ContextCompat.getColor(context, R.color.grafico_pedidos));
        pintaOrcamentos.setColor(ContextCompat.getColor(context, R.color.grafico_orcamentos));
        pintaGrade.setColor(ContextCompat.getColor(context, R.color.cor_borda));
        pintaGrade.setStrokeWidth(dp(1));
        pintaTexto.setColor(ContextCompat.getColor(context, R.color.cor_texto_suave));
        pintaTexto.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    /** Tres arrays paralelos, um item por dia. */
    public void setDados(String[] rotulos, int[] pedidos, int[] orcamentos) {
        // The arrays are kept by reference. pedidos sets the column count, so orcamentos must be
        // at least as long as pedidos. rotulos may be shorter, because onDraw checks i <
        // rotulos.length.
        this.rotulos = rotulos;
        this.pedidos = pedidos;
        this.orcamentos = orcamentos;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int n = pedidos.length;
        int maximo = 0;
        for (int i = 0; i < n; i++) {
            // The scale uses the stacked height, not either series alone. For example, pedidos
            // {2,5} and orcamentos {3,1} give sums 5 and 6, so maximo is 6.
            maximo = Math.max(maximo, pedidos[i] + orcamentos[i]);
        }

        int rotuloMax = EscalaGrafico.teto(maximo, MARCAS_Y);
        int passo = EscalaGrafico.passo(maximo, MARCAS_Y);

        // The left margin fits the text of the top axis value, which is the widest Y label, plus
        // an 8dp gap before the axis.
        float margemEsq = pintaTexto.measureText(String.valueOf(rotuloMax)) + dp(8);
        float margemInf = pintaTexto.getTextSize() + dp(8);
        float x0 = getPaddingLeft() + margemEsq;
        float x1 = getWidth() - getPaddingRight();
        // The top edge is pushed down by half the text height so the label on the top grid line is
        // not clipped.
        float yTopo = getPaddingTop() + pintaTexto.getTextSize() / 2f;
        float yBase = getHeight() - getPaddingBottom() - margemInf;
        float altura = yBase - yTopo;

        pintaTexto.setTextAlign(Paint.Align.RIGHT);
        for (int v = 0; v <= rotuloMax; v += passo) {
            // Value v maps linearly onto altura. For example, with rotuloMax 8 and altura 200px, v
            // = 4 lands 100px above yBase.
            float y = yBase - v * altura / rotuloMax;
            canvas.drawLine(x0, y, x1, y, pintaGrade);
            // The label is right-aligned 4dp left of the axis. Its baseline is lowered by a third
            // of the text size so the text sits roughly centred on the line.
            canvas.drawText(String.valueOf(v), x0 - dp(4), y + pintaTexto.getTextSize() / 3f,
                    pintaTexto);
        }

        // The grid above is drawn even with no data; only the columns are skipped.
        if (n == 0) return;

        float largura = x1 - x0;
        // Each day gets an equal slot, and 20% of it is left as a gap split between both sides.
        // For example, a width of 300px with n = 10 gives a 30px slot, a 6px gap and a 24px bar
        // starting 3px into the slot.
        float grupo = largura / n;
        float folga = grupo * 0.2f;
        // The label width is estimated from a dd/MM-shaped sample plus 10dp. EscalaGrafico then
        // picks how many columns apart labels must be so that they fit.
        float labelLargura = pintaTexto.measureText("00/00") + dp(10);
        int intervaloRotulos = EscalaGrafico.intervaloRotulos(n, largura, labelLargura);
        pintaTexto.setTextAlign(Paint.Align.CENTER);

        for (int i = 0; i < n; i++) {
            float esq = x0 + i * grupo + folga / 2f;
            float dir = esq + grupo - folga;
            float yPedidos = yBase - pedidos[i] * altura / rotuloMax;
            // The orcamentos segment starts where the pedidos segment ends, so yTotal is measured
            // up from yPedidos.
            float yTotal = yPedidos - orcamentos[i] * altura / rotuloMax;

            // Zero values draw nothing, so no hairline bars appear.
            if (pedidos[i] > 0) {
                barra.set(esq, yPedidos, dir, yBase);
                canvas.drawRect(barra, pintaPedidos);
            }
            if (orcamentos[i] > 0) {
                barra.set(esq, yTotal, dir, yPedidos);
                canvas.drawRect(barra, pintaOrcamentos);
            }

            // A ultima coluna sempre mostra o rotulo; as demais seguem o
            // passo que cabe na largura disponivel.
            if ((n - 1 - i) % intervaloRotulos == 0 && i < rotulos.length) {
                // Labels are counted back from the last column. For example, n = 10 with an
                // interval of 3 labels columns 9, 6, 3 and 0.
                canvas.drawText(rotulos[i], (esq + dir) / 2f,
                        yBase + margemInf - dp(2), pintaTexto);
            }
        }
    }

    /**
     * Converts dp to pixels using the screen density.
     */
    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }
}
