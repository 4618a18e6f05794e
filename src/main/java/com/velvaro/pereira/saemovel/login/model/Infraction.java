/*
 * Gson-mapped holder for the keys i, p and t (Integers), n, m and s (Strings), and f, an array
 * parsed into InfractionChild objects; LoginResult.i is a list of this type. InfractionChild
 * repeats i, n, m and s but has no p, t or f, so nesting stops one level down.
 */
package com.velvaro.pereira.saemovel.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Infraction implements Serializable {

    private final static long serialVersionUID = 155670462648394832L;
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
    @SerializedName("p")
    @Expose
    public Integer p;
    @SerializedName("t")
    @Expose
    public Integer t;
    /**
     * Null, not empty, when the json has no f key.
     */
    @SerializedName("f")
    @Expose
    public List<InfractionChild> f;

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

    public Integer getP() {
        return p;
    }

    public Integer getT() {
        return t;
    }

    public List<InfractionChild> getF() {
        return f;
    }
}
