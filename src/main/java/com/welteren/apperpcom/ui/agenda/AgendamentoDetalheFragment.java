/*
 * Shows one schedule entry from the local database and turns the user's taps into requests on
 * AgendamentoDetalheViewModel: status changes, starting service, opening the linked work order,
 * forcing a save or discarding a pending change. Data flows in one direction. The entity LiveData
 * drives mostrar, which keeps the latest copy in atual and decides which buttons are visible. Each
 * button disables every button before it calls the view model. Three single-shot LiveData
 * (resultado, atendimento, descarte) then re-enable the buttons and show a toast or dialog or
 * navigate, and each is cleared through its matching *Tratado call so it acts once. The observers
 * are registered before carregar is called.
 */
package com.welteren.apperpcom.ui.agenda;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welteren.apperpcom.R;
import com.welteren.apperpcom.data.db.agenda.AgendamentoEntity;
import com.welteren.apperpcom.data.repository.AgendaRepository;
import com.welteren.apperpcom.data.session.SessionManager;
import com.welteren.apperpcom.databinding.FragmentAgendamentoDetalheBinding;
import com.welteren.apperpcom.ui.ordemservico.OrdemServicoDetalheFragment;
import com.welteren.apperpcom.util.AgendaFormatador;
import com.welteren.apperpcom.util.MenuModulos;
import com.welteren.apperpcom.util.StatusAgenda;

import java.util.Collections;
import java.util.List;

/** Exibe um agendamento e oferece as transições de status permitidas por StatusAgenda:
 *  confirmar, cancelar, editar, entrar em atendimento e ver a OS gerada.
 *  Quando há uma situação de envio devolvida pelo servidor, a tela a exibe, permite
 *  gravar assim mesmo ou descartar a alteração e não oferece outras transições. */
public class AgendamentoDetalheFragment extends Fragment {

    /**
     * Argument key read in onViewCreated with getLong. When the arguments or the key are missing,
     * the id becomes 0L and is still passed to carregar and to the force and discard requests.
     */
    public static final String ARG_ID = "id";

    /**
     * Valid only between onCreateView and onDestroyView. The result handlers return early when it
     * is null.
     */
    private FragmentAgendamentoDetalheBinding binding;
    /**
     * Scoped to this fragment through ViewModelProvider(this), so it outlives view recreation and
     * keeps the id it has already loaded.
     */
    private AgendamentoDetalheViewModel viewModel;

    /** Última cópia exibida, base para montar as gravações. */
    @Nullable
    private AgendamentoEntity atual;

    /** Marca que o item já apareceu pelo menos uma vez. */
    private boolean jaCarregou;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentAgendamentoDetalheBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(AgendamentoDetalheViewModel.class);

        // This id, not atual.id, is what the force-save and discard buttons send.
        long id = getArguments() != null ? getArguments().getLong(ARG_ID, 0L) : 0L;

        binding.botaoConfirmar.setOnClickListener(v -> executar(StatusAgenda.Acao.CONFIRMAR));
        // Both buttons do the same thing. mostrar decides which one is visible.
        binding.botaoConfirmarSecundario.setOnClickListener(v -> executar(StatusAgenda.Acao.CONFIRMAR));
        binding.botaoCancelar.setOnClickListener(v -> pedirConfirmacaoDeCancelamento());
        binding.botaoEditar.setOnClickListener(v -> editar());
        binding.botaoAtender.setOnClickListener(v -> pedirConfirmacaoDeAtendimento());
        binding.botaoVerOs.setOnClickListener(v -> verOs());

        binding.botaoGravarAssimMesmo.setOnClickListener(v -> {
            // Disabling every button blocks a second tap while this request is running. An outcome
            // observer re-enables them.
            definirBotoesAtivos(false);
            viewModel.gravarAssimMesmo(id);
        });
        binding.botaoDescartar.setOnClickListener(v -> {
            definirBotoesAtivos(false);
            viewModel.descartar(id);
        });

