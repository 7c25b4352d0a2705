package c.f.c.w.j;

/**
 * Stand-in (no served package has these names) for the navigation drawer library's item type;
 * the rows are the items of c.f.c.w.b_2. See c.f.c.j.
 */
public interface b_2 {
}
