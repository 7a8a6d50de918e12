package com.lornevel.sobek.patient.controllers.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lornevel.sobek.patient.R;
import com.lornevel.sobek.patient.databinding.ActivityMainBinding;
import com.lornevel.sobek.patient.utils.Prefs;
import com.lornevel.sobek.patient.utils.SOSMedecinsStream;
import com.lornevel.sobek.patient.views.adapters.PagerAdapter;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Credentials;

/**
 * Entry screen with tabs, login and register buttons, the managed-associations text and an
 * optional information message. It also checks for a Play update, asks for missing runtime
 * permissions and stores the FCM token.
 */
public class MainActivity extends AppCompatActivity {

    static final String TAG = "test";
    public static final String PACKAGE_NAME = "com.lornevel.sobek.patient";
    private String email;
    private String password;
    private String authorization;
    /*
    ***********************************************************
    */
    private Disposable disposable;
    private Prefs prefs;
    // Update
    private static final int MY_REQUEST_CODE = 42;
    private String versionName;
    // initial binding view
    private ActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: prefs is assigned before requestPatient, which leaves the credentials
        // unset when prefs is null, and before getToken, whose listener writes to it.
        super.onCreate(savedInstanceState);
        // 1. mise en place du binding view
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        // 2. permissions
        checkPermission();
        // 3. check the version code in google play
        this.checkVersionCode();
        // 4. check saved instance
        this.getSavedInstance(savedInstanceState);
        // 5. instanciate object prefs
        this.prefs = Prefs.get(MainActivity.this);
        // 6. Request to get with token identifier
        this.requestPatient();
        // 7. request to token
        this.getToken();
        // 8. configure viewpagerAndTabs
        this.configureViewPagerAndTabs();
        // 9. configure the clickable buttons
        this.configureButtonsClick();
        // 10. configure associations
        binding.textViewMessage.setText("");
        // Placeholder label shown until the associations request answers. On error it stays,
        // because onError leaves the view untouched.
        binding.textViewAssocGeree.setText(getString(R.string.assoc_gerees));
        // Both requests are fire-and-forget. The message request goes through AsyncHttpClient, not
        // the Rx stream, so it is not held in disposable.
        ExecuteRequestToAssociationsGerees();
        ExecuteRequestToMessage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The message area is hidden on resume until the message request has shown a non-empty
        // body, and shown again when coming back to this screen.
        binding.scrollText.setVisibility(binding.textViewMessage.getText().length() == 0 ? View.GONE : View.VISIBLE);
    }

    // communiquer les autorisations
    private void checkPermission() {
        // Donc on va utiliser une liste pour pouvoir stocker la liste des permissions a demander.
        List<String> permission = new ArrayList<>();
        // Verify that write external storage is checked
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Only permissions not yet granted are collected. A single dialog then asks for all of
            // them, and no dialog appears when everything is already granted.
            permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // Verify that read phone state is checked
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permission.add(Manifest.permission.READ_PHONE_STATE);
        }
        // Verify that call phone is checked
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            permission.add(Manifest.permission.CALL_PHONE);
        }
        // Verify that post notifications is checked
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // POST_NOTIFICATIONS is requested only from API 33 (TIRAMISU) on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permission.add(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
        // Vérifier si il y a pas des elements dans la liste (veut dire on doit vérifier la permission)
        if (!permission.isEmpty()) {
            // Convert your String ArrayList permsList to a String Array
            String[] permsArray = permission.toArray(new String[permission.size()]);
            ///Request for PERMISSION dialog pops up
            ActivityCompat.requestPermissions(this, permsArray, 1);
        }
    }
    /****************************************************
     * Firebase
     *****************************************************/

    // take the FCM token and store it
    public void getToken() {
        // Get token
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            // On failure nothing is written to Prefs.
            if (!task.isSuccessful()) {
                // if got error
                Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                return;
            }

            // Get new FCM registration token
            String token = Objects.requireNonNull(task.getResult());
            // Store token to shared preferences
            prefs.storeToken(token);
        });
    }

    /*
      ***********************************************************
      */
    // Make a request to get email & password
    private void requestPatient(){
        // When prefs is null, email, password and authorization keep their previous values.
        if (prefs != null) {
            this.email = prefs.getLogin();
            this.password = prefs.getPassword();
            // Built once here. This is the value saved to instance state under
            // "authorisation_prefs".
            this.authorization = Credentials.basic(email, password);
        }
    }

    // ---------
    // UPDATE
    // ---------

    // Check the version code
    private void checkVersionCode() {
        // We need update the activity when it's necessary
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        // Returns an intent object that you use to check for an update.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(result -> {
            // Only an immediate update is started; an available update that allows only the
            // flexible type is ignored.
            if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && result.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                Log.e("update autorisée", "");
                try {
                    // The outcome comes back in onActivityResult with MY_REQUEST_CODE.
                    appUpdateManager.startUpdateFlowForResult(result, AppUpdateType.IMMEDIATE, MainActivity.this, MY_REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    // manage error
                    Log.e(MainActivity.class.getName(), e.getMessage() != null ? e.getMessage() : "");
                }
            }
        });

    }
    // Use the response of google play
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code passed to startUpdateFlowForResult in checkVersionCode.
        if (requestCode == MY_REQUEST_CODE) {
            if (resultCode != RESULT_OK) {
                // If the update is cancelled or fails, request to start the update again.
                Log.d("", "Update flow failed! Result code: " + resultCode);
                // Any result other than RESULT_OK, including the user cancelling, runs the check
                // again. An available immediate update is therefore offered again.
                this.checkVersionCode();
            }
        }
    }

    // show dialog when we want to send to PlayStore
    private void showDialogToSendToPlayStore() {
        // Dialog message
        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this, android.R.style.Theme_Material_Dialog_Alert)
                // Set the title
                .setTitle("Une mise à jour est requise!")
                // Set the message
                .setMessage("Pour pouvoir continuer à utiliser l'application Patient Plus, vous devez installer la dernière version disponible sur Google play store")
                // On Touch Ok
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + PACKAGE_NAME));
                    startActivity(intent);
                })
                // On touch cancel
                .setNegativeButton(android.R.string.no, (dialog, which) -> {
                    Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                    intent.putExtra("exit_value", 1);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                })
                .setIcon(android.R.drawable.ic_dialog_alert).create();
        // show the alert dialog
        alertDialog.show();
    }

    /*
    ***********************************************************
     */
    // configure the button click
    private void configureButtonsClick(){
        // go to ConnexionActivity
        binding.connexionButton.setOnClickListener(view -> this.startConnexionActivity());
        // go to RegistrationActivity
        binding.accountButton.setOnClickListener(view -> this.startCreateAccount());
    }

    // check associations
    private void ExecuteRequestToAssociationsGerees(){
        this.disposable = SOSMedecinsStream.streamFetchApigetAssocGerees("application/json")
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onNext(@NonNull String s) {
                        // Show the managed associations
                        binding.textViewAssocGeree.setText("Associations gérées : " + s);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) { }
                });
    }

    // fetch and show the information message
    private void ExecuteRequestToMessage() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(System.getProperty("sobek.message.url", "https://messages.example/message.txt"), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // An empty body leaves the message views as they are. Non-empty bytes are decoded
                // with the platform default charset.
                if (responseBody.length != 0) {
                    binding.scrollText.setVisibility(View.VISIBLE);
                    binding.textViewMessage.setVisibility(View.VISIBLE);
                    binding.textViewMessage.setText(new String(responseBody));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // nothing
            }
        });
    }

    // send the version code
    private void ExecuteRequestToVersionCode(){
        authorization = Credentials.basic(email, password);
        this.disposable = SOSMedecinsStream.streamFetchApiPostVersionCode("application/json", authorization, versionName)
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onNext(@NonNull String s) {}

                    @Override
                    public void onError(@NonNull Throwable e) {}

                    @Override
                    public void onComplete() {}
                });
    }
    // startCreateAccount
    private void startCreateAccount() {
        Intent intent = new Intent(this, RegistrationActivity.class);
        // Only NO_ANIMATION is set, so the new screen stacks on top of this one and back returns
        // here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }
    // startConnexionActivity
    private void startConnexionActivity() {
        Intent intent = new Intent(this, ConnexionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    // Create a viewpager who is include the elements below the tabs
    private void configureViewPagerAndTabs() {
        PagerAdapter pagerAdapter = new PagerAdapter(MainActivity.this);
        ViewPager2 viewpager = binding.activityMainViewpager;
        viewpager.setAdapter(pagerAdapter);

        //Hook up the ViewPager with the TabLayout to keep them in sync
        TabLayoutMediator mediator = new TabLayoutMediator(binding.activityMainTabs, viewpager, (tab, position) -> {
        });
        // attach() is what keeps the tabs and the pager in step. The empty callback leaves tab
        // titles unset.
        mediator.attach();
    }

    // get the saved instance attributes
    private void getSavedInstance(Bundle savedInstance){
        // prefs is also assigned in onCreate, so restoring does not depend on this line.
        // requestPatient later rebuilds authorization whenever prefs is non-null, replacing the
        // restored value.
        if(savedInstance!=null){
            if (savedInstance.getString("authorisation_prefs") != null) {
                authorization = savedInstance.getString("authorisation_prefs");
            }
            this.prefs = Prefs.get(this);
        }
    }
    // manage savedInstance
    @Override
    protected void onSaveInstanceState(Bundle outState ) {
        super.onSaveInstanceState(outState);
        // save user
        outState.putString("authorisation_prefs", authorization);
    }
    // take the reference of all data
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onStart, so the value restored here overrides the header built during
        // onCreate.
        super.onRestoreInstanceState(savedInstanceState);
        Log.v("TAG", "Inside of onRestoreInstanceState");
        if (savedInstanceState.getString("authorisation_prefs") != null) {
            this.authorization = savedInstanceState.getString("authorisation_prefs");
        }
        this.prefs = Prefs.get(MainActivity.this);
    }
    // Disposing the disposable to request
    @Override
    protected void onDestroy() {
        // Dispose your disposable
        if (this.disposable != null) {
            // Only the subscription currently held in this field is disposed.
            this.disposable.dispose();
        }
        super.onDestroy();
    }
}
