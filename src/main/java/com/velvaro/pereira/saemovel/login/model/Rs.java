package com.velvaro.pereira.saemovel.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Rs implements Serializable {

    private final static long serialVersionUID = 555200494606748983L;
    @SerializedName("n")
    @Expose
    public String n;
    @SerializedName("t")
    @Expose
    public String t;
    @SerializedName("g")
    @Expose
    public String g;
    @SerializedName("v")
    @Expose
    public String v;
    @SerializedName("d")
    @Expose
    public String d;
    @SerializedName("h")
    @Expose
    public String h;
    @SerializedName("i")
    @Expose
    public List<I> i;
    @SerializedName("a")
    @Expose
    public List<A> a;
    @SerializedName("c")
    @Expose
    public List<C> c;
    @SerializedName("co")
    @Expose
    public List<Co> co;
    @SerializedName("ex")
    @Expose
    public List<Ex> ex;

    public String getN() {
        return n;
    }

    public String getT() {
        return t;
    }

    public String getG() {
        return g;
    }

    public String getV() {
        return v;
    }

    public String getD() {
        return d;
    }

    public String getH() {
        return h;
    }

    public List<I> getI() {
        return i;
    }

    public List<A> getA() {
        return a;
    }

    public List<C> getC() {
        return c;
    }

    public List<Co> getCo() {
        return co;
    }

    public List<Ex> getEx() {
        return ex;
    }
}
