/*
 * Gson model of the answer to that check. A non-empty erro carries the reason the lesson cannot be
 * sent, while rs carries the server's status text, which SchedulePresenter compares exactly
 * against the no-pending-issues message; saveLog maps the key of the same name.
 */
package com.velvaro.pereira.saemovel.schedule.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EnviarResponseSchema implements Serializable{

    @Expose
    @SerializedName("erro")
    private String erro;
    @Expose
    @SerializedName("rs")
    private String rs;
    @Expose
    @SerializedName("saveLog")
    private Boolean saveLog;

    private static final long serialVersionUID = 601022858484647436L;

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
