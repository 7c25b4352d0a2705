/*
 * On a fresh install, starting Main with the providers up and the main looper idle shows hadith 1:
 * the first line of the text view reads h1_hadith.
 */
package com.draviren.nawawiforty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Before
    public void device() throws Exception {
        Device.start();
    }

    @Test
    public void freshInstallShowsFirstHadith() {
        try (ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            Main main = controller.get();
            TextView text = main.findViewById(R.id.textViewListItem);
            // The view holds several lines, so only the first is compared.
            assertEquals("h1_hadith", text.getText().toString().split("\n")[0]);
        }
    }
}
