package com.evderen.vibrator.adapter;

/**
 * One cell of the theme grid: a colour resource and its name.
 */
public class ColorBean {
    private int color;
    private String name;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
