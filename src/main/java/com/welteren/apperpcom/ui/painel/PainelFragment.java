/*
 * Home screen fragment showing a greeting, the date, indicator cards, notifications and the two
 * chart views. onViewCreated adapts the layout for wide screens and fills the header. It shows the
 * panel cached by PainelRepository if there is one, then requests a fresh copy; pull-to-refresh
 * repeats that request. Repository results are posted to a main-thread Handler and dropped once
 * the view is destroyed, which is detected by binding being null. mostrar toggles each card by
 * which blocks of PainelDto are present, fills the numbers and notifications, and feeds the bar
 * and ring charts.
 */
package com.welteren.apperpcom.ui.painel;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.welteren.apperpcom.R;
import com.welteren.apperpcom.data.network.dto.PainelDto;
import com.welteren.apperpcom.data.repository.PainelRepository;
import com.welteren.apperpcom.data.session.SessionManager;
import com.welteren.apperpcom.databinding.FragmentPainelBinding;
import com.welteren.apperpcom.ui.menu.MenuViewModel;
import com.welteren.apperpcom.util.Saudacao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Tela inicial do app: saudacao pelo nome, indicadores do mes, notificacoes e os
 * dois graficos com os numeros do servidor.
 *
 * Abre usando o guardado no aparelho, atualiza em seguida e de novo ao puxar a
 * tela para baixo.
 */
public class PainelFragment extends Fragment {

    /**
     * Fixed Brazilian Portuguese locale so dates and times format the same whatever the device
     * language.
     */
    private static final Locale PT_BR = new Locale.Builder().setLanguage("pt").setRegion("BR").build();

