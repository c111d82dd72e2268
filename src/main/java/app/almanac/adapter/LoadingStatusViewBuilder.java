/*
 * Supplies the view for a LoadMoreWrapper's loading state, reusing the passed item view when it
 * already is a GlobalLoadingStatusView.
 */
package app.almanac.adapter;

import android.view.View;

import com.vallezo.fate.cviews.GlobalLoadingStatusView;

import app.support.view.state.wrapper.LoadMoreWrapper;
import app.support.view.state.LoadingStatusAdapter;

public class LoadingStatusViewBuilder implements LoadingStatusAdapter {
    @Override
    public View getView(LoadMoreWrapper loadMoreWrapper, View itemView, int status) {
        // Any other view, or null, is discarded, and a new status view is built from the wrapper's
        // context and retry task.
        GlobalLoadingStatusView view = (itemView == null || !(itemView instanceof GlobalLoadingStatusView)) ? null : (GlobalLoadingStatusView) itemView;
        if (view == null) {
            view = new GlobalLoadingStatusView(loadMoreWrapper.getContext(), loadMoreWrapper.getRetryTask());
        }
        view.setStatus(status);
        // The message is hidden only when the wrapper's data equals "hide_loading_status_msg"; any
        // other data, null included, keeps it visible.
        view.setMsgViewVisibility(!"hide_loading_status_msg".equals(loadMoreWrapper.getData()));
        return view;
    }
}
