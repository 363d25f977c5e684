/*
 * Holds profile-edit values: eight text fields and two File fields, all set by the single
 * constructor and read back through getters. There are no setters, so code outside this package
 * cannot change the values after construction. The constructor does no checks, so null or empty
 * arguments are stored exactly as given.
 */
package com.eltatix.eltatix.requests;

import java.io.File;

public class EditProfileBodyModelo {

    String user_name,email,phone,first_name,bio,zipcode,dob,gender;
    File uploaded_pik,thumb_pik;

    public String getUser_name() {
        return user_name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getBio() {
        return bio;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getDob() {
        return dob;
    }

    public String getGender() {
        return gender;
    }

    public File getUploaded_pik() {
        return uploaded_pik;
    }

    public File getThumb_pik() {
        return thumb_pik;
    }

    /**
     * Arguments are positional and the first eight are all Strings, so swapping two of them still
     * compiles. Their order matches the field declarations, so keep call sites in that order.
     */
    public EditProfileBodyModelo(String user_name, String email, String phone, String first_name, String bio, String zipcode, String dob, String gender, File uploaded_pik, File thumb_pik) {
        this.user_name = user_name;
        this.email = email;
        this.phone = phone;
        this.first_name = first_name;
        this.bio = bio;
        this.zipcode = zipcode;
        this.dob = dob;
        this.gender = gender;
        this.uploaded_pik = uploaded_pik;
        this.thumb_pik = thumb_pik;
    }
}
