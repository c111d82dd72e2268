/*
 * Builds and shows a Bazi chart screen from the stored user profile. onCreateView inflates the
 * main layout and wires its buttons to analytics events, navigation and other activities. It then
 * calls tryLoadProfile, which hides the content, loads the profile and, when a birth time is
 * stored, runs loadChartData. loadChartData builds the chart, publishes it on the application's
 * Data object and hands off to fillChartViews, which writes every pillar, luck-period and score
 * cell and then reveals the scroll area. The fields rootView, chartData, userSettings and the four
 * score views are shared across these steps, and the expand and collapse listeners depend on
 * fillChartViews having assigned the score views.
 */
package com.vallezo.fate.ui.bazi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import androidx.lifecycle.ViewModelProviders;

import com.vallezo.fate.BaziDayunJianpiActivity;
import com.vallezo.fate.BaziShenshaActivity;
import com.vallezo.fate.BaziWangshuaiShiyiActivity;
import com.vallezo.fate.Data;
import com.vallezo.fate.R;
import com.vallezo.fate.TestActivity;
import com.umeng.analytics.MobclickAgent;
import net.nightwhistler.htmlspanner.HtmlSpanner;

import almanac.BaziUtil;
import app.almanac.data.AlmanacInfo;
import app.almanac.data.BaziCalculator;
import app.almanac.data.UserProfile;
import app.bazi.combo.DayMasterStrength;
import app.bazi.combo.DecadeLuckWangshuai;
import app.bazi.combo.LiunianWangshuai;
import app.bazi.combo.LiuyueFortune;
import app.bazi.combo.ScoreBase;
import app.ui.elrevan.ElrevanViewModel;
import app.almanac.core.star.StrengthUtils;

/**
 * Fragment for the main chart screen; its work happens once per view creation in onCreateView and
 * the fill methods it triggers, while onResume and onPause only report page start and end.
 */
public class BaziFragment extends Fragment {
    /**
     * Root of the inflated layout; every findViewById in fillChartViews and in the click listeners
     * searches it. onCreateView reassigns it to the profile-entry layout when no birth time is
     * stored, after the main layout's views were looked up and wired.
     */
    public View rootView;
    /**
     * Shared parser that turns the small inline-HTML strings built in fillChartViews into styled
     * text, so only the parts inside each bold span render bold.
     */
    public HtmlSpanner htmlParser = new HtmlSpanner();
    /**
     * Profile loaded by tryLoadProfile; fillChartViews checks its birth time and gender before
     * drawing anything.
     */
    public UserProfile userSettings;
    /**
     * Chart built by loadChartData and also stored on the application's Data object; when it is
     * null, fillChartViews draws nothing and hides the content.
     */
    public AlmanacInfo chartData;
    /**
     * Scroll area holding the whole chart; tryLoadProfile hides it up front and only the end of a
     * fully completed fillChartViews shows it, so an exception part-way leaves it hidden.
     */
    public NestedScrollView contentScroll;
    public ImageButton dayunButton;
    /**
     * Opens the test activity; onCreateView hides it, so its listener runs only if the button is
     * made visible again.
     */
    public Button testButton;
    /**
     * Shows the chart log text from the application's Data object; hidden until the expand button
     * is tapped.
     */
    public TextView headerText;
    /**
     * Expand and collapse swap places, so at most one is visible after either is tapped; expand
     * starts visible only for the "admin" role and collapse starts hidden.
     */
    public TextView expandButton;
    public TextView collapseButton;
    /**
     * The four score lines are assigned in fillChartViews rather than onCreateView, hidden again
     * on each fill, and toggled together by the expand and collapse listeners.
     */
    public TextView dayStrengthView;
    public TextView majorLuckView;
    public TextView yearLuckView;
    public TextView monthLuckView;

    /**
     * Paired with the onPageEnd call in onPause. Both must use the same page name, "MainBazi", so Umeng
     * can match the page session.
     */
    @Override
    public void onResume() {
        super.onResume();
        //友盟统计 界面名称
        MobclickAgent.onPageStart("MainBazi");
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计 界面名称
        MobclickAgent.onPageEnd("MainBazi");
    }

