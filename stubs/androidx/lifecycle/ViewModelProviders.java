// Stand-in for androidx.lifecycle.ViewModelProviders: of(Fragment) gives the fragment's view model provider.
package androidx.lifecycle;

import androidx.fragment.app.Fragment;

public class ViewModelProviders {
    public static ViewModelProvider of(Fragment fragment) { return new ViewModelProvider(fragment, null); }
}
