/*
 * Checks how RespostaGravacao.classificar sorts an HTTP status code and a raw body, parsed as the
 * given DTO class, into one of five outcomes: expired session, confirmation request, saved record,
 * refusal or retry later. Each outcome comes with the message to show. The order of checks
 * matters: 401 wins over any body, a confirmation flag wins over any status code, and an erro key
 * in a 2xx body wins over a present id.
 */
package com.welteren.apperpcom.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.welteren.apperpcom.data.network.dto.AgendamentoDto;

import org.junit.Test;

/** Como a resposta a uma gravação é entendida pelas filas e formulários. */
public class RespostaGravacaoTest {

    private static RespostaGravacao<AgendamentoDto> classificar(int codigo, String corpo) {
        return RespostaGravacao.classificar(codigo, corpo, AgendamentoDto.class);
    }

    private static void assertResposta(RespostaGravacao.Tipo tipo, String mensagem, int codigo, String corpo) {
        RespostaGravacao<AgendamentoDto> r = classificar(codigo, corpo);
        // The status code and body prefix each assertion message, so a failing case names itself.
        assertEquals(codigo + " " + corpo, tipo, r.tipo);
        assertEquals(codigo + " " + corpo, mensagem, r.mensagem);
    }

    /** 401 é sessão vencida, seja qual for o corpo. */
    @Test
    public void naoAutorizadoESessao() {
        // The erro text in the body is dropped for 401, so the message is null.
        assertResposta(RespostaGravacao.Tipo.SESSAO, null, 401, "{\"erro\":\"Sessão inválida.\"}");
    }

    /** Um pedido de confirmação vale com qualquer código e traz o aviso, ou o erro sem aviso. */
    @Test
    public void pedidoDeConfirmacao() {
        assertResposta(RespostaGravacao.Tipo.CONFIRMAVEL, "Carlos já tem agendamento.", 409,
                "{\"confirmar\":true,\"aviso\":\"Carlos já tem agendamento.\"}");
        // Without aviso the erro text becomes the message, and the confirmation flag outweighs the
        // 200.
        assertResposta(RespostaGravacao.Tipo.CONFIRMAVEL, "Horário cruzado.", 200,
                "{\"confirmar\":true,\"erro\":\"Horário cruzado.\"}");
    }

    /** 2xx com o registro e seu id confirma, e traz o registro. */
    @Test
    public void sucessoComIdConfirma() {
        RespostaGravacao<AgendamentoDto> r = classificar(201,
                "{\"id\":412,\"status\":\"A\",\"idclients\":{\"id\":103,\"razaosocial\":\"João da Silva\"}}");
        assertEquals(RespostaGravacao.Tipo.CONFIRMADO, r.tipo);
        // The parsed DTO is returned in confirmado, with its nested client.
        assertEquals(412L, (long) r.confirmado.id);
        assertEquals("João da Silva", r.confirmado.idclients.razaosocial);
    }

    /** Erro em 2xx e os 4xx recusam, com o erro do servidor ou o texto cru. */
    @Test
    public void erroOu4xxRecusa() {
        assertResposta(RespostaGravacao.Tipo.RECUSA, "Informe o cliente.", 400, "{\"erro\":\"Informe o cliente.\"}");
        assertResposta(RespostaGravacao.Tipo.RECUSA, "Fora do expediente.", 200,
                "{\"id\":5,\"erro\":\"Fora do expediente.\"}");
        // A body that is not JSON is trimmed and used as the message, and an empty body gives
        // null.
        assertResposta(RespostaGravacao.Tipo.RECUSA, "Não encontrado", 404, " Não encontrado \n");
        assertResposta(RespostaGravacao.Tipo.RECUSA, null, 403, "");
    }

    /** 5xx, 408, 429 e 2xx ilegível ou sem id ficam para tentar depois. */
    @Test
    public void falhaPassageiraFicaParaDepois() {
        // A 5xx keeps the server's erro text, while an HTML 502 page gives no message.
        assertResposta(RespostaGravacao.Tipo.TENTAR_DEPOIS, "Banco indisponível.", 503,
                "{\"erro\":\"Banco indisponível.\"}");
        assertResposta(RespostaGravacao.Tipo.TENTAR_DEPOIS, null, 502, "<html><body>Bad Gateway</body></html>");
        assertResposta(RespostaGravacao.Tipo.TENTAR_DEPOIS, null, 408, null);
        assertResposta(RespostaGravacao.Tipo.TENTAR_DEPOIS, null, 429, null);
        // A 2xx body that is a JSON array, or an object without id, is treated as a passing
        // failure, not as a success.
        assertResposta(RespostaGravacao.Tipo.TENTAR_DEPOIS, null, 200, "[1,2]");
        assertResposta(RespostaGravacao.Tipo.TENTAR_DEPOIS, null, 200, "{\"status\":\"A\"}");
    }
}
