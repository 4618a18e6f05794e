/*
 * Gson model of a response that holds an erro text, an rs string and a saveLog flag, each read
 * from the JSON key named in its @SerializedName. The fields are public boxed objects, so a key
 * missing from the JSON leaves its field null.
 */
package com.velvaro.pereira.saemovel.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataVehicleResponseSchema implements Serializable {


    private final static long serialVersionUID = 601022858484647436L;
    @SerializedName("erro")
    @Expose
    public String erro;
    @SerializedName("rs")
    @Expose
    public String rs;
    @SerializedName("saveLog")
    @Expose
    public Boolean saveLog;

    public String getErro() {
        return erro;
    }

    public void setErro(String erro) {
        this.erro = erro;
    }

    public String getRs() {
        return rs;
    }

    public void setRs(String rs) {
        this.rs = rs;
    }

    public Boolean getSaveLog() {
        return saveLog;
    }

    public void setSaveLog(Boolean saveLog) {
        this.saveLog = saveLog;
    }
}
