/*
 * Shows a list of styled texts in a RecyclerView, one item_reda row per item. Items are kept as
 * plain Objects, but each bind casts them to TextHolder. Row appearance is read from the default
 * shared preferences when each view holder is created: a typeface name, a font size in sp and a
 * color name. Binding only sets text, so rows already created keep the look they were built with
 * until new holders are made.
 */
package app.screens.widgets;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import com.draviren.nawawiforty.R;

import java.util.List;

public class VerseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This field is static and shared by every adapter; each new holder replaces it with the
     * default preferences.
     */
    public static SharedPreferences prefs;
    public List<Object> items;
    /**
     * Holds only the most recently bound holder.
     */
    public VerseViewHolder holder;

    public VerseListAdapter(List<Object> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the layout
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = layoutInflater.inflate(R.layout.item_reda, parent, false);
        return new VerseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // set the item's text on the holder

        this.holder = (VerseViewHolder) holder;
        // An item that is not a TextHolder throws ClassCastException here.
        TextHolder textHolder = (TextHolder) items.get(position);
        // A null item leaves whatever text the recycled row showed before.
        if (textHolder != null) {
            this.holder.textView.setText(textHolder.text);
        }
    }

    /**
     * This is an inner class, so each holder keeps a reference to its adapter. It applies the
     * saved typeface, size and color once, when it is built.
     */
    public class VerseViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public Typeface typeface;

        public VerseViewHolder(View itemView) {
            super(itemView);

            prefs = PreferenceManager.getDefaultSharedPreferences(itemView.getContext());

            textView = (TextView) itemView.findViewById(R.id.textViewListItem);

            // Default is "Droid Naskh". Any name that matches no case below leaves the layout's
            // own typeface.
            String typefaceName = prefs.getString("TYPE_FACE", "Droid Naskh");

            switch (typefaceName) {
                case "Droid Naskh":
                    // If the font asset fails to load, the error is printed and the view keeps its
                    // previous typeface.
                    try {
                        typeface = Typeface.createFromAsset(itemView.getContext().getAssets(),
                                "DroidNaskh-Regular.ttf");
                        textView.setTypeface(typeface);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "Droid Kufi":
                    try {
                        typeface = Typeface.createFromAsset(itemView.getContext().getAssets(),
                                "DroidKufi-Regular.ttf");
                        textView.setTypeface(typeface);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "Samsung":
                    try {
                        typeface = Typeface.createFromAsset(itemView.getContext().getAssets(),
                                "GS45_Arab_AndroidOS.ttf");
                        textView.setTypeface(typeface);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "Lotus Linotype":
                    try {
                        typeface = Typeface.createFromAsset(itemView.getContext().getAssets(),
                                "LOTUS.otf");
                        textView.setTypeface(typeface);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "DecoType Naskh":
                    try {
                        typeface = Typeface.createFromAsset(itemView.getContext().getAssets(),
                                "DECOTYPENASKHSPECIAL.ttf");
                        textView.setTypeface(typeface);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "Default":
                    textView.setTypeface(Typeface.DEFAULT);
                    break;
            }

            // Default is 20, read as sp; for example, 20 gives 20sp text.
            int fontSize = prefs.getInt("FONT_SIZE", 20);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

            // Default is "Black". "Default" maps to the black_reda color, and any other name
            // leaves the layout's text color.
            String color = prefs.getString("TEXT_COLOR", "Black");

            switch (color) {
                case "Default":
                    textView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.black_reda));
                    break;
                case "Black":
                    textView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.black));
                    break;
            }
        }
    }

}
