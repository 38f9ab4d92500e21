/*
 * Substituto (stand-in) de com.google.mlkit.vision.barcode.common.Barcode, do ML Kit, cuja leitura
 * roda em código nativo que não carrega na JVM. Só os membros que o LeitorCodigoDialog chama, mais
 * o construtor usado pelo BarcodeScanning substituto.
 */
package com.google.mlkit.vision.barcode.common;

import android.graphics.Rect;

import androidx.annotation.Nullable;

/** Um código lido num quadro. */
public final class Barcode {

    // Valores do substituto: bits distintos, para juntar com "ou".
    public static final int FORMAT_EAN_13 = 1;
    /**
     * ML Kit's own constants use other bits (its FORMAT_CODE_128 is 1), so only these names carry
     * over, not the numbers.
     */
    public static final int FORMAT_EAN_8 = 1 << 1;
    public static final int FORMAT_UPC_A = 1 << 2;
    public static final int FORMAT_UPC_E = 1 << 3;
    public static final int FORMAT_CODE_128 = 1 << 4;
    public static final int FORMAT_CODE_39 = 1 << 5;
    public static final int FORMAT_ITF = 1 << 6;

    private final String rawValue;
    private final Rect boundingBox;

    public Barcode(String rawValue, Rect boundingBox) {
        this.rawValue = rawValue;
        this.boundingBox = boundingBox;
    }

    @Nullable
    public String getRawValue() {
        return rawValue;
    }

    /** Onde o código está, no quadro já em pé. */
    @Nullable
    public Rect getBoundingBox() {
        return boundingBox;
    }
}
