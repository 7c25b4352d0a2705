package app.screens.widgets;

/**
 * Holds a name, a value and an int kind; nothing here constrains the fields.
 */
public class NamedValue {
    public String name, value;
    public int kind;

    public NamedValue(String name, String value, int kind) {
        this.name = name;
        this.value = value;
        this.kind = kind;
    }
}
