/*
 * Holds one row of the POINTS__INF__FAULT table as a plain mutable object that Points_Inf_FaultDao
 * fills and reads. The six wrapper-typed fields may be null and map to nullable columns. latitude,
 * longitude, the two precisions and type are primitives mapped to NOT NULL columns, so an object
 * made with the no-arg constructor stores 0 in each of them.
 */
package com.velvaro.pereira.saemovel.base.databasemodels;

public class Points_Inf_Fault {

    Long id;
    Long id_points;
    Integer id_aula;
    Integer id_infracao_filho;
    /**
     * data and data_hora are both kept as text exactly as given; nothing here parses or checks
     * their format.
     */
    String data;
    String data_hora;
    double latitude;
    double longitude;
    float precision_horizontal;
    float precision_vertical;
    int type;

    /**
     * Argument order matches the column order that Points_Inf_FaultDao.readEntity relies on. The
     * eleven arguments include adjacent pairs of the same type, such as the two Integer ids and
     * the two Strings, which a reorder would swap without any compile error.
     */
    public Points_Inf_Fault(Long id, Long id_points, Integer id_aula, Integer id_infracao_filho, String data, String data_hora, double latitude, double longitude, float precision_horizontal, float precision_vertical, int type) {
        this.id = id;
        this.id_points = id_points;
        this.id_aula = id_aula;
        this.id_infracao_filho = id_infracao_filho;
        this.data = data;
        this.data_hora = data_hora;
        this.latitude = latitude;
        this.longitude = longitude;
        this.precision_horizontal = precision_horizontal;
        this.precision_vertical = precision_vertical;
        this.type = type;
    }

    /**
     * Leaves id null so the database assigns it on insert; every primitive field starts at 0.
     */
    public Points_Inf_Fault() {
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

    public Integer getId_infracao_filho() {
        return this.id_infracao_filho;
    }

    public void setId_infracao_filho(Integer id_infracao_filho) {
        this.id_infracao_filho = id_infracao_filho;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getData_hora() {
        return this.data_hora;
    }

    public void setData_hora(String data_hora) {
        this.data_hora = data_hora;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getPrecision_horizontal() {
        return this.precision_horizontal;
    }

    public void setPrecision_horizontal(float precision_horizontal) {
        this.precision_horizontal = precision_horizontal;
    }

    public float getPrecision_vertical() {
        return this.precision_vertical;
    }

    public void setPrecision_vertical(float precision_vertical) {
        this.precision_vertical = precision_vertical;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
