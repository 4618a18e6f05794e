/*
 * Gson-mapped holder for the json keys i (Integer) and n and s (Strings). The fields are public
 * and also returned by getters, so both paths read the same value, and a key missing from the json
 * leaves its field null.
 */
package com.velvaro.pereira.saemovel.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Behaviour implements Serializable {

    private final static long serialVersionUID = 582119671500466010L;
    @SerializedName("i")
    @Expose
    public Integer i;
    @SerializedName("n")
    @Expose
    public String n;
    @SerializedName("s")
    @Expose
    public String s;

    public Integer getI() {
        return i;
    }

    public String getN() {
        return n;
    }

    public String getS() {
        return s;
    }
}
