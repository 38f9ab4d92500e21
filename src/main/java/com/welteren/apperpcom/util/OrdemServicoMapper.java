package com.welteren.apperpcom.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.welteren.apperpcom.data.db.ordemservico.OrdemServicoEntity;
import com.welteren.apperpcom.data.network.dto.OrdemServicoDto;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Entre OS e tabela.
 *
 * Itens e o nome do cliente ficam dentro da linha, com os itens guardados como JSON.
 */
public final class OrdemServicoMapper {

    private static final Gson GSON = new Gson();

    /** Tipo da lista de itens para o Gson. */
    private static final Type LISTA_DE_ITENS =
            new TypeToken<List<OrdemServicoDto.ItemDto>>() {}.getType();

    /**
     * Ordem de lançamento: por {@code numitem} e depois por {@code id}, com
     * nulos por último.
     */
    private static final Comparator<OrdemServicoDto.ItemDto> ORDEM_DO_LANCAMENTO =
            new Comparator<OrdemServicoDto.ItemDto>() {
                @Override
                public int compare(OrdemServicoDto.ItemDto a, OrdemServicoDto.ItemDto b) {
                    // Items with numitem 2, null and 1 sort as 1, 2, null. Ties fall back to id.
                    int porNumero = compararNulosPorUltimo(a.numitem, b.numitem);
                    if (porNumero != 0) return porNumero;
                    return compararNulosPorUltimo(a.id, b.id);
                }
            };

    private static <T extends Comparable<T>> int compararNulosPorUltimo(T a, T b) {
        if (a == null && b == null) return 0;
        if (a == null) return 1;
        if (b == null) return -1;
        return a.compareTo(b);
    }

    private OrdemServicoMapper() {
    }

    /** Monta a linha a partir da OS do servidor, sem pendência de envio. */
    public static OrdemServicoEntity paraEntidade(OrdemServicoDto dto) {
        OrdemServicoEntity e = new OrdemServicoEntity();
        // A server OS without id becomes 0, which montarBusca and OsFormatador.numero treat as "no
        // number".
        e.id = dto.id != null ? dto.id : 0;
        e.abertura = dto.abertura;
        e.previsao = dto.previsao;
        e.conclusao = dto.conclusao;
        e.status = dto.status;
        // A missing active flag counts as active.
        e.active = dto.active == null || dto.active;
        e.defeito = dto.defeito;
        e.laudo = dto.laudo;
        e.notes = dto.notes;
        // toPlainString avoids exponent notation, so a scale of -3 on 1 is stored as "1000", not
        // "1E+3".
        e.total = dto.total != null ? dto.total.toPlainString() : null;
        // An empty item list is stored as null, like a missing one.
        e.itensJson = dto.lordemservicoitem != null && !dto.lordemservicoitem.isEmpty()
                ? GSON.toJson(dto.lordemservicoitem) : null;
        if (dto.idclients != null) {
            e.idCliente = dto.idclients.id;
            e.nomeCliente = dto.idclients.razaosocial;
        }
        if (dto.idtecnico != null) {
            e.idTecnico = dto.idtecnico.id;
            e.nomeTecnico = dto.idtecnico.nome;
        }
        e.dataatualizacao = dto.dataatualizacao;
        // Built from the entity fields just set, after the id fallback to 0.
        e.busca = montarBusca(e.nomeCliente, e.id);
        e.pendenteEnvio = false;
        e.situacaoEnvio = null;
        e.mensagemEnvio = null;
        return e;
    }

    /**
     * @param ehNova na criação, preenche id nulo, abertura, status, ativo, total
     *               e descontos zerados; na alteração, mantém id e status e envia o laudo.
     */
    public static OrdemServicoDto paraDto(OrdemServicoEntity e, boolean ehNova, String hoje) {
        OrdemServicoDto dto = new OrdemServicoDto();
        if (ehNova) {
            // A null id lets the server create the record. Hoje is sent as is.
            dto.id = null;
            dto.abertura = hoje;
            dto.status = "A";
            dto.active = true;
            dto.total = BigDecimal.ZERO;
            dto.descval = BigDecimal.ZERO;
            dto.descper = BigDecimal.ZERO;
        } else {
            dto.id = e.id;
            dto.status = e.status;
        }

        // Blank text is sent as null, and other text is trimmed.
        dto.previsao = textoOuNulo(e.previsao);
        dto.defeito = textoOuNulo(e.defeito);
        dto.notes = textoOuNulo(e.notes);

        // A new OS never sends a laudo.
        if (!ehNova) {
            dto.laudo = textoOuNulo(e.laudo);
        }

        if (e.idCliente != null) {
            dto.idclients = new OrdemServicoDto.ClienteRef();
            dto.idclients.id = e.idCliente;
        }
        if (e.idTecnico != null) {
            dto.idtecnico = new OrdemServicoDto.TecnicoRef();
            dto.idtecnico.id = e.idTecnico;
        }

        return dto;
    }

    public static String montarBusca(String nomeCliente, long id) {
        StringBuilder sb = new StringBuilder();
        if (nomeCliente != null) sb.append(nomeCliente.trim());
        // Ids of 0 or below add nothing. "Loja" with id 42 yields "Loja 42" before normalization.
        if (id > 0) sb.append(' ').append(id);
        return ProdutoFormatador.normalizarBusca(sb.toString());
    }

    /**
     * Lê os itens guardados como JSON na própria linha da OS, ordenados por
     * {@code numitem} e depois por {@code id}.
     */
    public static List<OrdemServicoDto.ItemDto> lerItens(String itensJson) {
        if (itensJson == null || itensJson.trim().isEmpty()) return new ArrayList<>();
        List<OrdemServicoDto.ItemDto> itens;
        try {
            itens = GSON.fromJson(itensJson, LISTA_DE_ITENS);
        } catch (JsonParseException e) {
            // JSON corrompido não derruba a tela: devolve lista vazia.
            return new ArrayList<>();
        }
        // Gson yields null for the JSON text "null".
        if (itens == null) return new ArrayList<>();
        // Sorts the parsed list in place and returns that same list.
        Collections.sort(itens, ORDEM_DO_LANCAMENTO);
        return itens;
    }

    private static String textoOuNulo(String s) {
        return s != null && !s.trim().isEmpty() ? s.trim() : null;
    }
}
