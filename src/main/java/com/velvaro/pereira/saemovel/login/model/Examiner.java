/*
 * Gson-mapped holder for the keys i and l (Integers) and n and s (Strings), the element type of
 * LoginResult.ex. Because i and l are Integer rather than int, an absent key reads back as null,
 * not 0.
 */
package com.velvaro.pereira.saemovel.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Examiner implements Serializable {

    private final static long serialVersionUID = 377465547730455439L;
    @SerializedName("i")
    @Expose
    public Integer i;
    @SerializedName("n")
    @Expose
    public String n;
    @SerializedName("l")
    @Expose
    public Integer l;
    @SerializedName("s")
    @Expose
    public String s;

    public Integer getI() {
        return i;
    }

    public String getN() {
        return n;
    }

    public Integer getL() {
        return l;
    }

    public String getS() {
        return s;
    }
}
