/*
 * Gives each test a local sticker host serving the sample folder and points the app's server_url
 * preference at it, so loadCatalogue fetches from that host. After each test it tears down Glide
 * and stops the host. The static helpers let a test run the main looper while background threads
 * work, open an activity and wait for its list, and find or tap shown views by their text.
 */
package com.fennolor.naruto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.PicassoProvider;
import com.viztushar.stickers.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stickerhost.StickerHost;

/**
 * The host's part of a run: the sticker-host stub on the sample folder, server_url pointed at it,
 * and Picasso's provider, which the system would start.
 */
public abstract class Hosted {
    protected StickerHost host;

    @Before
    public void startHost() throws IOException {
        host = new StickerHost(StickerHost.SAMPLE);
        // commit writes synchronously, so the preference is in place before any activity reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("server_url", host.url()).commit();
        // Robolectric does not start content providers on its own, so Picasso's provider is
        // started here.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopHost() {
        // Glide keeps one instance for the whole process; tearing it down keeps one test's loads
        // and caches from reaching the next.
        Glide.tearDown();
        host.stop();
    }

    /**
     * Runs the main looper until the condition holds, failing after ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A wall-clock deadline, because the work being waited for runs on real threads outside
        // the paused looper.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Advances the paused main looper by 50 ms and runs whatever is due, which delivers
            // posts from background threads such as runOnUiThread.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The short real sleep gives the background threads time to run between looper turns.
            Thread.sleep(10);
        }
    }

    public static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // The condition only turns true once the time has passed, so the looper keeps running
        // meanwhile; waitFor's ten-second limit still applies, so millis must stay well below it.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /**
     * Starts the activity that the intent names and waits until its list shows something.
     */
    public static <T extends Activity> T open(Class<T> activityClass, Intent intent) throws InterruptedException {
        // setup drives the activity through create, start and resume, so onCreate's fetch has
        // already begun when the wait starts.
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits for both an adapter and at least one laid-out child, so an empty catalogue makes
        // this time out.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return activity;
    }

    /**
     * The next activity that the app started, waiting for it.
     */
    public static Intent nextStarted() throws InterruptedException {
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda hand back the intent it took; each call consumes
        // one recorded start.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * The shown views under the root (itself too) that the test picks, in order.
     */
    public static List<View> views(View view, Predicate<View> pick, List<View> found) {
        // Depth-first preorder, so a parent comes before its children and siblings keep child
        // order; isShown also checks the parents, so a hidden view's children are never added
        // either.
        if (view.isShown() && pick.test(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), pick, found);
            }
        }
        return found;
    }

    public static List<View> textViews(View root) {
        return views(root, view -> view instanceof TextView, new ArrayList<>());
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        for (View textView : textViews(view)) {
            texts.add(((TextView) textView).getText().toString());
        }
        return texts;
    }

    /**
     * Taps the last shown view with the text, or the nearest of its parents that takes taps.
     */
    public static void tap(View root, String text) {
        View view = null;
        for (View textView : textViews(root)) {
            if (((TextView) textView).getText().toString().equals(text)) {
                // No break, so the last match in tree order wins, e.g. a card title that follows a
                // section with the same title.
                view = textView;
            }
        }
        // Climbs from the text to its nearest clickable ancestor, such as a list item whose whole
        // row takes the tap.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
