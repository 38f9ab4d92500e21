/*
 * Substituto (stand-in) de com.google.mlkit.vision.barcode.BarcodeScannerOptions, do ML Kit, cuja
 * leitura roda em código nativo que não carrega na JVM. Só os membros que o LeitorCodigoDialog
 * chama.
 */
package com.google.mlkit.vision.barcode;

/** Os formatos que o leitor procura. */
public final class BarcodeScannerOptions {

    private final int formatos;

    private BarcodeScannerOptions(int formatos) {
        this.formatos = formatos;
    }

    /** Os Barcode.FORMAT_* pedidos, juntos por "ou". */
    int formatos() {
        return formatos;
    }

    public static final class Builder {
        private int formatos;

        public Builder setBarcodeFormats(int format, int... moreFormats) {
            formatos = format;
            for (int outro : moreFormats) formatos |= outro;
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(formatos);
        }
    }
}
