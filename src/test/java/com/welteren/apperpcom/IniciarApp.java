/*
 * Manual launcher run under Robolectric with native graphics and a fixed phone-sized
 * configuration. It optionally signs in, opens the main activity and optionally taps a menu entry.
 * It then waits, prints every text on screen, and saves a PNG of the window. The server, sign-in,
 * menu, waiting and text helpers come from TesteComServidor.
 */
package com.welteren.apperpcom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.welteren.apperpcom.util.RotulosModulo;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * O início do app (README): sobe o servidor substituto, abre a MainActivity, imprime o que a
 * tela mostra e grava um PNG dela. Com -Demail e -Dsenha entra antes; com -Drota toca no item do
 * menu dessa rota. Não é pego pela rodada normal de testes (o nome não termina em Test).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class IniciarApp extends TesteComServidor {

    @Test
    public void iniciar() throws Exception {
        String email = System.getProperty("email");
        if (email != null) {
            entrarComo(email, System.getProperty("senha", ""));
        }
        abrirApp();
        String rota = System.getProperty("rota");
        if (rota != null) {
            // The menu is tapped by its label, so the route is first turned into the same text
            // RotulosModulo gives the menu item.
            tocarNoMenu(RotulosModulo.rotulo(rota));
        }
        long fim = System.currentTimeMillis() + 3000;
        // The condition checks only the clock, so this waits about three seconds whatever the
        // screen does.
        esperarAte("a rede responder", () -> System.currentTimeMillis() > fim);

        View tela = controlador.get().getWindow().getDecorView();
        System.out.println("=== A tela mostra ===");
        for (String texto : textos(tela)) {
            System.out.println(texto);
        }
        // A view that has not been measured reports 0, so a fixed 1080 by 2340 size is used;
        // createBitmap rejects zero dimensions.
        int largura = tela.getWidth() > 0 ? tela.getWidth() : 1080;
        int altura = tela.getHeight() > 0 ? tela.getHeight() : 2340;
        Bitmap imagem = Bitmap.createBitmap(largura, altura, Bitmap.Config.ARGB_8888);
        tela.draw(new Canvas(imagem));
        File png = new File("target/tela.png");
        // Creates the target directory when it is missing; the path is relative to the working
        // directory.
        png.getParentFile().mkdirs();
        try (FileOutputStream saida = new FileOutputStream(png)) {
            imagem.compress(Bitmap.CompressFormat.PNG, 100, saida);
        }
        System.out.println("=== PNG: " + png.getAbsolutePath() + " ===");
    }

}
