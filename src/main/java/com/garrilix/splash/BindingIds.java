/*
 * Binding variable ids matching the mapper's name table: 21 vm, 2 click, 3 controller.
 */
package com.garrilix.splash;

public class BindingIds {
    public static final int VM;
    public static final int CLICK;
    public static final int CONTROLLER;

    static {
        VM = 21;
        CLICK = 2;
        CONTROLLER = 3;
    }
}
