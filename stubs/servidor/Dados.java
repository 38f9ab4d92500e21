/*
 * Substituto (stand-in) do servidor do ERP, que não se tem aqui: o estado em memória. Começa com
 * o que está em dados.json (datas relativas ao dia da leitura) e muda com as gravações do app.
 * Os testes leem e mudam este estado pelos campos públicos.
 */
package servidor;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/** Empresas, usuários, cadastros, agenda, ordens de serviço, números do painel e sessões. */
public final class Dados {

    private static final DateTimeFormatter CARIMBO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");

    /** Dias à frente que contam como "vencem em breve" no painel. */
    public int diasAviso;
    /** Dias do gráfico de vendas do painel, terminando hoje. */
    public int diasGrafico;
    public List<Empresa> empresas;
    public List<Usuario> usuarios;
    public List<Tecnico> tecnicos;
    public List<Cliente> clientes;
    public List<Servico> servicos;
    public List<Produto> produtos;
    public List<Agendamento> agendamentos;
    public List<OrdemServico> ordensServico;
    public List<Venda> vendas;
    public List<Nfe> nfes;
    public List<Parcela> parcelas;
    /** O que GET app/versao.json publica. */
    public Versao versao;
    /** Sessões abertas pelo login (uma por usuário). */
    public transient List<Sessao> sessoes = new ArrayList<>();

    /** Último carimbo dado, para que o próximo seja sempre maior. */
    private transient LocalDateTime ultimoCarimbo;

    Dados() {
    }

