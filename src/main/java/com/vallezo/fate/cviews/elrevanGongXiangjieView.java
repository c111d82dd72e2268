/*
 * Displays one DailyAlmanac record as a block of titled text sections. The two-argument
 * constructor inflates the layout, caches each child view in a public field and hides hiddenText.
 * bindData then copies the record's strings into those views, rendering most of them through
 * HtmlSpanner, and hides a section when its source string is empty. Every visibility branch sets
 * both states, so bindData can be called again with another record.
 */
package com.vallezo.fate.cviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.almanac.data.DailyAlmanac;

import com.vallezo.fate.R;

import net.nightwhistler.htmlspanner.HtmlSpanner;

import java.io.Serializable;

public class elrevanGongXiangjieView extends LinearLayout implements Serializable {
    public HtmlSpanner textFormatter = new HtmlSpanner();
    public SubTitleView labelTitle;
    public TextView contentText;
    public TextView summaryText;

    public SubTitleView extraTitle;

    public TextView extraText;

    public TextView extraText2;

    public SubTitleView detailTitle;

    public TextView detailText;

    public TextView detailText2;

    public TextView hiddenText;

    public elrevanGongXiangjieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.elrevan_gong_xiangjie, this);
        labelTitle = (SubTitleView) findViewById(R.id.gongxiangjie_title);
        contentText = (TextView) findViewById(R.id.gongxiangjie_content_text);
        summaryText = (TextView) findViewById(R.id.gongxiangjie_summary_text);
        extraTitle = (SubTitleView) findViewById(R.id.gongxiangjie_common_title);
        extraText = (TextView) findViewById(R.id.gongxiangjie_common_text);
        extraText2 = (TextView) findViewById(R.id.gongxiangjie_common_text2);
        detailTitle = (SubTitleView) findViewById(R.id.gongxiangjie_meaning_title);
        detailText = (TextView) findViewById(R.id.gongxiangjie_meaning_text);
        detailText2 = (TextView) findViewById(R.id.gongxiangjie_meaning_text2);
        hiddenText = (TextView) findViewById(R.id.gongxiangjie_start_text);
        // Nothing in this class shows it again; bindData leaves it untouched.
        hiddenText.setVisibility(View.GONE);
    }
    /**
     * Leaves every view field null, so bindData throws NullPointerException on a view built this
     * way.
     */
    public elrevanGongXiangjieView(Context context) {
        super(context);
    }

    /**
     * Each getter used here must return non-null, because its result is passed on or compared with
     * equals(""). Go by the calls rather than the field names: getSuitable feeds the title, and
     * getAvoid feeds contentText.
     */
    public void bindData(DailyAlmanac daily) {
        labelTitle.setLabel(daily.getSuitable());
        contentText.setText(textFormatter.fromHtml(daily.getAvoid()));
        summaryText.setText(textFormatter.fromHtml(daily.getSummary()));
        if (daily.getSummary().equals(""))
        {
            summaryText.setVisibility(View.GONE);
        }
        else
        {
            summaryText.setVisibility(View.VISIBLE);
        }
        // The clash value controls the common title and extraText. extraText2 follows direction
        // alone, so it can still show while that title is hidden.
        if (daily.getClash().equals(""))
        {
            extraTitle.setVisibility(View.GONE);
        }
        else
        {
            extraTitle.setVisibility(View.VISIBLE);
        }

        String temp = daily.getClash();
        // Set as plain text, unlike the other fields, so HTML tags in the clash value would appear
        // literally.
        extraText.setText(temp);
        if (temp.equals(""))
        {
            extraText.setVisibility(View.GONE);
        }
        else
        {
            extraText.setVisibility(View.VISIBLE);
        }

        temp = daily.getDirection();
        extraText2.setText(textFormatter.fromHtml(temp));
        if (temp.equals(""))
        {
            extraText2.setVisibility(View.GONE);
        }
        else
        {
            extraText2.setVisibility(View.VISIBLE);
        }

        // Pillar luck has no emptiness check of its own; its visibility follows the star value
        // below.
        temp = daily.getPillarLuck();
        detailText.setText(textFormatter.fromHtml(temp));

        detailText2.setText(textFormatter.fromHtml(daily.getStar()));

        // An empty star value hides the whole meaning section, including detailText even when
        // pillar luck has text.
        if (daily.getStar().equals(""))
        {
            detailText2.setVisibility(View.GONE);
            detailTitle.setVisibility(View.GONE);
            detailText.setVisibility(View.GONE);
        }
        else
        {
            detailText2.setVisibility(View.VISIBLE);

            detailTitle.setVisibility(View.VISIBLE);

            detailText.setVisibility(View.VISIBLE);
        }
    }
}
