/*
 * Builds the phone menu by turning the list of allowed routes and the plan or server flags into
 * ordered groups of routes. Every montar overload ends in montar(List, Opcoes), which picks a
 * starting route set, removes admin-only routes and the SaaS panel for non-admins, adds implied
 * routes, drops features switched off and swaps restaurant permissions for restaurant screens. It
 * then places the routes into groups by walking GRUPO_DA_ROTA in insertion order and sends routes
 * with no known group to CADASTROS. Only non-empty groups are returned, in a fixed group order.
 * The static maps and sets are filled once in static blocks and only read afterwards.
 */
package com.welteren.apperpcom.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Monta o menu do celular a partir das permissões e dos recursos do plano.
 */
public final class MenuModulos {

    /**
     * Group keys; the array at the grouping step fixes the order in which groups are returned.
     */
    public static final String GRUPO_INICIO = "INICIO";
    public static final String GRUPO_CADASTROS = "CADASTROS";
    public static final String GRUPO_COMPRAS = "COMPRAS";
    public static final String GRUPO_FINANCEIRO = "FINANCEIRO";
    public static final String GRUPO_RELATORIOS = "RELATORIOS";
    public static final String GRUPO_FERRAMENTAS = "FERRAMENTAS";
    /** Painel SaaS. */
    public static final String GRUPO_ADMINISTRACAO = "ADMINISTRACAO";

    // Rotas que decidem as regras abaixo.
    public static final String ROTA_PDV = "app/pdv";
    public static final String ROTA_REL_GRAFICOS = "app/relgraficos";
    public static final String ROTA_PEDIDO = "food/pedido";
    public static final String ROTA_SALAO = "food/salao";
    public static final String ROTA_PRODUCAO = "food/producao";
    public static final String ROTA_COZINHA = "food/cozinha";
    public static final String ROTA_MESAS = "wl/mesas";
    public static final String ROTA_COMPLEMENTOS = "wl/complementos";
    public static final String ROTA_MINHA_EMPRESA = "adm/minhaempresa";
    public static final String ROTA_VITRINE = "adm/vitrine";
    public static final String ROTA_PAINEL_SAAS = "adm/painel";
    public static final String ROTA_AUDITORIA = "adm/auditoria";
    public static final String ROTA_ASSINATURA = "adm/assinatura";

    /** Rotas que só o admin enxerga, mesmo com permissão explícita. */
    private static final Set<String> ROTAS_SO_ADMIN = new LinkedHashSet<>(Arrays.asList(
            ROTA_MINHA_EMPRESA, ROTA_VITRINE, ROTA_AUDITORIA, ROTA_ASSINATURA
    ));

    /** A permissão de vendas também libera a tela PDV. */
    private static final String ROTA_VENDAS = "wl/sales";

    public static final String ROTA_ORDEM_SERVICO = "wl/ordemservico";
    public static final String ROTA_AGENDA = "wl/agendamento";

    /**
     * Removed from the menu when Opcoes.producao is explicitly false.
     */
    private static final String ROTA_ORDEM_PRODUCAO = "wl/ordemproducao";

    /** Permissão que controla cada tela do restaurante. */
    private static final Map<String, String> PERMISSAO_RESTAURANTE = new LinkedHashMap<>();

    static {
        // Key is a restaurant screen and value is the permission that unlocks it; one permission
        // can unlock two screens, so wl/comandas brings both food/pedido and food/salao.
        PERMISSAO_RESTAURANTE.put(ROTA_PEDIDO, "wl/comandas");
        PERMISSAO_RESTAURANTE.put(ROTA_SALAO, "wl/comandas");
        PERMISSAO_RESTAURANTE.put(ROTA_PRODUCAO, "wl/producao");
        PERMISSAO_RESTAURANTE.put(ROTA_COZINHA, "wl/producao");
        PERMISSAO_RESTAURANTE.put(ROTA_MESAS, "wl/mesas");
        PERMISSAO_RESTAURANTE.put(ROTA_COMPLEMENTOS, "wl/complementos");
    }

