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
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Before
    public void device() {
        // the device's media player: every track lasts 125 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(125000, 0));
    }

    @Test
    public void freshInstallShowsFirstHadith() {
        try (ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            Main main = controller.get();
            TextView text = main.findViewById(R.id.textViewListItem);
            assertEquals("h1_hadith", text.getText().toString().split("\n")[0]);
        }
    }
}
