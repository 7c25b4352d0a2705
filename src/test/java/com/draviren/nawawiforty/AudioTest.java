/*
 * Exercises the recitation controls of hadith 7: the play/pause item, the time label and seek bar,
 * pausing and releasing with the activity lifecycle, and sharing the track. Every test starts
 * Main, lets it settle and taps row 7. Device.start gives every track 125000 ms, which the label
 * shows as "2:5", minutes and seconds without zero padding. idle advances only the main looper
 * clock, with no frames drawn.
 */
package com.draviren.nawawiforty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStream;
import java.time.Duration;

/** Play, pause, seek and share a hadith's recitation. */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {
    private ActivityController<Main> controller;
    private Main main;

    @Before
    public void start() throws Exception {
        Device.start();
        controller = Robolectric.buildActivity(Main.class).setup();
        main = controller.get();
        Device.run(main, 1000);
        Device.tapRow(main, main.drawerHelper.a.T, 7);
    }

    @After
    public void stop() {
        controller.close();
    }

    private void tap(int menuItem) {
        main.mediaToolbar.findViewById(menuItem).performClick();
    }

    /**
     * Returns the resource id that the play item's current icon was created from, which tells the
     * play and pause icons apart.
     */
    private int playIcon() {
        MenuItem play = main.mediaToolbar.getMenu().findItem(R.id.menu_play);
        return shadowOf(play.getIcon()).getCreatedFromResId();
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playPauseAndTheTrackEnd() {
        tap(R.id.menu_play);
        assertTrue(main.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause_circle_filled_black_24dp, playIcon());
        // 65750 ms of playback is 65 whole seconds, so the label reads 1:5. The bar only has to be
        // within 500 of 65000.
        idle(65750);
        assertEquals("1:5/2:5", main.timeText.getText().toString());
        assertEquals(65000, main.progressSeekBar.getProgress(), 500);

        tap(R.id.menu_play);
        assertFalse(main.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play_circle_filled_black_24dp, playIcon());

        // Resuming from about 65750 ms and idling 61000 ms passes the 125000 ms end, so playback
        // stops and the play icon returns.
        tap(R.id.menu_play);
        idle(61000);
        assertFalse(main.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play_circle_filled_black_24dp, playIcon());
    }

    @Test
    public void leavingTheScreenPauses() {
        tap(R.id.menu_play);
        controller.pause();
        assertFalse(main.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play_circle_filled_black_24dp, playIcon());
    }

    @Test
    public void leavingForGoodReleasesThePlayerAndStopsPolling() {
        tap(R.id.menu_play);
        MediaPlayer player = main.mediaPlayer;
        controller.pause().stop().destroy();
        // Destroying the activity releases the player, leaving it in END, and removes the pending
        // progress callback.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertFalse(main.progressHandler.hasCallbacks(main.progressRunnable));
    }

    @Test
    public void draggingTheSeekBarUpdatesTheLabelAndSeeksOnRelease() {
        View bar = main.progressSeekBar;
        float y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A press near the left edge followed by a move to mid-width drags the thumb. The label
        // follows the drag at once, in the same minutes:seconds form as the expected string
        // (progress 62500 would read 1:2/2:5), while the player stays at 0.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, y, 0));
        int progress = main.progressSeekBar.getProgress();
        assertTrue(progress > 0);
        String label = String.format("%d:%d/2:5", progress / 60000, progress / 1000 % 60);
        assertEquals(label, main.timeText.getText().toString());
        assertEquals(0, main.mediaPlayer.getCurrentPosition());

        // Only on release, and after 10 ms, does the player seek to the dragged position.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        idle(10);
        assertEquals(progress, main.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void shareSendsTheTrackAsAContentUri() throws Exception {
        tap(R.id.menu_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("audio/*", share.getType());
        // The receiving app gets a read grant on a content URI from the app's provider, which
        // Device.start has created.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.draviren.nawawiforty.provider", uri.getAuthority());

        // Reading the URI back through the resolver must report audio/mpeg and yield exactly the
        // bytes of assets/audio/h7.mp3.
        assertEquals("audio/mpeg", main.getContentResolver().getType(uri));
        try (InputStream shared = main.getContentResolver().openInputStream(uri);
             InputStream asset = main.getAssets().open("audio/h7.mp3")) {
            assertArrayEquals(asset.readAllBytes(), shared.readAllBytes());
        }
    }
}
