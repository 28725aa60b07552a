/*
 * Saves the in-memory pack list as one JSON array in the app's files directory and reads it back.
 * Each pack becomes one object whose eight string fields go under the names in KEYS. Writing and
 * reading both walk KEYS by index, so a field's place in KEYS must match its place in the value
 * array on write and in the constructor call on read. Failures on either side are only logged,
 * never thrown to the caller.
 */
package com.fennolor.naruto;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores the whole sticker book as one JSON file in the app's storage.
 */
public class DataArchiver {
    /**
     * Field names of a stored pack, in the order that both the write array and the read
     * constructor call use; reordering them here alone would swap fields between packs.
     */
    private static final String[] KEYS = {"identifier", "name", "publisher", "tray_image_file", "publisher_email", "publisher_website", "privacy_policy_website", "license_agreement_website"};

    /**
     * Writing and reading must resolve to the same single file, so both go through here.
     */
    private static File bookFile(Context context) {
        return new File(context.getFilesDir(), "sticker_book.json");
    }

    public static void writeStickerBookJSON(List<StickerPack> packs, Context context) {
        // Opening the stream empties the file, so when building the JSON fails below, the stored
        // book is left empty rather than as it was.
        try (FileOutputStream out = new FileOutputStream(bookFile(context))) {
            JSONArray book = new JSONArray();
            for (StickerPack pack : packs) {
                // Same order as KEYS: values[0] goes under "identifier" and values[7] under
                // "license_agreement_website".
                String[] values = {pack.identifier, pack.name, pack.publisher, pack.trayImageFile, pack.publisherEmail, pack.publisherWebsite, pack.privacyPolicyWebsite, pack.licenseAgreementWebsite};
                JSONObject json = new JSONObject();
                for (int i = 0; i < KEYS.length; i++) {
                    json.put(KEYS[i], values[i]);
                }
                book.put(json);
            }
            // The whole array is serialised once and written as UTF-8, the encoding the read side
            // decodes with.
            out.write(book.toString().getBytes("UTF-8"));
        } catch (JSONException | IOException e) {
            Log.e("DataArchiver", "sticker book not saved", e);
        }
    }

    /**
     * The stored packs; none when nothing is stored yet.
     */
    public static ArrayList<StickerPack> readStickerBookJSON(Context context) {
        ArrayList<StickerPack> packs = new ArrayList<>();
        File file = bookFile(context);
        if (!file.exists()) {
            return packs;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // The file is read whole into one buffer sized from its length; readFully throws an
            // IOException if fewer bytes arrive.
            byte[] bytes = new byte[(int) file.length()];
            in.readFully(bytes);
            JSONArray book = new JSONArray(new String(bytes, "UTF-8"));
            for (int i = 0; i < book.length(); i++) {
                JSONObject json = book.getJSONObject(i);
                String[] values = new String[KEYS.length];
                for (int k = 0; k < KEYS.length; k++) {
                    values[k] = json.getString(KEYS[k]);
                }
                // Positional: values[3] becomes the tray file name, so the package-private
                // constructor is used, not the one that writes a bitmap.
                packs.add(new StickerPack(values[0], values[1], values[2], values[3], values[4], values[5], values[6], values[7]));
            }
        } catch (JSONException | IOException e) {
            // Packs parsed before a bad entry stay in the returned list; that entry and the ones
            // after it are dropped.
            Log.e("DataArchiver", "sticker book not read", e);
        }
        return packs;
    }
}
