/*
 * Gson model of the lesson upload reply, with the same erro, rs and saveLog keys as
 * EnviarResponseSchema. SchedulePresenter treats a non-empty erro as failure and accepts only the
 * rs texts "registros salvos" or "aula cancelada/finalizada/realizada", ignoring case.
 */
package com.velvaro.pereira.saemovel.schedule.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SendResponseSchema implements Serializable {

    @Expose
    @SerializedName("erro")
    public String erro;

    @Expose
    @SerializedName("rs")
    public String rs;

    @Expose
    @SerializedName("saveLog")
    public Boolean saveLog;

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
