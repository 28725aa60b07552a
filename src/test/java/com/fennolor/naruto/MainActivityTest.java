/*
 * Checks, against the sample host, what the home lists, where its taps lead and how a card
 * rebinds. Each test opens MainActivity as the launcher does and waits for its list. It then taps
 * a view and follows the recorded intent into a new MainActivity, or waits for the viewer dialog.
 * The chosen category travels through GloableVariable, which the tests check alongside the intent.
 */
package com.fennolor.naruto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.naruto.adapter.All_Cate_Adapter;
import com.fennolor.naruto.model.GloableVariable;
import com.viztushar.stickers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends Hosted {

    private MainActivity home() throws InterruptedException {
        return open(MainActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    @Test
    public void homeListsSectionsThenCardsOfTheServedCatalogue() throws Exception {
        // Texts in tree order: each section's title followed by its More button, then one title
        // per category card, for the sample's two categories.
        assertEquals(Arrays.asList("Animals", "More", "Fruits", "More", "Animals", "Fruits"), texts(home().findViewById(R.id.recyclerView)));
        // a single category's card previews its images on the host that server_url names
        waitFor(() -> host.requested.contains("/upload/ImageCategory/fruits/4.png"));
    }

    @Test
    public void multipleCardOpensItsCategoryWhichListsItsPacks() throws Exception {
        // Animals is the last matching text, so the tap lands on its card rather than on its
        // section title.
        tap(home().findViewById(R.id.recyclerView), "Animals");
        Intent intent = nextStarted();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // No action, so the new MainActivity shows the category rather than the home.
        assertNull(intent.getAction());
        assertEquals("Animals", GloableVariable.getMain_category());
        // The category screen lists its packs by title.
        assertEquals(Arrays.asList("cats", "dogs"), texts(open(MainActivity.class, intent).findViewById(R.id.recyclerView)));
    }

    @Test
    public void sectionMoreOpensItsCategory() throws Exception {
        // Index 2 is the second section's title, Fruits, which comes after Animals and its More
        // button.
        View fruits = textViews(home().findViewById(R.id.recyclerView)).get(2);
        ((View) fruits.getParent()).findViewById(R.id.btnMore).performClick();
        assertEquals("Fruits", GloableVariable.getMain_category());
        assertEquals(Arrays.asList("fruits"), texts(open(MainActivity.class, nextStarted()).findViewById(R.id.recyclerView)));
    }

    @Test
    public void rowImageOpensTheViewerOverItsRowAtThatImage() throws Exception {
        MainActivity home = home();
        ViewGroup row = home.findViewById(R.id.rvHorizontal);
        // Child 1 is the row's second image, so the viewer opens at index 1 and shows it one-based
        // as 2 of the row's 16 stickers.
        row.getChildAt(1).performClick();
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("slideshow") != null);
        DialogFragment viewer = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("slideshow");
        // The dialog's view is created after the fragment is added, so it is waited for
        // separately.
        waitFor(() -> viewer.getView() != null);
        assertEquals("2 / 16", ((TextView) viewer.getView().findViewById(R.id.lbl_count)).getText().toString());
    }

    private static boolean showsPlaceholder(ImageView view) {
        // Compares pixels with the error drawable, so the test can tell a loaded preview from the
        // placeholder.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(((BitmapDrawable) view.getContext().getDrawable(R.drawable.sticker_error)).getBitmap());
    }

    @Test
    public void aCardReboundToACategoryOfTwoPacksKeepsNoneOfTheEarlierCardsPreviews() throws Exception {
        RecyclerView list = home().findViewById(R.id.recyclerView);
        // Position 3 is the second card, since the two sections take positions 0 and 1 and the
        // cards follow at 2 and 3.
        ImageView fourth = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.sticker_four);
        // Waits first until the fourth preview has really loaded, so that a placeholder later
        // shows a reset and not a load that never finished.
        waitFor(() -> fourth.getDrawable() instanceof BitmapDrawable && !showsPlaceholder(fourth));
        // both cards show Animals now, which has two packs to preview
        All_Cate_Adapter cards = (All_Cate_Adapter) ((ConcatAdapter) list.getAdapter()).getAdapters().get(1);
        // Replacing entry 1 and notifying the adapter rebinds that card to a category that has
        // only two packs.
        cards.arrayList.set(1, cards.arrayList.get(0));
        cards.notifyDataSetChanged();
        idle(500);
        // With two packs there is no fourth preview, so the slot must fall back to the placeholder
        // instead of keeping the earlier Fruits image.
        assertTrue(showsPlaceholder(fourth));
    }
}
