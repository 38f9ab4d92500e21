/*
 * Substituto (stand-in) de androidx.camera.core.ImageAnalysis, da CameraX, que não é servida aqui
 * (a câmera é um aparelho). Só os membros que o LeitorCodigoDialog chama, mais ligar/desligar,
 * usados pelo ProcessCameraProvider substituto.
 *
 * Os quadros vêm de um arquivo de imagem (PNG, JPEG...) cujo caminho está na propriedade do
 * sistema "apperpcom.camera.imagem", lido de novo a cada quadro. Sem a propriedade ou sem o
 * arquivo, não chega quadro nenhum.
 */
package androidx.camera.core;

import android.graphics.ImageFormat;
import android.media.Image;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

/** Entrega quadros da câmera a um analisador, um de cada vez. */
public final class ImageAnalysis extends UseCase {

    /** O único comportamento do substituto: o próximo quadro só vem depois de fechado o anterior. */
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;

    private static final String PROPRIEDADE_IMAGEM = "apperpcom.camera.imagem";
    private static final long INTERVALO_MS = 150;

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public static final class Builder {

        /**
         * The strategy is ignored here, unlike CameraX, which stores it on the built use case;
         * this class always drops frames while one is open.
         */
        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }

    private volatile Executor executor;
    private volatile Analyzer analyzer;
    private final AtomicBoolean quadroAberto = new AtomicBoolean();
    private ScheduledExecutorService relogio;

    private ImageAnalysis() {}

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    /** Do substituto: começa a entregar quadros, um a cada INTERVALO_MS. */
    public synchronized void ligar() {
        if (relogio != null) return;
        relogio = Executors.newSingleThreadScheduledExecutor(tarefa -> {
            Thread linha = new Thread(tarefa, "camera-substituta");
            linha.setDaemon(true);
            return linha;
        });
        relogio.scheduleWithFixedDelay(this::entregarQuadro, 0, INTERVALO_MS, TimeUnit.MILLISECONDS);
    }

    /** Do substituto: para de entregar quadros. */
    public synchronized void desligar() {
        if (relogio == null) return;
        relogio.shutdownNow();
        relogio = null;
    }

    private void entregarQuadro() {
        Executor destino = executor;
        Analyzer analisador = analyzer;
        // Enquanto o analisador não fecha o quadro anterior, os quadros novos são descartados.
        if (destino == null || analisador == null || quadroAberto.get()) return;
        // The file is read and converted again on every tick, and only while the analyzer is free.
        // CameraX's keep-only-latest instead holds the newest camera frame and hands it over once
        // the previous one is closed.
        ImagemDeArquivo imagem = ImagemDeArquivo.ler(System.getProperty(PROPRIEDADE_IMAGEM));
        if (imagem == null) return;
        quadroAberto.set(true);
        Quadro quadro = new Quadro(imagem);
        destino.execute(() -> analisador.analyze(quadro));
    }

    private final class Quadro implements ImageProxy {
        private final ImagemDeArquivo imagem;

        Quadro(ImagemDeArquivo imagem) {
            this.imagem = imagem;
        }

        @Override public Image getImage() { return imagem; }

        // A imagem do arquivo já está em pé.
        @Override public ImageInfo getImageInfo() { return () -> 0; }

        @Override public int getWidth() { return imagem.getWidth(); }

        @Override public int getHeight() { return imagem.getHeight(); }

        @Override public void close() {
            imagem.close();
            quadroAberto.set(false);
        }
    }

    /**
     * Um android.media.Image em YUV_420_888 feito do arquivo: o plano Y é a luminância de cada
     * pixel; os planos U e V são cinza neutro (128).
     */
    private static final class ImagemDeArquivo extends Image {
        private final int largura;
        private final int altura;
        private final long instante = System.nanoTime();
        private final Plane[] planos;

        static ImagemDeArquivo ler(String caminho) {
            if (caminho == null) return null;
            File arquivo = new File(caminho);
            if (!arquivo.isFile()) return null;
            BufferedImage lida;
            try {
                lida = ImageIO.read(arquivo);
            } catch (IOException e) {
                return null;
            }
            if (lida == null) return null;   // formato que o ImageIO não conhece
            return new ImagemDeArquivo(lida);
        }

        private ImagemDeArquivo(BufferedImage lida) {
            largura = lida.getWidth();
            altura = lida.getHeight();
            byte[] y = new byte[largura * altura];
            for (int linha = 0; linha < altura; linha++) {
                for (int coluna = 0; coluna < largura; coluna++) {
                    int rgb = lida.getRGB(coluna, linha);
                    int r = (rgb >> 16) & 0xff;
                    int g = (rgb >> 8) & 0xff;
                    int b = rgb & 0xff;
                    y[linha * largura + coluna] = (byte) ((299 * r + 587 * g + 114 * b) / 1000);
                }
            }
            int larguraUv = (largura + 1) / 2;
            byte[] u = new byte[larguraUv * ((altura + 1) / 2)];
            Arrays.fill(u, (byte) 128);
            planos = new Plane[] {
                    new Plano(y, largura), new Plano(u, larguraUv), new Plano(u.clone(), larguraUv)};
        }

        @Override public int getFormat() { return ImageFormat.YUV_420_888; }

        @Override public int getWidth() { return largura; }

        @Override public int getHeight() { return altura; }

        @Override public long getTimestamp() { return instante; }

        // Os dois abaixo são abstratos (e ocultos) no android.jar da Robolectric.
        public int getTransform() { return 0; }

        public int getScalingMode() { return 0; }

        @Override public Plane[] getPlanes() { return planos; }

        @Override public void close() {
            // nada a liberar: os bytes ficam com o coletor de lixo
        }
    }

    private static final class Plano extends Image.Plane {
        private final byte[] bytes;
        private final int passoDaLinha;

        Plano(byte[] bytes, int passoDaLinha) {
            this.bytes = bytes;
            this.passoDaLinha = passoDaLinha;
        }

        @Override public int getRowStride() { return passoDaLinha; }

        @Override public int getPixelStride() { return 1; }

        @Override public ByteBuffer getBuffer() { return ByteBuffer.wrap(bytes); }
    }
}
