/*
 * Plain serializable data holder for one record handled by AulaDao, as DaoSession maps Aula.class
 * to that DAO. Each getter and setter reads or writes its field directly, with no checks or
 * conversion. The flags send and jsonError start false and pendenciaCFC starts true, but only the
 * no-arg constructor keeps these defaults. The all-fields constructor copies every argument as
 * given, so passing null leaves a flag null.
 */
package com.velvaro.pereira.saemovel.base.databasemodels;

import java.io.Serializable;
import java.util.Date;

public class Aula implements Serializable {

    /**
     * Fixed identifier for Java serialization; changing it makes previously serialized Aula
     * objects fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 8190126856092181639L;
    /**
     * A boxed Long rather than a primitive, so it can be null until a value is assigned, and getId
     * then returns null.
     */
    Long id;
    Integer id_aula;
    String nome_aluno;
    String token;
    String placa_veiculo;
    /**
     * The date is kept as text here while the time is a java.util.Date in hora; nothing in this
     * class keeps the two consistent.
     */
    String data;
    Date hora;
    String digital_aluno;
    Integer id_aluno;
    Integer id_instrutor;
    String status;
    Integer tipo;
    Integer minutos;
    String plano_aula;
    /**
     * These initialisers run for both constructors, but the all-fields constructor then overwrites
     * all three flags with its arguments.
     */
    Boolean send = false;
    Boolean pendenciaCFC = true;
    String messageError;
    Boolean jsonError = false;

    public Aula() {
    }

    /**
     * Arguments are assigned in the order shown, and several neighbours share a type (nome_aluno,
     * token, placa_veiculo and data; id_aluno and id_instrutor; tipo and minutos), so swapping two
     * of them still compiles and silently stores values in the wrong fields.
     */
    public Aula(Long id, Integer id_aula, String nome_aluno, String token, String placa_veiculo, String data, Date hora, String digital_aluno, Integer id_aluno, Integer id_instrutor, String status, Integer tipo, Integer minutos, String plano_aula, Boolean send, Boolean pendenciaCFC,
                String messageError, Boolean jsonError) {
        this.id = id;
        this.id_aula = id_aula;
        this.nome_aluno = nome_aluno;
        this.token = token;
        this.placa_veiculo = placa_veiculo;
        this.data = data;
        this.hora = hora;
        this.digital_aluno = digital_aluno;
        this.id_aluno = id_aluno;
        this.id_instrutor = id_instrutor;
        this.status = status;
        this.tipo = tipo;
        this.minutos = minutos;
        this.plano_aula = plano_aula;
        this.send = send;
        this.pendenciaCFC = pendenciaCFC;
        this.messageError = messageError;
        this.jsonError = jsonError;
    }


    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getId_aula() {
        return this.id_aula;
    }

    public void setId_aula(Integer id_aula) {
        this.id_aula = id_aula;
    }

    public String getNome_aluno() {
        return this.nome_aluno;
    }

    public void setNome_aluno(String nome_aluno) {
        this.nome_aluno = nome_aluno;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPlaca_veiculo() {
        return this.placa_veiculo;
    }

    public void setPlaca_veiculo(String placa_veiculo) {
        this.placa_veiculo = placa_veiculo;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Returns the stored Date object itself, so a caller that modifies it also changes this Aula.
     */
    public Date getHora() {
        return this.hora;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public String getDigital_aluno() {
        return this.digital_aluno;
    }

    public void setDigital_aluno(String digital_aluno) {
        this.digital_aluno = digital_aluno;
    }

    public Integer getId_aluno() {
        return this.id_aluno;
    }

    public void setId_aluno(Integer id_aluno) {
        this.id_aluno = id_aluno;
    }

    public Integer getId_instrutor() {
        return this.id_instrutor;
    }

    public void setId_instrutor(Integer id_instrutor) {
        this.id_instrutor = id_instrutor;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getTipo() {
        return this.tipo;
    }

    public void setTipo(Integer tipo) {
        this.tipo = tipo;
    }

    public Integer getMinutos() {
        return this.minutos;
    }

    public void setMinutos(Integer minutos) {
        this.minutos = minutos;
    }

    public String getPlano_aula() {
        return this.plano_aula;
    }

    public void setPlano_aula(String plano_aula) {
        this.plano_aula = plano_aula;
    }

    /**
     * Returns the boxed flag, which is null only if null was passed in; unboxing that null in a
     * condition throws NullPointerException, and the same holds for the other Boolean getters.
     */
    public Boolean getSend() {
        return this.send;
    }

    public void setSend(Boolean send) {
        this.send = send;
    }

    public Boolean getPendenciaCFC() {
        return this.pendenciaCFC;
    }

    public void setPendenciaCFC(Boolean pendenciaCFC) {
        this.pendenciaCFC = pendenciaCFC;
    }

    public String getMessageError() {
        return this.messageError;
    }

    public void setMessageError(String messageError) {
        this.messageError = messageError;
    }

    public Boolean getJsonError() {
        return this.jsonError;
    }

    public void setJsonError(Boolean jsonError) {
        this.jsonError = jsonError;
    }

}
