/*
 * Plain entity for a COMPORTAMENTO row, read and written by ComportamentoDao; the id is a nullable
 * Long while isSelected is a primitive boolean that always has a value.
 */
package com.velvaro.pereira.saemovel.base.databasemodels;

public class Comportamento {

    /**
     * Package-private, so code in this package can read and set these without the accessors.
     */
    Long id;
    Integer id_comportamento;
    String descricao;
    String status;
    boolean isSelected;

    /**
     * Parameter order must match the order ComportamentoDao.readEntity passes cursor columns.
     */
    public Comportamento(Long id, Integer id_comportamento, String descricao, String status, boolean isSelected) {
        this.id = id;
        this.id_comportamento = id_comportamento;
        this.descricao = descricao;
        this.status = status;
        this.isSelected = isSelected;
    }

    /**
     * Leaves id null and isSelected false, so an insert lets the database assign the key.
     */
    public Comportamento() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getId_comportamento() {
        return this.id_comportamento;
    }

    public void setId_comportamento(Integer id_comportamento) {
        this.id_comportamento = id_comportamento;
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

    public boolean getIsSelected() {
        return this.isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

}
