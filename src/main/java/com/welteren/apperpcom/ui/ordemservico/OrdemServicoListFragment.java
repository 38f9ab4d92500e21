/*
 * Shows the list of service orders. The current filter, search term and "only mine" flag are kept
 * in OrdemServicoListViewModel, so a recreated view reads them back before it wires its listeners.
 * The chips, the checkbox and the search field each push one field of the query into the
 * ViewModel, which re-runs the repository query. Observers then feed the adapter, the empty
 * message, the attention banner and the refresh spinner. A row opens the detail screen with its
 * id, the new button opens the form with id 0, a menu item opens the same route in a web screen,
 * and every view creation starts a sync.
 */
package com.welteren.apperpcom.ui.ordemservico;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welteren.apperpcom.BuildConfig;
import com.welteren.apperpcom.R;
import com.welteren.apperpcom.databinding.FragmentOrdemServicoListBinding;
import com.welteren.apperpcom.ui.webscreen.WebScreenFragment;
import com.welteren.apperpcom.util.RotulosModulo;
import com.welteren.apperpcom.util.SiteWeb;
import com.welteren.apperpcom.util.StatusOs;
import com.welteren.apperpcom.util.TelaWeb;

/**
 * Lista de OS (rota web {@code wl/ordemservico}).
 *
 * <p>Os chips filtram Em aberto / Concluídas / Todas; tocar no aviso de atenção limpa os filtros e
 * mostra todas. Tocar numa linha abre o detalhe.
 */
public class OrdemServicoListFragment extends Fragment {

    private static final String ROTA_WEB = "wl/ordemservico";

    private FragmentOrdemServicoListBinding binding;
    private OrdemServicoListViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        binding = FragmentOrdemServicoListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        viewModel = new ViewModelProvider(this).get(OrdemServicoListViewModel.class);

        OrdemServicoAdapter adapter = new OrdemServicoAdapter(os -> {
            Bundle argumentos = new Bundle();
            argumentos.putLong(OrdemServicoDetalheFragment.ARG_ID, os.id);
            NavHostFragment.findNavController(this)
                    .navigate(R.id.action_ordemServicoList_to_detalhe, argumentos);
        });
        binding.listaOrdens.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.listaOrdens.setAdapter(adapter);

        // Reaplica os filtros guardados no ViewModel quando a tela é recriada.
        marcarChip(viewModel.filtroAtual());
        // These restore calls run before the listeners below are attached, so they don't send the
        // restored values back into the ViewModel as new changes.
        binding.caixaSoMinhas.setChecked(viewModel.soMinhasAtual());
        binding.caixaSoMinhas.setVisibility(viewModel.temUsuario() ? View.VISIBLE : View.GONE);
        // The field is rewritten only when its text differs from the stored term, which leaves an
        // already matching field untouched.
        if (!viewModel.termoAtual().equals(String.valueOf(binding.campoBusca.getText()))) {
            binding.campoBusca.setText(viewModel.termoAtual());
        }

        // O primeiro chip marcado define o filtro; sem chip marcado, o filtro fica como está.
        binding.grupoFiltro.setOnCheckedStateChangeListener((grupo, chipsMarcados) -> {
            if (!chipsMarcados.isEmpty()) viewModel.definirFiltro(filtroDoChip(chipsMarcados.get(0)));
        });
        binding.caixaSoMinhas.setOnCheckedChangeListener((caixa, marcado) -> viewModel.definirSoMinhas(marcado));

