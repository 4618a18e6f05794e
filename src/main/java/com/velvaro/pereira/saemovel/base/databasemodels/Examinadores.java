/*
 * Holds one row of the EXAMINADORES table: a row key, an examiner number, and name, login and
 * password text. ExaminadoresDao fills it through the full constructor or the setters and reads it
 * through the getters.
 */
package com.velvaro.pereira.saemovel.base.databasemodels;

public class Examinadores {

    /**
     * Row key. It stays null on a new object until ExaminadoresDao writes the assigned row id into
     * it after an insert.
     */
    Long id;
    Integer id_examinador;
    String nome;
    String login;
    /**
     * Kept exactly as given; ExaminadoresDao writes it unchanged to the PASSWORD text column.
     */
    String password;

    public Examinadores(Long id, Integer id_examinador, String nome, String login, String password) {
        this.id = id;
        this.id_examinador = id_examinador;
        this.nome = nome;
        this.login = login;
        this.password = password;
    }

    public Examinadores() {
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

    public String getNome() {
        return this.nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getLogin() {
        return this.login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
