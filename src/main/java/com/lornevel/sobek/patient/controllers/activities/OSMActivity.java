/*
 * Shows associations fetched from a remote stream as markers on an OpenStreetMap view, with a
 * spinner and an info panel for picking one. onCreate sets the tile cache path, asks for missing
 * permissions and starts the fetch. The fetch's onComplete builds the map, then the spinner, so
 * both read the fully collected assoList; a failed first fetch is retried once. Selecting an
 * association by spinner or marker fills the shared panel, whose buttons open either a web page or
 * an app depending on the association's URLs. The user's position is placed on the map from the
 * last known GPS or network fix.
 */
package com.lornevel.sobek.patient.controllers.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lornevel.sobek.patient.R;
import com.lornevel.sobek.patient.SobekPatientAndroid;
import com.lornevel.sobek.patient.databinding.ActivityOSMBinding;
import com.lornevel.sobek.patient.models.AssociationFrance;
import com.lornevel.sobek.patient.utils.Prefs;
import com.lornevel.sobek.patient.utils.SOSMedecinsStream;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.util.MapTileIndex;
import org.osmdroid.views.CustomZoomButtonsController;
import org.osmdroid.views.overlay.Marker;

public class OSMActivity extends AppCompatActivity implements LocationListener {

    /**
     * Filled by onNext of every fetch attempt and read by the map, the spinner and onResume; its
     * order fixes the spinner index of each association.
     */
    private List<AssociationFrance> assoList;
    /**
     * Subscription of the latest fetch, disposed in onDestroy so no callback touches the binding
     * after the activity is gone.
     */
    private Disposable disposable;
    private ActivityOSMBinding binding;
    /**
     * Set by showPanelInfo when only one URL exists and read when the large button is tapped: true
     * opens the app link, false the web page.
     */
    private boolean isApp = false;
    /**
     * Last known position from GPS or the network provider; addMymaker reads it, so it must be
     * non-null before that call.
     */
    private Location locationCt;
    /**
     * Minimum distance in metres between network location updates requested in getMyLocation.
     */
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // 10 meters

    /**
     * Minimum time between location updates: 1000 * 60 = 60000 ms.
     */
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60; // 1 minute
    /**
     * Box around all association markers, computed in setMarkers and used to centre, zoom and
     * limit scrolling of the map.
     */
    private BoundingBox boundingBox;
    private List<GeoPoint> geoPointList;
    /**
     * Number of fetch attempts so far; checkResponse retries only when it is 1, so at most two
     * requests are made.
     */
    private int attempt = 0;
    /**
     * Set when the user is sent to the location settings, so onResume tries the location again on
     * return; configureMapView resets it.
     */
    private boolean isGPSActivate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Runs before the layout, and with it the map view, is inflated, so the map uses the new
        // storage path.
        setTileCacheDir();
        binding = ActivityOSMBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        checkPermission();

        assoList = new ArrayList<>();

