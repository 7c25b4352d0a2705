/*
 * Runs the app's main screen: a side list of 42 numbered entries, a group of extra pages and two
 * footer entries, a section spinner, a RecyclerView that shows one HTML text item, and an audio
 * card with play, share and a seek bar. A click on a drawer entry or a spinner change builds a
 * lookup key from the entry number and the static sectionSuffix, reads the "text" column of the
 * returned cursor, and shows it as a single TextHolder in adapterItems under a new
 * VerseListAdapter. For numbered entries in the first section, a new MediaPlayer is loaded from
 * "audio/h<n>.mp3" once releasePlayer has dropped the old one. A handler loop through
 * progressRunnable then moves the seek bar and time label every 500 ms while a player exists.
 * onCreate must set the theme and locale before super.onCreate and setContentView, and
 * drawerHelper is only assigned once every drawer list and listener has been passed to the
 * builder.
 */
package com.draviren.nawawiforty;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import c.f.c.j;
import c.f.c.w.g;
import c.f.c.w.h;
import c.f.c.w.i;
import app.screens.TitleFadeListener;
import app.screens.RedaDatabase;
import app.screens.widgets.RatingPrompt;
import app.screens.widgets.TextHolder;
import app.screens.widgets.VerseListAdapter;

import com.commonsware.cwac.provider.StreamProvider;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.draviren.nawawiforty.extras.RedaLinearLayoutManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Implements View.OnTouchListener only for the section spinner: touching it closes an open fab
 * menu, and the touch is still passed on.
 */
public class Main extends AppCompatActivity implements View.OnTouchListener {

    /**
     * The authority in this URI must match the key used to look up the StreamProvider in
     * getAudioUri, or the shared audio URI gets no provider prefix.
     */
    public static final Uri providerUri = Uri
            .parse("content://com.draviren.nawawiforty.provider");
    /**
     * Loaded once in onCreate from the DroidNaskh-Regular.ttf asset and handed to every drawer
     * entry. If loading throws, the static field keeps whatever value it held before, which may be
     * null on a first run.
     */
    public static Typeface arabicTypeface;
    /**
     * Set in onCreate from the language choice: false when English is chosen, true for every other
     * language.
     */
    public static boolean isRtl;
    /**
     * Closed and replaced by every query; the last one is closed in onDestroy.
     */
    public static Cursor currentCursor;
    /**
     * Static part of the lookup key that picks the section. The spinner sets it to one of seven
     * values, and a numbered-entry click resets it to "_hadith". Combined as "h" + number +
     * suffix, hadith 12 in the fifth section gives "h12_ibnRajab".
     */
    public static String sectionSuffix = "_hadith";
    /**
     * Null until result.a() runs near the end of onCreate. onBackPressed checks for null; the
     * drawer and spinner listeners read it without a check, since they only run after it has been
     * set.
     */
    public c.f.c.a_2 drawerHelper = null;
    public FloatingActionMenu fabMenu;
    public NestedScrollView scrollView;
    public String hadithText;
    public Spinner sectionSpinner;
    /**
     * Both arrays are filled from the same resource, sections_nav, so the closed spinner and its
     * drop-down list show the same titles.
     */
    public String[] sectionTitles, dropDownTitles;
    public RecyclerView recyclerView;
    public RedaDatabase databaseHelper;
    public RedaLinearLayoutManager layoutManager;
    public CardView mediaCard;
    /**
     * Replaced each time a numbered entry is picked or the spinner moves to position 0, always
     * after releasePlayer has stopped and released the previous one. Once it is null, the progress
     * loop stops at its next tick.
     */
    public MediaPlayer mediaPlayer;
    public AppCompatSeekBar progressSeekBar;
    /**
     * progressHandler runs the 500 ms progress loop. delayHandler is replaced with a new Handler
     * on each delayed action, so it only holds the most recent one.
     */
    public Handler progressHandler = new Handler(), delayHandler;
    public TextView timeText;
    public Toolbar mediaToolbar, mainToolbar;
    public RelativeLayout spinnerLayout;
    public VerseListAdapter hadithAdapter;
    /**
     * Holds exactly one TextHolder after each load. It is cleared and refilled, then wrapped in a
     * new VerseListAdapter, so the list never shows more than one text.
     */
    public ArrayList<Object> adapterItems = new ArrayList<>();
    public ActionBar actionBar;
    /**
     * Handles the three fab menu buttons. Share and copy both use the text of item 0, the only
     * item adapterItems ever holds.
     */
    public View.OnClickListener fabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(
                View v)
        {
            // Copy and share use the text of the view returned by layoutManager.findViewByPosition(0). The lookup
            // runs for every button.
            TextView itemText = (TextView)layoutManager
                                       .findViewByPosition(0).findViewById(R.id.textViewListItem);

            switch (v.getId()) {

                case R.id.fab_item_fav:

                    // The button with id fab_item_fav opens SettingsActivity, the same screen as
                    // the settings footer entry.
                    startActivity(new Intent(Main.this, SettingsActivity.class));
                    break;
                case R.id.fab_item_share:

                    Intent share = new Intent(Intent.ACTION_SEND);
                    // Sends the plain text of the shown item through ACTION_SEND without a
                    // chooser, so the system picks or asks for the target app.
                    share.putExtra(Intent.EXTRA_TEXT, String
                                                              .valueOf(itemText.getText()));
                    share.setType("text/plain");
                    startActivity(share);
                    break;
                case R.id.fab_item_copy:
                    // Gets a handle to the clipboard service.
                    ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);


                    clipboard.setPrimaryClip(ClipData.newPlainText("copy", itemText
                                                                                   .getText()));


                    Context context = Main.this;
                    LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View inflatedView = inflater.inflate(R.layout.custom_toast, null);
                    // View.setBackground exists only from API 16, so on older devices the toast
                    // keeps the background set in custom_toast.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.background_toast);
                        // 220 out of 255 leaves the toast background slightly see-through.
                        drawable.setAlpha(220);
                        inflatedView.setBackground(drawable);
                    }

                    // Set the text of the TextView of the message
                    TextView textView = (TextView)inflatedView.findViewById(R.id.text);
                    textView.setText(R.string.coppied);
                    // Create a new Toast using context
                    Toast toast = new Toast(context);
                    // Set the Toast duration

