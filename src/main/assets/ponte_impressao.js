// Ponte de impressão: window.print() da página vira a impressão nativa da página
// atual, com o título do documento como nome do trabalho.
// Injetado pela tela web em cada página do site; uma segunda injeção não faz nada.
(function () {
    if (window.__appErpcomPonteImpressao || !window.AppErpcomImpressao) return;
    window.__appErpcomPonteImpressao = true;

    window.print = function () {
        AppErpcomImpressao.imprimirPagina(document.title || '');
    };
})();
