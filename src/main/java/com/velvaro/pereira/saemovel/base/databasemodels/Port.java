/*
 * Holds one row of the PORT table as a plain mutable object that PortDao fills and reads; port and
 * ative are primitives for NOT NULL columns, while id and state may be null.
 */
package com.velvaro.pereira.saemovel.base.databasemodels;

public class Port {

    Long id;
    int port;
    boolean ative;
    String state;

    public Port(Long id, int port, boolean ative, String state) {
        this.id = id;
        this.port = port;
        this.ative = ative;
        this.state = state;
    }

    /**
     * Leaves id null so the database assigns it.
     */
    public Port() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getPort() {
        return this.port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public boolean getAtive() {
        return this.ative;
    }

    public void setAtive(boolean ative) {
        this.ative = ative;
    }

    public String getState() {
        return this.state;
    }

    public void setState(String state) {
        this.state = state;
    }

}
