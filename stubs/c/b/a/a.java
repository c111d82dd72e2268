// Stand-in for androidx.appcompat.app.ActionBar (minified c.b.a.a): wraps the framework action bar of the activity.
package c.b.a;

import android.app.Activity;
import android.graphics.drawable.Drawable;

public class a {
    private final Activity activity;

    public a(Activity activity) { this.activity = activity; }

    private android.app.ActionBar bar() { return activity.getActionBar(); }

    /** hide() */
    public void l() { hide(); }

    public void hide() { if (bar() != null) bar().hide(); }

    /** setBackgroundDrawable */
    public void s(Drawable d) { if (bar() != null) bar().setBackgroundDrawable(d); }

    /** setStackedBackgroundDrawable */
    public void y(Drawable d) { if (bar() != null) bar().setStackedBackgroundDrawable(d); }
}
