/*
 * Finds the launcher activity through the package manager and builds it while a server runs. It
 * waits for the screen's first list to fill, then walks the view tree to print visible text and
 * draws the decor view into a bitmap. The screenshot holds real pixels only because of the NATIVE
 * graphics mode.
 */
package com.dormevio.zhiyue.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.view.widget.WaveSideBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * The README's Start: starts the server stand-in, has Robolectric create the activity that the
 * manifest's launcher intent names, prints what the screen shows and saves it as
 * target/start-screen.png. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent names its component only as a string, so the class is loaded by
        // name. asSubclass throws if that class is not an Activity.
        Class<? extends Activity> screen =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
        View decor = activity.getWindow().getDecorView();
        // Waits until no ListView exists or the first one has more than two rows. A screen without
        // any list therefore does not time out here.
        ServerRule.await(() -> firstList(decor) == null || firstList(decor).getAdapter().getCount() > 2);

        System.out.println("=== " + screen.getSimpleName() + " ===");
        print(decor);
        // setup has already measured and laid out the decor view, so its width and height size the
        // bitmap to the whole window.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // This relative path resolves against the working directory, which under Maven is the
        // module root.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== saved target/start-screen.png ===");
    }

    /**
     * Searches depth-first with children in index order, so the first ListView in tree order wins.
     * Returns null when there is none.
     */
    private static ListView firstList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = firstList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Walks the tree in order and skips any hidden view together with its children. Only non-empty
     * TextViews and side bars are printed; everything else is only descended into.
     */
    private static void print(View view) throws Exception {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof WaveSideBar) {
            // The side bar keeps its letters in a private field with no getter, so reflection
            // reads it.
            Field items = WaveSideBar.class.getDeclaredField("indexItems");
            items.setAccessible(true);
            System.out.println("side bar: " + Arrays.toString((String[]) items.get(view)));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
