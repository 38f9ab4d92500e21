/*
 * Classifies the server's reply to a save into one of five outcomes, so callers branch on tipo
 * instead of reading HTTP codes. classificar reads the body as JSON of the expected type through
 * ler. It then checks, in order: a 401, a confirmation request, a clean success, a refusal, and
 * finally a retryable failure. mensagemDeRecusa picks the user-facing text for refusals. Instances
 * are immutable and are built only by classificar.
 */
package com.welteren.apperpcom.util;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.welteren.apperpcom.data.network.dto.RespostaServidorDto;

/**
 * O que a resposta do servidor a uma gravação significa para o app:
 * confirmada, pedindo confirmação, recusada, sessão vencida ou "tentar
 * depois".
 *
 * @param <T> o registro que o servidor devolve quando confirma
 */
public final class RespostaGravacao<T extends RespostaServidorDto> {

    public enum Tipo {
        /** Gravado; {@link #confirmado} traz o registro com o id do servidor. */
        CONFIRMADO,
        /** O servidor pede confirmação (aviso) antes de gravar; nada foi gravado. */
        CONFIRMAVEL,
        /** O servidor recusou a gravação; tentar de novo não adianta. */
        RECUSA,
        /** O servidor recusou a sessão (401). */
        SESSAO,
        /** Não foi gravado por falha passageira; a gravação fica para depois. */
        TENTAR_DEPOIS
    }

    /**
     * One shared Gson instance, used only through fromJson, which Gson supports from several
     * threads.
     */
    private static final Gson GSON = new Gson();

    public final Tipo tipo;
    /** Registro confirmado; só em {@link Tipo#CONFIRMADO}. */
    @Nullable public final T confirmado;
    /** Texto do servidor para o usuário (aviso ou erro), quando houver. */
    @Nullable public final String mensagem;

    private RespostaGravacao(Tipo tipo, @Nullable T confirmado, @Nullable String mensagem) {
        this.tipo = tipo;
        this.confirmado = confirmado;
        this.mensagem = mensagem;
    }

    /**
     * Classifica a resposta pelo código HTTP e pelo corpo cru (de sucesso ou de
     * erro).
     *
     * <ol>
     *   <li>401: {@link Tipo#SESSAO};</li>
     *   <li>corpo com {@code confirmar} verdadeiro: {@link Tipo#CONFIRMAVEL}, com o aviso (ou o
     *   erro);</li>
     *   <li>2xx com {@code id} e sem {@code erro}: {@link Tipo#CONFIRMADO};</li>
     *   <li>2xx com {@code erro}, ou 4xx que não seja 408 nem 429: {@link Tipo#RECUSA}, com o erro
     *   (ou o texto cru);</li>
     *   <li>o resto (5xx, 408, 429, corpo ilegível ou sem id): {@link Tipo#TENTAR_DEPOIS}.</li>
     * </ol>
     */
    public static <T extends RespostaServidorDto> RespostaGravacao<T> classificar(
            int codigoHttp, @Nullable String corpo, Class<T> tipo) {
        // The 401 check runs before the body is read, so a session refusal wins even when the body
        // asks for confirmation.
        if (codigoHttp == 401) {
            return new RespostaGravacao<>(Tipo.SESSAO, null, null);
        }

        T lido = ler(corpo, tipo);
        // Confirmation is checked before the status code, so a body with confirmar true counts as
        // CONFIRMAVEL even on a 4xx or 5xx reply.
        if (lido != null && Boolean.TRUE.equals(lido.confirmar)) {
            return new RespostaGravacao<>(Tipo.CONFIRMAVEL, null,
                    lido.aviso != null ? lido.aviso : lido.erro);
        }

        boolean sucesso = codigoHttp >= 200 && codigoHttp < 300;
        // A 2xx body without id, such as {"aviso":"x"}, is not confirmed. Having no erro, it is
        // not a refusal either, so it falls through to TENTAR_DEPOIS.
        if (sucesso && lido != null && lido.erro == null && lido.id != null) {
            return new RespostaGravacao<>(Tipo.CONFIRMADO, lido, lido.aviso);
        }

        // Example: a 422 with an HTML body is a refusal whose message is the trimmed HTML text. A
        // 408 or 429 with the same body goes to TENTAR_DEPOIS.
        boolean recusa = (sucesso && lido != null && lido.erro != null)
                || (codigoHttp >= 400 && codigoHttp < 500 && codigoHttp != 408 && codigoHttp != 429);
        if (recusa) {
            return new RespostaGravacao<>(Tipo.RECUSA, null, mensagemDeRecusa(lido, corpo));
        }

        // 5xx, timeouts, throttling and a 2xx that cannot be read: nothing is known to be saved,
        // so the write is kept for a later try.
        return new RespostaGravacao<>(Tipo.TENTAR_DEPOIS, null, lido != null ? lido.erro : null);
    }

    /** O corpo como o registro esperado; {@code null} se vazio ou se não for JSON do tipo. */
    @Nullable
    private static <T> T ler(@Nullable String corpo, Class<T> tipo) {
        // Blank bodies are skipped before Gson, so an empty reply reads as null instead of
        // reaching the parser.
        if (corpo == null || corpo.trim().isEmpty()) return null;
        try {
            return GSON.fromJson(corpo, tipo);
        } catch (JsonParseException e) {
            // Not JSON, or JSON of another shape (an HTML error page, a bare string, an array).
            return null;
        }
    }

    /**
     * O {@code erro} do servidor; se o corpo não for JSON, o texto cru (aparado),
     * ou {@code null} se vazio.
     */
    @Nullable
    private static String mensagemDeRecusa(@Nullable RespostaServidorDto lido, @Nullable String corpo) {
        // When the body parsed, its erro is returned even if null. A parsed 4xx body without erro
        // therefore gives a refusal with no message, not the raw JSON.
        if (lido != null) return lido.erro;
        if (corpo == null || corpo.trim().isEmpty()) return null;
        return corpo.trim();
    }
}