                    toast.setDuration(Toast.LENGTH_SHORT);
                    // Set the Toast view
                    toast.setView(inflatedView);
                    // Display the custom Toast
                    toast.show();
                    break;
            }
            // Runs after every button, including an id that matches no case, so the menu always
            // closes after a tap.
            fabMenu.close(true);
        }
    };
    public SharedPreferences prefs;
    public Locale locale;

    /**
     * Looks for the title among the toolbar's children by walking them in order and taking the
     * first TextView. It then fades that view out over 350 ms and hands the new title and the view
     * to TitleFadeListener. No animation runs when the title would not change.
     */
    public static void animateTitleChange(
            Main activity,
            final String newTitle)
    {
        // Placeholder that stays in place when no child is a TextView. The instanceof check below
        // then skips the animation.
        View view = new View(activity);


        int childrenCount = activity.mainToolbar
                                    .getChildCount();
        for (int i = 0; i < childrenCount; ++i)
        {

            View child = activity.mainToolbar
                                 .getChildAt(i);
            // Children may include the back button, navigation icon, logo, etc.
            if (child instanceof TextView) {
                view = child;
                break; // we assume the title view is the FIRST TextView in the layout
            }
        }

        // Compares against the toolbar's current title text, so calling this twice with the same
        // string animates only once.
        if (!newTitle.equals(activity.mainToolbar.getTitle()
                                                 .toString()) && view instanceof TextView) {
            AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
            animation.setDuration(350);
            animation.setAnimationListener(new TitleFadeListener(activity, newTitle, view));
            view.startAnimation(animation);
        }
    }

    /**
     * Stops, releases and clears the player. The null check makes repeated calls harmless:
     * onDestroy, both drawer branches and the spinner listener all call it without checking first.
     */
    public static void releasePlayer(
            Main activity)
    {
        if (activity.mediaPlayer != null) {
            activity.mediaPlayer.stop();
            activity.mediaPlayer.release();
            activity.mediaPlayer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // An open fab menu takes the first back press. Only then is the drawer state considered.
        if (fabMenu.isOpened()) {
            fabMenu.close(true);
            return;

        }
        // drawerHelper is still null if back is pressed before onCreate reaches result.a(). In
        // that case the press goes straight to finish().
        if (drawerHelper != null) {
            j builder = drawerHelper.a;
            DrawerLayout drawerLayout = builder.q_2;
            // When builder.q_2 or builder.r_2 is null the condition is true, so the back press is
            // consumed and the activity never finishes here. With both set, finish() is reached
            // only when drawerLayout.isDrawerOpen(...) returns true. Otherwise drawerLayout.openDrawer(...) is called
            // and the press is consumed.
            if (drawerLayout != null && builder.r_2 != null ? !drawerLayout.isDrawerOpen(builder.x.intValue()) : true) {
                if (drawerLayout != null && builder.r_2 != null) {
                    drawerLayout.openDrawer(builder.x.intValue());
                }
                return;
            }
        }
        finish();
    }

    @SuppressLint({"RtlHardcoded"})
    @Override
    public void onCreate(
            final Bundle savedInstanceState)
    {
        // Preferences are read first because the theme and language chosen from them must be
        // applied before super.onCreate and before the layout is inflated.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Writes the default theme and typeface once. After that FIRST_LAUNCH is false and these
        // keys keep whatever Settings stores. apply() updates the in-memory values at once, so the
        // read just below already sees "Brown" on a first launch.
        if (prefs.getBoolean("FIRST_LAUNCH", true)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("THEME_PREF", "Brown");
            editor.putString("TYPE_FACE", "Droid Naskh");
            editor.putBoolean("FIRST_LAUNCH", false);
            editor.apply();
        }
        String custom_theme = prefs.getString("THEME_PREF", "Brown");


        // A stored value that matches no case calls no setTheme, and the activity keeps the theme
        // declared for it elsewhere.
        switch (custom_theme) {
            case "Red":
                setTheme(R.style.RedaToolbarThemeRed);
                break;
            case "Pink":
                setTheme(R.style.RedaToolbarThemePink);
                break;
            case "Purple":
                setTheme(R.style.RedaToolbarThemePurple);
                break;
            case "DeepPurple":
                setTheme(R.style.RedaToolbarThemeDeepPurple);
                break;
            case "Indigo":
                setTheme(R.style.RedaToolbarThemeIndigo);
                break;
            case "Blue":
                setTheme(R.style.RedaToolbarThemeBlue);
                break;
            case "Teal":
                setTheme(R.style.RedaToolbarThemeTeal);
                break;
            case "Green":
                setTheme(R.style.RedaToolbarThemeGreen);
                break;
            case "Orange":
                setTheme(R.style.RedaToolbarThemeOrange);
                break;
            case "Brown":
                setTheme(R.style.RedaToolbarThemeBrown);
                break;
            case "BlueGrey":
                setTheme(R.style.RedaToolbarThemeBlueGrey);
                break;
            case "Lime":
                setTheme(R.style.RedaToolbarThemeLime);
                break;
            case "Violet":
                setTheme(R.style.RedaToolbarThemeViolet);
                break;
            case "Dawn":
                setTheme(R.style.RedaToolbarThemeDawn);
                break;
        }

        // Takes the first two characters of the system locale string, so "en_US" gives "en" and
        // "ar_EG" gives "ar".
        String systemLocal = Resources.getSystem()
                                      .getConfiguration()
                                      .locale.toString()
                                             .substring(0, 2);
        String appLanguage = prefs.getString("APP_LANGUAGE", systemLocal);
        // English is used when the stored choice is "en", or "default" on an English system.
        // Anything else gives Arabic. With no stored choice on a French system, appLanguage
        // becomes "fr" and the screen uses Arabic with isRtl true.
        if ((appLanguage.equals("default") && systemLocal.equals("en")) || appLanguage.equals("en")) {
            locale = new Locale("en");
            isRtl = false;
        } else {
            locale = new Locale("ar");
            isRtl = true;
        }
        // The locale is pushed into the base context's resources before super.onCreate and
        // setContentView, so layouts and strings load in the chosen language.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources()
                        .updateConfiguration(config, getBaseContext().getResources()
                                                                     .getDisplayMetrics());

        // Called after setTheme and the locale update, so both apply to this activity's views.
        super.onCreate(savedInstanceState);
        databaseHelper = new RedaDatabase(this);

        setContentView(R.layout.main);
        try {
            // A missing or unreadable font asset is only printed, and start-up goes on with the
            // previous typeface value.
            arabicTypeface = Typeface.createFromAsset(getAssets(), "DroidNaskh-Regular.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediaCard = (CardView)findViewById(R.id.cardView);
        // The audio card stays hidden until a numbered entry is picked or the spinner shows the
        // first section.
        if (mediaCard != null) {
            mediaCard.setVisibility(View.INVISIBLE);
        }

        // fancy fab
        fabMenu = (FloatingActionMenu)findViewById(R.id.fab);
        // Must run after fabMenu is assigned, because it builds animators on
        // fabMenu.getMenuIconView().
        setupFabAnimation();

        scrollView = (NestedScrollView)findViewById(R.id.scrollView);
        timeText = (TextView)findViewById(R.id.textMedia);
        mediaToolbar = (Toolbar)findViewById(R.id.nestedToolbar);
        mediaToolbar.inflateMenu(R.menu.menu_toolbar);
        mediaToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(
                    MenuItem item)
            {
                switch (item.getItemId()) {
                    case R.id.menu_play:

                        // Toggles playback and swaps the icon to show the action the next tap will
                        // take.
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            item.setIcon(R.drawable.ic_play_circle_filled_black_24dp);
                        } else {
                            mediaPlayer.start();
                            item.setIcon(R.drawable.ic_pause_circle_filled_black_24dp);
                            // Starts the progress loop. It keeps rescheduling itself through
                            // progressRunnable while mediaPlayer is not null.
                            updateProgress();
                        }
                        return true;
                    case R.id.menu_share:
                        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

                        shareIntent.setType("audio/*");

                        shareIntent.putExtra(Intent.EXTRA_STREAM, getAudioUri());

                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Main.this.startActivity(Intent.createChooser(shareIntent, "Share Audio"));

                        return true;
                    default:
                        return false;
                }
            }
        });

        FloatingActionButton fabItemShare = (FloatingActionButton)findViewById(R.id.fab_item_share);
        FloatingActionButton fabItemCopy = (FloatingActionButton)findViewById(R.id.fab_item_copy);
        FloatingActionButton fabItemFav = (FloatingActionButton)findViewById(R.id.fab_item_fav);
        // Each button is wired only if the layout contains it, so a layout without one of them
        // does not fail here.
        if (fabItemShare != null) {
            fabItemShare.setOnClickListener(fabClickListener);
        }
        if (fabItemCopy != null) {
            fabItemCopy.setOnClickListener(fabClickListener);
        }
        if (fabItemFav != null) {
            fabItemFav.setOnClickListener(fabClickListener);
        }

        mainToolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(mainToolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Same string that the drawer's second callback restores through animateTitleChange.
            actionBar.setTitle(R.string.app_name);

        }

        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        // The RecyclerView sits inside the NestedScrollView, which does the scrolling. The scroll
        // listener below reacts to that outer view to hide and show the fab.
        recyclerView.setNestedScrollingEnabled(false);
        layoutManager = new RedaLinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        progressSeekBar = (AppCompatSeekBar)findViewById(R.id.seekBar);

        // result collects the drawer configuration piece by piece. The finished object is only
        // taken from result.a() further down, after the item lists, footer, listeners and saved
        // state have been passed in.
        j result = new j(Main.this);
        result.a(this);
        result.c(R.id.drawer_container);
        result.k = mainToolbar;
        result.a(false);
        result.z = true;
        // The RtlHardcoded suppression on onCreate covers this fixed Gravity.RIGHT instead of a
        // start or end value.
        result.b(Gravity.RIGHT);

        // Index 0 holds the group of extra pages and indexes 1 to 42 hold the numbered entries, so
        // the array is filled exactly with 43 slots.
        c.f.c.w.j.b_2[] drawerItems = new c.f.c.w.j.b_2[43];
        g extrasItem = new g();
        extrasItem.c(R.string.extras_short);
        extrasItem.a(R.drawable.ic_import_contacts_white_24dp);
        extrasItem.m_2 = true;
        extrasItem.b(-1);
        extrasItem.u = arabicTypeface;
        // extrasItem and intro3Item both use 2000. The click listener does not close the drawer
        // for 2000 and does not load a text for it.
        extrasItem.a_5 = 2000L;
        extrasItem.d = false;
        // The three children of the extras group: two pages (2001, 2002) and the nested group
        // intro3Item.
        c.f.c.w.j.b_2[] extrasSubItems = new c.f.c.w.j.b_2[3];
        i intro1Item = new i();
        intro1Item.c(R.string.ns_intro1_ttl);
        // w is 2 for entries directly under extrasItem and 3 for those under intro3Item.
        intro1Item.w = 2;
        intro1Item.u = arabicTypeface;
        intro1Item.a_5 = 2001L;
        extrasSubItems[0] = intro1Item;
        i intro2Item = new i();
        intro2Item.c(R.string.ns_intro2_ttl);
        intro2Item.w = 2;
        intro2Item.u = arabicTypeface;
        intro2Item.a_5 = 2002L;
        extrasSubItems[1] = intro2Item;
        g intro3Item = new g();
        intro3Item.c(R.string.ns_intro3_ttl);
        intro3Item.w = 2;
        intro3Item.u = arabicTypeface;
        intro3Item.a_5 = 2000L;
        intro3Item.b(ContextCompat.getColor(this, R.color.md_dark_secondary));
        intro3Item.d(ContextCompat.getColor(this, R.color.md_dark_secondary));
        intro3Item.d = false;
        // The six pages under intro3Item, numbered 2004 to 2009, fall inside the listener's 2001
        // to 2009 range and load keys "ns_2004" to "ns_2009".
        c.f.c.w.j.b_2[] intro3SubItems = new c.f.c.w.j.b_2[6];
        i intro3aItem = new i();
        intro3aItem.c(R.string.ns_intro3a_ttl);
        intro3aItem.w = 3;
        intro3aItem.u = arabicTypeface;
        intro3aItem.a_5 = 2004L;
        intro3SubItems[0] = intro3aItem;
        i intro3bItem = new i();
        intro3bItem.c(R.string.ns_intro3b_ttl);
        intro3bItem.w = 3;
        intro3bItem.u = arabicTypeface;
        intro3bItem.a_5 = 2005L;
        intro3SubItems[1] = intro3bItem;
        i intro3cItem = new i();
        intro3cItem.c(R.string.ns_intro3c_ttl);
        intro3cItem.w = 3;
        intro3cItem.u = arabicTypeface;
        intro3cItem.a_5 = 2006L;
        intro3SubItems[2] = intro3cItem;
        i intro3dItem = new i();
        intro3dItem.c(R.string.ns_intro3d_ttl);
        intro3dItem.w = 3;
        intro3dItem.u = arabicTypeface;
        intro3dItem.a_5 = 2007L;
        intro3SubItems[3] = intro3dItem;
        i intro3eItem = new i();
        intro3eItem.c(R.string.ns_intro3e_ttl);
        intro3eItem.w = 3;
        intro3eItem.u = arabicTypeface;
        intro3eItem.a_5 = 2008L;
        intro3SubItems[4] = intro3eItem;
        i intro3fItem = new i();
        intro3fItem.c(R.string.ns_intro3f_ttl);
        intro3fItem.w = 3;
        intro3fItem.u = arabicTypeface;
        intro3fItem.a_5 = 2009L;
        intro3SubItems[5] = intro3fItem;
        intro3Item.a(intro3SubItems);
        extrasSubItems[2] = intro3Item;
        extrasItem.a(extrasSubItems);
        drawerItems[0] = extrasItem;
        // Each numbered entry n from 1 to 42 uses string hadith_n, icon ic_num_n and the number n
        // passed to a(long). The click listener treats ids 1 to 42 as these entries.
        h hadith1 = new h();
        hadith1.c(R.string.hadith_1);
        hadith1.a(R.drawable.ic_num_1);
        hadith1.m_2 = true;
        hadith1.b(-1);
        hadith1.a(arabicTypeface);
        hadith1.a(1L);
        drawerItems[1] = hadith1;
        h hadith2 = new h();
        hadith2.c(R.string.hadith_2);
        hadith2.a(R.drawable.ic_num_2);
        hadith2.m_2 = true;
        hadith2.b(-1);
        hadith2.a(arabicTypeface);
        hadith2.a(2L);
        drawerItems[2] = hadith2;
        h hadith3 = new h();
        hadith3.c(R.string.hadith_3);
        hadith3.a(R.drawable.ic_num_3);
        hadith3.m_2 = true;
        hadith3.b(-1);
        hadith3.a(arabicTypeface);
        hadith3.a(3L);
        drawerItems[3] = hadith3;
        h hadith4 = new h();
        hadith4.c(R.string.hadith_4);
        hadith4.a(R.drawable.ic_num_4);
        hadith4.m_2 = true;
        hadith4.b(-1);
        hadith4.a(arabicTypeface);
        hadith4.a(4L);
        drawerItems[4] = hadith4;
        h hadith5 = new h();
        hadith5.c(R.string.hadith_5);
        hadith5.a(R.drawable.ic_num_5);
        hadith5.m_2 = true;
        hadith5.b(-1);
        hadith5.a(arabicTypeface);
        hadith5.a(5L);
        drawerItems[5] = hadith5;
        h hadith6 = new h();
        hadith6.c(R.string.hadith_6);
        hadith6.a(R.drawable.ic_num_6);
        hadith6.m_2 = true;
        hadith6.b(-1);
        hadith6.a(arabicTypeface);
        hadith6.a(6L);
        drawerItems[6] = hadith6;
        h hadith7 = new h();
        hadith7.c(R.string.hadith_7);
        hadith7.a(R.drawable.ic_num_7);
        hadith7.m_2 = true;
        hadith7.b(-1);
        hadith7.a(arabicTypeface);
        hadith7.a(7L);
        drawerItems[7] = hadith7;
        h hadith8 = new h();
        hadith8.c(R.string.hadith_8);
        hadith8.a(R.drawable.ic_num_8);
        hadith8.m_2 = true;
        hadith8.b(-1);
        hadith8.a(arabicTypeface);
        hadith8.a(8L);
        drawerItems[8] = hadith8;
        h hadith9 = new h();
        hadith9.c(R.string.hadith_9);
        hadith9.a(R.drawable.ic_num_9);
        hadith9.m_2 = true;
        hadith9.b(-1);
        hadith9.a(arabicTypeface);
        hadith9.a(9L);
        drawerItems[9] = hadith9;
        h hadith10 = new h();
        hadith10.c(R.string.hadith_10);
        hadith10.a(R.drawable.ic_num_10);
        hadith10.m_2 = true;
        hadith10.b(-1);
        hadith10.a(arabicTypeface);
        hadith10.a(10L);
        drawerItems[10] = hadith10;
        h hadith11 = new h();
        hadith11.c(R.string.hadith_11);
        hadith11.a(R.drawable.ic_num_11);
        hadith11.m_2 = true;
        hadith11.b(-1);
        hadith11.a(arabicTypeface);
        hadith11.a(11L);
        drawerItems[11] = hadith11;
        h hadith12 = new h();
        hadith12.c(R.string.hadith_12);
        hadith12.a(R.drawable.ic_num_12);
        hadith12.m_2 = true;
        hadith12.b(-1);
        hadith12.a(arabicTypeface);
        hadith12.a(12L);
        drawerItems[12] = hadith12;
        h hadith13 = new h();
        hadith13.c(R.string.hadith_13);
        hadith13.a(R.drawable.ic_num_13);
        hadith13.m_2 = true;
        hadith13.b(-1);
        hadith13.a(arabicTypeface);
        hadith13.a(13L);
        drawerItems[13] = hadith13;
        h hadith14 = new h();
        hadith14.c(R.string.hadith_14);
        hadith14.a(R.drawable.ic_num_14);
        hadith14.m_2 = true;
        hadith14.b(-1);
        hadith14.a(arabicTypeface);
        hadith14.a(14L);
        drawerItems[14] = hadith14;
        h hadith15 = new h();
        hadith15.c(R.string.hadith_15);
        hadith15.a(R.drawable.ic_num_15);
        hadith15.m_2 = true;
        hadith15.b(-1);
        hadith15.a(arabicTypeface);
        hadith15.a(15L);
        drawerItems[15] = hadith15;
        h hadith16 = new h();
        hadith16.c(R.string.hadith_16);
        hadith16.a(R.drawable.ic_num_16);
        hadith16.m_2 = true;
        hadith16.b(-1);
        hadith16.a(arabicTypeface);
        hadith16.a(16L);
        drawerItems[16] = hadith16;
        h hadith17 = new h();
        hadith17.c(R.string.hadith_17);
        hadith17.a(R.drawable.ic_num_17);
        hadith17.m_2 = true;
        hadith17.b(-1);
        hadith17.a(arabicTypeface);
        hadith17.a(17L);
        drawerItems[17] = hadith17;
        h hadith18 = new h();
        hadith18.c(R.string.hadith_18);
        hadith18.a(R.drawable.ic_num_18);
        hadith18.m_2 = true;
        hadith18.b(-1);
        hadith18.a(arabicTypeface);
        hadith18.a(18L);
        drawerItems[18] = hadith18;
        h hadith19 = new h();
        hadith19.c(R.string.hadith_19);
        hadith19.a(R.drawable.ic_num_19);
        hadith19.m_2 = true;
        hadith19.b(-1);
        hadith19.a(arabicTypeface);
        hadith19.a(19L);
        drawerItems[19] = hadith19;
        h hadith20 = new h();
        hadith20.c(R.string.hadith_20);
        hadith20.a(R.drawable.ic_num_20);
        hadith20.m_2 = true;
        hadith20.b(-1);
        hadith20.a(arabicTypeface);
        hadith20.a(20L);
        drawerItems[20] = hadith20;
        h hadith21 = new h();
        hadith21.c(R.string.hadith_21);
        hadith21.a(R.drawable.ic_num_21);
        hadith21.m_2 = true;
        hadith21.b(-1);
        hadith21.a(arabicTypeface);
        hadith21.a(21L);
        drawerItems[21] = hadith21;
        h hadith22 = new h();
        hadith22.c(R.string.hadith_22);
        hadith22.a(R.drawable.ic_num_22);
        hadith22.m_2 = true;
        hadith22.b(-1);
        hadith22.a(arabicTypeface);
        hadith22.a(22L);
        drawerItems[22] = hadith22;
        h hadith23 = new h();
        hadith23.c(R.string.hadith_23);
        hadith23.a(R.drawable.ic_num_23);
        hadith23.m_2 = true;
        hadith23.b(-1);
        hadith23.a(arabicTypeface);
        hadith23.a(23L);
        drawerItems[23] = hadith23;
        h hadith24 = new h();
        hadith24.c(R.string.hadith_24);
        hadith24.a(R.drawable.ic_num_24);
        hadith24.m_2 = true;
        hadith24.b(-1);
        hadith24.a(arabicTypeface);
        hadith24.a(24L);
        drawerItems[24] = hadith24;
        h hadith25 = new h();
        hadith25.c(R.string.hadith_25);
        hadith25.a(R.drawable.ic_num_25);
        hadith25.m_2 = true;
        hadith25.b(-1);
        hadith25.a(arabicTypeface);
        hadith25.a(25L);
        drawerItems[25] = hadith25;
        h hadith26 = new h();
        hadith26.c(R.string.hadith_26);
        hadith26.a(R.drawable.ic_num_26);
        hadith26.m_2 = true;
        hadith26.b(-1);
        hadith26.a(arabicTypeface);
        hadith26.a(26L);
        drawerItems[26] = hadith26;
        h hadith27 = new h();
        hadith27.c(R.string.hadith_27);
        hadith27.a(R.drawable.ic_num_27);
        hadith27.m_2 = true;
        hadith27.b(-1);
        hadith27.a(arabicTypeface);
        hadith27.a(27L);
        drawerItems[27] = hadith27;
        h hadith28 = new h();
        hadith28.c(R.string.hadith_28);
        hadith28.a(R.drawable.ic_num_28);
        hadith28.m_2 = true;
        hadith28.b(-1);
        hadith28.a(arabicTypeface);
        hadith28.a(28L);
        drawerItems[28] = hadith28;
        h hadith29 = new h();
        hadith29.c(R.string.hadith_29);
        hadith29.a(R.drawable.ic_num_29);
        hadith29.m_2 = true;
        hadith29.b(-1);
        hadith29.a(arabicTypeface);
        hadith29.a(29L);
        drawerItems[29] = hadith29;
        h hadith30 = new h();
        hadith30.c(R.string.hadith_30);
        hadith30.a(R.drawable.ic_num_30);
        hadith30.m_2 = true;
        hadith30.b(-1);
        hadith30.a(arabicTypeface);
        hadith30.a(30L);
        drawerItems[30] = hadith30;
        h hadith31 = new h();
        hadith31.c(R.string.hadith_31);
        hadith31.a(R.drawable.ic_num_31);
        hadith31.m_2 = true;
        hadith31.b(-1);
        hadith31.a(arabicTypeface);
        hadith31.a(31L);
        drawerItems[31] = hadith31;
        h hadith32 = new h();
        hadith32.c(R.string.hadith_32);
        hadith32.a(R.drawable.ic_num_32);
        hadith32.m_2 = true;
        hadith32.b(-1);
        hadith32.a(arabicTypeface);
        hadith32.a(32L);
        drawerItems[32] = hadith32;
        h hadith33 = new h();
        hadith33.c(R.string.hadith_33);
        hadith33.a(R.drawable.ic_num_33);
        hadith33.m_2 = true;
        hadith33.b(-1);
        hadith33.a(arabicTypeface);
        hadith33.a(33L);
        drawerItems[33] = hadith33;
        h hadith34 = new h();
        hadith34.c(R.string.hadith_34);
        hadith34.a(R.drawable.ic_num_34);
        hadith34.m_2 = true;
        hadith34.b(-1);
        hadith34.a(arabicTypeface);
        hadith34.a(34L);
        drawerItems[34] = hadith34;
        h hadith35 = new h();
        hadith35.c(R.string.hadith_35);
        hadith35.a(R.drawable.ic_num_35);
        hadith35.m_2 = true;
        hadith35.b(-1);
        hadith35.a(arabicTypeface);
        hadith35.a(35L);
        drawerItems[35] = hadith35;
        h hadith36 = new h();
        hadith36.c(R.string.hadith_36);
        hadith36.a(R.drawable.ic_num_36);
        hadith36.m_2 = true;
        hadith36.b(-1);
        hadith36.a(arabicTypeface);
        hadith36.a(36L);
        drawerItems[36] = hadith36;
        h hadith37 = new h();
        hadith37.c(R.string.hadith_37);
        hadith37.a(R.drawable.ic_num_37);
        hadith37.m_2 = true;
        hadith37.b(-1);
        hadith37.a(arabicTypeface);
        hadith37.a(37L);
        drawerItems[37] = hadith37;
        h hadith38 = new h();
        hadith38.c(R.string.hadith_38);
        hadith38.a(R.drawable.ic_num_38);
        hadith38.m_2 = true;
        hadith38.b(-1);
        hadith38.a(arabicTypeface);
        hadith38.a(38L);
        drawerItems[38] = hadith38;
        h hadith39 = new h();
        hadith39.c(R.string.hadith_39);
        hadith39.a(R.drawable.ic_num_39);
        hadith39.m_2 = true;
        hadith39.b(-1);
        hadith39.a(arabicTypeface);
        hadith39.a(39L);
        drawerItems[39] = hadith39;
        h hadith40 = new h();
        hadith40.c(R.string.hadith_40);
        hadith40.a(R.drawable.ic_num_40);
        hadith40.m_2 = true;
        hadith40.b(-1);
        hadith40.a(arabicTypeface);
        hadith40.a(40L);
        drawerItems[40] = hadith40;
        h hadith41 = new h();
        hadith41.c(R.string.hadith_41);
        hadith41.a(R.drawable.ic_num_41);
        hadith41.m_2 = true;
        hadith41.b(-1);
        hadith41.a(arabicTypeface);
        hadith41.a(41L);
        drawerItems[41] = hadith41;
        h hadith42 = new h();
        hadith42.c(R.string.hadith_42);
        hadith42.a(R.drawable.ic_num_42);
        hadith42.m_2 = true;
        hadith42.b(-1);
        hadith42.a(arabicTypeface);
        hadith42.a(42L);
        drawerItems[42] = hadith42;
        // All 43 slots are filled by now. A change to the number of entries must also change the
        // array size and the listener's 0 to 43 bounds.
        result.a(drawerItems);


        // Footer ids 101 and 102 fall outside both text ranges, so the click listener routes them
        // to its delayed Settings and About launches.
        c.f.c.w.j.b_2[] footerItems = new c.f.c.w.j.b_2[2];
        i settingsItem = new i();
        settingsItem.c(R.string.settings_ar);
        settingsItem.a(R.drawable.ic_settings_white_24dp);
        settingsItem.c(true);
        settingsItem.b(-1);
        settingsItem.b(false);
        settingsItem.a(arabicTypeface);
        settingsItem.a(101L);
        footerItems[0] = settingsItem;
        i aboutItem = new i();
        aboutItem.c(R.string.about_ar);
        aboutItem.a(R.drawable.ic_info_white_24dp);
        aboutItem.c(true);
        aboutItem.b(-1);
        aboutItem.b(false);
        aboutItem.a(arabicTypeface);
        aboutItem.a(102L);
        footerItems[1] = aboutItem;
        result.b(footerItems);

        result.a(1L);

        result.a(new c.f.c.a_2.a_3() {
            @Override
            public boolean a(
                    View view,
                    int position,
                    c.f.c.w.j.b_2 drawerItem)
            {
                // The id is narrowed to int. Every id assigned above is small enough to fit.
                int id = (int)((c.f.c.w.b_2)drawerItem).a_5;
                // Every click except the group id 2000 closes the drawer, so tapping a group
                // leaves the drawer open.
                if (id != 2000) {
                    j builder = drawerHelper.a;
                    DrawerLayout drawerLayout = builder.q_2;
                    if (drawerLayout != null) {
                        drawerLayout.closeDrawer(builder.x.intValue());
                    }
                }
                // Ids 1 to 42 are numbered entries. They show the first section with audio.
                if (id > 0 && id < 43) {
                    // The old player is released before a new one is created below, so only one
                    // MediaPlayer holds an asset at a time.
                    releasePlayer(Main.this);
                    mediaCard.setVisibility(View.VISIBLE);
                    sectionSuffix = "_hadith";

                    // Resetting the spinner to the first section matches the sectionSuffix set
                    // above. If the spinner was on another section, the change also fires its
                    // onItemSelected listener. That listener releases the player built here,
                    // builds another one and reloads the text for the number drawerHelper.b()
                    // returns.
                    sectionSpinner.setSelection(0);

                    if (currentCursor != null) currentCursor.close();
                    // Entry 7 gives the key "h7_hadith". The cursor is read right away with
                    // getString, so queryByNumber must return it already on a row.
                    currentCursor = databaseHelper.queryByNumber("h" + id + sectionSuffix);
                    hadithText = currentCursor.getString(currentCursor.getColumnIndex("text"));

                    adapterItems.clear(); // delete prev items

                    // The stored text is HTML. Html.fromHtml turns it into styled text before it
                    // is wrapped in the list item.
                    adapterItems.add(new TextHolder(Html.fromHtml(hadithText)));
                    hadithAdapter = new VerseListAdapter(adapterItems);
                    recyclerView.setAdapter(hadithAdapter);
                    mediaPlayer = new MediaPlayer();
                    try {
                        // Entry 7 opens "audio/h7.mp3". Any error while opening or preparing is
                        // only printed, and the duration and icon updates below run either way.
                        AssetFileDescriptor assetFileDescriptor = getAssets().openFd("audio/h" + String
                                .valueOf(id) + ".mp3");

                        mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor
                                .getStartOffset(), assetFileDescriptor.getLength());
                        // setDataSource is given the descriptor with its start offset and length,
                        // so the player can play the asset from within the package. The descriptor
                        // is closed as soon as that call returns.
                        assetFileDescriptor.close();
                        mediaPlayer.prepare();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Seek bar units are milliseconds, so its maximum is the track duration and
                    // progress values match player positions.
                    progressSeekBar.setMax(mediaPlayer.getDuration());
                    progressSeekBar.setProgress(0);
                    // Built as minutes, then the leftover seconds, without zero padding. A 125000
                    // ms track gives 2 minutes and 125 - 120 = 5 seconds, so the label reads "0:0
                    // /2:5".
                    String timeText = "0:0 " + "/" + String.format(Locale.US, "%d:%d", TimeUnit.MILLISECONDS
                            .toMinutes(mediaPlayer.getDuration()), TimeUnit.MILLISECONDS.toSeconds(mediaPlayer
                            .getDuration()) - TimeUnit.MINUTES
                            .toSeconds(TimeUnit.MILLISECONDS
                                    .toMinutes(mediaPlayer
                                            .getDuration())));
                    Main.this.timeText.setText(timeText);
                    // When the track ends, the menu icon goes back to play. The progress loop
                    // keeps ticking while this player exists.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(
                                MediaPlayer mp)
                        {
                            Main.this.mediaToolbar.getMenu()
                                                  .findItem(R.id.menu_play)
                                                  .setIcon(R.drawable
                                                                   .ic_play_circle_filled_black_24dp);
                        }
                    });
                    // The new player is prepared but not started, so the button shows play.
                    mediaToolbar.getMenu()
                                .findItem(R.id.menu_play)
                                .setIcon(R.drawable
                                                 .ic_play_circle_filled_black_24dp);
                } else if (id > 2000 && id < 2010) {
                    releasePlayer(Main.this);

                    mediaCard.setVisibility(View.INVISIBLE);

                    if (currentCursor != null) currentCursor.close();
                    // Page 2004 gives the key "ns_2004". No sectionSuffix is added, so the spinner
                    // does not change these pages.
                    currentCursor = databaseHelper.queryByNumber("ns_" + String.valueOf(id));
                    hadithText = currentCursor.getString(currentCursor.getColumnIndex("text"));

                    // Posted instead of called directly, so the scroll to the top runs after the
                    // work already queued on the UI thread, once the new content is in place.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, 0);
                        }
                    });
                    adapterItems.clear(); // delete prev items

                    adapterItems.add(new TextHolder(Html.fromHtml(hadithText)));
                    hadithAdapter = new VerseListAdapter(adapterItems);
                    recyclerView.setAdapter(hadithAdapter);
                } else {
                    // Covers the footer ids and the group id 2000. Only 101 and 102 schedule
                    // anything.
                    delayHandler = new Handler();
                    switch (id) {
                        case 101:

                            // The 300 ms delay gives the drawer closing above time to start before
                            // the next screen opens.
                            delayHandler
                                    .postDelayed(new Runnable() {
                                        public void run() {
                                            startActivity(new Intent(Main.this, SettingsActivity.class));
                                        }
                                    }, 300);
                            break;
                        case 102:
                            delayHandler
                                    .postDelayed(new Runnable() {
                                        public void run() {
                                            startActivity(new Intent(Main.this, About.class));
                                        }
                                    }, 300);
                            break;

                    }
                }
                // Returns true for every id, including 2000 and ids that take no action.
                return true;
            }
        });

        // Two callbacks on the drawer. The first shows the entry title and spinner, the second
        // restores the app name and hides both.
        result.a(new c.f.c.a_2.c_2() {
            public void a(View view) {
                // Only numbered entries (ids below 2000) get a numbered title and the section
                // spinner. The extra pages keep the current title.
                if (drawerHelper.b() < 2000) {
                    // The title is the fixed prefix string, two spaces, then the number from
                    // drawerHelper.b(), for example the prefix followed by "  7".
                    animateTitleChange(Main.this, "\u062d\u062f\u064a\u062b  " + String.valueOf(drawerHelper
                                                                                          .b()));

                    spinnerLayout.setVisibility(View.VISIBLE);
                }
                // Runs for every id, so the fab button reappears even on the extra pages.
                fabMenu.showMenuButton(true);
            }

            // Restores the app name, hides the spinner and calls fabMenu.hideMenuButton(true), the counterpart
            // of the showMenuButton(true) call in the first callback.
            public void b(View view) {
                animateTitleChange(Main.this, getString(R.string.app_name));
                spinnerLayout.setVisibility(View.INVISIBLE);
                fabMenu.hideMenuButton(true);
            }
        });


        // The saved state is handed over before the builder is finished. onSaveInstanceState
        // passes the outState Bundle to drawerHelper.a, so its saved values come back here.
        result.a(savedInstanceState);

        // From here on the listeners and onBackPressed can use drawerHelper.
        drawerHelper = result.a();

        // get an array of the titles
        sectionTitles = getResources().getStringArray(R.array.sections_nav);
        dropDownTitles = getResources().getStringArray(R.array.sections_nav);

        // Adapter
        sectionSpinner = (Spinner)findViewById(R.id.spinner1);
        spinnerLayout = (RelativeLayout)findViewById(R.id.relativeLayout_spinner);
        // Hidden until the drawer's first callback makes it visible for a numbered entry.
        spinnerLayout.setVisibility(View.INVISIBLE);
        // The adapter inflates its own layouts for both the closed spinner and the drop-down. Its
        // item count comes from sectionTitles.
        sectionSpinner.setAdapter(new SectionSpinnerAdapter(this, R.layout.spinner_item, sectionTitles));

        // Any touch on the spinner first closes an open fab menu. onTouch returns false, so the
        // spinner still opens as usual.
        sectionSpinner.setOnTouchListener(this);

        // Reloads the current entry in the chosen section. Android also reports the spinner's
        // first selection once it is laid out, so this runs once at start-up with position 0.
        sectionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(
                    AdapterView<?> parent,
                    View view,
                    int position,
                    long id)
            {
                // Every position drops the current player first. Only position 0 builds a new one,
                // so the other sections play no audio.
                releasePlayer(Main.this);

                switch (position) {
                    case 0:

                        // A new player is built only for numbered entries. For the extra pages
                        // drawerHelper.b() is 2001 or more, and no player is created.
                        if (drawerHelper.b() < 43) {
                            mediaPlayer = new MediaPlayer();
                            try {
                                AssetFileDescriptor assetFileDescriptor = getAssets().openFd("audio/h" + String
                                        .valueOf(drawerHelper.b()) + ".mp3");

                                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor
                                        .getStartOffset(), assetFileDescriptor.getLength());
                                assetFileDescriptor.close();
                                mediaPlayer.prepare();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            progressSeekBar.setMax(mediaPlayer.getDuration());
                            progressSeekBar.setProgress(0);
                            String timeText = "0:0 " + "/" + String.format(Locale.US, "%d:%d", TimeUnit.MILLISECONDS
                                    .toMinutes(mediaPlayer.getDuration()), TimeUnit.MILLISECONDS
                                    .toSeconds(mediaPlayer.getDuration()) - TimeUnit.MINUTES
                                    .toSeconds(TimeUnit.MILLISECONDS
                                            .toMinutes(mediaPlayer
                                                    .getDuration())));
                            Main.this.timeText.setText(timeText);
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(
                                        MediaPlayer mp)
                                {
                                    Main.this.mediaToolbar.getMenu()
                                                          .findItem(R.id.menu_play)
                                                          .setIcon(R.drawable
                                                                           .ic_play_circle_filled_black_24dp);
                                }
                            });
                        }
                        // The icon goes back to play because a new or released player is not
                        // playing.
                        Main.this.mediaToolbar.getMenu()
                                              .findItem(R.id.menu_play)
                                              .setIcon(R.drawable.ic_play_circle_filled_black_24dp);
                        progressSeekBar.setProgress(0);
                        sectionSuffix = "_hadith";
                        Main.this.mediaCard.setVisibility(View.VISIBLE);
                        break;
                    // Positions 1 to 6 each pick a suffix and hide the audio card. A position
                    // outside 0 to 6 keeps the previous suffix.
                    case 1:
                        sectionSuffix = "_author";
                        Main.this.mediaCard.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        sectionSuffix = "_to7fa";
                        Main.this.mediaCard.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                        sectionSuffix = "_e3rab";
                        Main.this.mediaCard.setVisibility(View.INVISIBLE);
                        break;
                    case 4:
                        sectionSuffix = "_ibnRajab";
                        Main.this.mediaCard.setVisibility(View.INVISIBLE);
                        break;
                    case 5:
                        sectionSuffix = "_ibnOth";
                        Main.this.mediaCard.setVisibility(View.INVISIBLE);
                        break;
                    case 6:
                        sectionSuffix = "_5oder";
                        Main.this.mediaCard.setVisibility(View.INVISIBLE);
                        break;
                }
                // The same key pattern as the drawer click: entry 3 at position 2 queries
                // "h3_to7fa". The previous cursor is closed before the field is replaced.
                if (currentCursor != null) currentCursor.close();
                currentCursor = databaseHelper.queryByNumber("h" + (drawerHelper
                                                                            .b()) + sectionSuffix);

                hadithText = currentCursor.getString(currentCursor.getColumnIndex("text"));
                // Posted so the jump to the top runs after the content swap queued below.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(0, 0);

                    }
                });
                adapterItems.clear(); // delete prev items
                adapterItems.add(new TextHolder(Html.fromHtml(hadithText)));
                hadithAdapter = new VerseListAdapter(adapterItems);
                recyclerView.setAdapter(hadithAdapter);

                // Runs only when builder.T is set and builder.V.h has an entry for c.f.a.r.a_2. It
                // then calls b(), then a(selectedPosition, false, false) with the position from
                // drawer.a(), then d() on the builder, in that order.
                c.f.c.a_2 drawer = drawerHelper;
                int selectedPosition = drawer.a();
                j builder = drawer.a;
                if (builder.T != null) {
                    c.f.a.r.a_2 extension = builder.V.h.get(c.f.a.r.a_2.class);
                    if (extension != null) {
                        extension.b();
                        extension.a(selectedPosition, false, false);
                        drawer.a.d();
                    }
                }

            }

            @Override
            public void onNothingSelected(
                    AdapterView<?> parent)
            {
                // no-op
            }
        });
        delayHandler = new Handler();
        // Calls drawerLayout.openDrawer(...) once, 800 ms after creation, only when builder.q_2 and
        // builder.r_2 are both set.
        delayHandler.postDelayed(new Runnable() {
            public void run() {
                j builder = drawerHelper.a;
                DrawerLayout drawerLayout = builder.q_2;
                if (drawerLayout != null && builder.r_2 != null) {
                    drawerLayout.openDrawer(builder.x.intValue());
                }
            }
        }, 800);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(
                    NestedScrollView v,
                    int scrollX,
                    int scrollY,
                    int oldScrollX,
                    int oldScrollY)
            {
                // A growing scrollY calls fabMenu.hideMenuButton(true). Any other change, including a purely
                // horizontal one, calls fabMenu.showMenuButton(true).
                if ((scrollY - oldScrollY) > 0) {
                    fabMenu.hideMenuButton(true);
                } else {
                    fabMenu.showMenuButton(true);
                }
            }
        });
        // Dragging only updates the time label. The player seeks once, when the finger lifts, so
        // playback does not jump on every small move.
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(
                    SeekBar seekBar,
                    int progress,
                    boolean fromUser)
            {
                // Programmatic updates from updateProgress have fromUser false and are skipped
                // here, since updateProgress writes the label itself.
                if ((mediaPlayer != null) && fromUser) {
                    // Progress and duration are both in milliseconds. At 65000 ms of a 125000 ms
                    // track the label reads "1:5/2:5".
                    String timeText = String.format(Locale.US, "%d:%d", TimeUnit.MILLISECONDS
                            .toMinutes(progress), TimeUnit.MILLISECONDS.toSeconds(progress) - TimeUnit.MINUTES
                            .toSeconds(TimeUnit.MILLISECONDS
                                    .toMinutes(progress))) + "/" + String.format(Locale.US, "%d:%d", TimeUnit.MILLISECONDS
                            .toMinutes(mediaPlayer.getDuration()), TimeUnit.MILLISECONDS
                            .toSeconds(mediaPlayer
                                    .getDuration()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
                                                                                               .toMinutes(mediaPlayer
                                                                                                                  .getDuration())));
                    Main.this.timeText.setText(timeText);
                }
            }

            @Override
            public void onStartTrackingTouch(
                    SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(
                    SeekBar seekBar)
            {
                // Seeks to the thumb's millisecond position. Because updateProgress skips
                // setProgress while the bar is pressed, the thumb is not pulled back during the
                // drag.
                mediaPlayer.seekTo(seekBar.getProgress());
            }
        });

        // Called at the end of onCreate, once the screen is fully set up.
        RatingPrompt.maybeShowRateDialog(Main.this);
        Log.e("main", "AppRater.app_launched");
    }

    /**
     * Builds the toggle animation for the fab menu icon: it shrinks to 20% in 50 ms, then grows
     * back to full size in 150 ms, and the icon image is swapped between the two steps.
     */
    public final void setupFabAnimation() {

        final AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator animatorShrinkX = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleX", 1.0f, 0.2f);
        ObjectAnimator animatorShrinkY = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleY", 1.0f, 0.2f);

        ObjectAnimator animatorGrowX = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleX", 0.2f, 1.0f);
        ObjectAnimator animatorGrowY = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleY", 0.2f, 1.0f);

        animatorShrinkX.setDuration(50);
        animatorShrinkY.setDuration(50);

        animatorGrowX.setDuration(150);
        animatorGrowY.setDuration(150);

        // The swap happens when the grow step starts, while the icon is smallest. isOpened() read
        // at that moment picks ic_more_vert when true and ic_close otherwise.
        animatorGrowX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(final Animator animation) {
                // The icon is picked from fabMenu.isOpened() at the moment the grow step starts.
                fabMenu.getMenuIconView().setImageResource(fabMenu.isOpened() ? R.drawable
                                                                              .ic_more_vert_white_24dp : R.drawable
                                                                                                                 .ic_close_white_24dp);
            }
        });
        animatorSet.play(animatorShrinkX).with(animatorShrinkY);
        // after(animatorShrinkX) chains the grow pair behind the shrink pair. Without it all four
        // animators would run at once.
        animatorSet.play(animatorGrowX).with(animatorGrowY).after(animatorShrinkX);

        // Set on the AnimatorSet, so the overshoot with tension 2 applies to all four animators.
        animatorSet.setInterpolator(new OvershootInterpolator(2));

        fabMenu.setIconToggleAnimatorSet(animatorSet);
    }

    /**
     * Cleans up the player, the progress loop, the cursor and the database in that order.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer(this);
        // Removes any pending tick so updateProgress does not run after the activity is gone.
        progressHandler.removeCallbacks(progressRunnable);
        // Closed after super.onDestroy; each query closed the cursor before it, so this is the last one.
        currentCursor.close();
        // Closed after the cursor, which was produced by this helper's query.
        databaseHelper.close();
    }

    /**
     * Playback is paused when the screen leaves the foreground, and the icon is reset to play so
     * it matches the paused state on return.
     */
    @Override
    public void onPause() {
        if ((mediaPlayer != null) && mediaPlayer.isPlaying()) {
            mediaToolbar.getMenu()
                        .findItem(R.id.menu_play)
                        .setIcon(R.drawable
                                         .ic_play_circle_filled_black_24dp);
            mediaPlayer.pause();
        }
        super.onPause();
    }

    /**
     * The fullscreen preference is read on every resume, so a change made in Settings applies when
     * the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean fullScreen = prefs.getBoolean("FULLSCREEN", false);

        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Setting the existing adapter again makes the RecyclerView drop its current item views
        // and bind new ones. The shown text is redrawn on return from another screen.
        if (hadithAdapter != null) {
            recyclerView.setAdapter(hadithAdapter);

        }
    }

    /**
     * The drawer state is written into the Bundle before super saves the rest of the activity
     * state.
     */
    @Override
    public void onSaveInstanceState(
            Bundle outState)
    {
        drawerHelper.a(outState);

        super.onSaveInstanceState(outState);
    }

    /**
     * Returns false, so the spinner still receives the touch after the fab menu is closed.
     */
    @Override
    public boolean onTouch(
            View view,
            MotionEvent motionEvent)
    {
        if (fabMenu.isOpened()) {
            fabMenu.close(true);
        }
        return false;
    }

    // content URI of the selected hadith's audio, served through the stream provider
    public final Uri getAudioUri() {

        // drawerHelper.b() is read when the share item is tapped, so the URI follows the entry
        // shown at that moment.
        String path = "assets/h" + String.valueOf(drawerHelper.b()) + ".mp3";

        Uri.Builder builder = providerUri.buildUpon();
        SoftReference<StreamProvider> reference = StreamProvider.providers.get("com.draviren.nawawiforty.provider");
        // The URI has two path segments: the URI prefix of the StreamProvider registered under
        // "com.draviren.nawawiforty.provider", then "assets/h<n>.mp3". For hadith 7 the second
        // segment reads "assets/h7.mp3". The lookup key must stay equal to the authority in
        // providerUri.
        return builder.appendPath(reference != null ? reference.get().getUriPrefix() : null)
                      .appendPath(path).build();
    }

    /**
     * Moves the seek bar and time label to the player's position, then schedules itself again in
     * 500 ms through progressRunnable. The loop ends only when mediaPlayer is null on a tick, or
     * when onDestroy removes the pending callback.
     */
    public void updateProgress() {
        if (mediaPlayer != null) {
            double startTime = mediaPlayer.getCurrentPosition();

            // While the user holds the seek bar, neither the bar nor the label is changed, so the
            // drag and its label from onProgressChanged are not overwritten.
            if (!progressSeekBar.isPressed()) {
                progressSeekBar.setProgress(mediaPlayer.getCurrentPosition());

                // Same format as the seek bar label: at 3500 ms of a 125000 ms track it reads
                // "0:3/2:5", since 3500 ms truncates to 3 seconds.
                String timeText = String.format(Locale.US, "%d:%d", TimeUnit.MILLISECONDS
                        .toMinutes((long)startTime), TimeUnit.MILLISECONDS.toSeconds((long)startTime) - TimeUnit.MINUTES
                        .toSeconds(TimeUnit.MILLISECONDS
                                .toMinutes((long)startTime))) + "/" + String.format(Locale.US, "%d:%d", TimeUnit.MILLISECONDS
                        .toMinutes(mediaPlayer
                                .getDuration()), TimeUnit.MILLISECONDS.toSeconds(mediaPlayer
                                                                                                 .getDuration()) - TimeUnit.MINUTES
                        .toSeconds(
                        TimeUnit.MILLISECONDS
                                .toMinutes(mediaPlayer
                                        .getDuration())));

                Main.this.timeText.setText(timeText);
            }
            progressHandler.postDelayed(progressRunnable, 500); // Call itself every 1/2 sec
        }
    }

    /**
     * Handed to progressHandler by updateProgress and removed in onDestroy. It only calls back
     * into updateProgress.
     */
    public Runnable progressRunnable = new Runnable() {

        @Override
        public void run() {
            updateProgress();
        }
    };

    /**
     * Inner class, so it reads sectionTitles and dropDownTitles from the activity. Positions index
     * those arrays directly.
     */
    public class SectionSpinnerAdapter extends ArrayAdapter<String> {


        public SectionSpinnerAdapter(
                Context context,
                int resource,
                String[] objects)
        {
            super(context, resource, objects);
        }

        @Override
        public View getDropDownView(
                int position,
                View convertView,
                ViewGroup parent)
        {
            // A new view is inflated on every call and convertView is not reused. This is cheap
            // here because the spinner has only a few entries.
            View V = Main.this.getLayoutInflater().inflate(R.layout.spinner_dropdown_item, parent, false);
            TextView textView = (TextView)V.findViewById(android.R.id.text1);
            textView.setText(dropDownTitles[position]);
            return V;
        }

        @Override
        public View getView(
                int position,
                View convertView,
                ViewGroup parent)
        {
            View V = Main.this.getLayoutInflater().inflate(R.layout.spinner_item, parent, false);
            TextView textView = (TextView)V.findViewById(android.R.id.text1);
            textView.setText(sectionTitles[position]);
            return V;
        }
    }


}
