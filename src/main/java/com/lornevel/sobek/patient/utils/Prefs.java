/*
 * Keeps the app's login, token, flags and chosen association in the private "MyPrefs"
 * SharedPreferences through one lazily created instance. Each store method writes a single key
 * with apply(), which updates the in-memory values at once and saves to disk in the background.
 * Each getter returns "" or false when its key was never written.
 */
package com.lornevel.sobek.patient.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lornevel.sobek.patient.models.Association;

public class Prefs {

    private static Prefs instance;
    private static SharedPreferences prefs;

    private Prefs(Context context){
        prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }


    /**
     * Only the first call's context opens the preferences; once the instance exists, later
     * contexts are ignored.
     */
    public static Prefs get(Context context){
        if(instance == null)
            instance = new Prefs(context);
        return instance;
    }

    public void storeLogin(String value){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("email",value);
        editor.apply();
    }

    public String getLogin(){
        return prefs.getString("email","");
    }

    public void storePassword(String value){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("password",value);
        editor.apply();
    }

    public String getPassword() {
        return prefs.getString("password","");
    }

    /**
     * This class only ever writes true, so once set, the flag stays set as far as this class goes.
     */
    public void storeGPSNotExist(){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("gps_not_exist",true);
        editor.apply();
    }

    public boolean getGPSNotExist(){
        return prefs.getBoolean("gps_not_exist",false);
    }

    /**
     * Stored under the key "boolean".
     */
    public void storeRememberMe(boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("boolean",value);
        editor.apply();
    }

    public boolean getRememberMe() {
        return prefs.getBoolean("boolean", false);
    }

    public void storeToken(String value){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("token",value);
        editor.apply();
    }

    public String getToken(){
        return prefs.getString("token","");
    }

    public void storeAsso(Association value){
        Gson gson = new Gson();
        prefs.edit().putString("asso", gson.toJson(value)).apply();
    }

    /**
     * With nothing stored, Gson parses the default "" to null, so callers get null rather than an
     * empty Association.
     */
    public Association getAsso(){
        Gson gson = new Gson();
        return gson.fromJson(prefs.getString("asso",""), Association.class);
    }

    public void storeSaisieNSecu(boolean value){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("saisie_num_secu",value);
        editor.apply();
    }

    public boolean getSaisieNSecu(){
        return prefs.getBoolean("saisie_num_secu",false);
    }
}