    /** Grupo do menu em que cada rota conhecida aparece, na ordem de exibição. */
    private static final Map<String, String> GRUPO_DA_ROTA = new LinkedHashMap<>();

    static {
        // Insertion order is the display order inside each group, because montar walks this
        // LinkedHashMap in order.
        GRUPO_DA_ROTA.put(ROTA_PDV, GRUPO_INICIO);
        GRUPO_DA_ROTA.put("wl/caixa", GRUPO_INICIO);
        GRUPO_DA_ROTA.put(ROTA_PEDIDO, GRUPO_INICIO);
        GRUPO_DA_ROTA.put(ROTA_SALAO, GRUPO_INICIO);
        GRUPO_DA_ROTA.put(ROTA_PRODUCAO, GRUPO_INICIO);
        GRUPO_DA_ROTA.put(ROTA_COZINHA, GRUPO_INICIO);

        for (String rota : new String[]{
                ROTA_VENDAS, "wl/nfe", ROTA_ORDEM_SERVICO, ROTA_AGENDA, "wl/nfse", "wl/clients", "wl/tarefas",
                "wl/leads", "wl/comunicado", ROTA_MESAS, ROTA_COMPLEMENTOS, "wl/products",
                ROTA_ORDEM_PRODUCAO, "wl/inventario", "wl/brands", "wl/categories",
                "wl/grupotributario", "wl/formapagamento", "wl/services", "wl/servicecategories", "wl/contributors",
                "wl/profession", "wl/role", "wl/companies", ROTA_MINHA_EMPRESA, "wl/address",
                "wl/ramoatuacao"}) {
            GRUPO_DA_ROTA.put(rota, GRUPO_CADASTROS);
        }

        GRUPO_DA_ROTA.put("wl/purchases", GRUPO_COMPRAS);
        GRUPO_DA_ROTA.put("wl/suppliers", GRUPO_COMPRAS);

        for (String rota : new String[]{"wl/financeiro", "wl/conciliacao", "wl/planocontas", "wl/centrocusto", "wl/contabancaria"}) {
            GRUPO_DA_ROTA.put(rota, GRUPO_FINANCEIRO);
        }

        GRUPO_DA_ROTA.put("wl/reports", GRUPO_RELATORIOS);
        GRUPO_DA_ROTA.put(ROTA_REL_GRAFICOS, GRUPO_RELATORIOS);

        for (String rota : new String[]{"wl/configuracao", "wl/mercadolivreanuncio", "wl/mercadolivrepedido", "wl/shopeeanuncio",
                ROTA_VITRINE, ROTA_AUDITORIA, ROTA_ASSINATURA, "wl/me"}) {
            GRUPO_DA_ROTA.put(rota, GRUPO_FERRAMENTAS);
        }

        GRUPO_DA_ROTA.put(ROTA_PAINEL_SAAS, GRUPO_ADMINISTRACAO);
    }

    /** Rotas de marketplace, escondidas quando o recurso vem desligado. */
    private static final Set<String> ROTAS_MARKETPLACE = new LinkedHashSet<>();

    static {
        // These routes are skipped only when marketplace is Boolean.FALSE, not when it is null.
        ROTAS_MARKETPLACE.add("wl/mercadolivreanuncio");
        ROTAS_MARKETPLACE.add("wl/mercadolivrepedido");
        ROTAS_MARKETPLACE.add("wl/shopeeanuncio");
    }

    private MenuModulos() {
    }

    /**
     * Holds one group key and its routes in display order; montar fills rotas.
     */
    public static final class Grupo {
        public final String chave;
        public final List<String> rotas = new ArrayList<>();

        Grupo(String chave) {
            this.chave = chave;
        }
    }

    /**
     * Leaves superAdmin false and vitrine and producao null, so those options hide nothing.
     */
    public static List<Grupo> montar(List<String> permitidas, Boolean comCompras, Boolean comMarketplace) {
        return montar(permitidas, comCompras, comMarketplace, false);
    }

