package c.f.a.r;

import c.f.c.j;
import c.f.c.w.b_2;

/**
 * Stand-in (no served package has these names) for the drawer list's selection extension: which
 * item is selected, by its identifier. See c.f.c.j.
 */
public class a_2 {
    public final j.Rows rows;
    public long selected = -1;

    public a_2(j.Rows rows) {
        this.rows = rows;
    }

    /** clears the selection */
    public void b() {
        selected = -1;
        rows.notifyDataSetChanged();
    }

    /** selects the row at position; fireEvent also hands it to the click listener */
    public void a(int position, boolean fireEvent, boolean considerSelectable) {
        if (position < 0 || position >= rows.rows.size()) {
            return;
        }
        b_2 item = rows.rows.get(position);
        if (considerSelectable && !item.d) {
            return;
        }
        selected = item.a_5;
        rows.notifyDataSetChanged();
        if (fireEvent && rows.builder().onClick != null) {
            rows.builder().onClick.a(null, position, item);
        }
    }
}
