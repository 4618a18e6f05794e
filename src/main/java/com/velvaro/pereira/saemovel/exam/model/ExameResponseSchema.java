package com.velvaro.pereira.saemovel.exam.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply to sending an exam; an empty or missing erro means it was accepted.
 */
public class ExameResponseSchema implements Serializable {

    /**
     * Null when the reply has no erro key, which counts as accepted like an empty string.
     */
    @Expose
    @SerializedName("erro")
    private String erro;

    private static final long serialVersionUID = 2843917650236418805L;

    public String getErro() {
        return erro;
    }
}
