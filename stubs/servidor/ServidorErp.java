/*
 * Substituto (stand-in) do servidor do ERP, que não se tem aqui: a API que o app chama
 * (ApiService), o app/versao.json e páginas simples para as rotas web, tudo servido na raiz do
 * endereço. O estado fica em memória (Dados), começa em dados.json e muda com as gravações do app.
 * Os testes e o início o sobem no próprio processo (emProcesso); main o serve numa porta dada.
 */
package servidor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * O servidor HTTP e as rotas.
 *
 * <p>Regra das páginas: um GET sem cabeçalho Authorization cujo Accept inclui text/html, ou que
 * traz o cookie "sessao", é pedido de página. Um GET de um caminho sob wl/, adm/, food/ ou app/
 * que não é chamada da API também é página. O resto das rotas da API exige
 * "Authorization: Bearer &lt;token&gt;" de uma sessão aberta (senão 401).
 */
public final class ServidorErp {

    /** Nome do cookie de sessão das páginas (o mesmo do PreparoTelaWeb do app). */
    public static final String COOKIE_SESSAO = "sessao";
    /** Rota da página do PDV (TelaWeb.PDV_WEB do app). */
    public static final String ROTA_PDV = "wl/pdv";

    private static final String JSON = "application/json; charset=utf-8";
    private static final String HTML = "text/html; charset=utf-8";
    private static final List<String> MOVIMENTOS_AGENDA = Arrays.asList("A>C", "A>X", "C>X");
    /**
     * Os que o app oferece (iniciar, concluir, cancelar e reabrir) e X>A, que reabre uma
     * cancelada. F (faturada) não muda.
     */
    private static final List<String> MOVIMENTOS_OS =
            Arrays.asList("A>E", "A>X", "E>C", "E>X", "C>A", "X>A");

    private static ServidorErp emProcesso;

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Dados dados = new Dados();
    private final HttpServer http;
    private volatile boolean foraDoAr;

