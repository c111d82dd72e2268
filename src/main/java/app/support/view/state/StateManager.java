package app.support.view.state;

import android.app.Activity;

import app.support.view.state.wrapper.LoadMoreWrapper;

/**
 * Hands each screen a holder that lays the loading status over its content, with the views of the
 * adapter registered at start.
 */
public class StateManager {
    private static final StateManager instance = new StateManager();
    private LoadingStatusAdapter adapter;

    public static StateManager getInstance() {
        return instance;
    }

    public static void initDefault(LoadingStatusAdapter adapter) {
        instance.adapter = adapter;
    }

    public LoadMoreWrapper wrap(Activity activity) {
        return new LoadMoreWrapper(adapter, activity);
    }
}
