/*
 * Decides on each call whether to show a three-button rate dialog. Its state lives in the private
 * apprater preferences: a launch counter, the first-launch time, and the remindmelater and
 * dontshowagain flags. Each call that is not blocked by dontshowagain raises the counter. Once the
 * counter reaches the threshold, the dialog appears, and its buttons get the same editor through
 * MarketClickListener, LaterClickListener and NoClickListener, which write their own keys and
 * store them through applyEditor.
 */
package app.screens.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.draviren.nawawiforty.R;

import java.util.Locale;

/**
 * Edits are applied later by applyEditor, not in the method that calls edit().
 */
@SuppressLint("CommitPrefEdits")
public class RatingPrompt {
    public static void maybeShowRateDialog(Context context) {
        // A first prompt needs 3 counted calls; after "later" resets the count, the next one needs
        // 10.
        final long LAUNCHESUNTILPROMPT = 3;
        final long LAUNCHESUNTILNEXTPROMPT = 10;

        SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();

        boolean dontshowagain = prefs.getBoolean("dontshowagain", false);
        // Once dontshowagain is true, nothing is counted or written at all.
        if (!dontshowagain) {
            //Set LAUNCHESUNTILPROMPT or LAUNCHESUNTILNEXTPROMPT if the user clicked
            //  Remind Me Later button in the previous prompt
            long launchesUntilPrompt = prefs.getBoolean("remindmelater", false) ?
                    LAUNCHESUNTILNEXTPROMPT : LAUNCHESUNTILPROMPT;

            // Example: a stored count of 2 becomes 3 here, which meets the first threshold of 3.
            long launch_count = prefs.getLong("launch_count", 0) + 1;
            editor.putLong("launch_count", launch_count);

            // Get date of first launch
            Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
            // A stored 0 means no first-launch time was ever saved, so the current time is
            // recorded.
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong("date_firstlaunch", date_firstLaunch);
            }

            //  Current date in milli seconds
            long curDate = System.currentTimeMillis();

            //  Offset added to the first launch date; it is negative
            long PROMPT_OFFSET_IN_MILLI_SECONDS = -1698647296;

            if (launch_count >= launchesUntilPrompt) {
                // The offset is negative, so this holds for any current time from that many
                // milliseconds before the first launch onward. In practice the launch count
                // decides.
                if (curDate >= date_firstLaunch + PROMPT_OFFSET_IN_MILLI_SECONDS) {

                    final AppCompatDialog dialog = new AppCompatDialog(context, R.style.DialogTheme);
                    dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_text_3btns);
                    dialog.setCancelable(true);

                    TextView textView = (TextView) dialog.findViewById(R.id.textView);
                    textView.setText(Html.fromHtml(context.getString(R.string.ns_rate)));

                    Button buttonYes = (Button) dialog.findViewById(R.id.buttonYes);
                    // Each listener gets the same editor, which has already been applied below
                    // before any click. The listeners add their keys and apply again.
                    buttonYes.setOnClickListener(new MarketClickListener(context, editor, dialog));

                    Button buttonLater = (Button) dialog.findViewById(R.id.buttonLater);
                    buttonLater.setOnClickListener(new LaterClickListener(editor, dialog));

                    Button buttonNo = (Button) dialog.findViewById(R.id.buttonNo);
                    buttonNo.setOnClickListener(new NoClickListener(editor, dialog));

                    Locale locale = Locale.getDefault();
                    String l = locale.getLanguage();

                    // For Arabic, the message uses the bundled Naskh font and all three buttons
                    // use 20sp text.
                    if (l.equals("ar")) {
                        Typeface font = Typeface.createFromAsset(context.getAssets(),
                                "DroidNaskh-Regular.ttf");
                        textView.setTypeface(font);

                        buttonYes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                        buttonLater.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                        buttonNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    }

                    dialog.show();
                }
            }
            // The new count and any first-launch time are stored whether or not the dialog was
            // shown.
            applyEditor(editor);
        }
    }

    /**
     * Wraps apply(), which writes the changes in the background without waiting for the disk.
     */
    @SuppressLint("NewApi")
    public static void applyEditor(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
