/*
 * Holds the sticker book's packs in one static list shared by the whole process; init replaces
 * that list with the stored one, and the add and get methods work on that same list.
 */
package com.fennolor.naruto;

import android.content.Context;

import java.util.ArrayList;

/**
 * The sticker book in memory. It is loaded from storage at start, so that a later save keeps the
 * packs stored before.
 */
public class StickerBook {
    private static ArrayList<StickerPack> allStickerPacks = new ArrayList<>();

    public static void init(Context context) {
        allStickerPacks = DataArchiver.readStickerBookJSON(context);
    }

    public static void addStickerPackExisting(StickerPack pack) {
        allStickerPacks.add(pack);
    }

    /**
     * Returns the live list, not a copy, so a caller's changes show up here.
     */
    public static ArrayList<StickerPack> getAllStickerPacks() {
        return allStickerPacks;
    }
}
