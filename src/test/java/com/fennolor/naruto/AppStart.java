/*
 * Drives the app through a scripted session for inspection rather than assertions. It keeps its
 * own stack of activities: one that finishes is popped, and one that an explicit intent starts is
 * pushed. Each screenshot is taken from a showing dialog when there is one, else from the top
 * activity. A toast count carried over the steps makes each message print once.
 */
package com.fennolor.naruto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;

/**
 * The start (not a test): runs MainActivity as the launcher does, against the sticker-host stub
 * on the sample folder, prints the texts that the home shows and saves a screenshot of it to
 * target/start-0.png. -Dtap=step,step,... then taps, one step after another: a text taps the last
 * view showing it (or the part of the screen that holds it), "@N" the Nth image that takes taps.
 * After each step it prints and saves the screen that results (target/start-N.png), what the app
 * started and the message it showed; at the end, the stored sticker book. Run: mvn -B test -Dtest=AppStart [-Dtap=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends Hosted {

    @Test
    public void start() throws Exception {
        Deque<Activity> activities = new ArrayDeque<>();
        // The launcher's action, so MainActivity builds the home rather than a category.
        activities.push(open(MainActivity.class, new Intent(Intent.ACTION_MAIN)));
        View screen = show(activities.peek().getWindow().getDecorView(), 0);
        // With no tap property there are no steps, so only the home is recorded; steps are split
        // on commas, so a text that contains a comma cannot be tapped.
        String[] steps = System.getProperty("tap", "").isEmpty() ? new String[0] : System.getProperty("tap").split(",");
        int messages = 0;
        for (int i = 1; i <= steps.length; i++) {
            System.out.println("Tap: " + steps[i - 1]);
            if (steps[i - 1].startsWith("@")) {
                // Images are counted one-based in tree order among those that are shown and
                // clickable, so "@3" clicks the third; the list is rebuilt from the current screen
                // at every step.
                views(screen, view -> view instanceof ImageView && view.isClickable(), new ArrayList<>()).get(Integer.parseInt(steps[i - 1].substring(1)) - 1).performClick();
            } else {
                tap(screen, steps[i - 1]);
            }
            // Gives background fetches and image loads time to finish before the result is read.
            idle(3000);
            // Robolectric records started activities instead of starting them, so each one is
            // taken here and started by hand below.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Checked before pushing, so a screen that finishes and starts another in the same tap
            // is replaced rather than left under it.
            if (activities.peek().isFinishing()) {
                activities.pop();
            }
            if (started != null && started.getComponent() != null) {
                activities.push(open(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started));
            } else if (started != null) {
                Intent inner = started.getParcelableExtra(Intent.EXTRA_INTENT);
                System.out.println("Started " + started.getAction() + " with " + inner + " " + inner.getExtras());
            }
            // Comparing with the running total means only a message new since the last step is
            // printed.
            if (ShadowToast.shownToastCount() > messages) {
                messages = ShadowToast.shownToastCount();
                System.out.println("Message: " + ShadowToast.getTextOfLatestToast());
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dialog shown over the activity, such as the wallpaper viewer, becomes the screen
            // the next step taps into.
            screen = show((dialog != null && dialog.isShowing() ? dialog.getWindow() : activities.peek().getWindow()).getDecorView(), i);
        }
        System.out.print("Sticker book:");
        // Read from storage rather than from StickerBook, so only what the session actually saved
        // is listed.
        for (StickerPack pack : DataArchiver.readStickerBookJSON(RuntimeEnvironment.getApplication())) {
            System.out.print(" " + pack.getIdentifier() + " (" + pack.getName() + ")");
        }
        System.out.println();
    }

    /**
     * Runs the looper for two seconds, then prints the texts and draws the root into a bitmap of
     * its own size; the class's NATIVE graphics mode lets that draw produce real pixels.
     */
    private static View show(View root, int step) throws Exception {
        idle(2000);
        System.out.println("Screen " + step + " shows: " + texts(root));
        Bitmap screenshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screenshot));
        // The path is relative to the working directory, which Maven sets to the project root, so
        // target must exist there.
        try (FileOutputStream out = new FileOutputStream("target/start-" + step + ".png")) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-" + step + ".png");
        return root;
    }
}
