package com.welteren.apperpcom;

public final class R {
    private R() {}

    public static final class bool {
        public static int tela_larga=2131034118;
        private bool() {}
    }

    public static final class style {
        public static int Apperpcom_CabecalhoCartao=2131951628;
        public static int Apperpcom_JanelaTelaCheia=2131951630;
        public static int Apperpcom_LeitorTelaCheia=2131951631;
        public static int Apperpcom_BotaoSucesso=2131951627;
        public static int Apperpcom_Cartao=2131951629;
        public static int Theme_Apperpcom=2131952166;
        private style() {}
    }

    public static final class id {
        public static int agendamentoDetalheFragment=2131296341;
        public static int menuLateral=2131296638;
        public static int acaoAbrirNaWeb=2131296270;
        public static int raizJanela=2131296748;
        public static int rotuloNfeMes=2131296759;
        public static int campoEmailLayout=2131296408;
        public static int action_agenda_to_agendamentoForm=2131296309;
        public static int listaNotificacoes=2131296602;
        public static int raiz=2131296747;
        public static int botaoDescartar=2131296380;
        public static int cartaoNfeMes=2131296423;
        public static int layoutTecnico=2131296585;
        public static int linkEsqueciSenha=2131296596;
        public static int graficoParcelas=2131296540;
        public static int areaWeb=2131296354;
        public static int textoLaudo=2131296871;
        public static int botaoHoje=2131296385;
        public static int orientacao=2131296719;
        public static int cartaoVendasMes=2131296427;
        public static int layoutPrevisao=2131296583;
        public static int rotuloConclusao=2131296758;
        public static int layoutServico=2131296584;
        public static int mensagemSemOpcoes=2131296636;
        public static int listaItens=2131296601;
        public static int progressoAtender=2131296745;
        public static int campoServico=2131296415;
        public static int conteudoLogin=2131296456;
        public static int nav_host_fragment=2131296675;
        public static int loginFragment=2131296605;
        public static int numeroVencidas=2131296697;
        public static int faixaSituacao=2131296515;
        public static int action_ordemServicoList_to_form=2131296332;
        public static int botaoConfirmarSecundario=2131296379;
        public static int gradeIndicadores=2131296539;
        public static int numeroVendasMes=2131296698;
        public static int refresh=2131296751;
        public static int listaOrdens=2131296603;
        public static int rotuloVendasMes=2131296762;
        public static int nav_graph=2131296674;
        public static int barraLogin=2131296363;
        public static int layoutObservacao=2131296582;
        public static int textoPrevisao=2131296877;
        public static int action_agenda_to_agendamentoDetalhe=2131296308;
        public static int campoObservacao=2131296411;
        public static int chipTodas=2131296440;
        public static int botaoSeguinte=2131296388;
        public static int campoBusca=2131296401;
        public static int painelFragment=2131296724;
        public static int cartaoNotificacoes=2131296424;
        public static int cartaoVencidas=2131296426;
        public static int botaoCadastrese=2131296375;
        public static int gaveta=2131296535;
        public static int tituloLogin=2131296892;
        public static int botaoAtender=2131296374;
        public static int botaoVerOs=2131296389;
        public static int ordemServicoListFragment=2131296718;
        public static int agendamentoFormFragment=2131296342;
        public static int layoutHora=2131296580;
        public static int agendaFragment=2131296340;
        public static int botaoAcaoPrincipal=2131296371;
        public static int campoHora=2131296409;
        public static int linhaIndicadores2=2131296595;
        public static int botaoAcaoSecundaria=2131296372;
        public static int campoLaudo=2131296410;
        public static int action_ordemServicoList_to_detalhe=2131296331;
        public static int ultimaLeitura=2131296908;
        public static int botaoGravarAssimMesmo=2131296384;
        public static int webJanela=2131296923;
        public static int tituloGraficoVendas=2131296891;
        public static int ordemServicoFormFragment=2131296717;
        public static int textoDefeito=2131296866;
        public static int textoHorario=2131296870;
        public static int cartaoGraficoParcelas=2131296420;
        public static int textoStatus=2131296883;
        public static int numeroVencem=2131296696;
        public static int barraTopo=2131296364;
        public static int action_agenda_to_webScreen=2131296310;
        public static int botaoConfirmar=2131296378;
        public static int listaClientes=2131296600;
        public static int chipEmAberto=2131296439;
        public static int layoutData=2131296577;
        public static int botaoNovo=2131296386;
        public static int ordemServicoDetalheFragment=2131296716;
        public static int botaoEditarRecusa=2131296382;
        public static int campoCliente=2131296403;
        public static int botaoAnterior=2131296373;
        public static int campoTecnico=2131296416;
        public static int textoFaturada=2131296869;
        public static int graficoVendas=2131296541;
        public static int textoPendente=2131296876;
        public static int mensagemPermissao=2131296635;
        public static int botaoSalvar=2131296387;
        public static int action_ordemServicoList_to_webScreen=2131296333;
        public static int botaoEntrar=2131296383;
        public static int textoDetalhe=2131296867;
        public static int botaoEditar=2131296381;
        public static int progresso=2131296744;
        public static int previewCamera=2131296741;
        public static int layoutDuracao=2131296579;
        public static int layoutBusca=2131296575;
        public static int textoComplemento=2131296863;
        public static int listaAgenda=2131296599;
        public static int mensagemErro=2131296634;
        public static int layoutDefeito=2131296578;
        public static int textoConclusao=2131296864;
        public static int action_login_to_painel=2131296324;
        public static int action_agendamentoDetalhe_to_agendamentoForm=2131296311;
        public static int textoData=2131296865;
        public static int cartaoVencem=2131296425;
        public static int linhaIndicadores1=2131296594;
        public static int mensagemAtendido=2131296633;
        public static int botaoCancelar=2131296376;
        public static int campoData=2131296404;
        public static int chipConcluidas=2131296438;
        public static int campoEmail=2131296407;
        public static int textoSituacao=2131296882;
        public static int barraJanela=2131296362;
        public static int mensagemVazia=2131296637;
        public static int textoCliente=2131296862;
        public static int cartaoInformacoes=2131296422;
        public static int textoNenhumCliente=2131296873;
        public static int campoDuracao=2131296406;
        public static int grupoFiltro=2131296547;
        public static int linhaGraficos=2131296593;
        public static int botaoConcluir=2131296377;
        public static int action_agendamentoDetalhe_to_ordemServicoDetalhe=2131296312;
        public static int campoSenhaLayout=2131296414;
        public static int textoSaudacao=2131296878;
        public static int cartaoAcesso=2131296419;
        public static int campoSenha=2131296413;
        public static int layoutLaudo=2131296581;
        public static int action_ordemServicoDetalhe_to_form=2131296330;
        public static int rotuloVencidas=2131296761;
        public static int cartaoGraficoVendas=2131296421;
        public static int textoNumero=2131296874;
        public static int rotuloVencem=2131296760;
        public static int barraDia=2131296361;
        public static int cabecalhoEmpresa=2131296396;
        public static int cabecalhoUsuario=2131296397;
        public static int caixaSoMinhas=2131296399;
        public static int campoBuscaCliente=2131296402;
        public static int campoDefeito=2131296405;
        public static int campoPrevisao=2131296412;
        public static int layoutCliente=2131296576;
        public static int numeroNfeMes=2131296695;
        public static int textoAbertura=2131296859;
        public static int textoAtencao=2131296860;
        public static int textoAtendido=2131296861;
        public static int textoDia=2131296868;
        public static int textoLinha=2131296872;
        public static int textoObservacao=2131296875;
        public static int textoSemIndicadores=2131296879;
        public static int textoSemItens=2131296880;
        public static int textoServico=2131296881;
        public static int textoTecnico=2131296884;
        public static int textoTelefone=2131296885;
        public static int textoTotal=2131296886;
        public static int webScreenFragment=2131296924;
        private id() {}
    }

