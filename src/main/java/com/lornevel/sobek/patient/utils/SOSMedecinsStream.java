/*
 * Wraps each call on the SOSMedecinsService Retrofit interface in an RxJava Observable that shares
 * one threading and timeout setup: work runs on the IO scheduler, results arrive on the Android
 * main thread, and a 45-second timeout applies. Each static method gets a Retrofit instance from
 * SOSMedecinsService, creates the service proxy and invokes one endpoint with the caller's
 * arguments. It returns the chain without subscribing to it. contentType, and in most methods
 * authorization, are forwarded unchanged as the first arguments. Only the patient recording method
 * alters its input, rewriting the birth date format before the Patient is sent.
 */
package com.lornevel.sobek.patient.utils;

import android.util.Log;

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

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Holds no fields, so its methods can be called in any order from any thread; each call builds a
 * fresh proxy through create(), and no proxy or Observable is kept between calls.
 */
public class SOSMedecinsStream {

    /**
     * The only method that reads SOSMedecinsService.retrofit2_2 instead of
     * SOSMedecinsService.retrofit, so this request goes through that second instance's
     * configuration; it also forwards no authorization.
     */
    public static Observable<List<AssociationFrance>> streamFetchApiGetAssocFrance(final String contentType) {
        // Objects.requireNonNull throws NullPointerException here, on the caller's thread and
        // before any Observable exists, if get() yields null; every method in this class repeats
        // this check.
        return Objects.requireNonNull(SOSMedecinsService.retrofit2_2.get()).create(SOSMedecinsService.class).getAssociationFrance(contentType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(45, TimeUnit.SECONDS);
    }

    /**
     * subscribeOn(Schedulers.io()) moves the request off the calling thread, and observeOn
     * delivers items and completion on the Android main thread. timeout ends the stream with a
     * TimeoutException if 45 seconds pass before the first item or between items. Because timeout
     * comes after observeOn, it uses RxJava's default computation scheduler, so that error is
     * signaled from there rather than from the main thread.
     */
    public static Observable<List<Ville>> streamFetchApi(final String contentType, final String authorization) {
        return Objects.requireNonNull(SOSMedecinsService.retrofit.get()).create(SOSMedecinsService.class).getBySection(contentType, authorization)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(45, TimeUnit.SECONDS);
    }

    /**
     * id reaches getByIdVille unchanged, and the ModelAdrress list comes back as a single List
     * item rather than element by element.
     */
    public static Observable<List<ModelAdrress>> streamFetchApiIdVille(final String contentType, final String authorization, final int id) {
        return Objects.requireNonNull(SOSMedecinsService.retrofit.get()).create(SOSMedecinsService.class).getByIdVille(contentType, authorization, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(45, TimeUnit.SECONDS);
    }

    /**
     * A failed or timed-out request arrives through onError, not as false, so callers must handle
     * both the Boolean and the error path.
     */
    public static Observable<Boolean> streamFetchApiIdToOpenVille(final String contentType, final String authorization, final int id) {
        return Objects.requireNonNull(SOSMedecinsService.retrofit.get()).create(SOSMedecinsService.class).getByIdOpenVille(contentType, authorization, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(45, TimeUnit.SECONDS);
    }

    /**
     * Same shape as streamFetchApiIdToOpenVille but calls getByIdToGetMax; id is not validated, so
     * zero or negative values are sent as given.
     */
    public static Observable<Boolean> streamFetchApiIdToGetMaxAppel(final String contentType, final String authorization, final int id) {
        return Objects.requireNonNull(SOSMedecinsService.retrofit.get()).create(SOSMedecinsService.class).getByIdToGetMax(contentType, authorization, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(45, TimeUnit.SECONDS);
    }

    /**
     * Builds the service proxy before touching the Patient, then normalizes the birth date and
     * sends the Patient to saveCompte with contentType only and no authorization.
     */
    public static Observable<String> streamFetchApiToPatientRecording(final String contentType, final Patient patient) {
        SOSMedecinsService service = Objects.requireNonNull(SOSMedecinsService.retrofit.get()).create(SOSMedecinsService.class);

        // Both formatters are local to the call, so concurrent calls never share SimpleDateFormat
        // state. The first one only reads dd-MM-yyyy, and strictly; the second only writes
        // yyyy-MM-dd.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        // Strict parsing makes impossible dates such as 31-02-1990 throw ParseException instead of
        // rolling over into March, and in that case the original string is sent unchanged.
        format.setLenient(false);
        SimpleDateFormat fo = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        // Only ParseException is caught: a null dateNaissance makes parse throw
        // NullPointerException, which leaves this method before any Observable is returned.
        try {
            // The caller's Patient is changed in place: a dateNaissance of "05-03-1990" is
            // rewritten to "1990-03-05" before it is sent. This happens when the method is called,
            // not when the returned Observable is subscribed, so a second call on the same object
            // starts from the value left by the first: that yyyy-MM-dd value fails the strict parse
            // and is sent as it is.
            Date date = format.parse(patient.getDateNaissance());

            if (date != null) patient.setDateNaissance(fo.format(date));
        } catch (ParseException ex) {
            // Only the message is logged, with the class name as tag, and the stack trace is
            // dropped. An empty string replaces a null message because Log.e does not accept null
            // text. Execution then falls through and the Patient is sent with its date untouched.
            Log.e(SOSMedecinsStream.class.getName(), ex.getMessage() != null ? ex.getMessage() : "");
        }

        // The Patient passed to saveCompte is the same object whose date was converted above, so
        // it carries yyyy-MM-dd only when parsing succeeded, in this call or an earlier one.
        return service.saveCompte(contentType, patient)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(45, TimeUnit.SECONDS);
    }
    /**
     * Like the recording call, this forwards no authorization; the CodeActivationclass body goes
     * to activerCompte as given, and the Compte the service returns is emitted on the main thread.
     */
    public static Observable<Compte> streamFetchApiToValidCompte(final String contentType, CodeActivationclass activationclass) {
        return Objects.requireNonNull(SOSMedecinsService.retrofit.get()).create(SOSMedecinsService.class).activerCompte(contentType,activationclass)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(45, TimeUnit.SECONDS);
    }

    /**
     * Forwards compteDto to renvoiCodeActivation with contentType and no authorization, and emits
     * the CompteDto the service returns.
     */
    public static Observable<CompteDto> streamFetchApiToRenvoiCode(final String contentType, final CompteDto compteDto) {
        return Objects.requireNonNull(SOSMedecinsService.retrofit.get()).create(SOSMedecinsService.class).renvoiCodeActivation(contentType,compteDto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(45, TimeUnit.SECONDS);
    }

    /**
     * The Address argument is not updated by this method, so callers read the result from the
     * emitted Address, not from the object they passed in.
     */
    public static Observable<Address> streamFetchApiAddAddress(final String contentType, final String authorization, final Address address) {
        return Objects.requireNonNull(SOSMedecinsService.retrofit.get()).create(SOSMedecinsService.class).addAddressCompte(contentType,authorization,address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(45, TimeUnit.SECONDS);
    }

    /**
     * An empty List<Address> is a normal onNext emission, while a failed or timed-out request
     * arrives through onError, so the two outcomes are handled separately.
     */
    public static Observable<List<Address>> streamFetchApiGetAddress(final String contentType, final String authorization) {
        return Objects.requireNonNull(SOSMedecinsService.retrofit.get()).create(SOSMedecinsService.class).getAddress(contentType,authorization)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(45, TimeUnit.SECONDS);
    }

    /**
     * token goes to postCompte as the third argument, after contentType and authorization, and the
     * String reply is emitted on the main thread.
     */
    public static Observable<String> streamFetchApiPostCompte(final String contentType, final String authorization, final String token) {
        return Objects.requireNonNull(SOSMedecinsService.retrofit.get()).create(SOSMedecinsService.class).postCompte(contentType,authorization, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(45, TimeUnit.SECONDS);
    }

    /**
     * Nothing is cached, so each call, and each subscription to the returned Observable, makes a
     * new request to getCompte.
     */
    public static Observable<Compte> streamFetchApiGetCompte(final String contentType, final String authorization) {
        return Objects.requireNonNull(SOSMedecinsService.retrofit.get()).create(SOSMedecinsService.class).getCompte(contentType, authorization)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(45, TimeUnit.SECONDS);
    }

    /**
     * Unlike the other methods, this one passes no authorization; only contentType is sent, and
     * the call goes through the same IO, main-thread and 45-second chain.
     */
    public static Observable<String> streamFetchApigetAssocGerees(final String contentType) {
        return Objects.requireNonNull(SOSMedecinsService.retrofit.get()).create(SOSMedecinsService.class).getAssocGerees(contentType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(45, TimeUnit.SECONDS);
    }

    /**
     * No date conversion is applied to the patients received, unlike
     * streamFetchApiToPatientRecording, so each dateNaissance keeps whatever form the service
     * sends.
     */
    public static Observable<List<Patient>> streamFetchApiToGetPatient(final String contentType, final String authorization) {
        return Objects.requireNonNull(SOSMedecinsService.retrofit.get()).create(SOSMedecinsService.class).getPatient(contentType,authorization)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(45, TimeUnit.SECONDS);
    }

    /**
     * idAssociation is forwarded to getSymptoms without a check, so zero or a negative value is
     * sent as given.
     */
    public static Observable<List<Motif>> streamFetchApiGetSymptoms(final String contentType, final String authorization, final int idAssociation) {
        return Objects.requireNonNull(SOSMedecinsService.retrofit.get()).create(SOSMedecinsService.class).getSymptoms(contentType,authorization, idAssociation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(45, TimeUnit.SECONDS);
    }

    /**
     * Takes the same arguments as streamFetchApiGetSymptoms and returns the same List<Motif> type;
     * the two differ only in calling getMotifsTele.
     */
    public static Observable<List<Motif>> streamFetchApiGetMotifsTele(final String contentType, final String authorization, final int idAssociation) {
        return Objects.requireNonNull(SOSMedecinsService.retrofit.get()).create(SOSMedecinsService.class).getMotifsTele(contentType,authorization, idAssociation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(45, TimeUnit.SECONDS);
    }

    /**
     * idAssociation is forwarded unchanged to getPayment, and the List<Payment> arrives on the
     * main thread.
     */
    public static Observable<List<Payment>> streamFetchApiGetPayment(final String contentType, final String authorization, final int idAssociation) {
        return Objects.requireNonNull(SOSMedecinsService.retrofit.get()).create(SOSMedecinsService.class).getPayment(contentType,authorization, idAssociation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(45, TimeUnit.SECONDS);
    }

    /**
     * Same arguments and result type as streamFetchApiGetPayment; the only difference is the call
     * to getPaymentTele.
     */
    public static Observable<List<Payment>> streamFetchApiGetPaymentTele(final String contentType, final String authorization, final int idAssociation) {
        return Objects.requireNonNull(SOSMedecinsService.retrofit.get()).create(SOSMedecinsService.class).getPaymentTele(contentType,authorization, idAssociation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(45, TimeUnit.SECONDS);
    }

    /**
     * The AppelDtoV2 goes to setVisit as the caller built it: this method adds no fields and
     * converts no dates, and the reply is a String.
     */
    public static Observable<String> streamFetchApiToSendVisit(final String contentType, final String authorization, final AppelDtoV2 visit) {
        return Objects.requireNonNull(SOSMedecinsService.retrofit.get()).create(SOSMedecinsService.class).setVisit(contentType,authorization, visit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(45, TimeUnit.SECONDS);
    }

    /**
     * Unlike streamFetchApiToPatientRecording, this sends the Patient without rewriting
     * dateNaissance, so whatever form the caller set is sent to setPatient as it is.
     */
    public static Observable<Patient> streamFetchApiToAddPatient(final String contentType, final String authorization, final Patient patient) {
        return Objects.requireNonNull(SOSMedecinsService.retrofit.get()).create(SOSMedecinsService.class).setPatient(contentType,authorization, patient)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(45, TimeUnit.SECONDS);
    }

    /**
     * Sends only contentType and authorization; the List<Association> is emitted whole on the main
     * thread.
     */
    public static Observable<List<Association>> streamFetchApiToGetAssociation(final String contentType, final String authorization) {
        return Objects.requireNonNull(SOSMedecinsService.retrofit.get()).create(SOSMedecinsService.class).getAssociation(contentType,authorization)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(45, TimeUnit.SECONDS);
    }

    /**
     * getCabinets and getTele, used by the next method, both return List<Cabinet> for an
     * idAssociation, and the two methods differ only in which service call they make.
     */
    public static Observable<List<Cabinet>> streamFetchApiToGetCabinets(final String contentType, final String authorization, final int idAssociation) {
        return Objects.requireNonNull(SOSMedecinsService.retrofit.get()).create(SOSMedecinsService.class).getCabinets(contentType,authorization, idAssociation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(45, TimeUnit.SECONDS);
    }

    /**
     * idAssociation is forwarded unchanged to getTele, with no check for zero or negative values.
     */
    public static Observable<List<Cabinet>> streamFetchApiToGetTele(final String contentType, final String authorization, final int idAssociation) {
        return Objects.requireNonNull(SOSMedecinsService.retrofit.get()).create(SOSMedecinsService.class).getTele(contentType,authorization, idAssociation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(45, TimeUnit.SECONDS);
    }

    /**
     * idAssociation comes before idCabinet in both this signature and the service call; both are
     * int, so the compiler does not catch swapped arguments at a call site.
     */
    public static Observable<List<String>> streamFetchApiToGetPlagesLibres(final String contentType, final String authorization, final int idAssociation, final int idCabinet) {
        return Objects.requireNonNull(SOSMedecinsService.retrofit.get()).create(SOSMedecinsService.class).getPlagesLibres(contentType, authorization, idAssociation, idCabinet)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(45, TimeUnit.SECONDS);
    }

    /**
     * Takes the same arguments as streamFetchApiToGetPlagesLibres plus nbPatient, which is handed to
     * getPlagesLibresV2 without any check or change.
     */
    public static Observable<List<String>> streamFetchApiToGetPlagesLibresV2(final String contentType, final String authorization, final int idAssociation, final int idCabinet, final int nbPatient) {
        return Objects.requireNonNull(SOSMedecinsService.retrofit.get()).create(SOSMedecinsService.class).getPlagesLibresV2(contentType, authorization, idAssociation, idCabinet, nbPatient)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(45, TimeUnit.SECONDS);
    }

    /**
     * Takes the same two arguments as streamFetchApiToGetHistoryV2 and differs from it only in
     * calling getHistory, whose elements are Demand.
     */
    public static Observable<List<Demand>> streamFetchApiToGetHistory(final String contentType, final String authorization) {
        return Objects.requireNonNull(SOSMedecinsService.retrofit.get()).create(SOSMedecinsService.class).getHistory(contentType,authorization)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(45, TimeUnit.SECONDS);
    }

    /**
     * Same arguments as streamFetchApiToGetHistory, but the elements are HistoriqueDTO from
     * getHistoryV2, so callers of the two methods handle different models.
     */
    public static Observable<List<HistoriqueDTO>> streamFetchApiToGetHistoryV2(final String contentType, final String authorization) {
        return Objects.requireNonNull(SOSMedecinsService.retrofit.get()).create(SOSMedecinsService.class).getHistoryV2(contentType,authorization)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(45, TimeUnit.SECONDS);
    }

    /**
     * Sends only contentType and authorization to setSuppressionCompte, so no other argument
     * identifies the target of this call.
     */
    public static Observable<Boolean> streamFetchApiSupprCompte(final String contentType, final String authorization) {
        return Objects.requireNonNull(SOSMedecinsService.retrofit.get()).create(SOSMedecinsService.class).setSuppressionCompte(contentType,authorization)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(45, TimeUnit.SECONDS);
    }

    /**
     * demandeId is a primitive int, while streamFetchApiToAnnulationAppel takes a boxed Long.
     */
    public static Observable<Boolean> streamFetchApiToRemoveDemand(final String contentType, final String authorization, final int demandeId) {
        return Objects.requireNonNull(SOSMedecinsService.retrofit.get()).create(SOSMedecinsService.class).removeDemand(contentType,authorization, demandeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(45, TimeUnit.SECONDS);
    }

    /**
     * appelId is a boxed Long, so a null value is forwarded to annulationAppel without unboxing or
     * a null check in this method.
     */
    public static Observable<Boolean> streamFetchApiToAnnulationAppel(final String contentType, final String authorization, final Long appelId) {
        return Objects.requireNonNull(SOSMedecinsService.retrofit.get()).create(SOSMedecinsService.class).annulationAppel(contentType,authorization, appelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(45, TimeUnit.SECONDS);
    }

    /**
     * idAssociation and idPatient are long here, while the ids in the other methods are int.
     */
    public static Observable<Boolean> streamFetchApiToGetSignalementPatient(final String contentType, final String authorization, final long idAssociation, final long idPatient) {
        return Objects.requireNonNull(SOSMedecinsService.retrofit.get()).create(SOSMedecinsService.class).getSignalementPatient(contentType,authorization, idAssociation, idPatient)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(45, TimeUnit.SECONDS);
    }

    /**
     * Uses the same long ids as streamFetchApiToGetSignalementPatient, with idAdresse passed
     * second, after idAssociation.
     */
    public static Observable<Boolean> streamFetchApiToGetSignalementAdresse(final String contentType, final String authorization, final long idAssociation, final long idAdresse) {
        return Objects.requireNonNull(SOSMedecinsService.retrofit.get()).create(SOSMedecinsService.class).getSignalementAdresse(contentType,authorization, idAssociation, idAdresse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(45, TimeUnit.SECONDS);
    }

    /**
     * The PasswordUpdateDTO goes to modPassword unchanged, and this class neither logs nor keeps
     * it; the String reply is emitted on the main thread.
     */
    public static Observable<String> streamFetchApiToModPassword(final String contentType, final String authorization, final PasswordUpdateDTO passwordUpdateDTO) {
        return Objects.requireNonNull(SOSMedecinsService.retrofit.get()).create(SOSMedecinsService.class).modPassword(contentType,authorization, passwordUpdateDTO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(45, TimeUnit.SECONDS);
    }

    /**
     * The TelephoneUpdateDto goes to modTelephone unchanged, and the String reply follows the same
     * IO, main-thread and 45-second chain.
     */
    public static Observable<String> streamFetchApiToModTel(final String contentType, final String authorization, final TelephoneUpdateDto dto) {
        return Objects.requireNonNull(SOSMedecinsService.retrofit.get()).create(SOSMedecinsService.class).modTelephone(contentType,authorization, dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(45, TimeUnit.SECONDS);
    }

    /**
     * code is passed as it is to sendVersionCode; as with every method here, the request starts
     * only when the returned Observable is subscribed.
     */
    public static Observable<String> streamFetchApiPostVersionCode(final String contentType, final String authorization, final String code) {
        return Objects.requireNonNull(SOSMedecinsService.retrofit.get()).create(SOSMedecinsService.class).sendVersionCode(contentType,authorization, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(45, TimeUnit.SECONDS);
    }
}
