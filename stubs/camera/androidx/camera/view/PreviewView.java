/*
 * Substituto (stand-in) de androidx.camera.view.PreviewView, da CameraX, que não é servida aqui (a
 * câmera é um aparelho). Só os membros que o LeitorCodigoDialog chama, mais os construtores que o
 * layout usa ao inflar.
 */
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

/** A área da prévia da câmera. No substituto fica vazia. */
public class PreviewView extends FrameLayout {

    /**
     * Empty provider, so nothing shows; CameraX's provider feeds camera frames into the view.
     */
    private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {};

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }
}