    /** Volta ao que está em dados.json, com as datas contadas a partir de hoje, e sem sessões. */
    public synchronized void recarregar() {
        Dados lido;
        try (InputStream in = Dados.class.getResourceAsStream("/dados.json");
             Reader leitor = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            lido = new Gson().fromJson(leitor, Dados.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        diasAviso = lido.diasAviso;
        diasGrafico = lido.diasGrafico;
        empresas = lido.empresas;
        usuarios = lido.usuarios;
        tecnicos = lido.tecnicos;
        clientes = lido.clientes;
        servicos = lido.servicos;
        produtos = lido.produtos;
        agendamentos = lido.agendamentos;
        ordensServico = lido.ordensServico;
        vendas = lido.vendas;
        nfes = lido.nfes;
        parcelas = lido.parcelas;
        versao = lido.versao;
        sessoes = new ArrayList<>();

        for (Agendamento a : agendamentos) {
            a.data = dia(a.data);
            a.dataatualizacao = carimbo();
        }
        for (OrdemServico os : ordensServico) {
            os.abertura = dia(os.abertura);
            os.previsao = dia(os.previsao);
            os.conclusao = dia(os.conclusao);
            for (Item item : os.itens) {
                if (item.descricao == null) {
                    item.descricao = item.servico != null
                            ? servico(item.servico).description : produto(item.produto).description;
                }
            }
            os.dataatualizacao = carimbo();
        }
        for (Venda v : vendas) v.data = dia(v.data);
        for (Nfe n : nfes) n.data = dia(n.data);
        for (Parcela p : parcelas) p.vencimento = dia(p.vencimento);
    }

    /** "hoje", "hoje+2" ou "hoje-3" viram a data (yyyy-MM-dd); outra data fica como está. */
    static String dia(String relativo) {
        if (relativo == null || !relativo.startsWith("hoje")) return relativo;
        String resto = relativo.substring(4);
        long dias = resto.isEmpty() ? 0 : Long.parseLong(resto.startsWith("+") ? resto.substring(1) : resto);
        return LocalDate.now().plusDays(dias).toString();
    }

    /**
     * Marca de atualização: texto de largura fixa que ordena no tempo. Duas no mesmo milissegundo
     * ainda saem diferentes (a segunda anda um milissegundo).
     */
    public synchronized String carimbo() {
        LocalDateTime agora = LocalDateTime.now().truncatedTo(ChronoUnit.MILLIS);
        if (ultimoCarimbo != null && !agora.isAfter(ultimoCarimbo)) {
            agora = ultimoCarimbo.plus(1, ChronoUnit.MILLIS);
        }
        ultimoCarimbo = agora;
        return CARIMBO.format(agora);
    }

    public Agendamento agendamento(long id) {
        for (Agendamento a : agendamentos) if (a.id == id) return a;
        return null;
    }

    public OrdemServico ordemServico(long id) {
        for (OrdemServico os : ordensServico) if (os.id == id) return os;
        return null;
    }

    public Usuario usuarioPorEmail(String email) {
        for (Usuario u : usuarios) if (u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    public Usuario usuario(long id) {
        for (Usuario u : usuarios) if (u.id == id) return u;
        return null;
    }

    public Empresa empresa(long id) {
        for (Empresa e : empresas) if (e.id == id) return e;
        return null;
    }

    public Tecnico tecnico(long id) {
        for (Tecnico t : tecnicos) if (t.id == id) return t;
        return null;
    }

    public Cliente cliente(long id) {
        for (Cliente c : clientes) if (c.id == id) return c;
        return null;
    }

    public Servico servico(long id) {
        for (Servico s : servicos) if (s.id == id) return s;
        return null;
    }

    public Produto produto(long id) {
        for (Produto p : produtos) if (p.id == id) return p;
        return null;
    }

    /** A sessão do token, ou null. */
    public Sessao sessao(String token) {
        if (token == null) return null;
        for (Sessao s : sessoes) if (s.token.equals(token)) return s;
        return null;
    }

    /** A sessão aberta do usuário, ou null. */
    public Sessao sessaoDoUsuario(long idUsuario) {
        for (Sessao s : sessoes) if (s.usuario == idUsuario) return s;
        return null;
    }

    long proximoIdAgendamento() {
        long maior = 0;
        for (Agendamento a : agendamentos) maior = Math.max(maior, a.id);
        return maior + 1;
    }

    long proximoIdOrdemServico() {
        long maior = 0;
        for (OrdemServico os : ordensServico) maior = Math.max(maior, os.id);
        return maior + 1;
    }

    long proximoIdItem() {
        long maior = 0;
        for (OrdemServico os : ordensServico) for (Item i : os.itens) maior = Math.max(maior, i.id);
        return maior + 1;
    }

    public static final class Empresa {
        public long id;
        public String razaosocial;
        public boolean suspensa;
        public Boolean modulocompras;
        public Boolean moduloproducao;
        public Boolean modulofood;
        public Boolean modulovitrine;
        public Boolean modulomarketplace;
        public Boolean foodativo;
    }

    public static final class Usuario {
        /** Também é o id do colaborador (técnico), quando ele é um. */
        public long id;
        public String email;
        public String senha;
        public String nome;
        public long empresa;
        public String role;
        public boolean superAdmin;
        public List<String> permittedPaths = new ArrayList<>();
    }

    public static final class Tecnico {
        public long id;
        public String nome;
    }

    public static final class Cliente {
        public long id;
        public String razaosocial;
        public String fantasia;
        public String telefone;
        public String celular;
    }

    public static final class Servico {
        public long id;
        public String description;
        public BigDecimal valor;
        public Integer duracao;
    }

    public static final class Produto {
        public long id;
        public String description;
        public String codigobarras;
        public BigDecimal price;
    }

    /** Compromisso da agenda. Status: A aguardando, C confirmado, R atendido, X cancelado. */
    public static final class Agendamento {
        public long id;
        public String status = "A";
        /** yyyy-MM-dd. */
        public String data;
        /** HH:mm. */
        public String horainicio;
        /** Minutos. */
        public Integer duracao;
        public String observacao;
        public boolean active = true;
        public String dataatualizacao;
        public Long idordemservico;
        public Long cliente;
        public Long tecnico;
        public Long servico;

        /** Passa para este os campos do outro (o id inclusive). */
        void copiarDe(Agendamento o) {
            id = o.id;
            status = o.status;
            data = o.data;
            horainicio = o.horainicio;
            duracao = o.duracao;
            observacao = o.observacao;
            active = o.active;
            dataatualizacao = o.dataatualizacao;
            idordemservico = o.idordemservico;
            cliente = o.cliente;
            tecnico = o.tecnico;
            servico = o.servico;
        }
    }

    /**
     * Ordem de serviço. Status: A aberta, E em execução, C concluída, F faturada, X cancelada.
     */
    public static final class OrdemServico {
        public long id;
        public String status = "A";
        public boolean active = true;
        public String dataatualizacao;
        public String abertura;
        public String previsao;
        public String conclusao;
        public BigDecimal descval = BigDecimal.ZERO;
        public BigDecimal descper = BigDecimal.ZERO;
        public String defeito;
        public String laudo;
        public String notes;
        public Long cliente;
        public Long tecnico;
        public List<Item> itens = new ArrayList<>();

        /** Soma dos itens (com os descontos de cada um) menos os descontos da OS. */
        public BigDecimal total() {
            BigDecimal soma = BigDecimal.ZERO;
            for (Item i : itens) soma = soma.add(i.total());
            return menosDescontos(soma, descval, descper);
        }

        /** Passa para esta os campos da outra (o id inclusive). */
        void copiarDe(OrdemServico o) {
            id = o.id;
            status = o.status;
            active = o.active;
            dataatualizacao = o.dataatualizacao;
            abertura = o.abertura;
            previsao = o.previsao;
            conclusao = o.conclusao;
            descval = o.descval;
            descper = o.descper;
            defeito = o.defeito;
            laudo = o.laudo;
            notes = o.notes;
            cliente = o.cliente;
            tecnico = o.tecnico;
            itens = o.itens;
        }
    }

    /** Item da OS: S serviço ou P produto. */
    public static final class Item {
        public long id;
        public int numitem;
        public String tipo;
        public String descricao;
        public BigDecimal amount;
        public BigDecimal price;
        public BigDecimal descval;
        public BigDecimal descper;
        public Long servico;
        public Long produto;

        public BigDecimal total() {
            return menosDescontos(amount.multiply(price), descval, descper);
        }
    }

    private static BigDecimal menosDescontos(BigDecimal valor, BigDecimal descval, BigDecimal descper) {
        BigDecimal r = valor;
        if (descval != null) r = r.subtract(descval);
        if (descper != null) r = r.subtract(r.multiply(descper).divide(BigDecimal.valueOf(100)));
        return r.setScale(2, RoundingMode.HALF_UP);
    }

    /** Venda do painel: P pedido ou O orçamento. */
    public static final class Venda {
        public String data;
        public String tipo;
    }

    public static final class Nfe {
        public long numero;
        public String data;
    }

    /** Parcela do financeiro: R a receber ou P a pagar. */
    public static final class Parcela {
        public String tipo;
        public String vencimento;
        public BigDecimal valor;
        public boolean paga;
    }

    public static final class Versao {
        public int versionCode;
        public String versionName;
        public int minimo;
        public String url;
        public String notas;
    }

    public static final class Sessao {
        public final String token;
        public final long usuario;

        public Sessao(String token, long usuario) {
            this.token = token;
            this.usuario = usuario;
        }
    }
}
