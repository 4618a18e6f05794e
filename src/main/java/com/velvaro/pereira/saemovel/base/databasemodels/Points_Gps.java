/*
 * Holds one row of the POINTS__GPS table as a plain mutable object that Points_GpsDao fills and
 * reads. The four wrapper-typed fields (id, id_points, id_aula, data_hora) may be null and map to
 * nullable columns. The four primitive fields always carry a number and map to NOT NULL columns.
 */
package com.velvaro.pereira.saemovel.base.databasemodels;

public class Points_Gps {

    Long id;
    Long id_points;
    Integer id_aula;
    String data_hora;
    double latitude;
    double longitude;
    float horizontalPrecision;
    float verticalPrecision;

    /**
     * Argument order matches the column order, which lets Points_GpsDao.readEntity pass cursor
     * values straight through by position; swapping two same-typed arguments such as latitude and
     * longitude would still compile and silently mix them up.
     */
    public Points_Gps(Long id, Long id_points, Integer id_aula, String data_hora, double latitude, double longitude, float horizontalPrecision, float verticalPrecision) {
        this.id = id;
        this.id_points = id_points;
        this.id_aula = id_aula;
        this.data_hora = data_hora;
        this.latitude = latitude;
        this.longitude = longitude;
        this.horizontalPrecision = horizontalPrecision;
        this.verticalPrecision = verticalPrecision;
    }

    /**
     * Leaves id null, so an insert lets the database assign the key.
     */
    public Points_Gps() {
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

    public float getHorizontalPrecision() {
        return this.horizontalPrecision;
    }

    public void setHorizontalPrecision(float horizontalPrecision) {
        this.horizontalPrecision = horizontalPrecision;
    }

    public float getVerticalPrecision() {
        return this.verticalPrecision;
    }

    public void setVerticalPrecision(float verticalPrecision) {
        this.verticalPrecision = verticalPrecision;
    }

}