    public static final class layout {
        public static int dialog_agenda_cliente=2131492909;
        public static int menu_cabecalho=2131492945;
        public static int fragment_agendamento_detalhe=2131492912;
        public static int dialog_janela_html=2131492910;
        public static int activity_main=2131492892;
        public static int fragment_leitor_codigo=2131492914;
        public static int fragment_login=2131492915;
        public static int item_ordem_servico=2131492924;
        public static int item_os_item=2131492925;
        public static int fragment_agenda=2131492911;
        public static int item_agendamento=2131492923;
        public static int fragment_web_screen=2131492920;
        public static int fragment_ordem_servico_form=2131492917;
        public static int fragment_ordem_servico_list=2131492918;
        public static int fragment_painel=2131492919;
        public static int fragment_agendamento_form=2131492913;
        public static int fragment_ordem_servico_detalhe=2131492916;
        private layout() {}
    }

    public static final class xml {
        public static int arquivos_compartilhados=2132082688;
        public static int network_security_config=2132082689;
        private xml() {}
    }

    public static final class color {
        public static int cor_texto_cabecalho_cartao=2131099721;
        public static int marca_icone=2131100215;
        public static int barra_topo_fim=2131099681;
        public static int cor_aviso=2131099710;
        public static int branco=2131099683;
        public static int cor_texto_suave=2131099722;
        public static int cor_texto=2131099720;
        public static int leitor_erro=2131099778;
        public static int cor_superficie=2131099718;
        public static int cor_fundo=2131099713;
        public static int cor_primaria=2131099716;
        public static int cor_perigo=2131099715;
        public static int fundo_item_menu_lateral=2131099769;
        public static int cor_sucesso=2131099717;
        public static int cor_borda=2131099711;
        public static int menu_lateral_fim=2131100380;
        public static int cor_acento=2131099709;
        public static int cor_item_menu_lateral=2131099714;
        public static int cor_superficie_2=2131099719;
        public static int menu_lateral_texto=2131100383;
        public static int grafico_pagar_vencidas=2131099772;
        public static int grafico_orcamentos=2131099770;
        public static int menu_lateral_inicio=2131100382;
        public static int grafico_pagar_em_dia=2131099771;
        public static int grafico_receber_em_dia=2131099774;
        public static int menu_lateral_grupo=2131100381;
        public static int grafico_receber_vencidas=2131099775;
        public static int barra_topo_inicio=2131099682;
        public static int cor_cabecalho_cartao=2131099712;
        public static int leitor_ok=2131099779;
        public static int grafico_pedidos=2131099773;
        private color() {}
    }

