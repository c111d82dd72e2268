package app.support.view.state;

import android.view.View;

import app.support.view.state.wrapper.LoadMoreWrapper;

/**
 * Makes the view that shows a loading status (1 loading, 2 done, 3 failed, 4 empty, 100 paying).
 */
public interface LoadingStatusAdapter {
    View getView(LoadMoreWrapper holder, View convertView, int status);
}
