package com.welteren.apperpcom.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welteren.apperpcom.BuildConfig;
import com.welteren.apperpcom.R;
import com.welteren.apperpcom.util.SiteWeb;
import com.welteren.apperpcom.util.VersaoDisponivel;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Confere, pelo site, se já está publicada uma versão nova - e avisa o usuário.
 *
 * <p>O app olha "app/versao.json" no servidor, vê se saiu uma versão nova e mostra um aviso
 * com o caminho até a atualização.
 *
 * <p>Roda uma vez por execução. Tudo que dá errado - sem internet, site fora, arquivo
 * corrompido - simplesmente não mostra aviso.
 */
public final class AvisoVersao {

  /** Caminho do arquivo de aviso, relativo à raiz do site. */
  private static final String CAMINHO = "app/versao.json";

  // Uma vez por processo: voltar pro painel (ou qualquer coisa que recrie a MainActivity) não
  // pode mostrar o aviso de novo.
  private static boolean conferido;

  private AvisoVersao() {}

  /**
   * Confere a versão publicada e, se tiver uma nova, mostra o aviso.
   *
   * @param tela a tela que está no ar quando a conferência começa.
   */
  public static void conferir(@NonNull AppCompatActivity tela) {
    if (conferido) {
      return;
    }
    // This is set before the download starts, so a failed or empty check is not retried in this
    // process.
    conferido = true;

    String url = SiteWeb.raiz("https://erp.example/sistema/") + CAMINHO;
    // Weak, so the background thread does not keep a closed screen alive; mostrar handles a
    // cleared reference.
    WeakReference<AppCompatActivity> telaRef = new WeakReference<>(tela);
    // Dialogs must be created on the main thread, so the result is posted back through this
    // handler.
    Handler principal = new Handler(Looper.getMainLooper());

    // Rede não pode rodar na thread principal; a decisão de mostrar ou não volta pra ela.
    new Thread(
            () -> {
              VersaoDisponivel publicada = baixar(url);
              if (publicada == null) {
                return; // qualquer falha fica quieta
              }
              VersaoDisponivel.Aviso aviso = publicada.avisoPara(BuildConfig.VERSION_CODE);
              if (aviso == VersaoDisponivel.Aviso.NENHUM) {
                return;
              }
              principal.post(() -> mostrar(telaRef.get(), publicada, aviso));
            },
            "aviso-versao")
        .start();
  }

  /**
   * Baixa o arquivo de versão.
   *
   * @return o conteúdo lido, ou {@code null} se qualquer coisa der errado.
   */
  @Nullable
  private static VersaoDisponivel baixar(@NonNull String url) {
    // 10-second connect and read limits bound how long the background thread can hang.
    OkHttpClient cliente =
        new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    // no-cache asks caches along the way for the current file, so a newly published version is
    // seen.
    Request pedido =
        new Request.Builder().url(url).header("Cache-Control", "no-cache").build();
    try (Response resposta = cliente.newCall(pedido).execute()) {
      ResponseBody corpo = resposta.body();
      if (!resposta.isSuccessful() || corpo == null) {
        return null;
      }
      // Reading the body or parsing it can also throw; the catch below turns that into null as
      // well.
      return VersaoDisponivel.ler(corpo.string());
    } catch (Exception e) {
      return null; // sem rede, timeout, tudo serve - fica quieto
    }
  }

  private static void mostrar(
      @Nullable AppCompatActivity tela,
      @NonNull VersaoDisponivel publicada,
      @NonNull VersaoDisponivel.Aviso aviso) {
    // The screen may have finished or been collected while the download ran.
    if (tela == null || tela.isFinishing() || tela.isDestroyed()) {
      return;
    }

    boolean obrigatoria = aviso == VersaoDisponivel.Aviso.OBRIGATORIO;
    StringBuilder corpo =
        new StringBuilder(
            tela.getString(
                obrigatoria ? R.string.versao_texto_obrigatoria : R.string.versao_texto,
                publicada.getVersionName(),
                BuildConfig.VERSION_NAME));
    if (publicada.getNotas() != null) {
      corpo.append("\n\n").append(publicada.getNotas());
    }

    MaterialAlertDialogBuilder caixa =
        new MaterialAlertDialogBuilder(tela)
            .setTitle(R.string.versao_titulo)
            .setMessage(corpo)
            // Atualização obrigatória não admite "agora não": sem negativo, não cancela.
            .setCancelable(!obrigatoria)
            .setPositiveButton(R.string.versao_baixar, null);
    if (!obrigatoria) {
      caixa.setNegativeButton(R.string.versao_depois, null);
    }

    // Buttons exist only after show(). Replacing the positive listener also drops the default
    // auto-dismiss, which keeps a mandatory notice open.
    AlertDialog dialogo = caixa.show();

    // Listener no botão de baixar: depois de abrir o endereço, só fecha se não for
    // obrigatória - numa obrigatória a caixa continua aberta.
    dialogo.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
      abrir(tela, publicada.getUrl());
      if (!obrigatoria) {
        dialogo.dismiss();
      }
    });
  }

  /** Abre o endereço da versão nova. */
  private static void abrir(@NonNull AppCompatActivity tela, @NonNull String url) {
    try {
      // If no app can open the address, nothing happens, and a mandatory notice stays on screen.
      tela.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    } catch (ActivityNotFoundException ignorado) {
      // nenhum aplicativo abre o endereço - não há onde mandar ninguém
    }
  }
}
