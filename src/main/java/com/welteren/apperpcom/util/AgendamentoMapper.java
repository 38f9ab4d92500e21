/*
 * Converts between the API's scheduling DTO and the local entity, in both directions. paraEntidade
 * flattens the nested client, service and technician objects into id and name fields and clears
 * the send-status fields. paraDto rebuilds only the reference ids. Both pass the start time
 * through cortarHora.
 */
package com.welteren.apperpcom.util;

import com.welteren.apperpcom.data.db.agenda.AgendamentoEntity;
import com.welteren.apperpcom.data.network.dto.AgendamentoDto;

/** Traduz entre o DTO de agendamento da API e a entidade local. */
public final class AgendamentoMapper {

    private AgendamentoMapper() {}

    public static AgendamentoEntity paraEntidade(AgendamentoDto dto) {
        AgendamentoEntity e = new AgendamentoEntity();
        // A DTO without an id is stored with id 0.
        e.id = dto.id != null ? dto.id : 0L;
        e.data = dto.data;
        e.horainicio = cortarHora(dto.horainicio);
        e.duracao = dto.duracao;
        e.status = dto.status;
        // A null active counts as active, so only an explicit false marks the row inactive.
        e.active = dto.active == null || dto.active;
        e.observacao = dto.observacao;
        e.idordemservico = dto.idordemservico;
        if (dto.idclients != null) {
            e.idCliente = dto.idclients.id;
            e.nomeCliente = dto.idclients.razaosocial;
        }
        if (dto.idservices != null) {
            e.idServico = dto.idservices.id;
            e.nomeServico = dto.idservices.description;
        }
        if (dto.idtecnico != null) {
            e.idTecnico = dto.idtecnico.id;
            e.nomeTecnico = dto.idtecnico.nome;
        }
        e.dataatualizacao = dto.dataatualizacao;
        // O que vem do servidor já está confirmado: nada fica pendente de envio.
        e.pendenteEnvio = false;
        e.situacaoEnvio = null;
        e.mensagemEnvio = null;
        return e;
    }

    public static AgendamentoDto paraDto(AgendamentoEntity e, boolean criacao) {
        AgendamentoDto dto = new AgendamentoDto();
        // When creating, no id is sent; on an update, the local id is sent.
        dto.id = criacao ? null : e.id;
        dto.data = e.data;
        dto.horainicio = cortarHora(e.horainicio);
        dto.duracao = e.duracao;
        dto.status = e.status;
        // On an update, active stays null in the DTO.
        dto.active = criacao ? Boolean.TRUE : null;
        // An observation that is null or only blank is left out; any other observation is sent
        // trimmed.
        if (e.observacao != null && !e.observacao.trim().isEmpty()) dto.observacao = e.observacao.trim();
        if (e.idCliente != null) { dto.idclients = new AgendamentoDto.ClienteRef(); dto.idclients.id = e.idCliente; }
        if (e.idServico != null) { dto.idservices = new AgendamentoDto.ServicoRef(); dto.idservices.id = e.idServico; }
        if (e.idTecnico != null) { dto.idtecnico = new AgendamentoDto.TecnicoRef(); dto.idtecnico.id = e.idTecnico; }
        return dto;
    }

    /** Reduz a hora aos cinco primeiros caracteres: 05:30:00 vira 05:30. */
    public static String cortarHora(String horainicio) {
        // Strings of five characters or fewer, such as "9:05", come back unchanged, and null stays
        // null.
        return horainicio != null && horainicio.length() > 5 ? horainicio.substring(0, 5) : horainicio;
    }
}
