/*
 * Test helpers shared by all the screen tests. start prepares the app once per test, and tapRow,
 * tapMenuButton and run move the UI forward. run is the clock the other helpers lean on, so the
 * tests' waits are counted in its 16 ms frame steps.
 */
package com.draviren.nawawiforty;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * The device's part that Robolectric leaves out: the app's content providers started with the app,
 * a length for each track, and drawn frames.
 */
final class Device {
    /**
     * 125000 ms is 2 min 5 s, the length the tests see as "2:5".
     */
    static final int TRACK_MS = 125000;

    static void start() throws PackageManager.NameNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS).providers) {
            // Acquiring and then closing a client for each declared authority makes Robolectric
            // create that provider.
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
        // Every source reports this same duration and a zero preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(TRACK_MS, 0));
    }

    /** scrolls a list to a row and taps it */
    static void tapRow(Activity activity, RecyclerView list, int position) {
        // The row must be laid out first, since findViewHolderForAdapterPosition gives null for
        // rows that are not on screen.
        list.scrollToPosition(position);
        run(activity, 50);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        run(activity, 1000);
    }

    /** taps the FAB menu's own button, the one child that is not an item of the layout */
    static void tapMenuButton(FloatingActionMenu menu) {
        for (int i = 0; i < menu.getChildCount(); i++) {
            View child = menu.getChildAt(i);
            if (child instanceof FloatingActionButton && child.getId() == View.NO_ID) {
                child.performClick();
            }
        }
    }

    /** lets ms pass on the main looper, drawing a frame every 16 ms so that scrolls and drawers settle */
    static void run(Activity activity, long ms) {
        View root = activity.getWindow().getDecorView();
        // Both sizes are at least 1 because a bitmap cannot be zero wide or high, as the root is
        // before its first layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        // Each step advances 16 ms and draws. For ms 100 that is 7 steps, 112 ms in all, and the
        // closing idle then runs whatever is already due.
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(new Canvas(bitmap));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
