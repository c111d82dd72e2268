/*
 * Shows the chart owner's personal stars for the day: one line comparing two pillar stems, and
 * comma-joined lists of good and bad stars. The two-argument constructor inflates the layout and
 * calls initViews, which finds the rows and runs bindData straight away. bindData reads birth date
 * and time from the app-wide Data settings and uses the cached chart or builds one. It takes the
 * day pillar from the user-info JSON and then fills the rows. If any of this data is missing, it
 * switches to the empty state, where the detail link is shown. The one-argument constructor only
 * calls super and leaves every view field unset.
 */
package com.vallezo.fate.cviews;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallezo.fate.Data;
import com.vallezo.fate.R;
import com.vallezo.fate.TestActivity;

import almanac.BaziUtil;
import app.almanac.data.AlmanacInfo;
import app.almanac.data.BaziCalculator;
import bazi.fortune.LiuriShenshaReader;
import app.bazi.star.Logger;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalShenshaView extends LinearLayout {
    /**
     * Rebuilt on every bindData from the chart and day pillar; it supplies the birth pillars and
     * both star lists.
     */
    public LiuriShenshaReader shenSha;
    /**
     * Set only when the app has no cached chart and one has to be built.
     */
    public BaziCalculator loader;
    public AlmanacInfo almanac;
    public String logTag = "PersonalShenshaView";
    /**
     * Visible only in the empty state; tapping it opens TestActivity with fragment_id 5.
     */
    public TextView detailLink;
    public TextView luckyText;
    public TextView baziText;
    public TextView unluckyText;
    /**
     * Stored by the two-argument constructor only; the click listener in initViews starts
     * activities through it.
     */
    public Context context;

    public PersonalShenshaView(Context context) {
        super(context);
    }

    /**
     * Declares JSONException because initViews calls bindData during construction, and bindData
     * reads a JSON key with getString.
     */
    public PersonalShenshaView(Context context, AttributeSet attrs) throws JSONException {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflation must come before initViews, because findViewById only finds children once they
        // are attached to this layout.
        inflater.inflate(R.layout.personal_shensha, this);
        initViews();
    }

    public void bindData() throws JSONException {
        Data app = (Data) getContext().getApplicationContext();
        // Birth date and birth time must both be non-null and non-empty; if either fails, the else
        // branch clears almanac and shows the empty state.
        if (app.getSettings().getBirthDate() != null && !app.getSettings().getBirthDate().equals("")
                && app.getSettings().getBirthTime() != null && !app.getSettings().getBirthTime().equals("")) {
            // Prefers the chart cached on the app; buildChart may still return null, and the check
            // below handles that.
            if (app.getMingzhuChart() != null) {
                this.almanac = app.getMingzhuChart();
            } else {
                loader = new BaziCalculator("mingzhu");
                this.almanac = loader.buildChart(getContext());
            }
            JSONObject userInfo = app.getUserInfo();
            if (userInfo != null && almanac != null) {
                // getString throws JSONException when "TianGanDiZhiDay" is absent, so a user-info
                // object without it aborts binding.
                String TianGanDiZhi = userInfo.getString("TianGanDiZhiDay");
                shenSha = new LiuriShenshaReader(getContext(), almanac, TianGanDiZhi);
                setEmptyState(false);
                // substring(0, 1) needs both strings to be non-empty, and getPillars() needs at
                // least three entries.
                baziText.setText("您的当日八字神煞：" + BaziUtil.getStemRelation(almanac.getPillars()[2].substring(0, 1), shenSha.getBirthPillars().substring(0, 1)));
                String lucky = "个人吉星：";
                // Joins the names with commas: ["A","B","C"] gives "个人吉星：A,B,C". An empty list
                // leaves only the prefix.
                if (shenSha.getGoodStars().size() > 0) {
                    ArrayList<String> goodStars = shenSha.getGoodStars();
                    for (int i = 0; i < goodStars.size(); i++) {
                        lucky += goodStars.get(i);
                        // Adds a comma only after entries before the last, so there is never a
                        // trailing separator.
                        if (i < goodStars.size() - 1) {
                            lucky += ",";
                        }
                    }
                }
                luckyText.setText(lucky);

                String unlucky = "个人凶星：";
                if (shenSha.getBadStars().size() > 0) {
                    ArrayList<String> badStars = shenSha.getBadStars();
                    for (int i = 0; i < badStars.size(); i++) {
                        unlucky += badStars.get(i);
                        if (i < badStars.size() - 1) {
                            unlucky += ",";
                        }
                    }
                }
                unluckyText.setText(unlucky);
            } else {
                setEmptyState(true);
                Logger.logVerbose(logTag, "没有农历数据");
            }
        } else {
            // Clears any chart left from an earlier bind, so the view keeps no chart once the
            // birth data is gone.
            almanac = null;
            setEmptyState(true);
        }
    }

    /**
     * Must run after inflation. It ends by calling bindData, so data is bound once during
     * construction without any outside call.
     */
    public final void initViews() throws JSONException {
        detailLink = (TextView) findViewById(R.id.detail_link);
        detailLink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TestActivity.class);
                intent.putExtra("fragment_id", 5);
                context.startActivity(intent);
            }
        });
        baziText = (TextView) findViewById(R.id.bazi_text);
        luckyText = (TextView) findViewById(R.id.lucky_text);
        unluckyText = (TextView) findViewById(R.id.unlucky_text);

        bindData();
    }

    /**
     * true only makes the detail link visible and leaves the three rows as they were; false hides
     * the link and shows all three rows.
     */
    public final void setEmptyState(boolean pan) {
        if (pan) {
            detailLink.setVisibility(VISIBLE);
        } else {
            detailLink.setVisibility(GONE);
            luckyText.setVisibility(VISIBLE);
            baziText.setVisibility(VISIBLE);
            unluckyText.setVisibility(VISIBLE);
        }
    }

    /**
     * Only delegates to LinearLayout; all content comes from the child TextViews.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
