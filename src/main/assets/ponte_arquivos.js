// Ponte de arquivos: os downloads da página (links blob: ou data: com o atributo
// download) vão ao app por AppErpcomArquivos.receber(base64, mime, nome).
// Injetado pela tela web em cada página do site; uma segunda injeção não faz nada.
(function () {
    if (window.__appErpcomPonteArquivos || !window.AppErpcomArquivos) return;
    window.__appErpcomPonteArquivos = true;

    // Link que a ponte assume: tem download e aponta para blob: ou data:.
    function doApp(link) {
        if (!link || !link.hasAttribute('download')) return false;
        var href = link.href || '';
        return href.indexOf('blob:') === 0 || href.indexOf('data:') === 0;
    }

    // Lê o conteúdo do link e entrega ao app só o base64, sem o prefixo data:...;base64,.
    function entregar(link) {
        var nome = link.getAttribute('download') || '';
        fetch(link.href)
            .then(function (resposta) { return resposta.blob(); })
            .then(function (blob) {
                var leitor = new FileReader();
                leitor.onload = function () {
                    var texto = String(leitor.result);
                    AppErpcomArquivos.receber(texto.substring(texto.indexOf(',') + 1),
                        blob.type || 'application/octet-stream', nome);
                };
                leitor.onerror = function () {
                    AppErpcomArquivos.falhou('Não foi possível ler o arquivo.');
                };
                leitor.readAsDataURL(blob);
            })
            .catch(function () {
                AppErpcomArquivos.falhou('Não foi possível ler o arquivo.');
            });
    }

    // Clique do usuário ou a.click() num link que está na página.
    document.addEventListener('click', function (evento) {
        var alvo = evento.target instanceof Element ? evento.target.closest('a') : null;
        if (!doApp(alvo)) return;
        evento.preventDefault();
        entregar(alvo);
    }, true);

    // a.click() num link fora da página (o jeito comum de baixar um blob) não chega
    // ao document: esse caso é pego aqui.
    var clicarOriginal = HTMLAnchorElement.prototype.click;
    HTMLAnchorElement.prototype.click = function () {
        if (!this.isConnected && doApp(this)) {
            entregar(this);
            return;
        }
        clicarOriginal.call(this);
    };
})();
