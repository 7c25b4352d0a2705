/*
 * Handles the rating dialog's later button by restarting the prompt cycle. It sets the
 * first-launch time to now and the launch count to zero, and sets remindmelater so RatingPrompt
 * waits for its larger launch threshold. Then it closes the dialog.
 */
package app.screens.widgets;

import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

public final class LaterClickListener implements View.OnClickListener {
    public final SharedPreferences.Editor editor;
    public final AppCompatDialog dialog;

    public LaterClickListener(SharedPreferences.Editor editor, AppCompatDialog dialog) {
        super();
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With a null editor nothing is stored, but the dialog still closes.
        if (editor != null) {
            Long date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
            editor.putLong("launch_count", 0);
            editor.putBoolean("remindmelater", true);
            editor.putBoolean("dontshowagain", false);
            RatingPrompt.applyEditor(editor);
        }
        dialog.dismiss();
    }
}
