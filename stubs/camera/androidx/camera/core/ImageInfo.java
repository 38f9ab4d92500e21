/*
 * Substituto (stand-in) de androidx.camera.core.ImageInfo, da CameraX, que não é servida aqui (a
 * câmera é um aparelho). Só os membros que o LeitorCodigoDialog chama.
 */
package androidx.camera.core;

/** Dados de um quadro além dos pixels. */
public interface ImageInfo {

    /** Quanto girar o quadro, em graus no sentido horário, para ficar em pé. */
    int getRotationDegrees();
}
