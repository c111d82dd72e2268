/*
 * Feeds a RecyclerView with one row per CalendarEntry followed by a footer row holding a button.
 * getItemCount and getItemViewType split positions into data rows (type 0) and footer rows (type
 * 1), onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only the data
 * rows, reading colors and the icon typeface through the held activity. Clicks from either holder
 * go to the single OnItemClickListener set by the caller, which receives the clicked view and a
 * position.
 */
package app.almanac.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.fate.Data;
import com.vallezo.fate.R;

import app.almanac.data.CalendarEntry;

import java.lang.ref.WeakReference;
import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Held weakly so the adapter does not keep the activity alive; onBindViewHolder reads
     * resources and the application object through it.
     */
    private WeakReference<Activity> activityRef;
    private List<CalendarEntry> items;
    /**
     * Rows added after the data; with 1 and three entries, getItemCount is 4 and position 3 is the
     * button row.
     */
    private int footerCount = 1; // 底部按钮项的数量

    // 点击事件回调接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Shared by both holder types; while null, clicks are ignored.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public CalendarAdapter(List<CalendarEntry> items, Context context) {
        this.context = context;
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        activityRef = new WeakReference<>((Activity) context);
        // Kept by reference, so later changes to the caller's list show up once the adapter is
        // notified.
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view types 0 and 1 from getItemViewType are inflated here; each layout is inflated
        // without attaching to the parent, as RecyclerView expects.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.day_item, parent, false);
            return new DateViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.button_item, parent, false);
            return new ButtonHolder(view);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // 如果有 footer，则最后一项是按钮项（viewType=1）
        if (footerCount != 0 && position >= getDataCount()) {
            // Any position at or past the entry count is treated as the footer.
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // Entry count plus footers, so an empty list still yields one row, the button.
        return getDataCount() + footerCount;
    }

    private int getDataCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only data rows are filled; button rows need no binding.
        if (holder instanceof DateViewHolder) {
            // Looked up on each bind because the reference is weak.
            Activity activity = activityRef.get();

            // 设置日期项的样式和数据
            if (position % 2 == 1) {
                ((DateViewHolder)holder).itemView.setBackgroundColor(activity.getResources().getColor(R.color.bg_other));
            } else {
                ((DateViewHolder)holder).itemView.setBackgroundColor(activity.getResources().getColor(R.color.bg_app));
            }

            // 获取应用对象
            Data data = (Data) activity.getApplicationContext();
            // Builds the icon typeface from the asset path in the string resource on every bind
            // and applies it to the day text.
            Typeface typeface = Typeface.createFromAsset(this.context.getAssets(), this.context.getResources().getString(R.string.icon_path));
            ((DateViewHolder)holder).dayView.setText(items.get(position).getLunarDate() + "日");
            ((DateViewHolder)holder).dayView.setTypeface(typeface);
            // When the lunar date text equals 次吉 the day label uses 18 sp; otherwise the pixel
            // size captured when the holder was created is restored, which matters because a
            // recycled holder may still carry the 18 sp size.
            if (items.get(position).getLunarDate().equals("次吉")) {
                ((DateViewHolder)holder).dayView.setTextSize(18);
            } else {
                ((DateViewHolder)holder).dayView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((DateViewHolder)holder).dayTextSize);
            }

            ((DateViewHolder)holder).lunarView.setText(items.get(position).getDateKey() + ",阴历：" + items.get(position).getWeekday());
            ((DateViewHolder)holder).lunarView.setTextColor(activity.getResources().getColor(R.color.text_red));
            ((DateViewHolder)holder).lunarView.getPaint().setFakeBoldText(true);
            ((DateViewHolder)holder).ganzhiView.setText("流日：" + items.get(position).getSolarTerm());
        } else if (holder instanceof ButtonHolder) {
            // 如果需要处理按钮项的数据或逻辑，可在此处理
        }
    }

    /**
     * 日期项ViewHolder
     */
    public class DateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout container;
        TextView lunarView;
        TextView dayView;
        TextView ganzhiView;
        /**
         * Text size in pixels as inflated from the layout, used by onBindViewHolder to undo the
         * enlarged size.
         */
        float dayTextSize;

        public DateViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView;
            lunarView = (TextView) container.findViewById(R.id.tv_lunar);
            dayView = (TextView) container.findViewById(R.id.tv_day);
            dayTextSize = dayView.getTextSize();
            ganzhiView = (TextView) container.findViewById(R.id.tv_ganzhi);
            // The whole row is the click target.
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // Passes the row view and the value of o() as the position argument.
                listener.onItemClick(view, o());
            }
        }
    }

    /**
     * 按钮项ViewHolder
     */
    public class ButtonHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout container;
        public Button actionButton;

        public ButtonHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView;
            actionButton = (Button) container.findViewById(R.id.btnToday);
            // The listener is attached only when the layout contains the btnToday button, so taps
            // elsewhere in the footer row are not reported.
            if (actionButton != null) {
                actionButton.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // Uses the same listener as date rows, so a handler tells the two apart by the
                // view it receives.
                listener.onItemClick(view, o());
            }
        }
    }
}
