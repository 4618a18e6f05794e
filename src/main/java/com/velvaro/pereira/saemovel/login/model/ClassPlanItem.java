/*
 * Gson-mapped element of ClassPlan.m that holds the keys i (Integer) and n and d (Strings) and has
 * no nested list. A key missing from the json leaves its field null.
 */
package com.velvaro.pereira.saemovel.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClassPlanItem implements Serializable {

    private final static long serialVersionUID = 199090414712738008L;
    @SerializedName("i")
    @Expose
    public Integer i;
    @SerializedName("n")
    @Expose
    public String n;
    @SerializedName("d")
    @Expose
    public String d;

    public Integer getI() {
        return i;
    }

    public String getN() {
        return n;
    }

    public String getD() {
        return d;
    }
}
