/*
 * Exercises the service-order list, detail and form screens against the test server, logged in as
 * the technician. Every test starts with abrirLista, which waits for the first sync to show orders
 * 502 and 501 with the refresh finished. Checks read the list from the adapter's current list and
 * read the server's copy through Dados while locked on it. Taps go through a recursive search for
 * a shown, enabled button with the given text. Steps wait on conditions rather than on fixed
 * delays.
 */
package com.welteren.apperpcom.ui.ordemservico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;
import com.welteren.apperpcom.R;
import com.welteren.apperpcom.TesteComServidor;
import com.welteren.apperpcom.data.db.ordemservico.OrdemServicoEntity;
import com.welteren.apperpcom.ui.webscreen.WebScreenFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import servidor.Dados;

/** Lista, detalhe e formulário de OS, a partir do item "Ordens de serviço" do menu. */
public class OrdemServicoTest extends TesteComServidor {

    /** A lista sincronizada filtra por situação, busca por cliente ou número, "só as minhas" e abre na web. */
    @Test
    public void listaFiltraBuscaEAbreNaWeb() throws Exception {
        abrirLista();
        tocar("Concluídas");
        // The Concluídas chip leaves only 503 and 504, in that order.
        esperarLista(503L, 504L);
        tocar("Todas");
        // Todas brings back all five orders, expected in exactly this order.
        esperarLista(503L, 501L, 502L, 505L, 504L);
        ((EditText) view(R.id.campoBusca)).setText("pao quente");
        // A client-name term matches only 504, while a bare number such as 503 matches the order
        // number.
        esperarLista(504L);
        ((EditText) view(R.id.campoBusca)).setText("503");
        esperarLista(503L);
        ((EditText) view(R.id.campoBusca)).setText("");
        // The search was emptied first so that only the Todas chip and "Só as minhas" decide the
        // result, leaving the technician's 501 and 504.
        tocar("Só as minhas");
        esperarLista(501L, 504L);

        Menu menu = ((MaterialToolbar) controlador.get().findViewById(R.id.barraTopo)).getMenu();
        // The action is performed only once the toolbar menu actually holds the item.
        esperarAte("menu da lista", () -> menu.findItem(R.id.acaoAbrirNaWeb) != null);
        menu.performIdentifierAction(R.id.acaoAbrirNaWeb, 0);
        esperarAte("tela web", () -> telaAtual() instanceof WebScreenFragment);
        assertEquals(servidor.raiz() + "wl/ordemservico",
                telaAtual().requireArguments().getString("url"));
    }

    /** O detalhe mostra itens, total e telefone; iniciar, concluir, reabrir e cancelar mudam o status no servidor. */
    @Test
    public void detalheMostraItensEAsAcoesMudamOStatus() throws Exception {
        abrirLista();
        abrirOs(501L);
        // The detail of 501 lists each item as quantity × unit price — description. The total is 1
        // × 150,00 plus 10 × 3,50, which gives 185,00.
        esperarAte("itens e total", () -> textos(tela()).containsAll(Arrays.asList(
                "Mercado Bom Preço Ltda", "(11) 3333-1010", "1 × R$ 150,00 — Manutenção preventiva",
                "10 × R$ 3,50 — Cabo de rede Cat6 (metro)", "Total: R$ 185,00")));

        // On the server, E is in execution, C concluded, A reopened and X cancelled. Iniciar and
        // Reabrir write at once, without a dialog.
        tocar("Iniciar");
        esperarAte("em execução no servidor", () -> "E".equals(os(501L).status));
        tocar("Concluir");
        // Concluir and Cancelar OS ask first; confirmar checks that the status still holds its
        // previous value before accepting.
        confirmar("E", 501L);
        esperarAte("concluída no servidor", () -> "C".equals(os(501L).status));
        tocar("Reabrir");
        esperarAte("reaberta no servidor", () -> "A".equals(os(501L).status));
        tocar("Cancelar OS");
        confirmar("A", 501L);
        esperarAte("cancelada no servidor", () -> "X".equals(os(501L).status));
        esperarAte("detalhe cancelado", () -> textos(tela()).contains("Cancelada"));
        // The latest toast must carry the saved-order text.
        assertEquals("Ordem de serviço gravada.", ShadowToast.getTextOfLatestToast());
    }

