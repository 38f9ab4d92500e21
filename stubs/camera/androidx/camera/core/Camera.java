/*
 * Substituto (stand-in) de androidx.camera.core.Camera, da CameraX, que não é servida aqui (a
 * câmera é um aparelho). Só o que o LeitorCodigoDialog usa: aqui, só o tipo.
 */
package androidx.camera.core;

/** A câmera ligada por ProcessCameraProvider.bindToLifecycle. */
public interface Camera {
}
