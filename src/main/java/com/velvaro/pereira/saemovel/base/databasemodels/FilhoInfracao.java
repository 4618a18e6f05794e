/*
 * Holds one row of the FILHO_INFRACAO table: a row key, a parent number that is always present, an
 * optional child number, and description, image path and status text. FilhoInfracaoDao binds these
 * fields through the getters and rebuilds objects through the full constructor or the setters.
 */
package com.velvaro.pereira.saemovel.base.databasemodels;

public class FilhoInfracao {

    /**
     * Row key. It is null on a new object until FilhoInfracaoDao stores the assigned row id after
     * an insert.
     */
    Long id;
    /**
     * A primitive int, so it defaults to 0 and is never null. It maps to the NOT NULL ID_PAI
     * column, while id_filho stays boxed and can be null.
     */
    int id_pai;
    Integer id_filho;
    String descricao;
    String path_image_filho;
    String status;

    public FilhoInfracao(Long id, int id_pai, Integer id_filho, String descricao, String path_image_filho, String status) {
        this.id = id;
        this.id_pai = id_pai;
        this.id_filho = id_filho;
        this.descricao = descricao;
        this.path_image_filho = path_image_filho;
        this.status = status;
    }

    public FilhoInfracao() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getId_pai() {
        return this.id_pai;
    }

    public void setId_pai(int id_pai) {
        this.id_pai = id_pai;
    }

    public Integer getId_filho() {
        return this.id_filho;
    }

    public void setId_filho(Integer id_filho) {
        this.id_filho = id_filho;
    }

    public String getDescricao() {
        return this.descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getPath_image_filho() {
        return this.path_image_filho;
    }

    public void setPath_image_filho(String path_image_filho) {
        this.path_image_filho = path_image_filho;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
