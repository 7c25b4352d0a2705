/*
 * Drives the About screen under Robolectric. It taps rows of the screen's list and checks the
 * dialog, started activity or toast that each row produces, then checks the collapsing header and
 * Up. Each test gets a freshly set up activity from start, which first starts the app's providers
 * and then lets 100 ms of frames pass so the list is laid out; stop closes the controller
 * afterwards.
 */
package com.draviren.nawawiforty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The About screen. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    private ActivityController<About> controller;
    private About about;

    @Before
    public void start() throws Exception {
        Device.start();
        controller = Robolectric.buildActivity(About.class).setup();
        about = controller.get();
        Device.run(about, 100);
    }

    @After
    public void stop() {
        controller.close();
    }

    private void tap(int row) {
        Device.tapRow(about, about.recyclerView, row);
    }

    /**
     * Reads the latest dialog's text after asserting that it is showing, then dismisses it so the
     * next tapped row's dialog is checked on its own.
     */
    private String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(R.id.textviewCh)).getText().toString();
        dialog.dismiss();
        return text;
    }

    /**
     * Consumes the next activity the screen started, and returns null when nothing was started
     * since the last call.
     */
    private Intent started() {
        return shadowOf(about).getNextStartedActivity();
    }

    @Test
    public void dialogRows() {
        tap(0);
        assertTrue(dialogText().contains("versionName: 1.0"));
        tap(1);
        assertEquals("1.0\nFirst release.", dialogText());
        tap(3);
        assertEquals(about.getString(R.string.src), dialogText());
        tap(6);
        assertEquals(about.getString(R.string.libs_html), dialogText());
    }

    @Test
    public void feedbackShareRateAndMoreApps() {
        tap(2);
        // Row 2 starts a chooser, so the mail intent is read from its EXTRA_INTENT. The mailto
        // data carries the address, a subject built from the app version and SDK level, and a body
        // that includes the version code.
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        String subject = "Forty Hadith [v1.0] sdk:" + Build.VERSION.SDK_INT;
        String message = mail.getData().getSchemeSpecificPart();
        assertTrue(message.startsWith("feedback@mail.example?subject=" + subject + "&body="));
        assertTrue(message.contains("versionCode: 1"));

        tap(4);
        Intent share = started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(about.getString(R.string.ns_spread), share.getStringExtra(Intent.EXTRA_TEXT));

        tap(5);
        assertEquals("market://details?id=com.draviren.nawawiforty", started().getDataString());
        // With activity checking on, only intents that resolve are started. So the second tap on
        // row 5 and the tap on row 7 start nothing, and the screen must not throw.
        shadowOf(about.getApplication()).checkActivities(true); // no store on this device
        tap(5);
        assertNull(started());
        tap(7);
        assertNull(started());
        shadowOf(about.getApplication()).checkActivities(false);

        // Checking is off again, so row 7 now starts a store search by publisher.
        tap(7);
        assertEquals("market://search?q=pub:Sample Studio", started().getDataString());
    }

    @Test
    public void seventhTapOnTheDeveloperShowsTheToast() {
        // Six taps on row 8 show nothing; the toast only comes on the seventh.
        for (int i = 0; i < 6; i++) {
            tap(8);
        }
        assertNull(ShadowToast.getLatestToast());
        tap(8);
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals(about.getString(R.string.dev_by), text.getText().toString());
    }

    @Test
    public void logoTitleWhenCollapsedAndUp() throws Exception {
        ImageView logo = about.findViewById(R.id.imageViewLogo);
        // The logo is not set straight away, so this waits real time in 10 ms sleeps while drawing
        // frames, and gives up after 200 rounds.
        for (int i = 0; i < 200 && logo.getDrawable() == null; i++) {
            Thread.sleep(10);
            Device.run(about, 16);
        }
        assertNotNull(logo.getDrawable());

        // The toolbar title is hidden while the header is expanded and shown once it collapses.
        // setExpanded with animate false jumps straight to that state.
        assertEquals(View.INVISIBLE, about.toolbarTitle.getVisibility());
        about.appBarLayout.setExpanded(false, false);
        Device.run(about, 100);
        assertEquals(View.VISIBLE, about.toolbarTitle.getVisibility());
        about.appBarLayout.setExpanded(true, false);
        Device.run(about, 100);
        assertEquals(View.INVISIBLE, about.toolbarTitle.getVisibility());

        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }
}