        // The map and spinner are built only when this request completes, not here.
        executeRequestToAssociationsFrance();
    }

    /**
     *  change du repertoire de stockage des les tuiss de la carte
     */
    private void setTileCacheDir(){
        // Only on Android 10 (API 29) and later, and only when an external files directory exists;
        // otherwise osmdroid keeps its default base path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Sur Android 10 ou plus, retourne un répertoire accessible dans le stockage de l'application
            if (getExternalFilesDir(null) != null) {
                Configuration.getInstance().setOsmdroidBasePath(new File(Objects.requireNonNull(getExternalFilesDir(null)).getAbsolutePath()));
                Log.e("+*+*+*  test path", Objects.requireNonNull(getExternalFilesDir(null)).getAbsolutePath());
            }
        }
    }

    /**
     * Requests the storage, phone, location, call and biometric permissions not yet granted
     */
    private void checkPermission() {
        // Collects only permissions not yet granted, so a device with all of them granted sees no
        // request.
        List<String> neededPermissions = new ArrayList<>();

        //For access external Storage
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            neededPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            neededPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }

        //access to location
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            neededPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            neededPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        //access to call phone
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            neededPermissions.add(Manifest.permission.CALL_PHONE);
        }
        //For biometric
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.USE_BIOMETRIC) != PackageManager.PERMISSION_GRANTED) {
                neededPermissions.add(Manifest.permission.USE_BIOMETRIC);
            }
        }

        if (!neededPermissions.isEmpty()) {
            // All missing permissions go in one request with request code 1.
            ActivityCompat.requestPermissions(this, neededPermissions.toArray(neededPermissions.toArray(new String[0])), 1);
        }
    }


    private void executeRequestToAssociationsFrance() {
        // Counted before the request, so the first call sets attempt to 1 and the retry to 2.
        attempt++;
        binding.progressBarOsm.setVisibility(View.VISIBLE);

        disposable = SOSMedecinsStream.streamFetchApiGetAssocFrance("application/json").subscribeWith(new DisposableObserver<List<AssociationFrance>>() {

            @Override
            public void onNext(List<AssociationFrance> associationFrances) {
                // Items are appended, not replacing earlier ones, so a retry adds to whatever the
                // list already holds.
                assoList.addAll(associationFrances);
            }

            @Override
            public void onError(Throwable e) {
                binding.progressBarOsm.setVisibility(View.GONE);
                // Only errors carrying a message are logged and passed on to checkResponse for the
                // toast and the retry.
                if (e.getMessage() != null) {
                    Log.e("error asso france" , e.getMessage());
                    checkResponse(e);

                }
            }

            @Override
            public void onComplete() {
                binding.progressBarOsm.setVisibility(View.GONE);
                // Map first, then spinner: both rely on assoList being complete at this point.
                configureMapView();
                configureSpinner();

            }
        });

    }

    private void checkResponse(Throwable e) {
        // The toast is posted to the UI thread, since the error callback may arrive on another
        // thread.
        runOnUiThread(() -> Toast.makeText(this, "Le serveur semble être indisponible pour le moment", Toast.LENGTH_LONG).show());
        // With attempt already 2 after the retry, a second failure only shows the toast and stops.
        if (attempt == 1) {
            launchSecondAttempt(e);
        }
    }

    /**
     * @param e Throwable errors
     */
    private void launchSecondAttempt(Throwable e) {
        // Starts the retry first, then records the first failure with a custom key in Crashlytics.
        executeRequestToAssociationsFrance();
        FirebaseCrashlytics.getInstance().setCustomKey("err_sob_pat_connexion", "carte/findAll");
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    private void configureSpinner() {

        //creating ArrayAdapter from the associations, preceded by a placeholder entry
        try {
            // Builds a new list each time: a placeholder at index 0 followed by every association
            // in assoList order.
            List<AssociationFrance> filteredList = new ArrayList<>();
            AssociationFrance placeholder = new AssociationFrance();
            placeholder.setNom("Sélectionner une association");
            filteredList.add(0,placeholder);
            filteredList.addAll(assoList);
            ArrayAdapter<AssociationFrance> arrayAdapterItem = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, filteredList);

            arrayAdapterItem.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.assoInfoSpinner.setAdapter(arrayAdapterItem);
            binding.assoInfoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (assoList != null) {
                        // Spinner positions are shifted by one against assoList because of the
                        // placeholder: position 3 gives assoList index 2, and position 0 gives -1
                        // so no panel opens.
                        int correctedPosition = position - 1;  // Ajuster la position en fonction du "select asso"
                        if (correctedPosition >= 0) {
                            AssociationFrance association = assoList.get(correctedPosition);
                            showPanelInfo(association);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } catch (Exception e) {
            // Any exception while building the spinner is only logged; the map stays usable.
            Log.e(OSMActivity.class.getName(), e.getMessage() != null ? e.getMessage() : "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True only after the user chose to open the location settings, so returning from them
        // retries the location.
        if (isGPSActivate){
            getMyLocation();
        }
        // On the first resume the fetch is usually still running and the list is empty, so the
        // spinner is built later by onComplete instead.
        if (assoList != null && !assoList.isEmpty()) {
            configureSpinner();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closes the activity and also removes its task from the recent apps list.
        finishAndRemoveTask();
    }

    private void configureMapView() {
        //set the user agent sent to the tile servers
        org.osmdroid.config.Configuration.getInstance().setUserAgentValue("com.lornevel.sobek.patient");
        // Clears any pending settings retry, since a fresh location attempt follows right below.
        isGPSActivate = false;

        // Tiles come from three light-style hosts with zoom 0 to 18 and 256-pixel PNG tiles.
        binding.mapview.setTileSource(new OnlineTileSourceBase("Mapnik", 0, 18, 256,
                ".png", new String[]{"http://a.basemaps.cartocdn.com/light_all",
                "http://b.basemaps.cartocdn.com/light_all",
                "http://c.basemaps.cartocdn.com/light_all"}, "© OpenStreetMap contributors") {
            @Override
            public String getTileURLString(long pMapTileIndex) {
                // Builds base/zoom/x/y.png, e.g. zoom 5, x 16, y 11 gives one of the three base
                // URLs followed by /5/16/11.png.
                return getBaseUrl() + "/" + MapTileIndex.getZoom(pMapTileIndex) + "/" + MapTileIndex.getX(pMapTileIndex) + "/" + MapTileIndex.getY(pMapTileIndex) + mImageFilenameEnding;
            }
        });

        // Skipped once the user has stated the device has no GPS in the location dialog.
        if (!Prefs.get(SobekPatientAndroid.getContext()).getGPSNotExist()) {
            getMyLocation();
        }

        // Markers are added after the user marker, so their bounding box then sets the view.
        setMarkers();
    }

    private void getMyLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // The location is read only if at least one of fine or coarse location is granted;
        // otherwise the dialog offers to request the permissions again.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            showPermissionDialog();
        } else if (locationManager != null) {

            // get the last known GPS location
            locationCt = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            // A stored GPS fix is used at once; network updates are requested only when there is
            // none.
            if (locationCt != null) {
                addMymaker();
            } else {
                boolean Gps = true;
                try {
                    // get the last known Network location
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                    Log.d("Network", "Network");
                    locationCt = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                } catch (Exception e) {
                    Log.e(OSMActivity.class.getName(), e.getMessage() != null ? e.getMessage() :"");
                    // A device without the network provider is flagged so the GPS dialog is not
                    // shown.
                    if (e.getMessage() != null && e.getMessage().contains("provider doesn't exist")) {
                        Gps = false;
                    }
                }
                // With no fix from either provider and the provider present, the user is asked to
                // turn on location.
                if (locationCt != null) {
                    addMymaker();
                } else if (Gps) {
                    // dialog service de localisation désactiver
                    showLocationDialog();
                }
            }
        }
    }

    private void addMymaker() {
        // locationCt is non-null here, as both callers check it first.
        GeoPoint geoPoint = new GeoPoint(locationCt.getLatitude(), locationCt.getLongitude());
        binding.mapview.getController().animateTo(geoPoint);

        binding.mapview.getZoomController().activate();
        binding.mapview.setMinZoomLevel(1.0);
        binding.mapview.setMaxZoomLevel(19.0);
        binding.mapview.setClickable(true);
        binding.mapview.getZoomController().setVisibility(CustomZoomButtonsController.Visibility.SHOW_AND_FADEOUT);
        binding.mapview.setMultiTouchControls(true);

        Marker mMarker = new Marker(binding.mapview);
        Drawable iconMyMarker = ResourcesCompat.getDrawable(getResources(),R.drawable.ic_my_marker, null);
        mMarker.setIcon(iconMyMarker);
        mMarker.setPosition(geoPoint);
        // Returning true consumes taps on the user marker, so nothing else reacts to them.
        mMarker.setOnMarkerClickListener((marker, mapView) -> true);
        mMarker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
        binding.mapview.getOverlays().add(mMarker);
    }

    private void showPermissionDialog() {
        new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
                .setTitle("Permission GPS")
                .setMessage("Pour fonctionner correctement, l'application a besoin d'accéder à la localisation GPS.")
                .setPositiveButton(android.R.string.yes, (dialog, which) -> checkPermission())
                .setIcon(android.R.drawable.ic_dialog_info)
                .show();
    }

    private void showLocationDialog() {
        new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
                .setTitle("Activation du GPS")
                .setMessage("Pour fonctionner correctement, l'application a besoin d'accéder à la localisation GPS. " +
                        "Il semble que le GPS ne soit pas actif.")
                .setPositiveButton(android.R.string.yes, (dialog, which) ->  {

                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    // Marks that onResume should retry the location when the user comes back from
                    // the settings screen.
                    isGPSActivate = true;
                })
                .setNegativeButton("Mon appareil ne dispose pas de la fonction GPS", (dialog, which) -> Prefs.get(SobekPatientAndroid.getContext()).storeGPSNotExist())
                .setIcon(android.R.drawable.ic_dialog_info)
                .show();
    }

    private void setMarkers(){
        // A new list per call, filled by startConfiguration for each association with coordinates.
        geoPointList = new ArrayList<>();

        // Only associations with a latitude and a longitude get a marker. The bounding box covers
        // those added to geoPointList.
        for (AssociationFrance association : assoList) {
            startConfiguration(association);
        }
        // Built only from the associations that had both latitude and longitude.
        boundingBox = BoundingBox.fromGeoPoints(geoPointList);//permet de ne pouvoir parcourir la carte que dans un scope défini
        // Posted to run after the map view has been laid out, when its size is known and the zoom
        // to the box can fit it.
        binding.mapview.post(() -> {
            binding.mapview.getController().setCenter(boundingBox.getCenterWithDateLine());
            binding.mapview.getController().zoomToSpan(boundingBox.getLatitudeSpan(), boundingBox.getLongitudeSpanWithDateLine());
            binding.mapview.zoomToBoundingBox(boundingBox, true);
            binding.mapview.setScrollableAreaLimitDouble(boundingBox);
            binding.mapview.invalidate();
        });

        // Runs before the posted block, which then replaces this zoom with one fitting the
        // bounding box.
        binding.mapview.getController().setZoom(17.0);
    }

    private void startConfiguration(AssociationFrance association){
        // Associations missing either coordinate get no marker and do not count toward the
        // bounding box.
        if (association.getLatitude() != null && association.getLongitude() != null) {
            GeoPoint position = new GeoPoint(association.getLatitude(), association.getLongitude());
            if (association.getLatitude() != null && association.getLongitude() != null) {
                geoPointList.add(position);
            }
            Marker startMarker = new Marker(binding.mapview);
            getIcons(startMarker, association);

            startMarker.setPosition(position);
            // The marker id is the association id as text.
            startMarker.setId(String.valueOf(association.getIdAssociation()));
            // Tapping a marker opens its panel and centres the map on it; returning true stops
            // other handlers.
            startMarker.setOnMarkerClickListener((marker, mapView) -> {
                showPanelInfo(association);
                GeoPoint position1 = new GeoPoint(marker.getPosition().getLatitude(), marker.getPosition().getLongitude());
                binding.mapview.getController().setCenter(position1);
                binding.mapview.getController().animateTo(position1);
                return true;
            });
            startMarker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
            binding.mapview.getOverlays().add(startMarker);
            binding.mapview.getZoomController().setVisibility(CustomZoomButtonsController.Visibility.SHOW_AND_FADEOUT);
            binding.mapview.setMultiTouchControls(true);
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void showPanelInfo(AssociationFrance association) {

        // A valid association gets the dark stripe and buttons from its URLs; an invalid one gets
        // a grey stripe and no buttons at all.
        if (association.getValide()){
            binding.liseret.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            // With both URLs there are two separate buttons. With only one URL the large button is
            // used, and isApp records which action it triggers. With neither, no button shows.
            if ((association.getUrlAndroid() != null && !association.getUrlAndroid().isEmpty()) && (association.getUrlWeb() != null && !association.getUrlWeb().isEmpty())){
                binding.buttonPanelApp.setVisibility(View.VISIBLE);
                binding.buttonPanelWeb.setVisibility(View.VISIBLE);
                binding.buttonPanelLarge.setVisibility(View.GONE);
            }else {
                binding.buttonPanelApp.setVisibility(View.GONE);
                binding.buttonPanelWeb.setVisibility(View.GONE);
                binding.buttonPanelLarge.setVisibility(View.GONE);
            }
            // Only an Android URL: e.g. urlAndroid set and urlWeb empty shows the large button
            // with the app text and sets isApp to true.
            if ((association.getUrlAndroid() != null && !association.getUrlAndroid().isEmpty()) && (association.getUrlWeb() == null || association.getUrlWeb().isEmpty())){
                binding.buttonPanelLarge.setVisibility(View.VISIBLE);
                binding.buttonPanelLarge.setText(getResources().getText(R.string.button_panel_text_app));
                isApp = true;
            }
            // Only a web URL: the large button shows the web text and isApp is set to false.
            if ((association.getUrlWeb() != null && !association.getUrlWeb().isEmpty()) && (association.getUrlAndroid() == null || association.getUrlAndroid().isEmpty())){
                binding.buttonPanelLarge.setVisibility(View.VISIBLE);
                binding.buttonPanelLarge.setText(getResources().getText(R.string.button_panel_text_web));
                isApp = false;
            }
        }else{
            binding.liseret.setBackgroundColor(getResources().getColor(R.color.colorGrey));
            binding.buttonPanelWeb.setVisibility(View.GONE);
            binding.buttonPanelApp.setVisibility(View.GONE);
            binding.buttonPanelLarge.setVisibility(View.GONE);
        }

        binding.layoutPanelInfo.setVisibility(View.VISIBLE);


        // Title and text are set only when values exist, so otherwise the previous association's
        // text stays in the panel.
        if (association.getNom() != null) {
            binding.titleInfo.setText(association.getNom());
        }
        // The address is shown when present, the comment otherwise.
        if (association.getAdresse() != null && !association.getAdresse().isEmpty()) {
            binding.textInfo.setText(association.getAdresse());
        } else {
            if (association.getCommentaire() != null && !association.getCommentaire().isEmpty()) {
                binding.textInfo.setText(association.getCommentaire());
            }
        }

        // Listeners are replaced on each call, so the buttons always act on the association last
        // shown.
        binding.buttonPanelWeb.setOnClickListener(view -> {
            if (association.getValide()){
                setUrl(association);
                binding.layoutPanelInfo.setVisibility(View.GONE);
            }
        });
        binding.buttonPanelApp.setOnClickListener(view -> {
            if (association.getValide()) {
                goToApp(association);
                binding.layoutPanelInfo.setVisibility(View.GONE);
            }
        });
        // Reads isApp at tap time, the value set by the last showPanelInfo call.
        binding.buttonPanelLarge.setOnClickListener(view -> {

            binding.layoutPanelInfo.setVisibility(View.GONE);
            if (isApp){
                goToApp(association);
            }else {
                setUrl(association);
            }

        });
    }

    private void setUrl(AssociationFrance association) {
        if (association.getUrlWeb() != null && !association.getUrlWeb().isEmpty()) {
            if (!association.getUrlWeb().contains("http")){
                openBrowse("http://"+association.getUrlWeb());
            }else {
                openBrowse(association.getUrlWeb());
            }

        }
    }

    private void goToApp(AssociationFrance association){
        // A link to this same app's store page returns to MainActivity, clearing activities above
        // it instead of opening the store.
        if (association.getUrlAndroid().contains("id=com.lornevel.sobek.patient")){

            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }else if (association.getUrlAndroid().contains("https://play.google.com/store")){

            if (isAppInstalled("fr.doctolib.www")){
                Intent intent = getPackageManager().getLaunchIntentForPackage("fr.doctolib.www");
                if (intent != null) startActivity(intent);
            }else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(association.getUrlAndroid())));
            }
        }

    }


    /**
     * select icon to show on map
     *
     * @param marker       marker service on map
     * @param association     service entry
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void getIcons(Marker marker, AssociationFrance association) {

        // Both icons are loaded on each call; the validity flag picks which one the marker shows.
        Drawable iconActive = ResourcesCompat.getDrawable(getResources(),R.drawable.ic_marker, null);
        Drawable iconDesactive = ResourcesCompat.getDrawable(getResources(),R.drawable.ic_marker_disable, null);
        if (association.getValide()){
            marker.setIcon(iconActive);
        }else{
            marker.setIcon(iconDesactive);
        }
    }


    /**
     * A device with no app able to open the URL gets a dialog instead of a crash.
     */
    public void openBrowse(String url){

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showNotFoundBrowserDialog();
        }
    }

    private void showNotFoundBrowserDialog() {

            new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
                    .setTitle("Navigateur non détecté.")
                    .setMessage("Aucun navigateur n'a été trouvé pour ouvrir la page Web." +
                            "Avez-vous un navigateur installé sur votre appareil ? (Chrome, Mozilla...)")
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> checkPermission())
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .show();

    }

    /**
     * Looks up the package by name: found means installed, NameNotFoundException means not
     * installed.
     */
    public boolean isAppInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        boolean app_installed = false;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            if (e.getMessage() != null) {
                Log.d("error", e.getMessage());
            }
            app_installed = false;
        }
        return app_installed;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
        // Ends the location updates that getMyLocation may have requested for this activity.
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

}
