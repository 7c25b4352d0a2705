package c.f.c.w;

import android.graphics.Typeface;

/**
 * Stand-in (no served package has these names) for the navigation drawer library's item: a row
 * with a name, an icon, colours, a typeface, a level and an identifier. See c.f.c.j.
 */
public abstract class b_2 implements c.f.c.w.j.b_2 {
    /** identifier handed back by the drawer */
    public long a_5 = -1;
    public int name, icon;
    public Integer iconColour, textColour;
    /** tints the icon with iconColour */
    public boolean m_2;
    public Typeface u;
    /** selectable */
    public boolean d = true;
    public boolean enabled = true;
    /** level: each one indents the row */
    public int w = 1;

    public void c(int name) {
        this.name = name;
    }

    public void a(int icon) {
        this.icon = icon;
    }

    public void b(int iconColour) {
        this.iconColour = iconColour;
    }

    public void d(int textColour) {
        this.textColour = textColour;
    }

    public void a(Typeface typeface) {
        u = typeface;
    }

    public void a(long identifier) {
        a_5 = identifier;
    }

    public void c(boolean enabled) {
        this.enabled = enabled;
    }

    public void b(boolean selectable) {
        d = selectable;
    }
}
