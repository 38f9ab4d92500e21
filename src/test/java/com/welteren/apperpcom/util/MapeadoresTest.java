/*
 * Checks AgendamentoMapper and OrdemServicoMapper in both directions. JSON shaped as the server
 * sends it is parsed with Gson into DTOs and turned into local entities. Entities are turned back
 * into DTOs, and the JSON Gson writes for them must match an expected request body. The boolean
 * given to paraDto picks a create body or an update body. Bodies are compared as parsed JSON
 * trees, so key order and spacing do not matter, but any extra or missing key fails.
 */
package com.welteren.apperpcom.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.welteren.apperpcom.data.db.agenda.AgendamentoEntity;
import com.welteren.apperpcom.data.db.ordemservico.OrdemServicoEntity;
import com.welteren.apperpcom.data.network.dto.AgendamentoDto;
import com.welteren.apperpcom.data.network.dto.OrdemServicoDto;

import org.junit.Test;

import java.util.List;

/** Tradução entre o que a API manda e recebe e as linhas do banco local. */
public class MapeadoresTest {

    /**
     * One Gson both reads the server samples and writes the DTOs; by default it leaves null fields
     * out, which is why absent keys are expected in the bodies below.
     */
    private static final Gson GSON = new Gson();

    private static void assertCorpo(String esperado, Object dto) {
        assertEquals(JsonParser.parseString(esperado), JsonParser.parseString(GSON.toJson(dto)));
    }

    /** O agendamento do servidor vira linha confirmada, com a hora cortada e os nomes guardados. */
    @Test
    public void agendamentoDoServidorViraLinhaConfirmada() {
        AgendamentoDto dto = GSON.fromJson("{\"id\":401,\"status\":\"A\",\"data\":\"2024-03-05\","
                + "\"horainicio\":\"09:00:00\",\"duracao\":60,\"dataatualizacao\":\"2024-03-01 10:00:00.000\","
                + "\"idclients\":{\"id\":101,\"razaosocial\":\"Mercado Bom Preço Ltda\"},"
                + "\"idtecnico\":{\"id\":7,\"nome\":\"Carlos Pereira\"},"
                + "\"idservices\":{\"id\":201,\"description\":\"Manutenção preventiva\"}}", AgendamentoDto.class);
        // Seconds are cut from the start time, 09:00:00 becomes 09:00, and the nested client,
        // technician and service names are copied into flat columns.
        AgendamentoEntity e = AgendamentoMapper.paraEntidade(dto);
        assertEquals(401, e.id);
        assertEquals("09:00", e.horainicio);
        assertTrue(e.active);
        assertEquals("Mercado Bom Preço Ltda", e.nomeCliente);
        assertEquals("Carlos Pereira", e.nomeTecnico);
        assertEquals("Manutenção preventiva", e.nomeServico);
        // A row built from the server has nothing left to send: no pending flag and no send
        // status.
        assertFalse(e.pendenteEnvio);
        assertNull(e.situacaoEnvio);
    }

    /** Na inclusão vai ativo e sem id; na alteração vai o id e não o ativo; só ids nas referências. */
    @Test
    public void corposDoAgendamento() {
        AgendamentoEntity e = new AgendamentoEntity();
        // A negative id is used here for a row the server has not created yet; the create body
        // below must carry no id at all.
        e.id = -5;
        e.status = "A";
        e.data = "2024-03-06";
        e.horainicio = "15:00:00";
        e.duracao = 30;
        e.observacao = " Levar escada ";
        e.idCliente = 103L;
        e.nomeCliente = "João da Silva";
        e.idTecnico = 8L;
        e.idServico = 203L;
        // Create body: no id, active true added, observation trimmed, start cut to minutes, and
        // each reference reduced to its id, so nomeCliente does not travel.
        assertCorpo("{\"status\":\"A\",\"data\":\"2024-03-06\",\"horainicio\":\"15:00\",\"duracao\":30,"
                + "\"observacao\":\"Levar escada\",\"active\":true,\"idclients\":{\"id\":103},"
                + "\"idtecnico\":{\"id\":8},\"idservices\":{\"id\":203}}", AgendamentoMapper.paraDto(e, true));

        e.id = 407;
        e.status = "X";
        e.observacao = "  ";
        e.idTecnico = null;
        e.idServico = null;
        // Update body: the id goes and active does not; the blank observation is dropped entirely,
        // and the null technician and service ids drop their objects.
        assertCorpo("{\"id\":407,\"status\":\"X\",\"data\":\"2024-03-06\",\"horainicio\":\"15:00\","
                + "\"duracao\":30,\"idclients\":{\"id\":103}}", AgendamentoMapper.paraDto(e, false));
    }