    /** O formulário recusa OS sem cliente; com cliente, a OS nova vai ao servidor com o técnico logado. */
    @Test
    public void novaOsExigeClienteEGravaNoServidor() throws Exception {
        abrirLista();
        // Counts the server's orders before the first Salvar, to prove the refused form sent
        // nothing.
        int antes = quantasNoServidor();
        view(R.id.botaoNovo).performClick();
        esperarAte("formulário", () -> telaAtual() instanceof OrdemServicoFormFragment);
        tocar("Salvar");
        // Without a client, the form puts the error on the client field and stays open.
        assertEquals("Escolha o cliente.", ((TextInputLayout) view(R.id.layoutCliente)).getError());
        assertEquals(antes, quantasNoServidor());

        escolherCliente("joao");
        ((EditText) view(R.id.campoDefeito)).setText("Tomada em curto");
        tocar("Salvar");
        esperarAte("de volta à lista", () -> telaAtual() instanceof OrdemServicoListFragment);
        // The server gives the new order the id 507. Its client is 103, picked by the "joao"
        // search, and its technician is 7, the logged-in user.
        Dados.OrdemServico nova = os(507L);
        assertEquals(Long.valueOf(103), nova.cliente);
        assertEquals(Long.valueOf(7), nova.tecnico);
        assertEquals("Tomada em curto", nova.defeito);
        assertEquals("A", nova.status);
        esperarLista(502L, 501L, 507L);
    }

