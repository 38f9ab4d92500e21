/*
 * Shows one service order, loaded by the id in the fragment arguments, and sends the flow actions,
 * edits and discards the user starts. The ViewModel streams the order, its client, the save result
 * and the discard result; each has its own observer here (mostrar, mostrarTelefone,
 * tratarResultado, tratarDescarte). Starting an action disables every button. The result observers
 * enable them again and clear the event in the ViewModel, so the same toast is not shown again
 * later. mostrar keeps atual, the order on screen, which the action, edit and confirmation paths
 * read.
 */
package com.welteren.apperpcom.ui.ordemservico;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welteren.apperpcom.R;
import com.welteren.apperpcom.data.db.agenda.ClienteAgendaEntity;
import com.welteren.apperpcom.data.db.ordemservico.OrdemServicoEntity;
import com.welteren.apperpcom.data.network.dto.OrdemServicoDto;
import com.welteren.apperpcom.data.repository.OrdemServicoRepository;
import com.welteren.apperpcom.databinding.FragmentOrdemServicoDetalheBinding;
import com.welteren.apperpcom.databinding.ItemOsItemBinding;
import com.welteren.apperpcom.util.AgendaFormatador;
import com.welteren.apperpcom.util.OrdemServicoMapper;
import com.welteren.apperpcom.util.OsFormatador;
import com.welteren.apperpcom.util.StatusOs;

import java.util.Collections;
import java.util.List;

/**
 * A OS por dentro: dados, itens, laudo, situação de envio e as ações de
 * fluxo que {@link StatusOs} oferece para o status atual. Os rótulos vêm de
 * {@link RotulosOrdemServico}.
 */
public class OrdemServicoDetalheFragment extends Fragment {

    /** Id da OS a mostrar (negativo = ainda não enviada ao servidor). */
    public static final String ARG_ID = "id";

    /**
     * Valid only between onCreateView and onDestroyView; it is set to null there, and the
     * observers check it before touching views.
     */
    private FragmentOrdemServicoDetalheBinding binding;
    private OrdemServicoDetalheViewModel viewModel;

    /** A OS mostrada na tela. */
    private OrdemServicoEntity atual;

    /**
     * A ordem pode chegar null antes de carregar e de novo quando a OS some.
     * Só no segundo caso a tela volta para a lista.
     */
    private boolean jaCarregou;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentOrdemServicoDetalheBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to this fragment, so the ViewModel and its loaded id survive a rotation.
        viewModel = new ViewModelProvider(this).get(OrdemServicoDetalheViewModel.class);

        Bundle args = getArguments();
        // With no arguments the id falls back to 0.
        long idOrdem = (args != null) ? args.getLong(ARG_ID, 0L) : 0L;

        binding.botaoEditar.setOnClickListener(v -> editar());
        binding.botaoEditarRecusa.setOnClickListener(v -> editar());
        // Discard uses the id from the arguments rather than atual.id, so it works even before the
        // order has been shown.
        binding.botaoDescartar.setOnClickListener(v -> {
            definirBotoesAtivos(false);
            viewModel.descartar(idOrdem);
        });

        // The observers are tied to the view lifecycle, so they stop when the view is destroyed,
        // and a new view registers new ones.
        viewModel.getOrdem().observe(getViewLifecycleOwner(), this::mostrar);
        viewModel.getCliente().observe(getViewLifecycleOwner(), this::mostrarTelefone);
        viewModel.getResultado().observe(getViewLifecycleOwner(), this::tratarResultado);
        viewModel.getDescarte().observe(getViewLifecycleOwner(), this::tratarDescarte);

