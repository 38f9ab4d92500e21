package com.welteren.apperpcom.util;

import java.util.Locale;

/**
 * Regras puras de arquivo vindo da tela web, sem android.jar: tipo, teto,
 * nome, extensão e o tamanho que o base64 esconde.
 */
public final class ArquivoDaWeb {

    private ArquivoDaWeb() {}

    /** Tamanho máximo aceito para um arquivo: 20 MB. */
    public static final int MAX_BYTES = 20 * 1024 * 1024;

    /** Comprimento máximo do nome do arquivo, em caracteres. */
    private static final int MAX_NOME = 80;

    /** Tipo recebido numa só forma: minúsculo e sem os parâmetros depois do ';'. */
    public static String tipo(String mime) {
        if (mime == null) return "application/octet-stream";
        String t = mime.trim().toLowerCase(Locale.ROOT);
        // For example, " Application/PDF; charset=x" becomes "application/pdf".
        int pontoVirgula = t.indexOf(';');
        if (pontoVirgula >= 0) t = t.substring(0, pontoVirgula).trim();
        return t.isEmpty() ? "application/octet-stream" : t;
    }

    /**
     * PDF pelo tipo, ou octet-stream com o nome terminando em .pdf.
     */
    public static boolean ehPdf(String mime, String nome) {
        String t = tipo(mime);
        if ("application/pdf".equals(t)) return true;
        // The .pdf test ignores case, so "A.PDF" sent as octet-stream counts as a PDF.
        return "application/octet-stream".equals(t)
                && nome != null && nome.toLowerCase(Locale.ROOT).endsWith(".pdf");
    }

    /**
     * Nome seguro para gravar: letras, números, ponto, traço e sublinhado; o que foge
     * vira sublinhado. Se ficar sem conteúdo de nome, vale o nome padrão ou
     * "documento". A extensão do tipo é acrescentada quando o nome não termina nela.
     */
    public static String nome(String sugerido, String mime, String porDefeito) {
        String base = sugerido == null ? "" : sugerido.trim();
        // Nome que pareça caminho perde o caminho: gravação nunca pode sair do diretório.
        int barra = Math.max(base.lastIndexOf('/'), base.lastIndexOf('\\'));
        // For example, "a/b\\c.pdf" keeps only "c.pdf".
        if (barra >= 0) base = base.substring(barra + 1);

        StringBuilder limpo = new StringBuilder();
        for (char c : base.toCharArray()) {
            boolean ok = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
                    || (c >= '0' && c <= '9') || c == '.' || c == '-' || c == '_';
            limpo.append(ok ? c : '_');
        }
        String nome = limpo.toString();
        while (nome.startsWith(".")) nome = nome.substring(1);   // nada de arquivo oculto
        // A name made only of replaced characters, such as "???" becoming "___", takes the default
        // instead.
        if (nome.isEmpty() || nome.replace("_", "").isEmpty()) {
            nome = porDefeito == null || porDefeito.isEmpty() ? "documento" : porDefeito;
        }

        String extensao = extensao(mime);
        // Compared in lower case, so "X.PDF" gains nothing. A "foto.jpeg" sent as image/jpeg
        // becomes "foto.jpeg.jpg".
        if (!extensao.isEmpty() && !nome.toLowerCase(Locale.ROOT).endsWith(extensao)) {
            nome = nome + extensao;
        }
        // Corta pelo começo para o nome longo não perder a extensão.
        if (nome.length() > MAX_NOME) {
            // Keeps the last 80 characters. Leading dots removed after the cut can leave the name
            // shorter than 80.
            nome = nome.substring(nome.length() - MAX_NOME);
            while (nome.startsWith(".")) nome = nome.substring(1);
        }
        return nome;
    }

    /** Extensão dos tipos conhecidos; os demais não ganham extensão. */
    static String extensao(String mime) {
        switch (tipo(mime)) {
            case "application/pdf": return ".pdf";
            case "application/xml":
            case "text/xml": return ".xml";
            case "text/csv": return ".csv";
            case "text/plain": return ".txt";
            case "image/png": return ".png";
            case "image/jpeg": return ".jpg";
            default: return "";
        }
    }

    /**
     * Tamanho decodificado calculado pelo texto base64, antes de alocar um byte sequer.
     */
    public static long bytesDoBase64(String base64) {
        if (base64 == null) return 0;
        long caracteres = base64.length();
        long padding = base64.endsWith("==") ? 2 : base64.endsWith("=") ? 1 : 0;
        // Every 4 characters give 3 bytes, minus the padding. For example, "QUJD" gives 3 and
        // "QUI=" gives 2.
        return caracteres / 4 * 3 - padding;
    }
}
