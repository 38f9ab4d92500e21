/*
 * Substituto (stand-in) de androidx.camera.core.CameraSelector, da CameraX, que não é servida aqui
 * (a câmera é um aparelho). Só os membros que o LeitorCodigoDialog chama.
 */
package androidx.camera.core;

/** Qual câmera ligar. O substituto tem uma câmera só. */
public final class CameraSelector {

    /**
     * Here the selector carries no lens filter, unlike CameraX, where the default back selector
     * requires a back-facing lens.
     */
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();

    private CameraSelector() {}
}
