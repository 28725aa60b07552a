/*
 * Supplies, on the test classpath only, the appcompat class that Glide refers to, as a plain
 * subclass of the framework ContextThemeWrapper that adds nothing but a (Context, Theme)
 * constructor.
 */
package androidx.appcompat.view;

import android.content.Context;
import android.content.res.Resources;

/**
 * Test only: Glide names this appcompat class where it loads a placeholder. Android's verifier
 * lets it be missing, the JVM's fails the whole Glide class. With it, Glide finds no appcompat
 * resources loader and falls back to the framework, as it does on a device.
 */
public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
    public ContextThemeWrapper(Context base, Resources.Theme theme) {
        super(base, theme);
    }
}
