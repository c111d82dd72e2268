/*
 * Shows TimeRange records in rows inflated from item_info_list, each row with a title, a subtitle
 * and an icon. The title always shows the start time. The subtitle and the icon appear only when
 * the record has a non-empty end time. Row clicks go to an optional OnItemClickListener that is
 * set through setOnItemClickListener.
 */
package app.almanac.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.fate.R;

import app.almanac.data.TimeRange;

import ui.text.html.HtmlParser;

import java.lang.ref.WeakReference;
import java.util.List;

public class InfoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public WeakReference<Activity> activityRef;
    public List<TimeRange> items;

    public InfoListAdapter(List<TimeRange> items, Context context) {
        new HtmlParser();
        // The cast makes a non-Activity context throw ClassCastException. The list is held by
        // reference rather than copied here.
        activityRef = new WeakReference<Activity>((Activity) context);
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_info_list, parent, false);
        return new InfoViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Activity activity = activityRef.get();
        int colorPosition = position % 2;

        InfoViewHolder viewHolder = (InfoViewHolder) holder;
        viewHolder.titleView.setText(items.get(position).getStartTime());
        // A null or empty end time hides both the subtitle and the icon, so an end of "" leaves
        // only the start time visible in the row.
        if (items.get(position).getEndTime() == null || items.get(position).getEndTime().equals("")) {
            viewHolder.subtitleView.setVisibility(View.GONE);
            viewHolder.imageView.setVisibility(View.GONE);
        } else {
            // Visibility is set back to VISIBLE explicitly because RecyclerView reuses holders.
            // Without this, a holder last bound to a record with no end time would keep both views
            // hidden.
            viewHolder.subtitleView.setVisibility(View.VISIBLE);
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.subtitleView.setText(items.get(position).getEndTime());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public class InfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout rootLayout;
        public TextView titleView;
        public TextView subtitleView;
        public ImageView imageView;

        public InfoViewHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView;
            titleView = (TextView) rootLayout.findViewById(R.id.tv_item_title);
            subtitleView = (TextView) rootLayout.findViewById(R.id.tv_item_subtitle);
            imageView = (ImageView) rootLayout.findViewById(R.id.iv_item_icon);
            // Only the root row listens for clicks. With no listener set the click is dropped;
            // otherwise the view and the value from o() are forwarded.
            rootLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, o());
            }
        }
    }
}