    /**
     * Non-null only between onCreateView and onDestroyView. Posted callbacks test it before
     * touching views.
     */
    private FragmentPainelBinding binding;
    private PainelRepository repository;
    /**
     * Obtained from the activity, so every fragment of the same activity that asks for
     * MenuViewModel gets this same instance.
     */
    private MenuViewModel sessao;
    /**
     * Repository results are posted here so that view updates run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentPainelBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        repository = new PainelRepository(requireContext());
        sessao = new ViewModelProvider(requireActivity()).get(MenuViewModel.class);

        // Em tela larga os cartoes entram lado a lado, dividindo a linha por peso.
        if (getResources().getBoolean(R.bool.tela_larga)) {
            // On wide screens the indicator grid and the chart row switch to horizontal. The two
            // indicator rows split the width equally, the sales chart takes 3/5 of its row and the
            // installments chart takes 2/5.
            binding.gradeIndicadores.setOrientation(LinearLayout.HORIZONTAL);
            aplicarPeso(binding.linhaIndicadores1, 1f);
            aplicarPeso(binding.linhaIndicadores2, 1f);
            binding.linhaGraficos.setOrientation(LinearLayout.HORIZONTAL);
            aplicarPeso(binding.cartaoGraficoVendas, 3f);
            aplicarPeso(binding.cartaoGraficoParcelas, 2f);
        }

        mostrarCabecalho();

        // The saved panel is shown before the network request so the screen is not blank while it
        // waits.
        PainelDto guardado = repository.guardado();
        if (guardado != null) mostrar(guardado);

        // Pull-to-refresh goes through the same atualizar used on first load.
        binding.refresh.setOnRefreshListener(this::atualizar);
        atualizar();
    }

    /** Faz o cartao ocupar a linha na proporcao do peso dado. */
    private void aplicarPeso(View cartao, float peso) {
        // The cast requires the card's parent to be a LinearLayout. Width 0 lets the weight alone
        // decide the width.
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) cartao.getLayoutParams();
        p.width = 0;
        p.weight = peso;
        cartao.setLayoutParams(p);
    }

    private void atualizar() {
        // The spinner is also shown for the automatic first load, not only for a pull.
        binding.refresh.setRefreshing(true);
        // Atualiza tambem os dados da sessao.
        sessao.carregar();

        repository.atualizar(new PainelRepository.AtualizarCallback() {
            @Override
            public void onAtualizado(@NonNull PainelDto painel) {
                handler.post(() -> {
                    // The result may arrive after the view is gone; without this check the binding
                    // access would fail.
                    if (binding == null) return;
                    binding.refresh.setRefreshing(false);
                    mostrar(painel);
                    // The displayed time is the repository's stored timestamp for the saved copy.
                    binding.textoSituacao.setText(getString(R.string.painel_atualizado,
                            hora(repository.guardadoEm())));
                });
            }

            @Override
            public void onFalha() {
                handler.post(() -> {
                    if (binding == null) return;
                    binding.refresh.setRefreshing(false);
                    // A value above zero means a copy had been saved, so the old date is shown
                    // instead of the no-data message.
                    long em = repository.guardadoEm();
                    // Se ja tinha dado guardado, ele continua na tela - so avisa que e antigo.
                    binding.textoSituacao.setText(em > 0
                            ? getString(R.string.painel_sem_conexao, diaEHora(em))
                            : getString(R.string.painel_sem_dados));
                });
            }

            @Override
            public void onSessaoExpirada() {
                // No binding check is needed because only the view model is notified.
                handler.post(() -> sessao.sessaoEncerrada());
            }
        });
    }

    private void mostrarCabecalho() {
        SessionManager sessaoManager = new SessionManager(requireContext());
        String nome = Saudacao.nomeParaSaudacao(sessaoManager.getUserName());
        String periodo = Saudacao.paraHora(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        // Any period string other than BOM_DIA or BOA_TARDE falls through to the evening texts.
        int comNome = "BOM_DIA".equals(periodo) ? R.string.painel_bom_dia
                : "BOA_TARDE".equals(periodo) ? R.string.painel_boa_tarde : R.string.painel_boa_noite;
        int semNome = "BOM_DIA".equals(periodo) ? R.string.painel_bom_dia_sem_nome
                : "BOA_TARDE".equals(periodo) ? R.string.painel_boa_tarde_sem_nome : R.string.painel_boa_noite_sem_nome;
        // An empty name selects the greeting variant without a name argument.
        binding.textoSaudacao.setText(nome.isEmpty()
                ? getString(semNome) : getString(comNome, nome));

        // Capitaliza a primeira letra na mao; em pt-BR o dia da semana vem minusculo.
        String dia = new SimpleDateFormat("EEEE, d 'de' MMMM 'de' yyyy", PT_BR).format(new Date());
        // Only the first character is uppercased, turning the lowercase weekday that starts the
        // formatted text into a capitalised one.
        binding.textoData.setText(dia.substring(0, 1).toUpperCase(PT_BR) + dia.substring(1));
    }

    private void mostrar(@NonNull PainelDto painel) {
        PainelDto.Vendas vendas = painel.vendas;
        PainelDto.Parcelas parcelas = painel.parcelas;

        // Cada cartao so aparece se veio o bloco correspondente.
        mostrarSe(binding.cartaoVendasMes, vendas != null);
        // A missing vendas block hides both the monthly number card and the sales chart card.
        mostrarSe(binding.cartaoGraficoVendas, vendas != null);
        if (vendas != null) {
            binding.numeroVendasMes.setText(String.valueOf(vendas.noMes));
            mostrarGraficoVendas(vendas);
        }

        mostrarSe(binding.cartaoNfeMes, painel.nfeMes != null);
        // nfeMes is a nullable object, so null hides the card rather than showing 0.
        if (painel.nfeMes != null) binding.numeroNfeMes.setText(String.valueOf(painel.nfeMes));

        mostrarSe(binding.cartaoVencidas, parcelas != null);
        mostrarSe(binding.cartaoVencem, parcelas != null);
        mostrarSe(binding.cartaoNotificacoes, parcelas != null);
        long totalParcelas = 0;
        if (parcelas != null) {
            // The overdue card adds receivable and payable overdue counts together.
            binding.numeroVencidas.setText(String.valueOf(
                    parcelas.receberVencidas + parcelas.pagarVencidas));
            binding.numeroVencem.setText(String.valueOf(parcelas.vencemEmBreve));
            // O rotulo do cartao acompanha os dias de aviso.
            binding.rotuloVencem.setText(getResources().getQuantityString(
                    R.plurals.painel_vencem_em_dias, parcelas.diasAviso, parcelas.diasAviso));
            // This sum only decides visibility. setValores is still called, but the ring card
            // stays hidden when all four amounts are zero.
            totalParcelas = parcelas.receberEmDia + parcelas.receberVencidas
                    + parcelas.pagarEmDia + parcelas.pagarVencidas;
            binding.graficoParcelas.setValores(parcelas.receberEmDia, parcelas.receberVencidas,
                    parcelas.pagarEmDia, parcelas.pagarVencidas);
            mostrarNotificacoes(parcelas);
        }
        mostrarSe(binding.cartaoGraficoParcelas, parcelas != null && totalParcelas > 0);

        // Nenhum bloco veio: nota discreta no lugar da grade de indicadores.
        boolean nada = vendas == null && parcelas == null && painel.nfeMes == null;
        // The placeholder note and the indicator grid are mutually exclusive.
        mostrarSe(binding.textoSemIndicadores, nada);
        mostrarSe(binding.gradeIndicadores, !nada);
    }

    private void mostrarGraficoVendas(@NonNull PainelDto.Vendas vendas) {
        // The chart title is pluralised by the number of days in the period.
        binding.tituloGraficoVendas.setText(getResources().getQuantityString(
                R.plurals.painel_grafico_vendas, vendas.dias, vendas.dias));

        List<PainelDto.Dia> dias = vendas.porDia;
        // A null porDia list yields zero columns, and the bar view then draws only its grid.
        int n = dias != null ? dias.size() : 0;
        String[] rotulos = new String[n];
        int[] pedidos = new int[n];
        int[] orcamentos = new int[n];
        for (int i = 0; i < n; i++) {
            // Characters 8-9 of a yyyy-MM-dd string are the day and 5-6 are the month, so the
            // label becomes dd/MM. A null or shorter string gets an empty label.
            PainelDto.Dia d = dias.get(i);
            // yyyy-MM-dd -> dd/MM
            rotulos[i] = d.data != null && d.data.length() >= 10
                    ? d.data.substring(8, 10) + "/" + d.data.substring(5, 7) : "";
            pedidos[i] = d.pedidos;
            orcamentos[i] = d.orcamentos;
        }
        binding.graficoVendas.setDados(rotulos, pedidos, orcamentos);
    }

    private void mostrarNotificacoes(@NonNull PainelDto.Parcelas p) {
        LinearLayout caixa = binding.listaNotificacoes;
        // The list is rebuilt from scratch because mostrar runs once with the cached panel and
        // again after each update.
        caixa.removeAllViews();
        long vencidas = p.receberVencidas + p.pagarVencidas;

        if (vencidas > 0) {
            // The count selects the plural form. The arguments are the overdue total followed by
            // its receivable and payable parts, all narrowed to int.
            caixa.addView(notificacao(getResources().getQuantityString(
                            R.plurals.painel_notif_vencidas, (int) vencidas,
                            (int) vencidas, (int) p.receberVencidas, (int) p.pagarVencidas),
                    R.drawable.ic_warning, R.color.cor_perigo));
        }
        if (p.vencemEmBreve > 0) {
            // The days phrase is pluralised on its own and then inserted into the outer message,
            // which is pluralised by the number of installments.
            String dias = getResources().getQuantityString(R.plurals.painel_nos_proximos_dias,
                    p.diasAviso, p.diasAviso);
            caixa.addView(notificacao(getResources().getQuantityString(
                            R.plurals.painel_notif_vencem, (int) p.vencemEmBreve, (int) p.vencemEmBreve, dias),
                    R.drawable.ic_schedule, R.color.cor_aviso));
        }
        // With no warning added, a neutral message is shown instead of an empty box.
        if (caixa.getChildCount() == 0) {
            TextView ok = new TextView(requireContext());
            ok.setText(R.string.painel_sem_notificacoes);
            ok.setTextColor(ContextCompat.getColor(requireContext(), R.color.cor_texto_suave));
            caixa.addView(ok);
        }
    }

    /**
     * Builds one notification row: the text and its start icon both use the resolved colour, with
     * 8dp between icon and text and 4dp above and below.
     */
    private TextView notificacao(@NonNull String mensagem, int icone, int cor) {
        TextView texto = new TextView(requireContext());
        int corResolvida = ContextCompat.getColor(requireContext(), cor);
        texto.setText(mensagem);
        texto.setTextColor(corResolvida);
        texto.setCompoundDrawablesRelativeWithIntrinsicBounds(icone, 0, 0, 0);
        TextViewCompat.setCompoundDrawableTintList(texto, ColorStateList.valueOf(corResolvida));
        float dp = getResources().getDisplayMetrics().density;
        texto.setCompoundDrawablePadding((int) (8 * dp));
        int v = (int) (8 * dp);
        texto.setPadding(0, v / 2, 0, v / 2);
        return texto;
    }

    private static void mostrarSe(View v, boolean cond) {
        v.setVisibility(cond ? View.VISIBLE : View.GONE);
    }

    /**
     * A new formatter is created on each call.
     */
    private static String hora(long quando) {
        return new SimpleDateFormat("HH:mm", PT_BR).format(new Date(quando));
    }

    private static String diaEHora(long quando) {
        return new SimpleDateFormat("dd/MM HH:mm", PT_BR).format(new Date(quando));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding makes any repository callback that arrives later return early.
        binding = null;
    }
}
