/*
 * Maps menu routes to the Portuguese labels shown in the side menu and in web screen titles. A
 * static table, filled once when the class loads, mixes route constants from MenuModulos with
 * literal paths. rotulo looks a route up in that table. For a route not in the table, it builds a
 * label from the last path segment. After class initialization the map is only read.
 */
package com.welteren.apperpcom.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Nome em português de cada rota do menu; dá título aos itens do menu
 * lateral e às telas web.
 */
public final class RotulosModulo {

    /**
     * Keys match exactly through get, so a route must arrive in the same case and without extra
     * spaces to find its label. If a key is put twice, the later label is kept.
     */
    private static final Map<String, String> ROTULOS = new HashMap<>();

    static {
        // Início
        ROTULOS.put(MenuModulos.ROTA_PDV, "PDV");
        ROTULOS.put("wl/caixa", "Caixa");
        ROTULOS.put(MenuModulos.ROTA_PEDIDO, "Pedidos");
        ROTULOS.put(MenuModulos.ROTA_SALAO, "Salão");
        ROTULOS.put(MenuModulos.ROTA_PRODUCAO, "Produção");
        ROTULOS.put(MenuModulos.ROTA_COZINHA, "Cozinha");

        // Cadastros
        ROTULOS.put("wl/sales", "Vendas");
        ROTULOS.put("wl/nfe", "NF-e");
        ROTULOS.put(MenuModulos.ROTA_ORDEM_SERVICO, "Ordens de serviço");
        ROTULOS.put(MenuModulos.ROTA_AGENDA, "Agenda");
        ROTULOS.put("wl/nfse", "NFS-e");
        ROTULOS.put("wl/clients", "Clientes");
        ROTULOS.put("wl/tarefas", "Tarefas");
        ROTULOS.put("wl/leads", "Leads");
        ROTULOS.put("wl/comunicado", "Comunicados");
        ROTULOS.put(MenuModulos.ROTA_MESAS, "Mesas");
        ROTULOS.put(MenuModulos.ROTA_COMPLEMENTOS, "Complementos");
        ROTULOS.put("wl/products", "Produtos");
        ROTULOS.put("wl/ordemproducao", "Ordens de produção");
        ROTULOS.put("wl/inventario", "Inventário");
        ROTULOS.put("wl/brands", "Marcas");
        ROTULOS.put("wl/categories", "Categorias");
        ROTULOS.put("wl/grupotributario", "Grupos tributários");
        ROTULOS.put("wl/formapagamento", "Formas de pagamento");
        ROTULOS.put("wl/services", "Serviços");
        ROTULOS.put("wl/servicecategories", "Categorias de serviço");
        ROTULOS.put("wl/contributors", "Colaboradores");
        ROTULOS.put("wl/profession", "Profissões");
        ROTULOS.put("wl/role", "Cargos");
        ROTULOS.put("wl/companies", "Empresas");
        ROTULOS.put(MenuModulos.ROTA_MINHA_EMPRESA, "Minha empresa");
        ROTULOS.put("wl/address", "Endereços");
        ROTULOS.put("wl/ramoatuacao", "Ramos de atuação");

        // Compras
        ROTULOS.put("wl/purchases", "Compras");
        ROTULOS.put("wl/suppliers", "Fornecedores");

        // Financeiro
        ROTULOS.put("wl/financeiro", "Financeiro");
        ROTULOS.put("wl/conciliacao", "Conciliação");
        ROTULOS.put("wl/planocontas", "Plano de contas");
        ROTULOS.put("wl/centrocusto", "Centros de custo");
        ROTULOS.put("wl/contabancaria", "Contas bancárias");

        // Relatórios
        ROTULOS.put("wl/reports", "Relatórios");
        ROTULOS.put(MenuModulos.ROTA_REL_GRAFICOS, "Gráficos");

        // Ferramentas
        ROTULOS.put("wl/configuracao", "Configurações");
        ROTULOS.put("wl/mercadolivreanuncio", "Anúncios Mercado Livre");
        ROTULOS.put("wl/mercadolivrepedido", "Pedidos Mercado Livre");
        ROTULOS.put("wl/shopeeanuncio", "Anúncios Shopee");
        ROTULOS.put(MenuModulos.ROTA_VITRINE, "Vitrine");
        ROTULOS.put(MenuModulos.ROTA_AUDITORIA, "Auditoria");
        ROTULOS.put(MenuModulos.ROTA_ASSINATURA, "Assinatura");
        ROTULOS.put("wl/me", "Minha conta");

        // Administração
        ROTULOS.put(MenuModulos.ROTA_PAINEL_SAAS, "Painel SaaS");
    }

    private RotulosModulo() {
    }

    /**
     * Nome da rota para o usuário. Rota desconhecida mostra o último trecho do
     * caminho, com a primeira letra maiúscula ("wl/contratos" vira "Contratos").
     */
    public static String rotulo(String rota) {
        String conhecido = ROTULOS.get(rota);
        // A table label takes precedence over the fallback, so "wl/sales" shows "Vendas", not
        // "Sales".
        if (conhecido != null) return conhecido;
        // Permission routes come trimmed and in lower case from MenuModulos.
        String trecho = rota.substring(rota.lastIndexOf('/') + 1);
        // A route ending in "/" has no last segment and is shown as given.
        if (trecho.isEmpty()) return rota;
        // Only the first character is upper-cased, so "wl/contas_pagar" becomes "Contas_pagar". A
        // route without "/" uses the whole text, because lastIndexOf returns -1 and substring
        // starts at 0.
        return trecho.substring(0, 1).toUpperCase(Locale.ROOT) + trecho.substring(1);
    }
}
