// Stand-in for androidx.navigation.ui.AppBarConfiguration: the set of top-level destination ids.
package androidx.navigation.ui;

import java.util.HashSet;
import java.util.Set;

/**
 * Unlike the library class, this one offers no getTopLevelDestinations, openable layout or
 * navigate-up fallback.
 */
public class AppBarConfiguration {
    private final Set<Integer> topLevel;

    private AppBarConfiguration(Set<Integer> topLevel) { this.topLevel = topLevel; }

    public static class Builder {
        private final Set<Integer> ids = new HashSet<>();

        public Builder(int... topLevelDestinationIds) { for (int id : topLevelDestinationIds) ids.add(id); }

        public AppBarConfiguration build() { return new AppBarConfiguration(ids); }
    }
}
