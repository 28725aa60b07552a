/*
 * Wraps one sticker's image address, resolved against the host by loadCatalogue, so rows and grids
 * can hold it.
 */
package com.fennolor.naruto.model;

/**
 * One sticker of a row; its description is the sticker's address.
 */
public class HorizontalModel {
    private String description;

    public HorizontalModel(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