    private ServidorErp(int porta) throws IOException {
        dados.recarregar();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), porta), 0);
        http.createContext("/", this::atender);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "servidor-erp");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** O servidor deste processo; sobe na primeira chamada, numa porta livre de 127.0.0.1. */
    public static synchronized ServidorErp emProcesso() {
        if (emProcesso == null) {
            // Criado numa thread daemon, o despachante do HttpServer também é daemon e não segura
            // o fim do processo.
            ServidorErp[] criado = new ServidorErp[1];
            RuntimeException[] falha = new RuntimeException[1];
            Thread t = new Thread(() -> {
                try {
                    criado[0] = new ServidorErp(0);
                } catch (IOException e) {
                    falha[0] = new UncheckedIOException(e);
                }
            }, "servidor-erp-inicio");
            t.setDaemon(true);
            t.start();
            try {
                t.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
            if (falha[0] != null) throw falha[0];
            emProcesso = criado[0];
        }
        return emProcesso;
    }

    /** Serve na porta dada (8080 se nenhuma) até o processo ser encerrado. */
    public static void main(String[] args) throws IOException {
        ServidorErp servidor = new ServidorErp(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Servidor do ERP (substituto) em " + servidor.raiz());
    }

    /** "http://127.0.0.1:PORTA/". */
    public String raiz() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Estado de volta ao de dados.json, sem sessões, e no ar. */
    public void reiniciar() {
        synchronized (dados) {
            dados.recarregar();
        }
        foraDoAr = false;
    }

    /** Enquanto true, todo pedido é derrubado sem resposta (o app vê uma IOException). */
    public void foraDoAr(boolean fora) {
        foraDoAr = fora;
    }

    /** O estado em memória, para os testes lerem e mudarem. */
    public Dados dados() {
        return dados;
    }

    // ---------------------------------------------------------------- HTTP

    private static final class Resposta {
        final int codigo;
        final String tipo;
        final String corpo;

        Resposta(int codigo, String tipo, String corpo) {
            this.codigo = codigo;
            this.tipo = tipo;
            this.corpo = corpo;
        }
    }

    private void atender(HttpExchange troca) {
        try {
            if (foraDoAr) {
                // Fecha a conexão sem cabeçalho nenhum.
                return;
            }
            Resposta r;
            try {
                String corpo = new String(troca.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                synchronized (dados) {
                    r = responder(troca, corpo);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                r = erro(500, "Falha no servidor: " + e);
            }
            byte[] bytes = r.corpo.getBytes(StandardCharsets.UTF_8);
            troca.getResponseHeaders().set("Content-Type", r.tipo);
            troca.getResponseHeaders().set("Cache-Control", "no-store");
            troca.sendResponseHeaders(r.codigo, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream saida = troca.getResponseBody()) {
                    saida.write(bytes);
                }
            }
        } catch (IOException e) {
            // O cliente foi embora; nada a fazer.
        } finally {
            troca.close();
        }
    }

    private Resposta responder(HttpExchange troca, String corpo) {
        String metodo = troca.getRequestMethod().toUpperCase();
        String caminho = troca.getRequestURI().getPath();
        while (caminho.startsWith("/")) caminho = caminho.substring(1);
        while (caminho.endsWith("/")) caminho = caminho.substring(0, caminho.length() - 1);
        Map<String, String> parametros = campos(troca.getRequestURI().getRawQuery());

        if (caminho.isEmpty() || caminho.equals("index.html")) {
            return metodo.equals("GET") ? paginaDeLogin() : naoAceito();
        }
        if (caminho.equals("app/versao.json")) {
            return metodo.equals("GET") ? json(200, gson.toJsonTree(dados.versao))
                    : naoAceito();
        }
        if (caminho.equals("login")) {
            return metodo.equals("POST") ? login(campos(corpo)) : naoAceito();
        }
        boolean daApi = caminho.equals("wl/me") || caminho.startsWith("wl/me/")
                || caminho.equals("wl/agendamento") || caminho.startsWith("wl/agendamento/")
                || caminho.equals("wl/ordemservico") || caminho.startsWith("wl/ordemservico/");
        if (daApi && !pedidoDePagina(troca, metodo)) {
            Dados.Sessao sessao = dados.sessao(bearer(troca));
            if (sessao == null) return erro(401, "Sessão inválida ou encerrada.");
            try {
                return api(metodo, caminho.split("/"), parametros, corpo, sessao);
            } catch (NumberFormatException | IllegalStateException | UnsupportedOperationException e) {
                // Campo do corpo com tipo errado (texto onde vai número, objeto onde vai texto...).
                return erro(400, "Campo com valor inválido: " + e.getMessage());
            }
        }
        if (metodo.equals("GET") && (caminho.startsWith("wl/") || caminho.startsWith("adm/")
                || caminho.startsWith("food/") || caminho.startsWith("app/"))) {
            return pagina(caminho, dados.sessao(cookie(troca, COOKIE_SESSAO)));
        }
        return erro(404, "Caminho não encontrado: /" + caminho);
    }

    private static boolean pedidoDePagina(HttpExchange troca, String metodo) {
        if (!metodo.equals("GET") || troca.getRequestHeaders().getFirst("Authorization") != null) {
            return false;
        }
        String aceita = troca.getRequestHeaders().getFirst("Accept");
        return (aceita != null && aceita.contains("text/html")) || cookie(troca, COOKIE_SESSAO) != null;
    }

    private static String bearer(HttpExchange troca) {
        String valor = troca.getRequestHeaders().getFirst("Authorization");
        if (valor == null || !valor.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        return valor.substring(7).trim();
    }

    private static String cookie(HttpExchange troca, String nome) {
        List<String> cabecalhos = troca.getRequestHeaders().get("Cookie");
        if (cabecalhos == null) return null;
        for (String cabecalho : cabecalhos) {
            for (String par : cabecalho.split(";")) {
                int igual = par.indexOf('=');
                if (igual > 0 && par.substring(0, igual).trim().equals(nome)) {
                    return par.substring(igual + 1).trim();
                }
            }
        }
        return null;
    }

    /** Campos de um formulário ou de uma query (a=1&b=2). */
    private static Map<String, String> campos(String texto) {
        Map<String, String> campos = new HashMap<>();
        if (texto == null || texto.isEmpty()) return campos;
        for (String par : texto.split("&")) {
            int igual = par.indexOf('=');
            String nome = igual < 0 ? par : par.substring(0, igual);
            String valor = igual < 0 ? "" : par.substring(igual + 1);
            campos.put(URLDecoder.decode(nome, StandardCharsets.UTF_8),
                    URLDecoder.decode(valor, StandardCharsets.UTF_8));
        }
        return campos;
    }

    private Resposta json(int codigo, JsonElement corpo) {
        return new Resposta(codigo, JSON, gson.toJson(corpo));
    }

    private Resposta erro(int codigo, String mensagem) {
        JsonObject corpo = new JsonObject();
        corpo.addProperty("erro", mensagem);
        return json(codigo, corpo);
    }

    // ---------------------------------------------------------------- login e sessão

    private Resposta login(Map<String, String> form) {
        String email = form.getOrDefault("email", "");
        Dados.Usuario usuario = dados.usuarioPorEmail(email);
        if (usuario == null || !usuario.senha.equals(form.get("pass"))) {
            return erro(401, "E-mail ou senha inválidos.");
        }
        Dados.Empresa empresa = dados.empresa(usuario.empresa);
        if (empresa.suspensa) {
            JsonObject corpo = new JsonObject();
            corpo.addProperty("erro", "A empresa " + empresa.razaosocial + " está suspensa. Fale com o suporte.");
            corpo.addProperty("companySuspended", true);
            return json(403, corpo);
        }
        Dados.Sessao aberta = dados.sessaoDoUsuario(usuario.id);
        if (aberta != null) {
            if (!"true".equals(form.get("force"))) {
                JsonObject corpo = new JsonObject();
                corpo.addProperty("erro", "Este usuário já está conectado em outro aparelho.");
                corpo.addProperty("alreadyLoggedIn", true);
                return json(409, corpo);
            }
            dados.sessoes.remove(aberta);
        }
        Dados.Sessao sessao = new Dados.Sessao(UUID.randomUUID().toString(), usuario.id);
        dados.sessoes.add(sessao);

        JsonObject corpo = new JsonObject();
        corpo.addProperty("token", sessao.token);
        corpo.addProperty("user", usuario.nome);
        corpo.addProperty("id", usuario.id);
        corpo.addProperty("idcompanies", empresa.id);
        corpo.addProperty("razaosocial", empresa.razaosocial);
        corpo.addProperty("email", usuario.email);
        corpo.addProperty("mustChangePassword", false);
        return json(200, corpo);
    }

    // ---------------------------------------------------------------- API

    private Resposta api(String metodo, String[] partes, Map<String, String> parametros, String corpo,
                         Dados.Sessao sessao) {
        String modulo = partes[1];
        if (modulo.equals("me")) {
            if (partes.length == 2) {
                return metodo.equals("GET") ? me(dados.usuario(sessao.usuario)) : naoAceito();
            }
            if (partes.length == 3 && partes[2].equals("painel")) {
                return metodo.equals("GET") ? painel() : naoAceito();
            }
            if (partes.length == 3 && partes[2].equals("logout")) {
                if (!metodo.equals("POST")) return naoAceito();
                dados.sessoes.remove(sessao);
                return json(200, new JsonObject());
            }
            return naoEncontrado();
        }
        boolean agenda = modulo.equals("agendamento");
        if (partes.length == 2) {
            if (metodo.equals("GET")) {
                return agenda ? listarAgendamentos(parametros) : listarOrdens(parametros);
            }
            if (metodo.equals("POST")) {
                return agenda ? gravarAgendamento(null, corpo) : gravarOrdem(null, corpo);
            }
            return naoAceito();
        }
        if (partes[2].equals("opcoes") && partes.length == 3) {
            return metodo.equals("GET") ? opcoes() : naoAceito();
        }
        long id;
        try {
            id = Long.parseLong(partes[2]);
        } catch (NumberFormatException e) {
            return naoEncontrado();
        }
        if (partes.length == 3) {
            if (metodo.equals("GET")) {
                if (agenda) {
                    Dados.Agendamento a = dados.agendamento(id);
                    return a != null ? json(200, agendamento(a)) : erro(404, "Agendamento não encontrado.");
                }
                Dados.OrdemServico os = dados.ordemServico(id);
                return os != null ? json(200, ordem(os)) : erro(404, "OS não encontrada.");
            }
            if (metodo.equals("PATCH")) {
                return agenda ? gravarAgendamento(id, corpo) : gravarOrdem(id, corpo);
            }
            return naoAceito();
        }
        if (agenda && partes.length == 4 && partes[3].equals("ordemservico")) {
            return metodo.equals("POST") ? gerarOrdem(id) : naoAceito();
        }
        return naoEncontrado();
    }

    private Resposta naoAceito() {
        return erro(405, "Método não aceito.");
    }

    private Resposta naoEncontrado() {
        return erro(404, "Caminho não encontrado.");
    }

    private Resposta me(Dados.Usuario usuario) {
        Dados.Empresa empresa = dados.empresa(usuario.empresa);
        JsonObject j = new JsonObject();
        j.addProperty("nome", usuario.nome);
        j.addProperty("idcompanies", empresa.id);
        j.addProperty("id", usuario.id);
        j.addProperty("razaosocial", empresa.razaosocial);
        j.addProperty("role", usuario.role);
        j.addProperty("mustChangePassword", false);
        j.add("permittedPaths", gson.toJsonTree(usuario.permittedPaths));
        j.addProperty("modulocompras", empresa.modulocompras);
        j.addProperty("moduloproducao", empresa.moduloproducao);
        j.addProperty("modulofood", empresa.modulofood);
        j.addProperty("modulovitrine", empresa.modulovitrine);
        j.addProperty("modulomarketplace", empresa.modulomarketplace);
        j.addProperty("foodativo", empresa.foodativo);
        j.addProperty("isSuperAdmin", usuario.superAdmin);
        return json(200, j);
    }

    /** Números do painel, contados dos dados em relação a hoje. */
    private Resposta painel() {
        LocalDate hoje = LocalDate.now();
        String diaDeHoje = hoje.toString();
        String inicioDoMes = hoje.withDayOfMonth(1).toString();
        String limiteAviso = hoje.plusDays(dados.diasAviso).toString();

        long vendasNoMes = 0;
        for (Dados.Venda v : dados.vendas) {
            if (v.tipo.equals("P") && v.data.compareTo(inicioDoMes) >= 0 && v.data.compareTo(diaDeHoje) <= 0) {
                vendasNoMes++;
            }
        }
        JsonArray porDia = new JsonArray();
        for (int i = dados.diasGrafico - 1; i >= 0; i--) {
            String dia = hoje.minusDays(i).toString();
            int pedidos = 0;
            int orcamentos = 0;
            for (Dados.Venda v : dados.vendas) {
                if (!v.data.equals(dia)) continue;
                if (v.tipo.equals("P")) pedidos++;
                else orcamentos++;
            }
            JsonObject d = new JsonObject();
            d.addProperty("data", dia);
            d.addProperty("pedidos", pedidos);
            d.addProperty("orcamentos", orcamentos);
            porDia.add(d);
        }
        JsonObject vendas = new JsonObject();
        vendas.addProperty("noMes", vendasNoMes);
        vendas.addProperty("dias", dados.diasGrafico);
        vendas.add("porDia", porDia);

        long nfeMes = 0;
        for (Dados.Nfe n : dados.nfes) {
            if (n.data.compareTo(inicioDoMes) >= 0 && n.data.compareTo(diaDeHoje) <= 0) nfeMes++;
        }

        long receberEmDia = 0;
        long receberVencidas = 0;
        long pagarEmDia = 0;
        long pagarVencidas = 0;
        long vencemEmBreve = 0;
        for (Dados.Parcela p : dados.parcelas) {
            if (p.paga) continue;
            boolean vencida = p.vencimento.compareTo(diaDeHoje) < 0;
            if (p.tipo.equals("R")) {
                if (vencida) receberVencidas++;
                else receberEmDia++;
            } else {
                if (vencida) pagarVencidas++;
                else pagarEmDia++;
            }
            if (!vencida && p.vencimento.compareTo(limiteAviso) <= 0) vencemEmBreve++;
        }
        JsonObject parcelas = new JsonObject();
        parcelas.addProperty("vencemEmBreve", vencemEmBreve);
        parcelas.addProperty("diasAviso", dados.diasAviso);
        parcelas.addProperty("receberEmDia", receberEmDia);
        parcelas.addProperty("receberVencidas", receberVencidas);
        parcelas.addProperty("pagarEmDia", pagarEmDia);
        parcelas.addProperty("pagarVencidas", pagarVencidas);

        JsonObject j = new JsonObject();
        j.addProperty("indisponivel", false);
        j.addProperty("hoje", diaDeHoje);
        j.add("parcelas", parcelas);
        j.add("vendas", vendas);
        j.addProperty("nfeMes", nfeMes);
        return json(200, j);
    }

    /** Técnicos, clientes e serviços (sempre as três listas, nas duas rotas de opções). */
    private Resposta opcoes() {
        JsonArray tecnicos = new JsonArray();
        for (Dados.Tecnico t : dados.tecnicos) {
            JsonObject j = new JsonObject();
            j.addProperty("id", t.id);
            j.addProperty("nome", t.nome);
            tecnicos.add(j);
        }
        JsonArray clientes = new JsonArray();
        for (Dados.Cliente c : dados.clientes) {
            JsonObject j = new JsonObject();
            j.addProperty("id", c.id);
            j.addProperty("nome", c.razaosocial);
            j.addProperty("fantasia", c.fantasia);
            j.addProperty("telefone", c.telefone);
            j.addProperty("celular", c.celular);
            clientes.add(j);
        }
        JsonArray servicos = new JsonArray();
        for (Dados.Servico s : dados.servicos) {
            JsonObject j = new JsonObject();
            j.addProperty("id", s.id);
            j.addProperty("nome", s.description);
            j.addProperty("valor", s.valor);
            j.addProperty("duracao", s.duracao);
            servicos.add(j);
        }
        JsonObject j = new JsonObject();
        j.add("tecnicos", tecnicos);
        j.add("clientes", clientes);
        j.add("servicos", servicos);
        return json(200, j);
    }

    // ---------------------------------------------------------------- agenda

    private Resposta listarAgendamentos(Map<String, String> parametros) {
        String de = parametros.get("de");
        String desde = parametros.get("atualizadoDesde");
        JsonArray lista = new JsonArray();
        for (Dados.Agendamento a : dados.agendamentos) {
            if (de != null && a.data.compareTo(de) < 0) continue;
            if (desde != null && a.dataatualizacao.compareTo(desde) < 0) continue;
            lista.add(agendamento(a));
        }
        return json(200, lista);
    }

    private Resposta gravarAgendamento(Long id, String corpo) {
        JsonObject b = objeto(corpo);
        if (b == null) return erro(400, "Corpo JSON inválido.");
        Dados.Agendamento atual = null;
        Dados.Agendamento novo = new Dados.Agendamento();
        if (id != null) {
            atual = dados.agendamento(id);
            if (atual == null || !atual.active) return erro(404, "Agendamento não encontrado.");
            novo.copiarDe(atual);
        }
        if (texto(b, "status") != null) novo.status = texto(b, "status");
        if (b.has("data")) novo.data = texto(b, "data");
        if (b.has("horainicio")) {
            String hora = texto(b, "horainicio");
            novo.horainicio = hora != null && hora.length() > 5 ? hora.substring(0, 5) : hora;
        }
        if (b.has("duracao")) novo.duracao = b.get("duracao").isJsonNull() ? null : b.get("duracao").getAsInt();
        if (b.has("observacao")) novo.observacao = texto(b, "observacao");
        if (b.has("active")) novo.active = b.get("active").getAsBoolean();
        Long cliente = referencia(b, "idclients");
        if (cliente == null) return erro(400, "Informe o cliente.");
        novo.cliente = cliente;
        if (b.has("idtecnico")) novo.tecnico = referencia(b, "idtecnico");
        if (b.has("idservices")) novo.servico = referencia(b, "idservices");

        String recusa = conferirReferencias(novo.cliente, novo.tecnico, novo.servico);
        if (recusa != null) return erro(400, recusa);
        if (!dataValida(novo.data)) return erro(400, "Data inválida: " + novo.data + ".");
        if (minutos(novo.horainicio) < 0) return erro(400, "Hora inválida: " + novo.horainicio + ".");
        if (!Arrays.asList("A", "C", "R", "X").contains(novo.status)) {
            return erro(400, "Situação inválida: " + novo.status + ".");
        }
        if (atual == null ? !Arrays.asList("A", "C").contains(novo.status)
                : !novo.status.equals(atual.status)
                        && !MOVIMENTOS_AGENDA.contains(atual.status + ">" + novo.status)) {
            return erro(400, "O agendamento não pode passar de " + (atual == null ? "novo" : atual.status)
                    + " para " + novo.status + ".");
        }

        if (novo.active && !novo.status.equals("X") && novo.tecnico != null && !"S".equals(texto(b, "forcar"))) {
            Dados.Agendamento outro = conflito(novo);
            if (outro != null) {
                int inicio = minutos(outro.horainicio);
                JsonObject aviso = new JsonObject();
                aviso.addProperty("confirmar", true);
                aviso.addProperty("aviso", dados.tecnico(novo.tecnico).nome + " já tem o agendamento "
                        + outro.id + " neste dia, das " + outro.horainicio + " às "
                        + hora(inicio + duracao(outro)) + " (" + dados.cliente(outro.cliente).razaosocial
                        + "). Gravar assim mesmo?");
                return json(409, aviso);
            }
        }

        novo.dataatualizacao = dados.carimbo();
        if (atual == null) {
            novo.id = dados.proximoIdAgendamento();
            dados.agendamentos.add(novo);
            return json(201, agendamento(novo));
        }
        atual.copiarDe(novo);
        return json(200, agendamento(atual));
    }

    /** Outro agendamento ativo e não cancelado do mesmo técnico, no mesmo dia, com horário cruzado. */
    private Dados.Agendamento conflito(Dados.Agendamento novo) {
        int inicio = minutos(novo.horainicio);
        int fim = inicio + duracao(novo);
        for (Dados.Agendamento a : dados.agendamentos) {
            if (a.id == novo.id || !a.active || a.status.equals("X")
                    || !novo.tecnico.equals(a.tecnico) || !novo.data.equals(a.data)) {
                continue;
            }
            int outroInicio = minutos(a.horainicio);
            if (inicio < outroInicio + duracao(a) && outroInicio < fim) return a;
        }
        return null;
    }

    /** Duração em minutos; sem duração conta um minuto. */
    private static int duracao(Dados.Agendamento a) {
        return a.duracao != null && a.duracao > 0 ? a.duracao : 1;
    }

    /** Gera a OS do agendamento e o marca como atendido (R) com ela. */
    private Resposta gerarOrdem(long id) {
        Dados.Agendamento a = dados.agendamento(id);
        if (a == null || !a.active) return erro(404, "Agendamento não encontrado.");
        if (a.idordemservico != null) {
            return erro(409, "O agendamento " + id + " já gerou a OS " + a.idordemservico + ".");
        }
        if (a.status.equals("X")) return erro(409, "Agendamento cancelado não gera OS.");

        Dados.OrdemServico os = new Dados.OrdemServico();
        os.id = dados.proximoIdOrdemServico();
        os.abertura = LocalDate.now().toString();
        os.previsao = a.data;
        os.defeito = a.observacao;
        os.notes = "Gerada do agendamento " + a.id + ".";
        os.cliente = a.cliente;
        os.tecnico = a.tecnico;
        if (a.servico != null) {
            Dados.Servico s = dados.servico(a.servico);
            Dados.Item item = new Dados.Item();
            item.id = dados.proximoIdItem();
            item.numitem = 1;
            item.tipo = "S";
            item.descricao = s.description;
            item.amount = BigDecimal.ONE;
            item.price = s.valor;
            item.servico = s.id;
            os.itens.add(item);
        }
        os.dataatualizacao = dados.carimbo();
        dados.ordensServico.add(os);

        a.status = "R";
        a.idordemservico = os.id;
        a.dataatualizacao = dados.carimbo();
        return json(201, ordem(os));
    }

    private JsonObject agendamento(Dados.Agendamento a) {
        JsonObject j = new JsonObject();
        j.addProperty("id", a.id);
        j.addProperty("status", a.status);
        j.addProperty("data", a.data);
        j.addProperty("horainicio", a.horainicio);
        j.addProperty("duracao", a.duracao);
        j.addProperty("observacao", a.observacao);
        j.addProperty("active", a.active);
        j.addProperty("dataatualizacao", a.dataatualizacao);
        j.addProperty("idordemservico", a.idordemservico);
        j.add("idclients", refCliente(a.cliente));
        j.add("idtecnico", refTecnico(a.tecnico));
        if (a.servico != null) {
            Dados.Servico s = dados.servico(a.servico);
            JsonObject r = new JsonObject();
            r.addProperty("id", s.id);
            r.addProperty("description", s.description);
            j.add("idservices", r);
        } else {
            j.add("idservices", null);
        }
        return j;
    }

    // ---------------------------------------------------------------- ordens de serviço

    private Resposta listarOrdens(Map<String, String> parametros) {
        String desde = parametros.get("atualizadoDesde");
        String aPartirDe = null;
        if (parametros.containsKey("dias")) {
            try {
                aPartirDe = LocalDate.now().minusDays(Long.parseLong(parametros.get("dias"))).toString();
            } catch (NumberFormatException e) {
                return erro(400, "Parâmetro dias inválido.");
            }
        }
        JsonArray lista = new JsonArray();
        for (Dados.OrdemServico os : dados.ordensServico) {
            if (aPartirDe != null && os.abertura.compareTo(aPartirDe) < 0) continue;
            if (desde != null && os.dataatualizacao.compareTo(desde) < 0) continue;
            lista.add(ordem(os));
        }
        return json(200, lista);
    }

    private Resposta gravarOrdem(Long id, String corpo) {
        JsonObject b = objeto(corpo);
        if (b == null) return erro(400, "Corpo JSON inválido.");
        Dados.OrdemServico atual = null;
        Dados.OrdemServico nova = new Dados.OrdemServico();
        if (id != null) {
            atual = dados.ordemServico(id);
            if (atual == null || !atual.active) return erro(404, "OS não encontrada.");
            if (atual.status.equals("F")) {
                return erro(409, "A OS " + id + " já foi faturada e não pode ser alterada.");
            }
            nova.copiarDe(atual);
        } else {
            nova.abertura = b.has("abertura") ? texto(b, "abertura") : LocalDate.now().toString();
            if (b.has("descval")) nova.descval = b.get("descval").getAsBigDecimal();
            if (b.has("descper")) nova.descper = b.get("descper").getAsBigDecimal();
        }
        if (texto(b, "status") != null) nova.status = texto(b, "status");
        if (b.has("previsao")) nova.previsao = texto(b, "previsao");
        if (b.has("defeito")) nova.defeito = texto(b, "defeito");
        if (b.has("laudo")) nova.laudo = texto(b, "laudo");
        if (b.has("notes")) nova.notes = texto(b, "notes");
        Long cliente = referencia(b, "idclients");
        if (cliente == null) return erro(400, "Informe o cliente.");
        nova.cliente = cliente;
        if (b.has("idtecnico")) nova.tecnico = referencia(b, "idtecnico");

        String recusa = conferirReferencias(nova.cliente, nova.tecnico, null);
        if (recusa != null) return erro(400, recusa);
        if (!dataValida(nova.abertura)) return erro(400, "Data de abertura inválida: " + nova.abertura + ".");
        if (nova.previsao != null && !dataValida(nova.previsao)) {
            return erro(400, "Data de previsão inválida: " + nova.previsao + ".");
        }
        if (atual == null ? !"A".equals(nova.status)
                : !nova.status.equals(atual.status) && !MOVIMENTOS_OS.contains(atual.status + ">" + nova.status)) {
            return erro(400, "A OS não pode passar de " + (atual == null ? "nova" : atual.status)
                    + " para " + nova.status + ".");
        }
        if (atual != null && !nova.status.equals(atual.status)) {
            if (nova.status.equals("C")) nova.conclusao = LocalDate.now().toString();
            if (nova.status.equals("A")) nova.conclusao = null;
        }

        nova.dataatualizacao = dados.carimbo();
        if (atual == null) {
            nova.id = dados.proximoIdOrdemServico();
            dados.ordensServico.add(nova);
            return json(201, ordem(nova));
        }
        atual.copiarDe(nova);
        return json(200, ordem(atual));
    }

    private JsonObject ordem(Dados.OrdemServico os) {
        JsonObject j = new JsonObject();
        j.addProperty("id", os.id);
        j.addProperty("status", os.status);
        j.addProperty("active", os.active);
        j.addProperty("dataatualizacao", os.dataatualizacao);
        j.addProperty("abertura", os.abertura);
        j.addProperty("previsao", os.previsao);
        j.addProperty("conclusao", os.conclusao);
        j.addProperty("total", os.total());
        j.addProperty("descval", os.descval);
        j.addProperty("descper", os.descper);
        j.addProperty("defeito", os.defeito);
        j.addProperty("laudo", os.laudo);
        j.addProperty("notes", os.notes);
        j.add("idclients", refCliente(os.cliente));
        j.add("idtecnico", refTecnico(os.tecnico));
        JsonArray itens = new JsonArray();
        for (Dados.Item i : os.itens) {
            JsonObject item = new JsonObject();
            item.addProperty("id", i.id);
            item.addProperty("numitem", i.numitem);
            item.addProperty("tipo", i.tipo);
            item.addProperty("descricao", i.descricao);
            item.addProperty("amount", i.amount);
            item.addProperty("price", i.price);
            item.addProperty("descval", i.descval);
            item.addProperty("descper", i.descper);
            item.add("idservices", i.servico != null ? descricao(i.servico, dados.servico(i.servico).description) : null);
            item.add("idproducts", i.produto != null ? descricao(i.produto, dados.produto(i.produto).description) : null);
            itens.add(item);
        }
        j.add("lordemservicoitem", itens);
        return j;
    }

    // ---------------------------------------------------------------- apoio das gravações

    private static JsonObject objeto(String corpo) {
        try {
            JsonElement e = JsonParser.parseString(corpo);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String texto(JsonObject b, String campo) {
        JsonElement e = b.get(campo);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** O id de {"campo": {"id": n}}, ou null. */
    private static Long referencia(JsonObject b, String campo) {
        JsonElement e = b.get(campo);
        if (e == null || !e.isJsonObject()) return null;
        JsonElement id = e.getAsJsonObject().get("id");
        return id == null || id.isJsonNull() ? null : id.getAsLong();
    }

    private String conferirReferencias(Long cliente, Long tecnico, Long servico) {
        if (dados.cliente(cliente) == null) return "Cliente " + cliente + " não encontrado.";
        if (tecnico != null && dados.tecnico(tecnico) == null) return "Técnico " + tecnico + " não encontrado.";
        if (servico != null && dados.servico(servico) == null) return "Serviço " + servico + " não encontrado.";
        return null;
    }

    private static boolean dataValida(String data) {
        try {
            return data != null && LocalDate.parse(data).toString().equals(data);
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    /** Minutos desde a meia-noite de "HH:mm", ou -1 se não for uma hora. */
    private static int minutos(String hora) {
        try {
            LocalTime t = LocalTime.parse(hora);
            return t.getHour() * 60 + t.getMinute();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String hora(int minutos) {
        return String.format("%02d:%02d", minutos / 60 % 24, minutos % 60);
    }

    private JsonElement refCliente(Long id) {
        if (id == null) return null;
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("razaosocial", dados.cliente(id).razaosocial);
        return r;
    }

    private JsonElement refTecnico(Long id) {
        if (id == null) return null;
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("nome", dados.tecnico(id).nome);
        return r;
    }

    private static JsonObject descricao(long id, String descricao) {
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("description", descricao);
        return r;
    }

    // ---------------------------------------------------------------- páginas

    private static Resposta paginaDeLogin() {
        return new Resposta(200, HTML, "<!DOCTYPE html>\n<html lang=\"pt-BR\">\n"
                + "<head><meta charset=\"utf-8\"><title>Entrar</title></head>\n<body>\n"
                + "<h1>Entrar</h1>\n"
                + "<form method=\"post\" action=\"/login\">\n"
                + "<p><label>E-mail <input type=\"email\" name=\"email\"></label></p>\n"
                + "<p><label>Senha <input type=\"password\" name=\"pass\"></label></p>\n"
                + "<p><button type=\"submit\">Entrar</button></p>\n"
                + "</form>\n</body>\n</html>\n");
    }

    /** Página simples da rota, com o usuário da sessão do cookie; a do PDV traz o leitor. */
    private Resposta pagina(String rota, Dados.Sessao sessao) {
        Dados.Usuario usuario = sessao != null ? dados.usuario(sessao.usuario) : null;
        StringBuilder h = new StringBuilder();
        h.append("<!DOCTYPE html>\n<html lang=\"pt-BR\">\n<head><meta charset=\"utf-8\"><title>")
                .append(html(rota)).append("</title></head>\n<body>\n");
        h.append("<h1 id=\"rota\">").append(html(rota)).append("</h1>\n");
        h.append("<p id=\"usuario\">").append(usuario != null
                ? "Usuário: " + html(usuario.nome) + " (" + html(usuario.email) + ")"
                : "Sem sessão").append("</p>\n");
        if (rota.equals(ROTA_PDV)) {
            Map<String, String> produtos = new LinkedHashMap<>();
            for (Dados.Produto p : dados.produtos) produtos.put(p.codigobarras, p.description);
            // O Gson escapa <, > e & como \\u003c etc., então o JSON não fecha o <script>.
            h.append("<button id=\"ler\" type=\"button\" onclick=\"AppErpcomLeitor.abrir()\">"
                    + "Ler código de barras</button>\n");
            h.append("<ul id=\"itens\"></ul>\n");
            h.append("<script>\nvar produtos = ").append(new Gson().toJson(produtos)).append(";\n")
                    .append("window.__appErpcomCodigoLido = function (codigo) {\n")
                    .append("  var lido = String(codigo).trim();\n")
                    .append("  if (!Object.prototype.hasOwnProperty.call(produtos, lido)) return 'nao_encontrado';\n")
                    .append("  var item = document.createElement('li');\n")
                    .append("  item.textContent = produtos[lido];\n")
                    .append("  document.getElementById('itens').appendChild(item);\n")
                    .append("  return 'ok';\n")
                    .append("};\n</script>\n");
        }
        h.append("<p><a href=\"/\">Sair</a></p>\n</body>\n</html>\n");
        return new Resposta(200, HTML, h.toString());
    }

    private static String html(String texto) {
        return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }
}
