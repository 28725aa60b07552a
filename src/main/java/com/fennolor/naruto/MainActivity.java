/*
 * Builds either the app's home or one category's pack list from a catalogue fetched over HTTP from
 * the configured host. onCreate loads the stored sticker book and notes whether the launcher
 * started it and which category GloableVariable names. It then fetches the catalogue on a
 * background thread and hands the result back to the main thread to fill the single RecyclerView.
 * loadCatalogue turns the server's JSON into CategotList, Sub_CategoList and HorizontalModel
 * objects, with every address resolved against the host, and other screens call it too. A failed
 * fetch gives an empty catalogue, so the list shows nothing.
 */
package com.fennolor.naruto;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.naruto.adapter.All_Cate_Adapter;
import com.fennolor.naruto.adapter.StickerAdapter;
import com.fennolor.naruto.adapter.VerticalRecyclerViewAdapter;
import com.fennolor.naruto.model.CategotList;
import com.fennolor.naruto.model.GloableVariable;
import com.fennolor.naruto.model.HorizontalModel;
import com.fennolor.naruto.model.Sub_CategoList;
import com.fennolor.naruto.model.VerticalModel;
import com.viztushar.stickers.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Started by the launcher it shows the home: a section per category and the category cards.
 * Started with GloableVariable's main category set, it shows that category's packs.
 */
public class MainActivity extends FragmentActivity {
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Replaces StickerBook's in-memory list with the stored one, so it must run before
        // anything adds a pack there.
        StickerBook.init(this);
        // Only a launcher intent (ACTION_MAIN) gives the home; an intent with no action, as a
        // category card sends, gives one category.
        final boolean home = Intent.ACTION_MAIN.equals(getIntent().getAction());
        // Captured now on the main thread, because the background thread runs later and
        // GloableVariable may be set again by then.
        final String category = GloableVariable.getMain_category();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<CategotList> catalogue = loadCatalogue(MainActivity.this);
                // Adapters must be set on the main thread, so the result is posted back to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (home) {
                            showHome(catalogue);
                        } else {
                            showCategory(catalogue, category);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Each category becomes one section whose row joins the stickers of all its packs in order,
     * with try_pack as the section image; packs of 3 and 5 stickers give a row of 8. ConcatAdapter
     * lists all sections first and then the category cards.
     */
    private void showHome(ArrayList<CategotList> catalogue) {
        ArrayList<VerticalModel> sections = new ArrayList<>();
        for (CategotList category : catalogue) {
            ArrayList<HorizontalModel> stickers = new ArrayList<>();
            for (Sub_CategoList pack : category.getSub_categoLists()) {
                stickers.addAll(pack.getArrayList());
            }
            sections.add(new VerticalModel(category.getName(), category.getTry_pack(), stickers));
        }
        recyclerView.setAdapter(new ConcatAdapter(new VerticalRecyclerViewAdapter(this, sections), new All_Cate_Adapter(catalogue, this)));
    }

    /**
     * Names are compared exactly. Every match sets the adapter, so with duplicate names the last
     * one wins, and when none matches the list gets no adapter.
     */
    private void showCategory(ArrayList<CategotList> catalogue, String name) {
        for (CategotList category : catalogue) {
            if (category.getName().equals(name)) {
                // The packs go in as VerticalModel rows, which Sub_CategoList extends, together
                // with the category's try_pack address and its name.
                recyclerView.setAdapter(new StickerAdapter(this, new ArrayList<VerticalModel>(category.getSub_categoLists()), category.getTry_pack(), name));
            }
        }
    }

    /**
     * The sticker host: the default SharedPreferences' "server_url", else the string resource.
     */
    public static String serverUrl(Context context) {
        // The resource is only the default; any value stored under "server_url" wins, which is how
        // the tests point the app at a local host.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("server_url", context.getString(R.string.server_url));
    }

    /**
     * Reads serverUrl + "api/categories.json", with its addresses made absolute. It goes over the
     * network, so call it off the main thread. Nothing is listed when it can't be read.
     */
    public static ArrayList<CategotList> loadCatalogue(Context context) {
        ArrayList<CategotList> catalogue = new ArrayList<>();
        try {
            URL server = new URL(serverUrl(context));
            String json;
            try (InputStream in = new URL(server, "api/categories.json").openStream()) {
                // The "\\A" delimiter matches only at the start of input, so next() returns the
                // whole body as one token.
                json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            }
            // The body must be a JSON array of categories, each holding a "sub_category" array of
            // packs, and each pack a "stickers" array of address strings.
            JSONArray categories = new JSONArray(json);
            for (int c = 0; c < categories.length(); c++) {
                JSONObject category = categories.getJSONObject(c);
                JSONArray packs = category.getJSONArray("sub_category");
                ArrayList<Sub_CategoList> sub_categoLists = new ArrayList<>();
                for (int p = 0; p < packs.length(); p++) {
                    JSONObject pack = packs.getJSONObject(p);
                    JSONArray stickers = pack.getJSONArray("stickers");
                    ArrayList<HorizontalModel> models = new ArrayList<>();
                    for (int s = 0; s < stickers.length(); s++) {
                        // Absolute sticker addresses pass through unchanged; relative ones are
                        // resolved against the host.
                        models.add(new HorizontalModel(new URL(server, stickers.getString(s)).toString()));
                    }
                    sub_categoLists.add(new Sub_CategoList(pack.getString("title"), new URL(server, pack.getString("tray_image_file")).toString(), models));
                }
                // A missing key or a malformed address anywhere ends the whole parse; categories
                // added before that point are kept and returned.
                catalogue.add(new CategotList(category.getString("name"), category.getString("sub_name"),
                        new URL(server, category.getString("image")).toString(), new URL(server, category.getString("try_pack")).toString(), sub_categoLists));
            }
        } catch (IOException | JSONException e) {
            Log.e("MainActivity", "catalogue not loaded", e);
        }
        return catalogue;
    }
}
