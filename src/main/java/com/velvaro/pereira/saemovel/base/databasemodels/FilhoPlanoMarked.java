/*
 * Plain data holder for one FILHO_PLANO_MARKED row, holding a nullable Long key and a nullable
 * Integer id_aluno. The key stays null until an insert assigns it, and FilhoPlanoMarkedDao copies
 * the object to and from the table.
 */
package com.velvaro.pereira.saemovel.base.databasemodels;

public class FilhoPlanoMarked {

    Long id;
    Integer id_aluno;

    public FilhoPlanoMarked(Long id, Integer id_aluno) {
        this.id = id;
        this.id_aluno = id_aluno;
    }

    public FilhoPlanoMarked() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getId_aluno() {
        return this.id_aluno;
    }

    public void setId_aluno(Integer id_aluno) {
        this.id_aluno = id_aluno;
    }

}
