/*
 * Substituto (stand-in) de androidx.camera.core.ImageProxy, da CameraX, que não é servida aqui (a
 * câmera é um aparelho). Só os membros que o LeitorCodigoDialog chama.
 */
package androidx.camera.core;

import android.media.Image;

/** Um quadro da câmera. Fechá-lo libera a vez do próximo. */
public interface ImageProxy extends AutoCloseable {

    /**
     * Declared here without the experimental opt-in that CameraX requires before getImage can be
     * called.
     */
    Image getImage();

    ImageInfo getImageInfo();

    int getWidth();

    int getHeight();

    @Override
    void close();
}
