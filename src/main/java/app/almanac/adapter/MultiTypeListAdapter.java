/*
 * Lists LunarDay records followed by footer rows, using view type 0 for content and 1 for the
 * footer. getItemCount adds footerCount to the record count, and getItemViewType maps every
 * position at or past the last record to the footer. onCreateViewHolder then inflates
 * item_holiday_list or item_list_footer to match. Content rows alternate background colours by
 * position and show the ganzhi title in a font loaded from assets, a line of lunar day, month and
 * weekday, and the festival text.
 */
package app.almanac.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.fate.R;

import app.almanac.data.LunarDay;

import java.lang.ref.WeakReference;
import java.util.List;

public class MultiTypeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public OnItemClickListener onItemClickListener;

    /**
     * Number of footer rows appended after the data. With 0, getItemCount equals the record count
     * and no position maps to the footer type.
     */
    public int footerCount = 1;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public WeakReference<Activity> activityRef;
    public List<LunarDay> items;
    public Context context;

    /**
     * The context is kept strongly for asset and resource lookups, while activityRef holds the
     * same object weakly. A non-Activity context throws ClassCastException in the cast.
     */
    public MultiTypeListAdapter(List<LunarDay> items, Context context) {
        this.context = context;
        activityRef = new WeakReference<Activity>((Activity) context);
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View contentView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_holiday_list, parent, false);
                return new ContentViewHolder(contentView);
            case 1:
                View footerView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_list_footer, parent, false);
                return new FooterViewHolder(footerView);
        }
        // getItemViewType only yields 0 or 1, so this return is reached only for any other view
        // type.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            final Activity activity = activityRef.get();
            // Odd positions take list_row_bg_odd and even ones take list_row_bg_even; for example,
            // position 3 gives 3 % 2 = 1, which selects the odd colour.
            int colorPosition = position % 2;
            if (colorPosition == 1) {
                ((ContentViewHolder) holder).rootLayout.setBackgroundColor(
                        activity.getResources().getColor(R.color.list_row_bg_odd)
                );
            } else {
                ((ContentViewHolder) holder).rootLayout.setBackgroundColor(
                        activity.getResources().getColor(R.color.list_row_bg_even)
                );
            }

            ContentViewHolder viewHolder = (ContentViewHolder) holder;
            viewHolder.titleView.setText(items.get(position).getGanzhi());

            //添加字体文件
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font1_path));
            // The typeface is built from the asset path held in the font1_path string resource,
            // and this happens each time a content row is bound.
            viewHolder.titleView.setTypeface(typeFace);
            viewHolder.titleView.setTextColor(activity.getResources().getColor(R.color.text_primary_dark));
            viewHolder.titleView.getPaint().setFakeBoldText(true);

            // The three parts are joined with single spaces, so day "A", month "B" and weekday "C"
            // show as "A B C".
            String lunarInfo = items.get(position).getLunarDay()
                    + " " + items.get(position).getLunarMonth()
                    + " " + items.get(position).getWeekday();
            viewHolder.infoView.setText(lunarInfo);

            String festivals = items.get(position).getFestival();
            viewHolder.statusView.setText(festivals);
        } else if (holder instanceof FooterViewHolder) {
            // The footer has nothing to bind.
        }
    }

    @Override
    public int getItemViewType(int position) {
        int dataItemCount = getDataCount();
        // For example, with 3 records and footerCount 1, positions 0 to 2 are type 0 and position
        // 3, the last of 4 items, is type 1.
        if (footerCount != 0 && position >= dataItemCount) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return getDataCount() + footerCount;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public final int getDataCount() {
        return items.size();
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout rootLayout;
        public TextView titleView;
        public TextView infoView;
        public TextView statusView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView;
            titleView = (TextView) rootLayout.findViewById(R.id.tv_item_name);
            infoView = (TextView) rootLayout.findViewById(R.id.tv_item_lunar_info);
            statusView = (TextView) rootLayout.findViewById(R.id.tv_item_status);
            rootLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The row forwards the clicked view and the value from o() only when a listener has
            // been set.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, o());
            }
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public FooterViewHolder(View itemView) {
            super(itemView);
            LinearLayout rootLayout = (LinearLayout) itemView;
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, o());
            }
        }
    }
}
