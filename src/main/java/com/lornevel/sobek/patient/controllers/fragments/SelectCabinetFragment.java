/*
 * Loads the medical cabinets of the association saved in Prefs and lets the user pick one. The
 * request uses the stored login and password as basic-auth credentials. Up to five cabinets are
 * shown in a list through SelectCabinetAdapter; more than five are plotted as markers on an
 * osmdroid map with CartoDB light tiles. The fragment's arguments must carry the "visit" and
 * "association" parcelables. Picking a cabinet, either by tapping a list row or by tapping the
 * panel button after a marker, writes the cabinet and its Sobek id into the visit and passes the
 * visit and association to the host's SelectCabinetFragmentListener.
 */
package com.lornevel.sobek.patient.controllers.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.lornevel.sobek.patient.R;
import com.lornevel.sobek.patient.SobekPatientAndroid;
import com.lornevel.sobek.patient.databinding.FragmentSelectCabinetBinding;
import com.lornevel.sobek.patient.models.AppelDtoV2;
import com.lornevel.sobek.patient.models.Association;
import com.lornevel.sobek.patient.models.Cabinet;
import com.lornevel.sobek.patient.utils.CheckRequestError;
import com.lornevel.sobek.patient.utils.Prefs;
import com.lornevel.sobek.patient.utils.SOSMedecinsStream;
import com.lornevel.sobek.patient.views.adapters.SelectCabinetAdapter;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import okhttp3.Credentials;

import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.util.MapTileIndex;
import org.osmdroid.views.CustomZoomButtonsController;
import org.osmdroid.views.overlay.Marker;

public class SelectCabinetFragment extends Fragment {

