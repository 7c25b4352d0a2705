/*
 * Hosts the app's settings screen. onCreate applies the theme named by THEME_PREF and the layout
 * direction before the activity is built, then places a SettingsFragment in R.id.settings. The
 * fragment loads root_preferences and wires listeners that write through the shared static prefs
 * and prefsEditor, which onCreate and onCreatePreferences fill in that order. Changing the
 * language, clearing preferences or picking a theme colour restarts Main so the new values take
 * effect, while onResume applies the FULLSCREEN flag to the window.
 */
package com.draviren.nawawiforty;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.SeekBarPreference;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.android.colorpicker.ColorPickerDialog;

import java.util.Locale;
import java.util.Objects;

public class SettingsActivity extends AppCompatActivity
{
    /**
     * Default shared preferences, assigned in onCreate; the fragment reads this field, so onCreate
     * must have run before the fragment's callbacks use it.
     */
    public static SharedPreferences prefs;
    /**
     * Editor opened in onCreatePreferences and reused later by the theme picker listener to store
     * THEME_PREF.
     */
    public static SharedPreferences.Editor prefsEditor;
    /**
     * Attribute set passed to obtainStyledAttributes when the theme picker opens to find the
     * current primary colour; nothing in this class assigns it.
     */
    public static AttributeSet styleAttrs;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // THEME_PREF falls back to Brown when unset, and a stored name that matches no case leaves
        // the activity's declared theme. setTheme has to run before super.onCreate and
        // setContentView, or the views would be inflated with the old theme.
        switch (prefs.getString("THEME_PREF", "Brown"))
        {
            case "Red" : setTheme(R.style.RedaAppThemeRed);     break;
            case "Pink" : setTheme(R.style.RedaAppThemePink);   break;
            case "Purple" : setTheme(R.style.RedaAppThemePurple);     break;
            case "DeepPurple" : setTheme(R.style.RedaAppThemeDeepPurple); break;
            case "Indigo" : setTheme(R.style.RedaAppThemeIndigo);   break;
            case "Blue" : setTheme(R.style.RedaAppThemeBlue);   break;
            case "Teal" : setTheme(R.style.RedaAppThemeTeal);   break;
            case "Green" : setTheme(R.style.RedaAppThemeGreen);   break;
            case "Orange" : setTheme(R.style.RedaAppThemeOrange);   break;
            case "Brown" : setTheme(R.style.RedaAppThemeBrown);   break;
            case "BlueGrey" : setTheme(R.style.RedaAppThemeBlueGrey);   break;
            case "Lime" : setTheme(R.style.RedaAppThemeLime);   break;
            case "Violet" : setTheme(R.style.RedaAppThemeViolet);   break;
            case "Dawn" : setTheme(R.style.RedaAppThemeDawn);   break;
        }

        // Forces a right-to-left decor view when Main reports an RTL language.
        if (Main.isRtl)
            getWindow().getDecorView().setLayoutDirection(android.util.LayoutDirection.RTL);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        // Replacing rather than adding keeps a single SettingsFragment in the R.id.settings
        // container.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.settings, new SettingsFragment());
        transaction.commit();

