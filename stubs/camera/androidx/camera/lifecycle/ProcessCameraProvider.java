/*
 * Substituto (stand-in) de androidx.camera.lifecycle.ProcessCameraProvider, da CameraX, que não é
 * servida aqui (a câmera é um aparelho). Só os membros que o LeitorCodigoDialog chama.
 *
 * Ligar uma ImageAnalysis começa a entregar a ela os quadros do arquivo de imagem (ver
 * ImageAnalysis), até unbindAll ou até o ciclo de vida dono ser destruído.
 */
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.UseCase;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

/** A câmera do processo, uma só. Chamada na linha principal. */
public final class ProcessCameraProvider {

    private static ProcessCameraProvider instancia;

    private final List<ImageAnalysis> ligadas = new ArrayList<>();

    private ProcessCameraProvider() {}

    /**
     * The context is unused and the future is already complete, unlike CameraX, which initializes
     * asynchronously.
     */
    public static synchronized ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        if (instancia == null) instancia = new ProcessCameraProvider();
        ResolvableFuture<ProcessCameraProvider> futuro = ResolvableFuture.create();
        futuro.set(instancia);
        return futuro;
    }

    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector,
                                  UseCase... useCases) {
        List<ImageAnalysis> destas = new ArrayList<>();
        for (UseCase useCase : useCases) {
            if (useCase instanceof ImageAnalysis) destas.add((ImageAnalysis) useCase);
        }
        ligadas.addAll(destas);
        // Delivery starts at once, whatever the owner's state and without looking at the selector;
        // CameraX streams only while the lifecycle is started.
        for (ImageAnalysis analise : destas) analise.ligar();
        lifecycleOwner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override public void onDestroy(@NonNull LifecycleOwner owner) {
                desligar(destas);
            }
        });
        return new Camera() {};
    }

    public void unbindAll() {
        desligar(new ArrayList<>(ligadas));
    }

    private void desligar(List<ImageAnalysis> analises) {
        for (ImageAnalysis analise : analises) analise.desligar();
        ligadas.removeAll(analises);
    }
}
