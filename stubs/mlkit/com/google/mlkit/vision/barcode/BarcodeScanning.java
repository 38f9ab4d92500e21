/*
 * Substituto (stand-in) de com.google.mlkit.vision.barcode.BarcodeScanning, do ML Kit, cuja
 * leitura roda em código nativo que não carrega na JVM. Só os membros que o LeitorCodigoDialog
 * chama.
 *
 * Lê de verdade, com o zxing, nos formatos pedidos, e acha no máximo um código por quadro. A
 * resposta é uma Task do play-services-tasks já concluída: os ouvintes sem executor rodam na
 * linha principal, na ordem em que foram acrescentados.
 */
package com.google.mlkit.vision.barcode;

import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** Dá o leitor de códigos. */
public final class BarcodeScanning {

    private BarcodeScanning() {}

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new LeitorZxing(options.formatos());
    }

    private static final class LeitorZxing implements BarcodeScanner {
        private final Map<DecodeHintType, Object> dicas = new EnumMap<>(DecodeHintType.class);

        LeitorZxing(int formatos) {
            List<BarcodeFormat> pedidos = new ArrayList<>();
            if ((formatos & Barcode.FORMAT_EAN_13) != 0) pedidos.add(BarcodeFormat.EAN_13);
            if ((formatos & Barcode.FORMAT_EAN_8) != 0) pedidos.add(BarcodeFormat.EAN_8);
            if ((formatos & Barcode.FORMAT_UPC_A) != 0) pedidos.add(BarcodeFormat.UPC_A);
            if ((formatos & Barcode.FORMAT_UPC_E) != 0) pedidos.add(BarcodeFormat.UPC_E);
            if ((formatos & Barcode.FORMAT_CODE_128) != 0) pedidos.add(BarcodeFormat.CODE_128);
            if ((formatos & Barcode.FORMAT_CODE_39) != 0) pedidos.add(BarcodeFormat.CODE_39);
            if ((formatos & Barcode.FORMAT_ITF) != 0) pedidos.add(BarcodeFormat.ITF);
            dicas.put(DecodeHintType.POSSIBLE_FORMATS, pedidos);
        }

        @Override
        public Task<List<Barcode>> process(InputImage image) {
            // Decoding runs on the calling thread, unlike ML Kit, which decodes in the background.
            int largura = image.getWidth();
            int altura = image.getHeight();
            PlanarYUVLuminanceSource fonte = new PlanarYUVLuminanceSource(image.luminancia(),
                    largura, altura, 0, 0, largura, altura, false);
            List<Barcode> codigos = new ArrayList<>();
            try {
                Result lido = new MultiFormatReader()
                        .decode(new BinaryBitmap(new HybridBinarizer(fonte)), dicas);
                codigos.add(new Barcode(lido.getText(), caixa(lido.getResultPoints())));
            } catch (NotFoundException nenhum) {
                // quadro sem código: a lista vai vazia
            }
            return Tasks.forResult(codigos);
        }

        /**
         * A closed scanner still reads here, whereas in ML Kit a process call after close gives a
         * failed Task.
         */
        @Override
        public void close() {
            // nada a liberar
        }

        /** O menor retângulo com os pontos que o zxing marcou (num código de barras, a linha lida). */
        private static Rect caixa(ResultPoint[] pontos) {
            if (pontos == null || pontos.length == 0) return null;
            float esquerda = Float.MAX_VALUE, topo = Float.MAX_VALUE;
            float direita = -Float.MAX_VALUE, base = -Float.MAX_VALUE;
            for (ResultPoint ponto : pontos) {
                esquerda = Math.min(esquerda, ponto.getX());
                topo = Math.min(topo, ponto.getY());
                direita = Math.max(direita, ponto.getX());
                base = Math.max(base, ponto.getY());
            }
            // A one-dimensional code yields two points on one row, so the box is flat, e.g.
            // (10,240) and (300,240) give Rect(10,240,300,240); ML Kit boxes the whole code.
            return new Rect((int) Math.floor(esquerda), (int) Math.floor(topo),
                    (int) Math.ceil(direita), (int) Math.ceil(base));
        }
    }
}
