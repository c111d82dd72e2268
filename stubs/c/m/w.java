// Stand-in for androidx.lifecycle.ViewModelProviders (minified c.m.w): c(Fragment) = of(Fragment).
package c.m;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModelProvider;

public class w {
    public static ViewModelProvider c(Fragment fragment) { return new ViewModelProvider(fragment, null); }
}
