// Ponte do leitor: a página abre o leitor de código do app por window.abrirLeitor()
// (ou direto por AppErpcomLeitor.abrir()).
// Injetado pela tela web em cada página do site; uma segunda injeção, ou uma página que
// já tem o seu abrirLeitor, não muda nada.
(function () {
    if (window.abrirLeitor || !window.AppErpcomLeitor) return;
    window.abrirLeitor = function () {
        AppErpcomLeitor.abrir();
    };
})();
