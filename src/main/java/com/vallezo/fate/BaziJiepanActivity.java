/*
 * Shows the user's current flowing-month, flowing-year and major-luck readings. loadChart takes
 * the chart from the application object or builds one, and stores it and its name, gender and
 * lunar birth date in settings. It then derives pillars from the device's current date and hour
 * and builds the three reports. showResults fills each report's first career, wealth and love star
 * into the page. onResume reloads everything each time and reads fragment_id, which the hidden
 * detail button forwards to TestActivity.
 */
package com.vallezo.fate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import almanac.BaziUtil;

import app.almanac.data.AlmanacInfo;
import app.almanac.data.BaziCalculator;

import bazi.fortune.DayLuckReport;
import bazi.fortune.LiuyueReading;
import bazi.fortune.MajorLuckReport;
import bazi.fortune.YearLuckReport;

import app.bazi.star.Almanac;

import ui.text.html.HtmlParser;

import java.text.ParseException;
import java.util.Calendar;

import org.json.JSONException;

public class BaziJiepanActivity extends BaseActivity {
    public AlmanacInfo baziInfo;
    public Button detailButton;
    public MajorLuckReport luckCycle;
    public LiuyueReading monthPillar;
    public YearLuckReport yearPillar;
    /**
     * Overwritten in onResume from the fragment_id extra, with -1 when the extra is absent.
     */
    public int fragmentId = 1;
    public TextView hintView;

    public BaziJiepanActivity() {
        new HtmlParser();
    }

    public final void exit() {
        finish();
    }

    /**
     * Requires loadChart to have set monthPillar, yearPillar and luckCycle, and onCreate to have
     * set hintView.
     */
    public void showResults() {
        TextView nianBiJian = (TextView) findViewById(R.id.nian_bi_jian);
        nianBiJian.setText(monthPillar.getFirstCareerStar());
        TextView nianCai = (TextView) findViewById(R.id.nian_cai);
        nianCai.setText(monthPillar.getFirstWealthStar());
        TextView nianXing = (TextView) findViewById(R.id.nian_xing);
        nianXing.setText(monthPillar.getFirstLoveStar());

        TextView yueBiJian = (TextView) findViewById(R.id.yue_bi_jian);
        yueBiJian.setText(yearPillar.getFirstCareerStar());
        TextView yueCai = (TextView) findViewById(R.id.yue_cai);
        yueCai.setText(yearPillar.getFirstWealthStar());
        TextView yueXing = (TextView) findViewById(R.id.yue_xing);
        yueXing.setText(yearPillar.getFirstLoveStar());

        LinearLayout maxDegree = (LinearLayout) findViewById(R.id.blurred_max);
        maxDegree.setVisibility(View.GONE);
        LinearLayout dayDegree = (LinearLayout) findViewById(R.id.blurred_day);
        dayDegree.setVisibility(View.GONE);

        TextView daYunBiJian = (TextView) findViewById(R.id.da_yun_bi_jian);
        TextView daYunCai = (TextView) findViewById(R.id.da_yun_cai);
        TextView daYunXing = (TextView) findViewById(R.id.da_yun_xing);
        // 大运信息
        if (luckCycle.getWealthStarCount() > 0) {
            daYunBiJian.setText(luckCycle.getFirstCareerStar());
            daYunCai.setText(luckCycle.getFirstWealthStar());
            daYunXing.setText(luckCycle.getFirstLoveStar());
        } else {
            daYunBiJian.setText("未到起运年");
            daYunCai.setText("未到起运年");
            daYunXing.setText("未到起运年");
        }

        hintView.setVisibility(View.GONE);

        ImageButton dayNext = (ImageButton) findViewById(R.id.day_next);
        dayNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(BaziJiepanActivity.this, BaziJIeshaoActivity.class);
                startActivity(intent);

                BaziUtil.trackEvent(BaziJiepanActivity.this, "click_liaojixiangqing_in_liuyueliunian", "");
            }
        });
    }

    /**
     * 加载测算结果
     */
    public void loadChart() throws JSONException, ParseException {
        // A chart cached in the application object is used first. Only when it is null is one
        // built with BaziCalculator.
        Data data = (Data) getApplicationContext();
        baziInfo = data.getAlmanac();

        if (baziInfo == null) {
            BaziCalculator calculator = new BaziCalculator();
            baziInfo = calculator.buildChart(this);
        }

        if (baziInfo != null) {
            // Caching the chart and saving its details to settings lets later loads skip the
            // calculator.
            data.setAlmanac(baziInfo);
            data.getSettings().setUserName(baziInfo.getName());
            data.getSettings().setGender(baziInfo.getGender());
            data.getSettings().setBirthTime(baziInfo.getLunarDate());
            data.saveSettings();

            Almanac theCalendar = new Almanac();
            Calendar now = Calendar.getInstance();
            // Calendar.MONTH is zero-based, hence the + 1. The returned array is read as year,
            // month and day pillars at indexes 0, 1 and 2.
            String[] pillars = theCalendar.getPillars(
                    now.get(Calendar.YEAR),
                    now.get(Calendar.MONTH) + 1,
                    now.get(Calendar.DAY_OF_MONTH),
                    now.get(Calendar.HOUR_OF_DAY));
            String nianPillar = pillars[0];
            String yuePillar = pillars[1];
            String ganzhi = pillars[2];
            // The major-luck pillar comes from the chart itself, not from today's date.
            String maxPillar = BaziUtil.getCurrentLuckPillar(baziInfo);
            new DayLuckReport(this, baziInfo, ganzhi);
            monthPillar = new LiuyueReading(this, baziInfo, yuePillar);
            yearPillar = new YearLuckReport(this, baziInfo, nianPillar);
            luckCycle = new MajorLuckReport(this, baziInfo, maxPillar);

            showResults();
        } else {
            // With no chart, the toast asks for the owner's details and the result views keep
            // their layout contents.
            BaziUtil.showToast(this, "请完善命主信息");
        }
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bazijiepan);

        detailButton = (Button) findViewById(R.id.detail);
        // The detail button is hidden but still gets the listener, which opens TestActivity with
        // the current fragmentId.
        detailButton.setVisibility(View.GONE);

        Button close = (Button) findViewById(R.id.close);
        hintView = (TextView) findViewById(R.id.message);

        // 点击响应方法
        View.OnClickListener lst = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.detail) {
                    Intent intent = new Intent();
                    intent.setClass(BaziJiepanActivity.this, TestActivity.class);
                    intent.putExtra("fragment_id", fragmentId);
                    startActivity(intent);
                }
            }
        };

        detailButton.setOnClickListener(lst);

        getSupportActionBar().hide();
    }

    @Override
    public void onResume() {
        fragmentId = getIntent().getIntExtra("fragment_id", -1);
        try {
            // Runs on every resume, so the date-based pillars are recomputed. JSON and parse
            // failures are printed, and super.onResume is still called.
            loadChart();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        super.onResume();
    }
}
