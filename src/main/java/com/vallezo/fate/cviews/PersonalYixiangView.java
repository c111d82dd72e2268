/*
 * Shows the chart owner's fortune for today, tomorrow or the day after, with career, wealth and
 * love lines from a DayLuckReport and a disclaimer whose last words are tappable. Tapping a day
 * tab calls selectDay, which adds the offset to today, formats it as yyyy-MM-dd and calls
 * loadDate. loadDate checks the date window, gets the cached or newly built chart, and works out
 * the ganzhi for the selected date. It then builds the shensha reader and the report, fills the
 * rows and bolds the matching tab. The two-argument constructor only inflates the layout and wires
 * listeners, so content appears only after loadDate or a tab tap. The bazi button hands the chart
 * to the app and opens BaziJiepanActivity.
 */
package com.vallezo.fate.cviews;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallezo.fate.BaziJiepanActivity;
import com.vallezo.fate.Data;
import com.vallezo.fate.R;
import com.vallezo.fate.TestActivity;

import almanac.BaziUtil;
import app.almanac.data.AlmanacInfo;
import app.almanac.data.BaziCalculator;
import bazi.fortune.DayLuckReport;
import bazi.fortune.LiuriShenshaReader;
import app.bazi.star.Almanac;
import app.bazi.star.DateUtil;
import app.bazi.star.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;

public class PersonalYixiangView extends LinearLayout {
    public BaziCalculator loader;
    /**
     * Rebuilt on every successful loadDate; its birth pillars are fed into the DayLuckReport.
     */
    public LiuriShenshaReader calculator;
    public LinearLayout resultPanel;
    public LinearLayout extraPanel;
    public AlmanacInfo almanac;
    public String logTag = "PersonalYixiangView";
    /**
     * A "yyyy-MM-dd" string set by both selectDay and loadDate, and parsed with that same pattern.
     */
    public String selectedDate;
    /**
     * Also serves as the tab for today (offset 0) and is bolded by updateDayTabs.
     */
    public TextView dailyTitle;
    public TextView tomorrowTab;
    public TextView dayAfterTab;
    public TextView detailLink;
    public TextView luckOne;
    public TextView luckTwo;
    public TextView luckThree;
    public TextView workOne;
    public TextView workTwo;
    public TextView workThree;
    public TextView hintOne;
    public TextView hintTwo;
    public TextView hintThree;
    public TextView noteText;
    public ImageButton baziButton;
    public Context context;

    public PersonalYixiangView(Context context) {
        super(context);
    }

