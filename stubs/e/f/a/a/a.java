// Stand-in for the Gloading loading-status library (minified e.f.a.a.a, holder a.c_2): hands on to the app's plain
// twin app.support.view.state.StateManager, which lays the status view of the adapter the app registers (Data:
// LoadingStatusViewBuilder) over the activity's content. g(status) shows that status, e() the done one.
package e.f.a.a;

import android.app.Activity;

import app.support.view.state.StateManager;
import app.support.view.state.wrapper.LoadMoreWrapper;

public class a {
    private static final a DEFAULT = new a();

    public static a d() { return DEFAULT; }

    public c_2 g(Activity activity) { return new c_2(StateManager.getInstance().wrap(activity)); }

    public static class c_2 {
        public final LoadMoreWrapper holder;

        c_2(LoadMoreWrapper holder) { this.holder = holder; }

        /** withRetry */
        public c_2 i(Runnable task) {
            holder.setOnReadyListener(task);
            return this;
        }

        /** showLoadingStatus (1 loading, 2 done, 3 failed, 4 empty) */
        public void g(int status) { holder.showStatus(status); }

        /** showLoadSuccess */
        public void e() { holder.stop(); }
    }
}
