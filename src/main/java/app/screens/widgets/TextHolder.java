/*
 * Wraps one styled text so VerseListAdapter can show it as a list item.
 */
package app.screens.widgets;

import android.text.Spanned;

public class TextHolder {
    public Spanned text;

    public TextHolder(Spanned text) {
        this.text = text;
    }

}
