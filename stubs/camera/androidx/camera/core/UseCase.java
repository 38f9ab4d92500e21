/*
 * Substituto (stand-in) de androidx.camera.core.UseCase, da CameraX, que não é servida aqui (a
 * câmera é um aparelho). Só o que o LeitorCodigoDialog usa: aqui, só o tipo.
 */
package androidx.camera.core;

/** O que se liga à câmera: a prévia ou a análise de quadros. */
public abstract class UseCase {

    UseCase() {}
}
