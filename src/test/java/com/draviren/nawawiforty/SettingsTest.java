/*
 * Drives the Settings screen: the theme colour picker, language, reading controls, fullscreen,
 * clearing preferences and Up. The fragment is looked up by the R.id.settings container after
 * setup, and its preferences are clicked directly. Changes that need a restart are checked through
 * assertRestartsMain, which expects Main to be started with CLEAR_TOP while Settings finishes. A
 * newly built Main then shows whether the change took hold.
 */
package com.draviren.nawawiforty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SeekBarPreference;

import com.android.colorpicker.ColorPickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The Settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private ActivityController<SettingsActivity> controller;
    private SettingsActivity settings;
    private PreferenceFragmentCompat fragment;

    @Before
    public void start() throws Exception {
        Device.start();
        Robolectric.buildActivity(Main.class).setup().close(); // the app was started before
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        settings = controller.get();
        Device.run(settings, 100);
        fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    /**
     * Main.isRtl is static and outlives the activity, so it is reset after each test.
     */
    @After
    public void stop() {
        controller.close();
        Main.isRtl = false;
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(settings);
    }

    private void assertRestartsMain() {
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(Main.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(settings.isFinishing());
    }

    /**
     * Resolves colorPrimary from the activity's theme; for a colour value, data holds the ARGB
     * int.
     */
    private int colorPrimary(android.app.Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    @Test
    public void pickingAThemeColourRestartsMainInThatTheme() {
        fragment.findPreference("THEME_PREF").performClick();
        Device.run(settings, 100);
        // The picker is a framework fragment, so it is found by its tag through getFragmentManager
        // rather than the support manager.
        ColorPickerDialog picker = (ColorPickerDialog) settings.getFragmentManager().findFragmentByTag("colorpicker");
        GridLayout grid = picker.grid;
        // 14 swatches are laid out in 3 columns. The check mark at index 12 marks the current
        // colour, and index 3 is unmarked.
        assertEquals(14, grid.getChildCount());
        assertEquals(3, grid.getColumnCount());
        assertEquals("\u2713", ((TextView) grid.getChildAt(12)).getText().toString()); // brown
        assertEquals("", ((TextView) grid.getChildAt(3)).getText().toString());

        // Picking index 3 stores Teal and restarts Main, whose theme then resolves the expected
        // primary colour.
        grid.getChildAt(3).performClick();
        assertEquals("Teal", prefs().getString("THEME_PREF", null));
        assertRestartsMain();
        try (ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup()) {
            assertEquals(0xFF009688, colorPrimary(main.get()));
        }
    }

    @Test
    public void choosingArabicRestartsMainRightToLeft() {
        fragment.findPreference("APP_LANGUAGE").performClick();
        Device.run(settings, 100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicking list item 1 stores the language as ar.
        dialog.getListView().performItemClick(null, 1, 1);
        Device.run(settings, 100);
        assertEquals("ar", prefs().getString("APP_LANGUAGE", null));
        assertRestartsMain();
        try (ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup()) {
            Main main = controller.get();
            // The restarted Main must set the static RTL flag, use the ar locale and lay out the
            // toolbar right to left.
            assertTrue(Main.isRtl);
            assertEquals("ar", main.getResources().getConfiguration().locale.getLanguage());
            assertEquals(View.LAYOUT_DIRECTION_RTL, main.mainToolbar.getLayoutDirection());
        }
    }

    @Test
    public void fontSizeTypefaceAndTextColourControls() {
        SeekBarPreference fontSize = fragment.findPreference("FONT_SIZE");
        // These are the defaults in force: a font-size seek bar starting at 10 that shows its
        // value and is set to 20, six typeface choices and two text colours.
        assertEquals(10, fontSize.getMin());
        assertTrue(fontSize.getShowSeekBarValue());
        assertEquals(20, fontSize.getValue());
        assertEquals(6, ((ListPreference) fragment.findPreference("TYPE_FACE")).getEntryValues().length);
        assertEquals(2, ((ListPreference) fragment.findPreference("TEXT_COLOR")).getEntryValues().length);
    }

    @Test
    public void fullscreenAppliesAtOnceAndOnEveryResume() {
        // The first click turns the preference on and flags the settings window at once.
        // Activities started afterwards are flagged too, and a second click clears the flag.
        fragment.findPreference("FULLSCREEN").performClick();
        assertTrue(prefs().getBoolean("FULLSCREEN", false));
        assertTrue(fullscreen(settings));
        try (ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
             ActivityController<About> about = Robolectric.buildActivity(About.class).setup()) {
            assertTrue(fullscreen(main.get()));
            assertTrue(fullscreen(about.get()));
        }
        fragment.findPreference("FULLSCREEN").performClick();
        assertFalse(fullscreen(settings));
    }

    /**
     * Reads the FLAG_FULLSCREEN bit from the window's layout attributes.
     */
    private boolean fullscreen(android.app.Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    @Test
    public void clearingPreferencesAsksFirst() {
        // A seeded launch_count of 2 shows whether clearing also reaches the apprater file.
        settings.getSharedPreferences("apprater", 0).edit().putLong("launch_count", 2).commit();
        Preference clear = fragment.findPreference("CLEAR_PREFS");
        clear.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.resetPrefs),
                ((TextView) dialog.findViewById(R.id.textView)).getText().toString());
        // No closes the dialog and changes nothing. The THEME_PREF check passes whether the key is
        // absent or set to Brown.
        dialog.findViewById(R.id.buttonNo).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Brown", prefs().getString("THEME_PREF", "Brown"));
        assertEquals(2, settings.getSharedPreferences("apprater", 0).getLong("launch_count", 0));

        clear.performClick();
        // Yes wipes both the default preferences and the apprater counts, then restarts Main.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonYes).performClick();
        assertFalse(prefs().contains("FONT_SIZE"));
        assertFalse(settings.getSharedPreferences("apprater", 0).contains("launch_count"));
        assertRestartsMain();
    }

    @Test
    public void upClosesSettings() {
        // The action bar carries R.string.settings as its title, and Up finishes without starting
        // any activity.
        assertEquals(settings.getString(R.string.settings), settings.getSupportActionBar().getTitle().toString());
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
