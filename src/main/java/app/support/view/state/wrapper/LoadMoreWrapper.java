package app.support.view.state.wrapper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.support.view.state.LoadingStatusAdapter;

/**
 * Shows the adapter's status view over an activity's content: start() loading, stop() done,
 * release() takes it away.
 */
public class LoadMoreWrapper {
    private final LoadingStatusAdapter adapter;
    private final Activity activity;
    private Runnable retryTask;
    private Object data;
    private View statusView;

    public LoadMoreWrapper(LoadingStatusAdapter adapter, Activity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    public Context getContext() {
        return activity;
    }

    public Runnable getRetryTask() {
        return retryTask;
    }

    public Object getData() {
        return data;
    }

    /** the task run when the user taps a failed status to try again */
    public void setOnReadyListener(Runnable task) {
        retryTask = task;
    }

    /** lays the (hidden) status view over the content */
    public void init() {
        show(2);
    }

    public void start() {
        show(1);
    }

    public void stop() {
        show(2);
    }

    public void release() {
        if (statusView != null) {
            ((ViewGroup) statusView.getParent()).removeView(statusView);
            statusView = null;
        }
    }

    private void show(int status) {
        View view = adapter.getView(this, statusView, status);
        if (view != statusView) {
            release();
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            statusView = view;
        }
    }

    /** shows the adapter's view for this status */
    public void showStatus(int status) {
        show(status);
    }
}