    /** Sem rede a OS nova fica na fila, aparece aguardando envio, e a sincronização seguinte a envia. */
    @Test
    public void novaOsSemRedeVaiNaProximaSincronizacao() throws Exception {
        abrirLista();
        // With the server down, Salvar still returns to the list, but the order is only queued
        // locally.
        servidor.foraDoAr(true);
        view(R.id.botaoNovo).performClick();
        escolherCliente("bom preco");
        tocar("Salvar");
        esperarAte("de volta à lista", () -> telaAtual() instanceof OrdemServicoListFragment);
        assertEquals("Sem conexão: a ordem de serviço será enviada na próxima sincronização.",
                ShadowToast.getTextOfLatestToast());
        // The queued order shows third with a negative local id. The wait also requires the
        // refresh that failed offline to have ended.
        esperarAte("sincronização sem rede", () -> ids().size() == 3 && ids().get(2) < 0
                && !((SwipeRefreshLayout) view(R.id.refresh)).isRefreshing());
        assertEquals(Arrays.asList("Nova OS", "Aberta", "Mercado Bom Preço Ltda", "Carlos Pereira",
                "R$ 0,00", "Aguardando envio"), textos(linha(2)));
        // The server still holds its six orders, so nothing was sent while offline.
        assertEquals(6, quantasNoServidor());

        servidor.foraDoAr(false);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) view(R.id.refresh);
        // Reads the SwipeRefreshLayout's private listener by reflection and calls onRefresh, the
        // same call a pull gesture makes.
        Field ouvinte = SwipeRefreshLayout.class.getDeclaredField("mListener");
        ouvinte.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) ouvinte.get(refresh)).onRefresh();
        // After the sync, the local row is replaced by the server's 507, whose client 101 came
        // from the "bom preco" search.
        esperarLista(502L, 501L, 507L);
        assertEquals(Long.valueOf(101), os(507L).cliente);
        assertFalse(textos(linha(2)).contains("Aguardando envio"));
    }

    /** Editar grava o laudo no servidor; com laudo, concluir não pergunta. */
    @Test
    public void editarGravaOLaudoEConcluirNaoPergunta() throws Exception {
        abrirLista();
        abrirOs(502L);
        tocar("Editar");
        // Waits until the form holds the order's existing defeito, so the fields are loaded before
        // the laudo is typed.
        esperarAte("formulário preenchido", () -> telaAtual() instanceof OrdemServicoFormFragment
                && "Impressora travando".equals(((EditText) view(R.id.campoDefeito)).getText().toString()));
        assertEquals("Editar ordem de serviço", controlador.get().getSupportActionBar().getTitle());
        ((EditText) view(R.id.campoLaudo)).setText("Rolete trocado");
        tocar("Salvar");
        esperarAte("laudo no servidor", () -> "Rolete trocado".equals(os(502L).laudo));
        esperarAte("detalhe com o laudo", () -> telaAtual() instanceof OrdemServicoDetalheFragment
                && textos(tela()).contains("Rolete trocado"));

        tocar("Concluir");
        esperarAte("concluída no servidor", () -> "C".equals(os(502L).status));
        // With a laudo, Concluir writes at once; no dialog has been shown at any point in this
        // test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Uma alteração na fila recusada ao sincronizar mostra aviso e faixa; "Descartar" volta à cópia do servidor. */
    @Test
    public void alteracaoRecusadaMostraAFaixaEDescartarVoltaAoServidor() throws Exception {
        abrirLista();
        abrirOs(501L);
        servidor.foraDoAr(true);
        // Offline, Iniciar only queues the change, and the detail marks it as awaiting send.
        tocar("Iniciar");
        esperarAte("aguardando envio", () -> textos(tela()).contains("Aguardando envio"));
        Dados dados = servidor.dados();
        // Sets 501 to F directly in the server data, under the same lock the helpers use, so the
        // queued change meets an order the server then refuses.
        synchronized (dados) {
            dados.ordemServico(501L).status = "F";
        }
        servidor.foraDoAr(false);

        // Back on the list, the sync must report exactly one order needing attention, and that row
        // is marked as refused.
        controlador.get().getOnBackPressedDispatcher().onBackPressed();
        esperarAte("aviso de atenção", () -> telaAtual() instanceof OrdemServicoListFragment
                && textos(tela()).contains("1 ordem de serviço precisa de atenção"));
        assertTrue(textos(linha(ids().indexOf(501L))).contains("Recusada pelo servidor"));
        // Tapping the notice shows all five orders again, in the same order as Todas.
        view(R.id.textoAtencao).performClick();
        esperarLista(503L, 501L, 502L, 505L, 504L);
        abrirOs(501L);
        // The detail shows the server's refusal message in a banner and no longer offers Concluir.
        esperarAte("faixa da recusa", () -> textos(tela()).contains(
                "A OS 501 já foi faturada e não pode ser alterada."));
        assertFalse(textos(tela()).contains("Concluir"));

        // Descartar drops the queued change and shows the server copy again: status Faturada, its
        // notice, and the banner gone.
        tocar("Descartar");
        esperarAte("cópia do servidor", () -> textos(tela()).containsAll(Arrays.asList(
                "Faturada", "OS faturada: não pode mais ser alterada."))
                && view(R.id.faixaSituacao).getVisibility() == View.GONE);
        assertEquals("Alteração descartada.", ShadowToast.getTextOfLatestToast());
    }

    private void abrirLista() throws Exception {
        entrarComo("tecnico@erp.example", "tecnico123");
        abrirApp();
        tocarNoMenu("Ordens de serviço");
        esperarAte("lista de OS", () -> telaAtual() instanceof OrdemServicoListFragment);
        // The technician's default list holds only 502 and 501. Waiting for the refresh to stop
        // keeps each test from acting during the first sync.
        esperarAte("primeira sincronização", () -> ids().equals(Arrays.asList(502L, 501L))
                && !((SwipeRefreshLayout) view(R.id.refresh)).isRefreshing());
    }

    private View tela() {
        return telaAtual().requireView();
    }

    private View view(int id) {
        return tela().findViewById(id);
    }

    private List<Long> ids() {
        List<Long> ids = new ArrayList<>();
        RecyclerView lista = (RecyclerView) view(R.id.listaOrdens);
        // Reads ids from the adapter's current list rather than from the row views, so rows off
        // screen count too.
        for (OrdemServicoEntity os : ((OrdemServicoAdapter) lista.getAdapter()).getCurrentList()) {
            ids.add(os.id);
        }
        return ids;
    }

    private void esperarLista(Long... esperados) {
        esperarAte("lista " + Arrays.toString(esperados) + ", veio " + ids(),
                () -> ids().equals(Arrays.asList(esperados)));
    }

    private void abrirOs(long id) {
        // The order must be in the list before its position can be looked up.
        esperarAte("OS " + id + " na lista", () -> ids().contains(id));
        linha(ids().indexOf(id)).performClick();
        esperarAte("detalhe da OS " + id, () -> telaAtual() instanceof OrdemServicoDetalheFragment
                && textos(tela()).contains("OS nº " + id));
    }

    /** A linha da lista na posição dada, rolada para a tela. */
    private View linha(int posicao) {
        RecyclerView lista = (RecyclerView) view(R.id.listaOrdens);
        // Scrolls first, because the RecyclerView has a holder only for positions it has laid out;
        // the wait covers that layout pass.
        lista.scrollToPosition(posicao);
        esperarAte("linha " + posicao, () -> lista.findViewHolderForAdapterPosition(posicao) != null);
        return lista.findViewHolderForAdapterPosition(posicao).itemView;
    }

    /** Toca no botão (ou chip, ou caixa) visível e ativo com o texto dado. */
    private void tocar(String texto) {
        esperarAte("botão " + texto, () -> botao(tela(), texto) != null);
        botao(tela(), texto).performClick();
    }

    /**
     * A depth-first search that returns the first shown, enabled Button whose text equals the
     * given one. contentEquals compares the CharSequence from getText with the String.
     */
    private static Button botao(View v, String texto) {
        if (v instanceof Button && v.isShown() && v.isEnabled()
                && texto.contentEquals(((Button) v).getText())) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = botao(((ViewGroup) v).getChildAt(i), texto);
                if (b != null) return b;
            }
        }
        return null;
    }

    /** A ação pediu confirmação sem gravar nada; confirma. */
    private void confirmar(String statusAntes, long id) {
        // The latest dialog must be showing and the server status still unchanged, which proves
        // the action waits for confirmation. The positive button then confirms it.
        Dialog dialogo = ShadowDialog.getLatestDialog();
        assertTrue(dialogo.isShowing());
        assertEquals(statusAntes, os(id).status);
        ((AlertDialog) dialogo).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private void escolherCliente(String termo) {
        esperarAte("formulário", () -> telaAtual() instanceof OrdemServicoFormFragment);
        view(R.id.campoCliente).performClick();
        Dialog dialogo = ShadowDialog.getLatestDialog();
        ((EditText) dialogo.findViewById(R.id.campoBuscaCliente)).setText(termo);
        ListView clientes = dialogo.findViewById(R.id.listaClientes);
        // The term must narrow the list to exactly one client before position 0 is chosen, and
        // choosing it must close the dialog.
        esperarAte("um cliente achado", () -> clientes.getAdapter().getCount() == 1);
        clientes.performItemClick(null, 0, 0);
        assertFalse(dialogo.isShowing());
    }

    private Dados.OrdemServico os(long id) {
        // Locks the server data, as the refusal test does when it edits a status, so each read
        // sees one consistent state.
        synchronized (servidor.dados()) {
            return servidor.dados().ordemServico(id);
        }
    }

    private int quantasNoServidor() {
        synchronized (servidor.dados()) {
            return servidor.dados().ordensServico.size();
        }
    }
}
