/*
 * Holds one postal address, with street parts, access codes, coordinates, a linked city and
 * account, and flags, as a bean that Gson fills from the JSON keys given by @SerializedName and
 * that Android can pass in a Parcel. Parceling is positional: writeToParcel writes each field in a
 * fixed order and the Parcel constructor reads them back in that same order, so the two must
 * change together. Each nullable Integer and Boolean field carries a leading marker byte so that
 * null survives the round trip. Compte and Ville are nested Parcelables written and read by their
 * own code.
 */
package com.lornevel.sobek.patient.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Address implements Parcelable {
    @SerializedName("idAdress")
    @Expose
    private Integer idAdress;

    @SerializedName("rue")
    @Expose
    private String rue;

    @SerializedName("escalier")
    @Expose
    private String escalier;

    @SerializedName("etage")
    @Expose
    private String etage;

    @SerializedName("porte")
    @Expose
    private String porte;

    @SerializedName("batiment")
    @Expose
    private String batiment;

    @SerializedName("cpl_adresse")
    @Expose
    private String cplAdresse;

    @SerializedName("digicode")
    @Expose
    private String digicode;

    @SerializedName("interphone")
    @Expose
    private String interphone;

    @SerializedName("longitude")
    @Expose
    private Integer longitude;

    @SerializedName("latitude")
    @Expose
    private Integer latitude;

    @SerializedName("numeroRue")
    @Expose
    private String numeroRue;

    @SerializedName("nomAdress")
    @Expose
    private String nomAdress;

    @SerializedName("codePostal")
    @Expose
    private String codePostal;

    @SerializedName("entree")
    @Expose
    private String entree;

    @SerializedName("nomVille")
    @Expose
    private String nomVille;

    /**
     * Nested objects that Gson fills from the JSON objects under these keys, and that are parceled
     * through their own Parcelable code.
     */
    @SerializedName("compte")
    @Expose
    private Compte compte;

    @SerializedName("ville")
    @Expose
    private Ville ville;

    @SerializedName("idAdresseSobek")
    @Expose
    private Integer idAdresseSobek;

    @SerializedName("valide")
    @Expose
    private Boolean valide;

    /**
     * The no-argument constructor leaves every field null, and Gson can use it when deserializing.
     */
    public Address() {
    }

    public Integer getIdAdress() {
        return idAdress;
    }

    public void setIdAdress(Integer idAdress) {
        this.idAdress = idAdress;
    }

    public String getRue() {
        return rue;
    }

    public void setRue(String rue) {
        this.rue = rue;
    }

    public String getEscalier() {
        return escalier;
    }

    public void setEscalier(String escalier) {
        this.escalier = escalier;
    }

    public String getEtage() {
        return etage;
    }

    public void setEtage(String etage) {
        this.etage = etage;
    }

    public String getPorte() {
        return porte;
    }

    public void setPorte(String porte) {
        this.porte = porte;
    }

    public String getBatiment() {
        return batiment;
    }

    public void setBatiment(String batiment) {
        this.batiment = batiment;
    }

    public String getDigicode() {
        return digicode;
    }

    public void setDigicode(String digicode) {
        this.digicode = digicode;
    }

    public String getInterphone() {
        return interphone;
    }

    public void setInterphone(String interphone) {
        this.interphone = interphone;
    }

    public String getNumeroRue() {
        return numeroRue;
    }

    public void setNumeroRue(String numeroRue) {
        this.numeroRue = numeroRue;
    }

    public String getNomAdress() {
        return nomAdress;
    }

    public void setNomAdress(String nomAdress) {
        this.nomAdress = nomAdress;
    }

    public void setCodePostal(String codePostal) {
        this.codePostal = codePostal;
    }

    public String getEntree() {
        return entree;
    }

    public void setEntree(String entree) {
        this.entree = entree;
    }

    public String getNomVille() {
        return nomVille;
    }

    public void setNomVille(String nomVille) {
        this.nomVille = nomVille;
    }

    public Ville getVille() {
        return ville;
    }

    public void setVille(Ville ville) {
        this.ville = ville;
    }

    public Integer getIdAdresseSobek() {
        return idAdresseSobek;
    }

    public void setIdAdresseSobek(Integer idAdresseSobek) {
        this.idAdresseSobek = idAdresseSobek;
    }

    public void setValide(Boolean valide) { this.valide = valide; }

    public String getcplAdresse()
    {
        return this.cplAdresse;
    }


    public void setcplAdressee(String cplAdresse)
    {
        this.cplAdresse = cplAdresse;
    }


    /**
     * Rebuilds an address from a parcel filled by writeToParcel, consuming values strictly in
     * write order; reading one value too many or too few shifts every later field. Each nullable
     * Integer is preceded by a marker byte: 0 means null and no int follows, and any other value
     * means the next int is the field's value.
     */
    protected Address(Parcel in) {
        if (in.readByte() == 0) {
            idAdress = null;
        } else {
            idAdress = in.readInt();
        }
        rue = in.readString();
        escalier = in.readString();
        etage = in.readString();
        porte = in.readString();
        batiment = in.readString();
        digicode = in.readString();
        interphone = in.readString();
        if (in.readByte() == 0) {
            longitude = null;
        } else {
            longitude = in.readInt();
        }
        if (in.readByte() == 0) {
            latitude = null;
        } else {
            latitude = in.readInt();
        }
        numeroRue = in.readString();
        nomAdress = in.readString();
        codePostal = in.readString();
        entree = in.readString();
        nomVille = in.readString();
        // The class loaders let the framework locate the Compte and Ville creators. A null written
        // by writeParcelable comes back as null.
        compte = in.readParcelable(Compte.class.getClassLoader());
        ville = in.readParcelable(Ville.class.getClassLoader());
        if (in.readByte() == 0) {
            idAdresseSobek = null;
        } else {
            idAdresseSobek = in.readInt();
        }
        // 0 = null, 1 = true, 2 = false
        byte tmpValide = in.readByte();
        valide = tmpValide == 0 ? null : tmpValide == 1;
        // cplAdresse is read last even though it is declared earlier, matching its position at the
        // end of writeToParcel.
        cplAdresse = in.readString();
    }

    /**
     * The framework calls this creator, for example through readParcelable in AppelDtoV2, to
     * rebuild addresses or to allocate arrays of them.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    /**
     * Zero declares that the parceled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, idAdress 42 writes byte 1 and then int 42, while null writes only byte 0,
        // which tells the constructor to skip the int read.
        if (idAdress == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(idAdress);
        }
        dest.writeString(rue);
        dest.writeString(escalier);
        dest.writeString(etage);
        dest.writeString(porte);
        dest.writeString(batiment);
        dest.writeString(digicode);
        dest.writeString(interphone);
        if (longitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(longitude);
        }
        if (latitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(latitude);
        }
        dest.writeString(numeroRue);
        dest.writeString(nomAdress);
        dest.writeString(codePostal);
        dest.writeString(entree);
        dest.writeString(nomVille);
        dest.writeParcelable(compte, flags);
        dest.writeParcelable(ville, flags);
        if (idAdresseSobek == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(idAdresseSobek);
        }
        // Packs the Boolean into the one-byte three-way code the constructor decodes, so false
        // must stay distinct from null.
        dest.writeByte((byte) (valide == null ? 0 : valide ? 1 : 2));
        dest.writeString(cplAdresse);
    }
}
