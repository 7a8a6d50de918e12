/*
 * Declares the backend's REST calls for Retrofit and holds the client setup that turns them into
 * working requests. A caller takes a Retrofit from one of the two ThreadLocal holders, creates
 * this interface from it, and subscribes to the returned RxJava Observable; one method returns a
 * plain Call instead. Every request goes through the single OkHttpClient declared last, while each
 * thread that asks a holder gets its own Retrofit and Gson built with the same settings. All but
 * one method take the Content-Type header value as an argument, and most also take the
 * Authorization value, so each call site supplies its own token.
 */
package com.lornevel.sobek.patient.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lornevel.sobek.patient.models.Address;
import com.lornevel.sobek.patient.models.AppelDtoV2;
import com.lornevel.sobek.patient.models.Association;
import com.lornevel.sobek.patient.models.AssociationFrance;
import com.lornevel.sobek.patient.models.Cabinet;
import com.lornevel.sobek.patient.models.CodeActivationclass;
import com.lornevel.sobek.patient.models.Compte;
import com.lornevel.sobek.patient.models.CompteDto;
import com.lornevel.sobek.patient.models.Demand;
import com.lornevel.sobek.patient.models.HistoriqueDTO;
import com.lornevel.sobek.patient.models.ModelAdrress;
import com.lornevel.sobek.patient.models.Motif;
import com.lornevel.sobek.patient.models.PasswordUpdateDTO;
import com.lornevel.sobek.patient.models.Patient;
import com.lornevel.sobek.patient.models.Payment;
import com.lornevel.sobek.patient.models.TelephoneUpdateDto;
import com.lornevel.sobek.patient.models.Ville;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface SOSMedecinsService {

    /**
     * Like every Observable here, one made by RxJava3CallAdapterFactory.create() runs the request
     * on the subscribing thread, so callers pick a background scheduler. A non-2xx reply arrives
     * as an HttpException whose text holds "HTTP" and the status code, which is what
     * CheckRequestError searches.
     */
    @GET("api/association/findall")
    Observable<List<Association>> getAssociation(@Header("Content-Type") String contentType,
                                                 @Header("Authorization") String authorization);


    /**
     * Observable<String> results go through the scalars converter registered first, so the raw
     * response body arrives as text, not parsed JSON. The Patient body is still sent as JSON by
     * Gson.
     */
    @POST("api/saveCompte")
    Observable<String> saveCompte(@Header("Content-Type") String contentType,
                                  @Body Patient patient);

    @GET("api/getAssocGerees")
    Observable<String> getAssocGerees(@Header("Content-Type") String contentType);


    @POST("api/renvoiCode")
    Observable<CompteDto> renvoiCodeActivation(
            @Header("Content-Type") String contentType,
            @Body CompteDto compte);

    @PUT("api/activerCompte")
    Observable<Compte> activerCompte(@Header("Content-Type") String contentType,@Body CodeActivationclass codeActivation);

    @PUT("api/updateComptePassword")
    Observable<String> modPassword(@Header("Content-Type") String contentType,
    @Header("Authorization") String authorization,
    @Body PasswordUpdateDTO passwordUpdate);

    @PUT("api/updateCompteTel")
    Observable<String> modTelephone(@Header("Content-Type") String contentType,
                           @Header("Authorization") String authorization,
                           @Body TelephoneUpdateDto telephoneUpdate);

    @GET("api/comptes")
    Observable<Compte> getCompte(@Header("Content-Type") String contentType,
                                 @Header("Authorization") String authorization);

    /**
     * The token argument is URL-encoded and appended as ?token=..., so this call sends it in the
     * query string and also takes an Authorization value.
     */
    @POST("api/login")
    Observable<String> postCompte(@Header("Content-Type") String contentType,
                                  @Header("Authorization") String authorization,
                                  @Query("token") String idToken);

    @GET("api/adressesByCompte")
    Observable<List<Address>> getAddress(@Header("Content-Type") String contentType,
                                         @Header("Authorization") String authorization);

    @GET("api/patientsCompte")
    Observable<List<Patient>> getPatient(@Header("Content-Type") String contentType,
                                           @Header("Authorization") String authorization);

    @GET("api/villesCompte")
    Observable<List<Ville>> getBySection(@Header("Content-Type") String contentType,
                                            @Header("Authorization") String authorization);


    @GET("api/modepaiement/findAll/{idAssociation}")
    Observable<List<Payment>> getPayment(@Header("Content-Type") String contentType,
                                            @Header("Authorization") String authorization, @Path(value = "idAssociation") int idAssociation);

    @GET("api/modepaiement/findAllelemedecine/{idAssociation}")
    Observable<List<Payment>> getPaymentTele(@Header("Content-Type") String contentType,
                                             @Header("Authorization") String authorization, @Path(value = "idAssociation") int idAssociation);

    @GET("api/motifs/findAllMotif/{idAssociation}")
    Observable<List<Motif>> getSymptoms(@Header("Content-Type") String contentType,
                                         @Header("Authorization") String authorization, @Path(value = "idAssociation") int id);
    @GET("api/motifs/findAllMotifTelemed/{idAssociation}")
    Observable<List<Motif>> getMotifsTele(@Header("Content-Type") String contentType,
                                        @Header("Authorization") String authorization, @Path(value = "idAssociation") int id);

    @GET("api/cabinets/getplagelibre/{idAssociation}/{idCabinet}")
    Observable<List<String>> getPlagesLibres(@Header("Content-Type") String contentType,
                                                  @Header("Authorization") String authorization, @Path(value = "idAssociation") int idAssociation,
                                                    @Path(value = "idCabinet") int idCabinet);

    /**
     * Worked example: association 3, cabinet 12 and nbpatient 2 request
     * api/cabinets/getplagelibrev2/3/12/2, and the reply is read as a JSON array of strings.
     */
    @GET("api/cabinets/getplagelibrev2/{idAssociation}/{idCabinet}/{nbpatient}")
    Observable<List<String>> getPlagesLibresV2(@Header("Content-Type") String contentType,
                                               @Header("Authorization") String authorization, @Path(value = "idAssociation") int idAssociation,
                                               @Path(value = "idCabinet") int idCabinet, @Path(value = "nbpatient") int nbpatient);


    /**
     * Observable<Boolean> replies are also taken by the scalars converter, which reads the body
     * text with Boolean.valueOf. So "true" in any letter case gives true, and any other body,
     * including an empty one, gives false.
     */
    @GET("apiweb/ville/estbloque/{idVille}")
    Observable<Boolean> getByIdOpenVille(@Header("Content-Type") String contentType,
                                         @Header("Authorization") String authorization,
                                         @Path(value ="idVille") int idVille);

    @GET("apiweb/ville/adresses/{idVille}")
    Observable<List<ModelAdrress>> getByIdVille(@Header("Content-Type") String contentType,
                                                 @Header("Authorization") String authorization,
                                                 @Path(value ="idVille") int idVille);

    @GET("api/cabinets/findAll/{idAssociation}")
    Observable<List<Cabinet>> getCabinets(@Header("Content-Type") String contentType,
                                          @Header("Authorization") String authorization,
                                          @Path(value = "idAssociation") int idAssociation);

    @GET("api/cabinets/findAlltelemedecine/{idAssociation}")
    Observable<List<Cabinet>> getTele(@Header("Content-Type") String contentType,
                                      @Header("Authorization") String authorization,
                                      @Path(value = "idAssociation") int idAssociation);

    @POST("api/savePatient")
    Observable<Patient> setPatient(@Header("Content-Type") String contentType,
                            @Header("Authorization") String authorization,
                            @Body Patient p);

    @POST("api/appels/v2/addVisite")
    Observable<String> setVisit(@Header("Content-Type") String contentType,
                          @Header("Authorization") String authorization,
                          @Body AppelDtoV2 appelDto);

    @GET("api/appels/getAllAppelByCompte")
    Observable<List<Demand>> getHistory(@Header("Content-Type") String contentType,
                                        @Header("Authorization") String authorization);

    @GET("api/appels/getAllAppelByCompteV2")
    Observable<List<HistoriqueDTO>> getHistoryV2(@Header("Content-Type") String contentType,
                                                 @Header("Authorization") String authorization);

    @POST("api/demandesupprcompte")
    Observable<Boolean> setSuppressionCompte(@Header("Content-Type") String contentType,
                                              @Header("Authorization") String authorization);

    @GET
        Call<String> getMessagePagePrincipale(@Url String url);


    @POST("api/addAdressesCompte")
    Observable<Address> addAddressCompte(@Header("Content-Type") String contentType,
                                         @Header("Authorization") String authorization,
                                         @Body Address a);

    @PUT("api/sendVersionCode")
    Observable<String> sendVersionCode(@Header("Content-Type") String contentType,
                                       @Header("Authorization") String authorization,
                                       @Body String code);

    @GET("api/appels/appelannule/{idAppel}")
    Observable<Boolean> removeDemand(@Header("Content-Type") String contentType,
                                     @Header("Authorization") String authorization,
                                     @Path(value = "idAppel") int id);

    /**
     * Unlike removeDemand, this takes the id as a Long; Retrofit rejects a null path value with an
     * IllegalArgumentException before any request is sent.
     */
    @GET("api/appels/appelannulev2/{idAppel}")
    Observable<Boolean> annulationAppel(@Header("Content-Type") String contentType,
                                        @Header("Authorization") String authorization,
                                        @Path(value = "idAppel") Long id);

    @GET("api/appels/patientavecsignalement/{idAssociation}/{idPatient}")
    Observable<Boolean> getSignalementPatient(@Header("Content-Type") String contentType,
                                              @Header("Authorization") String token,
                                              @Path("idAssociation") long idAsso,
                                              @Path("idPatient") long idPatient);

    @GET("api/appels/adresseavecsignalement/{idAssociation}/{idAdresseSobek}")
    Observable<Boolean> getSignalementAdresse(@Header("Content-Type") String contentType,
                                              @Header("Authorization") String token,
                                              @Path("idAssociation") long idAsso,
                                              @Path("idAdresseSobek") long idAdresseSobek);

    @GET("api/appels/nbmaxatteint/{idAssociation}")
    Observable<Boolean> getByIdToGetMax(@Header("Content-Type") String contentType,
                                             @Header("Authorization") String token,
                                             @Path(value = "idAssociation") int id);

    @GET("api/carte/findAll")
    Observable<List<AssociationFrance>> getAssociationFrance(@Header("Content-Type") String contentType);

    /**
     * A ThreadLocal, so initialValue runs once per thread on that thread's first get(). It can
     * read okHttpClient, declared below, because interface fields are all set before any caller
     * can reach get().
     */
    public static ThreadLocal<Retrofit> retrofit = new ThreadLocal<Retrofit>() {
        @Override
        protected Retrofit initialValue() {
            // Date fields are read and written as year-month-day, a literal T, then
            // hour:minute:second, with no zone or fraction. setLenient lets Gson accept relaxed
            // JSON such as unquoted names.
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                    .setLenient()
                    .create();
            // The base URL comes from the sobek.api.url system property when it is set, and from
            // the built-in default otherwise; Retrofit throws IllegalArgumentException unless the
            // URL ends with a slash. Converter order matters: scalars is asked first, so String,
            // primitives and their boxed types bypass Gson.
            return new Retrofit.Builder()
                    .baseUrl(System.getProperty("sobek.api.url", "https://api.service.example:8443/"))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();
        }};

    /**
     * Built with the same settings as retrofit but held separately, so a thread that uses both
     * gets two distinct Retrofit instances sharing one OkHttpClient.
     */
    public static ThreadLocal<Retrofit> retrofit2_2 = new ThreadLocal<Retrofit>() {
        @Override
        protected Retrofit initialValue() {
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                    .setLenient()
                    .create();
            return new Retrofit.Builder()
                    .baseUrl(System.getProperty("sobek.api.url", "https://api.service.example:8443/"))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();
        }};

    /**
     * One client for every Retrofit built above, so all threads share its connection pool. Logging
     * is set to NONE, so nothing is logged, and the write timeout stays at OkHttp's default.
     */
    public static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
            .connectTimeout(45, TimeUnit.SECONDS) // connect timeout
            .readTimeout(45, TimeUnit.SECONDS)
            .build();


}
