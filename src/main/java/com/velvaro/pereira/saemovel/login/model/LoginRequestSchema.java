/*
 * Login request body with five keys. l, s, d and c are Strings and t is a primitive int. The
 * fields are filled through setters or set directly, since they are public, and the class has no
 * getters.
 */
package com.velvaro.pereira.saemovel.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginRequestSchema implements Serializable {

    private final static long serialVersionUID = 735314225693652953L;
    @SerializedName("l")
    @Expose
    public String l;
    @SerializedName("s")
    @Expose
    public String s;
    @SerializedName("d")
    @Expose
    public String d;
    /**
     * Because t is an int, it reads 0 when setT was never called, while an unset String field
     * stays null.
     */
    @SerializedName("t")
    @Expose
    public int t;
    @SerializedName("c")
    @Expose
    public String c;

    public void setL(String l) {
        this.l = l;
    }

    public void setS(String s) {
        this.s = s;
    }

    public void setD(String d) {
        this.d = d;
    }

    public void setT(int t) {
        this.t = t;
    }

    public void setC(String c) {
        this.c = c;
    }
}
