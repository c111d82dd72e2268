// Stand-in for androidx.appcompat.app.ActionBar: wraps the framework action bar of the activity.
package androidx.appcompat.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;

public class ActionBar {
    private final Activity activity;

    public ActionBar(Activity activity) { this.activity = activity; }

    private android.app.ActionBar bar() { return activity.getActionBar(); }

    /**
     * With no framework action bar these calls do nothing; AppCompat has no ActionBar object at
     * all in that case.
     */
    public void hide() { if (bar() != null) bar().hide(); }

    public void setBackgroundDrawable(Drawable d) { if (bar() != null) bar().setBackgroundDrawable(d); }

    public void setStackedBackgroundDrawable(Drawable d) { if (bar() != null) bar().setStackedBackgroundDrawable(d); }
}
