/*
 * Groups the data of one call: several Long ids, the etatAppel and typeAppel strings, an Address,
 * a Cabinet, an appointment Date, a patient count, a three-way flag and nested AppelDetailDTO
 * entries. It is a plain bean that is moved between Android components as a Parcelable. Each
 * nested value travels through its own mechanism: Parcelable creators for Address and
 * AppelDetailDTO, and Java serialization for Cabinet.
 */
package com.lornevel.sobek.patient.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

/**
 * Parcelable DTO with a positional layout. The constructor reads exactly the sequence
 * writeToParcel writes: idModePaiement, etatAppel, typeAppel, idCabinetMedicalSobek,
 * idAssociationMain, adress, nbPatient, medTraitantIndispo, dhRDV, cabinetMedical,
 * listeDetailAppel, appelDetailDTO. Any change to one method must be made to the other in the same
 * position.
 */
public class AppelDtoV2 implements Parcelable {

    /**
     * Every field has a boxed or object type so that null can mean absent. The parcel code keeps
     * that null through marker bytes instead of turning it into zero or false.
     */
    private Long idModePaiement;

    private String etatAppel;

    private String typeAppel;

    private Long idCabinetMedicalSobek;

    private Cabinet cabinetMedical;

    private Long idAssociationMain;

    private Address adress;

    private Date dhRDV;

    private Integer nbPatient;

    private List<AppelDetailDTO> listeDetailAppel;

    private Boolean medTraitantIndispo;

    private AppelDetailDTO appelDetailDTO;

    /**
     * Sets each listed field to null. appelDetailDTO is not listed, but as an object field it also
     * starts as null.
     */
    public AppelDtoV2() {
        this.idModePaiement = null;
        this.etatAppel = null;
        this.typeAppel = null;
        this.idCabinetMedicalSobek = null;
        this.cabinetMedical = null;
        this.idAssociationMain = null;
        this.adress = null;
        this.dhRDV = null;
        this.nbPatient = null;
        this.listeDetailAppel = null;
        this.medTraitantIndispo = null;
    }

    public AppelDetailDTO getAppelDetailDTO() {
        return appelDetailDTO;
    }

    public void setAppelDetailDTO(AppelDetailDTO appelDetailDTO) {
        this.appelDetailDTO = appelDetailDTO;
    }

    public void setIdModePaiement(Long idModePaiement) {
        this.idModePaiement = idModePaiement;
    }

    public Date getDhRDV() {
        return dhRDV;
    }

    public void setDhRDV(Date dhRDV) {
        this.dhRDV = dhRDV;
    }

    public void setEtatAppel(String etatAppel) {
        this.etatAppel = etatAppel;
    }

    public String getTypeAppel() {
        return typeAppel;
    }

    public void setTypeAppel(String typeAppel) {
        this.typeAppel = typeAppel;
    }

    public void setIdCabinetMedicalSobek(Long idCabinetMedicalSobek) {
        this.idCabinetMedicalSobek = idCabinetMedicalSobek;
    }

    public Cabinet getCabinetMedical() {
        return cabinetMedical;
    }

    public void setCabinetMedical(Cabinet cabinetMedical) {
        this.cabinetMedical = cabinetMedical;
    }

    public Long getIdAssociationMain() {
        return idAssociationMain;
    }

    public void setIdAssociationMain(Long idAssociationMain) {
        this.idAssociationMain = idAssociationMain;
    }

    public Address getAdress() {
        return adress;
    }

    public void setAdress(Address adress) {
        this.adress = adress;
    }

    public List<AppelDetailDTO> getListeDetailAppel() {
        return listeDetailAppel;
    }

    public void setListeDetailAppel(List<AppelDetailDTO> listeDetailAppel) {
        this.listeDetailAppel = listeDetailAppel;
    }

    public Integer getNbPatient() {
        return nbPatient;
    }

    public void setNbPatient(Integer nbPatient) {
        this.nbPatient = nbPatient;
    }

    /**
     * This constructor is public, so it can be called directly, but only with a parcel whose read
     * position is at the start of data written by writeToParcel. Each marker byte decides whether
     * the value after it is read.
     */
    public AppelDtoV2(Parcel in) {
        if (in.readByte() == 0) {
            idModePaiement = null;
        } else {
            idModePaiement = in.readLong();
        }
        etatAppel = in.readString();
        typeAppel = in.readString();
        if (in.readByte() == 0) {
            idCabinetMedicalSobek = null;
        } else {
            idCabinetMedicalSobek = in.readLong();
        }
        if (in.readByte() == 0) {
            idAssociationMain = null;
        } else {
            idAssociationMain = in.readLong();
        }
        // Address comes back through its own creator, found through its class loader. A null
        // address written by writeParcelable is read back as null.
        adress = in.readParcelable(Address.class.getClassLoader());
        if (in.readByte() == 0) {
            nbPatient = null;
        } else {
            nbPatient = in.readInt();
        }
        // 0 = null, 1 = true, 2 = false
        byte tmpMedTraitantIndispo = in.readByte();
        medTraitantIndispo = tmpMedTraitantIndispo == 0 ? null : tmpMedTraitantIndispo == 1;
        // Dates travel as epoch milliseconds. For example, a Date whose getTime() is 1000 is
        // written as byte 1 and then long 1000, and is rebuilt here as new Date(1000).
        if (in.readByte() == 0) {
            dhRDV = null;
        } else {
            dhRDV = new Date(in.readLong());
        }
        // readSerializable returns an Object, so the cast relies on the stream holding the Cabinet
        // that writeSerializable stored. A null cabinet is written and read back as null.
        cabinetMedical = (Cabinet) in.readSerializable();
        // Each element is rebuilt by AppelDetailDTO.CREATOR, which reads its own patient, motifs
        // and id. A null list stays null.
        listeDetailAppel = in.createTypedArrayList(AppelDetailDTO.CREATOR);
        appelDetailDTO = in.readParcelable(AppelDetailDTO.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (idModePaiement == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(idModePaiement);
        }
        dest.writeString(etatAppel);
        dest.writeString(typeAppel);
        if (idCabinetMedicalSobek == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(idCabinetMedicalSobek);
        }
        if (idAssociationMain == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(idAssociationMain);
        }
        dest.writeParcelable(adress, flags);
        if (nbPatient == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(nbPatient);
        }
        // Writes the one-byte three-way code that the constructor decodes just before the date
        // marker. false must not map to 0, which stands for null.
        dest.writeByte((byte) (medTraitantIndispo == null ? 0 : medTraitantIndispo ? 1 : 2));
        if (dhRDV == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(dhRDV.getTime());
        }
        // writeSerializable uses Java serialization, so Cabinet and every object it references
        // must be Serializable, or parceling fails at runtime.
        dest.writeSerializable(cabinetMedical);
        dest.writeTypedList(listeDetailAppel);
        dest.writeParcelable(appelDetailDTO, flags);
    }

    /**
     * Used by readParcelable and createTypedArrayList callers to rebuild instances; it delegates
     * to the Parcel constructor.
     */
    public static final Creator<AppelDtoV2> CREATOR = new Creator<AppelDtoV2>() {
        @Override
        public AppelDtoV2 createFromParcel(Parcel in) {
            return new AppelDtoV2(in);
        }

        @Override
        public AppelDtoV2[] newArray(int size) {
            return new AppelDtoV2[size];
        }
    };
}
