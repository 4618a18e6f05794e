/*
 * Mutable holder of one row of the SESSION table, which SessionDao maps column by column. All ten
 * fields are nullable object types, so any column may come back as null. SessionDao.readEntity
 * uses the full constructor, and the empty one builds a row field by field. The id is the table
 * key: SessionDao.updateKeyAfterInsert writes the generated row id back into it after an insert,
 * and SessionDao.hasKey treats a null id as having no key.
 */
package com.velvaro.pereira.saemovel.base.databasemodels;

import java.util.Date;

public class Session {

    /**
     * Null until the row is inserted; SessionDao.bindValues then leaves placeholder 1 unbound, so
     * SQLite assigns the value.
     */
    Long id;
    String id_instrutor;
    String nome_instrutor;
    String token;
    /**
     * Stored in an INTEGER column and read back with getInt, so it must fit an int.
     */
    Integer fuso;
    String versao;
    String digital_instrutor;
    /**
     * Stored as milliseconds since the epoch, so only the instant survives a round trip, not any
     * time zone.
     */
    Date data_hora;
    String dataSelected;
    /**
     * Boolean rather than boolean, so a missing value stays null instead of becoming false; the
     * column holds 1 or 0.
     */
    Boolean acceptTerms;

    /**
     * Parameter order matches column indexes 0 to 9 in SessionDao.Properties, and
     * SessionDao.readEntity passes values by position. Swapping two neighbours of the same type,
     * such as two Strings, would still compile but would read columns into the wrong fields.
     */
    public Session(Long id, String id_instrutor, String nome_instrutor, String token, Integer fuso, String versao, String digital_instrutor, Date data_hora, String dataSelected, Boolean acceptTerms) {
        this.id = id;
        this.id_instrutor = id_instrutor;
        this.nome_instrutor = nome_instrutor;
        this.token = token;
        this.fuso = fuso;
        this.versao = versao;
        this.digital_instrutor = digital_instrutor;
        this.data_hora = data_hora;
        this.dataSelected = dataSelected;
        this.acceptTerms = acceptTerms;
    }

    public Session() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getId_instrutor() {
        return this.id_instrutor;
    }

    public void setId_instrutor(String id_instrutor) {
        this.id_instrutor = id_instrutor;
    }

    public String getNome_instrutor() {
        return this.nome_instrutor;
    }

    public void setNome_instrutor(String nome_instrutor) {
        this.nome_instrutor = nome_instrutor;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Integer getFuso() {
        return this.fuso;
    }

    public void setFuso(Integer fuso) {
        this.fuso = fuso;
    }

    public String getVersao() {
        return this.versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    public String getDigital_instrutor() {
        return this.digital_instrutor;
    }

    public void setDigital_instrutor(String digital_instrutor) {
        this.digital_instrutor = digital_instrutor;
    }

    public Date getData_hora() {
        return this.data_hora;
    }

    public void setData_hora(Date data_hora) {
        this.data_hora = data_hora;
    }

    public String getDataSelected() {
        return this.dataSelected;
    }

    public void setDataSelected(String dataSelected) {
        this.dataSelected = dataSelected;
    }

    public Boolean getAcceptTerms() {
        return this.acceptTerms;
    }

    public void setAcceptTerms(Boolean acceptTerms) {
        this.acceptTerms = acceptTerms;
    }

}
