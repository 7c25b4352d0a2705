package c.f.c.w;

/** Stand-in for the navigation drawer library's primary (large) item. See c.f.c.j. */
public class h extends b_2 {
}
