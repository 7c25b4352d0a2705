package com.android.colorpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

/**
 * Stand-in for the AOSP colour picker dialog (no registry here serves it): a grid of colour
 * swatches, the selected one marked; tapping a swatch closes the dialog and hands its colour to
 * the listener. Arguments: "title_id", "columns", "size" (1 large swatches, else small).
 */
public class ColorPickerDialog extends DialogFragment {
    public int[] colors = new int[0];
    public int selectedColor;
    public OnColorSelectedListener listener;
    public GridLayout grid;

    public interface OnColorSelectedListener {
        void onColorSelected(int colour);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        grid = new GridLayout(getActivity());
        grid.setColumnCount(getArguments().getInt("columns"));
        refreshPalette();
        return new AlertDialog.Builder(getActivity()).setTitle(getArguments().getInt("title_id"))
                .setView(grid).create();
    }

    /** redraws the swatches */
    public void refreshPalette() {
        if (grid == null) {
            return;
        }
        grid.removeAllViews();
        float density = getActivity().getResources().getDisplayMetrics().density;
        int size = Math.round((getArguments().getInt("size") == 1 ? 64 : 48) * density);
        for (final int colour : colors) {
            TextView swatch = new TextView(getActivity());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(colour);
            swatch.setBackground(circle);
            swatch.setGravity(Gravity.CENTER);
            swatch.setTextColor(Color.WHITE);
            swatch.setText(colour == selectedColor ? "\u2713" : "");
            swatch.setOnClickListener(v -> {
                // Tapping here dismisses the dialog before telling the listener and leaves
                // selectedColor unchanged. The AOSP dialog also passes the colour to a target
                // fragment that implements the listener, and it records the colour as the new
                // selection.
                dismiss();
                if (listener != null) {
                    listener.onColorSelected(colour);
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(size / 4, size / 4, size / 4, size / 4);
            grid.addView(swatch, params);
        }
    }
}
