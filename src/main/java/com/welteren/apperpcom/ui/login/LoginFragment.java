/*
 * Runs the login screen. If a stored session already counts as logged in, it goes straight to the
 * panel; otherwise it arranges the cards, wires the buttons and observes the LoginViewModel's
 * loading flag and result. Pressing enter hands the typed email and password to the view model.
 * Each LoginResult it publishes becomes navigation, an inline error or a dialog whose confirm
 * button calls forcarEntrada on the same view model. The click handlers and observers all use the
 * binding, and the observers are tied to the view lifecycle so they stop when the view goes away.
 */
package com.welteren.apperpcom.ui.login;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.welteren.apperpcom.R;
import com.welteren.apperpcom.data.session.SessionManager;
import com.welteren.apperpcom.databinding.FragmentLoginBinding;
import com.welteren.apperpcom.util.SiteWeb;

/**
 * Tela de login.
 */
public class LoginFragment extends Fragment {

    /**
     * Used as the mailto recipient and also shown in the error text when no mail app can take the
     * intent.
     */
    private static final String EMAIL_SUPORTE = "suporte@empresa.example";

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside the view's lifetime.
     */
    private FragmentLoginBinding binding;
    /**
     * Assigned only on the not-logged-in path of onViewCreated. Because the fragment is its owner,
     * a pending request and its last result outlive a view recreation such as rotation.
     */
    private LoginViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned root to the
        // container itself.
        binding = FragmentLoginBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // já logado de uma sessão anterior: vai direto para o painel
        if (new SessionManager(requireContext()).isLoggedIn()) {
            // The same action is used after a successful login, so a saved session and a fresh
            // login reach the same destination.
            NavHostFragment.findNavController(this)
                    .navigate(R.id.action_login_to_painel);
            // Returning here skips the listeners and the view model setup, so viewModel is not
            // assigned on this path.
            return;
        }

        arrumarCartoes();

        binding.linkEsqueciSenha.setOnClickListener(v -> escreverParaRecuperarSenha());
        binding.botaoCadastrese.setOnClickListener(v -> abrirSite());

        viewModel = new ViewModelProvider(this).get(LoginViewModel.class);

        binding.botaoEntrar.setOnClickListener(v -> tentarLogin());

        // LiveData hands its current value to each new observer, so a recreated view restores the
        // spinner and the disabled button while a request is still running.
        viewModel.getCarregando().observe(getViewLifecycleOwner(), carregando -> {
            binding.progresso.setVisibility(carregando ? View.VISIBLE : View.GONE);
            binding.botaoEntrar.setEnabled(!carregando);
        });

        // For the same reason the latest result is handled again on every new view, not only when
        // a response arrives.
        viewModel.getResultado().observe(getViewLifecycleOwner(), this::tratarResultado);
    }

    private void tentarLogin() {
        String email = String.valueOf(binding.campoEmail.getText());
        String senha = String.valueOf(binding.campoSenha.getText());
        // Hides the previous error before the new attempt, so an old message does not sit next to
        // the spinner.
        binding.mensagemErro.setVisibility(View.GONE);
        viewModel.login(email, senha);
    }

    private void tratarResultado(LoginResult resultado) {
        // Has no default branch. All five Tipo values have a case, and any value added later would
        // be silently ignored.
        switch (resultado.tipo) {
            case SUCESSO:
                NavHostFragment.findNavController(this)
                        .navigate(R.id.action_login_to_painel);
                break;
            case CREDENCIAIS_INVALIDAS:
                mostrarErro(getString(R.string.login_error_credenciais));
                break;
            case EMPRESA_SUSPENSA:
                // mensagem específica vinda do servidor
                mostrarErro(resultado.mensagem != null
                        ? resultado.mensagem
                        : getString(R.string.login_error_credenciais));
                break;
            case JA_LOGADO:
                // The server message may be null; the dialog then falls back to its own string.
                mostrarDialogoJaLogado(resultado.mensagem);
                break;
            case ERRO_REDE:
                mostrarErro(getString(R.string.login_error_rede));
                break;
        }
    }

    /** Em tela larga, dispõe os cartões "lado a lado"; no celular, empilhados. */
    private void arrumarCartoes() {
        // When the boolean resource is false, the stacked layout from XML is left untouched.
        if (!getResources().getBoolean(R.bool.tela_larga)) {
            return;
        }
        LinearLayout linha = binding.conteudoLogin;
        linha.setOrientation(LinearLayout.HORIZONTAL);
        // Every child is removed and only the two cards are added back, info card first. Any other
        // child of conteudoLogin is therefore dropped in wide mode.
        linha.removeAllViews();

        int espaco = getResources().getDimensionPixelSize(R.dimen.espaco_entre_cartoes);

        // With width 0, the weights 7 and 5 split the free width after margins. For example, a
        // 1216 px row with a 16 px margin leaves 1200 px, which gives 700 px and 500 px.
        LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 7f);
        paramsText.setMarginEnd(espaco);

        LinearLayout.LayoutParams paramsForm = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 5f);

        linha.addView(binding.cartaoInformacoes, paramsText);
        linha.addView(binding.cartaoAcesso, paramsForm);
    }

    /** Abre o app de e-mail do celular para recuperar senha com o suporte. */
    private void escreverParaRecuperarSenha() {
        // ACTION_SENDTO with a mailto URI lets only email apps answer. The subject is prefilled
        // from a string resource.
        Intent email = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + EMAIL_SUPORTE));
        email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.login_esqueci_email_assunto));
        try {
            startActivity(email);
        } catch (ActivityNotFoundException e) {
            // With no mail app, the address is shown inline so the user can still write by hand.
            mostrarErro(getString(R.string.login_sem_app_email, EMAIL_SUPORTE));
        }
    }

    /** Abre o site no navegador (cadastre-se). */
    private void abrirSite() {
        // The same computed string is used for the intent and for the error text if no browser
        // answers.
        String url = SiteWeb.raiz("https://www.vitrine.example/loja/");
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            mostrarErro(getString(R.string.login_sem_navegador, url));
        }
    }

    /**
     * Used by every error path. The message stays visible until the next tentarLogin hides it.
     */
    private void mostrarErro(String mensagem) {
        binding.mensagemErro.setText(mensagem);
        binding.mensagemErro.setVisibility(View.VISIBLE);
    }

    /** Já logado: pergunta se quer forçar a entrada. */
    private void mostrarDialogoJaLogado(String mensagem) {
        // This dialog is reached only from a result observed after viewModel was assigned.
        // Confirming resends the last stored credentials with the force flag; cancel only
        // dismisses.
        new AlertDialog.Builder(requireContext())
                .setMessage(mensagem != null ? mensagem : getString(R.string.login_ja_logado))
                .setPositiveButton(R.string.login_forcar_entrada,
                        (d, w) -> viewModel.forcarEntrada())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view hierarchy; the fragment itself may live on in the back stack.
        binding = null;
    }
}
