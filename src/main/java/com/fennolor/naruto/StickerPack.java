/*
 * Describes a sticker pack by eight strings, with its tray image stored as a separate PNG in the
 * app's files directory. The public constructor writes that image and records its file name, while
 * the package-private one only records a name read back from storage. getTrayImageFile resolves
 * that name against the files directory in either case.
 */
package com.fennolor.naruto;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A pack of the sticker book. Its tray image is kept as a PNG file in the app's storage.
 */
public class StickerPack {
    /**
     * Package-private so DataArchiver can read and write them directly; trayImageFile holds a bare
     * file name, not a path.
     */
    String identifier, name, publisher, trayImageFile, publisherEmail, publisherWebsite, privacyPolicyWebsite, licenseAgreementWebsite;

    public StickerPack(String identifier, String name, String publisher, Bitmap trayImage, String publisherEmail, String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite, Context context) {
        // The tray file name comes from the identifier, e.g. "cats" gives "cats_tray.png", so two
        // packs with the same identifier share one file and the later one overwrites it.
        this(identifier, name, publisher, identifier + "_tray.png", publisherEmail, publisherWebsite, privacyPolicyWebsite, licenseAgreementWebsite);
        try (FileOutputStream out = new FileOutputStream(getTrayImageFile(context))) {
            // The quality argument is ignored for PNG, which is lossless; a failed write is only
            // logged, and the pack is still built.
            trayImage.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("StickerPack", "tray image not saved", e);
        }
    }

    /**
     * A pack read back from the stored sticker book; its tray file is already there.
     */
    StickerPack(String identifier, String name, String publisher, String trayImageFile, String publisherEmail, String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public File getTrayImageFile(Context context) {
        return new File(context.getFilesDir(), trayImageFile);
    }
}
