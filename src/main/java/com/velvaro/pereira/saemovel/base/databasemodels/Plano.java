/*
 * Plain data holder for one PLANO row, read and written by PlanoDao. It holds a nullable Long key
 * that stays null until an insert sets it, plus nullable id_plano, descricao and tipo, each stored
 * as SQL NULL when null.
 */
package com.velvaro.pereira.saemovel.base.databasemodels;

public class Plano {

    Long id;
    /**
     * An ordinary column, separate from the table key id; the table puts no uniqueness rule on it.
     */
    Integer id_plano;
    String descricao;
    Integer tipo;

    public Plano(Long id, Integer id_plano, String descricao, Integer tipo) {
        this.id = id;
        this.id_plano = id_plano;
        this.descricao = descricao;
        this.tipo = tipo;
    }

    public Plano() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getId_plano() {
        return this.id_plano;
    }

    public void setId_plano(Integer id_plano) {
        this.id_plano = id_plano;
    }

    public String getDescricao() {
        return this.descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Integer getTipo() {
        return this.tipo;
    }

    public void setTipo(Integer tipo) {
        this.tipo = tipo;
    }

}
