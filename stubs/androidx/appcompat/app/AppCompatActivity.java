// Stand-in for androidx.appcompat.app.AppCompatActivity: a plain Activity whose support action bar wraps the framework bar;
// back first pops the navigation back stack.
package androidx.appcompat.app;

import android.app.Activity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

public class AppCompatActivity extends Activity {
    private ActionBar actionBar;

    public ActionBar getSupportActionBar() {
        if (actionBar == null) actionBar = new ActionBar(this);
        return actionBar;
    }

    @Override
    public void onBackPressed() {
        NavController nav = Navigation.of(this);
        if (nav == null || !nav.popBackStack()) super.onBackPressed();
    }
}
