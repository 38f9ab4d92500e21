/*
 * Edits one agenda booking as a draft AgendamentoEntity kept by AgendamentoFormViewModel.
 * onViewCreated reads the id and suggested day, wires the listeners, observes the draft, services,
 * technicians, client count and save result, and only then calls iniciar. The client picker, date
 * and time pickers and the dropdowns write straight into the draft, while duration and observation
 * stay in their text fields until save reads them. Save validates client, date and hour, disables
 * the button and calls salvar. tratarResultado then re-enables it and closes the screen, asks
 * whether to force a save, or shows the error.
 */
package com.welteren.apperpcom.ui.agenda;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.welteren.apperpcom.R;
import com.welteren.apperpcom.data.db.agenda.AgendamentoEntity;
import com.welteren.apperpcom.data.db.agenda.ServicoAgendaEntity;
import com.welteren.apperpcom.data.db.agenda.TecnicoAgendaEntity;
import com.welteren.apperpcom.databinding.FragmentAgendamentoFormBinding;
import com.welteren.apperpcom.ui.comum.SeletorClienteDialog;
import com.welteren.apperpcom.util.AgendaFormatador;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Tela de cadastrar/editar um agendamento.
 *
 * <p>Argumentos: {@link #ARG_ID} (0 = novo) e {@link #ARG_DIA} (data inicial sugerida, so na
 * criacao).
 */
public class AgendamentoFormFragment extends Fragment {

    /** 0 = novo agendamento; senao, identifica a reserva em edicao. */
    public static final String ARG_ID = "id";

    /** Data inicial sugerida (ISO), usada so na criacao. */
    public static final String ARG_DIA = "dia";

    /** Sem uso no formulario. */
    public static final String ARG_TITULO = "titulo";

    /**
     * Set in onCreateView and cleared in onDestroyView; the callbacks that can fire without a view
     * check it for null first.
     */
    private FragmentAgendamentoFormBinding binding;
    private AgendamentoFormViewModel viewModel;

    /** Opcoes atuais dos dropdowns, para mapear posicao -> item. */
    private List<ServicoAgendaEntity> servicos = new ArrayList<>();

    /**
     * Same mapping as servicos: dropdown position p > 0 is tecnicos.get(p - 1), because position 0
     * is the "none" entry.
     */
    private List<TecnicoAgendaEntity> tecnicos = new ArrayList<>();

    /** Deixa de ser true depois do primeiro preenchimento do formulario. */
    private boolean primeiraExibicao;
    /**
     * True when the client count is null or 0; it is passed to the client picker, and the
     * no-options message shows while it holds.
     */
    private boolean semOpcoes;
    /**
     * Recomputed from each draft shown; while false the date and time pickers do not open and a
     * service no longer overwrites the duration.
     */
    private boolean dataHoraEditaveis = true;

