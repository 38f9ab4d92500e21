/*
 * Drives MenuModulos.montar with a permission list and a set of Opcoes flags, and flattens the
 * returned groups into an insertion-ordered map from group key to routes. Because of that order,
 * the toString comparisons check both which groups appear and their sequence. The cases cover the
 * admin and super admin bypass, how user permissions are normalized and filtered, the fixed menu
 * for an empty list, plan features switched off, and the restaurant screens.
 */
package com.welteren.apperpcom.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Regras do menu lateral: permissões, nível de acesso e recursos do plano. */
public class MenuModulosTest {

    private static Map<String, List<String>> menu(List<String> permitidas, MenuModulos.Opcoes opcoes) {
        // LinkedHashMap keeps the group order montar returns, which the toString assertions depend
        // on.
        Map<String, List<String>> saida = new LinkedHashMap<>();
        for (MenuModulos.Grupo g : MenuModulos.montar(permitidas, opcoes)) saida.put(g.chave, g.rotas);
        return saida;
    }

    private static MenuModulos.Opcoes admin(boolean superAdmin) {
        MenuModulos.Opcoes o = new MenuModulos.Opcoes();
        // Only one of the two flags is ever set, so admin(true) tests superAdmin on its own, not
        // on top of nivelAdmin.
        o.nivelAdmin = !superAdmin;
        o.superAdmin = superAdmin;
        return o;
    }

    /** O admin vê todas as rotas sem ler permissões; o painel SaaS fica só para o superAdmin. */
    @Test
    public void adminVeTudoEOPainelSaasSoOSuperAdmin() {
        // The single permission is ignored for an admin, who still gets the full catalogue.
        Map<String, List<String>> admin = menu(Collections.singletonList("wl/clients"), admin(false));
        assertTrue(admin.get(MenuModulos.GRUPO_CADASTROS).containsAll(Arrays.asList(
                "wl/sales", "wl/ordemservico", "wl/agendamento", "adm/minhaempresa")));
        assertEquals(Arrays.asList("app/pdv", "wl/caixa"), admin.get(MenuModulos.GRUPO_INICIO));
        assertFalse(admin.containsKey(MenuModulos.GRUPO_ADMINISTRACAO));
        // Even with a null permission list, the super admin gets the administration group holding
        // only adm/painel.
        assertEquals(Collections.singletonList("adm/painel"),
                menu(null, admin(true)).get(MenuModulos.GRUPO_ADMINISTRACAO));
    }

    /** Permissões normalizadas; vendas traz o PDV; rotas só do admin e o painel SaaS saem. */
    @Test
    public void usuarioVeSoAsPermitidasComOPdvDasVendas() {
        // WL/Sales matches once trimmed and lowercased. The empty entry and the adm routes are
        // dropped for a user who is not admin. The sales permission also adds app/pdv to INICIO,
        // and RELATORIOS gains app/relgraficos after wl/reports.
        Map<String, List<String>> m = menu(Arrays.asList(" WL/Sales ", "wl/agendamento",
                "adm/minhaempresa", "adm/painel", "wl/reports", "wl/novidade", ""), new MenuModulos.Opcoes());
        assertEquals("{INICIO=[app/pdv], CADASTROS=[wl/sales, wl/agendamento, wl/novidade], "
                + "RELATORIOS=[wl/reports, app/relgraficos]}", m.toString());
    }

    /** Sem lista de permissões fica um menu mínimo, com agenda e OS. */
    @Test
    public void semPermissoesDaOMenuMinimo() {
        // An empty list gives this fixed minimal menu rather than an empty one.
        assertEquals("{CADASTROS=[wl/ordemservico, wl/agendamento, wl/clients, wl/products], "
                + "FINANCEIRO=[wl/financeiro]}", menu(Collections.emptyList(), new MenuModulos.Opcoes()).toString());
    }

    /** Recurso com false explícito esconde suas rotas; null mantém. */
    @Test
    public void recursosDesligadosEscondemSuasRotas() {
        MenuModulos.Opcoes ligado = admin(false);
        Map<String, List<String>> com = menu(null, ligado);
        // With every feature flag left at its default, the admin sees the purchase, showcase,
        // marketplace and production routes.
        assertEquals(Arrays.asList("wl/purchases", "wl/suppliers"), com.get(MenuModulos.GRUPO_COMPRAS));
        assertTrue(com.get(MenuModulos.GRUPO_FERRAMENTAS).containsAll(Arrays.asList("adm/vitrine", "wl/shopeeanuncio")));
        assertTrue(com.get(MenuModulos.GRUPO_CADASTROS).contains("wl/ordemproducao"));

        MenuModulos.Opcoes desligado = admin(false);
        desligado.compras = false;
        desligado.marketplace = false;
        desligado.vitrine = false;
        desligado.producao = false;
        Map<String, List<String>> sem = menu(null, desligado);
        assertFalse(sem.containsKey(MenuModulos.GRUPO_COMPRAS));
        // With compras off, the COMPRAS group disappears instead of showing up empty, and
        // FERRAMENTAS keeps only the four routes tied to no feature.
        assertEquals(Arrays.asList("wl/configuracao", "adm/auditoria", "adm/assinatura", "wl/me"),
                sem.get(MenuModulos.GRUPO_FERRAMENTAS));
        assertFalse(sem.get(MenuModulos.GRUPO_CADASTROS).contains("wl/ordemproducao"));
    }

    /** Com restaurante, cada tela do salão entra pela sua permissão, e a permissão não vira item. */
    @Test
    public void restauranteEntraPelaPermissaoDaTela() {
        MenuModulos.Opcoes o = new MenuModulos.Opcoes();
        o.restaurante = true;
        // The wl/comandas permission brings in food/pedido and food/salao, and wl/comandas itself
        // never shows as an item.
        assertEquals("{INICIO=[food/pedido, food/salao]}",
                menu(Collections.singletonList("wl/comandas"), o).toString());
    }

    /** A OS abre sem lista de permissões ou com a rota dela na lista. */
    @Test
    public void podeAbrirOrdemServicoPelasPermissoes() {
        // An empty list allows the order screen, in line with the minimal menu, which includes
        // wl/ordemservico.
        assertTrue(MenuModulos.podeAbrirOrdemServico(Collections.emptyList()));
        // The listed route is trimmed and lowercased before it is matched.
        assertTrue(MenuModulos.podeAbrirOrdemServico(Arrays.asList("wl/clients", " WL/OrdemServico ")));
        assertFalse(MenuModulos.podeAbrirOrdemServico(Collections.singletonList("wl/agendamento")));
    }
}
