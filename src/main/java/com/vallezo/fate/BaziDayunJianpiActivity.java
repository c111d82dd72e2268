/*
 * Shows a short reading of the user's current major luck cycle for career, wealth and love. On
 * each onResume it loads the chart cached in the Data application object, or builds one with
 * BaziCalculator when none is cached. It then saves name, gender and lunar birth time back to
 * settings, builds a MajorLuckReport for the current luck pillar and fills three text views. A
 * button opens BaziJIeshaoActivity and records a tracking event. If no chart can be built, a toast
 * asks the user to complete their details.
 */
package com.vallezo.fate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import almanac.BaziUtil;
import app.almanac.data.AlmanacInfo;
import app.almanac.data.BaziCalculator;
import bazi.fortune.MajorLuckReport;
import app.bazi.star.Almanac;

import ui.text.html.HtmlParser;

import java.text.ParseException;
import java.util.Calendar;

import org.json.JSONException;

public class BaziDayunJianpiActivity extends BaseActivity {
    /**
     * Copied into Data after each successful load, so later loads skip BaziCalculator.
     */
    public AlmanacInfo baziInfo;
    /**
     * Rebuilt on every successful loadBaziInfo call; null until the first one.
     */
    public MajorLuckReport dayunHelper;

    public BaziDayunJianpiActivity() {
        new HtmlParser();
    }

    public final void exitActivity() {
        finish();
    }

    public void showDayunInfo() {
        // Readings exist only once a luck cycle has begun. Without them all three fields show the
        // "not yet started" text.
        if (dayunHelper.getWealthStarCount() > 0) {
            TextView txtcareerDay = findViewById(R.id.txtCareerSummary);

            // Only the first career, wealth and love texts are shown, and the check above tests
            // the wealth count alone.
            String s = dayunHelper.getFirstCareerStar();
            txtcareerDay.setText(s);

            TextView txtWealthtSummary = findViewById(R.id.txtWealthtSummary);

            s = dayunHelper.getFirstWealthStar();
            txtWealthtSummary.setText(s);

            TextView txtLoveSummary = findViewById(R.id.txtLoveSummary);

            s = dayunHelper.getFirstLoveStar();
            txtLoveSummary.setText(s);
        }else{
            TextView txtcareerDay = findViewById(R.id.txtCareerSummary);
            txtcareerDay.setText("未到起运年");

            TextView txtWealthtSummary = findViewById(R.id.txtWealthtSummary);
            txtWealthtSummary.setText("未到起运年");

            TextView txtLoveSummary = findViewById(R.id.txtLoveSummary);
            txtLoveSummary.setText("未到起运年");
        }

        ImageButton btnDayunDetial = findViewById(R.id.btnDayunDetial);
        // showDayunInfo runs on every resume, so this replaces the previous listener each time.
        btnDayunDetial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(BaziDayunJianpiActivity.this, BaziJIeshaoActivity.class);
                startActivity(intent);

                BaziUtil.trackEvent(BaziDayunJianpiActivity.this, "click_liaojixiangqing_in_dayunjianpi", "");
            }
        });
    }

    public void loadBaziInfo() throws JSONException, ParseException {
        Data appData = (Data) getApplicationContext();

        baziInfo = appData.getAlmanac();
        // The chart is computed from scratch only when nothing is cached; buildChart can still
        // return null, which the next check handles.
        if (baziInfo == null) {
            BaziCalculator baziInst = new BaziCalculator();
            baziInfo = baziInst.buildChart(this);
        }

        if (baziInfo != null) {
            appData.setAlmanac(baziInfo);
            appData.getSettings().setUserName(baziInfo.getName());
            appData.getSettings().setGender(baziInfo.getGender());
            appData.getSettings().setBirthTime(baziInfo.getLunarDate());
            // Settings are saved on every successful load, even when the chart came from the
            // cache.
            appData.saveSettings();

            Calendar calendar = Calendar.getInstance();
            Almanac alm = new Almanac();

            // Calendar.MONTH is zero-based, so adding 1 gives 1–12; for example, June is 5 and
            // becomes 6.
            String[] def = alm.getPillars(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY));
            String pillarYear = def[0];
            String pillarMonth = def[1];
            String pillarDay = def[2];

            // The report is keyed to the pillar of the luck cycle the chart is currently in.
            String luckPillar = BaziUtil.getCurrentLuckPillar(baziInfo);
            dayunHelper = new MajorLuckReport(this, baziInfo, luckPillar);

            showDayunInfo();
        } else {
            BaziUtil.showToast(this, "请完善命主信息");
        }
    }

    @Override
    public void onBackPressed() {
        this.exitActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dayun_jianpi);

        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
    }

    @Override
    public void onResume() {
        Intent i = getIntent();
        int sub_fragment = i.getIntExtra("fragment_id", -1);

        try {
            // JSON or parse failures are only logged, and the text views keep whatever they showed
            // before.
            loadBaziInfo();
        } catch (JSONException | ParseException e) {
            e.printStackTrace();
        }

        // super.onResume runs after loading, but it still has to be reached, because the framework
        // throws if an override skips it.
        super.onResume();
    }
}
