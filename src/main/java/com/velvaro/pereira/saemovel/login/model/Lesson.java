/*
 * Gson-mapped element of LoginResult.a with eleven keys, each readable directly or through its
 * getter. i, a, o and m are Integers and s is a primitive int. n, t, p, h and d, plus the
 * two-letter pl, are Strings.
 */
package com.velvaro.pereira.saemovel.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Lesson implements Serializable {

    private final static long serialVersionUID = 771908830000302584L;
    @SerializedName("i")
    @Expose
    public Integer i;
    @SerializedName("n")
    @Expose
    public String n;
    @SerializedName("t")
    @Expose
    public String t;
    @SerializedName("p")
    @Expose
    public String p;
    @SerializedName("h")
    @Expose
    public String h;
    @SerializedName("d")
    @Expose
    public String d;
    @SerializedName("a")
    @Expose
    public Integer a;
    /**
     * Unlike the other numeric fields this one is primitive, so an absent or null s leaves 0
     * instead of null. A caller reading 0 cannot tell it apart from a missing value.
     */
    @SerializedName("s")
    @Expose
    public int s;
    @SerializedName("o")
    @Expose
    public Integer o;
    @SerializedName("m")
    @Expose
    public Integer m;
    @SerializedName("pl")
    @Expose
    public String pl;

    public Integer getI() {
        return i;
    }

    public String getN() {
        return n;
    }

    public String getT() {
        return t;
    }

    public String getP() {
        return p;
    }

    public String getH() {
        return h;
    }

    public String getD() {
        return d;
    }

    public Integer getA() {
        return a;
    }

    public int getS() {
        return s;
    }

    public Integer getO() {
        return o;
    }

    public Integer getM() {
        return m;
    }

    public String getPl() {
        return pl;
    }
}
