/*
 * Clicking sets "dontshowagain" to true through the given editor, passes that editor to
 * RatingPrompt.applyEditor, and then dismisses the dialog. With a null editor nothing is stored,
 * but the dialog still closes.
 */
package app.screens.widgets;

import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Handler for the no-thanks button: stops future prompts, then closes the dialog.
 */
public final class NoClickListener implements View.OnClickListener {
    public final SharedPreferences.Editor editor;
    public final AppCompatDialog dialog;

    public NoClickListener(SharedPreferences.Editor editor, AppCompatDialog dialog) {
        super();
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            RatingPrompt.applyEditor(editor);
        }
        dialog.dismiss();
    }
}
