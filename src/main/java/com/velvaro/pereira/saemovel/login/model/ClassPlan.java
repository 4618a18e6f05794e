/*
 * Gson-mapped holder for the keys i and t (Integers), n (String) and m. The m array is parsed into
 * ClassPlanItem objects, so one json object yields the plan together with its nested items.
 */
package com.velvaro.pereira.saemovel.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ClassPlan implements Serializable {

    private final static long serialVersionUID = 347530151542738677L;
    @SerializedName("i")
    @Expose
    public Integer i;
    @SerializedName("n")
    @Expose
    public String n;
    @SerializedName("t")
    @Expose
    public Integer t;
    /**
     * When the json has no m key this list is null rather than empty, so check it before
     * iterating.
     */
    @SerializedName("m")
    @Expose
    public List<ClassPlanItem> m;

    public Integer getI() {
        return i;
    }

    public String getN() {
        return n;
    }

    public Integer getT() {
        return t;
    }

    public List<ClassPlanItem> getM() {
        return m;
    }
}
