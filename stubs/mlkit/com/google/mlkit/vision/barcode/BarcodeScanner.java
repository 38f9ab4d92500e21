/*
 * Substituto (stand-in) de com.google.mlkit.vision.barcode.BarcodeScanner, do ML Kit, cuja leitura
 * roda em código nativo que não carrega na JVM. Só os membros que o LeitorCodigoDialog chama.
 */
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

/** Lê os códigos de um quadro. */
public interface BarcodeScanner {

    /** Os códigos achados (lista vazia quando não há nenhum). */
    Task<List<Barcode>> process(InputImage image);

    /** Sem exceção declarada: o diálogo fecha o leitor fora de qualquer try. */
    void close();
}
