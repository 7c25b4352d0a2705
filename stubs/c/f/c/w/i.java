package c.f.c.w;

/** Stand-in for the navigation drawer library's secondary (small) item. See c.f.c.j. */
public class i extends b_2 {
}
