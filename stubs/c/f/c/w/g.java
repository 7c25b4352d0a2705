package c.f.c.w;

/**
 * Stand-in for the navigation drawer library's expandable group: tapping it shows or hides its
 * sub-items. See c.f.c.j.
 */
public class g extends b_2 {
    public c.f.c.w.j.b_2[] subItems = new c.f.c.w.j.b_2[0];
    public boolean expanded;

    public void a(c.f.c.w.j.b_2[] subItems) {
        this.subItems = subItems;
    }
}
