package com.welteren.apperpcom.ui.ordemservico;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.welteren.apperpcom.R;
import com.welteren.apperpcom.data.db.agenda.TecnicoAgendaEntity;
import com.welteren.apperpcom.data.db.ordemservico.OrdemServicoEntity;
import com.welteren.apperpcom.databinding.FragmentOrdemServicoFormBinding;
import com.welteren.apperpcom.ui.comum.SeletorClienteDialog;
import com.welteren.apperpcom.util.OsFormatador;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Formulário de abertura e de edição de uma OS (cliente, previsão, técnico, defeito, laudo, obs.).
 *
 * <p>O argumento {@link #ARG_ID} é o id da OS a editar; ausente (ou 0) vira um pedido para
 * <b>abrir</b> OS nova. O ViewModel entrega o rascunho e cuida da gravação.
 */
public class OrdemServicoFormFragment extends Fragment {

    public static final String ARG_ID = "id";
    public static final String ARG_TITULO = "titulo";

    private FragmentOrdemServicoFormBinding binding;
    private OrdemServicoFormViewModel viewModel;

    /** Os técnicos na ordem do dropdown, que tem o "nenhum" antes deles. */
    private List<TecnicoAgendaEntity> tecnicos = new ArrayList<>();

    /** Controla o preenchimento dos campos de texto: só da PRIMEIRA vez que o rascunho chega. */
    private boolean primeiraExibicao;

    /** Não há clientes disponíveis para escolher: mostra o aviso e avisa o seletor. */
    private boolean semOpcoes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        binding = FragmentOrdemServicoFormBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        viewModel = new ViewModelProvider(this).get(OrdemServicoFormViewModel.class);
        // A recreated view (state != null) keeps the text the system restored in its fields, so
        // the draft must not overwrite them a second time.
        primeiraExibicao = state == null;

        // 0 = abrir uma OS nova.
        long idOs = getArguments() != null ? getArguments().getLong(ARG_ID, 0L) : 0L;

        binding.campoCliente.setOnClickListener(v -> abrirSeletorDeCliente());
        binding.campoPrevisao.setOnClickListener(v -> escolherPrevisao());
        binding.campoTecnico.setOnItemClickListener((lista, vista, posicao, id) -> escolherTecnico(posicao));
        binding.botaoSalvar.setOnClickListener(v -> validarEGravar());

        viewModel.getRascunhoPronto().observe(getViewLifecycleOwner(), this::mostrarRascunho);

        // Dropdown de técnico: preenchido assim que a lista chega.
        viewModel.getTecnicos().observe(getViewLifecycleOwner(), lista -> {
            // A null list becomes empty so the position offset in escolherTecnico always indexes
            // the same list the adapter shows.
            tecnicos = lista != null ? lista : new ArrayList<>();
            List<String> nomes = new ArrayList<>();
            nomes.add(getString(R.string.os_nenhum));
            for (TecnicoAgendaEntity tecnico : tecnicos) nomes.add(tecnico.nome);
            // The adapter holds "nenhum" plus one entry per technician, so dropdown position n
            // maps to tecnicos[n - 1].
            binding.campoTecnico.setAdapter(new ArrayAdapter<>(
                    requireContext(), android.R.layout.simple_list_item_1, nomes));

            // A lista pode chegar depois do rascunho: tenta o padrão das duas pontas.
            viewModel.aplicarTecnicoPadrao(tecnicos);
            mostrarTecnico();
        });

        viewModel.getTotalClientes().observe(getViewLifecycleOwner(), total -> {
            // A null count is read as zero clients: the warning shows and the selector is told
            // there is nothing to pick.
            semOpcoes = total == null || total == 0;
            binding.mensagemSemOpcoes.setVisibility(semOpcoes ? View.VISIBLE : View.GONE);
        });

        viewModel.getResultado().observe(getViewLifecycleOwner(), this::tratarResultado);

        viewModel.iniciar(idOs);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /** Sem rascunho não há formulário: a tela fica vazia até o carregamento terminar. */
    private void mostrarRascunho(OrdemServicoEntity os) {
        // The draft can arrive after the view is gone (binding cleared in onDestroyView), and null
        // means loading is not finished.
        if (os == null || binding == null) return;

        binding.campoCliente.setText(os.nomeCliente);

        mostrarPrevisao(os);

        // Os campos de texto vêm do rascunho UMA vez só: depois o usuário os possui, e uma nova
        // chegada do rascunho não apaga o que ele estava digitando.
        if (primeiraExibicao) {
            binding.campoDefeito.setText(os.defeito);
            binding.campoLaudo.setText(os.laudo);
            binding.campoObservacao.setText(os.notes);
            primeiraExibicao = false;
        }

        // O laudo só aparece ao editar uma OS que já tem id do servidor.
        boolean mostrarLaudo = !viewModel.isCriacao() && os.id > 0;
        binding.layoutLaudo.setVisibility(mostrarLaudo ? View.VISIBLE : View.GONE);

        // This covers the technician list arriving before the draft, matching the call in the list
        // observer for the opposite order.
        viewModel.aplicarTecnicoPadrao(tecnicos);
        mostrarTecnico();
    }

    private void mostrarTecnico() {
        OrdemServicoEntity os = viewModel.getRascunho();
        if (binding == null || os == null) return;
        // Only a full pair counts as chosen. An id without a name still shows "nenhum".
        boolean escolhido = os.idTecnico != null && os.nomeTecnico != null;
        binding.campoTecnico.setText(escolhido ? os.nomeTecnico : getString(R.string.os_nenhum), false);
    }

    /** A data de entrega prevista, sempre legível: "sem previsão" enquanto não houver uma. */
    private void mostrarPrevisao(OrdemServicoEntity os) {
        boolean temPrevisao = os.previsao != null && !os.previsao.trim().isEmpty();
        binding.campoPrevisao.setText(temPrevisao
                ? OsFormatador.data(os.previsao) : getString(R.string.os_sem_previsao));
    }

    /** Grava o técnico ESCOLHIDO no rascunho — o salvamento só lê o rascunho. Índice 0 = ninguém. */
    private void escolherTecnico(int posicao) {
        OrdemServicoEntity os = viewModel.getRascunho();
        if (os == null) return;
        if (posicao == 0) {
            os.idTecnico = null;
            os.nomeTecnico = null;
            return;
        }
        // A lista do dropdown tem o "nenhum" na frente.
        TecnicoAgendaEntity tecnico = tecnicos.get(posicao - 1);
        os.idTecnico = tecnico.id;
        os.nomeTecnico = tecnico.nome;
    }

    /** A data de entrega exata, escolhida num calendário. Vai em AAAA-MM-DD, sem hora. */
    private void escolherPrevisao() {
        OrdemServicoEntity os = viewModel.getRascunho();
        if (os == null) return;

        LocalDate inicial;
        try {
            // A null previsao throws NullPointerException and a non-ISO text throws
            // DateTimeParseException. Both are RuntimeExceptions, so the calendar opens on today.
            inicial = LocalDate.parse(os.previsao);
        } catch (RuntimeException semPrevisao) {
            inicial = LocalDate.now();
        }

        DatePickerDialog calendario = new DatePickerDialog(requireContext(),
                (view, ano, mes, dia) -> {
                    // DatePickerDialog months are 0-based: picker month 11 becomes December (12)
                    // here, stored as ISO "AAAA-MM-DD".
                    os.previsao = LocalDate.of(ano, mes + 1, dia).toString();
                    mostrarPrevisao(os);
                },
                inicial.getYear(), inicial.getMonthValue() - 1, inicial.getDayOfMonth());

        // O calendário do sistema só sabe "escolher" e "cancelar"; o apagar mora num terceiro botão.
        calendario.setButton(DatePickerDialog.BUTTON_NEUTRAL,
                getString(R.string.os_previsao_dialogo_limpar),
                (dialog, which) -> {
                    os.previsao = null;
                    mostrarPrevisao(os);
                });
        calendario.show();
    }

    /** Abre a caixa compartilhada de pesquisa de cliente. */
    private void abrirSeletorDeCliente() {
        OrdemServicoEntity os = viewModel.getRascunho();
        if (os == null) return;

        SeletorClienteDialog.abrir(requireContext(), getLayoutInflater(), semOpcoes,
                (termo, devolver) -> viewModel.buscarClientes(termo, devolver::aoTerminar),
                cliente -> {
                    os.idCliente = cliente.id;
                    os.nomeCliente = cliente.nome;
                    binding.campoCliente.setText(cliente.nome);
                    binding.layoutCliente.setError(null);
                });
    }

    private void validarEGravar() {
        OrdemServicoEntity os = viewModel.getRascunho();
        if (os == null) return;

        // A missing client stops here with a field error and never reaches salvar. The error is
        // cleared when a client is picked.
        if (os.idCliente == null) {
            // Cliente obrigatório: avisa sem chamar a gravação.
            binding.layoutCliente.setError(getString(R.string.os_erro_cliente));
            return;
        }

        binding.mensagemErro.setVisibility(View.GONE);
        // This is re-enabled in tratarResultado for every outcome, including errors.
        binding.botaoSalvar.setEnabled(false); // evita o duplo toque enquanto a gravação responde

        viewModel.salvar(
                String.valueOf(binding.campoDefeito.getText()),
                String.valueOf(binding.campoLaudo.getText()),
                String.valueOf(binding.campoObservacao.getText()));
    }

    /** Trata o resultado da gravação: volta à lista (com o toast) ou mostra o porquê. */
    private void tratarResultado(GravacaoOsViewModel.Resultado resultado) {
        if (resultado == null || binding == null) return;
        // The ViewModel is told the result was handled before the toast or navigation acts on it.
        viewModel.resultadoTratado();
        binding.botaoSalvar.setEnabled(true);

        switch (resultado.tipo) {
            case SUCESSO:
                Toast.makeText(requireContext(), R.string.os_salvo_sucesso, Toast.LENGTH_SHORT).show();
                NavHostFragment.findNavController(this).popBackStack();
                break;
            case SALVO_OFFLINE:
                Toast.makeText(requireContext(), R.string.os_salvo_offline, Toast.LENGTH_LONG).show();
                NavHostFragment.findNavController(this).popBackStack();
                break;
            // The form stays open with the typed text kept. No popBackStack happens here.
            case SESSAO_EXPIRADA:
                Toast.makeText(requireContext(), R.string.os_sessao_expirada, Toast.LENGTH_LONG).show();
                break;
            default:
                // A null or blank server message falls back to the generic error text.
                binding.mensagemErro.setText(resultado.mensagem != null
                        && !resultado.mensagem.trim().isEmpty()
                        ? resultado.mensagem : getString(R.string.os_erro_generico));
                binding.mensagemErro.setVisibility(View.VISIBLE);
                break;
        }
    }
}
