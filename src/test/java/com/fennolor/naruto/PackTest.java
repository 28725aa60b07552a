/*
 * Robolectric tests of opening a sticker pack from the main list: a tapped card stores a
 * StickerPack through DataArchiver and starts Subcategory_Activity with the pack's identifier as
 * the "sticker_pack" extra. Each test opens MainActivity, then taps or drives a card. It then
 * checks the started intent, the book read back with readStickerBookJSON, and the paths recorded
 * in host.requested. Tests that want the "Animals" cards set GloableVariable's main category
 * before opening MainActivity.
 */
package com.fennolor.naruto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.naruto.activity.Subcategory_Activity;
import com.fennolor.naruto.adapter.StickerAdapter;
import com.fennolor.naruto.model.GloableVariable;
import com.fennolor.naruto.model.HorizontalModel;
import com.fennolor.naruto.model.VerticalModel;
import com.viztushar.stickers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class PackTest extends Hosted {
    /**
     * DataArchiver reads through this context to see the book the screens wrote.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Keeps the packs' order, so one assertEquals checks both which packs were stored and their
     * order.
     */
    private static List<String> identifiers(List<StickerPack> packs) {
        List<String> identifiers = new ArrayList<>();
        for (StickerPack pack : packs) {
            identifiers.add(pack.getIdentifier());
        }
        return identifiers;
    }

    /**
     * The default "Fruits" card stores a pack named and identified "fruits". Its screen then
     * fetches stickers through 8.png and never asks for a .webp file.
     */
    @Test
    public void singleCardStoresItsPackAndThePackScreenShowsItsStickersAsPng() throws Exception {
        tap(open(MainActivity.class, new Intent(Intent.ACTION_MAIN)).findViewById(R.id.recyclerView), "Fruits");
        Intent intent = nextStarted();
        assertEquals(Subcategory_Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("fruits", intent.getStringExtra("sticker_pack"));
        StickerPack stored = DataArchiver.readStickerBookJSON(context).get(0);
        assertEquals(Arrays.asList("fruits", "fruits"), Arrays.asList(stored.getIdentifier(), stored.getName()));

        // Forgets the main list's requests, so the .webp check covers only what the pack screen
        // fetched.
        host.requested.clear();
        Subcategory_Activity screen = open(Subcategory_Activity.class, intent);
        assertEquals(Arrays.asList("fruits"), texts(screen.findViewById(R.id.pack_name)));
        assertNotNull(((ImageView) screen.findViewById(R.id.tray_image)).getDrawable());
        waitFor(() -> host.requested.contains("/upload/Sticker/fruits/8.png"));
        assertFalse(host.requested.toString(), host.requested.toString().contains(".webp"));

        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    /**
     * Under "Animals" the pack gets a fresh UUID as its identifier while its name stays "dogs",
     * and the book then holds just that pack.
     */
    @Test
    public void packCardStoresItsPackUnderAFreshIdAndOpensItsScreen() throws Exception {
        GloableVariable.setMain_category("Animals");
        tap(open(MainActivity.class, new Intent()).findViewById(R.id.recyclerView), "dogs");
        String identifier = nextStarted().getStringExtra("sticker_pack");
        // Fails the test by throwing unless the extra parses as a UUID.
        UUID.fromString(identifier);
        assertEquals(Arrays.asList(identifier), identifiers(StickerBook.getAllStickerPacks()));
        assertEquals("dogs", GloableVariable.getSub_category());
        assertEquals("dogs", DataArchiver.readStickerBookJSON(context).get(0).getName());
    }

    /**
     * The stored list must read "earlier" then "fruits". This means the start loaded the existing
     * book, so the tap appended to it instead of writing over it.
     */
    @Test
    public void theStartLoadsTheStoredBookSoANewPackIsSavedBesideTheEarlierOnes() throws Exception {
        StickerPack earlier = new StickerPack("earlier", "earlier", "me", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), "", "", "", "", context);
        DataArchiver.writeStickerBookJSON(Arrays.asList(earlier), context);
        tap(open(MainActivity.class, new Intent(Intent.ACTION_MAIN)).findViewById(R.id.recyclerView), "Fruits");
        nextStarted();
        List<StickerPack> stored = DataArchiver.readStickerBookJSON(context);
        assertEquals(Arrays.asList("earlier", "fruits"), identifiers(stored));
        // The earlier pack's tray file must survive the book being rewritten.
        assertTrue(stored.get(0).getTrayImageFile(context).isFile());
    }

    /**
     * A row built by hand with only three stickers, fewer than eight, must still fetch 3.png and
     * show its title.
     */
    @Test
    public void aPackOfFewerThanEightStickersShowsThoseItHas() throws Exception {
        GloableVariable.setMain_category("Animals");
        MainActivity screen = open(MainActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        ArrayList<HorizontalModel> stickers = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            stickers.add(new HorizontalModel(host.url() + "upload/Sticker/cats/" + i + ".png"));
        }
        String tray = host.url() + "upload/Sticker/cats/tray.png";
        list.setAdapter(new StickerAdapter(screen, new ArrayList<>(Arrays.asList(new VerticalModel("three", tray, stickers))), tray, "Animals"));
        waitFor(() -> host.requested.contains("/upload/Sticker/cats/3.png"));
        assertEquals(Arrays.asList("three"), texts(list));
    }

    /**
     * The host answers this tray path with 404, so no pack may be built: nothing starts and the
     * book stays empty.
     */
    @Test
    public void aTrayThatCantBeDownloadedCreatesAndOpensNothing() throws Exception {
        StickerAdapter.openFileTray("gone", "Sticker Studio", host.url() + "upload/Sticker/gone/tray.png", open(MainActivity.class, new Intent(Intent.ACTION_MAIN)));
        waitFor(() -> host.requested.contains("/upload/Sticker/gone/tray.png"));
        // Lets anything that would follow the failed download happen before the checks below.
        idle(500);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(DataArchiver.readStickerBookJSON(context).isEmpty());
    }
}
