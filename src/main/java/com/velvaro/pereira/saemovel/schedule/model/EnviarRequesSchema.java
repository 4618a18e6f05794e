/*
 * Request body for the server check of whether a lesson may be sent, serialised by Gson as aula_id
 * and versao; SchedulePresenter fills it with the lesson id and the app version code.
 */
package com.velvaro.pereira.saemovel.schedule.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EnviarRequesSchema implements Serializable{

    @Expose
    @SerializedName("aula_id")
    private Integer idAula;
    @Expose
    @SerializedName("versao")
    private Integer versao;

    private static final long serialVersionUID = -787390133276702669L;

    public Integer getIdAula() {
        return idAula;
    }

    public void setIdAula(Integer idAula) {
        this.idAula = idAula;
    }

    public Integer getVersao() {
        return versao;
    }

    public void setVersao(Integer versao) {
        this.versao = versao;
    }
}