    /**
     * Unlike the shensha view, this constructor loads no date; the rows stay empty until loadDate
     * or selectDay runs.
     */
    public PersonalYixiangView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.personal_yunshi, this);
        initViews();
    }

    /**
     * Throws ParseException when selectedDate does not match yyyy-MM-dd. JSONException is declared
     * to match the tab handlers, which catch both.
     */
    public void loadDate(String selectedDate) throws ParseException, JSONException {
        this.selectedDate = selectedDate;
        Data app = (Data) getContext().getApplicationContext();
        // The three-day window is enforced only when user info exists. Dates outside it return
        // with the view unchanged; without user info, any date goes on to the chart checks.
        if (app.getUserInfo() != null) {
            if (!DateUtil.isToday(this.selectedDate) && !DateUtil.isTomorrow(this.selectedDate) && !DateUtil.isDayAfterTomorrow(this.selectedDate)) {
                return;
            }
        }
        // Both birth date and birth time must be non-null and non-empty; otherwise the chart is
        // cleared and the empty state is shown.
        if (app.getSettings().getBirthDate() != null && !app.getSettings().getBirthDate().equals("")
                && app.getSettings().getBirthTime() != null && !app.getSettings().getBirthTime().equals("")) {
            // Prefers the app's cached chart; buildChart may return null, and that case falls to
            // the empty state below.
            if (app.getMingzhuChart() != null) {
                this.almanac = app.getMingzhuChart();
            } else {
                loader = new BaziCalculator("mingzhu");
                this.almanac = loader.buildChart(getContext());
            }
            if (this.selectedDate != "" && almanac != null) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = dateFormat.parse(this.selectedDate);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                // The date is parsed with no time part, so the calendar sits at midnight and hour
                // is 0. MONTH is zero-based, so a month part of 03 reads as 2 and is passed on as
                // 3.
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DATE);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                Almanac alman = new Almanac();
                // The element at index 2 of the getGanZhi result becomes the pillar argument of
                // the reader.
                String TianGanDiZhi = alman.getGanZhi(year, month, day, hour)[2];
                this.calculator = new LiuriShenshaReader(getContext(), almanac, TianGanDiZhi);
                setEmptyState(false);

                DayLuckReport report = new DayLuckReport(getContext(), almanac, this.calculator.getBirthPillars());
                report.buildReport();

                this.dailyTitle.setText("您的今日运程");
                ArrayList<String> cList = report.getCareerList();
                // Index 0 is shown plain, index 1 gets the "(次)" prefix and index 2 gets "(隐)";
                // entries past the third are ignored. With a two-entry list, the third row keeps
                // whatever text it had before. The wealth and love loops below follow the same
                // rule.
                for (int i = 0; i < cList.size(); i++) {
                    if (i == 0) {
                        luckOne.setText("" + cList.get(0));
                    }
                    if (i == 1) {
                        luckTwo.setText("(次)" + cList.get(1));
                    }
                    if (i == 2) {
                        luckThree.setText("(隐)" + cList.get(2));
                    }
                }

                ArrayList<String> mList = report.getWealthList();
                for (int k = 0; k < mList.size(); k++) {
                    if (k == 0) {
                        workOne.setText("" + mList.get(0));
                    }
                    if (k == 1) {
                        workTwo.setText("(次)" + mList.get(1));
                    }
                    if (k == 2) {
                        workThree.setText("(隐)" + mList.get(2));
                    }
                }

                ArrayList<String> lList = report.getLoveList();
                for (int p = 0; p < lList.size(); p++) {
                    if (p == 0) {
                        hintOne.setText("" + lList.get(0));
                    }
                    if (p == 1) {
                        hintTwo.setText("(次)" + lList.get(1));
                    }
                    if (p == 2) {
                        hintThree.setText("(隐)" + lList.get(2));
                    }
                }

                // This plain text is replaced right away by the spannable version below; only the
                // spannable text is what the user sees.
                noteText.setText("注：流日运程是根据您的八字推断的当日可能发生的概率意象，未必真实或全部发生，可作为处世参考，趋吉避凶，未雨绸缪，顺势而为或借势有益。‹运用详解›");
                SpannableString spanString = new SpannableString("注：流日运程是根据您的八字推断的当日可能发生的概率意象，未必真实或全部发生，可作为处世参考，趋吉避凶，未雨绸缪，顺势而为或借势有益。‹运用详解›");
                Intent yy =new Intent(getContext(), TestActivity.class);
                yy.putExtra("fragment_id", 7);
                // Sent to TestActivity as the "url" extra together with fragment_id 7.
                String url = "https://www.fortune-app.example/articles/article?_id=" + "5f8d529febeda60b0d02b4e3";
                yy.putExtra("url", url);
                // The note is 72 characters long, so the range [66, 72) covers exactly the closing
                // "‹运用详解›". Any edit to the text must move these offsets with it.
                spanString.setSpan(new IntentSpan(yy), 66, 72, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                noteText.setText(spanString);
                // Without LinkMovementMethod the TextView does not send taps to the ClickableSpan,
                // and the link would do nothing.
                noteText.setMovementMethod(LinkMovementMethod.getInstance());

                // Runs only after a successful load, so the bold tab always matches the content
                // shown.
                updateDayTabs(selectedDate);
            } else {
                setEmptyState(true);
                Logger.logVerbose(logTag, "没有农历数据");
            }
        } else {
            almanac = null;
            setEmptyState(true);
            Logger.logVerbose(logTag, "没有八字数据");
        }
    }

    /**
     * Declared as an inner (non-static) class so that getContext() inside it refers to the
     * enclosing view. It starts its intent through the tapped widget's context, logs an event, and
     * draws in yixia_color with no underline.
     */
    public class IntentSpan extends ClickableSpan {
        public Intent intent;

        public IntentSpan(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void onClick(View widget) {
            Context context = widget.getContext();
            context.startActivity(intent);
            BaziUtil.trackEvent(getContext(), "click_yunyongxiangjie_in_calendar", "");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor(BaziUtil.colorToHex(R.color.yixia_color, getContext())));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Wires the listeners and caches the child views; it loads no data. All view lookups happen
     * here, so loadDate, setEmptyState and updateDayTabs need this to have run first.
     */
    public final void initViews() {
        baziButton = findViewById(R.id.bazi_button);
        baziButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Data app = (Data) getContext().getApplicationContext();
                // Uses the cached chart first and builds one only if none is cached. If it is
                // still null, a toast asks for the owner's details. Otherwise the chart is stored
                // on the app before BaziJiepanActivity opens with fragment_id 0. The click event
                // is tracked in both cases.
                almanac = app.getMingzhuChart();
                if (almanac == null) {
                    BaziCalculator chartLoader = new BaziCalculator("mingzhu");
                    almanac = chartLoader.buildChart(getContext());
                }
                if (almanac == null) {
                    BaziUtil.showToast(getContext(), "请完善命主信息");
                } else {
                    app.setAlmanac(almanac);
                    Intent intent = new Intent(context, BaziJiepanActivity.class);
                    intent.putExtra("fragment_id", 0);
                    context.startActivity(intent);
                }
                BaziUtil.trackEvent(getContext(), "click_chakanyueyun_in_calendar", "");
            }
        });

        resultPanel = (LinearLayout) findViewById(R.id.result_panel);
        detailLink = (TextView) findViewById(R.id.detail_link);
        extraPanel = (LinearLayout) findViewById(R.id.extra_panel);
        // Hidden from the start; nothing in this class shows it again.
        extraPanel.setVisibility(GONE);
        detailLink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TestActivity.class);
                intent.putExtra("fragment_id", 5);
                context.startActivity(intent);
            }
        });
        dailyTitle = (TextView) findViewById(R.id.daily_title);
        luckOne = (TextView) findViewById(R.id.luck_one);
        luckTwo = (TextView) findViewById(R.id.luck_two);
        luckThree = (TextView) findViewById(R.id.luck_three);
        workOne = (TextView) findViewById(R.id.work_one);
        workTwo = (TextView) findViewById(R.id.work_two);
        workThree = (TextView) findViewById(R.id.work_three);
        hintOne = (TextView) findViewById(R.id.hint_one);
        hintTwo = (TextView) findViewById(R.id.hint_two);
        hintThree = (TextView) findViewById(R.id.hint_three);
        noteText = (TextView) findViewById(R.id.note_text);
        // The three tabs map to offsets 0, 1 and 2. Exceptions are printed and swallowed, so a
        // failed load leaves the previous content in place.
        dailyTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    selectDay(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        tomorrowTab = (TextView) findViewById(R.id.item2);
        tomorrowTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    selectDay(1);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        dayAfterTab = (TextView) findViewById(R.id.item3);
        dayAfterTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    selectDay(2);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * true only shows the detail link and does not hide resultPanel; false hides the link and
     * shows the panel.
     */
    public final void setEmptyState(boolean pan) {
        if (pan) {
            detailLink.setVisibility(VISIBLE);
        } else {
            detailLink.setVisibility(GONE);
            resultPanel.setVisibility(VISIBLE);
        }
    }

    // Loads the day that lies dayOffset days after today
    public final void selectDay(int dayOffset) throws ParseException, JSONException {
        // Calendar.add rolls over month and year ends, so offset 1 on a month's last day gives the
        // next month's first day. selectedDate is updated even when the missing user info skips
        // loadDate.
        Data app = (Data) getContext().getApplicationContext();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, dayOffset);
        selectedDate = format.format(calendar.getTime());
        if (app.getUserInfo() != null) {
            loadDate(selectedDate);
        }
    }

    /**
     * Inside the three-day window exactly one tab is bold; any other date leaves every typeface
     * unchanged.
     */
    public void updateDayTabs(String dateStr) throws ParseException {
        if (dateStr != "") {
            if (DateUtil.isToday(dateStr)) {
                dailyTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tomorrowTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                dayAfterTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (DateUtil.isTomorrow(dateStr)) {
                dailyTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tomorrowTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                dayAfterTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (DateUtil.isDayAfterTomorrow(dateStr)) {
                dailyTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tomorrowTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                dayAfterTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }
    }

    /**
     * Only delegates to LinearLayout; everything shown comes from the child views.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
