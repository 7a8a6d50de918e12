package com.lornevel.sobek.patient.utils;

import java.util.regex.Pattern;

/**
 * Input checks of the forms. Every method answers false for null.
 */
public class ValidationRegex {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    // At least 8 characters, no space.
    private static final Pattern PASSWORD = Pattern.compile("^\\S{8,}$");
    // Letters, words joined by a single space, hyphen or apostrophe: "Jean-Pierre", "D'ARC".
    private static final Pattern NAME = Pattern.compile("^\\p{L}+([ '\u2019-]\\p{L}+)*$");
    // 13 characters and the 2-digit key, spaces allowed: "1 85 05 78 006 084 36"; born in Corsica, 2A or 2B as department.
    private static final Pattern SECU = Pattern.compile("^[0-9]{5}([0-9]{2}|2[ABab])[0-9]{8}$");
    // French mobile number: 06 or 07 and 8 more digits.
    private static final Pattern MOBILE = Pattern.compile("^0[67][0-9]{8}$");
    private static final Pattern DIGITS = Pattern.compile("^[0-9]+$");

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean isValidPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean isValideName(String name) {
        return name != null && NAME.matcher(name).matches();
    }

    public static boolean isValidSecuNumber(String numero) {
        return numero != null && SECU.matcher(numero.replaceAll("\\s", "")).matches();
    }

    public static boolean isValid(String numeroMobile) {
        return numeroMobile != null && MOBILE.matcher(numeroMobile).matches();
    }

    public static boolean containNumbers(String code) {
        return code != null && DIGITS.matcher(code).matches();
    }
}
