/*
 * Gson-mapped top-level login response with six String keys (n, t, g, v, d, h) and five arrays
 * that Gson expands into the other model types. i becomes Infraction, a becomes Lesson, c becomes
 * ClassPlan, co becomes Behaviour and ex becomes Examiner. Parsing one LoginResult therefore
 * builds the whole tree of nested objects in a single pass.
 */
package com.velvaro.pereira.saemovel.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LoginResult implements Serializable {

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
    /**
     * Each list field is null, not empty, when its key is absent from the json, so check every one
     * of them before iterating.
     */
    @SerializedName("i")
    @Expose
    public List<Infraction> i;
    @SerializedName("a")
    @Expose
    public List<Lesson> a;
    @SerializedName("c")
    @Expose
    public List<ClassPlan> c;
    @SerializedName("co")
    @Expose
    public List<Behaviour> co;
    @SerializedName("ex")
    @Expose
    public List<Examiner> ex;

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

    public List<Infraction> getI() {
        return i;
    }

    public List<Lesson> getA() {
        return a;
    }

    public List<ClassPlan> getC() {
        return c;
    }

    public List<Behaviour> getCo() {
        return co;
    }

    public List<Examiner> getEx() {
        return ex;
    }
}
