/*
 * Holds one row of the POINTS__OBS table as a plain mutable object; every field is a wrapper or a
 * String, so any of them may be null, and all four columns accept NULL.
 */
package com.velvaro.pereira.saemovel.base.databasemodels;

public class Points_Obs {

    Long id;
    Long id_points;
    Integer id_aula;
    String obs;

    /**
     * Argument order matches the column order that Points_ObsDao.readEntity relies on.
     */
    public Points_Obs(Long id, Long id_points, Integer id_aula, String obs) {
        this.id = id;
        this.id_points = id_points;
        this.id_aula = id_aula;
        this.obs = obs;
    }

    public Points_Obs() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId_points() {
        return this.id_points;
    }

    public void setId_points(Long id_points) {
        this.id_points = id_points;
    }

    public Integer getId_aula() {
        return this.id_aula;
    }

    public void setId_aula(Integer id_aula) {
        this.id_aula = id_aula;
    }

    public String getObs() {
        return this.obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

}