        // Called after the observers are registered; on a rotation it does nothing because the id
        // is already set.
        viewModel.carregar(idOrdem);
    }

    private void mostrar(OrdemServicoEntity ordem) {
        // Null before the first load is ignored; null after a load means the order is gone, and
        // the screen pops back to the list.
        if (ordem == null) {
            if (jaCarregou) {
                NavHostFragment.findNavController(this).popBackStack();
            }
            return;
        }
        jaCarregou = true;
        atual = ordem;

        binding.textoNumero.setText(OsFormatador.numero(ordem.id));
        binding.textoStatus.setText(RotulosOrdemServico.status(requireContext(), ordem.status));
        binding.textoCliente.setText(textoOuTraco(ordem.nomeCliente));
        binding.textoTecnico.setText(textoOuTraco(ordem.nomeTecnico));
        binding.textoAbertura.setText(textoOuTraco(OsFormatador.data(ordem.abertura)));
        binding.textoPrevisao.setText(textoOuTraco(OsFormatador.data(ordem.previsao)));

        // The conclusion label and value are hidden when the conclusion is blank; the text is set
        // in either case.
        boolean concluida = ordem.conclusao != null && !ordem.conclusao.trim().isEmpty();
        binding.rotuloConclusao.setVisibility(concluida ? View.VISIBLE : View.GONE);
        binding.textoConclusao.setVisibility(concluida ? View.VISIBLE : View.GONE);
        binding.textoConclusao.setText(OsFormatador.data(ordem.conclusao));

        binding.textoDefeito.setText(textoOuTraco(ordem.defeito));
        binding.textoLaudo.setText(textoOuTraco(ordem.laudo));
        binding.textoObservacao.setText(textoOuTraco(ordem.notes));

        // A negative id (an order only on the device) shows the awaiting-send text; other ids show
        // the pending-send text. Either is visible only while pendenteEnvio is set.
        binding.textoPendente.setText(ordem.id < 0
                ? R.string.os_aguardando_envio
                : R.string.os_pendente_envio);
        binding.textoPendente.setVisibility(ordem.pendenteEnvio ? View.VISIBLE : View.GONE);

        binding.textoTotal.setText(getString(R.string.os_total, OsFormatador.total(ordem.total)));

        mostrarItens(ordem);

        boolean faturada = StatusOs.faturada(ordem.status);
        binding.textoFaturada.setVisibility(faturada ? View.VISIBLE : View.GONE);

        // Com situação de envio, a faixa mostra a mensagem e as ações somem.
        boolean recusado = ordem.situacaoEnvio != null;
        // Any non-null situacaoEnvio counts here, not only the refused value the list colours red.
        binding.faixaSituacao.setVisibility(recusado ? View.VISIBLE : View.GONE);
        if (recusado) {
            binding.textoSituacao.setText(mensagemDaSituacao(ordem));
        }

        // OS que só existe no aparelho não recebe ações de fluxo.
        boolean soLocal = ordem.id < 0;
        // An empty list hides both action buttons through configurarAcao.
        List<StatusOs.Acao> acoes = (recusado || soLocal)
                ? Collections.emptyList()
                : StatusOs.acoes(ordem.status);

        // At most two actions are shown: the first goes to the main button and the second to the
        // secondary one.
        configurarAcao(binding.botaoAcaoPrincipal, acoes.size() > 0 ? acoes.get(0) : null);
        configurarAcao(binding.botaoAcaoSecundaria, acoes.size() > 1 ? acoes.get(1) : null);

        // While a send situation is present, the normal edit button is hidden; the refusal edit
        // button depends only on podeEditar.
        boolean mostrarEditar = StatusOs.podeEditar(ordem.status) && !recusado;
        binding.botaoEditar.setVisibility(mostrarEditar ? View.VISIBLE : View.GONE);
        binding.botaoEditarRecusa.setVisibility(StatusOs.podeEditar(ordem.status)
                ? View.VISIBLE : View.GONE);
    }

    private void configurarAcao(@NonNull Button botao, @Nullable StatusOs.Acao acao) {
        // Clearing the listener stops a hidden button from still running an action from an earlier
        // status.
        if (acao == null) {
            botao.setVisibility(View.GONE);
            botao.setOnClickListener(null);
            return;
        }
        botao.setText(RotulosOrdemServico.acao(requireContext(), acao));
        if (acao == StatusOs.Acao.CANCELAR) {
            // Ação destrutiva: texto na cor de perigo.
            botao.setTextColor(ContextCompat.getColor(requireContext(), R.color.cor_perigo));
        }
        // The lambda captures this action, so each redraw replaces the listener with the current
        // one.
        botao.setOnClickListener(v -> aoTocarNaAcao(acao));
        botao.setVisibility(View.VISIBLE);
    }

    /**
     * Cancelar sempre pede confirmação; concluir, só quando a OS está sem
     * laudo. As demais ações seguem direto.
     */
    private void aoTocarNaAcao(@NonNull StatusOs.Acao acao) {
        if (acao == StatusOs.Acao.CANCELAR) {
            pedirConfirmacaoDeCancelamento();
            return;
        }
        // A blank or missing report counts as no report; see semLaudo.
        if (acao == StatusOs.Acao.CONCLUIR && atual != null && semLaudo(atual)) {
            pedirConfirmacaoSemLaudo();
            return;
        }
        executar(acao);
    }

    private static boolean semLaudo(@NonNull OrdemServicoEntity ordem) {
        return ordem.laudo == null || ordem.laudo.trim().isEmpty();
    }

    /** Monta uma linha por item do json. */
    private void mostrarItens(@NonNull OrdemServicoEntity ordem) {
        // Rows are rebuilt from scratch on every emission; without this the items would be added
        // again on each update.
        binding.listaItens.removeAllViews();

        List<OrdemServicoDto.ItemDto> itens = OrdemServicoMapper.lerItens(ordem.itensJson);
        binding.textoSemItens.setVisibility(itens.isEmpty() ? View.VISIBLE : View.GONE);

        for (OrdemServicoDto.ItemDto item : itens) {
            ItemOsItemBinding linha = ItemOsItemBinding.inflate(getLayoutInflater(),
                    binding.listaItens, false);

            linha.textoLinha.setText(OsFormatador.linhaItem(item));

            String rotulo = OsFormatador.rotuloTipo(item.tipo);
            String desconto = OsFormatador.descontoItem(item);
            // Examples: label "L" and discount "D" give "L · D"; an empty label gives just "D"; no
            // discount gives just "L"; both empty give "" and the line is hidden.
            String complemento = rotulo;
            if (!desconto.isEmpty()) {
                complemento = rotulo.isEmpty() ? desconto : rotulo + " · " + desconto;
            }
            linha.textoComplemento.setText(complemento);
            linha.textoComplemento.setVisibility(complemento.isEmpty()
                    ? View.GONE : View.VISIBLE);

            binding.listaItens.addView(linha.getRoot());
        }
    }

    private void mostrarTelefone(@Nullable ClienteAgendaEntity cliente) {
        // The client can arrive after the view is gone, so the method returns when there is no
        // binding.
        if (binding == null) return;

        String telefone = "";
        if (cliente != null) {
            // Sem email: o subtítulo leva só telefone e celular.
            telefone = AgendaFormatador.subtituloCliente(null, cliente.telefone, cliente.celular);
        }
        binding.textoTelefone.setText(telefone);
        binding.textoTelefone.setVisibility(telefone.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private String mensagemDaSituacao(@NonNull OrdemServicoEntity ordem) {
        // A blank server message falls back to the default refusal text.
        if (ordem.mensagemEnvio != null && !ordem.mensagemEnvio.trim().isEmpty()) {
            return ordem.mensagemEnvio;
        }
        return getString(R.string.os_situacao_recusado_padrao);
    }

    /**
     * Null, empty or whitespace-only values are shown as the no-value string.
     */
    private String textoOuTraco(String valor) {
        if (valor == null || valor.trim().isEmpty()) {
            return getString(R.string.os_sem_valor);
        }
        return valor;
    }

    /**
     * Buttons stay disabled until tratarResultado receives the answer.
     */
    private void executar(@NonNull StatusOs.Acao acao) {
        if (atual == null) return;
        definirBotoesAtivos(false);
        viewModel.executar(atual, acao);
    }

    private void pedirConfirmacaoDeCancelamento() {
        // The negative button has no handler and only dismisses the dialog.
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.os_cancelar_titulo)
                .setMessage(R.string.os_cancelar_mensagem)
                .setPositiveButton(R.string.os_cancelar_sim,
                        (dialog, w) -> executar(StatusOs.Acao.CANCELAR))
                .setNegativeButton(R.string.os_cancelar_nao, null)
                .show();
    }

    private void pedirConfirmacaoSemLaudo() {
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.os_concluir_sem_laudo_titulo)
                .setMessage(R.string.os_concluir_sem_laudo_mensagem)
                .setPositiveButton(R.string.os_concluir_sim,
                        (dialog, w) -> executar(StatusOs.Acao.CONCLUIR))
                .setNegativeButton(R.string.os_cancelar_nao, null)
                .show();
    }

    /**
     * The form receives the order id and the edit title resource.
     */
    private void editar() {
        if (atual == null) return;
        Bundle args = new Bundle();
        args.putLong(OrdemServicoFormFragment.ARG_ID, atual.id);
        args.putInt(OrdemServicoFormFragment.ARG_TITULO, R.string.os_form_titulo_editar);
        NavHostFragment.findNavController(this)
                .navigate(R.id.action_ordemServicoDetalhe_to_form, args);
    }

    /**
     * resultadoTratado sets the value to null, which calls this observer again. The null check
     * ends that call, and clearing the event first stops it from being delivered again to a
     * recreated view.
     */
    private void tratarResultado(@Nullable GravacaoOsViewModel.Resultado resultado) {
        if (resultado == null || binding == null) return;
        viewModel.resultadoTratado();
        definirBotoesAtivos(true);

        switch (resultado.tipo) {
            case SUCESSO:
                Toast.makeText(requireContext(), R.string.os_salvo_sucesso,
                        Toast.LENGTH_SHORT).show();
                break;
            case SALVO_OFFLINE:
                Toast.makeText(requireContext(), R.string.os_salvo_offline,
                        Toast.LENGTH_LONG).show();
                break;
            case SESSAO_EXPIRADA:
                Toast.makeText(requireContext(), R.string.os_sessao_expirada,
                        Toast.LENGTH_LONG).show();
                break;
            // ERRO and any other type show the server message, or the generic error when the
            // message is blank.
            case ERRO:
            default:
                Toast.makeText(requireContext(), mensagemOuPadrao(resultado.mensagem),
                        Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Same pattern as tratarResultado: clear the event, enable the buttons again, then show one
     * toast. Any Descarte value not listed gets the generic discard-error text.
     */
    private void tratarDescarte(@Nullable OrdemServicoRepository.Descarte descarte) {
        if (descarte == null || binding == null) return;
        viewModel.descarteTratado();
        definirBotoesAtivos(true);

        switch (descarte) {
            case DESCARTADO:
                Toast.makeText(requireContext(), R.string.os_descartado,
                        Toast.LENGTH_SHORT).show();
                break;
            case SEM_REDE:
                Toast.makeText(requireContext(), R.string.os_descartar_sem_rede,
                        Toast.LENGTH_LONG).show();
                break;
            case SESSAO_EXPIRADA:
                Toast.makeText(requireContext(), R.string.os_sessao_expirada,
                        Toast.LENGTH_LONG).show();
                break;
            default:
                Toast.makeText(requireContext(), R.string.os_descartar_erro,
                        Toast.LENGTH_LONG).show();
                break;
        }
    }

    private String mensagemOuPadrao(String mensagem) {
        if (mensagem == null || mensagem.trim().isEmpty()) {
            return getString(R.string.os_erro_generico);
        }
        return mensagem;
    }

    /**
     * Covers all five buttons, including hidden ones, so a button that becomes visible on the next
     * redraw is not left enabled during a pending request.
     */
    private void definirBotoesAtivos(boolean ativos) {
        binding.botaoAcaoPrincipal.setEnabled(ativos);
        binding.botaoAcaoSecundaria.setEnabled(ativos);
        binding.botaoEditar.setEnabled(ativos);
        binding.botaoEditarRecusa.setEnabled(ativos);
        binding.botaoDescartar.setEnabled(ativos);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view hierarchy; the fragment itself can outlive its view.
        binding = null;
    }
}
