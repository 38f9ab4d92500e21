/*
 * The API client is built once before any login and reused, so between the three calls only the
 * stored session changes. The sequence 401, 200, 401 and the returned name show that the Bearer
 * header follows each change of session.
 */
package com.welteren.apperpcom.data.network;

import static org.junit.Assert.assertEquals;

import com.welteren.apperpcom.TesteComServidor;
import com.welteren.apperpcom.data.network.dto.MeResponse;

import org.junit.Test;

import retrofit2.Response;

/** O token da sessão vai em cada pedido à API, lido na hora do pedido. */
public class ApiClientTest extends TesteComServidor {

    /** Sem sessão o servidor recusa; com ela, aceita o Bearer; depois de sair, recusa de novo. */
    @Test
    public void enviaOTokenDaSessaoAtual() throws Exception {
        ApiService api = ApiClient.get(sessao());
        assertEquals(401, api.me().execute().code());

        entrarComo("tecnico@erp.example", "tecnico123");
        Response<MeResponse> me = api.me().execute();
        assertEquals(200, me.code());
        assertEquals("Carlos Pereira", me.body().nome);

        sessao().limpar();
        assertEquals(401, api.me().execute().code());
    }
}
