package c.h.a;

/**
 * Stand-in for the colour picker library's attribute array (not served under this name): index 0
 * the window background, index 1 the theme colour that the picker marks as selected.
 */
public final class j {
    public static final int[] color_styleable = {
            android.R.attr.colorBackground, androidx.appcompat.R.attr.colorPrimary
    };
}
