/*
 * Substituto (stand-in) de com.google.mlkit.vision.common.InputImage, do ML Kit, cuja leitura roda
 * em código nativo que não carrega na JVM. Só os membros que o LeitorCodigoDialog chama, mais o
 * que o BarcodeScanning substituto lê.
 */
package com.google.mlkit.vision.common;

import android.media.Image;

import java.nio.ByteBuffer;

/**
 * Um quadro para o leitor: a luminância (plano Y) copiada do Image e girada para ficar em pé.
 * A cópia deixa o Image livre para ser fechado antes da leitura acabar.
 */
public final class InputImage {

    private final byte[] luminancia;
    private final int largura;
    private final int altura;

    private InputImage(byte[] luminancia, int largura, int altura) {
        this.luminancia = luminancia;
        this.largura = largura;
        this.altura = altura;
    }

    /** @param rotationDegrees quanto girar, no sentido horário, para a imagem ficar em pé */
    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        Image.Plane planoY = image.getPlanes()[0];
        ByteBuffer bytes = planoY.getBuffer();
        int passoDaLinha = planoY.getRowStride();
        int passoDoPixel = planoY.getPixelStride();
        int w = image.getWidth();
        int h = image.getHeight();
        // Deitada (90 ou 270 graus), a largura em pé é a altura do buffer.
        boolean deitada = rotationDegrees == 90 || rotationDegrees == 270;
        int largura = deitada ? h : w;
        int altura = deitada ? w : h;
        byte[] emPe = new byte[w * h];
        for (int linha = 0; linha < h; linha++) {
            for (int coluna = 0; coluna < w; coluna++) {
                int x;
                int y;
                switch (rotationDegrees) {
                    case 90: x = h - 1 - linha; y = coluna; break;
                    case 180: x = w - 1 - coluna; y = h - 1 - linha; break;
                    case 270: x = linha; y = w - 1 - coluna; break;
                    // Any other angle, say 45, is copied unrotated here, whereas ML Kit's
                    // fromMediaImage rejects angles other than 0, 90, 180 and 270 with an
                    // exception.
                    default: x = coluna; y = linha; break;
                }
                emPe[y * largura + x] = bytes.get(linha * passoDaLinha + coluna * passoDoPixel);
            }
        }
        return new InputImage(emPe, largura, altura);
    }

    public int getWidth() {
        return largura;
    }

    public int getHeight() {
        return altura;
    }

    /** Do substituto: a luminância em pé, uma linha após a outra, largura bytes por linha. */
    public byte[] luminancia() {
        return luminancia;
    }
}
