// Stand-in for androidx.appcompat.app.AppCompatActivity: a plain Activity whose support action bar wraps the framework bar.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
    private c.b.a.a actionBar;

    /** getSupportActionBar() */
    public c.b.a.a M() { return getSupportActionBar(); }

    /** getDelegate(): only .l() (hide) is called on it, so it is the same bar */
    public c.b.a.a L() { return getSupportActionBar(); }

    public c.b.a.a getSupportActionBar() {
        if (actionBar == null) actionBar = new c.b.a.a(this);
        return actionBar;
    }
}
