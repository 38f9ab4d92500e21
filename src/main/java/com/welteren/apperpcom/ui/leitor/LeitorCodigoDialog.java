/*
 * Full-screen dialog fragment that reads barcodes from the back camera, passes each accepted code
 * to its parent fragment and reports the outcome with a beep and a status banner. onViewCreated
 * prepares the analysis executor, an optional tone generator and a scanner limited to seven linear
 * formats. It then starts the camera at once, or after the permission request. Frames are analysed
 * on a single background thread. Each frame is reduced to the code nearest its centre and filtered
 * through LeituraContinua, and any value it emits is posted to lancar on the main thread.
 * onDestroyView releases everything and nulls binding, which the async callbacks check before
 * touching views.
 */
package com.welteren.apperpcom.ui.leitor;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.welteren.apperpcom.R;
import com.welteren.apperpcom.databinding.FragmentLeitorCodigoBinding;
import com.welteren.apperpcom.util.CodigoBarras;
import com.welteren.apperpcom.util.CodigoCentral;
import com.welteren.apperpcom.util.LeituraContinua;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Diálogo em tela cheia que lê códigos de barras pela câmera. */
public class LeitorCodigoDialog extends DialogFragment {
    public static final String TAG = "leitor_codigo";
    /**
     * ENTREGUE beeps and closes the reader. ADICIONADO beeps, counts the code and keeps scanning.
     * NAO_ENCONTRADO falls into the error branch of lancar.
     */
    public enum Resultado { ADICIONADO, NAO_ENCONTRADO, ENTREGUE }
    public interface Resposta { void responder(Resultado resultado); }
    /**
     * Must be implemented by the parent fragment. Otherwise the first code that LeituraContinua
     * emits just dismisses the reader.
     */
    public interface Destino {
        void codigoLido(String codigo, Resposta resposta);
    }

