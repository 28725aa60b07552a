/*
 * Robolectric tests of WallpaperDialogFragment, the image viewer shown over MainActivity with a
 * list of Image URLs and a start position. Before each test it opens on the second of three served
 * cat images. Tests press its buttons by id, then check the count label, the wallpaper and toasts
 * through Robolectric shadows, the saved file, and the chooser intents started. Downloads run as
 * AsyncTasks, so tests wait on their visible result rather than on the click.
 */
package com.fennolor.naruto.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import com.fennolor.naruto.Hosted;
import com.fennolor.naruto.Image;
import com.fennolor.naruto.MainActivity;
import com.viztushar.stickers.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stickerhost.StickerHost;

@RunWith(RobolectricTestRunner.class)
public class WallpaperDialogFragmentTest extends Hosted {
    private WallpaperDialogFragment viewer;

    /**
     * Opens the viewer as a row does: on the second of three served images.
     */
    @Before
    public void openViewer() throws Exception {
        ArrayList<Image> images = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            images.add(new Image(host.url() + "upload/Sticker/cats/" + i + ".png"));
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("images", images);
        // The position is zero-based, so the viewer opens on 2.png and labels it "2 / 3".
        bundle.putInt("position", 1);
        viewer = WallpaperDialogFragment.newInstance();
        viewer.setArguments(bundle);
        viewer.show(Robolectric.buildActivity(MainActivity.class).setup().get().getSupportFragmentManager(), "slideshow");
        // show commits the fragment asynchronously, and every test needs its view.
        waitFor(() -> viewer.getView() != null);
    }

    private String label() {
        return ((TextView) viewer.getView().findViewById(R.id.lbl_count)).getText().toString();
    }

    private void click(int id) {
        viewer.getView().findViewById(id).performClick();
    }

    /**
     * From "2 / 3", two right arrows reach "3 / 3" and stay there, and three left arrows reach "1
     * / 3" and stay there. So the arrows stop at the ends instead of wrapping.
     */
    @Test
    public void labelCountsFromOneAndTheArrowsMoveWithinTheImages() throws Exception {
        assertEquals("2 / 3", label());
        click(R.id.img_right);
        click(R.id.img_right);
        assertEquals("3 / 3", label());
        click(R.id.img_left);
        click(R.id.img_left);
        click(R.id.img_left);
        assertEquals("1 / 3", label());
    }

    /**
     * The download option sets the system wallpaper from the current image, here the
     * 128-pixel-wide 2.png, and then toasts success.
     */
    @Test
    public void setWallpaperSetsTheServedImage() throws Exception {
        click(R.id.faboptions_download);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        waitFor(() -> shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        Bitmap wallpaper = shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(128, wallpaper.getWidth());
        assertEquals("Wallpaper Set Successfully", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Save writes one file named Image-<digits>.jpg under Pictures/Stickers that holds the served
     * 2.png byte for byte, so the bytes are stored as downloaded despite the .jpg name.
     */
    @Test
    public void saveWritesTheServedBytesUnderPictures() throws Exception {
        click(R.id.fabSave);
        waitFor(() -> "Saved Successfully".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Stickers").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Image-\\d+\\.jpg"));
        assertArrayEquals(Files.readAllBytes(new File(StickerHost.SAMPLE, "upload/Sticker/cats/2.png").toPath()), Files.readAllBytes(saved[0].toPath()));
    }

    /**
     * Set as and share both cache the image as images/shared_image.png and hand its content URI to
     * a chooser. The chooser carries the real intent in EXTRA_INTENT, which is where these asserts
     * look.
     */
    @Test
    public void setAsAndShareHandAContentUriOfTheCachedPngToAChooser() throws Exception {
        Uri cached = Uri.parse("content://com.fennolor.ganesh.ganpati.sticker.fileprovider/images/shared_image.png");
        click(R.id.fabSet1);
        Intent setAs = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals(cached, setAs.getData());
        assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir(), "images/shared_image.png").isFile());

        click(R.id.faboptions_share);
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(cached, share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aDownloadThatFailsShowsAnErrorAndSetsOrHandsOnNothing() throws Exception {
        // Points every option at a path the host answers with 404.
        viewer.Url = host.url() + "upload/Sticker/cats/gone.png";
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        for (int option : new int[]{R.id.faboptions_download, R.id.fabSave, R.id.fabSet1}) {
            // Clears the last toast, so each option must show its own "Error!" rather than the
            // previous one's.
            ShadowToast.reset();
            click(option);
            waitFor(() -> "Error!".equals(ShadowToast.getTextOfLatestToast()));
        }
        // After all three failures, no wallpaper was set and no chooser started.
        assertNull(shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * The download's background work is collected instead of run, so the viewer is dismissed
     * first. Running that work afterwards must show no toast.
     */
    @Test
    public void closingTheViewerWhileADownloadRunsDropsItsResult() throws Exception {
        List<Runnable> downloads = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        click(R.id.faboptions_download);
        viewer.dismiss();
        idle(100);
        downloads.get(0).run();
        idle(200);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Four alternating arrows each change the page, bringing pageChangeCount to 5. The sixth
     * change loads an ad and restarts the count at 0.
     */
    @Test
    public void theSixthPageSelectionLoadsAnAdAndStartsTheCountOver() throws Exception {
        // opening on an image selects it: that is the first
        for (int change = 1; change <= 4; change++) {
            // Going right and left from the middle image never presses into an end, where the
            // arrow would not change the page.
            click(change % 2 == 1 ? R.id.img_right : R.id.img_left);
        }
        assertEquals(5, viewer.pageChangeCount);
        click(R.id.img_right);
        assertEquals(0, viewer.pageChangeCount);
    }
}
