package app.screens.widgets;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

public final class MarketClickListener implements View.OnClickListener {
    public final Context context;
    public final SharedPreferences.Editor editor;
    public final AppCompatDialog dialog;

    public MarketClickListener(Context context, SharedPreferences.Editor editor, AppCompatDialog dialog) {
        this.context = context;
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The package name becomes the id query parameter, so the link points at this app's own
        // listing.
        final String appPackageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            Log.e(RatingPrompt.class.getSimpleName(), "Market Intent not found");
        }
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            RatingPrompt.applyEditor(editor);
        }
        dialog.dismiss();
    }
}
