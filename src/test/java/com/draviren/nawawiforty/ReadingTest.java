/*
 * Walks Main's reading flow: opening hadith and introduction rows, switching sections, how back
 * moves between the FAB menu, the drawer and finishing, the delayed footer actions, and surviving
 * recreation. Each test starts from a Main given 1000 ms of frames, by which time the drawer is
 * open. The last test instead checks RedaLinearLayoutManager alone on a plain list.
 */
package com.draviren.nawawiforty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draviren.nawawiforty.extras.RedaLinearLayoutManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The drawer, the sections and the introduction pages. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {
    private ActivityController<Main> controller;
    private Main main;

    @Before
    public void start() throws Exception {
        Device.start();
        controller = Robolectric.buildActivity(Main.class).setup();
        main = controller.get();
        Device.run(main, 1000);
    }

    @After
    public void stop() {
        controller.close();
    }

    private void tapRow(RecyclerView list, int position) {
        Device.tapRow(main, list, position);
    }

    /**
     * Frames are run so that the selection is applied before the text is read.
     */
    private void pickSection(int position) {
        main.sectionSpinner.setSelection(position);
        Device.run(main, 100);
    }

    /**
     * Only the first line of the shown text is compared, such as h7_hadith.
     */
    private String text() {
        return ((TextView) main.findViewById(R.id.textViewListItem)).getText().toString().split("\n")[0];
    }

    private boolean drawerOpen() {
        return main.drawerHelper.a.q_2.isDrawerOpen(main.drawerHelper.a.x);
    }

    @Test
    public void hadithAndItsSections() {
        assertTrue(drawerOpen());
        // Tapping row 7 closes the drawer and shows hadith 7 with its media card, whose label
        // reads 0:0 /2:5 before anything plays.
        tapRow(main.drawerHelper.a.T, 7);
        assertFalse(drawerOpen());
        assertEquals("h7_hadith", text());
        assertEquals(View.VISIBLE, main.mediaCard.getVisibility());
        assertEquals("0:0 /2:5", main.timeText.getText().toString());

        // Section 3 switches to h7_e3rab and hides the media card; section 0 brings back both the
        // hadith and the card.
        pickSection(3);
        assertEquals("h7_e3rab", text());
        assertEquals(View.INVISIBLE, main.mediaCard.getVisibility());
        pickSection(0);
        assertEquals("h7_hadith", text());
        assertEquals(View.VISIBLE, main.mediaCard.getVisibility());
        assertEquals(7, main.drawerHelper.b());
    }

    @Test
    public void introductionPages() {
        RecyclerView list = main.drawerHelper.a.T;
        // Expanding grows the list to 46 rows, so row 1 is then the group's first entry, ns_2001,
        // which has no media card.
        tapRow(list, 0); // the extras group opens and the drawer stays open
        assertTrue(drawerOpen());
        assertEquals(46, list.getAdapter().getItemCount());
        tapRow(list, 1);
        assertEquals("ns_2001", text());
        assertEquals(View.INVISIBLE, main.mediaCard.getVisibility());
        assertFalse(drawerOpen());

        // Back with the drawer closed reopens it with the group still expanded, so row 3 and then
        // row 9 reach ns_2009.
        main.onBackPressed();
        Device.run(main, 1000);
        tapRow(list, 3); // the nested group
        assertTrue(drawerOpen());
        tapRow(list, 9);
        assertEquals("ns_2009", text());
        assertEquals(2009, main.drawerHelper.b());
    }

    @Test
    public void closingTheDrawerShowsTheHadithTitleSpinnerAndFab() {
        assertTrue(drawerOpen());
        // While the drawer is open, the toolbar shows the app name, and both the spinner layout
        // and the FAB menu button are hidden.
        assertEquals(main.getString(R.string.app_name), main.mainToolbar.getTitle().toString());
        assertEquals(View.INVISIBLE, main.spinnerLayout.getVisibility());
        assertTrue(main.fabMenu.isMenuButtonHidden());

        // Opening hadith 12 swaps in a title ending in 12 and shows the spinner layout and the
        // menu button.
        tapRow(main.drawerHelper.a.T, 12);
        assertEquals("\u062d\u062f\u064a\u062b  12", main.mainToolbar.getTitle().toString());
        assertEquals(View.VISIBLE, main.spinnerLayout.getVisibility());
        assertFalse(main.fabMenu.isMenuButtonHidden());

        main.onBackPressed(); // a closed drawer opens
        Device.run(main, 1000);
        assertEquals(main.getString(R.string.app_name), main.mainToolbar.getTitle().toString());
        assertEquals(View.INVISIBLE, main.spinnerLayout.getVisibility());
        assertTrue(main.fabMenu.isMenuButtonHidden());
    }

    @Test
    public void backClosesTheFabMenuThenOpensTheDrawerThenFinishes() {
        // The menu button is clicked directly even though the drawer is open. The first back only
        // closes the menu and leaves the drawer open.
        Device.tapMenuButton(main.fabMenu);
        Device.run(main, 1000);
        assertTrue(main.fabMenu.isOpened());
        main.onBackPressed();
        Device.run(main, 1000);
        assertFalse(main.fabMenu.isOpened());
        assertTrue(drawerOpen());
        assertFalse(main.isFinishing());

        // With the drawer closed, back opens it; only a back with the drawer already open finishes
        // the activity.
        main.drawerHelper.a.q_2.closeDrawer(main.drawerHelper.a.x);
        Device.run(main, 1000);
        main.onBackPressed();
        Device.run(main, 1000);
        assertTrue(drawerOpen());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void footerOpensSettingsAndAboutAfter300ms() {
        // The footer is the second child of that view group. Its rows act only after a 300 ms
        // delay, so nothing is started at once.
        RecyclerView footer = (RecyclerView) ((ViewGroup) main.drawerHelper.a.r_2).getChildAt(1);
        footer.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        Device.run(main, 300);
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        footer.findViewHolderForAdapterPosition(1).itemView.performClick();
        Device.run(main, 300);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(About.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void recreatingKeepsTheSelectedHadith() {
        tapRow(main.drawerHelper.a.T, 23);
        // Recreation must restore hadith 23 together with its text.
        controller.recreate();
        main = controller.get();
        Device.run(main, 1000);
        assertEquals(23, main.drawerHelper.b());
        assertEquals("h23_hadith", text());
    }

    @Test
    public void smoothScrollBringsTheTargetRowToTheTop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain activity with 100 rows of 100 px each tests the layout manager apart from Main.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new RedaLinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView row = new TextView(activity);
                row.setHeight(100);
                return new RecyclerView.ViewHolder(row) { };
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(String.valueOf(position));
            }

            public int getItemCount() {
                return 100;
            }
        });
        activity.setContentView(list);
        Device.run(activity, 100);
        // After 3000 ms of frames, the smooth scroll must end with row 40 as the first child, its
        // top flush with the list's top.
        list.smoothScrollToPosition(40);
        Device.run(activity, 3000);
        assertEquals("40", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(0, list.getChildAt(0).getTop());
    }
}
