/*
 * Opens one screen of the app under Robolectric and prints what it shows. The screen system
 * property picks the activity, which is built and set up. Device.run then takes the activity, and
 * for Main the hadith property can tap a drawer row. After that the visible texts of the view tree
 * are printed by depth, and the window is drawn into a PNG. The dump and the drawing come last, so
 * they see the activity after those calls.
 */
package com.draviren.nawawiforty;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric (the host) and prints what the screen holds:
 * mvn test -Dtest=StartExample [-Dscreen=about|settings] [-Dhadith=N]. Saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

    @Test
    public void start() throws Exception {
        Device.start();
        String screen = System.getProperty("screen", "main");
        // Any value other than about or settings opens Main, and that includes the default main.
        Class<? extends Activity> type = screen.equals("about") ? About.class
                : screen.equals("settings") ? SettingsActivity.class : Main.class;
        Activity activity = Robolectric.buildActivity(type).setup().get();
        Device.run(activity, 2000);
        // Only Main has the drawerHelper, so the hadith number is ignored on the other screens. A
        // value that is not a number makes parseInt throw, which fails the test.
        if (activity instanceof Main && System.getProperty("hadith") != null) { // picks it from the drawer
            Device.tapRow(activity, ((Main) activity).drawerHelper.a.T, Integer.parseInt(System.getProperty("hadith")));
        }
        View root = activity.getWindow().getDecorView();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Screens that lay out an R.id.toolbar report its title. The others fall back to the
        // support action bar, and that cast needs an AppCompatActivity.
        System.out.println("screen: " + type.getSimpleName() + ", title: "
                + (toolbar != null ? toolbar.getTitle() : ((AppCompatActivity) activity).getSupportActionBar().getTitle()));
        print(root, "");
        // Drawing has its own try, so a zero-sized root that createBitmap rejects or a file that
        // cannot be written only prints a note after the text dump.
        try {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // FileOutputStream throws when the target folder does not exist, and the catch below
            // reports that.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved target/screen.png");
        } catch (Throwable e) {
            System.out.println("no screenshot: " + e);
        }
    }

    /** the shown texts, indented by depth */
    private static void print(View view, String indent) {
        // A view that is not visible is skipped with its whole subtree, so texts inside hidden
        // containers never print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Line breaks become " | " so that each text stays on one output line.
            System.out.println(indent + ((TextView) view).getText().toString().replace("\n", " | "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each nesting level adds one space, so a TextView three levels below the decor
                // view prints after three spaces.
                print(((ViewGroup) view).getChildAt(i), indent + " ");
            }
        }
    }
}
