/*
 * Holds a numeric id and a name that are set once in the constructor and read back through
 * getters, with no validation.
 */
package com.brivalio.pay.bean;

public class PayItem {

    private int id;
    private String name;


    public PayItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }


}