    /**
     * Inflates without attaching (false), because the fragment attaches the returned root itself.
     */
    @Nullable
    @Override
    public View onCreateView(

            @NonNull LayoutInflater inflater,

            @Nullable ViewGroup container,

            @Nullable Bundle savedInstanceState) {

        binding = FragmentAgendamentoFormBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(

            @NonNull View view,

            @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Scoped to this fragment, so the draft and the save state outlive a recreation such as a
        // rotation.
        viewModel = new ViewModelProvider(this).get(AgendamentoFormViewModel.class);
        // Only a fresh start copies duration and observation from the draft; after a recreation
        // the fields keep their own restored text.
        primeiraExibicao = savedInstanceState == null;

        // No arguments means id 0, which the view model treats as a new booking.
        long id = getArguments() != null ? getArguments().getLong(ARG_ID, 0L) : 0L;
        String diaSugerido = getArguments() != null ? getArguments().getString(ARG_DIA) : null;
        // Falls back to today in ISO form; iniciar uses it only when id is 0.
        if (diaSugerido == null) {
            diaSugerido = AgendaFormatador.paraIso(LocalDate.now());
        }

        binding.campoCliente.setOnClickListener(v -> abrirSeletorDeCliente());
        binding.campoData.setOnClickListener(v -> escolherData());
        binding.campoHora.setOnClickListener(v -> escolherHora());
        // The position counts the "none" entry at 0, so the handlers subtract 1 to index the list.
        binding.campoServico.setOnItemClickListener((parent, view1, position, idItem) -> escolherServico(position));
        binding.campoTecnico.setOnItemClickListener((parent, view1, position, idItem) -> escolherTecnico(position));
        binding.botaoSalvar.setOnClickListener(v -> validarEGravar());

        viewModel.getRascunhoPronto().observe(getViewLifecycleOwner(), this::mostrarRascunho);

        // Each emission rebuilds the adapter as "none" followed by the names in list order, e.g.
        // services A and B give [none, A, B], then shows the draft's choice again.
        viewModel.getServicos().observe(getViewLifecycleOwner(), lista -> {
            servicos = lista == null ? new ArrayList<>() : lista;
            List<String> nomes = new ArrayList<>();
            nomes.add(getString(R.string.agenda_nenhum));
            for (ServicoAgendaEntity s : servicos) {

                nomes.add(s.nome);
            }
            binding.campoServico.setAdapter(new ArrayAdapter<>(

                    requireContext(), android.R.layout.simple_list_item_1, nomes));

            mostrarServicoETecnico();
        });

        viewModel.getTecnicos().observe(getViewLifecycleOwner(), lista -> {
            tecnicos = lista == null ? new ArrayList<>() : lista;
            List<String> nomes = new ArrayList<>();
            nomes.add(getString(R.string.agenda_nenhum));
            for (TecnicoAgendaEntity t : tecnicos) {

                nomes.add(t.nome);
            }
            binding.campoTecnico.setAdapter(new ArrayAdapter<>(

                    requireContext(), android.R.layout.simple_list_item_1, nomes));

            mostrarServicoETecnico();
        });

        // Sem clientes cadastrados: mostra o aviso de que nao ha opcoes.
        viewModel.getTotalClientes().observe(getViewLifecycleOwner(), total -> {
            // A null count is treated like zero clients.
            semOpcoes = total == null || total == 0;
            binding.mensagemSemOpcoes.setVisibility(semOpcoes ? View.VISIBLE : View.GONE);
        });

        viewModel.getResultado().observe(getViewLifecycleOwner(), this::tratarResultado);

        // Called after every observer is registered; iniciar ignores repeat calls, so after a
        // recreation the existing draft comes back through the LiveData and is not reloaded.
        viewModel.iniciar(id, diaSugerido);
    }

    // ---- Preenchimento do formulario ----

    private void mostrarRascunho(@Nullable AgendamentoEntity rascunho) {

        // No draft yet (or no view) means nothing to show; the draft observer may deliver before
        // the view is ready.
        if (rascunho == null || binding == null) {

            return;
        }

        // A edicao de data/hora depende da ordem de servico vinculada.
        dataHoraEditaveis = com.welteren.apperpcom.util.StatusAgenda.dataHoraEditaveis(
                rascunho.idordemservico);

        // Client, date and hour are always refreshed from the draft, since the pickers store their
        // choices there.
        binding.campoCliente.setText(rascunho.nomeCliente);
        binding.campoData.setText(AgendaFormatador.dataBr(rascunho.data));
        binding.campoHora.setText(rascunho.horainicio);
        if (primeiraExibicao) {

            // Duração e observação vêm do rascunho só uma vez (evita uma mudança de tela zerar o que o vendedor digitou).
            binding.campoDuracao.setText(rascunho.duracao != null ? String.valueOf(rascunho.duracao) : "");
            binding.campoObservacao.setText(rascunho.observacao);
            primeiraExibicao = false;
        }

        // Sem edicao de data/hora, trava data, hora e duracao (servico/tecnico ficam livres).
        binding.layoutData.setEnabled(dataHoraEditaveis);
        binding.campoData.setEnabled(dataHoraEditaveis);
        binding.layoutHora.setEnabled(dataHoraEditaveis);
        binding.campoHora.setEnabled(dataHoraEditaveis);
        binding.layoutDuracao.setEnabled(dataHoraEditaveis);
        binding.campoDuracao.setEnabled(dataHoraEditaveis);
        // The notice appears exactly when date, hour and duration are locked.
        binding.mensagemAtendido.setVisibility(dataHoraEditaveis ? View.GONE : View.VISIBLE);

        // Services or technicians may have arrived before the draft, so the selection is applied
        // again now.
        mostrarServicoETecnico();
    }

    /** Seleciona servico/tecnico no dropdown quando o dicionario e o rascunho ja chegaram. */
    private void mostrarServicoETecnico() {

        // Reached from the draft, service and technician observers; it does nothing until both the
        // view and the draft exist.
        AgendamentoEntity rascunho = viewModel.getRascunho();
        if (binding == null || rascunho == null) {

            return;
        }
        String nenhum = getString(R.string.agenda_nenhum);
        // A choice is shown only when both its id and name are set; otherwise the field reads
        // "none".
        boolean temServico = rascunho.idServico != null && rascunho.nomeServico != null;
        boolean temTecnico = rascunho.idTecnico != null && rascunho.nomeTecnico != null;
        // false keeps the dropdown from filtering its list or opening on this programmatic text.
        binding.campoServico.setText(temServico ? rascunho.nomeServico : nenhum, false);
        binding.campoTecnico.setText(temTecnico ? rascunho.nomeTecnico : nenhum, false);
    }

    // ---- Dropdowns ----

    private void escolherServico(int position) {

        AgendamentoEntity r = viewModel.getRascunho();
        if (r == null) {

            return;
        }
        // Choosing "none" clears both id and name, so mostrarServicoETecnico will show "none"
        // again.
        if (position == 0) {

            r.idServico = null;
            r.nomeServico = null;

            return;
        }
        ServicoAgendaEntity s = servicos.get(position - 1);
        r.idServico = s.id;
        r.nomeServico = s.nome;
        // Pre-preenche a duracao com a do servico, se houver e se for editavel.
        if (s.duracao != null && dataHoraEditaveis) {

            // Overwrites any duration already typed, but only while duration is editable.
            binding.campoDuracao.setText(String.valueOf(s.duracao));
        }
    }

    private void escolherTecnico(int position) {

        AgendamentoEntity r = viewModel.getRascunho();
        if (r == null) {

            return;
        }
        if (position == 0) {

            r.idTecnico = null;
            r.nomeTecnico = null;

            return;
        }
        TecnicoAgendaEntity t = tecnicos.get(position - 1);
        r.idTecnico = t.id;
        r.nomeTecnico = t.nome;
    }

    // ---- Data e hora ----

    private void escolherData() {

        AgendamentoEntity r = viewModel.getRascunho();
        // Pickers never open while date and time are locked.
        if (r == null || !dataHoraEditaveis) {

            return;
        }
        LocalDate data;
        try {

            // A null or malformed stored date throws and falls back to today.
            data = LocalDate.parse(r.data);

        } catch (RuntimeException e) {

            data = LocalDate.now();
        }
        // DatePickerDialog months run 0-11, hence getMonthValue() - 1 here and mes + 1 below.
        new DatePickerDialog(requireContext(), (view, ano, mes, dia) -> {

            // Stored in ISO form; the field shows it formatted by AgendaFormatador.dataBr.
            r.data = LocalDate.of(ano, mes + 1, dia).toString();
            binding.campoData.setText(AgendaFormatador.dataBr(r.data));
            binding.layoutData.setError(null);

        }, data.getYear(), data.getMonthValue() - 1, data.getDayOfMonth()).show();
    }

    private void escolherHora() {

        AgendamentoEntity r = viewModel.getRascunho();
        if (r == null || !dataHoraEditaveis) {

            return;
        }
        LocalTime hora;
        try {

            hora = LocalTime.parse(r.horainicio);

        } catch (RuntimeException e) {

            // A null or malformed stored hour opens the picker at 08:00.
            hora = LocalTime.of(8, 0);
        }
        new TimePickerDialog(requireContext(), (view, h, min) -> {

            // Zero-padded 24-hour text, e.g. h 9 and min 5 give "09:05"; Locale.ROOT keeps ASCII
            // digits.
            r.horainicio = String.format(java.util.Locale.ROOT, "%02d:%02d", h, min);
            binding.campoHora.setText(r.horainicio);
            binding.layoutHora.setError(null);

        }, hora.getHour(), hora.getMinute(), true).show();
    }

    // ---- Cliente ----

    private void abrirSeletorDeCliente() {

        AgendamentoEntity r = viewModel.getRascunho();
        if (r == null) {

            return;
        }
        // A busca e feita pelo texto digitado - ver SeletorClienteDialog.
        SeletorClienteDialog.abrir(requireContext(), getLayoutInflater(), semOpcoes,
                (termo, resultado) -> viewModel.buscarClientes(termo, resultado::aoTerminar),
                item -> {

            // The chosen client goes into the draft and the field's error is cleared.
            r.idCliente = item.id;
            r.nomeCliente = item.nome;
            binding.campoCliente.setText(item.nome);
            binding.layoutCliente.setError(null);
        });
    }

    // ---- Gravacao ----

    private void validarEGravar() {

        AgendamentoEntity r = viewModel.getRascunho();
        if (r == null) {

            return;
        }
        // All three checks run before returning, so every missing field shows its error at once.
        boolean ok = true;
        if (r.idCliente == null) {

            binding.layoutCliente.setError(getString(R.string.agenda_erro_cliente));
            ok = false;
        }
        if (r.data == null || r.data.isEmpty()) {

            binding.layoutData.setError(getString(R.string.agenda_erro_data));
            ok = false;
        }
        if (r.horainicio == null || r.horainicio.isEmpty()) {

            binding.layoutHora.setError(getString(R.string.agenda_erro_hora));
            ok = false;
        }
        if (!ok) {

            return;
        }
        binding.mensagemErro.setVisibility(View.GONE);
        // Stays disabled until tratarResultado re-enables it, blocking a second submit while one
        // is in flight.
        binding.botaoSalvar.setEnabled(false);
        viewModel.salvar(lerDuracao(), String.valueOf(binding.campoObservacao.getText()));
    }

    @Nullable
    private Integer lerDuracao() {

        // Blank, non-numeric, zero or negative input yields null: "45" gives 45, "0" and "abc"
        // give null.
        String duracao = String.valueOf(binding.campoDuracao.getText()).trim();
        if (duracao.isEmpty()) {

            return null;
        }
        try {

            int valor = Integer.parseInt(duracao);

            return valor > 0 ? valor : null;

        } catch (NumberFormatException e) {

            return null;
        }
    }

    private void tratarResultado(GravacaoAgendaViewModel.Resultado resultado) {

        if (resultado == null || binding == null) {

            return;
        }
        // Clears the result first, so a value re-delivered after recreation is not handled twice.
        viewModel.resultadoTratado();
        // Re-enabled for every outcome, including a warning the seller may choose to ignore.
        binding.botaoSalvar.setEnabled(true);
        switch (resultado.tipo) {

            case SUCESSO:

                Toast.makeText(requireContext(), R.string.agenda_salvo_sucesso, Toast.LENGTH_SHORT).show();
                NavHostFragment.findNavController(this).popBackStack();
                break;

            case SALVO_OFFLINE:

                Toast.makeText(requireContext(), R.string.agenda_salvo_offline, Toast.LENGTH_LONG).show();
                NavHostFragment.findNavController(this).popBackStack();
                break;

            case SESSAO_EXPIRADA:

                // An expired session leaves the form open with the draft intact.
                Toast.makeText(requireContext(), R.string.agenda_sessao_expirada, Toast.LENGTH_LONG).show();
                break;

            case AVISO:

                perguntarSeGravaAssimMesmo(resultado.mensagem);
                break;

            // ERRO and any unmatched type show the server text, or the generic error when it is
            // blank.
            case ERRO:
            default:

                binding.mensagemErro.setText(resultado.mensagem == null || resultado.mensagem.trim().isEmpty()
                        ? getString(R.string.agenda_erro_generico) : resultado.mensagem);
                binding.mensagemErro.setVisibility(View.VISIBLE);
                break;
        }
    }

    /** Mostra o aviso do servidor e deixa mudar o horario ou GRAVAR assim mesmo. */
    private void perguntarSeGravaAssimMesmo(@Nullable String statusMensagem) {

        // The positive button resends the last submission with forcing; the negative one only
        // closes so the seller can change the time.
        new com.google.android.material.dialog.MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.agenda_aviso_titulo)
                .setMessage(statusMensagem == null || statusMensagem.trim().isEmpty()
                        ? getString(R.string.agenda_aviso_padrao) : statusMensagem)
                .setPositiveButton(R.string.agenda_gravar_assim_mesmo, (dialog, which) -> {

                    // Disabled again until the forced save's result arrives.
                    binding.botaoSalvar.setEnabled(false);
                    viewModel.repetirForcando();
                })
                .setNegativeButton(R.string.agenda_mudar_horario, null)
                .show();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // Dropping the binding releases the views; the null checks elsewhere depend on this.
        binding = null;
    }
}