    public static List<Grupo> montar(List<String> permitidas, Boolean comCompras, Boolean comMarketplace, boolean comRestaurante) {
        return montar(permitidas, comCompras, comMarketplace, comRestaurante, false);
    }

    /**
     * Copies the arguments into an Opcoes and delegates, so every overload follows the same rules.
     */
    public static List<Grupo> montar(List<String> permitidas, Boolean comCompras, Boolean comMarketplace, boolean comRestaurante, boolean nivelAdmin) {
        Opcoes opcoes = new Opcoes();
        opcoes.compras = comCompras;
        opcoes.marketplace = comMarketplace;
        opcoes.restaurante = comRestaurante;
        opcoes.nivelAdmin = nivelAdmin;
        return montar(permitidas, opcoes);
    }

    /** Recursos do plano e do servidor que entram na montagem do menu. */
    public static final class Opcoes {
        /**
         * Boolean fields stay null when not informed, and null never hides a route; only
         * Boolean.FALSE does.
         */
        public Boolean compras;
        public Boolean marketplace;
        public boolean restaurante;
        public boolean nivelAdmin;
        public boolean superAdmin;
        public Boolean vitrine;
        public Boolean producao;
    }

    public static List<Grupo> montar(List<String> permitidas, Opcoes o) {
        boolean nivelAdmin = o.nivelAdmin;
        boolean restaurante = o.restaurante;
        // Admin or superAdmin gets every mapped route instead of the permission list.
        boolean total = nivelAdmin || o.superAdmin;
        boolean semPermissoesInformadas = permitidas == null || permitidas.isEmpty();

        Set<String> rotas = new LinkedHashSet<>();
        if (total) {
            rotas.addAll(GRUPO_DA_ROTA.keySet());
            // As telas do restaurante só entram pelo bloco do restaurante abaixo.
            rotas.removeAll(PERMISSAO_RESTAURANTE.keySet());
            // Example: a plain admin gets all mapped routes except the six restaurant screens and
            // adm/painel.
            if (!o.superAdmin) rotas.remove(ROTA_PAINEL_SAAS);
        } else if (semPermissoesInformadas) {
            // Sem lista de permissões, mantém um menu mínimo em vez de esconder tudo.
            rotas.add(ROTA_ORDEM_SERVICO);
            // This default set is what podeAbrirOrdemServico mirrors by returning true for a null
            // or empty list.
            rotas.add(ROTA_AGENDA);
            rotas.add("wl/clients");
            rotas.add("wl/products");
            rotas.add("wl/financeiro");
        } else {
            for (String rota : permitidas) {
                // Trimming and lowercasing makes " WL/Sales " match "wl/sales"; null and blank
                // entries are skipped and duplicates merge in the set.
                if (rota != null && !rota.trim().isEmpty()) rotas.add(rota.trim().toLowerCase(Locale.ROOT));
            }
        }

        // Admin-only routes are removed even when the permission list grants them explicitly.
        if (!total) rotas.removeAll(ROTAS_SO_ADMIN);

        // The SaaS panel survives only for superAdmin, since total keeps it only when superAdmin
        // is set.
        if (!total) rotas.remove(ROTA_PAINEL_SAAS);

        // A permissão de vendas libera a tela PDV, que não tem permissão própria.
        if (rotas.contains(ROTA_VENDAS)) rotas.add(ROTA_PDV);
        // Os gráficos vêm junto quando o cargo tem relatórios.
        if (rotas.contains("wl/reports")) rotas.add(ROTA_REL_GRAFICOS);

        // Applies to admins too: an explicit false hides the storefront for everyone.
        if (Boolean.FALSE.equals(o.vitrine)) {
            rotas.remove(ROTA_VITRINE);
        }

        if (Boolean.FALSE.equals(o.producao)) {
            rotas.remove(ROTA_ORDEM_PRODUCAO);
        }

        // Guarda as permissões antes de tirar as do restaurante: são elas que
        // decidem quais telas do restaurante entram.
        Set<String> rotasOriginais = new LinkedHashSet<>(rotas);

        // Strips the permission values, which include wl/mesas and wl/complementos; those two are
        // also screens, so without restaurante they vanish from the menu. Example: permissions
        // [wl/comandas] with restaurante true becomes food/pedido and food/salao.
        rotas.removeAll(PERMISSAO_RESTAURANTE.values());
        if (restaurante) {
            for (Map.Entry<String, String> tela : PERMISSAO_RESTAURANTE.entrySet()) {
                // Admins and users with no permission list get all six restaurant screens; others
                // get only the screens whose permission was in rotasOriginais.
                if (total || semPermissoesInformadas) {
                    rotas.add(tela.getKey());
                } else if (rotasOriginais.contains(tela.getValue())) {
                    rotas.add(tela.getKey());
                }
            }
        }

        // Recurso só some com "false" explícito; "null" não esconde nada.
        boolean ocultarCompras = Boolean.FALSE.equals(o.compras);
        boolean ocultarMarketplace = Boolean.FALSE.equals(o.marketplace);

        // Pre-seeded in the fixed group order, so the output order does not depend on the order of
        // the permissions.
        Map<String, Grupo> porChave = new LinkedHashMap<>();
        for (String c : new String[]{GRUPO_INICIO, GRUPO_CADASTROS, GRUPO_COMPRAS, GRUPO_FINANCEIRO,
                GRUPO_RELATORIOS, GRUPO_FERRAMENTAS, GRUPO_ADMINISTRACAO}) {
            porChave.put(c, new Grupo(c));
        }

        // A route enters its group only if it is in the set, has a screen, and is not hidden by
        // the compras or marketplace flags.
        for (Map.Entry<String, String> e : GRUPO_DA_ROTA.entrySet()) {
            String rota = e.getKey();
            if (!rotas.contains(rota)) continue;
            if (!temTela(rota)) continue;
            // An explicit false for compras hides the whole COMPRAS group, that is wl/purchases
            // and wl/suppliers.
            if (GRUPO_COMPRAS.equals(e.getValue()) && ocultarCompras) continue;
            if (ROTAS_MARKETPLACE.contains(rota) && ocultarMarketplace) continue;
            porChave.get(e.getValue()).rotas.add(rota);
        }
        // Rotas sem grupo conhecido que tenham tela entram em CADASTROS.
        for (String rota : rotas) {
            // Unmapped routes keep the order of the set (the permission order) and ignore the
            // compras and marketplace flags.
            if (GRUPO_DA_ROTA.containsKey(rota)) continue;
            if (temTela(rota)) porChave.get(GRUPO_CADASTROS).rotas.add(rota);
        }

        List<Grupo> resultado = new ArrayList<>();
        for (Grupo g : porChave.values()) {
            // Groups left empty are dropped, so the result can be an empty list when no route has
            // a screen.
            if (!g.rotas.isEmpty()) resultado.add(g);
        }
        return resultado;
    }

    /** O PDV sempre tem tela; as demais rotas dependem de {@link TelaWeb}. */
    static boolean temTela(String rota) {
        // TelaWeb.temTela is consulted for every route except the PDV.
        return ROTA_PDV.equals(rota) || TelaWeb.temTela(rota);
    }

    /** Sem lista de permissões, libera a ordem de serviço. */
    public static boolean podeAbrirOrdemServico(List<String> permitidas) {
        if (permitidas == null || permitidas.isEmpty()) return true;
        for (String r : permitidas) {
            // Uses the same trim and lowercase normalization as montar, so the answer agrees with
            // the built menu.
            if (r != null && ROTA_ORDEM_SERVICO.equals(r.trim().toLowerCase(Locale.ROOT))) return true;
        }
        return false;
    }
}
