/*
 * Gson model of the login response. It has the same erro and saveLog keys as the vehicle response,
 * but rs is parsed into a nested LoginResult object instead of a string. LoginPresenter treats a
 * non-empty erro as a failure and reads rs only when erro is exactly the empty string.
 */
package com.velvaro.pereira.saemovel.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginResponseSchema implements Serializable {


    private final static long serialVersionUID = 4452605572604068034L;
    @SerializedName("erro")
    @Expose
    public String erro;
    @SerializedName("rs")
    @Expose
    public LoginResult rs;
    @SerializedName("saveLog")
    @Expose
    public Boolean saveLog;

    public String getErro() {
        return erro;
    }

    public void setErro(String erro) {
        this.erro = erro;
    }

    public LoginResult getRs() {
        return rs;
    }

    public void setRs(LoginResult rs) {
        this.rs = rs;
    }

    public Boolean getSaveLog() {
        return saveLog;
    }

    public void setSaveLog(Boolean saveLog) {
        this.saveLog = saveLog;
    }
}
