/*
 * Checks the floating action menu's share, copy and settings items on an opened hadith, and that
 * the font, size and colour preferences reach the hadith text. tapFabItem opens the menu through
 * its own button, waits out the animation, clicks one item and asserts that the menu closed again.
 * The first test opens hadith row 3 beforehand because the menu button is hidden while the drawer
 * is open.
 */
package com.draviren.nawawiforty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The FAB actions, and the reading settings applied to the text. */
@RunWith(RobolectricTestRunner.class)
public class ActionsTest {

    @Before
    public void start() throws Exception {
        Device.start();
    }

    private void tapFabItem(Main main, int id) {
        assertFalse(main.fabMenu.isMenuButtonHidden());
        Device.tapMenuButton(main.fabMenu);
        // 500 ms of frames lets the open animation finish before isOpened is checked.
        Device.run(main, 500);
        assertTrue(main.fabMenu.isOpened());
        main.findViewById(id).performClick();
        Device.run(main, 500);
        assertFalse(main.fabMenu.isOpened());
    }

    @Test
    public void shareCopyAndSettings() {
        try (ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup()) {
            Main main = controller.get();
            Device.run(main, 1000);
            Device.tapRow(main, main.drawerHelper.a.T, 3);
            // The text shown before any action is what share and copy must both deliver.
            String shown = ((TextView) main.findViewById(R.id.textViewListItem)).getText().toString();

            tapFabItem(main, R.id.fab_item_share);
            Intent share = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("text/plain", share.getType());
            assertEquals(shown, share.getStringExtra(Intent.EXTRA_TEXT));

            tapFabItem(main, R.id.fab_item_copy);
            ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(shown, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            // The toast's message is read from the R.id.text view inside the toast's view.
            TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
            assertEquals(main.getString(R.string.coppied), toast.getText().toString());

            tapFabItem(main, R.id.fab_item_fav);
            assertEquals(SettingsActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void textUsesTheChosenFontSizeAndColour() {
        // The preferences are committed synchronously before the activity is built, so they are in
        // place when Main is created; FIRST_LAUNCH false is set alongside them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("FIRST_LAUNCH", false).putString("TYPE_FACE", "Lotus Linotype").putInt("FONT_SIZE", 31)
                .putString("TEXT_COLOR", "Default").commit();
        try (ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup()) {
            Main main = controller.get();
            Device.run(main, 100);
            TextView text = main.findViewById(R.id.textViewListItem);
            // The chosen typeface name is expected to load the LOTUS.otf font.
            assertEquals("LOTUS.otf", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
            // A size of 31 is applied in sp, so the expected pixels come from the display metrics.
            assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 31,
                    main.getResources().getDisplayMetrics()), text.getTextSize(), 0.01);
            // The Default text colour is expected to resolve to R.color.black_reda.
            assertEquals(ContextCompat.getColor(main, R.color.black_reda), text.getCurrentTextColor());
        }
    }
}
