/*
 * Fills the pack screen from two sources. The header is filled at once from storage by matching
 * the extra's identifier. The stickers come from the catalogue, which a background thread fetches
 * and searches by the captured sub-category title before posting the grid's adapter, with the pack
 * name, back to the main thread.
 */
package com.fennolor.naruto.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.naruto.DataArchiver;
import com.fennolor.naruto.MainActivity;
import com.fennolor.naruto.StickerPack;
import com.fennolor.naruto.adapter.StickerDetailsAdapterAPI;
import com.fennolor.naruto.model.CategotList;
import com.fennolor.naruto.model.GloableVariable;
import com.fennolor.naruto.model.HorizontalModel;
import com.fennolor.naruto.model.Sub_CategoList;
import com.viztushar.stickers.R;

import java.util.ArrayList;

/**
 * The pack screen: the stored pack named by the "sticker_pack" extra, with the stickers of the
 * catalogue's pack whose title is GloableVariable's sub category.
 */
public class Subcategory_Activity extends Activity {
    RecyclerView recyclerView;
    String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcategory);
        // The up arrow shows only when the caller passes "show_up_button" as true; without the
        // extra it is hidden.
        getActionBar().setDisplayHomeAsUpEnabled(getIntent().getBooleanExtra("show_up_button", false));
        String identifier = getIntent().getStringExtra("sticker_pack");
        // Reads storage, not StickerBook, so a pack held only in memory is not found; with no
        // match the header keeps its layout defaults and name stays null.
        for (StickerPack pack : DataArchiver.readStickerBookJSON(this)) {
            if (pack.getIdentifier().equals(identifier)) {
                name = pack.getName();
                ((TextView) findViewById(R.id.pack_name)).setText(name);
                ((ImageView) findViewById(R.id.tray_image)).setImageBitmap(BitmapFactory.decodeFile(pack.getTrayImageFile(this).getPath()));
                break;
            }
        }
        recyclerView = findViewById(R.id.recyclerView);
        // Four stickers per grid row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // Captured on the main thread before the fetch starts, since GloableVariable may change by
        // the time the thread runs.
        final String subCategory = GloableVariable.getSub_category();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> stickers = new ArrayList<>();
                for (CategotList category : MainActivity.loadCatalogue(Subcategory_Activity.this)) {
                    for (Sub_CategoList pack : category.getSub_categoLists()) {
                        // The isEmpty check keeps only the first pack with the matching title
                        // across all categories; a matching pack with no stickers lets a later
                        // match fill the list instead.
                        if (stickers.isEmpty() && pack.getTitle().equals(subCategory)) {
                            for (HorizontalModel sticker : pack.getArrayList()) {
                                // The grid gets plain address strings, not the models.
                                stickers.add(sticker.getDescription());
                            }
                        }
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // name is read here on the main thread, after onCreate has already set it.
                        recyclerView.setAdapter(new StickerDetailsAdapterAPI(stickers, Subcategory_Activity.this, name));
                    }
                });
            }
        }).start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow acts as back by finishing this screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
