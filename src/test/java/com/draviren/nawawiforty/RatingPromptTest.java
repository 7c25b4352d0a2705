/*
 * Tests when RatingPrompt shows its dialog and what each button does, with launches counted in the
 * apprater preferences. Most tests call maybeShowRateDialog directly on a bare activity through
 * launch; one test goes through full Main launches instead.
 */
package com.draviren.nawawiforty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.TextView;

import app.screens.widgets.RatingPrompt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

/** The rating prompt and its counting rules. */
@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {
    private Activity activity;

    @Before
    public void start() throws Exception {
        Device.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Restores the JVM-wide default locale, since one test switches it to Arabic and the change
     * would carry into later tests.
     */
    @After
    public void english() {
        Locale.setDefault(Locale.ENGLISH);
    }

    private SharedPreferences rater() {
        return activity.getSharedPreferences("apprater", 0);
    }

    /** one launch: returns the dialog it shows, or null */
    private Dialog launch() {
        Dialog before = ShadowDialog.getLatestDialog();
        RatingPrompt.maybeShowRateDialog(activity);
        Dialog shown = ShadowDialog.getLatestDialog();
        // Comparing with the dialog from before the call keeps an older dialog that is still
        // showing from counting as a new one.
        return shown != before && shown.isShowing() ? shown : null;
    }

    @Test
    public void thirdLaunchOfMainAsksAndRateNowOpensTheStore() {
        for (int i = 0; i < 3; i++) {
            Robolectric.buildActivity(Main.class).setup().close();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.ns_rate),
                ((TextView) dialog.findViewById(R.id.textView)).getText().toString());
        // A fourth launch shows the prompt again. Rate now closes it, opens the store page and
        // stops further prompts.
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.buttonYes).performClick();
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("market://details?id=com.draviren.nawawiforty", store.getDataString());
        assertTrue(rater().getBoolean("dontshowagain", false));
        controller.close();
    }

    @Test
    public void laterWaitsTenLaunches() {
        assertNull(launch());
        assertNull(launch());
        // The third launch asks. Later resets launch_count to 0, after which nine launches pass
        // silently and the tenth asks again.
        launch().findViewById(R.id.buttonLater).performClick();
        assertEquals(0, rater().getLong("launch_count", -1));
        for (int i = 1; i < 10; i++) {
            assertNull(launch());
        }
        assertTrue(launch() != null);
    }

    @Test
    public void backShowsItAgainAndNoStopsIt() {
        launch();
        launch();
        // Cancelling with back stores nothing, so the fourth launch asks again.
        launch().cancel();
        Locale.setDefault(new Locale("ar"));
        Dialog dialog = launch();
        Button no = dialog.findViewById(R.id.buttonNo);
        // In Arabic the No button's text is 20 sp, checked in pixels via scaledDensity.
        assertEquals(20 * activity.getResources().getDisplayMetrics().scaledDensity, no.getTextSize(), 0.01);
        no.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(rater().getBoolean("dontshowagain", false));
        long count = rater().getLong("launch_count", 0);
        // Once prompts are stopped, a launch shows nothing and is no longer counted.
        assertNull(launch());
        assertEquals(count, rater().getLong("launch_count", 0));
    }
}
