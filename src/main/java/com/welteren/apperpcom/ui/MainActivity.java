/*
 * Hosts the navigation graph under a toolbar and a side menu, and builds that menu from the
 * modules and permitted paths saved in the session. Each route item gets a generated id that
 * rotaDoItem maps back to its route. Tapping an item looks up the route and opens a native screen
 * or the in-app web screen. Every destination change locks or shows the menu, rebuilds it and
 * re-marks the checked item from that map. A window-insets listener stores system-bar and keyboard
 * sizes in fields that aplicarPaddings reads whenever the insets or the toolbar's visibility
 * change.
 */
package com.welteren.apperpcom.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import com.welteren.apperpcom.R;
import com.welteren.apperpcom.data.session.SessionManager;
import com.welteren.apperpcom.ui.menu.MenuViewModel;
import com.welteren.apperpcom.ui.webscreen.WebScreenFragment;
import com.welteren.apperpcom.util.MenuModulos;
import com.welteren.apperpcom.util.RotulosModulo;
import com.welteren.apperpcom.util.SiteWeb;
import com.welteren.apperpcom.util.TelaWeb;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends AppCompatActivity {

  /**
   * Fixed ids for the home and logout items; route items start at PRIMEIRO_ID_ROTA, so the
   * generated ids 100, 101, ... never collide with these two.
   */
  private static final int ID_INICIO = 1;

  private static final int ID_SAIR = 2;

  private static final int PRIMEIRO_ID_ROTA = 100;

  private AppBarConfiguration configuracaoDaBarra;

  private DrawerLayout gaveta;

  private MaterialToolbar barraTopo;

  private NavigationView menuLateral;

  private NavController navController;

  private MenuViewModel sessao;

  /**
   * Cleared and refilled together with the menu, so an id here only refers to an item of the
   * current menu build.
   */
  private final Map<Integer, String> rotaDoItem = new HashMap<>();

  /**
   * Every web route shares one destination id, so this argument is what tells marcarItemAtual
   * which route item to check; it is null on any other destination.
   */
  @Nullable private String rotaDaTelaWeb;

  private View hospedeiro;

  /**
   * Combined system-bar and display-cutout insets, zero until the first insets pass arrives.
   */
  @NonNull private Insets barrasDoSistema = Insets.NONE;

  /**
   * Bottom inset of the on-screen keyboard, 0 while it is hidden.
   */
  private int tecladoAltura;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_main);

    gaveta = findViewById(R.id.gaveta);
    barraTopo = findViewById(R.id.barraTopo);
    menuLateral = findViewById(R.id.menuLateral);
    hospedeiro = findViewById(R.id.nav_host_fragment);

    // Barra de status com ícones claros.
    WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView())
        .setAppearanceLightStatusBars(false);

    // The cast expects activity_main to hold a NavHostFragment at nav_host_fragment; its
    // controller serves every navigate call below.
    NavHostFragment anfitriao =
        (NavHostFragment)
            getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);

    navController = anfitriao.getNavController();

    setSupportActionBar(barraTopo);

    // These four destinations count as top level, so the toolbar shows the drawer toggle on them
    // instead of an up arrow.
    configuracaoDaBarra =
        new AppBarConfiguration.Builder(
                R.id.painelFragment,
                R.id.agendaFragment,
                R.id.ordemServicoListFragment,
                R.id.webScreenFragment)
            .setOpenableLayout(gaveta)
            .build();

    NavigationUI.setupActionBarWithNavController(this, navController, configuracaoDaBarra);

    navController.addOnDestinationChangedListener(
        (controller, destino, args) -> {
          // Set before aoMudarDeTela runs, because marcarItemAtual reads it to pick the checked
          // item.
          rotaDaTelaWeb =
              (destino.getId() == R.id.webScreenFragment && args != null)
                  ? args.getString(WebScreenFragment.ARG_ROTA)
                  : null;
          aoMudarDeTela(destino);
        });

    sessao = new ViewModelProvider(this).get(MenuViewModel.class);

    // Each new user-info value rebuilds the menu, whose header texts and routes come from the
    // saved session.
    sessao.getMe().observe(this, r -> montarMenuLateral());

    sessao
        .getLogoutConcluido()
        .observe(
            this,
            concluido -> {
              // Boolean.TRUE.equals treats a null value like false, so only a completed logout
              // redirects to login.
              if (Boolean.TRUE.equals(concluido)) {
                irParaLogin();
                sessao.saidaTratada();
              }
            });

    menuLateral.setNavigationItemSelectedListener(this::aoTocarItemDoMenu);
    // The header listener records the header's top padding now, before any inset has been added to
    // it.
    recuarCabecalhoDoMenu();
    montarMenuLateral();
    aplicarRecuos();

    // Só depois de tudo montado.
    AvisoVersao.conferir(this);
  }

  @Override
  public boolean onSupportNavigateUp() {
    // NavigationUI handles up or opens the drawer first; the activity's default runs only when it
    // returns false.
    return NavigationUI.navigateUp(navController, configuracaoDaBarra) || super.onSupportNavigateUp();
  }

  private void aoMudarDeTela(@NonNull NavDestination destino) {
    // On the login screen the toolbar is hidden and the menu cannot be opened, so no route is
    // reachable before signing in.
    boolean telaDeLogin = destino.getId() == R.id.loginFragment;

    barraTopo.setVisibility(telaDeLogin ? View.GONE : View.VISIBLE);

    // gaveta is null when the loaded layout has no view with that id; the side menu is then shown
    // or hidden directly instead of locked.
    if (gaveta != null) {
      gaveta.setDrawerLockMode(
          telaDeLogin ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);

    } else {
      menuLateral.setVisibility(telaDeLogin ? View.GONE : View.VISIBLE);
    }

    if (!telaDeLogin) {
      montarMenuLateral();
    }

    marcarItemAtual(destino.getId());
    // Toolbar visibility may have just changed, and that decides whether the top inset goes to the
    // toolbar or to the host's margin.
    aplicarPaddings();
  }

  private void montarMenuLateral() {
    // A new SessionManager is read on each build, so the header and the module list follow
    // whatever session was saved last.
    SessionManager sessaoSalva = new SessionManager(this);

    View cabecalho = menuLateral.getHeaderView(0);

    ((TextView) cabecalho.findViewById(R.id.cabecalhoEmpresa)).setText(sessaoSalva.getRazaosocial());
    ((TextView) cabecalho.findViewById(R.id.cabecalhoUsuario)).setText(sessaoSalva.getUserName());

    Menu menu = menuLateral.getMenu();
    menu.clear();
    rotaDoItem.clear();

    menu.add(Menu.NONE, ID_INICIO, 0, R.string.menu_title)
        .setIcon(R.drawable.ic_home)
        .setCheckable(true);

    MenuModulos.Opcoes opcoes = new MenuModulos.Opcoes();

    opcoes.compras = sessaoSalva.getModuloCompras();
    opcoes.marketplace = sessaoSalva.getModuloMarketplace();
    opcoes.vitrine = sessaoSalva.getModuloVitrine();
    opcoes.producao = sessaoSalva.getModuloProducao();
    opcoes.restaurante= sessaoSalva.getRestaurante();
    opcoes.nivelAdmin = sessaoSalva.isNivelAdmin();
    opcoes.superAdmin = sessaoSalva.isSuperAdmin();

    int proximoId = PRIMEIRO_ID_ROTA;

    // Items of GRUPO_INICIO go straight into the top-level menu; every other group gets its own
    // submenu titled by tituloDoGrupo.
    for (MenuModulos.Grupo grupo :
        MenuModulos.montar(sessaoSalva.getPermittedPaths(), opcoes)) {

      Menu destino;

      if (MenuModulos.GRUPO_INICIO.equals(grupo.chave)) {
        destino = menu;

      } else {
        destino = menu.addSubMenu(tituloDoGrupo(grupo.chave));
      }

      int iconeDoGrupo = iconeDoGrupo(grupo.chave);

      for (String rota : grupo.rotas) {
        // Ids run on across all groups: two routes in the first group get 100 and 101, and the
        // next group starts at 102.
        int idDoItem = proximoId++;
        rotaDoItem.put(idDoItem, rota);

        // The PDV route gets the cart icon; every other route uses its group's icon.
        int icone =
            MenuModulos.ROTA_PDV.equals(rota) ? R.drawable.ic_shopping_cart : iconeDoGrupo;

        destino
            .add(Menu.NONE, idDoItem, 0, RotulosModulo.rotulo(rota))
            .setIcon(icone)
            .setCheckable(true);
      }
    }

    // Logout sits in its own blank-titled submenu, below all route groups.
    menu.addSubMenu(" ").add(Menu.NONE, ID_SAIR, 0, R.string.menu_sair)
        .setIcon(R.drawable.ic_logout);

    // Clearing the menu dropped the checked state, so it is set again for the current destination.
    NavDestination atual = navController.getCurrentDestination();

    if (atual != null) {
      marcarItemAtual(atual.getId());
    }
  }

  /**
   * Web screens use rotaDaTelaWeb, agenda and OS use their fixed routes, and any other screen
   * gives null, so no route item is checked there. Home is checked only on the panel.
   */
  private void marcarItemAtual(int idDaTela) {
    String rotaDaTela = null;

    if (idDaTela == R.id.webScreenFragment) {
      rotaDaTela = rotaDaTelaWeb;

    } else if (idDaTela == R.id.agendaFragment) {
      rotaDaTela = MenuModulos.ROTA_AGENDA;

    } else if (idDaTela == R.id.ordemServicoListFragment) {
      rotaDaTela = MenuModulos.ROTA_ORDEM_SERVICO;
    }

    Menu menu = menuLateral.getMenu();

    MenuItem inicio = menu.findItem(ID_INICIO);
    if (inicio != null) {
      inicio.setChecked(idDaTela == R.id.painelFragment);
    }

    for (Map.Entry<Integer, String> entrada : rotaDoItem.entrySet()) {

      MenuItem item = menu.findItem(entrada.getKey());

      if (item == null) {
        continue;
      }

      // Exactly the items whose route equals rotaDaTela are checked; all others are unchecked.
      item.setChecked(entrada.getValue().equals(rotaDaTela));
    }
  }

  private boolean aoTocarItemDoMenu(@NonNull MenuItem item) {

    if (gaveta != null) {
      // Runs for every tap, logout included.
      gaveta.closeDrawer(GravityCompat.START);
    }

    if (item.getItemId() == ID_SAIR) {
      // Navigation to login happens only later, when the ViewModel's logoutConcluido emits true.
      sessao.logout();
      return true;
    }

    if (item.getItemId() == ID_INICIO) {
      // With inclusive false, back-stack entries above the panel are popped and the existing panel
      // is kept, instead of pushing a new one.
      navController.popBackStack(R.id.painelFragment, false);

      return true;
    }

    // An id missing from the map does nothing but is still reported as handled.
    String rota = rotaDoItem.get(item.getItemId());

    if (rota != null) {
      abrirRota(rota);
    }

    return true;
  }

  /**
   * Abre uma tela pelo caminho (rota) dela no servidor. Se a gente tem uma tela nativa pra essa
   * rota, usa ela; senão cai no site dentro do próprio app (WebScreen). PDV abre direto na
   * versão web.
   */
  private void abrirRota(@NonNull String rota) {

    // popUpTo the panel with single-top leaves the back stack as the panel plus the opened screen,
    // so back from any menu screen returns to the panel.
    NavOptions opcoes =
        new NavOptions.Builder()
            .setPopUpTo(R.id.painelFragment, false)
            .setLaunchSingleTop(true)
            .build();

    // PDV abre direto na versão web.
    if (MenuModulos.ROTA_PDV.equals(rota)) {
      Bundle dados = new Bundle();

      dados.putString(WebScreenFragment.ARG_TITULO, RotulosModulo.rotulo(rota));
      dados.putString(
          "url",
          TelaWeb.url(SiteWeb.raiz("https://erp.example/sistema/"), TelaWeb.PDV_WEB));
      dados.putString(WebScreenFragment.ARG_ROTA, rota);

      navController.navigate(R.id.webScreenFragment, dados, opcoes);
      return;
    }

    // Agenda: tela nativa.
    if (MenuModulos.ROTA_AGENDA.equals(rota)) {
      navController.navigate(R.id.agendaFragment, null, opcoes);
      return;
    }

    // OS: lista nativa.
    if (MenuModulos.ROTA_ORDEM_SERVICO.equals(rota)) {
      navController.navigate(R.id.ordemServicoListFragment, null, opcoes);
      return;
    }

    // A null url means TelaWeb has no page for this route, and the tap is ignored.
    String entrada = TelaWeb.url(SiteWeb.raiz("https://erp.example/sistema/"), rota);

    if (entrada == null) {
      return;
    }

    Bundle dados = new Bundle();

    dados.putString(WebScreenFragment.ARG_TITULO, RotulosModulo.rotulo(rota));
    dados.putString(WebScreenFragment.ARG_URL, entrada);
    dados.putString(WebScreenFragment.ARG_ROTA, rota);

    navController.navigate(R.id.webScreenFragment, dados, opcoes);
  }

  private void irParaLogin() {

    // popUpTo the graph root, inclusive, clears the whole back stack, so back from login cannot
    // return to a screen of the ended session.
    NavOptions opcoes =
        new NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build();

    navController.navigate(R.id.loginFragment, null, opcoes);
  }

  /**
   * Any key not listed, including GRUPO_INICIO, gets the cadastros title.
   */
  private String tituloDoGrupo(String chave) {
    switch (chave) {
      case MenuModulos.GRUPO_COMPRAS:
        return getString(R.string.menu_grupo_compras);

      case MenuModulos.GRUPO_FINANCEIRO:
        return getString(R.string.menu_grupo_financeiro);

      case MenuModulos.GRUPO_ADMINISTRACAO:
        return getString(R.string.menu_grupo_administracao);

      case MenuModulos.GRUPO_RELATORIOS:
        return getString(R.string.menu_grupo_relatorios);

      case MenuModulos.GRUPO_FERRAMENTAS:
        return getString(R.string.menu_grupo_ferramentas);

      default:
        return getString(R.string.menu_grupo_cadastros);
    }
  }

  private static int iconeDoGrupo(String chave) {
    switch (chave) {
      case MenuModulos.GRUPO_INICIO:
        return R.drawable.ic_point_of_sale;

      case MenuModulos.GRUPO_COMPRAS:
        return R.drawable.ic_local_shipping;

      case MenuModulos.GRUPO_FINANCEIRO:
        return R.drawable.ic_payments;

      case MenuModulos.GRUPO_ADMINISTRACAO:
        return R.drawable.ic_lock;

      case MenuModulos.GRUPO_RELATORIOS:
        return R.drawable.ic_bar_chart;

      case MenuModulos.GRUPO_FERRAMENTAS:
        return R.drawable.ic_build;

      default:
        return R.drawable.ic_folder;
    }
  }

  private void aplicarRecuos() {

    ViewCompat.setOnApplyWindowInsetsListener(
        findViewById(R.id.raiz),
        (view, insets) -> {
          // Display cutouts are included with the system bars so that content also avoids notches;
          // keyboard height is kept apart for the bottom padding only.
          barrasDoSistema =
              insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());

          tecladoAltura = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;

          aplicarPaddings();

          return WindowInsetsCompat.CONSUMED;
        });
  }

  private void recuarCabecalhoDoMenu() {

    View cabecalho = menuLateral.getHeaderView(0);
    final int vaoOriginal = cabecalho.getPaddingTop();

    ViewCompat.setOnApplyWindowInsetsListener(
        cabecalho,
        (view, insets) -> {
          // Only with a drawer is the header pushed below the status bar; without gaveta,
          // aplicarPaddings already gives the whole menu a top margin of that height.
          int barraDeStatus =
              (gaveta == null)
                  ? 0
                  : insets.getInsets(WindowInsetsCompat.Type.systemBars()).top;

          // Adding to vaoOriginal instead of the current padding keeps repeated passes from
          // growing: 16 px plus a 24 px status bar stays 40 each time.
          view.setPadding(
              view.getPaddingLeft(),
              vaoOriginal + barraDeStatus,
              view.getPaddingRight(),
              view.getPaddingBottom());

          return insets;
        });
  }

  private void aplicarPaddings() {
    // When the toolbar is visible it takes the top inset as padding; when it is hidden on login,
    // the host gets it as a top margin instead.
    boolean barraVisivel = barraTopo.getVisibility() == View.VISIBLE;

    int esquerda = gaveta == null ? 0 : barrasDoSistema.left;

    barraTopo.setPadding(
        esquerda,
        barraVisivel ? barrasDoSistema.top : 0,
        barrasDoSistema.right,
        0);

    ViewGroup.MarginLayoutParams margem = (ViewGroup.MarginLayoutParams) hospedeiro.getLayoutParams();
    int topo = barraVisivel ? 0 : barrasDoSistema.top;

    // Layout params are reassigned only when the margin changes, so an unchanged pass requests no
    // layout.
    if (margem.topMargin != topo) {
      margem.topMargin = topo;
      hospedeiro.setLayoutParams(margem);
    }

    // Bottom padding is the larger of the navigation bar and the keyboard: 48 and 700 give 700,
    // and with the keyboard hidden 48 and 0 give 48.
    hospedeiro.setPadding(
        esquerda, 0, barrasDoSistema.right, Math.max(barrasDoSistema.bottom, tecladoAltura));

    if (gaveta == null) {
      ViewGroup.MarginLayoutParams margemDoMenu =
          (ViewGroup.MarginLayoutParams) menuLateral.getLayoutParams();

      if (margemDoMenu.topMargin != barrasDoSistema.top) {
        margemDoMenu.topMargin = barrasDoSistema.top;
        menuLateral.setLayoutParams(margemDoMenu);
      }
    }
  }
}
