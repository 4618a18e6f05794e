/*
 * Mutable holder of one row of the STATUS table, mapped by StatusDao; id stays null until
 * StatusDao stores the row and writes the generated key back. typeSelected is a primitive int,
 * unlike the other fields, so it defaults to 0 and is always written, which matches its NOT NULL
 * column.
 */
package com.velvaro.pereira.saemovel.base.databasemodels;

public class Status {

    Long id;
    Integer id_aula;
    String classe;
    int typeSelected;
    String moment;

    public Status(Long id, Integer id_aula, String classe, int typeSelected, String moment) {
        this.id = id;
        this.id_aula = id_aula;
        this.classe = classe;
        this.typeSelected = typeSelected;
        this.moment = moment;
    }

    public Status() {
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

    public String getClasse() {
        return this.classe;
    }

    public void setClasse(String classe) {
        this.classe = classe;
    }

    public int getTypeSelected() {
        return this.typeSelected;
    }

    public void setTypeSelected(int typeSelected) {
        this.typeSelected = typeSelected;
    }

    public String getMoment() {
        return this.moment;
    }

    public void setMoment(String moment) {
        this.moment = moment;
    }

}
