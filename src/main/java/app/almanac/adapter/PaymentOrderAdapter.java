/*
 * Lists StatRecord payment orders followed by footer rows, with view type 0 for an order and 1 for
 * the footer. getItemCount adds footerCount to the order count, and getItemViewType sends every
 * position past the last order to the footer layout. Each order row gets an alternating background
 * and five labelled lines built from the record: item name, amount in yuan, formatted time,
 * payment status and calculation info. statusText and formatTime turn the raw status code and the
 * time string into display text.
 */
package app.almanac.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.fate.Data;
import com.vallezo.fate.R;

import app.almanac.data.StatRecord;

import java.lang.ref.WeakReference;
import java.util.List;

public class PaymentOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public OnItemClickListener onItemClickListener;

    /**
     * Number of footer rows after the orders. Setting it to 0 removes the footer position
     * entirely.
     */
    public int footerCount = 1;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public WeakReference<Activity> activityRef;
    public List<StatRecord> orders;

    public PaymentOrderAdapter(List<StatRecord> orders, Context context) {
        // A non-Activity context throws ClassCastException here, and the orders list is held by
        // reference.
        activityRef = new WeakReference<Activity>((Activity) context);
        this.orders = orders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View contentView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_payment_order, parent, false);
                return new PaymentViewHolder(contentView);
            case 1:
                View footerView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_list_footer, parent, false);
                return new FooterViewHolder(footerView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PaymentViewHolder) {
            final Activity activity = activityRef.get();
            int colorPosition = position % 2;
            // Position parity picks the row colour; for example, position 2 gives 0 and the even
            // colour.
            if (colorPosition == 1) {
                ((PaymentViewHolder) holder).rootLayout.setBackgroundColor(
                        activity.getResources().getColor(R.color.list_row_bg_odd)
                );
            } else {
                ((PaymentViewHolder) holder).rootLayout.setBackgroundColor(
                        activity.getResources().getColor(R.color.list_row_bg_even)
                );
            }
            Data applicationContext = (Data) activity.getApplicationContext();
            PaymentViewHolder viewHolder = (PaymentViewHolder) holder;
            viewHolder.titleView.setText("项目：" + orders.get(position).getName());
            viewHolder.titleView.setTextColor(activity.getResources().getColor(R.color.accent_he));
            viewHolder.titleView.getPaint().setFakeBoldText(true);

            // The amount is divided by 100.0 as a double before concatenation, so 1999 shows as
            // "金额：19.99元" and 100 shows as "金额：1.0元".
            viewHolder.amountView.setText("金额：" + orders.get(position).getAmount() / 100.0 + "元");

            // The time line is built from getCategory(), which must hold a digit string long
            // enough for formatTime to cut.
            viewHolder.timeView.setText("时间：" + formatTime(orders.get(position).getCategory()));

            // getCount() supplies the status code that statusText turns into a label.
            viewHolder.statusView.setText("状态：" + statusText(orders.get(position).getCount()));

            // The info line joins the date, the unit in parentheses and then the code with no
            // separator; for example, "D", "U" and "C" give "D(U)C".
            viewHolder.infoView.setText("测算信息：" + orders.get(position).getDate() + "(" + orders.get(position).getUnit() + ")" + orders.get(position).getCode());
        } else if (holder instanceof FooterViewHolder) {
            // The footer has nothing to bind.
        }
    }

    @Override
    public int getItemViewType(int position) {
        int dataItemCount = getDataCount();
        // For example, with 2 orders and footerCount 1, position 2 is the footer and getItemCount
        // returns 3.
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
        return orders.size();
    }

    /**
     * 0 maps to pending payment (待支付) and 1 to paid (已支付). Every other value, negatives included,
     * maps to payment failed (支付失败).
     */
    public final String statusText(int status) {
        if (status == 0) {
            return "待支付";
        } else if (status == 1) {
            return "已支付";
        }
        return "支付失败";
    }
    // Formats a "yyyyMMddHHmm..." string as "yyyy-MM-dd HH:mm".
    public final String formatTime(String time) {
        // Fixed character ranges 0–4, 4–6, 6–8, 8–10 and 10–12 are taken and anything after is
        // ignored, so "123456789012" becomes "1234-56-78 90:12". A string shorter than 12
        // characters makes substring throw StringIndexOutOfBoundsException.
        return time.substring(0,4) + "-" + time.substring(4,6) + "-" + time.substring(6,8) + " " + time.substring(8, 10) + ":" + time.substring(10, 12);
    }

    public class PaymentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout rootLayout;
        public TextView titleView;
        public TextView amountView;
        public TextView timeView;
        public TextView statusView;
        public TextView infoView;

        public PaymentViewHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView;
            titleView = (TextView) rootLayout.findViewById(R.id.tv_order_title);
            amountView = (TextView) rootLayout.findViewById(R.id.tv_item_amount);
            timeView = (TextView) rootLayout.findViewById(R.id.tv_item_time);
            statusView = (TextView) rootLayout.findViewById(R.id.tv_order_status);
            infoView = (TextView) rootLayout.findViewById(R.id.tv_item_detail);
            rootLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // A click is forwarded with the view and the value from o() only when a listener
                // is set.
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
