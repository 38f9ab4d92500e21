/*
 * Wraps the dashboard layout so callers reach its views through typed final fields instead of
 * repeated id lookups. Callers use either inflate overload, which inflates
 * R.layout.fragment_painel and hands the root to bind, or call bind directly on a root they
 * already hold. bind looks up every required child by id in a fixed order. It builds the binding
 * only if all of them are present, and otherwise throws an exception naming the first id it could
 * not find. The root is a SwipeRefreshLayout that is also exposed as the refresh field.
 */
package com.welteren.apperpcom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.welteren.apperpcom.R;
import com.welteren.apperpcom.ui.painel.GraficoBarrasView;
import com.welteren.apperpcom.ui.painel.GraficoRoscaView;

public final class FragmentPainelBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. Since bind is the only caller of the
   * constructor and passes the same cast root for both, this and refresh always refer to one view.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Each public view field is assigned exactly once in the constructor from a successful lookup in
   * bind, so none of them is null once a binding exists.
   */
  @NonNull
  public final MaterialCardView cartaoGraficoParcelas;

  @NonNull
  public final MaterialCardView cartaoGraficoVendas;

  @NonNull
  public final MaterialCardView cartaoNfeMes;

  @NonNull
  public final MaterialCardView cartaoNotificacoes;

  @NonNull
  public final MaterialCardView cartaoVencem;

  @NonNull
  public final MaterialCardView cartaoVencidas;

  @NonNull
  public final MaterialCardView cartaoVendasMes;

  @NonNull
  public final LinearLayout gradeIndicadores;

  /**
   * Declared with the custom chart type. If the layout puts a different view class at this id,
   * bind fails with a ClassCastException at the lookup rather than with the missing-id error.
   */
  @NonNull
  public final GraficoRoscaView graficoParcelas;

  @NonNull
  public final GraficoBarrasView graficoVendas;

  @NonNull
  public final LinearLayout linhaGraficos;

  @NonNull
  public final LinearLayout linhaIndicadores1;

  @NonNull
  public final LinearLayout linhaIndicadores2;

  @NonNull
  public final LinearLayout listaNotificacoes;

  @NonNull
  public final TextView numeroNfeMes;

  @NonNull
  public final TextView numeroVencem;

  @NonNull
  public final TextView numeroVencidas;

  @NonNull
  public final TextView numeroVendasMes;

  /**
   * Not looked up by id: bind fills it by casting the root itself, so it is the same
   * SwipeRefreshLayout as rootView.
   */
  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final TextView rotuloNfeMes;

  @NonNull
  public final TextView rotuloVencem;

  @NonNull
  public final TextView rotuloVencidas;

  @NonNull
  public final TextView rotuloVendasMes;

  @NonNull
  public final TextView textoData;

  @NonNull
  public final TextView textoSaudacao;

  @NonNull
  public final TextView textoSemIndicadores;

  @NonNull
  public final TextView textoSituacao;

  @NonNull
  public final TextView tituloGraficoVendas;

  /**
   * Private, so instances come only from bind, which has already checked every argument. The
   * constructor only stores references and does no checks of its own.
   */
  private FragmentPainelBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull MaterialCardView cartaoGraficoParcelas,
      @NonNull MaterialCardView cartaoGraficoVendas, @NonNull MaterialCardView cartaoNfeMes,
      @NonNull MaterialCardView cartaoNotificacoes, @NonNull MaterialCardView cartaoVencem,
      @NonNull MaterialCardView cartaoVencidas, @NonNull MaterialCardView cartaoVendasMes,
      @NonNull LinearLayout gradeIndicadores, @NonNull GraficoRoscaView graficoParcelas,
      @NonNull GraficoBarrasView graficoVendas, @NonNull LinearLayout linhaGraficos,
      @NonNull LinearLayout linhaIndicadores1, @NonNull LinearLayout linhaIndicadores2,
      @NonNull LinearLayout listaNotificacoes, @NonNull TextView numeroNfeMes,
      @NonNull TextView numeroVencem, @NonNull TextView numeroVencidas,
      @NonNull TextView numeroVendasMes, @NonNull SwipeRefreshLayout refresh,
      @NonNull TextView rotuloNfeMes, @NonNull TextView rotuloVencem,
      @NonNull TextView rotuloVencidas, @NonNull TextView rotuloVendasMes,
      @NonNull TextView textoData, @NonNull TextView textoSaudacao,
      @NonNull TextView textoSemIndicadores, @NonNull TextView textoSituacao,
      @NonNull TextView tituloGraficoVendas) {
    this.rootView = rootView;
    this.cartaoGraficoParcelas = cartaoGraficoParcelas;
    this.cartaoGraficoVendas = cartaoGraficoVendas;
    this.cartaoNfeMes = cartaoNfeMes;
    this.cartaoNotificacoes = cartaoNotificacoes;
    this.cartaoVencem = cartaoVencem;
    this.cartaoVencidas = cartaoVencidas;
    this.cartaoVendasMes = cartaoVendasMes;
    this.gradeIndicadores = gradeIndicadores;
    this.graficoParcelas = graficoParcelas;
    this.graficoVendas = graficoVendas;
    this.linhaGraficos = linhaGraficos;
    this.linhaIndicadores1 = linhaIndicadores1;
    this.linhaIndicadores2 = linhaIndicadores2;
    this.listaNotificacoes = listaNotificacoes;
    this.numeroNfeMes = numeroNfeMes;
    this.numeroVencem = numeroVencem;
    this.numeroVencidas = numeroVencidas;
    this.numeroVendasMes = numeroVendasMes;
    this.refresh = refresh;
    this.rotuloNfeMes = rotuloNfeMes;
    this.rotuloVencem = rotuloVencem;
    this.rotuloVencidas = rotuloVencidas;
    this.rotuloVendasMes = rotuloVendasMes;
    this.textoData = textoData;
    this.textoSaudacao = textoSaudacao;
    this.textoSemIndicadores = textoSemIndicadores;
    this.textoSituacao = textoSituacao;
    this.tituloGraficoVendas = tituloGraficoVendas;
  }

  /**
   * Overrides the ViewBinding method with the narrower SwipeRefreshLayout return type, so callers
   * can use refresh features on the root without a cast.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root's layout attributes are not resolved against any container, and
   * the view is left detached for the caller to add.
   */
  @NonNull
  public static FragmentPainelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only so the root's layout attributes resolve against it, always
   * with attach set to false, then adds the view itself when attachToParent is true. A true flag
   * therefore needs a non-null parent. Either way, the returned binding wraps the inflated root,
   * not parent.
   */
  @NonNull
  public static FragmentPainelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_painel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere. The labeled block missingId is left by break as soon
   * as one lookup returns null. Because id is reassigned just before each lookup, it still holds
   * the failing id after the block.
   */
  @NonNull
  public static FragmentPainelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing only the first is reported.
      // For example, if the two chart cards are found but cartaoNfeMes is absent, the break leaves
      // id equal to R.id.cartaoNfeMes and the exception names that resource.
      id = R.id.cartaoGraficoParcelas;
      MaterialCardView cartaoGraficoParcelas = ViewBindings.findChildViewById(rootView, id);
      if (cartaoGraficoParcelas == null) {
        break missingId;
      }

      id = R.id.cartaoGraficoVendas;
      MaterialCardView cartaoGraficoVendas = ViewBindings.findChildViewById(rootView, id);
      if (cartaoGraficoVendas == null) {
        break missingId;
      }

      id = R.id.cartaoNfeMes;
      MaterialCardView cartaoNfeMes = ViewBindings.findChildViewById(rootView, id);
      if (cartaoNfeMes == null) {
        break missingId;
      }

      id = R.id.cartaoNotificacoes;
      MaterialCardView cartaoNotificacoes = ViewBindings.findChildViewById(rootView, id);
      if (cartaoNotificacoes == null) {
        break missingId;
      }

      id = R.id.cartaoVencem;
      MaterialCardView cartaoVencem = ViewBindings.findChildViewById(rootView, id);
      if (cartaoVencem == null) {
        break missingId;
      }

      id = R.id.cartaoVencidas;
      MaterialCardView cartaoVencidas = ViewBindings.findChildViewById(rootView, id);
      if (cartaoVencidas == null) {
        break missingId;
      }

      id = R.id.cartaoVendasMes;
      MaterialCardView cartaoVendasMes = ViewBindings.findChildViewById(rootView, id);
      if (cartaoVendasMes == null) {
        break missingId;
      }

      id = R.id.gradeIndicadores;
      LinearLayout gradeIndicadores = ViewBindings.findChildViewById(rootView, id);
      if (gradeIndicadores == null) {
        break missingId;
      }

      id = R.id.graficoParcelas;
      GraficoRoscaView graficoParcelas = ViewBindings.findChildViewById(rootView, id);
      if (graficoParcelas == null) {
        break missingId;
      }

      id = R.id.graficoVendas;
      // Same type rule as the other chart: a view of another class at this id throws
      // ClassCastException here instead of reaching the missing-id path.
      GraficoBarrasView graficoVendas = ViewBindings.findChildViewById(rootView, id);
      if (graficoVendas == null) {
        break missingId;
      }

      id = R.id.linhaGraficos;
      LinearLayout linhaGraficos = ViewBindings.findChildViewById(rootView, id);
      if (linhaGraficos == null) {
        break missingId;
      }

      id = R.id.linhaIndicadores1;
      LinearLayout linhaIndicadores1 = ViewBindings.findChildViewById(rootView, id);
      if (linhaIndicadores1 == null) {
        break missingId;
      }

      id = R.id.linhaIndicadores2;
      LinearLayout linhaIndicadores2 = ViewBindings.findChildViewById(rootView, id);
      if (linhaIndicadores2 == null) {
        break missingId;
      }

      id = R.id.listaNotificacoes;
      LinearLayout listaNotificacoes = ViewBindings.findChildViewById(rootView, id);
      if (listaNotificacoes == null) {
        break missingId;
      }

      id = R.id.numeroNfeMes;
      TextView numeroNfeMes = ViewBindings.findChildViewById(rootView, id);
      if (numeroNfeMes == null) {
        break missingId;
      }

      id = R.id.numeroVencem;
      TextView numeroVencem = ViewBindings.findChildViewById(rootView, id);
      if (numeroVencem == null) {
        break missingId;
      }

      id = R.id.numeroVencidas;
      TextView numeroVencidas = ViewBindings.findChildViewById(rootView, id);
      if (numeroVencidas == null) {
        break missingId;
      }

      id = R.id.numeroVendasMes;
      TextView numeroVendasMes = ViewBindings.findChildViewById(rootView, id);
      if (numeroVendasMes == null) {
        break missingId;
      }

      // No null check is needed because the root already exists. A root of any class other than
      // SwipeRefreshLayout throws ClassCastException at this cast, and id is not updated for it.
      SwipeRefreshLayout refresh = (SwipeRefreshLayout) rootView;

      id = R.id.rotuloNfeMes;
      TextView rotuloNfeMes = ViewBindings.findChildViewById(rootView, id);
      if (rotuloNfeMes == null) {
        break missingId;
      }

      id = R.id.rotuloVencem;
      TextView rotuloVencem = ViewBindings.findChildViewById(rootView, id);
      if (rotuloVencem == null) {
        break missingId;
      }

      id = R.id.rotuloVencidas;
      TextView rotuloVencidas = ViewBindings.findChildViewById(rootView, id);
      if (rotuloVencidas == null) {
        break missingId;
      }

      id = R.id.rotuloVendasMes;
      TextView rotuloVendasMes = ViewBindings.findChildViewById(rootView, id);
      if (rotuloVendasMes == null) {
        break missingId;
      }

      id = R.id.textoData;
      TextView textoData = ViewBindings.findChildViewById(rootView, id);
      if (textoData == null) {
        break missingId;
      }

      id = R.id.textoSaudacao;
      TextView textoSaudacao = ViewBindings.findChildViewById(rootView, id);
      if (textoSaudacao == null) {
        break missingId;
      }

      id = R.id.textoSemIndicadores;
      TextView textoSemIndicadores = ViewBindings.findChildViewById(rootView, id);
      if (textoSemIndicadores == null) {
        break missingId;
      }

      id = R.id.textoSituacao;
      TextView textoSituacao = ViewBindings.findChildViewById(rootView, id);
      if (textoSituacao == null) {
        break missingId;
      }

      id = R.id.tituloGraficoVendas;
      TextView tituloGraficoVendas = ViewBindings.findChildViewById(rootView, id);
      if (tituloGraficoVendas == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the rootView
      // parameter, which yields the same object as refresh.
      return new FragmentPainelBinding((SwipeRefreshLayout) rootView, cartaoGraficoParcelas,
          cartaoGraficoVendas, cartaoNfeMes, cartaoNotificacoes, cartaoVencem, cartaoVencidas,
          cartaoVendasMes, gradeIndicadores, graficoParcelas, graficoVendas, linhaGraficos,
          linhaIndicadores1, linhaIndicadores2, listaNotificacoes, numeroNfeMes, numeroVencem,
          numeroVencidas, numeroVendasMes, refresh, rotuloNfeMes, rotuloVencem, rotuloVencidas,
          rotuloVendasMes, textoData, textoSaudacao, textoSemIndicadores, textoSituacao,
          tituloGraficoVendas);
    }
    // Runs only after a break. getResourceName turns the numeric id into its package:type/entry
    // name so the message points at the layout entry, and a NullPointerException is thrown instead
    // of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
