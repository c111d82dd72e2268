/*
 * Displays Reminder entries as rows with a title, an optional note and a repeat description. Each
 * is rendered from HTML built by buildNameHtml, buildRemarkHtml and buildRepeatText. A one-off
 * reminder, marked by a negative repeat type, whose time has passed is drawn in the expired colour
 * in all three parts; every other reminder uses the normal colour. When the note is too wide for
 * its view, an expand button unfolds it and a collapse button folds it back to one ellipsized
 * line. Those two are handled locally, and clicks on all four image buttons are then forwarded to
 * the optional OnItemClickListener.
 */
package app.almanac.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.fate.R;

import app.almanac.data.Reminder;

import almanac.BaziUtil;
import almanac.DateUtils;

import ui.text.html.HtmlParser;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;

public class ReminderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public Context context;

    public List<Reminder> reminders;
    public HtmlParser htmlHelper = new HtmlParser();

    public ReminderListAdapter(List<Reminder> reminders, Context context) {
        WeakReference<Activity> activityRef = new WeakReference<Activity>((Activity) context);
        // The context is needed by all three builders for colour lookups through
        // BaziUtil.colorToHex.
        this.context = context;
        this.reminders = reminders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_reminder, parent, false);
        return new ReminderViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // All three strings are built before the holder is touched. The remark is "" when the
        // reminder has no note, and that value drives the branch below.
        final String nameText = buildNameHtml(reminders.get(position));
        final String remarkText = buildRemarkHtml(reminders.get(position));
        final String repeatText = buildRepeatText(reminders.get(position));

        ReminderViewHolder viewHolder = (ReminderViewHolder) holder;
        viewHolder.nameView.setText(htmlHelper.fromHtml(nameText));

        // A non-empty remark shows the content layout; an empty one hides the whole layout, note
        // view included.
        if (!remarkText.equals("")) {
            viewHolder.contentLayout.setVisibility(View.VISIBLE);
            viewHolder.remarkView.setText(htmlHelper.fromHtml(remarkText));
            final TextView remark = viewHolder.remarkView;
            // The text is measured as one unbroken line with the view's paint, before the row is
            // laid out. The width comparison waits for the posted runnable because getWidth() is
            // still 0 until layout.
            final float textWidth = remark.getPaint().measureText(remark.getText().toString());
            // Show the expand button only once the laid-out width is known and the text does not fit.
            remark.post(new Runnable() {
                @Override
                public void run() {
                    // The usable width excludes horizontal padding. For example, a 300 px view
                    // with 16 px padding on each side leaves 268 px, so a note measuring 280 px
                    // shows the expand button.
                    int width = remark.getWidth() - remark.getPaddingLeft() - remark.getPaddingRight();
                    // Both branches hide the collapse button, so each bind starts with the note's
                    // buttons in the folded state.
                    if (textWidth > width) {
                        ((ReminderViewHolder) holder).expandButton.setVisibility(View.VISIBLE);
                        ((ReminderViewHolder) holder).collapseButton.setVisibility(View.GONE);
                    } else {
                        ((ReminderViewHolder) holder).expandButton.setVisibility(View.GONE);
                        ((ReminderViewHolder) holder).collapseButton.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            viewHolder.contentLayout.setVisibility(View.GONE);
        }
        // The repeat line is always shown, even when its text inside the span is empty.
        viewHolder.repeatView.setText(htmlHelper.fromHtml(repeatText));
    }

    @Override
    public int getItemCount() {
        return reminders.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * The span opens in the normal colour and is rebuilt with the expired colour only for a
     * one-off reminder whose calendar time is before now. Repeating reminders never get the
     * expired colour here.
     */
    public final String buildNameHtml(Reminder reminder) {
        String nameColor = BaziUtil.colorToHex(R.color.remind_text_normal, context);
        String nameText = "<span style='font-weight:bold;color:" + nameColor + "'>";
        if (reminder.getRepeatType() < 0) {
            Calendar now = Calendar.getInstance();
            if (reminder.getCalendar().getTimeInMillis() < now.getTimeInMillis()) {
                nameColor = BaziUtil.colorToHex(R.color.remind_text_expired, context);
                nameText = "<span style='font-weight:bold;color:" + nameColor + "'>";
            }
        }

        nameText += (reminder.getTitle() + "</span>");
        return nameText;
    }

    public final String buildRemarkHtml(Reminder reminder) {
        String remarkText = "";
        // An empty note returns "" with no span at all, which onBindViewHolder uses to hide the
        // content layout. A null note throws NullPointerException at equals.
        if (!reminder.getNote().equals("")) {
            String remarkColor = BaziUtil.colorToHex(R.color.remind_text_normal, context);
            String remarkPreText = "<span style='color:" + remarkColor + "'>";

            if (reminder.getRepeatType() < 0) {
                Calendar now = Calendar.getInstance();
                if (reminder.getCalendar().getTimeInMillis() < now.getTimeInMillis()) {
                    remarkColor = BaziUtil.colorToHex(R.color.remind_text_expired, context);
                    remarkPreText = "<span style='color:" + remarkColor + "'>";
                }
            }
            remarkText = remarkPreText + reminder.getNote() + "</span>";
        }
        return remarkText;
    }

    public final String buildRepeatText(Reminder reminder) {
        String repeatColor = BaziUtil.colorToHex(R.color.remind_text_normal, context);
        String repeatPreText = "<span style='color:" + repeatColor + "'>";
        String repeatText = "";

        int nRepeat = reminder.getRepeatType();
        // getFormattedTime() is split on spaces, with part 0 taken as the date and part 1 as the
        // time. A value with no space makes index 1 throw ArrayIndexOutOfBoundsException. For a
        // one-off reminder, "A B" becomes "A,B".
        if (nRepeat < 0) {
            Calendar now = Calendar.getInstance();
            if (reminder.getCalendar().getTimeInMillis() < now.getTimeInMillis()) {
                repeatColor = BaziUtil.colorToHex(R.color.remind_text_expired, context);
                repeatPreText = "<span style='color:" + repeatColor + "'>";
            }
            repeatText = reminder.getFormattedTime().split(" ")[0] + "," + reminder.getFormattedTime().split(" ")[1];
        } else if (nRepeat == Reminder.REPEAT_DAILY) {
            // A daily reminder keeps only the time part, so "A B" becomes "每日,B".
            repeatText = "每日," + reminder.getFormattedTime().split(" ")[1];
        } else if (nRepeat == Reminder.REPEAT_WEEKLY) {
            Calendar cal = reminder.getCalendar();
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
            // DateUtils.weekdayName's result for it is placed before ",每周,".
            String weekday = DateUtils.weekdayName(cal.get(Calendar.DAY_OF_WEEK));
            repeatText = weekday + ",每周," + reminder.getFormattedTime().split(" ")[1];
        } else if (nRepeat == Reminder.REPEAT_MONTHLY) {
            Calendar cal = reminder.getCalendar();
            // The day of the month is used as is; for example, 15 with time "B" gives "15日,每月,B".
            String day = "" + cal.get(Calendar.DATE);
            repeatText = day + "日,每月," + reminder.getFormattedTime().split(" ")[1];
        } else if (nRepeat == Reminder.REPEAT_YEARLY) {
            Calendar cal = reminder.getCalendar();
            // Calendar.MONTH is zero-based, hence the +1. For example, MONTH 0 and DATE 5 give
            // "1月5日,每年,B".
            String month = "" + (cal.get(Calendar.MONTH) + 1);
            String day = "" + cal.get(Calendar.DATE);
            repeatText = month + "月" + day + "日,每年," + reminder.getFormattedTime().split(" ")[1];
        } else if (nRepeat == Reminder.REPEAT_HOLIDAY) {
            // Holiday and workday repeats put the statutory rest-day or workday label before the
            // time part.
            repeatText = "法定休息日," + reminder.getFormattedTime().split(" ")[1];
        } else if (nRepeat == Reminder.REPEAT_WORKDAY) {
            repeatText = "法定工作日," + reminder.getFormattedTime().split(" ")[1];
        }
        // A non-negative repeat type that matches none of the constants leaves the text empty,
        // which yields an empty coloured span.
        repeatText = repeatPreText + repeatText + "</span>";
        return repeatText;
    }

    public class ReminderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout rootLayout;
        public LinearLayout contentLayout;
        public TextView nameView;
        public TextView remarkView;
        public TextView repeatView;
        public ImageButton leftButton;
        public ImageButton rightButton;
        public ImageButton expandButton;
        public ImageButton collapseButton;

        public ReminderViewHolder(View itemView) {
            super(itemView);

            rootLayout = (LinearLayout) itemView;
            LinearLayout itemLayout = (LinearLayout) rootLayout.findViewById(R.id.layout_item);
            contentLayout = (LinearLayout) rootLayout.findViewById(R.id.layout_item_content);
            nameView = (TextView) rootLayout.findViewById(R.id.tv_item_main);
            remarkView = (TextView) rootLayout.findViewById(R.id.tv_item_remark);
            repeatView = (TextView) rootLayout.findViewById(R.id.tv_item_repeat);
            leftButton = (ImageButton) rootLayout.findViewById(R.id.imgBtn_delete);
            rightButton = (ImageButton) rootLayout.findViewById(R.id.imgBtn_edit);

            expandButton = (ImageButton) rootLayout.findViewById(R.id.imgBtn_expand);
            // Both fold buttons start hidden, and the posted check in onBindViewHolder decides
            // whether the expand button appears.
            expandButton.setVisibility(View.GONE);
            collapseButton = (ImageButton) rootLayout.findViewById(R.id.imgBtn_collapse);
            collapseButton.setVisibility(View.GONE);

            leftButton.setOnClickListener(this);
            rightButton.setOnClickListener(this);
            expandButton.setOnClickListener(this);
            collapseButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Expand and collapse are handled here first. Delete and edit pass through the switch
            // untouched, and all four buttons then reach the listener.
            switch (v.getId()) {
                case R.id.imgBtn_expand: {
                    // Clearing ellipsize and single-line mode lets the remark wrap to its full
                    // height. The collapse case restores END ellipsizing on a single line.
                    remarkView.setEllipsize(null);
                    remarkView.setSingleLine(false);
                    expandButton.setVisibility(View.GONE);
                    collapseButton.setVisibility(View.VISIBLE);
                    break;
                }
                case R.id.imgBtn_collapse: {
                    remarkView.setEllipsize(TextUtils.TruncateAt.END);
                    remarkView.setSingleLine(true);
                    expandButton.setVisibility(View.VISIBLE);
                    collapseButton.setVisibility(View.GONE);
                    break;
                }
            }
            if (onItemClickListener != null) {
                // The forwarded call carries the clicked view and the value from o(), and is
                // skipped when no listener is set.
                onItemClickListener.onItemClick(v, o());
            }
        }
    }
}
