package com.lornevel.sobek.patient.controllers.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.lornevel.sobek.patient.R;
import com.lornevel.sobek.patient.databinding.ActivityConnexionBinding;
import com.lornevel.sobek.patient.utils.CheckRequestError;
import com.lornevel.sobek.patient.utils.Prefs;
import com.lornevel.sobek.patient.utils.SOSMedecinsStream;
import com.lornevel.sobek.patient.utils.ValidationRegex;
import com.rw.keyboardlistener.KeyboardUtils;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.Objects;
import java.util.concurrent.Executor;

import okhttp3.Credentials;

/**
 * Page de connexion de l'application
 * L'utilisateur entre ses identifiants à l'aide de son mail et de son mot de passe
 */

public class ConnexionActivity  extends AppCompatActivity {


    //region Business logic
    public static final String MyPREFERENCES = "MyPrefs";

    // Variables d'authentification d'utilisateur
    private String email, password, authorization, token ;
    private Boolean remenberMe;

    private Disposable disposable;

    /** Objet qui permet de récupérer et stocker en données persistantes dans le téléphone, pour ne pas que ce soit effacé une fois appli fermée puis relancée **/
    private Prefs prefs;

    //endregion

    //region Instanciation

    private ActivityConnexionBinding binding;
    //endregion


    private androidx.biometric.BiometricPrompt.PromptInfo promptInfo;

    private androidx.biometric.BiometricPrompt biometricPrompt;

    //region Lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = ActivityConnexionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getSavedInstance(savedInstanceState);

        binding.progressBarConnect.setVisibility(View.GONE);

        prefs = Prefs.get(ConnexionActivity.this);
        //Désactive le bouton de connexion dès le lancement de l'activité
        binding.connexionButton.setEnabled(false);
        //Si le bouton est désactivé, il prend la couleur grise par défaut
        binding.connexionButton.setBackgroundColor(Color.parseColor("#CCCCCC"));

        configureToolbar();

        //Si le bouton remenber me a été activé auparavant, on affiche les préférences en question
        requestPatient();

        // Détermine si le système comporte une empreinte et si l'utlisateur l'a configuré
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        configureFingerprint();

        configureEditTextListener();

        configureSwitchRemenberMe();

        //La vue enfant dépend du fait que le clavier soit ouvert ou non
        isKeyboardVisible();

        onClickButtons();

