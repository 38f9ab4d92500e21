/*
 * Drives the day-agenda screen. It builds the list, wires the header arrows, the today button,
 * pull-to-refresh and the attention strip to AgendaViewModel, and mirrors that model's LiveData in
 * the views. Every observer is tied to the view lifecycle, so updates stop once onDestroyView
 * clears the binding. A row tap, the new-appointment button and the web menu item each navigate
 * with a Bundle of arguments, to the detail, form and web screens. A sync is requested each time
 * the view is created.
 */
package com.welteren.apperpcom.ui.agenda;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welteren.apperpcom.R;
import com.welteren.apperpcom.databinding.FragmentAgendaBinding;
import com.welteren.apperpcom.ui.webscreen.WebScreenFragment;
import com.welteren.apperpcom.util.RotulosModulo;
import com.welteren.apperpcom.util.SiteWeb;
import com.welteren.apperpcom.util.TelaWeb;

/**
 * Agenda do dia. Mobile-first: começa pelo dia de hoje, navegável.
 *
 * <p>Tap em um agendamento abre o detalhe; "Novo agendamento" abre o formulário.
 * O menu abre a tela web da agenda.
 */
public class AgendaFragment extends Fragment {

    /**
     * One route serves three purposes: it builds the web URL, it is the key for the screen title,
     * and it is passed on as the route argument.
     */
    private static final String ROTA_WEB = "wl/agendamento";

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private FragmentAgendaBinding binding;
    private AgendaViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = FragmentAgendaBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so the selected day and the sync flag survive configuration
        // changes while the view is recreated.
        viewModel = new ViewModelProvider(this).get(AgendaViewModel.class);

        // The detail screen receives only the appointment id.
        AgendaAdapter adapter = new AgendaAdapter(agendamento -> {
            Bundle args = new Bundle();
            args.putLong(AgendamentoDetalheFragment.ARG_ID, agendamento.id);
            NavHostFragment.findNavController(this)
                    .navigate(R.id.action_agenda_to_agendamentoDetalhe, args);
        });

        binding.listaAgenda.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.listaAgenda.setAdapter(adapter);

        // Setas do header navegam entre os dias.
        binding.botaoAnterior.setOnClickListener(v -> viewModel.diaAnterior());
        binding.botaoSeguinte.setOnClickListener(v -> viewModel.diaSeguinte());
        binding.botaoHoje.setOnClickListener(v -> viewModel.irParaHoje());
        // Pull-to-refresh starts a sync; the sincronizando observer below turns the spinner off
        // again.
        binding.refresh.setOnRefreshListener(() -> viewModel.sincronizar());

        // A faixa de atenção leva até o primeiro dia com situação pendente.
        binding.textoAtencao.setOnClickListener(v -> viewModel.irParaPrimeiroComSituacao());

        binding.botaoNovo.setOnClickListener(v -> {
            // 0 = novo; o dia atual vai junto.
            Bundle args = new Bundle();
            args.putLong(AgendamentoFormFragment.ARG_ID, 0L);
            // The form opens on the day currently shown in the header.
            args.putString(AgendamentoFormFragment.ARG_DIA, viewModel.diaAtual());
            NavHostFragment.findNavController(this)
                    .navigate(R.id.action_agenda_to_agendamentoForm, args);
        });

        // Observers use the view lifecycle owner, not the fragment, so none fires after binding is
        // nulled.
        viewModel.getDia().observe(getViewLifecycleOwner(), dia ->
                binding.textoDia.setText(RotulosAgenda.tituloDia(requireContext(), dia)));

        viewModel.getAgendamentos().observe(getViewLifecycleOwner(), lista -> {
            // submitList diffs asynchronously, but the empty message is set at once from the
            // incoming list.
            adapter.submitList(lista);
            // A null list counts as empty.
            boolean vazio = lista == null || lista.isEmpty();
            binding.mensagemVazia.setVisibility(vazio ? View.VISIBLE : View.GONE);
        });

        viewModel.getComSituacao().observe(getViewLifecycleOwner(), qtd -> {
            // A null count is treated as zero, which hides the strip.
            int n = qtd != null ? qtd : 0;
            if (n > 0) {
                // n selects the plural form and also fills the format argument; for example 3
                // picks the plural form with 3 inserted.
                binding.textoAtencao.setText(getResources().getQuantityString(
                        R.plurals.agenda_atencao, n, n));
                binding.textoAtencao.setVisibility(View.VISIBLE);
            } else {
                binding.textoAtencao.setVisibility(View.GONE);
            }
        });

        viewModel.getSincronizando().observe(getViewLifecycleOwner(), ativo ->
                binding.refresh.setRefreshing(Boolean.TRUE.equals(ativo)));

        // Menu com a ação "Abrir na web".
        requireActivity().addMenuProvider(new MenuProvider() {
            // The provider is registered on the activity but bound to the view lifecycle at
            // RESUMED, so the item shows only while this view is resumed and is removed with it.
            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
                inflater.inflate(R.menu.menu_agenda, menu);
            }

            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem item) {
                if (item.getItemId() == R.id.acaoAbrirNaWeb) {
                    abrirNaWeb();
                    return true;
                }
                // Returning false leaves other menu items to other providers.
                return false;
            }
        }, getViewLifecycleOwner(), Lifecycle.State.RESUMED);

        // Runs on every view creation, including a return from the detail or form screens.
        viewModel.sincronizar();
    }

    /** Abre a tela web da agenda. */
    private void abrirNaWeb() {
        String base = SiteWeb.raiz("https://www.erp.example/webgescomercial/");
        String url = TelaWeb.url(base, ROTA_WEB);
        // When no URL can be built, the menu action does nothing.
        if (url == null) {
            return;
        }

        Bundle args = new Bundle();
        args.putString(WebScreenFragment.ARG_TITULO, RotulosModulo.rotulo(ROTA_WEB));
        args.putString(WebScreenFragment.ARG_URL, url);
        args.putString(WebScreenFragment.ARG_ROTA, ROTA_WEB);

        NavHostFragment.findNavController(this)
                .navigate(R.id.action_agenda_to_webScreen, args);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view on the back stack, so the view binding is released
        // here.
        binding = null;
    }
}
