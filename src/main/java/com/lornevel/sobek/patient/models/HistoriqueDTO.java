/*
 * Holds flat values for one entry (three Long ids, a list of strings and several single strings)
 * and moves between Android components as a Parcelable. writeToParcel writes thirteen values in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that order.
 * That constructor is the only one declared, so Java code can create instances only from a Parcel.
 */
package com.lornevel.sobek.patient.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

public class HistoriqueDTO implements Parcelable {

    /**
     * Boxed so the setters accept null, yet writeToParcel stores 0 for null, so a null id comes
     * back as 0 after a round trip.
     */
    private Long idAppel;
    private Long codeAppel;
    private Long idAssociationCentral;
    private String typeAppel;
    private String etatAppel;
    private String dhAppelFormat;
    private String nomCabinet;
    private String dhRdvFormat;
    /**
     * Can be null: writeStringList writes -1 for a null list, and createStringArrayList turns that
     * back into null.
     */
    private List<String> lstPatient;
    private String numeroRue;
    private String rue;
    private String nomVille;
    private String urlTeleconsult;

    public Long getIdAppel() {
        return idAppel;
    }

    public void setIdAppel(Long idAppel) {
        this.idAppel = idAppel;
    }

    public Long getCodeAppel() {
        return codeAppel;
    }

    public void setCodeAppel(Long codeAppel) {
        this.codeAppel = codeAppel;
    }

    public Long getIdAssociationCentral() {
        return idAssociationCentral;
    }

    public void setIdAssociationCentral(Long idAssociationCentral) {
        this.idAssociationCentral = idAssociationCentral;
    }

    public String getTypeAppel() {
        return typeAppel;
    }

    public void setTypeAppel(String typeAppel) {
        this.typeAppel = typeAppel;
    }

    public String getNomCabinet() {
        return nomCabinet;
    }

    public void setNomCabinet(String nomCabinet) {
        this.nomCabinet = nomCabinet;
    }

    public String getDhRdvFormat() {
        return dhRdvFormat;
    }

    public void setDhRdvFormat(String dhRdvFormat) {
        this.dhRdvFormat = dhRdvFormat;
    }

    public String getDhAppelFormat() {
        return dhAppelFormat;
    }

    public void setDhAppelFormat(String dhAppelFormat) {
        this.dhAppelFormat = dhAppelFormat;
    }

    public String getNumeroRue() {
        return numeroRue;
    }

    public void setNumeroRue(String numeroRue) {
        this.numeroRue = numeroRue;
    }

    public String getRue() {
        return rue;
    }

    public void setRue(String rue) {
        this.rue = rue;
    }

    public String getNomVille() {
        return nomVille;
    }

    public void setNomVille(String nomVille) {
        this.nomVille = nomVille;
    }

    public String getEtatAppel() {
        return etatAppel;
    }

    public void setEtatAppel(String etatAppel) {
        this.etatAppel = etatAppel;
    }

    public List<String> getLstPatient() {
        return lstPatient;
    }

    public void setLstPatient(List<String> lstPatient) {
        this.lstPatient = lstPatient;
    }

    public String getUrlTeleconsult() {
        return urlTeleconsult;
    }

    public void setUrlTeleconsult(String urlTeleconsult) {
        this.urlTeleconsult = urlTeleconsult;
    }

    /**
     * Field order must match writeToParcel exactly. The three Long values are read with no null
     * flag, so they never come back as null.
     */
    public HistoriqueDTO(Parcel source) {
        idAppel = source.readLong();
        codeAppel = source.readLong();
        idAssociationCentral = source.readLong();
        typeAppel = source.readString();
        etatAppel =  source.readString();
        dhAppelFormat= source.readString();
        nomCabinet=  source.readString();
        dhRdvFormat= source.readString();
        // Builds a new ArrayList from the size and strings that writeStringList wrote, so the
        // reader never shares the writer's list.
        lstPatient= source.createStringArrayList();
        numeroRue=  source.readString();
        rue=  source.readString();
        nomVille = source.readString();
        urlTeleconsult = source.readString();
    }




    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * writeLong takes a primitive, so unboxing a null Long would throw NullPointerException;
     * requireNonNullElse writes 0 instead. For example, idAppel null and codeAppel 15 write 0 then
     * 15, and the reader gets idAppel 0 and codeAppel 15.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(Objects.requireNonNullElse(idAppel, 0L));
        parcel.writeLong(Objects.requireNonNullElse(codeAppel, 0L));
        parcel.writeLong(Objects.requireNonNullElse(idAssociationCentral, 0L));
        parcel.writeString(typeAppel);
        parcel.writeString(etatAppel);
        parcel.writeString(dhAppelFormat);
        parcel.writeString(nomCabinet);
        parcel.writeString(dhRdvFormat);
        // Writes the list size and then each string, which is the layout createStringArrayList
        // reads.
        parcel.writeStringList(lstPatient);
        parcel.writeString(numeroRue);
        parcel.writeString(rue);
        parcel.writeString(nomVille);
        parcel.writeString(urlTeleconsult);
    }

    /**
     * Android looks up this static field to rebuild HistoriqueDTO objects, and createFromParcel
     * hands the parcel to the Parcel constructor.
     */
    public static final Creator<HistoriqueDTO> CREATOR = new Creator<HistoriqueDTO>() {

        @Override
        public HistoriqueDTO createFromParcel(Parcel source) {
            return new HistoriqueDTO(source);
        }

        @Override
        public HistoriqueDTO[] newArray(int size) {
            return new HistoriqueDTO[size];
        }
    };
}
