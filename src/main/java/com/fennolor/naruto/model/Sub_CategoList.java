/*
 * Reuses VerticalModel's title, image and sticker list for a single pack, so a category's packs
 * can go wherever VerticalModel rows are taken, with getImage naming the tray.
 */
package com.fennolor.naruto.model;

import java.util.ArrayList;

/**
 * A sticker pack of a category; its image is the pack's tray.
 */
public class Sub_CategoList extends VerticalModel {

    public Sub_CategoList(String title, String tray_image_file, ArrayList<HorizontalModel> stickers) {
        super(title, tray_image_file, stickers);
    }

    public String getImage() {
        return getTray_image_file();
    }
}
