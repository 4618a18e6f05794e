/*
 * Gson body for the aula/exame request. Callers fill it only through the setters, since there are
 * no getters. With a Gson built to exclude fields lacking @Expose, the seven annotated fields go
 * out under their @SerializedName keys.
 */
package com.velvaro.pereira.saemovel.exam.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of aula/exame: exam id, examiner id, type ("1" baliza, "2" percurso), plate, start, end and
 * the exam's uuid.
 */
public class ExameRequestSchema implements Serializable {

    /**
     * Fixed so a serialized form written earlier still reads back after the class is recompiled
     * with unchanged fields.
     */
    private static final long serialVersionUID = 5120593377316840265L;
    @Expose
    @SerializedName("i")
    private String i;
    @Expose
    @SerializedName("e")
    private String e;
    @Expose
    @SerializedName("t")
    private String t;
    @Expose
    @SerializedName("c")
    private String c;
    @Expose
    @SerializedName("n")
    private String n;
    @Expose
    @SerializedName("f")
    private String f;
    @Expose
    @SerializedName("guid")
    private String guid;

    public void setI(String i) {
        this.i = i;
    }

    public void setE(String e) {
        this.e = e;
    }

    public void setT(String t) {
        this.t = t;
    }

    public void setC(String c) {
        this.c = c;
    }

    public void setN(String n) {
        this.n = n;
    }

    public void setF(String f) {
        this.f = f;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
