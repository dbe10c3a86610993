/*
 * Holds one bottom tab's server id and name; both only have getters.
 */
package com.garrilix.common.bean;

import androidx.annotation.Keep;

/**
 * A bottom tab from the app config (tab_list). A Java bean: Kotlin callers read it both as
 * getId()/getName() and as the properties id/name.
 */
@Keep
public class TabBean {

    /**
     * Stays 0, and name null, if the config omits them.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
