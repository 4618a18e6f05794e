/*
 * Holds one row of the FILHO_PLANO table: a row key, optional plan and child numbers, title,
 * description and status text, and two flags that are always present. FilhoPlanoDao binds the
 * fields through the getters and rebuilds objects through the full constructor or the setters.
 */
package com.velvaro.pereira.saemovel.base.databasemodels;

public class FilhoPlano {

    /**
     * Row key. It stays null on a new object until FilhoPlanoDao writes the assigned row id into
     * it after an insert.
     */
    Long id;
    Integer id_plano;
    Integer id_filho;
    String titulo;
    String descricao;
    String status;
    /**
     * A primitive boolean, so it defaults to false and can never be null. It maps to the NOT NULL
     * IS_SELECTED column as 1 or 0.
     */
    boolean isSelected;
    /**
     * Same rules as isSelected: never null, defaults to false, and stored in IS_CLASSIFIED as 1 or
     * 0.
     */
    boolean isClassified;

    public FilhoPlano(Long id, Integer id_plano, Integer id_filho, String titulo, String descricao, String status, boolean isSelected, boolean isClassified) {
        this.id = id;
        this.id_plano = id_plano;
        this.id_filho = id_filho;
        this.titulo = titulo;
        this.descricao = descricao;
        this.status = status;
        this.isSelected = isSelected;
        this.isClassified = isClassified;
    }

    public FilhoPlano() {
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

    public Integer getId_filho() {
        return this.id_filho;
    }

    public void setId_filho(Integer id_filho) {
        this.id_filho = id_filho;
    }

    public String getTitulo() {
        return this.titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getDescricao() {
        return this.descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Named getIsSelected rather than isSelected; FilhoPlanoDao calls it by this name when binding
     * column 7.
     */
    public boolean getIsSelected() {
        return this.isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * FilhoPlanoDao calls it by this name when binding column 8.
     */
    public boolean getIsClassified() {
        return this.isClassified;
    }

    public void setIsClassified(boolean isClassified) {
        this.isClassified = isClassified;
    }

}