    private FragmentSelectCabinetBinding binding;
    /**
     * Gets every emitted list, so the size test in onNext counts cabinets across all emissions.
     */
    private List<Cabinet> cabinetList;
    private Disposable disposable;
    /**
     * Together with email, filled by requestSharedPreferences, which must run before the request
     * builds its credentials.
     */
    private String password;
    private String email;
    private SelectCabinetAdapter adapter;
    private Cabinet cabinet;
    private SelectCabinetFragmentListener mListener;
    private AppelDtoV2 visit;
    private Location locationCt;
    /**
     * Set once the running total passes five and never cleared; for example, emissions of 4 and
     * then 3 cabinets give 7 and select the map.
     */
    private boolean is6More;
    /**
     * The marker currently drawn with the highlight icon; on the next marker tap it goes back to
     * the plain icon.
     */
    private Marker selectedMarker;
    /**
     * Only cabinets with both coordinates add a point here, and the bounding box used to frame the
     * map is built from these points.
     */
    private List<GeoPoint> geoPointList;
    private BoundingBox boundingBox;
    /**
     * Taken from the arguments and passed back to the host unchanged with the visit.
     */
    private Association association;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof SelectCabinetFragmentListener) {
            mListener = (SelectCabinetFragmentListener) context;
        } else {
            Log.d("ContentValues", "onAttach: parent Activity must implement MainFragmentListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSelectCabinetBinding.inflate(inflater,container,false);
        binding.progressBarCab.setVisibility(View.GONE);
        Bundle bundle = this.getArguments();
        // getArguments() is used without a null check, so the fragment must be created with
        // arguments.
        visit = bundle.getParcelable("visit");
        association = bundle.getParcelable("association");
        cabinetList = new ArrayList<>();
        requestSharedPreferences();
        executeRequestToGetCabinet();
        return binding.getRoot();
    }

    private void executeRequestToGetCabinet() {
        binding.progressBarCab.setVisibility(View.VISIBLE);
        // The association id comes from the one saved in Prefs with storeAsso, not from the
        // association argument.
        int idAssociation = Prefs.get(getActivity()).getAsso().getIdAssociation();
        disposable = SOSMedecinsStream.streamFetchApiToGetCabinets("application/json", Credentials.basic(email, password),idAssociation).subscribeWith(new DisposableObserver<List<Cabinet>>() {
            @Override
            public void onNext(@NonNull List<Cabinet> cabinets) {
                cabinetList.addAll(cabinets);
                // More than 5 cabinets are shown on a map instead of a list
                if (cabinetList.size() > 5) {
                    is6More = true;
                }
            }
            @Override
            public void onError(@NonNull Throwable e) {
                // Disposes the subscription first, then hands the error and the progress bar to
                // CheckRequestError.
                checkAndDispose(e);
            }
            @Override
            public void onComplete() {
                Log.e("Test","list Associations chargée");
                if(is6More) {
                    configureMapView();
                } else {
                    configureListView();
                }
            }
        });
    }

    private void checkAndDispose(Throwable e) {
        if (disposable != null) {
            disposable.dispose();
        }
        CheckRequestError.checkError(e, getActivity(), binding.progressBarCab);
    }

    private void configureMapView() {
        // The stream has already completed here, so disposing only releases the subscription
        // before the map is built.
        if (this.disposable != null) {
            disposable.dispose();
        }
        binding.mapview.setVisibility(View.VISIBLE);
        new Geocoder(requireActivity(), Locale.getDefault());
        // osmdroid sends this user agent with its tile downloads.
        Configuration.getInstance().setUserAgentValue("com.lornevel.sobek.patient");
        // Zoom levels 0 to 18, 256-pixel PNG tiles, and three equivalent base URLs from which
        // getBaseUrl supplies one per request.
        OnlineTileSourceBase cartoDB = new OnlineTileSourceBase("Mapnik", 0, 18, 256, ".png",
                new String[]{
                        "http://a.basemaps.cartocdn.com/light_all",
                        "http://b.basemaps.cartocdn.com/light_all",
                        "http://c.basemaps.cartocdn.com/light_all"
                },
                "© OpenStreetMap contributors")

        {
            @Override
            public String getTileURLString(long pMapTileIndex) {
                // Builds base/zoom/x/y.png; for example, zoom 12, x 2074, y 1409 gives
                // ".../light_all/12/2074/1409.png".
                return getBaseUrl() + "/" + MapTileIndex.getZoom(pMapTileIndex)
                        + "/" + MapTileIndex.getX(pMapTileIndex) + "/" + MapTileIndex.getY(pMapTileIndex)
                        + mImageFilenameEnding;
            }
        };
        binding.mapview.setTileSource(cartoDB);
        setMarkers();
    }

    private void addMyAssoMarker() {
        GeoPoint myAssoPoint = new GeoPoint(association.getLatitude().doubleValue(), association.getLongitude().doubleValue());

        binding.mapview.getController().animateTo(myAssoPoint);

        binding.mapview.getZoomController().activate();
        binding.mapview.getZoomController().setVisibility(CustomZoomButtonsController.Visibility.NEVER);
        binding.mapview.setMinZoomLevel(1.0);
        binding.mapview.setMaxZoomLevel(19.0);
        binding.mapview.setClickable(true);
        binding.mapview.setMultiTouchControls(true);

        Marker assoMarker = new Marker(binding.mapview);
        assoMarker.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_my_marker, null));
        assoMarker.setPosition(myAssoPoint);
        assoMarker.setOnMarkerClickListener((marker, mapView) -> true);
        assoMarker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
        binding.mapview.getOverlays().add(assoMarker);
    }

    /**
     * Adds a marker for each cabinet that has coordinates, then posts a runnable that centres the
     * map on the bounding box and zooms to its span. The zoom of 17 set just after the post runs
     * first, and the posted runnable overrides it when it runs later on the UI thread.
     */
    private void setMarkers() {
        geoPointList = new ArrayList<>();
        for (Cabinet c : cabinetList) {
            startConfiguration(c);
        }
        boundingBox =  BoundingBox.fromGeoPoints(geoPointList);
        binding.mapview.post(() -> {
            binding.mapview.getController().setCenter(boundingBox.getCenterWithDateLine());
            binding.mapview.getController().zoomToSpan(boundingBox.getLatitudeSpan(), boundingBox.getLongitudeSpanWithDateLine());
            binding.mapview.invalidate();
        });
        binding.mapview.getController().setZoom(17.0);
    }

    private void startConfiguration(Cabinet c) {
        // A cabinet without a latitude or a longitude gets no marker and is left out of the
        // bounding box.
        if(c.getLatitude() != null && c.getLongitude() != null) {
            GeoPoint point = new GeoPoint(c.getLatitude().doubleValue(), c.getLongitude().doubleValue());
            if(c.getLatitude() != null && c.getLongitude() != null) {
                geoPointList.add(point);
            }

            Marker marker = new Marker(binding.mapview);
            getIcons(marker, c);
            marker.setPosition(point);
            // The marker id is the cabinet's association id, so all markers from one association
            // share the same id.
            marker.setId(String.valueOf(c.getIdAssociation()));
            // Returning true marks the tap as handled. The handler fills the info panel, recentres
            // on the marker, and moves the highlight icon from the previous selection to this
            // marker.
            marker.setOnMarkerClickListener((m, mapView) -> {
                showPanelInfo(c);
                GeoPoint geoPoint = new GeoPoint(m.getPosition().getLatitude(), m.getPosition().getLongitude());
                binding.mapview.getController().setCenter(geoPoint);
                binding.mapview.getController().animateTo(geoPoint);

                if(selectedMarker != null) {
                    Drawable d = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_marker, null);
                    selectedMarker.setIcon(d);
                }
                selectedMarker = m;
                selectedMarker.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_my_marker, null));
                return true;
            });
            marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
            binding.mapview.getOverlays().add(marker);

            binding.mapview.getZoomController().setVisibility(CustomZoomButtonsController.Visibility.NEVER);
            binding.mapview.setMultiTouchControls(true);
        }

    }

    /**
     * Every cabinet gets the same plain marker drawable; the cabinet argument does not change the
     * icon.
     */
    private void getIcons(Marker marker, Cabinet c) {
        Drawable d = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_marker, null);
        marker.setIcon(d);
    }

    /**
     * Each text field is written only when its data is present, so a null field keeps whatever
     * text the previous cabinet set.
     */
    private void showPanelInfo(Cabinet c) {
        binding.buttonPanelWeb.setVisibility(View.VISIBLE);
        binding.layoutPanelInfo.setVisibility(View.VISIBLE);

        if(c.getNom() != null)
            binding.titleInfo.setText(c.getNom());
        if(c.getNumRue() != null && c.getRue() != null && c.getVille() != null)
            binding.textInfo.setText(c.getNumRue() + " " + c.getRue() + "\n" + c.getVille());
        if(c.getCommentaire() != null && !c.getCommentaire().isEmpty()) {
            binding.textComm.setVisibility(View.VISIBLE);
            binding.textComm.setText(c.getCommentaire());
        }
        // The listener is replaced on every marker tap, so the button always commits the most
        // recently tapped cabinet and then hides the panel.
        binding.buttonPanelWeb.setOnClickListener(view -> {
            visit.setCabinetMedical(c);
            visit.setIdCabinetMedicalSobek(Long.valueOf(c.getIdCabinetSobek()));
            mListener.callbackToTime(visit, association);
            binding.layoutPanelInfo.setVisibility(View.GONE);
            binding.buttonPanelWeb.setVisibility(View.GONE);
        });
    }

    /**
     * With an empty list no adapter is set, but the click listener is still installed and the
     * progress bar is hidden.
     */
    private void configureListView() {
        if(this.disposable != null) {
            disposable.dispose();
        }

        binding.listViewCabinet.setVisibility(View.VISIBLE);
        if (cabinetList != null && !cabinetList.isEmpty()) {
            if(SobekPatientAndroid.getContext() != null) {
                adapter = new SelectCabinetAdapter(Objects.requireNonNull(SobekPatientAndroid.getContext()), cabinetList);
                binding.listViewCabinet.setAdapter(adapter);
            }
        }
        binding.progressBarCab.setVisibility(View.GONE);
        binding.listViewCabinet.setOnItemClickListener((parent, view, position, id) -> {
            // The tapped row's cabinet goes into the visit, with its Sobek id converted by
            // Long.valueOf, before the host is called.
            cabinet = adapter.getItem(position);
            visit.setCabinetMedical(cabinet);
            visit.setIdCabinetMedicalSobek(Long.valueOf(cabinet.getIdCabinetSobek()));
            mListener.callbackToTime(visit, association);
        });
        if(disposable != null) {
            disposable.dispose();
        }
    }

    private void requestSharedPreferences() {
        Prefs prefs = Prefs.get(SobekPatientAndroid.getContext());
        password = prefs.getPassword();
        email = prefs.getLogin();
    }

    @Override
    public void onDestroy() {
        // Disposes any subscription still running before the fragment finishes destruction.
        if(disposable != null)
            disposable.dispose();
        super.onDestroy();
    }

    public interface SelectCabinetFragmentListener {
        void callbackToTime(AppelDtoV2 visit, Association asso);
    }
}
