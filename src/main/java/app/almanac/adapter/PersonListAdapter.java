/*
 * Shows saved birth records as rows inflated from item_mingpan_person, each with a name line, an
 * info line and four image buttons. onBindViewHolder builds small HTML strings, one for the name
 * with a gender label and one for the birth time. It renders both through the shared HtmlParser
 * into the two text views. Every button and the row itself feed one OnItemClickListener, so the
 * listener chooses the action from the clicked view.
 */
package app.almanac.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.fate.Data;
import com.vallezo.fate.R;

import app.almanac.data.BirthRecord;

import ui.text.html.HtmlParser;

import java.lang.ref.WeakReference;
import java.util.List;

public class PersonListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public WeakReference<Activity> activityRef;
    public List<BirthRecord> persons;
    /**
     * One parser instance serves every bind of this adapter.
     */
    public HtmlParser htmlHelper = new HtmlParser();

    public PersonListAdapter(List<BirthRecord> persons, Context context) {
        // The cast makes a non-Activity context throw ClassCastException, and the persons list is
        // held by reference.
        activityRef = new WeakReference<Activity>((Activity) context);
        this.persons = persons;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mingpan_person, parent, false);
        return new PersonViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Activity activity = activityRef.get();
        int colorPosition = position % 2;

        Data applicationContext = (Data) activity.getApplicationContext();
        applicationContext.getSettings().initUmengSdk();

        persons.get(position).getId();
        // The label is chosen from getCalendarTime(). Exactly "女" selects the female label 坤造女命;
        // any other value, including an empty string, selects the male label 乾造男命.
        String gender = persons.get(position).getCalendarTime().equals("女") ? "坤造女命" : "乾造男命";
        // The name is wrapped in a bold span and followed by two spaces and the gender label.
        // fromHtml then turns the whole string into styled text.
        String nameString = "<span style='font-weight:bold;color:-16777216'>" + persons.get(position).getName() + "</span>  " + gender;
        // The birth time gets the same bold span styling as the name, so both lines render alike.
        String infoString = "<span style='font-weight:bold;color:-16777216'>" + persons.get(position).getBirthTime() + "</span>";

        PersonViewHolder viewHolder = (PersonViewHolder) holder;
        viewHolder.nameView.setText(htmlHelper.fromHtml(nameString));
        viewHolder.infoView.setText(htmlHelper.fromHtml(infoString));
    }

    @Override
    public int getItemCount() {
        return persons.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public class PersonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout rootLayout;
        public TextView nameView;
        public TextView infoView;
        public ImageButton firstButton;
        public ImageButton secondButton;
        public ImageButton thirdButton;
        public ImageButton fourthButton;

        public PersonViewHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView;
            LinearLayout itemLayout = (LinearLayout) rootLayout.findViewById(R.id.layout_item);
            nameView = (TextView) rootLayout.findViewById(R.id.tv_item_name);
            infoView = (TextView) rootLayout.findViewById(R.id.tv_item_info);
            firstButton = (ImageButton) rootLayout.findViewById(R.id.imgBtn_delete);
            secondButton = (ImageButton) rootLayout.findViewById(R.id.imgBtn_edit);
            thirdButton = (ImageButton) rootLayout.findViewById(R.id.btn_view_bazi_mingpan);
            fourthButton = (ImageButton) rootLayout.findViewById(R.id.btn_view_elrevan_mingpan);

            // All four buttons and the root row use this holder as their listener, so delete, edit
            // and the two chart buttons all reach the same onClick.
            firstButton.setOnClickListener(this);
            secondButton.setOnClickListener(this);
            thirdButton.setOnClickListener(this);
            fourthButton.setOnClickListener(this);
            rootLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set nothing happens; otherwise the clicked view and the value from
            // o() are passed on.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, o());
            }
        }
    }
}
