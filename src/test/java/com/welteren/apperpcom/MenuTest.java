/*
 * Runs MainActivity against the in-process server and reads the side menu back as a flat list of
 * titles, so each test can compare what a logged-in user sees. Each test stores a session through
 * the API first, then builds the activity, then polls until the menu holds an expected entry,
 * because the menu is filled after network work on other threads. Navigation is checked by reading
 * the nav host's current destination id after each tap. Logout and refused sessions are checked in
 * both SessionManager and the server's session list.
 */
package com.welteren.apperpcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.material.navigation.NavigationView;
import com.welteren.apperpcom.ui.MainActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** O menu lateral montado pelo wl/me, as rotas que ele abre e a saída. */
public class MenuTest extends TesteComServidor {

    /** O admin vê todos os módulos (sem o painel SaaS); o técnico só os caminhos permitidos. */
    @Test
    public void menuDoAdminEDoTecnico() throws Exception {
        // The session must be stored before abrirApp, because the activity is built afterwards and
        // the tests expect it to start already logged in.
        entrarComo("admin@erp.example", "admin123");
        abrirApp();
        // The admin-only entry marks the moment the full menu has arrived, so titulos() is not
        // read while it is still partial.
        esperarAte("menu do admin", () -> titulos().contains("Configurações"));
        List<String> doAdmin = titulos();
        // containsAll is used rather than equals, so extra admin entries or a different order do
        // not fail the test.
        assertTrue(doAdmin.containsAll(Arrays.asList("Início", "PDV", "Vendas", "Financeiro",
                "Compras", "Minha empresa", "Relatórios", "Gráficos", "Sair")));
        assertFalse(doAdmin.contains("Painel SaaS"));
        // The first activity is torn down here because abrirApp overwrites controlador, and
        // fecharBanco destroys only the one it holds.
        controlador.pause().stop().destroy();

        entrarComo("tecnico@erp.example", "tecnico123");
        abrirApp();
        List<String> doTecnico = Arrays.asList("Início", "Ordens de serviço", "Agenda", "Clientes",
                "Produtos", "Sair");
        // For the technician equals is used, so any extra item, missing item or change of order
        // keeps the wait going until it times out.
        esperarAte("menu do técnico", () -> titulos().equals(doTecnico));
        // The stored permitted paths must match exactly, including their order.
        assertEquals(Arrays.asList("wl/agendamento", "wl/ordemservico", "wl/clients", "wl/products"),
                sessao().getPermittedPaths());
    }

    /**
     * Cada rota abre a sua tela: agenda e OS nativas, Clientes na tela web com o nome do módulo na
     * barra, também depois de outra tela; Início volta ao painel.
     */
    @Test
    public void rotasAbremSuasTelas() throws Exception {
        entrarComo("tecnico@erp.example", "tecnico123");
        abrirApp();
        esperarAte("menu", () -> titulos().contains("Produtos"));
        tocarNoMenu("Agenda");
        // tocarNoMenu already idles the main looper after the tap, so the destination can be read
        // without another wait.
        assertEquals(R.id.agendaFragment, destinoAtual());
        tocarNoMenu("Ordens de serviço");
        assertEquals(R.id.ordemServicoListFragment, destinoAtual());
        tocarNoMenu("Clientes");
        assertEquals(R.id.webScreenFragment, destinoAtual());
        // The web screen gets the full address as its "url" argument: the server root followed
        // directly by the path.
        assertEquals(servidor.raiz() + "wl/clients", telaAtual().getArguments().getString("url"));
        assertEquals("Clientes", controlador.get().getSupportActionBar().getTitle().toString());
        tocarNoMenu("Início");
        assertEquals(R.id.painelFragment, destinoAtual());
    }

    /** Sair encerra a sessão no servidor e no aparelho e volta ao login sem ter para onde voltar. */
    @Test
    public void sairVoltaAoLogin() throws Exception {
        entrarComo("tecnico@erp.example", "tecnico123");
        // The activity is kept because, after logout, the test presses back on it and checks that
        // it is finishing.
        MainActivity tela = abrirApp();
        tocarNoMenu("Sair");
        esperarAte("login", () -> destinoAtual() == R.id.loginFragment);
        assertFalse(sessao().isLoggedIn());
        // The server handles requests on its own threads, so its data is read under the same lock
        // it is changed under.
        synchronized (servidor.dados()) {
            assertTrue(servidor.dados().sessoes.isEmpty());
        }
        assertEquals(View.GONE, tela.findViewById(R.id.barraTopo).getVisibility());
        // A back press on the login screen finishes the activity, which proves logout left no
        // earlier screen on the back stack.
        tela.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(tela.isFinishing());
    }

    /** Sessão derrubada no servidor: o 401 leva de volta ao login e limpa a sessão guardada. */
    @Test
    public void sessaoRecusadaVoltaAoLogin() throws Exception {
        entrarComo("tecnico@erp.example", "tecnico123");
        synchronized (servidor.dados()) {
            // The app still holds the token stored by entrarComo, but the server no longer knows
            // it, so the first authenticated request gets 401.
            servidor.dados().sessoes.clear();
        }
        abrirApp();
        esperarAte("login", () -> destinoAtual() == R.id.loginFragment);
        assertFalse(sessao().isLoggedIn());
    }

    private Menu menu() {
        return ((NavigationView) controlador.get().findViewById(R.id.menuLateral)).getMenu();
    }

    /**
     * Submenu entries appear in place of their group header, and the header itself never appears,
     * because itens() flattens the menu that way.
     */
    private List<String> titulos() {
        List<String> saida = new ArrayList<>();
        for (MenuItem item : itens(menu())) saida.add(item.getTitle().toString());
        return saida;
    }

    /**
     * Depth-first walk in menu order: an item with a submenu adds only its children, and any other
     * item adds itself. For example, [Início, group{PDV, Vendas}, Sair] gives [Início, PDV,
     * Vendas, Sair].
     */
    private static List<MenuItem> itens(Menu menu) {
        List<MenuItem> saida = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.hasSubMenu()) saida.addAll(itens(item.getSubMenu()));
            else saida.add(item);
        }
        return saida;
    }
}
