/*
 * Lets Robolectric load its wallpaper shadow in tests; getCropHints always returns a new, empty
 * map.
 */
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Test only: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class, which SDK 35
 * lacks.
 */
public class WallpaperDescription {
    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}