        // écoute du back stack
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) finish();
        });
    }

    /**
     * Le composant de la vue activité_connexion qui dépend de la vue dans son intégralité
     * est dépendant de la vue du clavier qui modifie sa visibilité en fonction de si le clavier est ouvert ou pas
    */
    private void isKeyboardVisible() {
        KeyboardUtils.addKeyboardToggleListener(this, isOpen -> {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.View.getLayoutParams();
            if (isOpen)
                params.height = 1;
            else
                params.height = 55;
            binding.View.setLayoutParams(params);
        });
    }

    private void configureFingerprint() {
        //Bouton pour lancer la page d'authentification au lecteur d'empreinte
        ImageButton button = findViewById(R.id.finger_button);
        BiometricManager biometricManager = BiometricManager.from(this);

        // get the current security level of hardware
        int authenticators = BiometricManager.Authenticators.BIOMETRIC_WEAK | BiometricManager.Authenticators.DEVICE_CREDENTIAL;

        switch (biometricManager.canAuthenticate(authenticators)) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                Log.d("MY_APP_TAG", "App can authenticate using biometrics.");
                break;
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                Log.e("MY_APP_TAG", "No biometric features available on this device.");
                button.setVisibility(View.GONE);
                break;
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                Log.e("MY_APP_TAG", "Biometric features are currently unavailable.");
                button.setVisibility(View.GONE);
                break;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                // Prompts the user to create credentials that your app accepts.
                final Intent enrollIntent = new Intent(Settings.ACTION_BIOMETRIC_ENROLL);
                enrollIntent.putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED, authenticators);
                startActivityForResult(enrollIntent, 0);
                break;
        }


        Executor executor;
        executor = ContextCompat.getMainExecutor(this);

        biometricPrompt = new androidx.biometric.BiometricPrompt(this, executor, new androidx.biometric.BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);

                // The keyboard button or a cancel by the user is no missing configuration.
                if (errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON && errorCode != BiometricPrompt.ERROR_USER_CANCELED)
                    showDialogFPrint();
            }

            @Override
            public void onAuthenticationSucceeded(androidx.biometric.BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);

                if (ConnexionActivity.this.prefs != null &&
                        ConnexionActivity.this.prefs.getLogin() != null
                        && ConnexionActivity.this.prefs.getPassword() != null) {

                    //Affiche l'adresse mail et le mot de passe enregistrés dans les formulaires
                    ConnexionActivity.this.binding.editTextMail.setText(ConnexionActivity.this.prefs.getLogin());
                    ConnexionActivity.this.binding.editTextMdp.setText(ConnexionActivity.this.prefs.getPassword());

                    try {
                        ConnexionActivity.this.binding.progressBarConnect.setVisibility(View.VISIBLE);
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        Log.e(ConnexionActivity.class.getName(), e.getMessage() != null ? e.getMessage() : "");
                    }

                    ConnexionActivity.this.executeRequestToGetCompte();
                }
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                Toast.makeText(getApplicationContext(), "Erreur d'authentification", Toast.LENGTH_SHORT).show();
            }
        });

        promptInfo = new androidx.biometric.BiometricPrompt.PromptInfo.Builder()
                .setTitle("Authentification par empreinte digitale")
                .setSubtitle("Connectez-vous à l'aide de votre identifiant biométrique")
                .setNegativeButtonText("Je préfère utiliser le clavier")
                .build();

        button.setOnClickListener(view -> {
           biometricPrompt.authenticate(promptInfo);
        });
    }

    /**
     * Infobulle qui prévient l'utlisateur que l'authentification par empreinte n'a pas été configuré dans son téléphone
     * Etape qui devra donc se faire dans les paramètres d'android
     */
    private void showDialogFPrint(){
        new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
                .setTitle("Authentification par empreinte")
                .setMessage("Pour activer ce mode d'authentification," +
                        " il est nécessaire de le configurer dans les paramètres du téléphone..")

                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {

                })

                .setIcon(android.R.drawable.ic_dialog_info)
                .show();
    }

    private void configureSwitchRemenberMe() {
        binding.switchSaveLogin.setOnCheckedChangeListener((compoundButton, checked) -> {
            if (ConnexionActivity.this.binding.switchSaveLogin.isChecked()) {
                ConnexionActivity.this.remenberMe = true;
            }
        });
    }

    /**
     * Cache la progressbar si une fois l'activité créé puis mise en arrière plan, la progressbar est revenue dans un état animé
     */
    @Override
    protected void onResume() {
        super.onResume();
        binding.progressBarConnect.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        binding.progressBarConnect.setVisibility(View.GONE);
        super.onPause();
    }
    //endregion


    //region Configuration
    private void configureToolbar() {
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
    }

    /*
     * Récupère depuis les préférences l'email, le mot de passe et le token du patient
     * Le token permet de nous donner les droits de requêter au serveur
     * Si "se souvenir de moi" est actif, les formulaires sont remplis et le bouton de connexion activé
     * */
    private void  requestPatient(){

        if (prefs != null) {

            email = prefs.getLogin();
            password = prefs.getPassword();
            authorization = Credentials.basic(email, password);
            token = prefs.getToken();

            remenberMe = prefs.getRememberMe();


            if (remenberMe) {
                binding.switchSaveLogin.setChecked(true);

                binding.editTextMail.setText(email);
                binding.editTextMdp.setText(password);
                binding.connexionButton.setEnabled(true);
                binding.connexionButton.setBackgroundColor(binding.connexionButton.getContext().getResources().getColor(R.color.colorButton));
            }
        }
    }



    private void configureEditTextListener() {
        //region EditTExt Password
        binding.editTextMdp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                password = Objects.requireNonNull(binding.editTextMdp.getText()).toString().trim();
                //Active le bouton de connexion dès la saisie du mot de passe
                binding.connexionButton.setEnabled(true);
                binding.connexionButton.setBackgroundColor(binding.connexionButton.getContext().getResources().getColor(R.color.colorButton));
            }
        });
        //endregion

        //region EditTExt Mail
        binding.editTextMail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                email = binding.editTextMail.getText().toString().trim();//Trim supprime tous les espaces au début et à la fin de la String
            }
        });
        //endregion
    }


    /*
     * Récupère les inputs des formulaires et les envoie au serveur afin de lancer une session
     * */
    private void onClickButtons(){
        binding.connexionButton.setOnClickListener(v -> {

            if (ValidationRegex.isValidPassword(password) && ValidationRegex.isValidEmail(email)) {

                if (binding.switchSaveLogin.isChecked()) {
                    if (ValidationRegex.isValidPassword(password) && ValidationRegex.isValidEmail(email)) {
                        prefs.storeLogin(email);
                        prefs.storePassword(password);
                        prefs.storeRememberMe(remenberMe);
                    }
                } else if (ValidationRegex.isValidPassword(password) && ValidationRegex.isValidEmail(email)) {
                    remenberMe = false;
                    prefs.storeLogin(email);
                    prefs.storePassword(password);
                    prefs.storeRememberMe(remenberMe);
                }

                executeRequestToGetCompte();
            }

            if (!ValidationRegex.isValidPassword(password)) {
                Toast.makeText(this, "Ce mot de passe n'est pas valide", Toast.LENGTH_LONG).show();
            }
            if (!ValidationRegex.isValidEmail(email)) {
                Toast.makeText(this, "Cet e-mail n'est pas valide", Toast.LENGTH_LONG).show();
            }
        });

        /*
         * Bouton "Mot de passe oublié"
         * Affiche un lien via un navigateur web
         * */
        binding.tvMdpForget.setOnClickListener(v->{
            if(email != null && password != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.patient-portal.example/patient/demandecodesecurite?mailActivation=" + Uri.encode(email, "@")));
                startActivity(intent);
            }else{
                Toast.makeText(this, "S'il vous plaît, renseignez une adresse mail et un mot de passe", Toast.LENGTH_LONG).show();
            }
        });
    }
    //endregion

    //region Network

    private void executeRequestToGetCompte() {
        binding.progressBarConnect.setVisibility(View.VISIBLE);
        authorization = Credentials.basic(email, password);

          if (disposable != null) disposable.dispose();
          disposable = SOSMedecinsStream.streamFetchApiPostCompte("application/json",authorization,token).subscribeWith(new DisposableObserver<String>() {
              @Override
              public void onError(Throwable e) {
                  CheckRequestError.checkErrorConnexion(e, ConnexionActivity.this, ConnexionActivity.this.binding.progressBarConnect);
              }
              @Override
              public void onComplete() {

                  Log.e("Test", "Patient récupéré chargées");
                  ConnexionActivity.this.launchAppointmentActivity();
              }

              @Override
              public void onNext(String patientJson) {

              }

          });
    }

    private void launchAppointmentActivity() {
        Intent appointmentIntent = new Intent(ConnexionActivity.this, AppointmentActivity.class);
        appointmentIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(appointmentIntent);
    }

    @Override
    protected void onDestroy() {
        if(disposable != null){
            disposable.dispose();
        }
        super.onDestroy();
    }

    //endregion

    //region saveInstance betweensChanges

    private void  getSavedInstance(Bundle savedInstanceState){

        if (savedInstanceState != null) {
            if (savedInstanceState.getString("token") != null) {
                token = savedInstanceState.getString("token");
            }
            if (savedInstanceState.getString("authorisation_prefs") != null) {
                authorization = savedInstanceState.getString("authorisation_prefs");
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Sauvegarde l'autorisation et le token
        outState.putString("authorisation_prefs", authorization);
        outState.putString("token", token);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.v("TAG", "Inside of onRestoreInstanceState");

        // Restore state members from saved instance

        if (savedInstanceState.getString("token") != null) {
            token = savedInstanceState.getString("token");
        }
        if (savedInstanceState.getString("authorisation_prefs") != null) {
            authorization = savedInstanceState.getString("authorisation_prefs");
        }
    }
    //endregion
}
