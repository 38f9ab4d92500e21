/*
 * Substituto (stand-in) de androidx.camera.core.Preview, da CameraX, que não é servida aqui (a
 * câmera é um aparelho). Só os membros que o LeitorCodigoDialog chama.
 */
package androidx.camera.core;

/** A prévia na tela. O substituto não desenha nada: os quadros só vão para a análise. */
public final class Preview extends UseCase {

    /** Onde a prévia é desenhada (vem do PreviewView). */
    public interface SurfaceProvider {
    }

    public static final class Builder {

        public Preview build() {
            return new Preview();
        }
    }

    private Preview() {}

    /**
     * CameraX would request a Surface from this provider and stream frames into it; here the
     * provider is dropped and never called.
     */
    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        // nada a desenhar no substituto
    }
}
