/*
 * Shows a reading picked by the user's day pillar and a strength label, both worked out from the
 * birth settings stored in the application object. onCreate calls loadUserData. That method reads
 * the gender, calls loadDataFile to choose the gender-specific table, and builds the chart. It
 * then runs findMatchingRow and showResult in that order, passing state only through the public
 * fields. Subclasses can override loadDataFile to read another asset with the same row layout.
 */
package com.vallezo.fate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import almanac.BaziUtil;
import app.almanac.data.AlmanacInfo;
import app.almanac.data.BaziCalculator;
import app.bazi.star.Logger;

import ui.text.html.HtmlParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaziRizhuCaiyuanActivity extends BaseActivity
{
    public String dayPillar = "";
    public String strength = "";
    public JSONObject dataJson;
    public JSONArray wealthList;
    /**
     * Stays null when no row's first cell equals dayPillar.
     */
    public JSONArray matchedRow;
    /**
     * Default only; loadUserData overwrites it from settings before loadDataFile reads it.
     */
    public String gender = "男";
    public HtmlParser formatter = new HtmlParser();

    /**
     * Linear scan over wealthList, which must already be set by loadDataFile; the first row whose
     * column 0 equals dayPillar wins.
     */
    public void findMatchingRow() throws JSONException
    {
        for(int row = 0;row < wealthList.length();row ++)
        {
            boolean matched = wealthList.getJSONArray(row).getString(0).equals(dayPillar);
            if (matched)
            {
                matchedRow = wealthList.getJSONArray(row);
                break;
            }
        }
    }

    public void loadDataFile() throws JSONException
    {
        dataJson = BaziUtil.loadJsonAsset(this, "bazi/rizhucaiyuan.json");
        // Any gender value other than "男" falls through to the second array.
        if(gender.equals("男")){ wealthList = dataJson.getJSONArray("八字日支财源男"); }
        else{ wealthList = dataJson.getJSONArray("八字日支财源女"); }
    }

    public void showResult() throws JSONException
    {
        TextView formulaView = findViewById(R.id.tv_open_search);
        // Column 2 holds the text for "身强" and column 3 the text for every other label.
        if(strength.equals("身强"))
        {
            formulaView.setText(matchedRow.getString(2));
        }
        else
        {
            formulaView.setText(matchedRow.getString(3));
        }

        TextView summaryText = findViewById(R.id.tv_open_result);
        final String fullDescription = "以上命理推论基于对命主单独宫位的推算，多体现此方面的<span style='font-weight:bold;'>先天基因</span>，是命里带来的状态，为八字重要的断命依据。"
                +"而后天的影响和变化需参研四柱干支相互作用的结果，且在人生不同的大运和年份当中，也会因为受到这个时运的干支所带来的合、冲、刑、害而有所变化。"
                +"<br><span style='font-weight:bold;'>如需了解综合的命理信息或化解方式，请关注如下命理测算：</span>";

        // The text carries inline spans and a <br>, so it goes through formatter.fromHtml to
        // render bold runs and the line break.
        summaryText.setText(formatter.fromHtml(fullDescription));

        LinearLayout introLink = findViewById(R.id.layout_show_result);
        // The click starts BaziJIeshaoActivity with no extras attached.
        introLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setClass(BaziRizhuCaiyuanActivity.this, BaziJIeshaoActivity.class);
                startActivity(intent);
            }
        });

    }

    public void loadUserData() throws JSONException
    {
        // The application object must be a Data instance, or this cast throws ClassCastException.
        Data dataState = (Data) getApplicationContext();
        gender = dataState.getSettings().getGender();
        String userBirth = dataState.getSettings().getBirthTime();
        String userCity = dataState.getSettings().getBirthTimeReal();

        // Must run after gender is assigned, because it picks the array by gender.
        loadDataFile();

        Logger.logInfo("当前日柱1", gender + "|" + userBirth+ "|" + userCity);

        dataState.setZiweiChart(null);
        BaziCalculator analyzer = new BaziCalculator("paipan");
        AlmanacInfo analysisResult = analyzer.buildChart(this);

        // The third entry of the pillar array is taken as the day pillar matched against column 0.
        dayPillar = analysisResult.getPillars()[2];
        double strengthValue = analysisResult.getDayMasterStrength().getStrength(false);

        // Threshold is inclusive: 4.5 gives "身强", while 4.49 gives "身弱".
        if(strengthValue >= 4.5) { strength = "身强"; } else { strength = "身弱"; }

        Logger.logInfo("当前日柱", dayPillar + "|" + strength + "|" + gender + "|" + dataState.getSettings().getBirthTime());

        // The row must be found before showResult reads columns 2 and 3 from it.
        findMatchingRow();
        showResult();
    }



    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bazi_rizhu_caiyuan);

        getSupportActionBar().hide();

        // A JSONException from any step is only printed, so the screen keeps whatever was already
        // set.
        try {
            loadUserData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
}
