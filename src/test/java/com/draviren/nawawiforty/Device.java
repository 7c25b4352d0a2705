package com.draviren.nawawiforty;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** The device's part that Robolectric leaves out: drawn frames, and a length for each track. */
final class Device {
    static final int TRACK_MS = 125000;

    static void mediaPlayer() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(TRACK_MS, 0));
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
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(new Canvas(bitmap));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
