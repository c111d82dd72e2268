/*
 * Launches TestActivity the way the launcher does and checks where fragment_id sends it. Ids 1, 2,
 * 3, 6 and 7 select bottom-navigation destinations, 4 and 5 start other activities, and no id
 * leaves the home destination showing. launch builds and idles the activity, startedScreen skips
 * started intents that have no component, and texts gathers the visible text printed by the first
 * test.
 */
package com.vallezo.fate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallezo.fate.wode.PersonalInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** The start: the launcher opens TestActivity with its bottom navigation; fragment_id picks the page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    static TestActivity launch(Integer fragmentId) {
        // An explicit class name plus the MAIN action and LAUNCHER category, matching what a
        // launcher sends.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.vallezo.fate", "com.vallezo.fate.TestActivity");
        // With null the extra is left out entirely, so the activity takes its default path.
        if (fragmentId != null) intent.putExtra("fragment_id", fragmentId);
        ActivityController<TestActivity> c = Robolectric.buildActivity(TestActivity.class, intent).setup();
        // Navigation is posted during setup, and idling runs it before the destination is read.
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    /** the first screen the activity started (the calendar's permission request comes before it) */
    static String startedScreen(TestActivity a) {
        Intent i;
        // Started intents without a component, such as the permission request, are skipped until
        // the first one naming an activity.
        while ((i = shadowOf(a).getNextStartedActivity()).getComponent() == null) { }
        return i.getComponent().getClassName();
    }

    static void texts(View v, StringBuilder out) {
        // Any view that is not VISIBLE, whether INVISIBLE or GONE, hides its whole subtree from
        // the output.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void launcherShowsMainScreenAndWritesPicture() throws Exception {
        TestActivity a = launch(null);
        assertTrue(a.findViewById(R.id.nav_view).isShown());
        assertEquals(R.id.home_destination, a.navController.getCurrentDestinationId());
        View root = a.getWindow().getDecorView();
        // A fixed 1080x1920 layout with EXACTLY specs keeps the picture independent of the
        // emulated screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screen-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder shown = new StringBuilder();
        texts(root, shown);
        System.out.println("Screen texts:\n" + shown);
    }

    @Test
    public void fragmentIdReachesItsDestination() {
        // Each pair is a fragment_id and the destination it should select.
        int[][] routes = {{1, R.id.navigation_lunar}, {2, R.id.navigation_divine}, {3, R.id.navigation_settings},
                {6, R.id.navigation_learn}, {7, R.id.navigation_web}};
        for (int[] route : routes) {
            assertEquals(route[1], launch(route[0]).navController.getCurrentDestinationId());
        }
        // Pairs of fragment_id, as text, and the activity class expected to start.
        String[][] activities = {{"4", AboutActivity.class.getName()}, {"5", PersonalInfoActivity.class.getName()}};
        for (String[] route : activities) {
            assertEquals(route[1], startedScreen(launch(Integer.parseInt(route[0]))));
        }
        // coming back to the screen does not open the page again, so back returns home
        ActivityController<TestActivity> c = Robolectric.buildActivity(TestActivity.class, new Intent().putExtra("fragment_id", 1)).setup();
        // A full stop and restart cycle without a new intent; the page must not open again, so
        // back reaches home.
        c.pause().stop().restart().start().resume();
        c.get().onBackPressed();
        assertEquals(R.id.home_destination, c.get().navController.getCurrentDestinationId());
    }
}
