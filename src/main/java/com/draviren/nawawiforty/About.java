/*
 * Shows the app's About screen. onCreate applies the saved theme and right-to-left direction
 * before inflating the layout. It then reads the version from the package manager, builds two HTML
 * summaries of app and device details, and fills a RecyclerView with nine rows. Each row's click
 * handler picks an action from the row's adapter position: an HTML dialog, a feedback email, a
 * share or store intent, or a tap counter that shows a custom toast. CollapseStateListener turns
 * app bar scroll offsets into three states so the toolbar title appears only when the bar is
 * collapsed, and onResume applies the fullscreen preference.
 */
package com.draviren.nawawiforty;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import app.screens.widgets.NamedValue;

import com.google.android.material.appbar.AppBarLayout;
import com.draviren.nawawiforty.extras.RedaLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class About extends AppCompatActivity {

    public AppBarLayout appBarLayout;
    public TextView toolbarTitle;

    //Preferences
    public SharedPreferences prefs ;

    /**
     * Only the developer row uses this count. Because it is an activity field, taps keep counting
     * across recycled holders until the activity is recreated.
     */
    public Integer clickCount = 0; //A counter

    //Variables Used in Creating Info
    public RecyclerView recyclerView;
    public RedaLinearLayoutManager layoutManager;
    public AboutAdapter adapter;
    /**
     * HTML with app and device details, shown in the dialog for row 0.
     */
    public String aboutText;
    /**
     * HTML version of the same details, flattened to plain text for the feedback email body.
     */
    public String shareText;
    public PackageManager packageManager ;
    public PackageInfo packageInfo;
    /**
     * Empty defaults let both summaries and the row texts still build if the package lookup fails.
     */
    public String versionName = "", versionCode = "";
    /**
     * Static and loaded in onCreate, then applied in onBindViewHolder when Main.isRtl is set. It
     * stays null if the font asset fails to load.
     */
    public static Typeface typeface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate because setTheme has to come before the views are created. An
        // unknown value matches no case, so the activity keeps the theme it already has. A missing
        // preference defaults to Brown.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String theme = prefs.getString("THEME_PREF", "Brown");
        switch (theme) {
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
        // The direction is set on the decor view before any content is inflated, so the whole
        // layout mirrors.
        if (Main.isRtl) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        // The close icon replaces the up arrow only in left-to-right layouts.
        if(!Main.isRtl) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.about);
        // The title stays hidden until the listener registered in onCreateOptionsMenu reports the
        // COLLAPSED state.
        toolbarTitle.setVisibility(View.INVISIBLE);

        // Logo
        ImageView logo = (ImageView) findViewById(R.id.imageViewLogo);
        // The drawable id is boxed as an Integer so Glide loads it as a resource id.
        Glide.with(this).load(Integer.valueOf(R.drawable.logo_transparent)).into(logo);

        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);


        //Info List - RecyclerView
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new RedaLinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        try {
            // A failure here is only printed, and the static typeface keeps its previous value.
            typeface = Typeface.createFromAsset(getAssets(), "DroidNaskh-Regular.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getting the basic information
        packageManager = getPackageManager();
        try {
            // Flags 0 asks for no extra package data, only versionName and versionCode.
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // used in dialogs
        aboutText = "<u><b>App Details</b><br></u>" + "<i>versionName: </i>" + "<b>" + versionName + "</b>" + "<br>"
                + "<i>versionCode: </i>" + "<b>" + versionCode  + "</b>" + "<br><br>"
                + "<u><b>Phone Details</b><br></u>" + "<i>manufacturer: </i>" + "<b>" + Build.MANUFACTURER + "</b>" + "<br>" + "<i>model/device: </i>" + "<b>"
                + Build.MODEL + "/" + Build.DEVICE + "</b>" + "<br>" + "<i>bootloader: </i>" + "<b>" + Build.BOOTLOADER + "</b>" + "<br>" + "<i>cpu_abi: </i>" + "<b>" + Build.CPU_ABI + "</b>"
                + "<br>" + "<i>sdk: </i>" + "<b>" + Build.VERSION.SDK_INT + "</b>" + "<br>" + "<i>release: </i>" + "<b>" + Build.VERSION.RELEASE + "</b>";
        // used in the feedback e-mail
        shareText = "<br><br><br>-------<br>" + "versionName: " + versionName + " versionCode: " + versionCode + "<br>"
                + "manufacturer: " + Build.MANUFACTURER + "<br>" + "model/device: "
                + Build.MODEL + "/" + Build.DEVICE + "<br>" + "bootloader: " + Build.BOOTLOADER + "<br>" + "cpu_abi: " + Build.CPU_ABI
                + "<br>" + "sdk: " + Build.VERSION.SDK_INT + "<br>" + "release: " + Build.VERSION.RELEASE + "";

        //Filling the RecyclerView
        List<Object> items = new ArrayList<>();
        // The order of these rows is the contract with the switch in the click handler: position 0
        // is app details and position 8 is the developer row. Inserting or reordering a row means
        // renumbering those cases. Each NamedValue holds a title, a subtitle and an icon resource.
        items.add(new NamedValue(getString(R.string.version) + versionName, getString(R.string.version_sub_title) + versionCode, R.drawable.ic_polymer_grey_48dp));
        items.add(new NamedValue(getString(R.string.changelog), getString(R.string.changelog_sub_title), R.drawable.ic_format_align_justify_grey_48dp));
        items.add(new NamedValue(getString(R.string.send_feedback), getString(R.string.send_feedback_sub_title), R.drawable.ic_mail_grey_48dp));
        items.add(new NamedValue(getString(R.string.sources), getString(R.string.sources_sub_title), R.drawable.ic_local_library_grey_48dp));
        items.add(new NamedValue(getString(R.string.share_app), getString(R.string.share_app_sub_title), R.drawable.ic_share_grey_48dp));
        items.add(new NamedValue(getString(R.string.rate_app), getString(R.string.rate_app_sub_title), R.drawable.ic_star_half_grey_48dp));
        items.add(new NamedValue(getString(R.string.third_party_libs), getString(R.string.third_party_libs_sub_title), R.drawable.ic_code_grey_48dp));
        items.add(new NamedValue(getString(R.string.more_apps), getString(R.string.more_apps_sub_title), R.drawable.ic_apps_grey_48dp));
        items.add(new NamedValue(getString(R.string.developed_by), getString(R.string.developed_by_sub_title), R.drawable.ic_developer_mode_grey_48dp));

        // The adapter keeps this same list and shows it as given.
        adapter= new AboutAdapter(items);
        recyclerView.setAdapter(adapter);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The listener only toggles the title's visibility: visible in COLLAPSED, invisible in
        // both EXPANDED and IDLE. The state is matched by its enum name.
        appBarLayout.addOnOffsetChangedListener(new CollapseStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, ScrollState state) {
                if (state.name().equals("COLLAPSED")) {
                    Log.e("STATE", "collapsed");
                    toolbarTitle.setVisibility(View.VISIBLE);
                } else {
                    toolbarTitle.setVisibility(View.INVISIBLE);
                }
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Respond to the action bar's Up/Home button
        if(id == android.R.id.home) {
            // The toolbar's up/close button closes the screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Multiplies by the display density. For example, 15 dp at density 2.0 gives 30 px, and
     * callers round the result themselves.
     */
    public static float dpToPx(About activity, float dp) {
        return dp * activity.getResources().getDisplayMetrics().density;
    }

    public class AboutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Overwritten on every bind, so it refers only to the most recently bound holder.
         */
        public AboutViewHolder currentHolder;
        public List<Object> items;

        public AboutAdapter(List<Object> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class AboutViewHolder extends RecyclerView.ViewHolder {

            public TextView titleView;
            public TextView subtitleView;
            public ImageView iconView;
            public Typeface typeface;

            /**
             * Each holder sets its click listener once at creation. The row is worked out when the
             * tap happens, not when the holder is bound.
             */
            public AboutViewHolder(View v) {
                super(v);
                titleView = (TextView) v.findViewById(R.id.text1);
                subtitleView = (TextView) v.findViewById(R.id.text2);
                iconView = (ImageView) v.findViewById(R.id.img);

                // The Arabic font is keyed to the device language here, separately from the
                // Main.isRtl check used when binding.
                if (Locale.getDefault().getLanguage().equals("ar")) {
                    try {
                        typeface = Typeface.createFromAsset(v.getContext().getAssets(), "DroidNaskh-Regular.ttf");
                        titleView.setTypeface(typeface);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                v.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A fresh dialog is built on every tap, but only rows 0, 1, 3 and 6 call
                        // show on it.
                        final Dialog dialog = new Dialog(About.this, R.style.DialogTheme);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_about);
                        TextView textviewCh = (TextView) dialog.findViewById(R.id.textviewCh);
                        // A holder that is not bound to a position reports -1 here, so no case
                        // matches and the tap does nothing.
                        switch (getAdapterPosition()) {
                            case 0:  // app details
                                textviewCh.setText(Html.fromHtml(aboutText));
                                dialog.show();
                                break;
                            case 1:  // changelog
                                // The changelog text is left-aligned whatever the dialog layout's
                                // default gravity is.
                                textviewCh.setGravity(Gravity.LEFT);
                                textviewCh.setText(Html.fromHtml(getString(R.string.changelog_html)));
                                dialog.show();
                                break;
                            case 2: // send feedback
                                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                                String emailAddress = "feedback@mail.example";
                                // For example, versionName 1.2 on SDK 30 gives the app name
                                // followed by " [v1.2] sdk:30".
                                String emailSubject = getString(R.string.app_name) + " [v" + versionName + "] sdk:" + Build.VERSION.SDK_INT;
                                // Parsing as HTML and taking toString strips the tags, so the body
                                // reaches the mail app as plain text.
                                String emailBody = Html.fromHtml(shareText).toString();
                                // Each part is URI-encoded so spaces, ampersands and newlines in
                                // the subject or body cannot break the mailto query. ACTION_SENDTO
                                // with a mailto URI offers only apps that handle email.
                                emailIntent.setData(Uri.parse("mailto:" + Uri.encode(emailAddress) + "?subject=" + Uri.encode(emailSubject) + "&body=" + Uri.encode(emailBody)));
                                // The chooser lets the user pick a mail app each time, with this
                                // title.
                                emailIntent = Intent.createChooser(emailIntent, "Send feedback...");
                                startActivity(emailIntent);
                                break;
                            case 3:  // Sources
                                textviewCh.setText(Html.fromHtml(getString(R.string.src)));
                                dialog.show();
                                break;
                            case 4:  //share the app
                                // The share message is a string resource holding HTML, so it is
                                // converted to plain text for EXTRA_TEXT.
                                Spanned bodyShare = Html.fromHtml(getString(R.string.ns_spread));
                                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                sendIntent.putExtra(Intent.EXTRA_TEXT, bodyShare.toString());
                                sendIntent.setType("text/plain");
                                startActivity(sendIntent);
                                break;
                            case 5:  //rate the app on google play
                                try {
                                    // The market scheme is opened by an installed store app.
                                    // Without one, ActivityNotFoundException is caught and the tap
                                    // is only logged.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+getPackageName())));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    Log.e("About.java", "Market Intent not found");
                                }
                                break;
                            case 6: //third party libs
                                textviewCh.setText(Html.fromHtml(getString(R.string.libs_html)));
                                textviewCh.setGravity(Gravity.LEFT);
                                dialog.show();
                                break;
                            case 7:  //more apps
                                // The store search is filtered by publisher, not by a single
                                // package.
                                Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                                        .setData(Uri.parse("market://search?q=pub:Sample Studio"));
                                // Caught as for the rate row: no store app means the tap only logs.
                                try {
                                    startActivity(goToMarket);
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    Log.e("About.java", "Market Intent not found");
                                }
                                break;
                            case 8:  //Developer
                                //counter to show the developer name
                                if (clickCount < 6) {
                                    // Counts up from 0 to 6 on the first six taps. The seventh tap
                                    // finds 6, resets the count to 0 and shows the toast, so the
                                    // toast appears on every seventh tap.
                                    clickCount = clickCount + 1;
                                }else {
                                    clickCount = 0;
                                    android.text.Spanned dev_by = Html.fromHtml(getString(R.string.dev_by));
                                    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                                    // Inflated with a null parent because a toast view has no
                                    // container.
                                    View toastView = inflater.inflate(R.layout.custom_toast, null);
                                    Drawable drawable= ContextCompat.getDrawable(About.this, R.drawable.background_toast);
                                    // An alpha of 220 out of 255 leaves the toast background
                                    // slightly see-through.
                                    drawable.setAlpha(220);
                                    toastView .setBackground(drawable);
                                    TextView toastMessage = (TextView) toastView.findViewById(R.id.text);
                                    toastMessage.setText(dev_by);
                                    toastMessage.setGravity(Gravity.CENTER);
                                    // A Toast built with a constructor plus setView shows the
                                    // inflated layout instead of the standard text toast.
                                    Toast toast = new Toast(About.this);
                                    toast.setDuration(Toast.LENGTH_LONG);
                                    toast.setView(toastView);
                                    toast.show();
                                }
                                break;
                        }

                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing the parent with attach set to false gives the row the parent's layout
            // params, while RecyclerView attaches the view itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reda_about, parent, false);
            return new AboutViewHolder(v);

        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates AboutViewHolder.
            currentHolder = (AboutViewHolder) holder;
            // The list is typed as Object, so any entry that is not a NamedValue would fail this
            // cast.
            NamedValue currentItem = (NamedValue) items.get(position);

            if (currentItem != null) {
                if(position == 0 && Locale.getDefault().getLanguage().equals("ar")) {
                    // Adds 15 dp of top padding to the first row's title in Arabic, for example 45
                    // px at density 3.0.
                    currentHolder.titleView.setPadding(0, Math.round(dpToPx(About.this, 15)), 0, 0);
                } else {
                    // A recycled first row gives its padding back.
                    currentHolder.titleView.setPadding(0, 0, 0, 0);
                }

                // Both lines get the static font loaded in onCreate, which also overrides the
                // title font set by the holder.
                if(Main.isRtl) {
                    currentHolder.titleView.setTypeface(typeface);
                    currentHolder.subtitleView.setTypeface(typeface);
                }
                currentHolder.titleView.setText(currentItem.name);
                currentHolder.subtitleView.setText(currentItem.value);
                currentHolder.iconView.setImageResource(currentItem.icon);
            }
        }
    }


    @Override
    public void onResume() {
        // full screen mode
        if(prefs.getBoolean("FULLSCREEN", false)) {
            // The preference is checked on every resume, so a change made elsewhere applies when
            // the user returns. The else branch removes a flag added earlier.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        super.onResume();
    }

    /**
     * Turns the continuous stream of offset callbacks into three states and calls onStateChanged
     * only when the state changes, not on every scroll pixel. Subclasses implement only
     * onStateChanged because onOffsetChanged is final.
     */
    public abstract static class CollapseStateListener implements AppBarLayout.OnOffsetChangedListener {
        public enum ScrollState {
            EXPANDED, COLLAPSED, IDLE
        }

        /**
         * Starting at IDLE means the first callback at offset 0 reports EXPANDED.
         */
        public ScrollState state = ScrollState.IDLE;

        @Override
        public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
            // The offset is 0 when the bar is fully expanded and grows more negative as it scrolls
            // up. With a scroll range of 300, offset -150 is IDLE and offset -300 is COLLAPSED.
            if (offset == 0)
            {
                if (state != ScrollState.EXPANDED)
                {
                    onStateChanged(appBarLayout, ScrollState.EXPANDED);
                }
                state = ScrollState.EXPANDED;
            }
            else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange())
            {
                if (state != ScrollState.COLLAPSED)
                {
                    onStateChanged(appBarLayout, ScrollState.COLLAPSED);
                }
                state = ScrollState.COLLAPSED;
            }
            else
            {
                if (state != ScrollState.IDLE)
                {
                    onStateChanged(appBarLayout, ScrollState.IDLE);
                }
                state = ScrollState.IDLE;
            }
        }
        /**
         * Called only on a transition, with the new state; the field already holds it when nothing
         * changes.
         */
        public abstract void onStateChanged(AppBarLayout appBarLayout, ScrollState state);
    }

}
