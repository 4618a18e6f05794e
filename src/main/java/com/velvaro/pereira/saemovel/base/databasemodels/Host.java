/*
 * Plain data holder for one HOST row, with a nullable Long key, nullable estado and host strings,
 * and a primitive selected flag. The key stays null until an insert assigns it, and HostDao stores
 * selected as 1 or 0.
 */
package com.velvaro.pereira.saemovel.base.databasemodels;

public class Host {

    Long id;
    String estado;
    String host;
    /**
     * Primitive, so it can never be null; the no-arg constructor leaves it false.
     */
    boolean selected;

    public Host(Long id, String estado, String host, boolean selected) {
        this.id = id;
        this.estado = estado;
        this.host = host;
        this.selected = selected;
    }

    public Host() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEstado() {
        return this.estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getHost() {
        return this.host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public boolean getSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
