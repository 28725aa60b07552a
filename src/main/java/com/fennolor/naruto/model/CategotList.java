/*
 * Holds one catalogue category as loadCatalogue builds it: name and sub_name as served, the image
 * and try_pack addresses already resolved against the host, and its packs. The fields are set once
 * in the constructor and have no setters.
 */
package com.fennolor.naruto.model;

import java.util.ArrayList;

/**
 * A category of the catalogue. Its sub_name is "Multiple" when it holds several packs, else the
 * folder of its one pack.
 */
public class CategotList {
    private String name, sub_name, image, try_pack;
    /**
     * The list passed in is kept as is, not copied, so the caller's later changes show here.
     */
    private ArrayList<Sub_CategoList> sub_categoLists;

    public CategotList(String name, String sub_name, String image, String try_pack, ArrayList<Sub_CategoList> sub_categoLists) {
        this.name = name;
        this.sub_name = sub_name;
        this.image = image;
        this.try_pack = try_pack;
        this.sub_categoLists = sub_categoLists;
    }

    public String getName() {
        return name;
    }

    public String getSub_name() {
        return sub_name;
    }

    public String getImage() {
        return image;
    }

    public String getTry_pack() {
        return try_pack;
    }

    public ArrayList<Sub_CategoList> getSub_categoLists() {
        return sub_categoLists;
    }
}
