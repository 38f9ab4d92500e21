package com.welteren.apperpcom.ui.webscreen;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;

import com.welteren.apperpcom.R;
import com.welteren.apperpcom.databinding.DialogJanelaHtmlBinding;

/**
 * Janela de tela cheia que mostra um HTML recebido da página, com opção
 * de imprimi-lo.
 */
public class JanelaHtmlDialog extends DialogFragment {

    /** Prefixo da tag do Fragment; o sufixo é o id da janela. */
    public static final String PREFIXO_TAG = "janela_html_";

    private DialogJanelaHtmlBinding binding;
    private String html;
    private String base;
    private String titulo;

    /** Tag do Fragment para a janela com este id. */
    public static String tag(int id) {
        return PREFIXO_TAG + id;
    }

    /** Define o conteúdo; se a janela já está montada, atualiza na hora. */
    public void carregar(String html, String base, String titulo) {
        this.html = html;
        this.base = base;
        this.titulo = titulo;
        // Before onCreateView the values are only stored. onViewCreated loads them later.
        if (binding != null) {
            mostrar();
        }
    }

    @Override
    public void onCreate(Bundle salvo) {
        super.onCreate(salvo);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Apperpcom_JanelaTelaCheia);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle salvo) {
        binding = DialogJanelaHtmlBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle salvo) {
        super.onViewCreated(view, salvo);
        // html, base and titulo are not saved to the Bundle, so a recreated dialog arrives here
        // with html null.
        if (html == null) {
            // Sem conteúdo (por exemplo, recriada sem ter recebido carregar): fecha.
            dismissAllowingStateLoss();
            return;
        }
        // A barra e a página não desenham atrás das barras do sistema.
        ViewCompat.setOnApplyWindowInsetsListener(binding.raizJanela,
                (raiz, insets) -> {
                    Insets barras = insets.getInsets(
                            WindowInsetsCompat.Type.systemBars()
                                    | WindowInsetsCompat.Type.displayCutout());
                    raiz.setPadding(
                            barras.left, barras.top, barras.right, barras.bottom);
                    // Consuming the insets keeps child views from applying the same padding a
                    // second time.
                    return WindowInsetsCompat.CONSUMED;
                });

        binding.barraJanela.setNavigationOnClickListener(botao -> dismiss());
        binding.barraJanela.getMenu()
                .add(R.string.janela_imprimir)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // The toolbar menu has only the print item, so any item click prints.
        binding.barraJanela.setOnMenuItemClickListener(item -> {
            // requireActivity, e não uma referência guardada: a Activity
            // pode ter sido recriada enquanto a janela vive.
            ImpressaoHtml.imprimir(requireActivity(), binding.webJanela, titulo);
            return true;
        });
        // Unlike the print-only WebView, this one runs the document's scripts.
        binding.webJanela.getSettings().setJavaScriptEnabled(true);
        binding.webJanela.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    WebResourceRequest pedido) {
                Uri destino = pedido.getUrl();
                // Âncora dentro do próprio documento navega aqui mesmo.
                if (destino.getFragment() != null && base != null
                        && destino.toString().startsWith(base)) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, destino));
                } catch (ActivityNotFoundException ignorada) {
                    // Sem quem abra o endereço; nada a fazer dentro da janela.
                }
                return true;
            }
        });
        mostrar();
    }

    private void mostrar() {
        binding.barraJanela.setTitle(titulo);
        binding.webJanela.loadDataWithBaseURL(base, html, "text/html", "utf-8", null);
    }

    @Override
    public void onDestroyView() {
        // binding is null if the view was never created. Setting it to null afterwards stops
        // carregar from touching a destroyed WebView.
        if (binding != null) {
            binding.webJanela.destroy();
        }
        binding = null;
        super.onDestroyView();
    }
}
