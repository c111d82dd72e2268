/*
 * Binds LunarInfo records to rows inflated from item_checkable_list, one row per record in list
 * order. onCreateViewHolder inflates a row, and the CheckableViewHolder looks up its three text
 * views and its check box. onBindViewHolder then fills the text views from the record at that
 * position. Clicks on the row or on its check box go to a single OnItemClickListener, which is set
 * after construction and may stay null.
 */
package app.almanac.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.fate.R;

import app.almanac.data.LunarInfo;

import ui.text.html.HtmlParser;

import java.lang.ref.WeakReference;
import java.util.List;

public class CheckableListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public WeakReference<Activity> activityRef;
    public List<LunarInfo> items;

    /**
     * The context is cast to Activity, so passing any other Context type throws
     * ClassCastException. The items list is kept by reference, so later changes to it appear once
     * the adapter is notified.
     */
    public CheckableListAdapter(List<LunarInfo> items, Context context) {
        new HtmlParser();
        activityRef = new WeakReference<Activity>((Activity) context);
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_checkable_list, parent, false);
        return new CheckableViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Activity activity = activityRef.get();
        int colorPosition = position % 2;

        CheckableViewHolder viewHolder = (CheckableViewHolder) holder;
        viewHolder.titleView.setText(items.get(position).getLunarMonth());
        // The subtitle falls back to the lunar month when the lunar day is exactly the empty
        // string, so a record with day "" shows its month in both the title and the subtitle.
        if (!items.get(position).getLunarDay().equals("")) {
            viewHolder.subtitleView.setText(items.get(position).getLunarDay());
        } else {
            viewHolder.subtitleView.setText(items.get(position).getLunarMonth());
        }
        viewHolder.priceView.setText(items.get(position).getSolarTerm());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public class CheckableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout rootLayout;
        public TextView titleView;
        public TextView subtitleView;
        public TextView priceView;
        public CheckBox checkBox;

        public CheckableViewHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView;
            titleView = (TextView) rootLayout.findViewById(R.id.tv_item_main);
            subtitleView = (TextView) rootLayout.findViewById(R.id.tv_item_remark);
            priceView = (TextView) rootLayout.findViewById(R.id.tv_item_price);
            checkBox = (CheckBox) rootLayout.findViewById(R.id.cb_item_check);

            // The check box and the whole row share one click handler, and the listener tells them
            // apart by the view it receives.
            checkBox.setOnClickListener(this);
            rootLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set a click does nothing; otherwise the clicked view and the result
            // of o() are passed on.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, o());
            }
        }
    }
}
