/*
 * Holds one image address so a whole list of them can go into a Bundle as a Serializable for the
 * wallpaper viewer.
 */
package com.fennolor.naruto;

import java.io.Serializable;

/**
 * An image of the wallpaper viewer, by its address.
 */
public class Image implements Serializable {
    private String large;

    public Image(String large) {
        this.large = large;
    }

    public String getLarge() {
        return large;
    }
}