    /**
     * Null before onCreateView and after onDestroyView, so the permission, camera and Resposta
     * callbacks use it to tell whether the view still exists.
     */
    private FragmentLeitorCodigoBinding binding;
    /**
     * Read on the analysis thread but cleared on the main thread in onDestroyView.
     */
    private BarcodeScanner scanner;
    private ProcessCameraProvider cameraProvider;
    private ExecutorService executorAnalise;
    private ToneGenerator bipe;
    /**
     * Keeps state across frames: registrarQuadro receives the candidates of every frame, including
     * empty ones, plus a timestamp, and returns a value only when one should be acted on.
     */
    private final LeituraContinua leitura = new LeituraContinua();
    private final Handler principal = new Handler(Looper.getMainLooper());
    /**
     * Counts ADICIONADO answers for this fragment instance; it selects the plural form of the
     * banner and is one of its format arguments.
     */
    private int adicionados;

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment is created. When permission is denied, the message view shows its layout text.
     */
    private final ActivityResultLauncher<String> requisitarCamera =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), concedida -> {
                if (concedida) iniciarCamera();
                else if (binding != null) binding.mensagemPermissao.setVisibility(View.VISIBLE);
            });

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, for the full-screen style to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Apperpcom_LeitorTelaCheia);
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentLeitorCodigoBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A single thread analyses frames one at a time, and it lets onDestroyView queue the
        // scanner's close behind the frame in progress.
        executorAnalise = Executors.newSingleThreadExecutor();
        binding.botaoConcluir.setOnClickListener(v -> dismiss());
        try {
            // Volume is on ToneGenerator's 0–100 scale.
            bipe = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
        } catch (RuntimeException ignored) {
            bipe = null; // segue sem bipe quando o gerador de tons não está disponível
        }
        // Limita o processamento aos formatos de código de barras aceitos.
        BarcodeScannerOptions opcoes = new BarcodeScannerOptions.Builder()
                .setBarcodeFormats(Barcode.FORMAT_EAN_13, Barcode.FORMAT_EAN_8,
                        Barcode.FORMAT_UPC_A, Barcode.FORMAT_UPC_E, Barcode.FORMAT_CODE_128,
                        Barcode.FORMAT_CODE_39, Barcode.FORMAT_ITF)
                .build();
        scanner = BarcodeScanning.getClient(opcoes);
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) iniciarCamera();
        else requisitarCamera.launch(Manifest.permission.CAMERA);
    }

    private void iniciarCamera() {
        // Can be reached from the permission callback after the view is gone.
        if (binding == null) return;
        ListenableFuture<ProcessCameraProvider> futuro = ProcessCameraProvider.getInstance(requireContext());
        futuro.addListener(() -> {
            // The provider future completes later on the main executor, so the view may have been
            // destroyed in between.
            if (binding == null) return;
            try {
                cameraProvider = futuro.get();
                Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(binding.previewCamera.getSurfaceProvider());
                ImageAnalysis analise = new ImageAnalysis.Builder()
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build();
                analise.setAnalyzer(executorAnalise, this::analisarImagem);
                // Unbinding first means a repeated start replaces the use cases instead of adding
                // to them.
                cameraProvider.unbindAll();
                // Tied to the view lifecycle, so the camera stops when the view is destroyed.
                cameraProvider.bindToLifecycle(getViewLifecycleOwner(), CameraSelector.DEFAULT_BACK_CAMERA,
                        preview, analise);
            } catch (Exception ignored) {
                if (binding != null) {
                    binding.mensagemPermissao.setText(R.string.leitor_codigo_falha_camera);
                    binding.mensagemPermissao.setVisibility(View.VISIBLE);
                }
            }
        }, ContextCompat.getMainExecutor(requireContext()));
    }

    private void analisarImagem(ImageProxy imagem) {
        // Every exit path must close the frame, or analysis stalls. The field is read once, since
        // onDestroyView clears it on the main thread.
        BarcodeScanner leitor = scanner;
        if (leitor == null || imagem.getImage() == null) { imagem.close(); return; }
        int rotation = imagem.getImageInfo().getRotationDegrees();
        InputImage entrada = InputImage.fromMediaImage(imagem.getImage(), rotation);
        // Width and height are swapped for 90 or 270 degrees to match the upright image the
        // bounding boxes refer to, e.g. a 640×480 frame at 90 degrees gives larguraLida 480 and
        // alturaLida 640.
        boolean vertical = rotation == 90 || rotation == 270;
        float larguraLida = vertical ? imagem.getHeight() : imagem.getWidth();
        float alturaLida = vertical ? imagem.getWidth() : imagem.getHeight();
        leitor.process(entrada)
                .addOnSuccessListener(codigos -> {
                    List<CodigoCentral.Lido> lidos = new ArrayList<>();
                    for (Barcode info : codigos) {
                        String codigo = CodigoBarras.normalizar(info.getRawValue());
                        Rect caixa = info.getBoundingBox();
                        // Codes that normalizar rejects (null) or that have no bounding box are
                        // dropped.
                        if (codigo != null && caixa != null) {
                            lidos.add(new CodigoCentral.Lido(codigo,
                                    caixa.exactCenterX(), caixa.exactCenterY()));
                        }
                    }
                    String central = CodigoCentral.escolher(lidos, larguraLida, alturaLida);
                    // At most one candidate per frame. An empty list is still registered, so
                    // LeituraContinua also sees frames with no usable code.
                    List<String> candidatos = central == null
                            ? Collections.emptyList() : Collections.singletonList(central);
                    String valor = leitura.registrarQuadro(candidatos, SystemClock.elapsedRealtime());
                    // lancar touches views and the fragment, so it is posted to the main thread.
                    if (valor != null) principal.post(() -> lancar(valor));
                })
                .addOnCompleteListener(tarefa -> imagem.close());
    }

    private void lancar(String codigo) {
        // A post can still run after removeCallbacksAndMessages, or while the fragment is
        // detached, so both are checked.
        if (binding == null || !isAdded()) return;
        Fragment pai = getParentFragment();
        if (!(pai instanceof Destino)) {
            dismiss();
            return;
        }
        ((Destino) pai).codigoLido(codigo, resultado -> {
            // The parent may answer later, after the view has been destroyed.
            if (binding == null) return;
            if (resultado == Resultado.ENTREGUE) {
                if (bipe != null) bipe.startTone(ToneGenerator.TONE_PROP_BEEP, 120);
                dismiss();
                return;
            }
            if (resultado == Resultado.ADICIONADO) {
                adicionados++;
                if (bipe != null) bipe.startTone(ToneGenerator.TONE_PROP_BEEP, 120);
                // For example, a third added code uses quantity 3 and formats it with the code and
                // 3.
                binding.ultimaLeitura.setText(getResources().getQuantityString(
                        R.plurals.leitor_codigo_adicionado, adicionados, codigo, adicionados));
                binding.ultimaLeitura.setBackgroundResource(R.color.leitor_ok);
            } else {
                // The 300 ms failure tone is the longest one here, which is why onDestroyView
                // delays release by 300 ms.
                if (bipe != null) bipe.startTone(ToneGenerator.TONE_PROP_NACK, 300);
                binding.ultimaLeitura.setText(getString(R.string.leitor_codigo_nao_encontrado, codigo));
                binding.ultimaLeitura.setBackgroundResource(R.color.leitor_erro);
            }
            binding.ultimaLeitura.setVisibility(View.VISIBLE);
        });
    }

    @Override public void onDestroyView() {
        // Drops pending lancar posts, then releases the scanner, camera, executor and tone
        // generator before the binding is cleared. The scanner is closed on the analysis thread,
        // after the frame it may be analyzing, and the tone generator once the longest beep
        // (300 ms) has played, so a beep started just before closing is heard.
        principal.removeCallbacksAndMessages(null);
        if (scanner != null) {
            BarcodeScanner aberto = scanner;
            scanner = null;
            // Must be queued before executorAnalise.shutdown() below: shutdown still runs tasks
            // already queued but rejects new ones.
            executorAnalise.execute(aberto::close);
        }
        if (cameraProvider != null) { cameraProvider.unbindAll(); cameraProvider = null; }
        if (executorAnalise != null) { executorAnalise.shutdown(); executorAnalise = null; }
        if (bipe != null) { principal.postDelayed(bipe::release, 300); bipe = null; }
        // Cleared last so that callbacks arriving afterwards see null and return without touching
        // views.
        binding = null;
        super.onDestroyView();
    }
}
