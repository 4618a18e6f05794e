/*
 * Plain data holder for one INFRACOES row, copied to and from the table by InfracoesDao. Every
 * field except isSelected is a wrapper type or String, so it may be null and is then stored as SQL
 * NULL. isSelected is a primitive flag stored as 1 or 0, and the id stays null until an insert
 * assigns it.
 */
package com.velvaro.pereira.saemovel.base.databasemodels;

public class Infracoes {

    /**
     * Table key assigned on insert. It is distinct from id_infracao, which is an ordinary column
     * with no uniqueness rule in the table.
     */
    Long id;
    Integer id_infracao;
    String descricao;
    String path_image;
    String status;
    Integer pontos;
    Integer tipo;
    /**
     * Exposed through getIsSelected and setIsSelected, the names InfracoesDao calls; the primitive
     * type means it defaults to false.
     */
    boolean isSelected;

    public Infracoes(Long id, Integer id_infracao, String descricao, String path_image, String status, Integer pontos, Integer tipo, boolean isSelected) {
        this.id = id;
        this.id_infracao = id_infracao;
        this.descricao = descricao;
        this.path_image = path_image;
        this.status = status;
        this.pontos = pontos;
        this.tipo = tipo;
        this.isSelected = isSelected;
    }

    public Infracoes() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getId_infracao() {
        return this.id_infracao;
    }

    public void setId_infracao(Integer id_infracao) {
        this.id_infracao = id_infracao;
    }

    public String getDescricao() {
        return this.descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getPath_image() {
        return this.path_image;
    }

    public void setPath_image(String path_image) {
        this.path_image = path_image;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getPontos() {
        return this.pontos;
    }

    public void setPontos(Integer pontos) {
        this.pontos = pontos;
    }

    public Integer getTipo() {
        return this.tipo;
    }

    public void setTipo(Integer tipo) {
        this.tipo = tipo;
    }

    public boolean getIsSelected() {
        return this.isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

}