    /**
     * Builds the chart from the fragment's context, publishes it on the application object, then
     * fills the views. Any exception from building, the Data cast or filling is caught and only
     * printed; because tryLoadProfile hid the content before this runs, a failure leaves the
     * scroll area hidden.
     */
    public final void loadChartData() {
        try {
            BaziCalculator baziCalculator = new BaziCalculator();
            // buildChart receives the Context; the result is then shared through the application's
            // Data object, which needs the app's Application class to be Data, else the cast
            // throws and is caught below.
            chartData = baziCalculator.buildChart(getContext());
            ((Data) (getActivity().getApplicationContext())).setAlmanac(chartData);
            // 填充排盘视图
            fillChartViews();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when a non-empty birth time is stored, which means a chart build was attempted,
     * not that it succeeded; returns false when the stored birth time is the empty string, telling
     * onCreateView to use the profile-entry layout. The content is hidden first so nothing stale
     * shows while the profile loads.
     */
    public final boolean tryLoadProfile() {

        //排盘内容先隐藏
        contentScroll.setVisibility(View.GONE);
        // A new profile object is created on each call and filled from the activity's stored data,
        // replacing any previous userSettings.
        userSettings = new UserProfile();
        userSettings.loadProfile(getActivity());
        if (!userSettings.getBirthTime().equals("")) {
            loadChartData();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Inflates and wires the main chart layout, then tries to load the profile. All views must be
     * looked up before tryLoadProfile runs, since fillChartViews uses headerText and contentScroll
     * assigned here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        ElrevanViewModel elrevanViewModel = ViewModelProviders.of(this).get(ElrevanViewModel.class);
        // attachToRoot is false because the container adds the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_bazi_main, container, false);
        final LinearLayout relationContainer = rootView.findViewById(R.id.relationContainer);
        dayunButton = rootView.findViewById(R.id.dayunButton);
        testButton = rootView.findViewById(R.id.testButton);
        testButton.setVisibility(View.GONE);
        contentScroll = rootView.findViewById(R.id.contentScroll);
        headerText = rootView.findViewById(R.id.headerText);
        headerText.setVisibility(View.GONE);
        expandButton = rootView.findViewById(R.id.expandButton);
        // Role string comes from the application object; only the exact value "admin" shows the
        // expand button.
        String roles = ((Data) getContext().getApplicationContext()).getRoles();
        if (!roles.equals("admin"))
            expandButton.setVisibility(View.GONE);
        else
            expandButton.setVisibility(View.VISIBLE);
        collapseButton = rootView.findViewById(R.id.collapseButton);
        collapseButton.setVisibility(View.GONE);
        // Expanding shows the chart log and all four score lines at once and hands visibility over
        // to the collapse button.
        expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headerText.setVisibility(View.VISIBLE);
                collapseButton.setVisibility(View.VISIBLE);
                expandButton.setVisibility(View.GONE);

                dayStrengthView.setVisibility(View.VISIBLE);
                majorLuckView.setVisibility(View.VISIBLE);
                yearLuckView.setVisibility(View.VISIBLE);
                monthLuckView.setVisibility(View.VISIBLE);

            }
        });
        // Reverses the expand listener step for step: hides the log and score lines and brings
        // back the expand button.
        collapseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headerText.setVisibility(View.GONE);
                expandButton.setVisibility(View.VISIBLE);
                collapseButton.setVisibility(View.GONE);

                dayStrengthView.setVisibility(View.GONE);
                majorLuckView.setVisibility(View.GONE);
                yearLuckView.setVisibility(View.GONE);
                monthLuckView.setVisibility(View.GONE);

            }
        });
        ImageButton thinkFuture = rootView.findViewById(R.id.thinkFuture);
        thinkFuture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the click through BaziUtil.trackEvent with an empty extra value before
                // following the nav-graph action from the main screen.
                BaziUtil.trackEvent(getContext(), "click_tianjianmingpan_in_bazipaipan", "");
                Navigation.findNavController(rootView).navigate(R.id.action_main_to_elrevan);
            }
        });
        dayunButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the click first, then opens the luck-period activity.
                BaziUtil.trackEvent(getContext(), "click_dayunliunianjianpi_in_bazipaipan", "");
                // This listener is attached only to dayunButton, so the check matches on each tap
                // here.
                int id = v.getId();
                if (id == R.id.dayunButton) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), BaziDayunJianpiActivity.class);
                    // The target activity receives fragment_id set to 1; the test button below
                    // sends 5 to its own activity.
                    intent.putExtra("fragment_id", 1);
                    startActivity(intent);
                }
            }
        });
        testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), TestActivity.class);
                intent.putExtra("fragment_id", 5);
                startActivity(intent);
            }
        });
        ImageButton myAction4 = rootView.findViewById(R.id.myAction4);
        myAction4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs its click event, then opens the shensha activity with no extras.
                BaziUtil.trackEvent(getContext(), "click_bazishensha_in_bazipaipan", "");
                Intent intent = new Intent();
                intent.setClass(getActivity(), BaziShenshaActivity.class);
                startActivity(intent);
            }
        });
        // 第一次加载数据
        if (!tryLoadProfile()) {
            //第一次进入
            rootView = inflater.inflate(R.layout.fragment_bazi_profile, container, false);
        }
        // If tryLoadProfile returned false this is the profile-entry layout; the main layout wired
        // above, and the fields pointing into it, are then not displayed.
        return rootView;
    }

    /**
     * Writes the whole chart into the main layout: header lines, the four natal pillars with their
     * relations, per-pillar arrays, eight luck-period columns and a grid built at run time. Draws
     * only when the profile has a non-empty birth time and gender and chartData is non-null;
     * otherwise it hides the content. Must run while rootView is the main layout.
     */
    @SuppressLint("ResourceAsColor")
    public final void fillChartViews() {
        // Becomes true only when birth time and gender are both non-null and non-empty; gender is
        // tested here though tryLoadProfile tested only birth time.
        Boolean showflag = false;
        if (userSettings.getBirthTime() != null && userSettings.getGender() != null
                && !userSettings.getBirthTime().equals("") && !userSettings.getGender().equals("")) {
            //首先判断方式 如果能查到则显示完整的 如果没有则显示第一次进入填写界面
            showflag = true;
        }
        if (showflag && chartData != null) {
            TextView userName = rootView.findViewById(R.id.userName);
            TextView solarBirthText = rootView.findViewById(R.id.solarBirthText);
            TextView trueSolarText = rootView.findViewById(R.id.trueSolarText);

            // Hidden first, then shown below only if the solar date string is non-null and
            // non-empty.
            trueSolarText.setVisibility(View.GONE);

            TextView lunarBirthText = rootView.findViewById(R.id.lunarBirthText);
            // Female label is the default; only a gender exactly equal to 男 switches to the male
            // label, so any other value, such as 女, shows 【坤造女命】.
            String sex = "【坤造女命】";
            if (chartData.getGender().equals("男"))
                sex = "【乾造男命】";
            String name = chartData.getName();
            // Name and label share one bold span, e.g. name X with gender 男 gives bold text 命主姓名：X
            // 【乾造男命】 with two spaces before the label.
            userName.setText(htmlParser.fromHtml("<span style='font-weight:bold;'>命主姓名：" + name + "  " + sex + "</span>"));
            // Here only the label is inside the bold span; the appended value is plain text.
            solarBirthText.setText(htmlParser.fromHtml("<span style='font-weight:bold;'>阳历出生时间：</span>" + chartData.getLunarDate()));
            trueSolarText.setText(htmlParser.fromHtml("<span style='font-weight:bold;'>真太阳出生时：</span>" + chartData.getSolarDate()));
            // Visibility is decided after setText, so an empty solar date hides the line even
            // though its label was written.
            if (chartData.getSolarDate() != null && !chartData.getSolarDate().equals("")) {
                trueSolarText.setVisibility(View.VISIBLE);
            } else {
                trueSolarText.setVisibility(View.GONE);
            }
            lunarBirthText.setText(htmlParser.fromHtml("<span style='font-weight:bold;'>阴历出生时间：</span>" + chartData.getWeekday()));
            TextView taiyuanText = rootView.findViewById(R.id.taiyuanText);
            String fetaiyuan = chartData.getFestival();
            String fetaixi = chartData.getSign();
            // Each value is followed by its nayin in parentheses from BaziUtil.getNaYin, giving
            // 【胎元】value(nayin) 【胎息】value(nayin).
            taiyuanText.setText(htmlParser.fromHtml("<span style='font-weight:bold;'>【胎元】</span>" + fetaiyuan + "(" + BaziUtil.getNaYin(fetaiyuan) + ") <span style='font-weight:bold;'>【胎息】</span>" + fetaixi + "(" + BaziUtil.getNaYin(fetaixi) + ")"));

            TextView mingShen = rootView.findViewById(R.id.mingShen);
            String mingGong = chartData.getVersion();
            String shengong = chartData.getToken();
            // Same value-plus-nayin pattern as the line above, for the two palace values.
            mingShen.setText(htmlParser.fromHtml("<span style='font-weight:bold;'>【命宫】</span>" + mingGong + "(" + BaziUtil.getNaYin(mingGong) + ") <span style='font-weight:bold;'>【身宫】</span>" + shengong + "(" + BaziUtil.getNaYin(shengong) + ")"));

            //-----------------------------------------------------------------
            TextView mingShi = rootView.findViewById(R.id.minShi);


            //具体意思 查看应该注意的问题
            TextView myAction3 = rootView.findViewById(R.id.myAction3);
            // Tapping this text opens the explanation activity with no extras.
            myAction3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), BaziWangshuaiShiyiActivity.class);
                    startActivity(intent);
                }
            });
            // Looked up here rather than in onCreateView and hidden on every fill; the expand
            // listener reveals them.
            dayStrengthView = rootView.findViewById(R.id.dayStrengthView);
            majorLuckView = rootView.findViewById(R.id.majorLuckView);
            yearLuckView = rootView.findViewById(R.id.yearLuckView);
            monthLuckView = rootView.findViewById(R.id.monthLuckView);

            dayStrengthView.setVisibility(View.GONE);
            majorLuckView.setVisibility(View.GONE);
            yearLuckView.setVisibility(View.GONE);
            monthLuckView.setVisibility(View.GONE);
            DayMasterStrength moonInfo = chartData.getDayMasterStrength();
            // getRawStrength(false) drives both the StrengthUtils text label and the first printed
            // number; the true variant is printed in square brackets after it.
            double totalPrompt = moonInfo.getRawStrength(false);
            ScoreBase sunInfo = chartData.getTenGodStrength();
            for (int i = 0; i < sunInfo.scores.length; i++) {
            }
            sunInfo.getTotal();
            // Text takes the form 日干原始旺衰:label(raw[raw true])，命局综合旺衰:a|b, where raw values use
            // default double formatting and the combined scores are rounded to two decimals, e.g.
            // 2.456 becomes 2.46.
            dayStrengthView.setText("日干原始旺衰:" + StrengthUtils.getStrengthText(totalPrompt) + "(" + totalPrompt + "["
                    + moonInfo.getRawStrength(true) + "])，命局综合旺衰:" + String.format("%.2f", moonInfo.getCombinedScore(false)) + "|" + String.format("%.2f", moonInfo.getCombinedScore(true)));
            // Uses the combined score without the flag for both its number and its strength label,
            // so it matches the first combined value in the line above.
            mingShi.setText(htmlParser.fromHtml("<span style='font-weight:bold;'>【命元旺衰】</span>综合积分" + String.format("%.2f", moonInfo.getCombinedScore(false)) + ",八字" + StrengthUtils.getStrengthText(moonInfo.getCombinedScore(false))));
            //----------------------------------------------------------------

            DecadeLuckWangshuai calculatorMajor = chartData.getDecadeLuck();
            // Each of the three period sections is filled only when its object is non-null;
            // otherwise its view keeps the layout's text and still toggles with expand and
            // collapse.
            if (calculatorMajor != null) {
                double totalScore = calculatorMajor.getTotalScore(true);
                ScoreBase cacheSetting = chartData.getDaYunScore();

                // Defaults to 0.0 when there is no score base, printing as 0.00.
                double Weatherscore = 0.0;
                if (cacheSetting != null) {
                    Weatherscore = cacheSetting.getTotalScore();
                }
                // The first number and the one in parentheses both come from getTotalScore(true)
                // and print unrounded, while the ten-god and combined scores are rounded to two
                // decimals.
                String daYunPrompt = "大运日干旺衰:"
                        + totalScore + "(" +
                        calculatorMajor.getTotalScore(true) + ")，"
                        + "大运十神旺衰:"
                        + String.format("%.2f", Weatherscore) + "," +
                        "大运综合旺衰:" +
                        String.format("%.2f", calculatorMajor.getExtraScore(false)) + "(" + String.format("%.2f", calculatorMajor.getExtraScore(true)) + ")";
                majorLuckView.setText(daYunPrompt);
            }
            LiunianWangshuai timeSetting = chartData.getLiunian();
            if (timeSetting != null) {
                // Same layout as the decade line: the weighted score printed twice unrounded, the
                // ten-god total rounded, and the weight appended unformatted at the end.
                double totalScore = timeSetting.getWeightedScore(true);
                ScoreBase shishen = timeSetting.getShishen();

                // The ten-god value prints as 0.00 when getShishen returns null.
                double Weatherscore = 0;
                if (shishen != null) {
                    shishen.getScore(0);
                    Weatherscore = shishen.getTotal();
                }
                String liunianPrompt = "流年日干旺衰:"
                        + totalScore + "(" +
                        timeSetting.getWeightedScore(true) + ")，"
                        + "流年十神旺衰:"
                        + String.format("%.2f", Weatherscore) + ","
                        + "流年综合旺衰:"
                        + String.format("%.2f", timeSetting.getScoreOverride(false)) + "(" + String.format("%.2f", timeSetting.getScoreOverride(true)) + "),"
                        + "流年综合系数:" + timeSetting.getWeight();
                yearLuckView.setText(liunianPrompt);
            }
            LiuyueFortune weatherSetting = chartData.getLiuyue();
            if (weatherSetting != null) {
                // Mirrors the yearly section: scaled score printed twice unrounded, calculator
                // total and getDaYunScore values rounded to two decimals, and the scale appended
                // unformatted.
                double totalScore = weatherSetting.getScaledScore(true);
                ScoreBase calculator = weatherSetting.getCalculator();

                double Weatherscore = 0;
                if (calculator != null) {
                    calculator.getScore(0);
                    Weatherscore = calculator.getTotal();
                }
                String liuyuePrompt = "流月日干旺衰:"
                        + totalScore + "(" +
                        weatherSetting.getScaledScore(true) + ")，"
                        + "流月十神旺衰:"
                        + String.format("%.2f", Weatherscore) + ","
                        + "流月综合旺衰:"
                        + String.format("%.2f", weatherSetting.getDaYunScore(false)) + "(" + String.format("%.2f", weatherSetting.getDaYunScore(true)) + "),"
                        + "流月综合系数:" + weatherSetting.getScale();

                monthLuckView.setText(liuyuePrompt);
            }

            // The header text comes from the application's chart log, not from chartData.
            Data data = (Data) getContext().getApplicationContext();
            headerText.setText(data.getChartLog());
            //获取视图
            TextView yearShiShen = rootView.findViewById(R.id.yearShiShen);
            // Each relation cell compares a pillar's stem with the day stem, the first character
            // of pillars[2]; the day column shows 元 plus the gender instead. With day pillar 甲子,
            // the hour cell shows getStemRelation("甲", first character of pillars[3]).
            TextView monthShiShen = rootView.findViewById(R.id.monthShiShen);
            TextView dayCangGan = rootView.findViewById(R.id.dayCangGan);
            TextView hourShiShen = rootView.findViewById(R.id.hourShiShen);

            // getPillars() must hold at least 4 entries: year, month, day and hour. Each must be
            // at least two characters long: stem first, branch second. A shorter entry makes
            // substring throw.
            dayCangGan.setText("元" + chartData.getGender());
            yearShiShen.setText(BaziUtil.getStemRelation(chartData.getPillars()[2].substring(0, 1), chartData.getPillars()[0].substring(0, 1)));
            monthShiShen.setText(BaziUtil.getStemRelation(chartData.getPillars()[2].substring(0, 1), chartData.getPillars()[1].substring(0, 1)));
            hourShiShen.setText(BaziUtil.getStemRelation(chartData.getPillars()[2].substring(0, 1), chartData.getPillars()[3].substring(0, 1)));

            //天干地支
            TextView yearSkyStem = rootView.findViewById(R.id.yearSkyStem);
            // Stem cells take character 0 of each pillar and the EarthStem cells take character 1,
            // in year, month, day, hour order.
            TextView monthSkyStem = rootView.findViewById(R.id.monthSkyStem);
            TextView daySkyStem = rootView.findViewById(R.id.daySkyStem);
            TextView hourSkyStem = rootView.findViewById(R.id.hourSkyStem);
            TextView yearEarthStem = rootView.findViewById(R.id.yearEarthStem);
            TextView monthEarthStem = rootView.findViewById(R.id.monthEarthStem);
            TextView dayEarthStem = rootView.findViewById(R.id.dayEarthStem);
            TextView hourEarthStem = rootView.findViewById(R.id.hourEarthStem);

            yearSkyStem.setText(chartData.getPillars()[0].substring(0, 1));
            monthSkyStem.setText(chartData.getPillars()[1].substring(0, 1));
            daySkyStem.setText(chartData.getPillars()[2].substring(0, 1));
            hourSkyStem.setText(chartData.getPillars()[3].substring(0, 1));
            yearEarthStem.setText(chartData.getPillars()[0].substring(1, 2));
            monthEarthStem.setText(chartData.getPillars()[1].substring(1, 2));
            dayEarthStem.setText(chartData.getPillars()[2].substring(1, 2));
            hourEarthStem.setText(chartData.getPillars()[3].substring(1, 2));

            //纳音
            TextView yearNaYin = rootView.findViewById(R.id.yearNaYin);
            // Indexes 0 to 3 map to year, month, day and hour here, the same order the per-pillar
            // arrays below follow.
            TextView monthNaYin = rootView.findViewById(R.id.monthNaYin);
            TextView dayNaYin = rootView.findViewById(R.id.dayNaYin);
            TextView hourNaYin = rootView.findViewById(R.id.hourNaYin);

            // getHiddenStems() and getHiddenStemTenGods() must each have at least 4 entries. Each cell
            // stacks one of each on two lines.
            yearNaYin.setText(chartData.getHiddenStems()[0] + "\n" + chartData.getHiddenStemTenGods()[0]);
            monthNaYin.setText(chartData.getHiddenStems()[1] + "\n" + chartData.getHiddenStemTenGods()[1]);
            dayNaYin.setText(chartData.getHiddenStems()[2] + "\n" + chartData.getHiddenStemTenGods()[2]);
            hourNaYin.setText(chartData.getHiddenStems()[3] + "\n" + chartData.getHiddenStemTenGods()[3]);

            TextView yearWeek = rootView.findViewById(R.id.yearWeek);
            TextView monthWeek = rootView.findViewById(R.id.monthWeek);
            TextView dayWeek = rootView.findViewById(R.id.dayWeek);
            TextView hourWeek = rootView.findViewById(R.id.hourWeek);

            // getTwelveStages() needs at least 4 entries, written into the Week cells.
            yearWeek.setText(chartData.getTwelveStages()[0]);
            monthWeek.setText(chartData.getTwelveStages()[1]);
            dayWeek.setText(chartData.getTwelveStages()[2]);
            hourWeek.setText(chartData.getTwelveStages()[3]);
            TextView yearXingchong = rootView.findViewById(R.id.yearXingchong);
            TextView monthXingchong = rootView.findViewById(R.id.monthXingchong);
            TextView dayXingchong = rootView.findViewById(R.id.dayXingchong);
            TextView hourXingchong = rootView.findViewById(R.id.hourXingchong);

            // getNaYin() needs at least 4 entries, written into the Xingchong cells.
            yearXingchong.setText(chartData.getNaYin()[0]);
            monthXingchong.setText(chartData.getNaYin()[1]);
            dayXingchong.setText(chartData.getNaYin()[2]);
            hourXingchong.setText(chartData.getNaYin()[3]);
            getContext().getResources().getColorStateList(R.color.solidBlack);

            TextView yearGeJu = rootView.findViewById(R.id.yearGeJu);
            TextView monthGeJu = rootView.findViewById(R.id.monthGeJu);
            TextView dayGeJu = rootView.findViewById(R.id.dayGeJu);
            TextView hourGeJu = rootView.findViewById(R.id.hourGeJu);

            // getShenSha() needs at least 4 entries, written into the GeJu cells.
            yearGeJu.setText(chartData.getShenSha()[0]);
            monthGeJu.setText(chartData.getShenSha()[1]);
            dayGeJu.setText(chartData.getShenSha()[2]);
            hourGeJu.setText(chartData.getShenSha()[3]);

            // Eight luck-period columns follow; each row below uses the same index, so column k
            // shows entry k of every luck-period array.
            TextView majorSkyStem = (TextView) rootView.findViewById(R.id.majorSkyStem);
            TextView mainSkyStem1 = (TextView) rootView.findViewById(R.id.mainSkyStem1);
            TextView mainSkyStem2 = (TextView) rootView.findViewById(R.id.mainSkyStem2);
            TextView mainSkyStem3 = (TextView) rootView.findViewById(R.id.mainSkyStem3);
            TextView yearSkyStem1 = (TextView) rootView.findViewById(R.id.yearSkyStem1);
            TextView secondarySkyStem = (TextView) rootView.findViewById(R.id.secondarySkyStem);
            TextView dailySkyStem1 = (TextView) rootView.findViewById(R.id.dailySkyStem1);
            TextView hourSkyStem1 = (TextView) rootView.findViewById(R.id.hourSkyStem1);

            // getDaYunPillars() must hold at least 8 entries of two or more characters each. The first
            // character feeds the upper row, the second the lower row, and the hidden-stem loop
            // below reads the same entries.
            majorSkyStem.setText(chartData.getDaYunPillars()[0].substring(0, 1));
            mainSkyStem1.setText(chartData.getDaYunPillars()[1].substring(0, 1));
            mainSkyStem2.setText(chartData.getDaYunPillars()[2].substring(0, 1));
            mainSkyStem3.setText(chartData.getDaYunPillars()[3].substring(0, 1));
            yearSkyStem1.setText(chartData.getDaYunPillars()[4].substring(0, 1));
            secondarySkyStem.setText(chartData.getDaYunPillars()[5].substring(0, 1));
            dailySkyStem1.setText(chartData.getDaYunPillars()[6].substring(0, 1));
            hourSkyStem1.setText(chartData.getDaYunPillars()[7].substring(0, 1));

            TextView majorEarthStem = (TextView) rootView.findViewById(R.id.majorEarthStem);
            TextView mainEarthStem1 = (TextView) rootView.findViewById(R.id.mainEarthStem1);
            TextView mainEarthStem2 = (TextView) rootView.findViewById(R.id.mainEarthStem2);
            TextView majorEarthStem3 = (TextView) rootView.findViewById(R.id.majorEarthStem3);
            TextView yearEarthStem1 = (TextView) rootView.findViewById(R.id.yearEarthStem1);
            TextView secondaryEarthStem = (TextView) rootView.findViewById(R.id.secondaryEarthStem);
            TextView dailyEarthStem1 = (TextView) rootView.findViewById(R.id.dailyEarthStem1);
            TextView hourEarthStem1 = (TextView) rootView.findViewById(R.id.hourEarthStem1);

            // Lower row takes character 1 of each luck pillar, e.g. 丙寅 gives 寅 here and 丙 in the
            // upper row.
            majorEarthStem.setText(chartData.getDaYunPillars()[0].substring(1, 2));
            mainEarthStem1.setText(chartData.getDaYunPillars()[1].substring(1, 2));
            mainEarthStem2.setText(chartData.getDaYunPillars()[2].substring(1, 2));
            majorEarthStem3.setText(chartData.getDaYunPillars()[3].substring(1, 2));
            yearEarthStem1.setText(chartData.getDaYunPillars()[4].substring(1, 2));
            secondaryEarthStem.setText(chartData.getDaYunPillars()[5].substring(1, 2));
            dailyEarthStem1.setText(chartData.getDaYunPillars()[6].substring(1, 2));
            hourEarthStem1.setText(chartData.getDaYunPillars()[7].substring(1, 2));

            TextView majorRemark = (TextView) rootView.findViewById(R.id.majorRemark);
            TextView mainRemark1 = (TextView) rootView.findViewById(R.id.mainRemark1);
            TextView mainRemark2 = (TextView) rootView.findViewById(R.id.mainRemark2);
            TextView majorRemark3 = (TextView) rootView.findViewById(R.id.majorRemark3);
            TextView yearRemark = (TextView) rootView.findViewById(R.id.yearRemark);
            TextView secondaryRemark = (TextView) rootView.findViewById(R.id.secondaryRemark);
            TextView dailyRemark = (TextView) rootView.findViewById(R.id.dailyRemark);
            TextView hourRemark = (TextView) rootView.findViewById(R.id.hourRemark);

            // getDaYunStemTenGods(), getDaYunTwelveStages() and getDaYunAges() must also have at least 8 entries,
            // one per column.
            majorRemark.setText(chartData.getDaYunStemTenGods()[0]);
            mainRemark1.setText(chartData.getDaYunStemTenGods()[1]);
            mainRemark2.setText(chartData.getDaYunStemTenGods()[2]);
            majorRemark3.setText(chartData.getDaYunStemTenGods()[3]);
            yearRemark.setText(chartData.getDaYunStemTenGods()[4]);
            secondaryRemark.setText(chartData.getDaYunStemTenGods()[5]);
            dailyRemark.setText(chartData.getDaYunStemTenGods()[6]);
            hourRemark.setText(chartData.getDaYunStemTenGods()[7]);

            //藏干与藏干十神
            TextView majorHiddenStems = (TextView) rootView.findViewById(R.id.majorHiddenStems);
            // Gathered into an array so one loop can fill all eight hidden-stem cells by column
            // index.
            TextView majorHiddenStem2 = (TextView) rootView.findViewById(R.id.majorHiddenStem2);
            TextView majorHiddenStem3 = (TextView) rootView.findViewById(R.id.majorHiddenStem3);
            TextView majorHiddenStem4 = (TextView) rootView.findViewById(R.id.majorHiddenStem4);
            TextView majorHiddenStem5 = (TextView) rootView.findViewById(R.id.majorHiddenStem5);
            TextView majorHiddenStem6 = (TextView) rootView.findViewById(R.id.majorHiddenStem6);
            TextView majorHiddenStem7 = (TextView) rootView.findViewById(R.id.majorHiddenStem7);
            TextView majorHiddenStem8 = (TextView) rootView.findViewById(R.id.majorHiddenStem8);

            TextView[] _majorHiddenStems = {majorHiddenStems, majorHiddenStem2, majorHiddenStem3, majorHiddenStem4, majorHiddenStem5, majorHiddenStem6, majorHiddenStem7, majorHiddenStem8};
            // Cell i reads luck pillar i, pairing each hidden-stem cell with the column above it.
            for (int i = 0; i < _majorHiddenStems.length; ++i) {
                // Hidden stems come from the branch, the second character, of each getDaYunPillars
                // entry. Each hidden stem adds its relation to the day stem, so three stems give
                // three relation strings joined with no separator.
                String _pillarCangGan = BaziUtil.getHiddenStems(chartData.getDaYunPillars()[i].substring(1, 2));
                // Each character of the returned string is treated as one stem.
                char[] chars = _pillarCangGan.toCharArray();
                String _pillarCangGanShiShen = "";
                for (int i1 = 0; i1 < chars.length; ++i1) {
                    _pillarCangGanShiShen += (BaziUtil.getStemRelation(chartData.getPillars()[2].substring(0, 1), Character.toString(chars[i1])));
                }
                // Font shrinks as more stems stack: two stems set size 12, three set size 10, and
                // a single stem keeps the layout's size.
                if (chars.length == 2) {
                    _majorHiddenStems[i].setTextSize(12);
                } else if (chars.length == 3) {
                    _majorHiddenStems[i].setTextSize(10);
                }
                _majorHiddenStems[i].setText(_pillarCangGan + "\n" + _pillarCangGanShiShen);

            }
            //刑害
            TextView majorHarm = (TextView) rootView.findViewById(R.id.majorHarm);
            TextView majorHarm2 = (TextView) rootView.findViewById(R.id.majorHarm2);
            TextView majorHarm3 = (TextView) rootView.findViewById(R.id.majorHarm3);
            TextView hourHarm1 = (TextView) rootView.findViewById(R.id.hourHarm1);
            TextView hourHarm2 = (TextView) rootView.findViewById(R.id.hourHarm2);
            TextView hourHarm3 = (TextView) rootView.findViewById(R.id.hourHarm3);
            TextView hourHarm4 = (TextView) rootView.findViewById(R.id.hourHarm4);
            TextView hourHarm5 = (TextView) rootView.findViewById(R.id.hourHarm5);


            // getDaYunTwelveStages() values go into the Harm cells, one per luck column, indexes 0
            // to 7.
            majorHarm.setText(chartData.getDaYunTwelveStages()[0]);
            majorHarm2.setText(chartData.getDaYunTwelveStages()[1]);
            majorHarm3.setText(chartData.getDaYunTwelveStages()[2]);
            hourHarm1.setText(chartData.getDaYunTwelveStages()[3]);
            hourHarm2.setText(chartData.getDaYunTwelveStages()[4]);
            hourHarm3.setText(chartData.getDaYunTwelveStages()[5]);
            hourHarm4.setText(chartData.getDaYunTwelveStages()[6]);
            hourHarm5.setText(chartData.getDaYunTwelveStages()[7]);

            //岁数
            TextView majorAge = (TextView) rootView.findViewById(R.id.majorAge);
            // Each age gets 岁 appended, e.g. an entry 8 prints as 8岁.
            TextView majorAge2 = (TextView) rootView.findViewById(R.id.majorAge2);
            TextView majorAge3 = (TextView) rootView.findViewById(R.id.majorAge3);
            TextView majorAge4 = (TextView) rootView.findViewById(R.id.majorAge4);
            TextView majorAge5 = (TextView) rootView.findViewById(R.id.majorAge5);
            TextView majorAge6 = (TextView) rootView.findViewById(R.id.majorAge6);
            TextView majorAge7 = (TextView) rootView.findViewById(R.id.majorAge7);
            TextView majorAge8 = (TextView) rootView.findViewById(R.id.majorAge8);

            majorAge.setText(chartData.getDaYunAges()[0] + "岁");
            majorAge2.setText(chartData.getDaYunAges()[1] + "岁");
            majorAge3.setText(chartData.getDaYunAges()[2] + "岁");
            majorAge4.setText(chartData.getDaYunAges()[3] + "岁");
            majorAge5.setText(chartData.getDaYunAges()[4] + "岁");
            majorAge6.setText(chartData.getDaYunAges()[5] + "岁");
            majorAge7.setText(chartData.getDaYunAges()[6] + "岁");
            majorAge8.setText(chartData.getDaYunAges()[7] + "岁");


            //动态生成的布局参数
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 1);
            // Margins are in pixels and weight 1 shares each row's width equally. layoutParams
            // leaves a 1-pixel gap on all sides of data cells; layoutParams2 only left and right
            // for middle title cells; layoutParamsjing adds a top gap for the row 0 title and
            // layoutParamsjingno a bottom gap for the row 9 title, so the title column reads as
            // one block.
            layoutParams.setMargins(1, 1, 1, 1);

            TableRow.LayoutParams layoutParams2 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 1);
            layoutParams2.setMargins(1, 0, 1, 0);

            TableRow.LayoutParams layoutParamsjing = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 1);
            layoutParamsjing.setMargins(1, 1, 1, 0);

            TableRow.LayoutParams layoutParamsjingno = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 1);
            layoutParamsjingno.setMargins(1, 0, 1, 1);

            // Fills 8 columns. Column i adds cells to rows tableRow0 to tableRow9 in turn, so
            // getGanZhiGrid() needs at least 8 entries. Each entry can hold at most 10 items,
            // because any j above 9 leaves tr null.
            int n = 8;
            // In column 0, each row's title cell is added just before that row's data cell, so the
            // title sits first in every row column 0 reaches; later columns append data cells
            // only.
            for (int i = 0; i < n; ++i) {

                // m may differ per column; a shorter column leaves its lower rows with fewer
                // cells.
                int m = chartData.getGanZhiGrid()[i].length;

                for (int j = 0; j < m; ++j) {
                    TextView prompt = new TextView(getActivity());
                    TextView textView2 = new TextView(getActivity());

                    // Row is chosen by j alone, so item j of each column lands in tableRow j; e.g.
                    // column 3, item 2 goes to tableRow2.
                    TableRow tr = null;
                    if (j == 0) {
                        tr = rootView.findViewById(R.id.tableRow0);
                    } else if (j == 1) {
                        tr = rootView.findViewById(R.id.tableRow1);
                    } else if (j == 2) {
                        tr = rootView.findViewById(R.id.tableRow2);
                    } else if (j == 3) {
                        tr = rootView.findViewById(R.id.tableRow3);
                    } else if (j == 4) {
                        tr = rootView.findViewById(R.id.tableRow4);
                    } else if (j == 5) {
                        tr = rootView.findViewById(R.id.tableRow5);
                    } else if (j == 6) {
                        tr = rootView.findViewById(R.id.tableRow6);
                    } else if (j == 7) {
                        tr = rootView.findViewById(R.id.tableRow7);
                    } else if (j == 8) {
                        tr = rootView.findViewById(R.id.tableRow8);
                    } else if (j == 9) {
                        tr = rootView.findViewById(R.id.tableRow9);
                    }

                    // 第一列时每行先加一个加粗的标题格，首行写“流年”
                    if (i == 0) {
                        // Title cells past row 0 keep empty text but still take a slot, keeping
                        // the columns aligned.
                        prompt.setText("");
                        if (j == 0) {
                            prompt.setText("流年");
                            tr.addView(prompt, layoutParamsjing);
                        } else if (j == 9) {
                            tr.addView(prompt, layoutParamsjingno);
                        } else {
                            tr.addView(prompt, layoutParams2);
                        }

                        // Styling after addView still takes effect because the view is drawn
                        // later.
                        prompt.setTextColor(Color.BLACK);
                        prompt.setGravity(Gravity.CENTER);
                        prompt.setBackgroundColor(Color.WHITE);
                        TextPaint tp = prompt.getPaint();
                        tp.setFakeBoldText(true);
                    }
                    // Data cells use size 12 and stay unbolded.
                    textView2.setTextSize(12);
                    // When getDaYunYears() holds numbers, j is added arithmetically before the
                    // string join, so a column starting at 2020 reads 2020, 2021 and so on down
                    // its rows, each followed by its grid entry on a second line.
                    String a = chartData.getDaYunYears()[i] + j + "\n" + chartData.getGanZhiGrid()[i][j];
                    textView2.setText(a);
                    textView2.setBackgroundColor(Color.WHITE);
                    textView2.setGravity(Gravity.CENTER);
                    // Rows come from the layout and are appended to, not cleared, so each fill
                    // adds cells after any already there; once all columns are done the scroll
                    // area is shown as the final step.
                    tr.addView(textView2, layoutParams);//数据格不加粗
                }

            }
            //显示视图
            contentScroll.setVisibility(View.VISIBLE);

        } else {
            //这里就是第一次进入之后进行填写数据
            contentScroll.setVisibility(View.GONE);//隐藏
        }

    }
}
