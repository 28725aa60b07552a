/*
 * Holds a title, an image address and a list of stickers, all kept as given; the home builds one
 * per category from all of its packs, and Sub_CategoList reuses it for a single pack.
 */
package com.fennolor.naruto.model;

import java.util.ArrayList;

/**
 * A titled row of stickers: a home section or a sticker pack.
 */
public class VerticalModel {
    private String title, tray_image_file;
    /**
     * Stored as passed in, not copied, so getSize and getArrayList follow any changes the caller
     * makes to that list.
     */
    private ArrayList<HorizontalModel> arrayList;

    public VerticalModel(String title, String tray_image_file, ArrayList<HorizontalModel> arrayList) {
        this.title = title;
        this.tray_image_file = tray_image_file;
        this.arrayList = arrayList;
    }

    public String getTitle() {
        return title;
    }

    public String getTray_image_file() {
        return tray_image_file;
    }

    /**
     * The number of stickers.
     */
    public int getSize() {
        return arrayList.size();
    }

    public ArrayList<HorizontalModel> getArrayList() {
        return arrayList;
    }
}
