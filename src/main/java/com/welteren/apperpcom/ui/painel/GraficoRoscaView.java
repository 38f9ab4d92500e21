/*
 * Draws a ring chart of four amounts: receivables on time, receivables overdue, payables on time
 * and payables overdue. The total is printed in the centre. setValores replaces the four values
 * and invalidates the view. onDraw sizes the ring from the smaller content side and draws each
 * amount as an arc proportional to its share. If the total is zero, it draws a single full ring
 * instead.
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

/**
 * Grafico de rosca das parcelas - desenhado na mao, sem biblioteca externa.
 *
 * Sao quatro fatias (receber em dia / vencidas, pagar em dia / vencidas) e o centro
 * mostra o total.
 */
public class GraficoRoscaView extends View {

    /**
     * The colour order matches the setValores parameter order and the indexes of valores and
     * pintas.
     */
    private static final int[] CORES = {
            R.color.grafico_receber_em_dia, R.color.grafico_receber_vencidas,
            R.color.grafico_pagar_em_dia, R.color.grafico_pagar_vencidas};

    /**
     * One stroke paint per slice, at the same index as its colour.
     */
    private final Paint[] pintas = new Paint[CORES.length];
    private final Paint pintaVazia = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pintaTotal = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF area = new RectF();
    /**
     * Starts as zeros, so before setValores is called the empty ring and a total of 0 are drawn.
     */
    private long[] valores = new long[CORES.length];

    public GraficoRoscaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < CORES.length; i++) {
            pintas[i] = new Paint(Paint.ANTI_ALIAS_FLAG);
            pintas[i].setStyle(Paint.Style.STROKE);
            pintas[i].setColor(ContextCompat.getColor(context, CORES[i]));
        }
        pintaVazia.setStyle(Paint.Style.STROKE);
        pintaVazia.setColor(ContextCompat.getColor(context, R.color.cor_borda));
        pintaTotal.setColor(ContextCompat.getColor(context, R.color.cor_texto));
        pintaTotal.setTextAlign(Paint.Align.CENTER);
        pintaTotal.setFakeBoldText(true);
        pintaTotal.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 22, getResources().getDisplayMetrics()));
    }

    public void setValores(long receberEmDia, long receberVencidas,
                           long pagarEmDia, long pagarVencidas) {
        valores = new long[]{receberEmDia, receberVencidas, pagarEmDia, pagarVencidas};
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // lado is the smaller content dimension, so the ring stays circular and fits inside the
        // padding.
        float lado = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float espessura = lado * 0.22f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The stroke is centred on the arc path, so half the thickness is taken off each side. For
        // example, lado 200 gives espessura 44 and raio 78, and the outer edge lands at 78 + 22 =
        // 100, which is half of lado.
        float raio = (lado - espessura) / 2f;
        area.set(cx - raio, cy - raio, cx + raio, cy + raio);

        long total = 0;
        for (long v : valores) total += v;

        // A zero total skips the share division and shows a full ring in the border colour.
        if (total == 0) {
            pintaVazia.setStrokeWidth(espessura);
            canvas.drawArc(area, 0, 360, false, pintaVazia);
        } else {
            // Canvas angles start at 3 o'clock and grow clockwise, so -90 is the top and slices
            // run clockwise from there.
            float inicio = -90f; // comeca no "12 horas"
            for (int i = 0; i < valores.length; i++) {
                // Each slice gets its share of 360 degrees. For example, values 30, 10, 40 and 20
                // give 108, 36, 144 and 72 degrees.
                float sweep = 360f * valores[i] / total;
                if (sweep > 0) {
                    // The stroke width is set on every draw because it depends on the current view
                    // size.
                    pintas[i].setStrokeWidth(espessura);
                    canvas.drawArc(area, inicio, sweep, false, pintas[i]);
                }
                // inicio advances even for zero slices; adding 0 keeps the following slices in
                // place.
                inicio += sweep;
            }
        }

        // The baseline is lowered by a third of the text size so the number sits near the vertical
        // centre.
        canvas.drawText(String.valueOf(total), cx, cy + pintaTotal.getTextSize() / 3f, pintaTotal);
    }
}
