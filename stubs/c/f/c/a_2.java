package c.f.c;

import android.os.Bundle;
import android.view.View;

/**
 * Stand-in (no served package has these names) for the navigation drawer library's drawer, as
 * c.f.c.j builds it: the selected item and its saved state. See c.f.c.j.
 */
public class a_2 {
    public final j a;

    public a_2(j builder) {
        a = builder;
    }

    /** identifier of the selected item, -1 for none */
    public long b() {
        return a.V.selection().selected;
    }

    /** position of the selected item among the shown rows, -1 when it is not shown */
    public int a() {
        for (int position = 0; position < a.V.rows.size(); position++) {
            if (a.V.rows.get(position).a_5 == b()) {
                return position;
            }
        }
        return -1;
    }

    public void a(Bundle outState) {
        outState.putLong(j.SELECTION, b());
    }

    /** item click: returns true when it has handled the tap, false closes the drawer */
    public interface a_3 {
        boolean a(View view, int position, c.f.c.w.j.b_2 item);
    }

    /** drawer closed (a: the reading state) and opened (b) */
    public interface c_2 {
        void a(View drawerView);

        void b(View drawerView);
    }
}