    public static final class dimen {
        public static int espaco_entre_cartoes=2131165328;
        private dimen() {}
    }

    public static final class string {
        public static int agenda_acao_cancelar=2131886109;
        public static int login_title=2131886263;
        public static int login_informacoes_texto1=2131886256;
        public static int painel_notificacoes=2131886454;
        public static int menu_title=2131886310;
        public static int agenda_descartado=2131886138;
        public static int os_descartar_sem_rede=2131886400;
        public static int login_ja_logado=2131886259;
        public static int arquivo_abrir=2131886188;
        public static int agenda_vazia=2131886181;
        public static int menu_sair=2131886309;
        public static int login_button=2131886247;
        public static int agenda_titulo_dia=2131886179;
        public static int os_total=2131886442;
        public static int janela_imprimir=2131886240;
        public static int os_sessao_expirada=2131886433;
        public static int janela_fechar=2131886239;
        public static int painel_orcamentos=2131886455;
        public static int marca_titulo=2131886280;
        public static int painel_sem_conexao=2131886462;
        public static int os_previsao_em=2131886415;
        public static int painel_atualizado=2131886444;
        public static int agenda_sem_valor=2131886170;
        public static int agenda_rotulo_status=2131886165;
        public static int os_rotulo_itens=2131886421;
        public static int agenda_pendente_envio=2131886157;
        public static int agenda_relativo_hoje=2131886161;
        public static int os_status_x=2131886440;
        public static int agenda_erro_generico=2131886147;
        public static int os_pendente_envio=2131886413;
        public static int painel_parcelas_vencidas=2131886458;
        public static int os_so_minhas=2131886435;
        public static int agenda_abrir_na_web=2131886107;
        public static int os_status_e=2131886438;
        public static int agenda_status_c=2131886175;
        public static int agenda_titulo=2131886178;
        public static int os_previsao_dialogo_limpar=2131886414;
        public static int os_rotulo_cliente=2131886418;
        public static int os_status_a=2131886436;
        public static int agenda_relativo_amanha=2131886160;
        public static int os_rotulo_abertura=2131886417;
        public static int agenda_cliente_nenhum=2131886136;
        public static int os_descartado=2131886397;
        public static int agenda_aviso_padrao=2131886120;
        public static int agenda_dia_anterior=2131886143;
        public static int agenda_erro_hora=2131886148;
        public static int os_concluir_sem_laudo_mensagem=2131886394;
        public static int versao_baixar=2131886479;
        public static int agenda_gravar_assim_mesmo=2131886151;
        public static int agenda_acao_confirmar=2131886110;
        public static int agenda_ver_os_nao_encontrada=2131886183;
        public static int agenda_hoje=2131886152;
        public static int agenda_status_r=2131886176;
        public static int versao_depois=2131886480;
        public static int agenda_descartar=2131886139;
        public static int login_esqueci_senha=2131886254;
        public static int os_rotulo_defeito=2131886420;
        public static int agenda_detalhe_titulo=2131886142;
        public static int agenda_cliente_titulo=2131886137;
        public static int agenda_atendido_bloqueio=2131886119;
        public static int agenda_cliente_busca=2131886135;
        public static int agenda_rotulo_horario=2131886164;
        public static int leitor_codigo_permissao_negada=2131886245;
        public static int painel_bom_dia_sem_nome=2131886450;
        public static int agenda_atendido=2131886118;
        public static int painel_sem_indicadores=2131886464;
        public static int agenda_aviso_titulo=2131886121;
        public static int login_informacoes_titulo=2131886258;
        public static int login_forcar_entrada=2131886255;
        public static int agenda_salvar=2131886166;
        public static int agenda_atender_mensagem=2131886114;
        public static int painel_boa_tarde=2131886447;
        public static int login_email=2131886249;
        public static int agenda_sem_opcoes=2131886169;
        public static int agenda_nenhum=2131886155;
        public static int painel_boa_tarde_sem_nome=2131886448;
        public static int os_abrir_na_web=2131886375;
        public static int agenda_erro_data=2131886146;
        public static int leitor_codigo_nao_encontrado=2131886243;
        public static int agenda_acao_editar=2131886111;
        public static int os_erro_generico=2131886403;
        public static int os_vazia=2131886443;
        public static int painel_receber_vencidas=2131886461;
        public static int agenda_form_titulo_novo=2131886150;
        public static int os_status_c=2131886437;
        public static int agenda_sessao_expirada=2131886171;
        public static int os_nova=2131886412;
        public static int painel_vendas_mes=2131886466;
        public static int os_titulo=2131886441;
        public static int agenda_horario_duracao_padrao=2131886153;
        public static int os_itens_na_web=2131886410;
        public static int agenda_situacao_confirmar_padrao=2131886172;
        public static int agenda_campo_cliente=2131886122;
        public static int app_name=2131886186;
        public static int leitor_codigo_concluir=2131886241;
        public static int agenda_acao_atender=2131886108;
        public static int agenda_cancelar_mensagem=2131886131;
        public static int agenda_mudar_horario=2131886154;
        public static int os_faturada_aviso=2131886404;
        public static int agenda_descartar_erro=2131886140;
        public static int arquivo_imprimir=2131886191;
        public static int os_acao_cancelar=2131886376;
        public static int os_rotulo_previsao=2131886424;
        public static int painel_carregando=2131886451;
        public static int painel_bom_dia=2131886449;
        public static int painel_pedidos=2131886459;
        public static int login_sem_app_email=2131886261;
        public static int versao_texto=2131886481;
        public static int agenda_status_x=2131886177;
        public static int login_esqueci_email_assunto=2131886253;
        public static int agenda_form_titulo_editar=2131886149;
        public static int os_aguardando_envio=2131886381;
        public static int painel_boa_noite_sem_nome=2131886446;
        public static int painel_pagar_vencidas=2131886457;
        public static int arquivo_sem_app=2131886192;
        public static int agenda_precisa_confirmar=2131886158;
        public static int leitor_codigo_orientacao=2131886244;
        public static int os_rotulo_tecnico=2131886425;
        public static int os_campo_tecnico=2131886388;
        public static int agenda_descartar_sem_rede=2131886141;
        public static int versao_texto_obrigatoria=2131886482;
        public static int agenda_rotulo_cliente=2131886163;
        public static int login_acesso_titulo=2131886246;
        public static int agenda_atender_sim=2131886116;
        public static int os_situacao_recusado_padrao=2131886434;
        public static int agenda_campo_tecnico=2131886129;
        public static int os_sem_opcoes=2131886430;
        public static int agenda_titulo_dia_relativo=2131886180;
        public static int os_cancelar_sim=2131886391;
        public static int os_recusado=2131886416;
        public static int agenda_dia_seguinte=2131886144;
        public static int arquivo_compartilhar=2131886189;
        public static int os_detalhe_titulo=2131886401;
        public static int agenda_recusado=2131886159;
        public static int arquivo_titulo_pdf=2131886194;
        public static int os_acao_editar=2131886378;
        public static int painel_receber_em_dia=2131886460;
        public static int os_cancelar_titulo=2131886392;
        public static int os_rotulo_laudo=2131886422;
        public static int agenda_cancelar_nao=2131886132;
        public static int os_erro_cliente=2131886402;
        public static int painel_nfe_mes=2131886453;
        public static int os_filtro_todas=2131886407;
        public static int agenda_cancelar_sim=2131886133;
        public static int agenda_novo=2131886156;
        public static int login_password=2131886260;
        public static int os_salvo_sucesso=2131886428;
        public static int os_rotulo_conclusao=2131886419;
        public static int login_error_credenciais=2131886251;
        public static int painel_grafico_parcelas=2131886452;
        public static int arquivo_sem_impressao=2131886193;
        public static int arquivo_fechar=2131886190;
        public static int login_cadastrese=2131886248;
        public static int agenda_atender_gerada=2131886113;
        public static int login_error_rede=2131886252;
        public static int leitor_codigo_falha_camera=2131886242;
        public static int login_email_dica=2131886250;
        public static int agenda_campo_observacao=2131886127;
        public static int agenda_cancelar_dialogo=2131886130;
        public static int agenda_ver_os=2131886182;
        public static int agenda_atender_sem_rede=2131886115;
        public static int os_cancelar_mensagem=2131886389;
        public static int login_sem_navegador=2131886262;
        public static int agenda_erro_cliente=2131886145;
        public static int agenda_campo_data=2131886123;
        public static int agenda_relativo_ontem=2131886162;
        public static int agenda_cancelar_titulo=2131886134;
        public static int os_concluir_sim=2131886396;
        public static int os_acao_concluir=2131886377;
        public static int agenda_atender_erro=2131886112;
        public static int agenda_atender_titulo=2131886117;
        public static int agenda_campo_duracao=2131886124;
        public static int agenda_campo_duracao_ajuda=2131886125;
        public static int agenda_campo_hora=2131886126;
        public static int agenda_campo_servico=2131886128;
        public static int agenda_salvo_offline=2131886167;
        public static int agenda_salvo_sucesso=2131886168;
        public static int agenda_situacao_recusado_padrao=2131886173;
        public static int agenda_status_a=2131886174;
        public static int agenda_ver_os_sem_permissao=2131886184;
        public static int login_informacoes_texto2=2131886257;
        public static int menu_grupo_administracao=2131886303;
        public static int menu_grupo_cadastros=2131886304;
        public static int menu_grupo_compras=2131886305;
        public static int menu_grupo_ferramentas=2131886306;
        public static int menu_grupo_financeiro=2131886307;
        public static int menu_grupo_relatorios=2131886308;
        public static int os_acao_iniciar=2131886379;
        public static int os_acao_reabrir=2131886380;
        public static int os_busca_hint=2131886382;
        public static int os_campo_cliente=2131886383;
        public static int os_campo_defeito=2131886384;
        public static int os_campo_laudo=2131886385;
        public static int os_campo_observacao=2131886386;
        public static int os_campo_previsao=2131886387;
        public static int os_cancelar_nao=2131886390;
        public static int os_concluida_em=2131886393;
        public static int os_concluir_sem_laudo_titulo=2131886395;
        public static int os_descartar=2131886398;
        public static int os_descartar_erro=2131886399;
        public static int os_filtro_concluidas=2131886405;
        public static int os_filtro_em_aberto=2131886406;
        public static int os_form_titulo_editar=2131886408;
        public static int os_form_titulo_novo=2131886409;
        public static int os_nenhum=2131886411;
        public static int os_rotulo_observacao=2131886423;
        public static int os_salvar=2131886426;
        public static int os_salvo_offline=2131886427;
        public static int os_sem_itens=2131886429;
        public static int os_sem_previsao=2131886431;
        public static int os_sem_valor=2131886432;
        public static int os_status_f=2131886439;
        public static int painel_boa_noite=2131886445;
        public static int painel_pagar_em_dia=2131886456;
        public static int painel_sem_dados=2131886463;
        public static int painel_sem_notificacoes=2131886465;
        public static int versao_titulo=2131886483;
        private string() {}
    }

