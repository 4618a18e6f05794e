/*
 * Gson-mapped element of Infraction.f that holds the key i (Integer) and the keys n, m and s
 * (Strings). It declares no list, so the infraction tree ends here, and any key absent from the
 * json leaves its field null.
 */
package com.velvaro.pereira.saemovel.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InfractionChild implements Serializable {

    private final static long serialVersionUID = 208524553037123627L;
    @SerializedName("i")
    @Expose
    public Integer i;
    @SerializedName("n")
    @Expose
    public String n;
    @SerializedName("m")
    @Expose
    public String m;
    @SerializedName("s")
    @Expose
    public String s;

    public Integer getI() {
        return i;
    }

    public String getN() {
        return n;
    }

    public String getM() {
        return m;
    }

    public String getS() {
        return s;
    }
}