    /** A OS do servidor guarda total, itens em JSON e o texto de busca. */
    @Test
    public void ordemDoServidorViraLinhaComItensEBusca() {
        // Items arrive out of order on purpose: numitem 2, one without numitem, then numitem 1.
        OrdemServicoDto dto = GSON.fromJson("{\"id\":501,\"status\":\"A\",\"abertura\":\"2024-03-01\","
                + "\"total\":185.00,\"idclients\":{\"id\":101,\"razaosocial\":\"Mercado Bom Preço Ltda\"},"
                + "\"lordemservicoitem\":[{\"id\":2,\"numitem\":2,\"tipo\":\"P\",\"descricao\":\"Filtro\"},"
                + "{\"id\":3,\"tipo\":\"S\",\"descricao\":\"Extra\"},"
                + "{\"id\":1,\"numitem\":1,\"tipo\":\"S\",\"descricao\":\"Mão de obra\"}]}", OrdemServicoDto.class);
        OrdemServicoEntity e = OrdemServicoMapper.paraEntidade(dto);
        // The total is kept as the text 185.00, with its two decimals.
        assertEquals("185.00", e.total);
        assertTrue(e.active);
        // Search text is the normalized client name, accents and case removed, followed by the
        // order id.
        assertEquals("mercado bom preco ltda 501", e.busca);
        List<OrdemServicoDto.ItemDto> itens = OrdemServicoMapper.lerItens(e.itensJson);
        // Stored items come back sorted by numitem, with the unnumbered item last: 1, 2, then
        // Extra.
        assertEquals("Mão de obra", itens.get(0).descricao);
        assertEquals("Filtro", itens.get(1).descricao);
        assertEquals("Extra", itens.get(2).descricao);

        dto.lordemservicoitem.clear();
        // An empty item list stores null rather than an empty array, and unparsable JSON reads
        // back as an empty list instead of throwing.
        assertNull(OrdemServicoMapper.paraEntidade(dto).itensJson);
        assertTrue(OrdemServicoMapper.lerItens("{quebrado").isEmpty());
    }

    /** A OS nova vai com abertura, status A e valores zerados, sem laudo; a alteração, com id e laudo. */
    @Test
    public void corposDaOrdem() {
        OrdemServicoEntity e = new OrdemServicoEntity();
        e.id = -9;
        e.status = "E";
        e.previsao = "2024-03-08";
        e.defeito = " Forno não aquece ";
        e.laudo = "Resistência trocada";
        e.notes = "";
        e.idCliente = 102L;
        e.idTecnico = 7L;
        // The create body ignores the entity's status E and sends A, adds the given opening date
        // and zeroed total and discounts, trims the defect, and leaves out the id -9, the report
        // and the empty notes.
        assertCorpo("{\"status\":\"A\",\"active\":true,\"abertura\":\"2024-03-05\",\"total\":0,\"descval\":0,"
                + "\"descper\":0,\"previsao\":\"2024-03-08\",\"defeito\":\"Forno não aquece\","
                + "\"idclients\":{\"id\":102},\"idtecnico\":{\"id\":7}}",
                OrdemServicoMapper.paraDto(e, true, "2024-03-05"));

        e.id = 502;
        // The update body keeps status E and sends the report, but no opening date or amounts,
        // although the same date is passed.
        assertCorpo("{\"id\":502,\"status\":\"E\",\"previsao\":\"2024-03-08\",\"defeito\":\"Forno não aquece\","
                + "\"laudo\":\"Resistência trocada\",\"idclients\":{\"id\":102},\"idtecnico\":{\"id\":7}}",
                OrdemServicoMapper.paraDto(e, false, "2024-03-05"));
    }
}
