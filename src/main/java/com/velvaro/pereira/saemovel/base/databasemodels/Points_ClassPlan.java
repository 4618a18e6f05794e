/*
 * Plain data holder for one POINTS__CLASS_PLAN row, read and written by Points_ClassPlanDao.
 * Besides its own nullable Long key, assigned on insert, it holds id_aula, id_points, id_plano and
 * status, all nullable. id_points is a Long while the other two ids are Integer.
 */
package com.velvaro.pereira.saemovel.base.databasemodels;

public class Points_ClassPlan {

    Long id;
    Integer id_aula;
    /**
     * Long, unlike id_aula and id_plano, so it is read back with getLong and keeps the full 64-bit
     * range.
     */
    Long id_points;
    Integer id_plano;
    String status;

    public Points_ClassPlan(Long id, Integer id_aula, Long id_points, Integer id_plano, String status) {
        this.id = id;
        this.id_aula = id_aula;
        this.id_points = id_points;
        this.id_plano = id_plano;
        this.status = status;
    }

    public Points_ClassPlan() {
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

    public Long getId_points() {
        return this.id_points;
    }

    public void setId_points(Long id_points) {
        this.id_points = id_points;
    }

    public Integer getId_plano() {
        return this.id_plano;
    }

    public void setId_plano(Integer id_plano) {
        this.id_plano = id_plano;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
