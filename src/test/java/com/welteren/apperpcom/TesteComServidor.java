/*
 * Each test follows the same order: prepararServidor resets the server and the static singletons,
 * the test stores a session with entrarComo, builds MainActivity with abrirApp, drives it with
 * tocarNoMenu and polls with esperarAte. Finally fecharBanco destroys the activity and closes the
 * database. The helpers read state from three places: the nav host for the current destination,
 * Room off the main thread, and the server's data. Menu lookup and text collection walk the menu
 * and view trees recursively, depth-first, in screen order.
 */
package com.welteren.apperpcom;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.navigation.NavigationView;

import com.welteren.apperpcom.data.db.AppDatabase;
import com.welteren.apperpcom.data.network.ApiClient;
import com.welteren.apperpcom.data.network.dto.LoginResponse;
import com.welteren.apperpcom.data.session.SessionManager;
import com.welteren.apperpcom.ui.AvisoVersao;
import com.welteren.apperpcom.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.function.BooleanSupplier;

import servidor.ServidorErp;

/**
 * Base dos testes que rodam o app contra o servidor substituto (stubs/servidor). O servidor sobe
 * uma vez por JVM e {@code apperpcom.raiz} aponta o app para ele antes de as classes do app
 * carregarem; a cada teste o servidor volta aos dados iniciais e os singletons do app (cliente da
 * API, banco, aviso de versão, fábrica de ViewModels) são zerados, porque cada teste tem um
 * Application novo.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TesteComServidor {

    /**
     * Static, so it is built before the static block below, which needs its root for the system
     * property.
     */
    protected static final ServidorErp servidor = ServidorErp.emProcesso();

    static {
        System.setProperty("apperpcom.raiz", servidor.raiz());
        // No aparelho o Retrofit devolve as respostas na thread principal; ele decide isso pelo
        // nome da VM quando carrega. Só ele é carregado como no Android; a JVM segue como é.
        String vm = System.getProperty("java.vm.name");
        try {
            System.setProperty("java.vm.name", "Dalvik");
            // Passing true runs the class's static initialization now, while the property still
            // reports Dalvik; merely loading the class would leave that check until later, after
            // the real name is back.
            Class.forName("retrofit2.Platform", true, TesteComServidor.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            // The finally block restores the real name even when the class cannot be found, so
            // nothing else in the JVM sees the changed value.
            System.setProperty("java.vm.name", vm);
        }
    }

    /**
     * Assigned by abrirApp and null until then, which fecharBanco checks before tearing it down.
     */
    protected ActivityController<MainActivity> controlador;

    @Before
    public void prepararServidor() throws Exception {
        // reiniciar brings back the starting data, and the outage switch is cleared separately,
        // since a previous test may have left the server down.
        servidor.reiniciar();
        servidor.foraDoAr(false);
        zerar(ApiClient.class, "service", null);
        zerar(AppDatabase.class, "instancia", null);
        // Unlike the other fields, this flag is set to true rather than cleared.
        zerar(AvisoVersao.class, "conferido", true);
        // The AndroidX factory caches an instance tied to an Application; clearing it lets
        // ViewModels in this test bind to the new Application.
        zerar(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
    }

    @After
    public void fecharBanco() throws Exception {
        if (controlador != null) {
            // The activity is destroyed before the database is closed, so none of its work is
            // still using the database.
            controlador.pause().stop().destroy();
        }
        // getInstance returns the open instance, or creates one if the test never touched the
        // database; either way it is closed, and the next prepararServidor clears the field.
        AppDatabase banco = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        banco.close();
    }

    /**
     * The fields are static, so the target passed to set is null; setAccessible is needed because
     * they are private.
     */
    private static void zerar(Class<?> classe, String campo, Object valor) throws Exception {
        Field f = classe.getDeclaredField(campo);
        f.setAccessible(true);
        f.set(null, valor);
    }

    /** Roda a fila da thread principal até a condição valer (rede e banco rodam em outras threads). */
    protected static void esperarAte(String oQue, BooleanSupplier condicao) {
        // The wait is capped at ten seconds; past that, the assertion fails with the label passed
        // as oQue.
        long limite = System.currentTimeMillis() + 10_000;
        while (!condicao.getAsBoolean()) {
            assertTrue("esperando: " + oQue, System.currentTimeMillis() < limite);
            // Idling runs tasks that other threads posted to the main thread, such as network
            // replies; the short sleep gives those threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // One last idle runs whatever the satisfying change queued, so views read right after are
        // up to date.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lê o banco do app fora da thread principal, onde o Room não deixa consultar. */
    protected static <T> T doBanco(Function<AppDatabase, T> consulta) {
        AppDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        // supplyAsync runs the query on the common pool, and join blocks the test thread and
        // rethrows any failure wrapped in a CompletionException.
        return CompletableFuture.supplyAsync(() -> consulta.apply(db)).join();
    }

    protected SessionManager sessao() {
        // A new instance on every call, so each read sees what is stored at that moment.
        return new SessionManager(RuntimeEnvironment.getApplication());
    }

    /** Entra pela chamada de login do app e guarda a sessão como a tela de login faz. */
    protected LoginResponse entrarComo(String email, String senha) throws Exception {
        // The call is synchronous on the test thread; if login fails, body() is null and the next
        // line throws.
        LoginResponse r = ApiClient.get(sessao()).login(email, senha, "true").execute().body();
        sessao().salvarLogin(r.token, r.id, r.user, r.email, r.idcompanies, r.razaosocial);
        return r;
    }

    protected MainActivity abrirApp() {
        // setup() takes the activity through create, start, resume and visible before the looper
        // is idled.
        controlador = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controlador.get();
    }

    /** Toca no item do menu lateral com esse título, esperando o menu ter o item. */
    protected void tocarNoMenu(String titulo) {
        Menu menu = ((NavigationView) controlador.get().findViewById(R.id.menuLateral)).getMenu();
        // The menu object is captured once and polled, because its items can be added after the
        // activity starts.
        esperarAte("item " + titulo, () -> itemDoMenu(menu, titulo) != null);
        // performIdentifierAction triggers the same selection handling as tapping the item.
        menu.performIdentifierAction(itemDoMenu(menu, titulo).getItemId(), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MenuItem itemDoMenu(Menu menu, String titulo) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // contentEquals compares by characters, since titles are CharSequence and may not be
            // String.
            if (titulo.contentEquals(item.getTitle())) return item;
            // An item is checked before its submenu, so a group header with the same title wins
            // over its children.
            MenuItem dentro = item.hasSubMenu() ? itemDoMenu(item.getSubMenu(), titulo) : null;
            if (dentro != null) return dentro;
        }
        return null;
    }

    protected Fragment telaAtual() {
        NavHostFragment host = (NavHostFragment) controlador.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
        // The primary navigation fragment is the fragment of the current destination; it is null
        // if none is set.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    protected int destinoAtual() {
        // Throws if there is no current screen, so callers must only ask after the activity has
        // navigated.
        return NavHostFragment.findNavController(telaAtual()).getCurrentDestination().getId();
    }

    /** Todos os textos visíveis abaixo da view, na ordem da tela. */
    protected static List<String> textos(View raiz) {
        List<String> saida = new ArrayList<>();
        juntarTextos(raiz, saida);
        return saida;
    }

    private static void juntarTextos(View v, List<String> saida) {
        // A hidden or gone view is skipped together with all of its children, so their texts never
        // appear in the list.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out, so blank fields do not add entries.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            saida.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) juntarTextos(g.getChildAt(i), saida);
        }
    }
}