        viewModel.getAgendamento().observe(getViewLifecycleOwner(), this::mostrar);
        // A LiveData observer that becomes active receives the latest value again, for example
        // after the view is recreated. That is why each handler clears its value before it reacts.
        viewModel.getResultado().observe(getViewLifecycleOwner(), this::tratarResultado);
        viewModel.getAtendimento().observe(getViewLifecycleOwner(), this::tratarAtendimento);
        viewModel.getDescarte().observe(getViewLifecycleOwner(), this::tratarDescarte);

        // carregar ignores a repeated call with the id already loaded, so the existing source
        // keeps feeding mostrar.
        viewModel.carregar(id);
    }

    private void mostrar(@Nullable AgendamentoEntity agendamento) {
        // If no row has ever arrived, jaCarregou is still false and the screen simply stays blank.
        // Only a row that disappears after being shown pops the screen.
        if (agendamento == null) {
            // Sumiu da base local depois de exibido: volta em vez de mostrar erro.
            if (jaCarregou) NavHostFragment.findNavController(this).popBackStack();
            return;
        }
        jaCarregou = true;
        atual = agendamento;

        String intervalo = AgendaFormatador.intervalo(agendamento.horainicio, agendamento.duracao);
        // When semDuracao reports no duration, the interval is wrapped in the default-duration
        // string. Otherwise it is shown as it is.
        String periodo = AgendaFormatador.semDuracao(agendamento.horainicio, agendamento.duracao)
                ? getString(R.string.agenda_horario_duracao_padrao, intervalo) : intervalo;
        binding.textoHorario.setText(getString(R.string.agenda_titulo_dia,
                AgendaFormatador.dataBr(agendamento.data), periodo));
        binding.textoStatus.setText(RotulosAgenda.status(requireContext(), agendamento.status));

        binding.textoCliente.setText(textoOuTraco(agendamento.nomeCliente));
        binding.textoServico.setText(textoOuTraco(agendamento.nomeServico));
        binding.textoTecnico.setText(textoOuTraco(agendamento.nomeTecnico));
        binding.textoObservacao.setText(textoOuTraco(agendamento.observacao));

        binding.textoPendente.setVisibility(agendamento.pendenteEnvio ? View.VISIBLE : View.GONE);
        if (agendamento.idordemservico != null) {
            binding.textoAtendido.setText(
                    getString(R.string.agenda_atendido, agendamento.idordemservico));
            binding.textoAtendido.setVisibility(View.VISIBLE);
        } else {
            binding.textoAtendido.setVisibility(View.GONE);
        }

        // A non-null situacaoEnvio means the server sent back a send situation. It shows the
        // banner and, further down, hides cancel, confirm and edit.
        boolean comSituacao = agendamento.situacaoEnvio != null;
        binding.faixaSituacao.setVisibility(comSituacao ? View.VISIBLE : View.GONE);
        if (comSituacao) {
            binding.textoSituacao.setText(mensagemDaSituacao(agendamento));
            // Force saving is offered only when the situation equals SITUACAO_CONFIRMAR. Any other
            // situation leaves only what the banner offers besides this button.
            boolean podeForcar = AgendamentoEntity.SITUACAO_CONFIRMAR.equals(agendamento.situacaoEnvio);
            binding.botaoGravarAssimMesmo.setVisibility(podeForcar ? View.VISIBLE : View.GONE);
        }

        // Com situação de envio pendente, nenhuma ação de status nem a edição é oferecida.
        List<StatusAgenda.Acao> acoes = comSituacao ? Collections.emptyList()
                : StatusAgenda.acoes(agendamento.status);
        // acoes is empty when comSituacao is true, so this check and the confirm checks below all
        // come out hidden.
        binding.botaoCancelar.setVisibility(
                acoes.contains(StatusAgenda.Acao.CANCELAR) ? View.VISIBLE : View.GONE);
        binding.botaoEditar.setVisibility(
                StatusAgenda.podeEditar(agendamento.status) && !comSituacao ? View.VISIBLE : View.GONE);
        // Atender does not use comSituacao. StatusAgenda receives the situation, the pending flag
        // and the linked order and decides by itself.
        boolean podeAtender = StatusAgenda.podeAtender(agendamento.status, agendamento.idordemservico,
                agendamento.id, agendamento.pendenteEnvio, agendamento.situacaoEnvio);
        binding.botaoAtender.setVisibility(podeAtender ? View.VISIBLE : View.GONE);
        // Com o atender visível, o confirmar aparece no botão secundário.
        boolean podeConfirmar = acoes.contains(StatusAgenda.Acao.CONFIRMAR);
        binding.botaoConfirmar.setVisibility(podeConfirmar && !podeAtender ? View.VISIBLE : View.GONE);
        // When confirming is allowed, exactly one confirm button shows: if podeAtender is true,
        // the secondary one; if it is false, the primary one.
        binding.botaoConfirmarSecundario.setVisibility(podeConfirmar && podeAtender ? View.VISIBLE : View.GONE);
        // Requires both a linked order and the session's permission to open work orders.
        boolean podeVerOs = StatusAgenda.podeVerOs(agendamento.idordemservico) && podeAbrirOrdemServico();
        if (podeVerOs) {
            // The label is set only when the button will be visible, because the order number is
            // otherwise null.
            binding.botaoVerOs.setText(getString(R.string.agenda_ver_os, agendamento.idordemservico));
        }
        // Ver OS só aparece para quem pode abrir a ordem de serviço.
        binding.botaoVerOs.setVisibility(podeVerOs ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads a fresh SessionManager on each call. An admin level passes without checking the
     * permitted paths.
     */
    private boolean podeAbrirOrdemServico() {
        SessionManager sessionManager = new SessionManager(requireContext());
        return sessionManager.isNivelAdmin()
                || MenuModulos.podeAbrirOrdemServico(sessionManager.getPermittedPaths());
    }

    /** Pede confirmação antes de entrar em atendimento e gerar a OS. */
    private void pedirConfirmacaoDeAtendimento() {
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.agenda_atender_titulo)
                .setMessage(R.string.agenda_atender_mensagem)
                .setPositiveButton(R.string.agenda_atender_sim, (dialog, which) -> {
                    // The dialog may be confirmed before any row has been shown, so a null atual
                    // makes the confirmation do nothing.
                    if (atual == null) return;
                    definirBotoesAtivos(false);
                    // The spinner stays visible until tratarAtendimento hides it.
                    binding.progressoAtender.setVisibility(View.VISIBLE);
                    viewModel.atender(atual.id);
                })
                .setNegativeButton(R.string.agenda_cancelar_nao, null)
                .show();
    }

    /** Garante a OS vinculada na base local antes de abri-la. */
    private void verOs() {
        // Without a loaded entry or a linked order there is nothing to open, so the tap is
        // ignored.
        if (atual == null || atual.idordemservico == null) return;
        definirBotoesAtivos(false);
        binding.progressoAtender.setVisibility(View.VISIBLE);
        // The outcome comes back through getAtendimento as OS_PRONTA or as a failure type, and it
        // carries this order id.
        viewModel.verOrdemServico(atual.idordemservico);
    }

    private void tratarAtendimento(@Nullable AgendamentoDetalheViewModel.Atendimento atendimento) {
        if (atendimento == null || binding == null) return;
        // Cleared first so that a re-delivered value cannot navigate or toast a second time.
        viewModel.atendimentoTratado();

        definirBotoesAtivos(true);
        binding.progressoAtender.setVisibility(View.GONE);

        switch (atendimento.tipo) {
            case GERADA:
                // A newly generated order is opened only with permission. Otherwise the user gets
                // a toast with its number.
                if (podeAbrirOrdemServico()) {
                    abrirOrdemServico(atendimento.idOrdemServico);
                } else {
                    Toast.makeText(requireContext(),
                            getString(R.string.agenda_atender_gerada, atendimento.idOrdemServico),
                            Toast.LENGTH_LONG).show();
                }
                break;
            case OS_PRONTA:
                // No permission check here, because the Ver OS button that leads to OS_PRONTA is
                // shown only when podeAbrirOrdemServico is true.
                abrirOrdemServico(atendimento.idOrdemServico);
                break;
            case SEM_REDE:
                Toast.makeText(requireContext(), R.string.agenda_atender_sem_rede,
                        Toast.LENGTH_LONG).show();
                break;
            case SESSAO_EXPIRADA:
                Toast.makeText(requireContext(), R.string.agenda_sessao_expirada,
                        Toast.LENGTH_LONG).show();
                break;
            case SEM_PERMISSAO:
                Toast.makeText(requireContext(), R.string.agenda_ver_os_sem_permissao,
                        Toast.LENGTH_LONG).show();
                break;
            case NAO_ENCONTRADA:
                Toast.makeText(requireContext(), R.string.agenda_ver_os_nao_encontrada,
                        Toast.LENGTH_LONG).show();
                break;
            case ERRO:
            // ERRO and any other type fall here. A null or whitespace-only message is replaced by
            // the generic service-start error text.
            default:
                Toast.makeText(requireContext(),
                        atendimento.mensagem == null || atendimento.mensagem.trim().isEmpty()
                                ? getString(R.string.agenda_atender_erro) : atendimento.mensagem,
                        Toast.LENGTH_LONG).show();
        }
    }

    private void abrirOrdemServico(long idOrdemServico) {
        Bundle args = new Bundle();
        args.putLong(OrdemServicoDetalheFragment.ARG_ID, idOrdemServico);
        // The work order screen reads its id from OrdemServicoDetalheFragment.ARG_ID.
        NavHostFragment.findNavController(this)
                .navigate(R.id.action_agendamentoDetalhe_to_ordemServicoDetalhe, args);
    }

    /** Usa a mensagem de envio quando existe e cai no texto padrão da situação quando vier vazia. */
    private String mensagemDaSituacao(AgendamentoEntity agendamento) {
        // A message made only of spaces counts as empty. For example, "  " falls through to the
        // default text.
        if (agendamento.mensagemEnvio != null && !agendamento.mensagemEnvio.trim().isEmpty()) {
            return agendamento.mensagemEnvio;
        }
        // SITUACAO_CONFIRMAR gets the confirm default. Every other situation gets the refused
        // default.
        int padrao = AgendamentoEntity.SITUACAO_CONFIRMAR.equals(agendamento.situacaoEnvio)
                ? R.string.agenda_situacao_confirmar_padrao : R.string.agenda_situacao_recusado_padrao;
        return getString(padrao);
    }

    private String textoOuTraco(@Nullable String texto) {
        // Null, empty or blank values show the placeholder string instead.
        return texto == null || texto.trim().isEmpty() ? getString(R.string.agenda_sem_valor) : texto;
    }

    private void executar(StatusAgenda.Acao acao) {
        // With no loaded entry, nothing is sent and the buttons stay as they are.
        if (atual == null) return;
        definirBotoesAtivos(false);
        // The view model copies atual, sets the action's new status and sends the copy, so the
        // displayed entity is not changed here.
        viewModel.executar(atual, acao);
    }

    /** Cancelar sempre pede confirmação. */
    private void pedirConfirmacaoDeCancelamento() {
        // Only the positive button goes on to executar. The negative button just closes the
        // dialog.
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.agenda_cancelar_titulo)
                .setMessage(R.string.agenda_cancelar_mensagem)
                .setPositiveButton(R.string.agenda_cancelar_sim,
                        (dialog, which) -> executar(StatusAgenda.Acao.CANCELAR))
                .setNegativeButton(R.string.agenda_cancelar_nao, null)
                .show();
    }

    private void editar() {
        if (atual == null) return;
        Bundle args = new Bundle();
        args.putLong(AgendamentoFormFragment.ARG_ID, atual.id);
        // Passes a string resource id, not text, so the form can pick its title.
        args.putInt(AgendamentoFormFragment.ARG_TITULO, R.string.agenda_form_titulo_editar);
        NavHostFragment.findNavController(this)
                .navigate(R.id.action_agendamentoDetalhe_to_agendamentoForm, args);
    }

    private void tratarResultado(@Nullable GravacaoAgendaViewModel.Resultado resultado) {
        if (resultado == null || binding == null) return;
        // Same clearing as the other handlers, so a replayed value does not repeat the toast or
        // the dialog.
        viewModel.resultadoTratado();

        // Enabled before the switch. For AVISO the buttons stay usable unless the user chooses to
        // force the save.
        definirBotoesAtivos(true);
        switch (resultado.tipo) {
            case SUCESSO:
                Toast.makeText(requireContext(), R.string.agenda_salvo_sucesso,
                        Toast.LENGTH_SHORT).show();
                break;
            case SALVO_OFFLINE:
                Toast.makeText(requireContext(), R.string.agenda_salvo_offline,
                        Toast.LENGTH_LONG).show();
                break;
            case SESSAO_EXPIRADA:
                Toast.makeText(requireContext(), R.string.agenda_sessao_expirada,
                        Toast.LENGTH_LONG).show();
                break;
            case AVISO:
                perguntarSeGravaAssimMesmo(resultado.mensagem);
                break;
            // Any other type shows the server message, or the generic error when the message is
            // blank.
            default:
                Toast.makeText(requireContext(), mensagemOuPadrao(resultado.mensagem),
                        Toast.LENGTH_LONG).show();
        }
    }

    private void perguntarSeGravaAssimMesmo(@Nullable String aviso) {
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.agenda_aviso_titulo)
                .setMessage(aviso == null || aviso.trim().isEmpty()
                        ? getString(R.string.agenda_aviso_padrao) : aviso)
                .setPositiveButton(R.string.agenda_gravar_assim_mesmo, (dialog, which) -> {
                    // Buttons are disabled again until the repeated request produces a new result.
                    // Choosing the negative button leaves them enabled.
                    definirBotoesAtivos(false);
                    viewModel.repetirForcando();
                })
                .setNegativeButton(R.string.agenda_cancelar_nao, null)
                .show();
    }

    private void tratarDescarte(@Nullable AgendaRepository.Descarte descarte) {
        if (descarte == null || binding == null) return;
        viewModel.descarteTratado();

        definirBotoesAtivos(true);
        // Unlike the other handlers, the value is the enum itself, not a wrapper with a message.
        switch (descarte) {
            case DESCARTADO:
                Toast.makeText(requireContext(), R.string.agenda_descartado, Toast.LENGTH_SHORT).show();
                break;
            case SEM_REDE:
                Toast.makeText(requireContext(), R.string.agenda_descartar_sem_rede,
                        Toast.LENGTH_LONG).show();
                break;
            case SESSAO_EXPIRADA:
                Toast.makeText(requireContext(), R.string.agenda_sessao_expirada,
                        Toast.LENGTH_LONG).show();
                break;
            // Any outcome not listed above shows the discard error.
            default:
                Toast.makeText(requireContext(), R.string.agenda_descartar_erro,
                        Toast.LENGTH_LONG).show();
        }
    }

    private String mensagemOuPadrao(@Nullable String mensagem) {
        return mensagem == null || mensagem.trim().isEmpty()
                ? getString(R.string.agenda_erro_generico) : mensagem;
    }

    /**
     * Covers all eight action buttons, hidden ones included. Visibility is handled separately in
     * mostrar.
     */
    private void definirBotoesAtivos(boolean ativos) {
        binding.botaoConfirmar.setEnabled(ativos);
        binding.botaoConfirmarSecundario.setEnabled(ativos);
        binding.botaoCancelar.setEnabled(ativos);
        binding.botaoEditar.setEnabled(ativos);
        binding.botaoAtender.setEnabled(ativos);
        binding.botaoVerOs.setEnabled(ativos);
        binding.botaoGravarAssimMesmo.setEnabled(ativos);
        binding.botaoDescartar.setEnabled(ativos);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references. The callbacks check for this null and return.
        binding = null;
    }
}