        ActionBar ab = getSupportActionBar();
        if (ab != null)
        {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(R.string.settings);

            // In RTL the default up arrow is kept; otherwise the up button shows a close icon.
            if (!Main.isRtl)
                ab.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The up/close button simply finishes this activity, returning to whatever screen opened
        // it.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds the preference screen and handles the preferences that need more than storing a
     * value.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat
    {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
        {
            setPreferencesFromResource(R.xml.root_preferences, rootKey);

            // This editor is shared with the theme listener below, which puts THEME_PREF and
            // applies it.
            prefsEditor = prefs.edit();

            SeekBarPreference fontSize = findPreference("FONT_SIZE");
            // The slider's minimum is raised to 10 in code, and its current value is shown beside
            // it.
            fontSize.setMin(10);
            fontSize.setShowSeekBarValue(true);

            Preference prefLang = findPreference("APP_LANGUAGE");
            // Returning true lets the new language be stored. Main is started with CLEAR_TOP, so
            // activities above an existing Main are dropped and the UI is rebuilt in the new
            // language, and this settings activity finishes.
            prefLang.setOnPreferenceChangeListener((preference, newValue) -> {
                Intent restart = new Intent(getActivity(), Main.class);
                restart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(restart);
                Objects.requireNonNull(getActivity()).finish();
                return true;
            });

            Preference prefFullscreen = findPreference("FULLSCREEN");
            prefFullscreen.setOnPreferenceClickListener(preference -> {
                // Re-running onResume reads FULLSCREEN again and adds or clears the window flag at
                // once, instead of waiting for the next resume.
                onResume();
                return true;
            });

            Preference prefClearPrefs = findPreference("CLEAR_PREFS");
            prefClearPrefs.setOnPreferenceClickListener(preference -> {
                // This local prefs shadows the static field but refers to the same default
                // preferences.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Objects.requireNonNull(getActivity()));
                SharedPreferences appRater = getActivity().getSharedPreferences("apprater", Context.MODE_PRIVATE);
                final AppCompatDialog dialog = new AppCompatDialog(getActivity(), R.style.DialogTheme);
                dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_text_2btns);
                dialog.setCancelable(true);
                TextView text = (TextView) dialog.findViewById(R.id.textView);
                // Html.fromHtml renders the markup inside the resetPrefs string.
                text.setText(Html.fromHtml(getString(R.string.resetPrefs)));

                Button btn = (Button) dialog.findViewById(R.id.buttonYes);
                btn.setOnClickListener(v -> {
                    // Both the default preferences and the separate apprater file are emptied.
                    prefs.edit().clear().apply();
                    appRater.edit().clear().apply();

                    // After clearing, Main is restarted with CLEAR_TOP and this activity finished,
                    // so the screens reload with default values.
                    Intent restart = new Intent(getActivity(), Main.class);
                    restart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    dialog.dismiss();
                    getActivity().finish();
                    startActivity(restart);
                });
                Button btn2 = (Button) dialog.findViewById(R.id.buttonNo);
                btn2.setOnClickListener(v -> dialog.cancel());

                // For Arabic the message uses the bundled DroidNaskh font and both buttons are
                // enlarged to 20sp.
                String locale = Locale.getDefault().getLanguage();
                if (locale.equals("ar"))
                {
                    text.setTypeface(Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "DroidNaskh-Regular.ttf"));
                    btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    btn2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                }
                dialog.show();
                return true;
            });

            Preference prefTheme = findPreference("THEME_PREF");
            prefTheme.setOnPreferenceClickListener(preference -> {
                // The theme's colorPrimary gives the preselected colour, or 0 if it is absent.
                TypedArray a = Objects.requireNonNull(getActivity()).obtainStyledAttributes(styleAttrs, R.styleable.ThemeColors);
                int defaultColour = a.getColor(R.styleable.ThemeColors_colorPrimary, 0);
                a.recycle();

                // A new picker is built on every click; its palette holds 14 colour resources in
                // the order listed.
                ColorPickerDialog colorPicker = new ColorPickerDialog();
                int[] colours = new int[] {
                    ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.orange_800), ContextCompat.getColor(getActivity(), R.color.red_700), ContextCompat.getColor(getActivity(), R.color.pink_500),
                    ContextCompat.getColor(getActivity(), R.color.teal_500), ContextCompat.getColor(getActivity(), R.color.light_green_700), ContextCompat.getColor(getActivity(), R.color.lime_900),
                    ContextCompat.getColor(getActivity(), R.color.blue_700), ContextCompat.getColor(getActivity(), R.color.indigo_500), ContextCompat.getColor(getActivity(), R.color.deep_purple_500),
                    ContextCompat.getColor(getActivity(), R.color.purple_500), ContextCompat.getColor(getActivity(), R.color.violet_500), ContextCompat.getColor(getActivity(), R.color.dawn_600),
                    ContextCompat.getColor(getActivity(), R.color.brown_500), ContextCompat.getColor(getActivity(), R.color.blue_grey_500)
                };

                Bundle args = new Bundle();
                // ColorPickerDialog reads these arguments: the title string resource, a
                // three-column grid and the size value.
                args.putInt("title_id", R.string.select_color);
                args.putInt("columns", 3);
                args.putInt("size", 2);
                colorPicker.setArguments(args);

                // The palette and preselected colour are set directly on the dialog's fields, and
                // refreshPalette redraws the swatches from them.
                if (colorPicker.colors != colours || colorPicker.selectedColor != defaultColour)
                {
                    colorPicker.colors = colours;
                    colorPicker.selectedColor = defaultColour;
                    colorPicker.refreshPalette();
                }
                // The chosen colour int is matched against fixed values to pick a theme name. A
                // colour matching none of them writes nothing, yet the editor is still applied and
                // Main restarted, so the previous theme stays.
                colorPicker.listener = color -> {
                    Log.e("colour", String.valueOf(color));
                    switch (color)
                    {
                        case -10453621 : prefsEditor.putString("THEME_PREF", "BlueGrey"); break;
                        case -6007182 : prefsEditor.putString("THEME_PREF", "Violet"); break;
                        case -10011977 : prefsEditor.putString("THEME_PREF", "DeepPurple"); break;
                        case -12627531 : prefsEditor.putString("THEME_PREF", "Indigo"); break;
                        case -15108398 : prefsEditor.putString("THEME_PREF","Blue"); break;
                        case -16738680 : prefsEditor.putString("THEME_PREF", "Teal"); break;
                        case -9920712 : prefsEditor.putString("THEME_PREF", "Green"); break;
                        case -8227049 : prefsEditor.putString("THEME_PREF", "Lime"); break;
                        case -1086464 : prefsEditor.putString("THEME_PREF", "Orange"); break;
                        case -8825528 : prefsEditor.putString("THEME_PREF", "Brown"); break;
                        case -14606047 : prefsEditor.putString("THEME_PREF", "Grey"); break;
                        case -2937041 : prefsEditor.putString("THEME_PREF", "Red"); break;
                        case -1499549 : prefsEditor.putString("THEME_PREF", "Pink"); break;
                        case -6543440 : prefsEditor.putString("THEME_PREF", "Purple"); break;
                        case -11850955 : prefsEditor.putString("THEME_PREF", "Dawn"); break;
                    }

                    // apply() updates the in-memory preferences immediately, so the restarted Main
                    // already sees the new THEME_PREF even before the write to disk finishes.
                    prefsEditor.apply();
                    Intent restart = new Intent(getActivity(), Main.class);
                    restart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(restart);
                    Objects.requireNonNull(getActivity()).finish();
                };
                // Shown through the framework fragment manager from getFragmentManager, not the
                // support manager that holds the settings fragment.
                colorPicker.show(Objects.requireNonNull(getActivity()).getFragmentManager(), "colorpicker");
                return true;
            });
        }

        // Applies the fullscreen preference to the hosting window
        @Override
        public void onResume()
        {
            // FULLSCREEN defaults to false, so the flag is cleared unless the user turned it on;
            // the window is updated before super.onResume runs.
            if (prefs.getBoolean("FULLSCREEN", false))
                Objects.requireNonNull(getActivity()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            else
                Objects.requireNonNull(getActivity()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            super.onResume();
        }
    }
}
