/*
 * Holds one row of the EXAME table as a mutable object: a row key, an examiner number, type and
 * plate text, start and end instants, a uuid text and a send flag. ExameDao reads these fields
 * through the getters when binding a row, and fills them through the all-argument constructor or
 * the setters when loading one.
 */
package com.velvaro.pereira.saemovel.base.databasemodels;

import java.util.Date;

public class Exame {

    /**
     * Row key. It is null on an object built with the empty constructor until ExameDao copies the
     * assigned row id into it after an insert.
     */
    Long id;
    Integer id_examinador;
    String tipo;
    String placa;
    Date inicio;
    Date fim;
    String uuid;
    /**
     * Boxed, so it can be null, and null is stored as SQL NULL rather than as 0 or 1.
     */
    Boolean send;

    public Exame(Long id, Integer id_examinador, String tipo, String placa, Date inicio, Date fim, String uuid, Boolean send) {
        this.id = id;
        this.id_examinador = id_examinador;
        this.tipo = tipo;
        this.placa = placa;
        this.inicio = inicio;
        this.fim = fim;
        this.uuid = uuid;
        this.send = send;
    }

    public Exame() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getId_examinador() {
        return this.id_examinador;
    }

    public void setId_examinador(Integer id_examinador) {
        this.id_examinador = id_examinador;
    }

    public String getTipo() {
        return this.tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getPlaca() {
        return this.placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public Date getInicio() {
        return this.inicio;
    }

    public void setInicio(Date inicio) {
        this.inicio = inicio;
    }

    public Date getFim() {
        return this.fim;
    }

    public void setFim(Date fim) {
        this.fim = fim;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Boolean getSend() {
        return this.send;
    }

    public void setSend(Boolean send) {
        this.send = send;
    }

}
