package app.screens.widgets;

/**
 * Holds a name, a value and an icon's drawable id; nothing here constrains the fields.
 */
public class NamedValue {
    public String name, value;
    public int icon;

    public NamedValue(String name, String value, int icon) {
        this.name = name;
        this.value = value;
        this.icon = icon;
    }
}