        binding.campoBusca.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int inicio, int quantos, int total) {}

            @Override
            public void onTextChanged(CharSequence s, int inicio, int antes, int total) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The whole text is sent on each edit. definirTermo ignores a term equal to the
                // current one, so setting the same text starts no new query.
                viewModel.definirTermo(String.valueOf(s));
            }
        });

        // Pull-to-refresh and the first sync share one method. The spinner itself is driven by the
        // getSincronizando observer, not set here.
        binding.refresh.setOnRefreshListener(viewModel::sincronizar);

        binding.textoAtencao.setOnClickListener(v -> {
            // mostrarTodas replaces the whole query at once. The widget updates that follow still
            // fire their listeners, but each definir method then finds its value already equal and
            // does nothing, e.g. definirFiltro(TODAS) after TODAS is set.
            viewModel.mostrarTodas();
            marcarChip(StatusOs.Filtro.TODAS);
            binding.caixaSoMinhas.setChecked(false);
            binding.campoBusca.setText("");
        });

        // O botão de novo abre o formulário com id 0 (OS nova).
        binding.botaoNovo.setOnClickListener(v -> {
            Bundle argumentos = new Bundle();
            argumentos.putLong(OrdemServicoFormFragment.ARG_ID, 0);
            NavHostFragment.findNavController(this)
                    .navigate(R.id.action_ordemServicoList_to_form, argumentos);
        });

        viewModel.getOrdens().observe(getViewLifecycleOwner(), ordens -> {
            adapter.submitList(ordens);
            // A null list counts as empty, so the empty message shows.
            boolean vazia = ordens == null || ordens.isEmpty();
            binding.mensagemVazia.setVisibility(vazia ? View.VISIBLE : View.GONE);
        });

        viewModel.getComSituacao().observe(getViewLifecycleOwner(), quantas -> {
            // A null count becomes 0, which hides the banner.
            int total = quantas != null ? quantas : 0;
            if (total > 0) {
                // The count is passed twice, once to pick the plural form and once as the format
                // argument, e.g. 3 selects the form for 3 and prints 3.
                binding.textoAtencao.setText(getResources()
                        .getQuantityString(R.plurals.os_atencao, total, total));
                binding.textoAtencao.setVisibility(View.VISIBLE);
            } else {
                binding.textoAtencao.setVisibility(View.GONE);
            }
        });

        viewModel.getSincronizando().observe(getViewLifecycleOwner(),
                ativo -> binding.refresh.setRefreshing(Boolean.TRUE.equals(ativo)));

        // The provider is tied to the view's lifecycle owner at RESUMED, so the menu item comes
        // and goes with that state and is removed when the view is destroyed, with no manual
        // cleanup.
        requireActivity().addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(Menu menu, MenuInflater inflater) {
                inflater.inflate(R.menu.menu_ordem_servico, menu);
            }

            @Override
            public boolean onMenuItemSelected(MenuItem item) {
                if (item.getItemId() == R.id.acaoAbrirNaWeb) {
                    abrirNaWeb();
                    return true;
                }
                return false;
            }
        }, getViewLifecycleOwner(), Lifecycle.State.RESUMED);

        // Sincroniza ao abrir a tela.
        viewModel.sincronizar();
    }

    /**
     * Any filter other than CONCLUIDAS or TODAS checks the open chip.
     */
    private void marcarChip(StatusOs.Filtro filtro) {
        switch (filtro) {
            case CONCLUIDAS:
                binding.grupoFiltro.check(R.id.chipConcluidas);
                break;
            case TODAS:
                binding.grupoFiltro.check(R.id.chipTodas);
                break;
            case EM_ABERTO:
            default:
                binding.grupoFiltro.check(R.id.chipEmAberto);
                break;
        }
    }

    /**
     * This is the inverse of marcarChip: any id other than the two named chips, including the open
     * chip, maps to EM_ABERTO.
     */
    private static StatusOs.Filtro filtroDoChip(int chipId) {
        if (chipId == R.id.chipConcluidas) return StatusOs.Filtro.CONCLUIDAS;
        if (chipId == R.id.chipTodas) return StatusOs.Filtro.TODAS;
        return StatusOs.Filtro.EM_ABERTO;
    }

    /** Abre a lista de OS na versão web. */
    private void abrirNaWeb() {
        String url = TelaWeb.url(SiteWeb.raiz(BuildConfig.BASE_URL), ROTA_WEB);
        // A null url ends the action without navigating.
        if (url == null) return;

        Bundle argumentos = new Bundle();
        // One route string supplies the title, the url path and the route argument.
        argumentos.putString(WebScreenFragment.ARG_TITULO, RotulosModulo.rotulo(ROTA_WEB));
        argumentos.putString(WebScreenFragment.ARG_URL, url);
        argumentos.putString(WebScreenFragment.ARG_ROTA, ROTA_WEB);
        NavHostFragment.findNavController(this)
                .navigate(R.id.action_ordemServicoList_to_webScreen, argumentos);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the destroyed view hierarchy, because the fragment can
        // outlive its view.
        binding = null;
    }
}