    public static final class array {
        public static int agenda_dias_semana=2130903040;
        private array() {}
    }

    public static final class menu {
        public static int menu_agenda=2131623936;
        public static int menu_ordem_servico=2131623937;
        private menu() {}
    }

    public static final class navigation {
        public static int nav_graph=2131755008;
        private navigation() {}
    }

    public static final class drawable {
        public static int ic_warning=2131230919;
        public static int ic_folder=2131230894;
        public static int ic_bar_chart=2131230880;
        public static int leitor_codigo_moldura=2131230921;
        public static int ic_add=2131230878;
        public static int ic_local_shipping=2131230900;
        public static int ic_build=2131230881;
        public static int ic_description=2131230892;
        public static int ic_chevron_right=2131230889;
        public static int ic_schedule=2131230915;
        public static int ic_fechar=2131230893;
        public static int ic_launcher_mono=2131230899;
        public static int ic_launcher_frente=2131230898;
        public static int ic_logout=2131230903;
        public static int ic_home=2131230895;
        public static int ic_notifications=2131230911;
        public static int ic_shopping_cart=2131230917;
        public static int ic_payments=2131230912;
        public static int fundo_barra_topo=2131230873;
        public static int ic_info=2131230896;
        public static int ic_chevron_left=2131230888;
        public static int fundo_menu_lateral=2131230874;
        public static int ic_login=2131230902;
        public static int ic_point_of_sale=2131230914;
        public static int ic_storefront=2131230918;
        public static int ic_lock=2131230901;
        public static int ic_account_circle=2131230877;
        public static int ic_person_add=2131230913;
        private drawable() {}
    }

    public static final class mipmap {
        public static int ic_launcher_round=2131689473;
        public static int ic_launcher=2131689472;
        private mipmap() {}
    }

    public static final class plurals {
        public static int agenda_atencao=2131820544;
        public static int os_atencao=2131820547;
        public static int leitor_codigo_adicionado=2131820545;
        public static int painel_vencem_em_dias=2131820552;
        public static int painel_nos_proximos_dias=2131820549;
        public static int painel_notif_vencem=2131820550;
        public static int painel_grafico_vendas=2131820548;
        public static int painel_notif_vencidas=2131820551;
        private plurals() {}
    }
}
