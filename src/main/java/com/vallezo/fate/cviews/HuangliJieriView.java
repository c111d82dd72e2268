/*
 * A card that shows four texts passed to its constructor: a title in a typeface loaded from
 * assets, a date, a details link and a description. Tapping the details text starts
 * HuangliJieriAllActivity from the stored context and passes festivalType as an extra.
 */
package com.vallezo.fate.cviews;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallezo.fate.HuangliJieriAllActivity;
import com.vallezo.fate.R;

public class HuangliJieriView extends LinearLayout {
    public TextView titleView;
    public TextView dateView;
    public TextView detailView;
    public TextView descView;

    public String titleText;
    public String dateText;
    public String detailText;
    public String descText;
    public int festivalType;
    public Context context;
    /**
     * These static accessors let the click listener reach the outer instance's fields.
     */
    public static Context getHostContext(HuangliJieriView view) {
        return view.context;
    }
    public static int getFestivalType(HuangliJieriView view) {
        return view.festivalType;
    }
    public Typeface typeface;

    public HuangliJieriView(Context context, String titleText, String dateText, String detailText,
            String desc, int festivalType) {
        super(context);

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated before initViews, so the ids it looks up already exist.
        inflater.inflate(R.layout.huangli_jieri_view, this);
        this.context = context;

        this.titleText = titleText;
        this.dateText = dateText;
        this.detailText = detailText;
        this.descText = desc;
        this.festivalType = festivalType;
        initViews();
    }

    public void initViews() {
        titleView = findViewById(R.id.title);
        // The font path comes from a string resource, and each view creates a new Typeface from
        // assets.
        typeface = Typeface.createFromAsset(getContext().getAssets(), getResources().getString(R.string.font1_path));
        titleView.setTypeface(typeface);
        dateView = findViewById(R.id.date);
        detailView = findViewById(R.id.check_details);

        detailView.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(
                        HuangliJieriView.getHostContext(HuangliJieriView.this), HuangliJieriAllActivity.class);
                // The receiving activity has to read the extra under this exact key, spelling
                // included.
                intent.putExtra("festvial_type", HuangliJieriView.getFestivalType(HuangliJieriView.this));
                HuangliJieriView.getHostContext(HuangliJieriView.this).startActivity(intent);
            }
        });
        descView = findViewById(R.id.desc);

        titleView.setText(titleText);
        dateView.setText(dateText);
        detailView.setText(detailText);
        descView.setText(descText);
    }
}
