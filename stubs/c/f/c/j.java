/*
 * Builds a navigation drawer on the platform's DrawerLayout and RecyclerView: a() moves every
 * child of the container view into a FrameLayout inside a new DrawerLayout, then adds a vertical
 * slider holding the item list above a list of the footer items. The setters only store values,
 * and a() reads them, so they must be called before it; d() and the returned a_2 use V, which only
 * a() sets. The main list's selection starts from the Bundle given to a(Bundle) under SELECTION,
 * else from a(long). A tap toggles a group's sub-items, selects the row if it is selectable, calls
 * onClick and closes the drawer unless onClick returns true.
 */
package c.f.c;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.f.c.w.b_2;
import c.f.c.w.g;
import c.f.c.w.i;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a material navigation drawer library: its served releases have none of these
 * names. Builds the drawer on the real DrawerLayout and RecyclerView: the views of the container
 * move into a DrawerLayout placed there, whose slider holds the item list and a sticky footer.
 * Only the members the app calls are here.
 */
public class j {
    static final String SELECTION = "drawer_selection";

    public Activity activity;
    public int container;
    public Toolbar k;
    public boolean z;
    /** the drawer's gravity */
    public Integer x = Gravity.START;
    public c.f.c.w.j.b_2[] items = new c.f.c.w.j.b_2[0], footer = new c.f.c.w.j.b_2[0];
    public long selected = -1;
    public a_2.a_3 onClick;
    public a_2.c_2 onOpenClose;
    public Bundle savedState;
    /** set by a(): the DrawerLayout, its slider, the item list and its adapter */
    public DrawerLayout q_2;
    public View r_2;
    public RecyclerView T;
    public Rows V;

    public j(Activity activity) {
        this.activity = activity;
    }

    public void a(Activity activity) {
        this.activity = activity;
    }

    /** id of the view the drawer goes into */
    public void c(int container) {
        this.container = container;
    }

    /** a toggle in the toolbar: the app asks for none, and none is drawn */
    public void a(boolean actionBarDrawerToggle) {
    }

    public void b(int gravity) {
        x = gravity;
    }

    public void a(c.f.c.w.j.b_2[] items) {
        this.items = items;
    }

    public void b(c.f.c.w.j.b_2[] stickyFooter) {
        footer = stickyFooter;
    }

    /** identifier selected at start */
    public void a(long identifier) {
        selected = identifier;
    }

    public void a(a_2.a_3 listener) {
        onClick = listener;
    }

    public void a(a_2.c_2 listener) {
        onOpenClose = listener;
    }

    public void a(Bundle savedInstanceState) {
        savedState = savedInstanceState;
    }

    /** redraws the rows */
    public void d() {
        V.notifyDataSetChanged();
    }

    public a_2 a() {
        ViewGroup root = activity.findViewById(container);
        FrameLayout content = new FrameLayout(activity);
        while (root.getChildCount() > 0) {
            View child = root.getChildAt(0);
            root.removeViewAt(0);
            content.addView(child);
        }
        q_2 = new DrawerLayout(activity);
        q_2.addView(content, new DrawerLayout.LayoutParams(-1, -1));

        LinearLayout slider = new LinearLayout(activity);
        slider.setOrientation(LinearLayout.VERTICAL);
        slider.setClickable(true);
        TypedValue colour = new TypedValue();
        activity.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, colour, true);
        slider.setBackgroundColor(colour.data);
        V = new Rows(items);
        T = list(V);
        slider.addView(T, new LinearLayout.LayoutParams(-1, 0, 1));
        slider.addView(list(new Rows(footer)), new LinearLayout.LayoutParams(-1, -2));
        r_2 = slider;
        q_2.addView(slider, new DrawerLayout.LayoutParams(px(280), -1, x));
        root.addView(q_2, new ViewGroup.LayoutParams(-1, -1));

        q_2.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                if (onOpenClose != null) {
                    onOpenClose.b(drawerView);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (onOpenClose != null) {
                    onOpenClose.a(drawerView);
                }
            }
        });
        V.selection().selected = savedState != null ? savedState.getLong(SELECTION, selected) : selected;
        return new a_2(this);
    }

    RecyclerView list(Rows rows) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(rows);
        return list;
    }

    int px(float dp) {
        return Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }

    /** the shown rows: the items, with the sub-items of each expanded group after it */
    public class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /** extensions by class: the selection */
        public final Map<Class<?>, c.f.a.r.a_2> h = new HashMap<>();
        public final List<b_2> rows = new ArrayList<>();
        public final c.f.c.w.j.b_2[] top;

        Rows(c.f.c.w.j.b_2[] top) {
            this.top = top;
            h.put(c.f.a.r.a_2.class, new c.f.a.r.a_2(this));
            expand();
        }

        public j builder() {
            return j.this;
        }

        public c.f.a.r.a_2 selection() {
            return h.get(c.f.a.r.a_2.class);
        }

        void expand() {
            rows.clear();
            add(top);
            notifyDataSetChanged();
        }

        void add(c.f.c.w.j.b_2[] items) {
            for (c.f.c.w.j.b_2 entry : items) {
                b_2 item = (b_2) entry;
                rows.add(item);
                if (item instanceof g && ((g) item).expanded) {
                    add(((g) item).subItems);
                }
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            row.setMinHeight(px(48));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setCompoundDrawablePadding(px(16));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            b_2 item = rows.get(position);
            TextView row = (TextView) holder.itemView;
            row.setText(item.name);
            row.setTypeface(item.u);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, item instanceof i ? 14 : 16);
            row.setTextColor(item.textColour != null ? item.textColour : Color.WHITE);
            row.setPaddingRelative(px(16 * item.w), 0, px(16), 0);
            row.setEnabled(item.enabled);
            row.setBackgroundColor(item.d && item.a_5 == selection().selected ? 0x40FFFFFF : Color.TRANSPARENT);
            Drawable icon = item.icon == 0 ? null : ContextCompat.getDrawable(activity, item.icon).mutate();
            if (icon != null && item.m_2 && item.iconColour != null) {
                icon.setTint(item.iconColour);
            }
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
            row.setOnClickListener(v -> click(v, holder.getAdapterPosition()));
        }

        void click(View view, int position) {
            b_2 item = rows.get(position);
            if (item instanceof g) {
                ((g) item).expanded = !((g) item).expanded;
                expand();
            }
            selection().a(position, false, true);
            if (onClick == null || !onClick.a(view, position, item)) {
                q_2.closeDrawer(x);
            }
        }
    }
}
