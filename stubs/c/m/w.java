// Stand-in for androidx.lifecycle.ViewModelProviders (minified c.m.w): c(Fragment) = of(Fragment).
package c.m;

import androidx.fragment.app.Fragment;

public class w {
    public static v c(Fragment fragment) { return new v(fragment, null); }
}
